/*
 * Lets the user drill through market category menus page by page and then pick a stock from the
 * chosen category's quote list. getView builds the root page from either the items given to
 * setMenuItems or the built market menu; tapping an entry with sub-items fills or creates the next
 * CategoryPage and slides to it, while a leaf entry calls openCategory, which subscribes for that
 * category's data. Replies come through onEvent to a Handler, which either turns an option file
 * into a second quote request or shows the stocks in a list panel placed one level past the page
 * it was opened from. The top bar's back button steps back one level at a time, and show sets a
 * flag that makes later replies be ignored.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.R;
import com.drateto.finance.view.helper.MarketMenuBuilder;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockCategoryAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.Popup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class StockCategoryPicker implements EventListener, TopBar.OnTopClickListener, Popup
{
    private Context                 context;
    private ScreenContext           session;
    private StringTable             strings;
    private boolean                 destroyed;
    private FrameLayout             container;
    private TopBar                  topBar;
    private FilteredItemAdapter.OnItemSelectListener selectListener;
    /**
     * Optional root menu; when null at the first getView the root page is built by loadCategories
     * instead.
     */
    private MarketMenuBuilder.MenuItem[] menuItems;

    private FrameLayout             pageContainer;
    /**
     * Indexed by depth: pages.get(n) is the page for level n, and pages are reused rather than
     * removed when the user goes back.
     */
    private ArrayList<CategoryPage> pages;
    /**
     * Depth now on screen; while the stock list is showing it is one past the category page the
     * list was opened from.
     */
    private int                     currentLevel;

    /**
     * Set only in mode 2 by openCategory and read when the option file reply is parsed.
     */
    private String                  categoryCode;
    private String                  categoryName;

    /**
     * 0 for ordinary categories, 1 or 2 after tapping the TYPE_MENU_I4 or TYPE_MENU_I5 entries;
     * openCategory uses it to choose the request and whether ids are shown, and buildItems uses it
     * to skip the first row.
     */
    private int                     categoryMode;

    private String                  listTitle;

    private LinearLayout            listPanel;
    private ListView                categoryList;
    private FilteredItemAdapter     stockAdapter;
    /**
     * True while listPanel is attached to pageContainer; navigateTo uses it to tell list moves
     * from page moves.
     */
    private boolean                 showingList;
    private ViewAnimations          listAnimations;

    /**
     * When true, loadCategories drops every root entry whose code is not in its keep list; only
     * the three-argument constructor sets it.
     */
    private boolean                 filterStocks = false;

    public StockCategoryPicker(Context context, ScreenContext session)
    {
        this.context = context;
        this.session = session;
        strings = StringTable.getInstance();
        pages = new ArrayList<CategoryPage>();
        menuItems = null;
    }

    public StockCategoryPicker(Context context, ScreenContext session, boolean filterStocks)
    {
        this.context = context;
        this.session = session;
        strings = StringTable.getInstance();
        pages = new ArrayList<CategoryPage>();
        menuItems = null;
        this.filterStocks = filterStocks;
    }

    /**
     * Set select item listener
     *
     * @param listener listener for selected item
     */
    @Override
    public void setListener(FilteredItemAdapter.OnItemSelectListener listener)
    {
        this.selectListener = listener;
    }

    @Override
    public View getView()
    {
        if (container == null)
        {
            container = (FrameLayout) View.inflate(context,
                    R.layout.combined_add_stock_from_category, null);

            topBar = (TopBar) container.findViewById(R.id.topbar);
            topBar.setOnTopClickListener(this);

            // The same title names the root page, so navigating back to level 0 restores it in the
            // top bar.
            String title = strings.getString("CATEGORY_SUB_TITLE");
            topBar.setupTitleBarWithFlags(title, 1, 600104);
            // Button 600001 starts hidden at the root; navigateTo shows it on every level above 0.
            topBar.setButtonVisible(600001, false);

            // Must be looked up before any page is created, because the CategoryPage constructor
            // adds its panel to this container.
            pageContainer = (FrameLayout) container.findViewById(R.id.contentLayout);

            if (menuItems == null)
            {
                loadCategories(title);
            }
            else
            {
                addPage(title, menuItems);
            }
        }
        else
        {
            // On reuse only the root page's adapter is refreshed; currentPage is set only by
            // addPage, which builds the root page.
            currentPage.adapter.notifyDataSetChanged();
        }
        return container;
    }

    public void setMenuItems(MarketMenuBuilder.MenuItem[] items)
    {
        // Has effect only before the first getView, which is where menuItems is read.
        menuItems = items;
    }

    private CategoryPage currentPage;

    private void addPage(String title, MarketMenuBuilder.MenuItem[] items)
    {
        // The root page is created visible at level 0; deeper pages come from updatePage and start
        // hidden.
        currentPage = new CategoryPage(0, title, items, true);
        currentPage.setAnimations(R.anim.push_left_in, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.push_left_out);
        pages.add(currentPage);
    }

    @Override
    public void show()
    {
        destroyed = true;
        // Drops replies already posted with message code 0 so none reach the views after this
        // call.
        responseHandler.removeMessages(0);
    }

    private void showProgress()
    {
        View barDiv = container.findViewById(R.id.view_progress_progressbar);
        if ( barDiv != null )
        {
        	barDiv.setVisibility(View.VISIBLE);
        	// A click listener makes the progress view consume taps, so while loading they do not
        	// reach the views beneath it.
        	barDiv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// swallow clicks while loading
				}
			});
        }
    }

    private void hideProgress()
    {
    	 View barDiv = container.findViewById(R.id.view_progress_progressbar);
         if ( barDiv != null )
         {
        	 barDiv.setVisibility(View.GONE);
         }
    }

    //============================================================
    // VIEW ITEM LIST
    //============================================================
    private void loadCategories(String defaultTitle)
    {
        // load menu items
        MarketMenuBuilder.MenuItem items[] = MarketMenuBuilder.buildMarketMenu(
                100004, session);

        // keep only types 01, 02, HT, 06, 42, 43, 44
        if (filterStocks)
        {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
            // reject remove; removing through the Iterator avoids a
            // ConcurrentModificationException.
            ArrayList<MarketMenuBuilder.MenuItem> list = new ArrayList<MarketMenuBuilder.MenuItem>(
                    Arrays.asList(items));
            Iterator<MarketMenuBuilder.MenuItem> it = list.iterator();
            while (it.hasNext())
            {
                MarketMenuBuilder.MenuItem menuItem = it.next();
                if (!menuItem.code.equals("01") &&
                        !menuItem.code.equals("02") &&
                        !menuItem.code.equals("HT") &&
                        !menuItem.code.equals("06") &&
                        !menuItem.code.equals("42") &&
                        !menuItem.code.equals("43") &&
                        !menuItem.code.equals("44"))
                {
                    it.remove();
                }
            }
            items = list.toArray(new MarketMenuBuilder.MenuItem[0]);
        }
        // add first page
        addPage(defaultTitle, items);
    }

    private void updatePage(int level, MarketMenuBuilder.MenuItem parent)
    {
        // A negative level is ignored. If the level already has a page it is refilled, otherwise a
        // new page is appended; since navigation moves one level at a time, a new level equals
        // pages.size().
        if (level >= 0)
        {
            MarketMenuBuilder.MenuItem items[] = parent.getSubItems();
            if (level < pages.size())
            {
                CategoryPage page = pages.get(level);
                page.update(parent.name, items);
            }
            else
            {
                CategoryPage page = new CategoryPage(level, parent.name, items, false);
                // New pages start hidden and appear only when navigateTo plays their show
                // animation.
                page.setAnimations(R.anim.push_right_in, R.anim.push_left_in,
                        R.anim.push_left_out, R.anim.push_right_out);
                pages.add(page);
            }
        }
    }

    //============================================================
    // CATEGORY MENU
    //============================================================
    private class CategoryPage implements AdapterView.OnItemClickListener
    {
        LinearLayout         panel;
        ListView             list;
        StockCategoryAdapter adapter;
        ViewAnimations       animations;
        String               title;
        int                  level;

        public CategoryPage(int level, String title, MarketMenuBuilder.MenuItem items[], boolean visible)
        {
            this.level = level;
            this.title = title;
            panel = (LinearLayout) View.inflate(context, R.layout.stock_category_layout, null);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Every page panel stays attached to pageContainer for the picker's life; only its
            // visibility changes.
            pageContainer.addView(panel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            list = (ListView) panel.findViewById(R.id.category_list);
            adapter = new StockCategoryAdapter(context, items);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }

        // update list items in page
        public void update(String title, MarketMenuBuilder.MenuItem items[])
        {
            this.title = title;
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Scrolls a reused page back to its first row when it has any items.
            if (items.length > 0)
            {
                list.setSelection(0);
            }
        }

        // set animations for current page
        public void setAnimations(int slideToRight, int slideToRight2,
                                  int slideNewPageLeft, int slideOldPageRight)
        {
            // The four resources go to ViewAnimations in order, becoming show, showBack, hide and
            // hideBack regardless of the parameter names.
            animations = new ViewAnimations(context, panel,
                    slideToRight, slideToRight2, slideNewPageLeft, slideOldPageRight);
        }

        public String getTitle()
        {
            return title;
        }

        public ViewAnimations getAnimations()
        {
            return animations;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id)
        {
            MarketMenuBuilder.MenuItem item = (MarketMenuBuilder.MenuItem) adapter.getItem(position);

            // continue to load market watch list
            if (item.loadSubItems())
            {
                if (item.code.equals("TYPE_MENU_I4"))
                {
                    categoryMode = 1;
                }
                else if (item.code.equals("TYPE_MENU_I5"))
                {
                    categoryMode = 2;
                }
                else
                {
                    categoryMode = 0;
                }
                // updatePage must run first so that pages holds newLevel when navigateTo reads it.
                int newLevel = level + 1;
                updatePage(newLevel, item);
                navigateTo(newLevel);
            }
            else
            {
                openCategory(item);
            }
        }
    }

    //============================================================
    // Animations
    //============================================================
    private class ViewAnimations
    {
        /**
         * Each of the four methods below starts one of these animations on view and then sets the
         * final visibility, so a hidden page ends GONE and a shown page VISIBLE.
         */
        Animation showAnim;
        Animation hideAnim;
        Animation showBackAnim;
        Animation hideBackAnim;
        View      view;

        public ViewAnimations(Context context, View view,
                              int slideToRight, int slideToRight2,
                              int slideNewPageLeft, int slideOldPageRight)
        {
            this.view = view;
            showAnim = AnimationUtils.loadAnimation(context, slideToRight);
            showBackAnim = AnimationUtils.loadAnimation(context, slideToRight2);
            hideAnim = AnimationUtils.loadAnimation(context, slideNewPageLeft);
            hideBackAnim = AnimationUtils.loadAnimation(context, slideOldPageRight);
        }

        public void show()
        {
            view.startAnimation(showAnim);
            view.setVisibility(View.VISIBLE);
        }

        public void showBack()
        {
            view.startAnimation(showBackAnim);
            view.setVisibility(View.VISIBLE);
        }

        public void hide()
        {
            view.startAnimation(hideAnim);
            view.setVisibility(View.GONE);
        }

        public void hideBack()
        {
            view.startAnimation(hideBackAnim);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Open category to get stock list
     *
     * @param item menu item to load stocks
     */
    private void openCategory(final MarketMenuBuilder.MenuItem item)
    {
        // The list panel is built once and reused for every category; navigateTo attaches it to
        // pageContainer and detaches it again when going back.
        if (listPanel == null)
        {
            listPanel = (LinearLayout) View.inflate(context,
                    R.layout.stock_category_layout, null);
            categoryList = (ListView) listPanel.findViewById(R.id.category_list);

            stockAdapter = new FilteredItemAdapter(context);
            stockAdapter.setItemLayout(R.layout.stock_pick_item2);
            categoryList.setAdapter(stockAdapter);
            categoryList.setOnItemClickListener(itemClickListener);

            listAnimations = new ViewAnimations(context, listPanel,
                    R.anim.push_right_in, R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_out);
        }
        listTitle = item.name;
        // Ids are shown only in mode 0.
        stockAdapter.setShowIds(categoryMode == 0);
        showProgress();
        // Mode 2 asks for a file named from the item code plus OPT, whose GETFILE reply is parsed
        // into contracts and quoted by requestQuotes. Other modes fetch the category's stocks
        // directly with a range query from 0 to 9999.
        if (categoryMode == 2)
        {
            // Kept for the Handler, which needs them when the file reply arrives.
            categoryCode = item.code;
            categoryName = item.name;
            session.getNetwork().subscribeTopic(this,
                    RequestBuilder.getInstance().buildFileRequest(item.code+"OPT", "00000000000000", "PCOMS\\OPTS", ""),
                    "STK", 100000);
        }
        else
        {
            session.getNetwork().subscribeTopic(this,
                    RequestBuilder.getInstance().buildRangeQuery(item.code, 0, 9999),
                    "STK", 100000);
        }
    }

    /**
     * Build list items with max(stocks.length, 4) size
     *
     * @param stocks stock array
     * @return built list
     */
    private ArrayList<StockPickItem> buildItems(StockData stocks[])
    {
        int minSize = 4;
        int size = 0;
        if (stocks != null)
        {
            minSize = Math.max(stocks.length, 4);
        }
        ArrayList<StockPickItem> items = new ArrayList<StockPickItem>();
        if (stocks != null)
        {
            // Mode 2 skips the first element, but minSize still counts it: six stocks give five
            // rows plus one blank, three give two rows plus two blanks.
            for (int i = ((categoryMode == 2) ? 1 : 0), len = stocks.length; i < len; i++)
            {
                StockData stock = stocks[i];
                items.add(new StockPickItem(stock));
                size++;
            }
        }
        // Pads to at least four rows with single-space items, which the click listener ignores.
        for (; size < minSize; size++)
        {
            items.add(new StockPickItem(" "));
        }
        return items;
    }

    // show items in stock adapter
    private void showItems(StockData[] stocks)
    {
        if (stockAdapter != null)
        {
            ArrayList<StockPickItem> items = buildItems(stocks);
            stockAdapter.setItems(items);
            stockAdapter.notifyDataSetChanged();
            if (items.size() > 0)
            {
                categoryList.setSelection(0);
            }
            // Set before navigateTo so it takes the list branch and attaches listPanel one level
            // past the current page.
            showingList = true;
            navigateTo(currentLevel+1);
        }
    }

    // navigate between category pages and the stock list
    private void navigateTo(int newLevel)
    {
        if (showingList)
        {
            // Forward: the list panel is attached and slides in while the current category page
            // hides; currentLevel becomes one past that page.
            if (newLevel == currentLevel + 1)
            {
                pageContainer.addView(listPanel, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                CategoryPage page = pages.get(currentLevel);
                topBar.setHeaderTitleText(listTitle);
                topBar.setButtonVisible(600001, true);
                listAnimations.show();
                page.getAnimations().hide();
                currentLevel = newLevel;
            }
            else if (newLevel == currentLevel - 1)
            {
                // Back: the page at newLevel reappears, the list panel is hidden and detached, and
                // showingList is cleared; any other level change is ignored while the list is
                // showing.
                CategoryPage page = pages.get(newLevel);
                topBar.setHeaderTitleText(page.getTitle());
                topBar.setButtonVisible(600001, newLevel > 0);
                page.getAnimations().showBack();
                listAnimations.hideBack();
                pageContainer.removeView(listPanel);
                showingList = false;
                currentLevel = newLevel;
            }
        }
        else if ((newLevel == currentLevel + 1) || (newLevel == currentLevel - 1))
        {
            CategoryPage page0 = pages.get(currentLevel); // current page
            CategoryPage page1 = pages.get(newLevel); // next page
            topBar.setHeaderTitleText(page1.getTitle());
            // The button is hidden on the root page only.
            topBar.setButtonVisible(600001, newLevel > 0);
            if (newLevel > currentLevel)
            {
                page0.getAnimations().hide();
                page1.getAnimations().show();
            }
            else
            {
                page0.getAnimations().hideBack();
                page1.getAnimations().showBack();
            }
            currentLevel = newLevel;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id)
        {
            StockPickItem item = (StockPickItem) stockAdapter.getItem(position);
            // Placeholder rows hold a single space, which trims to empty and is ignored here.
            String stockId = item.getName().trim();
            if (selectListener != null && stockId.length() > 0)
            {
                selectListener.onItemSelected(stockId, item.getStock());
            }
        }
    };

    private void requestQuotes(StockData[] stocks)
    {
        showProgress();
        // The parsed option contracts are joined into one quote request; its reply does not carry
        // the GETFILE token, so the Handler passes it to showItems.
        String s = PriceFormatter.getInstance().joinCodes(stocks);
        String request = RequestBuilder.getInstance().buildQuoteRequest(s);
        session.getNetwork().subscribeTopic(this, request, "STK", 100000);
    }

    //============================================================
    // RECEIVE RESPONSE
    //============================================================
    @Override
    public void onEvent(final RequestPair info)
    {
        if (!destroyed)
        {
            // Uses message code 0, the same code show removes from the queue.
            responseHandler.sendMessage(responseHandler.obtainMessage(0, info.info));
        }
    }

    private Handler responseHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (!destroyed)
            {
                // Hidden before the reply is examined; a GETFILE reply leads to requestQuotes,
                // which shows the bar again for the follow-up request.
                hideProgress();
                RequestPacket response = (RequestPacket) msg.obj;
                // A failed reply leaves the current page on screen and opens no list.
                if (response.errorFlag == 0 && response.status == 0)
                {
                    // get stock quotes
                    if (response.token != null && response.token.equals( "GETFILE" ))
                    {
                        StockData[] stocks =
                            TradeUiHelper.parseOptionContracts( categoryCode, categoryName, "", response.extraPayload );
                        requestQuotes( stocks );
                    }
                    else
                    {
                        // category list
                        StockData[] stocks = response.itemArray;
                        // A reply without items still opens the list, which buildItems fills with
                        // four blank rows.
                        if (stocks != null)
                        {
                            showItems(stocks);
                        }
                        else
                        {
                            // no stock quotes
                            showItems(new StockData[0]);
                        }
                    }
                }
            }
        }
    };

    //============================================================
    // CLOSE CATEGORY
    //============================================================
    @Override
    public void onTopClick(int button)
    {
        // Only button 400009 is handled; it moves back one level, and reaching the root resets
        // categoryMode to 0.
        if (button == 400009)
        {
            int newLevel = currentLevel - 1;
            navigateTo(newLevel);
            if (newLevel == 0)
            {
                categoryMode = 0;
            }
        }
    }
}
