package net.ot24.et.file.download;

import android.os.AsyncTask;

import java.io.File;

/** Starts downloads side by side, each as its own DownloadTask. */
public class Downloader {
    public DownloadTask download(String url, File file, DownloadTask.Listener listener) {
        DownloadTask task = new DownloadTask(url, file, listener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
