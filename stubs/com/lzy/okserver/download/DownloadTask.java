// Stand-in for the OkServer download manager (OkGo's companion): a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download, kept by OkDownload under its tag. start() runs it on OkDownload's thread pool and
 * writes the body to the download folder under fileName(); listeners hear of it on the main thread.
 */
public class DownloadTask {
    private final GetRequest<File> request;
    private final Progress progress = new Progress();
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String fileName;
    private volatile boolean running;
    private volatile Call call;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress.tag = tag;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Keeps the task in OkDownload under its tag. */
    public DownloadTask save() {
        // Keeps the task in memory only, so it does not outlive the process; OkServer's save()
        // also writes the task's progress to its database.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        OkDownload.getInstance().getThreadPool().execute(this::download);
    }

    /** Stops the download if it runs and tells the listeners it was removed. */
    public void remove() {
        running = false;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onRemove(progress);
                }
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    private void download() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onStart(progress);
                }
            }
        });
        File folder = new File(OkDownload.getInstance().getFolder());
        folder.mkdirs();
        // The name set through fileName() is used as given; OkServer takes a name from the
        // response or URL when none is set, and this stub does not.
        final File file = new File(folder, fileName);
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest());
            Response response = call.execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // Every start begins at byte zero in a fresh file; OkServer resumes a partly
                // written file with a range request, which this stub never sends.
                progress.currentSize = 0;
                progress.totalSize = body.contentLength();
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (!running) {
                            throw new IOException("removed");
                        }
                        out.write(buffer, 0, len);
                        progress.add(len);
                        int percent = (int) (progress.fraction * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    for (DownloadListener listener : listeners) {
                                        listener.onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                    out.flush();
                }
            } finally {
                response.close();
            }
            progress.fraction = 1f;
            running = false;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : listeners) {
                        listener.onFinish(file, progress);
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            boolean removed = !running;
            running = false;
            if (!removed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListener listener : listeners) {
                            listener.onError(progress);
                        }
                    }
                });
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
