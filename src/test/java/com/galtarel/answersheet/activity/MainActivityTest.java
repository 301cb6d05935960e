/*
 * Robolectric tests of the main screen: the tab strip titles, the page it opens on with and
 * without a stored class, and back-press ending the process. A further test covers the start-up
 * update dialog shown when the active network is Wi-Fi.
 */
package com.galtarel.answersheet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.views.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Dropping the database singletons leaves no class row, which the first assertions on the
        // opening page rely on.
        ExamFixtures.reset();
    }

    @Test
    public void threeTitledTabsOpeningOnClassesUntilAClassExistsAndBackLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        String[] titles = { "测验", "班级", "我" };
        for (int i = 0; i < 3; i++) {
            // Each child of the tab strip is expected to be a TextView carrying one title, in
            // pager order.
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // With no class stored, the pager starts on index 1, the tab titled 班级.
        assertEquals(1, pager.getCurrentItem());
        // Clicking a tab strip child must move the pager to that child's index.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Once a class row exists, a freshly built activity is expected to open on the first tab
        // instead.
        ExamFixtures.classRow(101, "初二(1)班");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewPager) again.findViewById(R.id.main_pager)).getCurrentItem());
        again.onBackPressed();
        // Back press is expected to kill the app's own process as well as to finish the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void updateCheckAtStartOffersTheNewerReleaseOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active before the activity starts, because the check
        // is asserted to run during start-up under that condition.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog title is expected to name the newer version.
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
