/*
 * Base for the app's screens. onCreate calls initView, registers the activity on the activity
 * stack, marks it as the current activity, then calls initData and initlistener. attachBaseContext
 * wraps the context with the language stored in preferences. getResources resets its configuration
 * to defaults on each call. It also offers a single progress dialog and fragment swapping into
 * R.id.framelayout. onDestroy cancels this screen's tagged network requests and unregisters it.
 */
package com.melmevik.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.dialog.CustomProgressDialog;
import com.melmevik.utils.ActivityStackControlUtil;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.LanguageUtil;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PreferencesUtils;
import com.lzy.okgo.OkGo;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * At most one dialog is tracked; showDialog creates it and dismissDialog drops the reference.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Must inflate the layout and bind views, because initData and initlistener run right after it
     * and use those views.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initlistener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the activity is on the stack or marked current, so initView code must not
        // depend on either.
        initView();
        ActivityStackControlUtil.add(this);
        MyApplication.currentActivity = this;
        initData();
        initlistener();
        Log.d("LOG_PRINT", "onCreate: " + getLocalClassName());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language value is read from preferences and passed to LanguageUtil, which
        // supplies the context used for the rest of the activity's life.
        int language = PreferencesUtils.getInt(newBase, "language");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.d("hello", "onSaveInstanceState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        LogUtils.d("hello", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hidden on each start, since the screens draw their own title bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarCompat.translucentStatusBar(this, true);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    /**
     * Requires a container with id framelayout in the current layout; the new fragment replaces
     * whatever is in it.
     */
    public void tranToFragment(Fragment fragment) {
        FragmentTransaction mySelfTransaction = getSupportFragmentManager().beginTransaction();
        mySelfTransaction.replace(R.id.framelayout, fragment);
        // Allows the commit even after state is saved, at the cost that the change can be lost if
        // the activity is later restored.
        mySelfTransaction.commitAllowingStateLoss();
    }


    /**
     * 每次获取资源时将配置重置为默认值
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults leaves most fields undefined but sets fontScale to 1, so sp text ignores
        // the system font-size setting on every call.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only OkGo requests tagged with this class's simple name; requests tagged
        // differently keep running.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this.getClass().getSimpleName());
        // Cleared unconditionally, even if another activity has since become current.
        MyApplication.currentActivity = null;
        ActivityStackControlUtil.remove(this);
        Log.d("LOG_PRINT", "onDestroy: " + getLocalClassName());
    }

    public void showDialog(String showInfo) {
        try {
            // A call while a dialog is showing is ignored, so its new message is not shown.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new CustomProgressDialog(this, showInfo);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures such as showing on a finishing activity are logged and reported rather than
            // crashing.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    public void dismissDialog() {
        try {
            // The reference is dropped only when the dialog was showing; a dialog that is not
            // showing is kept and replaced by the next showDialog.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }
}
