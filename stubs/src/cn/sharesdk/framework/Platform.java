/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share target. share() hands the
 * title, text, url and image to the platform's app as an Android ACTION_SEND intent.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public class Platform {

	private final Context context;
	private final String name;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** params: "title", "text", "url", "imagePath" (each may be absent). */
	public void share(HashMap<String, Object> params) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra("platform", name);
		intent.putExtra(Intent.EXTRA_SUBJECT, (String) params.get("title"));
		String text = (String) params.get("text");
		String url = (String) params.get("url");
		intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
		String imagePath = (String) params.get("imagePath");
		if (imagePath != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
