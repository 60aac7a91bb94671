package com.drateto.finance.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.TPParameters;

public class StockOrder extends MyView
  implements TitleBar.OnTopClickListener, EventListener, ResponseCallback
{
  protected View rootView = null;
  private String[] accountFlags;
  /**
   * DEFAULT means a manually typed price. The other values hold the code that toString returns.
   */
  private PriceType priceType = PriceType.DEFAULT;
  private boolean optionFlag = false;
  private Double estimateAmount;
  private Double bearishAmount;
  private String orderPrice = "";
  private CheckBox sellCheckBox;
  protected CheckBox nowSellCheckBox;
  private TextView dattradeView;
  private TextView secNameView;
  private UserGroup userGroup;
  private boolean buyCheckedFlag = false;
  private OrderSetup orderSetup = null;
  private ACCInfo accInfo;
  private PriceFormatter cssLoader;
  private TPParameters tpParams;
  private AppConfig marketInfo;

  /**
   * When true and orderSetup is set, mode 0 fills the price from orderSetup instead of the stock's
   * own prices.
   */
  private boolean calcPriceEnabled = false;

  private CaChecker certChecker = new CaChecker();

  private ScreenContext appContext;

  /**
   * Every path that does not show the box also unchecks it, so a hidden box never sends a stale
   * choice.
   */
  private void updateSellCheckBox()
  {
    if ((this.nowSellCheckBox != null) && (this.listener.stockItem != null) && ((this.listener.stockItem.marketFlags & 0x200) > 0L) && (this.accInfo.isSellCheckEnabled()) && (isSellEnabled()))
    {
      // MEGA allows the normal or after-hours session. Other brokers allow only the normal
      // session, and both need full payment and the sell side.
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
        // When now-sell is the default, the box is hidden but left checked, so the order still
        // carries it. This is the one path where a hidden box stays checked.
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
      // For MEGA, a stock lacking the 0x200 flag can still show the box if it has the 0x80 flag.
      // The return keeps the final reset below from hiding it again.
      if ((this.accInfo.getBrokerId().equals("MEGA")) && (this.listener.stockItem != null) && (this.nowSellCheckBox != null) && ((this.listener.stockItem.marketFlags & 0x80) > 0L) && (this.accInfo.isSellCheckEnabled()) && (isSellEnabled()))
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

  /**
   * This mirrors updateSellCheckBox for the buy side. The rule is the same: a hidden box is always
   * unchecked.
   */
  private void updateBuyCheckBox()
  {
    if ((this.sellCheckBox != null) && (this.listener.stockItem != null) && ((this.listener.stockItem.marketFlags & 0x80) > 0L) && (this.accInfo.isBuyCheckEnabled()) && (isBuyEnabled()))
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

  private void setOrderSide(String paramString)
  {
    RadioButton localRadioButton1 = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY);
    RadioButton localRadioButton2 = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL);
    // "1" selects buy and "2" selects sell. Any other value clears both sides and the style.
    // paramString must be non-null.
    if (paramString.equals("1"))
    {
      localRadioButton1.setChecked(true);
      localRadioButton2.setChecked(false);
      applyScreenStyle(mScreenStyle.BUY);
    }
    else if (paramString.equals("2"))
    {
      localRadioButton1.setChecked(false);
      localRadioButton2.setChecked(true);
      applyScreenStyle(mScreenStyle.SELL);
    }
    else
    {
      localRadioButton1.setChecked(false);
      localRadioButton2.setChecked(false);
      applyScreenStyle(mScreenStyle.DEFAULT);
    }
  }

  /**
   * The message is hidden first and then shown again where it applies. Passing false always shows
   * it. Passing true shows it only for stocks with the 0x80 flag.
   */
  private void updateDayTradeMsg(Boolean paramBoolean)
  {
    UserInfo localUserInfo = getUserInfo();
    TextView localTextView = (TextView)this.rootView.findViewById(AccountResources.Id.StockDayTradeMsg);
    if (localTextView != null)
      localTextView.setVisibility(View.GONE);
    if (!paramBoolean)
    {
      if (localTextView != null)
      {
        localTextView.setVisibility(View.VISIBLE);
        localTextView.setText(localUserInfo.getOrderConfig().getDayTradeMessage());
        // parseColor throws IllegalArgumentException when the configured color string is
        // malformed.
        localTextView.setTextColor(Color.parseColor(localUserInfo.getOrderConfig().getDayTradeMessageColor()));
      }
    }
    else if ((this.listener.stockItem != null) && ((this.listener.stockItem.marketFlags & 0x80) > 0L) && (localTextView != null))
    {
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setText(localUserInfo.getOrderConfig().getDayTradeMessage());
      localTextView.setTextColor(Color.parseColor(localUserInfo.getOrderConfig().getDayTradeMessageColor()));
    }
  }

  private String[] getPriceLabels(int paramInt)
  {
    String[] arrayOfString = new String[this.listener.stockItem.priceOptions.length];
    for (int i = 0; i < this.listener.stockItem.priceOptions.length; i++)
    {
      // Mode 1 reads column 1 and every other mode reads column 0, so each option row needs two
      // entries for mode 1. stockItem must be set.
      if (paramInt == 1)
        arrayOfString[i] = this.listener.stockItem.priceOptions[i][1];
      else
        arrayOfString[i] = this.listener.stockItem.priceOptions[i][0];
    }
    return arrayOfString;
  }

  // Mode 0 fills in an editable price; 1, 2 and 3 select the limit-up, flat and limit-down
  // price types; any other mode clears the price for manual input.
  private void setPriceMode(int paramInt)
  {
    if (paramInt == 0)
    {
      EditText localEditText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
      // Precedence is: no stock gives empty, then the calculated price, then preset field 5, then
      // the reference price when the deal price is missing, empty or "0", and last the deal price.
      if (this.listener.stockItem == null)
        localEditText.setText("");
      else if ((this.calcPriceEnabled) && (this.orderSetup != null))
        localEditText.setText(this.orderSetup.getDisplayPrice(this.listener.stockItem));
      else if ((this.listener.presetOrder.fields != null) && (this.listener.presetOrder.fields.length > 5) && (!TextUtils.isEmpty(this.listener.presetOrder.fields[5])))
        localEditText.setText(this.listener.presetOrder.fields[5]);
      else if ((this.listener.stockItem.dealPrice == null) || (this.listener.stockItem.dealPrice.equals("0")) || (this.listener.stockItem.dealPrice.equals("")))
        localEditText.setText(this.listener.stockItem.referencePrice);
      else
        localEditText.setText(this.listener.stockItem.dealPrice);
      localEditText.setEnabled(true);
      // The value is ARGB 0xFF000000, opaque black.
      localEditText.setTextColor(-16777216);
      this.priceType = PriceType.M1;
    }
    else if (paramInt == 1)
    {
      // The notice dialog does not stop the mode change; the limit price is still applied below.
      if (((this.marketInfo.getAccountKey(1).equals("CAP")) || (this.accInfo.isFirst_ETF_limit)) && (this.listener != null) && (this.listener.stockItem != null) && (this.listener.stockItem.marketType != null) && (!this.listener.stockItem.marketType.equals("06")) && (AccountUtil.isPlaceholderPrice(this.listener.stockItem)))
      {
        WebView localWebView = new WebView(getActivity());
        String str = this.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
        localWebView.loadDataWithBaseURL("about:blank", "<html>" + loadCss() + str + "</body></html>", "text/html", "utf-8", null);
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個股狀態提示").setView(localWebView).setPositiveButton("確定", null).show();
      }
      // With limit mode 0 the price is always limit-up. Mode 1 picks by side: buy gives limit-up,
      // anything else gives limit-down. Any other mode leaves the price field and priceType as
      // they were.
      if (this.tpParams.getLimitPriceMode() == 0)
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("漲停價");
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-65536);
        this.priceType = PriceType.S9;
      }
      else if (this.tpParams.getLimitPriceMode() == 1)
      {
        RadioGroup localRadioGroup = (RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01);
        if (localRadioGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY)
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
    else if (paramInt == 2)
    {
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("平盤價");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-10496);
      this.priceType = PriceType.S5;
    }
    else if (paramInt == 3)
    {
      if (((this.marketInfo.getAccountKey(1).equals("CAP")) || (this.accInfo.isFirst_ETF_limit)) && (this.listener != null) && (this.listener.stockItem != null) && (this.listener.stockItem.marketType != null) && (!this.listener.stockItem.marketType.equals("06")) && (AccountUtil.isPlaceholderPrice(this.listener.stockItem)))
      {
        WebView localWebView = new WebView(getActivity());
        String str = this.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
        localWebView.loadDataWithBaseURL("about:blank", "<html>" + loadCss() + str + "</body></html>", "text/html", "utf-8", null);
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個股狀態提示").setView(localWebView).setPositiveButton("確定", null).show();
      }
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("跌停價");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(false);
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(-16751104);
      this.priceType = PriceType.S1;
    }
    else
    {
      if (this.listener.stockItem == null)
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
      }
      else if (!this.listener.stockItem.marketType.equals("06"))
      {
        ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
      }
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(true);
      this.priceType = PriceType.DEFAULT;
    }
  }

  private boolean checkQuantityLimit(String paramString)
  {
    int j = Integer.parseInt(this.accountFlags[1]);
    int k = Integer.parseInt(this.accountFlags[2]);
    // Integer division caps the quantity, so 5000 / 1000 allows at most 5 and 5500 / 1000 also
    // allows 5. Both flags and paramString must be numeric, and accountFlags[2] must be non-zero.
    int m = j / k;
    if (Integer.parseInt(paramString) > m)
    {
      openPageById(9, "下單數量不可大於可沖銷量!");
      return false;
    }

    return true;
  }

  // Compares the stored certificate serial with the one registered for the user.
  private boolean checkStopPrice()
  {
    if (CaChecker.hasCertificate(getActivity(), this.marketInfo.getAccountKey(1), this.marketInfo.getSessionKey(1)))
    {
      UserInfo localUserInfo = this.userGroup.getUser(0);
      // An empty registered serial skips the comparison. A user with no certificate at all also
      // passes with true.
      if (!localUserInfo.getCaSerial().equals(""))
      {
        String str1 = CaChecker.getCertSerial(getActivity(), this.marketInfo.getAccountKey(1), this.marketInfo.getSessionKey(1));
        // Leading zeros are stripped and case is ignored before comparing, so "00ab12" matches
        // "AB12".
        str1 = this.cssLoader.stripLeading(str1, '0').toUpperCase();
        String str2 = this.cssLoader.stripLeading(localUserInfo.getCaSerial(), '0').toUpperCase();
        if (this.marketInfo.getAccountKey(1).toUpperCase().equals("SKIS"))
        {
          if (!str2.equals(str1))
          {
            openPageById(9, this.accInfo.getMessage("CA_STOP2"));
            return false;
          }
        }
        else if (!str2.toUpperCase().equals(str1))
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
    boolean bool = true;
    if (this.listener.stockItem == null)
    {
      openPageById(9, this.accInfo.getMessage("O_STKID_W"));
      bool = false;
    }
    else
    {
      if (this.priceType == PriceType.DEFAULT)
      {
        // Validation promotes a manual price to M1 before checking it. After a failed check the
        // mode stays M1, so the next pass takes the M1 branch with the same rules.
        this.priceType = PriceType.M1;
        EditText localEditText1 = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
        if (localEditText1.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        float f = Float.parseFloat(localEditText1.getText().toString());
        if (f == 0.0F)
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        // An out-of-range price only raises a warning and does not block the order. A non-numeric
        // price makes parseFloat throw NumberFormatException.
        if ((f > Float.parseFloat(this.listener.stockItem.upperLimit)) || (f < Float.parseFloat(this.listener.stockItem.lowerLimit)))
          sendMessageWithCode("請注意!" + this.accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
      }
      else
      {
        EditText localEditText2 = (EditText)this.rootView.findViewById(AccountResources.Id.ET_Price);
        if (localEditText2.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
          return false;
        }
        if (this.priceType == PriceType.M1)
        {
          float f = Float.parseFloat(localEditText2.getText().toString());
          if (f == 0.0F)
          {
            openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
            return false;
          }
          if ((f > Float.parseFloat(this.listener.stockItem.upperLimit)) || (f < Float.parseFloat(this.listener.stockItem.lowerLimit)))
            sendMessageWithCode("請注意!" + this.accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
        }
      }
      // The side is checked only after the price checks pass. Quantity is checked only after a
      // side is chosen.
      if ((!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) && (!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()))
      {
        openPageById(9, "請選擇買賣別!!");
        bool = false;
      }
      else
      {
        EditText localEditText3 = (EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT);
        if (localEditText3.getText().toString().trim().equals(""))
        {
          openPageById(9, this.accInfo.getMessage("O_Q_EMPTY"));
          bool = false;
        }
        else if (Integer.parseInt(localEditText3.getText().toString().trim()) <= 0)
        {
          openPageById(9, this.accInfo.getMessage("O_Q_IS_ZERO"));
          bool = false;
        }
        else
        {
          if (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_Share)).isChecked())
          {
            // Share quantities must stay under one lot. With a lotSize of 1000 the largest
            // accepted entry is 999.
            if (Integer.parseInt(localEditText3.getText().toString().trim()) > this.listener.stockItem.lotSize - 1)
            {
              openPageById(9, this.accInfo.formatMessage("O_Q_S_OUT_OF_RANGE", "\n", String.valueOf(this.listener.stockItem.lotSize - 1)));
              return false;
            }
            // O_Q_S_LIMIT and O_Q_LIMIT are read as integers, so these messages must hold numeric
            // text.
            if (Integer.parseInt(localEditText3.getText().toString().trim()) > Integer.parseInt(this.accInfo.getMessage("O_Q_S_LIMIT")))
            {
              openPageById(9, this.accInfo.formatMessage("O_Q_S_OUT_OF_RANGE", "\n", this.accInfo.getMessage("O_Q_S_LIMIT")));
              return false;
            }
          }
          else if (Integer.parseInt(localEditText3.getText().toString().trim()) > Integer.parseInt(this.accInfo.getMessage("O_Q_LIMIT")))
          {
            openPageById(9, this.accInfo.formatMessage("O_Q_OUT_OF_RANGE", "\n", this.accInfo.getMessage("O_Q_LIMIT")));
            return false;
          }
          if (getUserInfo().getOrderConfig().isCaRequired())
          {
            // From here bool holds only the certificate result. When it is false the dialogs below
            // open asynchronously and the method still returns false at once.
            bool = CaChecker.hasCertificate(getActivity(), this.marketInfo.getAccountKey(1), getUserInfo().getId());
            if (!bool)
            {
              String str = null;
              if (this.appContext.getConfig().hasKey("REDIRECT_CAAPPLY"))
              {
                String[] arrayOfString = this.appContext.getConfig().getValues("REDIRECT_CAAPPLY");
                str = arrayOfString[0];
              }
              // Only an exact "Y" in the first REDIRECT_CAAPPLY value sends the user to the
              // certificate status flow. A missing key or any other value shows the plain notice
              // dialog.
              if ((str != null) && (str.equals("Y")))
                new AccountCertHandler(this.appContext, this).checkCertStatus(true);
              else
                ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
                  {
                    if (StockOrder.this.accInfo.isCaDownloadForward())
                      ViewStyles.getInstance().createDialogBuilder(StockOrder.this.getActivity()).setTitle("下載行動憑證訊息").setMessage(StockOrder.this.accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(StockOrder.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
                      {
                        @Override
                        public void onClick(DialogInterface paramAnon2DialogInterface, int paramAnon2Int)
                        {
                          UserInfo localUserInfo = StockOrder.this.getUserInfo();
                          CertificateManager.getInstance().sendAccountRequest(StockOrder.this, localUserInfo.getId(), localUserInfo.getPassword());
                        }
                      }).show();
                  }
                }).show();
            }
          }
        }
      }
    }
    return bool;
  }

  private static enum PriceType
  {
    /**
     * DEFAULT carries a null code, so its toString returns null.
     */
    M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);

    private String type;

    private PriceType(String type)
    {
      this.type = type;
    }

    @Override
    public String toString()
    {
      return this.type;
    }
  }

  private static enum mScreenStyle
  {
    BUY, SELL, DEFAULT;
  }
}
