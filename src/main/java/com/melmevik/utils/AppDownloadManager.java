/*
 * Downloads a game package with OkDownload and hands the finished file to the install steps. down
 * builds the file name from the game name and the URL suffix, registers a listener keyed by
 * game_zone_id, then saves and starts the task. Progress goes to the optional ProgressDownLoad
 * view, and completion calls downFinish. For .xapk and .apks packages, downFinish unzips on a
 * single-thread executor into a fixed folder, installs the extracted .apk files, deletes the
 * archive, removes the task and records the game in the MYGAME preference. Plain .apk downloads
 * only get an event. State is reported through EventBus string events.
 */
package com.melmevik.utils;

import android.content.Context;

import com.melmevik.MyApplication;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.install.XapkInstallerFactoryKt;
import com.melmevik.view.ProgressDownLoad;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class AppDownloadManager {
    /**
     * Returns the started task so that the caller can keep a handle on it.
     */
    public static DownloadTask down(final Context context, GameDetialBean info,ProgressDownLoad view){


        final String download_url = info.getDownload_url();
        String temp_name=info.getName();
        // Colons are stripped, for example "Foo: Bar" becomes "Foo Bar", and downFinish uses this
        // same stripped name to find the file again.
        if (temp_name.contains(":")){
            temp_name=temp_name.replaceAll(":","");
        }
        final String name=temp_name;

        final String filename;
        // The type comes from the end of the URL. A URL ending "game.xapk" gives name+".xapk", and
        // any other ending, including a trailing query string, gives ".apk".
        if (download_url.endsWith("xapk")){
            filename = name+".xapk";
        }else if (download_url.endsWith("apks")){
            filename = name+".apks";
        }else {
            filename = name+".apk";
        }




        GetRequest<File> request = OkGo.get(download_url);
        // game_zone_id is both the task tag and the listener key. downFinish later removes the
        // task by the same id.
        DownloadTask task = OkDownload.request(info.getGame_zone_id(), request);
        task.register(new DownloadListener(info.getGame_zone_id()) {
            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {
                // With no view, or a view that is not shown, progress is not displayed at all.
                if (view != null && view.isShown()) {
                    // fraction runs from 0 to 1 and is truncated, so 0.995 gives 99, and only a
                    // full 1.0 gives 100.
                    int currentPosition = (int) (progress.fraction * 100);

                    view.setProgress(progress.fraction);

                    // Split packages are unpacked after download, so at 100% the view shows an
                    // unpacking message instead of a finished state.
                    if ((download_url.endsWith("xapk") || download_url.endsWith("apks")) && currentPosition == 100) {
                        view.setText("稍等片刻，正在解压中...");
                    }

                }
            }

            @Override
            public void onError(Progress progress) {
                EventBus.getDefault().post("download_error");
            }

            @Override
            public void onFinish(final File file, Progress progress) {
                LogUtils.d("hello","下载完成");
                // Passes the name without its extension, and downFinish rebuilds the path from
                // Constant.FNAPP, the name and the suffix instead of using the file given here.
                downFinish(view,context, download_url, name,info);
            }

            @Override
            public void onRemove(Progress progress) {

            }
        }).save();
        // Sets the saved file name to the one chosen from the URL suffix.
        task.fileName(filename);
        task.start();
        return task;

    }


    public static void downFinish(final ProgressDownLoad view, final Context context, final String download_url, final String name, final GameDetialBean info){

        // Posted for every finished download, before the branch on package type.
        EventBus.getDefault().post("333");
        if (download_url.endsWith("xapk")) {
            ExecutorService unzipExecutor = Executors.newSingleThreadExecutor();
            unzipExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(Constant.FNAPP +name+".xapk");
                    // One fixed folder is shared by all .xapk installs. It is emptied first so
                    // that .apk files from an earlier unpack are not counted again.
                    String xapkdir=Constant.FNAPP+"xapk";
                    File tempdir=new File(xapkdir);
                    if (tempdir.exists()){
                        FileUtils.removeFile(xapkdir);
                    }
                    FileUtis.unZip(file, name, view, xapkdir,info.getGame_zone_id());

                   FileFilter fileFilter=new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            return file.isFile() &&file.getName().endsWith(".apk");
                        }
                    };
                   File unzipDir=new File(xapkdir);
                   // Lists only .apk files directly inside the folder. Their count is passed to
                   // checkInstaller. listFiles returns null if the folder does not exist.
                   File[] files =unzipDir.listFiles(fileFilter);
                   if (files != null && files.length != 0){
                        XapkInstallerFactoryKt.checkInstaller(files.length,Constant.FNAPP +name +".xapk", unzipDir)
                                .installXapk(context);
                        // The archive is deleted only after installXapk has been called.
                        if (file.exists()) {
                            file.delete();
                        }

                        if (info != null) {
                            OkDownload.getInstance().removeTask(info.getGame_zone_id());

                        }

                        EventBus.getDefault().post("300");
                        String my_games = PreferencesUtils.getString(MyApplication.getContext(), Constant.MYGAME, "");
                        // MYGAME is a "|"-separated list that grows by appending, for example ""
                        // becomes "Foo|" and then "Foo|Bar|". Existing names are not checked.
                        PreferencesUtils.putString(MyApplication.getContext(), Constant.MYGAME, my_games + name + "|");
                   }else {
                       // Posted when unpacking produced no .apk file, so nothing is installed.
                       EventBus.getDefault().post("502");
                   }
                }
            });
            // The worker ends once the unpack is done.
            unzipExecutor.shutdown();

        } else if (download_url.endsWith("apks")){
            // Same steps as the .xapk branch, using the .apks suffix and a separate "apks" folder.
            ExecutorService unzipExecutor = Executors.newSingleThreadExecutor();
            unzipExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(Constant.FNAPP +name+".apks");
                    String xapkdir=Constant.FNAPP+"apks";
                    File tempdir=new File(xapkdir);
                    if (tempdir.exists()){
                        FileUtils.removeFile(xapkdir);
                    }
                    FileUtis.unZip(file, name, view, xapkdir,info.getGame_zone_id());
                    FileFilter fileFilter=new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            return file.isFile() &&file.getName().endsWith(".apk");
                        }
                    };
                    File unzipDir=new File(xapkdir);
                    File[] files =unzipDir.listFiles(fileFilter);
                    if (files != null && files.length != 0){
                        XapkInstallerFactoryKt.checkInstaller(files.length,Constant.FNAPP +name +".apks", unzipDir)
                                .installXapk(context);
                        if (file.exists()) {
                            file.delete();
                        }

                        if (info != null) {
                            OkDownload.getInstance().removeTask(info.getGame_zone_id());

                        }

                        EventBus.getDefault().post("300");
                        String my_games = PreferencesUtils.getString(MyApplication.getContext(), Constant.MYGAME, "");
                        PreferencesUtils.putString(MyApplication.getContext(), Constant.MYGAME, my_games + name + "|");
                    }else {
                        EventBus.getDefault().post("502");
                    }
                }
            });
            unzipExecutor.shutdown();

        } else {
            // A plain .apk gets only an event with the name appended, for example "301Foo".
            // Nothing is installed here.
            EventBus.getDefault().post("301" +name );
        }
    }


}
