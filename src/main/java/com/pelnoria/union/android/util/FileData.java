/*
 * Reads a whole asset text file into one string through the application's AssetManager, and
 * returns null instead of throwing when the file can't be opened or read.
 */
package com.pelnoria.union.android.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Assets工具类(txt)
 */
public class FileData {
    
    /**
     * 读取Assets文件
     * @param Context context 上下文
     * @param String filepath 文件路径
     * @return String Result 文件内容，读取失败返回null
     */
    public static String getFromAssets(Context context,String filepath) {
          String Result = "";      
          try { 
               InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filepath));         
               BufferedReader bufReader = new BufferedReader(inputReader); 
               String line="";                    
               // readLine strips line terminators, and the loop joins lines with no separator, so
               // "a\nb" becomes "ab"; an empty file yields "".
               while((line = bufReader.readLine()) != null) 
                 Result += line;     
               inputReader.close();
               bufReader.close();
          } catch (Exception e) {                 
              e.printStackTrace(); 
              // Any failure, including a path that is not in the assets, returns null, so callers
              // must check for null and not for an empty string.
              return null;
          }
          return Result;
     }
    
    /**
     * 将指定字符替换成空
     * @param String s 内容
     * @return String s 结果
     */
    public static  String FormatString(String s) {          
          if (s != null)
               return s.replaceAll("", "");
          return s;
     }
}
