package com.norlaro.brcb.biz.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * GZip 解压工具
 */
public class GZipUtils {

	private GZipUtils() {
	}

	/**
	 * 把 gzip 文件解压到 outPath；源文件不存在或解压结果为空时返回 false
	 */
	public static Boolean readGZip(String gzPath, String outPath) throws IOException {
		File gzFile = new File(gzPath);
		// A missing, non-regular or empty source returns false before any output is created.
		if (!gzFile.isFile() || gzFile.length() == 0) {
			return false;
		}
		File outFile = new File(outPath);
		if (outFile.getParentFile() != null) {
			outFile.getParentFile().mkdirs();
		}
		try (InputStream in = new GZIPInputStream(new FileInputStream(gzFile));
				OutputStream out = new FileOutputStream(outFile)) {
			in.transferTo(out);
		}
		// An existing output is overwritten. Empty decompressed content returns false but leaves
		// the empty file behind.
		return outFile.length() > 0;
	}
}
