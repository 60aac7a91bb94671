package com.drateto.finance.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.dialog.EoSetDateDialog;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.PositionList;
import com.drateto.securities.object.SecurityDetail;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

public class EOOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {
    private TPParameters tpParams;
    private UserGroup userGroup;
    /**
     * Its getAccountKey(1) selects the certificate store used in checkOrderInput and buildOrder,
     * and applyStyle compares it to "PLS" to pick the sell background.
     */
    private AppConfig sysInfo;
    private ACCInfo accInfo;
    /**
     * Set by buildOrder just before the confirm dialog opens; the dialog text reads from it, and
     * the OK handler sends it and then blanks its unit.
     */
    private OrderRequest order;
    /**
     * Turns price strings into longs that the step buttons add and subtract, turns them back into
     * strings, trims them to a number of decimals, and throttles double taps on OK.
     */
    private PriceFormatter priceFormat;
    /**
     * Set from the W6702 reply in handleOrderResult and null until then, which makes
     * checkOrderInput refuse the order. Its denominator, tick, price and priceTypes drive
     * refreshPriceTypes, updateInputFields, the step buttons and buildOrder.
     */
    private SecurityDetail quoteInfo;
    /**
     * Set from the W6701 reply. names, contracts and codes are parallel arrays read up to count,
     * and nameList is the ';'-joined list that fills itemSpinner.
     */
    private PositionList productTable;
    /**
     * Preset order from listener.params.values. Slot 0 is the exchange code, 1 the product
     * code, 2 the contract text, 3 the quantity, and 4 "B" or anything else for sell. Each slot is
     * blanked once applied so it is applied only once. itemListener then sets the whole array to
     * null, which ends preset mode.
     */
    private String[] presetOrder = null;
    /**
     * These defaults are replaced by tpParams.getExchangeNames() in buildView when that is
     * non-null. Positions must match tpParams.getExchangeCodes().
     */
    private String[] exchangeNames = { "美國股市", "香港股市" };
    /**
     * Labels behind priceTypeSpinner. refreshPriceTypes replaces this array, and every reader
     * indexes it by the spinner's position, so it must stay the array the spinner's adapter was
     * built from.
     */
    private String[] priceTypes = { "限價", "市價", "停損限價", "停損市價" };
    /**
     * Fallback that refreshPriceTypes restores when the quote carries no price-type list.
     */
    private String[] defaultPriceTypes = { "限價", "市價", "停損限價", "停損市價" };
    /**
     * Holds "B", "S" or "". The setup dialog and the preset in buildView set it, and buildOrder
     * copies it into the order and into the BS code of the signed parameters.
     */
    private String bsFlag = "";
    /**
     * Index 0 is the day-trade choice. buildView preselects index 1, and buildOrder and the
     * confirm text compare the selected item against index 0.
     */
    private static final String[] dayTradeOptions = { "當沖", "非當沖" };
    /**
     * Stays "" until an exchange is chosen; price queries are skipped while this or productCode is
     * empty.
     */
    private String exchangeCode = "";
    /**
     * Set by itemListener from the last table row whose name matches the selected product, or by
     * preset slot 1.
     */
    private String productCode = "";
    private String opType = "";
    private Spinner exchangeSpinner;
    private Spinner itemSpinner;
    private Spinner priceTypeSpinner;
    private Spinner kindSpinner;
    private TextView bsText;
    private TextView dateText;
    private EditText priceEdit;
    private EditText priceMEdit;
    private EditText touchPriceEdit;
    private EditText touchPriceMEdit;
    /**
     * The product table's nameList split on ';'. itemSpinner positions index into it, both in
     * itemListener and in buildOrder.
     */
    private String[] productNames;
    /**
     * Contracts of the selected product, split from the ';'-joined string built in itemListener.
     * It feeds the right column of the setup dialog and stays null until a product has been
     * picked, so the setup button does nothing before that.
     */
    private String[] contractList;
    // true when the product's price is entered as an integer part plus a fraction (numerator / denominator)
    private boolean touchMode = false;
    private String exchangeName = "";
    /**
     * Checks for a certificate, reads its serial and name, and signs, each time keyed by
     * sysInfo.getAccountKey(1) and the account id.
     */
    private CaChecker caHelper = new CaChecker();
    /**
     * Maps the chosen exchange to its code and asks for that exchange's products. The product
     * reply then fills itemSpinner through updateHandler.
     */
    private AdapterView.OnItemSelectedListener exchangeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // The position is read from the spinner rather than the callback argument. The same
            // index selects both exchangeNames and tpParams.getExchangeCodes(), so the two arrays
            // must line up.
            final int exchangeIndex = EOOrder.this.exchangeSpinner.getSelectedItemPosition();

            // With no exchange codes configured, selecting an exchange does nothing at all and no
            // product query is sent.
            String[] exchangeIds = tpParams.getExchangeCodes();
            if (exchangeIds != null) {
                EOOrder.this.exchangeName = exchangeNames[exchangeIndex];

                EOOrder.this.exchangeCode = exchangeIds[exchangeIndex];
                // In preset mode the preset exchange code beats the spinner, and the spinner is
                // moved to that code's index. If this fires the listener again, slot 0 is blank by
                // then, so that call only refreshes exchangeName and exchangeCode and sends no
                // query.
                if (presetOrder != null) {
                    if (!presetOrder[0].equals("")) {
                        EOOrder.this.exchangeCode = presetOrder[0];
                        for (int k = 0; k < exchangeIds.length; k++) {
                            if (exchangeIds[k].equals(presetOrder[0])) {
                                EOOrder.this.exchangeSpinner.setSelection(k);
                            }
                        }

                        presetOrder[0] = "";
                        queryExchangeProducts(EOOrder.this.exchangeCode);
                    }
                } else {
                    queryExchangeProducts(EOOrder.this.exchangeCode);
                }
            }
        }

        public void onNothingSelected(AdapterView parent) {
        }
    };
    /**
     * Loads the contracts and product code of the picked product. In preset mode it also applies
     * the preset product code, fetches the quote, and ends preset mode by nulling presetOrder.
     */
    private AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView parent, View view, int clickedPosition, long id) {
            int position = EOOrder.this.itemSpinner.getSelectedItemPosition();
            // A spinner with one entry or none is treated as having no products, and an error page
            // is shown instead of loading contracts.
            if (EOOrder.this.itemSpinner.getCount() <= 1) {
                EOOrder.this.openPageById(9, EOOrder.this.accInfo.getMessage("EO_ITEM_NO"));
            } else {
                if (productNames != null) {
                    priceEdit.setText("");
                    // Outside preset mode a new product resets side and contract to "--", because
                    // the old contract may not belong to this product. In preset mode the values
                    // buildView applied are kept.
                    if (EOOrder.this.presetOrder == null) {
                        int color = getActivity().getResources().getColor(AccountResources.Color2.order_none);
                        dateText.setText("--");
                        dateText.setTextColor(color);
                        bsText.setText("--");
                        bsText.setTextColor(color);
                    }
                    String data = productNames[position];
                    String joinedContracts = "";
                    // Every row whose name matches is collected. For names {A, A, B} and contracts
                    // {X1, X2, X3}, picking A gives "X1;X2", and productCode ends as the code of
                    // the second row.
                    for (int j = 0; j < productTable.count; j++) {
                        if (productTable.names[j].equals(data)) {
                            if (!joinedContracts.equals("")) {
                                joinedContracts = joinedContracts + ";" + productTable.contracts[j];
                            } else {
                                joinedContracts = productTable.contracts[j];
                            }
                            productCode = productTable.codes[j];
                        }
                    }
                    // With no matching row, joinedContracts stays "" and contractList becomes a single empty
                    // entry.
                    contractList = joinedContracts.split(";");
                }
                // The preset product code overrides the table lookup just made, and the slot is
                // blanked so it is applied once.
                if (presetOrder != null && 
                    !presetOrder[1].equals("")) {
                    productCode = presetOrder[1];
                    presetOrder[1] = "";
                }
                // Only in preset mode does picking a product fetch its quote at once; after
                // presetOrder is nulled here, quotes come from the setup dialog or the query
                // button.
                if (!exchangeCode.equals("") && !productCode.equals("") && 
                    EOOrder.this.presetOrder != null) {
                    queryProductPrice(exchangeCode, productCode, dateText.getText().toString());
                    EOOrder.this.presetOrder = null;
                }
            }
        }

        public void onNothingSelected(AdapterView parent) {
        }
    };
    private AdapterView.OnItemSelectedListener priceTypeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // Which price, fraction and touch rows show depends on both this type and quoteInfo,
            // so the same method also runs when each quote arrives.
            updateInputFields();
        }

        public void onNothingSelected(AdapterView parent) {
        }
    };
    /**
     * Opens a two-column dialog, with side on the left and contract on the right, preselected from
     * the current texts. On OK it stores the choice, recolours the screen and fetches the quote
     * for the chosen contract.
     */
    private View.OnClickListener setupListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (EOOrder.this.contractList != null) {
                final String[] bsList = { "買進", "賣出" };

                // -1 opens the dialog with no side selected, which is what happens while bsText
                // shows "--".
                int bsIdx = -1;
                if (bsText.getText().toString().equals(bsList[0])) {
                    bsIdx = 0;
                } else if (EOOrder.this.bsText.getText().toString().equals(bsList[1])) {
                    bsIdx = 1;
                }
                String parentCode = dateText.getText().toString();
                int dateIdx = -1;
                // The contract is found by matching dateText against contractList; "--" or a
                // contract missing from the list leaves -1.
                for (int k = 0; k < EOOrder.this.contractList.length; k++) {
                    if (EOOrder.this.contractList[k].equals(parentCode)) {
                        dateIdx = k;
                        break;
                    }
                }
                EoSetDateDialog.EoSetDateBuilder builder = new EoSetDateDialog.EoSetDateBuilder(EOOrder.this.getActivity());
                builder.setLeftItems(bsList)
                                .setLeftSelection(bsIdx)
                                .setRightItems(EOOrder.this.contractList)
                                .setRightSelection(dateIdx)
                                .setPositiveButton("確　定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        EoSetDateDialog d = (EoSetDateDialog)dialog;
                                        int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy);
                                        int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell);
                                        int noneColor = getActivity().getResources().getColor(AccountResources.Color2.order_none);
                                        // Index 0 means buy and index 1 means sell. Anything else
                                        // returns to the neutral "--" state with an empty bsFlag,
                                        // which checkOrderInput then rejects.
                                        if (d.getBsIndex() == 0) {
                                            bsText.setText("買進");
                                            bsText.setTextColor(buyColor);
                                            bsFlag = "B";
                                            applyStyle(mScreenStyle.BUY);
                                        } else if (d.getBsIndex() == 1) {
                                            bsText.setText("賣出");
                                            bsText.setTextColor(sellColor);
                                            bsFlag = "S";
                                            applyStyle(mScreenStyle.SELL);
                                        } else {
                                            bsText.setText("--");
                                            bsText.setTextColor(noneColor);
                                            bsFlag = "";
                                        }
                                        // The chosen contract replaces dateText, and its colour
                                        // follows the side that was just set.
                                        dateText.setText(contractList[d.getDateIndex()]);
                                        if (bsFlag.equals("B")) {
                                            dateText.setTextColor(buyColor);
                                        } else if (bsFlag.equals("S")) {
                                            dateText.setTextColor(sellColor);
                                        } else if (bsFlag.equals("")) {
                                            dateText.setTextColor(noneColor);
                                        }
                                        dialog.dismiss();
                                        // Once both codes are known, confirming the dialog fetches
                                        // a fresh quote for the chosen contract.
                                        if (!exchangeCode.equals("") && !productCode.equals(""))
                                            queryProductPrice(exchangeCode, productCode, dateText.getText().toString());
                                    }
                                })
                                .setNegativeButton(EOOrder.this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        }
    };
    /**
     * Refetches the quote. It refuses only when side and contract are both still "--", so setting
     * either one is enough to allow a query.
     */
    private View.OnClickListener queryPriceListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (bsText.getText().toString().equals("--") && 
                dateText.getText().toString().equals("--")) {
                EOOrder.this.openPageById(9, EOOrder.this.accInfo.getMessage("GO_DATESET_ERROR"));
            } else if (!exchangeCode.equals("") && !productCode.equals("")) {
                queryProductPrice(exchangeCode, productCode, dateText.getText().toString());
            }
        }
    };
    /**
     * Validates, builds the order, shows a confirmation dialog with a summary, and sends the order
     * from the dialog's OK. processing is set on entry and released on every exit before sending;
     * after sending, handleOrderResult releases it.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)EOOrder.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // While the soft keyboard is active for the button, the tap only hides it and asks the
            // user to tap again; no order is built on that tap.
            if (imm.isActive(v)) {
                EOOrder.this.openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else if (!EOOrder.this.listener.params.processing) {
                EOOrder.this.listener.params.processing = true;
                if (!EOOrder.this.checkOrderInput()) {
                    EOOrder.this.listener.params.processing = false;
                } else {
                    OrderConfirmDialog.BSType type;
                    EOOrder.this.order = EOOrder.this.buildOrder();
                    // buildOrder has already shown an error page when it returns null, so only the
                    // flag is released here.
                    if (EOOrder.this.order == null) {
                        EOOrder.this.listener.params.processing = false;
                        return;
                    }
                    OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(EOOrder.this.getActivity());
                    // getAccountInfo also marks this account as selected in the user group. The
                    // same UserInfo is captured here and used for the request sent from OK.
                    final UserInfo account = EOOrder.this.getAccountInfo();
                    builder.setUserInfo(account);
                    // A BS value other than B or S leaves the dialog without a side type.
                    if (EOOrder.this.order.getBS().trim().equals("B")) {
                        type = OrderConfirmDialog.BSType.BUY;
                        builder.setBsType(type);
                    } else if (EOOrder.this.order.getBS().trim().equals("S")) {
                        type = OrderConfirmDialog.BSType.SELL;
                        builder.setBsType(type);
                    }
                    String msg = "";
                    msg = msg + "帳號：" + EOOrder.this.order.getAccount() + "\n";
                    msg = msg + "交易所：" + EOOrder.this.exchangeName + "\n";
                    msg = msg + "商品：" + EOOrder.this.order.getProductName() + "\n";
                    msg = msg + "履約月：" + EOOrder.this.order.getContractMonth() + "\n";
                    msg = msg + "買賣：" + EOOrder.this.order.getBSName() + "\n";
                    // The type label is read from priceTypes at the spinner's position, the same
                    // lookup buildOrder used to choose the price fields.
                    msg = msg + "類別：" + EOOrder.this.priceTypes[EOOrder.this.priceTypeSpinner.getSelectedItemPosition()] + "\n";

                    if (EOOrder.this.kindSpinner.getSelectedItem().equals(dayTradeOptions[0])) {
                        msg = msg + "當沖：是\n";
                    } else {
                        msg = msg + "當沖：否\n";
                    }

                    // A market price shows only its label. In fraction mode the line is the
                    // integer part, a space, then numerator/denominator, for example "101 16/32".
                    if (order.getPrice().equals("市價")) {
                        msg = msg + "價格：" + order.getPrice() + "\n";
                    } else if (!EOOrder.this.touchMode) {
                        msg = msg + "價格：" + EOOrder.this.order.getPrice() + "\n";
                    } else {
                        msg = msg + "價格：" + EOOrder.this.order.getPrice() + " " + EOOrder.this.order.getPriceNumerator() + "/" + EOOrder.this.order.getPriceDenominator() + "\n";
                    }

                    // In fraction mode the touch price carries its fraction only when the
                    // numerator is non-empty. Without a touch price no touch line is added in any
                    // mode.
                    if (EOOrder.this.touchMode) {
                        if (!EOOrder.this.order.getTouchPrice().equals("") && !EOOrder.this.order.getTouchNumerator().equals("")) {
                            msg = msg + accInfo.getMessage("TOUCH_PRICE") + EOOrder.this.order.getTouchPrice() + " " + EOOrder.this.order.getTouchNumerator() + "/" + EOOrder.this.order.getTouchDenominator() + "\n";
                        } else if (!EOOrder.this.order.getTouchPrice().equals("")) {
                            msg = msg + accInfo.getMessage("TOUCH_PRICE") + EOOrder.this.order.getTouchPrice() + "\n";
                        }
                    } else if (!EOOrder.this.order.getTouchPrice().equals("")) {
                        msg = msg + accInfo.getMessage("TOUCH_PRICE") + EOOrder.this.order.getTouchPrice() + "\n";
                    }

                    // The quantity ends the summary and is shown with the lot unit "口".
                    msg = msg + "數量：" + EOOrder.this.order.getQuantity() + "口";
                    builder.setDataLine1(msg);
                    builder.setTitle("請確認下單資料!!");
                    
                    // Sends the order unless the click came too fast, or the trade password is
                    // empty or wrong; each of those outcomes releases the flags it had raised.
                    builder.setPositiveButton(EOOrder.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A second OK within a second only releases processing and sends
                                    // nothing.
                                    if (EOOrder.this.priceFormat.isClickTooFast()) {
                                        EOOrder.this.listener.params.processing = false;
                                    } else {
                                        OrderConfirmDialog d = (OrderConfirmDialog)dialog;
                                        // listener.params.submitting guards against a double tap on
                                        // OK sending the order twice. It is released only by
                                        // handleOrderResult, by the password error branches, or by
                                        // markFinished.
                                        if (!EOOrder.this.listener.params.submitting) {
                                            EOOrder.this.listener.params.submitting = true;
                                            // An empty password is checked before a wrong one.
                                            // Both release processing and submitting, then post
                                            // what 6 or 7 to messageHandler for the matching
                                            // warning.
                                            if (d.isPasswordEmpty()) {
                                                EOOrder.this.listener.params.processing = false;
                                                EOOrder.this.listener.params.submitting = false;
                                                EOOrder.this.messageHandler.sendEmptyMessage(6);
                                            } else if (d.isPasswordWrong()) {
                                                EOOrder.this.messageHandler.sendEmptyMessage(7);
                                                EOOrder.this.listener.params.processing = false;
                                                EOOrder.this.listener.params.submitting = false;
                                            } else {
                                                // A non-empty trade password is stored trimmed on
                                                // the order before the request is built from it.
                                                if (d.getTradePassword().length() > 0)
                                                    EOOrder.this.order.setTradePassword(d.getTradePassword().trim());
                                                if (EOOrder.this.listener.params.submitting) {
                                                    // The reply returns through onEvent, resultHandler
                                                    // and handleOrderResult, which clears both processing
                                                    // and submitting. The unit is blanked only after the
                                                    // request has been built from the order.
                                                    connection.getNetwork().subscribe(EOOrder.this, OrderPacketFactory.buildStatusRequest(account, order), 100000);
                                                    order.setUnit("");
                                                    showLoading(accInfo.getMessage("ORDER_PROCESSING"));
                                                } else {
                                                    showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                    // Cancel, dismissal and the back key (code 4 is KeyEvent.KEYCODE_BACK) release
                    // only processing; submitting is raised only inside OK, so it is still clear
                    // on these paths.
                    builder.setNegativeButton(EOOrder.this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            EOOrder.this.listener.params.processing = false;
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            EOOrder.this.listener.params.processing = false;
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                EOOrder.this.listener.params.processing = false;
                            }

                            return false;
                        }
                    });
                    builder.show();
                }
            } else {
                // A tap while processing is already raised only shows a busy message and changes
                // no state.
                EOOrder.this.sendMessageWithCode(EOOrder.this.accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
            }
        }
    };
    /**
     * Lowers the quantity by one and never below 1. An empty field becomes "1", "5" becomes "4",
     * and "1" or "0" becomes "1".
     */
    private View.OnClickListener unitDecListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText qty = (EditText)orderView.findViewById(AccountResources.Id.ET_UNIT);
            if (qty.getText() != null)
                if (qty.getText().toString().trim().equals("")) {
                    qty.setText("1");
                } else {
                    int i = Integer.parseInt(qty.getText().toString());
                    if (i <= 1)
                        qty.setText("1");
                    else
                        qty.setText(String.valueOf(i - 1));
                }
        }
    };
    /**
     * Steps the limit price down. In fraction mode it steps the numerator field by the quote's
     * tick and borrows from the integer field at zero; in decimal mode it steps priceEdit by the
     * tick. A market price is left alone.
     */
    private View.OnClickListener priceDecListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Two decimals are kept unless a tick sets the count below.
            int digit = 2;
            String result = "";
            if (EOOrder.this.touchMode) {
                if (priceEdit.getText() != null)
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit.setText("1");
                    } else if (!priceEdit.getText().toString().equals("市價")) {
                        // In fraction mode the step works on the numerator in priceMEdit, and
                        // priceEdit changes only when a borrow is needed. touchMode is set only by
                        // updateInputFields when quoteInfo is non-null, so quoteInfo is read here
                        // without a null check.
                        String current = priceMEdit.getText().toString();

                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        if (currentPrice >= 0L) {
                            if (EOOrder.this.quoteInfo.tick != null) {
                                long min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                                // The decimal count follows the tick's toLong value: below 10
                                // keeps 4, below 100 keeps 3, anything else keeps 2. A tick of 25
                                // gives 3.
                                digit = (min < 10L) ? 4 : ((min < 100L) ? 3 : 2);
                                long candidatePrice = 0L;
                                // With the numerator at 0 the step wraps to the denominator minus
                                // the tick; for a denominator value D and tick t the numerator
                                // becomes D - t.
                                if (currentPrice == 0L)
                                    candidatePrice = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.denominator) - min;
                                else
                                    candidatePrice = currentPrice - min;
                                // fraction wraps below zero: borrow one from the integer part
                                if (currentPrice == 0L) {
                                    // Any decimal part is cut from the integer field before
                                    // parseInt, so "101.5" becomes "101" and then "100".
                                    String orgPrice = priceEdit.getText().toString().trim();
                                    if (orgPrice.indexOf(".") > -1)
                                        priceEdit.setText(orgPrice.substring(0, orgPrice.indexOf(".")));
                                    int buyPrice = Integer.parseInt(priceEdit.getText().toString().trim()) - 1;
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                    priceEdit.setText(String.valueOf(buyPrice));
                                } else {
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                }
                            } else
                                result = String.valueOf(currentPrice - 1L);
                        }
                        // A negative numerator leaves result as "", and that empty string is what
                        // is formatted and written back.
                        String formatedPrice = EOOrder.this.priceFormat.formatWithDecimals(digit, result);
                        priceMEdit.setText(formatedPrice);
                    }
            } else {
                if (priceEdit.getText() != null)
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit.setText("1");
                    } else if (!priceEdit.getText().toString().equals("市價")) {
                        String current = priceEdit.getText().toString();
                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        // Only a value above 10000 toLong units steps down, by the tick or by
                        // 10000 when no quote is loaded; smaller values reset the field to "1".
                        if (currentPrice > 10000L) {
                            long min = 10000L;
                            if (EOOrder.this.quoteInfo != null) {
                                min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                                digit = (min < 10L) ? 4 : ((min < 100L) ? 3 : 2);
                            }
                            result = EOOrder.this.priceFormat.toPriceString(currentPrice - min);
                        }
                        // formatPrice trims the result to the tick's decimal count and drops an
                        // all-zero fraction.
                        String formatedPrice = formatPrice(digit, result);
                        if (currentPrice <= 10000L) {
                            priceEdit.setText("1");
                        } else {
                            priceEdit.setText(formatedPrice);
                        }
                    }
            }
        }

    };
    /**
     * Same stepping as priceDecListener, applied to touchPriceEdit and touchPriceMEdit. It has no
     * market-price check, and in decimal mode it steps by a fixed 10000 toLong units rather than
     * by the tick.
     */
    private View.OnClickListener touchDecListener = new View.OnClickListener() {
        public void onClick(View v) {
            String result = "";
            if (touchMode) {
                if (touchPriceEdit.getText() != null)
                    if (touchPriceEdit.getText().toString().trim().equals("")) {
                        touchPriceEdit.setText("1");
                    } else {
                        String current = touchPriceMEdit.getText().toString();
                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        int digit = 2;
                        if (currentPrice >= 0L) {
                            if (EOOrder.this.quoteInfo.tick != null) {
                                long min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                                digit = (min < 10L) ? 4 : ((min < 100L) ? 3 : 2);
                                long candidatePrice = 0L;
                                if (currentPrice == 0L)
                                    candidatePrice = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.denominator) - min;
                                else
                                    candidatePrice = currentPrice - min;
                                if (currentPrice == 0L) {
                                    String orgPrice = touchPriceEdit.getText().toString().trim();
                                    if (orgPrice.indexOf(".") > -1)
                                        touchPriceEdit.setText(orgPrice.substring(0, orgPrice.indexOf(".")));
                                    int buyPrice = Integer.parseInt(touchPriceEdit.getText().toString().trim()) - 1;
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                    touchPriceEdit.setText(String.valueOf(buyPrice));
                                } else {
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                }
                            } else {
                                result = String.valueOf(currentPrice - 1L);
                            }
                        }

                        String formatedPrice = EOOrder.this.priceFormat.formatWithDecimals(digit, result);
                        touchPriceMEdit.setText(formatedPrice);
                    }
            } else {
                if (touchPriceEdit.getText() != null)
                    if (touchPriceEdit.getText().toString().trim().equals("")) {
                        touchPriceEdit.setText("1");
                    } else {
                        String current = touchPriceEdit.getText().toString();
                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        // Values at or below 10000 toLong units reset to "1" below, so result
                        // stays "" only on that path, where it is not written.
                        if (currentPrice > 10000L)
                            result = EOOrder.this.priceFormat.toPriceString(currentPrice - 10000L);
                        String formatedPrice = formatPrice(2, result);
                        if (currentPrice <= 10000L) {
                            touchPriceEdit.setText("1");
                        } else {
                            touchPriceEdit.setText(formatedPrice);
                        }
                    }
            }
        }
    };
    /**
     * Raises the quantity by one. Values below 1 or an empty field become "1"; otherwise, for
     * example, "3" becomes "4".
     */
    private View.OnClickListener unitIncListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText qty = (EditText)orderView.findViewById(AccountResources.Id.ET_UNIT);
            if (qty.getText() != null)
                if (qty.getText().toString().trim().equals("")) {
                    qty.setText("1");
                } else {
                    int i = Integer.parseInt(qty.getText().toString());
                    if (i < 1)
                        qty.setText("1");
                    else
                        qty.setText(String.valueOf(i + 1));
                }
        }
    };
    /**
     * Steps the limit price up. In fraction mode it steps the numerator by the tick and carries
     * into priceEdit when the numerator reaches the denominator; in decimal mode it steps
     * priceEdit by the tick, or by 10000 without a quote.
     */
    private View.OnClickListener priceIncListener = new View.OnClickListener() {
        public void onClick(View v) {
            String result = "";
            if (EOOrder.this.touchMode) {
                if (priceEdit.getText() != null) {
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit.setText("1");
                    } else if (!priceEdit.getText().toString().equals("市價")) {
                        String current = priceMEdit.getText().toString();

                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        int digit = 2;
                        if (currentPrice >= 0L) {
                            if (EOOrder.this.quoteInfo.tick != null) {
                                long min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                                if (min < 10L) {
                                    digit = 4;
                                } else if (min < 100L) {
                                    digit = 3;
                                } else {
                                    digit = 2;
                                }
                                // The carry below happens only when the sum equals the denominator
                                // exactly. With denominator value D, a numerator of D - t plus
                                // tick t reaches D, so the numerator resets to "0" and the integer
                                // part rises by one.
                                long candidatePrice = currentPrice + min;
                                // fraction reaches the denominator: carry one into the integer part
                                if (candidatePrice == EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.denominator)) {
                                    String orgPrice = priceEdit.getText().toString().trim();
                                    if (orgPrice.indexOf(".") > -1)
                                        priceEdit.setText(orgPrice.substring(0, orgPrice.indexOf(".")));
                                    // The integer field is cut at its decimal point before
                                    // parseInt, so "101.5" carries to "102".
                                    int sellPrice = Integer.parseInt(priceEdit.getText().toString().trim()) + 1;
                                    result = "0";
                                    priceEdit.setText(String.valueOf(sellPrice));
                                } else {
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                }
                            } else {
                                result = String.valueOf(currentPrice + 1L);
                            }
                        }

                        String formatedPrice = EOOrder.this.priceFormat.formatWithDecimals(digit, result);
                        priceMEdit.setText(formatedPrice);
                    }
                }
            } else {
                if (priceEdit.getText() != null) {
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit.setText("1");
                    } else if (!priceEdit.getText().toString().equals("市價")) {
                        String current = priceEdit.getText().toString();
                        long currentPrice = EOOrder.this.priceFormat.toLong(current);

                        int digit = 2;
                        long min = 10000L;
                        if (EOOrder.this.quoteInfo != null) {
                            min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                            digit = (min < 10L) ? 4 : ((min < 100L) ? 3 : 2);
                        }
                        // Values below 1 toLong unit reset the field to "1"; otherwise the price
                        // rises by one tick, or by 10000 units when no quote is loaded.
                        result = (currentPrice >= 1L) ? EOOrder.this.priceFormat.toPriceString(currentPrice + min) : "";
                        String formatedPrice = formatPrice(digit, result);
                        if (currentPrice < 1L) {
                            priceEdit.setText("1");
                        } else {
                            priceEdit.setText(formatedPrice);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same stepping as priceIncListener, applied to the touch rows. In decimal mode the step is a
     * fixed 10000 toLong units regardless of tick.
     */
    private View.OnClickListener touchIncListener = new View.OnClickListener() {
        public void onClick(View v) {
            String result = "";
            if (EOOrder.this.touchMode) {
                if (touchPriceEdit.getText() != null) {
                    if (touchPriceEdit.getText().toString().trim().equals("")) {
                        touchPriceEdit.setText("1");
                    } else {
                        String current = touchPriceMEdit.getText().toString();
                        long currentPrice = EOOrder.this.priceFormat.toLong(current);
                        int digit = 2;
                        if (currentPrice >= 0L) {
                            if (EOOrder.this.quoteInfo.tick != null) {
                                long min = EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.tick);
                                digit = (min < 10L) ? 4 : ((min < 100L) ? 3 : 2);
                                long candidatePrice = currentPrice + min;
                                if (candidatePrice == EOOrder.this.priceFormat.toLong(EOOrder.this.quoteInfo.denominator)) {
                                    String orgPrice = touchPriceEdit.getText().toString().trim();
                                    if (orgPrice.indexOf(".") > -1)
                                        touchPriceEdit.setText(orgPrice.substring(0, orgPrice.indexOf(".")));
                                    int sellPrice = Integer.parseInt(touchPriceEdit.getText().toString().trim()) + 1;
                                    result = "0";
                                    touchPriceEdit.setText(String.valueOf(sellPrice));
                                } else {
                                    result = EOOrder.this.priceFormat.toPriceString(candidatePrice);
                                }
                            } else {
                                result = String.valueOf(currentPrice + 1L);
                            }
                        }
                        String formatedPrice = EOOrder.this.priceFormat.formatWithDecimals(digit, result);
                        touchPriceMEdit.setText(formatedPrice);
                    }
                }
            } else if (touchPriceEdit.getText() != null) {
                if (touchPriceEdit.getText().toString().trim().equals("")) {
                    touchPriceEdit.setText("1");
                } else {
                    String current = touchPriceEdit.getText().toString();
                    long currentPrice = EOOrder.this.priceFormat.toLong(current);
                    result = (currentPrice >= 1L) ? EOOrder.this.priceFormat.toPriceString(currentPrice + 10000L) : "";
                    String formatedPrice = formatPrice(2, result);
                    if (currentPrice < 1L) {
                        touchPriceEdit.setText("1");
                    } else {
                        touchPriceEdit.setText(formatedPrice);
                    }
                }
            }
        }
    };
    /**
     * Applies reply data to the views on the handler's thread, and skips all work once
     * markFinished has set finished.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!EOOrder.this.finished) {
                if (msg.what == 0) {
                    // what 0: the product table has arrived. itemSpinner is assigned only here, so
                    // itemListener and buildOrder depend on this message having run.
                    productNames = productTable.nameList.split(";");
                    itemSpinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_ItemList);
                    ArrayAdapter<String> products = EOOrder.this.createAdapter(productNames);
                    itemSpinner.setAdapter(products);
                    int prod = 0;
                    // In preset mode the spinner starts at the preset product; otherwise it starts
                    // at the first product.
                    if (presetOrder != null && !presetOrder[1].equals(""))
                        prod = findProductIndex(presetOrder[1]);
                    itemSpinner.setSelection(prod);
                    itemSpinner.setOnItemSelectedListener(itemListener);
                } else if (msg.what == 1) {
                    // what 1: a quote has arrived. The price types are rebuilt from it first,
                    // because updateInputFields indexes priceTypes by the spinner's position.
                    refreshPriceTypes();
                    updateInputFields();
                } else if (msg.what == 2) {
                    // what 2, after an order reply: the entered prices are cleared, but a
                    // market-price label stays in place.
                    if (!priceEdit.getText().toString().equals("市價"))
                        priceEdit.setText("");
                    priceMEdit.setText("");
                    touchPriceEdit.setText("");
                    touchPriceMEdit.setText("");
                }
            }
        }
    };
    /**
     * Shows warnings for what 1, 6 and 7, and for what 3 rebuilds the order body after a failed
     * reply. It has no finished check; clearMessages removes its pending messages instead.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                EOOrder.this.sendMessageWithCode(EOOrder.this.accInfo.getMessage("O_STKID_W"), 0);
            } else if (msg.what == 3) {
                ((EditText)orderView.findViewById(AccountResources.Id.ET_PRICE)).setText("");
                // For what 3 the price is cleared, the quantity is reset to 1, the quantity and
                // confirm listeners are attached again, and orderView is re-added under a fresh
                // top bar.
                EditText qty = (EditText)orderView.findViewById(AccountResources.Id.ET_UNIT);
                qty.setText("1");
                final ImageView dec = (ImageView)orderView.findViewById(AccountResources.Id.IV_DEC);
                ImageView in = (ImageView)orderView.findViewById(AccountResources.Id.IV_IN);
                dec.setOnClickListener(unitDecListener);
                in.setOnClickListener(unitIncListener);
                Button confirmBtn = (Button)orderView.findViewById(AccountResources.Id.But_Confirm);
                confirmBtn.setOnClickListener(confirmListener);
                ProgressBarLayout container = (ProgressBarLayout)EOOrder.this.getContainer();
                LinearLayout innerLayout = container.getBody();
                innerLayout.removeAllViews();
                EOOrder.this.addTopLayout(container);
                innerLayout.addView(orderView);
            } else if (msg.what == 4) {

            } else if (msg.what == 6) {
                // what 6 follows an empty trade password, and what 7 follows a wrong one, both
                // posted from the confirm dialog's OK.
                EOOrder.this.sendMessageWithCode(EOOrder.this.accInfo.getMessage("O_TPPWD_W"), 0);
            } else if (msg.what == 7) {
                EOOrder.this.sendMessageWithCode(EOOrder.this.accInfo.getMessage("O_CAPWD_W"), 0);
            }
        }
    };
    /**
     * Moves network replies onto this handler's thread. Replies arriving after markFinished are
     * ignored.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!EOOrder.this.finished) {
                EOOrder.this.handleOrderResult((RequestPacket)msg.obj);
            }
        }
    };

    /**
     * This is static, so one view is shared by every instance. onActivityReady inflates a fresh one
     * each time, and all handlers and listeners read it directly.
     */
    private static View orderView = null;
    /**
     * Supplies the network used for every request and the server info read for REDIRECT_CAAPPLY.
     */
    private ScreenContext connection;

    /**
     * Only the context is kept here; singletons, the preset and views are set up later in
     * onActivityReady.
     */
    public EOOrder(ScreenContext activity) {
        connection = activity;
    }

    @Override
    public void onActivityReady() {
        // Singletons are fetched here rather than in the constructor, and every listener and
        // handler depends on them.
        userGroup = UserGroup.getInstance();
        sysInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        tpParams = TPParameters.getInstance();
        priceFormat = PriceFormatter.getInstance();
        // This is the same array as listener.params.values, so the slots the listeners blank are
        // blanked there too.
        presetOrder = listener.params.values;
        opType = listener.params.prefix;
        DratetoLog.logDebug("dump orderStr:");
        if (presetOrder != null) {
            for (int i = 0; i < presetOrder.length; i++)
                DratetoLog.logDebug("orderStr[" + i + "]=" + presetOrder[i]);
        }
        DratetoLog.logDebug("dump opType:" + opType);
        // With no accounts of kind 3 an error page opens and buildView does not run, so no
        // listeners are wired and orderView is not replaced.
        String[] accounts = userGroup.getAccountList(3);
        if (accounts == null || accounts.length <= 0) {
            openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
        } else {
            // A fresh view is inflated on each call and replaces the shared static orderView.
            orderView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_eo, null);
            ((TextView)orderView.findViewById(AccountResources.Id.TV_TPRICE)).setText(accInfo.getMessage("TOUCH_PRICE"));
            buildView();
        }
    }

    /**
     * Every spinner on this screen uses the same item and drop-down layouts through this helper.
     */
    private ArrayAdapter<String> createAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), AccountResources.Layout.acc_spinner_textview, items);
        adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);

        return adapter;
    }

    /**
     * Takes the label at the account spinner's position, splits it on "-", and selects branch and
     * account in the user group before returning the current user, so each call also changes the
     * group's selection. A label "0123-456789" selects ("0123", "456789").
     */
    private UserInfo getAccountInfo() {
        Spinner spinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_Account);
        String accountLabel = userGroup.getAccountList(getActivity(), 3)[spinner.getSelectedItemPosition()].toString();
        String[] branchAccount = accountLabel.split("-");
        userGroup.setSelectedAccount(3, branchAccount[0], branchAccount[1]);
        return userGroup.getCurrentUser();
    }

    /**
     * Clears the top area and adds a title bar only when style is 0. messageHandler's what 3 calls
     * it again when the body is rebuilt.
     */
    void addTopLayout(ProgressBarLayout container) {
        ViewGroup topLayout = container.getTopLayout();
        topLayout.removeAllViews();
        if (style == 0) {
            TitleBar topBar = new TitleBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setTitleStyle(ACCInfo.getInstance().getMessage("E_ORDER"), 1, pageId);
            topLayout.addView(topBar);
        }
    }

    /**
     * Fills the account, exchange, day-trade and price-type spinners, wires every button to its
     * listener, and adds orderView to the container body. Preset slots 2 to 4 are applied at the
     * end, while slots 0 and 1 wait for the exchange and product listeners.
     */
    public void buildView() {
        applyStyle(mScreenStyle.DEFAULT);
        ProgressBarLayout container = (ProgressBarLayout)getContainer();
        LinearLayout innerLayout = container.getBody();

        innerLayout.removeAllViews();
        addTopLayout(container);

        String[] accountNames = userGroup.getAccountNames(getActivity(), 3);
        ArrayAdapter<String> accounts = createAdapter(accountNames);
        Spinner gid_account = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_Account);
        gid_account.setAdapter(accounts);
        gid_account.setSelection(userGroup.getSelectedIndex(getActivity(), 3));
        // exchangeNames is replaced before the adapter is built, so the spinner positions match
        // tpParams.getExchangeCodes().
        if (tpParams.getExchangeNames() != null)
            exchangeNames = tpParams.getExchangeNames();
        exchangeSpinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_Exchange);
        ArrayAdapter<String> exchanges = createAdapter(exchangeNames);
        exchangeSpinner.setAdapter(exchanges);
        exchangeSpinner.setOnItemSelectedListener(exchangeListener);
        kindSpinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_EO_KIND);
        ArrayAdapter<String> kinds = createAdapter(dayTradeOptions);
        kindSpinner.setAdapter(kinds);
        // Day trading starts off, and resetForm restores the same choice.
        kindSpinner.setSelection(1);
        priceTypeSpinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_PriceType);
        ArrayAdapter<String> priceTypeAdapter = createAdapter(priceTypes);
        priceTypeSpinner.setAdapter(priceTypeAdapter);
        priceTypeSpinner.setOnItemSelectedListener(priceTypeListener);
        Button queryPriceBtn = (Button)orderView.findViewById(AccountResources.Id.BTN_QUERYPRICE);
        queryPriceBtn.setOnClickListener(queryPriceListener);
        bsText = (TextView)orderView.findViewById(AccountResources.Id.TV_BS);
        dateText = (TextView)orderView.findViewById(AccountResources.Id.TV_DATE);
        Button setUpBtn = (Button)orderView.findViewById(AccountResources.Id.BTN_SETUP);
        setUpBtn.setOnClickListener(setupListener);
        touchPriceEdit = (EditText)orderView.findViewById(AccountResources.Id.ET_TPRICE);
        touchPriceMEdit = (EditText)orderView.findViewById(AccountResources.Id.ET_TPRICE_M);
        ImageView touchDecImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_TPRICE_DEC);
        ImageView touchIncImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_TPRICE_IN);
        touchDecImg.setOnClickListener(touchDecListener);
        touchIncImg.setOnClickListener(touchIncListener);
        priceEdit = (EditText)orderView.findViewById(AccountResources.Id.ET_PRICE);
        priceMEdit = (EditText)orderView.findViewById(AccountResources.Id.ET_PRICE_M);
        ImageView priceDecImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_PRICE_DEC);
        ImageView priceIncImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_PRICE_IN);
        priceDecImg.setOnClickListener(priceDecListener);
        priceIncImg.setOnClickListener(priceIncListener);
        EditText unitEdit = (EditText)orderView.findViewById(AccountResources.Id.ET_UNIT);
        unitEdit.setText("1");
        ImageView unitDecImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_DEC);
        ImageView unitIncImg = (ImageView)orderView.findViewById(AccountResources.Id.IV_IN);
        unitDecImg.setOnClickListener(unitDecListener);
        unitIncImg.setOnClickListener(unitIncListener);
        Button confirmBtn = (Button)orderView.findViewById(AccountResources.Id.But_Confirm);
        confirmBtn.setOnClickListener(confirmListener);
        innerLayout.addView(orderView);
        // A preset side of "B" means buy and any other non-empty value means sell; side and
        // contract are coloured to match. Each applied slot is blanked.
        if (presetOrder != null) {
            if (!presetOrder[2].equals("")) {
                dateText.setText(presetOrder[2]);
                presetOrder[2] = "";
            }
            if (!presetOrder[3].equals("")) {
                unitEdit.setText(presetOrder[3]);
                presetOrder[3] = "";
            }
            if (!presetOrder[4].equals("")) {
                int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy);
                int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell);
                if (presetOrder[4].equals("B")) {
                    bsFlag = "B";
                    bsText.setText("買進");
                    bsText.setTextColor(buyColor);
                    dateText.setTextColor(buyColor);
                    applyStyle(mScreenStyle.BUY);
                } else {
                    bsFlag = "S";
                    bsText.setText("賣出");
                    bsText.setTextColor(sellColor);
                    dateText.setTextColor(sellColor);
                    applyStyle(mScreenStyle.SELL);
                }

                presetOrder[4] = "";
            }
            // When viewId is 100117 a quote is fetched straight away with whatever exchange and
            // product codes are set at this point.
            if (viewId == 100117)
                queryProductPrice(exchangeCode, productCode, dateText.getText().toString());
        }
    }

    /**
     * Shows a loading message and subscribes this screen for a quote of one product and contract.
     * The answer arrives through onEvent, and handleOrderResult stores W6702 packets in quoteInfo.
     */
    private void queryProductPrice(String exchangeCode, String itemCode, String date) {
        showLoading("商品價格資料查詢中...");
        connection.getNetwork().subscribe(this, OrderPacketFactory.buildRequest(getAccountInfo(), exchangeCode, itemCode, date), 100000);
    }

    /**
     * Same pattern as queryProductPrice, for the exchange's product list, which handleOrderResult
     * stores when the cookie is W6701.
     */
    private void queryExchangeProducts(String exchangeCode) {
        showLoading("交易所商品資料查詢中...");
        connection.getNetwork().subscribe(this, OrderPacketFactory.buildExchangeProductsRequest(getAccountInfo(), exchangeCode), 100000);
    }

    // cuts the price to the given number of decimals and drops an all-zero fraction
    private String formatPrice(int digit, String priceStr) {
        int point = priceStr.indexOf(".");
        int len = priceStr.length();
        // Cuts to digit decimals when the string is long enough: for 2, "123.4567" becomes
        // "123.45", and "123.0000" becomes "123.00" and then "123" below.
        if (point > -1 && len >= point + digit + 1)
            priceStr = priceStr.substring(0, point + digit + 1);
        String pointCustom = ".00";
        // The all-zero suffix grows with digit: ".00" for 2, ".0000" for 4. replace removes every
        // occurrence of it, not only a trailing one.
        for (int j = 2; j < digit; j++)
            pointCustom = pointCustom + "0";
        if (priceStr.indexOf(pointCustom) > -1)
            priceStr = priceStr.replace(pointCustom, "");
        return priceStr;
    }

    /**
     * Returns true only when price, quantity and side are set, a quote and product table are
     * loaded, and, if the account needs CA, a certificate is present. Price and quantity are
     * rejected only as "" or exactly "0". On false the caller releases processing.
     */
    private boolean checkOrderInput() {
        boolean flag = false;
        String price = ((EditText)orderView.findViewById(AccountResources.Id.ET_PRICE)).getText().toString().trim();
        if (price.equals("") || price.equals("0")) {
            openPageById(9, accInfo.getMessage("O_P_EMPTY"));
        } else {
            String qty = ((EditText)orderView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim();
            if (qty.equals("") || qty.equals("0")) {
                openPageById(9, accInfo.getMessage("O_Q_EMPTY"));
            } else {
                String bs = ((TextView)orderView.findViewById(AccountResources.Id.TV_BS)).getText().toString().trim();
                if (bs.equals("") || bs.equals("--")) {
                    openPageById(9, "請選擇買賣別!!");
                } else if (quoteInfo != null && productTable != null) {
                    UserInfo account = getAccountInfo();
                    flag = true;
                    // Accounts that need a certificate pass only when one is stored for this
                    // broker key and user id; a missing certificate starts one of the two flows
                    // below and leaves the result false.
                    if (account.getSelectedAccount().needsCert()) {
                        flag = caHelper.hasCertificate(getActivity(), sysInfo.getAccountKey(1), account.getId());
                        if (!flag) {

                            String ca_direct_redict_flag = null;
                            // When the server info has REDIRECT_CAAPPLY with first value "Y", the
                            // certificate flow is handed to AccountCertHandler. Any other value,
                            // or no key, shows the notice dialog instead.
                            if(connection.getObject().containsInfoKey("REDIRECT_CAAPPLY"))
                            {
                            	ca_direct_redict_flag = connection.getObject().getInfo("REDIRECT_CAAPPLY")[0];
                            }

                            if(ca_direct_redict_flag != null && ca_direct_redict_flag.equals("Y"))
                            {
                                AccountCertHandler certHandler = new AccountCertHandler(connection, this);
                                certHandler.checkCertStatus(true);
                            }
                            else
                            {
                                ViewStyles.getInstance().createDialogBuilder(getActivity())
                                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                        .setMessage(accInfo.getMessage("CA_NOT_EXIT"))
                                        .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The download offer appears only when accInfo
                                                // allows downloading; otherwise OK just closes the
                                                // notice.
                                                if (accInfo.canDownloadCa()) {
                                                    ViewStyles.getInstance().createDialogBuilder(getActivity())
                                                            .setTitle("下載行動憑證訊息")
                                                            .setMessage(accInfo.getMessage("CA_DL_FORWARD_W"))
                                                            .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    UserInfo account = getAccountInfo();
                                                                    CertificateManager.getInstance().sendAccountRequest(EOOrder.this, account.getId(), account.getId());
                                                                }
                                                            })
                                                            .show();
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                } else {
                    openPageById(9, accInfo.getMessage("FO_PRODUCTS_W"));
                }
            }
        }

        return flag;
    }

    /**
     * Reads the current screen into an OrderRequest. quoteInfo must be non-null, which
     * checkOrderInput ensures, because both denominators are always taken from it. Returns null,
     * after an error page, when the order data or its signature could not be produced.
     */
    private OrderRequest buildOrder() {
        OrderRequest orderObj = new OrderRequest();
        orderObj.setAccount(((Spinner)orderView.findViewById(AccountResources.Id.Spinner_Account)).getSelectedItem().toString());
        orderObj.setExchangeCode(exchangeCode);
        orderObj.setProductCode(productCode);
        // itemSpinner's position indexes productNames, which updateHandler built from the same
        // list the spinner shows.
        int position = itemSpinner.getSelectedItemPosition();
        if (productNames != null)
            orderObj.setProductName(productNames[position]);
        orderObj.setContractMonth(dateText.getText().toString());
        // Day trade is sent as "Y" or as "".
        if (kindSpinner.getSelectedItem().equals(dayTradeOptions[0])) {
            orderObj.setDayTrade("Y");
        } else {
            orderObj.setDayTrade("");
        }
        orderObj.setBSName(bsText.getText().toString());
        orderObj.setBS(bsFlag);
        String priceType = "";
        int index = priceTypeSpinner.getSelectedItemPosition();
        priceType = priceTypes[index];
        String touchPrice = "";
        String touchNumerator = "";
        String price = "";
        String priceNumerator = "";
        String orderPrice = "";
        // Both denominators start as the quote's denominator in every price type, so the
        // assignments in the branches below leave them unchanged.
        String priceDenominator = quoteInfo.denominator;
        String touchDenominator = quoteInfo.denominator;

        // A limit order sends the entered price; in fraction mode the numerator comes from
        // priceMEdit and the touch fields stay empty.
        if (priceType.equals("限價")) {
            price = priceEdit.getText().toString().trim();
            orderPrice = priceEdit.getText().toString().trim();
            if (touchMode) {
                priceNumerator = priceMEdit.getText().toString().trim();
                touchPrice = "";
                touchNumerator = "";
            }
        } else if (priceType.equals("市價")) {
            // Market orders show the label but send "M" as the order price.
            price = "市價";
            orderPrice = "M";
        } else if (priceType.equals("停損市價")) {
            // Stop-market sends "M" plus a touch price, with a touch numerator only in fraction
            // mode.
            price = "市價";
            orderPrice = "M";
            if (touchMode) {
                touchPrice = touchPriceEdit.getText().toString().trim();
                touchDenominator = quoteInfo.denominator;
                touchNumerator = touchPriceMEdit.getText().toString().trim();
            } else {
                touchPrice = touchPriceEdit.getText().toString().trim();
                touchNumerator = "";
            }
        } else if (priceType.equals("停損限價")) {
            // Stop-limit sends both the entered price and a touch price; numerators are filled
            // only in fraction mode.
            price = priceEdit.getText().toString().trim();
            orderPrice = priceEdit.getText().toString().trim();
            if (touchMode) {
                priceDenominator = quoteInfo.denominator;
                priceNumerator = priceMEdit.getText().toString().trim();
                touchPrice = touchPriceEdit.getText().toString().trim();
                touchNumerator = touchPriceMEdit.getText().toString().trim();
            } else {
                priceDenominator = quoteInfo.denominator;
                touchPrice = touchPriceEdit.getText().toString().trim();
                touchNumerator = "";
            }
        }

        orderObj.setPrice(price);
        orderObj.setOrderPrice(orderPrice);
        orderObj.setPriceDenominator(priceDenominator);
        orderObj.setPriceNumerator(priceNumerator);
        orderObj.setTouchPrice(touchPrice);
        orderObj.setTouchDenominator(touchDenominator);
        orderObj.setTouchNumerator(touchNumerator);
        orderObj.setQuantity(((EditText)orderView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
        orderObj.setUnit(((EditText)orderView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
        UserInfo account = getAccountInfo();
        // The else below belongs to the inner template check, so both signing paths run only for
        // accounts that need a certificate; other accounts get an order with no signature fields
        // set.
        if (account.getSelectedAccount().needsCert())
            if (tpParams.getOrderTemplate() != null) {
                // With a template, the order fields fill its parameters and tpParams builds the
                // data that is signed. A failure there shows an error page and returns null.
                Hashtable<String, String> hashData = AccountUtil.fillParamTable(tpParams.getOrderTemplate(), orderObj, account, sysInfo);
                String cookie = "";
                try {
                    cookie = tpParams.buildOrderData(hashData);
                } catch (Exception e) {
                    openPageById(15, e.getMessage());
                    e.printStackTrace();
                    return null;
                }
                ByteEncoder encoder = new ByteEncoder();
                String mesg = caHelper.getCertSerial(getActivity(), sysInfo.getAccountKey(1), account.getId());
                orderObj.setCertSerial(mesg);
                String cn = caHelper.getCertName(getActivity(), sysInfo.getAccountKey(1), account.getId());
                orderObj.setCertCn(cn);
                // Encode mode 0 sends the built data as it is, and mode 1 sends it converted to
                // bytes and encoded; any other mode leaves the sign data unset.
                if (tpParams.getEncodeMode() == 0) {
                    orderObj.setSignData(cookie);
                } else if (tpParams.getEncodeMode() == 1) {
                    orderObj.setSignData(encoder.encode(priceFormat.stringToBytes(cookie)));
                }
                try {
                    // The signature covers the raw built data, not the encoded form. The sign mode
                    // of 1 is passed as a boolean flag.
                    orderObj.setSignature(caHelper.sign(getActivity(), sysInfo.getAccountKey(1), account.getId(), cookie, (TPParameters.getInstance().getSignMode() == 1)));
                    DratetoLog.logDebugAndStore(getActivity(), "E1=pid==" + sysInfo.getAccountKey(1) + "\nuid==" + account.getId() + "\ndata==" + cookie + "\nsign==" + orderObj.getSignature(), null);
                } catch (Exception e) {
                    DratetoLog.logDebugAndStore(getActivity(), "E1=pid==" + sysInfo.getAccountKey(1) + "\nuid==" + account.getId() + "\ndata==" + cookie, e);
                    openPageById(15, e.getMessage());
                    return null;
                }
            } else {
                // Without a template, OrderSender builds the data to sign from these parameters
                // through its static params field, so this must be assigned before build is
                // called.
                OrderParams p = new OrderParams();
                p.setCertId(account.getSelectedAccount().getCertId());
                p.setCertType(account.getSelectedAccount().getCertType());
                p.setCertVersion(account.getSelectedAccount().getCertVersion());
                p.setUserId(account.getId());
                p.setStockId(orderObj.getStockId());
                p.setOrderKind(1);
                p.setUnit(orderObj.getUnit());
                p.setBSCode((orderObj.getBS().equals("B")) ? 65 : 66);
                p.setTime(priceFormat.toLong(sysInfo.getLastRequestTime()));
                // The broker id "MLS", in any letter case, adds price, touch and contract details
                // to the signed parameters.
                if (accInfo.getBrokerId().toUpperCase().equals("MLS")) {
                    p.setPriceType(priceTypes[priceTypeSpinner.getSelectedItemPosition()]);
                    p.setOrderKind(orderObj.getOrderKind());
                    p.setIdNo(account.getId());
                    p.setOrderPrice(orderObj.getOrderPrice());
                    p.setPriceDenominator(orderObj.getPriceDenominator());
                    p.setPriceNumerator(orderObj.getPriceNumerator());
                    p.setTouchPrice(orderObj.getTouchPrice());
                    p.setTouchDenominator(orderObj.getTouchDenominator());
                    p.setTouchNumerator(orderObj.getTouchNumerator());
                    p.setMarketCode("2");
                    // contract month may carry a week part after "W"
                    String[] str = orderObj.getContractMonth().split("W");
                    // "ABCW2" gives the month "ABC" and the week part "2". A week is set only when
                    // a "W" part exists, prefixed by the unit with its "T" removed.
                    p.setContractMonth(str[0]);
                    if (str.length > 1)
                        p.setContractWeek(orderObj.getUnit().replace("T", "") + str[1]);
                }
                OrderSender.params = p;
                // signParts[1] becomes the sign data, encoded as above, and signParts[0] is the
                // part that CertStore signs.
                String[] signParts = OrderSender.build(getActivity(), sysInfo.getAccountKey(1), "11", sysInfo.getLastRequestTime());
                ByteEncoder encoder = new ByteEncoder();
                String mesg = caHelper.getCertSerial(getActivity(), sysInfo.getAccountKey(1), account.getId());
                orderObj.setCertSerial(mesg);
                String cn = caHelper.getCertName(getActivity(), sysInfo.getAccountKey(1), account.getId());
                orderObj.setCertCn(cn);
                if (tpParams.getEncodeMode() == 0) {
                    orderObj.setSignData(signParts[1]);
                } else if (tpParams.getEncodeMode() == 1) {
                    String str = encoder.encode(priceFormat.stringToBytes(signParts[1]));
                    orderObj.setSignData(str);
                }
                try {
                    orderObj.setSignature(encoder.encode(CertStore.sign(getActivity(), sysInfo.getAccountKey(1), account.getId(), signParts[0])));
                    DratetoLog.logDebugAndStore(getActivity(), "E2=pid==" + sysInfo.getAccountKey(1) + "\nuid==" + account.getId() + "\ndata==" + signParts[0] + "\nsign==" + orderObj.getSignature(), null);
                } catch (Exception e) {
                    DratetoLog.logDebugAndStore(getActivity(), "E2=pid==" + sysInfo.getAccountKey(1) + "\nuid==" + account.getId() + "\ndata==" + signParts[0], e);
                    openPageById(15, e.getMessage());
                    return null;
                }
            }


        // The order is complete here; the confirm listener shows it and the OK handler sends it.
        return orderObj;
    }

    /**
     * Maps the preset product code (the caller passes presetOrder[1]) to its name in the table,
     * then finds that name in productNames. The last match wins in both loops, and 0 is returned
     * when nothing matches.
     */
    private int findProductIndex(String data) {
        String contract = "";
        int idx = 0;
        for (int i = 0; i < productTable.codes.length; i++) {
            if (productTable.codes[i].equals(presetOrder[1]))
                contract = productTable.names[i];
        }
        for (int j = 0; j < productNames.length; j++) {
            if (productNames[j].equals(contract))
                idx = j;
        }
        return idx;
    }

    /**
     * Rebuilds the price-type spinner from the quote's ';'-joined codes. LMT, MKT, STL and STP
     * become their labels and other codes stay as they are; with no list the defaults are used.
     */
    private void refreshPriceTypes() {
        String[] priceTypeList = null;
        if (quoteInfo != null && quoteInfo.priceTypes != null) {
            priceTypeList = quoteInfo.priceTypes.split(";");
            for (int i = 0; i < priceTypeList.length; i++) {
                if (priceTypeList[i].equals("LMT")) {
                    priceTypeList[i] = "限價";
                } else if (priceTypeList[i].equals("MKT")) {
                    priceTypeList[i] = "市價";
                } else if (priceTypeList[i].equals("STL")) {
                    priceTypeList[i] = "停損限價";
                } else if (priceTypeList[i].equals("STP")) {
                    priceTypeList[i] = "停損市價";
                }
            }
            priceTypes = priceTypeList;
        } else {
            priceTypeList = defaultPriceTypes;
            priceTypes = priceTypeList;
        }
        priceTypeSpinner = (Spinner)orderView.findViewById(AccountResources.Id.Spinner_PriceType);
        // The new adapter brings the spinner back to its first entry, and priceTypes already
        // points at the same array.
        ArrayAdapter<String> priceTypes = createAdapter(priceTypeList);
        priceTypeSpinner.setAdapter(priceTypes);
        priceTypeSpinner.setOnItemSelectedListener(priceTypeListener);
    }

    /**
     * Chooses decimal or fraction mode from the quote's denominator, then for the selected type
     * enables the price field, fills it from the quote, and shows or hides the fraction and touch
     * rows. Without a quote only the fraction and touch rows are hidden.
     */
    private void updateInputFields() {
        String type = "";
        if (priceTypes != null) {
            int index = priceTypeSpinner.getSelectedItemPosition();
            type = priceTypes[index];
        }
        if (quoteInfo != null) {
            // A denominator of "1" means plain decimal prices, so the fraction rows stay hidden
            // and the step buttons use their decimal branches.
            if (quoteInfo.denominator.equals("1")) {
                touchMode = false;
                if (!type.equals("限價") && !type.equals("市價")) {
                    if (type.equals("停損市價") || type.equals("停損限價")) {
                        if (type.equals("停損限價")) {
                            priceEdit.setEnabled(true);
                            priceEdit.setText(quoteInfo.price);
                        } else {
                            priceEdit.setEnabled(false);
                            priceEdit.setText("市價");
                        }
                        ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.VISIBLE);
                        touchPriceEdit.setText("");
                        ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.GONE);
                        ((LinearLayout)priceMEdit.getParent()).setVisibility(View.GONE);
                    }
                } else {
                    if (type.equals("限價")) {
                        priceEdit.setEnabled(true);
                        priceEdit.setText(quoteInfo.price);
                    } else {
                        priceEdit.setEnabled(false);
                        priceEdit.setText("市價");
                    }
                    ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)priceMEdit.getParent()).setVisibility(View.GONE);
                }
            } else {
                touchMode = true;
                // calcTouchPrice also writes the integer part into the price field for every type,
                // so each branch below sets the price field again.
                String priceM = calcTouchPrice(quoteInfo.price, quoteInfo.denominator);
                if (type.equals("限價")) {
                    priceEdit.setEnabled(true);
                    if (quoteInfo.price.indexOf(".") > -1)
                        priceEdit.setText(quoteInfo.price.substring(0, quoteInfo.price.indexOf(".")));
                    else
                        priceEdit.setText(quoteInfo.price);
                    ((LinearLayout)priceMEdit.getParent()).setVisibility(View.VISIBLE);
                    TextView priceDenominatorView = (TextView)orderView.findViewById(AccountResources.Id.TV_M1);
                    priceDenominatorView.setText(quoteInfo.denominator);
                    priceMEdit.setText(priceM);
                    ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.GONE);
                } else if (type.equals("市價")) {
                    priceEdit.setText("市價");
                    priceEdit.setEnabled(false);
                    ((LinearLayout)priceMEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.GONE);
                } else if (type.equals("停損限價")) {
                    priceEdit.setEnabled(true);
                    if (quoteInfo.price.indexOf(".") > -1)
                        priceEdit.setText(quoteInfo.price.substring(0, quoteInfo.price.indexOf(".")));
                    else
                        priceEdit.setText(quoteInfo.price);
                    ((LinearLayout)priceMEdit.getParent()).setVisibility(View.VISIBLE);
                    priceMEdit.setText(priceM);
                    ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.VISIBLE);
                    if (quoteInfo.price.indexOf(".") > -1)
                        touchPriceEdit.setText(quoteInfo.price.substring(0, quoteInfo.price.indexOf(".")));
                    else
                        touchPriceEdit.setText(quoteInfo.price);
                    ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.VISIBLE);
                    // The touch fraction starts at "0", while the touch integer starts at the
                    // quote's integer part.
                    touchPriceMEdit.setText("0");
                    TextView touchDenominatorView = (TextView)orderView.findViewById(AccountResources.Id.TV_M2);
                    touchDenominatorView.setText(quoteInfo.denominator);
                } else if (type.equals("停損市價")) {
                    priceEdit.setText("市價");
                    priceEdit.setEnabled(false);
                    ((LinearLayout)priceMEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.VISIBLE);
                    if (quoteInfo.price.indexOf(".") > -1)
                        touchPriceEdit.setText(quoteInfo.price.substring(0, quoteInfo.price.indexOf(".")));
                    else
                        touchPriceEdit.setText(quoteInfo.price);
                    ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.VISIBLE);
                    touchPriceMEdit.setText("0");
                    TextView touchDenominatorView = (TextView)orderView.findViewById(AccountResources.Id.TV_M2);
                    touchDenominatorView.setText(quoteInfo.denominator);
                }
            }
        } else {
            ((LinearLayout)priceMEdit.getParent()).setVisibility(View.GONE);
            ((LinearLayout)touchPriceEdit.getParent()).setVisibility(View.GONE);
            ((LinearLayout)touchPriceMEdit.getParent()).setVisibility(View.GONE);
        }
    }

    // puts the integer part into the price field and returns the decimal part expressed over the denominator
    private String calcTouchPrice(String price, String maxQty) {
        String touchPrice = String.valueOf(price);
        String[] tmp = touchPrice.split("[.]");

        ((TextView)orderView.findViewById(AccountResources.Id.ET_PRICE)).setText(tmp[0]);

        // The numerator is the price minus its integer part, in toLong units, times the
        // denominator's toLong value, divided by 10000, then formatted to two decimals.
        long qtyM = priceFormat.toLong(maxQty);
        long priceM = priceFormat.toLong(touchPrice) - priceFormat.toLong(tmp[0]);
        String touchPriceM = priceFormat.toPriceString(priceM * qtyM / 10000L);
        return priceFormat.formatWithDecimals(2, touchPriceM);
    }

    /**
     * Colours the form and the confirm button for buy, sell or neutral. Sell uses a separate
     * background when the broker key is "PLS".
     */
    private void applyStyle(mScreenStyle style) {
        int sellBg = getActivity().getResources().getColor(AccountResources.Color2.order_sell_background);
        int buyBg = getActivity().getResources().getColor(AccountResources.Color2.order_buy_background);
        int plsBg = getActivity().getResources().getColor(AccountResources.Color2.order_pls_background);
        ConfirmButton btn = (ConfirmButton)orderView.findViewById(AccountResources.Id.But_Confirm);
        switch (style) {
            case BUY:
                orderView.setBackgroundColor(buyBg);
                btn.setState(ConfirmButton.State.BUY);
                break;
            case SELL:
                if(sysInfo.getAccountKey(1).equals("PLS")) {
                    orderView.setBackgroundColor(plsBg);
                } else {
                    orderView.setBackgroundColor(sellBg);
                }
                btn.setState(ConfirmButton.State.SELL);
                break;
            default:
                orderView.setBackgroundColor(Color.WHITE);
                btn.setState(ConfirmButton.State.DEFAULT);
        }
    }

    /**
     * Runs after an order reply that carries an error. It returns side and contract to "--", the
     * first price type, no day trade, empty prices and quantity 1.
     */
    private void resetForm() {
        int color = getActivity().getResources().getColor(AccountResources.Color2.order_none);

        dateText.setText("--");
        dateText.setTextColor(color);
        bsText.setText("--");
        bsText.setTextColor(color);
        ((Spinner)orderView.findViewById(AccountResources.Id.Spinner_PriceType)).setSelection(0);
        ((Spinner)orderView.findViewById(AccountResources.Id.Spinner_EO_KIND)).setSelection(1);
        ((EditText)orderView.findViewById(AccountResources.Id.ET_PRICE)).setText("");
        priceMEdit.setText("");
        touchPriceEdit.setText("");
        touchPriceMEdit.setText("");
        ((EditText)orderView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
    }

    @Override
    public void onEvent(RequestPair data) {
        // Only the packet in data.info is passed on; handleOrderResult reads its status,
        // resultCode and cookie.
        resultHandler.sendMessage(resultHandler.obtainMessage(0, data.info));
    }

    /**
     * Sorts replies: a non-zero status shows its message; a non-zero resultCode shows its message
     * and rebuilds the body through what 3; otherwise the cookie decides between product list,
     * quote and order result.
     */
    private void handleOrderResult(RequestPacket pack) {
        stopLoading();
        if (pack.status == 0) {
            if (pack.resultCode == 0) {
                // W6701 and W6702 replies leave the processing flags untouched, because only the
                // order reply ends a submission.
                if (pack.cookie.equals("W6701")) {
                    this.productTable = pack.marketInfo;
                    this.updateHandler.sendEmptyMessage(0);
                } else if (pack.cookie.equals("W6702")) {
                    this.quoteInfo = new SecurityDetail();
                    this.quoteInfo = pack.quoteInfo;
                    this.updateHandler.sendEmptyMessage(1);
                } else {
                    // Any other successful cookie is treated as an order reply. Its error message,
                    // if any, is shown and the form is reset; otherwise the done message is shown.
                    // Both cases clear the price fields through what 2.
                    AccountsObject accData = (AccountsObject)pack.rawResponse;
                    listener.params.processing = false;
                    listener.params.submitting = false;
                    if (accData.getErrorMessage() != null) {
                        openPageById(9, accData.getErrorMessage());
                        resetForm();
                    } else {
                        openPageById(9, this.accInfo.getMessage("O_DONE"));
                    }
                    this.updateHandler.sendEmptyMessage(2);
                }
            } else {
                openPageById(15, pack.message);
                this.messageHandler.sendEmptyMessage(3);
                listener.params.processing = false;
                listener.params.submitting = false;
            }
        } else {
            // A non-zero status only shows its message and releases the flags; the form is kept as
            // it is.
            openPageById(9, pack.message);
            listener.params.processing = false;
            listener.params.submitting = false;
        }
    }

    @Override
    public boolean isCancelled() {
        return (!this.finished);
    }

    @Override
    public void onProgress(int compressed, int origin) {

    }

    @Override
    public void onResponse(String type, byte[] data) {

    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // The back key is handled as the top bar's 400002 click, which cancels pending work, and
        // returning true consumes the key.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int id) {
        // Only ids 400009 and 400002 cancel pending work; other top-bar clicks are ignored.
        if (id == 400009 || id == 400002)
            cancelPending();
    }

    @Override
    public void markFinished() {
        // finished makes the handlers ignore late messages. Clearing processing and submitting lets
        // a later screen send again.
        finished = true;
        clearMessages();
        listener.params.processing = false;
        listener.params.submitting = false;
    }

    void clearMessages() {
        // Drops queued messages so nothing posted before markFinished touches the views
        // afterwards. resultHandler is not cleared here, but it checks finished itself.
        this.messageHandler.removeMessages(1);
        this.messageHandler.removeMessages(3);
        this.messageHandler.removeMessages(4);
        this.messageHandler.removeMessages(5);
        this.messageHandler.removeMessages(6);
        this.messageHandler.removeMessages(7);
        this.updateHandler.removeMessages(0);
        this.updateHandler.removeMessages(1);
        this.updateHandler.removeMessages(2);
    }

    /**
     * Selects the background colour and confirm-button state in applyStyle; DEFAULT covers the
     * neutral screen before a side is chosen.
     */
    private enum mScreenStyle {
        BUY,
        SELL,
        DEFAULT;
    }
}
