/*
 * Downloads one document URL on a background thread into a fixed file under the public Downloads
 * folder, then asks the system to open it. docType 1 writes AUCTION/auction.docx and any other
 * value writes TDCC/tdcc.doc, overwriting any earlier file of that name. Only params[0] is read.
 * When no installed app opens the file, a store page is opened instead.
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

public class DocDownloadTask extends AsyncTask<String, Void, String> {

    private Context context;
    private int docType = 0;
    /**
     * Static and reassigned by every constructor, so the store fallback uses the activity of the
     * most recently created task.
     */
    private static Activity activity = null;

    public DocDownloadTask(Context context, Activity activity, int type) {
        this.context = context;
        this.docType = type;
        DocDownloadTask.activity = activity;
    }
    
    @Override
    public String doInBackground(String... params) {
        return download(params);
    }

    /**
     * IO and URL errors are only printed, and the result is always null.
     */
    public String download(String... params) {
        try {
            URL url = null;
            URLConnection connection = null;
            File outputFile = null;
            if (docType == 1) {
				File folder = new File(
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
								+ "/AUCTION");
				// Creates the folder, including missing parents, before the file is written.
				if (!folder.exists()) {
					folder.mkdirs();
				}
				url = new URL(params[0]);
				connection = url.openConnection();
				outputFile = new File(folder, "auction.docx");
			} else {
				File folder = new File(
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
								+ "/TDCC");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				url = new URL(params[0]);
				connection = url.openConnection();
				outputFile = new File(folder, "tdcc.doc");
			}

			InputStream input = new BufferedInputStream(connection.getInputStream());
			OutputStream output = new FileOutputStream(outputFile);

			// Copies in 1024-byte chunks until read returns -1 at end of stream.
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

    private void openDownloadedFile(File doc) {
        if(doc.exists()) {
            Uri path = Uri.fromFile(doc);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "text/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only type 0, the type BrowseIssueData uses, closes that activity's shared progress
            // dialog.
            if (docType == 0) {
                BrowseIssueData.dismissLoadingDialog();
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openWordOnStore();
            }
        }
    }

    /**
     * Opens a fixed store page through the static activity.
     */
    private static void openWordOnStore() {
        try {
            openUrl(activity, "https://play.google.com/store/apps/details?id=com.microsoft.office.word");
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=com.microsoft.office.word");
        }
    }

    private static void openUrl(Activity activity, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
