/*
 * Lists watch-list groups in a popup, sorted into frames by group type, and lets the user pick one
 * group or start a cloud upload or download. The setters for the sync, local-mode, inventory,
 * filter and cloud flags only take effect if called before populateGroups, which reads them once
 * while building the rows and buttons. Each group row carries a click listener that dismisses the
 * popup and passes its group to GroupSelectListener. The upload and download buttons dismiss the
 * popup, ask for confirmation in an alert, and on OK pass syncAllowed to the listener.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.finance.chart.MessageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class GroupListPopup extends BasePopup
{
    private GroupSelectListener groupSelectListener;
    private StringTable strings;

    /**
     * Holds the id of the group returned by selectLastGroup at construction; the row with this id
     * shows the selection mark.
     */
    private String selectedGroupId;

    /**
     * Rows are 50 dp high and dividers are 1 pixel high; each params object is shared by every row
     * or divider added.
     */
    private LinearLayout.LayoutParams rowLayoutParams;
    private LinearLayout.LayoutParams dividerLayoutParams;

    private LayoutInflater inflater;

    private int dividerColor;

    /**
     * Either this flag or syncAllowed, together with cloudEnabled, shows both the upload and
     * download buttons.
     */
    private boolean syncEnabled;
    
    /**
     * When set, populateGroups skips every group whose isSecuritiesType is false.
     */
    boolean filterEnabled;

    private boolean inventoryEnabled;

    /**
     * Holds the stored renames that addGroupRow reads under the key newGroupName.
     */
    private SharedPreferences groupNamePrefs;

    /**
     * Read once at construction; this is the value later passed to onUploadRequested and
     * onDownloadRequested.
     */
    private boolean syncAllowed = ACCInfo.getInstance().isUSE_W9907_SYNC;

    /**
     * Swaps which of the local and service frames hold SYS and SECURITIES groups.
     */
    boolean localGroupMode = false;
    private AppConfig appConfig;
    boolean cloudEnabled = true; // 用來控制上下雲按鈕是否顯示


    public GroupListPopup(Context context, GroupSelectListener groupSelectListener)
    {
        super(context, FinanceViewIds.Layout.panel_group_list2);

        this.groupNamePrefs = context.getSharedPreferences("SELF_GROUP_NAME", Context.MODE_PRIVATE);
        this.groupSelectListener = groupSelectListener;
        this.strings = StringTable.getInstance();

        this.selectedGroupId = GroupManager.getInstance().selectLastGroup().id;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dividerColor = context.getResources().getColor(FinanceViewIds.Colors.popup_listview_divider);

        this.rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyView.getDpToPx(context, 50));
        this.dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        appConfig = AppConfig.getInstance();
    }

    public void setSyncEnabled(boolean enabled)
    {
        this.syncEnabled = enabled;
    }

    public void setLocalGroupMode(boolean enable) {
        this.localGroupMode = enable;
    }

    public void setInventoryEnabled(boolean enable) {
        this.inventoryEnabled = enable;
    }

	public void setFilterEnabled(boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
	}

    public void populateGroups()
    {
        setupPopup();

        ArrayList<WatchList> groups = GroupManager.getInstance().getGroups();
        ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_title)).setText(this.strings.getString("GROUP_SELECT"));

        // There are three button layouts: both cloud buttons when cloud is enabled and sync is on
        // or allowed; otherwise upload alone when the cloud list switch is OFF; otherwise a styled
        // close button. Buttons that are not made visible keep the visibility the layout gives
        // them.
        if (this.cloudEnabled && (this.syncEnabled || this.syncAllowed))
        {
            Button btnUpload = (Button) contentView.findViewById(FinanceViewIds.Id.btn_upload);
            btnUpload.setVisibility(View.VISIBLE);
            btnUpload.setOnClickListener(clickListener);

            Button btnDownload = (Button) contentView.findViewById(FinanceViewIds.Id.btn_download);
            btnDownload.setVisibility(View.VISIBLE);
            btnDownload.setOnClickListener(clickListener);
        } else {
            if (appConfig.getCloudListSwitch() == GroupManager.CloudListSwitch.OFF) {
                Button btnUpload = (Button) contentView.findViewById(FinanceViewIds.Id.btn_upload);
                btnUpload.setVisibility(View.VISIBLE);
                btnUpload.setOnClickListener(clickListener);
            } else {
                Button btnExit = (Button) contentView.findViewById(FinanceViewIds.Id.btn_exit);
                btnExit.setVisibility(View.VISIBLE);
                btnExit.setText(this.strings.getString("CLOSE"));
                btnExit.setOnClickListener(clickListener);
                UiStyleManager.getInstance().applyStyleBackground(600104, "BTN COMMON", btnExit);
            }
        }
        
        // The broker group header uses the SecGroupName message unless it is empty or equals the
        // key itself, in which case this fixed label stays.
        String brokerGroupName = "券商群組";
        if(!TextUtils.isEmpty(ACCInfo.getInstance().getMessage("SecGroupName")) && ! ACCInfo.getInstance().getMessage("SecGroupName").equals("SecGroupName"))
        	brokerGroupName = ACCInfo.getInstance().getMessage("SecGroupName");
        
        View sysFrame = null;
        LinearLayout sysList = null;
        View securitiesFrame = null;
        LinearLayout securitiesList = null;

        // In both branches the broker name heads the frame that receives SECURITIES groups. Local
        // mode also sets fixed texts on both headers, while the other mode sets only the service
        // header.
        if(true == this.localGroupMode) {
            ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_local1)).setText(brokerGroupName);
            ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_local2)).setText("此群組為券商提供");

            ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_service1)).setText("自選群組");
            ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_service2)).setText("商品數量");

            sysFrame = contentView.findViewById(FinanceViewIds.Id.frame_service);
            sysList = (LinearLayout) contentView.findViewById(FinanceViewIds.Id.lst_service);

            securitiesFrame = contentView.findViewById(FinanceViewIds.Id.frame_local);
            securitiesList = (LinearLayout) contentView.findViewById(FinanceViewIds.Id.lst_local);
        } else {
            ((TextView) contentView.findViewById(FinanceViewIds.Id.txt_service1)).setText(brokerGroupName);

            sysFrame = contentView.findViewById(FinanceViewIds.Id.frame_local);
            sysList = (LinearLayout) contentView.findViewById(FinanceViewIds.Id.lst_local);

            securitiesFrame = contentView.findViewById(FinanceViewIds.Id.frame_service);
            securitiesList = (LinearLayout) contentView.findViewById(FinanceViewIds.Id.lst_service);
        }

        View osfFrame = this.contentView.findViewById(FinanceViewIds.Id.frame_osf);
        LinearLayout osfList = (LinearLayout) this.contentView.findViewById(FinanceViewIds.Id.lst_osf);

        String strOSFTitle = strings.getString("FRAME_OSF_LIST_TITLE");
        // An empty title keeps whatever text the layout gives the OSF header.
        if(!TextUtils.isEmpty(strOSFTitle)) {
            ((TextView) this.contentView.findViewById(FinanceViewIds.Id.frame_osf_list_title)).setText(strOSFTitle);
        }
        View stocksFrame = this.contentView.findViewById(FinanceViewIds.Id.frame_backlog);
        LinearLayout stocksList = (LinearLayout) this.contentView.findViewById(FinanceViewIds.Id.lst_backlog);

        // populate the lists
        boolean sysFirst = true;
        // Each of the four flags makes its list get a divider before every row except the first,
        // so n rows yield n minus 1 dividers.
        boolean securitiesFirst = true;
        boolean osfFirst = true;
        boolean stocksFirst = true;

        // Frames start as the layout defines them and are changed only when a group of their type
        // is met, so a type with no groups leaves its frame untouched.
        for (WatchList group : groups)
        {
        	if(filterEnabled) {
				if(!group.isSecuritiesType()) {
					continue;
				}
			}
            
            if (group.type.equals("SYS"))
            {
                if (sysFirst) {
                    sysFirst = false;
                } else {
                    addDivider(sysList);
                }
                addGroupRow(group, sysList);
                sysFrame.setVisibility(View.VISIBLE);

                // With the cloud list switch ON, SYS rows are still built but their frame is
                // hidden; the SECURITIES frame below is hidden when the switch is OFF instead.
                if (appConfig.getCloudListSwitch() == GroupManager.CloudListSwitch.ON) {
                    sysFrame.setVisibility(View.GONE);
                }
            } else if (group.type.equals("SECURITIES")) {
                if (securitiesFirst) {
                    securitiesFirst = false;
                } else {
                    addDivider(securitiesList);
                }
                addGroupRow(group, securitiesList);
                securitiesFrame.setVisibility(View.VISIBLE);

                if (appConfig.getCloudListSwitch() == GroupManager.CloudListSwitch.OFF) {
                    securitiesFrame.setVisibility(View.GONE);
                }
            } else if (group.type.equals("OSF")) {
                if (osfFirst) {
                    osfFirst = false;
                } else {
                    addDivider(osfList);
                }
                addGroupRow(group, osfList);
                osfFrame.setVisibility(View.VISIBLE);
            } else if (group.type.equals("STOCKS")) {
                // STOCKS groups are listed only when inventory is enabled and use the inventory
                // row layout; groups of any other type are skipped.
                if (inventoryEnabled) {
                    if (stocksFirst) {
                        stocksFirst = false;
                    } else {
                        addDivider(stocksList);
                    }
                    addInventoryRow(group, stocksList);
                    stocksFrame.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addDivider(LinearLayout list)
    {
        // Each divider is a new view in the divider colour, stretched to the list width.
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        list.addView(divider, dividerLayoutParams);
    }

    private void addGroupRow(WatchList group, LinearLayout list)
    {
        // Each call inflates a fresh row. The listener keeps this group object, so a rename
        // applied below is what onGroupSelected later receives.
        LinearLayout groupView = (LinearLayout) inflater.inflate(FinanceViewIds.Layout.panel_group_row_custom, null);
        groupView.setOnClickListener(new GroupRowClickListener(group));

        if (group.id.equals(selectedGroupId)) groupView.findViewById(FinanceViewIds.Id.img_select).setVisibility(View.VISIBLE);

        String rowName = null;
        try {

            // Renamed groups are stored as "title:name" pairs joined by "@". For example,
            // "A1:Tech@B2:Banks" yields "Banks" for group B2. The match is a substring test and
            // the last match wins. An entry without exactly one colon is ignored, and no match
            // keeps the current name.
            String renames = groupNamePrefs.getString("newGroupName", "");
            String newGroupName = group.name;

            if (!renames.equals("")) {
                String[] entries = renames.split("@");
                for (String entry : entries) {
                    String[] pair = entry.split(":");
                    if (pair.length == 2) {
                        if (pair[0].indexOf(group.id) > -1)
                            newGroupName = pair[1];
                    }
                }
            } else {
                // With no stored renames, the row shows group.name URL-decoded, so "a%20b" becomes "a b".
                rowName = URLDecoder.decode(group.name, "UTF-8");
            }

            // A stored rename overwrites name on the WatchList object itself, not only in the
            // row.
            group.name = newGroupName;
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this path is not expected to run. If it did, the name
            // would stay unchanged.
            e.printStackTrace();
        }

        ((TextView) groupView.findViewById(FinanceViewIds.Id.txt_name)).setText(rowName != null ? rowName : group.name);
        ((TextView) groupView.findViewById(FinanceViewIds.Id.txt_count)).setText(String.valueOf(group.items.size()));

        list.addView(groupView, rowLayoutParams);
    }

    /**
     * Inventory rows show the name as-is: no rename lookup, no decoding, no item count.
     */
    private void addInventoryRow(WatchList group, LinearLayout list)
    {
        LinearLayout groupView = (LinearLayout) inflater.inflate(FinanceViewIds.Layout.panel_group_row_inventory, null);
        groupView.setOnClickListener(new GroupRowClickListener(group));

        if (group.id.equals(selectedGroupId)) groupView.findViewById(FinanceViewIds.Id.img_select).setVisibility(View.VISIBLE);
        ((TextView) groupView.findViewById(FinanceViewIds.Id.txt_name)).setText(group.name);

        list.addView(groupView, rowLayoutParams);
    }

    class GroupRowClickListener implements View.OnClickListener
    {
        private WatchList group;

        public GroupRowClickListener(WatchList group)
        {
            this.group = group;
        }

        @Override
        public void onClick(View v)
        {
            // The popup is dismissed before the listener runs. groupSelectListener is called
            // without a null check here, so it must be set whenever a row can be tapped.
            dismiss();
            groupSelectListener.onGroupSelected(group);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == FinanceViewIds.Id.btn_exit) {
                // Exit closes the window directly; the window's dismiss listener still calls
                // onDismiss.
                popupWindow.dismiss();

            } else if (v.getId() == FinanceViewIds.Id.btn_upload) {
                // The popup closes before the confirmation alert opens. OK forwards syncAllowed to
                // onUploadRequested, Cancel only closes the alert, and nothing is sent when no
                // listener is set.
                popupWindow.dismiss();
                StringBuffer strBuilder = new StringBuffer();

                strBuilder.append(MessageLoader.getInstance().getMessage("MANUAL_UPLOAD_TO_CLOUD_MSG"));

                UiStyleManager.getInstance().createAlertBuilder(context)
                        .setTitle(strings.getString("MSG_NOTIFICATION"))
                        .setMessage(strBuilder.toString())
                        .setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (groupSelectListener != null) {
                                    groupSelectListener.onUploadRequested(syncAllowed);
                                }
                            }
                        }).setNegativeButton(strings.getString("CANCEL"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

            } else if (v.getId() == FinanceViewIds.Id.btn_download) {
                // Follows the same flow as upload, with the download message and
                // onDownloadRequested.
                popupWindow.dismiss();
                StringBuffer strBuilder = new StringBuffer();
                strBuilder.append(MessageLoader.getInstance().getMessage("MANUAL_DOWNLOAD_FROM_CLOUD_MSG"));

                UiStyleManager.getInstance().createAlertBuilder(context)
                        .setTitle(strings.getString("MSG_NOTIFICATION"))
                        .setMessage(strBuilder.toString())
                        .setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (groupSelectListener != null) {
                                    groupSelectListener.onDownloadRequested(syncAllowed);
                                }
                            }
                        }).setNegativeButton(strings.getString("CANCEL"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    };

    /**
     * onGroupSelected fires on a row tap; the other two fire only after the user confirms the
     * matching cloud alert.
     */
    public interface GroupSelectListener
    {
        public void onGroupSelected(WatchList group);
        public void onUploadRequested(boolean syncAllowed);
        public void onDownloadRequested(boolean syncAllowed);
    }

    /**
     * Takes effect only before populateGroups; false hides both cloud buttons and falls back to
     * the upload-only or close-button choice.
     */
    public void setCloudEnabled(boolean enabled) {
        this.cloudEnabled = enabled;
    }
}
