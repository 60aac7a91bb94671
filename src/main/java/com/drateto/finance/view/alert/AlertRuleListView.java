/*
 * Drives the list of watched contracts on the alert-editing screen, one NoticeList per row with
 * its number, name, rule count, a clear button and an optional add-news button. The constructor
 * only finds the container; bindHeader creates the ListView and adapter that setItems, selectItem
 * and the list methods rely on, so it must run first. Clicks on header buttons, rows and row
 * buttons go to a RuleListener. Rows whose contract data is missing or in error can't be checked,
 * and checkedPosition keeps the last accepted row so a refused click can be undone. Every notify
 * refreshes the rows and enables clear-all only while some list holds rules.
 */
package com.drateto.finance.view.alert;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.view.FinanceViewIds.Colors;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.helper.TradeUiHelper;

import java.util.ArrayList;

public class AlertRuleListView {

    private LinearLayout container;
    private Context context;
    private ListView listView;
    private ArrayList<NoticeList> items;
    private RuleAdapter adapter;
    /**
     * Row layout inflated for new rows; it defaults to prompt_edit_stock_row, and setRowLayoutId
     * only affects rows inflated after the call.
     */
    private int rowLayoutId;
    private RuleListener listener;
    /**
     * Set by setItems and never cleared here.
     */
    private boolean loaded;
    /**
     * Last row accepted as checked, or -1 before any; onRowChecked restores it when a click on an
     * unusable row is refused.
     */
    private int checkedPosition;

    private AlertManager alertManager;
    private ScreenContext session;

    // ==== SET SECTION BEGIN ==== //
    public void setRowLayoutId(int id) {
        rowLayoutId = id;
    }

    public void setListener(RuleListener listener) {
        this.listener = listener;
    }

    // ==== SET SECTION END ==== //
    // ==== INIT SECTION BEGIN ==== //

    public AlertRuleListView(AlertManager alertManager, View layout, int id, ScreenContext session) {
        rowLayoutId = Layout.prompt_edit_stock_row;
        items = new ArrayList<NoticeList>();
        // Stays null until bindHeader runs.
        listView = null;
        checkedPosition = -1;
        context = layout.getContext();
        container = (LinearLayout) layout.findViewById(id);

        this.alertManager = alertManager;
        this.session = session;
    }

    public void bindHeader(String title) {
        // The add-stock button is optional in the layout; the title label, clear-all button and
        // list must exist.
        TextView text = (TextView) container.findViewById(Id.lbl_rule_item);
        text.setText(title);

        Button btn = (Button) container.findViewById(Id.btn_add_stock);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The listener is read at click time, so setListener may be called before or
                    // after binding.
                    if (listener != null) {
                        listener.onAddStock(v);
                    }
                }
            });
        }

        btn = (Button) container.findViewById(Id.btn_clear_all);
        btn.setText("刪除全部");
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearAll(v);
                }
            }
        });

        listView = (ListView) container.findViewById(Id.lst_stock);
        adapter = new RuleAdapter(context);
        listView.setAdapter(adapter);
        // The adapter is also the item click listener, so row clicks go through onRowChecked.
        listView.setOnItemClickListener(adapter);
    }

    // ==== INIT SECTION END ==== //
    // ==== PROPERTY SECTION BEGIN ==== //

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Copies the given lists into the view's own list, so later changes to the caller's list don't
     * show. It marks the view loaded and refreshes the rows and the clear-all button.
     */
    public void setItems(ArrayList<NoticeList> items) {
        this.items.clear();
        this.items.addAll(items);
        loaded = true;
        adapter.notifyDataSetChanged();
    }

    public ArrayList<NoticeList> getItems() {
        // Returns the internal list itself, not a copy.
        return items;
    }

    // ==== PROPERTY SECTION END ==== //
    // ==== LIST SECTION BEGIN ==== //

    public void selectItem(String code) {
        int idx = -1;
        for (int i = 0; i < items.size(); ++i) {
            String itemCode = items.get(i).getCode();
            if (itemCode.equals(code)) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            listView.setItemChecked(idx, true);
            listView.setSelection(idx);
            checkedPosition = idx;
        } else if (items.size() > 0) {
            listView.setItemChecked(0, true);
            checkedPosition = 0;
        }
    }

    public NoticeList getSelectedItem() {
        // Returns null when no row is checked or the checked position lies outside the items.
        int pos = listView.getCheckedItemPosition();
        return (pos < 0 || pos >= items.size()) ? null : items.get(pos);
    }

    /**
     * Ignores a list whose code is already present, so each code appears at most once.
     */
    public void addItem(NoticeList source) {
        boolean isExisted = false;
        String code = source.getCode();
        for (int i = 0; i < items.size(); ++i) {
            String itemCode = items.get(i).getCode();
            if (itemCode.equals(code)) {
                isExisted = true;
                break;
            }
        }
        if (!isExisted) {
            items.add(source);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateRule(NoticeList target, AlertRule rule) {
        // A null target is ignored. Otherwise the refresh updates the row counts and the clear-all
        // button.
        if (target != null) {
            target.addItem(rule);
            adapter.notifyDataSetChanged();
        }
    }

    public void clearRules(NoticeList target) {
        if (target != null) {
            // Drops the target's marked rules, then refreshes.
            target.removeMarked();
            adapter.notifyDataSetChanged();
        }
    }

    // ==== LIST SECTION END ==== //
    // ==== ACTION SECTION BEGIN ==== //

    public void triggerAddStock() {
        Button btn = (Button) container.findViewById(Id.btn_add_stock);
        // Clicks add-stock only when both the button and a listener exist, which reaches
        // onAddStock through the header binding.
        if (btn != null && listener != null) {
            btn.performClick();
        }
    }

    // ==== ACTION SECTION END ==== //

    private class RuleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private Context context;

        public RuleAdapter(Context context) {
            this.context = context;
        }

        /**
         * Besides refreshing the rows, enables clear-all only while at least one list has rules;
         * with no lists it is disabled.
         */
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            boolean reset = true;
            for (NoticeList item : items) {
                if (item.getItems().size() > 0) {
                    reset = false;
                    break;
                }
            }
            Button btn = (Button) container.findViewById(Id.btn_clear_all);
            btn.setEnabled(!reset);
        };

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // Row ids are positions, so they shift when lists are added.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeList notice = (NoticeList) getItem(position);
            StockData stock = null;

            Resources res = context.getResources();
            if (convertView == null) {
                // The clear listener is attached once per inflated row. The button's tag, set
                // below, carries the current position, so a recycled row acts on the right list.
                convertView = View.inflate(context, rowLayoutId, null);
                convertView.findViewById(Id.btn_clear).setOnClickListener(removeListener);
            }

            // 確定排列背景顏色
            if (position == listView.getCheckedItemPosition()) {
                convertView.setBackgroundResource(Drawable2.img_list_item_bg_white);
            } else {
                convertView.setBackgroundResource(Drawable2.slt_row_prompt);
            }

            TextView txtNo = (TextView) convertView.findViewById(Id.txt_num); // 編號
            TextView txtName = (TextView) convertView.findViewById(Id.txt_name); // 名稱
            TextView txtCount = (TextView) convertView.findViewById(Id.txt_count); // 個數
            ImageView btnClear = (ImageView) convertView.findViewById(Id.btn_clear); // 清除按鈕

            // Default color. A usable row switches to the dark color only while checked, and
            // flagged rows turn red whether checked or not.
            int textColor = res.getColor(Colors.white_dark);
            String shortName = "--";
            String longName = null;

            stock = notice.getConfig();
            if (stock != null) {
                // The clear button gets the row position as tag only when the row has contract
                // data; removeListener ignores a null tag.
                btnClear.setTag(position);
                shortName = stock.shortName;
                longName = TradeUiHelper.wrapContractName(stock);
                // The long name is kept as the name view's tag only when it differs from the short
                // name.
                if (stock.shortName.equals(longName)) {
                    longName = null;
                }

                // Red marks rows with an errorText or a non-zero lotSize. onRowChecked refuses
                // rows with an errorText.
                if (stock.errorText == null && (stock.lotSize == null || stock.lotSize.equals("0"))) {
                    if (position == listView.getCheckedItemPosition()) {
                        textColor = res.getColor(Colors.black_light);
                    }
                } else {
                    textColor = res.getColor(Colors.red);
                }
            } else {
                btnClear.setTag(null);
            }
            txtNo.setTextColor(textColor);
            txtNo.setText(String.format("%02d", position + 1));

            txtName.setTag(longName);
            txtName.setTextColor(textColor);
            ScreenContext session = AlertRuleListView.this.session;
            // When splitByWidth returns parts, the first two are shown on two lines; otherwise the
            // short name is shown as is.
            String[] shareds = ResponseParser.splitByWidth(shortName);
            if (shareds != null && shareds.length > 0) {
                txtName.setText(shareds[0] + "\n" + shareds[1]);
            } else {
                txtName.setText(shortName);
            }

            // With no counted rules the count shows 0, and both the count and the clear button are
            // disabled.
            int count = notice.countVisible(false);
            if (count > 0) {
                txtCount.setText(String.valueOf(count));
                txtCount.setEnabled(true);
                btnClear.setEnabled(true);
            } else {
                txtCount.setText("0");
                txtCount.setEnabled(false);
                btnClear.setEnabled(false);
            }

            // The add-news button is optional in the row layout. Its readiness comes from
            // isRulesReady, which also loads the alert groups on first use. Rows without contract
            // data stay disabled, and the listener is attached only when ready, so a recycled row
            // keeps no old handler.
            ImageView btn = (ImageView) convertView.findViewById(Id.btn_news);
            if (btn != null) {
                boolean isEnable = false;
                if (stock != null) {
                    btn.setTag(position);
                    isEnable = AlertHelper.isRulesReady(alertManager, notice);
                } else {
                    btn.setTag(null);
                }
                AlertHelper.setAddNewsState(btn, notice.getItems(), isEnable);
                btn.setOnClickListener(isEnable ? newsListener : null);
            }

            return convertView;
        }

        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            NoticeList notice = (NoticeList) getItem(position);
            onRowChecked(notice, convertView, position);
        }

        private void onRowChecked(NoticeList notice, View convertView, int position) {
            // Reached from row clicks and from the clear and add-news buttons, so those buttons
            // also move the check.
            StockData stock = notice.getConfig();
            // Rows without a config or market/product type, or with an errorText, can't be
            // selected. Re-checking checkedPosition undoes the check the ListView made on the
            // click.
            if (stock == null || stock.errorText != null || stock.marketType == null || stock.productType == null) {
                listView.setItemChecked(checkedPosition, true);
                return;
            }

            // An accepted row is checked and remembered before the listener hears of the
            // selection.
            listView.setItemChecked(position, true);
            checkedPosition = position;
            if (listener != null) {
                listener.onItemSelected(convertView, notice.getCode(), notice);
            }
        };

        // 清除按鈕點擊事件
        private View.OnClickListener removeListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The row is checked first, or refused as in onRowChecked. The listener is then
                // asked to remove it when its code is not empty, whether or not the check was
                // accepted.
                if (v.getTag() == null) {
                    return;
                }

                int position = (Integer) v.getTag();
                NoticeList notice = (NoticeList) getItem(position);
                onRowChecked(notice, v, position);
                if (listener != null && notice.getCode().length() > 0) {
                    listener.onRemoveItem(v, notice.getCode(), notice);
                }
            }
        };

        // 新增提醒按鈕點擊事件
        private View.OnClickListener newsListener = new View.OnClickListener() {
            public void onClick(View v) {
                // findOrCreateRule either hides the existing special rule and puts it in removes,
                // which gives a removal, or returns a new rule, which is sent as an add only if
                // valid. An invalid new rule sends nothing.
                if (v.getTag() == null) {
                    return;
                }
                int position = (Integer) v.getTag();
                NoticeList notice = (NoticeList) getItem(position);
                onRowChecked(notice, v, position);
                if (listener != null && notice.getCode().length() > 0) {
                    ArrayList<AlertRule> removes = new ArrayList<AlertRule>();
                    AlertRule special = AlertHelper.findOrCreateRule(alertManager, notice, removes);

                    if (removes.size() > 0) {
                        listener.onRuleAction(v, false, notice, removes.get(0));
                    } else if (special != null && special.isValid()) {
                        listener.onRuleAction(v, true, notice, special);
                    }
                }
            }
        };
    }

    /**
     * Callbacks for the header buttons, row selection, row removal and the add-news toggle; each
     * source is the clicked view.
     */
    public interface RuleListener {
        public void onAddStock(View source);

        public void onClearAll(View source);

        public void onRemoveItem(View source, String code, NoticeList notice);

        public void onItemSelected(View source, String code, NoticeList notice);

        /**
         * isAdd is true for a new special rule and false for an existing one that was hidden for
         * removal.
         */
        public void onRuleAction(View source, boolean isAdd, NoticeList notice, AlertRule rule);
    }
}
