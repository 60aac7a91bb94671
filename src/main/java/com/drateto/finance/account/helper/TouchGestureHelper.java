/*
 * Turns touches on two views into repeatable actions for a TouchActionListener. A tap fires the
 * primary or secondary action once, while a long press fires it at once and then every 250 ms
 * until the finger lifts. Each side has its own touch listener, GestureDetector, pressed flag and
 * Handler loop. The touch listener clears the flag and the pending message on ACTION_UP or
 * ACTION_CANCEL before passing the event to the detector.
 */
package com.drateto.finance.account.helper;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchGestureHelper {

	public interface TouchActionListener {
		public void onSecondaryAction();

		public void onPrimaryAction();
	}

	/**
	 * Set by a long press and cleared on up or cancel; the repeat handler fires actions only while
	 * it is true.
	 */
	private boolean primaryPressed = false;
	private boolean secondaryPressed = false;
	/**
	 * Handlers are created with the object, so the helper must be constructed on a thread with a
	 * Looper, such as the UI thread.
	 */
	private PrimaryRepeatHandler primaryRepeatHandler = new PrimaryRepeatHandler();
	private SecondaryRepeatHandler secondaryRepeatHandler = new SecondaryRepeatHandler();
	private TouchActionListener listener;
	private GestureDetector primaryDetector = new GestureDetector(
			new PrimaryGestureListener());
	private GestureDetector secondaryDetector = new GestureDetector(
			new SecondaryGestureListener());
	private View.OnTouchListener primaryTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				primaryPressed = false;
				// Removing message 0 ends the repeat loop, because each handled message schedules
				// the next one.
				if (primaryRepeatHandler.hasMessages(0)) {
					primaryRepeatHandler.removeMessages(0);
				}
			}
			return primaryDetector.onTouchEvent(event);
		}
	};
	private View.OnTouchListener secondaryTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				secondaryPressed = false;
				if (secondaryRepeatHandler.hasMessages(0)) {
					secondaryRepeatHandler.removeMessages(0);
				}
			}
			return secondaryDetector.onTouchEvent(event);
		}
	};

	public TouchGestureHelper(TouchActionListener listener) {
		this.listener = listener;
	}

	public View.OnTouchListener getPrimaryTouchListener() {
		return primaryTouchListener;
	}

	public View.OnTouchListener getSecondaryTouchListener() {
		return secondaryTouchListener;
	}

	private class PrimaryGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning true makes onTouch claim ACTION_DOWN, so the view keeps receiving the rest of
		 * the gesture and a tap or long press can be detected.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			primaryPressed = true;
			// The first repeat message is sent without delay, so the action fires as soon as the
			// long press is recognised.
			primaryRepeatHandler.sendEmptyMessage(0);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (listener != null) {
					listener.onPrimaryAction();
				}
			}
			return true;
		}
	}

	private class SecondaryGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			secondaryPressed = true;
			secondaryRepeatHandler.sendEmptyMessage(0);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (listener != null) {
					listener.onSecondaryAction();
				}
			}
			return true;
		}
	}

	private class PrimaryRepeatHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (primaryPressed) {
				if (listener != null) {
					listener.onPrimaryAction();
				}
			}
			primaryRepeatHandler.sendEmptyMessageDelayed(0, 250);
		}
	}

	private class SecondaryRepeatHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (secondaryPressed) {
				if (listener != null) {
					listener.onSecondaryAction();
				}
			}
			secondaryRepeatHandler.sendEmptyMessageDelayed(0, 250);
		}
	}

}
