/*
 * Tabbed container pairing a TabWidget of indicators (android.R.id.tabs) with a FrameLayout
 * (android.R.id.tabcontent) that shows one page at a time. setup or setupTabViews must run before
 * tabs are built or added, because addTab uses tabWidget and keyListener, and setContent(int)
 * looks in tabContent. Callers get a TabSpec from newTabSpec, give it an indicator and content,
 * and pass it to addTab; the first tab added becomes current. setCurrentTab can be reached from
 * code, from setCurrentTabByTag or from a widget selection. It hides the old page, shows the new
 * one, moves focus and reports the new tag to the OnTabChangeListener.
 */
package com.drateto.finance.account.widget;

import android.app.LocalActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a tabbed window view. This object holds
 * two children: a set of tab labels that the user clicks to select a specific
 * tab, and a FrameLayout object that displays the contents of that page.
 */
public class TabHost extends FrameLayout implements ViewTreeObserver.OnTouchModeChangeListener {

	private TabWidget tabWidget;
	private FrameLayout tabContent;
	private List<TabSpec> tabs = new ArrayList<TabSpec>(2);
	/**
	 * Index into tabs of the shown page; -1 means no tab yet, which addTab uses to select the
	 * first tab.
	 */
	protected int currentTab = -1;
	/**
	 * Content view of the current tab; null until a tab is selected.
	 */
	private View currentView = null;
	protected LocalActivityManager localActivityManager = null;
	private OnTabChangeListener	tabChangeListener;
	private View.OnKeyListener keyListener;

	public TabHost(Context context) {
		super(context);
		initTabHost();
	}

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabHost();
	}

	private void initTabHost() {
		setFocusableInTouchMode(true);
		// The host itself takes focus only when no descendant wants it.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		currentTab = -1;
		currentView = null;
	}

	public TabSpec newTabSpec(String tag) {
		return new TabSpec(tag);
	}

	public void setupTabViews() {
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);

		if (tabWidget == null) {
			throw new RuntimeException("Your TabHost must have a TabWidget whose " +
			"id attribute is 'android.R.id.tabs'");
		}

		// Set on each tab indicator. Navigation and enter keys return false so the indicator
		// handles them; any other key moves focus into the page and is delivered there.
		keyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_ENTER:
					return false;
				}
				tabContent.requestFocus(View.FOCUS_FORWARD);
				return tabContent.dispatchKeyEvent(event);
			}
		};

		// A selection in the widget changes the page; only a click also moves focus into the page.
		tabWidget.setTabSelectionListener(new TabWidget.OnTabSelectionListener() {
			public void onTabSelectionChanged(int tabIndex,
					boolean clicked) {
				setCurrentTab(tabIndex);
				if (clicked) {
					tabContent.requestFocus(View.FOCUS_FORWARD);
				}
			}
		});

		tabContent = (FrameLayout)findViewById(android.R.id.tabcontent);

		if (tabContent == null) {
			throw new RuntimeException("Your TabHost must have a FrameLayout whose " +
			"id attribute is 'android.R.id.tabcontent'");
		}
	}

	/**
	 * Keeps the given activity manager in a protected field after the two child views are found.
	 */
	public void setup(LocalActivityManager activityGroup) {
		setupTabViews();
		localActivityManager = activityGroup;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and removing on detach ties the touch-mode callback to the time
		// the host is in a window.
		ViewTreeObserver treeObserver = getViewTreeObserver();
		if (treeObserver != null) {
			treeObserver.addOnTouchModeChangeListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ViewTreeObserver treeObserver = getViewTreeObserver();
		if (treeObserver != null) {
			treeObserver.removeOnTouchModeChangeListener(this);
		}
	}

	public void onTouchModeChanged(boolean isInTouchMode) {
		// On leaving touch mode, focus goes to the current tab's indicator when the page holds no
		// focus or the page view itself is focused.
		if (!isInTouchMode) {
			if (currentView != null && (!currentView.hasFocus() || currentView.isFocused())) {
				tabWidget.getTabViewAt(currentTab).requestFocus();
			}
		}
	}

	public void addTab(TabSpec tabSpec) {
		if (tabSpec.indicator == null) {
			throw new IllegalArgumentException("you must specify a way to create the tab indicator.");
		}

		if (tabSpec.content == null) {
			throw new IllegalArgumentException("you must specify a way to create the tab content");
		}

		// Both checks run before anything is added, so a rejected spec leaves the host unchanged.
		View tabIndicator = tabSpec.indicator.getView();

		tabIndicator.setOnKeyListener(keyListener);

		// setIndicator always builds a ViewTabContent, so every added tab turns off the widget's
		// bottom strips.
		if (tabSpec.indicator instanceof ViewTabContent) {
			tabWidget.setDrawBottomStrips(false);
		}

		tabWidget.addView(tabIndicator);
		tabs.add(tabSpec);

		// Only the first tab added is selected automatically; later tabs stay hidden until chosen.
		if (currentTab == -1) {
			setCurrentTab(0);
		}
	}

	public TabWidget getTabWidget() {
		return tabWidget;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public String getCurrentTabTag() {
		// Returns null while no tab is current.
		if (currentTab >= 0 && currentTab < tabs.size()) {
			return tabs.get(currentTab).getTag();
		}
		return null;
	}

	public View getCurrentTabView() {
		if (currentTab >= 0 && currentTab < tabs.size()) {
			return tabWidget.getTabViewAt(currentTab);
		}
		return null;
	}

	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentTabByTag(String tag) {
		// Tags are compared with equals; the first match wins, and an unknown tag changes nothing.
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).getTag().equals(tag)) {
				setCurrentTab(i);
				break;
			}
		}
	}

	public FrameLayout getTabContentView() {
		return tabContent;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Children get the key first; only an unhandled DPAD_DOWN press is examined here.
		if (super.dispatchKeyEvent(event)) {
			return true;
		}
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (currentView.hasFocus()) {
					// When nothing focusable lies below the focused view in the page, focus jumps
					// to the current tab indicator and the event counts as handled.
					if (currentView.findFocus().focusSearch(View.FOCUS_DOWN) == null) {
						tabWidget.getTabViewAt(currentTab).requestFocus();
						playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
						handled = true;
					}
				}
				break;
			}
		}
		return handled;
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		// Window focus changes go only to the current page, not to other children.
		currentView.dispatchWindowFocusChanged(hasFocus);
	}

	public void setCurrentTab(int index) {
		// Out-of-range and already-current indices return early, so the listener fires only on a
		// real change. With three tabs and tab 0 current, setCurrentTab(2) hides tab 0's content,
		// sets currentTab to 2 and shows tab 2.
		if (index < 0 || index >= tabs.size()) {
			return;
		}

		if (index == currentTab) {
			return;
		}

		if (currentTab != -1) {
			tabs.get(currentTab).content.hide();
		}
		currentTab = index;
		final TabSpec tabSpec = tabs.get(index);

		// Call the tab widget's focusCurrentTab()
		tabWidget.focusCurrentTab(currentTab);

		currentView = tabSpec.content.getView();

		// A factory view is added to the frame on first show, while a view found by id already has
		// a parent and is not added again.
		if (currentView.getParent() == null) {
			tabContent.addView(currentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}

		// Focus goes to the page only when the widget did not keep it after focusCurrentTab.
		if (!tabWidget.hasFocus()) {
			// if the tab widget didn't take focus,
			// give the current tab content view a shot
			currentView.requestFocus();
		}

		notifyTabChanged();
	}

	public void setOnTabChangedListener(OnTabChangeListener l) {
		tabChangeListener = l;
	}

	private void notifyTabChanged() {
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(getCurrentTabTag());
		}
	}

	/**
	 * Makes the content of a tab when it is first shown.
	 */
	public interface TabContentFactory {

		/**
		 * Callback to make the tab contents
		 *
		 * @return The view of the content of the tab.
		 */
		View createContent(String tag);
	}

	/**
	 * What the TabHost shows as the indicator of a tab.
	 */
	private interface TabIndicator {
		View getView();
	}

	/**
	 * What the TabHost shows as the content of a tab.
	 */
	private interface TabContent {
		View getView();
		void hide();
	}

	public class TabSpec {

		private String tag;
		private TabIndicator indicator;
		private TabContent content;

		/**
		 * With a private constructor, specs can only come from newTabSpec.
		 */
		private TabSpec(String tag) {
			this.tag = tag;
		}

		public TabSpec setIndicator(View view) {
			indicator = new ViewTabContent(view);
			return this;
		}

		public TabSpec setContent(TabContentFactory factory) {
			// The tag doubles as the label passed to the factory.
			this.content = new FactoryTabContent(tag, factory);
			return this;
		}

		/**
		 * The content is the child of the tab content frame with this id; it is hidden until its
		 * tab is shown.
		 */
		public TabSpec setContent(int viewId) {
			this.content = new ViewIdTabContent(viewId);
			return this;
		}

		public String getTag() {
			return tag;
		}
	}

	private class ViewTabContent implements TabIndicator {
		private final View view;

		private ViewTabContent(View v) {
			view = v;
		}

		public View getView() {
			return view;
		}
	}

	private class FactoryTabContent implements TabContent {
		private View view;
		private final CharSequence label;
		private TabContentFactory factory;

		public FactoryTabContent(CharSequence label, TabContentFactory factory) {
			this.label = label;
			this.factory = factory;
		}

		/**
		 * The factory runs only on the first call; later calls reuse the cached view and make it
		 * visible again.
		 */
		public View getView() {
			if (view == null) {
				view = factory.createContent(label.toString());
			}
			view.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * Hiding uses INVISIBLE, so the page keeps its layout space, whereas pages found by id use
		 * GONE.
		 */
		public void hide() {
			view.setVisibility(View.INVISIBLE);
		}
	}

	private class ViewIdTabContent implements TabContent {
		private final View view;

		private ViewIdTabContent(int viewId) {
			// The view is looked up in tabContent when the spec is built, so setupTabViews must
			// have run first. A missing id throws, and a found page starts hidden.
			view = tabContent.findViewById(viewId);
			if (view == null) {
				throw new RuntimeException("Could not create tab content because "
						+ "could not find view with id " + viewId);
			}
			view.setVisibility(View.GONE);
		}

		public View getView() {
			view.setVisibility(View.VISIBLE);
			return view;
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	public interface OnTabChangeListener {
		void onTabChanged(String tabId);
	}
}
