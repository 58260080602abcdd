/*
 * Holds an immutable millisecond count since the Unix epoch in UTC. The count can come from a raw
 * number, from a 14-digit yyyyMMddHHmmss string read in the JVM's default zone, or from the system
 * clock. toString prints it back in that same default zone as yyyy-MM-dd HH:mm:ss.
 */
package com.hw.commons.lang.type;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * 日期时间。以自1970-01-01 00:00:00 UTC起的毫秒数保存，字符串按本地时区解析和显示。
 */
public class TDateTime {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every toString
     * call.
     */
    private static final DateTimeFormatter _Format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final long _Ticks;

    /**
     * 由毫秒数创建
     * 
     * @param ticks 自1970-01-01 00:00:00 UTC起的毫秒数，如File.lastModified()
     */
    public TDateTime(long ticks) {
        _Ticks = ticks;
    }

    /**
     * 由本地时间字符串创建
     * 
     * @param str 14位数字，格式yyyyMMddHHmmss
     */
    public TDateTime(String str) {
        // A malformed string throws DateTimeParseException, and the milliseconds of a parsed value
        // are always zero.
        this(LocalDateTime.parse(str, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** 获取当前时间 */
    public static TDateTime now() {
        return new TDateTime(System.currentTimeMillis());
    }

    /** 获取毫秒数 */
    public long ticks() {
        return _Ticks;
    }

    /** 本地时间，格式yyyy-MM-dd HH:mm:ss */
    @Override
    public String toString() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(_Ticks), ZoneId.systemDefault()).format(_Format);
    }
}
