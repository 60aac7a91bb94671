/*
 * Base dialog fragment that ties each screen fragment to a PageCache kept under its viewId in the
 * host PageBase activity's PageSession, builds its content through an overridable hook and routes
 * actions to the host page. onCreate looks up or creates that cache before onCreateView runs,
 * because both the dialog styling and the view setup read it. onDestroyView tears down the
 * content, then locks the cache before asking the page to save its session. Registered ViewBase
 * listeners get onStart on every resume and onHide when content is destroyed, after which the list
 * is emptied. The inner layout classes write their size into the same cache whenever it changes;
 * two place a lone child inside their padding themselves, and one arranges a header above two
 * side-by-side columns.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ViewBase;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSession;
import com.drateto.pad.util.UiHelper;

import java.util.ArrayList;

public class FragmentBase extends DialogFragment implements DialogInterface.OnKeyListener, IDoAction {

    /**
     * Base for offsetId; with the default 550, offsetId(3) returns 553.
     */
    protected int baseId = 550;
    protected String fragName;
    /**
     * Key of this fragment's PageCache in the activity's PageSession and the value saved under
     * "ViewId"; subclasses set it in their constructors, before onCreate reads it.
     */
    protected int viewId;

    /**
     * Stays null until restoreFragData fills it in onCreate, unless setFragData ran first, in
     * which case the given cache is kept and the session is not consulted.
     */
    protected PageCache fragData = null;
    /**
     * Set true only when onCreateView returns a view; nothing in this class sets it back.
     */
    protected boolean viewCreated = false;
    /**
     * When true, onCreateView builds nothing until the application reports itself authorized; a
     * subclass can clear it to skip that gate.
     */
    protected boolean requireReady = true;

    /**
     * Created lazily by addLifecycleListener, so it is null until the first listener is added and
     * every reader must check for null.
     */
    private ArrayList<ViewBase> lifecycleListeners;

    /**
     * Runtime simple class name, so each subclass logs under its own name.
     */
    protected String logTag = this.getClass().getSimpleName();

    public String getFragName() {
        return fragName;
    }

    public int offsetId(int seed) {
        return baseId + seed;
    }

    public void setFragData(PageCache data) {
        this.fragData = data;
    }

    public PageCache getFragData() {
        return fragData;
    }

    /**
     * Returns the application singleton through its controller interface; used for the
     * authorization check and to reach the host page.
     */
    public PadAppController getPadApp() {
        return DratetoPadApplication.getInstance();
    }

    /**
     * Empty hook for subclasses that react to quote data.
     */
    public void onQuoteUpdate(Request request) {
    }

    // 生命周期函数 start
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, is reported to the hook as
        // landscape.
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        DratetoLog.logDebug(fragName + " onConfigurationChanged Orientation=" + (portrait ? "Portrait" : "Landscape"));
        // The subclass hook runs before the framework handles the change.
        onOrientationChanged(portrait);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache must be in place before the style check below and before onCreateView, which
        // both read it.
        restoreFragData(savedInstanceState);
        // Dialog styles only take effect if set before the dialog is created, which is why they
        // are applied here, and only when the cache carries a full-screen setting.
        if (fragData != null && fragData.isFullScreenSet()) {

            if (fragData.isFullScreen()) {
                // 隐藏标题栏
                setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            }
            setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener references once the fragment is gone; the list object itself is kept
        // and can be refilled.
        clearLifecycleListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;
        // With requireReady set and no authorization this returns null, so the fragment shows no
        // view and viewCreated stays false.
        if (!requireReady || getPadApp().isAuthorized()) {
            result = createContentView();
            if (result != null) {
                if (fragData != null) {
                    // Gives the root view the cache's id.
                    result.setId(fragData.id);
                    if (fragData.isFullScreenSet()) {
                        // In full-screen mode the dialog cannot be cancelled by the framework and
                        // its key events come to onKey, so a back press goes through onBackKey or
                        // dismiss instead.
                        Dialog dlg = getDialog();
                        dlg.setCancelable(false);
                        dlg.setOnKeyListener(this);
                    } else {
                        // Outside full-screen mode the cache may supply layout params for the
                        // root; when it has none the container's defaults apply.
                        if (fragData.layoutParams != null) {
                            result.setLayoutParams(fragData.layoutParams);
                        }
                    }
                }
            }
            if (result != null) {
                viewCreated = true;
            }
        }
        return result;
    }

    protected void onOrientationChanged(boolean portrait) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Teardown and saving happen only when a cache exists; releaseData needs the host activity
        // to be a PageBase.
        if (fragData != null) {
            destroyContent();
            releaseData();
        }
        super.onDestroyView();
    }



    /**
     * Fills fragData only when it is null: the cache is looked up by viewId in the host's session,
     * and a new one is created and stored there only on a fresh start with no saved state. If the
     * session has none while state is being restored, fragData stays null and onCreate and
     * onCreateView skip their cache work.
     */
    public void restoreFragData(Bundle savedInstanceState) {
        if (fragData == null) {
            // The host activity must be a PageBase, or this cast throws ClassCastException.
            PageSession sessionData = ((PageBase) (getActivity())).getPageData();
            PageCache data = sessionData.getPage(viewId);
            if (data == null) {
                if (savedInstanceState == null) {
                    data = createFragData();
                    sessionData.putPage(viewId, data);
                }else{
                    int id = savedInstanceState.getInt("ViewId");
                }
            }
            fragData = data;
        }
    }

    /**
     * Returns a new empty cache, or null if construction throws, in which case the error is only
     * logged; subclasses may override to supply their own cache.
     */
    protected PageCache createFragData() {
        PageCache result = null;
        try {
            result = new PageCache();
        } catch (Exception e) {
            DratetoLog.logDebug("createFragData", e);
        }
        return result;
    }

    /**
     * Builds no content by default, so onCreateView returns null unless a subclass overrides this.
     */
    protected View createContentView() {
        return null;
    }

    /**
     * Calls onHide on each registered listener in registration order, then empties the list so the
     * next resume starts no stale views.
     */
    protected void destroyContent() {
        ArrayList<ViewBase> listeners = getLifecycleListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ViewBase vb = listeners.get(i);
                vb.onHide();
            }
        }
        clearLifecycleListeners();
    }

    public void releaseData() {
        if (fragData != null) {
            // The cache is locked before the page saves its session data.
            fragData.setLocked(true);
        }
        ((PageBase) (getActivity())).savePageData();
    }
    // 生命周期函数 end

    public void onShowStateChanged(boolean show) {
    }

    /**
     * Empty hooks, like onResultData below, left for subclasses; nothing in this class calls them.
     */
    public void onEvent(int event, Object data) {
    }

    public void onResultData(int resultId, Request data) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 生命周期函数 start
    @Override
    public void onResume() {
        super.onResume();
        DratetoLog.logDebug("FragmentBase: " + logTag);
        // Every resume restarts each registered listener, so a listener added once gets onStart on
        // each return to the foreground until the list is cleared.
        ArrayList<ViewBase> listeners = getLifecycleListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ViewBase vb = listeners.get(i);
                vb.onStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key's down event is acted on; its up event and all other keys return false
        // and fall through to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (onBackKey(event)) {
                result = true;
            } else {
                // When onBackKey does not consume the press the dialog is dismissed, yet false is
                // still returned to the caller.
                dismiss();
            }
        }
        return result;
    }

    /**
     * Subclasses return true to consume the back press and keep the dialog open.
     */
    public boolean onBackKey(KeyEvent event) {
        return false;
    }
    // 生命周期函数 end

    public boolean onActivityResultHandled(int requestCode, Intent result) {
        // Reports the result as not handled by default; subclasses that own a page forward it.
        return false;
    }

    @Override
    public boolean doAction(ActLevel level, ActType type, int senderId, Object arg1, Object arg2, Object arg3) {
        // Routes by type first: GoBack at any level goes to the host page as a Fragment-level
        // action with this fragment's viewId as sender, and only after that are the AnotherView
        // and View levels checked for ExecOrder; every other combination returns false.
        boolean handled = false;
        if (type == ActType.GoBack) {
            ((PageBase) (getActivity())).doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
            handled = true;
        } else if (level == ActLevel.AnotherView) {
            if (type == ActType.ExecOrder) {
                ((PageBase) (getActivity())).doAction(ActLevel.AnotherFragment, type, viewId, arg1, arg2, arg3);
                handled = true;
            }
        } else if (level == ActLevel.View) {
            if (type == ActType.ExecOrder) {
                // arg1 and arg2 must be Integer objects; anything else throws
                // ClassCastException, and null throws NullPointerException on unboxing.
                int orderType = (Integer) arg1;
                int target = (Integer) arg2;
                Request user = null;
                // A null or non-Request arg3 leaves user null instead of failing; arg2 selects
                // what showBigView opens.
                if (arg3 != null && arg3 instanceof Request) {
                    user = (Request) arg3;
                }
                UiHelper.showBigView(getActivity(), target, user);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "ViewId", the key restoreFragData reads back when the session holds no
        // cache.
        outState.putInt("ViewId", viewId);
    }

    /**
     * Duplicates are not filtered, so a view added twice gets onStart and onHide twice.
     */
    public void addLifecycleListener(ViewBase view) {
        if (lifecycleListeners == null) {
            lifecycleListeners = new ArrayList<ViewBase>();
        }
        lifecycleListeners.add(view);
    }

    /**
     * Returns the live list, not a copy, or null if nothing was ever added.
     */
    public ArrayList<ViewBase> getLifecycleListeners() {
        return lifecycleListeners;
    }

    private void clearLifecycleListeners() {
        if (lifecycleListeners != null) {
            lifecycleListeners.clear();
        }
    }

    /**
     * Linear container that records its size into the fragment's cache and, when it holds exactly
     * one child, lays that child out itself inside its padding and the child's margins.
     */
    public class MyLinearLayout extends LinearLayout {
        public MyLinearLayout(Context context) {
            super(context);
            this.setContentDescription("FragmentBase.MyLinearLayout");
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            DratetoLog.logDebug("FragmentBase onSizeChanged ID=" + viewId + " width=" + w + " height=" + h);
            super.onSizeChanged(w, h, oldw, oldh);
            if (fragData != null) {
                // The size is recorded on every change, including the first layout pass.
                fragData.setSize(w, h);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("FragmentBase onLayout ID=" + viewId + " onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            // No children, or two or more, fall back to normal LinearLayout layout.
            if (getChildCount() == 1) {
                View orderPage = getChildAt(0);
                LayoutParams clp = (LayoutParams) orderPage.getLayoutParams();
                int innerWidth = orderPage.getMeasuredWidth();
                int innerHeight = orderPage.getMeasuredHeight();

                // The box is in local coordinates, taken from r-l and b-t. For example,
                // l=0, r=800, padding 10 and margins 0 give innerLeft 10, innerR 790 and a width
                // of 780.
                int innerLeft = getPaddingLeft() + clp.leftMargin;
                int innerR = (r - l) - getPaddingRight() - clp.rightMargin;
                int innerTop = getPaddingTop() + clp.topMargin;
                int innerB = (b - t) - getPaddingBottom() - clp.bottomMargin;
                final int measuredWidth;
                // A MATCH_PARENT dimension takes the whole inner box; any other keeps the child's
                // measured size.
                if (clp.width == LayoutParams.MATCH_PARENT) {
                    measuredWidth = (innerR - innerLeft);
                } else {
                    measuredWidth = innerWidth;
                }

                final int measuredHeight;
                if (clp.height == LayoutParams.MATCH_PARENT) {
                    measuredHeight = (innerB - innerTop);
                } else {
                    measuredHeight = innerHeight;
                }

                // The child is measured again with EXACTLY specs only when the target size
                // differs, which avoids a needless measure pass.
                if (measuredWidth != innerWidth || measuredHeight != innerHeight) {
                    orderPage.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                }

                DratetoLog.logDebug("===>layout child 0[" + getChildAt(0) + "] == " + innerLeft + "," + innerTop + "," + (measuredWidth + innerLeft) + "," + (measuredHeight + innerTop));

                // The child is laid out over the whole inner box whatever its measured size.
                orderPage.layout(innerLeft, innerTop, innerR, innerB);
            } else {
                DratetoLog.logDebug("===>layout all child");
                super.onLayout(changed, l, t, r, b);
            }

        }
    }

    /**
     * Relative container that only records its size into the cache and logs layout passes; the
     * layout itself is RelativeLayout's.
     */
    public class MyRelativeLayout extends RelativeLayout {
        public MyRelativeLayout(Context context) {
            super(context);
            this.setContentDescription("FragmentBase.MyRelativeLayout");
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if(fragData != null){
                fragData.setSize(w, h);
            }
            DratetoLog.logDebug("FragmentBase onSizeChanged ID=" + viewId + " width=" + w + " height=" + h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("FragmentBase onLayout ID=" + viewId + " onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            super.onLayout(changed, l, t, r, b);

        }
    }

    /**
     * Linear container sized from the screen when its parent does not impose an exact width, and
     * which notifies the host page of each size change.
     */
    public class FullScreenLayout extends LinearLayout {

        /**
         * Read once in the constructor and not refreshed afterwards.
         */
        private int screenWidth, screenHeight;

        public FullScreenLayout(Activity activity) {
            super(activity);
            this.setContentDescription("FragmentBase.FullScreenLayout");
            screenWidth = DeviceUtils.getScreenWidth(activity);
            screenHeight = DeviceUtils.getScreenHeight(activity);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (fragData != null) {
                fragData.setSize(w, h);
            }
            // The application's host must be a PageBase; each size change sends it ShowWindows at
            // AnotherFragment level with 1 as arg1 and this layout as arg2.
            PageBase page = (PageBase) getPadApp().getHost();
            page.doAction(ActLevel.AnotherFragment, ActType.ShowWindows, viewId, 1, this, null);
            DratetoLog.logDebug("FragmentBase FullScreenLayout onSizeChanged ID=" + viewId + " width=" + w + " height=" + h);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int childNum = getChildCount();
            // If the width mode is not EXACTLY, both sizes are replaced by the screen size while
            // the modes are kept: AT_MOST 600 on a 1280 by 800 screen measures children with
            // AT_MOST 1280 wide and the original height mode at 800 high. An EXACTLY width keeps
            // both given sizes.
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = this.screenWidth;
                heightSize = this.screenHeight;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
            int childHeighSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
            for (int i = 0; i < childNum; i++) {
                getChildAt(i).measure(childWidthSpec, childHeighSpec);
            }
            // Each spec was built from the same size, so resolveSize returns that size for every
            // mode and the layout becomes widthSize by heightSize.
            setMeasuredDimension(resolveSize(widthSize, childWidthSpec), resolveSize(heightSize, childHeighSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("FragmentBase FullScreenLayout onLayout ID=" + viewId + " onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            // With a single child, the child starts at the padding plus its margins and keeps its
            // measured size unless a dimension is MATCH_PARENT; other child counts use
            // LinearLayout's layout.
            if (getChildCount() == 1) {
                View orderPage = getChildAt(0);
                LayoutParams clp = (LayoutParams) orderPage.getLayoutParams();
                int innerWidth = orderPage.getMeasuredWidth();
                int innerHeight = orderPage.getMeasuredHeight();

                int innerLeft = getPaddingLeft() + clp.leftMargin;
                int innerTop = getPaddingTop() + clp.topMargin;

                if (clp.width == LayoutParams.MATCH_PARENT) {
                    // The inner width is the space left between paddings and margins; for l=0 and
                    // r=1280 with no padding or margins it is 1280.
                    innerWidth = (r - getPaddingRight() - clp.rightMargin - l - innerLeft);
                }
                if (clp.height == LayoutParams.MATCH_PARENT) {
                    innerHeight = (b - getPaddingBottom() - clp.bottomMargin - t - innerTop);
                }
                if (innerWidth != orderPage.getMeasuredWidth() || innerHeight != orderPage.getMeasuredHeight()) {
                    orderPage.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
                }
                // Unlike MyLinearLayout, the child is placed at its computed size instead of being
                // stretched over the whole box.
                orderPage.layout(innerLeft, innerTop, innerWidth + innerLeft, innerHeight + innerTop);
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

    /**
     * Relative container for a three-part layout: child 0 is a full-width header, child 1 a
     * fixed-width column below it and child 2 takes the rest of the width beside that column.
     */
    public class MyStyleLayout extends RelativeLayout {

        public MyStyleLayout(Context context) {
            super(context);
            this.setContentDescription("FragmentBase.MyStyleLayout");
        }

        public void addTopView(View view) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height;
            // index 0 keeps the header first.
            RelativeLayout.LayoutParams params = new LayoutParams(-1, -2);
            addView(view, 0, params);
        }

        public void addCenterView(View view, int width) {
            // Index 1 needs the header added first, since ViewGroup rejects an index beyond the
            // current child count; width is later used directly as the column's pixel width.
            RelativeLayout.LayoutParams params = new LayoutParams(width, -1);
            addView(view, 1, params);
        }

        public void addBottomView(View view) {
            // Index 2 needs the other two added first; the wrap width given here is overridden by
            // onLayout, which gives this view all the width right of the column.
            RelativeLayout.LayoutParams params = new LayoutParams(-2, -1);
            addView(view, 2, params);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (fragData != null) {
                fragData.setSize(w, h);
            }
            DratetoLog.logDebug("FragmentBase onSizeChanged ID=" + viewId + " width=" + w + " height=" + h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("FragmentBase onLayout ID=" + viewId + " onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            // Until all three parts are present, plain RelativeLayout layout applies.
            if (getChildCount() < 3) {
                super.onLayout(changed, l, t, r, b);
            } else {
                // The header spans the full width at its own measured height, which then becomes
                // the top edge of both columns.
                int innerL = getWidth();
                View header = getChildAt(0);
                int innerT = header.getMeasuredHeight();
                if (innerL != header.getMeasuredWidth()) {
                    header.measure(MeasureSpec.makeMeasureSpec(innerL, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerT, MeasureSpec.EXACTLY));
                }
                header.layout(0, 0, innerL, innerT);

                int innerB = getHeight();
                View left = getChildAt(1);
                // The column width is read straight from the layout params, so it must be a real
                // pixel size. For a 1024 by 768 layout with a 60-pixel header and width 300, the
                // column goes to 0,60 to 300,768 and the right part to 300,60 to 1024,768, which
                // is 724 by 708.
                int w = left.getLayoutParams().width;
                int h = innerB - innerT;
                if (w != left.getMeasuredWidth() || h != left.getMeasuredHeight()) {
                    left.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
                left.layout(0, innerT, w, innerB);

                View right = getChildAt(2);
                int w2 = innerL - w;
                if (w2 != right.getMeasuredWidth() || h != right.getMeasuredHeight()) {
                    right.measure(MeasureSpec.makeMeasureSpec(w2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
                right.layout(w, innerT, innerL, innerB);
            }

        }
    }
}
