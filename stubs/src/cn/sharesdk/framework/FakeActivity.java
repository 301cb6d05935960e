/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.FakeActivity, the base of its UI pages: onResult
 * receives what a page it opened returns.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class FakeActivity {

	public void onResult(HashMap<String, Object> data) {
	}
}
