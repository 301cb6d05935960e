/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: initSDK reads the platforms enabled in the
 * app's assets/ShareSDK.xml, getPlatformList returns them.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

	private static Platform[] platforms;

	public static void initSDK(Context context) {
		Context app = context.getApplicationContext();
		List<Platform> list = new ArrayList<Platform>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(app.getAssets().open("ShareSDK.xml"), "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "true".equals(parser.getAttributeValue(null, "Enable"))) {
					list.add(new Platform(app, parser.getName()));
				}
			}
		} catch (Exception e) {
			// no readable configuration: no platform to share to
		}
		platforms = list.toArray(new Platform[list.size()]);
	}

	/** The platforms of the last initSDK, or null before it. */
	public static Platform[] getPlatformList() {
		return platforms;
	}
}
