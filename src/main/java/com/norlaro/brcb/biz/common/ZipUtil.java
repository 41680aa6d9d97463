/*
 * Writes a list of files into a zip stream, one entry per file named by its bare file name, and
 * closes the stream whether or not writing succeeds.
 */
package com.norlaro.brcb.biz.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 多文件打包成 zip
 */
public class ZipUtil {

	private ZipUtil() {
	}

	/**
	 * 把每个文件以文件名为条目写入 out，写完后关闭 out
	 */
	public static void zipFile(List<File> files, ZipOutputStream out) throws IOException {
		try {
			for (File file : files) {
				// Two files with the same name in different folders give the same entry name,
				// which ZipOutputStream rejects.
				out.putNextEntry(new ZipEntry(file.getName()));
				try (InputStream in = new FileInputStream(file)) {
					in.transferTo(out);
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}
