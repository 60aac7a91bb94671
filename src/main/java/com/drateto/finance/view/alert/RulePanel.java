/*
 * Drives an Android panel that lists the alert conditions of one product and builds new ones.
 * setProduct loads the product's rule list into the inner RuleAdapter and starts a fresh draft
 * rule. The listeners wired by bindEvents fill that draft from the category, value, time and
 * repeat-count pickers. The add button checks the draft and hands it to a RuleListener, while the
 * delete and batch buttons gather rules whose hidden flag serves as the row checkmark. bindEvents
 * must run before setProduct, because refresh calls notifyDataSetChanged on the adapter that
 * bindEvents creates.
 */
package com.drateto.finance.view.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertGroup;
import com.drateto.finance.data.AlertItem;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.data.AlertTime;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.popup.EditListPopup;
import com.drateto.finance.widget.popup.TimePickerPopup;

import java.util.ArrayList;

public class RulePanel {
    /** 視窗元件。 */
    private LinearLayout panel;

    /** 商品。 */
    private NoticeList product;

    /** 警示條件。 */
    private ArrayList<AlertRule> rules;
    /**
     * Draft rule being composed. resetRuleInput creates it keyed to the product; the picker
     * callbacks write type, time, displayValue, format and priority into it, and the add button
     * passes it to the listener.
     */
    private AlertRule editingRule;
    /**
     * Row layout inflated by RuleAdapter.getView for each list entry.
     */
    private int rowLayout = FinanceViewIds.Layout.prompt_edit_rule_row;

    /** 警示條件輸入形態。 */
    private int ruleType = 0; // 0:none, 1:edit, 2:time picker

    /** 是否開放海外期貨警示條件（OPEN_OSF_ALERT）。 */
    private boolean osfEnabled = false;

    /** 警示條件是否顯示指數樣式的輸入欄位。 */
    private boolean numeratorVisible = false;

    private StringTable strings;
    /**
     * Supplies the repeat-count options (getAlertTimes), used by the times picker and the default
     * priority, and the lookup by priority code used by each list row.
     */
    private AlertManager alertManager;
    private Context context;
    private ScreenContext config;

    /**
     * Stays null until bindEvents runs; refresh and the batch button depend on it.
     */
    private RuleAdapter adapter;

    /**
     * Finds the panel inside owner by panelId and takes the Context from owner. osfEnabled ends up
     * true only when the screen config has an OPEN_OSF_ALERT entry whose first value equals "Y"
     * exactly.
     */
    public RulePanel(AlertManager alertManager, View owner, int panelId, ScreenContext config) {
        this.context = owner.getContext();
        this.panel = (LinearLayout)owner.findViewById(panelId);

        this.alertManager = alertManager;
        this.strings = StringTable.getInstance();
        this.config = config;

        // 取得系統設定值：開放期指警報條件。
        if (config.getObject().containsInfoKey("OPEN_OSF_ALERT")) {
            // Only the first element of the entry is examined; any other text, including "y" or
            // "N", leaves the option off.
            if (config.getObject().getInfo("OPEN_OSF_ALERT")[0].equals("Y")) {
                this.osfEnabled = true;
            } else {
                this.osfEnabled = false;
            }
        } else {
            this.osfEnabled = false;
        }
    }

    /** 事件接收者。 */
    private RuleListener listener;

    /**
     * 綁定元件事件。
     */
    public void bindEvents() {
        // 送出已勾選的條件。
        AlertHelper.bindDeleteButton(panel, new View.OnClickListener() {
            // Reports every rule whose hidden flag is set as one batch. Nothing is sent when no
            // listener is registered or no rule is checked.
            public void onClick(View view) {
                if (listener == null) { return; }
                ArrayList<AlertRule> chosen = new ArrayList<AlertRule>();
                // Walks the full rules list, so the special-type rule that the adapter leaves out
                // of the list is still included if its flag is set.
                for (AlertRule formula : rules) {
                    if (formula.hidden) { chosen.add(formula); }
                }
                if (chosen.size() > 0) {
                    listener.onRulesChosen(product, chosen);
                }
            }
        });

        AlertHelper.bindAddNewsButton(panel, new View.OnClickListener() {
            public void onClick(View view) {
                // Acts only for flagged products with a listener. findOrCreateRule may fill chosen
                // with several rules or return one formula; a non-empty chosen list takes
                // precedence over the returned formula.
                if (product.isFlagged() && listener != null) {
                    ArrayList<AlertRule> chosen = new ArrayList<AlertRule>();
                    AlertRule formula = AlertHelper.findOrCreateRule(alertManager, product, chosen);
                    if (chosen.size() > 0) {
                        // 取消清單中已勾選條件的勾選（類型33除外）。
                        if (adapter != null) {
                            int count = adapter.getCount();
                            for (int i = 0; i < count; i++) {
                                AlertRule rule = (AlertRule)adapter.getItem(i);
                                if (rule.hidden) {
                                    if (rule.type == 33) {
                                        continue;
                                    }
                                    // This branch is entered only when hidden is true, so the flip
                                    // always clears the check. Rules of type 33 keep theirs.
                                    rule.hidden = !rule.hidden;
                                }
                            }
                        }

                        listener.onRulesChosen(product, chosen);
                    } else if (formula != null && formula.isValid()) {
                        listener.onRuleChosen(product, formula);
                    }
                }
            }
        });

        ((TextView)panel.findViewById(FinanceViewIds.Id.txt_stock_name)).setText(strings.getString("PROMPT_EDIT_RULE"));

        // The same adapter serves as data source and row-click handler, so one instance holds both
        // roles.
        ListView list = (ListView)panel.findViewById(FinanceViewIds.Id.lst_rule);
        this.adapter = new RuleAdapter(context);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(this.adapter);

        ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_category)).setText(strings.getString("PROMPT_EDIT_RULE"));
        ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_value)).setText(strings.getString("PROMPT_EDIT_VALUE"));
        ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_time)).setText(strings.getString("PROMPT_EDIT_TIME"));
        ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_times)).setText(strings.getString("PROMPT_EDIT_TIMES"));

        Button add = (Button)panel.findViewById(FinanceViewIds.Id.btn_add);
        add.setText(strings.getString("ADD"));
        add.setOnClickListener(new View.OnClickListener() {
            // For edit-type drafts (ruleType 1), the value field's text goes into both time and
            // displayValue, and the numerator field's text goes into format when that field is
            // shown. Then a valid draft is sent to the listener; an invalid one produces a hint
            // instead.
            public void onClick(View button) {
                // add button
                if (editingRule != null) {
                    if (ruleType == 1) {
                        EditText value = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value);
                        editingRule.time = value.getText().toString();
                        editingRule.displayValue = value.getText().toString();
                        TradeUiHelper.hideSoftInput(context, value);

                        // 分子欄位顯示時，取其輸入值。
                        EditText numeratorView = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value_numerator);
                        if (numeratorView.getVisibility() == View.VISIBLE) {
                            editingRule.format = numeratorView.getText().toString();
                            TradeUiHelper.hideSoftInput(context, numeratorView);
                        }
                    }
                    if (listener != null) {
                        if (editingRule.isValid()) {
                            // 確認是否為分子分母形式的條件，如此，則需要判斷分子分母的輸入。
                            if (((EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value_numerator)).getVisibility() == View.VISIBLE) {
                                // Numerator form checks, in order: time must be digits with an
                                // optional fraction made only of zeros ("12" and "12.00" pass,
                                // "12.5" fails); format must be digits with an optional decimal
                                // part ("3.75" passes); and time and format both equal to "0" is
                                // refused.
                                if (!editingRule.time.matches("^\\d+(\\.[0]+)?$")) {
                                    listener.onMessage("請輸入整數");
                                } else {
                                    if (!editingRule.format.matches("^\\d+(\\.\\d+)?$")) {
                                        listener.onMessage("請輸入數字");
                                    } else {
                                        if ((editingRule.time.equals("0") && editingRule.format.equals("0"))) {
                                            listener.onMessage("請輸入不為0的數字");
                                        } else {
                                            listener.onRuleChosen(product, editingRule);
                                        }
                                    }
                                }
                            } else {
                                listener.onRuleChosen(product, editingRule);
                            }
                        } else {
                            // The hint follows the first matching case: type -1, then an empty
                            // time (value hint for ruleType 0, time hint for ruleType 2, no
                            // message for ruleType 1), then priority -1, otherwise the generic
                            // rule hint.
                            if (editingRule.type == -1) {
                                listener.onMessage(strings.getString("PROMPT_EDIT_RULE_INPUT"));
                            } else if (editingRule.time == null || editingRule.time.length() == 0) {
                                if (ruleType == 0) {
                                    listener.onMessage(strings.getString("PROMPT_EDIT_VALUE_INPUT"));
                                } else if (ruleType == 2) {
                                    listener.onMessage(strings.getString("PROMPT_EDIT_TIME_INPUT"));
                                }
                            } else if (editingRule.priority == -1) {
                                listener.onMessage(strings.getString("PROMPT_EDIT_TIMES_INPUT"));
                            } else {
                                listener.onMessage(strings.getString("PROMPT_EDIT_RULE_INPUT"));
                            }
                        }
                    }
                }
            }
        });
        // Tapping the row container forwards to its button through performClick, so the whole row
        // opens the picker.
        panel.findViewById(FinanceViewIds.Id.pnl_rule_category).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { panel.findViewById(FinanceViewIds.Id.btn_rule_category).performClick(); }
        });
        panel.findViewById(FinanceViewIds.Id.btn_rule_category).setOnClickListener(new View.OnClickListener() {
            // Opens only when the product has extras groups. The popup lists the conditions that
            // AlertHelper.filterConditions derives from those groups and the product's current
            // items.
            public void onClick(View button) {
                ArrayList<AlertGroup> groups = null;
                if (product != null) {
                    groups = product.getExtras();
                }
                if (groups != null) {
                    ArrayList filtered = AlertHelper.filterConditions(groups, product.getItems());
                    EditListPopup<AlertItem> popup = new EditListPopup<AlertItem>(context, new EditListPopup.ItemSelectListener<AlertItem>() {
                        // updateNumeratorVisibility must run first because the ruleType 1 branch
                        // below reads numeratorVisible. The item's view type then picks the input
                        // mode: 2 time picker, 1 typed value, 0 no value.
                        public void onSelect(AlertItem item) {
                            // 依據所選的條件形態，決定數值的輸入形態。
                            updateNumeratorVisibility(item);

                            editingRule.type = item.getId();
                            ((TextView)panel.findViewById(FinanceViewIds.Id.txt_rule_category)).setText(item.getTitle());

                            // 移除鍵盤。
                            ruleType = item.getViewType();
                            EditText edit = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value);
                            edit.clearFocus();
                            TradeUiHelper.hideSoftInput(context, edit);

                            EditText numerator = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value_numerator);
                            numerator.clearFocus();
                            numerator.setVisibility(View.GONE);

                            TextView denominator = (TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_value_denominator);
                            denominator.setVisibility(View.GONE);

                            // Time mode shows only the time row and clears any previous time. A
                            // Handler on the current thread's looper clicks the time button 100 ms
                            // later, so the picker opens after this selection callback returns.
                            if (ruleType == 2) { // time picker
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_value).setVisibility(View.GONE);
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_time).setVisibility(View.VISIBLE);
                                editingRule.time = null;
                                ((Button)panel.findViewById(FinanceViewIds.Id.btn_rule_time)).setText(null);
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        panel.findViewById(FinanceViewIds.Id.btn_rule_time).performClick();
                                    }
                                }.sendEmptyMessageDelayed(0, 100);
                            } else if (ruleType == 1) { // edit
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_value).setVisibility(View.VISIBLE);
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_time).setVisibility(View.GONE);
                                // Both typed parts are cleared so a value from an earlier category
                                // can't carry over.
                                editingRule.time = null;
                                editingRule.format = null;

                                // Numerator mode shows an input field over a denominator label
                                // holding the product's previous close, and hides the unit label;
                                // otherwise the unit label shows the item's label.
                                if (numeratorVisible) {
                                    numerator.setVisibility(View.VISIBLE);
                                    denominator.setVisibility(View.VISIBLE);
                                    numerator.setText(null);
                                    denominator.setText(product.getConfig().prevClose);

                                    ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_unit)).setVisibility(View.GONE);
                                } else {
                                    ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_unit)).setVisibility(View.VISIBLE);
                                    ((TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_unit)).setText(item.getLabel());
                                }
                                edit.setText(null);
                                edit.requestFocus();
                                // The keyboard is requested 100 ms later through a Handler, after
                                // focus has moved to the value field.
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        View view = panel.findViewById(FinanceViewIds.Id.edt_rule_value);
                                        TradeUiHelper.showSoftInput(context, view);
                                    }
                                }.sendEmptyMessageDelayed(0, 100);
                            } else if (ruleType == 0){
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_value).setVisibility(View.GONE);
                                panel.findViewById(FinanceViewIds.Id.pnl_rule_time).setVisibility(View.GONE);
                                // No input is needed in this mode, so time is set to "0" to give
                                // the draft a non-empty value; the add button's empty-time hint
                                // reads this field.
                                editingRule.time = "0";
                            }
                        }
                    }, strings.getString("PROMPT_EDIT_RULE"), filtered);
                    popup.show();
                    popup.showAt(button);
                }
            }
        });
        panel.findViewById(FinanceViewIds.Id.pnl_rule_value).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditText edit = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value);
                edit.requestFocus();
                TradeUiHelper.showSoftInput(context, edit);
            }
        });
        // Closing the keyboard when the value field loses focus keeps it from staying open after
        // the user leaves the field.
        panel.findViewById(FinanceViewIds.Id.edt_rule_value).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    TradeUiHelper.hideSoftInput(context, view);
                }
            }
        });
        panel.findViewById(FinanceViewIds.Id.pnl_rule_time).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { panel.findViewById(FinanceViewIds.Id.btn_rule_time).performClick(); }
        });
        panel.findViewById(FinanceViewIds.Id.btn_rule_time).setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // The picker returns a display label and an int; the int, as text, becomes the
                // rule's time, and the label becomes displayValue and the button caption.
                TimePickerPopup timePicker = new TimePickerPopup(context, new TimePickerPopup.TimeSelectListener() {
                    public void onTimeSet(String displayValue, int value) {
                        editingRule.time = String.valueOf(value);
                        editingRule.displayValue = displayValue;
                        ((TextView)panel.findViewById(FinanceViewIds.Id.btn_rule_time)).setText(editingRule.displayValue);
                    }
                }, strings.getString("PROMPT_EDIT_TIME"));

                timePicker.show();
                timePicker.showAt(button);
            }
        });
        panel.findViewById(FinanceViewIds.Id.pnl_rule_times).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { panel.findViewById(FinanceViewIds.Id.btn_rule_times).performClick(); }
        });
        panel.findViewById(FinanceViewIds.Id.btn_rule_times).setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // The popup gets a single group holding every AlertTime from alertManager; the
                // choice stores its code in the draft's priority.
                ArrayList<ArrayList<AlertTime>> groups = new ArrayList<ArrayList<AlertTime>>();
                groups.add(alertManager.getAlertTimes());
                EditListPopup<AlertTime> popup = new EditListPopup<AlertTime>(context, new EditListPopup.ItemSelectListener<AlertTime>() {
                    public void onSelect(AlertTime time) {
                        if (editingRule != null) {
                            editingRule.priority = time.code;
                            ((TextView)panel.findViewById(FinanceViewIds.Id.txt_rule_times)).setText(time.name);
                        }
                    }
                }, strings.getString("PROMPT_EDIT_TIMES"), groups);
                popup.show();
                popup.showAt(button);
            }
        });
    }

    /**
     * 顯示加入行。
     */
    public void showAddRow() {
        // Starts a new draft, then shows the add row with the value and time rows hidden until a
        // category is chosen.
        resetRuleInput();
        panel.findViewById(FinanceViewIds.Id.pnl_add_rule).setVisibility(View.VISIBLE);
        panel.findViewById(FinanceViewIds.Id.pnl_rule_value).setVisibility(View.GONE);
        panel.findViewById(FinanceViewIds.Id.pnl_rule_time).setVisibility(View.GONE);
    }

    /**
     * 清除編輯資訊。
     */
    public void resetRuleInput() {
        // Requires a non-null product. The draft is keyed by the product code and short name, and
        // every input field is blanked.
        this.editingRule = new AlertRule();
        this.editingRule.key = this.product.getCode();
        this.editingRule.alias = this.product.getConfig().shortName;
        ((TextView)panel.findViewById(FinanceViewIds.Id.txt_rule_category)).setText("");

        EditText edit = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value);
        edit.setText("");

        // 清除第1顆text及其顯示。
        EditText numerator_edit = (EditText)panel.findViewById(FinanceViewIds.Id.edt_rule_value_numerator);
        numerator_edit.setText("");
        numerator_edit.setVisibility(View.GONE);

        TextView denominator_view = (TextView)panel.findViewById(FinanceViewIds.Id.lbl_rule_value_denominator);
        denominator_view.setText("");
        denominator_view.setVisibility(View.GONE);


        // button
        ((Button)panel.findViewById(FinanceViewIds.Id.btn_rule_time)).setText("");

        TextView text = (TextView)panel.findViewById(FinanceViewIds.Id.txt_rule_times);
        ArrayList<AlertTime> times = alertManager.getAlertTimes();
        // By default the draft takes the last AlertTime in the list; with three options, the third
        // one's code and name are used. With an empty list, priority keeps the value AlertRule
        // starts with and the label is blank.
        if (times.size() == 0) {
            text.setText("");
        } else {
            AlertTime time = times.get(times.size() - 1);
            this.editingRule.priority = time.code;
            text.setText(time.name);
        }
    }

    /**
     * 設定商品。
     */
    public void setProduct(NoticeList product) {
        // A null product is stored but nothing is loaded or reset, so the list and draft keep
        // their previous contents.
        this.product = product;
        if (product != null) {
            loadProduct(product);
            resetRuleInput();
        }
    }

    /**
     * 讀取商品。
     */
    private void loadProduct(NoticeList product) {
        // rules now holds the list returned by product.getItems(); the adapter, the delete button
        // and refresh all read this field.
        AlertHelper.isRulesReady(alertManager, product);
        this.rules = product.getItems();
        refresh();
    }

    /**
     * 更新畫面。
     */
    public void refresh() {
        // An empty rule list opens the add row by itself. Then the delete and batch buttons are
        // updated for the current checks and the list is redrawn.
        if (this.rules.size() == 0) {
            showAddRow();
        }
        AlertHelper.updateDeleteEnabled(panel, this.rules);
        AlertHelper.updateAddNewsButton(panel, this.rules, product.isFlagged());
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 獲取警示條件是否顯示指數樣式的輸入欄位。
     */
    public void updateNumeratorVisibility(AlertItem item) {
        // numeratorVisible is true only when OPEN_OSF_ALERT is on, the overseas-futures route is
        // available, the product is an index quote, the item id is 0, 1, 6 or 7, and the previous
        // close is present and not "1". For example, id 6 with a previous close of "1" gives
        // false.
        if (this.osfEnabled && config.getNetwork().isRouteAvailable(INetworkHandle.RouteType.OVERSEASFUTURES) && product.getConfig().isIndexQuote()) {
            // 僅條件類型為0、1、6、7時顯示。
            if (item.getId() == 0 || item.getId() == 1 || item.getId() == 6 || item.getId() == 7) {
                // 昨收值不存在或為1時，不顯示。
                if (product.getConfig().prevClose == null || product.getConfig().prevClose.equals("1")) {
                    this.numeratorVisible = false;
                } else {
                    this.numeratorVisible = true;
                }
            } else {
                this.numeratorVisible = false;
            }
        } else {
            this.numeratorVisible = false;
        }
    }

    /**
     * 重新設定清單項目高度。
     */
    public void resizeRuleList() {
        // Gives the list a fixed height large enough for all rows. Each row is built fresh and
        // measured unconstrained (measure(0, 0)), then 30 px are added per row plus one divider
        // per row. For example, 3 rows of 60 px with 1 px dividers give 3 × 90 + 3 = 273.
        ListView list = (ListView)panel.findViewById(FinanceViewIds.Id.lst_rule);
        ListAdapter adapter = list.getAdapter();
        if (adapter != null) {
            int height = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, list);
                item.measure(0, 0);
                height += item.getMeasuredHeight() + 30;
            }

            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = height + (list.getDividerHeight() * adapter.getCount());
            list.setLayoutParams(params);
        }
    }

    public void setListener(RuleListener listener) {
        this.listener = listener;
    }

    /**
     * Presents rules minus the first special-type rule, shifting later positions, and toggles a
     * rule's check when its row is tapped.
     */
    private class RuleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private Context context;

        public RuleAdapter(Context context) {
            this.context = context;
        }

        /**
         * 回傳第一個特殊類型條件的位置，無則回傳-1。
         */
        private int indexOfSelected() {
            // Finds the position in rules of the first rule for which isSpecialType() is true, or
            // -1 when there is none.
            if (rules != null) {
                for (int i = 0; i < rules.size(); i++) {
                    AlertRule formula = rules.get(i);
                    if (formula.isSpecialType()) { return i; }
                }
            }
            return -1;
        }

        public int getCount() {
            if (rules != null) {
                int position = indexOfSelected();
                // One fewer row when a special rule exists; for example, five rules with one
                // special rule give four rows.
                return (position < 0 ? rules.size() : rules.size() - 1);
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            if (rules != null) {
                int index = indexOfSelected();
                // Positions at or past the special index read one further in rules. With rules [A,
                // B, S, C, D] and S special, position 2 gives C and position 3 gives D.
                if (index >= 0 && position >= index) {
                    AlertRule formula = null;
                    if (position + 1 < rules.size()) {
                        formula = rules.get(position + 1);
                    }
                    return formula;
                } else {
                    return rules.get(position);
                }
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused, so every view below is set again for the current rule.
            if (view == null) { view = View.inflate(context, rowLayout, null); }

            AlertRule item = (AlertRule)getItem(position);

            // 取得相關元件。
            TextView description = (TextView) view.findViewById(FinanceViewIds.Id.txt_description);
            TextView time = (TextView)view.findViewById(FinanceViewIds.Id.txt_time);
            TextView unit = (TextView) view.findViewById(FinanceViewIds.Id.txt_description_unit);
            FuturesNumberView numerator = (FuturesNumberView) view.findViewById(FinanceViewIds.Id.fnv_description);

            // 獲取描述文字。
            StringBuffer sb = new StringBuffer();
            ArrayList<AlertGroup> groups = product.getExtras();


            // 用來分辨顯示的樣式。
            // 指數商品有昨收值時，改用FuturesNumberView來顯示。
            if (osfEnabled && product.getConfig().isIndexQuote()) {
                StockData quoteEntry = product.getConfig();
                if (quoteEntry.prevClose != null && !quoteEntry.prevClose.equals("1")) {

                    // 使用FuturesNumberView來顯示。此時unit要顯示。
                    numerator.setVisibility(View.VISIBLE);
                    unit.setVisibility(View.VISIBLE);
                    description.setVisibility(View.VISIBLE);

                    if (groups != null) {
                        for (AlertGroup group : groups) {
                            // text的樣式
                            for (AlertItem option : group.getItems()) {
                                if (option.getId() == item.type) {
                                    description.setText(option.getTitle());

                                    int type = option.getViewType();
                                    if (type == 2) {
                                        // View type 2 appends the picked time label to the title;
                                        // view type 1 puts the title in the description and the
                                        // value, formatted against the previous close, in the
                                        // FuturesNumberView.
                                        description.setText(option.getTitle() + item.displayValue);
                                    } else if (type == 1) {
                                        // 指標的unit要顯示。
                                        String factor = (ResponseParser.getScaleFactor(quoteEntry) == null ? "1" : ResponseParser.getScaleFactor(quoteEntry));
                                        String value = item.displayValue;
                                        if (!factor.equals("1") && (item.type == 0 || item.type == 1 || item.type == 6 || item.type == 7))
                                            value = DecimalMath.multiplyToString(item.displayValue, factor);

                                        numerator.setText(PriceFormatter.getInstance().formatRelative(value, quoteEntry.prevClose));
                                        unit.setText(option.getLabel());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // 昨收值不存在或為1的指數商品。
                    numerator.setVisibility(View.GONE);
                    unit.setVisibility(View.GONE);
                    description.setVisibility(View.VISIBLE);

                    if (groups != null) {
                        for (AlertGroup group : groups) {
                            // text的樣式
                            for (AlertItem option : group.getItems()) {
                                if (option.getId() == item.type) {
                                    // Same matching as above, but the title, value and unit label
                                    // are joined into one string for the description.
                                    sb.append(option.getTitle());

                                    int type = option.getViewType();
                                    if (type == 2) {
                                        sb.append(item.displayValue);
                                    } else if (type == 1) {
                                        // 指標的unit要顯示。
                                        String factor = (ResponseParser.getScaleFactor(quoteEntry) == null ? "1" : ResponseParser.getScaleFactor(quoteEntry));
                                        if (!factor.equals("1") && (item.type == 0 || item.type == 1 || item.type == 6 || item.type == 7)) {
                                            sb.append(DecimalMath.multiplyToString(item.displayValue, factor));
                                        } else {
                                            sb.append(item.displayValue);
                                        }
                                        sb.append(option.getLabel());
                                    }
                                    break;
                                }
                            }
                        }
                        description.setText(sb.toString());
                    }
                }
            } else {
                // 非指數商品，或者設定不開放指數商品。
                numerator.setVisibility(View.GONE);
                unit.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);

                if (groups != null) {
                    for (AlertGroup group : groups) {
                        // text的樣式
                        for (AlertItem option : group.getItems()) {
                            if (option.getId() == item.type) {
                                // Non-index path: the value is shown as stored, with no scale
                                // factor, and followed by the unit label for view type 1.
                                sb.append(option.getTitle());

                                int type = option.getViewType();
                                if (type == 2) {
                                    sb.append(item.displayValue);
                                } else if (type == 1) {
                                    sb.append(item.displayValue);
                                    sb.append(option.getLabel());
                                }
                                break;
                            }
                        }
                    }
                }
                description.setText(sb.toString());
            }

            // 依條件的警示次數類別顯示說明。
            AlertTime alertTime = alertManager.getAlertTime(item.priority);
            if (alertTime != null) {
                time.setText("(" + alertTime.remaining + ")");
            } else {
                time.setText("");
            }

            // The selected state of the check image mirrors the hidden flag, which this panel uses
            // as the row checkmark.
            view.findViewById(FinanceViewIds.Id.img_accept).setSelected(item.hidden);

            return view;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row toggles its check, and refresh updates the delete and batch buttons
            // and redraws the list.
            AlertRule item = (AlertRule)getItem(position);
            item.hidden = !item.hidden;
            refresh();
        }
    }

    /**
     * Receives a single rule from the add and batch buttons, checked groups from the delete and
     * batch buttons, and hint messages from the add button.
     */
    public interface RuleListener {
        void onRuleChosen(NoticeList product, AlertRule rule);
        void onRulesChosen(NoticeList product, ArrayList<AlertRule> rules);
        void onMessage(String message);
    }
}
