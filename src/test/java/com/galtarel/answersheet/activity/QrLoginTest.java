package com.galtarel.answersheet.activity;

import static org.junit.Assert.assertTrue;

import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;
import com.galtarel.answersheet.db.ClassDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Test
    public void scannedTokenIsSignedInOnceThenClassesSync() throws Exception {
        ClassesSyncTest.resetDb();
        TestServer.signIn("zhanglaoshi", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApi.qrcodeLogin("qr-token-1", new QrLoginCallback(main));
        TestServer.await(() -> ShadowToast.showedToast("二维码登录成功") && ClassDao.hasClasses());
        assertTrue(ShadowToast.showedToast("二维码登录成功"));
        assertTrue(ClassDao.hasClasses());

        ServerApi.qrcodeLogin("qr-token-1", new QrLoginCallback(main));
        TestServer.await(() -> ShadowToast.showedToast("二维码无效"));
        assertTrue(ShadowToast.showedToast("二维码无效"));
    }
}
