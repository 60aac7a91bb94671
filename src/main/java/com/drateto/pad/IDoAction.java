/*
 * Contract for dispatching a UI action: the caller names the target level, the action type, a view
 * id and three untyped Object arguments, and gets back a boolean.
 */
package com.drateto.pad;

public interface IDoAction {
	enum ActLevel {
		Activity,
		Fragment,
		AnotherFragment,
		View,
		AnotherView,
	}
	
	enum ActType {
		Show,
		ShowWindows,
		Hide,
		Change,
		GoBack,
		GoFinish,
		Popup,
		Maximize,
		Minimize,
		ZoomIn,
		ZoomOut,
		Reload,
		Move,
		
		SetStockItem,
		SetStockID,
		SetStockIDList,
		AddStockItem,
		RemoveStockItem,
		
		ExecOrder,
		ExecAccountQuery,
		ChangeOrderPrice,
		ClearOrderStockInfo
	}
	
	boolean doAction(ActLevel level, ActType act, int view, Object reserved, Object param1, Object param2);
}
