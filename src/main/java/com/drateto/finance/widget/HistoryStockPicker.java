/*
 * Shows a list of the stocks stored in the "HISTORY" watch-list group, fetches live quotes for
 * them and reports the tapped stock to a listener. The first getView call inflates the layout,
 * fills the adapter with four blank placeholder rows and sends one quote subscription. The network
 * replies through onEvent, which forwards the packet to a Handler, so showItems and the progress
 * bar are only touched on the Handler's thread. Calling show sets the destroyed flag, after which
 * both onEvent and the Handler drop every reply.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.OrderType;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.R;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.Popup;

import java.util.ArrayList;

public class HistoryStockPicker implements AdapterView.OnItemClickListener, EventListener, Popup
{
    private Context context;
    private ScreenContext session;
    /**
     * Set only by show; once true, onEvent stops posting and the Handler ignores messages already
     * queued, so no later reply touches the views.
     */
    private boolean destroyed;
    private FrameLayout container;
    private ListView list;
    private FilteredItemAdapter    adapter;
    /**
     * Looked up once in the constructor; requestHistory turns its codes into the quote request.
     */
    private WatchList              history;
    private OrderType              orderType;
    private FilteredItemAdapter.OnItemSelectListener selectListener;
    /**
     * When true, showItems keeps only quotes whose market type is one of three listed codes; it
     * starts false.
     */
    private boolean                stocksOnly = false;

    public HistoryStockPicker(Context context, ScreenContext session)
    {
        this.context = context;
        this.session = session;
        history = GroupManager.getInstance().findGroupByType(
                "HISTORY", 0);
        orderType = null;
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

    /**
     * Set order type
     *
     * @param type order type
     */
    public void setOrderType(OrderType type)
    {
        // Only reaches the adapter if called before the first getView, since the adapter is given
        // the order type once, when it is created.
        orderType = type;
    }

    @Override
    public View getView()
    {
        // Builds the view and sends the request only once; later calls return the same container
        // without asking for fresh quotes.
        if (container == null)
        {
            container = (FrameLayout) View.inflate(context,
                    R.layout.combined_add_stock_from_history, null);
            list = (ListView) container.findViewById(R.id.list);

            adapter = new FilteredItemAdapter(context);
            adapter.setOrderType(orderType);
            adapter.setItemLayout(R.layout.stock_pick_item2);
            // A null array yields four blank rows, so the list shows placeholders until quotes
            // arrive.
            adapter.setItems(buildItems((String[]) null));
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);

            // retrieve data from server
            requestHistory();
        }
        return container;
    }

    @Override
    public void show()
    {
        destroyed = true;
        // Drops replies already posted with message code 0 so none reach the views after this
        // call.
        responseHandler.removeMessages(0);
    }

    //====================================================================
    // Send and receive requests
    //====================================================================
    private void requestHistory()
    {
        showProgress();
        // Joins the codes of every history entry into one string for a single quote request.
        String s = PriceFormatter.getInstance().joinCodes(history);
        String request = RequestBuilder.getInstance().buildQuoteRequest(s);
        session.getNetwork().subscribeTopic(this, request, "STK", 100000);
    }

    private void showProgress()
    {
        View barDiv = container.findViewById(R.id.view_progress_progressbar);
        if ( barDiv != null )
        {
        	barDiv.setVisibility(View.VISIBLE);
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

    /**
     * Build list items with max(stocks.length, 4) size
     *
     * @param stocks stock array
     * @return built list
     */
    private ArrayList<StockPickItem> buildItems(String stocks[])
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
            for (String stock : stocks)
            {
                items.add(new StockPickItem(stock));
                size++;
            }
        }
        // Pads with single-space rows up to minSize; e.g. null gives four blanks, two codes give
        // two items plus two blanks, six codes give six items and no padding.
        for (; size < minSize; size++)
        {
            items.add(new StockPickItem(" "));
        }
        return items;
    }

    // show items in adapter
    private void showItems(StockData[] stocks)
    {
        if (adapter != null)
        {
            // Unlike buildItems, this path adds no blank padding, so a reply carrying one quote
            // leaves a one-row list.
            ArrayList<StockPickItem> list = new ArrayList<StockPickItem>();
            for (StockData stock : stocks)
            {
                if (stocksOnly)
                {
                    // A null or empty market type fails TextUtils.isEmpty, so that quote is left
                    // out.
                    if (!TextUtils.isEmpty(stock.marketType) &&
                            (stock.marketType.equals("01") ||
                                    stock.marketType.equals("02") ||
                                    stock.marketType.equals("06")))
                    {
                        list.add(new StockPickItem(stock));
                    }
                }
                else
                {
                    list.add(new StockPickItem(stock));
                }
            }
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that built the
     * picker; network replies pass through here before any view is changed.
     */
    private Handler responseHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (!destroyed)
            {
                RequestPacket response = (RequestPacket) msg.obj;
                // Only a reply with zero error flag, zero status, the GETSTK token and a non-null
                // item array replaces the rows; any other reply keeps the current list.
                if (response.errorFlag == 0 && response.status == 0)
                {
                    if ((response.token.equalsIgnoreCase("GETSTK")) &&
                            (response.itemArray != null))
                    {
                        showItems(response.itemArray);
                    }
                }
                // Runs for failed or unmatched replies as well, so any reply arriving before show
                // clears the spinner.
                hideProgress();
            }
        }
    };

    @Override
    public void onEvent(final RequestPair info)
    {
        if (!destroyed)
        {
            // Uses message code 0, the same code show removes from the queue.
            responseHandler.sendMessage(responseHandler.obtainMessage(0, info.info));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        StockPickItem item = (StockPickItem) adapter.getItem(position);
        // Placeholder rows hold a single space, which trims to empty and is ignored here.
        String stockId = item.getName().trim();
        if (selectListener != null && stockId.length() > 0)
        {
            selectListener.onItemSelected(stockId, item.getStock());
        }
    }
}
