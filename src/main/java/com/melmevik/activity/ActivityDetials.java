/*
 * Shows one game's detail page and offers to speed it up or download it, based on the
 * GameDetialBean and appstate passed in the Intent. initView reads both extras and registers with
 * EventBus. initData uses them to pick localized texts and to decide which buttons show.
 * initlistener wires the speed button, which stores a mode in CacheBean and hands off to
 * GameSpeedManager. It also wires the download button, which shows a dialog, opens a browser or
 * starts an in-app download. The String events handled on the main thread re-enable that button or
 * open the installer, and onDestroy undoes the registration.
 */
package com.melmevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.utils.AppDownloadManager;
import com.melmevik.utils.Constant;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.view.ProgressDownLoad;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Arrays;

/**
 * 游戏详情. "appstate" tells what can be done with the game in "data":
 * "1" installed (speed), "2" not installed with a download_url (download),
 * "3" installed with a newer version (speed or update), "4" not installed and no download.
 */
public class ActivityDetials extends BaseActivity {

    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.tv_gamedesc)
    TextView tvGamedesc;
    @BindView(R.id.btn_opengame)
    TextView btnOpengame;
    @BindView(R.id.pb_view)
    ProgressDownLoad pbView;

    /**
     * One of "1" to "4" as in the class comment; any other value, null included, is handled like
     * the not-installed download states.
     */
    private String appstate;
    /**
     * Read once from the Intent; initData and the click handlers use it directly, so a missing
     * extra leaves it null and they throw.
     */
    private GameDetialBean data;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_detials);
        ButterKnife.bind(this);
        // Must come before any download starts, or the result events would be missed; it pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        appstate = getIntent().getStringExtra("appstate");
        data = (GameDetialBean) getIntent().getSerializableExtra("data");
        leftimageview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // 中文显示别名，其他语言显示英文名
        String name = data.getName();
        String server = data.getServer_name();
        String desc = data.getGame_introduce();
        // Chinese uses the alias when present. Any other language uses en_name and then swaps
        // server and intro only for nonempty English values. If en_name is empty, all three keep
        // the default fields even when English server or intro exist. Example: lang "en", en_name
        // "X", en_server_name "" gives name "X" with the default server.
        if (!TextUtils.isEmpty(data.getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            name = data.getAlias_name();
        } else if (!TextUtils.isEmpty(data.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
            name = data.getEn_name();
            if (!TextUtils.isEmpty(data.getEn_server_name())) {
                server = data.getEn_server_name();
            }
            if (!TextUtils.isEmpty(data.getEn_game_introduce())) {
                desc = data.getEn_game_introduce();
            }
        }
        titletextview.setText(name);
        tvName.setText(name);
        tvZone.setText(server);
        tvGamedesc.setText(desc);
        GlideUtils.LoadRoundImage(this, data.getShort_img(), ivImage);

        // "1"、"3" 可加速；"2"、"3"、"4" 显示下载
        btnOpengame.setVisibility("1".equals(appstate) || "3".equals(appstate) ? View.VISIBLE : View.GONE);
        // The download bar shows for every state except "1", so null or unknown appstate still
        // offers it; only "3" gets the gameupdata label.
        pbView.setVisibility("1".equals(appstate) ? View.GONE : View.VISIBLE);
        if ("3".equals(appstate)) {
            pbView.setText(getString(R.string.gameupdata));
        } else {
            pbView.setText(getString(R.string.download));
        }
    }

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOpengame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加速模式：兼容加速模式（设置里的开关）且游戏支持时用 "7"，否则用游戏 modes 的第一种
                String[] modes = TextUtils.isEmpty(data.getModes()) ? new String[]{"1"} : data.getModes().split(",");
                // Reads the STOPSSR_RESB preference, which is false when it was never saved.
                boolean compatible = PreferencesUtils.getBoolean(ActivityDetials.this, "STOPSSR_RESB", false);
                // With no modes the single mode is "1". Example: modes "2,7" with the switch on
                // gives "7", and with it off gives "2". contains compares the parts untrimmed,
                // while modes[0] is trimmed.
                CacheBean.setMode(compatible && Arrays.asList(modes).contains("7") ? "7" : modes[0].trim());
                GameSpeedManager.instance().jumpSpeedActivity(ActivityDetials.this, data);
            }
        });
        pbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有下载地址
                if ("4".equals(appstate) || TextUtils.isEmpty(data.getDownload_url())) {
                    // The button's listener is empty, so the dialog only informs and starts
                    // nothing.
                    PopupDialog.create(ActivityDetials.this, "", getString(R.string.dowmapp), true, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
                    return;
                }
                // 不支持应用内下载时用浏览器打开下载地址
                if (!CacheBean.isSupportDownload()) {
                    // ACTION_VIEW on the URL lets an app such as a browser handle the download,
                    // and NEW_TASK lets it open in its own task.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(data.getDownload_url()));
                    startActivity(intent);
                    return;
                }
                // The button stays unclickable until an error event or an install event below
                // re-enables it, so repeated taps cannot start parallel downloads.
                pbView.setClickable(false);
                // Reports the click with the default-language name and server, whatever language
                // the page shows, and passes null as the last argument.
                HttpRequest.onClickDownload(ActivityDetials.this, data.getGame_zone_id(), data.getGame_id(), data.getName(), data.getServer_name(), null);
                // pbView is passed so the manager can drive its display; onEventMainThread is the
                // only place that makes it clickable again.
                AppDownloadManager.down(ActivityDetials.this, data, pbView);
            }
        });
    }

    /**
     * Gets every String posted on the default bus, on the main thread. "download_error" and "502"
     * show a toast and restore the button. A "301" prefix followed by a name opens the installer
     * for that APK. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (event.equals("download_error") || event.equals("502")) {
            ToastUtil.showTextToast(this, getString(event.equals("502") ? R.string.install_error : R.string.loadfail));
            pbView.setClickable(true);
            // Restores the same label initData chose for this appstate.
            pbView.setText(getString("3".equals(appstate) ? R.string.gameupdata : R.string.download));
        } else if (event.startsWith("301")) {
            // 单个apk下载完成，打开安装界面
            File apkFile = new File(Constant.FNAPP + event.substring(3) + ".apk");
            // Example: event "301abc" gives the file Constant.FNAPP + "abc.apk". The file is
            // shared through the "com.melmevik.installprovider" FileProvider authority, which must
            // match the manifest, and the read grant lets the installer open the content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(this, "com.melmevik.installprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
            // Re-enabled only after the installer is launched. Events that match neither branch
            // leave pbView unclickable.
            pbView.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
