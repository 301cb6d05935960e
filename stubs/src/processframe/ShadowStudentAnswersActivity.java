// Stand-in for StudentAnswersActivity's native method (libprocess_frame), installed by Robolectric.
package processframe;

import com.galtarel.answersheet.exam.activity.StudentAnswersActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for StudentAnswersActivity's native method in libprocess_frame (see ScanEngine). */
@Implements(value = StudentAnswersActivity.class, isInAndroidSdk = false)
public class ShadowStudentAnswersActivity extends ShadowActivity {

    /** Draws the blank answer sheet as a JPEG at filepath. */
    @Implementation
    protected void drawSheet(String filepath) {
        ScanEngine.drawBlankSheet(filepath);
    }
}
