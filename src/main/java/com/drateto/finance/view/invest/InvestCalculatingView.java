/*
 * Runs an investment profit-and-loss calculator screen with two tabs: holdings (viewMode 0) and
 * realized entries (viewMode 1). The whole screen is rebuilt on every onActivityReady call. Rows
 * live in FinanceDatabaseHelper. loadLists reads them and splits them into holdingList and
 * realizedList, and saveRecord writes one InvestProductDataObject field by field through the
 * shared QuoteRecord. A result left as the listener payload is merged into the lists and saved
 * before the screen is redrawn: a CalcSettings trade trial, or a TradePair from closing a holding.
 * queryQuotes subscribes to quotes for the held product ids; onEvent passes each response to
 * responseHandler, which recomputes the matching holdings with computeHolding using the rates in
 * feeConfig.
 */
package com.drateto.finance.view.invest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.sqlite.record.QuoteRecord;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.FinanceViewIds.StringRes;
import com.drateto.finance.view.helper.DialogUtils;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.invest.model.CalcSettings;
import com.drateto.finance.view.invest.model.FeeSettings;
import com.drateto.finance.view.invest.model.InvestProductDataObject;
import com.drateto.finance.view.invest.model.StockProfitTable;
import com.drateto.finance.view.invest.model.TradePair;
import com.drateto.pad.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the menu's item-click target, mapping menu codes to requests, and as the EventListener
 * that receives quote responses from the subscription made in queryQuotes.
 */
public class InvestCalculatingView extends MyView implements AdapterView.OnItemClickListener,EventListener{
    /**
     * Supplies the Android context for the database, the network for quote subscriptions and the
     * menu codes read on each rebuild.
     */
    private ScreenContext appContext;
    /**
     * Index of the row whose action dialog was opened last, set in showActionDialog. The dialog
     * buttons and the TradePair branch all read it. Because it is static it is shared by every
     * instance and survives rebuilds, so it must still point into the list that is current when it
     * is used.
     */
    private static int selectedIndex;
    /**
     * Static, so the disclaimer appears once for as long as the class stays loaded, not once per
     * screen.
     */
    private static boolean disclaimerShown = false;
    /**
     * 0 shows holdings and 1 shows realized entries. It selects the headers, the row layout, the
     * dialog buttons and the summary binding, and saveRecord uses it to choose which list an
     * inserted row joins.
     */
    private static int viewMode = 0;//0 未實現
    /**
     * Menu codes indexed by the clicked position in onItemClick; reloaded at the start of every
     * rebuild.
     */
    private String[] menuItems;
    /**
     * Created lazily in refreshSummary and fed both lists so that setSummaryMode can bind its
     * totals to the two summary TextViews.
     */
    private SubscriptionSummary summaryView;
    private StringTable strings;
    private FinanceDatabaseHelper database;
    /**
     * One QuoteRecord is reused for every insert, update and removal. Removals set only its level
     * before passing it on, while saveRecord overwrites all the columns it maps.
     */
    private QuoteRecord recordEditor;
    /**
     * Bottom action dialog, recreated on each rebuild together with its four buttons;
     * showActionDialog toggles which buttons are visible.
     */
    private Dialog actionDialog;
    private Button flatButton, adjustButton, deleteStockButton, deleteAllButton;
    private TextView titleTextView;
    /**
     * Set to true when a quote subscription is sent, so repeated rebuilds do not subscribe again.
     * Every path that needs fresh prices clears it before calling onActivityReady.
     */
    private boolean queryPending = false;
    /**
     * Both lists are replaced, not just refilled, by loadLists, so references to old list objects
     * go stale after each reload.
     */
    private ArrayList<InvestProductDataObject> realizedList, holdingList;
    /**
     * Result of the removal call used when a TradePair closes a whole holding; false shows an
     * error and stops the branch.
     */
    private boolean saveOk;
    private CalcSettings calcInput;         //買賣試算結果
    private TradePair calcResult;           //平倉試算結果
    /**
     * Quote carried inside the CalcSettings payload. Its change value is used as the current price
     * of the new trial.
     */
    private StockData currentQuote;
    /**
     * The TradePair's buy product is inserted as a realized row. Its sell product replaces the
     * closed holding, or is null when the whole holding was closed.
     */
    private InvestProductDataObject realizedItem, updatedItem;
    /**
     * Used only when the charges table is empty, to hold the default rates that are written to the
     * database.
     */
    private ChargeInfo feeSetting;          //自訂手續費率
    /**
     * Rates read by calcCommission, computeHolding and the adjust dialog. queryQuotes reloads it
     * from the charges table, and the payload branches replace it with the payload's own
     * FeeSettings.
     */
    private FeeSettings feeConfig;          //手續費率

    /**
     * Keeps the context and string table only; all views, lists and the database helper are
     * created later in onActivityReady.
     */
    public InvestCalculatingView(ScreenContext context){
        appContext = context;
        strings = StringTable.getInstance();
    }
    /**
     * Switching tabs sets viewMode, clears queryPending so a new quote subscription can go out,
     * and rebuilds the whole screen for the chosen tab.
     */
    private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == Id.RB_REF) {
                viewMode = 0;
                queryPending = false;
                onActivityReady();
            } else if (checkedId == Id.RB_CAL) {
                viewMode = 1;
                queryPending = false;
                onActivityReady();
            } else {
                // Any other checked id leaves viewMode unchanged and is only logged.
                Log.e("Drateto", "Radio button static Error");
            }
        }
    };

    /**
     * Rebuilds the screen from scratch. It bootstraps fee settings on the first call, consumes any
     * pending payload (calling itself again once the payload is cleared), wires the tab group and
     * the action dialog, triggers queryQuotes, and then draws one row per item of the list chosen
     * by viewMode.
     */
    @Override
    public void onActivityReady() {
        menuItems = appContext.getObject().getMenuI22Codes();
        ProgressBarLayout t_layout = (ProgressBarLayout) this.getContainer();
        // Both the top layout and the body are cleared first, so repeated rebuilds replace the old
        // layout instead of stacking new ones below it.
        t_layout.getTopLayout().removeAllViews();
        LinearLayout t_pframe = t_layout.getBody();
        t_pframe.removeAllViews();
        LinearLayout root = (LinearLayout) inflateView(Layout.invest_calculating);
        t_pframe.addView(root, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        LinearLayout listLayout = (LinearLayout) this.findViewInContainer(Id.LinearLayoutList);
        ScrollView svContent = (ScrollView) root.findViewById(Id.ScrollView1);
        // Fresh empty lists; they are filled by loadLists, either in the payload branch or inside
        // queryQuotes further down.
        realizedList = new ArrayList<InvestProductDataObject>();
        holdingList = new ArrayList<InvestProductDataObject>();
        // The helper is created once per instance, so the fee bootstrap below runs only on the
        // first rebuild.
        if (database == null) {
            database = new FinanceDatabaseHelper(appContext.getContext());

            //查詢手續費設定, 若沒有設定資料, 建立預設值後更新到資料庫
            ArrayList<GroupRecord> chargeList = database.queryCharges();
            // When the charges table has rows, the first record's four rates are copied into
            // feeConfig; when the query returns null, default rates are stored instead.
            if (chargeList != null) {
                //假如查詢資料庫存在手續費設定，將其代入
                if(feeConfig == null)
                    feeConfig = new FeeSettings();
                // Only the first charge record is read. This local variable is separate from the
                // feeSetting field.
                ChargeInfo feeSetting = (ChargeInfo) chargeList.get(0);
                feeConfig.setBrokerFeeRate(feeSetting.getBrokerFeeRate());
                feeConfig.setMinFee(feeSetting.getMinFee());
                feeConfig.setOtherRate(feeSetting.getOtherRate());
                feeConfig.setTaxRate(feeSetting.getTaxRate());
            } else {
                //假如查詢資料庫無手續費設定，將其設定為預設值
                if(feeSetting == null)
                    feeSetting = new ChargeInfo();
                // Defaults are kept as strings like the stored columns. calcCommission multiplies
                // by MinFee and divides by 10, so the default "10" gives a factor of 1 on the
                // broker rate.
                feeSetting.setBrokerFeeRate("0.001425");
                feeSetting.setMinFee("10");
                feeSetting.setTaxRate("0.003");
                feeSetting.setOtherRate("0.0008");
                try {
                    // A failed insert only shows a message; the screen keeps building without
                    // stored charges.
                    database.saveCharge(feeSetting);    //將預設手續費存入資料庫
                } catch (SQLException e) {
                    e.printStackTrace();
                    showMessage("費用設定失敗:資料庫存取錯誤(" + e.getMessage() + ")");
                }
            }
            // feeConfig is cleared after the bootstrap. The payload branches set it from their
            // payload, and the queryQuotes call later in this method reloads it from the charges
            // table.
            feeConfig = null;   //釋放手續費所佔用記憶體
        }

        // A payload left by the previous screen is handled once. Each branch clears it and calls
        // onActivityReady again, so the second pass skips this block and only draws the updated
        // lists.
        if (this.listener != null && this.listener.payload != null) {
            queryPending = false;
            // Reloads the lists so that indexOfProduct and selectedIndex refer to the rows as they
            // are stored now.
            loadLists();
            calcInput = new CalcSettings();
            calcResult = new TradePair();
            // Buy or sell trial result. It is merged into an existing holding with the same name
            // and type, or inserted as a new holding.
            if (this.listener.payload instanceof CalcSettings) {
                calcInput = (CalcSettings) this.listener.payload;
                feeConfig = calcInput.getFeeSettings();
                currentQuote = calcInput.getStockInfo();
                if (holdingList == null)
                    holdingList = new ArrayList<InvestProductDataObject>();

                //將試算結果儲存後依照儲存結果是否存在於已儲存名單中決定以Insert或Update儲存
                //* Insert:在名單查無此筆同買賣別的商品, Insert到資料表(Table)中
                //* Update:在名單有相同商品及同買賣別, 將現有資料加上試算結果並Update到資料表
                int productIdx = -1;            //同商品在資料表中的索引值
                // The trial's price comes from getDiscount and is used as the trade's average
                // price throughout this branch.
                long addVolume = calcInput.getQuantity();     //試算商品數量
                double addPrice = calcInput.getDiscount();      //試算商品成交均價
                long newVolume = addVolume, oldVolume = 0;          //合併計算試算與現有資料的新的商品總數量、舊商品總數量
                double newPrice = addPrice;     //合併計算試算與現有資料的新的成交均價
                double newTotal = 0, oldTotal = 0;          //合併計算試算與現有資料的新的交易總成本、舊交易總成本
                double newStock = 0;           //合併計算試算與現有資料的之後的資產淨值
                double newProfit = 0;         //合併計算試算與現有資料的新的買賣價差損益
                double newRate = 0;            //合併計算試算與現有資料的新的買賣價差報酬率
                boolean isAddNew = true;           //試算結果是新增試算或是原本資料中更新試算
                double newAverage = 0;
                double nowPrice = 0.0;
                // A null change counts as price 0.0. Writing the parsed value back as a string
                // means the product's current price is never null, so later parseDouble calls on
                // it succeed.
                if(currentQuote.change != null)
                    nowPrice = Double.valueOf(currentQuote.change);
                currentQuote.change = String.valueOf(nowPrice);
                InvestProductDataObject calcNewData = new InvestProductDataObject();
                // CalculateType "0" makes loadLists file the row as a holding and makes
                // indexOfProduct search holdingList.
                calcNewData.setCalculateType("0");      //未平倉(現有資料)
                calcNewData.setProductId(currentQuote.stockCode);
                calcNewData.setProductName(currentQuote.shortName);
                calcNewData.setCurrPrice(currentQuote.change);
                calcNewData.setType(String.valueOf(calcInput.getCalcType()));
                // discount takes the MinFee value, and it is divided by 10 wherever it scales the
                // broker rate.
                double ratio = Double.valueOf(feeConfig.getBrokerFeeRate());
                double discount = Double.valueOf(feeConfig.getMinFee());
                double tax = Double.valueOf(feeConfig.getTaxRate());
                double other = Double.valueOf(feeConfig.getOtherRate());
                // Buy with default rates, 1000 shares at 50 and now 55: total 50000 + commission
                // 71 = 50071; net value 55000 × 0.995575 rounds to 54757; profit 55000 × 0.997 −
                // commission 78 − 50071 = 4686.
                if (calcInput.getCalcType() == 1) {
                    //試算結果為買進
                    newTotal = addVolume * addPrice + calcCommission(addVolume, addPrice);
                    newStock = DecimalMath.roundToScale((addVolume * nowPrice) * (1 - ratio * discount / 10 - tax), 0);
                    newProfit = (((addVolume * nowPrice) * (1 - tax)) - calcCommission(addVolume, nowPrice)) - newTotal;
                } else if (calcInput.getCalcType() == 2) {
                    //試算結果為賣出
                    newTotal = (addVolume * addPrice * (1 - tax - other)) - calcCommission(addVolume, addPrice);
                    newStock = DecimalMath.roundToScale((addVolume * nowPrice) * (1 - ratio * discount / 10), 0);
                    newProfit = DecimalMath.roundToLong(newTotal - (addVolume * nowPrice) - calcCommission(addVolume, nowPrice));
                }
                // Rate is the rounded profit over the total, times 100: 4686 / 50071 × 100 ≈ 9.36.
                // The average is the total per share, so with a volume of 0 the double division
                // gives Infinity or NaN, not an exception.
                newRate = DecimalMath.roundToLong(newProfit)/ newTotal * 100;
                newAverage = newTotal / addVolume;
                // Looks for a holding with the same product name and the same buy/sell type; the
                // product id is not compared.
                productIdx = indexOfProduct(calcNewData);
                if (productIdx > -1) {
                    //現有資料己有同商品，試算後為合併後為未平倉商品資料
                    oldVolume = Long.valueOf(holdingList.get(productIdx).getStockAmount());
                    oldTotal = Double.valueOf(holdingList.get(productIdx).getCostPrice());
                    // New price is the volume-weighted average: 1000 held at 50 plus 1000 added at
                    // 60 gives (50000 + 60000) / 2000 = 55.
                    newPrice = ((double)holdingList.get(productIdx).getPrice() * (double)oldVolume + addVolume * addPrice) / (addVolume + oldVolume);
                    // The stored cost price is a per-share average (written from newAverage
                    // below), so multiplying it by oldVolume restores the old total before this
                    // trade's total is added.
                    newTotal = ((double)oldTotal * (double)oldVolume) + newTotal;
                    newVolume = oldVolume + addVolume;
                    newAverage = newTotal / newVolume;
                    // Profit accumulates: the stored profit is added to this trade's profit, then
                    // the rate is recomputed against the merged total.
                    newProfit = newProfit + Double.valueOf(holdingList.get(productIdx).getProfitAndLoss());
                    newRate = DecimalMath.roundToLong(newProfit ) / newTotal * 100;
                    newStock = DecimalMath.roundToScale(newVolume * nowPrice * (1 - ratio * discount / 10), 0);
                    // Copying the stored id makes saveRecord update the existing row instead of
                    // inserting a duplicate.
                    calcNewData.setId(holdingList.get(productIdx).getId());
                    isAddNew = false;
                }
                calcNewData.setStockAmount(String.valueOf(newVolume));
                calcNewData.setCostPrice(String.valueOf(newAverage));
                calcNewData.setProfitAndLoss(String.valueOf(newProfit));
                calcNewData.setProfitAndLossRate(String.valueOf(newRate));
                calcNewData.setTotalCost(String.valueOf(newTotal));
                calcNewData.setStocksNetValue(DecimalMath.formatDecimal(newStock, null));
                calcNewData.setPrice(newPrice);
                // With productIdx -1 the row is inserted and the position is ignored; otherwise
                // holdingList[productIdx] is replaced after the update.
                saveRecord(calcNewData, isAddNew, productIdx);
                // Clearing the payload before recursing is what keeps the second onActivityReady
                // pass from merging the same trial again.
                this.listener.payload = null;
                onActivityReady();
            } else if (this.listener.payload instanceof TradePair) {
                calcResult = (TradePair) this.listener.payload;
                feeConfig = calcResult.getFeeSettings();
                realizedItem = calcResult.getBuyProduct();
                updatedItem = calcResult.getSellProduct();
                // selectedIndex is still the holding picked in the action dialog before the close
                // request was sent. On insert, the position argument is ignored.
                long itemId = saveRecord(realizedItem, true, selectedIndex);
                // saveRecord returns -1 only when the database throws. The branch then reloads and
                // stops, leaving the payload in place.
                if (itemId == -1) {
                    showMessage("資料庫異常，無法儲存已實現損益資料。");
                    loadLists();
                    refreshSummary();
                    return;
                } else {
                    // These in-memory list edits only last until the reload at the end of this
                    // branch, which rebuilds both lists from the database.
                    realizedList.add(realizedItem);
                }
                // The row id is read before the removal, because after remove the index points at
                // a different holding or past the end.
                int deleteItemId = holdingList.get(selectedIndex).getId();
                holdingList.remove(selectedIndex);
                // A non-null remainder is a partial close: it is updated in place and put back at
                // the same position.
                if (updatedItem != null) {
                    long updateId = saveRecord(updatedItem, false, selectedIndex);
                    if (updateId == -1) {
                        showMessage("資料庫異常，無法更新未實現損益資料。");
                        loadLists();
                        refreshSummary();
                        return;
                    } else {
                        holdingList.add(selectedIndex, updatedItem);
                    }
                } else {
                    if (recordEditor == null)
                        recordEditor = new QuoteRecord();
                    // A full close removes the holding's row: only its id is set on recordEditor
                    // as the level before it is passed to saveStockProfit.
                    recordEditor.setLevel(deleteItemId);
                    saveOk = database.saveStockProfit(recordEditor);
                    if (!saveOk) {
                        showMessage("資料庫異常，無法刪除未實現損益資料。");
                        loadLists();
                        refreshSummary();
                        return;
                    }
                }
                // After a successful close, quote subscription is allowed again and both lists and
                // the summary are refreshed before the redraw.
                queryPending = false;
                loadLists();
                refreshSummary();
                this.listener.payload = null;
                onActivityReady();
            }
        }
        final Button buttonAdd = (Button) root.findViewById(Id.button_add);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Holdings are capped at 20. At exactly 20 the request is refused with a message;
                // otherwise request 100174 is sent.
                if (holdingList.size() == 20) {
                    showMessage("未實現損益資料筆數已滿，請先刪除部分資料再進行新增作業。");
                } else {
                    requestSilently(100174);
                }
            }
        });
        Button button_back2 = (Button) root.findViewById(Id.button_back2);
        // The second back button is hidden and its handler does nothing.
        button_back2.setVisibility(View.GONE);
        button_back2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // The tab is checked before the change listener is attached below. Because the RadioGroup
        // is freshly inflated, this programmatic check cannot re-enter checkListener and loop
        // through onActivityReady.
        if (viewMode == 0) {
            ((RadioGroup) root.findViewById(Id.RadioGroup01)).check(Id.RB_REF);
            RadioButton rbFirst = (RadioButton) root.findViewById(Id.RB_REF);
            RadioButton rbSecond = (RadioButton) root.findViewById(Id.RB_CAL);
            rbFirst.setBackgroundResource(Drawable2.segment_slide_checked_n);
            rbFirst.setTextColor(Color.BLACK);
            rbSecond.setBackgroundResource(Drawable2.segment_slide_bg);
        } else {
            ((RadioGroup) root.findViewById(Id.RadioGroup01)).check(Id.RB_CAL);
            RadioButton rbFirst = (RadioButton) root.findViewById(Id.RB_REF);
            RadioButton rbSecond = (RadioButton) root.findViewById(Id.RB_CAL);
            rbSecond.setBackgroundResource(Drawable2.segment_slide_checked_n);
            rbSecond.setTextColor(Color.BLACK);
            rbFirst.setBackgroundResource(Drawable2.segment_slide_bg);
        }
        ((RadioGroup) root.findViewById(Id.RadioGroup01)).setOnCheckedChangeListener(checkListener);
        // The action dialog is rebuilt on every pass; its four buttons are wired here and shown or
        // hidden per tab in showActionDialog.
        View dialogContentView = inflateView(Layout.androidcht_ui_custom_bottom_dialog);
        actionDialog = new Dialog(this.getActivity());
        actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        actionDialog.setContentView(dialogContentView);
        actionDialog.setCancelable(true);
        titleTextView = (TextView) actionDialog.findViewById(Id.androidcht_ui_custom_bottom_dialog_titleTextView);
        flatButton = (Button) actionDialog.findViewById(Id.androidcht_ui_custom_bottom_dialog_button_view_control1);
        adjustButton = (Button) actionDialog.findViewById(Id.androidcht_ui_custom_bottom_dialog_button_view_control2);
        deleteStockButton = (Button) actionDialog.findViewById(Id.androidcht_ui_custom_bottom_dialog_button_view_control3);
        deleteAllButton = (Button) actionDialog.findViewById(Id.androidcht_ui_custom_bottom_dialog_button_view_control4);
        flatButton.setText("庫存平倉");
        adjustButton.setText("庫存調整");
        deleteStockButton.setText("刪除庫存");
        deleteAllButton.setText("刪除全部");
        // Close: a holding whose current price is 0 cannot be closed, and realized entries are
        // capped at 50. Otherwise the holding is sent with request 100175, and the result comes
        // back as a TradePair payload.
        flatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                // Current prices are stored as strings such as "0.0" when no quote arrived, so
                // parseDouble reads them without throwing.
                if(Double.parseDouble((holdingList.get(selectedIndex)).getCurrPrice()) == 0.0)
                    showMessage("無此商品或停止交易，無法平倉。");
                else if (realizedList.size() == 50) {                       //產生平倉配對前，先檢查已實現損益資料是否己達上限
                    showMessage("已實現損益資料筆數已滿，請先刪除部分資料再進行平倉作業");
                }
                else {
                    Request m_request = new Request();
                    m_request.payload = holdingList.get(selectedIndex);
                    requestWithCallback(100175, m_request);
                }
            }
        });
        // Adjust acts only on the holdings tab. On the realized tab it only shows a message,
        // although showActionDialog already hides this button there.
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewMode == 0) {
                    actionDialog.dismiss();
                    if(Double.parseDouble((holdingList.get(selectedIndex)).getCurrPrice()) == 0.0)
                        showMessage("無此商品或停止交易，無法調整庫存。");
                    else {
                        final InvestProductDataObject product = holdingList.get(selectedIndex);
                        // The dialog works on the same object that is stored in holdingList, so
                        // the field changes made in onConfirm alter the list entry directly.
                        AdjustStocksDialog adjustStocksDialog = new AdjustStocksDialog(getActivity(), appContext, product);
                        adjustStocksDialog.build();
                        adjustStocksDialog.setListener(new AdjustStocksDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(String quantity, String costAverage) {
                                long newVolume = Long.valueOf(quantity);         //新商品數量
                                double newPrice = Double.valueOf(costAverage);   //重新計算後成交均價
                                double newAverage = 0, newTotal = 0, newStock = 0;
                                // The stored type string must be "1" or "2"; any other value
                                // leaves total, profit and net value at 0, and the rate becomes
                                // 0/0, which is NaN.
                                int calcType = Integer.valueOf(product.getType());
                                double nowPrice = Double.valueOf(product.getCurrPrice());
                                double newProfit = 0;
                                double newRate = 0;
                                double ratio = Double.valueOf(feeConfig.getBrokerFeeRate());
                                double discount = Double.valueOf(feeConfig.getMinFee());
                                double tax = Double.valueOf(feeConfig.getTaxRate());
                                double other = Double.valueOf(feeConfig.getOtherRate());
                                if (calcType == 1) {
                                    newTotal = DecimalMath.multiplyDoubles(newVolume, newPrice) + calcCommission(newVolume, newPrice);
                                    newStock = DecimalMath.roundToScale((newVolume * nowPrice) * (1 - ratio * discount / 10 - tax), 0);
                                    newProfit = (newVolume  * nowPrice) * (1 - tax) - calcCommission(newVolume, newPrice) - newTotal;
                                } else if (calcType == 2) {
                                    newTotal = (DecimalMath.multiplyDoubles(newVolume, newPrice) * (1 - tax - other)) - calcCommission(newVolume, newPrice);
                                    newStock = DecimalMath.roundToScale((newVolume * nowPrice) * (1 - ratio * discount / 10), 0);
                                    newProfit = newTotal - (newVolume * nowPrice) - calcCommission(newVolume, newPrice);
                                }
                                newRate = DecimalMath.roundToLong(newProfit) / newTotal * 100;
                                newAverage = newTotal / newVolume;
                                product.setStockAmount(String.valueOf(newVolume));
                                product.setCostPrice(String.valueOf(newAverage));
                                product.setProfitAndLoss(String.valueOf(newProfit));
                                product.setProfitAndLossRate(String.valueOf(newRate));
                                product.setTotalCost(String.valueOf(newTotal));
                                product.setStocksNetValue(DecimalMath.formatDecimal(newStock, null));
                                product.setStockAmount(quantity);
                                product.setPrice(newPrice);
                                product.setCurrPrice(String.valueOf(nowPrice));
                                // This is an update at selectedIndex, so the row keeps its
                                // database id. The list entry is set to the same object it already
                                // holds.
                                saveRecord(product, false, selectedIndex);
                                queryPending = false;
                                loadLists();
                                refreshSummary();
                                onActivityReady();
                            }
                        });
                        adjustStocksDialog.display();
                    }
                } else {
                    actionDialog.dismiss();
                    showMessage("已實現損益無平倉功能");
                }
            }
        });
        // Removes the selected row from whichever tab is showing after a confirmation. The row id
        // is taken from holdingList or realizedList according to viewMode.
        deleteStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                DialogUtils.showConfirmDialog(getActivity(), "請確認是否將此庫存刪除", "確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        boolean deleteOk = false;
                        // The id stays -1 only if viewMode is neither 0 nor 1.
                        int id = -1;
                        if (viewMode == 0) {            //若為未實現損益，以selectedIndex從未實現列表(holdingList)取得資料庫值
                            id = holdingList.get(selectedIndex).getId();
                        } else if (viewMode == 1) {     //若為己實現損益，以selectedIndex從己實現列表(realizedList)取得資料庫值
                             id = realizedList.get(selectedIndex).getId();
                        }
                        if (recordEditor == null)
                            recordEditor = new QuoteRecord();
                        recordEditor.setLevel(id);            //取得要刪除的資料在資料表之表頭值
                        // saveStockProfit with only the level set is the removal call used
                        // throughout this class. Its boolean result chooses between the success
                        // and failure messages.
                        deleteOk = database.saveStockProfit(recordEditor);
                        String message = deleteOk?"資料已刪除":"刪除資料失敗";
                        DialogUtils.showMessageDialog(getActivity(), message);
                        queryPending = false;
                        loadLists();
                        refreshSummary();
                        onActivityReady();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Removes every realized row one id at a time after a confirmation. A failed removal is
        // only printed as a stack trace, and the loop carries on with the next row.
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                DialogUtils.showConfirmDialog(getActivity(), "將刪除所有已實現損益資料。", "確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < realizedList.size(); i++) {
                            boolean deleteOk = false;
                            int id = realizedList.get(i).getId();
                            if (recordEditor == null)
                                recordEditor = new QuoteRecord();
                            recordEditor.setLevel(id);            //取得要刪除的資料在資料表之表頭值
                            deleteOk = database.saveStockProfit(recordEditor);
                            if(!deleteOk) {             //刪除未成功將顯示錯誤
                                try {
                                    // The exception is thrown and caught at once, only so that the
                                    // failing id is printed with a stack trace.
                                    throw new Exception("Delete data id[" + id + "] failed");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        queryPending = false;
                        loadLists();
                        refreshSummary();
                        onActivityReady();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Shows the disclaimer on the first rebuild in the process, since the flag is static.
        if (!disclaimerShown) {
            showMessage("因計算基準之不同，計算結果與實際情形可能有落差。本功能僅供參考，本公司不對您依此進行之投資決策負任何法律責任。");
            disclaimerShown = true;
        }

        // Reloads the lists and fee rates and subscribes to quotes for the holdings. Its result
        // feeds the row drawing below.
        queryQuotes();

        // add title
        TextView view1 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title1);
        TextView view2 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title2);
        TextView view3 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title3);
        TextView view4 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title4);
        TextView view5 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title5);
        TextView view6 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title6);
        TextView view7 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title7);
        TextView view8 = (TextView) root.findViewById(Id.androidcht_ui_invest_calculating_tabcontent_title8);
        // Every header and row cell is given the same 20dp width, converted to pixels for this
        // display.
        final int itemWidth_v = (int) DisplayUtil.dpToPixel(getActivity(), 20);
        view1.getLayoutParams().width = itemWidth_v;
        view2.getLayoutParams().width = itemWidth_v;
        view3.getLayoutParams().width = itemWidth_v;
        view4.getLayoutParams().width = itemWidth_v;
        view5.getLayoutParams().width = itemWidth_v;
        view6.getLayoutParams().width = itemWidth_v;
        view7.getLayoutParams().width = itemWidth_v;
        view8.getLayoutParams().width = itemWidth_v;

        if (viewMode == 0) {
            view1.setText(StringRes.msg_field_name);
            view2.setText(StringRes.msg_field_type);
            view3.setText(StringRes.msg_field_vol);
            view4.setText(StringRes.msg_field_price);
            view5.setText(StringRes.msg_field_cost_avg);
            view6.setText(StringRes.msg_field_cost);
            view7.setText(StringRes.msg_field_profit);
            view8.setText(StringRes.msg_field_profit_rate);


            // The scroll area is hidden when the tab has no rows, leaving only the headers and the
            // summary.
            if (holdingList.size()<1)
                svContent.setVisibility(View.GONE);
            else
                svContent.setVisibility(View.VISIBLE);
            // One inflated row per holding. Each cell is tagged with the row index, and a shared
            // listener reads the tag back through toString and Integer.valueOf to open the dialog
            // for that row.
            for (int i = 0; i < holdingList.size(); i++) {
                View view = inflateView(Layout.androidcht_ui_listitem3);
                TextView itemTextView1 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text1);
                TextView itemTextView2 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text2);
                TextView itemTextView3 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text3);
                TextView itemTextView4 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text4);
                TextView itemTextView5 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text5);
                TextView itemTextView6 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text6);
                TextView itemTextView7 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text7);
                TextView itemTextView8 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text8);
                itemTextView1.setTag(i);
                itemTextView2.setTag(i);
                itemTextView3.setTag(i);
                itemTextView4.setTag(i);
                itemTextView5.setTag(i);
                itemTextView6.setTag(i);
                itemTextView7.setTag(i);
                itemTextView8.setTag(i);
                itemTextView1.getLayoutParams().width = itemWidth_v;
                itemTextView2.getLayoutParams().width = itemWidth_v;
                itemTextView3.getLayoutParams().width = itemWidth_v;
                itemTextView4.getLayoutParams().width = itemWidth_v;
                itemTextView5.getLayoutParams().width = itemWidth_v;
                itemTextView6.getLayoutParams().width = itemWidth_v;
                itemTextView7.getLayoutParams().width = itemWidth_v;
                itemTextView8.getLayoutParams().width = itemWidth_v;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionDialog(Integer.valueOf(v.getTag().toString()));
                    }
                };
                itemTextView1.setOnClickListener(listener);
                itemTextView2.setOnClickListener(listener);
                itemTextView3.setOnClickListener(listener);
                itemTextView4.setOnClickListener(listener);
                itemTextView5.setOnClickListener(listener);
                itemTextView6.setOnClickListener(listener);
                itemTextView7.setOnClickListener(listener);
                itemTextView8.setOnClickListener(listener);

                //買賣別設定
                String orderType = holdingList.get(i).getType();
                itemTextView1.setText(holdingList.get(i).getProductName());
                // Type "1" is shown as buy in red and "2" as sell in green; any other value leaves
                // the cell's text and color as inflated.
                if (orderType.equals(String.valueOf(1))) {    //1代表買進
                    itemTextView2.setTextColor(Color.RED);
                    itemTextView2.setText(StringRes.msg_field_buy_order);
                } else if (orderType.equals(String.valueOf(2))) {   //2代表賣出
                    itemTextView2.setTextColor(Color.GREEN);
                    itemTextView2.setText(StringRes.msg_field_sell_order);
                }

                //庫存數量設定
                itemTextView3.setText(holdingList.get(i).getStockAmount());

                //現價設定
                itemTextView4.setText(holdingList.get(i).getCurrPrice());

                //成交均價設定
                itemTextView5.setText(String.valueOf(DecimalMath.roundToScaleHalfUp(holdingList.get(i).getPrice(),2)));

                //交易總成本設定
                itemTextView6.setText(String.valueOf(DecimalMath.roundStringToScale(holdingList.get(i).getCostPrice(),2)));

                //價差損益設定為整數
                int profit = (int)DecimalMath.roundToLong(Double.valueOf(holdingList.get(i).getProfitAndLoss()));
                String tmpProfit = "";
                double orderProfitAdjust = profit;
                if (orderProfitAdjust > 0) {
                    itemTextView7.setTextColor(Color.RED);
                    tmpProfit = "+";
                } else {
                    itemTextView7.setTextColor(Color.GREEN);
                }
                itemTextView7.setText(tmpProfit + profit);

                //價差報酬率設定
                double rate = DecimalMath.roundToScaleHalfUp(Double.valueOf(holdingList.get(i).getProfitAndLossRate()),2);       //設定未實現損益的報酬率
                if (rate > 0) {
                    itemTextView8.setTextColor(Color.RED);
                    tmpProfit = "+";
                } else {
                    itemTextView8.setTextColor(Color.GREEN);
                    tmpProfit = "";
                }
                itemTextView8.setText(tmpProfit + String.valueOf(rate) + "%");
                // Each row view's id is set to its index in the list.
                view.setId(i);
                listLayout.addView(view);
                view.setClickable(true);
            }
        } else {
            // Realized tab: the headers and cells switch to close date, name, original type,
            // volume, cost, close price, profit and rate.
            if (realizedList.size()<1)
                svContent.setVisibility(View.GONE);
            else
                svContent.setVisibility(View.VISIBLE);
            view1.setText(StringRes.msg_field_offset_date);
            view2.setText(StringRes.msg_field_name);
            view3.setText(StringRes.msg_field_ori_type);
            view4.setText(StringRes.msg_field_vol);
            view5.setText(StringRes.msg_field_buy);
            view6.setText(StringRes.msg_field_sell);
            view7.setText(StringRes.msg_field_profit);
            view8.setText(StringRes.msg_field_profit_rate);
            for (int i = 0; i < realizedList.size(); i++) {
                View view = inflateView(Layout.androidcht_ui_listitem3);
                TextView itemTextView1 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text1);
                TextView itemTextView2 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text2);
                TextView itemTextView3 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text3);
                TextView itemTextView4 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text4);
                TextView itemTextView5 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text5);
                TextView itemTextView6 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text6);
                TextView itemTextView7 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text7);
                TextView itemTextView8 = (TextView) view.findViewById(Id.androidcht_ui_listitem3_text8);
                itemTextView1.setTag(i);
                itemTextView2.setTag(i);
                itemTextView3.setTag(i);
                itemTextView4.setTag(i);
                itemTextView5.setTag(i);
                itemTextView6.setTag(i);
                itemTextView7.setTag(i);
                itemTextView8.setTag(i);
                itemTextView1.getLayoutParams().width = itemWidth_v;
                itemTextView2.getLayoutParams().width = itemWidth_v;
                itemTextView3.getLayoutParams().width = itemWidth_v;
                itemTextView4.getLayoutParams().width = itemWidth_v;
                itemTextView5.getLayoutParams().width = itemWidth_v;
                itemTextView6.getLayoutParams().width = itemWidth_v;
                itemTextView7.getLayoutParams().width = itemWidth_v;
                itemTextView8.getLayoutParams().width = itemWidth_v;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionDialog(Integer.valueOf(v.getTag().toString()));
                    }
                };
                itemTextView1.setOnClickListener(listener);
                itemTextView2.setOnClickListener(listener);
                itemTextView3.setOnClickListener(listener);
                itemTextView4.setOnClickListener(listener);
                itemTextView5.setOnClickListener(listener);
                itemTextView6.setOnClickListener(listener);
                itemTextView7.setOnClickListener(listener);
                itemTextView8.setOnClickListener(listener);
                //買賣別設定
                String orderType = realizedList.get(i).getType();
                // The close date must be at least 8 characters. Characters 4–5 and 6–7 are shown
                // as month/day, and a shorter string throws StringIndexOutOfBoundsException.
                String tmpDate = realizedList.get(i).getClosePositionDate();
                String tmpMonth = tmpDate.substring(4, 6);
                String tmpDay = tmpDate.substring(6, 8);
                if (tmpMonth.length()==1)
                    tmpMonth = "0"+tmpDate.substring(4, 6);
                if (tmpDay.length()==1)
                    tmpDay = "0"+tmpDate.substring(6, 8);
                itemTextView1.setText(tmpMonth + "/" + tmpDay);
                itemTextView2.setText(realizedList.get(i).getProductName());
                double nowPrice = 0.0;
                // A realized row whose stored current price is 0 gets its name in red; all others
                // show white.
                nowPrice = Double.parseDouble((realizedList.get(i)).getCurrPrice());
                if(nowPrice == 0) {                           //假如現價為0顯示紅色
                    itemTextView2.setTextColor(Color.RED);
                    itemTextView2.setVisibility(View.VISIBLE);
                }else {
                    itemTextView2.setTextColor(Color.WHITE);
                    itemTextView2.setVisibility(View.VISIBLE);
                }
                if (orderType.equals("1")) {    //1代表買進
                    itemTextView3.setTextColor(Color.RED);
                    itemTextView3.setText(StringRes.msg_field_buy_order);
                } else if (orderType.equals("2")) {   //2代表賣出
                    itemTextView3.setTextColor(Color.GREEN);
                    itemTextView3.setText(StringRes.msg_field_sell_order);
                }
                //平倉數量設定
                itemTextView4.setText(realizedList.get(i).getStockAmount());

                //成交均價設定
                if (orderType.equals("1")) {
                    itemTextView5.setText(DecimalMath.roundStringToScale(realizedList.get(i).getCostPrice(), 2));
                } else if (orderType.equals("2")) {
                    itemTextView5.setText(DecimalMath.roundStringToScale(realizedList.get(i).getCostPrice(), 2));
                }

                //平倉成交均價設定
                if (orderType.equals("1")) {
                    itemTextView6.setText(DecimalMath.roundStringToScale(realizedList.get(i).getClosePrice(), 2));
                } else if (orderType.equals("2")) {
                    itemTextView6.setText(DecimalMath.roundStringToScale(realizedList.get(i).getClosePrice(), 2));
                }

                //價差損益設定為整數
                int profit = (int)DecimalMath.roundToScale(Double.valueOf(realizedList.get(i).getProfitAndLoss()),2);
                String tmpProfit = "";
                double orderProfitAdjust = profit;
                if (orderProfitAdjust > 0) {
                    itemTextView7.setTextColor(Color.RED);
                    tmpProfit = "+";
                } else {
                    itemTextView7.setTextColor(Color.GREEN);
                }
                itemTextView7.setText(tmpProfit + profit);

                //價差報酬率設定
                double rate = DecimalMath.roundToScaleHalfUp(Double.valueOf(realizedList.get(i).getProfitAndLossRate()),2);
                if (rate > 0) {
                    itemTextView8.setTextColor(Color.RED);
                    tmpProfit = "+";
                } else {
                    itemTextView8.setTextColor(Color.GREEN);
                    tmpProfit = "";
                }

                itemTextView8.setText(tmpProfit + rate + "%");
                view.setId(i);
                listLayout.addView(view);
                view.setClickable(true);
            }
        }
    }

    @Override
    public void markFinished() {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s=menuItems[position];
        if(s.equals("TOOLS1")) {
            this.requestSilently(100073);
        }
        else if(s.equals("TOOLS2")) {
            this.requestSilently(100078);
        }
    }

    /**
     * Refreshes the lists and feeConfig, then subscribes to quotes for the holdings. A response
     * comes back through onEvent and responseHandler, which recompute and rebuild.
     */
    public void queryQuotes() {
        loadLists();
        // feeConfig is rebuilt from the first charge record on each call. When the query returns
        // null it keeps whatever value it already had.
        ArrayList<GroupRecord> chargeList = database.queryCharges();
        if (chargeList != null) {
            //假如查詢資料庫存在手續費設定，將其代入
            if(feeConfig == null)
                feeConfig = new FeeSettings();
            ChargeInfo feeSetting = (ChargeInfo) chargeList.get(0);
            feeConfig.setBrokerFeeRate(feeSetting.getBrokerFeeRate());
            feeConfig.setMinFee(feeSetting.getMinFee());
            feeConfig.setOtherRate(feeSetting.getOtherRate());
            feeConfig.setTaxRate(feeSetting.getTaxRate());
        }
        // Subscribes only when there are holdings and no subscription is pending. The flag stays
        // true until a tab switch, close, adjust, remove or add path clears it.
        if (holdingList.size() > 0 && !queryPending) {
            this.queryPending = true;
            // Product ids are joined with a trailing comma, e.g. holdings A and B give "A,B,";
            // duplicate ids appear once per holding.
            StringBuffer sb = new StringBuffer();
            for(InvestProductDataObject s: holdingList){
                sb.append(s.getProductId()).append(",");
            }
            appContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildQuoteRequest(sb.toString()), "STK", 100000, 1, INetworkHandle.RouteType.DRATETO);
        }
        // Lists are loaded again after the subscription call, then the summary is recomputed from
        // them.
        loadLists();
        refreshSummary();

    }
    /**
     * The OK button also calls queryQuotes, so dismissing any message reloads the lists and
     * summary and may send a new subscription.
     */
    private void showMessage(String message) {
        AlertDialog.Builder t_builder = UiStyleManager.getInstance().createAlertBuilder(this.getActivity());
        t_builder.setIcon(getIconResource(200007)).setTitle("提示說明").setMessage(message);
        t_builder.setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                queryQuotes();
            }
        });
        t_builder.show();
    }

    /**
     * Calculate stock broker fee from broker fee rate and discount, at least 20
     * @param amount stock amount
     * @param average trade price
     * @return broker fee
     */
    private Double calcCommission(long amount, double average) {
        //依據手續費規則，手續費 = 金額 * 手續費率 * 手續費折數 / 10
        double broker = Double.valueOf(feeConfig.getBrokerFeeRate());
        double discount = Double.valueOf(feeConfig.getMinFee());
        double total = amount * average * broker * discount / 10;
        // The floor is checked before rounding, so a raw 19.6 becomes 20 through the floor rather
        // than through rounding.
        total = total < 20.0 ? 20.0 : DecimalMath.roundToLong(total);
        return total;
    }
    /**
     * Find product index on stored data
     * @param info investment product stored on database
     * @return index on the matching list or -1 if data is not exist
     */
    private int indexOfProduct(InvestProductDataObject info) {
        int index = -1;
        int calcType = Integer.valueOf(info.getCalculateType());
        String productName = info.getProductName();
        String type = info.getType();
        switch (calcType) {
            case 0:
                if (holdingList != null && holdingList.size() > 0) {
                    for (int i=0; i<holdingList.size(); i++) {
                        String tmpName = holdingList.get(i).getProductName();
                        String tmpType = holdingList.get(i).getType();
                        if (tmpName.equals(productName) && tmpType.equals(type))
                            return i;
                    }
                }
                break;
            case 1:
                if (realizedList!=null && realizedList.size()>0) {
                    for (int i=0; i<realizedList.size(); i++) {
                        String tmpName = realizedList.get(i).getProductName();
                        String tmpType = realizedList.get(i).getType();
                        if (tmpName.equals(productName) && tmpType.equals(type))
                            return i;
                    }
                }
        }
        return index;
    }

    /**
     * Save investment product to database
     * @param product investment data will save to database
     * @param isNewData  true to insert the data, false to update the stored data
     * @param position product position on saved list
     * @return 1 on success or -1 if save function fail
     */
    private long saveRecord(InvestProductDataObject product, boolean isNewData, int position) {
        long id = 1L;
        if(recordEditor == null)
            recordEditor = new QuoteRecord();
        recordEditor.setCode(product.getCalculateType());
        recordEditor.setName(product.getProductName());
        recordEditor.setMarket(product.getProductId());
        recordEditor.setCategory(product.getType());
        recordEditor.setTitle(product.getStockAmount());
        recordEditor.setSubtitle(product.getCurrPrice());
        recordEditor.setSummary(product.getCostPrice());
        recordEditor.setUrl(product.getProfitAndLoss());
        recordEditor.setImageUrl(product.getProfitAndLossRate());
        recordEditor.setNote(product.getClosePositionDate());
        recordEditor.setExtraA(product.getClosePrice());
        recordEditor.setExtraB(product.getTotalCost());
        recordEditor.setExtraC(product.getStocksNetValue());
        recordEditor.setExtraD(String.valueOf(product.getPrice()));
        recordEditor.setExtraE(String.valueOf(product.getClosedTotalCost()));
        recordEditor.setExtraF(String.valueOf(product.getClosedNetProfit()));
        // Insert appends the product to holdingList when viewMode is 0 and to realizedList when it
        // is 1, whatever the product's calculation type.
        if (isNewData) {
            try {
                database.saveStockProfitFlagged(recordEditor, isNewData);
                if (id > 0) {
                    if (viewMode == 0) {
                        holdingList.add(product);
                    } else if (viewMode == 1) {
                        realizedList.add(product);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                showMessage("資料庫存取錯誤(" + e.getMessage() + ")");
                id = -1;
            }
        } else {
            try {
                // Update targets the stored row by its database id, so the product must carry the
                // id loaded from the database.
                recordEditor.setLevel(product.getId()); //以資料表的ID更新既有資料
                try {
                    database.saveStockProfitFlagged(recordEditor, isNewData);
                } catch (SQLException e) {
                    e.printStackTrace();
                    showMessage("資料庫存取錯誤(" + e.getMessage() + ")");
                    id = -1;
                }
                // position must be a valid holdingList index; set throws IndexOutOfBoundsException
                // otherwise, even though the row was already written.
                if (id > 0) {
                    holdingList.set(position, product);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Log.e("MITAKEAPI", "[InvestCalculating] SQLException : " + e.getLocalizedMessage());
                id = -1;
            }
        }
        return id;
    }
    /**
     * Load product list data from database
     */
    private void loadLists() {
        ArrayList<GroupRecord> stockProfitList = database.queryStockProfits();
        if (realizedList.size()>0)
            realizedList.clear();
        if (holdingList.size()>0)
            holdingList.clear();
        if ((stockProfitList != null) && (stockProfitList.size()>0)) {
            //將買賣鈕試算結果區分到己實現及未實現損益列表中
            realizedList = StockProfitTable.parseCalculateType1Products(stockProfitList);
            holdingList = StockProfitTable.parseCalculateType0Products(stockProfitList);
            //排序功能
            if (realizedList.size() > 1)
                Collections.sort(realizedList);
            if (holdingList.size() > 1)
                Collections.sort(holdingList);
        } else {
            Log.e("MITAKEAPI", "[InvestCalculating] No result datas.");
        }
    }

    /**
     * Update summary panel
     */
    private void refreshSummary() {
        if (summaryView == null)
            summaryView = new SubscriptionSummary();
        summaryView.update(holdingList, realizedList);
        setSummaryMode(viewMode);
    }

    /**
     * Show product operation dialog
     * @param position selected product position on list
     */
    private void showActionDialog(int position) {
        if (position != -1) {
            if (viewMode == 0) {
                flatButton.setVisibility(View.VISIBLE);
                adjustButton.setVisibility(View.VISIBLE);
                deleteAllButton.setVisibility(View.GONE);
                titleTextView.setText("商品：" + holdingList.get(position).getProductName());
            } else if (viewMode == 1) {
                flatButton.setVisibility(View.GONE);
                adjustButton.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.VISIBLE);
                InvestProductDataObject tmpData = realizedList.get(position);
                // Realized titles show characters 4–7 of the close date as month/day before the
                // name, so the same 8-character rule applies as in the realized row.
                titleTextView.setText("商品：" + tmpData.getClosePositionDate().substring(4, 6) + "/" + tmpData.getClosePositionDate().substring(6, 8) + " " + tmpData.getProductName());
            }
            Window window = actionDialog.getWindow();
            window.setGravity(Gravity.CENTER_VERTICAL);
            // The dialog's width is a third of getTextWidth, with the height wrapped to its
            // content.
            window.setLayout(getTextWidth()/3, LinearLayout.LayoutParams.WRAP_CONTENT);
            selectedIndex = position;
            actionDialog.show();
        }
    }

    /**
     * Binds the holdings totals for mode 0 or the realized totals for mode 1; any other mode, or a
     * summary not yet created, changes nothing.
     */
    public void setSummaryMode(int mode) {
        TextView textView1 = (TextView) this.findViewInContainer(Id.androidcht_ui_invest_calculating_totalprofitloss);
        TextView textView2 = (TextView) this.findViewInContainer(Id.androidcht_ui_invest_calculating_totalprofitlossrate);
        if (summaryView != null) {
            switch (mode) {
                case 0:
                    summaryView.bindFirstTotal(textView1);
                    summaryView.bindFirstRate(textView2);
                    break;
                case 1:
                    summaryView.bindSecondTotal(textView1);
                    summaryView.bindSecondRate(textView2);
                    break;
            }
        }
    }

    @Override
    public void onEvent(RequestPair requestPair) {
        Message message = responseHandler.obtainMessage();
        if (requestPair.info.errorFlag==0) {
            message.what = 7;
            message.obj = requestPair.info;
        } else {
            message.what = 99;
            message.obj = requestPair.info;
        }
        message.sendToTarget();
    }
    /**
     * Created without a Looper argument, so it runs on the thread that constructed this view.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestPacket info = (RequestPacket) msg.obj;
            switch (msg.what) {
                case 7:
                    // For what 7 the errorFlag is always 0, because onEvent routes every nonzero
                    // flag to 99 and the default case.
                    if (info.errorFlag == 0) {
                        try {
                            StockData[] sD = info.itemArray;
                            //比對現價最新的商品與庫存資料內的是否相同，相同則更新未實現損益損益
                            if (sD != null && sD.length > 0) {
                                for (StockData data : sD) {
                                    //帶入現價計算未實現庫存資料對應商品資料
                                    InvestProductDataObject[] investProducts = filterByCode(data.stockCode);
                                    if (investProducts != null) {
                                        for (int i = 0; i < investProducts.length; i++)
                                            computeHolding(data, feeConfig, investProducts[i], holdingList.indexOf(investProducts[i]));
                                    } else
                                        DratetoLog.logDebug("[InvestCalculating] Can not get product detail info for " + data.stockCode);
                                }
                            }
                            // After recomputing, the lists are reloaded and the screen rebuilt.
                            // queryPending is still true, so that rebuild does not subscribe
                            // again.
                            loadLists();
                            refreshSummary();
                            onActivityReady();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while recomputing shows a message, and its OK button
                            // runs queryQuotes again.
                            showMessage("報價資料處理異常，無法取得商品現價。");
                        }
                    }
                    break;
                // Every error response takes this path, logging the packet's message before
                // showing the failure.
                default:
                    Log.e("MITAKEAPI", "[InvestCalculating] pushCommaon error ["
                            + info.message + "]");
                    showMessage("取得商品報價資料失敗。");
                    break;
            }
        }
    };

    /**
     * Calculate investment profit/loss with new stock price
     * @param quote Stock real-time price object
     * @param feeSettings broker fee settings
     * @param ithProduct stored investment data
     * @param index investment list index
     * @return investment data with new calculation
     */
    private InvestProductDataObject computeHolding(StockData quote, FeeSettings feeSettings, InvestProductDataObject ithProduct, int index) {
        double newTotal = 0, newStock = 0, newProfit = 0;
        long oldAmount = Long.parseLong(ithProduct.getStockAmount());                       //目前儲存的股票數量
        int orderType = Integer.parseInt(ithProduct.getType());                             //儲存的商品買賣別
        double orderPrice = ithProduct.getPrice();                  //儲存的商品成交均價
        // A null deal price counts as 0, which the rows then show as the current price.
        double nowPrice = quote.dealPrice == null ? 0 : Double.parseDouble(quote.dealPrice);      //目前商品現價
        // A stored price of 0 is replaced by the current price, so the holding is valued as if
        // bought or sold at today's price.
        if (orderPrice == 0)             //假如交易均價為0, 則以現價取代
            orderPrice = nowPrice;

        double ratio = Double.valueOf(feeSettings.getBrokerFeeRate());
        double discount = Double.valueOf(feeSettings.getMinFee());
        double tax = Double.valueOf(feeSettings.getTaxRate());
        double other = Double.valueOf(feeSettings.getOtherRate());
        // For a buy, the total is what was paid including commission. Profit is the current value
        // after tax, minus the closing commission, minus that total.
        if (orderType == 1) {    //1代表買進，以買進還原計算金額
            newTotal = (oldAmount * orderPrice) + calcCommission(oldAmount, orderPrice);
            newStock = DecimalMath.roundToScale(oldAmount * nowPrice * (1 - ratio * discount / 10 - tax), 0);
            newProfit = (oldAmount * nowPrice) * (1 - tax) - calcCommission(oldAmount, nowPrice) - newTotal;
        } else if (orderType == 2) {//2代表賣出，以賣出還原計算金額
            newTotal = (orderPrice * oldAmount * (1 - tax - other)) - calcCommission(oldAmount, orderPrice);    //商品原交易總成本
            newStock = DecimalMath.roundToScale(oldAmount * nowPrice * (1 - ratio * discount  / 10), 0);      //商品現在淨值
            newProfit = newTotal - (oldAmount * nowPrice) - calcCommission(oldAmount, nowPrice);        //損益等於(交易總成本-商品總數 * 目前股價 - 手續費)
        }
        // With the default rates a buy total is never 0, because commission is at least 20. An
        // amount of 0 makes the average Infinity or NaN.
        double newRate = (DecimalMath.roundToLong(newProfit)/ newTotal) * 100;  //報酬率等於(損益 / 交易總成本) * 100
        Double newAverage = newTotal/oldAmount;                                   //計算成交均價
        ithProduct.setStockAmount(String.valueOf(oldAmount));                          //設定股票數量
        ithProduct.setCurrPrice(String.valueOf(nowPrice));                             //設定商品現價
        ithProduct.setTotalCost(String.valueOf(newTotal));                             //設定交易總成本
        ithProduct.setCostPrice(String.valueOf(newAverage));                           //設定成交均價
        ithProduct.setProfitAndLoss(String.valueOf(newProfit));                        //設定價差損益
        ithProduct.setProfitAndLossRate(String.valueOf(newRate));                      //設定價差報酬率
        ithProduct.setStocksNetValue(DecimalMath.formatDecimal(newStock, null));                            //設定資產淨值
        ithProduct.setPrice(orderPrice);                                               //設定要儲存的成交均價
        // An update, so the product must carry its stored id and index must be its position in
        // holdingList.
        saveRecord(ithProduct, false, index);    //更新己儲存的股票買賣試算結果
        return ithProduct;
    }

    /**
     * Find investment product on quote data
     * @param code stock code that update by subscribe
     * @return product that is need to update, or null if none
     */
    private InvestProductDataObject[] filterByCode(String code) {
        InvestProductDataObject[] temp = new InvestProductDataObject[holdingList.size()];
        int index = 0;
        for (InvestProductDataObject product : holdingList) {
            if (product.getProductId().equals(code)) {
                temp[index] = product;
                index++;
            }
        }
        InvestProductDataObject[] targets;
        if (index > 0)
            targets = new InvestProductDataObject[index];
        else {
            targets = null;
        }
        for (int i=0; i<index; i++)
            targets[i] = temp[i];
        return targets;
    }
}
