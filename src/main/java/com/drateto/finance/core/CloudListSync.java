package com.drateto.finance.core;

import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.data.WatchList;

import java.util.ArrayList;

/**
 * 雲端自選股同步介面
 */
public interface CloudListSync {;
    /**
     * 是否為同步中
     */
	public boolean isSyncing();
	
	/**
	 * 執行同步處理流程<br>
	 * @param atype 同步後處理模式
     * @param aListener 完成監聽器
	 */
	public void sync(GroupManager.OnFinishedListener aListener, GroupManager.CloudListSyncType atype);

    /**
     * 取得APP所使用的登入token
     */
    public String getSyncToken();

    /**
     * 取得APP所使用登入者帳號
     */
    public String getUserId();

	/**
	 * 執行同步處理流程<br>
	 */
	public void syncAll();

	/**
	 * 自雲端取得清單內容<br>
	 * @param aRequest 請求封包
     * @param aList 清單
	 */
	public boolean fetchList(RequestPacket aRequest, ArrayList<WatchList> aList);
	
	/**
	 * 更新雲端商品清單<br>
	 * @param aProduct 商品代碼
	 * @param aOperation 操作方式
	 */
	public boolean updateItem(String aProduct, int aOperation);

	/**
	 * 提供進入本頁分頁索引之判定<br>
	 * @param index 索引位置
	 */
	public boolean canLoadPage(GroupManager.CloudListPageType index);
	
	/**
	 * 尋找雲端清單內容<br>
	 * @param aItem 尋找的清單內容
	 */
	public WatchList findCloudItem(WatchList aItem);
}
