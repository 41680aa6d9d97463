package com.norlaro.brcb.biz.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * CSV 文件生成与下载（GBK 编码，CRLF 换行）
 */
public class CSVUtils {

	/**
	 * Files are written in this charset and exportFile names it in the CSV Content-Type, so both
	 * must change together.
	 */
	private static final String CHARSET = "GBK";

	private static final String LINE = "\r\n";

	private CSVUtils() {
	}

	/**
	 * 生成 outPutPath + fileName + ".csv"：首行为表头（map 的值），之后每行按 map 的键顺序取 exportData 中的值
	 */
	public static File createCSVFile(List<Map<String, Object>> exportData, LinkedHashMap<String, String> map,
			String outPutPath, String fileName) {
		// An existing file with the same name is overwritten.
		File csvFile = newCsvFile(outPutPath, fileName);
		// Closing the writer flushes the 1024-char buffer. Any IOException is rethrown unchecked
		// with the file path.
		try (Writer out = openWriter(csvFile)) {
			writeBlock(out, exportData, map);
		} catch (IOException e) {
			throw new UncheckedIOException("生成CSV文件失败:" + csvFile.getPath(), e);
		}
		return csvFile;
	}

	/**
	 * 在一个 CSV 文件中依次写入三段数据（各自带表头，段间空一行）；某段的表头为 null 时跳过该段
	 */
	public static File createCSVFile(List<Map<String, Object>> firstData, LinkedHashMap<String, String> firstMap,
			List<Map<String, Object>> secondData, LinkedHashMap<String, String> secondMap,
			List<Map<String, Object>> thirdData, LinkedHashMap<String, String> thirdMap, String outPutPath,
			String fileName) {
		File csvFile = newCsvFile(outPutPath, fileName);
		try (Writer out = openWriter(csvFile)) {
			boolean written = writeBlock(out, firstData, firstMap);
			if (secondMap != null) {
				// A blank line goes only between blocks that were actually written. A skipped
				// block leaves no stray empty line, and nothing follows the last block.
				if (written) {
					out.write(LINE);
				}
				written = writeBlock(out, secondData, secondMap) || written;
			}
			if (thirdMap != null) {
				if (written) {
					out.write(LINE);
				}
				writeBlock(out, thirdData, thirdMap);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("生成CSV文件失败:" + csvFile.getPath(), e);
		}
		return csvFile;
	}

	/**
	 * 把文件作为附件输出到 response，下载文件名为 downloadName
	 */
	public static void exportFile(HttpServletResponse response, String filePath, String downloadName)
			throws IOException {
		File file = new File(filePath);
		// The extension check ignores case; anything not ending in .csv is sent as a generic
		// binary stream.
		response.setContentType(downloadName.toLowerCase().endsWith(".csv") ? "text/csv;charset=" + CHARSET
				: "application/octet-stream");
		// URLEncoder turns spaces into +, which would reach the user as a literal plus, so they
		// become %20. The same encoded value fills both filename and filename*.
		String encoded = URLEncoder.encode(downloadName, "UTF-8").replace("+", "%20");
		response.setHeader("Content-Disposition",
				"attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
		// If the file does not exist, the length is 0 and the FileInputStream below throws
		// FileNotFoundException after the headers are already set.
		response.setContentLengthLong(file.length());
		try (InputStream in = new FileInputStream(file)) {
			OutputStream out = response.getOutputStream();
			in.transferTo(out);
			out.flush();
		}
	}

	private static File newCsvFile(String outPutPath, String fileName) {
		File dir = new File(outPutPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// outPutPath is concatenated directly, so it must end with a separator.
		return new File(outPutPath + fileName + ".csv");
	}

	private static Writer openWriter(File csvFile) throws IOException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), CHARSET), 1024);
	}

	/** 写一段：表头 + 数据行；map 为 null 时不写，返回是否写了内容 */
	private static boolean writeBlock(Writer out, List<Map<String, Object>> data, LinkedHashMap<String, String> map)
			throws IOException {
		if (map == null) {
			return false;
		}
		// The header row is always written, even with null or empty data. Cells follow the map's
		// key order, and a key missing from a row gives an empty cell.
		writeRow(out, new ArrayList<Object>(map.values()));
		if (data != null) {
			for (Map<String, Object> row : data) {
				List<Object> cells = new ArrayList<Object>();
				for (String key : map.keySet()) {
					cells.add(row.get(key));
				}
				writeRow(out, cells);
			}
		}
		return true;
	}

	private static void writeRow(Writer out, List<Object> cells) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < cells.size(); i++) {
			if (i > 0) {
				line.append(',');
			}
			Object cell = cells.get(i);
			line.append(escape(cell == null ? "" : cell.toString()));
		}
		out.write(line.append(LINE).toString());
	}

	/** 含逗号、引号或换行的字段加双引号，内部引号加倍 */
	private static String escape(String value) {
		// Example: a"b,c is written as "a""b,c".
		if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0
				|| value.indexOf('\r') >= 0) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
}
