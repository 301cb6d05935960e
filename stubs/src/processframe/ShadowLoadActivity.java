// Stand-in for LoadActivity's native methods (libprocess_frame), installed by Robolectric.
package processframe;

import com.galtarel.answersheet.activity.LoadActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for LoadActivity's native methods in libprocess_frame (see ScanEngine). */
@Implements(value = LoadActivity.class, isInAndroidSdk = false)
public class ShadowLoadActivity extends ShadowActivity {

    @Implementation
    protected void initScanEngine() {
        ScanEngine.init();
    }

    @Implementation
    protected void SetSaveLogDirectory(String logPath) {
        ScanEngine.setLogDirectory(logPath);
    }
}
