/*
 * Writes text through a BufferedWriter to a new file or to a given stream. Helpers right-align
 * strings, ints and floats in fixed-width columns with String.format and break number arrays into
 * rows. Text is encoded with the platform default charset and reaches the target only when the
 * buffer fills or close runs, so close must be the last call.
 */
package com.hw.commons.lang.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class StrBufferWriter {

    /**
     * Stays null when the file constructor fails. Every write then returns false or does nothing.
     */
    private BufferedWriter _BW = null;
    /**
     * Column width used by writeDef(int). It is public, so callers can change it between writes.
     */
    public int _DefWidth = 7;
    public int _DefPrecision = 1;

    /** 根据文件路径自行创建一个BW */
    public StrBufferWriter(String fullPath) {
        File f = new File(fullPath);
        try {
            // Creates the file, or truncates an existing one.
            FileOutputStream fos = new FileOutputStream(f);

            OutputStreamWriter _oSWriter = new OutputStreamWriter(fos);
            // If the file cannot be opened, _BW stays null: write then returns false and close does
            // nothing.
            _BW = new BufferedWriter(_oSWriter);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 通过流进行创建BW */
    public StrBufferWriter(OutputStream os) {
        OutputStreamWriter _oSWriter = new OutputStreamWriter(os);
        _BW = new BufferedWriter(_oSWriter);
    }


    /** 写字符：TRUE为写成功;FALSE为写失败 */
    public boolean write(String value) {
        if (_BW == null) {
            return false;
        }
        try {
            // null is written as an empty string rather than the text "null".
            if (value == null)
                value = "";

            _BW.write(value);
        }
        catch (IOException e) {

            // An I/O error is reported only through this false return; later writes are still
            // attempted.
            return false;
        }

        return true;
    }

    /** 写字符串到一个列宽 */
    public void write(String value, int colWidth) {
        // A positive width pads on the left, so width 5 turns "ab" into "   ab". A value longer
        // than the width is written in full.
        String fmt = "%" + colWidth + "s";
        write(String.format(fmt, value));
    }

    /** 写整形数字到文件 */
    public void write(int value) {
        write(String.valueOf(value));
    }

    /** 写整形数字到文件 */
    public void write(int value, int colWidth) {
        String fmt = "%" + colWidth + "d";
        write(String.format(fmt, value));
    }

    public void write(float value, int colWidth, int precision) {
        // With width 7 and precision 1, 3.14159f is written as "    3.1".
        String fmt = "%" + colWidth + "." + precision + "f";
        write(String.format(fmt, value));
    }

    public void writeArray(float[] dataArray, int colWidth, int precision, int colNum) {
        String fmt = "%" + colWidth + "." + precision + "f";

        for (int i = 0; i < dataArray.length; i++) {
            write(String.format(fmt, dataArray[i]));
            // A newline follows every colNum-th value. With 5 values and colNum 2 the rows hold 2,
            // 2 and 1 values, and the last row gets no newline. colNum 0 throws
            // ArithmeticException.
            if ((i + 1) % colNum == 0) {
                write("\n");
            }
        }
    }

    /** 写整形数字到文件 */
    public void writeArray(int[] dataArray, int colWidth, int colNum) {
        String fmt = "%" + colWidth + "d";

        for (int i = 0; i < dataArray.length; i++) {
            write(String.format(fmt, dataArray[i]));
            if ((i + 1) % colNum == 0)
                write("\n");
        }
    }

    /** 默认的字符串写方法 */
    public void writeDef(String value) {
        write(value);
    }

    /** 默认的写整形数字方法，适合带空格的情况 */
    public void writeDef(int value) {
        // Pads to the current _DefWidth, 7 by default, so 42 becomes "     42".
        write(value, this._DefWidth);
    }

    /** 刷新并关闭 */
    public void close() {
        if (_BW == null) {
            return;
        }
        try {
            // Flushes buffered text before closing. This also closes the underlying file or the
            // stream passed in, even when the flush fails.
            try {
                _BW.flush();
            }
            finally {
                _BW.close();
            }

        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }
}
