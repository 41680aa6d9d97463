/*
 * Compresses one file into a zip with a given folder and name by handing it to ZipUtil, creating
 * the folder first if needed.
 */
package com.norlaro.brcb.biz.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipOutputStream;

/**
 * 单个文件压缩成 zip
 */
public class ZipUtils {

	private ZipUtils() {
	}

	/**
	 * 把 srcFile 压缩为 zipDir + zipFileName（目录不存在则创建），条目名为源文件名
	 */
	public static void zip(String srcFile, String zipDir, String zipFileName) throws IOException {
		File dir = new File(zipDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// ZipUtil.zipFile closes this output stream, including on failure.
		ZipUtil.zipFile(List.of(new File(srcFile)), new ZipOutputStream(new FileOutputStream(new File(dir, zipFileName))));
	}
}
