/*
 * Keeps a single scan summary record in the scan info table: getScanInfo reads the first row into
 * a ScoreSummary, insertScanInfo adds a row, and updateScanInfo rewrites the row whose
 * scan_info_id equals the summary's getRank() value. The stored number column comes from
 * getScore() and sheets from getCount(), and reads map columns 0, 1 and 2 into the constructor by
 * position.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ScoreSummary;
import com.galtarel.answersheet.db2.DatabaseManager;

public class ScanInfoDao {

	public static final String SCAN_INFO_TABLE = "scan_info_table";

	/**
	 * 私有化构造方法
	 */
	private ScanInfoDao() {

	}

	/**
	 * 查询扫描信息
	 * 
	 * @return 扫描信息或null
	 */
	public static ScoreSummary getScanInfo() {
		ScoreSummary scanSummary = null;
		Cursor cursor = null;
		try {
			// limit 0, 1 returns at most the first row, so if several rows exist only one is read.
			cursor = getReadableDb().rawQuery(
					"select * from " + SCAN_INFO_TABLE + " limit 0, 1", null);

			if (cursor.moveToFirst()) {
				// 从数据库提取数据转为 scanSummary对象
				int scanInfoId = cursor.getInt(0);// 数据库扫描信息存储id
				int number = cursor.getInt(1);
				int sheets = cursor.getInt(2);// 扫描的试卷数量
				scanSummary = new ScoreSummary(scanInfoId, number, sheets);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return scanSummary;
	}

	/**
	 * 添加扫描信息
	 * 
	 * @param scanInfo
	 *            ScoreSummary
	 * @return 插入成功返回true，失败返回false
	 */
	public static boolean insertScanInfo(ScoreSummary scanInfo) {
		ContentValues values = new ContentValues();
		values.put("number", scanInfo.getScore());
		values.put("sheets", scanInfo.getCount());
		// insert returns the new row id or -1 on failure, so any other value counts as success.
		return -1 != getWritableDb().insert(SCAN_INFO_TABLE, null, values);
	}

	/**
	 * 返回数据库的可写实例
	 */
	private static SQLiteDatabase getWritableDb() {
		return DatabaseManager.getInstance().getWritableDb();
	}

	/**
	 * 更新扫描信息
	 * 
	 * @param scanInfo
	 *            ScoreSummary
	 * @return 更新成功返回true，失败返回false
	 */
	public static boolean updateScanInfo(ScoreSummary scanInfo) {
		ContentValues values = new ContentValues();
		values.put("number", scanInfo.getScore());
		values.put("sheets", scanInfo.getCount());
		// Matched by the text of getRank(); for example a rank of 3 updates the row where
		// scan_info_id is "3", and the result is true even when no row matched.
		return getWritableDb()
				.update(SCAN_INFO_TABLE, values, "scan_info_id = ?",
						new String[] { scanInfo.getRank() + "" }) >= 0;
	}

	/**
	 * 返回数据库的可读实例
	 */
	private static SQLiteDatabase getReadableDb() {
		return DatabaseManager.getInstance().getReadableDb();
	}

}
