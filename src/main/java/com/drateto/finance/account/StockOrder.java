/*
 * Runs a stock order form from its first build to a signed request. buildOrderView inflates a new
 * rootView and sets account, side, pay mode, unit type, quantity and price from listener.stock,
 * the incoming accountFlags array and the stored order setup; the radio-group listeners then keep
 * those controls, the extra check boxes and the cost estimate in step with each other. Replies
 * reach handleResponse, which keeps loan data in orderParams or extraParams, replaces
 * listener.stock on a new quote and posts numbered messages to mainHandler for most view work.
 * submitOrder() validates, checks the certificate, builds an OrderRequest and then sends it or
 * shows a confirmation or trade-password dialog, and prepareRequest fills the payload and
 * signature just before the request is subscribed. listener.params.processing and submitting are
 * shared guards against double submission, so every path that ends a submit must clear them.
 */
package com.drateto.finance.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.webkit.WebView;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.utility.CaChecker;
import com.drateto.finance.account.order.AccountSelector;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaStorage;
import com.drateto.finance.account.widget.BoundedLayout;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.account.widget.PriceTextView;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.LocalStore;

import java.util.Hashtable;
import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Stock order entry screen; it fills the account, side, pay mode, unit and price controls from the
 * incoming stock, the account flags and the stored order settings. It builds an OrderRequest from
 * the form and fills its payload, certificate and signature fields. Network events arrive through
 * onEvent and are handled by messageHandler.
 */
public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {


    /**
     * Order price codes. toString returns the code, and DEFAULT returns null, so anything built
     * from priceType must cope with a null string. The price code sent for each choice is the
     * string in parentheses.
     */
    private enum PriceType {
        /**
         * M1 is the typed limit price: buildOrder sends the price field text as both price code
         * and price, and prepareRequest gives it its own price kind with the typed price.
         */
        M1("M1"),
        S1("#1"),
        S3("#3"),
        S5("#5"),
        S9("#9"),
        /**
         * DEFAULT means no price type is chosen yet; validateOrder turns it into M1 after the
         * price field passes the same checks as a typed price.
         */
        DEFAULT(null);

        private String type;

        PriceType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Picks the background colour and confirm-button state in applyScreenStyle; DEFAULT is used
     * when no side is checked.
     */
    private enum mScreenStyle {
        BUY,
        SELL,
        DEFAULT
    }

    private static View cachedLayout = null;

    /**
     * Replaced by every buildOrderView call, and every findViewById in this class reads from the
     * current one, so fields that hold child views are re-read on each build.
     */
    protected View rootView = null; // view for this page
    /**
     * Null when the layout has no BestFive view; each use checks for null first.
     */
    private BestFive bestFiveView = null;
    /**
     * Set only by updateSecSection; secClickListener and the subscription branch of buildOrder
     * read it, so those paths rely on the sec section having been set up.
     */
    private TextView secNameView;
    /**
     * Copied from listener.params.prefix in onActivityReady. "$ST" is rewritten to "$SY" after the
     * first build, and "$SY" turns on the restricted pay and side rules, the quantity cap and the
     * force flag on submit.
     */
    private String marketCode = "";
    /**
     * Receives the key after the negative button text when showConfirmDialog parses
     * detailFields[0].
     */
    private String accountKey;
    /**
     * buildOrder and prepareRequest read it to decide whether the price field text or the code is
     * sent.
     */
    private PriceType priceType = PriceType.DEFAULT; // current price type
    /**
     * Command key from the positive button part of detailFields[0]; the positive click looks it up
     * in the AccountsObject's command map.
     */
    private String lastCode;
    private boolean orderPending = false;
    /**
     * When true, a W3007 reply opens the allocation dialog (message 4) instead of refreshing the
     * loan text (message 1), and message 1 itself is skipped. setupSmButton sets it on each build.
     */
    private boolean forceSelect = false;
    /**
     * Holds secCodes[i][0] for the chosen sec entry, set in the sec dialog or preselected by
     * updateSecSection; buildOrder sends it as the security price in subscription mode.
     */
    private String orderPrice = "";
    /**
     * Follows nowSellCheckBox; buildOrder sends it as the auto-submit flag "Y" or "N". Checking
     * the repayment box clears it.
     */
    protected boolean autoSubmit = false;
    /**
     * Points at whichever icon view was last shown or hidden; setupInstIcon, resetOrderForm and
     * refreshOrderView reassign it.
     */
    private ImageView instImage;
    /**
     * Looked up from CKB_FirstSell by setupFirstSellCheck on every build; stays null when the
     * layout lacks that view, and every use but a few reply paths checks for null.
     */
    protected CheckBox nowSellCheckBox;
    /**
     * Bound only by initRepaymentCheckBox when the SellStockForRepayment info is "Y"; otherwise it
     * is not reassigned.
     */
    protected CheckBox dayTradeCheck;
    /**
     * Set by setupInstIcon when a day-trade message was written to dattradeView; loanCheckListener
     * then shows that view again on the pay-all choice. buildOrderView clears it before
     * setupInstIcon runs.
     */
    private boolean buyCheckedFlag = false;
    /**
     * Read from CKB_FirstBuy near the end of buildOrderView, so listeners fired earlier in the
     * same build still see the previous view or null.
     */
    private CheckBox sellCheckBox;

    /**
     * Tracks sellCheckBox's checked state; buildOrder sends it as the closing flag and
     * markFinished clears it.
     */
    private boolean closing = false;

    /**
     * Follows the repayment check box; buildOrder sends it as the alt-sell flag, and it is cleared
     * when the first-sell box is checked or the screen finishes.
     */
    protected boolean altSellChecked = false;

    /**
     * Day-trade message view; shown only on the pay-all choice while buyCheckedFlag is set, hidden
     * for credit pay choices and by resetOrderForm.
     */
    private TextView dattradeView;

    /**
     * Confirm messages from the last order reply; showConfirmDialog parses only element 0.
     */
    private String[] detailFields;

    /**
     * extra fields to be transmitted in order
     */
    private String[] extraFields = null;

    /**
     * Incoming parameter array from listener.params.values. By position as this class reads it:
     * [0] stock code, [1] quantity, [2] unit size, [3] pay letter C, D or G, [4] side letter B or
     * S, and [5] onward a price code or extra fields. A GETSTK reply for a different stock and
     * resetOrderForm set it to null.
     */
    private String[] accountFlags;

    /**
     * Created fresh by each submitOrder(); once it exists, a processing flag still set makes the
     * next submit show a notice instead, and showSimpleAlert reuses it.
     */
    OrderConfirmDialog.Builder confirmDialog;

    /**
     * Reply table from the W3007 query; null means not loaded yet, so callers send the query
     * first. Keys read include FINANCE, BEARISH, STOP_FINANCE, STOP_BEARISH, SIMPLE, ALERT, HTML
     * and the three *_MSG keys. queryStock and resetOrderForm clear it.
     */
    private Hashtable<String, String> orderParams;
    /**
     * Reply table from W4001 or a WARN token; showSimpleAlert reads SIMPLE and showWarningDialog
     * reads TITLE and MESSAGE.
     */
    private Hashtable<String, String> orderParams2;
    /**
     * Reply to the W3007 query sent while the first-sell box is checked and visible in trade mode
     * 3; shown through refreshLoanView(true).
     */
    private Hashtable<String, String> extraParams;

    private TPParameters tpParams;

    /**
     * Null until refreshLoanView reads a non-empty FINANCE value; getEstimateText divides it by
     * 100 to get the financed share of a loan buy.
     */
    private Double estimateAmount;	//融資成數(%)
    /**
     * Null until refreshLoanView reads a non-empty BEARISH value; getEstimateText divides it by
     * 100 for a ticket sell.
     */
    private Double bearishAmount;	//融券成數(%)

    private UserGroup userGroup;

    private AppConfig marketInfo;

    private ACCInfo accInfo;

    /**
     * Recomputed by updateEstimateCost: true when pay-loan and buy are both checked.
     */
    private boolean inputLocked;

    /**
     * Recomputed by updateEstimateCost: true when pay-ticket and sell are both checked.
     */
    private boolean isMarginEnabled;

    /**
     * Formatter singleton used here for the CSS asset, string and byte conversion, date
     * formatting, leading-zero trimming, the click throttle and the stored "TWPD" value.
     */
    private PriceFormatter cssLoader;

    /**
     * Created only when calcPriceEnabled is set in onActivityReady; each read checks
     * calcPriceEnabled first.
     */
    private com.drateto.finance.account.order.OrderSettings defaultOrder = null;

    /**
     * Created only with calcPriceEnabled and isORDER_SETUP_FLAG_new. Its enabledFlags and settings
     * are read by index: 0 default side, 2 side on tap, 3 confirmation, 4 keep form after a reply,
     * 5 refresh on a new stock, 6 pay mode, 14 trade password mode.
     */
    private com.drateto.finance.account.order.OrderSetup orderSetup = null;

    /**
     * Set in onActivityReady when ACCInfo enables order setup or the first USE_ORDER_SETUP value
     * is "Y"; it gates every use of the stored defaults.
     */
    private boolean calcPriceEnabled = false;

    /**
     * Spinner position saved by message 2 so the rebuilt spinner keeps the same account.
     */
    private int accountIndex = 0;

    /**
     * Set for each accepted stock from the TP stock map; when true submitOrder() sends at once and
     * the confirmation dialog is never shown.
     */
    private boolean fastOrder = false;

    /**
     * Changed only in guest mode, where margin type 3 sets it; when true, the loan text shows even
     * without a matching pay choice and pay-all does not hide it.
     */
    private boolean loanAllowed = false;

    private CaChecker certChecker = new CaChecker();

    /**
     * refreshLoanView sets it from the reply; getEstimateText then returns a stop message instead
     * of a cost for loan buys.
     */
    private boolean buyingDisabled = false;	//融資暫停
    /**
     * refreshLoanView sets it from the reply; getEstimateText then returns a stop message instead
     * of an amount for ticket sells.
     */
    private boolean bearishStopped = false;	//融券暫停

    /**
     * Set from the ESTIMATEDCOST info "Y"; when false updateEstimateCost hides both estimate
     * views.
     */
    private boolean estimateCostEnabled = false;

    /**
     * Overwritten by ESTIMATEDSETTING[0]; calcCommission multiplies the trade amount by it.
     */
    private double feeRate = .001425; // 0.1425%

    /**
     * Minimum commission: calcCommission returns it when rate times amount does not exceed it.
     * Overwritten by ESTIMATEDSETTING[1].
     */
    private int maxOrderCount = 20;

    /**
     * Four (round mode, exponent) pairs for roundToUnit, filled from ESTIMATEDSETTING[2] to [9]:
     * the trade amount, the commission, the financed part and the short-sale amount, in that
     * order.
     */
    private int[] feeRoundingParams = {0, 0, 0, 0, 0, 0, 0, 0};

    private int orderStep = 0;

    /**
     * Market type of the stock shown before a GETSTK reply replaced it; set only when
     * calcPriceEnabled, and refreshOrderView compares it with the new type to choose an in-place
     * refresh or a rebuild.
     */
    private String currentPriceType = "";

    /**
     * Unit choice read by readSelections: 0 normal, 1 after-hours, 2 share; -1 means none read.
     * refreshOrderView resets it.
     */
    private int priceSelection = -1;

    /**
     * Side read by readSelections: 0 buy, 1 sell, -1 none.
     */
    private int marketSelection = -1;

    /**
     * Pay choice read by readSelections: 0 pay-all, 1 loan, 2 ticket; refreshOrderView re-checks
     * the matching button from it.
     */
    private int limitSelection = -1;

    /**
     * readSelections stores the unit field text here and refreshOrderView clears it.
     */
    private String accountNo = "";

    /**
     * Runs on every side change, including programmatic checks during a build. It rebuilds the
     * visible price types first, because price type mode 1 depends on the side, then restyles the
     * screen and shows only the check boxes valid for that side.
     */
    private RadioGroup.OnCheckedChangeListener screenStyleListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setupPriceTypes();
            if (checkedId == R.id.RB_BUY) {
                applyScreenStyle(mScreenStyle.BUY);
                // Limit price mode 1 lets a buy use only limit-up, and not for market "06" or an
                // after-hours order; limit-down is always disabled for a buy.
                if (tpParams.getLimitPriceMode() == 1) {
                    if (listener.stock != null && ((RadioGroup) rootView.findViewById(R.id.RadioGroup04)).getCheckedRadioButtonId() != R.id.RB_After) {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(true);
                        if (listener.stock.marketType.equals("06"))
                            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                    }
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                }
                // A buy hides and unchecks the first-sell and repayment boxes so their flags
                // cannot reach a buy order; unchecking first-sell also clears autoSubmit through
                // its listener.
                if (nowSellCheckBox != null) {
                    nowSellCheckBox.setVisibility(View.GONE);
                    nowSellCheckBox.setChecked(false);
                }
                if (dayTradeCheck != null) {
                    dayTradeCheck.setVisibility(View.GONE);
                    dayTradeCheck.setChecked(false);
                }
                updateBuyCheckBox();
            } else if (checkedId == R.id.RB_SELL) {
                applyScreenStyle(mScreenStyle.SELL);
                // Mirror of the buy case: a sell may use only limit-down, never limit-up.
                if (tpParams.getLimitPriceMode() == 1) {
                    if (listener.stock != null && ((RadioGroup) rootView.findViewById(R.id.RadioGroup04)).getCheckedRadioButtonId() != R.id.RB_After) {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(true);
                        if (listener.stock.marketType.equals("06"))
                            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                    }
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                }
                // A sell re-evaluates first-sell, hides and unchecks first-buy, then re-evaluates
                // the repayment box.
                updateSellCheckBox();
                if (sellCheckBox != null) {
                    sellCheckBox.setVisibility(View.GONE);
                    sellCheckBox.setChecked(false);
                }
                updateRepaymentCheckBox();

            } else if (checkedId == -1) {
                // checkedId -1 comes from clearCheck; with no side every side-specific box is
                // hidden and unchecked.
                applyScreenStyle(mScreenStyle.DEFAULT);
                if (nowSellCheckBox != null) {
                    nowSellCheckBox.setVisibility(View.GONE);
                    nowSellCheckBox.setChecked(false);
                }
                if (sellCheckBox != null) {
                    sellCheckBox.setVisibility(View.GONE);
                    sellCheckBox.setChecked(false);
                }
                if (dayTradeCheck != null) {
                    dayTradeCheck.setVisibility(View.GONE);
                    dayTradeCheck.setChecked(false);
                }
            }
            // Only one broker id refreshes the day-trade warning view.
            if (accInfo.getBrokerId().equals("KGI"))
                updateDayTradeWarning();

            // Runs last so the estimate sees the final side and pay choices.
            updateEstimateCost();
        }
    };

    /**
     * SM query button. Stock query mode 1 with forceSelect, or either of two account keys, shows
     * the allocation dialog through message 4 when orderParams is loaded; otherwise it sends the
     * query, and the reply opens the dialog only if forceSelect is set. Mode 2 sets forceSelect
     * and queries with code "2".
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Called for its side effect: it selects the spinner's account in userGroup before any
            // request is built.
            getUserInfo();
            if (((tpParams.getStockQueryMode() == 1 && forceSelect) || marketInfo.getAccountKey(1).equals("HNS") || marketInfo.getAccountKey(1).equals("TCS"))
                    && listener.stock != null) {
                if (orderParams == null)
                    requestSecuritiesLoan("0");
                else
                    mainHandler.sendEmptyMessage(4);
            } else if (tpParams.getStockQueryMode() == 2) {
                forceSelect = true;
                requestSecuritiesLoan("2");
            }
        }
    };

    /**
     * Pay-mode listener, attached only for non-special stocks. Pay-all hides the loan text unless
     * loanAllowed and refreshes the estimate; loan and ticket need a credit account and fetch or
     * reuse the W3007 data to show the loan text.
     */
    private RadioGroup.OnCheckedChangeListener loanCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.RB_PayAll) {
                TextView tv_Loan = (TextView) rootView.findViewById(R.id.TV_Loan);
                if (!loanAllowed && tv_Loan != null)
                    tv_Loan.setVisibility(View.GONE);
                if (buyCheckedFlag) {
                    if (dattradeView != null)
                        dattradeView.setVisibility(View.VISIBLE);
                }
                updateEstimateCost();
                // With SHOW_STOCK_MSG on, pay-all also posts message 1 so the stock message from
                // orderParams can show.
                if (isShowStockMsg()) {
                    mainHandler.sendEmptyMessage(1);
                }
            } else if (checkedId == R.id.RB_PayLoan || checkedId == R.id.RB_PayTicket) {
                // getUserInfo also syncs the selected account before its credit flag is read.
                if (getUserInfo().getSelectedAccount().isCreditAllowed()) {

                    // Mode 1 without forceSelect reuses loaded data through message 1 or queries
                    // with code "0". Mode 2 queries with code "1" when nothing is loaded, and
                    // clears forceSelect only when data is loaded so that message 1 passes its
                    // forceSelect check.
                    if (tpParams.getStockQueryMode() == 1 && !forceSelect && listener.stock != null) {
                        if (orderParams == null) {
                            requestSecuritiesLoan("0");
                        } else {
                            mainHandler.sendEmptyMessage(1);
                        }
                    } else if (tpParams.getStockQueryMode() == 2) {
                        if (orderParams == null) {
                            requestSecuritiesLoan("1");
                        } else {
                            forceSelect = false;
                            mainHandler.sendEmptyMessage(1);
                        }
                    }

                    if (dattradeView != null)
                        dattradeView.setVisibility(View.GONE);
                } else {
                    // A non-credit account is switched back to pay-all, which runs this listener
                    // again with RB_PayAll.
                    sendMessageWithCode("此帳號不可信用交易!", 0);
                    ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setChecked(true);
                    ((TextView) rootView.findViewById(R.id.TV_Loan)).setVisibility(View.GONE);
                }

            } else {
                ((TextView) rootView.findViewById(R.id.TV_Loan)).setVisibility(View.GONE);
                if (dattradeView != null)
                    dattradeView.setVisibility(View.GONE);
            }
            // Every pay change re-evaluates both check boxes, since each needs pay-all.
            updateSellCheckBox();
            updateBuyCheckBox();
            if (accInfo.getBrokerId().equals("KGI"))
                updateDayTradeWarning();

        }
    };


    /**
     * Listener for RadioGroup04 (normal, after-hours, share). It rewrites the quantity default and
     * the unit comment, enables or disables the credit pay choices and price types, and for
     * after-hours locks the price to S3. Nothing happens until a stock is loaded.
     */
    private RadioGroup.OnCheckedChangeListener unitCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener.stock != null) {
                // Special stocks leave the pay controls alone and only switch the quantity default
                // and unit comment.
                if (isSpecialStock()) {
                    if (checkedId == R.id.RB_Share) {
                        // Under the new setup the share default comes from getValidityType and the
                        // lot default from getPriceMode; otherwise share mode uses 1 and lots use
                        // defaultOrder's option 3 or 1.
                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getValidityType());
                        } else {
                            ((TextView) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                        }
                        ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(最高交易" + (listener.stock.unit - 1) + "股)");
                    } else {
                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getPriceMode());
                        } else {
                            if (calcPriceEnabled) {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(defaultOrder.getOption3());
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                            }
                        }
                        // GD products describe the unit in two measures, unit / 10 and unit, e.g.
                        // a unit of 10 gives 1 and 10.
                        if (listener.stock.productType.toUpperCase().equals("GD")) {
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("1單位=" + (listener.stock.unit / 10) + "台兩(" + listener.stock.unit + "台錢)");
                        } else {
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + listener.stock.unit + "股)");
                        }
                    }
                } else {
                    // Share orders cannot use credit pay, so pay-all is forced, which also runs
                    // loanCheckListener.
                    if (checkedId == R.id.RB_Share) {
                        ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setChecked(true);


                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getValidityType());
                        } else {
                            ((TextView) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                        }
                        if (listener.stock != null)
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(最高交易" + (listener.stock.unit - 1) + "股)");

                        setPriceTypesEnabled(true);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(true);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(true);

                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getPriceMode());
                        } else {
                            if (calcPriceEnabled) {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(defaultOrder.getOption3());
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                            }
                        }
                        if (marketInfo.getAccountKey(1).equals("TISC")) {
                        }

                        if (listener.stock != null) {
                            if (listener.stock.productType.toUpperCase().equals("GD")) {
                                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("1單位=" + (listener.stock.unit / 10) + "台兩(" + listener.stock.unit + "台錢)");
                            } else {
                                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + listener.stock.unit + "股)");
                            }

                        }

                    }
                    // After-hours locks the price field to a label with the S3 code; buildOrder
                    // then sends market type "2" for credit and pay-all orders.
                    if (checkedId == R.id.RB_After) {
                        setPriceTypesEnabled(false);
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setText("定價");
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(0xffff00ff);
                        priceType = PriceType.S3;
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setEnabled(false);
                    } else {
                        // Leaving after-hours restores a real price and M1. For non-"06" stocks
                        // setPriceTypesEnabled(true) checks limit price, which runs
                        // setPriceMode(0) and refills the price once more.
                        if (listener.stock != null) {
                            if (calcPriceEnabled && orderSetup != null && accInfo.isORDER_SETUP_FLAG_new) {
                                ((EditText) rootView.findViewById(R.id.ET_Price)).setText(orderSetup.getDisplayPrice(listener.stock));
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_Price)).setText(listener.stock.dealPrice);
                            }

                        } else {
                            ((EditText) rootView.findViewById(R.id.ET_Price)).setText("");
                        }
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(0xff000000);

                        // default
                        priceType = PriceType.M1;

                        ((EditText) rootView.findViewById(R.id.ET_Price)).setEnabled(true);
                        if (listener.stock != null && listener.stock.marketType != null && !listener.stock.marketType.equals("06"))
                            setPriceTypesEnabled(true);
                        else
                            setPriceTypesEnabled(false);

                    }
                    // For "$SY", accountFlags[3] decides which single pay choice stays enabled: D
                    // loan, G ticket, C pay-all; any other letter disables all three. accountFlags
                    // must have at least four entries here.
                    if (marketCode.equals("$SY")) {
                        if (accountFlags[3].equals("D")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(true);
                        } else if (accountFlags[3].equals("G")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(true);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        } else if (accountFlags[3].equals("C")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(true);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        } else {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        }
                    }

                    // Normal orders on market "06" disable credit pay and after-hours again,
                    // whatever was enabled above.
                    if (checkedId == R.id.RB_Normal) {
                        if (listener.stock != null) {
                            if (listener.stock.marketType != null && listener.stock.marketType.equals("06")) {
                                ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                                ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                                ((RadioButton) rootView.findViewById(R.id.RB_After)).setEnabled(false);
                            }
                        }
                    }

                    updateSellCheckBox();
                    updateBuyCheckBox();
                    if (accInfo.getBrokerId().equals("KGI")) {
                        updateDayTradeWarning();
                    }
                }
            }
        }
    };

    /**
     * Lists the sec names (secCodes[i][1]); the pick stores secCodes[i][0] in orderPrice and shows
     * the name.
     */
    private View.OnClickListener secClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener.stock != null && listener.stock.secCodes != null) {
                final String[] tmp = getPriceLabels(1);
                ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_SEC")).setItems(tmp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderPrice = listener.stock.secCodes[which][0];
                        secNameView.setText(listener.stock.secCodes[which][1]);
                        System.out.println("SEC_CODE : " + orderPrice);
                    }
                }).show();

            }
        }
    };

    /**
     * Account change. With a trade date, the day-trade message shows always when day trade is
     * disabled, and only for flagged stocks when enabled. Both check boxes depend on the account
     * type, so they are re-evaluated.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            if (accInfo.hasTradeDate()) {
                if (accInfo.isDayTradeEnabled()) {
                    updateDayTradeMsg(true);
                } else {
                    updateDayTradeMsg(false);
                }
            }
            updateSellCheckBox();
            updateBuyCheckBox();
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> arg0) {
        }
    };
    /**
     * Maps the checked price type to setPriceMode's modes 0 to 3; clearCheck yields -1 and reaches
     * setPriceMode's fallback branch.
     */
    private RadioGroup.OnCheckedChangeListener priceTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int type;
            if (checkedId == R.id.PriceType_LimitPrice) {
                // 限價
                type = 0;
            } else if (checkedId == R.id.PriceType_MaxLimit) {
                // 漲停
                type = 1;
            } else if (checkedId == R.id.PriceType_Preclose) {
                // 平盤(前收)
                type = 2;
            } else if (checkedId == R.id.PriceType_MinLimit) {
                // 跌停
                type = 3;
            } else {
                type = -1;
            }
            setPriceMode(type);
        }
    };

    /**
     * Confirm button. If the soft keyboard is active for the button it is hidden and the user is
     * asked to tap again; otherwise the submit flow starts. Without a stock nothing happens.
     */
    private View.OnClickListener keyboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener.stock != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive(v)) {
                    openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    submitOrder();
                }
            }
        }
    };

    /**
     * Supplies the network layer and the server info table (getObject().getInfo) read throughout
     * this class.
     */
    private ScreenContext appContext;
    private boolean refreshPending = false;

    /**
     * Holds the search dialog's view so the OK callback can read its input; replaced each time the
     * dialog opens.
     */
    private static View cachedView = null;

    /**
     * Message codes: 0 price views, 1 loan text, 2 full rebuild, 3 confirm dialog, 4 allocation
     * dialog, 7 after-order reset, 8 in-place refresh, 9 first-sell loan text, 11 simple alert, 12
     * and 14 loan query, 13 warning dialog. cancelPendingMessages removes only 0 to 4.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bindPriceViews();
            } else if (msg.what == 1) {
                // Skipped while forceSelect is set; in that state the W3007 reply posts message 4
                // instead.
                if (!forceSelect)
                    refreshLoan();
            } else if (msg.what == 9) {
                refreshLoanView(true);
            } else if (msg.what == 4) {
                showAllocationDialog(false, true);
            } else if (msg.what == 12) {
                // 12 queries only for an active account, reusing loaded data through message 1.
                if (getUserInfo().getSelectedAccount().isActive()) {
                    if (orderParams == null)
                        requestSecuritiesLoan("0");
                    else
                        mainHandler.sendEmptyMessage(1);
                }
            } else if (msg.what == 2) {
                // 2 saves the spinner position and clears the check boxes first, because
                // buildOrderView rebuilds every view and restores the spinner from accountIndex.
                accountIndex = ((Spinner) rootView.findViewById(R.id.Spinner_Account)).getSelectedItemPosition();
                if (nowSellCheckBox != null)
                    nowSellCheckBox.setChecked(false);
                if (sellCheckBox != null)
                    sellCheckBox.setChecked(false);
                if (dayTradeCheck != null)
                    dayTradeCheck.setChecked(false);
                buildOrderView(false);
                // setupSmButton recomputes forceSelect during the rebuild; the SM button is
                // enabled again if it ended up true.
                if (forceSelect)
                    ((Button) rootView.findViewById(R.id.But_QuerySM)).setEnabled(true);
            } else if (msg.what == 8) {
                refreshOrderView();
            } else if (msg.what == 3) {
                // msg.obj carries the AccountsObject whose command map the dialog's positive
                // button uses.
                showConfirmDialog((AccountsObject) msg.obj);
            } else if (msg.what == 7) {
                // With the new order setup, a fifth setup item that is enabled and set to "0"
                // keeps the form after the reply. Otherwise the form is cleared when price
                // calculation is off, or when the default order settings are enabled. defaultOrder is only
                // created when calcPriceEnabled is true, and the short-circuit keeps it from being
                // read when it is null.
                if (accInfo.isORDER_SETUP_FLAG_new) {
                    // 第5項下單設定啟用且設為"0"時不繼續
                    if (calcPriceEnabled && orderSetup != null) {
                        if (orderSetup.enabledFlags[4]) {
                            if (orderSetup.settings[4].equals("0"))
                                return;
                        }
                    }
                    resetOrderForm();
                } else if (!calcPriceEnabled || defaultOrder.isEnabled()) {
                    resetOrderForm();
                }
            } else if (msg.what == 11) {
                showSimpleAlert();
            } else if (msg.what == 13) {
                showWarningDialog();
            } else if (msg.what == 14) {
                requestSecuritiesLoan("0");
            }
        }
    };
	/**
	 * Same dispatch as messageHandler: replies are dropped once finished is set.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (!StockOrder.this.finished) {
				StockOrder.this.handleResponse((RequestPacket) message.obj);
			}
		}
	};

    /**
     * Only stores the context; views and singletons are set up in onActivityReady.
     */
    public StockOrder(ScreenContext context) {

        this.appContext = context;
    }

    /**
     * Loads the singletons, reads the incoming parameters, registers for replies, decides whether
     * stored order settings apply, loads the estimate settings and builds the form. The estimate
     * settings must load before buildOrderView, whose listeners already call updateEstimateCost.
     */
    @Override
    public void onActivityReady() {
        marketInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        userGroup = UserGroup.getInstance();
        tpParams = TPParameters.getInstance();
        cssLoader = PriceFormatter.getInstance();
        userGroup.getCurrentUser().currentType = 0;

        // Both are kept by reference, so later assignments such as listener.params.values = null
        // do not clear accountFlags; the code nulls both where needed.
        accountFlags = listener.params.values;
        marketCode = listener.params.prefix;

        DratetoLog.logDebug("dump orderStr:");
        if (accountFlags != null) {
            for (int i = 0; i < accountFlags.length; i++)
                DratetoLog.logDebug("orderStr[" + i + "]=" + accountFlags[i]);
        }
        DratetoLog.logDebug("dump opType:" + marketCode);
        // dirty becomes true once a quote subscription for a stock is active; markFinished sends
        // the release only in that case.
        dirty = false;

        // Registers this view by viewId for replies; markFinished unregisters it.
        appContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);

        String[] useOrderSetup = appContext.getObject().getInfo("USE_ORDER_SETUP");

        if (accInfo.isOrderSetupEnabled() || (useOrderSetup != null && useOrderSetup.length > 0 && useOrderSetup[0].equals("Y"))) {
            calcPriceEnabled = true;
            orderSetupEnabled = true;
            defaultOrder = new OrderSettings(getActivity());
            if (accInfo.isORDER_SETUP_FLAG_new) {
                orderSetup = new OrderSetup(getActivity());
            }
        }

        if (nowSellCheckBox != null)
            nowSellCheckBox.setChecked(false);
        if (sellCheckBox != null)
            sellCheckBox.setChecked(false);
        if (dayTradeCheck != null)
            dayTradeCheck.setChecked(false);

        loadEstimateSettings();

        buildOrderView(true);
        // "$ST" becomes "$SY" only after the first build, so addTopBar and setupPayRadio in that
        // build still see "$ST"; selectPriceType then applies the incoming price code.
        if (marketCode.equals("$ST")) {
            marketCode = "$SY";
            selectPriceType();
        }
    }

    /**
     * Applies values[5]: "#9" checks limit-up, "#1" limit-down, "#5" calls setPriceMode(2), "#3"
     * turns the label in the price field into a number, and anything else calls setPriceMode(0).
     * values must have at least six entries when non-null.
     */
    private void selectPriceType() {
        int index = 0;
        // #1=最低價, #9=最高價
        if (listener.params.values != null) {
            String type = listener.params.values[5];
            if (type.equals("#9")) {
                index = 1;
            } else if (type.equals("#5")) {
                index = 2;
            } else if (type.equals("#1")) {
                index = 3;
            } else if (type.equals("#3")) {
                index = -1;
            }
        }
        if (index == -1) {
            // resolvePrice turns a locked label into a numeric price; plain numbers pass through
            // unchanged.
            String price = resolvePrice(((EditText) rootView.findViewById(R.id.ET_Price)).getText().toString());
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(price);
        } else if (index == 1) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MaxLimit);
        } else if (index == 3) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MinLimit);
        } else {
            setPriceMode(index);
        }
    }

    /**
     * Starts a quote query for accountFlags[0] once, with params.index below 0 meaning not done
     * and 0 done, and submits at once when the incoming params ask for auto-submit.
     */
    @Override
    public void onPause() {
        if (accountFlags != null && accountFlags[0].length() > 0 && listener.params.index < 0) {
            queryStock(accountFlags[0]);
            listener.params.index = 0;
        }

        if (true == listener.params.autoSubmit) {
            submitOrder();
        }
    }

    /**
     * Every key is routed to the same handling as top-bar action 400002 and reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    /**
     * Both actions cancel pending work through the base class's cancelPending.
     */
    @Override
    public void onTopClick(int action) {
        if (action == 400009 || action == 400002) {
            cancelPending();
        }
    }

    /**
     * An empty trimmed code shows the O_STKID_W message; any other code starts a quote query.
     */
    private void showSearchDialog() {
        cachedView = LayoutInflater.from(getActivity()).inflate(R.layout.search_stock, null);

        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("請輸入股票代號").setView(cachedView)
                .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = ((EditText) cachedView.findViewById(R.id.ET_SearchInput)).getText().toString().trim();
                        if (code.equals("")) {
                            openPageById(9, accInfo.getMessage("O_STKID_W"));
                        } else {
                            queryStock(code);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).show();

    }

    /**
     * Subscribes the quote request under topic "STK" and drops orderParams and extraParams, which
     * belong to the previous stock.
     */
    private void queryStock(String code) {
        String quoteRequest = RequestBuilder.getInstance().buildQuoteRequest(code);
        appContext.getNetwork().subscribeTopic(StockOrder.this, quoteRequest, "STK", 100000);

        showLoading(accInfo.getMessage("STOCK_INFO_LOAD"));
        this.orderParams = null;
        this.extraParams = null;
    }

    /**
     * Splits the spinner entry at '-' and selects that account in userGroup, so every caller also
     * changes the selected account; e.g. "1234-5678" selects with "1234" and "5678". Entries need
     * a '-', and getAccountList must list accounts in spinner order.
     */
    protected UserInfo getUserInfo() {
        Object[] list = userGroup.getAccountList(getActivity(), 0);
        String key = list[((Spinner) rootView.findViewById(R.id.Spinner_Account)).getSelectedItemPosition()]
                .toString();
        String[] accbranch = key.split("-");

        userGroup.setSelectedAccount(0, accbranch[0], accbranch[1]);
        return userGroup.getCurrentUser();
    }

    /**
     * Rebuilds the whole form: it clears the body, inflates a new rootView and applies, in order,
     * the account, stock name and icons, market "06" rules, guest margin mode, price text, price
     * types, loan text, listeners, pay, unit and side defaults and the incoming parameters.
     * onCreate true restores the stored account selection.
     */
    public void buildOrderView(boolean onCreate) {
        Context context = this.getActivity();
        Resources res = context.getResources();
        ProgressBarLayout parent = (ProgressBarLayout) getContainer();
        LinearLayout body = parent.getBody();
        body.removeAllViews();

        // priceType resets here; the price-type checks below set it again through
        // priceTypeListener.
        priceType = PriceType.DEFAULT;
        addTopBar(parent);
        rootView = LayoutInflater.from(context).inflate(R.layout.order, null);

        bindFunctionButtons();
        // Special stocks hide the unit-type row and after-hours and show the sec section instead.
        boolean isSpecialTrade = this.isSpecialStock();

        if (isSpecialTrade) {
            rootView.findViewById(R.id.Layout_OTYPE).setVisibility(View.GONE);
            rootView.findViewById(R.id.RB_After).setVisibility(View.GONE);
            rootView.findViewById(R.id.Layout_SEC).setVisibility(View.VISIBLE);
        } else
            rootView.findViewById(R.id.Layout_SEC).setVisibility(View.GONE);

        // Best-five taps pick a side and a limit price.
        bestFiveView = (BestFive) rootView.findViewById(R.id.BestFive);

        if (bestFiveView != null) {
            bestFiveView.setOrderBuyListener(buyPriceClickListener);
            bestFiveView.setOrderSellListener(sellPriceClickListener);
        }
        setupAccountSpinner(onCreate);

        setupFirstSellCheck();

        String cname = getDisplayName();

        dattradeView = (TextView) rootView.findViewById(R.id.TV_DATTRADE);

        // Resets all status icons and buyCheckedFlag, then setupInstIcon shows the ones that apply
        // to the current stock.
        if (cname != null) {
            TextView tv = (TextView) rootView.findViewById(R.id.TV_Stock);
            tv.setText(cname);
            if (displayMode == DisplayMode.Large)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.order_stkname_small_textSize));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearchDialog();

                }

            });
            ImageView iv_stm = (ImageView) rootView.findViewById(R.id.iv_stm);
            if (iv_stm != null)
                iv_stm.setVisibility(View.GONE);

            ImageView bsinst = (ImageView) rootView.findViewById(R.id.bsinst);
            if (bsinst != null)
                bsinst.setVisibility(View.GONE);

            ImageView binst = (ImageView) rootView.findViewById(R.id.binst);
            if (binst != null)
                binst.setVisibility(View.GONE);

            ImageView nobuynosell = (ImageView) rootView.findViewById(R.id.nobuynosell);
            if (nobuynosell != null)
                nobuynosell.setVisibility(View.GONE);

            buyCheckedFlag = false;
            this.setupInstIcon(tv);

        }

        // Market "06": with support, price types are off and the sec section is filled; without
        // it, credit pay and after-hours are disabled.
        if (this.listener.stock != null && listener.stock.marketType != null && listener.stock.marketType.equals("06")) {
            if (accInfo.isMarket06Supported()) {
                setPriceTypesEnabled(false);
                updateSecSection();
                if (listener.stock.productType.toUpperCase().equals("GD"))
                    ((RadioButton) rootView.findViewById(R.id.RB_Share)).setVisibility(View.GONE);
            } else {
                ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                ((RadioButton) rootView.findViewById(R.id.RB_After)).setEnabled(false);
            }
        }

        bindPriceViews();

        // In guest mode the stored margin type sets margin mode and loanAllowed: 1 margin mode
        // only, 2 neither, 3 loan text without margin mode.
        if (marketInfo.guestMode) {
            if (this.getMarginType() == 1) {
                accInfo.setMarginMode(true);
                loanAllowed = false;
            } else if (this.getMarginType() == 2) {
                accInfo.setMarginMode(false);
                loanAllowed = false;
            } else if (this.getMarginType() == 3) {
                accInfo.setMarginMode(false);
                loanAllowed = true;
            }
        }
        // setupSmButton also recomputes forceSelect, which later listeners and replies read.
        setupSmButton(isSpecialTrade);

        if (marketInfo.getAccountKey(1).equals("HNS")) {
            int fivetextSize = res.getDimensionPixelSize(R.dimen.FIVE_TEXT_SIZE);
            TextView tv = (TextView) rootView.findViewById(R.id.TV_Loan);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fivetextSize);

        }

        if (listener.stock != null) {

            if (listener.stock.productType.toUpperCase().equals("GD")) {
                ((TextView) rootView.findViewById(R.id.TV_Comment))
                        .setText("1單位=" + (listener.stock.unit / 10) + "台兩(" + listener.stock.unit + "台錢)");
            } else
                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + listener.stock.unit + "股)");
        }
        if (listener.stock != null) {
            setupPriceText();
            setupCurrencyViews();
        }
        // 依參數停用部分委託價類別
        if (tpParams.getLimitPriceMode() == 1) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(false);
        } else if (tpParams.getLimitPriceMode() == 2) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setChecked(true);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(false);
        }

        ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).setOnCheckedChangeListener(priceTypeListener);

        // For a non-"06" stock, an incoming "#9" or "#1" checks limit-up or limit-down; otherwise
        // limit price is checked, which fills the price through setPriceMode(0). Market "06" or no
        // stock leaves all types disabled and unchecked.
        if (listener.stock != null && listener.stock.marketType != null && !listener.stock.marketType.equals("06")) {
            if (listener.params.values != null && listener.params.values.length > 5
                    && (listener.params.values[5].equals("#9") || listener.params.values[5].equals("#1"))) {
                ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).clearCheck();
                if (listener.params.values[5].equals("#9"))
                    ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MaxLimit);
                else if (listener.params.values[5].equals("#1"))
                    ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MinLimit);
            } else
                setPriceTypesEnabled(true);
        } else
            setPriceTypesEnabled(false);

        // Runs after the checks above and only changes visibility, so the checked type stays.
        setupPriceTypes();
        if (refreshPending)
            showStockStatusDialog();

        // Special stocks skip the loan text, as they get no pay listener.
        if (!isSpecialTrade)
            this.refreshLoan();

        ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");

        // Text watchers are attached only now, so the price and quantity written above do not run
        // updateEstimateCost, while pay, side and unit changes below do.
        this.bindListeners(isSpecialTrade);

        if (this.accountFlags != null) {
            this.setupPayRadio(this.isSpecialStock());
        }

        // With stored settings the unit, pay and side defaults come from them; otherwise the side
        // comes from accountFlags[4].
        if (calcPriceEnabled) {
            setupUnitAndPay();
            setupSideRadio();
        } else
            setupSideFromParams();

        // With no incoming data at all the screen starts in the neutral style.
        if (this.accountFlags == null && listener.params.values == null) {
            applyScreenStyle(mScreenStyle.DEFAULT);
        }

        // Incoming data overrides the quantity, and for "$SY" share mode and stock change are
        // locked.
        if (this.accountFlags != null) {
            setupUnitText();
            if (marketCode.equals("$SY")) {
                ((RadioButton) rootView.findViewById(R.id.RB_Share)).setEnabled(false);
                ((Button) rootView.findViewById(R.id.But_Change)).setEnabled(false);
            }
            // accountFlags[5] counts as extra fields when the extended flag is set and it is
            // longer than ten characters; then elements 5 onward are copied, e.g. eight entries
            // give three extra fields. Otherwise a non-empty element 5 is a price code.
            if (accountFlags.length > 5) {
                if (accInfo.hasExtendedOrderData() && accountFlags[5].length() > 10) {
                    extraFields = new String[accountFlags.length - 5];
                    for (int i = 5; i < accountFlags.length; i++) {
                        extraFields[i - 5] = accountFlags[i];
                    }
                } else if (!TextUtils.isEmpty(accountFlags[5]))
                    selectPriceType();
            }

        }
        // CKB_FirstBuy is kept in sellCheckBox; its state drives closing.
        sellCheckBox = (CheckBox) rootView.findViewById(R.id.CKB_FirstBuy);
        if (sellCheckBox != null) {
            sellCheckBox.setText(accInfo.getMessage("STOCK_ORDER_FIRST_BUY"));
            sellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    closing = isChecked;

                }
            });

        }

        // rootView is added to the body only after every setup step, and loading stops just
        // before.
        initRepaymentCheckBox();
        stopLoading();
        body.addView(rootView);
    }

    /**
     * Only style 0 gets a title bar; its title depends on whether marketCode is "$SY".
     */
    private void addTopBar(ProgressBarLayout parent) {
        Activity activity = this.getActivity();
        TitleBar topBar;
        ViewGroup topLayout = parent.getTopLayout();

        topLayout.removeAllViews();
        if (style == 0) {
            topBar = new TitleBar(activity);
            topBar.setOnTopClickListener(this);
            topBar.setTitleStyle(marketCode.equals("$SY") ? "當沖下單" : "證券下單", 1, pageId);
            topLayout.addView(topBar);
        }
    }

    /**
     * Shows the function buttons for one broker id or an HTTPS config and wires each to request
     * 100110 with the selector's list for that button; otherwise the layout's default visibility
     * stays and nothing is wired.
     */
    private void bindFunctionButtons() {
        if (accInfo.getBrokerId().equals("KGI") || marketInfo.isUseHttps()) {
            rootView.findViewById(R.id.funcBTNLayout).setVisibility(View.VISIBLE);
        } else
            return;

        final AccountSelector accountSelector = new AccountSelector(getActivity());

        ((Button) rootView.findViewById(R.id.Btn_Account_entrust)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWithCallback(100110, accountSelector.selectAccount("Btn_Account_entrust", "LIST"));
            }
        });
        ((Button) rootView.findViewById(R.id.Btn_Account_deal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWithCallback(100110, accountSelector.selectAccount("Btn_Account_deal", "LIST"));
            }
        });
        ((Button) rootView.findViewById(R.id.Btn_Account_modify)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWithCallback(100110, accountSelector.selectAccount("Btn_Account_modify", "LIST"));
            }
        });
    }

    /**
     * Best-five buy tap. An empty or "--" price, or after-hours being checked, only re-applies the
     * incoming side; otherwise it selects the buy tab and uses the tapped price as an M1 limit
     * price.
     */
    private View.OnClickListener buyPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();

            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked()) {
                setupSideFromParams();
                return;
            }
            selectBuySellTab(0);

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(Color.BLACK);
            priceType = PriceType.M1;

            if (!isSpecialStock() && ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);

        }
    };

    /**
     * Sell counterpart; empty, "--" or after-hours taps change nothing.
     */
    private View.OnClickListener sellPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();
            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                return;

            selectBuySellTab(1);

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(Color.BLACK);
            priceType = PriceType.M1;
            if (!isSpecialStock() && ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);
        }
    };

    /**
     * Shared by the buy, sell and deal price views; copies the tapped price as an M1 limit price
     * without changing the side.
     */
    private View.OnClickListener limitPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();

            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                return;

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            priceType = PriceType.M1;

            if (((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);

        }
    };

    private boolean initialized = false;
    private int itemLimit = 20;

    /**
     * true restores the stored account index; false restores accountIndex saved by message 2. The
     * adapter uses the same list as getUserInfo, so positions match.
     */
    private void setupAccountSpinner(boolean defaultSelectStored) {
        Activity activity = getActivity();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, AccountResources.Layout.acc_spinner_textview, userGroup.getAccountList(activity, 0));
        adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
        Spinner accountSpinner = (Spinner) rootView.findViewById(AccountResources.Id.Spinner_Account);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setOnItemSelectedListener(spinnerListener);

        if (defaultSelectStored) {
            accountSpinner.setSelection(userGroup.getSelectedIndex(activity, 0));
        } else {
            accountSpinner.setSelection(accountIndex);
        }
    }

    /**
     * Checking first-sell sets autoSubmit and clears the repayment box, so only one of the two
     * sell options is active. In mode 1 with trade mode 3 it also loads or shows extra loan data,
     * or blanks the loan text when unchecked.
     */
    private void setupFirstSellCheck() {
        nowSellCheckBox = ((CheckBox) rootView.findViewById(AccountResources.Id.CKB_FirstSell));
        if (nowSellCheckBox != null) {
            nowSellCheckBox.setText(accInfo.getMessage("STOCK_ORDER_FIRST_SELL"));
            nowSellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (nowSellCheckBox.isChecked()) {
                        autoSubmit = true;
                        if (dayTradeCheck != null) {
                            dayTradeCheck.setChecked(false);
                            altSellChecked = false;
                        }
                    } else {
                        autoSubmit = false;
                    }
                    if (tpParams.getMode() == 1 && tpParams.getTradeMode() == 3) {
                        if (nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                            if (extraParams == null) {
                                // Side "0" and order "3" are sent; the reply lands in extraParams
                                // because the box is visible and checked when it arrives.
                                requestSecData("0", "3");
                            } else {
                                mainHandler.sendEmptyMessage(9);
                            }
                        } else {
                            TextView loanText = (TextView) rootView.findViewById(AccountResources.Id.TV_Loan);
                            loanText.setText("");
                            loanText.setOnClickListener(null);
                        }
                    }
                    String _1KGI = "KGI";
                    if (accInfo.getBrokerId().equals(_1KGI)) {
                        updateDayTradeWarning();
                    }
                }
            });
        }
    }

    /**
     * Returns "name(code)", a two-line variant in small mode, the incoming code, or the
     * placeholder label when that code is empty; null when there is neither a stock nor incoming
     * data. Any exception also leaves null.
     */
    private String getDisplayName() {
        String third = null;
        try {
            if (listener.stock == null) {
                if (accountFlags != null) {
                    third = accountFlags[0];
                    if (third.length() <= 0) {
                        third = "股票代碼";
                    }
                }
            } else if (listener.stock.nameParts != null && displayMode == DisplayMode.Small) {
                third = listener.stock.nameParts[0] + "\n" + listener.stock.nameParts[1] + "(" + listener.stock.stockCode + ")";
            } else {
                third = listener.stock.name + "(" + listener.stock.stockCode + ")";
            }
        } catch (Exception ex) {

        }
        return third;
    }

    /**
     * Bit 0x80 of flags chooses between the day-trade icons and the nobuynosell view; bit 0x200
     * then picks bsinst with the both-sides icon or binst with the buy icon. Each icon is looked
     * up by the drawable name from ACCInfo.
     */
    private void setupInstIcon(TextView dayTradeWarningView) {
        getActivity().getResources();
        if (listener.stock != null && (listener.stock.flags & 0x80L) > 0L) {
            if ((listener.stock.flags & 0x200L) > 0L) {
                instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);
                if (instImage != null) {
                    // getIdentifier returns 0 when no drawable has that name.
                    int buyResId = getActivity().getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" +
                            accInfo.getDayTradeBothIcon(), null, null);
                    instImage.setImageResource(buyResId);
                }
                // 當沖
                if (accInfo.isDayTradeEnabled() && dattradeView != null) {
                    // The message is written to dattradeView but shown only when pay-all is
                    // checked now; loanCheckListener shows it later through buyCheckedFlag.
                    String infoType = "DAY_TRADE_BOTH";
                    buyCheckedFlag = true;
                    dattradeView.setText(accInfo.getMessage(infoType));
                    if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                        dattradeView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);
                if (instImage != null) {
                    int sellResId = getActivity().getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" +
                            accInfo.getDayTradeBuyIcon(), null, null);
                    instImage.setImageResource(sellResId);
                }

                // 當沖
                if (accInfo.isDayTradeEnabled() && dattradeView != null) {
                    String infoType = "DAT_TRADE_ONLY_FIRST_BUY";
                    buyCheckedFlag = true;
                    dattradeView.setText(accInfo.getMessage(infoType));
                    if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                        dattradeView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (instImage != null) {
                instImage.setVisibility(View.VISIBLE);
            }
        } else if (listener.stock != null) {
            (rootView.findViewById(AccountResources.Id.nobuynosell)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives isSpecialTrade: special stocks hide the SM button. forceSelect is true only when SM
     * query is enabled and neither TP mode 2 nor either of two account keys applies.
     */
    private void setupSmButton(boolean isSellClicked) {
        if (accInfo.isSmQueryEnabled()) {
            forceSelect = true;
            if (tpParams.getMode() == 2 || marketInfo.getAccountKey(1).equals("HNS") || marketInfo.getAccountKey(1).equals("TCS")) {
                forceSelect = false;
            }
            Button btnQuerySM = (Button) rootView.findViewById(AccountResources.Id.But_QuerySM);
            if (btnQuerySM != null && !isSellClicked) {
                btnQuerySM.setText(accInfo.getMessage("STOCK_ORDER_SM_BUTTON"));
                btnQuerySM.setVisibility(View.VISIBLE);
                // The button is enabled only once a stock is loaded; otherwise it keeps the
                // layout's state.
                if (listener.stock != null) {
                    btnQuerySM.setEnabled(true);
                }
                btnQuerySM.setOnClickListener(submitClickListener);
            } else if (btnQuerySM != null) {
                btnQuerySM.setVisibility(View.GONE);
            }
        } else {
            forceSelect = false;
            Button btnQuerySM = (Button) rootView.findViewById(AccountResources.Id.But_QuerySM);
            if (btnQuerySM != null) {
                btnQuerySM.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initial price: the setup's display price under stored settings; for one account key always
     * the reference price; otherwise the deal price, or the reference price when the deal price is
     * null, "0" or empty.
     */
    private void setupPriceText() {
        EditText priceEditText = (EditText) rootView.findViewById(AccountResources.Id.ET_Price);
        if (calcPriceEnabled && orderSetup != null) {
            priceEditText.setText(orderSetup.getDisplayPrice(listener.stock));
        } else {
            if (marketInfo.getAccountKey(1).equals("CAP")) {
                priceEditText.setText(listener.stock.referencePrice);
            } else {
                if (listener.stock.dealPrice != null && !listener.stock.dealPrice.equals("0") && !listener.stock.dealPrice.equals("")) {
                    priceEditText.setText(listener.stock.dealPrice);
                } else {
                    priceEditText.setText(listener.stock.referencePrice);
                }
            }
        }
    }

    /**
     * Bit 0x400 of flags plus both currency fields shows the currency row as "name(code)";
     * otherwise each view is hidden if present.
     */
    private void setupCurrencyViews() {
        boolean hasFX = ((listener.stock.flags & 0x400L) > 0L);
        if (hasFX && listener.stock.currencyCode != null && listener.stock.currencyName != null) {
            rootView.findViewById(AccountResources.Id.layout_currency).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setText(listener.stock.currencyName + "(" + listener.stock.currencyCode + ")");
        } else {
            if (rootView.findViewById(AccountResources.Id.layout_currency) != null) {
                rootView.findViewById(AccountResources.Id.layout_currency).setVisibility(View.GONE);
            }
            if ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY) != null) {
                ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
            }
            if ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE) != null) {
                ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * isMSB receives isSpecialTrade; for special stocks the pay group gets no listener.
     */
    private void bindListeners(boolean isMSB) {
        ((Button) rootView.findViewById(AccountResources.Id.But_Change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every price or unit edit recomputes the estimate.
                updateEstimateCost();
            }
        });
        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEstimateCost();
            }
        });
        ((ImageView) rootView.findViewById(AccountResources.Id.IV_DEC)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement floors at 1: blank gives 1, 1 or less gives 1, e.g. 5 gives 4.
                // Non-numeric text makes Integer.parseInt throw.
                if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText() != null) {
                    if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                    } else {
                        int UnitNum = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());
                        if (UnitNum <= 1) {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                        } else {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(UnitNum - 1));
                        }
                    }
                }
            }
        });
        ((ImageView) rootView.findViewById(AccountResources.Id.IV_IN)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increment: blank or below 1 gives 1, otherwise one more, e.g. 0 gives 1 and 3
                // gives 4.
                if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText() != null) {
                    if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                    } else {
                        int UnitNum = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());
                        if (UnitNum < 1) {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                        } else {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(UnitNum + 1));
                        }
                    }
                }
            }
        });
        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).setOnCheckedChangeListener(screenStyleListener);
        if (!isMSB) {
            ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).setOnCheckedChangeListener(loanCheckListener);
        }
        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).setOnCheckedChangeListener(unitCheckListener);
        ((Button) rootView.findViewById(AccountResources.Id.But_Confirm)).setOnClickListener(keyboardClickListener);
    }

    /**
     * With both quantity and unit size set and the quantity covering a unit, the lot count is
     * quantity / size, e.g. 3000 / 1000 gives 3 and 3500 also gives 3. A smaller quantity checks
     * share mode first, so the unit listener's default is then overwritten by the raw quantity.
     */
    private void setupUnitText() {
        if (!accountFlags[1].equals("") && !accountFlags[2].equals("")) {
            if (Integer.parseInt(accountFlags[1]) >= Integer.parseInt(accountFlags[2])) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(Integer.parseInt(accountFlags[1]) / Integer.parseInt(accountFlags[2])));
            } else {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setChecked(true);
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(accountFlags[1]);
            }
        } else if (!accountFlags[1].equals("") && accountFlags[2].equals("")) {
            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(accountFlags[1]);
        }
    }

    /**
     * accountFlags[3] picks the pay choice: C pay-all, D loan, G ticket, else none; special stocks
     * and short arrays clear the group. For "$SY", pay-all is disabled unless the letter is C, and
     * the other credit choice is disabled.
     */
    private void setupPayRadio(boolean msbMode) {
        if (accountFlags.length > 3 && accountFlags[3] != null && !msbMode) {
            if (accountFlags[3].equals("C")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
            } else if (accountFlags[3].equals("D")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
            } else if (accountFlags[3].equals("G")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
            } else {
                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();
            }
            if (marketCode.equals("$SY")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setEnabled(false);
                if (accountFlags[3].equals("D")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setEnabled(false);
                } else if (accountFlags[3].equals("G")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setEnabled(false);
                } else if (accountFlags[3].equals("C")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setEnabled(true);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setEnabled(false);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setEnabled(false);
                }
            }
        } else {
            ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();
        }
    }

    /**
     * Decides the initial side. With a stock code and a note other than "Accounts", view 100197
     * with setup item 2 uses it: "1" leaves no side, "2" and "3" both map B to buy and S to sell.
     * Other cases use the setup default side or accountFlags[4]. For "$SY" the opposite side is
     * disabled.
     */
    private void setupSideRadio() {
        if (accountFlags != null) {
            if (accountFlags.length > 4 && accountFlags[4] != null) {
                if ((!accountFlags[0].equals("")) && (!listener.params.note.equals("Accounts"))) {
                    if (orderSetup != null && viewId == 100197) {
                        OrderSetup orderSetup2 = orderSetup;
                        if (orderSetup2.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
                            orderSetup2 = orderSetup;
                            if (orderSetup2.settings[2].equals("1")) {
                                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                            } else {
                                orderSetup2 = orderSetup;
                                if (orderSetup2.settings[2].equals("2")) {
                                    if (accountFlags[4].equals("B")) {
                                        setOrderSide("1");
                                    } else if (accountFlags[4].equals("S")) {
                                        setOrderSide("2");
                                    } else {
                                        ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                                    }
                                } else {
                                    orderSetup2 = orderSetup;
                                    if (orderSetup2.settings[2].equals("3")) {
                                        if (accountFlags[4].equals("S")) {
                                            setOrderSide("2");
                                        } else if (accountFlags[4].equals("B")) {
                                            setOrderSide("1");
                                        } else {
                                            ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (orderSetup != null && viewId != 100197 && accInfo.isORDER_SETUP_FLAG_new) {
                                applySetupSide();
                            } else {
                                setupSideFromParams();
                            }
                        }
                    } else {
                        if (orderSetup != null && viewId != 100197 && accInfo.isORDER_SETUP_FLAG_new) {
                            applySetupSide();
                        } else {
                            setupSideFromParams();
                        }
                    }
                } else {
                    setupSideFromParams();
                }

                if (marketCode.equals("$SY")) {
                    if (accountFlags[4].equals("B")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).setEnabled(false);
                    } else if (accountFlags[4].equals("S")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).setEnabled(false);
                    }
                }
            } else {
                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
            }
        } else {
            applySetupSide();
        }

    }

    /**
     * Setup item 0 chooses the side: "1" clears it, "2" buy, "3" sell. Nothing changes when
     * orderSetup is null, item 0 is disabled or the new setup flag is off.
     */
    private void applySetupSide() {
        if (orderSetup != null) {
            OrderSetup orderSetup2 = orderSetup;
            if (orderSetup2.enabledFlags[0] && accInfo.isORDER_SETUP_FLAG_new) {
                orderSetup2 = orderSetup;
                if (orderSetup2.enabledFlags[0]) {
                    orderSetup2 = orderSetup;
                    if (orderSetup2.settings[0].equals("1")) {
                        setOrderSide("3");
                    } else {
                        orderSetup2 = orderSetup;
                        if (orderSetup2.settings[0].equals("2")) {
                            setOrderSide("1");
                        } else {
                            orderSetup2 = orderSetup;
                            if (orderSetup2.settings[0].equals("3")) {
                                setOrderSide("2");
                            }
                        }
                    }
                } else {
                    setOrderSide(accInfo.getDefaultBSMode());
                }

            }
        }
    }

    /**
     * accountFlags[4] B checks buy, S sell, anything else clears the side; null or arrays shorter
     * than five change nothing.
     */
    private void setupSideFromParams() {
        if (accountFlags != null) {
            if (accountFlags.length > 4) {
                if (accountFlags[4].equals("B")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                } else if (accountFlags[4].equals("S")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                } else {
                    ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                }
            }
        }
    }

    /**
     * Old-style settings: the unit default from option 3 and, unless incoming data fixed the pay
     * mode, the pay mode from option 1 ("1" pay-all, "2" loan, "3" ticket). New-style settings:
     * the lot or share default, then item 6 picks the pay mode with the same codes.
     */
    private void setupUnitAndPay() {
        if (!calcPriceEnabled || orderSetup == null || !accInfo.isORDER_SETUP_FLAG_new) {
            if (calcPriceEnabled) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(defaultOrder.getOption3());
                // The pay default applies when there is no incoming pay letter, or when the entry
                // is neither "$ST" nor from "Accounts"; special stocks never get it.
                if ((accountFlags == null || accountFlags != null && TextUtils.isEmpty(accountFlags[3])
                        || !listener.params.prefix.equals("$ST") && !listener.params.note.equals("Accounts"))
                        && !isSpecialStock()) {
                    if (defaultOrder.getOption1().equals("1")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
                    } else if (defaultOrder.getOption1().equals("2")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
                    } else if (defaultOrder.getOption1().equals("3")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
                    }
                }
            }

        } else {
            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getPriceMode());
            // Share mode replaces the lot default with the share default.
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getValidityType());
            }
            if (!isSpecialStock()) {
                if (orderSetup.enabledFlags[6]) {
                    if (orderSetup.settings[6].equals("1")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
                    } else if (orderSetup.settings[6].equals("2")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
                    } else if (orderSetup.settings[6].equals("3")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
                    }
                }

            }
        }
    }

    /**
     * Shows the warning for stocks with bit 0x80 on normal pay-all orders that are a buy, or a
     * sell with first-sell checked; everything else hides it. Layouts without the view are left
     * alone.
     */
    private void updateDayTradeWarning() {
        View tv = rootView.findViewById(AccountResources.Id.TV_DayTradeWarning);
        if (tv == null) {

        } else {
            if (listener.stock != null && (listener.stock.flags & 0x80L) > 0L) {
                if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) {

                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
                        tv.setVisibility(View.VISIBLE);
                        return;

                    }
                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()
                            && nowSellCheckBox.isChecked()) {
                        tv.setVisibility(View.VISIBLE);
                        return;
                    }

                }

            }

            tv.setVisibility(View.GONE);
        }
    }

  private boolean optionFlag = false;

  private void updateSellCheckBox()
  {
    // The first-sell box needs the box, a stock with bit 0x200, ACCInfo's sell switch and an
    // account type of "2" or "3".
    if ((this.nowSellCheckBox != null) && (this.listener.stock != null) && ((this.listener.stock.flags & 0x200) > 0L) && (this.accInfo.isSellCheckEnabled()) && (isSellEnabled()))
    {
      // One broker id allows normal or after-hours pay-all sells; other ids need normal pay-all
      // sells.
      if (this.accInfo.getBrokerId().equals("MEGA"))
      {
        if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) || (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_After)).isChecked()))
        {
          if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()))
          {
            this.nowSellCheckBox.setVisibility(View.VISIBLE);
          }
          else
          {
            this.nowSellCheckBox.setChecked(false);
            this.nowSellCheckBox.setVisibility(View.GONE);
          }
        }
        else
        {
          this.nowSellCheckBox.setChecked(false);
          this.nowSellCheckBox.setVisibility(View.GONE);
        }

      }
      else if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()))
      {
        // With the now-sell default the box is checked but kept hidden, so the flag is sent
        // without a choice.
        if (this.accInfo.isNowSellDefault())
        {
          this.nowSellCheckBox.setVisibility(View.GONE);
          this.nowSellCheckBox.setChecked(true);
        }
        else
        {
          this.nowSellCheckBox.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        this.nowSellCheckBox.setChecked(false);
        this.nowSellCheckBox.setVisibility(View.GONE);
      }
    }
    else
    {
      // The same broker id also accepts stocks with only bit 0x80; every other case here hides and
      // unchecks the box.
      if ((this.accInfo.getBrokerId().equals("MEGA")) && (this.listener.stock != null) && (this.nowSellCheckBox != null) && ((this.listener.stock.flags & 0x80) > 0L) && (this.accInfo.isSellCheckEnabled()) && (isSellEnabled()))
      {
        if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) || (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_After)).isChecked()))
        {
          if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()))
          {
            this.nowSellCheckBox.setVisibility(View.VISIBLE);
          }
          else
          {
            this.nowSellCheckBox.setChecked(false);
            this.nowSellCheckBox.setVisibility(View.GONE);
          }
        }
        else
        {
          this.nowSellCheckBox.setChecked(false);
          this.nowSellCheckBox.setVisibility(View.GONE);
        }
        return;
      }
      if (this.nowSellCheckBox != null)
      {
        this.nowSellCheckBox.setChecked(false);
        this.nowSellCheckBox.setVisibility(View.GONE);
      }
    }
  }

  private void updateBuyCheckBox()
  {
    // The first-buy box needs bit 0x80, ACCInfo's buy switch and account type "1" or "3"; it shows
    // on pay-all buys, normal only except for one broker id that also allows after-hours, and is
    // hidden and unchecked otherwise.
    if ((this.sellCheckBox != null) && (this.listener.stock != null) && ((this.listener.stock.flags & 0x80) > 0L) && (this.accInfo.isBuyCheckEnabled()) && (isBuyEnabled()))
    {
      if (this.accInfo.getBrokerId().equals("MEGA"))
      {
        if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) || (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_After)).isChecked()))
        {
          if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()))
          {
            this.sellCheckBox.setVisibility(View.VISIBLE);
          }
          else
          {
            this.sellCheckBox.setChecked(false);
            this.sellCheckBox.setVisibility(View.GONE);
          }
        }
        else
        {
          this.sellCheckBox.setChecked(false);
          this.sellCheckBox.setVisibility(View.GONE);
        }

      }
      else if ((((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) && (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()))
      {
        this.sellCheckBox.setVisibility(View.VISIBLE);
      }
      else
      {
        this.sellCheckBox.setChecked(false);
        this.sellCheckBox.setVisibility(View.GONE);
      }
    }
    else if (this.sellCheckBox != null)
    {
      this.sellCheckBox.setChecked(false);
      this.sellCheckBox.setVisibility(View.GONE);
    }
  }

  private void setOrderSide(String side)
  {
    RadioButton buyButton = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY);
    RadioButton sellButton = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL);
    // "1" selects buy and "2" selects sell. Any other value clears both sides and the style.
    // side must be non-null.
    if (side.equals("1"))
    {
      buyButton.setChecked(true);
      sellButton.setChecked(false);
      applyScreenStyle(mScreenStyle.BUY);
    }
    else if (side.equals("2"))
    {
      buyButton.setChecked(false);
      sellButton.setChecked(true);
      applyScreenStyle(mScreenStyle.SELL);
    }
    else
    {
      buyButton.setChecked(false);
      sellButton.setChecked(false);
      applyScreenStyle(mScreenStyle.DEFAULT);
    }
  }

  /**
   * The view is hidden first, then shown with the selected account's message and colour: always
   * when flaggedOnly is false, only for bit-0x80 stocks when true. Color.parseColor throws
   * IllegalArgumentException for an unparsable colour string.
   */
  private void updateDayTradeMsg(Boolean flaggedOnly)
  {
    UserInfo user = getUserInfo();
    TextView messageView = (TextView)this.rootView.findViewById(AccountResources.Id.StockDayTradeMsg);
    if (messageView != null)
      messageView.setVisibility(View.GONE);
    if (!flaggedOnly)
    {
      if (messageView != null)
      {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(user.getSelectedAccount().getDayTradeMessage());
        messageView.setTextColor(Color.parseColor(user.getSelectedAccount().getDayTradeMessageColor()));
      }
    }
    else if ((this.listener.stock != null) && ((this.listener.stock.flags & 0x80) > 0L) && (messageView != null))
    {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(user.getSelectedAccount().getDayTradeMessage());
      messageView.setTextColor(Color.parseColor(user.getSelectedAccount().getDayTradeMessageColor()));
    }
  }

  /**
   * Mode 1 returns the names (column 1) of secCodes, any other mode the codes (column 0), in the
   * same order, so indexes match between the two lists.
   */
  private String[] getPriceLabels(int mode)
  {
    String[] labels = new String[this.listener.stock.secCodes.length];
    for (int i = 0; i < this.listener.stock.secCodes.length; i++)
    {
      if (mode == 1)
        labels[i] = this.listener.stock.secCodes[i][1];
      else
        labels[i] = this.listener.stock.secCodes[i][0];
    }
    return labels;
  }

  // Mode 0 fills in an editable price; 1, 2 and 3 select the limit-up, flat and limit-down
  // price types; any other mode clears the price for manual input.
  private void setPriceMode(int mode)
  {
    // Mode 0 takes the price, in order of preference, from: nothing without a stock, the setup's
    // display price, the incoming values[5], then the deal price or the reference price when the
    // deal price is null, "0" or empty.
    if (mode == 0)
    {
      EditText priceText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
      if (this.listener.stock == null)
        priceText.setText("");
      else if ((this.calcPriceEnabled) && (this.orderSetup != null))
        priceText.setText(this.orderSetup.getDisplayPrice(this.listener.stock));
      else if ((this.listener.params.values != null) && (this.listener.params.values.length > 5) && (!TextUtils.isEmpty(this.listener.params.values[5])))
        priceText.setText(this.listener.params.values[5]);
      else if ((this.listener.stock.dealPrice == null) || (this.listener.stock.dealPrice.equals("0")) || (this.listener.stock.dealPrice.equals("")))
        priceText.setText(this.listener.stock.referencePrice);
      else
        priceText.setText(this.listener.stock.dealPrice);
      priceText.setEnabled(true);
      // -16777216 is 0xFF000000, the same value as Color.BLACK.
      priceText.setTextColor(-16777216);
      this.priceType = PriceType.M1;
    }
    else if (mode == 1)
    {
      // Before limit-up, one account key or the ACCInfo flag shows an HTML notice when
      // AccountUtil.isPlaceholderPrice is true for a non-"06" stock; the selection still goes
      // ahead.
      if (((this.marketInfo.getAccountKey(1).equals("CAP")) || (this.accInfo.isFirst_ETF_limit)) && (this.listener != null) && (this.listener.stock != null) && (this.listener.stock.marketType != null) && (!this.listener.stock.marketType.equals("06")) && (AccountUtil.isPlaceholderPrice(this.listener.stock)))
      {
        WebView webView = new WebView(getActivity());
        String message = this.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
        webView.loadDataWithBaseURL("about:blank", "<html>" + loadCss() + message + "</body></html>", "text/html", "utf-8", null);
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個股狀態提示").setView(webView).setPositiveButton("確定", null).show();
      }
      // Limit price mode 0 always sends S9. Mode 1 ties the button to the side: a buy gets S9, any
      // other side S1 with the limit-down label. Other modes leave price and type unchanged.
      if (this.tpParams.getLimitPriceMode() == 0)
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("漲停價");
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-65536);
        this.priceType = PriceType.S9;
      }
      else if (this.tpParams.getLimitPriceMode() == 1)
      {
        RadioGroup sideGroup = (RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01);
        if (sideGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY)
        {
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("漲停價");
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-65536);
          this.priceType = PriceType.S9;
        }
        else
        {
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("跌停價");
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
          ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-16751104);
          this.priceType = PriceType.S1;
        }
      }
    }
    else if (mode == 2)
    {
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("平盤價");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-10496);
      // Flat price sends S5 with the field locked.
      this.priceType = PriceType.S5;
    }
    else if (mode == 3)
    {
      if (((this.marketInfo.getAccountKey(1).equals("CAP")) || (this.accInfo.isFirst_ETF_limit)) && (this.listener != null) && (this.listener.stock != null) && (this.listener.stock.marketType != null) && (!this.listener.stock.marketType.equals("06")) && (AccountUtil.isPlaceholderPrice(this.listener.stock)))
      {
        WebView webView = new WebView(getActivity());
        String message = this.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
        webView.loadDataWithBaseURL("about:blank", "<html>" + loadCss() + message + "</body></html>", "text/html", "utf-8", null);
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個股狀態提示").setView(webView).setPositiveButton("確定", null).show();
      }
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("跌停價");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-16751104);
      this.priceType = PriceType.S1;
    }
    else
    {
      // Market "06" keeps whatever price is there; other stocks get an empty field. The field is
      // re-enabled in both cases.
      if (this.listener.stock == null)
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
      }
      else if (!this.listener.stock.marketType.equals("06"))
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
      }
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(true);
      this.priceType = PriceType.DEFAULT;
    }
  }

  private boolean checkQuantityLimit(String quantity)
  {
    // For the "$SY" flow accountFlags[1] is read as the quantity still available.
    int available = Integer.parseInt(this.accountFlags[1]);
    int unitSize = this.accountFlags[2].equals("") ? 1 : Integer.parseInt(this.accountFlags[2]);
    // Integer division caps the quantity, so 5000 / 1000 allows at most 5 and 5500 / 1000 also
    // allows 5. An empty unit size counts as 1: accountFlags[1] is then the count of lots, as the
    // form shows it. Otherwise both flags and quantity must be numeric, and the unit size non-zero.
    int maxQuantity = available / unitSize;
    if (Integer.parseInt(quantity) > maxQuantity)
    {
      openPageById(9, "下單數量不可大於可沖銷量!");
      return false;
    }

    return true;
  }

  // Compares the stored certificate serial with the one registered for the user.
  private boolean checkCertificate()
  {
    // With no certificate on the device, or an empty registered serial, the check passes. Both
    // serials go through trimLeading with '0' and upper-casing before comparing, so "ab12" and
    // "AB12" match.
    if (CaChecker.hasCertificate(getActivity(), this.marketInfo.getAccountKey(1), this.marketInfo.getSessionKey(1)))
    {
      UserInfo user = this.userGroup.getUser(0);
      if (!user.getCertSerial().equals(""))
      {
        String deviceSerial = CaChecker.getCertSerial(getActivity(), this.marketInfo.getAccountKey(1), this.marketInfo.getSessionKey(1));
        deviceSerial = this.cssLoader.trimLeading(deviceSerial, '0').toUpperCase();
        String userSerial = this.cssLoader.trimLeading(user.getCertSerial(), '0').toUpperCase();
        if (this.marketInfo.getAccountKey(1).toUpperCase().equals("SKIS"))
        {
          if (!userSerial.equals(deviceSerial))
          {
            openPageById(9, this.accInfo.getMessage("CA_STOP2"));
            return false;
          }
        }
        else if (!userSerial.toUpperCase().equals(deviceSerial))
        {
          openPageById(9, this.accInfo.getMessage("CA_STOP2"));
          return false;
        }
      }
    }
    return true;
  }

  private boolean validateOrder()
  {
    // Checks run in order: stock, price, side, quantity, certificate. Most failures open page 9
    // and return false at once; a missing stock, side or quantity sets valid false and skips the
    // later checks. A price outside the limits only warns and does not fail.
    boolean valid = true;
    if (this.listener.stock == null)
    {
      openPageById(9, this.accInfo.getMessage("O_STKID_W"));
      valid = false;
    }
    else
    {
      // No type chosen means a typed price: priceType becomes M1 even if the check then fails, and
      // a blank or zero price fails, e.g. 120 with limits 90 to 110 only warns.
      if (this.priceType == PriceType.DEFAULT)
      {
        this.priceType = PriceType.M1;
        EditText priceText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
        if (priceText.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        float price = Float.parseFloat(priceText.getText().toString());
        if (price == 0.0F)
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        if ((price > Float.parseFloat(this.listener.stock.upperLimit)) || (price < Float.parseFloat(this.listener.stock.lowerLimit)))
          sendMessageWithCode("請注意!" + this.accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
      }
      else
      {
        // Code types (S1, S3, S5, S9) only need non-empty field text, which their label provides.
        EditText priceText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
        if (priceText.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        if (this.priceType == PriceType.M1)
        {
          float price = Float.parseFloat(priceText.getText().toString());
          if (price == 0.0F)
          {
            openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
            return false;
          }
          if ((price > Float.parseFloat(this.listener.stock.upperLimit)) || (price < Float.parseFloat(this.listener.stock.lowerLimit)))
            sendMessageWithCode("請注意!" + this.accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
        }
      }
      if ((!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) && (!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()))
      {
        openPageById(9, "請選擇買賣別!!");
        valid = false;
      }
      else
      {
        EditText quantityText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT);
        if (quantityText.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_Q_EMPTY"));
          valid = false;
        }
        else if (Integer.parseInt(quantityText.getText().toString().trim()) <= 0)
        {
          openPageById(9, this.accInfo.getMessage("O_Q_IS_ZERO"));
          valid = false;
        }
        else
        {
          // Share mode allows at most unit - 1 shares and the O_Q_S_LIMIT value; lots allow at
          // most the O_Q_LIMIT value. Both message values must be numeric. E.g. unit 1000 allows
          // 999 shares unless O_Q_S_LIMIT is lower.
          if (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Share)).isChecked())
          {
            if (Integer.parseInt(quantityText.getText().toString().trim()) > this.listener.stock.unit - 1)
            {
              openPageById(9, this.accInfo.formatMessage("O_Q_S_OUT_OF_RANGE", "\n", String.valueOf(this.listener.stock.unit - 1)));
              return false;
            }
            if (Integer.parseInt(quantityText.getText().toString().trim()) > Integer.parseInt(this.accInfo.getMessage("O_Q_S_LIMIT")))
            {
              openPageById(9, this.accInfo.formatMessage("O_Q_S_OUT_OF_RANGE", "\n", this.accInfo.getMessage("O_Q_S_LIMIT")));
              return false;
            }
          }
          else if (Integer.parseInt(quantityText.getText().toString().trim()) > Integer.parseInt(this.accInfo.getMessage("O_Q_LIMIT")))
          {
            openPageById(9, this.accInfo.formatMessage("O_Q_OUT_OF_RANGE", "\n", this.accInfo.getMessage("O_Q_LIMIT")));
            return false;
          }
          // getUserInfo is read again, so the certificate check uses the account selected in the
          // spinner now.
          if (getUserInfo().getSelectedAccount().needsCert())
          {
            // From here valid holds only the certificate result. When it is false the dialogs below
            // open asynchronously and the method still returns false at once.
            valid = CaChecker.hasCertificate(getActivity(), this.marketInfo.getAccountKey(1), getUserInfo().getId());
            if (!valid)
            {
              String redirect = null;
              // The REDIRECT_CAAPPLY info "Y" hands off to AccountCertHandler; otherwise a notice
              // dialog opens, and when forwarding is enabled its OK offers the certificate
              // download request.
              if (this.appContext.getObject().containsInfoKey("REDIRECT_CAAPPLY"))
              {
                redirect = this.appContext.getObject().getInfo("REDIRECT_CAAPPLY")[0];
              }
              if ((redirect != null) && (redirect.equals("Y")))
                new AccountCertHandler(this.appContext, this).checkCertStatus(true);
              else
                ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                    if (StockOrder.this.accInfo.isCaDownloadForwardEnabled())
                      ViewStyles.getInstance().createDialogBuilder(StockOrder.this.getActivity()).setTitle("下載行動憑證訊息").setMessage(StockOrder.this.accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(StockOrder.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
                      {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                          UserInfo user = StockOrder.this.getUserInfo();
                          CertificateManager.getInstance().sendAccountRequest(StockOrder.this, user.getId(), user.getPassword());
                        }
                      }).show();
                  }
                }).show();
            }
          }
        }
      }
    }
    return valid;
  }

    /**
     * Hands onEvent payloads to handleResponse on the handler's thread; replies arriving after
     * markFinished are dropped.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                handleResponse((RequestPacket) msg.obj);
            }
        }
    };

    /**
     * Reads the current form into a new OrderRequest. It needs rootView and listener.stock to be
     * set. In unit mode 0 the unit field goes through Integer.parseInt, so an empty or non-numeric
     * entry throws NumberFormatException.
     */
    private OrderRequest buildOrder() {
        OrderRequest order = new OrderRequest();

        // Side code used only to choose labels: "0" buy, "1" sell.
        String nope="";

        /*	帳號	*/
        order.setAccount(((Spinner) rootView.findViewById(AccountResources.Id.Spinner_Account)).getSelectedItem().toString());

        /*	證券名稱	*/
        order.setStockDisplayName(listener.stock.name + "(" + listener.stock.stockCode + ")");

        /*	證券代號	*/
        order.setStockCode(listener.stock.stockCode);

        /*	交易類別	*/
        order.setTradeType(listener.stock.tradeType);

        /*	商品種類	*/
        order.setProductType(listener.stock.productType);

        /*	買賣別	0=買進，1=賣出	*/
        if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
            // Anything but a checked buy is built as a sell; validateOrder has already required
            // one side.
            order.setSide("B");
            nope="0";
            order.setSideLabel(((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).getText().toString());
        } else {
            order.setSide("S");
            nope="1";
            order.setSideLabel(((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).getText().toString());
        }

        /*	信用交易類別	*/
        if (isSpecialStock()) {
            // Special stocks send the sec choice in subscription mode; only share or normal unit
            // types get a credit and market type, and any other choice leaves those fields empty.
            if (accInfo.isSubscriptionMode()) {
                order.setSecurityPrice(orderPrice);
                order.setSecurityName(secNameView.getText().toString());
            }

            // Share orders use credit type "C" with market "1".
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {	//零股

                order.setCreditType("C");
                order.setMarketType("1");

                if (nope.equals("0")) {
                    order.setOrderLabel("零買");
                } else {
                    order.setOrderLabel("零賣");
                }

            } else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked()) {	//現股

                order.setCreditType("C");
                order.setMarketType("0");

                if (nope.equals("0")) {
                    order.setOrderLabel("現買");
                } else {
                    order.setOrderLabel("現賣");
                }

            } else {

                order.setCreditType("");
                order.setMarketType("");
                order.setOrderLabel("");
            }

        } else {
            // Other stocks: share mode wins over the pay choice. For loan, ticket and pay-all, S3
            // (after-hours) gives market "2" and any other type market "0".
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {	//零股

                order.setCreditType("C");
                order.setMarketType("1");

                if (nope.equals("0")) {
                    order.setOrderLabel("零買");
                } else {
                    order.setOrderLabel("零賣");
                }

            } else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked()) {	//資買

                if (priceType == PriceType.S3) {

                    order.setCreditType("D");
                    order.setMarketType("2");

                } else {

                    order.setCreditType("D");
                    order.setMarketType("0");
                }

                if (nope.equals("0")) {
                    order.setOrderLabel("資買");
                } else {
                    order.setOrderLabel("資賣");
                }

            } else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).isChecked()) {	//券

                if (priceType == PriceType.S3) {

                    order.setCreditType("G");
                    order.setMarketType("2");

                } else {
                    order.setCreditType("G");
                    order.setMarketType("0");
                }

                if (nope.equals("0")) {
                    order.setOrderLabel("券買");
                } else {
                    order.setOrderLabel("券賣");
                }

            } else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) {

                // Pay-all labels depend on the boxes: first-buy with the now-buy option gives the
                // now-buy message, first-sell gives the now-sell message, and the repayment box
                // gives its own label. The S3 and non-S3 branches differ only in market type.
                if (priceType == PriceType.S3) {

                    order.setCreditType("C");
                    order.setMarketType("2");

                    if (nope.equals("0")) {								//買進

                        if (accInfo.hasNowBuyOption()) {

                            if (sellCheckBox != null && sellCheckBox.isChecked())
                                order.setOrderLabel(accInfo.getMessage("STOCK_ORDER_NOW_BUY"));
                            else
                                order.setOrderLabel("現買");
                        } else {
                            order.setOrderLabel("現買");
                        }

                    } else {

                        if (accInfo.hasNowSellOption() || accInfo.hasLendOption()) {

                            if (nowSellCheckBox != null && nowSellCheckBox.isChecked())
                                order.setOrderLabel(accInfo.getMessage("STOCK_ORDER_NOW_SELL"));
                            else if (dayTradeCheck != null && dayTradeCheck.isChecked())
                                order.setOrderLabel("借貸");
                            else
                                order.setOrderLabel("現賣");

                        } else {

                            order.setOrderLabel("現賣");
                        }
                    }

                } else {
                    order.setCreditType("C");
                    order.setMarketType("0");

                    if (nope.equals("0")) {								//買進

                        if (accInfo.hasNowBuyOption()) {

                            if (sellCheckBox != null && sellCheckBox.isChecked())
                                order.setOrderLabel(accInfo.getMessage("STOCK_ORDER_NOW_BUY"));
                            else
                                order.setOrderLabel("現買");
                        } else {
                            order.setOrderLabel("現買");
                        }

                    } else {

                        if (accInfo.hasNowSellOption() || accInfo.hasLendOption()) {

                            if (nowSellCheckBox != null && nowSellCheckBox.isChecked())
                                order.setOrderLabel(accInfo.getMessage("STOCK_ORDER_NOW_SELL"));
                            else if (dayTradeCheck != null && dayTradeCheck.isChecked())
                                order.setOrderLabel("借貸");
                            else
                                order.setOrderLabel("現賣");

                        } else {

                            order.setOrderLabel("現賣");
                        }
                    }
                }

            } else {

                order.setCreditType("");
                order.setMarketType("");
                order.setOrderLabel("");
            }
        }

        /*	委託價格	*/
        if (priceType == PriceType.M1) {
            // M1 sends the typed price as both fields, e.g. "52.3" for each.
            order.setPriceCode(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
            order.setPrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
        } else {
            // For non-M1 choices the code is sent as the price code (the telegram's PRICE), and the
            // field's label is kept as the price.
            order.setPriceCode(priceType.toString());
            order.setPrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
        }

        // The memo is sent only for stocks with bit 0x400 and a memo; otherwise it is empty.
        if ((listener.stock.flags & 0x400L) > 0L && listener.stock.memo != null) {
            order.memo = listener.stock.memo;
        } else {
            order.memo = "";
        }

        /*	委託數量	*/
        if (!((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {		//股票種類不是零股交易

            // Unit mode 0 treats the field as lots: the lot quantity is the field and the quantity
            // is lots times unit, e.g. 3 lots of 1000 gives 3000. Other unit modes and share
            // orders send the field as both.
            if (tpParams.getUnitMode() == 0) {
                int qty = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
                order.setLotQuantity(String.valueOf(qty));
                order.setQuantity(String.valueOf(qty * listener.stock.unit));
            } else {
                order.setQuantity(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
                order.setLotQuantity(order.getQuantity());
            }
        } else {

            /*	委託單位是股	*/
            order.setQuantity(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
            order.setLotQuantity(order.getQuantity());
        }

        order.setUnitSize(String.valueOf(listener.stock.unit));

        // Extra fields are copied only when ACCInfo enables them; at most ten are used.
        if (accInfo.hasExtraFields()){

            applyExtraFields(order);
        }

        UserInfo user = getUserInfo();
        // Certificate data is loaded only when the TP parameters require a certificate.
        if (tpParams.useCertificate()) {
            order.setCertificateData(AccountUtil.loadCertificateData(getActivity(), user));
        }

        // The three flags are sent as "Y" or "N".
        order.setAutoSubmitFlag(autoSubmit ? "Y" : "N");
        order.setClosingFlag(closing ? "Y" : "N");
        order.setAltSellFlag(altSellChecked ? "Y" : "N");

        return order;
    }

    /**
     * Fills the order's payload, certificate and signature fields. Returns false, after an error
     * page, when the template path cannot build or sign the order data.
     * @param order object containing transaction data
     */
    private boolean prepareRequest(OrderRequest order) {
        // The signing path covers accounts that need a signature and warrant accounts. With a TP
        // template it builds the data from the template, optionally appends a NUL, encodes and
        // signs; without one, OrderSender builds a pair whose element 1 is the payload and element
        // 0 the signed text.
        UserInfo user = getUserInfo();

        boolean isWarrant = user.getSelectedAccount().isWarrant()? true: false;
        if (accInfo.isSignRequired() || isWarrant) {

            if (tpParams.getOrderTemplate() != null) {
                /*	開始帶入葉面名稱及值	*/
                Hashtable<String, String> mPageValueHashtable = AccountUtil.fillParamTable(
                        tpParams.getOrderTemplate(),
                        order,
                        user,
                        marketInfo
                );

                // If buildPageData throws, message 15 is shown and the order is not signed or
                // sent.
                String multiEncData = "";
                try {
                    multiEncData = tpParams.buildOrderData(mPageValueHashtable);
                } catch (Exception e) {

                    openPageById(15, e.getMessage());

                    e.printStackTrace();
                    return false;
                }

                ByteEncoder encryption = new ByteEncoder();

                // Certificate id and data are looked up by account key and user uid.
                order.setCertId(certChecker.getCertSerial(getActivity(), marketInfo.getAccountKey(1), user.getUid()));
                order.setCertData(certChecker.getCertData(getActivity(), marketInfo.getAccountKey(1), user.getUid()));


                // A non-zero null-terminator setting appends '\0' before encoding and signing, so
                // the signature covers it too.
                if (tpParams.getNullTerminator() != 0) {
                    multiEncData += '\0';
                }

                /*	判斷加密方式	*/
                if (tpParams.getEncodeMode() == 0) {				//不加密

                    // Encode mode 0 sends the text as is and mode 1 ByteEncoder's encoding of its
                    // bytes; any other mode leaves the order data unset.
                    order.setOrderData(multiEncData);

                } else if (tpParams.getEncodeMode() == 1) {	//utf8 轉base64

                    order.setOrderData(encryption.encode(cssLoader.stringToBytes(multiEncData)));
                }

                // A signing failure is logged and shown, and the order is not sent.
                try {

                    //產生簽章資料
                    order.setSignature(certChecker.sign(getActivity(), marketInfo.getAccountKey(1), user.getUid(), multiEncData, TPParameters.getInstance().getSignMode() == 1? true: false));
                    DratetoLog.logDebugAndStore(getActivity(), "S1=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + multiEncData + "\nsign==" + order.getSignature(), null);
                } catch (Exception e) {
                    DratetoLog.logDebugAndStore(getActivity(), "S1=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + multiEncData, e);
                    openPageById(15, e.getMessage());
                    return false;
                }

            } else {
                // Without a template the fields are copied into OrderParams, which reaches
                // OrderSender through its static params field, so that assignment must happen
                // before build is called.
                OrderParams orderparams = new OrderParams();

                orderparams.setBranch(user.getSelectedAccount().getBranchId());

                orderparams.setAccountNo(user.getSelectedAccount().getAccount());

                orderparams.setUserName(user.getName());

                orderparams.setWarrant(user.getSelectedAccount().isWarrant());

                orderparams.setAccountType(user.getSelectedAccount().getAccountType());

                orderparams.setUid(user.getUid());

                orderparams.setStockCode(order.getStockCode());

                orderparams.setOrderKind(1);

                orderparams.setTradeType(order.getTradeType());

                orderparams.setSide(order.getSide().equals("B") ? 65 : 66);

                // The checks run in order, so a day-trade flag outranks the cross-position flag,
                // which outranks the credit letter.
                orderparams.setCreditType(order.getDayTradeFlag().equals("Y") ? 36 :
                        order.getCrossPositionFlag().equals("Y") ? 37 :
                                order.getCreditType().equals("C") ? 33 :
                                        order.getCreditType().equals("D") ? 34 : 35);

                // Market "0" is normal, "1" share and anything else after-hours.
                orderparams.setMarket(order.getMarketType().equals("0") ? "S_MARKET_NORMAL" : order.getMarketType().equals("1") ? "S_MARKET_SHARE" : "S_MARKET_AFTER");

                orderparams.setDate(cssLoader.formatDateTime(marketInfo.getLastRequestTime()));

                orderparams.setLoginId(user.getId());

                orderparams.setUnitSize(String.valueOf(listener.stock.unit));

                ////**********價格設定******////
                String oriPirce = priceType.toString();
                // M1 sends the field price; each code type sends price "0" with its own price
                // kind.
                if (oriPirce.equals(PriceType.M1.toString())) {
                    orderparams.setPriceKind(52);
                    orderparams.setPrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
                } else {
                    if (oriPirce.equals(PriceType.S1.toString()))
                        orderparams.setPriceKind(51);
                    else if (oriPirce.equals(PriceType.S3.toString()))
                        orderparams.setPriceKind(53);
                    else if (oriPirce.equals(PriceType.S5.toString()))
                        orderparams.setPriceKind(50);
                    else if (oriPirce.equals(PriceType.S9.toString()))
                        orderparams.setPriceKind(49);
                    orderparams.setPrice("0");
                }
                ////******************////

                ////**********委託股數設定******////
                if (orderparams.getMarket().equals("S_MARKET_SHARE")) {
                    // Share orders send order.getQuantity() as shares; others multiply it by the
                    // unit. One account key then overrides both with the raw quantity.
                    orderparams.setShares(Integer.parseInt(order.getQuantity()));
                } else {
                    orderparams.setShares(Integer.parseInt(order.getQuantity()) * listener.stock.unit);
                }
                ////*************************////
                if(marketInfo.getAccountKey(1).equals("MLS"))
                {
                    orderparams.setShares(Integer.parseInt(order.getQuantity()));
                }

                orderparams.setIdNo(user.getSelectedAccount().getIdNo());

                OrderSender.params = orderparams;

                String[] orderDataPkcs7 = OrderSender.build(getActivity(), marketInfo.getAccountKey(1), "1", marketInfo.getLastRequestTime());

                ByteEncoder encryption = new ByteEncoder();


                // One account key uses its own key as certificate owner, sets encode mode 0 in the
                // shared TPParameters, always encodes element 1 and refreshes the stored
                // certificate before signing element 0.
                if (marketInfo.getAccountKey(1).equals("DCN")) {

                    tpParams.setEncodeMode(0);
                    order.setCertId(certChecker.getCertData(getActivity(), marketInfo.getAccountKey(1), marketInfo.getAccountKey(1)));
                    order.setCertKey(certChecker.getCertSerial(getActivity(), marketInfo.getAccountKey(1), marketInfo.getAccountKey(1)));
                    order.setOrderData(encryption.encode(PriceFormatter.getInstance().stringToBytes(orderDataPkcs7[1])));

                    CaStorage.refreshCert(getActivity(), marketInfo.getAccountKey(1), user.getUid());

                    // On this path a signing failure is logged and the method still returns true.
                    try {
                        order.setSignature(certChecker.signData(getActivity(), marketInfo.getAccountKey(1), marketInfo.getAccountKey(1), orderDataPkcs7[0]));
                        DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0] + "\nsign==" + order.getSignature(), null);
                    } catch (Exception e) {
                        DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0], e);
                    }

                } else {
                    order.setCertId(certChecker.getCertSerial(getActivity(), marketInfo.getAccountKey(1), getUserInfo().getUid()));
                    order.setCertData(certChecker.getCertData(getActivity(), marketInfo.getAccountKey(1), getUserInfo().getUid()));


                    /*	判斷加密方式	*/

                    if (tpParams.getEncodeMode() == 0) {				//不加密

                        order.setOrderData(orderDataPkcs7[1]);

                    } else if (tpParams.getEncodeMode() == 1) {	//utf8 轉base64

                        order.setOrderData(encryption.encode(cssLoader.stringToBytes(orderDataPkcs7[1])));
                    }
                    // As above, a signing failure here is logged and the order data is kept.
                    try {

                        //產生簽章資料
                        order.setSignature(certChecker.sign(getActivity(), marketInfo.getAccountKey(1), user.getUid(), orderDataPkcs7[0], TPParameters.getInstance().getSignMode() == 1));
                        DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0] + "\nsign==" + order.getSignature(), null);
                    } catch (Exception e) {
                        DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + marketInfo.getAccountKey(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0], e);
                    }
                }
            }
        } else { 		//使用一般委託


            // Plain path: no certificate or signature, only the encoded template data. A build
            // failure shows page 15 and continues with empty data.
            if (TPParameters.getInstance().getOrderTemplate() != null) {

                /*	開始帶入葉面名稱及值	*/
                Hashtable<String, String> mPageValueHashtable = AccountUtil.fillParamTable(
                        TPParameters.getInstance().getOrderTemplate(),
                        order,
                        user,
                        marketInfo
                );

                String multiEncData = "";
                try {
                    multiEncData = TPParameters.getInstance().buildOrderData(mPageValueHashtable);
                } catch (Exception e) {

                    openPageById(15, e.getMessage());

                    e.printStackTrace();
                }

                /*	判斷加密方式	*/
                if (TPParameters.getInstance().getEncodeMode() == 0) {				//不加密

                    order.setOrderData(multiEncData);

                } else if (TPParameters.getInstance().getEncodeMode() == 1) {	//utf8 轉base64
                    ByteEncoder encryption = new ByteEncoder();
                    order.setOrderData(encryption.encode(cssLoader.stringToBytes(multiEncData)));
                }

            }

        }
        return true;
    }

    /**
     * Copies extraFields in order into extra fields 1 to 10; entries past the tenth are ignored
     * and a null array leaves the order unchanged.
     */
    private void applyExtraFields(OrderRequest order) {
        if (extraFields != null) {
            for (int i = 0; i != extraFields.length; i++) {
                switch (i) {
                    case 0:
                        order.setExtraField1(extraFields[i]);
                        break;
                    case 1:
                        order.setExtraField2(extraFields[i]);
                        break;
                    case 2:
                        order.setExtraField3(extraFields[i]);
                        break;
                    case 3:
                        order.setExtraField4(extraFields[i]);
                        break;
                    case 4:
                        order.setExtraField5(extraFields[i]);
                        break;
                    case 5:
                        order.setExtraField6(extraFields[i]);
                        break;
                    case 6:
                        order.setExtraField7(extraFields[i]);
                        break;
                    case 7:
                        order.setExtraField8(extraFields[i]);
                        break;
                    case 8:
                        order.setExtraField9(extraFields[i]);
                        break;
                    case 9:
                        order.setExtraField10(extraFields[i]);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Shows a confirmation dialog built from detailFields[0], which has the form
     * "message:positiveText,linkKey;negativeText,key".
     * @param accounts holds the links looked up by the positive button's key
     */
    private void showConfirmDialog(final AccountsObject accounts) {
        if (detailFields != null) {
            // E.g. "Go on?:Yes,CMD1;No,K2" shows "Go on?" with buttons Yes and No, stores CMD1 in
            // lastCode and K2 in accountKey. A text missing ':', ';' or ',' throws
            // ArrayIndexOutOfBoundsException.
            final String[] dialogTitle = detailFields[0].split(":");
            String title = dialogTitle[0];
            String[] btnText = dialogTitle[1].split(";");
            String[] accountBtn = btnText[0].split(",");
            String btnPositive = accountBtn[0];
            lastCode = accountBtn[1];

            String[] cancelBtn = btnText[1].split(",");
            String btnNegative = cancelBtn[0];
            accountKey = cancelBtn[1];

            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("確認訊息")
                    .setMessage(title)
                    .setPositiveButton(btnPositive,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button subscribes the command URL found under
                                    // lastCode; an empty or unknown key does nothing.
                                    if (!TextUtils.isEmpty(lastCode)) {
                                        if (accounts.hasCommand(lastCode)) {
                                            String url = accounts.getCommandMap().get(lastCode);

                                            appContext.getNetwork().subscribe(StockOrder.this, url, 100000);

                                            showLoading(accInfo.getMessage("ORDER_PROCESSING"));
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(btnNegative,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The negative button rebuilds the form through message 2.
                                    mainHandler.sendEmptyMessage(2);
                                }
                            }).show();
        }
    }

    @Override
    public void onEvent(RequestPair pair) {
        // pair.info becomes message 0's payload for messageHandler.
        messageHandler.sendMessage(messageHandler.obtainMessage(0, pair.info));
    }

    /**
     * Records whether the loaded stock has a status note.
     */
    private boolean hasNote = false;

    /**
     * Routes a reply by cookie or token: W3007 loan data, W4001 simple alert, a WARN token the
     * warning dialog, other W cookies order results, and tokens ending in GETSTK new stock data.
     * An error flag or non-zero status clears processing and submitting and shows the message.
     */
    private void handleResponse(RequestPacket item) {
        // Loading stops for every reply, errors included.
        stopLoading();
        if (item.errorFlag == 0) {
            if (item.status == 0) {
                if (item.cookie.equals("W3007")) {
                    // Trade mode 3 with first-sell checked and visible keeps the reply in
                    // extraParams, so orderParams still serves the normal loan text.
                    if (tpParams.getTradeMode() == 3 && nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                        extraParams = (Hashtable<String, String>) item.rawResponse;
                        mainHandler.sendEmptyMessage(9);
                    } else {
                        orderParams = (Hashtable<String, String>) item.rawResponse;
                        if (forceSelect) {
                            mainHandler.sendEmptyMessage(4);
                        } else {
                            mainHandler.sendEmptyMessage(1);
                        }

                        // For two account keys the loan text is also refreshed at once, besides
                        // the posted message.
                        if (marketInfo.getAccountKey(1).equals("TCS") ||
                                marketInfo.getAccountKey(1).equals("HNS")) {
                            refreshLoan();
                        }
                    }
                } else if (item.cookie.equals("W4001")) {
                    orderParams2 = (Hashtable<String, String>) item.rawResponse;
                    mainHandler.sendEmptyMessage(11);
                } else if (item.token.toUpperCase().equals("WARN")) {
                    orderParams2 = (Hashtable<String, String>) item.rawResponse;
                    mainHandler.sendEmptyMessage(13);
                } else if (item.cookie.startsWith("W")) {
                    // Order result: processing and submitting end here. An error shows page 9 and
                    // posts 7; confirm messages post 3 with the reply; otherwise the done message
                    // shows and 7 may reset the form.
                    AccountsObject accountsObject = (AccountsObject) item.rawResponse;

                    listener.params.processing = false;
                    listener.params.submitting = false;

                    if (accountsObject.getErrorMessage() != null) {
                        openPageById(9, accountsObject.getErrorMessage());
                        mainHandler.sendEmptyMessage(7);
                    } else {
                        if (accountsObject.getConfirmMessages() != null) {
                            detailFields = accountsObject.getConfirmMessages();
                            mainHandler.sendMessage(mainHandler.obtainMessage(3, accountsObject));
                        } else {
                            openPageById(9, accInfo.getMessage("O_DONE"));
                            mainHandler.sendEmptyMessage(7);
                        }
                    }
                } else if (item.token.toUpperCase().endsWith("GETSTK")) {

                    if (item.itemArray != null && item.itemArray.length > 0) {
                        // The old market type is saved before listener.stock is replaced, for
                        // refreshOrderView's comparison.
                        if (calcPriceEnabled && listener.stock != null) {
                            currentPriceType = listener.stock.marketType;
                        }

                        // Incoming data for a different stock is dropped, so the rebuild does not
                        // reuse another stock's quantity, side or price.
                        if (accountFlags != null && accountFlags[0].length() > 0) {
                            if (!accountFlags[0].equals(item.itemArray[0].stockCode)) {
                                accountFlags = null;
                                listener.params.values = null;
                            }
                        }

                        if (item.itemArray[0].errorMessage == null) {
                            listener.stock = item.itemArray[0];
                            hasNote = listener.stock.statusNote != null;

                            // Only market types in the TP stock list and stocks outside the
                            // blocked list are accepted. Accepted stocks get a quote subscription
                            // (dirty) and a rebuild through message 2, or an in-place refresh
                            // through message 8 when setup item 5 is "0".
                            if (tpParams.getStockCodes().contains(listener.stock.marketType) && (!AccountUtil.isInBlockedList(listener.stock))) {
                                dirty = true;
                                appContext.getNetwork().sendTextFlagged(this, listener.stock.stockCode, true);
                                stopLoading();

                                if (calcPriceEnabled && orderSetup != null && orderSetup.enabledFlags[5] && accInfo.isORDER_SETUP_FLAG_new) {
                                    if (orderSetup.settings[5].equals("0")) {
                                        mainHandler.sendEmptyMessage(8);
                                    } else {
                                        mainHandler.sendEmptyMessage(2);
                                    }
                                } else {
                                    mainHandler.sendEmptyMessage(2);
                                }

                                // fastOrder is recomputed for each accepted stock.
                                if (tpParams.getStockMap() != null && tpParams.getStockMap().containsKey(listener.stock.marketType)) {
                                    fastOrder = true;
                                } else {
                                    fastOrder = false;
                                }

                                // With GET_STOCK_WARNING "Y" a group request follows; a WARN reply
                                // then opens the warning dialog.
                                if (appContext.getObject().containsInfoKey("GET_STOCK_WARNING") && appContext.getObject().getInfo("GET_STOCK_WARNING")[0].equals("Y")) {
                                    String s = OrderPacketFactory.buildGroupRequest(getUserInfo(), listener.stock.stockCode);
                                    appContext.getNetwork().subscribe(this, s, 100000);
                                }
                            } else {
                                openPageById(9, accInfo.getMessage("O_STOCK_UNAVAILBLE"));
                            }

                            // These run even for a rejected stock, and read the pay choice from
                            // the current rootView before the posted rebuild. Margin type 3
                            // queries loan data unless a credit pay is checked; otherwise
                            // SHOW_STOCK_MSG queries every time.
                            if (isCashMargin() && !isSpecialStock()) {
                                int id = ((RadioGroup) rootView.findViewById(R.id.RadioGroup03)).getCheckedRadioButtonId();
                                if (id != R.id.RB_PayLoan && id != R.id.RB_PayTicket) {
                                    mainHandler.sendEmptyMessage(12);
                                }
                            } else if (!isSpecialStock() && isShowStockMsg()) {
                                mainHandler.sendEmptyMessage(14);
                            }
                        } else {
                            openPageById(9, item.itemArray[0].errorMessage);
                        }

                    } else {
                        openPageById(9, getActivity().getString(R.string.no_find_product));
                    }
                }
            } else {
                listener.params.processing = false;
                listener.params.submitting = false;
                openPageById(9, item.message);
            }
        } else {
            listener.params.processing = false;
            listener.params.submitting = false;
            openPageById(9, item.message);
        }
    }

    /**
     * Reports pending work while a quote subscription is active and the screen is not finished.
     */
    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    @Override
    public void onProgress(int arg0, int arg1) {
    }

    /**
     * Quote updates for other codes are ignored; matching data is merged into listener.stock and
     * the price views refresh through message 0.
     */
    public void onResponse(String stockCode, byte[] result) {
        if (listener.stock != null && listener.stock.stockCode.equals(stockCode)) {
            appContext.handleResponse(listener.stock, result);
            mainHandler.sendEmptyMessage(0);
        }
    }

    /**
     * statusNote is HTML rendered with Html.fromHtml.
     */
    private void showStockStatusDialog() {
        if (listener.stock != null && listener.stock.statusNote != null) {
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("個股狀態提示")
                    .setMessage(Html.fromHtml(listener.stock.statusNote))
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    /**
     * Shows only when both TITLE and MESSAGE are non-empty.
     */
    private void showWarningDialog() {
        if (orderParams2 != null
                && !TextUtils.isEmpty(orderParams2.get("TITLE"))
                && !TextUtils.isEmpty(orderParams2.get("MESSAGE"))) {
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle(orderParams2.get("TITLE"))
                    .setMessage(Html.fromHtml(orderParams2.get("MESSAGE")))
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    /**
     * Fills the sec choice for market "06". With an empty ORDER_EM_SEC message the first entry is
     * preselected only if nothing is shown yet; otherwise the last name containing that message
     * wins, e.g. names A, B-x, C-x with "-x" select C-x.
     */
    private void updateSecSection() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.Layout_SEC);
        if (accInfo.hasSecList()) {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);

                secNameView = (TextView) rootView.findViewById(R.id.TV_Sec);

                if (listener.stock != null && listener.stock.secCodes != null) {
                    String[] nms = getPriceLabels(1);
                    String[] val = getPriceLabels(0);
                    String suffix = accInfo.getMessage("ORDER_EM_SEC");
                    if (suffix.length() == 0) {
                        if (secNameView.getText().equals("")) {
                            secNameView.setText(nms[0]);
                            orderPrice = val[0];
                        }
                    } else {
                        for (int idx = 0; idx < nms.length; idx++) {
                            if (suffix.length() > 0 && nms[idx].contains(suffix)) {
                                secNameView.setText(nms[idx]);
                                orderPrice = val[idx];
                            }
                        }
                    }
                }

                ((Button) rootView.findViewById(R.id.But_SelectSEC))
                        .setOnClickListener(secClickListener);
            }
        } else {
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for market type "06" with a special account; many branches use it to skip pay and
     * loan handling.
     */
    private boolean isSpecialStock() {
        return listener.stock != null
                && listener.stock.marketType != null
                && accInfo.isSpecialAccount()
                && listener.stock.marketType.equals("06");
    }

    /**
     * isStockClick false shows orderParams' HTML and true extraParams'. The content is capped at
     * 80% of getTextHeight, e.g. 1000 px gives 800. The ALERT dialog follows only for orderParams
     * with isExtra.
     */
    private void showAllocationDialog(boolean isStockClick, boolean isExtra) {
        if (tpParams.getSetupMode() == 2) {
            forceSelect = false;
        }
        String html = !isStockClick ? orderParams.get("HTML") : extraParams.get("HTML");
        WebView wv = new WebView(getActivity());
        wv.loadDataWithBaseURL("about:blank", ("<html>" + loadCss() + html + "</body></html>"), "text/html", "utf-8", null);

        BoundedLayout bl = new BoundedLayout(getActivity());
        bl.setMaxSize(0, (int) (getTextHeight() * 0.8));
        bl.addView(wv);

        ViewStyles.getInstance().createDialogBuilder(getActivity())
                .setTitle(accInfo.getMessage("ALLOCATION_OF_MARGIN"))
                .setView(bl)
                .setPositiveButton("關　閉", null)
                .show();

        if (!isStockClick && isExtra && orderParams.containsKey("ALERT")) {
            showHtmlAlert(orderParams.get("ALERT"));
        }

    }

    /**
     * Returns the ACCOUNTS.css asset text, which callers put before the HTML body; new
     * String(byte[]) decodes with the platform default charset.
     */
    private String loadCss() {
        return new String(cssLoader.readAsset(getActivity(), "ACCOUNTS.css"));
    }

    private void refreshLoan() {
        refreshLoanView(false);
    }

    /**
     * extra true shows extraParams only when first-sell is checked in trade mode 3; otherwise, and
     * when orderParams is null, the text is cleared. With orderParams loaded, the ratios and stop
     * flags are read, then the message is chosen by ALERT, loanAllowed and the pay choice.
     */
    private void refreshLoanView(boolean extra) {
        TextView loan = (TextView) rootView.findViewById(R.id.TV_Loan);

        if (extra || orderParams == null) {
            if (extra && extraParams != null) {
                if (tpParams.getTradeMode() == 3 && nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                    showLoanMessage(extraParams, true, null);
                } else {
                    setLoanText(null);
                }
            } else {
                setLoanText(null);
            }
        } else {
            // STOP_FINANCE and STOP_BEARISH are read after FINANCE and BEARISH and replace their
            // flags; e.g. an empty FINANCE with no STOP_FINANCE leaves buyingDisabled false.
            if (estimateCostEnabled) {
                if (orderParams.get("FINANCE") != null && !orderParams.get("FINANCE").equals("")) {
                    estimateAmount = Double.parseDouble(orderParams.get("FINANCE"));
                } else {
                    buyingDisabled = true;
                }

                if (orderParams.get("BEARISH") != null && !orderParams.get("BEARISH").equals("")) {
                    bearishAmount = Double.parseDouble(orderParams.get("BEARISH"));
                } else {
                    bearishStopped = true;
                }

                if (orderParams.get("STOP_FINANCE") != null) {
                    buyingDisabled = orderParams.get("STOP_FINANCE").contains("Y");
                } else {
                    buyingDisabled = false;
                }

                if (orderParams.get("STOP_BEARISH") != null) {
                    bearishStopped = orderParams.get("STOP_BEARISH").contains("Y");
                } else {
                    bearishStopped = false;
                }

                // A SIMPLE text containing that phrase stops both, overriding the lines above.
                if (orderParams.get("SIMPLE") != null && orderParams.get("SIMPLE").contains("查無資券")) {
                    buyingDisabled = true;
                    bearishStopped = true;
                }
            }

            String msg = orderParams.get("SIMPLE");

            // ALERT takes priority and opens its dialog at once. Pay-all uses STOCK_MSG, loan
            // FINANCING_MSG and ticket SECURITIESLOAN_MSG when present; each falls back to SIMPLE.
            if (orderParams.containsKey("ALERT")) {
                showLoanMessage(orderParams, extra, msg);
                showHtmlAlert(orderParams.get("ALERT"));
            } else if (loanAllowed) {
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayAll)).isChecked() && orderParams.containsKey("STOCK_MSG")) {
                msg = orderParams.get("STOCK_MSG");
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).isChecked()) {
                if (orderParams.containsKey("FINANCING_MSG")) {
                    msg = orderParams.get("FINANCING_MSG");
                }
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).isChecked()) {
                if (orderParams.containsKey("SECURITIESLOAN_MSG")) {
                    msg = orderParams.get("SECURITIESLOAN_MSG");
                }
                showLoanMessage(orderParams, extra, msg);
            } else if (marketInfo.getAccountKey(1).equals("TCS") ||
                    marketInfo.getAccountKey(1).equals("HNS")) {
                showLoanMessage(orderParams, extra, msg);
            } else {
                setLoanText(null);
            }

        }
        loan.postInvalidate();
        // The estimate is refreshed after the ratios above may have changed.
        updateEstimateCost();
    }

    /**
     * An empty msg falls back to the SIMPLE entry; the text becomes clickable only when HTML is
     * present.
     */
    private void showLoanMessage(Hashtable<String, String> params, boolean extra, String msg) {
        msg = TextUtils.isEmpty(msg) ? params.get("SIMPLE") : msg;
        setLoanText(msg);
        bindHtmlClick(params, extra);
    }

    private void showHtmlAlert(String alert) {
        if (alert != null && !alert.equals("")) {
            WebView wv = new WebView(getActivity());
            wv.loadDataWithBaseURL("about:blank",
                    ("<html>" + loadCss() + alert + "</body></html>"), "text/html",
                    "utf-8", null);

            BoundedLayout bl = new BoundedLayout(getActivity());
            bl.setMaxSize(0, (int) (getTextHeight() * 0.8));
            bl.addView(wv);

            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("個股狀態提示")
                    .setView(bl)
                    .setPositiveButton("關　閉", null)
                    .show();
        }
    }

    /**
     * Blank text hides the view. Both branches remove any click handler, so bindHtmlClick has to
     * run after this.
     */
    private void setLoanText(String msg) {
        TextView loan = (TextView) rootView.findViewById(R.id.TV_Loan);
        if (msg == null || msg.trim().equals("")) {
            loan.setText("");
            loan.setOnClickListener(null);
            loan.setVisibility(View.GONE);
        } else {
            loan.setText(msg);
            loan.setOnClickListener(null);
            loan.setVisibility(View.VISIBLE);
        }
        loan.requestLayout();
    }

    /**
     * A click opens the allocation dialog, with extra choosing whose HTML is shown.
     */
    private void bindHtmlClick(Hashtable<String, String> params, final boolean extra) {
        if (params.get("HTML") == null || params.get("HTML").equals("")) {
            return;
        }

        TextView tl = (TextView) rootView.findViewById(R.id.TV_Loan);

        tl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllocationDialog(extra, false);
            }
        });
    }

    /**
     * 送出查詢融資融券資料
     */
    private void requestSecData(final String side, String order) {
        // Does nothing without a stock. The request carries the user's id, password, branch,
        // account, uid and the stock code plus side and order.
        if (listener.stock != null) {
            UserInfo uInfo = getUserInfo();
            String s = OrderPacketFactory.buildRequest(
                    uInfo.getId(), uInfo.getPassword(),
                    uInfo.getSelectedAccount().getBranchId(),
                    uInfo.getSelectedAccount().getAccount(),
                    listener.stock.stockCode, uInfo.getUid(),
                    side, order);
            appContext.getNetwork().subscribe(this, s, 100000);
            showLoading("取得融資融券資料中...");
        }
    }

    /**
     * Sends the query with an empty order field.
     */
    private void requestSecuritiesLoan(String code) {
        requestSecData(code, "");
    }

    /**
     * Sets the buy, sell and deal price views and adds a layout listener that fills the best-five
     * view and removes itself on the first pass where quotes exist. Any exception is swallowed.
     */
    private void bindPriceViews() {
        if (listener.stock != null) {
            try {
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceBuy)).setPriceFromQuote(listener.stock.buyPrice, listener.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceBuy)).setOnClickListener(limitPriceClickListener);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceSell)).setPriceFromQuote(listener.stock.sellPrice, listener.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceSell)).setOnClickListener(limitPriceClickListener);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceDeal)).setPriceFromQuote(listener.stock.dealPrice, listener.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceDeal)).setOnClickListener(limitPriceClickListener);
                rootView.findViewById(R.id.TV_Loan).postInvalidate();

                container.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (bestFiveView != null && listener.stock != null && listener.stock.bestFive != null) {
                                    bestFiveView.updateQuotes(listener.stock,
                                            container.getMeasuredWidth());
                                    container.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * transType 0 is buy and 1 sell. Setup item 2 overrides: "1" keeps the side, "2" follows the
     * tap, "3" swaps it, other values keep the side. The check also runs screenStyleListener,
     * which restyles the button.
     */
    private void selectBuySellTab(int transType) {
        int colorSell = getActivity().getResources().getColor(R.color.order_sell_background);
        int colorBuy = getActivity().getResources().getColor(R.color.order_buy_background);

        if (calcPriceEnabled && orderSetup != null && orderSetup.enabledFlags[2]) {

            if (orderSetup.settings[2].equals("1")) {
                return;
            } else if (orderSetup.settings[2].equals("2")) {
                if (transType == 0) {
                    ((RadioButton) rootView.findViewById(R.id.RB_BUY)).setChecked(true);
                    rootView.setBackgroundColor(colorBuy);
                } else {
                    ((RadioButton) rootView.findViewById(R.id.RB_SELL)).setChecked(true);
                    rootView.setBackgroundColor(colorSell);
                }
                return;
            } else if (orderSetup.settings[2].equals("3")) {
                if (transType == 0) {
                    ((RadioButton) rootView.findViewById(R.id.RB_SELL)).setChecked(true);
                    rootView.setBackgroundColor(colorSell);
                } else {
                    ((RadioButton) rootView.findViewById(R.id.RB_BUY)).setChecked(true);
                    rootView.setBackgroundColor(colorBuy);
                }
                return;
            }
            return;
        }

        int t = transType == 0 ? R.id.RB_BUY : R.id.RB_SELL;
        ((RadioButton) rootView.findViewById(t)).setChecked(true);

        if (transType == 0) {
            rootView.setBackgroundColor(colorBuy);
        } else {
            rootView.setBackgroundColor(colorSell);
        }
    }

    /**
     * Visible types come from the custom list, else mode 1 (limit plus limit-up on buy, limit-down
     * otherwise) or mode 2 (limit only). Four or more entries leave visibility unchanged; shorter
     * lists hide all and show the named ones.
     */
    private void setupPriceTypes() {
        String[] priceTypes = {"限價", "漲停", "平盤", "跌停"};
        if (tpParams.getCustomPriceTypes() != null) {
            priceTypes = tpParams.getCustomPriceTypes();
        } else if (tpParams.getPriceTypeMode() == 1) {
            priceTypes = ((RadioGroup) rootView.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId() == R.id.RB_BUY ? new String[]{"限價", "漲停"} : new String[]{"限價", "跌停"};
        } else if (tpParams.getPriceTypeMode() == 2) {
            priceTypes = new String[]{"限價"};
        }

        if (priceTypes.length < 4) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setVisibility(View.GONE);

            for (String priceType : priceTypes) {
                if (priceType.equals("跌停")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("平盤")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("漲停")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("限價")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setVisibility(View.VISIBLE);
                }
            }
            ((SegmentedRadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).refreshBackgrounds();
        }
    }

    /**
     * Disabling clears the check, which runs setPriceMode(-1); enabling checks limit price, which
     * runs setPriceMode(0) and refills the price, once priceTypeListener is attached.
     */
    private void setPriceTypesEnabled(boolean enabled) {
        ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(enabled);

        if (!enabled) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).clearCheck();
        } else {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
        }
    }

    /**
     * The sell colour is replaced by a separate one for one account key.
     */
    private void applyScreenStyle(mScreenStyle style) {
        int colorSell = getActivity().getResources().getColor(R.color.order_sell_background);
        int colorBuy = getActivity().getResources().getColor(R.color.order_buy_background);
        int colorPls = getActivity().getResources().getColor(R.color.order_pls_background);

        ConfirmButton b = (ConfirmButton) rootView.findViewById(R.id.But_Confirm);

        switch (style) {
            case BUY:
                rootView.setBackgroundColor(colorBuy);
                b.setState(ConfirmButton.State.BUY);
                break;
            case SELL:
                if (marketInfo.getAccountKey(1).equals("PLS")) {
                    rootView.setBackgroundColor(colorPls);
                } else {
                    rootView.setBackgroundColor(colorSell);
                }
                b.setState(ConfirmButton.State.SELL);
                break;
            default:
                rootView.setBackgroundColor(rootView.getResources()
                        .getColor(R.color.white));
                b.setState(ConfirmButton.State.DEFAULT);
                break;
        }
    }

	private boolean priceChanged = false;
	/**
	 * Set together with calcPriceEnabled in onActivityReady; the submit path reads this one.
	 */
	private boolean orderSetupEnabled = false;

	private TextView hintTextView;
	private Double upperPrice;
	private Double lowerPrice;
	private int selectedPosition = 0;
	private String selectedCurrency = "";

	/**
	 * Clears the stock, incoming data and loan replies and returns the form to pay-all, normal
	 * unit, no price type and unit 1. Each check may run its listener, which must cope with
	 * listener.stock being null.
	 */
	private void resetOrderForm() {
		accountFlags = null;
		listener.params.values = null;
		listener.stock = null;
		orderParams = null;
		extraParams = null;

		final TextView stockCode = (TextView) rootView
				.findViewById(AccountResources.Id.TV_Stock);
		stockCode.setText("股票代碼");
		
		((TextView) rootView.findViewById(AccountResources.Id.ET_Price))
				.setText("");
		((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT))
				.setText("");
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04))
				.check(AccountResources.Id.RB_Normal);
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03))
				.check(AccountResources.Id.RB_PayAll);
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01))
				.clearCheck();

		setPriceTypesEnabled(false);
		priceType = PriceType.DEFAULT;

		((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT))
				.setText("1");
		// resetOrderState then checks the buy tab, so the form ends on buy unless setup item 2
		// keeps it clear.
		resetOrderState();

		((PriceTextView) rootView.findViewById(AccountResources.Id.TV_PriceBuy))
				.reset();
		((PriceTextView) rootView
				.findViewById(AccountResources.Id.TV_PriceSell)).reset();
		((PriceTextView) rootView
				.findViewById(AccountResources.Id.TV_PriceDeal)).reset();

		if (bestFiveView != null) {
			bestFiveView.clearValues();
		}
		
		// Every status icon is hidden, since no stock is loaded.
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.iv_stm);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		// 清掉幣別選項隱藏
		if ((rootView.findViewById(AccountResources.Id.layout_currency)) != null) {
			
			((View) rootView.findViewById(AccountResources.Id.layout_currency)).setVisibility(View.GONE);
		}
		if (((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)) != null) {
			((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
		}
		if (((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)) != null) {
			((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility	(View.GONE);
		}
		((TextView) rootView.findViewById(AccountResources.Id.TV_Loan)).setVisibility	(View.GONE);
		
		
		if (dattradeView != null)
			dattradeView.setVisibility(View.GONE);
	}

	private void resetOrderState() {
		// The reset views are redrawn before switching to the first buy/sell tab.
		invalidateContainer();
		selectBuySellTab(0);
	}

	/**
	 * Releases the quote subscription when dirty, unregisters replies, sets finished so handlers
	 * drop late replies, and clears pending messages and flags.
	 */
	@Override
	public void markFinished() {
		if (dirty && listener.stock != null
				&& listener.stock.stockCode != null) {
			appContext.getNetwork().sendTextWithAck(this,
					listener.stock.stockCode, true);
		}

		dirty = false;
		appContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		finished = true;
		cancelPendingMessages();
		closing = false;

		if (dayTradeCheck != null)
			dayTradeCheck.setChecked(false);
		altSellChecked = false;
		listener.params.submitting = false;
	}

	/**
	 * Removes only codes 0 to 4; other codes stay queued.
	 */
	void cancelPendingMessages() {
		mainHandler.removeMessages(0);
		mainHandler.removeMessages(1);
		mainHandler.removeMessages(2);
		mainHandler.removeMessages(3);
		mainHandler.removeMessages(4);
	}

	/**
	 * Account type "2" or "3" allows the first-sell box; "1" or "3" the first-buy box.
	 */
	private boolean isSellEnabled() {
		String s = getUserInfo().getSelectedAccount().getType();
		return s.equals("2") || s.equals("3");
	}

	private boolean isBuyEnabled() {
		String s = getUserInfo().getSelectedAccount().getType();
		return s.equals("1") || s.equals("3");
	}

	/**
	 * Puts the SIMPLE HTML into the dialog built by the last submit and shows it; confirmDialog
	 * must exist.
	 */
	private void showSimpleAlert() {
		if (orderParams2.get("SIMPLE") != null
				&& "" != orderParams2.get("SIMPLE")) {
			confirmDialog.setDataHtml(orderParams2.get("SIMPLE"));
		}
		confirmDialog.show();
	}

	/**
	 * Submit flow: guard, validation, certificate check, build, the "$SY" quantity check, then a
	 * direct send in fast mode, a confirmation dialog, or an immediate send when setup item 3 is
	 * "0".
	 */
	private void submitOrder() {
		// A second submit while the flag is set and a dialog exists only shows a notice.
		if (listener.params.processing && confirmDialog != null) {
			sendMessageWithCode(
					accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
			return;
		}

		// Every early return below must reset processing. Otherwise the guard above rejects every
		// later submit while confirmDialog exists.
		listener.params.processing = true;
		if (!validateOrder()) {
			listener.params.processing = false;
			return;
		}

		// 證書檢查
		if (!checkCertificate()) {
			listener.params.processing = false;
			return;
		}
		confirmDialog = new OrderConfirmDialog.Builder(getActivity());
		final UserInfo user = getUserInfo();
		confirmDialog.setUserInfo(user);
		final OrderRequest request = buildOrder();

		// 零股剩股查詢
		if (marketCode.equals("$SY") && accountFlags != null && !accountFlags[1].equals("")) {
			if (!checkQuantityLimit(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim())) {
				listener.params.processing = false;
				return;
			}
		}

		// Fast mode sends the request at once, after the odd-lot quantity check. The dialog is
		// built but never shown, because the block at the end only runs when fastOrder is false.
		if (true == fastOrder) {
			submitOrder(user, request);
		}

		// The side is read back from the built request; anything but "B" is a sell.
		boolean isBuy = request.getBsFlag().trim().equals("B");

		if (isBuy) {
			confirmDialog.setBsType(OrderConfirmDialog.BSType.BUY);
		} else {
			confirmDialog.setBsType(OrderConfirmDialog.BSType.SELL);
		}

		// First-sell outranks first-buy for the warning; otherwise one account key always shows
		// the now-sell alert. A foreign-currency buy then replaces any warning text.
		if (nowSellCheckBox != null && nowSellCheckBox.isChecked()
				&& accInfo.isNowSellEnabled()) {
			confirmDialog.setShowWarning(true);
			if(marketInfo.getAccountKey(1).equalsIgnoreCase("MLS"))
				confirmDialog.setWarningText(ACCInfo.getInstance().getMessage(
						"STOCK_ORDER_NOW_SELL_ALERT"));
			else
				confirmDialog.setWarningText("--------------------\n" + ACCInfo.getInstance().getMessage(
						"STOCK_ORDER_NOW_SELL_ALERT"));
		} else if (sellCheckBox != null && sellCheckBox.isChecked()
				&& accInfo.isNowBuyEnabled()) {
			
			confirmDialog.setShowWarning(true);
			confirmDialog.setWarningText("--------------------\n" + ACCInfo.getInstance().getMessage(
					"STOCK_ORDER_NOW_BUY_ALERT"));
		} else {
			confirmDialog.setShowWarning(false);
			if (marketInfo.getAccountKey(1).equalsIgnoreCase("MEGA")) {
				confirmDialog.setShowWarning(true);
				confirmDialog.setWarningText("--------------------\n" + ACCInfo
						.getInstance().getMessage("STOCK_ORDER_NOW_SELL_ALERT"));
			}
		}

		confirmDialog.setCancelable(false);

		// Odd-lot orders, whose type text holds the share marker, show shares; others show units
		// with the shares per unit, and one account key uses its own unit word.
		StringBuffer infoBuf = new StringBuffer();
		boolean bForeignMoney = false;
		String sForeignMoney ="";
		if (listener.stock != null
				&& (listener.stock.flags & 0x400L) > 0L
				&& listener.stock.currencyCode != null
				&& listener.stock.currencyName != null) {
			bForeignMoney = true;
		}
		if(bForeignMoney) {
			sForeignMoney = "(" + listener.stock.currencyName + ")";
		}
		if (isBuy && bForeignMoney) {
			String foreignNotice = accInfo.getFormattedMessage(
					"ORDER_FOREIGNMONEY_NITICE", listener.stock.currencyName);
			confirmDialog.setWarningText("--------------------\n" + foreignNotice);
			confirmDialog.setShowWarning(true);
		}

		// GD products use a fixed summary with the per-unit price note.
		if(listener.stock.productType.toUpperCase().equals("GD")){
			infoBuf.append("帳號："+request.getAccountNo()
					+ "\n商品："+request.getProductName()
					+ "\n委託："+request.getOrderType()
					+ "\n價格："+request.getPrice()
					+ "(元/1台錢)\n數量："+request.getQuantity()
					+ "單位(1單位=10台錢)");
		}else{
			infoBuf.append("帳號："+request.getAccountNo()
					+ '\n'+ "商品："+request.getProductName()
					+ '\n'+ "委託："+request.getOrderType()
					+ '\n' + "價格："+request.getPrice() + sForeignMoney
					+ '\n' + "數量："+request.getQuantity()
					+ (request.getOrderType().indexOf("零")!=-1?"股":marketInfo.getAccountKey(1).equals("TISC")?"張":"單位")
					+ (request.getOrderType().indexOf("零")==-1?"(1單位" + request.getSharesPerUnit() + "股)":""));
		}
		// 是否為融資佔用整批類股
		if (accInfo.isRecommendEnabled() && isSpecialStock())
			infoBuf.append("\n" + "推薦券商：" + request.getRecommendBroker());
		
		confirmDialog.setDataLine1(infoBuf.toString());

		// With a placeholder price and a typed price, a buy above 130% of the reference or a sell
		// below 70% adds a second line, e.g. reference 100 warns buys above 130 and sells below
		// 70. request.getPriceType() is parsed as the price.
		if (AccountUtil.isPlaceholderPrice(listener.stock)
				&& (!request.getPriceType().equals("#1")
						&& !request.getPriceType().equals("#3")
						&& !request.getPriceType().equals("#5") && !request
						.getPriceType().equals("#9"))) {
			// The reference is the reference price for one account key, otherwise the deal price
			// unless it is null, "0" or empty.
			String refPrice;
			if (marketInfo.getAccountKey(1).equals("CAP"))
				refPrice = listener.stock.referencePrice;
			else
				refPrice = (listener.stock.dealPrice == null
						|| listener.stock.dealPrice.equals("0") || listener.stock.dealPrice
						.equals("")) ? listener.stock.referencePrice
						: listener.stock.dealPrice;
			if (request.getBsFlag().equals("B") && refPrice != null) {
				if (Double.valueOf(refPrice) * 1.3 < Double.valueOf(request
						.getPriceType())) {
					if (marketInfo.getAccountKey(1).equals("CAP")
							&& !listener.stock.marketType.equals("06")) {
						String cap_warningMsg;
						if (listener.stock.stockCode.startsWith("9999"))
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						else
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						// The percentage is (price - ref) / ref at scale 4, formatted with two
						// decimals, e.g. ref 100 and price 135 gives 0.35, shown as 35.00%; [0]
						// and [1] in the message take ref and that text.
						String percent = DecimalMath
								.divideWithScale(
										(new BigDecimal(request.getPriceType())
												.subtract(new BigDecimal(
														refPrice))).toString(),
										refPrice, 4, 1)
								.toPlainString();
						NumberFormat nf = NumberFormat.getPercentInstance();
						nf.setMinimumFractionDigits(2);
						double percentDouble = Double
								.parseDouble(TextUtils.isEmpty(percent) ? "0"
										: percent);
						cap_warningMsg = cap_warningMsg.replace(
								"[0]",
								refPrice).replace(
								"[1]",
								nf.format(percentDouble));
						confirmDialog.setDataLine2(cap_warningMsg);
					} else
						confirmDialog
								.setDataLine2("委託價格超過現價30%，請確認委託內容再行送出。");
				}
			} else if (request.getBsFlag().equals("S")
					&& refPrice != null) {
				if (Double.valueOf(refPrice) * 0.7 > Double.valueOf(request
						.getPriceType())) {
					if (marketInfo.getAccountKey(1).equals("CAP")
							&& !listener.stock.marketType.equals("06")) {
						String cap_warningMsg;
						if (listener.stock.stockCode.startsWith("9999"))
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						else
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						// Sell side uses (ref - price) / ref, e.g. ref 100 and price 60 gives
						// 40.00%.
						String percent = DecimalMath
								.divideWithScale(
										(new BigDecimal(refPrice))
												.subtract(
														new BigDecimal(request
																.getPriceType()))
												.toString(), refPrice, 4,
										1)
								.toPlainString();
						NumberFormat nf = NumberFormat.getPercentInstance();
						nf.setMinimumFractionDigits(2);
						double percentDouble = Double
								.parseDouble(TextUtils.isEmpty(percent) ? "0"
										: percent);
						cap_warningMsg = cap_warningMsg.replace(
								"[0]",
								refPrice).replace(
								"[1]",
								nf.format(percentDouble));
						confirmDialog.setDataLine2(cap_warningMsg);
					} else
						confirmDialog
								.setDataLine2("委託價格少於現價30%，請確認委託內容再行送出。");

				}

			}
		}
		// 首五分鐘ETF禁止市值型零股ETF限制漲停價下單
		if (accInfo.isFirst_ETF_limit
				&& AccountUtil.isPlaceholderPrice(listener.stock)
				&& (request.getPriceType().equals("#1") || request
						.getPriceType().equals("#9"))) {
			// This line replaces any 30% line set above; [0] becomes the limit-up or limit-down
			// word.
			String first_etf_msg = accInfo
					.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG3");
			String limitStr = null;
			if (request.getPriceType().equals("#9"))
				limitStr = "漲停";
			else if (request.getPriceType().equals("#1"))
				limitStr = "跌停";
			first_etf_msg = first_etf_msg.replace(
					"[0]", limitStr);
			confirmDialog.setDataLine2(first_etf_msg);
		}

		confirmDialog.setTitle("請確認下單資料!!");
		confirmDialog.setPositiveButton(accInfo
						.getMessage("OK"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Taps that come too fast are dropped and processing is reset.
						if (cssLoader.isClickTooFast()) {
							listener.params.processing = false;
							return;
						}
						final OrderConfirmDialog confirmDialog = (OrderConfirmDialog) dialog;
						// submitting blocks a second submission from repeated taps. Password
						// failures clear both submitting and processing so the user can retry.
						if (!listener.params.submitting) {
							listener.params.submitting = true;
							if (confirmDialog.isPasswordEmpty()) {
								listener.params.processing = false;
								listener.params.submitting = false;
								sendMessageWithCode(accInfo
										.getMessage("O_TPPWD_W"), 0);
								return;
							} else if (confirmDialog.isPasswordWrong()) {
								sendMessageWithCode(
										accInfo.getMessage("O_CAPWD_W"), 1);
								listener.params.processing = false;
								listener.params.submitting = false;
								return;
							}

							// A typed trade password is attached trimmed.
							if (confirmDialog.getTradePassword().length() > 0) {
								request.setTradePassword(confirmDialog
										.getTradePassword().trim());
							}
							
							// 零股設定下單的時候強制送出禁止整合下單欄位
							if(marketCode.equals("$SY")){
								request.setForceFlag("Y");
							}

							/* 下單進度詢問視窗-下單 */
							if (!listener.params.submitting) {
								showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
								return;
							}
							// Setup item 14 picks the final step: "1" sends, "2" asks for the
							// trade password, "3" asks only while OrderSetup.enabled is set and
							// sends otherwise; other values send nothing.
							if (orderSetupEnabled && orderSetup != null) {
								if (orderSetup.enabledFlags[14]) {
									if (orderSetup.getLegacySetting().equals("1")) {
										submitOrder(user, request);
									} else if (orderSetup
											.getLegacySetting()
											.equals("2")) {
										showTradePasswordDialog();
									} else if(orderSetup.getLegacySetting().equals("3")){
										if(OrderSetup.enabled){
											showTradePasswordDialog();
										}	
										else{
											submitOrder(user, request);
										}
									}

									return;
								}
							}
							submitOrder(user, request);
						}
					}
				});
		// Cancel, dialog cancel and the back key all clear processing, so every way of dismissing
		// the dialog re-enables submitting.
		confirmDialog.setNegativeButton(accInfo
				.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				listener.params.processing = false;
			}

		});

		confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.params.processing = false;
			}
		});

		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});

		// With item 3 enabled under the new setup, "1" shows the dialog and "0" sends through the
		// same item-14 logic when not submitting; any other case shows nothing. Otherwise the
		// dialog shows.
		if (true != fastOrder) {
			if (orderSetupEnabled && orderSetup != null) {
				// 完全確認
				if (orderSetup.enabledFlags[3]
						&& accInfo.isORDER_SETUP_FLAG_new) {
					if (orderSetup.settings[3]
							.equals("1")) {
						confirmDialog.show();
					} else if (orderSetup.settings[3]
							.equals("0")
							&& listener.params.submitting == false) {
						listener.params.submitting = true;
						if (marketCode.equals("$SY")) {
							request.setForceFlag("Y");
						}
						/* 下單進度詢問視窗-下單 */
						if (!listener.params.submitting) {
							showLoading(accInfo
									.getMessage("ORDER_PROCESSING_NOT_FINISH"));
							return;
						}
						if (orderSetupEnabled && orderSetup != null) {
							if (orderSetup.enabledFlags[14]) {
								if (orderSetup.getLegacySetting().equals("1")) {
									submitOrder(user, request);
								} else if (orderSetup
										.getLegacySetting()
										.equals("2")) {
									showTradePasswordDialog();
								} else if(orderSetup.getLegacySetting().equals("3")){
									if(OrderSetup.enabled)
										showTradePasswordDialog();
									else
										submitOrder(user, request);
								}
								return;
							}
						}
						submitOrder(user, request);

					}
				}

				else {
					confirmDialog.show();
				}
			} else {
				confirmDialog.show();
			}
		}
	}

	/**
	 * Reads "<key>_margin_type" as text; the first comma-separated value "1" gives 1, "3" gives 3,
	 * anything else 2, e.g. "3,0" gives 3.
	 */
	private int getMarginType() {
		byte[] resultBuf = LocalStore.getBytes(getActivity(), marketInfo.getAccountKey(1) + "_margin_type");
		String resultString = cssLoader.bytesToString(resultBuf);
		String[] enabledFlags = resultString.split(",");
		if (enabledFlags[0].equals("1"))
			return 1;
		else if(enabledFlags[0].equals("3"))
			return 3;
		else
			return 2;
	}

	private boolean isCashMargin() {
		if (getMarginType() == 3)
			return true;
		else
			return false;
	}

	/**
	 * getEstimateText gives a number or a message. Scientific notation from Double.toString is
	 * expanded, then thousands separators are added and decimals dropped unless the matching
	 * margin is stopped.
	 */
	private void updateEstimateCost() {
		if (estimateCostEnabled) {
			if (rootView.findViewById(AccountResources.Id.RB_PayLoan) != null
					&& rootView.findViewById(AccountResources.Id.RB_BUY) != null) {
				inputLocked = ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan))
						.isChecked()
						&& ((RadioButton) rootView
								.findViewById(AccountResources.Id.RB_BUY)).isChecked();
			} else {
				inputLocked = false;
			}

			if (rootView.findViewById(AccountResources.Id.RB_PayTicket) != null
					&& rootView.findViewById(AccountResources.Id.RB_SELL) != null) {
				isMarginEnabled = ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket))
						.isChecked()
						&& ((RadioButton) rootView
								.findViewById(AccountResources.Id.RB_SELL)).isChecked();
			} else {
				isMarginEnabled = false;
			}

			rootView.findViewById(AccountResources.Id.TV_Estimate)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(AccountResources.Id.TV_Estimate_Cost)
					.setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(AccountResources.Id.TV_Estimate))
					.setText(accInfo.getMessage("ESTIMATE_COST"));
			String estimateCost = "" + getEstimateText();

			// 科學記號判斷
			if (estimateCost.contains("E")) {
				String[] x = estimateCost.split("E");

				String[] y = x[0].split("\\.");
				int digit = y[1].length();// 小數位數

				// E.g. "1.2345E7" splits into "1" and "2345", which is padded to "2345000" and
				// joined as "12345000".
				if (digit < Integer.parseInt(x[1])) {
					for (int i = 0; i < Integer.parseInt(x[1]) - digit; i++) {
						y[1] += "0";
					}
				}

				estimateCost = y[0] + y[1];
			}

			// E.g. "1234567.0" keeps "1234567" and becomes "1,234,567".
			if ((!inputLocked || !buyingDisabled)
					&& (!isMarginEnabled || !bearishStopped)) {
				// 計算千分位
				String[] temp = estimateCost.split("\\.");
				String right = temp[0];
				String left = "";
				while (right.length() > 3) {
					left = "," + right.substring(right.length() - 3) + left;
					right = right.substring(0, right.length() - 3);
				}
				estimateCost = right + left;
			}

			((TextView) rootView
					.findViewById(AccountResources.Id.TV_Estimate_Cost)).setText(estimateCost);
		} else {
			if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null
					|| rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
				rootView.findViewById(AccountResources.Id.TV_Estimate)
						.setVisibility(View.GONE);
				rootView.findViewById(AccountResources.Id.TV_Estimate_Cost)
						.setVisibility(View.GONE);
			}

		}
	}

    private boolean orderFlag = false;

    //試算預估
    private String getEstimateText() {
        // Amount is price times quantity, in shares for share mode, times the stock unit for
        // special stocks and 1000 otherwise. Pay-all buys add commission, loan buys subtract the
        // financed part, ticket sells return the short amount. A blank price or quantity hides the
        // views and returns null.
        String text = "";

        if (((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim().equals("")) {
            if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
            }
            return null;
        }

        if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
            if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
            }
            return null;
        }

        // Locked labels such as the limit-up text become numbers first.
        String price = resolvePrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString());
        //現股金額 = 股數*單價
        double estimate = Double.parseDouble(price);
        double i = Double.parseDouble(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());

        //是股數的話
        if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {
            //下單金額 = 單價 * 股數
            estimate = DecimalMath.multiplyDoubles(estimate, i);
        } else {
            if (isSpecialStock()) {
                estimate = DecimalMath.multiplyDoubles(estimate, i) * listener.stock.unit;
            } else {
                // Lots count 1000 shares for other stocks: price 50 times 3 lots gives 150000.
                estimate = DecimalMath.multiplyDoubles(estimate, i) * 1000;
            }
        }

        //全額交割
        if (((isSpecialStock() && ACCInfo.getInstance().isSpecialStockPayAll()) || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked())
                && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
            // E.g. with zero rounding pairs, rate .001425 and minimum 20: 150000 plus commission
            // 213 (213.75 floored) gives 150213.0.
            estimate = roundToUnit(estimate, feeRoundingParams[0], feeRoundingParams[1]) + calcCommission(estimate);
            text = estimate + "";
            return text;
        }
        else {
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()
                    || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
                if (buyingDisabled && bearishStopped) {
                    return accInfo.getMessage("STOP_PROVIDE_MARGIN");
                }
                else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
                    if (buyingDisabled) {
                        return accInfo.getMessage("STOP_PROVIDE_FINANCE");
                    } else {
                        if (estimateAmount == null) {
                            rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                            rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                            return estimate + "";
                        }

                        // A loan buy pays the amount minus the financed part plus commission, e.g.
                        // 150000 at ratio 60 finances 90000 and costs 150000 - 90000 + 213 =
                        // 60213.
                        Double cost = DecimalMath.multiplyDoubles(estimate, estimateAmount / 100.0);
                        double buy_cost = roundToUnit(estimate, feeRoundingParams[0], feeRoundingParams[1]) - roundToUnit(cost, feeRoundingParams[4], feeRoundingParams[5]) + calcCommission(estimate);
                        return buy_cost + "";
                    }
                } else {
                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).isChecked()
                            && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
                        if (bearishStopped) {
                            return accInfo.getMessage("STOP_PROVIDE_BEARISH");
                        }

                        if (bearishAmount == null) {
                            rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                            rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                            return estimate + "";
                        }

                        // A ticket sell shows the short amount at bearishAmount percent, e.g.
                        // 150000 at 90 gives 135000.
                        estimate = DecimalMath.multiplyDoubles(estimate, bearishAmount / 100.0);

                        double bearish_cost = roundToUnit(estimate, feeRoundingParams[6], feeRoundingParams[7]);
                        return bearish_cost + "";
                    }
                    else {
                        rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                    }
                }
            } else {
                if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                    rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                    rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                }
            }
        }

        // Reached after the views were hidden above; the raw amount is still returned.
        text = estimate + "";

        return text;
    }

    /**
     * Maps the four locked labels to limit-up, limit-down, fixed (deal price, or reference when
     * "0" or empty) and reference price; any other text is returned unchanged.
     */
    private String resolvePrice(String price) {
        if (price.equals("漲停價") || price.equals("跌停價") || price.equals("定價") || price.equals("平盤價")) {
            if (price.equals("漲停價")) {
                price = listener.stock.upperLimit;
                return price;
            }

            if (price.equals("跌停價")) {
                price = listener.stock.lowerLimit;
                return price;
            }

            if (price.equals("定價")) {
                if (listener.stock.dealPrice.equals("0") || listener.stock.dealPrice.equals("")) {
                    price = listener.stock.referencePrice;
                } else {
                    price = listener.stock.dealPrice;
                }
                return price;
            }

            if (price.equals("平盤價")) {
                price = listener.stock.referencePrice;
                return price;
            }
        }

        return price;
    }

    //手續費
    private double calcCommission(double money) {
        // Commission is the rounded rate times amount, or the minimum when that product does not
        // exceed it, e.g. 10000 times .001425 = 14.25 gives 20.
        return feeRate * money > maxOrderCount ? roundToUnit(DecimalMath.multiplyDoubles(money, feeRate), feeRoundingParams[2], feeRoundingParams[3]) : maxOrderCount;
    }

    /**
     * @param money
     * @param round   0: 無條件捨去, 1: 四捨五入, 2: 無條件進位
     * @param decimal 以10為底指數
     */
    private double roundToUnit(double money, int round, int decimal) {
        // Rounds to a multiple of 10^decimal: mode 0 down, 1 half up, 2 up; other modes return the
        // input. E.g. 1234.5 with decimal 1 gives 1230, 1230 and 1240.
        int rate = (int) Math.pow(10, decimal);
        double r = money / rate;

        switch (round) {
            case 0:
                money = (int) r * rate;
                break;

            case 1:
                money = (int) (r + 0.5) * rate;
                break;

            case 2:
                money = (int) r == r ? (int) r * rate : ((int) r + 1) * rate;
                break;
        }

        return money;
    }

    /**
     * ESTIMATEDSETTING holds the rate, the minimum, then eight rounding ints, e.g.
     * ".001425,20,0,0,1,0,0,0,0,0"; fewer than ten entries throw.
     */
    private void loadEstimateSettings() {
        estimateCostEnabled = appContext.getObject().containsInfoKey("ESTIMATEDCOST")
                && appContext.getObject().getInfo("ESTIMATEDCOST")[0].equals("Y");

        if (appContext.getObject().containsInfoKey("ESTIMATEDSETTING")) {
            String setting[] = appContext.getObject().getInfo("ESTIMATEDSETTING");

            int index = 0;
            feeRate = Double.parseDouble(setting[index]);
            index++;
            maxOrderCount = Integer.parseInt(setting[index]);
            index++;

            for (int i = 0; i < feeRoundingParams.length; i++) {
                feeRoundingParams[i] = Integer.parseInt(setting[i + index]);
            }
        }
    }

    // 依目前商品重新設定下單畫面
    private void refreshOrderView() {
        // Choices are saved first so the pay choice can be restored after the pay group is
        // cleared.
        readSelections();
        boolean resetSelection = false;

        // A switch between market types "01" or "02" and "06", in either direction, rebuilds the
        // form; other changes update icons, labels, price and pay in place.
        if ((!currentPriceType.equals("01") && !currentPriceType.equals("02")) || !listener.stock.marketType.equals("06")) {
            if ((!listener.stock.marketType.equals("01") && !listener.stock.marketType.equals("02")) || !currentPriceType.equals("06")) {
                // Icons follow setupInstIcon's bit rules; without bit 0x80 the icon is prepared
                // but hidden.
                if ((listener.stock.flags & 0x80L) > 0L) {
                    if (instImage != null) {
                        instImage.setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.bsinst).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.binst).setVisibility(View.GONE);
                    }
                    if ((listener.stock.flags & 0x200L) > 0L) {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getDayTradeBothIcon(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    } else {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getDayTradeBuyIcon(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    }

                    if (instImage != null) {
                        instImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((listener.stock.flags & 0x200L) > 0L) {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getDayTradeBothIcon(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    } else {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getDayTradeBuyIcon(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    }

                    if (instImage != null) {
                        instImage.setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.bsinst).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.binst).setVisibility(View.GONE);
                    }
                }

                if (listener.stock.productType.toUpperCase().equals("GD")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setVisibility(View.GONE);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).setChecked(true);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_Comment)).setText("1單位=" + listener.stock.unit / 10 + "台兩(" + listener.stock.unit
                            + "台錢)");
                } else {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_Comment)).setText("\u3000(1單位=" + listener.stock.unit + "股)");
                }

                ((TextView) rootView.findViewById(AccountResources.Id.TV_Stock)).setText(listener.stock.name + "(" + listener.stock.stockCode + ")");

                if (listener.stock != null) {
                    if (calcPriceEnabled && orderSetup != null && accInfo.isORDER_SETUP_FLAG_new) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText(orderSetup.getDisplayPrice(listener.stock));
                    } else {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText(listener.stock.dealPrice);
                    }
                } else {
                    ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
                }

                if (listener.stock != null && (listener.stock.flags & 0x400L) > 0L && listener.stock.currencyCode != null
                        && listener.stock.currencyName != null) {
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setText(listener.stock.currencyName + "(" + listener.stock.currencyCode + ")");
                } else {
                    if (((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)) != null) {
                        ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
                    }
                    if (((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)) != null) {
                        ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.GONE);
                    }
                }

                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(Color.BLACK);
                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setTag("M1");
                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(true);

                // Re-checking the saved pay choice runs loanCheckListener again.
                if (rootView.findViewById(AccountResources.Id.RadioGroup03) != null) {
                    ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();

                    if (limitSelection == 0) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayAll);
                    } else if (limitSelection == 1) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayLoan);
                    } else if (limitSelection == 2) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayTicket);
                    }
                }

                bindPriceViews();
            } else {
                // buildOrderView(false) keeps the spinner at accountIndex.
                buildOrderView(resetSelection);
            }
        } else {
            buildOrderView(resetSelection);
        }

        // The saved choices are cleared so a later refresh starts from -1.
        priceSelection = -1;
        marketSelection = -1;
        limitSelection = -1;
        accountNo = "";
    }

    /**
     * Reads the unit, side and pay choices into the selection fields; an unmatched id keeps the
     * old value.
     */
    private void readSelections() {
        if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_Normal) {
            priceSelection = 0;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_After) {
            priceSelection = 1;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_Share) {
            priceSelection = 2;
        }

        if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
            marketSelection = 0;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).getCheckedRadioButtonId() == AccountResources.Id.RB_SELL) {
            marketSelection = 1;
        }

        if (rootView.findViewById(AccountResources.Id.RadioGroup03) != null) {
            if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                limitSelection = 0;
            } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayLoan) {
                limitSelection = 1;
            } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayTicket) {
                limitSelection = 2;
            }
        }

        accountNo = ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString();
    }

    /**
     * True when SHOW_STOCK_MSG's first value is "Y".
     */
    public boolean isShowStockMsg() {
        return appContext.getObject().containsInfoKey("SHOW_STOCK_MSG")
                && appContext.getObject().getInfo("SHOW_STOCK_MSG")[0].equals("Y");
    }

    /**
     * Builds a fresh request from the form and asks for the trade password; an unset or wrong
     * password shows a notice and reopens the dialog, a match sends the request. Cancel clears
     * both flags, the back key only processing.
     */
    private void showTradePasswordDialog() {

        final OrderRequest request = buildOrder();

        LinearLayout layout_ = new LinearLayout(getActivity());

        layout_.setOrientation(LinearLayout.VERTICAL);

        final EditText e1 = new EditText(getActivity());

        e1.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));

        layout_.addView(e1);

        if (accInfo.isOrderPwShow) {
            final CheckBox dlgCkTrPWShow = new CheckBox(this.getActivity());

            dlgCkTrPWShow.setTextColor(Color.WHITE);
            dlgCkTrPWShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(2));
            dlgCkTrPWShow.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));

            dlgCkTrPWShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    int focusStart = e1.getSelectionStart();
                    if (arg1) {
                        e1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        e1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    e1.setSelection(focusStart);
                }
            });
            LinearLayout btnLayout = new LinearLayout(this.getActivity());
            btnLayout.addView(dlgCkTrPWShow);
            layout_.addView(btnLayout);
        }

        TextView info = new TextView(this.getActivity());

        info.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);

        info.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));

        info.setTextColor(Color.YELLOW);

        info.setGravity(Gravity.CENTER);

        layout_.addView(info);

        final UserInfo information = getUserInfo();
        // Stores the user's password under "TWPD" through cssLoader before the dialog shows.
        cssLoader.storeValue("TWPD", information.getPassword());

        TextView title = new TextView(this.getActivity());

        title.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));

        title.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Large);

        title.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(this.getActivity());

        builder.setCustomTitle(title);

        builder.setTitle(accInfo.getMessage("TRANSACTION_PWD_TITLE"));

        builder.setView(layout_);

        builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (marketCode.equals("$SY")) {
                    request.setSyFlag("Y");
                }
                // submitting must still be set from the confirm step; otherwise only a loading
                // notice shows.
                if (listener.params.submitting) {
                    UserInfo info = getUserInfo();
                    if (info.getTradePassword().equals("")) {
                        sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 1);
                        showTradePasswordDialog();
                    } else if (!info.getTradePassword().equals(e1.getText().toString().trim())) {
                        sendMessageWithCode("交易密碼錯誤", 1);
                        showTradePasswordDialog();

                    } else if (info.getTradePassword().equals(e1.getText().toString().trim())) {
                        // Legacy setting "3" asks once: OrderSetup.enabled is cleared after a
                        // match, so later submits send directly.
                        if (accInfo.isORDER_SETUP_FLAG_new && true == OrderSetup.enabled) {
                            if (orderSetup.getLegacySetting().equals("3")) {
                                OrderSetup.enabled = false;
                            }
                        }
                        submitOrder(info, request);
                    }
                } else {
                    showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
                }
            }
        });

        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.params.processing = false;
                listener.params.submitting = false;
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.params.processing = false;
                listener.params.submitting = false;
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    listener.params.processing = false;
                }
                return false;
            }
        });

        builder.show();
    }

    //下單
    private void submitOrder(UserInfo information, OrderRequest request) {
        // A failed prepare clears both flags; otherwise the packet is built and subscribed, and
        // replies reach handleResponse.
        if (!prepareRequest(request)) {
            listener.params.processing = false;
            listener.params.submitting = false;
            return;
        }
        String requestData = OrderPacketFactory.buildRequest(information, request);
        request.setExtraData("");
        appContext.getNetwork().subscribe(this, requestData, 100000);
        showLoading(accInfo.getMessage("ORDER_PROCESSING"));
    }

    /**
     * dayTradeCheck is bound only with SellStockForRepayment "Y"; checking it sets altSellChecked
     * and unchecks first-sell, which clears autoSubmit.
     */
    protected void initRepaymentCheckBox() {
        if (appContext.getObject().containsInfoKey("SellStockForRepayment") && "Y".equals(appContext.getObject().getInfo("SellStockForRepayment")[0])) {
            dayTradeCheck = (CheckBox) rootView.findViewById(AccountResources.Id.CKB_SellStockForRepayment);
            if (dayTradeCheck != null) {
                dayTradeCheck.setText(ACCInfo.getInstance().getMessage("SELL_STOCK_FOR_REPAYMENT"));
                dayTradeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        altSellChecked = arg1;
                        if (arg1 && nowSellCheckBox != null) {
                            nowSellCheckBox.setChecked(false);
                            autoSubmit = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Visible for accounts that can sell for repayment on normal or after-hours pay-all sells;
     * hidden and unchecked otherwise. Without the info key nothing changes.
     */
    protected void updateRepaymentCheckBox() {
        if (appContext.getObject().containsInfoKey("SellStockForRepayment")) {
            UserInfo information = getUserInfo();
            if (listener.stock != null && dayTradeCheck != null && information.getSelectedAccount().canSellForRepayment() && "Y".equals(appContext.getObject().getInfo("SellStockForRepayment")[0])) {

                if ((((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked() || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_After)).isChecked())
                        && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {

                    dayTradeCheck.setVisibility(View.VISIBLE);
                } else {
                    dayTradeCheck.setChecked(false);
                    dayTradeCheck.setVisibility(View.GONE);
                }
            } else if (dayTradeCheck != null) {
                dayTradeCheck.setChecked(false);
                dayTradeCheck.setVisibility(View.GONE);
            }
        }
    }
}
