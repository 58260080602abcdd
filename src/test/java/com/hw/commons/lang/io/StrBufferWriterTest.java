/*
 * Checks StrBufferWriter's fixed-width output to a file and to an in-memory stream, and that a
 * writer whose path is a folder reports false on write.
 */
package com.hw.commons.lang.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrBufferWriterTest {
    @Test
    void columnsAreWrittenToAFile(@TempDir File tmp) {
        String file = new File(tmp, "out.txt").getPath();
        StrBufferWriter writer = new StrBufferWriter(file);
        assertTrue(writer.write("ab"));
        writer.write("", 3);
        writer.write("cd", 4);
        writer.write(5);
        writer.write(6, 3);
        writer.write(3.14159f, 7, 1);
        writer.writeDef("x");
        writer.writeDef(42);
        assertTrue(writer.write((String) null));
        writer.close();
        // Values are right-aligned in the given width: "" in 3 gives three spaces, "cd" in 4 gives
        // "  cd", 3.14159 in 7 with one decimal gives "    3.1", and null adds nothing.
        assertEquals("ab     cd5  6    3.1x     42", DirAndFile.loadStrFromFile(file));

        // A folder cannot be opened as a file, so write returns false instead of throwing.
        StrBufferWriter unopened = new StrBufferWriter(tmp.getPath());
        assertFalse(unopened.write("x"));
        unopened.close();
    }

    @Test
    void arraysBreakTheirRows() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StrBufferWriter writer = new StrBufferWriter(os);
        // Width 3 and two per row: 1 2, then 3 4, then 5 alone.
        writer.writeArray(new int[] {1, 2, 3, 4, 5}, 3, 2);
        writer.write("\n");
        writer.writeArray(new float[] {1f, 2.5f, 3f}, 7, 1, 2);
        writer.close();
        // Rows end with a newline only between rows, so the last row "5" has none until the
        // explicit write of "\n".
        assertEquals("  1  2\n  3  4\n  5\n    1.0    2.5\n    3.0", os.toString());
    }
}
