package com.galtarel.answersheet.user.fragment;

import static org.junit.Assert.assertEquals;

import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.bean.ScoreSummary;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTotalsTest {

    @Test
    public void pushedTotalsAreKeptForTheAccount() throws Exception {
        TestServer.signIn("wanglaoshi", "111111");
        boolean[] pushed = {false};
        ServerApi.pushScanInfo("7", "80", new ScanPushCallback(new UserFragment()) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                pushed[0] = true;
            }
        });
        TestServer.await(() -> pushed[0]);

        String[] pulled = {null};
        ServerApi.fetchScanInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                pulled[0] = response;
            }
        });
        TestServer.await(() -> pulled[0] != null);
        ScoreSummary totals = ResponseParser.parseScanInfo(pulled[0]);
        assertEquals(7, totals.getScore());
        assertEquals(80, totals.getCount());
    }
}
