/*
 * Downloader creates and runs each task. The copy runs in doInBackground off the main thread,
 * while progress and the result reach the Listener on the main thread through AsyncTask.
 */
package net.ot24.et.file.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.ot24.et.utils.Log2;

/**
 * Downloads one URL to a file, reporting the percentage done. The bytes go to a ".part" file that
 * becomes the target only when complete, so a stopped or failed download leaves no target file.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public interface Listener {
        void onProgress(int percent);

        void onFinish(boolean ok);
    }

    private final String url;
    private final File file;
    private final Listener listener;
    /**
     * Volatile so that a stop() from another thread is seen by the copy loop, which checks it
     * before each read.
     */
    private volatile boolean stopped;

    DownloadTask(String url, File file, Listener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; then no progress is published.
            int total = conn.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int done = 0;
                int n;
                while (!stopped && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 4096 of 8192 bytes gives 4096*100/8192 = 50. The long arithmetic
                    // keeps done*100 from overflowing an int.
                    if (total > 0)
                        publishProgress((int) (done * 100L / total));
                }
            }
            // A stop that lands after the last read still reports failure.
            return !stopped && part.renameTo(file);
        } catch (IOException e) {
            Log2.log("download failed", url, e);
            return false;
        } finally {
            // After a successful rename the part file no longer exists, so this only removes what
            // a failed or stopped run left.
            part.delete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        listener.onFinish(ok);
    }
}
