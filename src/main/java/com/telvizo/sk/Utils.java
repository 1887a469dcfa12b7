/*
 * Static helpers: two tables that turn an int color code into an RGBColor with alpha 1, a
 * recursive search for stroke files, a method that writes a string to a file, and a JSON
 * pretty-printer. formatJson keeps open-bracket positions on one static stack shared by every call
 * and its recursion, so calls must not overlap across threads, and each input needs balanced
 * brackets outside strings.
 */
package com.telvizo.sk;

import android.annotation.SuppressLint;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Utils {
  /**
   * Holds the positions of '[' not yet closed. formatJson recurses only after emptying it, so each
   * nested call starts from an empty stack.
   */
  private static Stack<Integer> stack = new Stack<Integer>();

  /**
   * Matches the Android Color constants. Any unlisted value, and WHITE itself, ends in the default
   * white 255,255,255.
   */
  public static RGBColor getRGBByInt(int c) {
    RGBColor rc = new RGBColor();
    rc.A = 1;
    switch (c) {
      case Color.BLACK:
        rc.R = 0;
        rc.G = 0;
        rc.B = 0;
        break;
      case Color.DKGRAY:
        rc.R = 169;
        rc.G = 169;
        rc.B = 169;
        break;
      case Color.GRAY:
        rc.R = 128;
        rc.G = 128;
        rc.B = 128;
        break;
      case Color.LTGRAY:
        rc.R = 211;
        rc.G = 211;
        rc.B = 211;
        break;
      case Color.BLUE:
        rc.R = 0;
        rc.G = 0;
        rc.B = 255;
        break;
      case Color.CYAN:
        rc.R = 0;
        rc.G = 255;
        rc.B = 255;
        break;
      case Color.GREEN:
        rc.R = 0;
        rc.G = 128;
        rc.B = 0;
        break;
      case Color.MAGENTA:
        rc.R = 255;
        rc.G = 0;
        rc.B = 255;
        break;
      case Color.RED:
        rc.R = 255;
        rc.G = 0;
        rc.B = 0;
        break;
      case Color.YELLOW:
        rc.R = 255;
        rc.G = 255;
        rc.B = 0;
        break;
      case Color.WHITE:
        rc.R = 255;
        rc.G = 255;
        rc.B = 255;
      default:
        rc.R = 255;
        rc.G = 255;
        rc.B = 255;

    }

    return rc;
  }


  /**
   * Maps a fixed list of int codes to RGB triples; any code not listed gives 255,0,0.
   */
  public static RGBColor getAndroidColor(int c) {
    RGBColor rc = new RGBColor();
    rc.A = 1;
    switch (c) {
      case 255:
        rc.R = 0;
        rc.G = 0;
        rc.B = 0;
        break;
      case 1717987071:
        rc.R = 102;
        rc.G = 102;
        rc.B = 102;
        break;
      case -1721355265:
        rc.R = 153;
        rc.G = 102;
        rc.B = 51;
        break;
      case 869072895:
        rc.R = 51;
        rc.G = 204;
        rc.B = 255;
        break;
      case 13369599:
        rc.R = 0;
        rc.G = 204;
        rc.B = 0;
        break;
      case 3407871:
        rc.R = 0;
        rc.G = 51;
        rc.B = 255;
        break;
      case -16711681:
        rc.R = 255;
        rc.G = 0;
        rc.B = 255;
        break;
      case -16776961:
        rc.R = 255;
        rc.G = 0;
        rc.B = 0;
        break;
      case -10092289:
        rc.R = 255;
        rc.G = 102;
        rc.B = 0;
        break;
      default:
        rc.R = 255;
        rc.G = 0;
        rc.B = 0;

    }

    return rc;
  }


  /**
   * Depth-first search that collects absolute paths whose lowercased form contains "stroke" after
   * the first character, so a matching directory name also counts. Example: /sdcard/Stroke1.dat
   * lowercases to /sdcard/stroke1.dat, indexOf gives 8, and the original-case path is added. A
   * path that is not a listable directory prints a blank line and yields an empty list.
   */
  @SuppressLint("DefaultLocale")
  public static List<String> refreshFileList(String _path) {

    List<String> strokeList = new ArrayList<String>();

    File dir = new File(_path);

    File[] files = dir.listFiles();
    if (files == null) {
      System.out.println("");
    } else {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          strokeList.addAll(refreshFileList(files[i].getAbsolutePath()));
        } else {
          String fileName = files[i].getAbsolutePath().toLowerCase();
          if (fileName.indexOf("stroke") > 0) {
            strokeList.add(files[i].getAbsolutePath());
          }
        }
      }
    }

    return strokeList;
  }


  /**
   * Overwrites the file with the string's bytes in the platform default charset. A missing parent
   * directory or any other failure is printed, not thrown.
   */
  public static void createHtml(String filePath, String fileName, String content) {
    File fileHtml = new File(filePath, fileName);
    FileOutputStream out = null;

    try {
      out = new FileOutputStream(fileHtml);
      byte[] contentInBytes = content.getBytes();
      out.write(contentInBytes);
      out.flush();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Emits characters only while no bracket is open. When the outermost ']' closes, the text
   * between it and its '[' is formatted recursively two levels deeper and prefixed with "[", and
   * getToken then appends the ']' itself. A ']' with no open '[' makes pop throw
   * EmptyStackException.
   */
  public static String formatJson(String json, int depth) {
    String result = "";
    boolean quoted = false, escaped = false;

    for (int cursor = 0; cursor < json.length(); cursor++) {
      char s = json.charAt(cursor);
      // Brackets inside a string value are text, not nesting.
      if (s == '"' && !escaped)
        quoted = !quoted;
      // Set only inside a string, right after an unescaped backslash, so in a\"b the quote after
      // the backslash does not end the string.
      escaped = quoted && s == '\\' && !escaped;
      if (s == '[' && !quoted)
        stack.push(cursor);
      if (s == ']' && !quoted) {
        int tag = stack.pop();
        if (stack.isEmpty()) {
          String j = json.substring(tag + 1, cursor);
          result += "[" + formatJson(j, depth + 2) + tokenStr(depth);
        }
      }

      if (stack.isEmpty()) {
        String token = getToken(s, depth, json, cursor);
        result += token;
      }
    }

    return result;
  }

  /**
   * Breaks lines around braces and ']' and after a comma followed by a quote, without regard to
   * the quoted flag. A comma as the last character makes charAt(cursor + 1) throw
   * StringIndexOutOfBoundsException.
   */
  private static String getToken(char s, int depth, String json, int cursor) {

    if (s == '{' || s == '}')
      return "\n" + tokenStr(depth + 1) + s + "\n" + tokenStr(depth + 2);
    if (s == ',')
      if (json.charAt(cursor + 1) == '"')
        return s + "\n" + tokenStr(depth + 2);
    if (s == ']')
      return "\n" + tokenStr(depth + 2) + s + "\n" + tokenStr(depth + 2);
    return "" + s;
  }


  /**
   * Three spaces per level, so depth 2 gives six spaces.
   */
  private static String tokenStr(int depth) {
    String token = "";

    for (int i = 0; i < depth; i++)
      token += "   ";
    return token;
  }


}
