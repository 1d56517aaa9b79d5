/*
 * Singleton that writes caught exceptions to a text file in the app cache, one file per day and
 * account, and can upload that file. init must run first: it sets the log folder, the context and
 * the process name, and registers with EventBus so that posted Exception events are logged as
 * well. handleCatchException calls dumpExceptionToLocalFile, which prunes the folder and appends a
 * report, adding device details only when the file is new. uploadExceptionToServer sends the last
 * file written, or today's name if nothing was written, and closes the settings dialog in every
 * outcome.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.ActivitySetting;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CatchExceptionHandler {

    private final static String TAG = CatchExceptionHandler.class.getSimpleName();

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static CatchExceptionHandler instance = new CatchExceptionHandler();
    private String mProcessName;
    private Context mContext;
    /**
     * Stays empty until init builds the path under the cache folder.
     */
    private String logPath = "";
    /**
     * "MMdd" turns 5 March into "0305", so all reports from one day and one account share one
     * file.
     */
    private DateFormat formatter = new SimpleDateFormat("MMdd", Locale.getDefault());

    /**
     * The last file written. Uploads reuse it, and it becomes null when writing the report fails.
     */
    private File localCatchFile;

    private CatchExceptionHandler() {

    }

    public static CatchExceptionHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        logPath = context.getCacheDir().getAbsolutePath()+ File.separator + "Crash" + File.separator + "CE";
        mContext = context.getApplicationContext();
        mProcessName = context.getPackageName();
        // After this call, any Exception posted on the default EventBus reaches onEventMainThread.
        // With no threadMode given, EventBus calls it on the posting thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(Exception ex) {
        handleCatchException(ex);
    }

    public void handleCatchException(Throwable ex) {
        formatter = new SimpleDateFormat("MMdd", Locale.getDefault());
        Log.e(TAG, "---------------caughtException start---------------\r\n");
        try {
            // If mkdirs or createNewFile throw, the assignment is skipped and the previous file is
            // kept.
            localCatchFile = dumpExceptionToLocalFile(ex);
        } catch (IOException e) {
            Log.e(TAG, "caughtException," + "ex:" + e.getMessage());
        }
        Log.e(TAG, "---------------caughtException end---------------\r\n");
    }

    private File dumpExceptionToLocalFile(Throwable ex) throws IOException {
        File path = new File(logPath);
        //写入本地文件

        if (path.exists())
            clearExLogWhenMax(path);
        else
            path.mkdirs();

        Date now = new Date();
        File file = new File(path, getCacheFileName(now));
        // Decides whether the device header is written, so the header appears once per file.
        boolean isExistLog = file.exists();
        if (!isExistLog)
            file.createNewFile();
        try {
            // FileWriter in append mode lets several exceptions from the same day build up in one
            // file.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            if (!isExistLog) {
                dumpPhoneInfo(pw);
                pw.println();
            }
            pw.println("CATCH_EXCEPTION");
            pw.println();
            pw.println("Time stamp:" + now);
            pw.println();
            // This line holds the file name, which carries the date and the account.
            pw.println("USER INFO：" + file.getName());
            pw.println();
            pw.println("Process[" + mProcessName + "," + android.os.Process.myPid() + "]");
            pw.println();
            ex.printStackTrace(pw);
            pw.println();
            pw.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "dump info failed");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    private String getCacheFileName(Date dt) {
        String memberId = PreferencesUtils.getString(mContext, Constant.MEMBER_ID, "");
        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constant.MEMBER_ID, ""))) {
            memberId = PreferencesUtils.getString(mContext, Constant.MEMBER_ID, "");
        }

        String account_id = PreferencesUtils.getString(mContext, "account_id", "");
        if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "account_id", ""))) {
            account_id = "unlogin";

        } else {
            account_id = PreferencesUtils.getString(mContext, "account_id", "");
        }
        // For 0305 and account "a@b*c" the name is "D_0305PE_abcCE.txt". With no account it is
        // "D_0305PE_unloginCE.txt". The "@" and "*" characters are removed only from the "PE_"
        // part.
        return "D_" + formatter.format(dt)
                + (new StringBuilder("PE_").append(account_id))
                .toString().replace("@", "").replace("*", "") + "CE.txt";

    }

    /**
     * Counts every entry in the folder. When there are more than 3, all of them are deleted, not
     * just the extra ones: 4 files means all 4 go, and 3 files means none do.
     */
    private void clearExLogWhenMax(File dir) {
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            int dif = files.length - 3;
            if (dif > 0)
                for (File aFile : files) {
                    try {
                        if (aFile.delete())
                            Log.d(TAG, "clearExLogWhenMax:" + aFile.getName());
                    } catch (Exception e) {
                        Log.d(TAG, "clearExLogWhenMax:" + e);
                    }
                }
        }
    }

    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException, IOException {
        PackageManager pm = mContext.getPackageManager();
        // Throws NameNotFoundException if the package lookup fails, which ends the report early.
        PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + packageInfo.packageName + "_" + packageInfo.versionCode);
        pw.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);
    }

    public void uploadExceptionToServer(final ActivitySetting activitySetting) {
        // When nothing was logged in this run, falls back to today's file name for the current
        // account. That file exists only if something was written earlier today.
        if (localCatchFile == null) {
            File path = new File(logPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            Date now = new Date();
            localCatchFile = new File(path, getCacheFileName(now));
        }
        if (!localCatchFile.exists()) {
            // Without a log file there is nothing to send, so the user is told and the dialog is
            // closed.
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.no_log));
            if (activitySetting != null) {
                activitySetting.dismissDialog();
            }
            return;
        }

        // The local file name is also used as the upload name.
        HttpRequest.uploadLogOss(MyApplication.getContext(), localCatchFile.getName(), localCatchFile, new HttpListener() {

            @Override
            public void OnSuccess(String result, int classify) {
                ToastUtil.showTextToast(mContext, mContext.getString(R.string.upload_success));
                if (activitySetting != null) {
                    activitySetting.dismissDialog();
                }
            }

            @Override
            public void OnFail(String error, int classify) {
                // On failure only the dialog is closed, with no toast.
                if (activitySetting != null) {
                    activitySetting.dismissDialog();
                }
            }
        });
    }

}
