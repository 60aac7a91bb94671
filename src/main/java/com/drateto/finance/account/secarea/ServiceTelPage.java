/*
 * Shows a phone page with two numbers from AppConfig, a service line and an order line, each under
 * a message label and followed by an arrow icon. onActivityReady loads the shared objects and the
 * title, and it must run before rebuildContent, which reads them. Tapping an arrow stores that
 * number in AppConfig, as the second template for service or the first for orders, and asks the
 * presenter to bind the matching call view. Key events and title buttons 400002 and 400009 call
 * cancelPending.
 */
package com.drateto.finance.account.secarea;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.securities.object.ACCInfo;

/**
 * 電話服務頁
 *
 */
public class ServiceTelPage extends MyView implements TitleBar.OnTopClickListener {

	private ACCInfo accInfo;
	private AppConfig telInfo;
	private LinearLayout.LayoutParams itemParams;

	private String title;

	private ScreenContext host;

	public ServiceTelPage( ScreenContext context ) {

		// Only the host is kept here; AppConfig, ACCInfo and the title are fetched in
		// onActivityReady.
		this.host = context;
	}

	/**
	 * 當 Activity 初始化完成後呼叫，由子類別來做更進一步的初始化
	 */
	@Override
	public void onActivityReady() {

		telInfo = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();

		title = accInfo.getMessage( "SHOW_TEL_TITLE" );

		itemParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		itemParams.weight = 1;
	}

	/**
	 * Activity 方向有異動時呼叫
	 */
	@Override
	public void onLayoutChanged( int orientation_int, int ScreenDimension_int ) {

		// The page is rebuilt from scratch on every layout change.
		rebuildContent();
	}

	public void rebuildContent() {

		ProgressBarLayout pContainer = ( ProgressBarLayout ) getContainer();

		LinearLayout content = pContainer.getBody();
		content.removeAllViews();

		ViewGroup topContainer = pContainer.getTopLayout();
		// Both the body and the top area are cleared so a rebuild does not duplicate the title bar
		// or the rows.
		topContainer.removeAllViews();

		// The title bar is added only for style 0, and marginLeft 1 selects title subtype 1.
		if ( style == 0 ) {

			TitleBar titleBar = new TitleBar( getActivity() );
			titleBar.setOnTopClickListener( this );

			int subType = ( marginLeft == 1 ) ? 1 : 0;
			titleBar.setTitleStyle( title, subType, pageId );
			topContainer.addView( titleBar );
		}

		TextView serviceLabel = new TextView( getActivity() );
		serviceLabel.setTextSize( TypedValue.COMPLEX_UNIT_PX, getDimensionPx( 0 ) );
		serviceLabel.setText( accInfo.getMessage( "TEL_SERVICE_TEXT" ) );
		serviceLabel.setPadding( 4, 4, 4, 4 );
		serviceLabel.setTextColor( Color.WHITE );
		content.addView( serviceLabel );

		LinearLayout phoneLayout = new LinearLayout( getActivity() );
		phoneLayout.setOrientation( LinearLayout.HORIZONTAL );
		phoneLayout.setBackgroundResource( AccountResources.Drawable2.title_bg_style );
		// params is shared by both number text views; weight 1 lets the number take the row's
		// spare width ahead of the arrow.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;

		TextView phone = new TextView( getActivity() );
		phone.setTextSize( TypedValue.COMPLEX_UNIT_PX, getDimensionPx( 0 ) );
		phone.setText( "電話 : " + telInfo.getServiceTel() );
		phone.setPadding( 4, 4, 4, 4 );
		phone.setTextColor( Color.WHITE );
		LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		iParams.gravity = Gravity.CENTER;
		iParams.setMargins( 0, 0, 8, 0 );

		ImageView serviceArrow = new ImageView( getActivity() );
		serviceArrow.setImageResource( AccountResources.Drawable2.to_right_icon );
		// The service arrow pairs the second template with CSTel; the order arrow below pairs the
		// first template with OrderTel.
		serviceArrow.setOnClickListener( new View.OnClickListener() {

			public void onClick( View v ) {

				// 設定打電話給誰
				telInfo.setSecondTemplate( telInfo.getServiceTel() );
				host.getPresenter().bindView( ServiceTelPage.this, "CSTel" );
			}
		} );

		phoneLayout.addView( phone, params );
		phoneLayout.addView( serviceArrow, iParams );

		content.addView( phoneLayout );

		LinearLayout layout = new LinearLayout( getActivity() );
		layout.setOrientation( LinearLayout.HORIZONTAL );
		layout.setBackgroundResource( AccountResources.Drawable2.title_bg_style );

		TextView orderLabel = new TextView( getActivity() );
		orderLabel.setTextSize( TypedValue.COMPLEX_UNIT_PX, getDimensionPx( 0 ) );
		orderLabel.setText( accInfo.getMessage( "TEL_ORDER_TEXT" ) );
		orderLabel.setPadding( 4, 4, 4, 4 );
		orderLabel.setTextColor( Color.WHITE );
		// The order label is added before the row built above it, so it still appears above its
		// number.
		content.addView( orderLabel );

		TextView order = new TextView( getActivity() );
		order.setTextSize( TypedValue.COMPLEX_UNIT_PX, getDimensionPx( 0 ) );
		order.setText( "電話 : " + telInfo.getOrderTel() );
		order.setPadding( 4, 4, 4, 4 );
		order.setTextColor( Color.WHITE );

		ImageView orderArrow = new ImageView( getActivity() );
		orderArrow.setImageResource( AccountResources.Drawable2.to_right_icon );
		orderArrow.setOnClickListener( new View.OnClickListener() {

			public void onClick( View v ) {

				// 設定打電話給誰
				telInfo.setFirstTemplate( telInfo.getOrderTel() );
				host.getPresenter().bindView( ServiceTelPage.this, "OrderTel" );
			}
		} );

		layout.addView( order, params );
		layout.addView( orderArrow, iParams );

		content.addView( layout );
	}

	@Override
	public boolean onKeyDown( KeyEvent event ) {
		// Every key event that reaches this page is treated as title button 400002 and reported as
		// handled.
		onTopClick( 400002 );
		return true;
	}

	@Override
	public void onTopClick( int whichButton ) {

		// Only these two button ids cancel; any other id is ignored.
		if ( whichButton == 400009 || whichButton == 400002 ) {
			cancelPending();
		}
	}
}
