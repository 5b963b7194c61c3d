/*
 * Static file helpers over java.io: making sure a directory exists, opening a file for synchronous
 * random-access writing, hashing a file to MD5 hex, and checking or deleting a file. Methods that
 * take a directory and a name all resolve the same File(dir, name), so a path built for one of
 * them is found again by the others. Failures come back as null, an empty string or false rather
 * than as exceptions.
 */
package appupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Desc: 文件工具类
 */
public final class FileUtils {

    public static void createDirectory(String dirPath) {
        File destDir = new File(dirPath);
        if (!destDir.exists()) {
            // Also creates any missing parents; the result is ignored, so a failed create goes
            // unnoticed here.
            destDir.mkdirs();
        }
    }

    public static RandomAccessFile openRandomAccessFile(String dir, String fileName) {
        RandomAccessFile tmpFile = null;
        try {
            File file = getFile(dir, fileName);
            // Mode "rwd" syncs each content write to storage; if opening fails, null is returned
            // and callers must check for it.
            tmpFile = new RandomAccessFile(file, "rwd");
        } catch (IOException err) {
            err.printStackTrace();
        }
        return tmpFile;
    }

    /**
     * Returns "" on any failure; the digest is zero-padded to 32 hex characters.
     */
    public static String getFileMd5(File file) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            fis.close();
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032X", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static File getFile(String path, String fileName) {
        return new File(path, fileName);
    }

    public static boolean fileExists(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    public static boolean delete(String dir, String fileName) {
        return new File(dir, fileName).delete();
    }
}
