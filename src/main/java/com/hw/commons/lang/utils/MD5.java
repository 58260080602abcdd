/*
 * Streams a file through an MD5 digest in 8 KB chunks and renders the 16 digest bytes as lowercase
 * hex. Any failure, such as a missing file, gives "" instead of an exception.
 */
package com.hw.commons.lang.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5校验和
 */
public class MD5 {
    /**
     * 获取文件的md5值，用于比较文件是否相同。
     * 
     * @param filePath 文件路径
     * @return 32位小写十六进制字符串，与md5sum的输出相同；发生异常时返回""
     */
    public static String getFileMD5CheckSum(String filePath) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(filePath);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            is.close();

            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and the result is always 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        catch (Exception e) {
        }
        return "";
    }
}
