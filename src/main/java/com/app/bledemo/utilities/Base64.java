/*
 * Wraps android.util.Base64 with a file-reading encoder and a decoder that reports bad input as
 * IOException, so callers handle one checked exception for both.
 */
package com.app.bledemo.utilities;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 for files and text, done by the platform's android.util.Base64.
 */
public class Base64 {

    /**
     * Reads the whole file at path and returns its bytes Base64-encoded.
     */
    public static String encodeFromFile(String path) throws IOException {
        // The whole file is copied into memory before encoding, so its size is bounded by the
        // heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file even when a read throws.
            in.close();
        }
        // DEFAULT splits the output into lines; an empty file gives an empty string.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * flags are android.util.Base64's. Text that is not Base64 throws IOException.
     */
    public static byte[] decode(String text, int flags) throws IOException {
        try {
            return android.util.Base64.decode(text, flags);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
