/*
 * A progress dialog with a bar scaled 0 to 100, a percent label and a status line. setDownloaded
 * stores a value and posts an empty message; the handler, built in onCreate, redraws the views
 * from downloadedSize. With showNumber set the value is read as a size against totalSize and the
 * views change only when the whole percent changes; otherwise it is read directly as a percentage,
 * and reaching exactly 100 with a file name set changes the status text. setDownloaded needs
 * onCreate to have run, since the handler is created there.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.securities.ResourceIds;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DownloadProgressDialog extends AlertDialog
{
  private static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();
  /**
   * Prints up to two decimals: 1536.5 becomes "1536.5".
   */
  private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("###.##");
  private Handler handler;
  private ProgressBar progressBar;
  private TextView percentText;
  private TextView numberText;
  /**
   * 1024 gives a "K" suffix on the size text; any other value gives "M".
   */
  private int unitSize = 1024;
  /**
   * Last whole percent drawn in size mode, used to skip redraws that would not change anything.
   */
  private int lastPercent = 0;

  private double totalSize;
  private double downloadedSize;
  private boolean indeterminate;
  private boolean showNumber = false;
  private String fileName;
  private TextView fileNameText;

  public DownloadProgressDialog(Context context)
  {
    this(context, null);
  }

  public DownloadProgressDialog(Context context, String fileName)
  {
    super(context);
    this.fileName = fileName;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(ResourceIds.LayoutRes.download_progress);

    // The handler is bound to the thread that runs onCreate, normally the main thread, so
    // setDownloaded can be called from a download thread while views are still updated on the UI
    // thread.
    this.handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (DownloadProgressDialog.this.showNumber) {
          double result = DownloadProgressDialog.this.downloadedSize / DownloadProgressDialog.this.totalSize;

          // For 512 of 2048 the ratio is 0.25 and the percent 25; views update only if that
          // differs from lastPercent.
          if (DownloadProgressDialog.this.lastPercent != (int)(result * 100.0D)) {
            DownloadProgressDialog.this.progressBar.setProgress((int)(result * 100.0D));
            DownloadProgressDialog.this.numberText.setText(DownloadProgressDialog.SIZE_FORMAT.format(DownloadProgressDialog.this.downloadedSize) + "/" + DownloadProgressDialog.SIZE_FORMAT.format(DownloadProgressDialog.this.totalSize) + (DownloadProgressDialog.this.unitSize == 1024 ? "K" : "M"));
            DownloadProgressDialog.this.percentText.setText(DownloadProgressDialog.PERCENT_FORMAT.format(result));
            DownloadProgressDialog.this.lastPercent = (int)(result * 100.0D);
          }
        } else {
          // downloadedSize holds a percentage (0-100) here
          double progress = DownloadProgressDialog.this.downloadedSize / 100.0D;
          // With 42 the bar shows 42 and the label is formatted from 0.42, such as "42%".
          DownloadProgressDialog.this.progressBar.setProgress((int)DownloadProgressDialog.this.downloadedSize);
          DownloadProgressDialog.this.percentText.setText(DownloadProgressDialog.PERCENT_FORMAT.format(progress));

          if ((DownloadProgressDialog.this.downloadedSize == 100.0D) && (!TextUtils.isEmpty(DownloadProgressDialog.this.fileName)))
            DownloadProgressDialog.this.fileNameText.setText("下載完成!");
        }
      }
    };
    this.progressBar = ((ProgressBar)findViewById(ResourceIds.IdRes.progress));
    this.progressBar.setMax(100);

    // The size label is found and shown only if showNumber is already set when the dialog is
    // created.
    if (this.showNumber) {
      this.numberText = ((TextView)findViewById(ResourceIds.IdRes.progress_number));
      this.numberText.setVisibility(0);
    }
    this.percentText = ((TextView)findViewById(ResourceIds.IdRes.progress_percent));

    this.fileNameText = ((TextView)findViewById(ResourceIds.IdRes.progress_download_file));
    this.fileNameText.setText("請稍候，檔案下載中...");

    // Posts a first message so the views show the starting value right away.
    updateProgress();
  }

  private void updateProgress()
  {
    this.handler.sendEmptyMessage(0);
  }

  public void setDownloaded(int downloaded)
  {
    this.downloadedSize = downloaded;

    updateProgress();
  }

  public void setIndeterminate(boolean indeterminate)
  {
    this.indeterminate = indeterminate;
  }

  /**
   * The name only matters when progress reaches 100, where a non-empty name switches the status
   * text.
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
