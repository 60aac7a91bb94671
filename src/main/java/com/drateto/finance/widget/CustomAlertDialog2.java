package com.drateto.finance.widget;

import android.app.AlertDialog;
import android.content.Context;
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

import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.FinanceViewIds.StyleIds;

/**
 * The CustomAlertDialog2 class creates a Dialog window that contains a customed view.<br/>
 * The AlertDialog.Builder uses AlertDialog.
 */
public class CustomAlertDialog2 extends AlertDialog {

    /**
     * This view is set by the builder and is used by onCreate both to find the list and buttons
     * and as the dialog's content.
     */
    private View contentView;
    /**
     * These listeners stay null unless the builder passes a non-null one. The click handlers check
     * for null before calling them.
     */
    private OnClickListener positiveListener;
    private OnClickListener neutralListener;
    private OnClickListener negativeListener;
    private OnClickListener itemClickListener;

    /**
     * The builder passes StyleIds.CustomDialog as the theme.
     */
    public CustomAlertDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The dialog's whole content comes from contentView, so setCustomView must run before the
     * dialog is first shown, or the lookups below fail on a null view. create() always sets it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // listener for list
        if (contentView.findViewById(Id.list) != null)
            ((ListView) contentView.findViewById(Id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position,
                        long id) {
                    // The clicked position is passed as the "which" argument. The dialog always
                    // dismisses after a row click, even with no item listener.
                    if (itemClickListener != null)
                        itemClickListener.onClick(CustomAlertDialog2.this, position);
                    dismiss();
                }
            });

        // listener for positive button
        if (contentView.findViewById(Id.positiveButton) != null)
            ((Button) contentView.findViewById(Id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BUTTON1, BUTTON3 and BUTTON2 are the older names for the positive, neutral
                    // and negative button codes, so listeners can compare "which" against either
                    // set.
                    if (positiveListener != null)
                        positiveListener.onClick(CustomAlertDialog2.this, BUTTON1);
                    // Every button closes the dialog after its listener runs. A listener cannot
                    // keep the dialog open.
                    dismiss();
                }
            });

        // listener for neutral button
        if (contentView.findViewById(Id.neutralButton) != null)
            ((Button) contentView.findViewById(Id.neutralButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null)
                        neutralListener.onClick(CustomAlertDialog2.this, BUTTON3);
                    dismiss();
                }
            });

        // listener for negative button
        if (contentView.findViewById(Id.negativeButton) != null)
            ((Button) contentView.findViewById(Id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null)
                        negativeListener.onClick(CustomAlertDialog2.this, BUTTON2);
                    dismiss();
                }
            });

        // The content view is installed only after every listener is wired. The handlers read the
        // listener fields when clicked, so a setter called after create() but before a click still
        // takes effect.
        setContentView(contentView);
    }

    /**
     * This method set the view to be used as the content view of the Dialog.
     * 
     * @param View customView
     */
    void setCustomView(View customView) {
        contentView = customView;
    }

    /**
     * This method set the listener to be invoked when the item in list is clicked.
     * 
     * @param OnClickListener listener
     */
    void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * This method set the listener to be invoked when the positive button of the
     * Dialog is pressed.
     * 
     * @param OnClickListener listener
     */
    void setPositiveListener(OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * This method set the listener to be invoked when the negative button of the
     * Dialog is pressed.
     * 
     * @param OnClickListener listener
     */
    void setNegativeListener(OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * This method set the listener to be invoked when the neutral button of the
     * Dialog is pressed.
     * 
     * @param OnClickListener listener
     */
    void setNeutralListener(OnClickListener listener) {
        neutralListener = listener;
    }

    /**
     * The Builder class helps instantiate AlertDialog objects configured to generate the
     * desired Dialogs.
     */
    public static class CustomDialogBuilder extends AlertDialog.Builder {

        /**
         * Kept for loading resources and inflating the layout, since the getters below resolve ids
         * through it.
         */
        private Context context;
        private String message;
        private String title;
        private Drawable icon;
        private String positiveText;
        private String neutralText;
        private String negativeText;
        private OnClickListener itemListener;
        private OnClickListener positiveListener;
        private OnClickListener neutralListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        private AdapterView.OnItemSelectedListener itemSelectedListener;
        private OnKeyListener keyListener;
        private ListAdapter adapter;

        private View customTitleView;
        private View customView;
        private View layout;
        
        /**
         * These defaults match an unconfigured dialog: normal background, cancelable, and no row
         * checked.
         */
        private boolean inverseBackground = false;
        private boolean cancelable = true;
        private int checkedItem = -1;

        public CustomDialogBuilder(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * This method set the resource id of a drawable to be used as the icon for the Dialog.
         */
        @Override
        public CustomDialogBuilder setIcon(int iconId) {
            this.icon = context.getResources().getDrawable(iconId);
            return this;
        }

        /**
         * This method set the drawable to be used as the icon for the Dialog.
         */
        @Override
        public CustomDialogBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /**
         * This method set the the message to display in the Dialog.
         */
        @Override
        public CustomDialogBuilder setMessage(CharSequence message) {
            // A null message becomes an empty string rather than staying null, so the message view
            // stays visible and empty instead of being hidden by create().
            if (message == null)
                this.message = "";
            else
                this.message = message.toString();
            return this;
        }

        /**
         * This method set the the message to display in the Dialog.
         */
        @Override
        public CustomDialogBuilder setMessage(int message) {
            this.message = context.getText(message).toString();
            return this;
        }

        /**
         * This method set the title to display in the Dialog from a string resource.
         */
        @Override
        public CustomDialogBuilder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        /**
         * This method set the title to display in the Dialog.
         */
        @Override
        public CustomDialogBuilder setTitle(CharSequence title) {
            // As with the message, a null title becomes an empty string. The title row stays
            // visible, and the top area is not hidden.
            if (title == null)
                this.title = "";
            else
                this.title = title.toString();
            return this;
        }

        /**
         * This method set a custom view to be the title of the Dialog window.
         */
        @Override
        public CustomDialogBuilder setCustomTitle(View customTitleView) {
            this.customTitleView = customTitleView;
            return this;
        }

        /**
         * This method set a custom view to be the content view of the Dialog.
         */
        @Override
        public CustomDialogBuilder setView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * This method will assign whether the dialog should use the inverse background.
         */
        @Override
        public CustomDialogBuilder setInverseBackgroundForced(boolean useInverseBackground) {
            this.inverseBackground = useInverseBackground;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list drawn from the given array 
         * resource.
         */
        @Override
        public CustomDialogBuilder setItems(int itemsId, OnClickListener listener) {
            // Any of setItems, setAdapter or setSingleChoiceItems replaces the adapter and item
            // listener from an earlier call. The last call wins.
            this.adapter = new ArrayAdapter<CharSequence>(context, Layout.customdialog_listview_item, 
                    android.R.id.text1, context.getResources().getTextArray(itemsId));
            this.itemListener = listener;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list of the given array 
         * of CharSequence.
         */
        @Override
        public CustomDialogBuilder setItems(CharSequence[] items,
                OnClickListener listener) {
            this.adapter = new ArrayAdapter<CharSequence>(context, Layout.customdialog_listview_item, 
                    android.R.id.text1, items);
            this.itemListener = listener;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list drawn from the given ListAdapter.
         */
        @Override
        public CustomDialogBuilder setAdapter(ListAdapter adapter, OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            return this;
        }
        
        /**
         * This method will assign whether the dialog is cancelable.
         */
        @Override
        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This method will set a listener to be invoked when the dialog is canceled.
         */
        @Override
        public CustomDialogBuilder setOnCancelListener(OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        /**
         * This method will set a listener to be invoked when an item in the Dialog is selected.
         */
        @Override
        public CustomDialogBuilder setOnItemSelectedListener(
                AdapterView.OnItemSelectedListener listener) {
            this.itemSelectedListener = listener;
            return this;
        }

        /**
         * This method will set a listener to be invoked when a key is dispatched to the Dialog.
         */
        @Override
        public CustomDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
            this.keyListener = onKeyListener;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list drawn from the given array 
         * resource. In addition, a single item in the list can be able to select.
         */
        @Override
        public CustomDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem,
                OnClickListener listener) {
            this.adapter = new ArrayAdapter<CharSequence>(context, Layout.customdialog_listview_singlechoice, 
                    android.R.id.text1, context.getResources().getTextArray(itemsId));
            // checkedItem is stored together with the adapter. The setItems and setAdapter calls
            // leave it unchanged, so a value from an earlier single-choice call still applies.
            this.itemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list of the given array 
         * of CharSequence. In addition, a single item in the list can be able to select.
         */
        @Override
        public CustomDialogBuilder setSingleChoiceItems(CharSequence[] items,
                int checkedItem, OnClickListener listener) {
            this.adapter = new ArrayAdapter<CharSequence>(context, Layout.customdialog_listview_singlechoice, 
                    android.R.id.text1, items);
            this.itemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        /**
         * This method set the content of the Dialog to use the list drawn from the given ListAdapter. 
         * In addition, a single item in the list can be able to select.
         */
        @Override
        public CustomDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        /**
         * This method set the text of the positive button from a string resource and a listener
         * to be invoked when it is pressed.
         */
        @Override
        public CustomDialogBuilder setPositiveButton(int textId, OnClickListener listener) {
            this.positiveText = context.getText(textId).toString();
            this.positiveListener = listener;
            return this;
        }

        /**
         * This method. Set a listener to be invoked when the positive button of the Dialog is pressed.
         */
        @Override
        public CustomDialogBuilder setPositiveButton(CharSequence text,
                OnClickListener listener) {
            this.positiveText = text.toString();
            this.positiveListener = listener;
            return this;
        }

        /**
         * This method set the text of the neutral button from a string resource and a listener
         * to be invoked when it is pressed.
         */
        @Override
        public CustomDialogBuilder setNeutralButton(int textId, OnClickListener listener) {
            this.neutralText = context.getText(textId).toString();
            this.neutralListener = listener;
            return this;
        }

        /**
         * This method. Set a listener to be invoked when the neutral button of the Dialog is pressed.
         */
        @Override
        public CustomDialogBuilder setNeutralButton(CharSequence text,
                OnClickListener listener) {
            this.neutralText = text.toString();
            this.neutralListener = listener;
            return this;
        }

        /**
         * This method set the text of the negative button from a string resource and a listener
         * to be invoked when it is pressed.
         */
        @Override
        public CustomDialogBuilder setNegativeButton(int textId, OnClickListener listener) {
            this.negativeText = context.getText(textId).toString();
            this.negativeListener = listener;
            return this;
        }

        /**
         * This method. Set a listener to be invoked when the negative button of the Dialog is pressed.
         */
        @Override
        public CustomDialogBuilder setNegativeButton(CharSequence text,
                OnClickListener listener) {
            this.negativeText = text.toString();
            this.negativeListener = listener;
            return this;
        }

        /**
         * This method will creates an AlertDialog with the arguments.
         * 
         * @return dialog
         */
        @Override
        public AlertDialog create() {
            // Each call inflates a fresh layout and builds a new dialog, so calling create twice
            // yields two dialogs with separate view trees. The layout field holds only the latest
            // one.
            LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The builder applies none of its settings through AlertDialog.Builder. Everything
            // goes into this dialog and the inflated layout.
            CustomAlertDialog2 dialog = new CustomAlertDialog2(context, StyleIds.CustomDialog);
            layout = inflater.inflate(Layout.customdialog, null);
            
            // set icon
            if (icon != null)
                ((ImageView) layout.findViewById(Id.icon )).setImageDrawable(icon);
            else
                layout.findViewById(Id.icon).setVisibility(View.GONE);
            
            // set title
            if (title != null)
                ((TextView) layout.findViewById(Id.title )).setText(title);
            else
                layout.findViewById(Id.title).setVisibility(View.GONE);
            
            // set title view -- customized
            if (customTitleView != null) {
                ((LinearLayout)layout.findViewById(Id.customdialog_top)).removeAllViews();
                ((LinearLayout) layout.findViewById(Id.customdialog_top)).addView(customTitleView, 
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            
            // hide top and separator if neither icon nor title nor title view 
            if (icon == null && title == null && customTitleView == null) {
                layout.findViewById(Id.customdialog_top).setVisibility(View.GONE);
                layout.findViewById(Id.customdialog_separator).setVisibility(View.GONE);
            }

            // set inverseBackground
            if (inverseBackground)
                dialog.setInverseBackgroundForced(inverseBackground);
            
            // set cancelable
            dialog.setCancelable(cancelable);
            // A cancelable dialog also cancels on a touch outside its window. A non-cancelable one
            // only gets setCancelable(false).
            if (cancelable)
                dialog.setCanceledOnTouchOutside(true);
            
            // set the cancel listener
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            
            // set the key listener
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            
            // set the positive button
            if (positiveText != null) {
                ((Button)layout.findViewById(Id.positiveButton)).setText(positiveText);
                // A button shown with a null listener still dismisses the dialog when pressed,
                // because the handler in onCreate only skips the callback.
                if (positiveListener != null) {
                    dialog.setPositiveListener(positiveListener);
                }
            } else {
                // Buttons without text are hidden, so an unused button never shows its default
                // label.
                layout.findViewById(Id.positiveButton).setVisibility(View.GONE);
            }
            
            // set the neutral button
            if (neutralText != null) {
                ((Button)layout.findViewById(Id.neutralButton)).setText(neutralText);
                if (neutralListener != null) {
                    dialog.setNeutralListener(neutralListener);
                }
            } else {
                layout.findViewById(Id.neutralButton).setVisibility(View.GONE);
            }
            
            // set the negative button
            if (negativeText != null) {
                ((Button)layout.findViewById(Id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    dialog.setNegativeListener(negativeListener);
                }
            } else {
                layout.findViewById(Id.negativeButton).setVisibility(View.GONE);
            }
            
            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(Id.message)).setText(message);
            } else {
                layout.findViewById(Id.message).setVisibility(View.GONE);
            }
            
            // set the list items
            if (adapter != null) {
                ListView listView = ((ListView) layout.findViewById(Id.list));
                listView.setAdapter(adapter);
                // -1 is the default and means nothing is checked. A larger value checks that row
                // and scrolls it into view.
                if (checkedItem > -1) {
                    listView.setItemChecked(checkedItem, true);
                    listView.setSelection(checkedItem);
                }
                if (itemSelectedListener != null) {
                    listView.setOnItemSelectedListener(itemSelectedListener);
                }
                if (itemListener != null) {
                    dialog.setItemClickListener(itemListener);
                }
                // hide message and display the whole content
                layout.findViewById(Id.message).setVisibility(View.GONE);
                layout.findViewById(Id.content).setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 
                                0, 1.0f));
            } else {
                // Without an adapter the list is hidden, and onCreate's row-click wiring has no
                // visible effect.
                layout.findViewById(Id.list).setVisibility(View.GONE);
            }
            
            // add content view -- customed
            if (customView != null) {
                ((LinearLayout)layout.findViewById(Id.content)).removeAllViews();
                ((LinearLayout)layout.findViewById(Id.content)).addView(customView, 
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            
            // set custom dialog view
            dialog.setCustomView(layout);
            
            return dialog;
        }

        /**
         * This method will creates an AlertDialog and displays it.
         * 
         * @return dialog
         */
        @Override
        public AlertDialog show() {
            // show() always goes through create(), so each call shows a newly built dialog.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

}
