/*
 * Popup menu for one stock with two sliding panels: a list of actions and a list of watch groups
 * to add the stock to. showActions must run before showAt; it sets the title bar, builds both
 * adapters and the group-adding helper, and creates the panel animators. A tapped action's tag
 * goes to the ActionClickListener and the popup closes; a tapped group goes to
 * PortfolioGroupAdder, whose onGroupAdded callback reloads the group list. The state field tracks
 * the visible panel and decides what top-bar codes do, while showAt places the popup beside its
 * anchor, flipping sides to stay on screen.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.PortfolioGroupAdder;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.StockActionAdapter;
import com.drateto.finance.widget.adapter.StockGroupAdapter;

/**
 * 個股點擊後的動作選單頁
 * 包含詳細報價、技術分析、警示設定、加入自選等功能。
 */
public class StockActionPopup extends BasePopup implements
        PortfolioGroupAdder.GroupAddCallback, TopBar.OnTopClickListener {
    private LinearLayout actionLayout;
    private ListView actionList;
    private StockActionAdapter actionAdapter;
    private LinearLayout groupLayout;
    private ListView groupList;
    private StockGroupAdapter groupAdapter;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the action key set by StockActionAdapter; a view without one still closes
            // the menu but notifies nobody.
            String code = (String) v.getTag();

            if (clickListener != null && code != null)
                clickListener.onActionClick(code, v);
            // 關閉選單
            dismiss();
        }
    };
    private AdapterView.OnItemClickListener groupItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            WatchList pick = (WatchList) groupAdapter.getItem(position);

            // The stock stored by showActions is the one added.
            actionHelper.addToSelectedGroup(pick, stock);
        }
    };
    private StockData stock;
    private ActionClickListener clickListener;
    private PortfolioGroupAdder actionHelper;
    private TopBar topBar;
    private PanelAnimator actionAnimator;
    private PanelAnimator groupAnimator;
    private StringTable strings = StringTable.getInstance();
    // 0- 個股資訊選單, 1- 群組選單
    private int state = 0;

    public StockActionPopup(Context context) {
        super(context, FinanceViewIds.Layout.stock_action_list);
    }

    public void setOnActionClickListener(ActionClickListener listener) {
        clickListener = listener;
    }

    public void showActions(ScreenContext screen, StockData stock,
                            boolean enableModify, boolean disableDetailQuote) {
        // setupPopup runs first so contentView exists for the lookups below.
        setupPopup();
        this.stock = stock;
        topBar = (TopBar) contentView.findViewById(FinanceViewIds.Id.topbar);
        topBar.setOnTopClickListener(this);
        String stockName = this.stock.shortName;

        topBar.setupTitleBarWithFlags(stockName, 3, 600104);
        topBar.setButtonText(600001,
        		strings.getString("ADD_CUSTOMER_TITLE"));
        topBar.setButtonText(600002, strings.getString("CLOSE"));
        // 個股動作選單
        actionLayout = (LinearLayout) contentView
        		.findViewById(FinanceViewIds.Id.action_layout);
        actionList = (ListView) contentView
        		.findViewById(FinanceViewIds.Id.action_list);
        // The flags decide which rows appear; see StockActionAdapter.buildActions.
        actionAdapter = new StockActionAdapter(context, this.stock,
                enableModify, disableDetailQuote);
        actionAdapter.setClickListener(itemClickListener);
        actionList.setAdapter(actionAdapter);
        // 群組選單
        groupLayout = (LinearLayout) contentView
        		.findViewById(FinanceViewIds.Id.group_layout);
        groupList = (ListView) contentView
        		.findViewById(FinanceViewIds.Id.group_list);
        groupAdapter = new StockGroupAdapter(context, this.stock);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(groupItemClickListener);
        // 初始化helper
        actionHelper = new PortfolioGroupAdder(context, screen, this);
        // The animators need both layouts, so this comes after they are looked up.
        setupAnimators();
    }

    @Override
    public void showAt(View anchor) {
        prepareWindow();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // The anchor's bounds in window coordinates drive every placement choice below.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        // 量測彈跳選單的長寬
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 設定最大高度 (螢幕高度 * 0.75)
        int maxHeight = (int) Math
                .round(windowManager.getDefaultDisplay().getHeight() * 0.75);

        // Only the window height is capped; contentHeight below still uses the measured height for
        // placement.
        if (contentView.getMeasuredHeight() > maxHeight)
        	popupWindow.setHeight(maxHeight);

        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // 顯示位置的上移距離(pixel)，
        // 這個值會造成以下效果: 將popup的top邊框對齊位置為 anchorRect.top - offset
        int popupTopOffset = MyView.getDpToPx(context, 50);
        // 頂端座標
        int popupTop = anchorRect.top - popupTopOffset;
        // Android系統會因為popupTop<0，將pop跳到螢幕外，所以做例外處理
        if (popupTop < 0) {
            popupTop = 0;
        }
        // 底端座標
        int popupBottom = anchorRect.bottom;

        // 決定彈跳出來的位置
        // 如果超出螢幕右方, 改成朝向左方。調整成由左至右
        int xLocation = 0;
        // Holds the view id of the arrow that should point at the anchor; placeHorizontalArrow
        // also gets the distance from the popup top to the anchor bottom.
        int showArrow = 0;

        // Example: screen 1080 wide, anchor right edge 800, content 400 wide: 1200 > 1080, so the
        // popup opens at anchor.left - 400 with the right-hand arrow.
        if (anchorRect.right + contentWidth > screenWidth) {
            xLocation = anchorRect.left - contentWidth;
            showArrow = FinanceViewIds.Id.arrow_right;
        } else {
            xLocation = anchorRect.right;
            showArrow = FinanceViewIds.Id.arrow_left;
        }
        // 如果超出螢幕下方, 改成朝向上方
        int yLocation = popupTop;

        // Example: screen 1920 tall, popupTop 1700, content 500 tall: 2200 > 1920, so y becomes
        // 1420.
        if (popupTop + contentHeight > screenHeight)
            yLocation = screenHeight - contentHeight;

        // 依箭頭位置顯示箭頭圖示
        placeHorizontalArrow(showArrow, popupBottom - yLocation,
                anchor.getHeight());

        // 將彈跳選單顯示到畫面上
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xLocation, yLocation);
    }

    /**
     * 切換顯示狀態
     *
     * @param newState
     */
    private void switchState(int newState) {
        // State 0 shows the action panel and 1 the group panel; each switch plays one panel's show
        // animation and the other's hide.
        state = newState;

        if (state == 0) {
            topBar.setButtonText(600001,
            		strings.getString("ADD_CUSTOMER_TITLE"));
            topBar.setHeaderTitleText(strings.getString("ADD_CUSTOMER_TITLE"));
            actionAnimator.show();
            groupAnimator.hide();
        } else if (state == 1) {
            topBar.setButtonText(600001,
            		strings.getString("BACK"));
            topBar.setHeaderTitleText(stock.shortName);
            actionAnimator.hide();
            groupAnimator.show();
        }
    }

    /**
     * The action panel uses the push-left animations and the group panel the push-right ones.
     */
    private void setupAnimators() {
        actionAnimator = new PanelAnimator(context, actionLayout,
        		FinanceViewIds.Anim.push_left_in, FinanceViewIds.Anim.push_left_out);
        groupAnimator = new PanelAnimator(context, groupLayout,
        		FinanceViewIds.Anim.push_right_in, FinanceViewIds.Anim.push_right_out);
    }

    @Override
    public void onGroupAdded(String groupName) {
    	// 群組增加後..
        groupAdapter.refreshGroups();
    }

    @Override
    public void onTopClick(int code) {
        // In both states 400009 switches to the other panel and 400010 closes; any other code does
        // nothing.
        if (state == 0) {
            if (code == 400009) {
                switchState(1);
            } else if (code == 400010)
                dismiss();
        } else if (state == 1) {
            if (code == 400009) {
                switchState(0);
            } else if (code == 400010)
                dismiss();
        }
    }

    public interface ActionClickListener {
        /**
         * 當使用者點擊動作項目時呼叫
         *
         * @param action
         * @param source itemView
         */
        void onActionClick(String action, View source);
    }

    /**
     * Pairs a panel view with its loaded show and hide animations.
     */
    private class PanelAnimator {
        Animation showAnimation;
        Animation hideAnimation;
        View view;

        public PanelAnimator(Context context, View view, int showAnim,
                             int hideAnim) {
            this.view = view;
            showAnimation = AnimationUtils.loadAnimation(context, showAnim);
            hideAnimation = AnimationUtils.loadAnimation(context, hideAnim);
        }

        public void show() {
        	// Visibility is set right after the animation starts, without waiting for it to
        	// finish.
        	view.startAnimation(showAnimation);
            view.setVisibility(View.VISIBLE);
        }

        public void hide() {
        	view.startAnimation(hideAnimation);
            view.setVisibility(View.GONE);
        }
    }
}
