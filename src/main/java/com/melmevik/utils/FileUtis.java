/*
 * Extracts downloaded package archives with zip4j while reporting progress, and reads a rules file
 * from disk as text. unZip blocks the calling thread until extraction ends. Both methods hand
 * failures to CatchExceptionHandler instead of throwing.
 */
package com.melmevik.utils;

import com.melmevik.view.ProgressDownLoad;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.progress.ProgressMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 解压游戏安装包和读取线路规则文件
 */
public class FileUtis {

    /**
     * 把 xapk/apks 压缩包解压到 destDir，解压完才返回。解压进度画在 view 上（view 显示时）；
     * name 和 zoneId 是这个游戏的名字和区服 id，只写进日志
     */
    public static void unZip(File zip, String name, ProgressDownLoad view, String destDir, String zoneId) {
        try {
            ZipFile zipFile = new ZipFile(zip);
            // With run-in-thread on, extractAll returns at once and zip4j works in its own thread,
            // which lets the loop below poll the monitor.
            zipFile.setRunInThread(true);
            ProgressMonitor monitor = zipFile.getProgressMonitor();
            zipFile.extractAll(destDir);
            // Polls every 100 ms. getPercentDone runs from 0 to 100, so 45 becomes 0.45 on the
            // view.
            while (monitor.getState() == ProgressMonitor.State.BUSY) {
                if (view != null && view.isShown()) {
                    view.setProgress(monitor.getPercentDone() / 100f);
                }
                Thread.sleep(100);
            }
            zipFile.close();
            if (view != null && view.isShown()) {
                // The last poll may have shown less than 100%, so the bar is set full once the
                // work is over.
                view.setProgress(1f);
            }
            LogUtils.d("unZip", name + " " + zoneId + " " + monitor.getResult());
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    /**
     * 读取规则文件的全部文本；文件不存在或读不了时返回 ""
     */
    public static String readACLSDFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length. The loop stops at end of stream or when the
            // array is full, and only the off bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "";
        }
    }
}
