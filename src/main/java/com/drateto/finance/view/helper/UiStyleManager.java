/*
 * Keeps one shared set of UI style settings for the app. Setters store resource ids, colors and
 * sizes, and the apply, style and create methods read them to style views, buttons and dialog
 * builders. getInstance creates the single instance on first use. Settings must be stored before
 * the methods that read them are called, because unset values fall back to the field defaults. The
 * default stock id is kept in a file through PriceFormatter, and the two static showToast methods
 * show a toast with a custom layout.
 */
package com.drateto.finance.view.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.widget.CustomAlertDialog;
import com.drateto.finance.widget.CustomAlertDialog2;
import com.drateto.finance.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class UiStyleManager {

    /**
     * Created on the first getInstance call, which is synchronized so concurrent first calls get
     * the same object.
     */
    private static UiStyleManager instance = null;

    private int backgroundResId = 0;

    private int backgroundColor = 0;

    private int alternateBackgroundResId = 0;

    private int textSizeLevel = 0;

    private int buttonStyleId = 0;

    private int buttonTextColor = 0xfff0f0f0;

    private int buttonTextSize = 18;

    private ViewGroup.LayoutParams buttonLayoutParams = null;

    private int buttonMinWidth = 80;

    private int defaultIntValue = 10;

    /**
     * Holds keys stored with mapIntValue; any key not stored yields defaultIntValue.
     */
    private Map<Integer, Integer> intMapping = new HashMap<Integer, Integer>();

    private int groupBackgroundResId = 0;

    private int groupPadding = 0;

    private int dialogStyle = 0;

    /**
     * Maps a style id to a map from a style part name, such as "BTN COMMON", to a background
     * resource id.
     */
    private Map<Integer, Map<String, Integer>> styleValueMap = new HashMap<Integer, Map<String, Integer>>();

    // 預設股票代號
    private String defaultStockId = "POW00";

    private String styleName = null;

    /**
     * 初始化
     */
    private UiStyleManager() {
    }

    public synchronized static UiStyleManager getInstance() {
        if (instance == null) {
            instance = new UiStyleManager();
        }
        return instance;
    }

    /**
     * Creates the inner map on the first value for an id; a repeated key for the same id replaces
     * the earlier resource.
     */
    public void putStyleValue(Integer id, String key, int drawableId) {
        Map<String, Integer> hm = null;
        if (styleValueMap.containsKey(id)) {
            hm = styleValueMap.get(id);
        } else {
            hm = new HashMap<String, Integer>();
            styleValueMap.put(id, hm);
        }
        hm.put(key, drawableId);
    }

    public void setBackgroundResId(int id) {
        this.backgroundResId = id;
    }

    public void setDefaultIntValue(int id) {
        this.defaultIntValue = id;
    }

    public void mapIntValue(int key, int value) {
        intMapping.put(key, value);
    }

    public void setButtonStyle(int styleId, int textColor, int textSize, ViewGroup.LayoutParams layoutParams,
                               int minWidth) {
        this.buttonStyleId = styleId;
        this.buttonTextColor = textColor;
        this.buttonTextSize = textSize;
        this.buttonLayoutParams = layoutParams;
        buttonMinWidth = minWidth;
    }

    public void setGroupStyle(int resourceId, int padding) {
        groupBackgroundResId = resourceId;
        groupPadding = padding;
    }

    public void setDialogStyle(int style) {
        dialogStyle = style;
    }

    public void saveDefaultStockId(Context con, String id) {
        PriceFormatter formatter = PriceFormatter.getInstance();
        // Stores the id under the same file name that loadDefaultStockId reads back.
        formatter.writeFile(con, "default_stock_id", formatter.stringToBytes(id));
    }

    public void setStyleName(String name) {
        styleName = name;
    }

    public void applyBackground(ViewGroup view) {
        if (backgroundResId > 0) {
            view.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Uses the alternate resource only when both it and the main resource are set; with no main
     * resource the view gets backgroundColor as a plain color.
     */
    public void applyAltBackground(ViewGroup view) {
        if (backgroundResId > 0) {
            view.setBackgroundResource(alternateBackgroundResId > 0 ? alternateBackgroundResId : backgroundResId);
        } else {
            view.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Needs a "BTN COMMON" entry stored for styleId, otherwise the background lookup fails. Text
     * size is applied in pixels, and layout params and minimum width are applied only when
     * setButtonStyle supplied layout params.
     */
    public void styleButton(int styleId, Button button) {
        applyStyleBackground(styleId, "BTN COMMON", button);
        button.setTextColor(buttonTextColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        if (buttonLayoutParams != null) {
            button.setLayoutParams(buttonLayoutParams);
            button.setMinWidth(buttonMinWidth);
        }
    }

    public int getMappedInt(int key) {
        // After mapIntValue(3, 7), key 3 gives 7 and key 4 gives defaultIntValue, which is 10
        // unless changed.
        return intMapping.containsKey(key) ? intMapping.get(key) : defaultIntValue;
    }

    public void applyGroupStyle(ViewGroup view) {
        if (groupBackgroundResId > 0) view.setBackgroundResource(groupBackgroundResId);
        if (groupPadding > 0) view.setPadding(groupPadding, groupPadding, groupPadding, groupPadding);
    }

    public void applyStyleBackground(int styleId, String commonName, View v) {
        // A missing style id or name makes a lookup return null, and the unboxing then throws
        // NullPointerException.
        v.setBackgroundResource(styleValueMap.get(styleId).get(commonName));
    }

    public AlertDialog.Builder createAlertBuilder(Context con) {
        AlertDialog.Builder builder = null;
        // dialogStyle 1 selects the custom builder, and any other value, including the default 0,
        // gives the platform builder. The other two create methods follow the same rule with
        // different custom classes.
        switch (dialogStyle) {
            case 1:
                builder = new CustomAlertDialog2.CustomDialogBuilder(con);
                break;
            default:
                builder = new AlertDialog.Builder(con);
        }
        return builder;
    }

    public AlertDialog.Builder createDialogBuilder(Context con) {
        AlertDialog.Builder builder = null;
        switch (dialogStyle) {
            case 1:
                builder = new CustomDialog.CustomDialogBuilder(con);
                break;
            default:
                builder = new AlertDialog.Builder(con);
        }
        return builder;
    }

    /**
     * 创建dialog
     */
    public AlertDialog.Builder createWidgetBuilder(Context con) {
        AlertDialog.Builder builder = null;
        switch (dialogStyle) {
            case 1:
                builder = new CustomAlertDialog.Builder(con);
                break;
            default:
                builder = new AlertDialog.Builder(con);
        }
        return builder;
    }

    public String loadDefaultStockId(Context con) {
        PriceFormatter formatter = PriceFormatter.getInstance();
        String s = "default_stock_id";
        byte[] data = formatter.readFile(con, s);
        s = defaultStockId;
        // When readFile returns null, the built-in default id is returned.
        if (data != null) s = formatter.bytesToString(data);
        return s;
    }

    public boolean hasStyleName() {
        return (styleName == null) ? false : true;
    }

    public String getStyleName() {
        return styleName;
    }

    public static void showToast(Context con, String msg, int duration) {
        Toast toast = new Toast(con);
        toast.setDuration(duration);

        LayoutInflater inflater = LayoutInflater.from(con);
        // Inflated without a parent; the layout must contain a TextView with Id.message.
        View rootView = inflater.inflate(Layout.toast_layout, null);
        TextView tv = (TextView) rootView.findViewById(Id.message);
        tv.setText(msg);
        toast.setView(rootView);
        toast.show();
    }

    public static void showToast(Context con, int stringId, int duration) {
        // Resolves the string resource and shows it through the String version.
        String msg = con.getResources().getText(stringId).toString();
        showToast(con, msg, duration);
    }
}
