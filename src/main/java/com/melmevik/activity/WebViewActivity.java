/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript and an AndroidtoJs
 * bridge named AndroidJs. initView binds the views and then configures and loads the WebView. The
 * WebViewClient records each started URL, copies the page title into the title bar when it is
 * visible, and for two URL prefixes injects a script that removes page elements. WebViewprogress
 * drives the progress bar. Back walks the page history before finishing with
 * Constant.PAYPALRESULT, the same result the left title icon returns. initPopup2 shows an image
 * popup whose long press saves the image as a PNG.
 */
package com.melmevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.R;
import com.melmevik.utils.AndroidtoJs;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.SettingUtils;
import com.melmevik.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.ll_none)
    RelativeLayout llNone;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.background)
    ImageView background;
    private CookieManager manager;
    private String webUrl;
    String refreshUrl;

    WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Holds the URL of the most recently started load, including redirects, not only the
            // URL first passed in.
            refreshUrl = url;

            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtils.d("hello", "url" + url);

            // The title is copied only while the title view is visible; a null title or a hidden
            // view leaves it empty.
            if (titletextview != null) {
                if (view.getTitle() != null) {
                    if (titletextview.getVisibility() == View.VISIBLE) {
                        titletextview.setText(view.getTitle());
                    } else {
                        titletextview.setText("");
                    }
                } else {
                    titletextview.setText("");
                }
            }
            // The first loadUrl defines hideOther in the page and the second calls it, so this
            // order is required. Each removal takes element [0], so a selector with no match ends
            // the function there and leaves the later elements in place.
            if (url.startsWith("https://www.accelerator.example")) {
                webview.loadUrl(hideOtherScript);
                webview.loadUrl("javascript:hideOther();");
            }else if (url.startsWith("http://news.17173.com")) {
                    webview.loadUrl(hideOtherScript);
                    webview.loadUrl("javascript:hideOther();");
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load of any page whose certificate check fails instead of
            // continuing it.
            sslErrorHandler.cancel();
        }
    };

    /**
     * A javascript: URL that only declares hideOther, which removes the first header element and
     * the first element of each listed class; it has no effect until the function is called.
     */
    String hideOtherScript = "javascript:function hideOther() {" +
            "var divs2 = document.getElementsByTagName('header');divs2[0].remove();" +
            "var divs4 = document.getElementsByClassName('MadNewsFirstBanner');divs4[0].remove();" +
            "var divs5 = document.getElementsByClassName('share-box');divs5[0].remove();" +
            "var divs6 = document.getElementsByClassName('gb-final-box-recomm');divs6[0].remove();" +
            "var divs7 = document.getElementsByClassName('gb-final-box-recomm1');divs7[0].remove();" +
            "var divs8 = document.getElementsByClassName('fahao');divs8[0].remove();" +
            "var divs9 = document.getElementsByClassName('gb-comment-replay gb-comment-clearfix');divs9[0].remove();" +
            "var divs10 = document.getElementsByClassName('box-switch-platform');divs10[0].remove();" +
            "}";

    private void intiWebView() {
        webUrl = getIntent().getStringExtra("url");
        webview.setWebViewClient(client);
        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        // The AndroidtoJs methods are exposed as window.AndroidJs to every page this WebView
        // loads.
        webview.addJavascriptInterface(new AndroidtoJs(this), "AndroidJs");

        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        // The page is always fetched from the network and never served from the WebView cache.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setDefaultTextEncodingName("utf-8");
        set.setBuiltInZoomControls(true);
        webview.requestFocusFromTouch();
        // Together with setLoadWithOverviewMode below, the page is laid out at its own viewport
        // width and then zoomed out to fit the screen.
        set.setUseWideViewPort(true);
        set.supportMultipleWindows();
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setNeedInitialFocus(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.getSettings().setDisplayZoomControls(false);
        webview.loadUrl(webUrl);
        webview.setWebChromeClient(new WebViewprogress());
    }

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The left icon returns Constant.PAYPALRESULT with an empty intent, the same
                // result back gives once there is no history left.
                setResult(Constant.PAYPALRESULT, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        SettingUtils.setLanguage(this);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        leftimageview.setVisibility(View.VISIBLE);
        intiWebView();
    }


    //这里实现返回键监听事件
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and leaves the activity only when there
        // is nothing to go back to.
        if (webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
        } else {
            Intent intent = new Intent();
            setResult(Constant.PAYPALRESULT, intent);
            finish();
            super.onBackPressed();
        }
    }


    private class WebViewprogress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown on any progress event while it is hidden and hidden at 100, so each
            // new page load shows it again from its first progress report.
            if (pb != null) {
                if (!pb.isShown()) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 显示图片弹窗，长按保存图片
     */
    public void initPopup2() {
        // A new popup and layout are inflated on every call, full width and as tall as their
        // content.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_wx, null);

        final PopupWindow popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(v);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // can dismiss it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        // titletextview only supplies the window token; Gravity.CENTER places the popup in the
        // middle of the screen.
        popupWindowBotton.showAtLocation(titletextview, Gravity.CENTER, 0, 0);
        LinearLayout layout1 = v.findViewById(R.id.rr_wx_threeconstant);

        final ImageView iv_image = v.findViewById(R.id.iv_wx_img);
        ImageView cancelImageview = v.findViewById(R.id.wx_cancel);
        cancelImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowBotton.dismiss();
            }
        });
        layout1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //首先保存图片

                iv_image.setDrawingCacheEnabled(true);
                // The drawing cache is copied with createBitmap before it is disabled, because
                // disabling it destroys the cached bitmap.
                Bitmap bm = Bitmap.createBitmap(iv_image.getDrawingCache());
                iv_image.setDrawingCacheEnabled(false);
                // The name is the current time in milliseconds, so two saves in the same
                // millisecond would share a file.
                String fileName = System.currentTimeMillis() + ".png";
                try {
                    // The Constant.FNAPP directory must already exist; otherwise FileOutputStream
                    // throws, and the catch below shows the failure toast.
                    File file = new File(new File(Constant.FNAPP), fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 80 has no effect.
                    bm.compress(Bitmap.CompressFormat.PNG, 80, out);
                    out.close();
                    // The file is inserted into MediaStore and then a scan of the same file is
                    // requested so that galleries pick it up.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                    Uri uri = Uri.fromFile(file);
                    getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastUtil.showTextToast(WebViewActivity.this, "图片保存成功");
                    popupWindowBotton.dismiss();
                } catch (Exception e) {
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    ToastUtil.showTextToast(WebViewActivity.this, "图片保存失败");
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
    }
}
