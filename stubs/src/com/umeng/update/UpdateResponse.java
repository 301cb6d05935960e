/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse: the latest release found
 * by an update check.
 */
package com.umeng.update;

public class UpdateResponse {

	public final int versionCode;
	public final String version;
	public final String updateLog;
	public final String path;

	UpdateResponse(int versionCode, String version, String updateLog, String path) {
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
