// Stand-in for OpenCV's Android OpenCVLoader.
package org.opencv.android;

/**
 * Stand-in for OpenCV's OpenCVLoader (Android SDK). The OpenCV classes here are plain Java, so
 * there is no native library to load: the library is ready as soon as this class is.
 */
public class OpenCVLoader {

    private OpenCVLoader() {
    }

    /** Initialises OpenCV from the app's own class path; true when it is ready for use. */
    public static boolean initDebug() {
        return true;
    }
}
