/*
 * Installs the APK files found in an unzip directory. apkFiles lists the plain .apk files there,
 * and each subclass implements installXapk from that list. The single-file variant opens the first
 * file in the system installer screen through a FileProvider content URI. The multi-file variant
 * copies every file into one PackageInstaller session and commits it. That commit reports to a
 * receiver registered for its session, which opens the confirmation screen when asked, then logs
 * and unregisters once a final status arrives.
 */
package com.melmevik.install;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 安装解压出来的 apk
 */
public abstract class XapkInstaller {

    private static final String TAG = "XapkInstaller";
    /**
     * Must match the authority of UtilsFileProvider in the manifest.
     */
    static final String AUTHORITY = "com.melmevik.installprovider";
    /**
     * A session id is appended to this prefix, so every commit gets its own broadcast action and
     * its own receiver; for session 12 the action is this prefix followed by 12.
     */
    private static final String ACTION_INSTALL_STATUS = "com.melmevik.install.STATUS";

    protected String xapkPath;
    /**
     * Directory holding the unpacked APKs; apkFiles reads it at install time, not at construction.
     */
    protected File xapkUnzipOutputDir;

    XapkInstaller(String xapkPath, File xapkUnzipOutputDir) {
        this.xapkPath = xapkPath;
        this.xapkUnzipOutputDir = xapkUnzipOutputDir;
    }

    public abstract void installXapk(Context context);

    /**
     * Keeps only regular files whose names end in .apk, matched case-sensitively, so BASE.APK is
     * skipped. listFiles gives null when the directory is missing or unreadable, and that becomes
     * an empty array, so callers can loop or test the length without a null check.
     */
    protected File[] apkFiles() {
        File[] files = xapkUnzipOutputDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith(".apk");
            }
        });
        return files != null ? files : new File[0];
    }

    /**
     * 只有一个 apk：交给系统安装界面
     */
    static class SingleApkInstaller extends XapkInstaller {

        SingleApkInstaller(String xapkPath, File xapkUnzipOutputDir) {
            super(xapkPath, xapkUnzipOutputDir);
        }

        @Override
        public void installXapk(Context context) {
            File[] apks = apkFiles();
            // With no APK found, nothing is launched and no error is reported.
            if (apks.length == 0) {
                return;
            }
            // Only the first entry is used; the factory picks this class when at most one APK was
            // counted. getUriForFile throws when AUTHORITY does not match a provider configured
            // for this file's path.
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apks[0]);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the screen; the read grant lets the
            // installer open the content URI, which it could not read otherwise.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     * 多个 apk（拆分包）：写进同一个 PackageInstaller 会话一起安装
     */
    static class MultiApkInstaller extends XapkInstaller {

        MultiApkInstaller(String xapkPath, File xapkUnzipOutputDir) {
            super(xapkPath, xapkUnzipOutputDir);
        }

        @Override
        public void installXapk(Context context) {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // MODE_FULL_INSTALL makes the session carry a complete app, so the split APKs written
            // into it are installed together as one package.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            try {
                int sessionId = packageInstaller.createSession(params);
                PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                // One 64 KiB buffer is reused for every file; a read may fill only part of it, so
                // only len bytes are written each time.
                byte[] buffer = new byte[65536];
                for (File apk : apkFiles()) {
                    try (InputStream in = new FileInputStream(apk);
                         OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        // fsync forces the written bytes to storage before the stream closes, so
                        // the commit sees the complete file.
                        session.fsync(out);
                    }
                }
                // statusReceiver registers its receiver before commit runs, so no installer status
                // can arrive before someone is listening. Closing the session afterwards only
                // releases this handle; the install carries on.
                session.commit(statusReceiver(context, sessionId));
                session.close();
            } catch (IOException e) {
                // A write or session failure is only logged: no status broadcast follows and the
                // caller is not told.
                Log.e(TAG, "installXapk: ", e);
            }
        }

        /**
         * The installer reports here; when it needs the user's consent, its confirmation screen
         * is opened.
         */
        private IntentSender statusReceiver(Context context, int sessionId) {
            // The application context outlives the calling screen, so the receiver stays
            // registered and can start activities after that screen is gone.
            final Context appContext = context.getApplicationContext();
            String action = ACTION_INSTALL_STATUS + sessionId;
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // A missing status extra counts as failure and ends in the logging branch.
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    // Waiting for the user is not final: the receiver stays registered so the
                    // later success or failure broadcast still reaches it.
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (confirm != null) {
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(confirm);
                        }
                    } else {
                        Log.d(TAG, "install status " + status + " " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                        // Every other status is final, so the receiver removes itself and handles
                        // no further broadcasts for this session.
                        appContext.unregisterReceiver(this);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(action);
            // From API 33 a receiver registered at runtime can be marked not exported; the
            // broadcast comes from this app's own PendingIntent, so no other app needs to reach
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, filter);
            }
            // setPackage makes the broadcast explicit to this app, so it reaches the receiver
            // registered above.
            Intent intent = new Intent(action).setPackage(appContext.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The installer fills in the status extras, so the intent must stay mutable.
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            // The session id as request code keeps PendingIntents of different sessions apart;
            // FLAG_UPDATE_CURRENT replaces the extras if a matching one already exists.
            return PendingIntent.getBroadcast(appContext, sessionId, intent, flags).getIntentSender();
        }
    }
}
