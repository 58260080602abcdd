/*
 * Walks one temporary folder through the library's file helpers, with each step using files made
 * by the one before. It writes and appends to a text file and reads back its lines, size and MD5,
 * then copies it under a new name. It writes a number table with StrBufferWriter, lists the .txt
 * files and finally deletes the whole folder.
 */
import com.hw.commons.lang.io.DirAndFile;
import com.hw.commons.lang.io.StrBufferWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A short tour of the library, on files it makes in a temporary folder. Not part of the jar. */
public class Example {
    public static void main(String[] args) throws Exception {
        String dir = Files.createTempDirectory("example").toString();
        String file = DirAndFile.combinePath(dir, "in", "a.txt");

        // The "in" subfolder does not exist yet, so it is created before saveStrToFile writes into
        // it.
        DirAndFile.checkParentDir(file);
        DirAndFile.saveStrToFile("第一行\n", file, "UTF-8");
        DirAndFile.addStrToFile("second line\n", file, "UTF-8");
        System.out.println("lines:      " + DirAndFile.readFileByLines(file, "UTF-8"));
        System.out.println("size:       " + DirAndFile.getFileSize(file));
        System.out.println("md5:        " + DirAndFile.getFileMD5CheckSum(file));

        String copy = DirAndFile.changeFileName(file, "b.txt");
        DirAndFile.copyFile(file, copy);
        System.out.println("copy:       " + copy + ", modified " + DirAndFile.getFileLatestTime(copy));

        String table = DirAndFile.combinePath(dir, "table.txt");
        StrBufferWriter writer = new StrBufferWriter(table);
        // Six numbers right-aligned in four-character columns, three per row, so two rows.
        writer.writeArray(new int[] {1, 2, 3, 4, 5, 6}, 4, 3);
        writer.close();
        System.out.println("table:\n" + DirAndFile.loadStrFromFile(table));

        List<String> files = new ArrayList<String>();
        // false lists files only, and recursion reaches in/, so a.txt, b.txt and table.txt make a
        // count of three.
        DirAndFile.getFiles(dir, false, ".*\\.txt", true, files);
        System.out.println("txt files:  " + files.size());
        System.out.println("deleted:    " + DirAndFile.deleteDir(new File(dir)));
    }
}
