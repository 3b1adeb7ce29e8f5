package com.dorvivo.ipss_home.classes.genneral.dowmload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvivo.ipss_home.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one attachment into Constants.DOWNLOAD_PATH under its file name, on a worker thread,
 * telling the handler how it goes: {@link #MSG_PROGRESS} with the bytes done in arg1 and the total
 * in arg2 (the bytes so far when the server does not give the length), {@link #MSG_DONE} at the
 * end and {@link #MSG_FAILED} when it fails (a partly written file is deleted).
 */
public class DownloadManageUtil {

    public static final int MSG_FAILED = 1;
    public static final int MSG_DONE = 2;
    public static final int MSG_PROGRESS = 3;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String fileName;
    private final String url;

    public DownloadManageUtil(Context context, String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public static void downloadFile(final DownloadManageUtil download, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(download.download(handler) ? MSG_DONE : MSG_FAILED);
            }
        }).start();
    }

    private boolean download(Handler handler) {
        File dir = new File(Constants.DOWNLOAD_PATH);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            int total = (int) Math.max(0, response.body().contentLength());
            int done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    handler.sendMessage(Message.obtain(handler, MSG_PROGRESS, done, Math.max(total, done)));
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return false;
        }
    }
}
