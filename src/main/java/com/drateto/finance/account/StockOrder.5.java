package com.drateto.finance.account;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertUtility;
import com.drateto.securities.utility.TPParameters;
import java.util.Hashtable;

/**
 * Order entry page. It builds an OrderRequest from the form and fills its payload, certificate and
 * signature fields. Network events arrive through onEvent and are handled by messageHandler.
 */
public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

    /**
     * The price code sent for each choice is the string in parentheses. DEFAULT carries no code,
     * so its toString returns null.
     */
    private enum PriceType {
        M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);
        private String type;
        PriceType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

    protected View rootView = null; // view for this page

    private ScreenContext appContext;

    private UserGroup userGroup;
    private ACCInfo accInfo;
    private AppConfig marketInfo;
    private TPParameters tpParams;
    private PriceFormatter cssLoader;

    private PriceType priceType = PriceType.DEFAULT; // current price type
    private String orderPrice = "";
    private TextView secNameView;

    protected boolean autoSubmit = false;

    private boolean closing = false;

    protected boolean altSellChecked = false;

    /**
     * extra fields to be transmitted in order
     */
    private String[] extraFields = null;

    private OrderSetup orderSetup = null;

    private CheckBox sellCheckBox;
    protected CheckBox nowSellCheckBox;
    protected CheckBox dayTradeCheck;

    private CaChecker certChecker = new CaChecker();

    /**
     * Responses are handled on this handler's thread rather than the caller's. Any that arrive
     * after the page is finished are dropped.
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
     * Reads the current form into a new OrderRequest. It needs rootView and IntentArgs.stock to be
     * set. In unit mode 0 the unit field goes through Integer.parseInt, so an empty or non-numeric
     * entry throws NumberFormatException.
     */
    private OrderRequest buildOrder() {
        OrderRequest order = new OrderRequest();

        // Set to "0" for buy and "1" for sell, and used only to choose the buy or sell wording of
        // the order label.
        String nope="";

        /*	帳號	*/
        order.setAccount(((Spinner) rootView.findViewById(AccountResources.Id.Spinner_Account)).getSelectedItem().toString());

        /*	證券名稱	*/
        order.setStockDisplayName(IntentArgs.stock.name + "(" + IntentArgs.stock.code + ")");

        /*	證券代號	*/
        order.setStockCode(IntentArgs.stock.code);

        /*	交易類別	*/
        order.setTradeType(IntentArgs.stock.tradeType);

        /*	商品種類	*/
        order.setProductType(IntentArgs.stock.productType);

        /*	買賣別	0=買進，1=賣出	*/
        if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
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
            if (accInfo.isSubscriptionMode()) {
                order.setSecurityPrice(orderPrice);
                order.setSecurityName(secNameView.getText().toString());
            }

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
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {	//零股

                order.setCreditType("C");
                order.setMarketType("1");

                if (nope.equals("0")) {
                    order.setOrderLabel("零買");
                } else {
                    order.setOrderLabel("零賣");
                }

            } else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked()) {	//資買

                // Credit type "D" is used either way. Only the market type changes, to "2" when
                // the price code is S3.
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

                // Plain cash trading. The market type is "2" for S3 and "0" otherwise, and the
                // label rules are the same in both branches. The checkboxes are checked for null
                // because they may not exist on this page.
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

                            // The now-sell box takes precedence over the day-trade box, and the
                            // plain sell label is the fallback.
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
            order.setPriceCode(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
            order.setPrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
        } else {
            // For non-M1 choices the code is sent as the price code, but the typed price is still
            // sent as the price.
            order.setPriceCode(priceType.toString());
            order.setPrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim());
        }

        // The memo is copied only when bit 0x400 is set in marketFlags and a memo exists.
        // Otherwise it is the empty string, never null.
        if ((IntentArgs.stock.marketFlags & 0x400L) > 0L && IntentArgs.stock.memo != null) {
            order.memo = IntentArgs.stock.memo;
        } else {
            order.memo = "";
        }

        /*	委託數量	*/
        if (!((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {		//股票種類不是零股交易

            // In unit mode 0 the field holds lots, and the quantity is lots times unitSize. For
            // example, 3 lots with unitSize 1000 gives lot "3" and quantity "3000". In other modes
            // the field value is used for both.
            if (tpParams.getUnitMode() == 0) {
                int qty = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
                order.setLotQuantity(String.valueOf(qty));
                order.setQuantity(String.valueOf(qty * IntentArgs.stock.unitSize));
            } else {
                order.setQuantity(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
                order.setLotQuantity(order.getQuantity());
            }
        } else {

            /*	委託單位是股	*/
            order.setQuantity(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
            order.setLotQuantity(order.getQuantity());
        }

        order.setUnitSize(String.valueOf(IntentArgs.stock.unitSize));

        if (accInfo.hasExtraFields()){

            applyExtraFields(order);
        }

        UserInfo user = getUserInfo();
        if (tpParams.useCertificate()) {
            order.setCertificateData(AccountUtil.loadCertificateData(getActivity(), user));
        }

        // Each flag is sent as "Y" or "N", never left empty.
        order.setAutoSubmitFlag(autoSubmit ? "Y" : "N");
        order.setClosingFlag(closing ? "Y" : "N");
        order.setAltSellFlag(altSellChecked ? "Y" : "N");

        return order;
    }

    /**
     * Fills the order's payload, certificate and signature fields.
     * @param order object containing transaction data
     */
    private void prepareRequest(OrderRequest order) {
        UserInfo user = getUserInfo();

        boolean isWarrant = user.getAccount().isWarrant()? true: false;
        if (accInfo.isSignRequired() || isWarrant) {

            if (tpParams.getOrderPage() != null) {
                /*	開始帶入葉面名稱及值	*/
                Hashtable<String, String> mPageValueHashtable = AccountUtil.fillParamTable(
                        tpParams.getOrderPage(),
                        order,
                        user,
                        marketInfo
                );

                // If buildPageData throws, message 15 is shown and the empty string is carried
                // into encoding and signing.
                String multiEncData = "";
                try {
                    multiEncData = tpParams.buildPageData(mPageValueHashtable);
                } catch (Exception e) {

                    showMessage(15, e.getMessage());

                    e.printStackTrace();
                }

                ByteEncoder encryption = new ByteEncoder();

                order.setCertId(certChecker.getCertId(getActivity(), marketInfo.getProviderId(1), user.getUid()));
                order.setCertData(certChecker.getCertData(getActivity(), marketInfo.getProviderId(1), user.getUid()));


                // The terminator is appended before both encoding and signing, so the payload and
                // the signature both cover it.
                if (tpParams.getNullTerminator() != 0) {
                    multiEncData += '\0';
                }

                /*	判斷加密方式	*/
                if (tpParams.getEncodeMode() == 0) {				//不加密

                    order.setOrderData(multiEncData);

                } else if (tpParams.getEncodeMode() == 1) {	//utf8 轉base64

                    order.setOrderData(encryption.encode(cssLoader.toBytes(multiEncData)));
                }

                // A signing failure is only logged. The order keeps whatever signature it already
                // had.
                try {

                    //產生簽章資料
                    order.setSignature(certChecker.sign(getActivity(), marketInfo.getProviderId(1), user.getUid(), multiEncData, TPParameters.getInstance().getSignMode() == 1? true: false));
                    DratetoLog.log(getActivity(), "S1=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + multiEncData + "\nsign==" + order.getSignature(), null);
                } catch (Exception e) {
                    DratetoLog.log(getActivity(), "S1=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + multiEncData, e);
                }

            } else {
                OrderParams orderparams = new OrderParams();

                orderparams.setBranch(user.getAccount().getBranch());

                orderparams.setAccountNo(user.getAccount().getAccountNo());

                orderparams.setUserName(user.getUserName());

                orderparams.setWarrant(user.getAccount().isWarrant());

                orderparams.setAccountType(user.getAccount().getAccountType());

                orderparams.setUid(user.getUid());

                orderparams.setStockCode(order.getStockCode());

                orderparams.setOrderKind(1);

                orderparams.setTradeType(order.getTradeType());

                // "B" maps to 65. Every other side maps to 66.
                orderparams.setSide(order.getSide().equals("B") ? 65 : 66);

                // The first match wins. The day-trade flag, then the cross-position flag, then
                // credit type "C" or "D". Anything else maps to 35.
                orderparams.setCreditType(order.getDayTradeFlag().equals("Y") ? 36 :
                        order.getCrossPositionFlag().equals("Y") ? 37 :
                                order.getCreditType().equals("C") ? 33 :
                                        order.getCreditType().equals("D") ? 34 : 35);

                // Market "0" is normal and "1" is odd lot. Every other value, including "2" and
                // the empty string, maps to S_MARKET_AFTER.
                orderparams.setMarket(order.getMarketType().equals("0") ? "S_MARKET_NORMAL" : order.getMarketType().equals("1") ? "S_MARKET_SHARE" : "S_MARKET_AFTER");

                orderparams.setDeviceText(cssLoader.toText(marketInfo.getDeviceInfo()));

                orderparams.setLoginId(user.getLoginId());

                orderparams.setUnitSize(String.valueOf(IntentArgs.stock.unitSize));

                ////**********價格設定******////
                String oriPirce = priceType.toString();
                // Only M1 sends the typed price. The other kinds send price "0". A choice that
                // matches none of the listed codes leaves the price kind unset.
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
                    orderparams.setShares(Integer.parseInt(order.getQuantity()));
                } else {
                    orderparams.setShares(Integer.parseInt(order.getQuantity()) * IntentArgs.stock.unitSize);
                }
                ////*************************////
                if(marketInfo.getProviderId(1).equals("MLS"))
                {
                    orderparams.setShares(Integer.parseInt(order.getQuantity()));
                }

                orderparams.setIdNo(user.getAccount().getIdNo());

                // The params reach buildOrderData only through this static field, so it must be
                // assigned before that call.
                OrderSender.current = orderparams;

                // Element 0 is the text that gets signed. Element 1 is the text sent as order
                // data.
                String[] orderDataPkcs7 = OrderSender.buildOrderData(getActivity(), marketInfo.getProviderId(1), "1", marketInfo.getDeviceInfo());

                ByteEncoder encryption = new ByteEncoder();


                // The DCN path looks up its certificate with the provider key instead of the user
                // id. It always encodes the payload, ignoring the encode mode. It also changes the
                // shared sign format to 0, and that change persists after this call.
                if (marketInfo.getProviderId(1).equals("DCN")) {

                    tpParams.setSignFormat(0);
                    order.setCertId(certChecker.getCertData(getActivity(), marketInfo.getProviderId(1), marketInfo.getProviderKey(1)));
                    order.setCertKey(certChecker.getCertId(getActivity(), marketInfo.getProviderId(1), marketInfo.getProviderKey(1)));
                    order.setOrderData(encryption.encode(PriceFormatter.getInstance().toBytes(orderDataPkcs7[1])));

                    // The certificate is updated before the signature is made with it.
                    CertUtility.updateCertificate(getActivity(), marketInfo.getProviderId(1), user.getUid());

                    try {
                        order.setSignature(certChecker.signWithKey(getActivity(), marketInfo.getProviderId(1), marketInfo.getProviderKey(1), orderDataPkcs7[0]));
                        DratetoLog.log(getActivity(), "S2=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0] + "\nsign==" + order.getSignature(), null);
                    } catch (Exception e) {
                        DratetoLog.log(getActivity(), "S2=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0], e);
                    }

                } else {
                    order.setCertId(certChecker.getCertId(getActivity(), marketInfo.getProviderId(1), getUserInfo().getUid()));
                    order.setCertData(certChecker.getCertData(getActivity(), marketInfo.getProviderId(1), getUserInfo().getUid()));


                    /*	判斷加密方式	*/

                    if (tpParams.getEncodeMode() == 0) {				//不加密

                        order.setOrderData(orderDataPkcs7[1]);

                    } else if (tpParams.getEncodeMode() == 1) {	//utf8 轉base64

                        order.setOrderData(encryption.encode(cssLoader.toBytes(orderDataPkcs7[1])));
                    }
                    try {

                        //產生簽章資料
                        order.setSignature(certChecker.sign(getActivity(), marketInfo.getProviderId(1), user.getUid(), orderDataPkcs7[0], TPParameters.getInstance().getSignMode() == 1));
                        DratetoLog.log(getActivity(), "S2=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0] + "\nsign==" + order.getSignature(), null);
                    } catch (Exception e) {
                        DratetoLog.log(getActivity(), "S2=pid==" + marketInfo.getProviderId(1) + "\nuid==" + user.getUid() + "\ndata==" + orderDataPkcs7[0], e);
                    }
                }
            }
        } else { 		//使用一般委託


            if (TPParameters.getInstance().getOrderPage() != null) {

                /*	開始帶入葉面名稱及值	*/
                Hashtable<String, String> mPageValueHashtable = AccountUtil.fillParamTable(
                        TPParameters.getInstance().getOrderPage(),
                        order,
                        user,
                        marketInfo
                );

                String multiEncData = "";
                try {
                    multiEncData = TPParameters.getInstance().buildPageData(mPageValueHashtable);
                } catch (Exception e) {

                    showMessage(15, e.getMessage());

                    e.printStackTrace();
                }

                /*	判斷加密方式	*/
                if (TPParameters.getInstance().getEncodeMode() == 0) {				//不加密

                    order.setOrderData(multiEncData);

                } else if (TPParameters.getInstance().getEncodeMode() == 1) {	//utf8 轉base64
                    ByteEncoder encryption = new ByteEncoder();
                    order.setOrderData(encryption.encode(cssLoader.toBytes(multiEncData)));
                }

            }

        }
    }

    /**
     * Copies up to ten entries in order into the extra fields. A null array does nothing, and
     * entries past the tenth are ignored.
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

    private String lastCode;
    private String accountKey;

    private String[] detailFields;

    /**
     * Shows a confirmation dialog built from detailFields[0], which has the form
     * "message:positiveText,linkKey;negativeText,key".
     * @param accounts holds the links looked up by the positive button's key
     */
    private void showConfirmDialog(final AccountsObject accounts) {
        if (detailFields != null) {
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
                                    // The request is sent and the loading view shown only when
                                    // lastCode is non-empty and accounts has a link for it.
                                    // Otherwise the dialog just closes.
                                    if (!TextUtils.isEmpty(lastCode)) {
                                        if (accounts.hasLink(lastCode)) {
                                            String url = (String) accounts.getLinks().get(lastCode);

                                            appContext.getConnection().send(StockOrder.this, url, 100000);

                                            showLoading(accInfo.getMessage("ORDER_PROCESSING"));
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(btnNegative,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    mainHandler.sendEmptyMessage(2);
                                }
                            }).show();
        }
    }

    @Override
    public void onEvent(RequestPair pair) {
        // May be called off the UI thread. Posting to messageHandler moves the handling to the
        // handler's thread.
        messageHandler.sendMessage(messageHandler.obtainMessage(0, pair.packet));
    }

}
