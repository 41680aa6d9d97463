// Stand-in for the maker's com.norlaro.common library: CSV reader for bill files.
package com.norlaro.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 读 CSV 文件（UTF-8）：逗号分隔，支持双引号包裹及 "" 转义，去掉微信对账单单元格前的 ` 符号
 */
public class ParseCsvUtil {

	public static List<List<String>> readCSVFile(String path) throws IOException {
		List<List<String>> rows = new ArrayList<List<String>>();
		try (BufferedReader br = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			String line;
			boolean first = true;
			while ((line = br.readLine()) != null) {
				if (first && line.startsWith("\uFEFF")) {
					line = line.substring(1);
				}
				first = false;
				rows.add(parseLine(line));
			}
		}
		return rows;
	}

	private static List<String> parseLine(String line) {
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c == '"') {
					if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
						cell.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					cell.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				cells.add(cell.toString().replace("`", ""));
				cell.setLength(0);
			} else {
				cell.append(c);
			}
		}
		cells.add(cell.toString().replace("`", ""));
		return cells;
	}
}
