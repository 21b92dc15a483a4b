// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** null for a blank path. */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
