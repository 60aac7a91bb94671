/*
 * Static helpers for the alert-editing screens, with no state of their own; they act on the views,
 * lists and NoticeList objects passed in and on shared singletons. The push switch mirrors whether
 * message category 2 is enabled. The button helpers enable or select buttons from rule lists, and
 * findOrCreateRule toggles the special type-33 rule that those buttons track. filterConditions and
 * hasActiveCondition work on alert groups, and the request helpers subscribe on the "STK" topic.
 * The limit and duplicate checks show a toast and return false when they refuse.
 */
package com.drateto.finance.view.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertGroup;
import com.drateto.finance.data.AlertItem;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.data.AlertTime;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.SwitchButton;

import java.util.ArrayList;

/** 警示通知相關 */
public class AlertHelper {

    /**
     * Binds the switch so that turning it off first asks for confirmation.
     */
    public static void bindPushSwitch(Context context, View layout) {
        bindPushSwitchConfirm(context, layout, true);
    }

    /**
     * Does nothing when the layout has no push switch; otherwise the switch starts from whether
     * category 2 is enabled.
     */
    public static void bindPushSwitchConfirm(final Context context, final View layout, final boolean isConfirm) {
        final SwitchButton pushSwitch = (SwitchButton) layout.findViewById(Id.btn_push_switch);
        if (pushSwitch != null) {
            pushSwitch.setChecked(MessageManager.getInstance().getCategory(2).isEnabled());
            // The return value says whether the switch may change itself: only turning on returns
            // true. Every path that turns it off returns false and sets the switch off itself once
            // the category is closed, so the switch does not show off while the category is still
            // open.
            pushSwitch.setOnCheckedChangingListener(new SwitchButton.OnCheckedChangingListener() {
                @Override
                public boolean onCheckedChanging(SwitchButton switchButton, boolean isChecked) {
                    try {
                        if (isChecked) {
                            MessageManager.getInstance().setCategoryOpen(context, 2L, true);
                            return true;
                        } else if (isConfirm) {
                            // With confirmation the switch stays on until OK is pressed; Cancel
                            // only dismisses the dialog and leaves the category open.
                            StringTable table = StringTable.getInstance();
                            UiStyleManager.getInstance().createAlertBuilder(context).setIcon(MyView.getIconResource(200001))
                                    .setTitle(table.getString("MSG_NOTIFICATION"))
                                    .setMessage(table.getString("ALERT_PUSH_PAUSE_MESSAGE"))
                                    .setPositiveButton(table.getString("OK"), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Closes the category before unchecking, so if
                                        // setCategoryOpen throws the switch stays on.
                                        MessageManager.getInstance().setCategoryOpen(context, 2L, false);
                                        pushSwitch.setChecked(false);
                                    } catch (NoSuchFieldException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton(table.getString("CANCEL"), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // Without confirmation the category is closed and the switch turned
                            // off at once.
                            MessageManager.getInstance().setCategoryOpen(context, 2L, false);
                            pushSwitch.setChecked(false);
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                    // Also reached when opening the category throws, so the switch then stays off.
                    return false;
                }
            });
        }
    }

    /**
     * Opens category 2 before checking the switch; unlike the binding, it expects the layout to
     * contain the push switch.
     */
    public static void enablePushSwitch(View layout) {
        try {
            MessageManager.getInstance().setCategoryOpen(layout.getContext(), 2L, true);
            SwitchButton pushSwitch = (SwitchButton) layout.findViewById(Id.btn_push_switch);
            pushSwitch.setChecked(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    // ==== CONTROL SECTION BEGIN ==== //

    public static void bindDeleteButton(View layout, View.OnClickListener listener) {
        // The delete button always gets the PROMPT_EDIT_DEL label from the string table.
        Button btn = (Button) layout.findViewById(Id.btn_del_rule);
        btn.setText(StringTable.getInstance().getString("PROMPT_EDIT_DEL"));
        btn.setOnClickListener(listener);
    }

    /**
     * Enables the delete button only when at least one rule has hidden set; an empty list disables
     * it.
     */
    public static void updateDeleteEnabled(View layout, ArrayList<AlertRule> items) {
        int amount = 0;
        for (AlertRule item : items) {
            if (item.hidden) {
                ++amount;
            }
        }

        View btn = layout.findViewById(Id.btn_del_rule);
        btn.setEnabled(amount != 0);
    }

    /**
     * Starts disabled and unselected; updateAddNewsButton or setAddNewsState sets the real state
     * once the rules are known.
     */
    public static void bindAddNewsButton(View layout, View.OnClickListener listener) {
        LinearLayout btn = (LinearLayout) layout.findViewById(Id.btn_add_news);
        btn.setEnabled(false);
        btn.setSelected(false);
        btn.setOnClickListener(listener);
    }

    public static void updateAddNewsButton(View layout, ArrayList<AlertRule> items, boolean isReady) {
        View btn = layout.findViewById(Id.btn_add_news);
        setAddNewsState(btn, items, isReady);
    }

    /**
     * When ready, the button is enabled and shown selected if any rule is of the special type.
     * Selected therefore means the special rule exists, and a click then removes it (see
     * findOrCreateRule). When not ready, it is disabled and unselected whatever the rules are.
     */
    public static void setAddNewsState(View btn, ArrayList<AlertRule> items, boolean isReady) {
        if (isReady) {
            boolean selected = false;
            for (AlertRule item : items) {
                if (item.isSpecialType()) {
                    selected = true;
                    break;
                }
            }
            btn.setEnabled(true);
            btn.setSelected(selected);
        } else {
            btn.setEnabled(false);
            btn.setSelected(false);
        }
    }

    /**
     * Toggles the special rule of a notice list. If one exists, it is hidden, added to removes and
     * null is returned, which the caller reads as a removal. Otherwise a new rule is built for the
     * list's code and short name, and removes is left untouched.
     */
    public static AlertRule findOrCreateRule(AlertManager alertManager, NoticeList notice, ArrayList<AlertRule> removes) {
        // Only the first special rule found is hidden and collected.
        for (AlertRule item : notice.getItems()) {
            if (item.isSpecialType()) {
                item.hidden = true;
                removes.add(item);
                return null;
            }
        }

        AlertRule rule = new AlertRule();
        rule.key = notice.getCode();
        rule.alias = notice.getConfig().shortName;
        // Type 33 is the same id that hasActiveCondition looks for and filterConditions drops.
        rule.type = 33;
        rule.time = "0";

        // The priority takes the code of the last alert time. With no alert times it keeps
        // AlertRule's default.
        ArrayList<AlertTime> times = alertManager.getAlertTimes();
        if (times.size() > 0) {
            rule.priority = times.get(times.size() - 1).code;
        }
        return rule;
    }

    /**
     * True as soon as any group holds an item with id 33; an empty group list gives false.
     */
    public static boolean hasActiveCondition(ArrayList<AlertGroup> groups) {
        for (int i = 0; i < groups.size(); ++i) {
            boolean hasCondition = false;
            for (AlertItem item : groups.get(i).getItems()) {
                if (item.getId() == 33) {
                    hasCondition = true;
                    break;
                }
            }
            if (hasCondition) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the alert groups for the list's config only while its extras are null, and caches them
     * on the notice. The result is the notice's flag, not whether any groups were found.
     */
    public static boolean isRulesReady(AlertManager alertManager, NoticeList notice) {
        if (notice.getExtras() == null) {
            notice.setExtras(alertManager.getGroupsFor(notice.getConfig()));
        }
        return notice.isFlagged();
    }

    /**
     * Returns one list per group, in group order, of the items still on offer. Items with id 33
     * are dropped, and so are items whose id equals the type of any given rule. Each group's items
     * are added to a new list first, so the group's own list is not changed.
     */
    public static ArrayList<ArrayList<AlertItem>> filterConditions(ArrayList<AlertGroup> groups,
            ArrayList<AlertRule> rules) {
        ArrayList<ArrayList<AlertItem>> total = new ArrayList<ArrayList<AlertItem>>();
        for (int i = 0; i < groups.size(); ++i) {
            ArrayList<AlertItem> filtered = new ArrayList<AlertItem>();
            filtered.addAll(groups.get(i).getItems());

            for (int j = 0; j < filtered.size(); ++j) {
                AlertItem item = filtered.get(j);
                if (item.getId() == 33) {
                    // Decrementing j after a remove makes the loop revisit the item that slid into
                    // index j. Example: ids [33, 5] drop 33 at index 0, 5 moves to index 0, and
                    // --j then ++j checks it next.
                    filtered.remove(j);
                    --j;
                    continue;
                }

                boolean isExisted = false;
                for (AlertRule rule : rules) {
                    if (rule.type == item.getId()) {
                        isExisted = true;
                        break;
                    }
                }
                if (isExisted) {
                    filtered.remove(j);
                    --j;
                }
            }
            total.add(filtered);
        }
        return total;
    }

    public static void showConfirm(Context context, String msg, DialogInterface.OnClickListener onListener) {
        StringTable table = StringTable.getInstance();
        // The title is a fixed string. OK runs onListener; Cancel has no listener, so it only
        // closes the dialog.
        UiStyleManager.getInstance().createAlertBuilder(context).setIcon(MyView.getIconResource(200001)).setTitle("請確認")
                .setMessage(msg).setPositiveButton(table.getString("OK"), onListener).setNegativeButton(table.getString("CANCEL"), null)
                .show();
    }

    // ==== CONTROL SECTION END ==== //
    // ==== NETWORK SECTION BEGIN ==== //

    public static void requestQuotes(ScreenContext session, EventListener listener, ArrayList<String> codes) {
        PriceFormatter pfmt = PriceFormatter.getInstance();
        // Joins the codes into one list string, then subscribes the listener to a quote request
        // for them with the same topic and 100000 argument as the other requests here.
        String codeList = pfmt.joinCodes(codes);

        String request = RequestBuilder.getInstance().buildQuoteRequest(codeList);
        session.getNetwork().subscribeTopic(listener, request, "STK", 100000);
    }

    public static void requestAllQuotes(ScreenContext session, EventListener listener) {
        // Builds the list query with an empty argument.
        String request = RequestBuilder.getInstance().queryList("");
        session.getNetwork().subscribeTopic(listener, request, "STK", 100000);
    }

    public static void requestRuleQuote(ScreenContext session, EventListener listener, NoticeList notice, AlertRule special) {
        ArrayList<AlertRule> items = notice.getItems();

        // Key and alias come from the list's first rule, or from special when the list has no
        // rules. The rule string is built by AlertManager from the existing rules plus special.
        AlertRule sample = items.size() > 0 ? items.get(0) : special;
        String rule = AlertManager.buildRuleString(items, special);
        String request = RequestBuilder.getInstance().buildRuleRequest(sample.key, sample.alias, rule);
        session.getNetwork().subscribeTopic(listener, request, "STK", 100000);
    }

    // ==== NETWORK SECTION END ==== //
    // ==== ADVANCED SECTION BEGIN ==== //

    public static int countActiveItems(ArrayList<NoticeList> items, String special) {
        boolean isFounded = false;
        int amount = 0;

        for (NoticeList item : items) {
            if (item.getCode().equals(special)) {
                isFounded = true;
                ++amount;
            } else if (item.getItems().size() > 0) {
                ++amount;
            }
        }

        if (!isFounded) {
            ++amount;
        }
        return amount;
    }

    /**
     * Keeps the first occurrence of each rule key, in rule order.
     */
    public static ArrayList<String> uniqueStockCodes(ArrayList<AlertRule> rules) {
        ArrayList<String> codes = new ArrayList<String>();
        for (AlertRule rule : rules) {
            boolean isExisted = false;
            for (String code : codes) {
                if (code.equals(rule.key)) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                codes.add(rule.key);
            }
        }
        return codes;
    }

    /**
     * Adds the rule's key only when codes does not contain it yet.
     */
    public static void addUniqueCode(ArrayList<String> codes, AlertRule rule) {
        for (String code : codes) {
            if (code.equals(rule.key)) {
                return;
            }
        }
        codes.add(rule.key);
    }

    /**
     * Removes only the first matching entry; a missing code leaves the list unchanged.
     */
    public static void removeCode(ArrayList<String> codes, String code) {
        for (int i = 0; i < codes.size(); ++i) {
            if (codes.get(i).equals(code)) {
                codes.remove(i);
                return;
            }
        }
    }

    /**
     * A key already in codes adds no new code, so codes.size() is checked. A new key is counted as
     * one more. Example: with a limit of 5 and 5 codes, an existing key passes (5) and a new key
     * is refused (6).
     */
    public static boolean canAddRule(Context context, ArrayList<String> codes, AlertRule rule) {
        boolean isExisted = false;
        for (String code : codes) {
            if (code.equals(rule.key)) {
                isExisted = true;
                break;
            }
        }
        return checkMaxRules(context, isExisted ? codes.size() : codes.size() + 1);
    }

    /**
     * Totals up to and including NoticeList.limit pass. Above it, a short toast naming the limit
     * is shown and false is returned.
     */
    public static boolean checkMaxRules(Context context, int total) {
        if (total > NoticeList.limit) {
            StringTable table = StringTable.getInstance();
            String msg = table.getStringWithArg("REACH_MAX_ALERT", String.valueOf(NoticeList.limit));
            UiStyleManager.showToast(context, msg, Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares the new rule with equals against every rule of the list, hidden ones included, and
     * shows a toast on the first match.
     */
    public static boolean checkDuplicate(Context context, NoticeList notice, AlertRule rule) {
        for (AlertRule item : notice.getItems()) {
            if (item.equals(rule)) {
                StringTable table = StringTable.getInstance();
                String msg = table.getString("PROMPT_EDIT_DUPLICATE");
                UiStyleManager.showToast(context, msg, Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

}
