// Stand-in for ExperienceImmediatelyActivity's native method (libprocess_frame), installed by Robolectric.
package processframe;

import com.galtarel.answersheet.scan.activity.ExperienceImmediatelyActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for ExperienceImmediatelyActivity's native method in libprocess_frame (see ScanEngine). */
@Implements(value = ExperienceImmediatelyActivity.class, isInAndroidSdk = false)
public class ShadowExperienceImmediatelyActivity extends ShadowActivity {

    @Implementation
    protected void destroyScanEngine() {
        ScanEngine.destroy();
    }
}
