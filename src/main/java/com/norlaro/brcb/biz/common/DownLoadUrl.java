package com.norlaro.brcb.biz.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;

/**
 * 从网络地址下载文件并解压（支付宝对账单）
 */
public class DownLoadUrl {

	private DownLoadUrl() {
	}

	/**
	 * 下载 urlStr 保存为 savePath + fileName（目录不存在则创建），HTTP 200 且保存成功返回 true
	 */
	public static Boolean downLoadFromUrl(String urlStr, String fileName, String savePath, Logger log)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		// Connect waits up to 10 s and each read up to 60 s; a timeout surfaces as an IOException.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(60 * 1000);
		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
		try {
			int code = conn.getResponseCode();
			// Any status other than 200 returns false before the save directory is created.
			if (code != HttpURLConnection.HTTP_OK) {
				log.info("下载文件失败，HTTP状态码:{}，地址:{}", code, urlStr);
				return false;
			}
			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File file = new File(saveDir, fileName);
			// An existing file is overwritten. An error during the copy propagates, and disconnect
			// still runs in finally.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				in.transferTo(out);
			}
			log.info("文件下载成功:{}，大小:{}", file.getPath(), file.length());
			return true;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 解压 zip 到 saveRootDirectory（条目名按 GBK 解析，只取文件名）。
	 * 支付宝对账单条目 "…_业务明细.csv" 改名为 "…_DETAILS.csv"，"…_业务明细(汇总).csv" 改名为 "…_SUMMARY.csv"
	 */
	public static Boolean zipFileRead(String file, String saveRootDirectory, Logger log) throws IOException {
		File destDir = new File(saveRootDirectory);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		int count = 0;
		// Entry names are decoded as GBK so the Chinese suffixes below can match.
		try (ZipFile zipFile = new ZipFile(new File(file), Charset.forName("GBK"))) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String name = entry.getName();
				// Only the last path segment is kept, so every file lands directly in destDir.
				// Entries with the same name in different folders overwrite each other.
				name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
				if (name.endsWith("_业务明细(汇总).csv")) {
					// Example: X_业务明细(汇总).csv becomes X_SUMMARY.csv. Other names are kept as they
					// are.
					name = name.substring(0, name.length() - "_业务明细(汇总).csv".length()) + "_SUMMARY.csv";
				} else if (name.endsWith("_业务明细.csv")) {
					name = name.substring(0, name.length() - "_业务明细.csv".length()) + "_DETAILS.csv";
				}
				try (InputStream in = zipFile.getInputStream(entry);
						OutputStream out = new FileOutputStream(new File(destDir, name))) {
					in.transferTo(out);
				}
				log.info("解压文件:{} -> {}", entry.getName(), name);
				count++;
			}
		}
		// An archive with no file entries gives false.
		return count > 0;
	}
}
