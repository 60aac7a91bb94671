/*
 * Runs a two-step warrant calculator screen. The user enters a code or name, and a search request
 * fills the price, underlying, volatility and rate fields. A second calculate request returns
 * figures that are shown as two labelled lists. Both requests go through serviceHost's network
 * subscribeTopic with this page as listener; onEvent passes each reply to resultHandler, which
 * splits the underscore-separated warrantData and branches on the shared queryMode field.
 * buildView replays the search when lastQueryCode is set, and a search reply replays the
 * calculation when previousMode is MODE_SUBMIT, which is how saved state comes back.
 */
package com.drateto.finance.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.DialogUtils;
import com.drateto.finance.view.helper.ListViewUtils;
import com.drateto.finance.view.helper.NumberPatterns;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Serves as the network EventListener for its own requests and as the TopBar click listener, so
 * back handling in onKeyDown and onTopClick decides whether to leave the result lists or cancel a
 * pending request.
 */
public class WarrantCalculatorPage extends MyView implements EventListener, TopBar.OnTopClickListener {

    private ImageView searchButton;
    private TextView inputLabel1;
    private TextView searchTitleText;
    private TextView inputLabel3;
    private TextView inputLabel4;
    private TextView inputLabel5;
    private TextView inputLabel6;
    private TextView inputLabel7;
    private EditText warrantPriceEdit;
    private TextView inputValue2Text;
    private TextView inputValue3Text;
    private EditText inputEdit4;
    private EditText inputEdit5;
    private EditText inputEdit6;
    private TextView expiryText;
    private TextView inputLabel5Hint;
    private TextView inputLabel6Hint;
    private ImageView expiryIcon;
    private Button submitButton;
    /**
     * Pieces of the last reply's warrantData split on "_"; a search reply needs at least 9 pieces
     * and a calculate reply at least 21.
     */
    private String[] resultParts;
    /**
     * Set true as soon as a search is sent, before any reply arrives; the submit handler refuses
     * to calculate while it is false.
     */
    private boolean hasValidProduct;
    /**
     * Expiry date from the search reply, read by fixed substring offsets as four-digit year, dash,
     * two-digit month, dash, day; null until a search succeeds.
     */
    private String expiryDate;
    /**
     * Code echoed back by the search reply, later sent with the calculate request instead of the
     * raw search text; also restored from saved state to trigger an automatic search.
     */
    private String lastQueryCode;
    /**
     * Set to MODE_SUBMIT once a calculation is sent; a later search reply that still sees
     * MODE_SUBMIT clicks submit by itself.
     */
    private int previousMode;
    /**
     * Chosen valuation date, with a zero-based month as Calendar and DatePicker use; it starts as
     * today and keeps the last picked value across buildView calls.
     */
    private int pickYear;
    private int pickMonth;
    private int pickDay;
    private AppConfig dataManager;
    private StringTable langStrings;
    private String screenTitle;
    private String pageSubtitle;
    private TextView searchTitleLabel;
    private EditText searchEdit;
    private TextView searchNameText;

    private final int MODE_IDLE = 0;
    private final int MODE_SEARCH = 1;
    private final int MODE_SUBMIT = 2;
    /**
     * Pixel text size for every label, field and list row; the value 26 is replaced by a dimension
     * resource in onActivityReady.
     */
    private int hintTextSize = 26;
    /**
     * Built on first use by the expiry icon and dropped by buildView so that the next dialog reads
     * the fresh expiryDate and pick values.
     */
    private DatePickerDialog datePicker = null;
    /**
     * Holds eight values paired by index with leftColumnLabels, filled from reply pieces 0 to 9,
     * where two pairs of pieces are joined.
     */
    private String[] leftColumnValues = new String[8];
    private String[] leftColumnLabels = new String[]{
            "權證名稱", "類型", "標的", "履約價", "行使比",
            "最後交易日", "到期日", "剩餘日"};
    /**
     * Holds eleven values paired by index with rightColumnLabels, copied from reply pieces 10 to
     * 20.
     */
    private String[] rightColumnValues = new String[11];
    private String[] rightColumnLabels = new String[]{
            "理論價", "價內外", "Delta", "Gamma", "Theta", "Vega", "Rho", "有效槓桿", "隱含波動率",
            "內含價值", "時間價值"};
    /**
     * True while the result lists are on screen; back handling uses it to choose between
     * rebuilding the form and cancelling a request.
     */
    private boolean rankLoaded = false;
    private int queryMode = MODE_IDLE;

    /**
     * Runs on the thread that created this Handler, so network replies touch views only here; the
     * reply kind comes from the queryMode field, not from the message's what value.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is stopped before any branch, so it also clears on error
            // replies.
            stopLoading();
            RequestPacket responseInfo = (RequestPacket) msg.obj;
            if (responseInfo.errorFlag == 0) {
                if (responseInfo.status == 0) {
                    String sessionKey = responseInfo.warrantData;
                    // A null or empty warrantData with a good status means nothing matched, and no
                    // field is changed.
                    if (sessionKey == null || sessionKey.equals("")) {
                        DialogUtils.showMessageDialog(getActivity(), langStrings.getString("NO_MATCH_PRODUCT"));
                    } else {
                        resultParts = sessionKey.split("_");
                        switch (queryMode) {
                            case MODE_SEARCH:
                                searchEdit.setText(resultParts[0]);
                                // When splitByWidth returns a non-null, non-empty array, its first
                                // two pieces are shown on two lines; otherwise the raw name piece
                                // is shown.
                                String[] nameParts = ResponseParser.splitByWidth(resultParts[1]);
                                if (null != nameParts && nameParts.length > 0) {
                                    searchNameText.setText(nameParts[0] + "\n" + nameParts[1]);
                                } else {
                                    searchNameText.setText(resultParts[1]);
                                }
                                searchNameText.setVisibility(View.VISIBLE);
                                warrantPriceEdit.setEnabled(true);
                                warrantPriceEdit.setText(resultParts[2]);
                                inputValue2Text.setText(resultParts[3]);
                                inputValue3Text.setText(resultParts[4]);
                                inputEdit4.setEnabled(true);
                                inputEdit4.setText(resultParts[5]);
                                inputEdit5.setEnabled(true);
                                inputEdit5.setText(resultParts[6]);
                                inputEdit6.setEnabled(true);
                                inputEdit6.setText(resultParts[7]);

                                // The expiry date and code are kept so that the date picker and
                                // the calculate request can use them after this reply.
                                expiryDate = resultParts[8];
                                lastQueryCode = resultParts[0];

                                setInputsEnabled(true);

                                // After a restore, the saved MODE_SUBMIT makes this search reply
                                // run the calculation at once, so the user returns to the result
                                // lists.
                                if (previousMode == MODE_SUBMIT) {
                                    submitButton.performClick();
                                }
                                break;
                            case MODE_SUBMIT:
                                // Pieces 0 and 1, and pieces 3 and 4, are joined into one value
                                // each, so ten pieces fill eight left rows.
                                leftColumnValues[0] = resultParts[0] + resultParts[1];
                                leftColumnValues[1] = resultParts[2];
                                leftColumnValues[2] = resultParts[3] + resultParts[4];
                                leftColumnValues[3] = resultParts[5];
                                leftColumnValues[4] = resultParts[6];
                                leftColumnValues[5] = resultParts[7];
                                leftColumnValues[6] = resultParts[8];
                                leftColumnValues[7] = resultParts[9];

                                // Copies exactly eleven pieces starting at index 10; a reply with
                                // fewer than 21 pieces makes arraycopy throw.
                                System.arraycopy(resultParts, 10, rightColumnValues, 0, rightColumnValues.length);
                                showRankPage();
                                break;
                        }
                    }
                } else {
                    DialogUtils.showMessageDialog(getActivity(), responseInfo.message);
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), responseInfo.message);
            }
        }
    };

    private ScreenContext serviceHost;

    public WarrantCalculatorPage(ScreenContext serviceHost) {
        this.serviceHost = serviceHost;
    }

    @Override
    public void onEvent(RequestPair responseEvent) {
        // The reply is only queued here, and all view work waits for handleMessage on the
        // handler's thread.
        resultHandler.sendMessage(resultHandler.obtainMessage(queryMode, responseEvent.info));
    }

    @Override
    public void onActivityReady() {
        dataManager = AppConfig.getInstance();
        langStrings = StringTable.getInstance();
        // Title and subtitle come from the inherited listener object; only screenTitle is used, in
        // buildView's top bar.
        screenTitle = listener.sortName;
        pageSubtitle = listener.sortKey;
        hintTextSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
        // Sets the default locale for the whole process, not only this page.
        Locale.setDefault(Locale.TAIWAN);
        loadToday();
    }

    /**
     * Resets the pick fields to the current date; month stays zero-based.
     */
    private void loadToday() {
        Calendar today = Calendar.getInstance();
        pickYear = today.get(Calendar.YEAR);
        pickMonth = today.get(Calendar.MONTH);
        pickDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Replaces the top area with a TopBar titled by subtitle, and only when style is 0; any other
     * style leaves the top area empty.
     */
    void setResultTopBar(ProgressBarLayout progressContainer, String subtitle) {
        ViewGroup topContainer = progressContainer.getTopLayout();
        topContainer.removeAllViews();
        if (style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithFlags(subtitle, 1, pageId);
            topContainer.addView(topBar);
        }
    }

    @Override
    public void onLayoutChanged(int width, int height) {
        buildView();
    }

    /**
     * Called on every layout change and when returning from the results, so it rebuilds the whole
     * form from scratch and drops the old view references.
     */
    public void buildView() {
        ProgressBarLayout progressContainer = (ProgressBarLayout) getContainer();
        LinearLayout body = progressContainer.getBody();
        body.removeAllViews();
        // The form is inflated into the body, which was emptied first, so repeated calls never
        // stack two forms.
        View calculatorView = inflateViewInGroup(FinanceViewIds.Layout.ui_warrant_calculator, body, true);
        ViewGroup topContainer = progressContainer.getTopLayout();
        topContainer.removeAllViews();

        if (style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithFlags(screenTitle, 1, pageId);
            topContainer.addView(topBar);
        }

        searchTitleLabel = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_search_title_text);
        searchEdit = (EditText) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_search_title_edit);
        searchEdit.setHint(langStrings.getString("STOCK_SEARCH_TEXT"));
        searchNameText = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_search_title_name);
        searchButton = (ImageView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_search_button);

        inputLabel1 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title1);
        searchTitleText = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title2);
        inputLabel3 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title3);
        inputLabel4 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title4);
        inputLabel5 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title5);
        inputLabel6 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title6);
        inputLabel7 = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title7);

        warrantPriceEdit = (EditText) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit1);
        inputValue2Text = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit2);
        inputValue3Text = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit3);
        inputEdit4 = (EditText) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit4);
        inputEdit5 = (EditText) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit5);
        inputEdit6 = (EditText) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit6);
        expiryText = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_edit7);
        inputLabel5Hint = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title5_subhint);
        inputLabel6Hint = (TextView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title6_subhint);
        expiryIcon = (ImageView) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_input_title7_image);
        submitButton = (Button) calculatorView.findViewById(FinanceViewIds.Id.warrant_calculator_button_submit);

        // The form always starts blank with the four editable fields locked until a search reply
        // enables them.
        warrantPriceEdit.setText("");
        inputValue2Text.setText("");
        inputValue3Text.setText("");
        inputEdit4.setText("");
        inputEdit5.setText("");
        inputEdit6.setText("");
        setInputsEnabled(false);

        // Formats the pick date with zero padding; for example pickMonth 2 and pickDay 5 become
        // month "03" and day "05".
        String month = pickMonth + 1 < 10 ? "0" + String.valueOf(pickMonth + 1) : String.valueOf(pickMonth + 1);
        String day = pickDay < 10 ? "0" + String.valueOf(pickDay) : String.valueOf(pickDay);
        expiryText.setText(pickYear + "-" + month + "-" + day);

        // Clearing expiryDate and datePicker here means the date icon refuses to open until a new
        // search reply arrives.
        hasValidProduct = false;
        expiryDate = null;
        datePicker = null;

        applyTextSizes();
        bindListeners();

        // Restored or kept codes re-run the search automatically; the reply may in turn re-run the
        // calculation through previousMode.
        if (lastQueryCode != null) {
            searchEdit.setText(lastQueryCode);
            searchButton.performClick();
        }
    }

    private void bindListeners() {
        // The keyboard's done action acts like the search button; other actions return false so
        // default handling goes on.
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Tapping the search field starts over: all inputs, state and the pick date go back to an
        // empty form dated today.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                warrantPriceEdit.setText("");
                inputValue2Text.setText("");
                inputValue3Text.setText("");
                inputEdit4.setText("");
                inputEdit5.setText("");
                inputEdit6.setText("");
                warrantPriceEdit.setEnabled(false);
                inputEdit4.setEnabled(false);
                inputEdit5.setEnabled(false);
                inputEdit6.setEnabled(false);
                hasValidProduct = false;
                // Resetting queryMode here matters because handleMessage branches on it; a reply
                // arriving afterward with MODE_IDLE matches no case and changes nothing.
                queryMode = MODE_IDLE;
                expiryDate = null;
                lastQueryCode = null;
                resultParts = null;

                loadToday();
                String month = pickMonth + 1 < 10 ? "0" + String.valueOf(pickMonth + 1) : String.valueOf(pickMonth + 1);
                String day = pickDay < 10 ? "0" + String.valueOf(pickDay) : String.valueOf(pickDay);
                expiryText.setText(pickYear + "-" + month + "-" + day);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so a dialog or the loading indicator is not covered.
                TradeUiHelper.hideSoftInput(getActivity(), searchEdit);
                if (searchEdit.getText().toString().trim().equals("")) {
                    DialogUtils.showMessageDialog(getActivity(), "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊");
                    return;
                }
                showLoading("查詢中.....");

                // The request is built from the text as typed, untrimmed, even though the empty
                // check trims it.
                String requestCode = RequestBuilder.getInstance().buildSearchQuery(searchEdit.getText().toString());
                queryMode = MODE_SEARCH;
                // Marks the product valid before the reply, so a failed search still lets submit
                // reach validateInputs.
                hasValidProduct = true;
                serviceHost.getNetwork().subscribeTopic(
                        WarrantCalculatorPage.this,
                        requestCode,
                        "STK",
                        100000);
            }
        });

        // Tapping the date text behaves exactly like tapping the calendar icon.
        expiryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expiryIcon.performClick();
            }
        });

        expiryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only once per form; later taps reuse it and only refresh its
                // title.
                if (null == datePicker) {
                    if (searchEdit.getText().toString().trim().equals("")) {
                        DialogUtils.showMessageDialog(getActivity(), "未選擇試算商品，請先選擇商品。");
                        return;
                    }
                    if (null == expiryDate) {
                        DialogUtils.showMessageDialog(getActivity(), "未取得輸入商品權證資訊，請點選輸入框旁圖示取得權證資訊。");
                        return;
                    }

                    // The overridden onDateChanged keeps the title on the expiry date whenever the
                    // wheel moves past it, without moving the wheel back.
                    datePicker = new DatePickerDialog(getActivity(), dateSetListener, pickYear, pickMonth, pickDay) {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String m = monthOfYear + 1 < 10 ? "0" + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                            String d = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                            String currentDate = year + "-" + m + "-" + d;

                            // compareDates returns 1 only when the wheel date is later than
                            // expiryDate; equal or earlier dates are shown as picked.
                            int flag = compareDates(currentDate, expiryDate);
                            if (flag == 1) {
                                int expYear = Integer.parseInt(expiryDate.substring(0, 4));
                                int expMonth = Integer.parseInt(expiryDate.substring(5, 7));
                                int expDay = Integer.parseInt(expiryDate.substring(8));
                                // the title expects a zero-based month
                                showExpiryTitle(expYear, expMonth - 1, expDay);
                                return;
                            } else {
                                showExpiryTitle(year, monthOfYear, dayOfMonth);
                            }
                        }
                    };
                    // The dialog itself serves as the positive button listener, which is what
                    // delivers the picked date to dateSetListener.
                    datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "設定", datePicker);
                    // The cancel button has an empty listener; the dialog closes without changing
                    // the pick fields.
                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                }

                // Sets the title from the stored pick date on every open, since the dialog is
                // reused.
                showExpiryTitle(pickYear, pickMonth, pickDay);
                datePicker.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasValidProduct is set when a search is sent and cleared by the search field tap
                // and buildView.
                if (!hasValidProduct) {
                    DialogUtils.showMessageDialog(getActivity(), "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊");
                    return;
                }
                if (!validateInputs()) {
                    DialogUtils.showMessageDialog(getActivity(), validationError);
                    return;
                }

                // Counts days from the chosen date up to expiry; for example an expiry on the 10th
                // and a chosen date on the 5th of the same month give 5.
                long days = daysBetween(expiryDate, expiryText.getText().toString());
                String daysString = String.valueOf(days);
                showLoading("查詢中.....");
                String requestCode = RequestBuilder.getInstance().buildCalculateQuery(
                        lastQueryCode, warrantPriceEdit.getText().toString(),
                        inputEdit4.getText().toString(),
                        inputEdit5.getText().toString(),
                        inputEdit6.getText().toString(), daysString);
                // previousMode is saved with state, so a restore can replay this calculation after
                // the search.
                queryMode = MODE_SUBMIT;
                previousMode = queryMode;
                serviceHost.getNetwork().subscribeTopic(
                        WarrantCalculatorPage.this,
                        requestCode,
                        "STK",
                        100000);
            }
        });
    }

    /**
     * Takes a zero-based month and adds 1 for display, and adds the expiry date on a second line;
     * datePicker must already exist.
     */
    private void showExpiryTitle(int year, int monthOfYear, int dayOfMonth) {
        datePicker.setTitle(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日\n到期日：" + expiryDate);
    }

    /**
     * Every text gets the same pixel size; the three local names exist only as separate knobs.
     */
    private void applyTextSizes() {
        float labelSize = hintTextSize;
        float inputSize = hintTextSize;
        float hintSize = hintTextSize;

        searchTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        searchNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        searchTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        inputLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

        warrantPriceEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        inputValue2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        inputValue3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        inputEdit4.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        inputEdit5.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        inputEdit6.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        expiryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);

        inputLabel5Hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize);
        inputLabel6Hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize);
    }

    /**
     * Replaces the form with the result layout and sets rankLoaded so that back handling returns
     * to the form.
     */
    private void showRankPage() {
        String[] rankTitles = {"基本資料", "風險係數"};
        rankLoaded = true;
        ProgressBarLayout progressContainer = (ProgressBarLayout) getContainer();
        LinearLayout body = progressContainer.getBody();
        body.removeAllViews();
        body.addView(inflateView(FinanceViewIds.Layout.hot_stock_rank_2));
        setResultTopBar(progressContainer, "試算結果");
        // The list container is looked up through the activity rather than the inflated view, so
        // the result layout must already be attached.
        LinearLayout rankContainer = (LinearLayout) getActivity().findViewById(FinanceViewIds.Id.androidcht_ui_popular_stock_warrant_rank_content_list);
        populateRankLists(rankContainer, rankTitles);
    }

    /**
     * Consumes every back key: it forgets the last code and calculation flag, then reuses the top
     * bar's back path.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (null != lastQueryCode) {
            lastQueryCode = null;
        }
        previousMode = MODE_IDLE;
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int eventId) {
        // Only these two event ids act; any other id is ignored.
        if (eventId == 400009 || eventId == 400002) {
            // From the results, returns to a blank form; since lastQueryCode is cleared first,
            // buildView starts no automatic search.
            if (rankLoaded) {
                rankLoaded = false;
                queryMode = MODE_IDLE;
                if (lastQueryCode != null) {
                    lastQueryCode = null;
                }
                buildView();
            } else {
                // On the form, back cancels any outstanding request and forgets which reply kind
                // was expected.
                cancelPending();
                queryMode = MODE_IDLE;
            }
            // Both branches leave previousMode at MODE_IDLE, so a later search never triggers an
            // automatic calculation.
            previousMode = queryMode;
        }
    }

    /**
     * Drops the reply and result arrays when the page is finished; they stay null until a new
     * instance is built.
     */
    @Override
    public void markFinished() {
        if (null != resultParts) {
            resultParts = null;
        }
        if (null != leftColumnValues) {
            leftColumnValues = null;
        }
        if (null != rightColumnValues) {
            rightColumnValues = null;
        }
    }

    /**
     * Builds one titled list per title: index 0 gets the eight basic rows and every later index
     * gets the eleven figure rows.
     */
    private void populateRankLists(ViewGroup rankContainer, String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            View itemView = inflateView(FinanceViewIds.Layout.androidcht_ui_smart_choose_stock_item);
            TextView titleText = (TextView) itemView.findViewById(FinanceViewIds.Id.androidcht_ui_smart_choose_stock_item_title);
            ListView listView = (ListView) itemView.findViewById(FinanceViewIds.Id.androidcht_ui_smart_choose_stock_item_listview);
            titleText.setText(titles[i]);
            LabelValueAdapter adapter = i == 0
                    ? new LabelValueAdapter(getActivity(), leftColumnValues, leftColumnLabels)
                    : new LabelValueAdapter(getActivity(), rightColumnValues, rightColumnLabels);
            listView.setAdapter(adapter);
            // The height is fitted to the rows now and again 50 ms later, after layout has
            // measured the rows.
            ListViewUtils.setListViewHeightToContent(listView);
            // Rows are display only, so clicks and dividers are removed.
            listView.setOnItemClickListener(null);
            listView.setDivider(null);
            rankContainer.addView(itemView);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListViewUtils.setListViewHeightToContent(listView);
                }
            }, 50);
        }
        rankContainer.invalidate();
    }

    /**
     * Returns whole days from compareDate to expiryDate, negative when compareDate is later; both
     * strings must match the fixed-offset date layout.
     */
    private long daysBetween(String expiryDate, String compareDate) {
        int expYear = Integer.parseInt(expiryDate.substring(0, 4));
        int expMonth = Integer.parseInt(expiryDate.substring(5, 7));
        int expDay = Integer.parseInt(expiryDate.substring(8));
        int cmpYear = Integer.parseInt(compareDate.substring(0, 4));
        int cmpMonth = Integer.parseInt(compareDate.substring(5, 7));
        int cmpDay = Integer.parseInt(compareDate.substring(8));
        // Month pieces are reduced by 1 because GregorianCalendar months are zero-based.
        Calendar expiryCal = new GregorianCalendar(expYear, expMonth - 1, expDay);
        Calendar compareCal = new GregorianCalendar(cmpYear, cmpMonth - 1, cmpDay);
        // The millisecond difference is divided by the 86400000 milliseconds of a day, and the
        // integer division drops any remainder.
        return (expiryCal.getTime().getTime() - compareCal.getTime().getTime()) / 86400000L;
    }

    /**
     * Compares two dates in the same fixed layout at midnight and returns Calendar.compareTo's
     * result: negative, 0 or positive.
     */
    public static int compareDates(String d1, String d2) {
        int y1 = Integer.parseInt(d1.substring(0, 4));
        int m1 = Integer.parseInt(d1.substring(5, 7));
        int day1 = Integer.parseInt(d1.substring(8));
        int y2 = Integer.parseInt(d2.substring(0, 4));
        int m2 = Integer.parseInt(d2.substring(5, 7));
        int day2 = Integer.parseInt(d2.substring(8));
        Calendar cal1 = new GregorianCalendar(y1, m1 - 1, day1);
        Calendar cal2 = new GregorianCalendar(y2, m2 - 1, day2);
        return cal1.compareTo(cal2);
    }

    /**
     * Stores the message for the first failed check in validationError and returns false; on
     * success validationError is cleared and true returned.
     */
    private boolean validateInputs() {
        if (queryMode == MODE_IDLE && searchEdit.getText().toString().equals("")) {
            validationError = "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊";
            return false;
        }

        // All five text fields must be non-empty before any number is read.
        if (searchEdit.getText().toString().equals("") ||
                warrantPriceEdit.getText().toString().equals("") ||
                inputEdit4.getText().toString().equals("") ||
                inputEdit5.getText().toString().equals("") ||
                inputEdit6.getText().toString().equals("")) {
            validationError = "所有輸入欄位均不可為空白。";
            return false;
        }

        // Text that NumberPatterns.isPrice rejects is read as 0 here, and the range checks below
        // also reject it through isPrice.
        float warrantPrice = NumberPatterns.isPrice(warrantPriceEdit.getText().toString()) ? Float.parseFloat(warrantPriceEdit.getText().toString()) : 0f;
        float underlyingPrice = NumberPatterns.isPrice(inputEdit4.getText().toString()) ? Float.parseFloat(inputEdit4.getText().toString()) : 0f;
        float volatility = NumberPatterns.isPrice(inputEdit5.getText().toString()) ? Float.parseFloat(inputEdit5.getText().toString()) : 0f;
        float riskFreeRate = NumberPatterns.isPrice(inputEdit6.getText().toString()) ? Float.parseFloat(inputEdit6.getText().toString()) : 0f;

        if (!NumberPatterns.isPrice(warrantPriceEdit.getText().toString()) || warrantPrice < 0.01f || warrantPrice > 9999.99f) {
            validationError = "權證價格欄位檢核錯誤，限輸入0.01~9999.99，兩位小數";
            return false;
        }
        if (!NumberPatterns.isPrice(inputEdit4.getText().toString()) || underlyingPrice < 0.01f || underlyingPrice > 9999.99f) {
            validationError = "標的價格欄位檢核錯誤，限輸入0.01~9999.99，兩位小數";
            return false;
        }
        // Volatility must lie from 1 to 300; for example "0.5" fails and "35" passes.
        if (!NumberPatterns.isPrice(inputEdit5.getText().toString()) || volatility < 1.0f || volatility > 300) {
            validationError = "標的波動率欄位檢核錯誤，限輸入1~300，兩位小數";
            return false;
        }
        // Risk-free rate must lie from 0.1 to 20; for example "0.05" fails.
        if (!NumberPatterns.isPrice(inputEdit6.getText().toString()) || riskFreeRate < 0.1f || riskFreeRate > 20.0f) {
            validationError = "無風險利率欄位檢核錯誤，限輸入0.1~20，兩位小數";
            return false;
        }

        validationError = null;
        return true;
    }

    /**
     * Locks or unlocks only the four editable inputs; the two read-only value texts and the search
     * field are left alone.
     */
    private void setInputsEnabled(boolean enabled) {
        warrantPriceEdit.setEnabled(enabled);
        warrantPriceEdit.setFocusableInTouchMode(enabled);
        inputEdit4.setEnabled(enabled);
        inputEdit4.setFocusableInTouchMode(enabled);
        inputEdit5.setEnabled(enabled);
        inputEdit5.setFocusableInTouchMode(enabled);
        inputEdit6.setEnabled(enabled);
        inputEdit6.setFocusableInTouchMode(enabled);
    }

    /**
     * Saves nothing while the search field is empty, so an empty form restores with no automatic
     * search.
     */
    @Override
    public void onSaveState(Bundle state) {
        if (!searchEdit.getText().toString().equals("")) {
            state.putString("mSearchEdit", searchEdit.getText().toString());
            state.putInt("oldFlow", previousMode);
        }
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        if (null != state) {
            lastQueryCode = state.getString("mSearchEdit");
            previousMode = state.getInt("oldFlow");
        }
    }

    /**
     * Stores the picked date in the pick fields even when it passes expiry, but then shows
     * expiryDate in the text and warns with a toast.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pickYear = year;
            pickMonth = monthOfYear;
            pickDay = dayOfMonth;
            String month = pickMonth + 1 < 10 ? "0" + String.valueOf(pickMonth + 1) : String.valueOf(pickMonth + 1);
            String day = pickDay < 10 ? "0" + String.valueOf(pickDay) : String.valueOf(pickDay);
            String currentDate = pickYear + "-" + month + "-" + day;
            int flag = compareDates(currentDate, expiryDate);
            // For a date one day past expiry, the text becomes the expiry date, so the next day
            // count is 0.
            if (flag == 1) {
                expiryText.setText(expiryDate);
                UiStyleManager.showToast(getActivity(), "設定日期超過到期日:" + expiryDate, Toast.LENGTH_LONG);
            } else {
                expiryText.setText(pickYear + "-" + month + "-" + day);
            }
        }
    };

    /**
     * Message from the last failed validateInputs call, shown by the submit handler.
     */
    private String validationError = null;

    /**
     * Shows one "label：value" row per value; labels must have at least as many entries as values,
     * since the count comes from values.
     */
    class LabelValueAdapter extends BaseAdapter {
        private String[] labels;
        private String[] values;
        private Context context;

        public LabelValueAdapter(Context context, String[] items, String[] labels) {
            this.context = context;
            this.values = items;
            this.labels = labels;
        }

        @Override
        public int getCount() {
            // The row count comes from the values array, so the number of rows tracks the values
            // passed in.
            return values.length;
        }

        @Override
        public Object getItem(int i) {
            return values[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused as is; a new one is inflated without a parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(FinanceViewIds.Layout.androidcht_ui_listitem1, null);
            }
            TextView text = (TextView) convertView.findViewById(FinanceViewIds.Id.androidcht_ui_listitem1_text);
            ((ImageView) convertView.findViewById(FinanceViewIds.Id.androidcht_ui_listitem1_image)).setVisibility(View.GONE);
            // Row text joins label and value with a full-width colon, and a null value shows as
            // "null".
            String label = labels[i] + "：" + values[i];
            text.setText(label);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
            text.setTextColor(Color.BLUE);
            return convertView;
        }
    }
}
