/*
 * Reads a delimited text file line by line in a caller-chosen charset and returns one list of cell
 * strings per line, in file order. Each line is scanned with a cell regex, and each matched piece
 * has its wrapping quotes and trailing comma stripped, doubled quotes collapsed and backticks
 * removed before it is stored.
 */
package com.norlaro.brcb.biz.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 *  @Description 解析CSV文件  
 */
public class ParseCsvUtils {

	private ParseCsvUtils(){
		
	}
	
	/**
	 * Characters allowed in a field: anything but a quote, comma, newline, space or the
	 * ideographic space U+3000; SPECIAL_CHAR_B below also allows spaces.
	 */
	private static final String SPECIAL_CHAR_A = "[^\",\\n \u3000]";
	private static final String SPECIAL_CHAR_B = "[^\",\\n]";
	
	/**
	 * Joins four alternatives, tried in order: a quoted field followed by a comma, an unquoted
	 * field followed by a comma, a quoted field without a comma, and an unquoted last field.
	 */
	private String getRegExp(){
        StringBuffer strRegExps = new StringBuffer();
        //长匹配:
        //num1_str: \"((SPECIAL_CHAR_A*[,\n \u3000])*(SPECIAL_CHAR_A*\"{2})*)*SPECIAL_CHAR_A*\"[ \u3000]*,[ \u3000]*
        strRegExps.append("\"((");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*[,\\n \u3000])*(");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*\"{2})*)*");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*\"[ \u3000]*,[ \u3000]*");
        strRegExps.append("|");
        //短匹配:
        //num2_str: SPECIAL_CHAR_B*[ \u3000]*,[ \u3000]*
        strRegExps.append(SPECIAL_CHAR_B);
        strRegExps.append("*[ \u3000]*,[ \u3000]*");
        //num3_str: \"((SPECIAL_CHAR_A*[,\n \u3000])*(SPECIAL_CHAR_A*\"{2})*)*SPECIAL_CHAR_A*\"[ \u3000]*
        strRegExps.append("|\"((");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*[,\\n \u3000])*(");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*\"{2})*)*");
        strRegExps.append(SPECIAL_CHAR_A);
        strRegExps.append("*\"[ \u3000]*");
        //短匹配:
        //num4_str: SPECIAL_CHAR_B*[ \u3000]*[^,]
        strRegExps.append("|");
        strRegExps.append(SPECIAL_CHAR_B);
        strRegExps.append("*[ \u3000]*");
        strRegExps.append("[^,]");

    	return strRegExps.toString();
	
	}
	
	 /**
     * @Description:读CSV文件
     * @param path 文件路径
     * @param coding 文件编码格式
     * @return
     * @throws IOException
     */
    public static List<List<String>> readCSVFile(String path, String coding) throws IOException
    {
        InputStreamReader fr = new InputStreamReader(new FileInputStream(path), coding);
        BufferedReader br = new BufferedReader(fr);
        String rec = null;
        List<List<String>> listFile = new ArrayList<List<String>>();
        ParseCsvUtils util = new ParseCsvUtils();
        util.getRegExp();
        try
        {
            // Each physical line becomes one row, so a quoted value containing a line break is
            // split across two rows.
            while ((rec = br.readLine()) != null)
            {
                // 一行数据，逗号分隔 
            	Pattern pCells = Pattern.compile("(\"[^\"]*(\"{2})*[^\"]*\")*[^,]*[,]{0,1}");  
                Matcher mCells = pCells.matcher(rec);
                List<String> cells = new ArrayList<>();

                //读取每个单元格 
                while (mCells.find())  
                {  
                	String str = mCells.group();  
                    // Applies only when the piece contains a comma: "x", becomes x, while a last
                    // cell without a comma keeps its quotes.
                    str = str.replaceAll(  
                            "(?sm)\"?([^\"]*(\"{2})*[^\"]*)\"?.*,", "$1");  
                    // Turns each doubled quote into one, so a""b becomes a"b.
                    str = str.replaceAll("(?sm)(\"(\"))", "$2");  
                    str = str.replaceAll("`", ""); 
                    cells.add(str);  
                }  
          
                listFile.add(cells);
                

            }
        }
        catch (Exception e)
        {
           e.printStackTrace();
           // Any failure while parsing is rethrown as an IOException wrapping the cause; the
           // finally block still closes both readers.
           throw new IOException(e);
        }
        finally {
        	if(fr !=null){
				fr.close();
			}
			if(br!=null){
				br.close();
			}
		}
        return listFile;
    }
    

}
