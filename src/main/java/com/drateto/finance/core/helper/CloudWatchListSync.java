package com.drateto.finance.core.helper;

import com.drateto.finance.core.CloudListSync;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.data.WatchList;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.util.ArrayList;

/**
 * 雲端自選股同步: the app's CloudListSync, which the application hands to GroupManager as its
 * page listener. A sync uploads the watch lists and syncAll downloads them, through GroupManager's
 * own trading-server requests (W9903, or W9907 under the W9907 settings); GroupManager reads the
 * replies. The pages leave their watch lists to it while the W9907 sync setting is on.
 */
public class CloudWatchListSync implements CloudListSync {
	/** A download is on its way: set by syncAll, cleared by its reply. */
	private boolean downloading = false;

	@Override
	public boolean isSyncing() {
		return downloading;
	}

	@Override
	public void sync(GroupManager.OnFinishedListener aListener, GroupManager.CloudListSyncType atype) {
		GroupManager manager = GroupManager.getInstance();
		manager.syncType = atype;
		manager.dismissCallback = aListener;
		// pendingAction 0: the groups go up (DIR U)
		manager.requestDownload();
	}

	@Override
	public String getSyncToken() {
		return UserGroup.getInstance().getLoginToken();
	}

	@Override
	public String getUserId() {
		UserInfo user = UserGroup.getInstance().getCurrentUser();
		return user == null ? "" : user.getId();
	}

	@Override
	public void syncAll() {
		downloading = true;
		// pendingAction 1: the stored groups come down (DIR D)
		GroupManager.getInstance().requestUpload();
	}

	/** The reply of a download: GroupManager applies its groups itself. */
	@Override
	public boolean fetchList(RequestPacket aRequest, ArrayList<WatchList> aList) {
		downloading = false;
		return false;
	}

	/** A refused request: GroupManager reports it. */
	@Override
	public boolean updateItem(String aProduct, int aOperation) {
		downloading = false;
		return false;
	}

	@Override
	public boolean canLoadPage(GroupManager.CloudListPageType index) {
		return ACCInfo.getInstance().isUSE_W9907_SYNC;
	}

	/** The stored group of the item, or the default group when there is none. */
	@Override
	public WatchList findCloudItem(WatchList aItem) {
		GroupManager manager = GroupManager.getInstance();
		WatchList group = aItem == null ? null : manager.findGroupById(aItem.id);
		return group != null ? group : manager.selectDefaultGroup();
	}
}
