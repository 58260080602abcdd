/*
 * Unit tests for DirAndFile's path, folder, file, text, stream and timestamp helpers, each run in
 * a fresh JUnit temporary folder. Most tests write with one helper and read back with another, so
 * a failure can come from either side. A local stream class returns at most two bytes per read and
 * reports nothing available. It shows that the network-stream helpers keep reading to end of
 * stream instead of trusting available().
 */
package com.hw.commons.lang.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hw.commons.lang.type.TDateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jcifs.smb.SmbFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirAndFileTest {
    /**
     * Fixed millisecond time, used to check that modification times are set or carried over
     * exactly.
     */
    private static final long TIME = 1500000000000L;

    /**
     * With the default per-method lifecycle, JUnit makes and removes a new folder for every test,
     * so tests never see each other's files.
     */
    @TempDir
    File tmp;

    private String path(String name) {
        return new File(tmp, name).getPath();
    }

    /**
     * A null pattern selects the overload without one, and the result becomes a set so the
     * assertions ignore listing order.
     */
    private Set<String> listed(String dir, boolean isDir, String pattern, boolean recursion) {
        List<String> result = new ArrayList<String>();
        if (pattern == null) {
            DirAndFile.getFiles(path(dir), isDir, recursion, result);
        }
        else {
            DirAndFile.getFiles(path(dir), isDir, pattern, recursion, result);
        }
        return new HashSet<String>(result);
    }

    @Test
    void pathsAreJoined() {
        assertEquals("/a/b", DirAndFile.combinePath("/a", "b"));
        assertEquals("/a/b", DirAndFile.combinePath("/a/", "b"));
        // A blank first part is dropped instead of producing a leading separator.
        assertEquals("b", DirAndFile.combinePath(" ", "b"));
        assertEquals("/a/b/c", DirAndFile.combinePath("/a", "b", "c"));
        assertEquals("/a/", DirAndFile.dirWithSeparator("/a"));
        assertEquals("/a/", DirAndFile.dirWithSeparator("/a/"));
        // The two-argument form appends the given separator instead of "/".
        assertEquals("a|", DirAndFile.dirWithSeparator("a", "|"));
    }

    @Test
    void pathIsTakenApart() {
        // The parent keeps its trailing separator, and a bare name has parent "", so parent plus
        // file name rebuilds the path.
        assertEquals("/tmp/in/", DirAndFile.getParentDir("/tmp/in/a.tar.gz"));
        assertEquals("", DirAndFile.getParentDir("a.txt"));
        assertEquals("a.tar.gz", DirAndFile.getFileName("/tmp/in/a.tar.gz"));
        // Only the last dot splits off the extension: a.tar.gz gives extension gz and stem a.tar.
        assertEquals("gz", DirAndFile.getFileNameExt("/tmp/in/a.tar.gz"));
        assertEquals("a.tar", DirAndFile.getFileNameNoExt("/tmp/in/a.tar.gz"));
        // A name whose only dot is at the start is kept whole, so .profile has no extension to
        // strip.
        assertEquals(".profile", DirAndFile.getFileNameNoExt("/home/.profile"));
        assertEquals("/tmp/in/a.tar", DirAndFile.getFilePathNoExt("/tmp/in/a.tar.gz"));
    }

    @Test
    void fileIsRenamedWithinItsPath() {
        assertEquals("/tmp/in/b.txt", DirAndFile.changeFileName("/tmp/in/a.txt", "b.txt"));
        assertEquals("/tmp/in/a.txt", DirAndFile.changeFileNameExt("/tmp/in/a.log", "txt"));
        // The new extension may be given with or without its dot, and both give a.txt.
        assertEquals("/tmp/in/a.txt", DirAndFile.changeFileNameExt("/tmp/in/a.log", ".txt"));
    }

    @Test
    void foldersAreMadeCheckedAndDeleted() {
        assertFalse(DirAndFile.existsDir(path("x/y")));
        assertTrue(DirAndFile.createDir(path("x/y")));
        assertTrue(DirAndFile.existsDir(path("x/y")));
        assertTrue(DirAndFile.checkDir(path("x/y")));
        // Creates the missing folders x/p/q above the file but not the file itself.
        assertTrue(DirAndFile.checkParentDir(path("x/p/q/f.txt")));
        assertTrue(DirAndFile.existsDir(path("x/p/q")));
        // A bare name has no parent folder, so the check returns false.
        assertFalse(DirAndFile.checkParentDir("f.txt"));

        assertTrue(DirAndFile.saveBytesToFile(new byte[] {1}, path("x/p/q/f.txt")));
        // deleteDir removes a folder with nested folders and files, not only an empty one.
        assertTrue(DirAndFile.deleteDir(path("x")));
        assertFalse(new File(tmp, "x").exists());
    }

    @Test
    void fileIsCheckedSizedAndDeleted() {
        String file = path("f.bin");
        // Offset 1 and count 3 store three of the five bytes, as the size of 3 below confirms.
        assertTrue(DirAndFile.saveBytesToFile(new byte[] {1, 2, 3, 4, 5}, 1, 3, file));
        assertTrue(DirAndFile.existsFile(file));
        assertEquals(3, DirAndFile.getFileSize(file));
        // A folder is not a file: existsFile is false, getFileSize is -1 and deleteFile refuses
        // it.
        assertFalse(DirAndFile.existsFile(tmp.getPath()));
        assertEquals(-1, DirAndFile.getFileSize(tmp.getPath()));
        assertFalse(DirAndFile.deleteFile(tmp.getPath()));
        assertTrue(DirAndFile.deleteFile(file));
        assertFalse(DirAndFile.existsFile(file));
        // -1 also marks a file that does not exist.
        assertEquals(-1, DirAndFile.getFileSize(file));
    }

    @Test
    void copyAndMoveKeepTheModificationTime() {
        String source = path("src.txt");
        DirAndFile.saveStrToFile("data", source);
        new File(source).setLastModified(TIME);
        // The out folder does not exist, so copyFile must create it, and the copy keeps the
        // source's time.
        assertTrue(DirAndFile.copyFile(source, path("out/copy.txt")));
        assertEquals("data", DirAndFile.loadStrFromFile(path("out/copy.txt")));
        assertEquals(TIME, new File(path("out/copy.txt")).lastModified());

        // moveFile removes the source and also keeps the modification time.
        assertTrue(DirAndFile.moveFile(source, path("out/moved.txt")));
        assertFalse(DirAndFile.existsFile(source));
        assertEquals(TIME, new File(path("out/moved.txt")).lastModified());
    }

    @Test
    void failedCopyLeavesTheDestinationAndTheSource() {
        String source = path("src.txt");
        String dest = path("dest.txt");
        DirAndFile.saveStrToFile("new", source);
        DirAndFile.saveStrToFile("old", dest);
        // With false as the last argument, copy and move both fail against the existing dest and
        // leave both files as they were.
        assertFalse(DirAndFile.copyFile(source, dest, false));
        assertFalse(DirAndFile.moveFile(source, dest, false));
        assertTrue(DirAndFile.existsFile(source));
        assertEquals("old", DirAndFile.loadStrFromFile(dest));
        assertFalse(DirAndFile.moveFile(path("missing.txt"), path("other.txt")));
        // A missing source fails even with true, and dest still reads "old".
        assertFalse(DirAndFile.copyFile(path("missing.txt"), dest, true));
        // Moving a file onto itself fails and leaves its content intact.
        assertFalse(DirAndFile.moveFile(dest, dest));
        assertEquals("old", DirAndFile.loadStrFromFile(dest));
    }

    @Test
    void randomFileNamesDiffer() {
        String name = DirAndFile.getRandomFileName(".txt");
        // 32 lowercase hex digits followed by the given suffix, and two calls must not repeat.
        assertTrue(name.matches("[0-9a-f]{32}\\.txt"));
        assertNotEquals(name, DirAndFile.getRandomFileName(".txt"));
    }

    @Test
    void fileTimesAreSetAndRead() {
        String file = path("f.txt");
        DirAndFile.saveStrToFile("x", file);
        assertTrue(DirAndFile.setFileLatestTime(file, new TDateTime(TIME)));
        assertEquals(TIME, DirAndFile.getFileLatestTime(file).ticks());
        // The test expects getFileCreateTime to report TIME too, after only setFileLatestTime was
        // called.
        assertEquals(TIME, DirAndFile.getFileCreateTime(file).ticks());
    }

    @Test
    void md5ChecksumIsMd5sums() {
        DirAndFile.saveStrToFile("abc", path("a"));
        DirAndFile.saveStrToFile("abc", path("b"));
        DirAndFile.saveStrToFile("abd", path("c"));
        // Expected MD5 of the three bytes "abc", the same text md5sum prints.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DirAndFile.getFileMD5CheckSum(path("a")));
        assertEquals(DirAndFile.getFileMD5CheckSum(path("a")), DirAndFile.getFileMD5CheckSum(path("b")));
        assertNotEquals(DirAndFile.getFileMD5CheckSum(path("a")), DirAndFile.getFileMD5CheckSum(path("c")));
        // A missing file gives "" instead of an exception.
        assertEquals("", DirAndFile.getFileMD5CheckSum(path("missing")));
    }

    @Test
    void folderIsListed() {
        DirAndFile.createDir(path("d/sub"));
        DirAndFile.saveStrToFile("", path("d/A.TXT"));
        DirAndFile.saveStrToFile("", path("d/b.log"));
        DirAndFile.saveStrToFile("", path("d/sub/c.txt"));
        String sub = path("d/sub");
        String a = path("d/A.TXT");
        String b = path("d/b.log");
        String c = path("d/sub/c.txt");
        // isDir true with recursion lists folders and files at every depth.
        assertEquals(Set.of(sub, a, b, c), listed("d", true, null, true));
        // Without recursion only d's own entries appear, and isDir false leaves out the folder
        // sub.
        assertEquals(Set.of(a, b), listed("d", false, null, false));
        // The pattern ignores case, so .*\.txt finds A.TXT as well as sub/c.txt.
        assertEquals(Set.of(a, c), listed("d", false, ".*\\.txt", true));
        // With isDir true, folders are listed whatever the pattern while files must match, so
        // b.log is left out.
        assertEquals(Set.of(sub, a), listed("d", true, "a\\.txt", false));
        // The pattern must match the whole name: "a" matches no file, which leaves only the
        // folder.
        assertEquals(Set.of(sub), listed("d", true, "a", false));
    }

    @Test
    void textIsWrittenAppendedAndRead() throws Exception {
        String file = path("t.txt");
        assertTrue(DirAndFile.saveStrToFile("中", file, "UTF-8"));
        assertTrue(DirAndFile.addStrToFile("文", file, "UTF-8"));
        assertTrue(DirAndFile.addStrToFile("!", file));
        assertEquals("中文!", DirAndFile.loadStrFromFile(file, "UTF-8"));
        // Appending to a missing file creates it with just the new text.
        assertTrue(DirAndFile.addStrToFile("新", path("new.txt"), "UTF-8"));
        assertArrayEquals("新".getBytes("UTF-8"), DirAndFile.loadBytesFromFile(path("new.txt")));

        // An unknown charset name fails without changing the file.
        assertFalse(DirAndFile.addStrToFile("x", file, "no-such-encoding"));
        assertEquals("中文!", DirAndFile.loadStrFromFile(file, "UTF-8"));
        // The folder "none" is not created, so appending into it fails.
        assertFalse(DirAndFile.addStrToFile("x", path("none/t.txt"), "UTF-8"));

        assertTrue(DirAndFile.saveStringsToFile(new String[] {" a ", "b"}, file, "UTF-8"));
        // The round trip trims each line, so " a " comes back as "a".
        assertEquals(List.of("a", "b"), DirAndFile.readFileByLines(file, "UTF-8"));
        // null instead of an exception for an unknown charset.
        assertNull(DirAndFile.readFileByLines(file, "no-such-encoding"));

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The GBK round trip shows the charset argument is used both for writing and for reading.
        assertTrue(DirAndFile.saveStrToStream("中文", os, "GBK"));
        assertEquals("中文", DirAndFile.loadStrFromStream(new ByteArrayInputStream(os.toByteArray()), "GBK"));
        os = new ByteArrayOutputStream();
        assertTrue(DirAndFile.saveStrToStream("abc", os));
        assertEquals("abc", DirAndFile.loadStrFromStream(new ByteArrayInputStream(os.toByteArray())));
    }

    @Test
    void netStreamIsReadInPieces() throws Exception {
        byte[] data = "中文 text".getBytes("UTF-8");
        // "中" is three bytes in UTF-8 and each read returns two, so a character spans reads. The
        // text comes out right only if bytes are gathered before decoding.
        assertEquals("中文 text", DirAndFile.loadStrFromNetStream(new TrickleStream(data), "UTF-8"));
        assertEquals("abc", DirAndFile.loadStrFromNetStream(new TrickleStream("abc".getBytes())));
        assertArrayEquals(data, DirAndFile.loadStreamFromNetStream(new TrickleStream(data)).readAllBytes());
    }

    @Test
    void bytesAndStreamsAreCopied() throws Exception {
        // 300 KB with marked first and last bytes, so a lost chunk at either end changes the
        // result.
        byte[] data = new byte[300 * 1024];
        data[0] = 1;
        data[data.length - 1] = 2;
        // The whole 300 KB arrives two bytes per read, so the copy loop must run until end of
        // stream.
        assertTrue(DirAndFile.saveStreamToFile(new TrickleStream(data), path("s.bin")));
        assertArrayEquals(data, DirAndFile.loadBytesFromFile(path("s.bin")));
        assertArrayEquals(data, DirAndFile.toByteArray(new File(path("s.bin"))));
        // null for a missing file.
        assertNull(DirAndFile.loadBytesFromFile(path("missing")));

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        assertTrue(DirAndFile.saveStreamToStream(new ByteArrayInputStream(data), os));
        // outputStreamToInputStream turns written bytes back into a readable stream, and
        // inputStreamToOutputStream goes the other way.
        assertArrayEquals(data, DirAndFile.outputStreamToInputStream(os).readAllBytes());
        assertArrayEquals(data, DirAndFile.inputStreamToOutputStream(new ByteArrayInputStream(data)).toByteArray());
    }

    @Test
    void classFoldersAreFound() {
        String classDir = DirAndFile.getClassDir(DirAndFile.class);
        String curDir = DirAndFile.getClassCurDir(DirAndFile.class);
        // Relies on DirAndFile being loaded from a folder of .class files, since its .class file
        // must exist on disk.
        assertTrue(new File(classDir, "DirAndFile.class").isFile());
        // The class folder is the classes root plus the package path, and both end with a
        // separator.
        assertEquals(curDir + "com/hw/commons/lang/io/", classDir);
        String jar = SmbFile.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // SmbFile is loaded from a jar, so getClassCurDir gives the folder that holds the jar.
        assertEquals(DirAndFile.getParentDir(jar), DirAndFile.getClassCurDir(SmbFile.class));
    }

    @Test
    void heartFileHoldsTheCurrentTime() {
        String heart = path("run/heart.txt");
        // The run folder does not exist, so writeHeartTime must create it before writing the local
        // time.
        DirAndFile.writeHeartTime(heart);
        String written = DirAndFile.loadStrFromFile(heart);
        assertTrue(written.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"), written);
        // Stripping every non-digit gives the 14-digit yyyyMMddHHmmss form the TDateTime
        // constructor parses.
        long ticks = new TDateTime(written.replaceAll("\\D", "")).ticks();
        // The written time drops milliseconds, and five seconds of slack also covers a slow run.
        assertTrue(Math.abs(System.currentTimeMillis() - ticks) < 5000, written);
    }

    /** A stream that hands out two bytes a read and reports nothing available, as a network stream may. */
    private static class TrickleStream extends ByteArrayInputStream {
        TrickleStream(byte[] data) {
            super(data);
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) {
            // Caps every read at two bytes, so callers that stop after one read get only part of
            // the data.
            return super.read(b, off, Math.min(len, 2));
        }

        @Override
        public synchronized int available() {
            // Zero means nothing is buffered, which a network stream may report while data is
            // still on its way.
            return 0;
        }
    }
}
