package com.lc.mingchuangjiaju.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 of a file's bytes, for picture uploads.
 */
public class UtiBase64 {

    /**
     * Returns the Base64 text (no line breaks) of the file, or "" when it cannot be read.
     */
    public static String encodeBase64File(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
