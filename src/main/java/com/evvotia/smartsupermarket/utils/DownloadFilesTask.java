package com.evvotia.smartsupermarket.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK into the app's files, showing the progress in the dialog, then offers it to
 * the system installer.
 */
public class DownloadFilesTask extends AsyncTask<String, Integer, File> {

    private final Context context;
    private final ProgressDialog progressDialog;

    public DownloadFilesTask(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(context.getExternalFilesDir(null), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            return isCancelled() ? null : file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        if (file == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
