/*
 * Installs a process-wide crash handler that writes each uncaught exception to a text report in
 * the app cache, then hands the crash on to whichever handler was installed before it, or kills
 * the process if there was none. `init` must run first: it sets the log directory, the context and
 * the earlier handler, which every later step uses. The crash path goes from `uncaughtException`
 * through `dumpExceptionToLocalFile` and `dumpPhoneInfo`, and the written file is kept in
 * `localCatchFile`. `uploadExceptionToServer` later sends that file, or a same-named file from an
 * earlier run, through `HttpRequest`.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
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

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = CrashExceptionHandler.class.getSimpleName();
	
	/**
	 * Created eagerly when the class loads; with the private constructor this is the only
	 * instance.
	 */
	private static CrashExceptionHandler instance = new CrashExceptionHandler();
	/**
	 * The handler that was in place before `init`; each crash is passed on to it after the report
	 * is written.
	 */
	private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
	/**
	 * Empty until `init` runs; afterwards it is `<cacheDir>/Crash/CS`.
	 */
	private String logPath = "";

	private Context mContext;
	private String mProcessName;
	/**
	 * "MMdd" gives month and day only, e.g. 7 March becomes "0307", so reports from the same day
	 * and account share one file name.
	 */
	private DateFormat formatter = new SimpleDateFormat("MMdd",Locale.getDefault());
	/**
	 * Report written during this process run; null if no crash has been dumped yet or if writing
	 * failed.
	 */
	private File localCatchFile;

	private CrashExceptionHandler() {
	}

	public static CrashExceptionHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		logPath = context.getCacheDir().getAbsolutePath() + File.separator + "Crash" + File.separator + "CS";
		// The earlier handler must be read before this one replaces it, otherwise the crash could
		// not be passed on.
		mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Keeps the application context rather than the one passed in.
		mContext = context.getApplicationContext();
		mProcessName = context.getPackageName();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG,"---------------uncaughtException start---------------\r\n");
		formatter = new SimpleDateFormat("MMdd",Locale.getDefault());
		try{
			// Null is stored when the dump fails inside `dumpExceptionToLocalFile`.
			localCatchFile = dumpExceptionToLocalFile(thread,ex);
		} catch (IOException e){
			Log.e(TAG,"uncaughtException,ex:"+e.getMessage());
			// Reached only when the directory or file could not be created, since failures while
			// writing are caught inside the dump.
			CatchExceptionHandler.getInstance().handleCatchException(e);
		}

		// The report is written first because delegating or killing the process may end execution
		// here.
		if (mDefaultCrashHandler != null) {
			mDefaultCrashHandler.uncaughtException(thread, ex);
		} else {
			Process.killProcess(Process.myPid());
		}
		// Logged only if the delegated handler returns.
		Log.e(TAG,"---------------uncaughtException end---------------\r\n");
	}

	private File dumpExceptionToLocalFile(Thread thread, Throwable ex) throws IOException {
		File dir = new File(logPath);
		// An existing directory is pruned before writing; a missing one is created instead.
		if (dir.exists()) {
			clearExLogWhenMax(dir);
		}else {
			dir.mkdirs();
		}

		Date curDate = new Date();
		File file = new File(dir,getCacheFileName(curDate));
		// Does nothing if the file already exists, and the writer below opens in append mode, so a
		// second crash on the same day for the same account adds to the same file.
		file.createNewFile();
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file,true)));
			pw.println("CRASH_EXCEPTION");
			pw.println();
			pw.println("Time stamp:" + curDate);
			pw.println();
			pw.println("USERINFO："+file.getName());
			pw.println();
			pw.println("Process[" + mProcessName + "," + Process.myPid() + "]");
			pw.println();

			// A failed package lookup in `dumpPhoneInfo` skips the stack trace and makes the
			// method return null.
			dumpPhoneInfo(pw);

			pw.println();
			ex.printStackTrace(pw);

			pw.close();
			return file;
		} catch (IOException e) {
			Log.e(TAG, "dump info failed");
		} catch (PackageManager.NameNotFoundException e) {
			CatchExceptionHandler.getInstance().handleCatchException(e);
		}
		return null;
	}

	/**
	 * Builds "D_" + MMdd + "PE_" + account id + "CS.txt"; e.g. account "a@b*c" on 7 March gives
	 * "D_0307PE_abcCS.txt".
	 */
	private String getCacheFileName(Date curDate){
		String uid = "";
		if(!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constant.MEMBER_ID,""))) {
			uid = PreferencesUtils.getString(mContext,Constant.MEMBER_ID,"");
		}

		String platid = "PE_";
		// Without a stored account id the name uses "unlogin".
		String id = TextUtils.isEmpty(PreferencesUtils.getString(mContext,"account_id","")) ? "unlogin" : PreferencesUtils.getString(mContext,"account_id","");
		// '@' and '*' are stripped from the id before it goes into the file name.
		uid = id.replace("@","").replace("*","");
		platid += uid;

		return "D_" + formatter.format(curDate) + platid + "CS" + ".txt";
	}

	/**
	 * Leaves a directory with two or fewer entries alone; once it holds three or more, it tries to
	 * delete every entry.
	 */
	private void clearExLogWhenMax(final File dir) {
		File[] files = dir.listFiles();
		if (files == null || files.length == 0)
			return;

		if(files.length > 2){
			for (File file: files) {
				try{
					boolean deleted = file.delete();
					if(deleted)
						Log.d(TAG,"clearExLogWhenMax:"+file.getName());
				}catch (Exception e){
					Log.d(TAG,"clearExLogWhenMax:"+e);
				}
			}
		}
	}


	/**
	 * Only the package name and version code of the returned info are written; a failed lookup
	 * throws to the caller.
	 */
	private void dumpPhoneInfo(PrintWriter pw) throws IOException, PackageManager.NameNotFoundException {
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		pw.println("App Version:"+packageInfo.packageName+"_"+packageInfo.versionCode);
		pw.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
		pw.println("Vendor:" + Build.MANUFACTURER);
		pw.println("Model:" + Build.MODEL);
		pw.println("CPU ABI:" + Build.CPU_ABI);
	}

	/**
	 * The dialog on the passed screen is dismissed on every outcome; a null screen is allowed.
	 */
	public void uploadExceptionToServer(final ActivitySetting activitySetting) {
		// With no crash in this run, the expected name is rebuilt from today's date and the
		// current account, so it finds only a report from the same day and account.
		if(localCatchFile == null){
			File dir = new File(logPath);
			if (!dir.exists()){
				dir.mkdirs();
			}

			Date curDate = new Date();
			localCatchFile = new File(dir,getCacheFileName(curDate));
		}

		// Both upload callbacks dismiss the dialog, but only success shows a toast; a missing file
		// shows the "no log" toast.
		if(localCatchFile.exists()) {
			HttpRequest.uploadLogOss(MyApplication.getContext(), localCatchFile.getName(), localCatchFile, new HttpListener() {
				@Override
				public void OnSuccess(String data, int type) {
					ToastUtil.showTextToast(mContext, mContext.getString(R.string.upload_success));
					if (activitySetting != null)
						activitySetting.dismissDialog();
				}

				@Override
				public void OnFail(String data, int type) {
					if (activitySetting != null)
						activitySetting.dismissDialog();
				}
			});
		}else{
			ToastUtil.showTextToast(mContext, mContext.getString(R.string.no_log));
			if (activitySetting != null)
				activitySetting.dismissDialog();
		}

	}

}
