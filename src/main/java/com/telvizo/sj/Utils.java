/*
 * Static helpers: two lookups from a packed color int to an RGBColor, a recursive search for
 * stroke files, a writer that saves a string to a file, and a JSON pretty-printer. formatJson
 * walks the text and recurses into top-level arrays, getToken adds line breaks around braces,
 * member commas and array ends, and tokenStr builds the indent. All calls share one static stack
 * of open-bracket positions.
 */
package com.telvizo.sj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Utils 
{
    /**
     * Component holder filled by both color lookups, which always set A to 1.
     */
    public static class RGBColor {
        public int R = 0;
        public int G = 0;
        public int B = 0;
        public int A = 0;
    }

	// color is given as ARGB
	public static RGBColor getRGBByInt(int color) {
        RGBColor rgbColor = new RGBColor();
        rgbColor.A = 1;
	    // Only exact matches count, so any value not listed, including the same shade with another
	    // alpha, takes the default branch.
	    switch (color) {
	    	case 0xFF000000:    	rgbColor.R=0;rgbColor.G=0;rgbColor.B=0;break;
	        case 0xFF444444:        rgbColor.R=169;rgbColor.G=169;rgbColor.B=169;break;
	        case 0xFF888888:        rgbColor.R=128;rgbColor.G=128;rgbColor.B=128;break;
	        case 0xFFCCCCCC:        rgbColor.R=211;rgbColor.G=211;rgbColor.B=211;break;
	        case 0xFFFFFFFF:    	rgbColor.R=255;rgbColor.G=255;rgbColor.B=255;break;
	        case 0xFFFF0000:      	rgbColor.R=255;rgbColor.G=0;rgbColor.B=0;break;
	        case 0xFF00FF00:   	    rgbColor.R=0;rgbColor.G=128;rgbColor.B=0;break;
	        case 0xFF0000FF:     	rgbColor.R=0;rgbColor.G=0;rgbColor.B=255;break;
	        case 0xFFFFFF00:   	    rgbColor.R=255;rgbColor.G=255;rgbColor.B=0;break;
	        case 0xFF00FFFF:     	rgbColor.R=0;rgbColor.G=255;rgbColor.B=255;break;
	        case 0xFFFF00FF:		rgbColor.R=255;rgbColor.G=0;rgbColor.B=255;break;
	        default:             	rgbColor.R=255;rgbColor.G=255;rgbColor.B=255;break;
	    }
	    return rgbColor;
	}
	    
	// color is given as RGBA
	public static RGBColor getAndroidColor(int color)
	{
	    RGBColor rgbColor = new RGBColor();
        rgbColor.A = 1;
		// Same exact-match lookup as getRGBByInt, but its keys are in the RGBA order noted above
		// and unlisted values take a different default.
		switch(color)
		{
			case 0x000000FF:         rgbColor.R=0;rgbColor.G=0;rgbColor.B=0;break;
			case 0xFF0000FF:         rgbColor.R=255;rgbColor.G=0;rgbColor.B=0;break;
			case 0xFF00FFFF:         rgbColor.R=255;rgbColor.G=0;rgbColor.B=255;break;
			case 0x0033FFFF:         rgbColor.R=0;rgbColor.G=51;rgbColor.B=255;break;
			case 0x00CC00FF:         rgbColor.R=0;rgbColor.G=204;rgbColor.B=0;break;
			case 0x33CCFFFF:         rgbColor.R=51;rgbColor.G=204;rgbColor.B=255;break;
			case 0x666666FF:         rgbColor.R=102;rgbColor.G=102;rgbColor.B=102;break;
			case 0x996633FF:         rgbColor.R=153;rgbColor.G=102;rgbColor.B=51;break;
			case 0xFF6600FF:         rgbColor.R=255;rgbColor.G=102;rgbColor.B=0;break;
			default:                 rgbColor.R=255;rgbColor.G=0;rgbColor.B=0;break;
		}
		
		return rgbColor;
	}
	
	/**
	 * Collects the absolute paths of files whose lowercased path contains "stroke" after its first
	 * character, descending into every subdirectory. A path that cannot be listed yields an empty
	 * list.
	 */
	public static List<String> refreshFileList(String _path) 
	{
		List<String> strokeList = new ArrayList<String>();
		
		File dir = new File(_path);
		File[] files = dir.listFiles();

		if (files == null) {
			System.out.println("");
		}
		else{
			for (int i = 0; i < files.length; i++) 
			{
		         if(files[i].isDirectory())
		         {  
		        	 strokeList.addAll(refreshFileList(files[i].getAbsolutePath()));
		         }
		         else
		         {  
		        	// Lowercasing makes the match case-insensitive; the returned path keeps its
		        	// original case.
		        	String fileName = files[i].getAbsolutePath().toLowerCase();
		            if(fileName.indexOf("stroke") > 0)
		            {
		            	strokeList.add(files[i].getAbsolutePath());
		            }
		         }	
			}	
		}
		
		return strokeList;
	}
	
	  /**
	   * Creates or overwrites filePath/fileName with content encoded in the platform default
	   * charset; failures are printed, not thrown.
	   */
	  public static void createHtml(String filePath, String fileName,
	            String content) 
	  {
	        FileOutputStream outStream = null;
	        File fileHtml = new File(filePath, fileName);
	        try 
	        {
	            outStream = new FileOutputStream(fileHtml);
	            byte[] contentInBytes = content.getBytes();
	            outStream.write(contentInBytes);
	            outStream.flush();
	            outStream.close();
	        } catch (Exception e) 
	        {
	            e.printStackTrace();
	        } finally 
	        {
	            if (outStream != null) 
	            {
	                try {
	                    outStream.close();
	                } catch (IOException e1) {
	                    e1.printStackTrace();
	                }
	            }
	        }
	    } 
	  
	    /**
	     * Positions of open '[' characters. Recursive calls start only after the outer bracket is
	     * popped, so with balanced input each level starts with the stack empty.
	     */
	    private static Stack<Integer> stack = new Stack<Integer>();
	    
		/** 
	      * 格式化json字符串
	      * 
	      * @param json json字符串
	      * @param depth 递归深度
	      */
	    public static String formatJson(String json, int depth) {
	      // Characters outside any array go through getToken at this depth; text inside an
	      // outermost [...] is skipped here and formatted by a recursive call at depth + 2.
	      String result = "";
	      boolean quoted = false, escaped = false;

	      for (int i = 0; i < json.length(); i++) {
	          char c = json.charAt(i);
	          // Brackets inside a string value are text, not nesting.
	          if (c == '"' && !escaped) {
	              quoted = !quoted;
	          }
	          // True only for the character right after an unescaped backslash inside a string, so
	          // a backslash-quote pair does not end the string while a doubled backslash leaves
	          // the next quote live.
	          escaped = quoted && c == '\\' && !escaped;
	          if (c == '[' && !quoted) {
	              stack.push(i);
	          }
	          if (c == ']' && !quoted) {
	              // Needs an earlier matching '['; an unmatched ']' outside quotes makes pop throw
	              // EmptyStackException.
	              int popTag = stack.pop();
	              // Only the outermost array is handled here. For [1,[2]], the inner ']' pops
	              // while the outer index is still stacked, so nothing is emitted until the final
	              // ']'.
	              if (stack.isEmpty()) {
	                  String childJson = json.substring(popTag+1,i);	               
	                  result += "["
	                          + formatJson(childJson, depth + 2) + tokenStr(depth);
	              }
	          }
	          // Runs after the array branch, so an outer array's closing ']' is emitted through
	          // getToken after the "[" and contents added above.
	          if (stack.isEmpty()) {
	              String token = getToken(c, depth, json,  i);
	              result += token;
	          }
	      }

	      return result;
	  }
	    
	  /**
	   * Braces and ']' get a line break and indent on each side. A comma breaks the line only when
	   * a quote follows it, so member commas start new lines while commas between plain array
	   * values stay inline; a comma must not be the last character.
	   */
	  private static String getToken(char c, int depth, String json, int i){
	      String token = "";
	      if (c == '{' || c == '}') {
	          token = "\n" + tokenStr(depth+1) + c + "\n" + tokenStr(depth+2);
	      } 
	      else if (c == ',' && json.charAt(i + 1) == '"'){
	          token = c+"\n" + tokenStr(depth+2);
	      } 
	      else  if(c == ']'){
	          token = "\n" + tokenStr(depth+2) + c + "\n" + tokenStr(depth+2);
	      }
	      else {
	          token += c;
	      } 
	      return token;
	  }
	  
	  /**
	   * Three spaces per level: depth 2 gives six spaces.
	   */
	  private static String tokenStr(int depth){
	      String token = "";
	      for (int i = 0; i < depth; i++) {
	          token += "   ";
	      }
	      return token;
	  }
}
