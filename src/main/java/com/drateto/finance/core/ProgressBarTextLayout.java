/*
 * A ProgressBarLayout inflated from view_with_progress_text that toggles the view_progress_dialog
 * view as its progress view and adds a title text. Everything else comes from ProgressBarLayout;
 * the title setters look the TextView up by id on each call and do nothing when it is absent.
 */
package com.drateto.finance.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 載入進度條版面<br><br>
 *
 * 相關檔案: LayoutResources.view_with_progress_text
 */
public class ProgressBarTextLayout extends ProgressBarLayout {

	/**
   * 公有建構
   */
  public ProgressBarTextLayout(Context aContext) {
    super(aContext);

    setContentDescription("ProgressBarTextLayout");
    // Replaces the id set by the parent constructor, so showProgress and hideProgress act on the
    // dialog view instead of the bar.
    progressViewId = AppResources.IdResources.view_progress_dialog;
  }

  /**
   * 公有建構
   */
  public ProgressBarTextLayout(Context aContext, AttributeSet aSet) {
    super(aContext, aSet);

    setContentDescription("ProgressBarTextLayout");
    progressViewId = AppResources.IdResources.view_progress_dialog;
  }

  /**
   * 載入介面
   */
  public static ProgressBarTextLayout inflateTextLayout(Activity aActivity) {

    // The layout root must be a ProgressBarTextLayout or this cast throws ClassCastException.
    ProgressBarTextLayout ly = (ProgressBarTextLayout) aActivity.getLayoutInflater().inflate(AppResources.LayoutResources.view_with_progress_text, null);
    ly.setContentDescription("ProgressBarTextLayout");
    return ly;
  }

  /**
   * Null-checked because a layout without view_progress_title leaves findViewById returning null.
   */
  public void setTitleText(String aTitle) {
    TextView tv = (TextView) findViewById(AppResources.IdResources.view_progress_title);
    if (tv != null) {
      tv.setText(aTitle);
    }
  }

  public void setTitleTextSize(int unit, float size) {
    TextView tv = (TextView) findViewById(AppResources.IdResources.view_progress_title);
    if (tv != null) {
      tv.setTextSize(unit, size);
    }
  }
}
