/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent: an update check compares
 * the app's versionCode with the latest release named in stubs/umeng/update.properties (read
 * relative to the working directory, the project root); an unreadable file counts as a timeout.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class UmengUpdateAgent {

	static final String RELEASE_FILE = "stubs/umeng/update.properties";

	private static boolean autoPopup = true;
	private static boolean onlyWifi = true;
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
		onlyWifi = wifiOnly;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Checks for an update; the listener hears the result, and a found update pops up if set to. */
	public static void update(Context context) {
		UpdateResponse response = null;
		int status;
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (onlyWifi && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) {
			status = UpdateStatus.NoneWifi;
		} else {
			try {
				response = readLatestRelease();
				int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				status = response.versionCode > installed ? UpdateStatus.Yes : UpdateStatus.No;
			} catch (Exception e) {
				status = UpdateStatus.Timeout;
			}
		}
		if (listener != null) {
			listener.onUpdateReturned(status, response);
		}
		if (autoPopup && status == UpdateStatus.Yes) {
			showUpdateDialog(context, response);
		}
	}

	/** Offers the release; accepting opens its download address. */
	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
					}
				}).show();
	}

	private static UpdateResponse readLatestRelease() throws IOException {
		Properties release = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(RELEASE_FILE), "UTF-8");
		try {
			release.load(reader);
		} finally {
			reader.close();
		}
		return new UpdateResponse(Integer.parseInt(release.getProperty("version_code")),
				release.getProperty("version_name"), release.getProperty("update_log"), release.getProperty("path"));
	}
}
