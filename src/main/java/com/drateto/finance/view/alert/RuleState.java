/*
 * Records the progress of an alert creation as a state code set by each setter: 0 after
 * construction or reset, 1 with a product and rule, 2 with a product only, 3 with a code list or
 * text. takeCodesText drains the code list in chunks of up to 45 joined by commas, so repeated
 * calls walk through a long list. copy and clone produce a duplicate that shares the product and
 * rule objects.
 */
package com.drateto.finance.view.alert;

import java.util.ArrayList;

import com.drateto.finance.data.AlertRule;

/**
 * 記錄新建警報條件的狀態。
 */
public class RuleState {
    /** 狀態。 */
    private int state;

    /** 商品。 */
    private NoticeList product;

    /** 條件。 */
    private AlertRule rule;

    /** 代碼列表。 */
    private ArrayList<String> codes;

    /** 文字描述。 */
    private String text;

    public RuleState() {
        // 套用預設值。
        this.state = 0;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public void setProductRule(NoticeList product, AlertRule rule) {
        this.state = 1;
        this.product = product;
        this.rule = rule;
    }

    public void setProduct(NoticeList product) {
        this.state = 2;
        this.product = product;
    }

    public void setCodes(ArrayList<String> codes) {
        this.state = 3;
        this.codes = codes;
    }

    /**
     * 取出最多45個代碼，以逗號串接後回傳，並自代碼列表中移除。
     */
    public String takeCodesText() {
        if (this.codes == null || this.codes.size() == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // Caps each chunk at 45 codes; a list of 30 is taken whole.
        int count = Math.min(this.codes.size(), 45);
        for (int i = 0; i < count; ++i) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(this.codes.get(i));
        }
        // Removes from the highest index down so earlier positions don't shift during removal.
        // With 100 codes, three calls return 45, 45 and 10 codes, and a fourth call returns null.
        for (int i = count - 1; i >= 0; --i) {
            this.codes.remove(i);
        }
        this.text = buffer.toString();
        return this.text;
    }

    public void setText(String text) {
        this.state = 3;
        this.text = text;
    }

    /**
     * Clears product, rule and text but leaves the code list as it is.
     */
    public void reset() {
        this.state = 0;
        this.product = null;
        this.rule = null;
        this.text = null;
    }

    public int getState() {
        return this.state;
    }

    public NoticeList getProduct() {
        return this.product;
    }

    public AlertRule getRule() {
        return this.rule;
    }

    /**
     * 製作複本。
     */
    public RuleState copy() {
        // The duplicate has no code list, so takeCodesText on it returns null.
        RuleState copy = new RuleState();
        copy.state = this.state;
        copy.product = this.product;
        copy.rule = this.rule;
        copy.text = this.text;
        return copy;
    }
}
