/*
 * Dialog that starts a file download through OkDownload when it is first shown and reports
 * percentage progress to an optional ProgressDownLoad view passed in by the caller. The saved file
 * name is built from the given name and the ending of the URL. On failure a toast is shown and the
 * dialog closes.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.utils.ToastUtil;
import com.melmevik.view.ProgressDownLoad;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * 进度条
 */

public class ProgressDialog extends Dialog {


    Context context;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    private String url, name, act;
    @BindView(R.id.tv_text)
    TextView tvText;

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    private ProgressDownLoad view;


    /**
     * Without a progress view the download still runs, but no progress is shown.
     */
    public ProgressDialog(Context context, String down, String name, String act) {
        super(context);
        this.context = context;
        url = down;
        this.name = name;
        this.act = act;
    }


    public ProgressDialog(Context context, String down, String name, String act, ProgressDownLoad view) {
        super(context);
        this.context = context;
        url = down;
        this.name = name;
        this.act = act;
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress2);
        ButterKnife.bind(this);
        // onCreate runs on the first show, so the download starts then, after the views are bound.
        down();

    }

    private void down() {
        String name = "";

        // The name depends only on the URL ending: name "game" with a URL ending in "xapk" gives
        // "game.xapk", otherwise "gameapp.apk".
        if (url.endsWith("xapk")) {
            name = this.name + ".xapk";
        } else {
            name = this.name + "app.apk";
        }
        downApp(url, name);
    }

    private void downApp(String url, String name) {
        // The file name also serves as the task tag and the listener key.
        DownloadTask task = OkDownload.request(name, OkGo.<File>get(url));
        task.register(new DownloadListener(name) {
            @Override
            public void onStart(Progress progress) {


            }

            /**
             * 进度条更新
             *
             * @param progress 进度条
             */
            @Override
            public void onProgress(Progress progress) {
                // Updates are skipped while the view is absent or not on screen.
                if (view != null && view.isShown()) {
                    // fraction runs from 0 to 1; the cast truncates, so 0.427 becomes 42.
                    int progressNum = (int) (progress.fraction * 100f);
                    view.setProgress(progressNum);
                }
            }

            @Override
            public void onError(Progress progress) {
                // A failed download is told in a toast and the dialog closes.
                ToastUtil.showTextToast(context, context.getString(R.string.loadfail));
                dismiss();
            }


            @Override
            public void onFinish(File file, Progress progress) {

            }


            @Override
            public void onRemove(Progress progress) {

            }
        }).save();
        // Sets the saved file name before the download starts.
        task.fileName(name);
        task.start();


    }

}
