/*
 * Horizontal row for a pop-up message, inflated from a layout into itself, with an order-type
 * label, a divider and a message area. initView sizes these children in proportion to the screen's
 * pixel width and height. The row also holds the ActiveMessage and order-related strings for
 * callers. setMsgText shows the text in at most two auto-sized lines and hides the overflow view.
 * setTextView instead splits the text by weighted width, with Chinese characters counting double,
 * across the message view and the overflow view.
 */
package com.drateto.securities.message;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.ResourceIds.IdRes;
import com.drateto.securities.ResourceIds.LayoutRes;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.utility.AccountMasker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivePopMsgContentView extends LinearLayout {

    private Context context;
    private AutoResizeTextView orderTypeView;
    private AutoResizeTextView msgView;
    /**
     * Shown only when setTextView needs a second line; setMsgText hides it.
     */
    private TextView overflowView;
    private LinearLayout itemLayout;
    private View dividerView;

    // 訊息指定預設的字體大小與每一行的字串長度
    private int baseTextSize = 33, msgTextLength = 20, maxCharCount = 39;

    private ActiveMessage activeMessage;

    // 下單類別與買賣別
    private String orderType, bs;
    // 市場別
    private String marketType;

    public ActivePopMsgContentView(Context context) {
        super(context);
        initView(context);
    }

    public ActivePopMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActivePopMsgContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so the children are found and sized once, right after
     * inflation.
     */
    public void initView(Context context) {
        this.context = context;

        inflate(context, LayoutRes.active_pop_msg_content_view, this);

        // 水平放置
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 下單類別
        orderTypeView = findViewById(IdRes.active_pop_msg_order_type);
        // 訊息
        msgView = findViewById(IdRes.active_pop_msg1);
        // 訊息超過兩行會顯示在這裡
        overflowView = findViewById(IdRes.active_pop_msg2);
        // 分隔線
        dividerView = findViewById(IdRes.view1);

        // 主版面
        itemLayout = findViewById(IdRes.active_pop_msg_layout);

        // 取得目前裝置的width與height
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;

        // 依螢幕比例計算尺寸
        final int orderTypeWidth = Math.round(displayWidth / 320.0F * 33.0F);
        // Width-based sizes scale displayWidth by 1/320 and height-based ones displayHeight by
        // 1/568; on a 360×640 screen orderTypeWidth is round(37.125)=37, orderTypeHeight
        // round(40.56)=41 and gap round(9.0)=9.
        final int orderTypeHeight = Math.round(displayHeight / 568.0F * 36.0F);
        final int gap = Math.round(displayWidth / 320.0F * 8.0F);
        ((MarginLayoutParams) orderTypeView.getLayoutParams()).setMargins(gap, 0, gap, 0);

        // 訊息內容 下單類型
        orderTypeView.getLayoutParams().width = orderTypeWidth;
        orderTypeView.getLayoutParams().height = orderTypeHeight;
        ((LinearLayout.LayoutParams) orderTypeView.getLayoutParams()).gravity = Gravity.CENTER;
        orderTypeView.setGravity(Gravity.CENTER);

        // On a 360-wide screen this is 270; the layout's height matches the order-type label.
        int itemLayoutWidth = Math.round(displayWidth / 320.0F * 240.0F);
        itemLayout.getLayoutParams().height = orderTypeHeight;
        itemLayout.getLayoutParams().width = itemLayoutWidth;

        // 分隔線
        int viewHeight = Math.round(displayHeight / 568.0F * 30.0F);
        // On a 640-high screen the divider is round(33.8)=34 pixels, with the same right gap as
        // the label.
        dividerView.getLayoutParams().height = viewHeight;
        ((MarginLayoutParams) dividerView.getLayoutParams()).setMargins(0, 0, gap, 0);

        // 訊息內容 下單類型文字大小
        orderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AccountMasker.scaleTextSize(context, baseTextSize));
        orderTypeView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * 設置此view的即時訊息
     *
     * @param msg 即時訊息
     */
    public void setActiveMessage(ActiveMessage msg) {
        // Only stored for callers; the displayed text is set separately.
        this.activeMessage = msg;
    }

    /**
     * 取得此view的即時訊息
     *
     * @return msg 即時訊息
     */
    public ActiveMessage getActiveMessage() {
        return activeMessage;
    }

    /**
     * 設置此view的即時訊息的文字內容
     *
     * @param msg 即時訊息
     */
    public void setMsgText(String msg) {
        // Fixes the message to two lines with a scaled minimum size and an end ellipsis, leaving
        // the text to fit within msgView.
        msgView.setLines(2);
        msgView.setMaxLines(2);
        msgView.setMinTextSize(AccountMasker.scaleTextSize(context, 12));
        msgView.setEllipsize(TextUtils.TruncateAt.END);
        msgView.setText(msg);
        overflowView.setVisibility(GONE);
    }

    public void setTextSize(float textSize) {
        // Sizes are taken as raw pixels and applied to both text views so the two lines match.
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        overflowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setBackGroundColor(int color) {
        // Colors this whole row, whereas setBackgroundRes targets only the inner item view.
        setBackgroundColor(color);
    }

    public void setBackgroundRes(int resId) {
        findViewById(IdRes.active_pop_msg_item).setBackgroundResource(resId);
    }

    public View getView() {
        return this;
    }

    public View getItemLayout() {
        // Looks up the same view already held in itemLayout.
        return findViewById(IdRes.active_pop_msg_layout);
    }

    public String getOrderType() {
        // These getters return an empty string for both null and empty values.
        return !TextUtils.isEmpty(orderType) ? orderType : "";
    }

    public void setBS(String bs) {
        this.bs = bs;
    }

    public String getBS() {
        return !TextUtils.isEmpty(bs) ? bs : "";
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getMarketType() {
        return !TextUtils.isEmpty(marketType) ? marketType : "";
    }

    public void setMsgTextLength(int msgTextLength) {
        this.msgTextLength = msgTextLength;
        // Keeps maxCharCount at twice the line length minus one, e.g. 20 gives 39, matching the
        // defaults.
        this.maxCharCount = msgTextLength * 2 - 1;
    }

    /**
     * 字串內是否包含中文
     *
     * @param str 欲判斷的字串
     * @return 此字串是否含有中文字
     */
    private boolean containsChinese(String str) {
        // Matches one character in U+4E00 to U+9FA5; setTextView calls this on single characters.
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regex);
        Matcher match = pat.matcher(str);
        return match.find();
    }

    /**
     * 將即時訊息的字串長度與換行的字串調整好
     *
     * @param msg 即時訊息
     */
    private void setTextView(String msg) {
        // 定義訊息要換成兩行時的字串最少長度
        int length = msgTextLength * 2;
        // 定義訊息要換成橘點時的字串最多長度
        int max_length = maxCharCount * 2;
        // 超過兩倍msgTextLength時換行，並使用..
        if (!TextUtils.isEmpty(msg)) {
            // With defaults, length is 40 and max_length 78, both in weighted units; empty or null
            // text leaves both views unchanged.
            char[] chars = msg.toCharArray();
            // 中英文訊息字串目前累加到的長度
            int currentLength = 0;
            // 換行時的字串長度位置
            int newLineLength = 0;
            // 出現橘點時的字串長度位置
            int dotLength = 0;
            // 遍歷即時訊息內容
            for (int i = 0; i < msg.length(); i++) {
                // 中文字則字串長度+2
                if (containsChinese(String.valueOf(chars[i]))) {
                    // Characters in that range weigh 2, all others weigh 1, so a character can
                    // push the total from 39 straight to 41.
                    currentLength += 2;
                } else {
                    // 其他字元則字串長度+1
                    currentLength++;
                }
                // 第一行字串長度
                if (currentLength <= length) {
                    // Counts characters whose running total stays within the first line, and this
                    // count becomes the split index.
                    newLineLength++;
                }
                // 第二行字串長度
                if (currentLength > length && currentLength <= max_length) {
                    // Counts characters whose running total lands between the two limits;
                    // characters beyond max_length are not counted.
                    dotLength++;
                }
            }
            // 如果字串長度超過兩倍msgTextLength
            if (currentLength > length) {
                // 第一行
                msgView.setText(msg.substring(0, newLineLength));
                // 第二行變成新行
                overflowView.setVisibility(VISIBLE);
                // 超過最多長度時，顯示橘點
                if (currentLength > max_length) {
                    // E.g. 45 Chinese characters total 90: the first 20 fill line one, characters
                    // 21 to 39 reach weight 78, so the overflow view shows 19 characters plus
                    // "..".
                    String strDot = msg.substring(newLineLength, newLineLength + dotLength);
                    strDot += "..";
                    overflowView.setText(strDot);
                } else {
                    overflowView.setText(msg.substring(newLineLength, newLineLength + dotLength));
                }
            } else {
                // 第一行
                msgView.setText(msg);
                // Text within the first-line limit stays in msgView alone.
                overflowView.setVisibility(GONE);
            }
        }
    }
}
