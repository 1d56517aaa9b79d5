/*
 * Runs the launch screen: it finishes at once when the task is only brought to the front, applies
 * the saved language, and resets the two daily video counters when the day of month changes. On
 * the first run it only shows a ServiceDialog. On later runs it starts the phone-verification
 * pre-fetch, calls myApplication.initUmeng and navigates. goToMain keeps the screen up for at
 * least 1500 ms after onCreate by posting a delayed Runnable on the shared
 * MyApplication.appHandler, and onDestroy removes that Runnable. onPause and onResume toggle
 * canJump, which gates next().
 */
package com.melmevik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.PreVerifyCallback;
import cn.fly.verify.common.exception.VerifyException;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.dialog.ServiceDialog;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.LanguageUtil;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PreferencesUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import qiu.niorgai.StatusBarCompat;

public class SplashActivity extends AppCompatActivity {
    public SplashActivity mActivity;
    private String id, imgPath;
    private boolean isFrist;
    public MyApplication myApplication;
    private CountDownTimer timer;
    private boolean canJump;
    private String game_zone_md5;

    private boolean loadAdOnly;
    private final boolean showSplashAD = false;
    private final String GDTADPOSID = "1051734867984196";
    private long startTime, endTime;
    private ServiceDialog serviceDialog;
    private Runnable jump;

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When the activity is relaunched while the app's task already exists, the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT; finishing here, before any layout is set, leaves the
        // existing stack on screen.
        int broughtToFront = getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        if (broughtToFront != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        mActivity = this;
        myApplication = (MyApplication) getApplication();
        setLanguage();
        startTime = System.currentTimeMillis();
        // Defaults to true when the key is absent, so a fresh install takes the dialog branch
        // below; this class only reads the key.
        isFrist = PreferencesUtils.getBoolean(this, "is_frist", true);
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // Only the day of month is compared, so a launch on the 5th followed by one on the 5th of
        // the next month does not reset the counters; on the first launch lastDay is -1 and always
        // differs, so they are reset.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int lastDay = PreferencesUtils.getInt(this, Constant.LASTTIME, -1);
        if (lastDay != day) {
            // 新的一天，重置计数
            PreferencesUtils.putInt(this, Constant.VIDEOONE, 0);
            PreferencesUtils.putInt(this, Constant.VIDEOTWO, 0);
        }
        // Written on every launch so that the next launch compares against today.
        PreferencesUtils.putInt(this, Constant.LASTTIME, day);
        initdata();
        // In the first-run branch this method does not navigate; goToMain is public and takes the
        // first-run path whenever isFrist is true.
        if (isFrist) {
            serviceDialog = new ServiceDialog(this);
            serviceDialog.setCanceledOnTouchOutside(false);
            serviceDialog.show();
            // Makes the dialog window's own background transparent so only the dialog layout is
            // drawn over the splash.
            serviceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            setMobService();
            myApplication.initUmeng();
            goToMain(true);
        }
    }

    /**
     * Stores the value from DevicesUtils.getCountryZipCode under Constant.CODE; goToMain calls it
     * on every invocation, so it is refreshed before each navigation.
     */
    private void getCountryCode() {
        String cc = DevicesUtils.getCountryZipCode(SplashActivity.this);
        PreferencesUtils.putString(this, Constant.CODE, cc);
    }


    /**
     * 初始化语言设置
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the stored language index wraps the base
        // context before any resource is resolved.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, PreferencesUtils.getInt(newBase, "language")));
    }

    /**
     * Maps index -1 or 0 to "zh-cn" and 1 to "en-us", writing the normalised index back; any other
     * value leaves CacheBean's language unchanged.
     */
    private void setLanguage() {
        int lanuage = PreferencesUtils.getInt(this, "language");
        if (lanuage == -1 || lanuage == 0) {
            PreferencesUtils.putInt(this, "language", 0);
            CacheBean.setLang("zh-cn");
        } else if (lanuage == 1) {
            PreferencesUtils.putInt(this, "language", 1);
            CacheBean.setLang("en-us");
        }
    }

    /**
     * 跳转到首页
     */
    public void goToMain(boolean jumpnext) {
        // The elapsed time is measured from startTime, set in onCreate. For example, 400 ms
        // elapsed posts the jump with a delay of 1500 - 400 = 1100 ms, while 1800 ms elapsed
        // starts the next screen immediately.
        endTime = System.currentTimeMillis();
        getCountryCode();
        long detTime = endTime - startTime;
        // The first-run path ignores jumpnext and always goes to the guide.
        if (isFrist) {//第一次登录逻辑
            if (detTime > 1500) {
                LogUtils.d("hello", "跳转1");
                startActivity(new Intent(SplashActivity.this, WelcomeGuideActivity.class));
                finish();
            } else {
                // Keeping the Runnable in jump lets onDestroy remove it, so a splash that is
                // destroyed early does not start an activity later.
                MyApplication.appHandler.postDelayed((jump = new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("hello", "跳转2");
                        Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }), 1500 - detTime);
            }
        } else {//后续登陆逻辑
            // With jumpnext false, a later run only stores the country code and stays on this
            // screen.
            if (jumpnext) {
                if (detTime > 1500) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    MyApplication.appHandler.postDelayed(jump = new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1500 - detTime);
                }
            }

        }


    }

    /**
     * Skipped on emulators. The policy grant is submitted before preVerify, and neither callback
     * acts on the result, so navigation never waits for the pre-fetch.
     */
    public void setMobService() {
        if (CacheBean.getIsEmulator()) {
            return;
        }
        FlyVerify.submitPolicyGrantResult(true);
        FlyVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                //预取号成功

            }

            @Override
            public void onFailure(VerifyException e) {

                //预取号失败
                int retCode = e.getCode();
                String retMsg = e.getMessage();
                Throwable cause = e.getCause();
                String message = cause == null ? "" : cause.getMessage();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed jump so a finished splash cannot start the next screen.
        MyApplication.appHandler.removeCallbacks(jump);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The first call only arms canJump and a second call navigates. onPause always clears the
     * flag, so an onResume that follows a pause only re-arms it.
     */
    private void next() {
        if (canJump) {
            goToMain(true);
        } else {
            canJump = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJump) {
            next();
        }
        this.canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling, while a Home key event is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            } else { // 如果是 Home 键
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initdata() {

    }

}
