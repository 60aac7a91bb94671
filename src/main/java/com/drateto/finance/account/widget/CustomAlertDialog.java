/*
 * Builds and shows an alert dialog whose whole layout is inflated from one resource of this app
 * rather than from the platform's own dialog layout. The nested Builder keeps the icon, title,
 * message, button texts, list adapter and listeners in its own fields. Its create() inflates the
 * layout, fills or hides each part, hands the button and item callbacks to the dialog through
 * package-private setters, and passes the filled view in with setContent. The dialog attaches its
 * click handlers only in onCreate, so setContent must be called before the dialog is first shown.
 * A button or list click runs its callback, if there is one, and then dismisses the dialog.
 */
package com.drateto.finance.account.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

/**
 * 客製化外觀的 AlertDialog，內容由 Builder 組成
 * @see Builder
 * 
 * 1. 外觀控制項
 * <li>-圖示
 * <li>-標題
 * <li>-訊息
 * 2. 按鈕控制項
 * <li>-Neutral button
 * <li>-Negative button
 * <li>-Positive button
 * 3. ListView控制項
 */
public class CustomAlertDialog extends AlertDialog {
    
    /**
     * Root view inflated by the builder; onCreate looks up the list and the buttons inside it and
     * then makes it the dialog's content.
     */
    private View contentView;
   
    /**
     * Receives the clicked list position as its second argument.
     */
    private DialogInterface.OnClickListener itemClickListener;
    /**
     * Each stays null when the builder had no text or no listener for that button, and a click on
     * that button then only dismisses.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
    
	public CustomAlertDialog(Context context, int theme) {
	    super(context, theme);
	}
	
	/**
	 * Each findViewById returns null when the layout lacks that view, so a handler is attached
	 * only to the views that exist. Buttons the builder hid with GONE still get a handler but
	 * cannot be clicked. Each button passes its matching AlertDialog.BUTTON_* constant as the
	 * second argument.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	 if (contentView.findViewById(AccountResources.Id.list) != null) {
	     ((ListView)contentView.findViewById(AccountResources.Id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	        @Override
    	        public void onItemClick(AdapterView parent, View view, int position, long id) {
    	         if (itemClickListener != null) {
    	             itemClickListener.onClick(CustomAlertDialog.this, position);
    	         }
    	         // The dismiss runs after every item click, so picking a row always closes the
    	         // dialog, including in single-choice mode.
    	         CustomAlertDialog.this.dismiss();
    	        }
      });
	  }
	  
	  if (contentView.findViewById(AccountResources.Id.positiveButton) != null) {
      ((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
              if (positiveListener != null) {
                  positiveListener.onClick(CustomAlertDialog.this, AlertDialog.BUTTON_POSITIVE);
              }
              CustomAlertDialog.this.dismiss();
             }
        });
	  }
    if (contentView.findViewById(AccountResources.Id.neutralButton) != null) {
        ((Button)contentView.findViewById(AccountResources.Id.neutralButton)).setOnClickListener(new View.OnClickListener() {        
              @Override 
              public void onClick(View v) {
              
               if (neutralListener != null) {
                   neutralListener.onClick(CustomAlertDialog.this, AlertDialog.BUTTON_NEUTRAL);
               }
               CustomAlertDialog.this.dismiss();
           }
         });
    }
    if (contentView.findViewById(AccountResources.Id.negativeButton) != null) {
        ((Button)contentView.findViewById(AccountResources.Id.negativeButton)).setOnClickListener(new View.OnClickListener() {
              @Override
               public void onClick(View v) {
           
        	   if (negativeListener != null) {
        	       negativeListener.onClick(CustomAlertDialog.this, AlertDialog.BUTTON_NEGATIVE);
        	   }
        	   CustomAlertDialog.this.dismiss();
           }
         });
    }
    setContentView(contentView);
	}
     /**
      * Called by Builder.create() with the fully filled layout, before the dialog is shown.
      */
     void setContent(View view) {
         
         contentView = view;
     }
     
     void setItemClickListener(DialogInterface.OnClickListener l) {
         itemClickListener = l;
     }
     
     void setPositiveListener(DialogInterface.OnClickListener l) {
      positiveListener = l;
     }
     
     void setNegativeListener(DialogInterface.OnClickListener l) {
      negativeListener = l;
     }
     
     void setNeutralListener(DialogInterface.OnClickListener l) {
      neutralListener = l;
     }
     
     /**
      * The values given to these setters are kept in this class's own fields and are read only by
      * create(), which builds a CustomAlertDialog instead of a platform dialog.
      */
     public static class Builder extends AlertDialog.Builder {
    /**
     * In create(), a null icon, title or message hides that part. The CharSequence setters turn
     * null into an empty string, so passing null keeps the part visible but blank.
     */
    private Drawable icon;
    private String title;
    private String message;
    
    private View customTitle;
    
    // custom view like ListView...
    private View customView;
    // dialog最外層的view
    private View dialogView;
    
    private String positiveText;    //positive button顯示字串 
    private String neutralText;        //neutral button顯示字串
    private String negativeText;    //negative button顯示字串
    
    /**
     * Used for resource lookups in the setters and for the layout inflater in create().
     */
    private Context context;
    
    private DialogInterface.OnClickListener positiveListener, neutralListener, negativeListener;
    private DialogInterface.OnClickListener itemsListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;
    // 放入選項清單的容器
    private ListAdapter adapter;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    
    private boolean inverseBackground = false;
    private boolean cancelable = true;
    /**
     * -1 means no preset choice; create() checks a row only when this value is above -1.
     */
    private int checkedItem = -1;
    
		public Builder(Context context) {
			super(context);
			this.context = context;
		}

		public Builder setIcon(int resId) {
			this.icon = context.getResources().getDrawable(resId);
			return this;
		}

		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			if (message == null)
				this.message = "";
			else
				this.message = message.toString();
			return this;
		}

		public Builder setMessage(int resId) {
			// Resource text is converted with toString, so any styling spans in it are dropped.
			this.message = context.getText(resId).toString();
			return this;
		}

		public Builder setTitle(int resId) {
			this.title = context.getText(resId).toString();
			return this;
		}

		public Builder setTitle(CharSequence title) {
			if (title == null)
				this.title = "";
			else
				this.title = title.toString();
			return this;
		}

		public Builder setCustomTitle(View customTitle) {
			this.customTitle = customTitle;
			return this;
		}
		
		public Builder setView(View view) {
			this.customView = view;
			return this;
		}
		
		public Builder setInverseBackgroundForced(boolean useInverseBackground) {
			this.inverseBackground = useInverseBackground;
			return this;
		}
		
		/**
		 * 放入字串陣列
		 * @param resId -> string array resources id
		 * @return this
		 */
		public Builder setItems(int resId, final OnClickListener listener) {
			// Rows use this app's own item layout, and each item's text goes into the view with id
			// android.R.id.text1 inside that layout.
			adapter = new ArrayAdapter<CharSequence>(context, AccountResources.Layout.acc_customdialog_listview_item,
					android.R.id.text1, context.getResources().getTextArray(resId));
			itemsListener = listener;
			
			return this;
		}
		
		public Builder setItems(CharSequence[] items, final OnClickListener listener) {
			
			adapter = new ArrayAdapter<CharSequence>(context, AccountResources.Layout.acc_customdialog_listview_item,
					android.R.id.text1, items);
			itemsListener = listener;
			return this;
		}
		
		/**
		 * Any adapter works; itemsListener receives the clicked row's position.
		 */
		public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
			this.adapter = adapter;
			itemsListener = listener;
			return this;
		}
		
		/**
		 * 設定是否可取消dialog(可取消時也可點選外面取消)
		 */
		public Builder setCancelable(boolean value) {
			// create() also uses this value to decide whether a touch outside the dialog cancels
			// it.
			cancelable = value;
			return this;
		}
		
		/**
		 * 取消監聽事件
		 */
		public Builder setOnCancelListener(OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}
		
		public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
			itemSelectedListener = listener;
			return this;
		}
		
		public Builder setOnKeyListener(OnKeyListener listener) {
			keyListener = listener;
			return this;
		}
		/**
		 * 顯示單選選項清單
		 * @param checkedItem -> selected position(-1 is not selected)
		 */
		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
			// Differs from setItems only in the row layout and the preset checked position.
			adapter = new ArrayAdapter<CharSequence>(context, AccountResources.Layout.acc_customdialog_listview_singlechoice,
					android.R.id.text1, items);
			itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}
		
		public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
				final OnClickListener listener) {
			this.adapter = adapter;
			itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}
		
		public Builder setSingleChoiceItems(int resId, int checkedItem, final OnClickListener listener) {
			adapter = new ArrayAdapter<CharSequence>(context, AccountResources.Layout.acc_customdialog_listview_singlechoice,
					android.R.id.text1, context.getResources().getTextArray(resId));
			itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}
		
		/**
		 * Setting a text is what makes the button visible; a listener without a text has no
		 * effect.
		 */
		public Builder setPositiveButton(int resId, OnClickListener listener) {
			positiveText = context.getText(resId).toString();
			positiveListener = listener;
			return this;
		}
		
		public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
			positiveText = text.toString();
			positiveListener = listener;
			return this;
		}
		
		public Builder setNeutralButton(int resId, OnClickListener listener) {
			neutralText = context.getText(resId).toString();
			neutralListener = listener;
			return this;
		}
		
		public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
			neutralText = text.toString();
			neutralListener = listener;
			return this;
		}
		
		
		public Builder setNegativeButton(int resId, OnClickListener listener) {
			negativeText = context.getText(resId).toString();
			negativeListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
			negativeText = text.toString();
			negativeListener = listener;
			return this;
		}

    /**
     * Fills the inflated layout part by part. A part that has a value is set, and a part without
     * one is hidden with GONE so the remaining parts close up. The result must not be shown before
     * setContent has run, since onCreate reads that view.
     */
    @Override
		public AlertDialog create() {
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		final CustomAlertDialog dialog =
		    new CustomAlertDialog(context, AccountResources.StyleRes.AccCustomAlertDialog);
			
		// Inflated without a parent; the dialog becomes its holder when onCreate calls
		// setContentView.
		dialogView = inflater.inflate(AccountResources.Layout.acc_customalertdialog, null);
			
		//圖示
		if (icon != null) 
			((ImageView)dialogView.findViewById(AccountResources.Id.icon)).setImageDrawable(icon);
		else
			dialogView.findViewById(AccountResources.Id.icon).setVisibility(View.GONE);
		//標題
		if (title != null)
			((TextView)dialogView.findViewById(AccountResources.Id.title)).setText(title);
		else
			dialogView.findViewById(AccountResources.Id.title).setVisibility(View.GONE);
			
		//客製標題
		if (customTitle != null) {
		  ((LinearLayout)dialogView.findViewById(AccountResources.Id.customdialog_top)).removeAllViews();
		  ((LinearLayout)dialogView.findViewById(AccountResources.Id.customdialog_top)).addView(customTitle, 
			  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		//如果沒有圖示,也沒有標題,也沒有客製標題 則隱藏上方圖片區塊
		if (icon == null && title == null && customTitle == null) {
			// Example: when only a message and one button are set, the whole header and its
			// separator line disappear.
			dialogView.findViewById(AccountResources.Id.customdialog_top).setVisibility(View.GONE);
			dialogView.findViewById(AccountResources.Id.customdialog_separator).setVisibility(View.GONE);
		}
    
		//---------------------------------------------------------------------------
		
		//反向背景設定
		if (inverseBackground) {
			dialog.setInverseBackgroundForced(inverseBackground);
		}
		
		// With cancelable false, the back key does not cancel and the outside-touch setting stays
		// at the dialog's default.
		dialog.setCancelable(cancelable);
		//如果可取消,則可點選上下區域取消
		if (cancelable) dialog.setCanceledOnTouchOutside(true);
		if (cancelListener != null)
			dialog.setOnCancelListener(cancelListener);
		if (keyListener != null)
			dialog.setOnKeyListener(keyListener);
		//按鈕部份
		if (positiveText != null) {
			((Button)dialogView.findViewById(AccountResources.Id.positiveButton)).setText(positiveText);
			// Without a listener the dialog's field stays null, and the button still dismisses on
			// click.
			if (positiveListener != null)
				dialog.setPositiveListener(positiveListener);
		} else {
			dialogView.findViewById(AccountResources.Id.positiveButton).setVisibility(View.GONE);
		}
		if (neutralText != null) {
			((Button)dialogView.findViewById(AccountResources.Id.neutralButton)).setText(neutralText);
			if (neutralListener != null)
				dialog.setNeutralListener(neutralListener);
		} else {
			dialogView.findViewById(AccountResources.Id.neutralButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button)dialogView.findViewById(AccountResources.Id.negativeButton)).setText(negativeText);
			if (negativeListener != null)
				dialog.setNegativeListener(negativeListener);
		} else {
			dialogView.findViewById(AccountResources.Id.negativeButton).setVisibility(View.GONE);
		}
		
		//設定訊息
		if (message != null) {
			((TextView)dialogView.findViewById(AccountResources.Id.message)).setText(message);
		} else {
			dialogView.findViewById(AccountResources.Id.message).setVisibility(View.GONE);
		}
		//listview
		if (adapter != null) {
			// The list view comes from the inflated layout, so the layout must contain a view with
			// this id.
			ListView listview = (ListView)dialogView.findViewById(AccountResources.Id.list);
			listview.setAdapter(adapter);
			//這行要放在setAdapter之後才有用 否則setSelection會沒作用
			if (checkedItem > -1) {
			    // Example: a checkedItem of 2 checks the third row and scrolls to it; with -1
			    // nothing is preset.
			    listview.setItemChecked(checkedItem, true);
			    listview.setSelection(checkedItem);
			}
			if (itemSelectedListener != null)
				listview.setOnItemSelectedListener(itemSelectedListener);
			// The dialog attaches this listener in onCreate, together with the dismiss after each
			// click.
			if (itemsListener != null)
				dialog.setItemClickListener(itemsListener);
			//客製內容的部份
			dialogView.findViewById(AccountResources.Id.message).setVisibility(View.GONE);
			// With a list, the message is hidden and the content area gets height 0 and weight 1.
			// It then takes the space left between the header and the buttons instead of growing
			// with the whole list.
			dialogView.findViewById(AccountResources.Id.content).setLayoutParams(
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
		} else {
			dialogView.findViewById(AccountResources.Id.list).setVisibility(View.GONE);
		}
		
		//客製區域
		if (customView != null) {
			// A view can have only one parent, and addView throws if it already has one. Detaching
			// the view first lets the same view be reused by another dialog built from this
			// builder.
			if (customView.getParent() != null)
				((ViewGroup)customView.getParent()).removeView(customView);
			((LinearLayout)dialogView.findViewById(AccountResources.Id.content)).removeAllViews();
			((LinearLayout)dialogView.findViewById(AccountResources.Id.content)).addView(customView, 
			    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The dialog keeps this view and attaches its handlers to it in onCreate.
		dialog.setContent(dialogView);
		return dialog;
		}
		
        /**
         * Builds a new dialog on each call, so repeated show() calls give separate dialogs.
         */
        @Override
		public AlertDialog show() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
