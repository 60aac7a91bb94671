/*
 * Keeps the watch-list groups for one owner key in memory: configuration groups, a History group
 * and lists supplied by the presenter. It loads and saves their stocks either through SQLite
 * tables or through the JSON-backed CustomListStore. getStoredGroupCount picks the store: zero
 * stored groups for the current account selects the SQLite path, any other count selects the JSON
 * path. configure must run before getInstance, because the constructor reads the static host. Sync
 * runs from requestDownload or requestUpload through a network subscription into onEvent, which
 * uses pendingAction to choose how to parse the reply, applies it and sends a follow-up request
 * whose SETGSTKS reply commits pendingGroups.
 */
package com.drateto.finance.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drateto.finance.core.CloudListSync;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.record.CustomListRecord;
import com.drateto.finance.sqlite.util.CustomListStore;
import com.drateto.finance.sqlite.util.StockGroup;
import com.drateto.finance.sqlite.util.Stockinfo;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupManager implements EventListener {

	/**
	 * Holds whichever instance getInstance returned last; the real per-owner cache is instances.
	 */
	private static GroupManager instance = null;
	/**
	 * Static and shared by every instance, so a later configure call changes the host for existing
	 * instances too, not only for new ones.
	 */
	private static ScreenContext dataHost = null;
	/**
	 * Caches one manager per owner key; Hashtable rejects null keys, so configure must supply a
	 * non-null key before getInstance.
	 */
	private static Hashtable<String, GroupManager> instances = new Hashtable();
	private static String instanceKey;
	public CloudListSync pageListener;
	// 切換雲端清單
	public CloudListSyncType syncType = CloudListSyncType.NONE;
	// 切換雲端清單總開關
	public enum CloudListSwitch{
		NONE,
		ON,
		OFF
	}
	/**
	 * Called from onEvent with true after a download when auto sync is on, and with false after an
	 * upload reply or a recovered failure.
	 */
	public OnResultListener resultCallback;
	/**
	 * Called at most once per download: onEvent clears it right after reporting success.
	 */
	public OnFinishedListener dismissCallback;

	/**
	 * Static, so every constructed manager overwrites it from ACCInfo; together with syncEnabled
	 * it selects one of three upload-reply parsing paths in onEvent.
	 */
	private static boolean autoSyncEnabled;
	private boolean syncEnabled;

	/**
	 * 清單所屬群組.
	 */
	private String ownerKey = "";

	/**
	 * 群組清單.
	 */
	private ArrayList<WatchList> groups;

	private Map<String, String> nameMap;

	/**
	 * Raw two-way map between group numbers "1".."10" and letters "A".."J"; uploadSysGroups and
	 * toLetterIds look up one direction each.
	 */
	private HashMap codeMap;

	/**
	 * Persisted under a key that does not include ownerKey, so every owner reads and writes the
	 * same stored value.
	 */
	private String lastGroupId = "";

	private SharedPreferences prefs;

	/**
	 * 群組修改時間.
	 */
	private long modifyTime = 0;

	/**
	 * 同步作業.
	 */
	private int pendingAction = -1;
	/**
	 * Server-parsed groups kept between the W9903/W9907 reply and the SETGSTKS reply, which writes
	 * them into the live groups.
	 */
	private ArrayList<WatchList> pendingGroups = null;

	private ArrayList<OnGroupEventListener> eventListeners = new ArrayList();

	private AppConfig settings;

	public void setPageListener(CloudListSync pageListener) {
		this.pageListener = pageListener;
	}

	public void setResultCallback(OnResultListener resultCallback) {
		this.resultCallback = resultCallback;
	}

	public OnResultListener getResultCallback() {
		return this.resultCallback;
	}

	public void clearResultCallback() {
		this.resultCallback = null;
	}

	/**
	 * Only sets what the next getInstance call will use; an instance already cached for the key
	 * keeps its own ownerKey.
	 */
	public static void configure(ScreenContext context, String ownerKey) {
		dataHost = context;
		instanceKey = ownerKey;
	}

	/**
	 * For example, configure(ctx, "A") followed by two getInstance calls returns the same object,
	 * and configure(ctx, "B") then creates and caches a separate one.
	 */
	public static GroupManager getInstance() {
		instance = instances.get(instanceKey);
		if (instance == null) {
			instance = new GroupManager(instanceKey);
			instances.put(instanceKey, instance);
		}

		return instance;
	}

	/**
	 * Group order here decides list positions, and findGroupByType returns the first match. The
	 * order is SYS config groups, then OSF groups if the host is logged in, then SECURITIES or
	 * trial groups, then History, and finally STOCKS lists from the presenter.
	 */
	private GroupManager(String ownerKey) {
		this.ownerKey = ownerKey;

		Context context = dataHost.getContext();
		AppConfig config = AppConfig.getInstance();
		this.settings = config;

		this.modifyTime = this.loadModifyTime();
		this.lastGroupId = this.loadLastGroupId();

		this.groups = new ArrayList();
		this.nameMap = new LinkedHashMap<>(1);

		// 自定群組初始化
		this.prefs = context.getSharedPreferences("SELF_GROUP_NAME", Context.MODE_PRIVATE);
		
		syncEnabled = ACCInfo.getInstance().isUSE_W9907_SYNC;
		autoSyncEnabled = ACCInfo.getInstance().isUSE_W9907_AUTOSYNC;

		this.initCodeMap();

		AppSettings obj = dataHost.getObject();

		this.loadConfigGroups(obj, "CUSTOMER_Code", "CUSTOMER_Name", "SYS");

		if (dataHost.isLoggedIn()) {
			this.loadConfigGroups(obj, "OSF_CUSTOM_LIST_CODE", "OSF_CUSTOM_LIST_NAME", "OSF");
		}

		if (settings.isLoggedIn()) {
			this.loadConfigGroups(obj, "SECURITIES_CUSTOM_LIST_CODE", "SECURITIES_CUSTOM_LIST_NAME", "SECURITIES");
		} else {
			this.loadConfigGroups(obj, "TRIAL_CUSTOM_LIST_CODE", "TRIAL_CUSTOM_LIST_NAME", "SYS");
		}

		// 歷史自選股.

		WatchList historyGroup;
		historyGroup = new WatchList();
		historyGroup.id = "History";// 群組id
		historyGroup.name = "History";// 群組名稱
		historyGroup.type = "HISTORY";// 群組類型
		historyGroup.sortOrder = 0;// 特殊sort順序;
		this.groups.add(historyGroup);

		// 記錄是否需要更新transaction
		boolean needUpdate;
		// Zero stored groups selects the SQLite path, which merges database records into the
		// config groups and registers any group that has no record yet.
		if (getStoredGroupCount() == 0)// 舊版(transaction)
		{
			// 轉存證券/OSF群組資料到Transaction中
			String accountKey = this.settings.getAccountKey(1);
			String sessionKey = this.settings.getSessionKey(1);
			FinanceDatabaseHelper sdb = new FinanceDatabaseHelper(context);
			ArrayList<GroupRecord> groupRecords = sdb.queryCustomLists(accountKey, sessionKey);
			CustomListGroupData groupRecord = null;
			ArrayList<GroupRecord> newGroups = new ArrayList();

			for (WatchList group : this.groups) {
				needUpdate = false;

				if ((groupRecords != null) && (groupRecords.size() > 0)) {
					for (int i = 0; i < groupRecords.size(); i++) {
						groupRecord = (CustomListGroupData) groupRecords.get(i);
						// Ids are matched ignoring case, so a record "a" is applied to config
						// group "A".
						if (!(group.id)
							.equalsIgnoreCase(groupRecord.getGroupId())) {
							continue;
						}
						group.registered = true;
						// 權限管控，讀回資料庫裡的群組名稱.
						if (((group.name)
							.equalsIgnoreCase(groupRecord.getGroupName()))
							|| this.isCustomListEditable() || syncEnabled) {
							group.name = groupRecord.getGroupName();
						}

						group.type = groupRecord.getGroupType();
						group.sortOrder = groupRecord.getSortOrder();
						group.accountKey = groupRecord.getAccountKey();
						group.sessionKey = groupRecord.getSessionKey();

						this.loadGroupStocks(group);

						needUpdate = true;
						break;
					}
				}

				// A group without a record is stamped with the current account and session keys
				// and queued, and all queued records are written in one saveCustomList call below.
				if (!needUpdate) {
					group.registered = true;
					group.accountKey = this.settings.getAccountKey(1);
					group.sessionKey = this.settings.getSessionKey(1);

					groupRecord = new CustomListGroupData();
					groupRecord.setGroupId(group.id);
					groupRecord.setGroupName(group.name);
					groupRecord.setGroupType(group.type);
					groupRecord.setSortOrder(group.sortOrder);
					groupRecord.setAccountKey(group.accountKey);
					groupRecord.setSessionKey(group.sessionKey);

					newGroups.add(groupRecord);
				}
			}

			if (newGroups.size() > 0) {
				sdb.saveCustomList(newGroups);
			}
		} else// 新版(json file)
		{
			for (WatchList group : this.groups) {
				this.loadGroupStocks(group);
			}
		}

		// STOCKS lists are added only when settings report a login and the presenter has rows.
		if (!settings.isLoggedIn()
			|| (dataHost.getPresenter()
				.getCount() == 0))
			return;

		Object[][] ary = dataHost.getPresenter()
			.getTable();
		if (ary == null)
			return;
		// ary[0] holds the list names and ary[1] the code arrays, in parallel. Ids count down from
		// -1, so i = 0 gives "-1" and i = 2 gives "-3", keeping them apart from config ids.
		int count = ary[0].length;
		for (int i = 0; i < count; i++) {
			String key = String.valueOf(-1 - i);
			String name = (String) ary[0][i];
			String[] codes = (String[]) ary[1][i];

			WatchList group = new WatchList();
			group.id = key;
			group.name = name;
			group.codes = codes;
			group.type = "STOCKS";
			group.sortOrder = i;
			this.groups.add(group);
		}
	}

	/**
	 * 初始化群組代碼.
	 */
	private void initCodeMap() {
		this.codeMap = new HashMap();
		this.codeMap.put("1", "A");
		this.codeMap.put("2", "B");
		this.codeMap.put("3", "C");
		this.codeMap.put("4", "D");
		this.codeMap.put("5", "E");
		this.codeMap.put("6", "F");
		this.codeMap.put("7", "G");
		this.codeMap.put("8", "H");
		this.codeMap.put("9", "I");
		this.codeMap.put("10", "J");

		this.codeMap.put("A", "1");
		this.codeMap.put("B", "2");
		this.codeMap.put("C", "3");
		this.codeMap.put("D", "4");
		this.codeMap.put("E", "5");
		this.codeMap.put("F", "6");
		this.codeMap.put("G", "7");
		this.codeMap.put("H", "8");
		this.codeMap.put("I", "9");
		this.codeMap.put("J", "10");
	}

	/**
	 * 讀取群組資料．。
	 */
	private void loadConfigGroups(AppSettings settings, String infoCode, String infoName, String type) {
		// codes.
		String[] infos = settings.getInfo(infoCode);
		// group names.
		String[] names = settings.getInfo(infoName);
		// 證券端券商切換.
		String[] switchs = settings.getInfo("BROKER_SWITCH_FLAG");

		if (names == null)
			return;
		if (infos == null)
			return;

		WatchList group;

		for (int i = 0; i < names.length; i++) {
			group = new WatchList();
			group.id = infos[i];
			group.name = names[i];
			group.type = type;
			group.sortOrder = i;

			// 證券端券商切換特殊處理，如果switch flag值為Y，證券端群組在排在最前面
			if ((switchs != null) && (switchs[0].toString()
				.equals("Y")) && ("SECURITIES_CUSTOM_LIST_CODE" == infoCode))
				this.groups.add(i, group);
			else
				this.groups.add(group);
		}
	}

	/**
	 * 取得群組最後修改時間.
	 */
	public String getModifyTimeText() {
		if (this.modifyTime == 0)
			return "";

		return WatchList.formatTimestamp(this.modifyTime);
	}

	/**
	 * 取得群組最後修改時間(存在local端).
	 */
	public long loadModifyTime() {

		long value = 0;

		if (getStoredGroupCount() == 0)// 舊版(transaction)
		{
			byte[] buf = LocalStore.getBytes(this.dataHost.getContext(), "GroupManager.ModifyTime." + this.ownerKey);
			if ((buf != null) && (buf.length > 0))
				value = Long.parseLong(new String(buf));

			CustomListStore.getCustomList(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)).name = String.valueOf(value);
		} else// 新版(json file)
		{
			value = Long.parseLong(CustomListStore.getCustomList(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)).name);
		}

		return value;
	}

	/**
	 * 設定群組最後修改時間.
	 */
	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;

		if (getStoredGroupCount() == 0) {
			LocalStore.putBytes(this.dataHost.getContext(), "GroupManager.ModifyTime." + this.ownerKey, String.valueOf(this.modifyTime).getBytes());

			CustomListStore.getCustomList(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)).name = String.valueOf(this.modifyTime);
		} else {
			CustomListStore.getCustomList(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)).name = String.valueOf(this.modifyTime);
		}
	}

	/**
	 * 讀取群組股票資料.
	 */
	private boolean loadGroupStocks(WatchList group) {
		// restore stocks from sqlite.

		boolean result = false;

		if (getStoredGroupCount() == 0)// 舊版(transaction)
		{
			FinanceDatabaseHelper sdb = new FinanceDatabaseHelper(this.dataHost.getContext());
			ArrayList<GroupRecord> stockList = sdb.queryStockTts(this.ownerKey + "@" + group.accountKey, group.id);

			if (stockList != null) {

				CustomListRecord record;
				WatchItem item;
				int size = stockList.size();
				for (int i = 0; i < size; i++) {
					record = (CustomListRecord) stockList.get(i);
					item = new WatchItem(record.getStockCode());
					item.active = record.getActive()
						.equals("1");

					group.addItem(item);
				}
				group.loaded = true;

				result = true;
			}
		} else// 新版(json file)
		{
			StockGroup queryStockGroup = this.findStockGroup(group.id, this.settings.getAccountKey(1), this.settings.getSessionKey(1));
			if (queryStockGroup != null) {
				int size = queryStockGroup.stocks.size();
				for (int i = 0; i < size; i++) {
					if ((group.id).equalsIgnoreCase(queryStockGroup.groupName)) {
						group.registered = true;
						// 權限管控，讀回資料庫裡的群組名稱.
						if (((group.name)
							.equalsIgnoreCase(queryStockGroup.groupDesc))
							|| this.isCustomListEditable() || syncEnabled) {
							group.name = queryStockGroup.groupDesc;
						}

						// Each stored stock repeats the group-level type, sort order, account key
						// and session key, so the last stock's values end up on the group.
						group.type = queryStockGroup.stocks.get(i).tradeType;
						group.sortOrder = queryStockGroup.stocks.get(i).sortOrder;
						group.accountKey = queryStockGroup.stocks.get(i).market;
						group.sessionKey = queryStockGroup.stocks.get(i).extra;

						WatchItem item = new WatchItem(queryStockGroup.stocks.get(i).code);
						item.active = queryStockGroup.stocks.get(i).selected;
						group.addItem(item);

						result = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 儲存群組資料.
	 */
	private boolean saveGroup(WatchList group) {
		StockGroup stockGroup = new StockGroup();
		stockGroup.groupName = group.id;
		stockGroup.groupDesc = group.name;

		boolean result = false;

		if (getStoredGroupCount() == 0)// 舊版(transaction)
		{
			ArrayList<GroupRecord> stockList = new ArrayList();

			for (WatchItem item : group.items) {
				CustomListRecord record = new CustomListRecord();
				record.setOwner(this.ownerKey + "@" + group.accountKey);
				record.setGroupId(group.id);
				record.setStockCode(item.code);
				record.setActive(item.active ? "1" : "0");
				stockList.add(record);

				Stockinfo info = new Stockinfo();
				info.tradeType = group.type;
				info.sortOrder = group.sortOrder;
				info.market = group.accountKey;
				info.extra = group.sessionKey;

				info.selected = item.active;
				info.code = item.code;
				stockGroup.stocks.add(info);
			}

			// 儲存證券/OSF群組資料到Transaction中
			CustomListStore.saveStockGroup(this.dataHost.getContext(), stockGroup, this.settings.getAccountKey(1), this.settings.getSessionKey(1));

			FinanceDatabaseHelper sdb = new FinanceDatabaseHelper(this.dataHost.getContext());
			if (sdb.saveStockTts(this.ownerKey + "@" + group.accountKey, group.id, stockList)) {
				group.loaded = true;
				result = true;
			}
		} else// 新版(json file)
		{
			for (WatchItem item : group.items) {
				Stockinfo info = new Stockinfo();
				info.tradeType = group.type;
				info.sortOrder = group.sortOrder;
				info.market = group.accountKey;
				info.extra = group.sessionKey;
				info.selected = item.active;
				info.code = item.code;
				stockGroup.stocks.add(info);
			}

			// 儲存證券/OSF群組資料到Transaction中
			CustomListStore.saveStockGroup(this.dataHost.getContext(), stockGroup, this.settings.getAccountKey(1), this.settings.getSessionKey(1));
			result = true;
		}

		return result;
	}

	/**
	 * 儲存某群組.
	 */
	private boolean saveGroupRecord(String groupId) {
		CustomListGroupData group = toRecord(groupId);

		FinanceDatabaseHelper sdb = new FinanceDatabaseHelper(this.dataHost.getContext());

		return sdb.saveCustomListGroup(group);
	}

	/**
	 * 尋找群組.
	 */
	public WatchList findGroupByType(String type, int lk) {
		Iterator iterator = this.groups.iterator();

		WatchList group;
		do {
			if (!iterator.hasNext())
				return null;

			group = (WatchList) iterator.next();
		} while (!group.type.equals(type) || (group.sortOrder != lk));

		return group;
	}

	/**
	 * 尋找群組.
	 */
	public WatchList findGroupById(String groupId) {
		Iterator iterator = this.groups.iterator();

		WatchList group;
		do {
			if (!iterator.hasNext())
				return null;

			group = (WatchList) iterator.next();
		} while (!group.id.equals(groupId));

		return group;
	}

	/**
	 * 更新群組資料.
	 */
	public boolean updateGroup(WatchList g) {
		WatchList group = this.findGroupById(g.id);

		if (g != group) {
			group.copyFrom(g);
		}

		if (group.registered) {
			this.saveGroup(g);
		} else {
			this.saveGroup(g);
		}

		this.setModifyTime(g.getTimestamp());

		CustomListStore.saveCustomList(this.dataHost.getContext());

		return true;
	}

	/**
	 * 取得群組.
	 */
	public ArrayList<WatchList> getGroups() {
		return this.groups;
	}

	/**
	 * 取得顯示的群組.
	 */
	public ArrayList<WatchList> getVisibleGroups(StockData stock) {
		boolean onlogIn = dataHost.isLoggedIn();
		boolean isIndex = stock != null ? stock.isIndex() : false;
		ArrayList<WatchList> result = new ArrayList();

		for (WatchList group : this.groups) {
			if (!group.isEnabled())
				continue;

			if (isIndex) {
				if (!onlogIn || !group.type.equals("OSF")) {
					continue;
				}

				result.add(group);
				continue;
			}

			if (!group.isVisible())
				continue;
			
			CloudListSwitch cloudListSwitch = settings.getCloudListSwitch();
			if(cloudListSwitch == CloudListSwitch.ON){
				if(group.type.equals("SECURITIES")){
					result.add(group);
				}
			}
			else if(cloudListSwitch == CloudListSwitch.OFF){
				if(group.type.equals("SYS")){
					result.add(group);
				}
			}
			else{
				result.add(group);
			}
		}

		return result;
	}

	/**
	 * 下載同步群組.
	 */
	public void requestDownload() {
		this.pendingAction = 0;

		QuoteDataSource ds = dataHost.getPresenter();
		if (!dataHost.getPresenter()
			.isOnline()) {
			return;
		}

		String allGroups = this.serializeAllGroups();
		String data = ds.getQuoteField(this.pendingAction, allGroups);
		dataHost.getNetwork().subscribe(this, data, 100000);
		// 進行查詢
		this.notifyListeners(40976);
	}

	/**
	 * 上傳同步群組.
	 */
	public void requestUpload() {
		this.pendingAction = 1;

		QuoteDataSource ds = dataHost.getPresenter();
		if (!dataHost.getPresenter()
			.isLoaded()) {
			return;
		}

		String allGroups = this.serializeAllGroups();
		String data = ds.getQuoteField(this.pendingAction, allGroups);
		dataHost.getNetwork().subscribe(this, data, 100000);
		// 進行上傳
		this.notifyListeners(40977);
	}


	/**
	 * W9903/W9907/SETGSTKS回應.
	 */
	@Override
	public void onEvent(RequestPair packet) {
		RequestPacket info = packet.info;
		if (info == null)
			return;

		if (info.isSuccess()) {
			if (info.token.equals("W9903") || info.token.equals("W9907")) {
				// Becomes true when the page listener reports it is handling the reply itself,
				// which skips the default notifications.
				boolean byReload = false;

				switch (this.pendingAction) {
					case 0:{
						if(pageListener != null){
							byReload = pageListener.isSyncing();
						}
						if (!byReload) {
							this.notifyListeners(40992);

							if (this.dismissCallback != null) {
								this.dismissCallback.onFinished(true);
								this.dismissCallback = null;
							}
							if(autoSyncEnabled){
								resultCallback.onResult(true);
							}
						}
					}
					break;

					// The upload reply is parsed three ways. With syncEnabled, ids are renumbered
					// and the "id:name:codes" form is parsed. With autoSyncEnabled, ids are
					// lettered and merged with the SYS groups. Otherwise the raw "id:codes" form
					// goes to parseGroups.
					case 1:{
						String syncTime = WatchList.formatTimestamp(System.currentTimeMillis());
						String accounts = "";
						String sysGroups = "";
						String syncData = "";
						if(pageListener != null){
							byReload = pageListener.fetchList(info,this.pendingGroups);
						}
						if (byReload) {
							accounts = pageListener.getUserId();
							syncData = pageListener.getSyncToken();
						} else {
							this.notifyListeners(40993);
							
							if(syncEnabled){
								if (!TextUtils.isEmpty(info.routeParams)) {
									accounts = toNumericIds(info.routeParams);
									this.pendingGroups = this.parseGroupsExtended(accounts);
								}else{
									accounts = info.routeParams;
								}
							}
							else{
								if(autoSyncEnabled){
									if (!TextUtils.isEmpty(info.routeParams)) {
										boolean flag = true;
										StringBuilder stringBuilder = new StringBuilder();
										accounts = toLetterIds(info.routeParams);
										
										// Rebuilds each SYS group's token from the id part of its
										// toString text, its current name and the remainder. The
										// server's account string is appended once, at the first
										// non-SYS group.
										for (WatchList group : this.groups) {
											if(group.type.equals("SYS")){
												String[] textArray = group.toString().split(":");
												if (textArray.length > 1) {
													stringBuilder.append(textArray[0]+":");
													stringBuilder.append(group.name+";");
													stringBuilder.append(textArray[1]);
												}
												continue;
											}
											// 證券端群組只接上一次
											if (flag) {
												stringBuilder.append(accounts);
												flag = false;
											}
										}
										
										sysGroups = stringBuilder.toString();
										this.pendingGroups = this.parseGroupsOverride(sysGroups);
									}
								}
								else{
									accounts = info.routeParams;
									this.pendingGroups = this.parseGroups(accounts);
								}
							}
						
							
							// Codes held locally but absent from the parsed server groups are sent
							// along in the follow-up request.
							syncData = this.getRemainingCodes(this.pendingGroups);
							if(syncEnabled){
								this.applyNamedSecuritiesGroups(accounts);
							}
							else{
								if(autoSyncEnabled){
									this.applyNamedGroupsFromServer(sysGroups);
								}
								else{
									this.applySecuritiesGroups(accounts);
								}								
							}
							resultCallback.onResult(false);
						}
						// The reply to this request arrives here again with token SETGSTKS.
						dataHost.getNetwork().subscribeTopic(this,RequestBuilder.getInstance().buildSyncRequest(syncTime, accounts, syncData)
							, "STK", 100000);
					}
					break;
				}
			} else if (info.token.equals("SETGSTKS")) {
				// Pending groups are committed only while an upload is still the pending action;
				// each one is saved and announced to listeners with its id.
				if ((this.pendingGroups != null) && (this.pendingAction == 1)) {
					for (WatchList group : this.pendingGroups) {
						this.updateGroup(group);
						this.dispatchEvent(40961, group.id);
					}
				}
				this.pendingAction = -1;
			}
		} else {
			// When the page listener accepts the failed token and status, the SYS groups are
			// copied and synced on a thread that is joined at once, so onResult(false) runs only
			// after it finishes.
			if(pageListener != null && pageListener.updateItem(info.token,info.status)){
				Thread temp = new Thread(new Runnable() {
					
					@Override
					public void run() {
						uploadSysGroups();
					}
				});
				temp.start();
				try {
					temp.join();
				} catch (Exception e) {
				}
				resultCallback.onResult(false);
			}
			else if(info.isValid){
				this.dispatchEvent(2595, info.message);
			} else {
				
				if(pageListener != null && pageListener.canLoadPage(CloudListPageType.GROUP_MANAGER)){
					
					if(this.dismissCallback != null){
						this.dismissCallback.onFinished(false);
					}
				}else{
					this.dispatchEvent(40994, info.message);
				}
			}
		}
	}
	
	/**
	 * Each SYS group's items are cloned into the group whose id is its codeMap translation, for
	 * example id "1" into group "A", and that group is saved. ArrayList.clone is shallow, so both
	 * groups share the WatchItem objects.
	 */
	private void uploadSysGroups(){
		for (WatchList group : this.groups) {
			if(group.type.equals("SYS")){
				WatchList sysGroup = this.findGroupById((String) codeMap.get(group.id));
				sysGroup.items = (ArrayList<WatchItem>)group.items.clone();
				this.saveGroup(sysGroup);
			}
		}
		pageListener.sync(null, syncType);
	}

	/**
	 * 取得最後選擇的群組.
	 */
	public WatchList selectLastGroup() {
		return this.findGroupById(this.lastGroupId);
	}

	/**
	 * 取得最後選擇的群組號碼.
	 */
	private String loadLastGroupId() {
		byte[] buf = LocalStore.getBytes(this.dataHost.getContext(), "GroupManager.LastGroupId");
		if ((buf != null) && (buf.length > 0))
			return new String(buf);

		return "";
	}

	/**
	 * 設定最後選擇的群組.
	 */
	public void setLastGroup(WatchList group) {
		this.lastGroupId = group.id;

		LocalStore.putBytes(this.dataHost.getContext(), "GroupManager.LastGroupId", this.lastGroupId.getBytes());
	}

	/**
	 * 設定最後選擇的群組號碼.
	 */
	public void setLastGroupId(String groupId) {
		this.lastGroupId = groupId;
	}

	/**
	 * 取得所有股票代號.
	 */
	public static ArrayList<String> collectStockCodes(ArrayList<WatchList> groups) {
		ArrayList<String> stocks = new ArrayList();

		for (WatchList group : groups) {
			if (!group.isEnabled())
				continue;

			for (WatchItem item : group.items) {
				if (!stocks.contains(item.code)) {
					stocks.add(item.code);
				}
			}
		}

		return stocks;
	}

	/**
	 * 序列化群組.
	 */
	public static String serializeGroups(ArrayList<WatchList> groups) {
		StringBuilder sb = new StringBuilder();

		for (WatchList group : groups) {
			if (!group.isEnabled())
				continue;
			sb.append(group.toString());
		}

		return sb.toString();
	}

	public String serializeAllGroups() {
		return serializeGroups(this.groups);
	}

	/**
	 * 序列化群組換上指定群組.
	 */
	public String serializeReplacingGroup(WatchList group) {
		ArrayList<WatchList> readyList = new ArrayList();

		for (WatchList g : this.groups) {
			if (!g.isEnabled()) {
				continue;
			}
			if (g.id.equalsIgnoreCase(group.id)) {
				readyList.add(group);
				continue;
			}
			readyList.add(g);
		}

		return serializeGroups(readyList);
	}

	/**
	 * 解序列化群組.
	 */
	public ArrayList<WatchList> parseGroups(String result) {
		ArrayList<WatchList> list = new ArrayList();

		if (result != null) {
			String[] tokens = result.split("@");
			for (String token : tokens) {
				String[] values = token.split(":");
				if (values.length == 1) {
					// group.
					String id = values[0];
					if(this.findGroupById(id) != null){
						WatchList ori = this.findGroupById(id).copy();
						ori.items.clear();
						list.add(ori);	
					}
				}else if (values.length == 2) {

					// group.
					String id = values[0];
					// stock codes.
					String[] codes = values[1].split(",");

					WatchList curGroup = this.findGroupById(id);
					if (curGroup != null) {
						WatchList new_group = curGroup.copy();

						// 證券端群組依後台資料重建
						if ((curGroup.type.equals("SECURITIES"))) {
							new_group.reset();

							for (String code : codes) {
								if ((code == null) || (code.length() <= 0))
									continue;

								WatchItem curItem = curGroup.findByName(code);
								if (curItem == null) {
									new_group.addItem(new WatchItem(code));
								} else if (code.equals("-")) {
									new_group.addItem(new WatchItem(code));
								} else
									new_group.addItem(curItem);
							}
						}

						list.add(new_group);
					}
				}
			} // end for.
		}

		return list;
	}

	// W9907特別使用
	public ArrayList<WatchList> parseGroupsExtended(String result) {
		ArrayList<WatchList> list = new ArrayList();

		if (result != null) {
			String[] tokens = result.split("@");
			for (String token : tokens) {
				String[] values = token.split(":");
				if (values.length == 1) {
					// group.
					String id = values[0];
					if(this.findGroupById(id) != null){
						WatchList ori = this.findGroupById(id).copy();
						ori.items.clear();
						list.add(ori);	
					}
				}else if (values.length == 2) {

					// group id
					String id = values[0];
					// group name
					String name = values[1];

					if(this.findGroupById(id) != null){
						WatchList watchList = this.findGroupById(id);
						if(watchList != null){
							watchList.name = name;
							
							watchList.copy();
							watchList.items.clear();
							
							list.add(watchList);
						}
					}
				} else if (values.length == 3) {

					// group id
					String id = values[0];
					// group name
					String name = values[1];
					// stock codes
					String[] codes = values[2].split(",");

					WatchList watchList = this.findGroupById(id);
					if (watchList != null) {
						watchList.name = name;
						
						WatchList new_group = watchList.copy();

						new_group.reset();
						for (String code : codes) {
							WatchItem item = watchList.findByName(code);
							if (item == null) {
								new_group.addItem(new WatchItem(code));
							} else if (code.equals("-")) {
								new_group.addItem(new WatchItem(code));
							} else
								new_group.addItem(item);
						}
						list.add(new_group);
					}
				}
			} // end for.
		}

		return list;
	}

	/**
	 * Replaces each token's id by position-based letters and keeps the name and codes, cutting
	 * each code at its first "_". For example, "x:Name:2330_TW,2317_TW" as the first token becomes
	 * "A:Name:2330,2317,@".
	 */
	public String toLetterIds(String result) {

		StringBuffer sb = new StringBuffer();
		String tokens[] = result.split("@");

		for (int i = 0; i < tokens.length; i++) {
			sb.append(this.codeMap.get(Integer.toString(i + 1)) + ":");

			// group name.
			if(tokens[i].split(":").length == 2){
				sb.append(tokens[i].split(":")[1] + ":");
			}
			else if(tokens[i].split(":").length > 2){
				sb.append(tokens[i].split(":")[1] + ":");
				// group stocks.
				String[] codes = tokens[i].split(":")[2].split(",");
				for (int j = 0; j < codes.length; j++) {
					sb.append(codes[j].split("_")[0]);
					sb.append(",");
				}
			}
			// string builder.
			sb.append("@");
		}
		return sb.toString();
	}

	/**
	 * Same rewrite as toLetterIds but with 1-based numbers; "x:Name:2330_TW" as the second token
	 * becomes "2:Name:2330,@".
	 */
	public String toNumericIds(String result) {

		StringBuffer sb = new StringBuffer();
		String tokens[] = result.split("@");

		for (int i = 0; i < tokens.length; i++) {
			sb.append(i + 1);
			sb.append(":");
			if(tokens[i].split(":").length == 2){
				sb.append(tokens[i].split(":")[1] + ":");
			}
			else if(tokens[i].split(":").length > 2){
				sb.append(tokens[i].split(":")[1] + ":");
				String[] codes = tokens[i].split(":")[2].split(",");
				for (int j = 0; j < codes.length; j++) {
					sb.append(codes[j].split("_")[0]);
					sb.append(",");
				}
			}

			// string builder.
			sb.append("@");
		}
		return sb.toString();
	}

	/**
	 * Only three-part "id:name:codes" tokens count. The live group is renamed, and a copy rebuilt
	 * from the codes is returned; "-" always gets a fresh item.
	 */
	public ArrayList<WatchList> parseGroupsOverride(String result) {
		ArrayList<WatchList> list = new ArrayList();

		if (result != null) {
			String[] tokens = result.split("@");
			for (String token : tokens) {
				String[] values = token.split(":");
				if(values.length == 3){
					// group id
					String id = values[0];
					// group name
					String name = values[1];
					// stock codes
					String[] codes = values[2].split(",");
	
					WatchList watchList = this.findGroupById(id);

					if (watchList != null) {
						watchList.name = name;

						WatchList new_group = watchList.copy();

						new_group.reset();
						for (String code : codes) {
							WatchItem item = watchList.findByName(code);
							if ((item == null) || (code.equals("-"))) {
								item = new WatchItem(code);
							}
							new_group.addItem(item);
						}

						list.add(new_group);
					}
				}
			} // end for.
		}

		return list;
	}

	/**
	 * 取得剩餘代號.
	 */
	public String getRemainingCodes(ArrayList<WatchList> replacingGroups) {
		ArrayList<String> allStocks = collectStockCodes(this.groups);
		ArrayList<String> replacingStocks = collectStockCodes(replacingGroups);

		for (String stock : replacingStocks) {
			allStocks.remove(stock);
		}

		StringBuilder sb = new StringBuilder();
		for (String stock : allStocks) {
			if (sb.length() > 0) {
				sb.append(",");
			}

			sb.append(stock);
		}

		return sb.toString();
	}

	/**
	 * 取得剩餘代號.
	 */
	public String serializeReplacingGroupFiltered(WatchList pending) {
		ArrayList<WatchList> readyList = new ArrayList();

		for (WatchList g : this.groups) {
			if (!g.isEnabled()) {
				continue;
			}
			if (g.id.equalsIgnoreCase(pending.id)) {
				readyList.add(pending);
				continue;
			}
			readyList.add(g);
		}

		return this.getRemainingCodes(readyList);
	}

	/**
	 * 重新設定群組.
	 */
	public void applyServerGroups(String modifyTime, String stocks) {
		
		if ((stocks == null) || (stocks.length() == 0)) {
			DratetoLog.logInfo("Error: gstks is null or empty");
			return;
		}

		// apply group codes from server.
		String tokens[] = stocks.split("@");// split to tokens.
		for (String token : tokens) {
			String[] values = token.split(":");// 0:group.
												// 1:stocks.
			if(values.length == 2){
				// group.
				String id = values[0];
				// stock codes.
				String[] codes = values[1].split(",");
	
				// add missing stocks if some stocks removed from server.
				WatchList group = this.findGroupById(id);
				if (group != null) {
					WatchList new_group = group.copy();
	
					group.reset();
					for (String code : codes) {
						WatchItem item = new_group.findByName(code);
						if (item == null) {
							item = new WatchItem(code);
							item.active = false;// exist but removed.
							group.addItem(item);
						} else if (code.equals("-")) {
							item = new WatchItem(code);// set new or remove
							group.addItem(item);
						} else
							group.addItem(item);
					}
	
					this.saveGroup(group);// update group.
				}
			}
		}

		// update local groups.
		for (WatchList g : this.groups) {
			g.removePending();
			this.saveGroup(g);
		}

		// 更新本機最後修改時間.
		long timestamp = WatchList.parseTimestamp(modifyTime);
		this.setModifyTime(timestamp);
	}


	/**
	 * Works as mark and sweep over SECURITIES groups: all items are marked, codes present on the
	 * server are unmarked, new codes are inserted first and inactive, and marked items are
	 * removed. For local [2330, 2317] and server "S:2317,1101", 2330 is dropped and 1101 is added.
	 */
	public void applySecuritiesGroups(String stocks) {
		for (WatchList group : this.groups) {
			if (!group.type.equals("SECURITIES")) {
				continue;
			}
			for (WatchItem item : group.items) {
				item.pendingRemoval = true;
			}
		}

		if (stocks != null) {
			String tokens[] = stocks.split("@");
			for (String token : tokens) {
				String[] values = token.split(":");
				if (values.length == 2) {
					String id = values[0];
					String codes[] = values[1].split(",");

					WatchList group = this.findGroupById(id);
					if (group != null && group.type.equals("SECURITIES")) {
						for (String code : codes) {
							WatchItem item = group.findByName(code);
							if (item == null) {
								item = new WatchItem(code);
								item.active = false;
								group.insertFirst(item);
							} else {
								item.pendingRemoval = false;
							}
						}
						group.removePending();
						this.saveGroup(group);
					}
				}
			}
		}

		for (WatchList group : this.groups) {
			if (!group.type.equals("SECURITIES")) {
				continue;
			}

			group.removePending();
			this.saveGroup(group);
		}

		// 更新本機最後修改時間.
		this.setModifyTime(System.currentTimeMillis());
	}

	/**
	 * Marks items in every group, not only SECURITIES, so any group missing from the server
	 * string, History included, loses all its items in the final sweep. Matched groups are
	 * renamed, and their metadata is also written through saveGroupRecord.
	 */
	public void applyNamedSecuritiesGroups(String stocks) {
		// 自選股同步格式: 群組代號:群組名稱:代碼1,代碼2,代碼3,…@群組代號:群組名稱:代碼1,代碼2,代碼3,…

		for (WatchList group : this.groups) {
			for (WatchItem item : group.items) {
				item.pendingRemoval = true;
			}
		}

		if (stocks != null) {
			String[] groups = stocks.split("@");
			for (String token : groups) {
				String[] values = token.split(":");
				if (values.length == 3) {
					String id = values[0];// id
					String name = values[1];// name
					String[] codes = values[2].split(",");// codes

					WatchList group = this.findGroupById(id);
					if (group == null)
						continue;
					group.name = name;

					for (String code : codes) {
						WatchItem item = group.findByName(code);
						if (item == null) {
							item = new WatchItem(code);
							item.active = false;
							group.insertFirst(item);
						} else {
							item.pendingRemoval = false;
						}
					}

					group.removePending();
					this.saveGroup(group);

					this.saveGroupRecord(group.id);
				}
			}
		}

		for (WatchList group : this.groups) {
			group.removePending();
			this.saveGroup(group);
		}

		// 更新本機最後修改時間.
		this.setModifyTime(System.currentTimeMillis());
	}

	/**
	 * Limited to SECURITIES groups. A token with an id and a name but no codes renames its group
	 * and leaves all its items marked, so the sweep empties it.
	 */
	public void applyNamedGroupsFromServer(String stocks) {
		// 自選股同步格式: 群組代號:群組名稱:代碼1,代碼2,代碼3,…@群組代號:群組名稱:代碼1,代碼2,代碼3,…
		if (stocks == null)
			return;
		
		for (WatchList group : this.groups) {
			if ((group.type.equals("SECURITIES"))) {
				for (WatchItem item : group.items) {
					item.pendingRemoval = true;
				}
			}
		}

		String[] groups = stocks.split("@");
		for (String token : groups) {
			String[] values = token.split(":");
			if(values.length >= 2){
				String id = values[0];// id
				String name = values[1];// name
				WatchList group = this.findGroupById(id);
				
				if (group != null && (group.type.equals("SECURITIES"))) {
					group.name = name;
					if(values.length >= 3){
						String[] codes = values[2].split(",");// codes
						for (String code : codes) {
							WatchItem item = group.findByName(code);
							if (item == null) {
								item = new WatchItem(code);
								item.active = false;
								group.insertFirst(item);
							} else {
								item.pendingRemoval = false;
							}
						}
					}
					group.removePending();
					this.saveGroup(group);
		
					this.saveGroupRecord(group.id);
				}
			}
		}

		for (WatchList group : this.groups) {
			if ((group.type.equals("SECURITIES"))) {
				group.removePending();
				this.saveGroup(group);
			}
		}

		// 更新本機最後修改時間.
		this.setModifyTime(System.currentTimeMillis());
	}

	/**
	 * 新增歷史紀錄.
	 */
	public void appendHistoryStock(String stockCode) {
		// The fallback group built below is not added to groups; the stock is inserted first and
		// saved through updateGroup.
		WatchList historyGroup = this.findGroupByType("HISTORY", 0);
		if (historyGroup == null) {
			historyGroup = new WatchList();
			historyGroup.id = "History";// 群組id
			historyGroup.name = "History";// 群組名稱
			historyGroup.type = "HISTORY";// 群組類型
			historyGroup.sortOrder = 0;// 特殊sort順序;
		}

		historyGroup.insertFirst(new WatchItem(stockCode));

		this.updateGroup(historyGroup);
	}

	/**
	 * 觸發事件.
	 */
	public void notifyListeners(int eventType) {
		this.dispatchEvent(eventType, null);
	}

	/**
	 * Listeners run in registration order on the caller's thread; adding or removing a listener
	 * inside a callback makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void dispatchEvent(int eventType, Object args) {
		Iterator iterator = this.eventListeners.iterator();

		while (iterator.hasNext()) {
			OnGroupEventListener listener = (OnGroupEventListener) iterator.next();
			listener.onEvent(eventType, args);
		}
	}

	public void addListener(OnGroupEventListener listener) {
		this.eventListeners.add(listener);
	}

	public void removeListener(OnGroupEventListener listener) {
		this.eventListeners.remove(listener);
	}

	/**
	 * 選擇預設群組.
	 */
	public WatchList selectDefaultGroup() {
		AppSettings settings = dataHost.getObject();

		String[] switchs = settings.getInfo("BROKER_SWITCH_FLAG");

		WatchList group = this.selectLastGroup();
		String priorType_1 = "SYS";
		String priorType_2 = "SECURITIES";

		// 證券端券商切換特殊處理，如果switch flag值為Y，證券端群組在排在最前面
		if ((switchs != null) && (switchs[0].toString()
			.equals("Y"))) {
			priorType_1 = "SECURITIES";
			priorType_2 = "SYS";
		}

		if ((group != null) && (!group.isEnabled())) {
			group = null;
		}

		if (group == null) {
			group = this.findGroupByType(priorType_1, 0);
		}
		if (group == null) {
			group = this.findGroupByType(priorType_2, 0);
		}
		if (group == null) {
			group = this.findGroupByType("OSF", 0);

		}

		if (group != null) {
			setLastGroup(group);
		}

		return group;
	}

	/**
	 * Removes STOCKS lists from the end backwards so the remaining indices stay valid, rebuilds
	 * them as the constructor does, then re-selects a default group.
	 */
	public void reloadGroups() {
		// 如果有STOCKS清單在就清掉.
		for (int i = (this.groups.size() - 1); i >= 0; i--) {
			WatchList r = this.groups.get(i);
			if (r.type.equals("STOCKS")) this.groups.remove(i);
		}

		if (settings.isLoggedIn()
			&& (dataHost.getPresenter()
				.getCount() != 0)) {
			Object[][] ary = dataHost.getPresenter()
				.getTable();
			if (ary != null) {
				int count = ary[0].length;
				for (int i = 0; i < count; i++) {
					String key = String.valueOf(-1 - i);
					String name = (String) ary[0][i];
					String[] codes = (String[]) ary[1][i];

					WatchList group = new WatchList();
					group.id = key;
					group.name = name;
					group.codes = codes;
					group.type = "STOCKS";
					group.sortOrder = i;

					this.groups.add(group);
				}
			}
		}

		this.selectDefaultGroup();
	}

	/**
	 * 是否能編輯自選
	 */
	private boolean isCustomListEditable() {
		String[] setting = this.dataHost.getObject()
			.getInfo("CUSTOM_LIST_EDITABLE");

		if (setting == null)
			return false;

		if (setting[0].equals("Y"))
			return true;
		else
			return false;
	}

	/**
	 * 取得所有代號.
	 */
	public String joinAllStockCodes() {
		ArrayList<String> stocks = new ArrayList();
		StringBuilder stockBuilder = new StringBuilder();

		for (int i = 0; i < this.groups.size(); i++) {
			WatchList group = this.groups.get(i);
			if (!group.isEnabled()) {
				continue;
			}

			for (int j = 0; j < group.items.size(); j++) {
				WatchItem item = group.items.get(j);
				if (!stocks.contains(item.code)) {
					stocks.add(item.code);

					if (stockBuilder.length() > 0) {
						stockBuilder.append(",");
					}

					stockBuilder.append(item.code);
				}
			}
		}

		return stockBuilder.toString();
	}

	/**
	 * 取得自選股群組資料.
	 */
	public CustomListGroupData toRecord(String groupId) {
		WatchList group = this.findGroupById(groupId);
		if (group != null) {
			CustomListGroupData entry = new CustomListGroupData();
			entry.setGroupId(group.id);
			entry.setGroupName(group.name);
			entry.setGroupType(group.type);
			entry.setSortOrder(group.sortOrder);
			entry.setAccountKey(group.accountKey);
			entry.setSessionKey(group.sessionKey);

			return entry;
		}

		return null;
	}

	/**
	 * 套用群組選擇.
	 */
	public void applyGroupSelectionWithNames(String gtime, String gstks) {
		String tokens[];
		String values[];
		int count = 5;
		StringBuffer sb = new StringBuffer();
		if (gstks != null && (gstks.length() != 0)) {
			tokens = gstks.split("@");// split to 群組.

			for (String token : tokens) {
				values = token.split(":");// 0:group.// 1:stocks.
				
				WatchList group = null;
				
				if(values.length == 2){
					// group.
					String id = values[0].trim();
					// stock codes.
					String[] codes = values[1].trim().split(",");
					
					group = this.findGroupById(id);
					
					// count advances here only when a name was applied, but always advances for
					// one-part tokens below.
					if(tokens.length >= 10 && group != null){
						String[] groupName = tokens[count].split(":");
						String newName = "";
						try {
							newName = URLDecoder.decode(groupName[1], "UTF-8");
							sb.append(groupName[0] + ":" + newName + "@");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						group.name = newName;
						count++;
					}
					else if(tokens.length <= 5 && sb.toString().equals("")){
						sb.append("name1:").append("自選群組一").append("@");
						sb.append("name2:").append("自選群組二").append("@");
						sb.append("name3:").append("自選群組三").append("@");
						sb.append("name4:").append("自選群組四").append("@");
						sb.append("name5:").append("自選群組五").append("@");
					}
					
					if(group != null){
						WatchList new_group = group.copy();
		
						group.reset();// reload group.
						for (String code : codes) {
							WatchItem item = new_group.findByName(code);
							if (item == null) {
								item = new WatchItem(code);
								item.active = false;// exist but removed.
								group.addItem(item);
							} else
								group.addItem(item);
						}
						this.saveGroup(group);// update group.
					}
				}
				else if(values.length == 1){
					// group.
					String id = values[0];
					
					String newName = "";
					
					group = this.findGroupById(id);
					
					if(tokens.length >= 10 && group != null){
						String[] groupName = tokens[count].split(":");
						try {
							newName = URLDecoder.decode(groupName[1], "UTF-8");
							sb.append(groupName[0] + ":" + newName + "@");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}	
						
					}
					// With fewer than ten tokens, newName stays empty, so the group is cleared and
					// its name set to the empty string.
					if (group != null) {
						group.reset();
						group.name = newName;
					}
					count++;
				}
			} // end for.
			
			if (TextUtils.isEmpty(sb.toString()) || sb.toString().split("@").length < 5) {
				sb = new StringBuffer();
				sb.append("name1:").append("自選群組一").append("@");
				sb.append("name2:").append("自選群組二").append("@");
				sb.append("name3:").append("自選群組三").append("@");
				sb.append("name4:").append("自選群組四").append("@");
				sb.append("name5:").append("自選群組五").append("@");
			}

			prefs.edit()
				.putString("newGroupName", sb.toString())
				.commit();

			// update local groups.
			for (WatchList group : this.groups) {
				group.removePending();
				this.saveGroup(group);
			}

			// 更新本機最後修改時間.
			long timestamp = WatchList.parseTimestamp(gtime);
			this.setModifyTime(timestamp);

			CustomListStore.saveCustomList(this.dataHost.getContext());
		} else {
			DratetoLog.logInfo("Error: gstks is null or empty");
		}
	}

	/**
	 * Returns 0 when the store has no custom list for the current account and session, which sends
	 * callers down the SQLite path.
	 */
	private int getStoredGroupCount() {
		return CustomListStore.getCustomListForUser(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)) != null
			? CustomListStore.getCustomListForUser(this.dataHost.getContext(), this.settings.getAccountKey(1), this.settings.getSessionKey(1)).groups.size() : 0;
	}

	/**
	 * Returns null for an empty id or when no stored group name matches it exactly.
	 */
	private StockGroup findStockGroup(String id, String accountKey, String sessionKey) {
		ArrayList<StockGroup> list;

		list = CustomListStore.getStockGroups(this.dataHost.getContext(), accountKey, sessionKey);
		if (!id.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).groupName.equals(id))
					return list.get(i);
			}
		}

		return null;
	}
	
	/**
	 * Carried in syncType and handed to pageListener.sync after the SYS groups are uploaded.
	 */
	public enum CloudListSyncType {
		NONE,
		/**
		 * 編輯頁key
		 */
		UPLOAD_BY_EDITPAGE,
		/**
		 * 加入頁key
		 */
		UPLOAD_BY_ADDPAGE
	}
	
	/**
	 * onEvent passes GROUP_MANAGER to canLoadPage to decide between calling dismissCallback and
	 * dispatching the failure message.
	 */
	public enum CloudListPageType {
		/**
		 * 主頁(home/frameFinanceList)
		 */
		FRAME_FINANCE_LIST,
		/**
		 *  主選(financeList/fragmentTopBarHelper)
		 */
		FINANCE_LIST_TOP_BAR_HELPER,
		/**
		 * 自選股編輯 (financeListEdit)
		 */
		FINANCE_LIST_EDIT,
		/**
		 * 自選股加入 (financeListAdd)
		 */
		ADD_PORTFOLIO,
		/**
		 * 自選股群組管理 (groupManager)
		 */
		GROUP_MANAGER
	}

	public interface OnResultListener {

		public void onResult(boolean bl);
	}

	public interface OnFinishedListener {

		public void onFinished(boolean result);
	}

	/**
	 * Receives the integer event codes from dispatchEvent, with a group id, a message or null as
	 * the argument.
	 */
	public interface OnGroupEventListener {

		public void onEvent(int eventType, Object useEventStock);
	}
}
