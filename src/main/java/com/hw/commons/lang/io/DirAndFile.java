/*
 * Static helpers for the local file system and for streams: joining and splitting path strings;
 * checking, creating and deleting directory trees; copying and moving files; listing folders; and
 * moving text or bytes between strings, arrays, files and streams. Many methods catch their
 * exceptions and report failure through the return value (false, "", -1 or null) instead of
 * throwing. toByteArray is an exception: it throws. Larger operations reuse the small ones.
 * copyFile checks targets with existsFile, creates folders through checkParentDir and
 * getParentDir, and copies the timestamp with getFileLatestTime and setFileLatestTime. moveFile is
 * copyFile followed by deleteFile. getSmbFile copies a remote SMB file to a local path with jcifs.
 */
package com.hw.commons.lang.io;

import com.hw.commons.lang.type.TDateTime;
import com.hw.commons.lang.utils.ClassUtils;
import com.hw.commons.lang.utils.MD5;
import com.hw.commons.lang.utils.OS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

/**
 * The class keeps no fields and every member is static, so each method depends only on its
 * arguments and the file system.
 */
public class DirAndFile {
    /**
     * 目录和文件的合并
     * 
     * @param path1 第一个路径
     * @param path2 第二个路径
     * @return 合并后的路径
     */
    public static String combinePath(String path1, String path2) {
        // A blank path1 yields path2 unchanged, so ("", "a.txt") gives "a.txt". A null path1
        // throws.
        if (path1.trim().isEmpty()) {
            return path2;
        }
        // A trailing separator is not doubled: "/tmp/" and "/tmp" joined with "a" both give
        // "/tmp/a" where the separator is '/'. Only File.separator is checked, and a leading
        // separator in path2 is kept as it is.
        if (path1.endsWith(File.separator)) {
            return path1 + path2;
        }

        return path1 + File.separator + path2;
    }

    /**
     * 目录和文件的合并
     * 
     * @param path1 第一个路径
     * @param path2 第二个路径
     * @param path3 第三个路径
     * @return 合并后的路径
     */
    public static String combinePath(String path1, String path2, String path3) {
        // Joins from left to right, so ("/a", "b", "c") becomes "/a/b" and then "/a/b/c".
        String path = combinePath(path1, path2);
        return combinePath(path, path3);
    }

    /**
     * 创建目录
     * 
     * @param dir 待创建的目录
     * @return bool 创建成功或已存在，返回true，否则返回false。
     */
    public static boolean createDir(String dir) {
        try {
            // 如果目录已经存在，直接返回true。
            if (existsDir(dir)) {
                return true;
            }
            File file = new File(dir);
            // mkdirs also creates any missing parent folders and returns false when it cannot
            // create them.
            return file.mkdirs();
        }
        catch (Exception e) {
        }
        // Any exception thrown by the file checks, such as a SecurityException, ends up here as
        // false.
        return false;
    }

    /**
     * 目录是否已经存在
     * 
     * @param dir 目录名称。
     * @return 如果目录已经存在，返回True；否则，返回False。
     */
    public static boolean existsDir(String dir) {
        try {
            File file = new File(dir);
            // A path that exists as a regular file counts as not existing here.
            return (file.exists() && file.isDirectory());
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 检查目录，不存在则创建。
     * 
     * @param dir 要检查的目录
     * @return bool 检查存在，或者创建成功返回true;否则返回false
     */
    public static boolean checkDir(String dir) {
        // Behaves exactly like createDir: true both when the directory was already there and when
        // it was just created.
        return createDir(dir);
    }

    /**
     * 获取上一层目录，以分割符(D:\\Temp\\)结尾;
     * 
     * @param path 获取上一层目录。
     * @return string 如果获取成功，返回上一层目录；否则，返回空字符串""。
     */
    public static String getParentDir(String path) {
        try {
            File file = new File(path);
            // For "/tmp/x/a.txt" the result is "/tmp/x/". A path with no parent, such as "a.txt",
            // gives a null getParent. dirWithSeparator then throws on it, and the catch turns that
            // into "".
            return dirWithSeparator(file.getParent(), "");
        }
        catch (Exception e) {
        }
        return "";
    }

    /** 获取指定路径的文件的名称; 发生异常时返回"" */
    public static String getFileName(String path) {
        try {
            File file = new File(path);
            // Returns only the last name segment, so "/tmp/a.txt" gives "a.txt".
            return file.getName();
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * 得到文件后缀无"."
     * 
     * @param path
     * @return
     */
    public static String getFileNameExt(String path) {
        // Takes everything after the last dot in the whole path, so "/tmp/a.tar.gz" gives "gz".
        // With no dot at all, lastIndexOf is -1 and the whole path comes back.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * 得到文件名(无后缀)
     * 
     * @param path 路径
     * @return
     */
    public static String getFileNameNoExt(String path) {
        String fileName = getFileName(path);

        int i = fileName.lastIndexOf('.');
        // i <= 0 keeps names with no dot, or with only a leading dot, whole: ".bashrc" stays
        // ".bashrc", while "a.tar.gz" becomes "a.tar".
        if (i <= 0) {
            return fileName;
        }
        else {
            return fileName.substring(0, i);
        }
    }

    /**
     * 得到路径(无后缀)
     * 
     * @param path
     * @return
     */
    public static String getFilePathNoExt(String path) {
        // 最后一个'.'不在文件名中（在目录名中或没有）时，原样返回路径
        int i = path.lastIndexOf('.');
        // For example, "/a.b/c" is returned unchanged because its last dot comes before the last
        // separator, while "/a/c.txt" becomes "/a/c".
        return (i > path.lastIndexOf(File.separatorChar)) ? path.substring(0, i) : path;
    }

    /**
     * 改变文件名
     * 
     * @param path
     * @param fileName
     * @return
     */
    public static String changeFileName(String path, String fileName) {
        // The path is cut at its last File.separatorChar, so it must contain one; otherwise
        // substring(0, -1) throws.
        return combinePath(path.substring(0, path.lastIndexOf(File.separatorChar)), fileName);
    }

    /**
     * 改变扩展名
     * 
     * @param path
     * @param ext
     * @return
     */
    public static String changeFileNameExt(String path, String ext) {
        // The extension is accepted with or without its dot, so "txt" and ".txt" both turn
        // "/a/b.doc" into "/a/b.txt".
        if (!ext.startsWith(".")) {
            ext = "." + ext;
        }
        return getFilePathNoExt(path) + ext;
    }

    /**
     * 检查上层目录
     * 
     * @param path
     * @return
     */
    public static boolean checkParentDir(String path) {
        // Works on the parent as a string ending in a separator. For "/tmp/x/a.txt" it makes sure
        // "/tmp/x/" exists and creates any missing folders.
        String dir = getParentDir(path);
        if (existsDir(dir)) {
            return true;
        }
        return createDir(dir);
    }

    /**
     * 遍历删除子目录
     * 
     * @param dir 要删除的路径,该路径本身也会被删除
     * @return
     */
    public static boolean deleteDir(File dir) {
        // Works depth-first, removing children before the directory itself, because File.delete
        // only removes an empty directory. The first child that cannot be deleted stops the walk
        // and leaves the rest in place. A plain file goes straight to delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录及文件
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除指定目录及目录下所有的子目录
     * 
     * @param dir
     * @return
     */
    public static boolean deleteDir(String dir) {
        return deleteDir(new File(dir));
    }

    /** 获取带分割符的目录 */
    public static String dirWithSeparator(String dir) {
        // Passing "" as the separator makes the two-argument form use File.separator.
        return dirWithSeparator(dir, "");
    }

    public static String dirWithSeparator(String dir, String separator) {
        // A null or empty separator falls back to File.separator. "/tmp" becomes "/tmp/", and a
        // dir that already ends with the separator is returned unchanged. A null dir throws.
        if (separator == null || separator.equals("")) {
            separator = File.separator;
        }
        if (!dir.endsWith(separator)) {
            return dir + separator;
        }
        return dir;
    }

    /** 判断文件是否 已经存在 */
    public static boolean existsFile(String filePath) {
        try {
            File file = new File(filePath);
            // Directories give false here; existsDir is the check for those.
            return (file.exists() && file.isFile());
        }
        catch (Exception e) {
        }
        return false;
    }

    /** 删除指定文件 */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            // Never deletes directories. The result is false when the path is missing, is a
            // directory or cannot be deleted.
            return file.isFile() && file.delete();
        }
        catch (Exception e) {
        }
        return false;
    }

    /** 复制文件 */
    public static boolean copyFile(String sourceFilePath, String destFilePath, boolean replaceIfExists) {
        // 先处理目标文件
        if (!replaceIfExists) {
            // Without replace, an existing destination stops the copy before anything is touched.
            if (existsFile(destFilePath)) {
                return false;
            }
        }
        else {
            if (existsFile(destFilePath)) {
                // 源文件不存在或与目标是同一个文件时，不删除目标
                try {
                    // If both paths name the same file, deleting the destination first would erase
                    // the only copy of the data. isSameFile can throw, and that is also treated as
                    // failure with the destination left as it was.
                    if (!existsFile(sourceFilePath) || Files.isSameFile(new File(sourceFilePath).toPath(), new File(destFilePath).toPath())) {
                        return false;
                    }
                }
                catch (IOException e) {
                    return false;
                }
                // The delete result is ignored. If the delete fails, the FileOutputStream below
                // still truncates and overwrites the file.
                deleteFile(destFilePath);
            }
        }

        // 复制文件
        boolean result = false;
        // A missing source, or a directory, yields false. In replace mode the branch above has
        // already returned in that case, before deleting anything.
        if (existsFile(sourceFilePath)) {
            FileInputStream fi = null;
            FileOutputStream fo = null;
            FileChannel in = null;
            FileChannel out = null;

            try {
                // 检查父目录
                checkParentDir(destFilePath);

                // Opening the output creates or truncates destFilePath. The checkParentDir result
                // above is ignored, so a folder that could not be made surfaces as an IOException
                // here.
                fi = new FileInputStream(sourceFilePath);
                fo = new FileOutputStream(destFilePath);

                in = fi.getChannel();
                out = fo.getChannel();

                // One transferTo call is asked to move the whole source, sized at this moment,
                // starting at position 0.
                in.transferTo(0, in.size(), out);

                result = true;
            }
            catch (IOException e) {
            }
            finally {
                // Close errors are swallowed and do not change result. Closing a file stream also
                // closes its channel.
                try {
                    if (fi != null) fi.close();
                    if (in != null) in.close();
                    if (fo != null) fo.close();
                    if (out != null) out.close();
                }
                catch (IOException e) {
                }
            }

            // 复制成功时设置最后修改时间
            if (result) {
                // The timestamp is copied only after a successful transfer. The setFileLatestTime
                // result is ignored, so the copy still counts as successful if the time cannot be
                // set.
                setFileLatestTime(destFilePath, getFileLatestTime(sourceFilePath));
            }
        }
        return result;
    }

    /** 复制文件 */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        // Defaults to replacing an existing destination.
        return copyFile(sourceFilePath, destFilePath, true);
    }

    /** 移动文件。 */
    public static boolean moveFile(String sourceFilePath, String destFilePath, boolean replaceIfExists) {
        // Copies and then deletes rather than renaming. If deleting the source fails, the result
        // is false even though the copy already exists at destFilePath.
        if (copyFile(sourceFilePath, destFilePath, replaceIfExists)) {
            return deleteFile(sourceFilePath);
        }
        return false;
    }

    /** 移动文件。 */
    public static boolean moveFile(String sourceFilePath, String destFilePath) {
        return moveFile(sourceFilePath, destFilePath, true);
    }

    /** 获取一个随机的文件名。不包括路径，只有文件名和传入的扩展名。 */
    public static String getRandomFileName(String ext) {
        // A UUID without its dashes is 32 hex characters. ext is appended as given, so pass ".txt"
        // rather than "txt" to get a dot.
        return UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /** 获取指定路径的文件的大小。单位byte */
    public static long getFileSize(String filePath) {
        try {
            File file = new File(filePath);
            // -1 marks both a missing path and a directory, which keeps it apart from a real empty
            // file of size 0.
            if (!file.isFile()) {
                return -1;
            }
            return file.length();
        }
        catch (Exception e) {
        }

        return -1;
    }

    /** 获取文件最后一次写入的时间。 */
    public static TDateTime getFileLatestTime(String filePath) {
        File file = new File(filePath);
        // File.lastModified returns 0 for a missing file, and that 0 is passed to TDateTime
        // unchanged.
        return new TDateTime(file.lastModified());
    }

    /** 获取文件的创建时间 */
    public static TDateTime getFileCreateTime(String filePath) {
        // 路径中的双引号会破坏命令行中的引号包围，Windows 文件名本身不允许双引号
        if (OS.getOSType() == OS.OSType.Windows && !filePath.contains("\"")) {
            // Runs the Windows dir command on the quoted path, with the options shown, and reads
            // its text output.
            String fmt = "cmd /C dir \"" + filePath + "\" /tc /4";
            String str = null;

            try {
                // The command output is decoded with the platform default charset.
                Process p = Runtime.getRuntime().exec(fmt);
                InputStream is = p.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                // 第6行为文件的创建时间信息
                int i = 0;
                while ((str = br.readLine()) != null) {
                    // Stops when the sixth line has been read, leaving it in str. If the output
                    // has fewer lines, readLine ends with null and str stays null.
                    if (++i == 6) {
                        break;
                    }
                }
                // 读到所需的行后关闭输出并结束子进程
                br.close();
                p.destroy();
                // A null str means fewer than six lines came out. That case, like non-Windows
                // systems, paths with a quote and an IOException, falls through to the
                // modification-time fallback below.
                if (str != null) {
                    // Keeps the first 17 characters of the line and drops spaces, '-', '/' and
                    // ':'. If 12 characters remain, "00" is appended to make 14 before TDateTime
                    // parses the string.
                    String tmp = str.substring(0, 17).replace(" ", "").replace("-", "").replace("/", "").replace(":", "");
                    if (tmp.length() == 12) {
                        tmp += "00";
                    }
                    return new TDateTime(tmp);
                }
            }
            catch (IOException e) {
            }
        }

        // 获取失败
        return getFileLatestTime(filePath);
    }

    /** 获取文件的md5值，用于比较文件是否相同。 */
    public static String getFileMD5CheckSum(String filePath) {
        return MD5.getFileMD5CheckSum(filePath);
    }

    /**
     * 获取一个目录下的所有文件和文件夹
     * 
     * @param dir 目录
     * @param isDir 是否需要目录
     * @param recursion 是否递归
     * @param result 文件列表
     */
    public static void getFiles(String dir, boolean isDir, boolean recursion, List<String> result) {
        // dir must name a readable directory. Otherwise list() returns null and the loop throws a
        // NullPointerException to the caller.
        File file = new File(dir);
        String[] files = file.list();

        for (int i = 0; i < files.length; i++) {
            // Child paths are built by hand, so dir gives the same result with or without a
            // trailing separator.
            File tmpFile = new File((dir.endsWith(File.separator)) ? dir + files[i] : dir + File.separator + files[i]);
            // 目录
            if (tmpFile.isDirectory()) {
                // isDir only decides whether folder paths themselves are added. Recursion is
                // separate, so isDir false with recursion true still lists the files inside
                // subfolders.
                if (isDir) {
                    result.add(tmpFile.getAbsolutePath());
                }

                if (recursion) {
                    getFiles(tmpFile.getPath(), isDir, recursion, result);
                }
            }
            // 文件
            else if (tmpFile.isFile()) {
                // Absolute paths are appended to the caller's list, which is never cleared here,
                // so the results of several calls accumulate.
                result.add(tmpFile.getAbsolutePath());
            }
        }
    }

    /**
     * 获取一个目录下的并符合模式的所有文件&文件夹
     * 
     * @param dir 目录
     * @param isDir 地址是否需要目录
     * @param pattern 文件名称模式
     * @param recursion 是否递归
     * @param result 文件列表（完整路径）
     */
    public static void getFiles(String dir, boolean isDir, String pattern, boolean recursion, List<String> result) {
        // pattern is a case-insensitive regular expression, compiled again in each recursive call.
        // It is applied with matches(), so it must cover the whole file name: ".*\\.txt" accepts
        // "A.TXT", but "txt" alone matches only a file named exactly txt.
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        File file = new File(dir);
        String[] files = file.list();

        for (int i = 0; i < files.length; i++) {
            File tmpFile = new File((dir.endsWith(File.separator)) ? dir + files[i] : dir + File.separator + files[i]);

            // 目录
            if (tmpFile.isDirectory()) {
                // Folders are not filtered by the pattern; with isDir true every subfolder is
                // added whatever its name.
                if (isDir) {
                    result.add(tmpFile.getAbsolutePath());
                }

                if (recursion) {
                    getFiles(tmpFile.getPath(), isDir, pattern, recursion, result);
                }
            }

            // 文件
            else if (tmpFile.isFile()) {
                // Only the file name is tested against the pattern, not the full path.
                if (p.matcher(getFileName(tmpFile.getAbsolutePath())).matches()) {
                    result.add(tmpFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 保存字符串的内容到文件中
     * 
     * @param str 字符串
     * @param filePath 文件全路径
     */
    @Deprecated
    public static boolean saveStrToFile(String str, String filePath) {
        // FileWriter encodes with the platform default charset, so the same text can give
        // different bytes on different systems. The three-argument form sets the encoding
        // explicitly.
        try (FileWriter fwFileWriter = new FileWriter(filePath)) {
            fwFileWriter.write(str);

            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 保存字符串的内容到文件中
     * 
     * @param str 字符串
     * @param filePath 文件全路径
     * @param encoding 文本编码
     */
    public static boolean saveStrToFile(String str, String filePath, String encoding) {
        // Overwrites any existing file. The file is opened and truncated before the writer is
        // built, so an unknown encoding name still leaves an empty file, and the method returns
        // false.
        try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, encoding);
            outputStreamWriter.write(str);
            // Closing the writer flushes its encoder buffer. Without it, the text could stay in
            // memory when try-with-resources closes only the underlying stream.
            outputStreamWriter.close();
            return true;
        }
        catch (Exception e) {
        }
        return false;

    }

    /**
     * 将str内容保存到stream中
     * 
     * @param str 字符串
     * @param outputStream 输出流
     */
    public static boolean saveStrToStream(String str, OutputStream outputStream) {
        // An empty encoding selects the platform default charset.
        return saveStrToStream(str, outputStream, "");
    }

    /**
     * 保存字符串的内容到输出流中
     * 
     * @param str 字符串
     * @param outputStream 输出流
     * @param encoding 文本编码
     */
    public static boolean saveStrToStream(String str, OutputStream outputStream, String encoding) {
        try {
            OutputStreamWriter outputStreamWriter = null;

            if (encoding == null || encoding.equals("")) {
                outputStreamWriter = new OutputStreamWriter(outputStream);
            }
            else {
                outputStreamWriter = new OutputStreamWriter(outputStream, encoding);
            }

            outputStreamWriter.write(str);
            // Closing the writer also closes the caller's outputStream, so nothing more can be
            // written to it afterwards.
            outputStreamWriter.close();

            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 将输入流保存到文件中
     * 
     * @param source 输入流，读取数据
     * @param filePath 文件的全路径
     */
    public static boolean saveStreamToFile(InputStream source, String filePath) {
        try {
            // The source stream is not closed here; that is left to the caller.
            FileOutputStream dest = new FileOutputStream(filePath);
            boolean result = saveStreamToStream(source, dest);
            dest.close();

            return result;
        }
        catch (Exception e) {
        }

        return false;
    }

    /**
     * 将输入流保存到输出流中
     * 
     * @param source 输入流中保存的数据
     * @param dest 输出流对象
     * @return
     */
    public static boolean saveStreamToStream(InputStream source, OutputStream dest) {
        try {
            byte[] buffer = new byte[100 * 1024];

            // Copies in 100 KB (102400-byte) chunks and stops when read returns less than 1,
            // normally -1 at end of stream. Neither stream is closed here.
            int len = source.read(buffer);
            while (len > 0) {
                dest.write(buffer, 0, len);
                len = source.read(buffer);
            }

            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 将二进制数据写入文件中
     * 
     * @param source 二进制数据
     * @param filePath 文件的全路径
     */
    public static boolean saveBytesToFile(byte[] source, String filePath) {
        // Creates the file, or overwrites an existing one, with the whole array.
        try (FileOutputStream dest = new FileOutputStream(filePath)) {
            dest.write(source);

            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 将二进制数据写入文件中
     * 
     * @param source 二进制数据
     * @param off 起始位置
     * @param len 写入长度
     * @param filePath 文件的全路径
     */
    public static boolean saveBytesToFile(byte[] source, int off, int len, String filePath) {
        try (FileOutputStream dest = new FileOutputStream(filePath)) {
            // off and len must lie within source. Otherwise write throws IndexOutOfBoundsException
            // and false is returned, after the file has already been created or truncated.
            dest.write(source, off, len);

            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * 将字符串的内容添加到文件的末尾
     * 
     * @param str 字符串
     * @param filePath 文件的全路径
     */
    public static boolean addStrToFile(String str, String filePath) {
        // The true flag opens the file in append mode and creates it if it is missing. Text is
        // encoded with the platform default charset.
        try (FileWriter fwFileWriter = new FileWriter(filePath, true)) {
            fwFileWriter.write(str);

            return true;
        }
        catch (Exception e) {
        }

        return false;
    }

    /**
     * 按指定编码将字符串的内容添加到文件的末尾
     * 
     * @param str 字符串
     * @param filePath 文件的全路径名称
     * @param encoding 编码方式，utf-8
     * @return
     */
    public static boolean addStrToFile(String str, String filePath, String encoding) {
        try {
            // The text is encoded before the file is opened, so an unknown encoding leaves the
            // file untouched.
            byte[] bytes = str.getBytes(encoding);
            // Append mode, so the bytes go after any existing content.
            try (FileOutputStream outputStream = new FileOutputStream(filePath, true)) {
                outputStream.write(bytes);
            }

            return true;
        }
        catch (Exception e) {
        }

        return false;
    }

    /**
     * 从文件中获取字符串的内容
     * 
     * @param filePath 文件的绝对物理路径
     * @return 返回文件的内容
     */
    public static String loadStrFromFile(String filePath, String encoding) {
        try (FileInputStream fs = new FileInputStream(filePath)) {

            // The buffer is sized by available(), which for a regular local file normally equals
            // its length, and it is filled with one read call.
            byte[] buffer = new byte[fs.available()];
            fs.read(buffer);

            // An empty encoding decodes with the platform default. An unknown encoding name throws
            // and "" is returned, the same value as for an empty file or a read failure.
            if (encoding == null || encoding.equals("")) {
                return new String(buffer);
            }
            else {
                return new String(buffer, encoding);
            }
        }
        catch (Exception e) {
        }

        return "";
    }

    /**
     * 从文件中获取字符串的内容
     * 
     * @param filePath 文件的绝对物理路径
     * @return 返回文件的内容
     */
    public static String loadStrFromFile(String filePath) {
        return loadStrFromFile(filePath, "");
    }

    /**
     * 从输入流中读取字符串内容
     * 
     * @param is 输入流对象，从中读取字符串内容
     * @return
     */
    public static String loadStrFromStream(InputStream is, String encoding) {
        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);

            if (encoding == null || encoding.equals("")) {
                return new String(buffer);
            }
            else {
                return new String(buffer, encoding);
            }
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * 从输入流中读取字符串内容
     * 
     * @param is 输入流对象，从中读取字符串内容
     * @return
     */
    public static String loadStrFromStream(InputStream is) {
        return loadStrFromStream(is, "");
    }

    /**
     * Reads the stream to its end in 10 KB chunks into memory, then decodes the collected bytes
     * through loadStrFromStream. is is not closed here.
     */
    public static String loadStrFromNetStream(InputStream is, String encoding) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[10 * 1024];

            int len = is.read(buffer);

            while (len > 0) {
                outputStream.write(buffer, 0, len);
                len = is.read(buffer);
            }

            // A ByteArrayInputStream reports its whole remaining size from available(), so
            // loadStrFromStream's single available()-sized read gets every collected byte.
            ByteArrayInputStream inputStream = outputStreamToInputStream(outputStream);

            // 对得到的流数据，解析成字符串
            String str = loadStrFromStream(inputStream, encoding);
            outputStream.close();
            inputStream.close();

            return str;
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * 从网络输入流中获取字符串内容
     * 
     * @param is 输入流对象，从中读取字符串内容
     * @return
     */
    public static String loadStrFromNetStream(InputStream is) {
        return loadStrFromNetStream(is, "");
    }

    /**
     * Returns null, not an empty array, when the file cannot be opened or read. The array is sized
     * with available() and filled by one read.
     */
    public static byte[] loadBytesFromFile(String filePath) {
        try (FileInputStream file = new FileInputStream(filePath)) {
            byte[] buf = new byte[file.available()];
            file.read(buf);
            return buf;
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same draining loop as loadStrFromNetStream but returns the bytes as an in-memory
     * stream, or null on failure. Closing a ByteArrayOutputStream has no effect, so the returned
     * stream stays usable.
     */
    public static ByteArrayInputStream loadStreamFromNetStream(InputStream is) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[10 * 1024];

            int len = is.read(buffer);

            while (len > 0) {
                outputStream.write(buffer, 0, len);
                len = is.read(buffer);
            }

            ByteArrayInputStream inputStream = outputStreamToInputStream(outputStream);

            outputStream.close();

            return inputStream;
        }
        catch (Exception e) {
        }

        return null;
    }

    /**
     * toByteArray makes a copy, so later writes to outputStream do not change the returned stream.
     */
    public static ByteArrayInputStream outputStreamToInputStream(ByteArrayOutputStream outputStream) {
        try {
            return new ByteArrayInputStream(outputStream.toByteArray());
        }
        catch (Exception ex) {
        }
        return null;
    }

    /**
     * Copies only the bytes not yet read from inputStream and leaves it at its end. An in-memory
     * stream hands over all available bytes in one read.
     */
    public static ByteArrayOutputStream inputStreamToOutputStream(ByteArrayInputStream inputStream) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[inputStream.available()];

            inputStream.read(b, 0, inputStream.available());

            outputStream.write(b);

            return outputStream;
        }
        catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获得某个类的转换为物理路径后所在的目录路径，以分割符结尾。
     * 
     * @param clazz Class对象。
     * @return 该类对象的物理目录路径。
     */
    public static String getClassDir(Class<?> clazz) {
        return ClassUtils.getClassDir(clazz);
    }

    /**
     * 获取当前进程下当前程序集所在的目录。
     * 
     * @param clazz Class类的实例对象。
     * @return 当前程序的工作目录。
     */
    public static String getClassCurDir(Class<?> clazz) {
        return ClassUtils.getClassCurDir(clazz);
    }

    /**
     * 写当前的时间到指定文件中。
     * 
     * @param heartFilePath
     */
    public static void writeHeartTime(String heartFilePath) {
        // Creates the parent folders first, then overwrites the file with the current time as text
        // through the default-charset saveStrToFile. Both results are ignored.
        checkParentDir(heartFilePath);
        saveStrToFile(TDateTime.now().toString(), heartFilePath);
    }

    /** 读取文件的内容到List当中。每行为一个string对象 */
    public static ArrayList<String> readFileByLines(String fileName, String encoding) {
        ArrayList<String> al = new ArrayList<String>();

        BufferedReader reader = null;
        try {
            // readLine treats \n, \r and \r\n as line ends and does not keep them in the stored
            // strings.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding));

            String rowString = null;
            // 一次读入一行，直到读入null为文件结束
            while ((rowString = reader.readLine()) != null) {
                al.add(rowString);
            }
            reader.close();

            return al;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Runs on both paths; closing a reader that is already closed does nothing.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e1) {
                }
            }
        }
        // Reached only after an IOException, including an unknown encoding, so the caller gets
        // null rather than an empty list.
        return null;
    }

    /** 将字符串列表内容保存到文件中，每项一行。 */
    public static boolean saveStringsToFile(String[] strs, String filePath, String encoding) {
        try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, encoding);

            for (int i = 0; i < strs.length; i++) {
                // Each entry is trimmed and ended with "\r\n" whatever the platform. A null entry
                // throws and false is returned.
                outputStreamWriter.write(strs[i].trim() + "\r\n");
            }
            outputStreamWriter.close();

            return true;
        }
        catch (Exception e) {
        }

        return false;
    }

    /** 文件转byte数组 */
    public static byte[] toByteArray(File file) throws IOException {
        // Unlike most helpers here, this one throws: FileNotFoundException for a missing path, and
        // any read IOException after printing it.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getName());
        }

        // The file length only presizes the buffer. The loop below reads until -1, so every byte
        // that can be read is collected.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));

            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;

            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }

            in.close();

            return bos.toByteArray();
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null) in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    /**
     * 拷贝对端文件
     * 
     * @param remoteUrl 远程文件的smb地址
     * @param auth smb认证
     * @param localPath 本地路径
     * @return
     */
    public static boolean getSmbFile(String remoteUrl, NtlmPasswordAuthentication auth, String localPath) {
        // Starts true and is cleared by any exception during the transfer or while closing the
        // streams.
        boolean result = true;
        InputStream in = null;
        OutputStream out = null;
        File localFile = null;
        long modifyTime = -1;
        try {
            // The remote file is opened with the given NTLM credentials. Its modification time is
            // read before copying so it can be applied to the local copy afterwards.
            SmbFile smbFile = new SmbFile(remoteUrl, auth);
            modifyTime = smbFile.lastModified();
            // 检查本地目录
            checkDir(getParentDir(localPath));

            localFile = new File(localPath);

            in = new BufferedInputStream(new SmbFileInputStream(smbFile));
            // Creates or truncates the local file.
            out = new BufferedOutputStream(new FileOutputStream(localFile));
            byte[] buffer = new byte[1024];

            int len;
            // Copies in 1 KB chunks until read returns less than 1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        finally {
            try {
                // The output is closed first, which flushes its buffered bytes to disk before the
                // timestamp is set below.
                if (out != null) out.close();
                if (in != null) in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }

        // The time is applied only after a complete, cleanly closed copy. The result of
        // setLastModified is ignored.
        if (localFile != null && result) {
            localFile.setLastModified(modifyTime); // 设置本地文件修改的时间和源一致
        }
        return result;
    }

    /**
     * 设置一个文件的最后一次写入的时间。
     *
     * @param filePath 文件的路径
     * @param modifyTime 最后一次写入的时间。
     * @return bool 成功返回true
     */
    public static boolean setFileLatestTime(String filePath, TDateTime modifyTime) {
        File file = new File(filePath);
        // The value of ticks() goes straight to File.setLastModified, which reads it as
        // milliseconds since the epoch. False comes back when the file is missing or the time
        // cannot be set.
        return file.setLastModified(modifyTime.ticks());
    }
}
