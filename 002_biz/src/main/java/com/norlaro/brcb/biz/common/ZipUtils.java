package com.norlaro.brcb.biz.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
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
		File src = new File(srcFile);
		File dir = new File(zipDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, zipFileName)));
				InputStream in = new FileInputStream(src)) {
			out.putNextEntry(new ZipEntry(src.getName()));
			in.transferTo(out);
			out.closeEntry();
		}
	}
}
