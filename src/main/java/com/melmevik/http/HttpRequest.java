/*
 * Sets up the shared OkHttp client for OkGo and the OkDownload queue, then builds and sends every
 * signed POST request of the app's HTTP layer. Each request method first checks for a login token
 * where the endpoint needs one, then asks getTime for a timestamp through a callback. Inside that
 * callback it fills an HttpParams with keys in alphabetical order, signs it with dillSign, and
 * hands it to HttpManager.PostData (or PostHeart for the heartbeat) along with the caller's
 * listener. Values that are sent raw are first put URL-encoded, so the signature covers the
 * encoded form, and are then replaced with the raw value after signing. initOkGo must run before
 * getOkHttpclient, because the static builder is only created there.
 */
package com.melmevik.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.HeartBean;
import com.melmevik.listener.HttpListener;
import com.melmevik.listener.HttpTimeListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.EncryptUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HttpRequest {

    /**
     * Client created in initOkGo only to obtain a builder through newBuilder; the clients OkGo and
     * callers actually use are built from builder.
     */
    private static OkHttpClient okHttpclient;
    /**
     * Shared builder holding the timeouts, cookie jar and logging interceptor; it stays null until
     * initOkGo has run.
     */
    private static OkHttpClient.Builder builder;
    private static final String TAG = "HttpRequest";

    /**
     * Builds a new client from the shared builder on every call, so each caller gets the same
     * timeouts, cookies and logging as OkGo. Calling this before initOkGo throws
     * NullPointerException, because builder is still null.
     */
    public static OkHttpClient getOkHttpclient() {
        return builder.build();
    }

    /**
     * Must be called once with the Application before any request or getOkHttpclient call. It
     * configures the static builder and gives OkGo a client built from it.
     */
    public static void initOkGo(Application application) {
        okHttpclient = new OkHttpClient();
        builder = okHttpclient.newBuilder();
        // All three timeouts are 30,000 ms, so a stalled connect, read or write fails after 30
        // seconds.
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        // OkHttp keeps only the last cookie jar set on a builder. This in-memory store replaces
        // the database-backed one set above, so cookies last only as long as the process.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // The interceptor tag is passed to OkGo's logger and appears on every logged request line.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("LINGSHI");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);        //log打印级别，决定了log显示的详细程度
        // Log lines go out at java.util.logging INFO level.
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // OkGo gets its own client built from the same builder, so OkGo requests and
        // getOkHttpclient callers share one configuration.
        OkGo.getInstance()
                .init(application)
                .setOkHttpClient(builder.build());

    }

    /**
     * Configures the OkDownload singleton: downloaded files go under the Constant.FNAPP folder,
     * and its thread pool keeps three core threads. A listener for the end of all tasks is
     * registered.
     */
    public static void initOkGoDown() {
        OkDownload okDownload = OkDownload.getInstance();
        okDownload.setFolder(Constant.FNAPP);
        okDownload.getThreadPool().setCorePoolSize(3);
        okDownload.addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {

            }
        });
    }

    /**
     * Produces the request timestamp from the device clock as whole seconds since the epoch. It
     * calls the listener at once, on the caller's thread, always with reason 0; isShowDilog and
     * context are not read. Integer division truncates, so a clock reading of 5,999 ms becomes
     * "5". Every request method below builds its parameters inside this callback.
     */
    public static void getTime(boolean isShowDilog, Context context, HttpTimeListener httpListener) {
        httpListener.OnSuccess(String.valueOf(System.currentTimeMillis() / 1000), 0);
    }


    /**
     * Without a token it shows the token_error toast, reports the same text to the listener with
     * code 999, and sends nothing. Otherwise it signs task_type, the encoded token and ts, and
     * posts them to VIDEPTIME.
     */
    public static void getVideoTime(Context context, String type, HttpListener listen) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            listen.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                // The empty boolean array leaves OkGo's replace flag at its default of replacing.
                // That is why putting the same key again later swaps the value instead of adding a
                // second one.
                params.put("task_type", type, new boolean[0]);
                params.put("token", Utils.urlEncode(CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                // The signature covers only what has been put so far. Anything added after this
                // call is sent but not covered.
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                // Replacing the encoded token with the raw one after signing means the server
                // receives the raw token, while the sign was computed from its URL-encoded form.
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.VIDEPTIME, listen);
            }
        });
    }

    /**
     * Needs no login; signs only the timestamp and posts it to GET_CONFIG with PostData's first
     * flag false.
     */
    public static void getConfig(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GET_CONFIG, httpListener);
            }
        });
    }

    /**
     * Same shape as getConfig, but posts to GET_TIME. The ts sent is still the device clock
     * reading from getTime.
     */
    public static void getServerTime(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GET_TIME, httpListener);
            }
        });
    }


    /**
     * Here the token is optional. When it is empty, the request is signed and sent without it
     * instead of failing. When present, it is signed in encoded form and sent raw.
     */
    public static void getActivieAd(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                // This check and the one after signing must agree. Otherwise a raw token could be
                // added that the signature did not cover.
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", Utils.urlEncode(CacheBean.getToken()), new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", CacheBean.getToken(), new boolean[0]);
                }
                HttpManager.PostData(false, context, params, NetUtils.ACTIVE_AD, httpListener);
            }
        });
    }


    /**
     * Works like getActivieAd, with ad_id added first so the keys stay in the order ad_id, token,
     * ts. adId is neither encoded nor checked for emptiness.
     */
    public static void getAdIgnore(Context context, String adId, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ad_id", adId, new boolean[0]);
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", Utils.urlEncode(CacheBean.getToken()), new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", CacheBean.getToken(), new boolean[0]);
                }
                HttpManager.PostData(false, context, params, NetUtils.AD_IGNORE, httpListener);
            }
        });
    }


    /**
     * Signs the timestamp only and passes the caller's isShow straight through as PostData's first
     * flag.
     */
    public static void getHomeGame(Context context, boolean isShow, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(isShow, context, params, NetUtils.HOMEGAME, httpListener);
            }
        });
    }


    /**
     * An empty or null word leaves keywords out entirely. Otherwise the URL-encoded word is signed
     * and the raw word is sent in its place.
     */
    public static void searchgame(Context context, String word, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if (!TextUtils.isEmpty(word)) {
                    params.put("keywords", Utils.urlEncode(word), new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                if (!TextUtils.isEmpty(word)) {
                    params.put("keywords", word, new boolean[0]);
                }
                HttpManager.PostData(true, context, params, NetUtils.SEARCHGAME, httpListener);
            }
        });
    }

    /**
     * The httpListener argument is not passed on. PostData receives null, so the caller never
     * hears the result of this INSTALL request.
     */
    public static void getInstall(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.INSTALL, null);
            }
        });
    }

    /**
     * Chooses the lookup key from id. With an empty id, the game name goes as game_names (signed
     * encoded, sent raw) and no zone id is sent. With a non-empty id, game_zone_id is sent and
     * game_name is ignored. For example, id "" and name "A B" signs the encoded name and then
     * sends "A B".
     */
    public static void getGameMsg(Context context, String game_name, String id, boolean isShow, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if (TextUtils.isEmpty(id)) {
                    params.put("game_names", Utils.urlEncode(game_name), new boolean[0]);
                } else {
                    params.put("game_zone_id", id, new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                // The same emptiness test as before signing decides whether the raw name replaces
                // the encoded one. When id was set, there is no game_names to replace.
                if (TextUtils.isEmpty(id)) {
                    params.put("game_names", game_name, new boolean[0]);
                }
                HttpManager.PostData(isShow, context, params, NetUtils.GAMEDETIAL, httpListener);
            }
        });
    }

    /**
     * game_version is always the literal "1". id goes unencoded as game_zone_id, ahead of ts to
     * keep the keys alphabetical.
     */
    public static void getGameInfo(Context context, String id, boolean isShow, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_version", "1", new boolean[0]);
                params.put("game_zone_id", id, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(isShow, context, params, NetUtils.GETGAMEDETIAL, httpListener);
            }
        });
    }

    /**
     * The tag is signed URL-encoded and sent raw. page_index is the caller's index unchanged, and
     * page_size is fixed at 20, so index 3 asks for the third block of 20 under whatever paging
     * the server applies.
     */
    public static void getMoreGame(Context context, String tag, int index, HttpListener httpListener) {
        LogUtils.d("更多", " 获取限免游戏 tag >>> " + tag);
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_tag", Utils.urlEncode(tag), new boolean[0]);
                params.put("page_index", index, new boolean[0]);
                params.put("page_size", 20, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_tag", tag, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.MOREGAME, httpListener);
            }
        });

    }

    /**
     * The games string is signed in encoded form and sent raw as game_names. No token is needed,
     * and PostData's first flag is false.
     */
    public static void getMyGame(Context context, String games, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_names", Utils.urlEncode(games), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_names", games, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.MYGAME, httpListener);
            }
        });

    }


    /**
     * Builds the same keys, in the same order, for the same GAMEDETIAL endpoint as getGameMsg. Its
     * id/name rule is the same: an empty id sends game_names, otherwise game_zone_id.
     */
    public static void getGameMsg2(Context context, String game_name, String id, boolean isShow, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if(TextUtils.isEmpty(id)){
                    params.put("game_names", Utils.urlEncode(game_name), new boolean[0]);
                }else{
                    params.put("game_zone_id", id, new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                if(TextUtils.isEmpty(id)){
                    params.put("game_names", game_name, new boolean[0]);
                }
                HttpManager.PostData(isShow, context, params, NetUtils.GAMEDETIAL, httpListener);
            }
        });
    }

    /**
     * type is put after ts because the keys go in alphabetical order, and it is signed unencoded.
     */
    public static void getAD(Context context, String type, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                params.put("type", type, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.AD, httpListener);
            }
        });
    }

    /**
     * Signs page_index, a fixed page_size of 20 and ts, and posts them to OUTNEWS.
     */
    public static void getNewNotice(Context context, int index, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("page_index", index, new boolean[0]);
                params.put("page_size", 20, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.OUTNEWS, httpListener);
            }
        });
    }

    /**
     * Signs the timestamp alone and posts it to GETGAME.
     */
    public static void getFile(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GETGAME, httpListener);
            }
        });
    }

    /**
     * click_mark is signed encoded and sent raw, and nums is always "1". As in getInstall,
     * httpListener is not forwarded and PostData gets null.
     */
    public static void onclick(Context context, String type, String name, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("click_mark",Utils.urlEncode( name), new boolean[0]);
                params.put("click_type", type, new boolean[0]);
                params.put("nums", "1", new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("click_mark", name, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ONCLICK, null);
            }
        });
    }
    /**
     * Without a token it returns silently, with no toast and no callback. game_name, server_name
     * and token are each signed URL-encoded and replaced by their raw values afterwards. The
     * listener is not forwarded.
     */
    public static void onClickDownload(Context context, String zoneId,String gameId,String gameName, String server,HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_id", gameId, new boolean[0]);
                params.put("game_name",Utils.urlEncode( gameName), new boolean[0]);
                params.put("game_zone_id", zoneId, new boolean[0]);
                params.put("server_name", Utils.urlEncode( server), new boolean[0]);
                params.put("token", Utils.urlEncode( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_name",  gameName, new boolean[0]);
                params.put("server_name",  server, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GAME_DOWNLOAD, null);
            }
        });
    }

    /**
     * Reports an error to the BUGLY endpoint. error_code is sent twice, as error_code and again as
     * error_type. member_id comes from CacheBean unencoded, and the token is optional. No listener
     * is passed; isShowDilog is forwarded as PostData's first flag.
     */
    public static void error(Context context, String error_code,String errorMsg, boolean isShowDilog) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("error_code", error_code, new boolean[0]);
                params.put("error_msg",Utils.urlEncode( errorMsg), new boolean[0]);
                params.put("error_type", error_code, new boolean[0]);
                params.put("member_id", CacheBean.getMember_id(), new boolean[0]);
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", Utils.urlEncode( CacheBean.getToken()), new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    params.put("token", CacheBean.getToken(), new boolean[0]);
                }
                // error_msg was signed in encoded form, and only here is it swapped for the raw
                // message, after the optional token.
                params.put("error_msg", errorMsg, new boolean[0]);
                HttpManager.PostData(isShowDilog, context, params, NetUtils.BUGLY, null);
            }
        });
    }

    /**
     * type is fixed at 2 and sits after ts, following the alphabetical key order.
     */
    public static void getQuestionList(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                params.put("type", 2, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.QUESTION, httpListener);
            }
        });
    }


    /**
     * All four mob_ values are signed in URL-encoded form and then replaced by their raw values.
     * mob_md5 is a fixed literal rather than a parameter, so both its encoded and raw forms come
     * from that constant.
     */
    public static void getPhone(Context context, String token, String key, String opName, HttpListener listen) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("mob_md5", Utils.urlEncode( "YOUR_MOB_MD5"), new boolean[0]);
                params.put("mob_operator", Utils.urlEncode(opName), new boolean[0]);
                params.put("mob_optoken", Utils.urlEncode(key), new boolean[0]);
                params.put("mob_token", Utils.urlEncode(token), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("mob_token", token, new boolean[0]);
                params.put("mob_optoken", key, new boolean[0]);
                params.put("mob_operator", opName, new boolean[0]);
                params.put("mob_md5", "YOUR_MOB_MD5", new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.AUTHTHIRD, listen);
            }
        });
    }

    /**
     * Builds a login request whose keys depend on type. Types 11 and 12 send the password argument
     * under "code". Type 16 sends phone_key instead of a password. Every other type sends
     * password, signed encoded and sent raw. areacode and wx_openid are added only when non-empty.
     * For example, type 16 with empty code and wx_id sends objects, phone_key, ts, type.
     */
    public static void Login(Context context, int type, String objects, String password, String code, String wx_id, String phone_key, HttpListener listen) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if (!TextUtils.isEmpty(code)) {
                    params.put("areacode", code, new boolean[0]);
                }
                if (type == 11 || type == 12) {
                    // For types 11 and 12 the value is not encoded, so the same raw string is both
                    // signed and sent.
                    params.put("code", password, new boolean[0]);
                }
                params.put("objects",Utils.urlEncode( objects), new boolean[0]);
                // This condition and the matching one after signing must stay identical. Otherwise
                // the raw password would be added to a request whose signature never covered it.
                if (type != 11 && type != 12 && type != 16) {
                    params.put("password", Utils.urlEncode(password), new boolean[0]);
                }
                if (type == 16) {
                    params.put("phone_key", Utils.urlEncode(phone_key), new boolean[0]);
                }
                params.put("ts", timestamp, new boolean[0]);
                // type goes after ts and before wx_openid, keeping the keys in alphabetical order.
                params.put("type", type, new boolean[0]);
                if (!TextUtils.isEmpty(wx_id)) {
                    params.put("wx_openid", wx_id, new boolean[0]);
                }
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                // objects was signed in URL-encoded form. From here on the raw values replace
                // their encoded counterparts, so the server receives raw values checked against an
                // encoded signature.
                params.put("objects", objects, new boolean[0]);
                if (type != 11 && type != 12 && type != 16) {
                    params.put("password", password, new boolean[0]);
                }
                if (type == 16) {
                    params.put("phone_key", phone_key, new boolean[0]);
                }
                HttpManager.PostData(true, context, params, NetUtils.GET_LOGIN, listen);
            }
        });
    }

    /**
     * randstr and ticket are signed and sent unencoded. Both are put before ts to keep the keys
     * alphabetical.
     */
    public static void checkCaptcha(Context context, String ticket, String randStr, HttpListener listen) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("randstr", randStr, new boolean[0]);
                params.put("ticket", ticket, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                // "debug" is sent but not part of the signature
                params.put("debug", 2, new boolean[0]);
                // The sign is added after debug, so debug is carried in the request alongside it.
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.CHECK_CAPTCHA, listen);
            }
        });
    }

    /**
     * Requests a login code. areacode is optional, objects is signed encoded and sent raw, and
     * type is signed as an int after ts.
     */
    public static void getLogInCode(Context context, int type, String code, String objects, HttpListener listen) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if (!TextUtils.isEmpty(code)) {
                    params.put("areacode", code, new boolean[0]);
                }
                params.put("objects", Utils.urlEncode(objects), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                params.put("type", type, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("objects", objects, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.GET_LOGINCODE, listen);
            }
        });
    }

    /**
     * version_code comes from DevicesUtils at send time and is placed after ts in alphabetical
     * order.
     */
    public static void checkVersion(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                params.put("version_code", DevicesUtils.getVersionCode(context), new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.CHECK_VERSION, httpListener);
            }
        });
    }

    /**
     * Like the other signed-in requests, a missing token ends it with a toast and OnFail code 999.
     * Otherwise game_id and the token are signed and posted to ADDGAME.
     */
    public static void addGame(Context context, String id, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_id", id, new boolean[0]);
                params.put("token", Utils.urlEncode(CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ADDGAME, httpListener);
            }
        });
    }

    /**
     * isPause true sends action "stop" and false sends "open". The token is signed encoded and
     * then sent raw.
     */
    public static void vipPause(Context context, boolean isPause, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("action", isPause ? "stop" : "open", new boolean[0]);
                params.put("token", Utils.urlEncode( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.VIP_PAUSE, httpListener);
            }
        });
    }

    /**
     * Sends only the token and timestamp to VIP_SERVERTIME, after the usual 999 failure when no
     * token is stored.
     */
    public static void vipServerTime(Context context, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }

        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.VIP_SERVERTIME, httpListener);
            }
        });
    }

    /**
     * Sends a payment request. member_id, money and token are signed in URL-encoded form and then
     * replaced by their raw values. coupon_id, is_check, pay_type and product_id are signed and
     * sent as given, and is_discount is always "0". A missing token fails with code 999.
     */
    public static void recharge(Context context, String type, String memberId, String money, String productId, String couponId, String check, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("coupon_id", couponId, new boolean[0]);
                params.put("is_check", check, new boolean[0]);
                params.put("is_discount", "0", new boolean[0]);
                params.put("member_id",  Utils.urlEncode(memberId), new boolean[0]);
                params.put("money",  Utils.urlEncode(money), new boolean[0]);
                params.put("pay_type", type, new boolean[0]);
                params.put("product_id", productId, new boolean[0]);
                params.put("token",  Utils.urlEncode(CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                params.put("money",  money, new boolean[0]);
                params.put("member_id",  memberId, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.PAY, httpListener);
            }
        });
    }

    /**
     * The password and token are both signed URL-encoded and then sent raw. The token swap happens
     * before the password swap, which has no effect on the signature.
     */
    public static void setPassword(Context context, String password, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("password", Utils.urlEncode(password), new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                params.put("password", password, new boolean[0]);

                HttpManager.PostData(true, context, params, NetUtils.SET_PASSWORD, httpListener);
            }
        });
    }

    /**
     * Needs no token; signs the timestamp alone and posts it to GET_ACTIVITY_LIST with PostData's
     * first flag true.
     */
    public static void getActiveList(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts",timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.GET_ACTIVITY_LIST, httpListener);
            }
        });
    }

    /**
     * ad_id goes unencoded, and the token is encoded for signing only. A missing token fails with
     * the toast and code 999.
     */
    public static void adOnclick(Context context, String ad_id, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ad_id",ad_id, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.AD_ONCLICK, httpListener);
            }
        });


    }

    /**
     * A missing token fails with code 1 here instead of 999, so callers that switch on the code
     * see a different value. mode is read from CacheBean at send time, and port and the route ids
     * are signed unencoded.
     */
    public static void increaseSpeed(Context context, String entranceId, String exportId,String game_zone_id, String lineId, String port, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 1);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("entrance_id", entranceId, new boolean[0]);
                params.put("export_id", exportId, new boolean[0]);
                params.put("game_zone_id", game_zone_id, new boolean[0]);
                params.put("line_id", lineId, new boolean[0]);
                params.put("mode",CacheBean.getMode(), new boolean[0]);
                params.put("port", port, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ADDSPEED_OK, httpListener);
            }
        });

    }
    /**
     * Same guard as increaseSpeed, with failure code 1. It sends the zone, line, the current mode
     * from CacheBean and the token to ADDSPEED_NO.
     */
    public static void cancleSpeed(Context context, String game_zone_id, String lineId, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 1);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_zone_id", game_zone_id, new boolean[0]);
                params.put("line_id", lineId, new boolean[0]);
                params.put("mode",CacheBean.getMode(), new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ADDSPEED_NO, httpListener);
            }
        });
    }

    /**
     * contact is optional and left out when empty. content, info, contact and token are signed
     * URL-encoded and sent raw, and last_line_id is always 1.
     */
    public static void sendSuggestion(Context context, String contact, String content, String info, String ids, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                if(!TextUtils.isEmpty(contact)){
                    params.put("contact", Utils.urlEncode ( contact), new boolean[0]);
                }
                params.put("content", Utils.urlEncode ( content), new boolean[0]);
                params.put("info", Utils.urlEncode ( info), new boolean[0]);
                params.put("last_line_id", 1, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                // This must repeat the emptiness test used before signing, so that a raw contact
                // only replaces an encoded one that was actually signed.
                if(!TextUtils.isEmpty(contact)){
                    params.put("contact", contact, new boolean[0]);
                }
                params.put("info", info, new boolean[0]);
                params.put("content", content, new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.SUGGESTION, httpListener);
            }
        });
    }

    /**
     * Looks up coupons for one product id. The token is required, and a missing one fails with
     * code 999.
     */
    public static void getcoupons(Context context, String id, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("product_id", id, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.COUPONS, httpListener);
            }
        });
    }

    /**
     * Uses the same MOREGAME endpoint as getMoreGame but with a fixed tag literal and a page size
     * of 10 instead of 20. The tag is signed in encoded form and sent raw.
     */
    public static void getFreeGame(Context context, int page, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_tag", Utils.urlEncode( "限免游戏"), new boolean[0]);
                params.put("page_index", page, new boolean[0]);
                params.put("page_size", 10, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_tag", "限免游戏", new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.MOREGAME, httpListener);
            }
        });
    }

    /**
     * Needs no token; signs the timestamp alone and posts it to MESSAGECENTER.
     */
    public static void messageCenter(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.MESSAGECENTER, httpListener);
            }
        });
    }

    /**
     * Sends only the token and timestamp to ORDER; a missing token fails with code 999.
     */
    public static void getOrder(Context context, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ORDER, httpListener);
            }
        });
    }
    /**
     * trade_order_no carries the queryOrder argument unencoded. It sits between token and ts in
     * alphabetical order.
     */
    public static void queryOrder(Context context,String queryOrder,HttpListener httpListener){
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("trade_order_no", queryOrder, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ORDERQUERY, httpListener);
            }
        });
    }
    /**
     * packageName is taken from the Context, and payToken and productId pass through unencoded.
     * The mixed-case keys still sort as packageName, payToken, productId, token, trade_order_no,
     * ts, and dillSign lower-cases the whole string before hashing.
     */
    public static void checkGoogleOrder(Context context,String tradeOrderNo,String productId,String purchaseToken,HttpListener httpListener){
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("packageName", context.getPackageName(), new boolean[0]);
                params.put("payToken", purchaseToken, new boolean[0]);
                params.put("productId", productId, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("trade_order_no", tradeOrderNo, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GOOGLE_CHECK, httpListener);
            }
        });
    }

    /**
     * Needs no token; signs the timestamp alone and posts it to NEWNOTICE.
     */
    public static void noticeCenter(Context context, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.NEWNOTICE, httpListener);
            }
        });
    }

    /**
     * Pages through entries for one game, with game_id unencoded and a fixed page_size of 10.
     */
    public static void gameinfo(Context context, int index, String id, HttpListener httpListener) {
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_id", id, new boolean[0]);
                params.put("page_index", index, new boolean[0]);
                params.put("page_size", 10, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GAMEINFO, httpListener);
            }
        });
    }

    /**
     * is_show is forwarded both to getTime, which ignores it, and to PostData as its first flag.
     */
    public static void getGameHistory(Context context, boolean is_show, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(is_show, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(is_show, context, params, NetUtils.GET_GAMEHISTOY, httpListener);
            }
        });
    }

    /**
     * Sends only the token and timestamp to GET_PERSIONINFO; a missing token fails with the toast
     * and code 999.
     */
    public static void getPersionInfo(Context context, HttpListener listen) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            listen.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.GET_PERSIONINFO, listen);
            }
        });
    }

    /**
     * Without a token it returns silently, so the listener is never called. Otherwise it sends the
     * current token to TOKEN.
     */
    public static void getNewToken(Context context, HttpListener listen) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.TOKEN, listen);
            }
        });
    }

    /**
     * save_name is the file name with every ".txt" removed, so "crash.txt" becomes "crash". The
     * log file itself is put after signing, so the signature covers only save_name, the encoded
     * token and ts.
     */
    public static void uploadLogOss(Context context, String op, File logFile, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            // Like the other signed-in requests, the caller hears of it (the settings screen closes its dialog).
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("save_name", logFile.getName().replace(".txt", ""), new boolean[0]);
                params.put("token",Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("log", logFile);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ERROR_LOGUPDATA, httpListener);
            }
        });
    }

    /**
     * Without a token it returns silently. game_name, server_name and token are signed encoded and
     * then replaced by raw values. process, process_md5 and version are signed and sent as given,
     * with version placed after ts.
     */
    public static void requestGame(Context context, String gameName, String serverName, String process, String version, String game_sign, String game_zone_id, HttpListener listen) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_name",Utils.urlEncode( gameName), new boolean[0]);
                params.put("process", process, new boolean[0]);
                params.put("process_md5", game_sign, new boolean[0]);
                params.put("server_name",Utils.urlEncode( serverName), new boolean[0]);
                params.put("token",Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                params.put("version", version, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_name", gameName, new boolean[0]);
                params.put("server_name", serverName, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.REQUEST_GAME, listen);
            }
        });
    }

    /**
     * Without a token it returns without any callback. Otherwise it sends the token and timestamp
     * to CHECKPOS.
     */
    public static void getPos(Context mContext, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode (CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.CHECKPOS, httpListener);
            }
        });
    }

    /**
     * Sends only the token and timestamp to QUAN; a missing token fails with the toast and code
     * 999.
     */
    public static void getQuan(Context mContext, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.token_error));
            httpListener.OnFail(mContext.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode (CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.QUAN, httpListener);
            }
        });
    }

    /**
     * account, activation_code and token are signed URL-encoded and replaced by their raw values
     * after signing. A missing token fails with code 999.
     */
    public static void cardRecharge(Context mContext, String account, String code, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.token_error));
            httpListener.OnFail(mContext.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("account", Utils.urlEncode(account), new boolean[0]);
                params.put("activation_code", Utils.urlEncode(code), new boolean[0]);
                params.put("token",Utils.urlEncode (CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                params.put("activation_code", code, new boolean[0]);
                params.put("account", account, new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.CARDRECHARGE, httpListener);
            }
        });
    }

    /**
     * Sends only the token and timestamp to CHANGETIME; a missing token fails with code 999.
     */
    public static void changeTime(Context mContext, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.token_error));
            httpListener.OnFail(mContext.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token",Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.CHANGETIME, httpListener);
            }
        });
    }

    /**
     * Needs no token. game_sign is signed in encoded form and sent raw, and game_zone_id goes
     * unencoded.
     */
    public static void getmd5(Context mContext, String game_zone_id, String game_sign, HttpListener httpListener) {
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_sign", Utils.urlEncode ( game_sign), new boolean[0]);
                params.put("game_zone_id", game_zone_id, new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("game_sign", game_sign, new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.GETMD5, httpListener);
            }
        });
    }

    /**
     * Same keys as getmd5 plus the token. Without a token it returns silently instead of failing
     * through the listener.
     */
    public static void errorMd5(Context mContext, String game_zone_id, String game_sign, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_sign", Utils.urlEncode ( game_sign), new boolean[0]);
                params.put("game_zone_id", game_zone_id, new boolean[0]);
                params.put("token",Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                params.put("game_sign", game_sign, new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.ERRORMD5, httpListener);
            }
        });
    }

    /**
     * A missing token fails with code 1, as in the speed requests. game_zone_id and the token are
     * signed and posted to CHECKAUTH.
     */
    public static void checkAuth(Context mContext, String game_zone_id, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.token_error));
            httpListener.OnFail(mContext.getString(R.string.token_error), 1);
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("game_zone_id", game_zone_id, new boolean[0]);
                params.put("token",Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, mContext, params, NetUtils.CHECKAUTH, httpListener);
            }
        });
    }

    /**
     * really_name and token are signed encoded and sent raw, while id_card goes unencoded. A
     * missing token fails with code 1.
     */
    public static void realNameAuth(Context mContext, String realName, String idCard_id, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.token_error));
            httpListener.OnFail(mContext.getString(R.string.token_error), 1);
            return;
        }
        getTime(false, mContext, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("id_card", idCard_id, new boolean[0]);
                params.put("really_name", Utils.urlEncode ( realName), new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                // Swapping really_name for the raw value before the sign is added still happens
                // after dillSign ran, so it does not affect the signature.
                params.put("really_name", realName, new boolean[0]);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, mContext, params, NetUtils.REALNAMEAUTH, httpListener);
            }
        });
    }


    /**
     * Sends a heartbeat through HttpManager.PostHeart instead of PostData. Most fields come from
     * the HeartBean, while game_zone_id and mode come from CacheBean. A missing token fails with
     * code 1.
     */
    public static void getHeart(Context context, HeartBean bean, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 1);
            return;
        }
        // Computed once, when getHeart is called, before getTime's callback. A speedstarttime of 0
        // sends an empty speed_times. Otherwise the value is the elapsed whole seconds: a start of
        // 1,000,000 ms with a clock of 1,125,500 ms gives (125,500 / 1000) = "125".
        String sp_time;
        if (bean.getSpeedstarttime() == 0) {
            sp_time = "";
        } else {
            long speedstarttime = bean.getSpeedstarttime();
            long thisTime = System.currentTimeMillis();
            sp_time = String.valueOf((thisTime - speedstarttime) / 1000);
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("account", bean.getAccount(), new boolean[0]);
                params.put("dedicated_id", bean.getDedicated_id(), new boolean[0]);
                params.put("entrance_id", bean.getEntrance_id(), new boolean[0]);
                params.put("export_id", bean.getExport_id(), new boolean[0]);
                // An empty or null zone id in CacheBean is sent as "0", so the field is always
                // present and always signed.
                if (TextUtils.isEmpty(CacheBean.getGameZoneId())) {
                    params.put("game_zone_id", "0", new boolean[0]);
                } else {
                    params.put("game_zone_id", CacheBean.getGameZoneId(), new boolean[0]);
                }
                params.put("line_id", bean.getLine_id(), new boolean[0]);
                params.put("line_port", bean.getLine_port(), new boolean[0]);
                params.put("mode",CacheBean.getMode(), new boolean[0]);
                params.put("netflow", bean.getNetflow(), new boolean[0]);
                // speed is always 1 in a heartbeat.
                params.put("speed", 1, new boolean[0]);
                params.put("speed_times", sp_time, new boolean[0]);
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                // PostHeart takes no first boolean flag, unlike PostData.
                HttpManager.PostHeart(context, params, NetUtils.HEARTBEAT, httpListener);
            }
        });
    }

    /**
     * Requests the line list for a zone. ping_info is signed encoded and sent raw, and mode is the
     * caller's int rather than CacheBean's. A missing token fails with code 999.
     */
    public static void getList(Context context, String game_zone_id, String server_id, int mode, String info, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                // A getTime reason of 1 ends the request with a retry message and failure code 0
                // before any parameters are built. Any other reason proceeds to build and send the
                // request.
                if (reson == 1) {
                    httpListener.OnFail("数据异常，请重试", 0);
                } else {
                    HttpParams params = new HttpParams();
                    params.put("game_zone_id", game_zone_id, new boolean[0]);
                    params.put("mode", mode, new boolean[0]);
                    params.put("ping_info", Utils.urlEncode ( info), new boolean[0]);
                    params.put("server_id", server_id, new boolean[0]);
                    params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                    params.put("ts", timestamp, new boolean[0]);
                    String sign = dillSign(params);
                    params.put("sign", sign, new boolean[0]);
                    params.put("token", CacheBean.getToken(), new boolean[0]);
                    params.put("ping_info", info, new boolean[0]);
                    HttpManager.PostData(false, context, params, NetUtils.GET_LIST, httpListener);
                }
            }
        });
    }

    /**
     * Without a token it returns silently. Otherwise it sends the token and timestamp to
     * ALLPACKAGE.
     */
    public static void getAllPageage(Context context, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode ( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(false, context, params, NetUtils.ALLPACKAGE, httpListener);
            }
        });
    }

    /**
     * Sends the token to ACCOUNT_LOGOUT with PostData's first flag true. A missing token fails
     * with the toast and code 999, so no logout request is made.
     */
    public static void setAccountLogOut(Context context, HttpListener httpListener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            httpListener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        getTime(false, context, new HttpTimeListener() {
            @Override
            public void OnSuccess(String timestamp, int reson) {
                HttpParams params = new HttpParams();
                params.put("token", Utils.urlEncode( CacheBean.getToken()), new boolean[0]);
                params.put("ts", timestamp, new boolean[0]);
                String sign = dillSign(params);
                params.put("sign", sign, new boolean[0]);
                params.put("token", CacheBean.getToken(), new boolean[0]);
                HttpManager.PostData(true, context, params, NetUtils.ACCOUNT_LOGOUT, httpListener);
            }
        });
    }


    // MD5 of the lower-cased parameter string without brackets plus the salt
    private static String dillSign(HttpParams params) {
        // The signed string is the params' printed form, so the order and values of every put made
        // before this call shape the hash.
        String s = params.toString();
        // Lower-casing covers keys, values and the hex digits of URL-encoded characters alike.
        // "Abc" and "abc" therefore sign the same, and percent escapes such as %2F and %2f match.
        s = s.toLowerCase();
        // Returns null unless the printed form contains both "[" and "]". Otherwise every bracket
        // is removed, so a printed form such as ts=[123] is hashed as ts=123 followed by
        // Constant.SALT.
        if (s.contains("[")) {
            s = s.replaceAll("\\[", "");
            if (s.contains("]")) {
                s = s.replaceAll("\\]", "");
                s = s + Constant.SALT;
                return EncryptUtils.encryptData2MD5(s);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Follows the same bracket rules as dillSign but keeps the original letter case. It returns
     * the salted string itself rather than its MD5, and null when either bracket is missing.
     */
    private static String getWXsign(HttpParams params) {
        String s = params.toString();
        if (s.contains("[")) {
            s = s.replaceAll("\\[", "");
            if (s.contains("]")) {
                s = s.replaceAll("\\]", "");
                s = s + Constant.SALT;
                return s;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
