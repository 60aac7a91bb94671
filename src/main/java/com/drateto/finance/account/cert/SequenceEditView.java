/*
 * Lets the user reorder and hide accounts in up to four account categories, one tab each.
 * onActivityReady loads each present category into sequenceData as rows of label, user id and
 * hidden flag, adds its tab, and shows the tab saved in preferences. createContent builds a tab's
 * list with a fresh SequenceAdapter. Drags and checkbox toggles change sequenceData and the
 * parallel hiddenFlags for the category chosen by tabIndex, which the adapter, the listeners and
 * canHide all share. Nothing is stored until code 400010 reaches onTopClick, when saveSequence
 * writes the hidden flags and the current row order through AccountUtil.
 */
package com.drateto.finance.account.cert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.widget.TabHost;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.widget.TouchInterceptor;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SequenceEditView extends MyView implements TabHost.OnTabChangeListener,
        TabHost.TabContentFactory, TitleBar.OnTopClickListener {
    private AppConfig commonInfo;
    private ACCInfo accInfo;
    private UserGroup userGroup;
    private SequenceAdapter adapter;
    /**
     * Indexed as [category][row][column]. Column 0 is the shown label with the alias, 1 is the
     * user id, and 2 is the hidden flag Y or N. A category slot stays null when its account list
     * is absent.
     */
    private String[][][] sequenceData;
    /**
     * Holds the same row order as sequenceData[category]. It is built lazily in createContent and
     * moved with it on every drag, and the checkbox listener updates it together with column 2.
     */
    private boolean[][] hiddenFlags;
    private TabHost tabHost;
    /**
     * Used both as the preferences file name and as the key holding the last selected tab tag.
     */
    private final String prefName = "seq";
    private int tabIndex = 0;
    /**
     * Scroll state is held in single fields, not per tab. After a tab switch, the list goes back
     * to the position last recorded in whichever tab scrolled most recently.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;
    private TouchInterceptor listView = null;
    private TextView descriptionView = null;
    private ScreenContext host;

    public SequenceEditView(ScreenContext host) {
        super();
        this.host = host;
    }

    @Override
    public void onActivityReady() {
        commonInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        userGroup = UserGroup.getInstance();
        // Sized 4 because categories use fixed indices 0 to 3, matching the tabIndex values set in
        // createContent and onTabChanged.
        hiddenFlags = new boolean[4][];
        sequenceData = new String[4][][];

        tabHost = (TabHost) inflateView(AccountResources.Layout.account_sequence_edit);
        tabHost.setupTabViews();

        if (userGroup.getAccountsObject().getStockAccounts() != null) {
            sequenceData[0] = loadRows(0);
            tabHost.addTab(tabHost.newTabSpec("證券")
                    .setIndicator(createTabIndicator("證券")).setContent(this));
        }

        if (userGroup.getAccountsObject().getFutureAccounts() != null) {
            sequenceData[1] = loadRows(1);
            tabHost.addTab(tabHost.newTabSpec("期權")
                    .setIndicator(createTabIndicator("期權")).setContent(this));
        }

        if (userGroup.getAccountsObject().getSubBrokerageAccounts() != null) {
            sequenceData[2] = loadRows(2);
            tabHost.addTab(tabHost.newTabSpec("複委託")
                    .setIndicator(createTabIndicator("複委託")).setContent(this));
        }

        if (userGroup.getAccountsObject().getEAccountList() != null) {
            sequenceData[3] = loadRows(3);
            tabHost.addTab(tabHost.newTabSpec("海期")
                    .setIndicator(createTabIndicator("海期")).setContent(this));
        }

        tabHost.setOnTabChangedListener(this);

        refresh();
    }

    /**
     * Clears the container body and re-adds the tab host under a new top bar. The saved tab is
     * restored only when the stored tag is one of the four known tags. When nothing is stored, the
     * default is the tag of category 0.
     */
    public void refresh() {
        LinearLayout body = ((ProgressBarLayout) getContainer()).getBody();
        body.removeAllViews();
        buildTopBar();
        body.addView(tabHost, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        String tab = currentTab();
        if (tab.equals("證券") || tab.equals("期權") || tab.equals("海期") ||
                tab.equals("複委託")) {
            tabHost.setCurrentTabByTag(currentTab());
            showDescription(tab);
        }
    }

    private void buildTopBar() {
        ViewGroup topLayout = ((ProgressBarLayout) getContainer())
                .getTopLayout();
        topLayout.removeAllViews();
        // The title bar is built only when the inherited style is 0. Other styles leave the top
        // layout empty.
        if (style == 0) {
            TitleBar titleBar = new TitleBar(getActivity());
            titleBar.setOnTopClickListener(this);
            titleBar.setTitleStyle(accInfo.getMessage("ACCOUNT_SEQUENCE_TITLE"),
                    3, pageId);
            titleBar.setButtonText(600001,
                    accInfo.getMessage("BACK"));
            titleBar.setButtonText(600002,
                    accInfo.getMessage("FINISH"));
            topLayout.addView(titleBar);
        }
    }

    public String currentTab() {
        return getActivity().getSharedPreferences(prefName,
                Activity.MODE_PRIVATE).getString("seq", "證券");
    }

    public View createTabIndicator(String text) {
        TextView view = new TextView(getActivity());
        view.setTextColor(Color.WHITE);
        view.setText(text);
        // getDimensionPixelSize already returns pixels, so the size is set in PX units to avoid
        // scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity()
                .getResources().getDimensionPixelSize(
                        AccountResources.Dimen.acc_message_textsize));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(AccountResources.Drawable2.cht_tab_indicator_background);
        return view;
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int which) {
        // Codes 400002 and 400009 discard the edits. Code 400010 saves first. Any other code is
        // ignored.
        switch (which) {
            case 400002:
            case 400009:
                cancelPending();
                break;
            case 400010:
                saveSequence();
                cancelPending();
                break;
        }
    }

    private void saveSequence() {
        Activity activity = getActivity();
        String userCode = UserGroup.getInstance().getUser(0).getId();

        // The hidden key includes the first user's id, but the sequence key does not. Both are
        // cleared first because applyVisibility appends each account to the sequence, so the
        // stored order is rebuilt from scratch. It follows the rows as they now appear, category 0
        // to 3, and skips empty or absent categories.
        LocalStore.removeKey(activity, commonInfo.getAccountKey(1) +
                userCode + "AccountHidden");
        LocalStore.removeKey(activity, commonInfo.getAccountKey(1) + "AccountSequence");
        for (int i = 0; i < sequenceData.length; ++i) {
            if (sequenceData[i] != null && sequenceData[i].length > 0) {
                applyVisibility(activity, i, sequenceData[i]);
            }
        }
        AccountUtil.applyAccountSequence(activity, userGroup, true);
        sendMessageWithCode("設定已完成記錄!", 0);
    }

    @Override
    public void markFinished() {
    }

    @Override
    public View createContent(String tag) {
        // A tag outside the four leaves tabIndex and listView as they were after the previous
        // call.
        if (tag.equals("證券")) {
            tabIndex = 0;
            listView = (TouchInterceptor) tabHost
                    .findViewById(AccountResources.Id.ListView_SO);
        } else if (tag.equals("期權")) {
            tabIndex = 1;
            listView = (TouchInterceptor) tabHost
                    .findViewById(AccountResources.Id.ListView_FO);
        } else if (tag.equals("複委託")) {
            tabIndex = 2;
            listView = (TouchInterceptor) tabHost
                    .findViewById(AccountResources.Id.ListView_GO);
        } else if (tag.equals("海期")) {
            tabIndex = 3;
            listView = (TouchInterceptor) tabHost
                    .findViewById(AccountResources.Id.ListView_EO);
        }

        // Flags are built only once per tab, so toggles and drags survive tab switches even though
        // createContent runs again on each change. tabIndex is set above from the tag, also for the
        // first tab, which addTab builds before onTabChanged is registered.
        if (hiddenFlags[tabIndex] == null &&
                sequenceData[tabIndex] != null) {
            hiddenFlags[tabIndex] = new boolean[sequenceData[tabIndex].length];

            for (int i = 0; i < sequenceData[tabIndex].length; ++i) {
                if (sequenceData[tabIndex][i][2].equals("Y")) {
                    hiddenFlags[tabIndex][i] = true;
                } else {
                    hiddenFlags[tabIndex][i] = false;
                }
            }
        }

        // A new adapter is made on every call. It reads the arrays through tabIndex, so it always
        // shows the current category.
        adapter = new SequenceAdapter(getActivity());
        // A transparent cache colour hint stops the list from painting a solid background while it
        // scrolls.
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);
        listView.setDraggerId(AccountResources.Id.move);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Each change of scroll state records the first visible row and its pixel offset
                // from the list top, with 0 when no child exists. setSelectionFromTop at the end
                // of createContent uses these values.
                scrollPosition = view.getFirstVisiblePosition();
                View v = view.getChildAt(0);
                scrollOffset = (v == null) ? 0 : v.getTop();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setDropListener(new TouchInterceptor.DropListener() {
            @Override
            public void onDrop(int oldIndex, int newIndex) {
                // Ends the drag. On the redraw, the row drawn invisible during the drag becomes
                // visible again.
                adapter.clearMovingPosition();
                adapter.notifyDataSetChanged();
            }
        });

        listView.setDragListener(new TouchInterceptor.DragListener() {
            // Removes the element and reinserts it at newIndex, shifting the others. For example,
            // [A, B, C, D] with oldIndex 0 and newIndex 2 becomes [B, C, A, D]. The array is
            // rewritten in place, so sequenceData keeps the same array object.
            private void moveElement(Object[] array, int oldIndex,
                                     int newIndex) {
                ArrayList<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length; ++i) {
                    list.add(array[i]);
                }
                list.add(newIndex, list.remove(oldIndex));
                for (int i = 0; i < array.length; ++i) {
                    array[i] = list.get(i);
                }
            }

            // Performs the same move for primitive flags. It is a separate method because a
            // boolean[] cannot be passed as Object[].
            private void moveFlag(boolean[] flags, int oldIndex,
                                  int newIndex) {
                ArrayList<Boolean> list = new ArrayList<Boolean>();

                for (int i = 0; i < flags.length; ++i) {
                    list.add(Boolean.valueOf(flags[i]));
                }
                list.add(newIndex, list.remove(oldIndex));
                for (int i = 0; i < flags.length; ++i) {
                    flags[i] = list.get(i).booleanValue();
                }
            }

            @Override
            public void onDrag(int oldIndex, int newIndex) {
                // Both arrays move by the same indices, so each row's flag stays aligned with its
                // data. The row at newIndex is drawn invisible until the drop.
                if (oldIndex != newIndex) {
                    moveElement(sequenceData[tabIndex], oldIndex, newIndex);
                    moveFlag(hiddenFlags[tabIndex], oldIndex, newIndex);
                    adapter.setMovingPosition(newIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        listView.setSelectionFromTop(scrollPosition, scrollOffset);
        listView.requestLayout();
        return listView;
    }

    /**
     * The previous description is hidden first. With an unknown tag, that same view is hidden and
     * then shown again.
     */
    public void showDescription(String tag) {
        if (descriptionView != null) {
            descriptionView.setVisibility(View.GONE);
        }
        if (tag.equals("證券")) {
            descriptionView = (TextView) tabHost
                    .findViewById(AccountResources.Id.Description_SO);
        } else if (tag.equals("期權")) {
            descriptionView = (TextView) tabHost
                    .findViewById(AccountResources.Id.Description_FO);
        } else if (tag.equals("複委託")) {
            descriptionView = (TextView) tabHost
                    .findViewById(AccountResources.Id.Description_GO);
        } else if (tag.equals("海期")) {
            descriptionView = (TextView) tabHost
                    .findViewById(AccountResources.Id.Description_EO);
        }
        descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter selects the category in UserGroup. Each label is branch, hyphen, account, a
     * space, then the name of the user whose id matches the account's user id, or nothing after
     * the space when none matches. For example, branch 001, account 12345 and user name X give
     * "001-12345 X".
     */
    private String[][] loadRows(int style) {
        List<UserDetailInfo> info = userGroup.getAccounts(style);
        String accountData[][] = new String[info.size()][3];
        List<UserInfo> userInfo = userGroup.getUsers();

        for (int i = 0; i < info.size(); ++i) {
            UserDetailInfo tempInfo = info.get(i);
            String alias = "";
            for (int j = 0; j < userInfo.size(); ++j) {
                if (userInfo.get(j).getId().equals(
                        tempInfo.getUserId())) {
                    alias = userInfo.get(j).getName();
                    break;
                }
            }
            accountData[i][0] = tempInfo.getBranchId() + "-" +
                    tempInfo.getAccount() + " " + alias;
            accountData[i][1] = tempInfo.getUserId();
            accountData[i][2] = tempInfo.getHidden();
        }
        return accountData;
    }

    /**
     * Matches each edited row to its account object by user id, branch and an account number
     * parsed from the label. It then stores the row's hidden flag and appends the account to the
     * saved sequence. The outer loop follows row order, so the appended sequence does too.
     */
    private void applyVisibility(Context context, int style,
                                 String[][] accountData) {
        List<UserDetailInfo> info = userGroup.getAccounts(
                style);

        for (int i = 0; i < accountData.length; ++i) {
            for (int j = 0; j < info.size(); ++j) {
                UserDetailInfo tempInfo = info.get(j);
                String branchNo = accountData[i][0].split("-")[0];
                String accountNo;
                // When the candidate account has no name, the account number is the text between
                // the first hyphen and the first space, so "001-12345 X" gives 12345. Otherwise, a
                // space plus the account name is removed from the label before taking the text
                // after the hyphen.
                if (info.get(j).getAccountName().equals("") &&
                        accountData[i][0].contains(" ")) {
                    accountNo = accountData[i][0].split(" ")[0]
                            .split("-")[1].trim();
                } else {
                    accountNo = accountData[i][0].replace(
                            (" " + info.get(j).getAccountName()), "")
                            .split("-")[1].trim();
                }
                String userCode = accountData[i][1];
                if (tempInfo.getUserId().equals(userCode) &&
                        tempInfo.getBranchId().equals(branchNo) &&
                        tempInfo.getAccount().equals(accountNo)) {
                    // A flag other than Y or N updates no hidden entry, but the account is still
                    // appended to the sequence.
                    if (accountData[i][2].equals("Y")) {
                        AccountUtil.updateHiddenAccount(context, true,
                                tempInfo.getType(), branchNo, accountNo);
                    } else if (accountData[i][2].equals("N")) {
                        AccountUtil.updateHiddenAccount(context, false,
                                tempInfo.getType(), branchNo, accountNo);
                    }
                    AccountUtil.appendAccountSequence(context,
                            tempInfo.getType(), branchNo, accountNo);
                    tempInfo.setHidden(accountData[i][2]);
                }
            }
        }
    }

    // Returns true (and shows a message) when hiding this row would leave no visible row.
    private boolean canHide(int position) {
        // Only a row that is currently shown is checked. For example, three rows with two already
        // hidden give count 2, which ++count turns into 3; that equals the length, so the hide is
        // refused. A one-row list is always refused.
        if (!hiddenFlags[tabIndex][position]) {
            int count = 0;
            for (int i = 0; i < hiddenFlags[tabIndex].length; ++i) {
                if (hiddenFlags[tabIndex][i]) {
                    ++count;
                }
            }
            if (hiddenFlags[tabIndex].length == 1 ||
                    hiddenFlags[tabIndex].length == ++count) {
                sendMessageWithCode(accInfo.getMessage("CAN_NOT_HIDDEN"),
                        0);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTabChanged(String tag) {
        // tabIndex is set before createContent, which also derives it from the tag. The tag is
        // then saved for the next refresh.
        if (tag.equals("證券")) {
            tabIndex = 0;
        } else if (tag.equals("期權")) {
            tabIndex = 1;
        } else if (tag.equals("海期")) {
            tabIndex = 3;
        } else if (tag.equals("複委託")) {
            tabIndex = 2;
        }
        createContent(tag);
        saveCurrentTab(tag);
        showDescription(tag);
    }

    public void saveCurrentTab(String tag) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("seq",
                Activity.MODE_PRIVATE).edit();
        editor.putString("seq", tag);
        // commit writes synchronously, so the tag is stored before this method returns.
        editor.commit();
    }

    private class SequenceAdapter extends BaseAdapter {
        private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The position comes from the tag that getView sets before calling setChecked, so
                // each toggle updates the row this view is bound to now.
                int position = (Integer) buttonView.getTag();
                if (buttonView.isChecked()) {
                    // A true result means the hide is refused. setChecked(false) reverts the box,
                    // which fires this listener again through the unchecked branch with the same
                    // outcome.
                    if (canHide(position)) {
                        buttonView.setChecked(false);
                        buttonView.setButtonDrawable(
                                AccountResources.Drawable2.img_ico_select_n);
                        buttonView.setText("顯示");
                        buttonView.setTextColor(Color.GREEN);

                        if (hiddenFlags[tabIndex] != null) {
                            hiddenFlags[tabIndex][position] = false;
                            sequenceData[tabIndex][position][2] = "N";
                        }
                    } else {
                        buttonView.setButtonDrawable(
                                AccountResources.Drawable2.img_ico_select_s);
                        buttonView.setText("隱藏");
                        buttonView.setTextColor(Color.RED);

                        // The flag and column 2 of sequenceData change together, so saveSequence
                        // reads the same choice the list shows.
                        if (hiddenFlags[tabIndex] != null) {
                            hiddenFlags[tabIndex][position] = true;
                            sequenceData[tabIndex][position][2] = "Y";
                        }
                    }
                } else {
                    buttonView.setButtonDrawable(AccountResources.Drawable2.img_ico_select_n);
                    buttonView.setText("顯示");
                    buttonView.setTextColor(Color.GREEN);

                    if (hiddenFlags[tabIndex] != null) {
                        hiddenFlags[tabIndex][position] = false;
                        sequenceData[tabIndex][position][2] = "N";
                    }
                }
            }
        };

        // -100 means no row is being dragged
        private int movingPosition = -100;

        public SequenceAdapter(Context context) {
        }

        public void setMovingPosition(int position) {
            movingPosition = position;
        }

        public void clearMovingPosition() {
            movingPosition = -100;
        }

        @Override
        public int getCount() {
            // sequenceData is always allocated in onActivityReady, so the count is the length of
            // the current category's rows.
            return sequenceData != null ?
                    sequenceData[tabIndex].length : 0;
        }

        @Override
        public Object getItem(int position) {
            return sequenceData[tabIndex][position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            CheckBoxHolder holder = null;

            // A view is inflated and wired to the shared checked listener once, then reused with
            // the holder kept in its tag.
            if (convertView == null) {
                convertView = inflateView(
                        AccountResources.Layout.account_sequence_list_edit_item);
                holder = new CheckBoxHolder(
                        (CheckBox) convertView.findViewById(
                                AccountResources.Id.check_box),
                        (TextView) convertView
                                .findViewById(AccountResources.Id.TV_NAME_SEQ),
                        (TextView) convertView.findViewById(AccountResources.Id.TV_ID_SEQ));
                holder.checkBox.setOnCheckedChangeListener(
                        checkedListener);
                convertView.setTag(holder);
            } else {
                holder = (CheckBoxHolder) convertView.getTag();
            }

            holder.nameView.setText(sequenceData[tabIndex][position][0]);
            holder.numberView.setText(sequenceData[tabIndex][position][1]);
            // This must come before setChecked below, because setChecked can fire checkedListener,
            // which writes the flag for the tagged position. A recycled view still holding its old
            // tag would change the wrong row.
            holder.checkBox.setTag(Integer.valueOf(position));

            if (hiddenFlags[tabIndex] != null) {
                if (hiddenFlags[tabIndex][position]) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setButtonDrawable(
                            AccountResources.Drawable2.img_ico_select_s);
                    holder.checkBox.setText("隱藏");
                    holder.checkBox.setTextColor(Color.RED);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setButtonDrawable(
                            AccountResources.Drawable2.img_ico_select_n);
                    holder.checkBox.setText("顯示");
                    holder.checkBox.setTextColor(Color.GREEN);
                }
            }

            // The row at the drag's current position keeps its layout space but is drawn
            // invisible, leaving a gap where the dragged item will land.
            if (movingPosition == position) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches the three child views of a list item so getView can skip findViewById for recycled
     * views.
     */
    private class CheckBoxHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView numberView;

        public CheckBoxHolder(CheckBox cb, TextView nv, TextView ID) {
            this.checkBox = cb;
            nameView = nv;
            numberView = ID;
        }
    }
}
