/*
 * Reports Windows when the os.name property starts with "Windows", and Others otherwise, including
 * when it is unset.
 */
package com.hw.commons.lang.utils;

/**
 * 当前运行的操作系统
 */
public class OS {
    /** 操作系统类型 */
    public enum OSType {
        Windows, Others
    }

    /** 根据系统属性os.name获取操作系统类型 */
    public static OSType getOSType() {
        if (System.getProperty("os.name", "").startsWith("Windows")) {
            return OSType.Windows;
        }
        return OSType.Others;
    }
}
