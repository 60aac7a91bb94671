/*
 * Builds a horizontally scrolling bar for the current stock: a title, ten function buttons, an
 * add-to-favorites icon and a close icon, placed by a custom layout. A new stock in onEvent
 * refreshes the title, the button labels and enabled states, restarts the RequestPresenter request
 * and shows the suspended-trade dialog. init does the same for the first stock after
 * ensureStockItem. Button presses, the close icon and a finished group add are forwarded through
 * doAction with this page type. onHide stops the data request, and the scroll container reports
 * size changes to pageState.
 */
package com.drateto.pad.pages;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.PortfolioGroupAdder;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.util.InfoButton;
import com.drateto.pad.util.InfoButton.ButtonInfo;

public class StkFuncView extends ButtonPanel implements PortfolioGroupAdder.GroupAddCallback {
    TextView titleView = null;
    ImageView addButton = null;
    /**
     * Created later in init than the add icon's listener; the listener reads it only when clicked.
     */
    PortfolioGroupAdder favoriteHelper = null;
    ImageView closeButton = null;
    /**
     * Started in init and on each stock change, stopped in onHide.
     */
    RequestPresenter dataHelper = null;
    StockData stockItem = null;
    boolean flag = false;

    public StkFuncView() {
        pageType = 213;
    }

    public void setFlag(boolean val) {
        flag = val;
    }

    @Override
    public void onEvent(StockData data) {
        // Reloads only when there is no current item or the codes differ. A null incoming item
        // is ignored, and receiving the same stock again is ignored.
        if (data != null && (stockItem == null || !TextUtils.equals(stockItem.stockCode, data.stockCode))) {
            stockItem = data;

            if (pageState != null) {
                pageState.request = new Request(stockItem);
            }

            updateTitle(stockItem);
            updateButtons(buttons, stockItem);

            if (dataHelper != null) {
                dataHelper.startRequest(stockItem);
            }

            TradeUiHelper.showSuspendedTradeDialog(activity, stockItem);
        }
    }

    @Override
    public StockData getDefaultEvent() {
        return stockItem;
    }

    /**
     * Without a current item, the saved request's stock is used; with no request, a default item
     * with code "2330" and empty types is created and a request built for it. init calls this only
     * when pageState is set.
     */
    void ensureStockItem() {
        if (stockItem == null) {
            if (pageState.request == null) {
                stockItem = new StockData();
                stockItem.stockCode = "2330";
                stockItem.productType = "";
                stockItem.marketType = "";

                pageState.request = new Request(stockItem);
            } else {
                stockItem = pageState.request.stock;
            }
        }
    }

    @Override
    public void init() {
        if (pageState != null) {
            ensureStockItem();
        }

        // Orientation is read once here and decides the button params and the width value stored
        // in each button info.
        boolean portrait = DeviceUtils.isPortrait(activity);

        // 初始化
        ScrollContainer sv = new ScrollContainer(activity);
        sv.setFillViewport(true);
        container = sv;

        // 初始化內層
        ButtonBar bb = new ButtonBar(activity);
        bb.setOrientation(LinearLayout.HORIZONTAL);
        bb.setBackgroundResource(ResourceIds.Drawable2.stkfunc_bg_black);
        // -1 is MATCH_PARENT for both sizes; with setFillViewport(true) the bar is at least as
        // wide as the scroll view.
        sv.addView(bb, new ViewGroup.LayoutParams(-1, -1));

        // 一、股票代號
        titleView = new TextView(activity);
        titleView.setMaxLines(2);

        int textColor = activity.getResources().getColor(ResourceIds.ColorRes.syspage1_pad_stkfunc_title);
        titleView.setTextColor(textColor);
        // updateTitle reads shortName from the item, so a stock item must exist here.
        updateTitle(stockItem);

        bb.addView(titleView);

        // 二、功能
        ButtonInfo[] items = new ButtonInfo[] {
                new ButtonInfo(0, "走勢"),
                new ButtonInfo(1, getDepthLabel(stockItem)),
                new ButtonInfo(2, "技術"),
                new ButtonInfo(3, "分時"),
                new ButtonInfo(4, "分價"),
                new ButtonInfo(5, "新聞"),
                new ButtonInfo(6, "基本"),
                new ButtonInfo(7, "趨勢"),
                new ButtonInfo(8, "財務"),
                new ButtonInfo(9, "下單")
        };

        int bWidth = activity.getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_stkfunc_button_width);
        int bHeight = activity.getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_stkfunc_button_height);
        LinearLayout.LayoutParams lp;

        // Portrait gives each button the fixed resource width; landscape lets each button wrap its
        // text. Both use the resource height and centered gravity.
        if (portrait) {
            lp = new LinearLayout.LayoutParams(bWidth, bHeight);
            lp.gravity = Gravity.CENTER;
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bHeight);
            lp.gravity = Gravity.CENTER;
        }

        // Every button shares one LayoutParams object and starts selected, which lets
        // DraggableStkFuncView begin a drag from any of them.
        for (ButtonInfo ib : items) {
            ib.marginLeft = ResourceIds.Drawable2.stkfunc_button_bg_black;
            ib.textColor = activity.getResources().getColorStateList(ResourceIds.ColorRes.stkfunc_button_text);
            ib.layoutParams = lp;
            ib.width = portrait ? 16 : 20;
            ib.selected = true;
        }

        // Ids 0 to 9 are the ids that updateButtons and onButtonPressed check. The buttons go in
        // after the title and before the two icons, so the title is child 0 and the icons are the
        // last two children, the order ButtonBar.onLayout relies on.
        addButtons(bb, items);
        updateButtons(buttons, stockItem);

        // 三、加入最愛
        addButton = new ImageView(activity);
        addButton.setImageResource(ResourceIds.Drawable2.ic_addto);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadAppController pac = getPageContext();
                // Adding goes ahead when logged in or when a dialog is visible; otherwise the
                // login dialog is shown.
                if (pac.isLoggedIn() || pac.isDialogVisible()) {
                    favoriteHelper.addToGroup(stockItem);
                } else {
                    HomeGridFragment.showLoginDialog((PageBase)activity);
                }
            }
        });

        bb.addView(addButton);

        // 加入最愛面板
        PadAppController pac = getPageContext();
        favoriteHelper = new PortfolioGroupAdder(activity, pac, this);

        // 關閉按鈕
        closeButton = new ImageView(activity);
        closeButton.setImageResource(ResourceIds.Drawable2.ic_closewin);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the host to hide this page.
                doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Hide, pageType, 11);
            }
        });

        bb.addView(closeButton);

        dataHelper = new RequestPresenter(pac);
        dataHelper.startRequest(stockItem);

        TradeUiHelper.showSuspendedTradeDialog(activity, stockItem);
	}

    @Override
    public void onHide() {
        if (dataHelper != null) {
            dataHelper.stopRequest();
        }
    }

    void updateTitle(StockData data) {
        // Defaults to 20 dp text at wrap-content width. In portrait, names longer than four
        // characters drop to 16 dp in a fixed 90 dp width, and the name is wrapped to fit that
        // width.
        int textSize = MyView.getDpToPx(activity, 20);
        int textWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (DeviceUtils.isPortrait(activity) && data.shortName.length() > 4) {
            textSize = MyView.getDpToPx(activity, 16);
            textWidth = MyView.getDpToPx(activity, 90);
        }

        String title = TradeUiHelper.wrapContractNameForWidth(data, textWidth, textSize);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The first call creates centered params; later calls reuse the existing params and change
        // only width and height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
        } else {
            lp.width = textWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        titleView.setLayoutParams(lp);
    }

    /**
     * Reports whether the button with this id is enabled, or false when no button has the id.
     */
    public boolean toPopupType(int val) {
        boolean ret = false;

        for (InfoButton b : buttons) {
            ButtonInfo info = b.getInfo();
            if (info.id == val) {
                ret = b.isEnabled();
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the label of the button with this id, or an empty string when none matches.
     */
    public String getItemText(int val) {
        String ret = "";

        for (InfoButton b : buttons) {
            ButtonInfo info = b.getInfo();
            if (info.id == val) {
                ret = info.text;
                break;
            }
        }

        return ret;
    }

    String getDepthLabel(StockData data) {
        boolean index = data.isIndexQuote();
        return index ? "十檔" : "五檔";
    }

    // function是否可按
    void updateButtons(InfoButton[] items, StockData data) {
        PadAppController pac = getPageContext();
        String[] codes = TradeUiHelper.getPopupMenuCodes(data, pac);

        for (InfoButton ib : items) {
            boolean enabled = false;
            ButtonInfo info = ib.getInfo();

            // 10 與 11 不處理
            if (info.id == 10 || info.id == 11) {
                continue;
            }

            String pageCode = "";
            switch (info.id) {
                case 0:
                    pageCode = "100024";
                    break;

                case 1:
                    ib.setText(getDepthLabel(data));
                    pageCode = "100026";
                    break;

                case 2:
                    pageCode = "100025";
                    break;

                case 3:
                    pageCode = "100027";
                    break;

                case 4:
                    pageCode = "100030";
                    break;

                case 5:
                    pageCode = "100023";
                    break;

                case 6:
                    pageCode = "100054";
                    break;

                case 7:
                    pageCode = pac.getSettings().getSidecCodes()[0];
                    break;

                case 8:
                    pageCode = pac.getSettings().getSidecCodes()[1];
                    break;

                case 9:
                    enabled = pac.isLoggedIn() && pac.getPresenter().hasStock(data);
                    break;
            }

            // Id 9 leaves pageCode empty, so the code check never overrides its login-based value.
            if (pageCode.length() > 0) {
                for (String code : codes) {
                    if (code.equals(pageCode)) {
                        enabled = true;
                        break;
                    }
                }
            }

            ib.setEnabled(enabled);
        }
    }

    @Override
    public void onLayoutResized(int widthChange, int heightChange) {
        // Scrolls the horizontal container by the given change; DraggableStkFuncView passes each
        // drag x step here.
        if (container != null) {
            ((HorizontalScrollView)container).scrollBy(widthChange, heightChange);
        }
    }

    @Override
	public void onButtonPressed(Button button, ButtonInfo info) {
        // Only the ten function ids start a popup, and the id is passed along as the page
        // argument.
        if (info.id >= 0 && info.id <= 9) {
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Popup, pageType, info.id);
        }
	}

    @Override
    public void onGroupAdded(String name) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Reload, pageType, name);
    }

    class ScrollContainer extends HorizontalScrollView {
        public ScrollContainer(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The new size is stored in pageState before a refresh is posted.
            if (pageState != null) {
                pageState.setSize(w, h);
            }

            DratetoLog.logDebug("StkFuncView ID=" + pageType + " width=" + w + " height=" + h);
            postRefresh(0);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("StkFuncView ID=" + pageType + " onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            super.onLayout(changed, l, t, r, b);
        }
    }

    class ButtonBar extends LinearLayout {
        public ButtonBar(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Places the children in one row only when their measured widths plus spacing fit: the
            // title at the left, the close icon at the right, the favorites icon left of it, and
            // the function buttons centered between. Otherwise the plain LinearLayout layout is
            // used.
            int count = getChildCount();
            int width = getWidth();
            int height = getHeight();

            int sp = DeviceUtils.isPortrait(activity) ? 5 : 10;
            int interval = DeviceUtils.isPortrait(activity) ? 0 : 4;
            // Starts from both side paddings plus the 4 px gap between the two icons. Example: in
            // portrait, sp 5 and interval 0 give 14 plus the sum of child widths.
            int totalWidth = (sp * 2) + 4;

            // 先看可不可容納，容納不下時使用預設配置
            for (int i = 0; i < count; i++) {
                int childWidth = getChildAt(i).getMeasuredWidth();
                totalWidth += childWidth + interval;
            }

            if (totalWidth > width) {
                super.onLayout(changed, l, t, r, b);
            } else {
                // 一、股票代號
                TextView tv = (TextView)getChildAt(0);
                int tw = tv.getMeasuredWidth();
                int th = tv.getMeasuredHeight();
                // Centers the child vertically: the top is half the free height and the bottom
                // mirrors it.
                int tt = (height - th) / 2;
                
                // 向左對齊
                tv.layout(sp, tt, sp + tw, height - tt);
                
                // 完整左邊距寬度
                int fixedLeft = sp + tw;
                
                // 右邊界
                int fixedRight = width;
                
                // 關閉按鈕 (靠右)
                int fw = getChildAt(count - 1).getMeasuredWidth();
                int fh = getChildAt(count - 1).getMeasuredHeight();
                int fl = fixedRight - sp - fw;
                int ft = (height - fh) / 2;
                
                getChildAt(count - 1).layout(fl, ft, fixedRight - sp, height - ft);
                fixedRight = fl;
                
                // 加入最愛 (固定在關閉按鈕左邊)
                int bw = getChildAt(count - 2).getMeasuredWidth();
                int bh = getChildAt(count - 2).getMeasuredHeight();
                int bl = fixedRight - 4 - bw;
                int bt = (height - bh) / 2;
                
                getChildAt(count - 2).layout(bl, bt, bl + bw, height - bt);
                fixedRight = bl;
                
                // 中間功能按鈕寬度加總
                int titleTotal = 0;
                for (int i = 1; i < count - 2; i++) {
                    View child = getChildAt(i);
                    titleTotal += child.getMeasuredWidth();
                }
                
                // Centers the button block between the title and the favorites icon. Example:
                // fixedLeft 100, fixedRight 900 and ten buttons 60 wide with interval 4 give left
                // = 100 + (800 - 600 - 40) / 2 = 180.
                int left = fixedLeft + (fixedRight - fixedLeft - titleTotal - ((count - 3) * interval)) / 2;
                for (int i = 1; i < count - 2; i++) {
                    View child = getChildAt(i);
                    int cWidth = child.getMeasuredWidth();
                    int cHeight = child.getMeasuredHeight();
                    int cTop = (height - cHeight) / 2;

                    child.layout(left, cTop, left + cWidth, height - cTop);
                    // Each button starts one interval after the right edge of the previous one.
                    left += cWidth + interval;
                }
            }
        }
    }
}
