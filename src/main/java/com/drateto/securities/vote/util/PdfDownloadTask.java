/*
 * Downloads a PDF URL on a background thread to Downloads/TDCC/tdcc.pdf, overwriting any earlier
 * copy, then opens it with a PDF viewer. The session token from ServerConfig, when present, is
 * sent as a JSESSIONID cookie. BrowseIssueData's shared dialog is closed just before the viewer
 * starts. If no viewer is installed, a store page opens instead.
 */
package com.drateto.securities.vote.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PdfDownloadTask extends AsyncTask<String, Void, String> {

    private Context context;
    /**
     * Static and reassigned by every constructor, so the store fallback uses the most recently
     * passed activity.
     */
    private static Activity activity = null;

    public PdfDownloadTask(Context context, Activity activity) {
        this.context = context;
        PdfDownloadTask.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return download(params);
    }

    /**
     * Only params[0] is read. Failures are printed, and null is always returned.
     */
    protected String download(String... params) {
        try {
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
					+ "/TDCC");
			if (!folder.exists()) {
				folder.mkdirs();
			}
        	
			URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            // Adds the cookie only when a token exists, so downloads without a session go out
            // without it.
            if(ServerConfig.getInstance().getToken() != null){
                connection.setRequestProperty("Cookie", "JSESSIONID=" + ServerConfig.getInstance().getToken());
            }
			File outputFile = new File(folder, "tdcc.pdf");

            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(outputFile);

            // Copies in 1024-byte chunks until read returns -1.
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            openDownloadedFile(outputFile);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void openDownloadedFile(File pdf) {
        if(pdf.exists()) {
            Uri path = Uri.fromFile(pdf);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BrowseIssueData.dismissLoadingDialog();
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openAdobeReaderStore();
            }
        }
    }

    /**
     * Tries the market: scheme first, which needs a store app. If no app handles it, falls back to
     * the https store page, which a browser can open.
     */
    private static void openAdobeReaderStore() {
        try {
            openUrl(activity, "market://details?id=com.adobe.reader");
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=com.adobe.reader");
        }
    }

    private static void openUrl(Activity activity, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
