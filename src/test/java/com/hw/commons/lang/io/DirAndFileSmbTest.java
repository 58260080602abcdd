/*
 * Starts a private smbd on a free loopback port, serving a temporary folder that holds one known
 * file. It checks that getSmbFile copies that file with its bytes and modification time, and that
 * a missing remote file gives false and no local file. The server starts once before all tests and
 * is stopped, with its folder removed, after them, so both tests share one share URL.
 */
package com.hw.commons.lang.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import jcifs.smb.NtlmPasswordAuthentication;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** getSmbFile through the real jcifs against Debian's samba (smbd), started on 127.0.0.1 for these tests. */
class DirAndFileSmbTest {
    /**
     * Fixed modification time put on the shared file and compared on the local copy.
     */
    private static final long TIME = 1500000000000L;
    /**
     * 500 repeats of a line of at least six bytes give at least 3000 bytes, more than a single
     * small read.
     */
    private static final byte[] DATA = "共享的文件\n".repeat(500).getBytes();
    /**
     * Accepted because the config maps unknown users to guest and the share allows guests.
     */
    private static final NtlmPasswordAuthentication GUEST = new NtlmPasswordAuthentication("", "guest", "");

    private static File root;
    private static Process smbd;
    private static String share;

    @BeforeAll
    static void startSmbd() throws Exception {
        // The guest is mapped to nobody, who must be able to enter the folders.
        root = Files.createTempDirectory("smb").toFile();
        // false as the second argument grants the permission to everyone, not only the owner.
        root.setExecutable(true, false);
        root.setReadable(true, false);
        File folder = new File(root, "share");
        folder.mkdir();
        DirAndFile.saveBytesToFile(DATA, new File(folder, "a.bin").getPath());
        new File(folder, "a.bin").setLastModified(TIME);

        int port;
        // Port 0 lets the OS pick a free port, and the socket is closed at once so smbd can bind
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String dir = root.getPath();
        String conf = DirAndFile.combinePath(dir, "smb.conf");
        // NT1 permits the old SMB1 dialect, and every state, lock and log folder points inside the
        // temp root, so smbd needs no system folders.
        DirAndFile.saveStrToFile("[global]\nserver min protocol = NT1\nsmb ports = " + port
                + "\ninterfaces = 127.0.0.1\nbind interfaces only = yes\ndisable netbios = yes\nmap to guest = Bad User\n"
                + "private dir = " + dir + "\nlock directory = " + dir + "\nstate directory = " + dir
                + "\ncache directory = " + dir + "\npid directory = " + dir + "\nlog file = " + dir + "/log\n"
                + "[share]\npath = " + folder.getPath() + "\nguest ok = yes\n", conf);
        // setsid keeps smbd's stop from signalling this JVM's process group.
        smbd = new ProcessBuilder("setsid", "/usr/sbin/smbd", "--foreground", "--no-process-group", "-s", conf)
                .redirectErrorStream(true).redirectOutput(new File(root, "out")).start();
        // Retries every 200 ms until the port accepts a connection, and gives up with smbd's
        // captured output after 100 retries (about 20 s) or once smbd has exited.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            }
            catch (Exception e) {
                if (i == 100 || !smbd.isAlive()) {
                    throw new IllegalStateException("smbd did not start: " + DirAndFile.loadStrFromFile(dir + "/out"));
                }
                Thread.sleep(200);
            }
        }
        share = "smb://127.0.0.1:" + port + "/share/";
    }

    @AfterAll
    static void stopSmbd() throws Exception {
        // waitFor makes sure smbd has exited before its working folder is deleted.
        smbd.destroy();
        smbd.waitFor();
        DirAndFile.deleteDir(root);
    }

    @Test
    void sharedFileIsCopied() {
        // local/new does not exist yet, so a pass also shows that getSmbFile creates the parent
        // folders.
        String local = DirAndFile.combinePath(root.getPath(), "local/new/a.bin");
        assertTrue(DirAndFile.getSmbFile(share + "a.bin", GUEST, local));
        assertArrayEquals(DATA, DirAndFile.loadBytesFromFile(local));
        assertEquals(TIME, new File(local).lastModified());
    }

    @Test
    void missingSharedFileFails() {
        String local = DirAndFile.combinePath(root.getPath(), "local/missing.bin");
        assertFalse(DirAndFile.getSmbFile(share + "missing.bin", GUEST, local));
        // A failed fetch must not leave an empty or partial local file behind.
        assertFalse(DirAndFile.existsFile(local));
    }
}
