// Stand-in for the FlyVerify one-click sign-in SDK (cn.fly.verify): no operator is contacted.
// verify() answers on the main thread with a token made from the device's own phone number,
// in the form the backend stand-in's member/getPhone accepts.
package cn.fly.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FlyVerify {

    /**
     * When true, verify() answers onOtherLogin(), as if the user chose another sign-in method.
     * Only a test's own call sets it.
     */
    public static boolean otherLogin = false;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void setUiSettings(UiSettings uiSettings) {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null);
            }
        });
    }

    /**
     * Unlike the SDK, which shows the operator's sign-in page and waits for the user, this answers
     * on a later main-looper turn with no page. It never calls onUserCanceled or onFailure.
     */
    public static void verify(final VerifyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (otherLogin) {
                    callback.onOtherLogin();
                    return;
                }
                String token = "FLY" + phoneNumber();
                callback.onComplete(new VerifyResult(token, md5(token), "CMCC"));
            }
        });
    }

    private static String phoneNumber() {
        String number = null;
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getLine1Number();
        } catch (Exception e) {
            // no readable number (no permission or no SIM): the default below is used
        }
        return TextUtils.isEmpty(number) ? "13800138000" : number;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
