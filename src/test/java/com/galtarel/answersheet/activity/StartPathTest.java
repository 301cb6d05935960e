/*
 * Robolectric tests of the launch path. The launcher is allowed to run its delayed redirect, and
 * the intent it starts is checked in three cases: a first start, a later start without a stored
 * user, and a later start with one. The first-start flag is read and written through
 * PreferenceHelper. The intro screen built from the redirect intent is checked for the page it
 * opens on.
 */
package com.galtarel.answersheet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.scan.activity.ExperienceImmediatelyActivity;
import com.galtarel.answersheet.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** Starts the launcher, lets the 2 s redirect run, and returns the intent it started. */
    static Intent redirect() {
        // setup() runs the launcher through its start-up, which schedules the redirect on the main
        // looper.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Advancing the main looper by 2100 ms runs the redirect scheduled 2 s out. A shorter
        // advance would leave no started intent, and this method would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(load).getNextStartedActivity();
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(AnswerSheetApplication.getInstance());
    }

    @Test
    public void firstStartOpensIntroAndClearsFlag() {
        Intent intent = redirect();
        assertEquals(AppIntroActivity.class.getName(), intent.getComponent().getClassName());
        // Reading with a default of true yields false only if the launcher stored false for the
        // flag on its first run.
        assertFalse(prefs().getBoolean(PreferenceKeys.PREF_FIRST_START, true));
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, intent).setup().get();
        // The redirect intent carries no page extra on a first start, so the intro opens on page
        // 0.
        assertEquals(0, ((ViewPager) intro.findViewById(R.id.app_intro_pager)).getCurrentItem());
    }

    @Test
    public void laterStartWithoutSessionOpensEntryPage() {
        // Storing false for the flag makes this start count as a later one.
        prefs().putBoolean(PreferenceKeys.PREF_FIRST_START, false);
        Intent intent = redirect();
        // The redirect asks for page 3, the intro's entry page.
        assertEquals(3, intent.getIntExtra("current_item", 0));
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, intent).setup().get();
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.app_intro_pager)).getCurrentItem());
        // the entry page is shown; "try it" opens the experience screen
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.btn_entry_experience).performClick();
        assertEquals(ExperienceImmediatelyActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartWithSessionOpensMain() {
        prefs().putBoolean(PreferenceKeys.PREF_FIRST_START, false);
        // A stored user whose last two flags are true stands for a live session here.
        AnswerSheetApplication.getInstance().saveUser("s1", "13800000000", "", "teacher", true, true);
        assertEquals(MainActivity.class.getName(), redirect().getComponent().getClassName());
    }
}
