/*
 * Deletes a file or a whole directory tree, depth first.
 */
package com.melmevik.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件或目录（连同目录里的全部内容）
     */
    public static void removeFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory is removed only once it is empty. A failed delete
        // is ignored.
        file.delete();
    }
}
