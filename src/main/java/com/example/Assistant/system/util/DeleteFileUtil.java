/*
 * Deletes a path recursively, depth first, and reports whether everything went.
 */
package com.example.Assistant.system.util;

import java.io.File;

/**
 * 删除文件或目录（连同目录下的所有内容）
 */
public class DeleteFileUtil {

    /**
     * 删除文件或目录，成功（或本来就不存在）返回 true
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        return deleteFile(file);
    }

    private static boolean deleteFile(File file) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Keeps going after a failed child so as much as possible is removed, while ok
                    // remembers the failure.
                    ok &= deleteFile(child);
                }
            }
        }
        // A directory can only be deleted once empty, which is why children are handled first.
        return file.delete() && ok;
    }
}
