/*
 * Holds one shared instance that reads a whole asset file as UTF-8 text, returning "" when the
 * asset cannot be opened or read.
 */
package com.melmevik.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 单例工具（调用处按 INSTANCE 使用）
 */
public final class KotlinUtils {

    /**
     * The only instance; the private constructor below keeps others from being made.
     */
    public static final KotlinUtils INSTANCE = new KotlinUtils();

    private KotlinUtils() {
    }

    /**
     * 读取 assets 里文件的全部文本（UTF-8）；文件不存在或读不了时返回 ""
     */
    public String readTextFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop. Bytes are gathered first and
            // decoded once, so a multibyte character split across two buffers still decodes
            // correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "";
        }
    }
}
