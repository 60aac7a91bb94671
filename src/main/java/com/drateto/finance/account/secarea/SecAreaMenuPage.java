/*
 * Builds a scrollable menu of buttons from configuration string arrays and sends a tap on each
 * button to another screen, a browser, an external app or a branch-data loader. Which lists are
 * loaded, and how a tap is handled, depend on viewId: 100075 is the typed menu, 100077 an area
 * list, and 100076 and 100096 news lists. onActivityReady must run before onLayoutChanged, since
 * it fills itemParams, the item arrays and title, which rebuildContent and buildButtons read. A
 * tap goes through onClick and onItemClicked, often through the charge-notice dialog in
 * openWithChargeCheck, and then to dispatchItem, which picks an action from the current account
 * key.
 */
package com.drateto.finance.account.secarea;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

/**
 * 次功能
 *
 */
public class SecAreaMenuPage extends MyView implements View.OnClickListener {

	protected ScreenContext host;
	protected AppConfig tradeInfo;
	protected ACCInfo accInfo;
	/**
	 * Used only to read branch files and turn their bytes into text in loadBranchAndNotify.
	 */
	protected PriceFormatter resourceLoader;

	/**
	 * These three are set only when the incoming bundle carries TYPE, CODE and NAME together;
	 * otherwise they stay null.
	 */
	private String pageType;
	private String pageCode;
	private String pageName;

	/**
	 * Parallel arrays indexed by button position, so itemNames[i], itemCodes[i] and itemTypes[i]
	 * describe the entry shown on itemButtons[i]. In this class itemTypes is loaded only for
	 * viewId 100075 and stays null on the other pages.
	 */
	protected String[] itemNames;
	protected String[] itemCodes;
	protected String[] itemTypes;
	protected Button[] itemButtons;
	/**
	 * Buttons per row; a value above 1 makes buildButtons group buttons into horizontal rows, and
	 * every branch of initSectionData sets 1.
	 */
	protected int columnCount;

	protected LinearLayout.LayoutParams itemParams;
	/**
	 * Pixel default, replaced in onActivityReady by a dimension resource before any button is
	 * created.
	 */
	protected int itemTextSize = 26;
	protected String title;
	/**
	 * Config key prefix chosen by initSectionData; it is also passed to updateTitle as the message
	 * key.
	 */
	private String pageKey;

	/**
	 * Caches the shared AppConfig, ACCInfo and PriceFormatter instances that the click and
	 * dispatch handlers use.
	 */
	public SecAreaMenuPage( ScreenContext host ) {
		this.host = host;
		tradeInfo = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		resourceLoader = PriceFormatter.getInstance();
	}

	/**
	 * 當 Activity 初始化完成後呼叫，由子類別來做更進一步的初始化
	 */
	@Override
	public void onActivityReady() {

		itemTextSize = getActivity().getResources().getDimensionPixelSize( AccountResources.Dimen.acc_message_textsize );

		try {
			// Full width, with weight 1 so the scroll area takes the space left under the title
			// bar.
			itemParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			itemParams.weight = 1;

			// Lists are loaded before the title because, on 100077, updateTitle falls back to
			// pageName, which applyArguments sets.
			initSectionData();

			updateTitle( pageKey );

		} catch( Exception e ) {
			// A failure is only printed, so the page still renders with whatever fields were set
			// before the exception.
			e.printStackTrace();
		}
	}

	/**
	 * Maps the current account key, getAccountKey(1), to that key's area-title message. A key
	 * outside the eleven listed leaves the empty string, which rebuildContent then replaces with
	 * the generic title.
	 */
	public static String getAreaName() {
		String fields = "";
		ACCInfo accInfo = ACCInfo.getInstance();

		String selectedAccKey = AppConfig.getInstance().getAccountKey( 1 );

		if ( selectedAccKey.equals( "TAC" ) ) {
			fields = accInfo.getMessage( "TAC_AREA" );
		} else if ( selectedAccKey.equals( "CAP" ) ) {
			fields = accInfo.getMessage( "CAP_AREA" );
		} else if ( selectedAccKey.equals( "FBS" ) ) {
			fields = accInfo.getMessage( "FBS_AREA" );
		} else if ( selectedAccKey.equals( "ESUN" ) ) {
			fields = accInfo.getMessage( "ESUN_AREA2" );
		} else if ( selectedAccKey.equals( "FTSI" ) ) {
			fields = accInfo.getMessage( "FTSI_AREA" );
		} else if ( selectedAccKey.equals( "CBS" ) ) {
			fields = accInfo.getMessage( "CBS_AREA" );
		} else if ( selectedAccKey.equals( "MLS" ) ) {
			fields = accInfo.getMessage( "MLS_AREA" );
		} else if ( selectedAccKey.equals( "KGI" ) ) {
			fields = accInfo.getMessage( "KGI_AREA" );
		} else if ( selectedAccKey.equals( "BOT" ) ) {
			fields = accInfo.getMessage( "BOT_AREA" );
		} else if ( selectedAccKey.equals( "SKIS" ) ) {
			fields = accInfo.getMessage( "SKIS_AREA" );
		} else if ( selectedAccKey.equals( "HNS" ) ) {
			fields = accInfo.getMessage( "HNS_AREA" );
		}
		return fields;
	}

	/**
	 * Picks the key prefix for this viewId and loads the lists; any other viewId leaves every list
	 * null and columnCount at 0.
	 */
	protected void initSectionData() {
		if ( viewId == 100075 ) {

			pageKey = "SEC_AREA";
			applyArguments( pageKey );

			// itemTypes always comes from SEC_AREA_Type, even when a CODE argument redirected
			// names and codes, so type indexes match only if both lists are laid out alike.
			itemTypes = host.getObject().getInfo( "SEC_AREA_Type" );
			columnCount = 1;

		} else if ( viewId == 100077 ) {
			// For account key FBS this gives FBS_MAP.
			pageKey = AppConfig.getInstance().getAccountKey( 1 ) + "_MAP";

			applyArguments( pageKey );

			// 找不到對應項目時改用預設清單
			if ( itemNames == null || itemNames.length == 0 ) {
				loadItems( AppConfig.getInstance().getAccountKey( 1 ) + "_MAP" );

				if ( itemNames == null || itemNames.length == 0 ) {
					loadItems( "FBS_MAP" );
				}
			}

			columnCount = 1;
		} else if ( viewId == 100076 ||
				    viewId == 100096 ) {
			pageKey = "NEW_NEWS";

			applyArguments( pageKey );

			columnCount = 1;
		}
	}

	/**
	 * newsKey is pageKey; on 100077 a message for that key wins, then the NAME argument, then the
	 * fixed fallback text.
	 */
	private void updateTitle( String newsKey ) {
		if ( viewId == 100075 ) {
			title = getAreaName();
		} else if ( viewId == 100077 ) {
			title = ( accInfo.hasMessage( newsKey ) ) ? accInfo.getMessage( newsKey ) : "";

			if ( TextUtils.isEmpty( title ) ) {
				title = TextUtils.isEmpty( pageName ) ? "服務據點" : pageName;
			}
		} else if ( viewId == 100076 ||
					viewId == 100096 ) {
			title = accInfo.getMessage( newsKey );
		}
	}

	/**
	 * All of TYPE, CODE and NAME must be present before any is read. A non-empty CODE replaces
	 * defaultCodeKey, so CODE "ABC" loads ABC_Name and ABC_Code instead of the page's own lists.
	 */
	private void applyArguments( String defaultCodeKey ) {

		Bundle bundle = ( getListener() != null ) ? getListener().bundle : null;
		if ( bundle != null && !bundle.isEmpty() && bundle.containsKey( "TYPE" ) && bundle.containsKey( "CODE" ) && bundle.containsKey( "NAME" ) ) {
			pageType = bundle.getString( "TYPE", "" );
			pageName = bundle.getString( "NAME", "" );
			pageCode = bundle.getString( "CODE", "" );

			if ( !TextUtils.isEmpty( pageCode ) ) defaultCodeKey = pageCode;
		}

		loadItems( defaultCodeKey );
	}

	/**
	 * Buttons are made from itemNames, and a tap reads itemCodes at the same index, so both lists
	 * for one prefix need matching lengths.
	 */
	private void loadItems( String keyPrefix ) {

		itemNames = host.getObject().getInfo( keyPrefix + "_Name" );
		itemCodes = host.getObject().getInfo( keyPrefix + "_Code" );
	}

	@Override
	public void onLayoutChanged( int orientation_int, int ScreenDimension_int ) {
		// Every layout change rebuilds the whole page from the stored lists.
		rebuildContent();
	}

	private void rebuildContent() {

		LinearLayout body = ( ( ProgressBarLayout ) getContainer() ).getBody();
		// Clearing first keeps repeated rebuilds from stacking a second title bar and menu.
		body.removeAllViews();

		TitleBar titleBar = new TitleBar( getActivity() );

		// A null or empty title, such as an unknown account key on 100075, shows the generic label
		// instead.
		if ( this.title != null && !this.title.equals( "" ) ) {
			titleBar.setTitleStyle( this.title, 0, pageId );
		} else {
			titleBar.setTitleStyle( "功能項目", 0, pageId );
		}

		body.addView( titleBar );

		buildButtons( body );

		// 設定為 Y 時自動點選第一個項目
		String[] isFirst = ( ( String[] ) host.getObject().getInfo( "SEC_1ST_ITEM_CLICKED" ) );
		// This runs on every rebuild, so with the flag set each layout change clicks the first
		// item again.
		if ( isFirst != null && isFirst.length > 0 && isFirst[0].equals( "Y" ) ) {
			if ( itemButtons.length > 0 ) {
				itemButtons[0].performClick();
			}
		}
	}

	protected void buildButtons( LinearLayout body ) {

		LinearLayout itemGroup = new LinearLayout( getActivity() );
		itemGroup.setOrientation( LinearLayout.VERTICAL );

		// The vertical group sits inside a ScrollView so that long lists scroll under the title
		// bar.
		ScrollView svItemGroup = new ScrollView( getActivity() );
		svItemGroup.addView( itemGroup );
		body.addView( svItemGroup, itemParams );

		LinearLayout[] hItems = null;

		if ( columnCount > 1 ) {
			// Rows are the ceiling of items over columns: 5 items in 2 columns gives 5 / 2 = 2,
			// plus 1 for the remainder, so 3 rows.
			int rowCount = itemNames.length / columnCount;
			if ( itemNames.length % columnCount > 0 ) rowCount++;

			hItems = new LinearLayout[rowCount];
		}

		if ( itemNames != null ) {
			itemButtons = new Button[itemNames.length];

			int hItemIndex = -1;

			for (int i = 0; i < itemNames.length; i++) {

				// A new row starts at each multiple of columnCount; hItemIndex tracks the row
				// being filled.
				if ( columnCount > 1 && i % columnCount == 0 ) {
					hItems[++hItemIndex] = new LinearLayout( getActivity() );
					hItems[hItemIndex].setOrientation( LinearLayout.HORIZONTAL );
				}

				itemButtons[i] = new Button( getActivity() );
				// Each button gets an equal share of the container width, the full width when
				// there is one column.
				itemButtons[i].setWidth( ( getContainerWidth() / columnCount ) );
				itemButtons[i].setText( itemNames[i] );
				itemButtons[i].setTextSize( TypedValue.COMPLEX_UNIT_PX, itemTextSize );
				itemButtons[i].setOnClickListener( this );

				if ( columnCount == 1 ) {
					itemGroup.addView( itemButtons[i] );
				} else {
					hItems[hItemIndex].addView( itemButtons[i] );

					// A row is attached when its last column fills or at the final item, so a
					// short last row still shows; with 5 items in 2 columns, rows close at i = 1,
					// 3 and 4.
					if ( i % columnCount == columnCount - 1 || i == itemNames.length - 1 ) {
						itemGroup.addView( hItems[hItemIndex] );
					}
				}
			}
		}
	}

	@Override
	public void onClick( View v ) {

		// Finds the tapped view's index by searching itemButtons; a view not in the array is
		// ignored.
		for (int i = 0; i < itemButtons.length; i++) {
			if ( v.equals( itemButtons[i] ) ) {
				onItemClicked( i );
				break;
			}
		}
	}

	/**
	 * On 100075 the action depends on itemTypes[index], and a type not listed does nothing. On
	 * 100076, 100096 and 100077 the type is ignored and the item's code goes through the charge
	 * check.
	 */
	protected void onItemClicked( final int index ) {

		if ( viewId == 100075 ) {
			if ( itemTypes[index].equals( "1" ) ) {
				openWithChargeCheck( itemCodes[index], index );

			} else if ( itemTypes[index].equals( "2" ) ) { // go 到下頁
				// Opens the area list with the TYPE, CODE and NAME keys that applyArguments
				// requires together.
				Request newReq = new Request();
				newReq.bundle = new Bundle();
				newReq.bundle.putString( "TYPE", itemTypes[index] );
				newReq.bundle.putString( "CODE", itemCodes[index] );
				newReq.bundle.putString( "NAME", itemNames[index] );
				requestWithCallback( 100077, newReq );

			} else if ( itemTypes[index].equals( "3" ) ) { // 附近據點
				openWithChargeCheck( itemCodes[index], index );

			} else if ( itemTypes[index].equals( "8" ) ) {
				requestSilently( 100084 );
			} else if ( itemTypes[index].equals( "10" ) ) { // 最新訊息

				requestSilently( 100076 );

			} else if ( itemTypes[index].equals( "11" ) ) {
				requestSilently( 100178 );
			} else if ( itemTypes[index].equals( "12" ) || itemTypes[index].equals( "App" ) ) {  // 原生app導向
				// The item's code is used as the package name to launch.
				confirmLaunchApp( itemNames[index], itemCodes[index] );
			} else if ( itemTypes[index].equals( "13" ) ) {

				requestSilently( 100177 );

			} else if ( itemTypes[index].equals( "14" ) ) {

				requestSilently( 100181 );

			} else if ( itemTypes[index].equals( "18" ) ) { // 次目錄

				Request newReq = new Request();
				// Submenu entries reopen the 100075 menu keyed by SEC_AREA_ plus the item's code.
				newReq.sortKey = "SEC_AREA_" + itemCodes[index];
				newReq.sortName = itemNames[index];

				requestWithCallback( 100075, newReq );

			} else if ( itemTypes[index].equals( "19" ) ) {

				requestSilently( 100192 );
			} else if ( itemTypes[index].equals( "Url" ) ) {
				/**
				 * Url 模式，使用Url Scheme。
				 */
				openUrlWithChargeCheck( itemCodes[index] );

			} else if ( itemTypes[index].equals( "AccountManager" ) ) {
				/**
				 * 帳號管理
				 */
				Request req = new Request( new Request.QueryParams( UserGroup.getInstance().getAccountsObject() ) );
				requestWithCallback( 100129, req );
			} else if ( itemTypes[index].equals( "AccountDetail" ) ) {
				/**
				 * 帳戶明細
				 */
				Request args = buildAccountDetailArgs();
				// args is null when buildAccountDetailArgs finds no matching account, and it is
				// passed on as it is.
				requestWithCallback( 100110, args );
			} else if ( itemTypes[index].equals( "25" ) ) {
				String preMobileNo = itemCodes[index];
				// The code names a config key whose first value is the user id; a missing key
				// gives an empty string instead.
				String userId = host.getObject().containsInfoKey( preMobileNo ) ? host.getObject().getFirstInfo( preMobileNo ) : "";
				String title = itemNames[index];

				Request request = new Request();
				request.payload = new String[] { userId, title };

				requestWithCallback( 101001, request );

			}

		} else if ( viewId == 100076 ) {
			openWithChargeCheck( itemCodes[index], index );

		} else if ( viewId == 100096 ) {
			openWithChargeCheck( itemCodes[index], index );

		} else if ( viewId == 100077 ) {

			// The chosen area is recorded before the charge check, so it stays stored even if the
			// user then cancels the dialog.
			accInfo.setSelectedArea( itemCodes[index], itemNames[index] );
			openWithChargeCheck( itemCodes[index], index );
		}
	}

	// 依目前選擇決定是否先顯示通知對話框
	protected void openWithChargeCheck( final String code, final int position ) {

		// Only selected indexes 1 and 2 need confirmation; any other value dispatches at once. In
		// the dialog only OK dispatches, while Cancel and a back-dismiss just close it.
		if ( tradeInfo.getSelectedIndex() != 1 && tradeInfo.getSelectedIndex() != 2 ) {
			dispatchItem( code, position );
			return;
		}

		AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder( getActivity() ).setIcon( getIconResource( 200001 ) ).setTitle( accInfo.getMessage( "MSG_NOTIFICATION" ) ).setMessage( accInfo.getMessage( "TO_SAY_CHARGE" ) ).setPositiveButton( accInfo.getMessage( "OK" ), new DialogInterface.OnClickListener() {

			public void onClick( DialogInterface dialog, int which ) {

				dispatchItem( code, position );
			}
		} ).setNegativeButton( accInfo.getMessage( "CANCEL" ), new DialogInterface.OnClickListener() {

			public void onClick( DialogInterface dialog, int which ) {

				dialog.dismiss();
			}
		} ).setOnCancelListener( new DialogInterface.OnCancelListener() {

			public void onCancel( DialogInterface dialog ) {

				dialog.dismiss();
			}
		} );
		builder.show();
	}

	/**
	 * Url 模式，依目前選擇決定是否先顯示通知對話框
	 */
	protected void openUrlWithChargeCheck( final String url ) {

		// Same check as openWithChargeCheck, but OK opens the URL in a browser instead of
		// dispatching.
		if ( tradeInfo.getSelectedIndex() != 1 && tradeInfo.getSelectedIndex() != 2 ) {

			openBrowser( url );
			return;
		}

		AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder( getActivity() ).setIcon( getIconResource( 200001 ) ).setTitle( accInfo.getMessage( "MSG_NOTIFICATION" ) ).setMessage( accInfo.getMessage( "TO_SAY_CHARGE" ) ).setPositiveButton( accInfo.getMessage( "OK" ), new DialogInterface.OnClickListener() {

			public void onClick( DialogInterface dialog, int which ) {

				openBrowser( url );
			}
		} ).setNegativeButton( accInfo.getMessage( "CANCEL" ), new DialogInterface.OnClickListener() {

			public void onClick( DialogInterface dialog, int which ) {

				dialog.dismiss();
			}
		} ).setOnCancelListener( new DialogInterface.OnCancelListener() {

			public void onCancel( DialogInterface dialog ) {

				dialog.dismiss();
			}
		} );
		builder.show();
	}

	protected void confirmLaunchApp( String appName, final String packageName ) {
		String message = "是否確定切換至".concat( appName );

		AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder( getActivity() );
		builder.setTitle( "切換確認" );
		builder.setMessage( message );
		// Not cancelable, so the dialog can be left only through its two buttons.
		builder.setCancelable( false );
		builder.setNegativeButton( "取消", new DialogInterface.OnClickListener() {

			// The empty handler is enough because an AlertDialog button closes the dialog by
			// itself.
			public void onClick( DialogInterface dialog, int which ) {
			}
		} );

		builder.setPositiveButton( "確定", new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int which ) {

				try {
					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity; then, or when starting it throws, control falls through to the
					// store page.
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage( packageName );
					if ( intent != null ) {
						intent.putExtra( "APSOURCE", "cloud" );
						getActivity().startActivity( intent );
						return;
					}

				} catch ( ActivityNotFoundException e ) {
					e.printStackTrace();
				}

				// launch the googleplay app
				String url = "https://play.google.com/store/apps/details?id=".concat( packageName );

				getActivity().startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
			}
		} );
		builder.show();

	}

	// 依據不同的選擇項目執行不同的Action
	protected void dispatchItem( String code, int position ) {
		// FBS loads branch data only on 100077 and CAP on 100075 and 100077, otherwise they open
		// the detail page, and TAC always does. Other keys open the code as a URL on 100076 and
		// otherwise load branch data.
		String selectedAccKey = tradeInfo.getAccountKey( 1 );

		if ( selectedAccKey.equals( "FBS" ) ) {
			if ( viewId == 100077 ) {
				loadBranchAndNotify( code, position );
			} else {
				openDetailPage( code, position );
			}
		} else if ( selectedAccKey.equals( "CAP" ) ) {
			if ( viewId == 100075 ) {
				loadBranchAndNotify( code, position );
			} else if ( viewId == 100077 ) {
				loadBranchAndNotify( code, position );
			} else {
				openDetailPage( code, position );
			}
		} else if ( selectedAccKey.equals( "TAC" ) ) {
			openDetailPage( code, position );
		} else {

			if ( viewId == 100076 ) {

				openBrowser( code );
				return;
			}

			// This code does nothing for those other account keys.
			if ( code.equals( "OPEN_URL_BROWSER" ) ) {
				return;
			}

			loadBranchAndNotify( code, position );
		}
	}

	// 先將據點資料載入到 AppConfig 中
	protected void loadBranchAndNotify( String code, int position ) {

		// An account-specific file, such as FBS_ plus the code, is tried first, then the bare
		// code.
		byte[] branchData = resourceLoader.readFile( getActivity(), tradeInfo.getAccountKey( 1 ) + "_" + code );

		if ( branchData == null ) {
			branchData = resourceLoader.readFile( getActivity(), code );
		}

		if ( branchData != null ) {

			String data = resourceLoader.bytesToString( branchData );
			DratetoLog.logDebug( "branch data==" + data );

			// The first line holds title groups split by $, each group a ;-separated list. Each
			// later line starts with a key, then $-separated rows of ;-separated fields. "A;B$C"
			// then "K1$x;y$z" gives titles [[A,B],[C]] and stores K1 with [[x,y],[z]].
			String[] lines = data.split( "\r\n" );
			// The [$] class matches a literal dollar sign, since a bare $ is a regex end anchor.
			String[] groups = lines[0].split( "[$]" );

			String[][] fields = new String[groups.length][];
			for (int i = 0; i < fields.length; i++) {
				fields[i] = groups[i].split( ";" );
			}

			tradeInfo.setBranchTitles( fields );

			for (int i = 1; i < lines.length; i++) {
				groups = lines[i].split( "[$]" );
				// groups[0] is the line's key, so the row array is one shorter than groups.
				String[][] bData = new String[groups.length - 1][];
				for (int j = 0; j < bData.length; j++) {
					bData[j] = groups[j + 1].split( ";" );
				}

				tradeInfo.putBranchData( groups[0], bData );
			}
		}

		// Only a type 3 entry on a page with itemTypes shows the location prompt; any other case
		// goes straight to 100062, even when no file was found.
		if ( itemTypes != null && itemTypes[position].equals( "3" ) ) { // 附近據點

			String title = "";

			// With index 1 or 2 the charge notice is added under the location question.
			if ( tradeInfo.getSelectedIndex() == 1 || tradeInfo.getSelectedIndex() == 2 ) {
				title = "\"鄰近據點\"要使用你目前的位置\n" + accInfo.getMessage( "TO_SAY_CHARGE" );
			} else {
				title = "\"鄰近據點\"要使用你目前的位置";
			}

			AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder( getActivity() ).setIcon( getIconResource( 200001 ) ).setTitle( accInfo.getMessage( "MSG_NOTIFICATION" ) ).setMessage( title ).setPositiveButton( accInfo.getMessage( "OK" ), new DialogInterface.OnClickListener() {

				// 開始執行附近據點查詢
				public void onClick( DialogInterface dialog, int which ) {

					// ESUN goes to 100085; every other account key goes to 100086.
					if ( !tradeInfo.getAccountKey( 1 ).equals( "ESUN" ) ) {

						requestSilently( 100086 );

					} else {

						requestSilently( 100085 );
					}
				}
			} ).setNegativeButton( accInfo.getMessage( "CANCEL" ), new DialogInterface.OnClickListener() {

				public void onClick( DialogInterface dialog, int which ) {

					dialog.dismiss();
				}
			} ).setOnCancelListener( new DialogInterface.OnCancelListener() {

				public void onCancel( DialogInterface dialog ) {

					dialog.dismiss();
				}
			} );
			builder.show();

		} else {
			requestSilently( 100062 );
		}
	}

	// 開啟據點詳情
	protected void openDetailPage( String code, int index ) {
		Request request = new Request();
		// The detail page receives the code and the name of the tapped item.
		request.codes = new String[] { code, itemNames[index] };

		requestWithCallback( 100080, request );
	}

	// 開啟瀏覽器元件
	protected void openBrowser( String url ) {
		Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse( url ) );
		getActivity().startActivity( intent );
	}

	/**
	 * Builds a request for the first row of the current user's account matrix whose second column
	 * contains W3011. Returns null when account list 0 is null or empty, or when index is still -1
	 * after the scan.
	 */
	private Request buildAccountDetailArgs() {
		String accounts[] = UserGroup.getInstance().getAccountList( 0 );

		if ( accounts != null && accounts.length > 0 ) {
			String[][] uMatrix = UserGroup.getInstance().getCurrentUser().getAccountMatrix();
			Request.QueryParams input = new Request.QueryParams();
			input.matrix = uMatrix;

			for (int z = 0; z < input.matrix.length; z++) {
				if ( input.matrix[z][1].contains( "W3011" ) ) {
					input.index = z;
					break;
				}
			}

			return ( input.index != -1 ) ? new Request( input.copy() ) : null;
		}

		return null;
	}
}
