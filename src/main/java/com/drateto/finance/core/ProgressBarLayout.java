/*
 * A FrameLayout that wraps an inflated layout holding a top bar, a body, a progress view, an error
 * panel and an optional floating image button tagged "TendyInfo". Each helper looks its child up
 * by resource id on every call and does nothing when the child is absent. The progress helpers
 * also set the body's busy flag through DratetoBodyLayout. onLayout replaces FrameLayout's
 * placement with its own gravity and margin arithmetic.
 */
package com.drateto.finance.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.utility.ErrorLogger;

/**
 * 進度指示器<br><br>
 *
 * 相關檔案: AppResources.LayoutResources.view_with_progress
 */
public class ProgressBarLayout extends FrameLayout {

  public interface OnSizeChangedListener {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
  }

  /**
   * Id of the child that showProgress and hideProgress toggle; subclasses point it at a different
   * view.
   */
  protected int progressViewId = 0;
  /**
   * Value given to the body's setBusy when progress is shown.
   */
  protected boolean autoBusy = false;
  /**
   * Optional; onSizeChanged forwards to it only when set.
   */
  protected OnSizeChangedListener sizeListener = null;

  /**
   * 公有建構
   */
  public ProgressBarLayout(Context aContext) {
    super(aContext);

    setContentDescription("ProgressBarLayout");
    progressViewId = AppResources.IdResources.view_progress_progressbar;
  }

  /**
   * 公有建構
   */
  public ProgressBarLayout(Context aContext, AttributeSet aSet) {
    super(aContext, aSet);

    setContentDescription("ProgressBarLayout");
    progressViewId = AppResources.IdResources.view_progress_progressbar;
  }

  /**
   * 載入介面
   */
  public static ProgressBarLayout inflateProgressLayout(Activity aActivity) {

    // The root of view_with_progress must be a ProgressBarLayout or this cast throws
    // ClassCastException. The null parent means no parent layout params are applied.
    ProgressBarLayout ly = (ProgressBarLayout) aActivity.getLayoutInflater().inflate(AppResources.LayoutResources.view_with_progress, null);
    ly.setContentDescription("ProgressBarLayout");
    return ly;
  }

  public void setOnSizeChangedListener(OnSizeChangedListener aListener) {
    sizeListener = aListener;
  }

  /**
   * 設定顯示進度時是否一併將資料顯示區設為忙碌
   */
  public void setAutoBusy(boolean aBusy) {
    autoBusy = aBusy;
  }

  /**
   * 將目前的工具列與資料顯示區清除
   */
  public void reset() {
    // hideProgress runs after the containers are emptied, which also clears the body's busy flag.
    getTopLayout().removeAllViews();
    getBody().removeAllViews();
    hideProgress();
    hideError();
    removeTendyButton();
  }

  public LinearLayout getTopLayout() {
    return (LinearLayout)findViewById(AppResources.IdResources.view_progress_top);
  }

  public LinearLayout getBody() {
    return (LinearLayout)findViewById(AppResources.IdResources.view_progress_body);
  }

  public int getBodyWidth() {
  	// Returns the whole frame's width, not the body child's.
  	return getWidth();
  }

  public int getBodyHeight() {
  	return getHeight();
  }
  
  public void setErrorTextSize(int unit, float size) {
    TextView tv = (TextView)findViewById(AppResources.IdResources.view_progress_error_message);
    if (tv != null) {
      tv.setTextSize(unit, size);
    }
  }

  /**
   * 顯示錯誤訊息
   */
  public void showError(String aMessage) {
    TextView tv = (TextView)findViewById(AppResources.IdResources.view_progress_error_message);
    if (tv != null) {
      tv.setText(aMessage);
    }
    View v = findViewById(AppResources.IdResources.view_progress_error);
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 隱藏錯誤訊息
   */
  public void hideError() {
    View v = findViewById(AppResources.IdResources.view_progress_error);
    if (v != null) {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * 顯示進度
   */
  public void showProgress() {
    View v = findViewById(progressViewId);
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }
    // The body view must be a DratetoBodyLayout for this cast to succeed, while getBody treats the
    // same view as a LinearLayout.
    DratetoBodyLayout mbl = (DratetoBodyLayout)findViewById(AppResources.IdResources.view_progress_body);
    if (mbl != null) {
      // With autoBusy false this actively sets the body not busy while the progress view shows.
      mbl.setBusy(autoBusy);
    }
  }

  /**
   * 隱藏進度
   */
  public void hideProgress() {
    View v = findViewById(progressViewId);
    if (v != null) {
      v.setVisibility(View.GONE);
    }
    DratetoBodyLayout mbl = (DratetoBodyLayout)findViewById(AppResources.IdResources.view_progress_body);
    if (mbl != null) {
      mbl.setBusy(false);
    }
  }

  /**
   * 顯示TENDY按鈕
   */
  public void setTendyButton(android.content.Context ctx, OnClickListener listener) {
    String tagstr = "TendyInfo";
    // Looking the button up by tag makes repeated calls reuse the existing one and only replace
    // its click listener.
    View button = findViewWithTag(tagstr);
    if (button == null) {
      ImageView iv = new ImageView(ctx);
      iv.setTag(tagstr);
      iv.setImageResource(AppResources.DrawableResources.tendy_info);
      // ImageView.setAlpha(int) takes 0 to 255, so 120 is roughly half opacity.
      iv.setAlpha(120);
      iv.setOnClickListener(listener);

      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

      addView(iv, lp);
    } else {
      button.setOnClickListener(listener);
    }
  }

  /**
   * 移除TENDY按鈕
   */
  public void removeTendyButton() {
    String tagstr = "TendyInfo";
    View button = findViewWithTag(tagstr);
    if (button != null) {
      removeView(button);
    }
  }

  /**
   * 顯示/隱藏TENDY按鈕
   */
  public void setTendyButtonVisible(boolean visible) {

    String tagstr = "TendyInfo";
    View button = findViewWithTag(tagstr);
    if (button != null) {
      button.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 當framelayout寬/高改變後, 呼叫
   */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Called after the frame has stored its new size, so getWidth and getHeight already return
		// w and h.
		if (sizeListener != null) {
			sizeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/** Called by Android when the component needs to be laid out  */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    // Logs every layout pass and each visible child through ErrorLogger.
    ErrorLogger.log("ProgressBarLayout.onLayout("+changed+","+left+","+top+","+right+","+bottom+")");
		int count = getChildCount();
    int parentWidth = right-left;
    int parentHeight = bottom-top;

		for(int i = 0; i < count; i++) {

			View child = getChildAt(i);

      // GONE children are neither measured again nor placed.
      if (child.getVisibility() == GONE) {
        continue;
      } else {
        ErrorLogger.log(" == layout child["+i+"]:"+child);
      }

			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)child.getLayoutParams();

			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				width = parentWidth+0;
			}
			if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				height = parentHeight+0;
			}
			// A MATCH_PARENT child is measured again with exact specs only when its size changed,
			// e.g. measured 300 wide inside a 400 frame becomes 400.
			if (width != child.getMeasuredWidth() || height != child.getMeasuredHeight()) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			int childLeft = 0;
			int childTop = 0;
			int gravity = lp.gravity;
			// -1 is FrameLayout's value for unspecified gravity.
			if (gravity == -1) {
				//未指定 gravity 時, 預設為左上
				gravity = Gravity.TOP | Gravity.LEFT;
			}

      //注意: 未處理 Gravity.RELATIVE_LAYOUT_DIRECTION
			switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
				case Gravity.CENTER_HORIZONTAL:
					// childLeft starts at 0, so those terms add nothing, e.g. parent 400, child
					// 100, leftMargin 10, rightMargin 0 gives 150 + 10 = 160.
					childLeft = childLeft + (parentWidth+childLeft-width)/2 + lp.leftMargin - lp.rightMargin;
					break;
				case Gravity.RIGHT:
					// Aligned right: parent 400, child 100, rightMargin 8 give 292; leftMargin is
					// ignored here.
					childLeft = childLeft + parentWidth - width - lp.rightMargin;
					break;
				case Gravity.LEFT:
				default:
					childLeft += lp.leftMargin;
			}

			switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
				case Gravity.CENTER_VERTICAL:
					childTop = childTop + (parentHeight+childTop-height)/2 + lp.topMargin - lp.bottomMargin;
					break;
				case Gravity.BOTTOM:
					// Same arithmetic as the right case, using bottomMargin.
					childTop = childTop + parentHeight - height - lp.bottomMargin;
					break;
				case Gravity.TOP:
				default:
					childTop += lp.topMargin;
			}

			// Positions count from the frame's own 0,0, so the frame's padding is not added.
			child.layout(childLeft, childTop, childLeft+width, childTop+height);
		}
	}

}
