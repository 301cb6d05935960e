// Stand-in for CameraActivity's native methods (libprocess_frame), installed by Robolectric.
package processframe;

import com.galtarel.answersheet.scan.activity.CameraActivity;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for CameraActivity's native methods in libprocess_frame, installed by Robolectric
 * (robolectric.properties, shadows=). A recognised sheet is reported back, as the native code
 * does, through getStuNumAndOptionsFromJNICallback.
 */
@Implements(value = CameraActivity.class, isInAndroidSdk = false)
public class ShadowCameraActivity extends ShadowActivity {

    @RealObject
    private CameraActivity activity;

    @Implementation
    protected void processFrame(long inputMatAddr, long outputMatAddr) {
        ScanEngine.Sheet sheet = ScanEngine.processFrame(inputMatAddr);
        if (sheet != null) activity.getStuNumAndOptionsFromJNICallback(sheet.options, sheet.number);
    }

    @Implementation
    protected void postStuNumAndOptions2Java(Map map, String stuNum) {
        activity.getStuNumAndOptionsFromJNICallback(map, stuNum);
    }

    @Implementation
    protected void releaseCallBack() {
        ScanEngine.release();
    }

    /** The last sheet was misread: the engine reads again. */
    @Implementation
    protected void setDetectError() {
        ScanEngine.release();
    }

    @Implementation
    protected void scanStart(int examId) {
        ScanEngine.scanStart(examId);
    }

    @Implementation
    protected void scanStop() {
        ScanEngine.scanStop();
    }

    @Implementation
    protected void setOptionsMask(boolean[] optionsMask, int maskSize) {
        ScanEngine.setOptionsMask(optionsMask, maskSize);
    }

    @Implementation
    protected void setSheetType(int type) {
        ScanEngine.setSheetType(type);
    }
}
