/*
 * Wraps an Android PopupWindow that shows an inflated layout next to an anchor view, with an arrow
 * pointing at the anchor and an animation chosen by position. Subclasses call setupPopup first,
 * which creates the window, installs an outside-touch interceptor and inflates the layout,
 * exposing contentView and trackContainer for them to fill. showAt or showAtAnchor then sizes the
 * window, places it above or below the anchor, picks which vertical arrow to show and opens it.
 * Dismissal from any source reaches onDismiss through the window's dismiss listener, which calls
 * the optional DismissCallback.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.StyleIds;

public class BasePopup implements PopupWindow.OnDismissListener {

	protected Context context;
	protected int layoutResId;
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	protected View contentView;
	protected ViewGroup trackContainer;
	/**
	 * Selects the behaviour of setAnimationForPosition: 1 to 4 fix one style each, 5 picks left,
	 * centre or right by the anchor's position, and other values leave the style unchanged.
	 */
	protected int animationMode = 5;
	protected ImageView arrowUp;
	protected ImageView arrowDown;
	protected ImageView arrowLeft;
	protected ImageView arrowRight;
	protected DismissCallback dismissCallback;

	public BasePopup(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	public void setDismissCallback(DismissCallback callback) {
		this.dismissCallback = callback;
	}
	
	/**
	 * Outside touches dismiss the popup and are consumed; any other event returns false and
	 * reaches the window as usual.
	 */
	protected void setupPopup() {
		this.createPopupWindow(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean closePopup = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					BasePopup.this.dismiss();
					closePopup = true;
				}
				
				return closePopup;
			}
		});
	}

	protected void createPopupWindow(View.OnTouchListener listener) {
		this.windowManager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		this.popupWindow = new PopupWindow(context);
		// Registering this object makes onDismiss run whenever the window closes, whichever path
		// closed it.
		this.popupWindow.setOnDismissListener(this);

		if(listener != null) {
			this.popupWindow.setTouchInterceptor(listener);
		}
		
		this.inflateContent(layoutResId);
	}

	protected void inflateContent(int resId) {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = (ViewGroup) inflate.inflate(resId, null);
		// Subclasses look up their own views inside trackContainer. placeVerticalArrow and
		// setAnimationForPosition read arrowUp's width, so the layout needs an arrow_up view.
		this.trackContainer = (ViewGroup) contentView.findViewById(Id.tracks);
		this.arrowUp = (ImageView) contentView.findViewById(Id.arrow_up);
		this.arrowDown = (ImageView) contentView.findViewById(Id.arrow_down);
		this.arrowLeft = (ImageView) contentView.findViewById(Id.arrow_left);
		this.arrowRight = (ImageView) contentView.findViewById(Id.arrow_right);
		this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.popupWindow.setContentView(this.contentView);
	}

	/**
	 * Throws when content was never inflated, so setupPopup must run before any show call.
	 */
	protected void prepareWindow() {
		if (this.contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		// Outside-touchable lets touches outside the window reach the interceptor as
		// ACTION_OUTSIDE, which setupPopup uses to dismiss.
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setContentView(this.contentView);
	}

	public void showAt(View anchor) {
		showAtAnchor(anchor, null);
	}
	
	/**
	 * When rect is given, its width and height replace the display size as bounds; the anchor
	 * position still comes from the anchor's location in the window.
	 */
	public void showAtAnchor(View anchor, ViewGroup rect) {
		this.prepareWindow();

		int anchorLoc[] = new int[2];
		anchor.getLocationInWindow(anchorLoc);
		Rect anchorRect = new Rect(anchorLoc[0], anchorLoc[1], anchorLoc[0]
				+ anchor.getWidth(), anchorLoc[1] + anchor.getHeight());

		this.contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight;

		// Content taller than three quarters of the display caps the window height; on a
		// 1920-pixel display the cap is 1440.
		int maxHeight = (int) Math.round(windowManager.getDefaultDisplay()
				.getHeight() * 0.75);
		
		if (this.contentView.getMeasuredHeight() > maxHeight) {
			this.popupWindow.setHeight(maxHeight);
		}
		
		rootHeight = contentView.getMeasuredHeight();
		
		int rootWidth = contentView.getMeasuredWidth();

		int windowWidth = 0;

		if(rect != null) {
			windowWidth = rect.getWidth();
		} else {
			windowWidth = windowManager.getDefaultDisplay().getWidth();
		}
		
		int windowHeight = 0;
		
		if(rect != null) {
			windowHeight = rect.getHeight();
		} else {
			windowHeight = windowManager.getDefaultDisplay().getHeight();
		}

		int x;
		int arrowPos;

		// Let's see if we align to left sides or right.
		if (anchorRect.left + rootWidth > windowWidth) {
			x = windowWidth - rootWidth;
			if (x < 0) x = 0;
			arrowPos = anchorRect.centerX() - x;
		} else {
			x = anchorRect.centerX() - rootWidth / 2;
			if (x < 0) x = 0;
			arrowPos = anchorRect.centerX() - x;
		}

		int y;
		boolean isUp;

		// Put above or below the anchor?
		if (anchorRect.top > windowHeight - anchorRect.bottom) {
			// Above
			if (rootHeight > anchorRect.top) {
				y = 15;
			} else {
				y = anchorRect.top - rootHeight;
			}
			isUp = true;
		} else {
			// Below
			y = anchorRect.bottom;
			isUp = false;
		}

		// A popup above the anchor shows the down arrow and one below shows the up arrow, so the
		// arrow always points at the anchor.
		if (isUp) {
			this.placeVerticalArrow(Id.arrow_down, arrowPos);
		} else {
			this.placeVerticalArrow(Id.arrow_up, arrowPos);
		}

		this.setAnimationForPosition(windowWidth, anchorRect.centerX(), isUp);
		this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * popupWidth is the arrow's x offset from the popup's left edge, and the margin centres the
	 * arrow there: an offset of 280 with a 40-pixel arrow gives a margin of 260. The other arrow
	 * is made invisible but keeps its space.
	 */
	protected void placeVerticalArrow(int checkId, int popupWidth) {
		View checkArrow, uncheckArrow;

		if (checkId == Id.arrow_up) {
			checkArrow = arrowUp;
			uncheckArrow = arrowDown;
		} else {
			checkArrow = arrowDown;
			uncheckArrow = arrowUp;
		}

		int arrowWidth = arrowUp.getMeasuredWidth();

		checkArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) checkArrow
				.getLayoutParams();

		param.leftMargin = popupWidth - (arrowWidth / 2);
		uncheckArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Mirrors placeVerticalArrow for the left and right arrows: topMargin is popupHeight minus
	 * half the anchor height and half the arrow height.
	 */
	@SuppressWarnings("unused")
	protected void placeHorizontalArrow(int checkId, int popupHeight,
			int anchorRectHeight) {
		View checkArrow, uncheckArrow;

		if (checkId == Id.arrow_left) {
			checkArrow = arrowLeft;
			uncheckArrow = arrowRight;
		} else {
			checkArrow = arrowRight;
			uncheckArrow = arrowLeft;
		}

		int arrowHeight = arrowLeft.getMeasuredHeight();

		checkArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) checkArrow
				.getLayoutParams();

		param.topMargin = popupHeight - (anchorRectHeight / 2) - (arrowHeight / 2);

		uncheckArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * x is the arrow's left edge. In mode 5 with windowWidth 1080 the bounds are 270 and 810. xPos
	 * 200 with a 40-pixel arrow gives x 180, so a left style is used; x 500 gives centre and x 900
	 * gives right. onTop selects the up or down variant.
	 */
	protected void setAnimationForPosition(int windowWidth, int xPos, boolean onTop) {
		int x = xPos - (this.arrowUp.getMeasuredWidth() / 2);

		switch (this.animationMode) {
		case 1:
			this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Left : StyleIds.Animations_PopDownMenu_Left);
			break;
		case 2:
			this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Right : StyleIds.Animations_PopDownMenu_Right);
			break;
		case 3:
			this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Center : StyleIds.Animations_PopDownMenu_Center);
			break;
		case 4:
			this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Reflect : StyleIds.Animations_PopDownMenu_Reflect);
			break;
		case 5:
			if (x <= windowWidth / 4) {
				this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Left : StyleIds.Animations_PopDownMenu_Left);
			} else if (x > windowWidth / 4 && x < windowWidth / 4 * 3) {
				this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Center : StyleIds.Animations_PopDownMenu_Center);
			} else {
				this.popupWindow.setAnimationStyle((onTop) ? StyleIds.Animations_PopUpMenu_Right : StyleIds.Animations_PopDownMenu_Right);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Before setupPopup there is no window, so isShowing returns false and dismiss does nothing.
	 */
	public boolean isShowing() {
		if (this.popupWindow != null) 
			return this.popupWindow.isShowing();
		
		return false;
	}

	public void dismiss() {
		if (this.popupWindow != null)
			this.popupWindow.dismiss();
	}

	@Override
	public void onDismiss() {
		if (this.dismissCallback != null)
			this.dismissCallback.onDismissed();
	}
	
	public interface DismissCallback {
		public void onDismissed();
	}

}
