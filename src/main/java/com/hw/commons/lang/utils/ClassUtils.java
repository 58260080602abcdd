/*
 * Finds classes on disk: one method gives the folder holding a class's own .class file, the other
 * the folder its code source points to. Both swallow every exception and return "", so callers
 * must read "" as not found.
 */
package com.hw.commons.lang.utils;

import com.hw.commons.lang.io.DirAndFile;

import java.io.File;
import java.net.URL;

/**
 * 类所在的物理路径
 */
public class ClassUtils {
    /**
     * 获得某个类的转换为物理路径后所在的目录路径，以分割符结尾。
     * 
     * @param clazz Class对象。
     * @return 该类的.class文件所在的目录；类不在文件系统中（如在jar中）或发生异常时返回""
     */
    public static String getClassDir(Class<?> clazz) {
        try {
            String name = clazz.getName();
            // The simple name resolves relative to the class's package, so class com.a.B looks up
            // B.class inside com/a/.
            URL url = clazz.getResource(name.substring(name.lastIndexOf('.') + 1) + ".class");
            return DirAndFile.getParentDir(new File(url.toURI()).getPath());
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取当前进程下当前程序集所在的目录。
     * 
     * @param clazz Class类的实例对象。
     * @return 类所在的classes目录，或者类所在jar文件的目录；发生异常时返回""
     */
    public static String getClassCurDir(Class<?> clazz) {
        try {
            File file = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
            // A jar location is a file, so its parent folder is used, while a classes location is
            // already a folder.
            return DirAndFile.dirWithSeparator(file.isFile() ? file.getParent() : file.getPath());
        }
        catch (Exception e) {
        }
        return "";
    }
}
