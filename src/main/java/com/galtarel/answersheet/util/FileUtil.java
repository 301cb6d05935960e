/*
 * File-system helpers: recursive size in megabytes, copying one file, closing quietly and
 * recursive deletion. deleteDirContents deletes files directly and, for each subdirectory, empties
 * it and then removes it through deleteRecursively, which calls deleteDirContents again. Failures
 * are logged or printed rather than thrown, so callers see only a false result or nothing.
 */
package com.galtarel.answersheet.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//提供生成文件大小的方法
public class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * 获取文件夹或文件的大小
	 * 
	 * @param f
	 *            文件或者是文件夹
	 * @return 文件夹或者是文件大小的总和，以兆为单位(MB)
	 */
	public static double getFileSizeMb(final File f) {
		// Each file is converted to MB before summing, so a 1,572,864-byte file adds 1.5. A
		// missing path is logged and counts as 0.
		double size = 0;
		if (f.exists()) {
			if (f.isDirectory()) {
				for (final File it : f.listFiles()) {
					size += getFileSizeMb(it);
				}
			} else {
				size += (f.length() / 1024.0 / 1024.0);
			}
		} else {
			Logger.warn(TAG, "文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	public static void closeQuietly(final Closeable closeable) {
		// A null argument is ignored. An IOException on close is printed, not rethrown.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a file.
	 * 
	 * @param from
	 *            source file
	 * @param to
	 *            destination file
	 * @return true if it successfully copies a file
	 */
	public static boolean copyFile(final File from, final File to) {
		boolean success = false;
		FileInputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new FileInputStream(from);
			fos = new FileOutputStream(to);
			final byte[] buf = new byte[1024];
			int i = 0;
			// Reads until read returns -1. Both streams are closed in finally, including when
			// opening the output fails and fos is still null.
			while ((i = fis.read(buf)) > 0) {
				fos.write(buf, 0, i);
			}
			// Set only after every chunk is written. Any IOException leaves false, and the
			// destination file may be partly written.
			success = true;
		} catch (final IOException e) {
			Logger.error(TAG, "复制文件出错，from=" + from + " to=" + to);
		} finally {
			closeQuietly(fis);
			closeQuietly(fos);
		}
		return success;
	}

    /**
     *  删除路径path下的文件以及文件夹
     * @param path 文件夹路径
     * @return 删除过子文件夹时返回true
     */
    public static boolean deleteDirContents(final String path) {
		final File dir = new File(path);
		boolean isDeletingSuccessful = false;
		// A missing path or a non-directory returns false and deletes nothing.
		if (dir.exists() == false || !dir.isDirectory()) {
			return isDeletingSuccessful;
		}

		final String[] tempList = dir.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Adds a separator only when path does not already end with one.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// Each subdirectory is emptied first. deleteRecursively then empties it again,
				// finds nothing, and removes the directory itself.
				deleteDirContents(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				deleteRecursively(path + "/" + tempList[i]);// 再删除空文件夹

				// Becomes true once any subdirectory has been processed, whether or not its
				// deletion worked. A directory holding only files gives false even though the
				// files were deleted.
				isDeletingSuccessful = true;
			}
		}

		return isDeletingSuccessful;
	}

	/**
	 * Empties the path if it is a directory, then deletes the path itself. A plain file skips the
	 * first step because deleteDirContents returns early. The false result of File.delete is
	 * ignored and exceptions are only printed.
	 */
	public static void deleteRecursively(final String file) {
		try {
			deleteDirContents(file);
            final File myFilePath = new File(file.toString());
			myFilePath.delete();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
