/*
 * Static file helpers: read a whole file into a String, write or append text with parent
 * directories created as needed, save a Bitmap as JPEG, and copy a file byte for byte. The read,
 * write and save helpers catch their failures and report them through a null, false or empty
 * return. copyFile instead lets IOException reach the caller. closeQuietly is shared by the read
 * and copy paths to release streams without raising.
 */
package app.helper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件读取帮助类
 */
public class FileIoUtils {

    /**
     * 读取文件内容，字符串转写
     *
     *
     * @return {@link String} 文本内容
     */
    public static String readFileToString(File file) {
        // Stays null when the file is missing, cannot be opened or a read fails, so all those
        // cases return null rather than partial text.
        byte[] datas = null;

        if (file.exists()) {
            BufferedInputStream bis;
            ByteArrayOutputStream baos = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file), 1024 * 512);
                try {
                    baos = new ByteArrayOutputStream();
                    try {
                        int capacity = 1024 * 512;
                        byte[] buf = new byte[capacity];
                        int len;
                        // Reads in 512 KB chunks until read returns -1. The last chunk can be
                        // shorter than the buffer, so only len bytes are copied.
                        while ((len = bis.read(buf, 0, capacity)) != -1) {
                            baos.write(buf, 0, len);
                        }
                        datas = baos.toByteArray();
                    } catch (IOException e) {
                    } finally {
                        closeQuietly(bis);
                    }
                } finally {
                    closeQuietly(baos);
                }
            } catch (FileNotFoundException e) {
            }
        }
        // Decodes with the platform default charset, which on Android is UTF-8.
        return datas == null ? null : new String(datas);
    }

    /**
     * 关闭流
     *
     * @param closeable 关闭
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ioe) {
                // ignore
                ioe.printStackTrace();
            }
        }
    }

    public static boolean writeFile(File file, String content, boolean append) {
        // Null inputs return false before any directory or file is created.
        if (file == null || content == null) return false;
        boolean isCreateSuccess = false;
        // An existing path is usable only if it is a regular file; a directory at that path makes
        // the method return false.
        if (file.exists()) {
            isCreateSuccess = file.isFile();
        } else {
            File parentFile = file.getParentFile();
            boolean isMkdirsSuccess = false;
            // A bare name with no parent path leaves isMkdirsSuccess false, so such a file is not
            // created here and the method returns false.
            if (parentFile != null) {
                if (parentFile.exists()) {
                    //父文件目录已经存在
                    isMkdirsSuccess = parentFile.isDirectory();
                } else {
                    isMkdirsSuccess = parentFile.mkdirs();
                }
            }
            if (isMkdirsSuccess) {
                try {
                    isCreateSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isCreateSuccess) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }

        BufferedWriter bw = null;
        try {
            // With append true the text goes after existing content; with false the file is
            // truncated first. FileWriter encodes with the default charset.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes its buffer, so the text reaches the file here,
            // after the return value is chosen.
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String saveBitmap(Bitmap source, File result) {
        try {
            // Any existing file is replaced. Quality 100 is the highest JPEG setting, and JPEG
            // keeps no alpha channel.
            if (result.exists()) {
                result.delete();
            }
            result.createNewFile();
            // 将要保存图片的路径
            FileOutputStream out = new FileOutputStream(result);
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // On success this returns the absolute path; on any failure the catch returns an empty
            // string.
            return result.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 复制文件
     *
     * @param fromFile   从哪里复制
     * @param toFile     复制到哪里
     * @param rewrite    是否删除源文件
     * @throws IOException
     */
    public static void copyFile(String fromFile, String toFile, boolean rewrite) throws IOException {
        // A missing destination is created first. An existing one is truncated when
        // FileOutputStream opens it, so old content is fully replaced.
        File fromF=new File(fromFile);
        File toF=new File(toFile);
        if(!toF.exists()){
            toF.createNewFile();
        }
        FileInputStream fosfrom = new FileInputStream(fromF);
        FileOutputStream fosto = new FileOutputStream(toF);
        byte bt[] = new byte[1024];
        int len;
        while ((len = fosfrom.read(bt)) != -1) {
            fosto.write(bt, 0, len);
        }
        fosto.flush();
        closeQuietly(fosfrom);
        closeQuietly(fosto);
        // With rewrite true the source is deleted after the copy, so the call acts as a move.
        if (rewrite) {
            fromF.delete();
        }
    }

}
