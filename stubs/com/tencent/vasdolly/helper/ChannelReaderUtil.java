// Stand-in for the VasDolly channel-packaging library: a small working replacement that reads the installed APK, with the members this app calls.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel written into the installed APK: the first line of its
 * META-INF/channel entry.
 */
public class ChannelReaderUtil {
    /**
     * The channel is read from a META-INF/channel zip entry here, while VasDolly itself reads it
     * from the APK Signing Block or the zip comment, where its packaging tool writes it.
     */
    private static final String CHANNEL_ENTRY = "META-INF/channel";

    /** The channel name, or null when the APK carries none or cannot be read. */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(apk.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                if (line == null || line.trim().isEmpty()) {
                    return null;
                }
                return line.trim();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
