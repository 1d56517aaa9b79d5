/*
 * Wraps OkGo network calls: form POSTs to the server at CacheBean.getNetIp(), file downloads, and
 * a shared loading dialog. PostData and PostHeart send the same headers and read a JSON body whose
 * code field selects the outcome. On code 100100 the data field is Base64 XXTEA-decrypted with
 * Constant.PRIVATEKEY and trimmed by removeBeforeFirstBracket before it reaches
 * HttpListener.OnSuccess; other codes map to OnFail with an int category. PostData can show the
 * static dialog through show and dismisses it via cancle when the request finishes, while
 * PostHeart uses no dialog.
 */
package com.melmevik.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.dialog.CustomProgressDialog;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.XXTEA;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * http请求管理类
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    /**
     * One dialog serves all requests. show reuses a visible one and cancle clears the field, so
     * overlapping PostData calls share it and the first request to finish dismisses it.
     */
    private static CustomProgressDialog mProgressDialog;

    public HttpManager() {
    }

    /**
     * isshow controls only the dialog, and the request runs either way. The callbacks run when
     * OkGo delivers the response, so context must still be usable then for toasts and preferences.
     */
    public static void PostData(boolean isshow, final Context context, HttpParams params, final String url, final HttpListener httpListener) {
        if (isshow) {
            show(context);
        }

        // The ClientApp header is "1" only when the language is exactly zh-cn and "6" for any
        // other value; CacheBean.getLang() must not be null, or equals throws.
        String language = "1";
        if (!CacheBean.getLang().equals("zh-cn")) {
            language = "6";
        }

        // The request is tagged with the caller's simple class name, which lets OkGo cancel every
        // request from that screen by tag; url is appended to the base address as given.
        PostRequest<String> post = OkGo.<String>post(CacheBean.getNetIp() + url)
                .tag(context.getClass().getSimpleName())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("Userid", CacheBean.getMember_id())
                .headers("Clientuuid", DevicesUtils.getDeviceIds(context))
                .headers("Version", DevicesUtils.getVersionCode(context) + "")
                .headers("Lang", CacheBean.getLang())
                .headers("Channel", CacheBean.getChannle())
                .headers("Systype", "1")
                .headers("Apihost", CacheBean.getIpType())
                .headers("ClientApp", language)
                .params(params);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // With no listener the body is ignored and not even parsed.
                if (httpListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws if code is missing, which falls into the catch below
                        // and is reported as a parse failure.
                        String code = jsonObject.getString("code");

                        if (code.equals("100100")) {
                            String data = jsonObject.getString("data");
                            // A missing data field throws here, while an empty one gives
                            // OnSuccess(null, 0), unlike PostHeart, which passes an empty string,
                            // so listeners of this method must accept null.
                            if (TextUtils.isEmpty(data)) {
                                httpListener.OnSuccess(null, 0);
                            } else {
                                String decrypted = XXTEA.decryptBase64StringToString(data, Constant.PRIVATEKEY);
                                // Drops anything before the first brace or bracket of the
                                // decrypted text, so the listener gets text that starts as JSON
                                // whenever one of those characters exists.
                                String result = removeBeforeFirstBracket(decrypted);
                                // 分段打印，避免单条日志过长被截断
                                if (result.length() > 4000) {
                                    // Slices are 4000 characters long: a 9000-character result
                                    // logs 0-4000, 4000-8000, then the 1000-character tail
                                    // 8000-9000.
                                    for (int i = 0; i < result.length(); i += 4000) {
                                        if (i + 4000 < result.length()) {
                                            Log.e(TAG, "onSuccess: " + result.substring(i, i + 4000));
                                        } else {
                                            Log.e(TAG, "onSuccess: " + result.substring(i, result.length()));
                                        }
                                    }
                                } else {
                                    Log.e(TAG, "onSuccess: " + result);
                                }
                                httpListener.OnSuccess(result, 0);
                            }

                        } else if (code.equals("100121")) {
                            // Reading message still throws when the field is absent, which turns
                            // this case into a parse failure.
                            jsonObject.getString("message");
                            // Code 100121 counts as success with an empty string and no toast;
                            // 100122 does the same but shows the server message first.
                            httpListener.OnSuccess("", 0);
                        } else if (code.equals("100122")) {
                            String message = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, message);
                            httpListener.OnSuccess("", 0);
                        } else if (code.equals("100139") || code.equals("100140") || code.equals("100141") || code.equals("100118")) {
                            // These four codes clear the cached token and the stored member and
                            // account ids, then report the server message with category 1.
                            CacheBean.setToken("");
                            PreferencesUtils.putString(context, Constant.MEMBER_ID, "");
                            PreferencesUtils.putString(context, "account_id", "");
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 1);
                        } else if (code.equals("100204")) {

                            // 100204 ignores the server message and passes a fixed text with
                            // category 2.
                            httpListener.OnFail("当前线路不可用，请重新获取线路列表", 2);

                        } else if (code.equals("100207") || code.equals("100206")) {
                            String message = jsonObject.getString("message");
                            // Codes 100206, 100207 and 100209 give category 3, and 100208 and
                            // 100205 give 4, all without a toast.
                            httpListener.OnFail(message, 3);
                        } else if (code.equals("100208")) {
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 4);
                        } else if (code.equals("100209")) {
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 3);
                        } else if (code.equals("100205")) {
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 4);
                        } else if (code.equals("100212") || code.equals("100213") || code.equals("100214")) {
                            String message = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, message);
                            // 100212 to 100214 show a toast and fail with category 0, while 100215
                            // to 100217 show a toast and pass the code itself as the category, for
                            // example 100216.
                            httpListener.OnFail(message, 0);
                        } else if (code.equals("100215") || code.equals("100216") || code.equals("100217")) {
                            String message = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, message);
                            // Integer.parseInt cannot throw here, because code equals one of three
                            // numeric strings.
                            httpListener.OnFail(message, Integer.parseInt(code));
                        } else {
                            // Any code not listed shows a toast and fails with the message
                            // followed by the code, category 0.
                            String message = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, message + "错误码" + code);
                            httpListener.OnFail(message + "错误码" + code, 0);
                        }
                    } catch (Exception e) {
                        // JSON and decryption failures, and exceptions thrown by the listener's
                        // own callbacks inside the try, are sent to CatchExceptionHandler and
                        // reach OnFail with the raw body attached.
                        e.printStackTrace();
                        CatchExceptionHandler.getInstance().handleCatchException(e);

                        httpListener.OnFail("Exception:数据解析异常" + body, 0);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures show a toast, report the full request address to
                // CatchExceptionHandler, and give the listener category 0; with no listener
                // nothing happens beyond the base call.
                super.onError(response);
                if (httpListener != null) {
                    ToastUtil.showTextToast(context, "请检查网络连接");
                    CatchExceptionHandler.getInstance().handleCatchException(new Exception(CacheBean.getNetIp() + url));

                    httpListener.OnFail("Error:请检查网络连接", 0);
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so cancle is called even when isshow was
                // false, which closes a dialog that another call may have opened.
                cancle(context);
                super.onFinish();
            }
        });
    }

    /**
     * Returns null or empty input unchanged; otherwise it cuts at the first '{' or '[', whichever
     * comes first. For example "ok[1]" becomes "[1]", and text with neither character comes back
     * whole.
     */
    public static String removeBeforeFirstBracket(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        // 找到第一个 '{' 或 '[' 的索引位置
        int firstIndex = -1;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '{' || str.charAt(i) == '[') {
                firstIndex = i;
                break;
            }
        }

        // 如果找到 '{' 或 '['，则删除它之前的内容
        if (firstIndex != -1) {
            return str.substring(firstIndex);
        } else {
            // 如果找不到 '{' 或 '['，则返回原始字符串
            return str;
        }
    }
    /**
     * Builds a fresh Gson on each call; passing a Type lets generic targets such as lists be
     * parsed, and a null string yields null.
     */
    public <T> T fromToJson(String jsonObject, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, type);
    }

    /**
     * Sends the same headers as PostData in a different order, with no dialog and no toasts; every
     * non-success code maps to category 1.
     */
    public static void PostHeart(final Context context, HttpParams params, final String url, final HttpListener httpListener) {
        String language = "1";
        if (!CacheBean.getLang().equals("zh-cn")) {
            language = "6";
        }

        PostRequest<String> post = OkGo.<String>post(CacheBean.getNetIp() + url)
                .tag(context.getClass().getSimpleName())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("Userid", CacheBean.getMember_id())
                .headers("Clientuuid", DevicesUtils.getDeviceIds(context))
                .headers("Version", DevicesUtils.getVersionCode(context) + "")
                .headers("Channel", CacheBean.getChannle())
                .headers("Systype", "1")
                .headers("Apihost", CacheBean.getIpType())
                .headers("ClientApp", language)
                .headers("Lang", CacheBean.getLang())
                .params(params);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (httpListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String code = jsonObject.getString("code");
                        // optString turns a missing data field into an empty string, so success
                        // without data passes "" rather than null.
                        String data = jsonObject.optString("data");
                        if (code.equals("100100")) {
                            if (!TextUtils.isEmpty(data)) {
                                String str = XXTEA.decryptBase64StringToString(data, Constant.PRIVATEKEY);
                                String result = removeBeforeFirstBracket(str);
                                httpListener.OnSuccess(result, 0);

                            } else {
                                httpListener.OnSuccess("", 0);
                            }

                        } else if (code.equals("100139") || code.equals("100140") || code.equals("100141")) {
                            // Unlike PostData, these three codes are also reported through
                            // HttpRequest.error before the cached token and stored ids are
                            // cleared.
                            HttpRequest.error(context, "28000", "登录异常" + "code" + code, false);
                            CacheBean.setToken("");
                            PreferencesUtils.putString(context, Constant.MEMBER_ID, "");
                            PreferencesUtils.putString(context, "account_id", "");
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 1);
                        } else if (code.equals("100209") || code.equals("100208") || code.equals("100136")) {
                            // This branch and the final else behave the same way: the server
                            // message with category 1.
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 1);

                        } else {
                            String message = jsonObject.getString("message");
                            httpListener.OnFail(message, 1);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CatchExceptionHandler.getInstance().handleCatchException(e);

                        // A parse failure passes the raw body as the message, with category 0.
                        httpListener.OnFail(body, 0);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors give category 0, as in PostData, but show no toast.
                CatchExceptionHandler.getInstance().handleCatchException(new Exception(CacheBean.getNetIp() + url));
                httpListener.OnFail("Error:请检查网络连接", 0);
            }
        });
    }

    /**
     * Does nothing while a dialog is already showing, so repeated calls never stack dialogs; any
     * exception while creating or showing it is reported and swallowed.
     */
    public static void show(Context context) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new CustomProgressDialog(context, context.getString(R.string.onloading));
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);

        }
    }


    /**
     * Downloads an APK into the activity's cache directory under a fixed name for each kind, then
     * opens the system installer and finishes the activity.
     */
    public static void down(final Activity context, String url, boolean isGoogleApk) {
        String fileName;
        String desc = context.getString(R.string.versionupdata);
        if (isGoogleApk) {
            desc = context.getString(R.string.google_download);
            fileName = "google.apk";
        } else {
            fileName = "fn.apk";
        }
        // The user cannot dismiss this dialog; it runs from 0 to 100 and is driven by
        // downloadProgress.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setTitle(desc);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        OkGo.<File>get(url)
                .execute(new FileCallback(context.getCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // 在这里处理文件下载完成后的操作
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (progressDialog != null) {
                            // fraction runs from 0 to 1, so 0.456 shows as 45 after the int cast
                            // truncates.
                            progressDialog.setProgress((int) (progress.fraction * 100));
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtils.d("hello", "onSuccess");
                        File apkFile = response.body();
                        // A missing or non-regular file ends the download quietly and leaves the
                        // activity open.
                        if (apkFile == null || !apkFile.isFile()) {
                            return;
                        }
                        // 启动安装界面
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The file is shared through FileProvider under this authority, which must
                        // match the provider declared in the manifest, and the installer is
                        // granted read permission on the URI.
                        Uri apkUri = FileProvider.getUriForFile(context, "com.melmevik.fileprovider", apkFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        context.finish();
                    }
                });
    }

    /**
     * Saves the file in the app's private data directory; the listener learns only success or
     * failure, both with empty text and category 0.
     */
    public static void downAcl(final Context context, String fileName, String url, final HttpListener httpListener) {
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(context.getApplicationInfo().dataDir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        httpListener.OnSuccess("", 0);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        httpListener.OnFail("", 0);

                    }
                });
    }


    public static void callbackAd(final Context context) {
        // Sends a GET whose event_time is the current epoch milliseconds; the outcome is only
        // logged, and nothing is returned to the caller.
        OkGo.<String>get("http://ad.partner.gifshow.com/track/activate?event_type=1&event_time=" + System.currentTimeMillis() + "&callback=YOUR_CALLBACK_ID")
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("hello", "成功");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.d("hello", "失败" + response.message());
                    }
                });
    }

    public static void downFile(final Context context, String url, final String fileName, final HttpListener httpListener) {

        // Makes sure the Constant.FNAPP directory exists before the download writes into it.
        File file = new File(Constant.FNAPP);
        if (!file.exists()) {
            file.mkdirs();
        }
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(Constant.FNAPP, fileName) {

                    @Override
                    public void onSuccess(Response<File> response) {
                        // On success the listener gets only the file name, not a path, so it has
                        // to join it with Constant.FNAPP itself.
                        httpListener.OnSuccess(fileName, 0);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        httpListener.OnFail("", 0);
                    }
                });
    }

    /**
     * 取消loading
     */
    public static void cancle(Context context) {
        try {
            // Only a showing dialog is dismissed and nulled; one that was created but is not
            // showing stays referenced until show replaces it.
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
