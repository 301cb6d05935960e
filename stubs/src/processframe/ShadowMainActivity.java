// Stand-in for MainActivity's native methods (libprocess_frame), installed by Robolectric.
package processframe;

import com.galtarel.answersheet.activity.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for MainActivity's native methods in libprocess_frame (see ScanEngine). */
@Implements(value = MainActivity.class, isInAndroidSdk = false)
public class ShadowMainActivity extends ShadowActivity {

    @Implementation
    protected void initScanEngine() {
        ScanEngine.init();
    }

    @Implementation
    protected void destroyScanEngine() {
        ScanEngine.destroy();
    }

    @Implementation
    protected void SetSaveLogDirectory(String logPath) {
        ScanEngine.setLogDirectory(logPath);
    }
}
