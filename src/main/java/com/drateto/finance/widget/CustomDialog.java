/*
 * Builds and shows a themed alert dialog whose whole body is one view inflated from the app's own
 * layout rather than the platform's alert layout. The nested builder overrides every standard
 * AlertDialog.Builder setter and routes it to a setter that only stores state. Its create() then
 * inflates the layout, fills or hides the icon, title, buttons, message and list from that state,
 * and hands the finished view and the non-null listeners to a new CustomDialog. That dialog's
 * onCreate wires the list and the three buttons to the stored listeners before installing the
 * view, so setCustomView has to run before the dialog is first shown.
 */
package com.drateto.finance.widget;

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

import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.FinanceViewIds.StyleIds;

/**
 * Dialog that holds a prepared root view plus one click listener per button and one for list
 * items, and connects them only when it is created.
 */
public class CustomDialog extends AlertDialog {
	
	/**
	 * Root view built by the builder; onCreate reads it without a null check, so it must be set
	 * before the dialog is shown.
	 */
	private View contentView;
	
	/**
	 * Each listener left null means the matching click either does nothing (list item) or just
	 * dismisses the dialog (buttons).
	 */
	private OnClickListener itemClickListener;
	private OnClickListener neutralListener;
	private OnClickListener negativeListener;
	private OnClickListener positiveListener;
	
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Runs once, when the dialog is first created; every lookup below searches the supplied view,
	 * not the dialog window, because that view is only installed as content at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The list view is still found when the builder has hidden it with GONE, so a click
		// listener is attached either way; only a visible list can deliver clicks.
		if(contentView.findViewById(Id.list) != null) {
			((ListView)contentView.findViewById(Id.list)).setOnItemClickListener(new ListView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// The item's position is passed as the "which" argument, so selecting the
					// third row gives which = 2; a row click never dismisses the dialog.
					if(itemClickListener != null) {
						itemClickListener.onClick(CustomDialog.this, position);
					}
				}
			});
		}
		
		if(contentView.findViewById(Id.positiveButton) != null) {
			((Button)contentView.findViewById(Id.positiveButton)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clicking a button with a listener never dismisses the dialog here; a listener
					// that should close it must call dismiss itself. With no listener set the click
					// dismisses the dialog.
					if(positiveListener != null) {
						positiveListener.onClick(CustomDialog.this, AlertDialog.BUTTON_POSITIVE);
					} else {
						dismiss();
					}
				}
			});
		}
		
		if(contentView.findViewById(Id.neutralButton) != null) {
			((Button)contentView.findViewById(Id.neutralButton)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(neutralListener != null) {
						neutralListener.onClick(CustomDialog.this, AlertDialog.BUTTON_NEUTRAL);
					} else {
						dismiss();
					}
				}
			});
		}
		
		if(contentView.findViewById(Id.negativeButton) != null) {
			((Button)contentView.findViewById(Id.negativeButton)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(negativeListener != null) {
						negativeListener.onClick(CustomDialog.this, AlertDialog.BUTTON_NEGATIVE);
					} else {
						dismiss();
					}
				}
			});
		}
		
		// Installing the view last means it becomes the content only after every listener has been
		// attached to it.
		setContentView(contentView);
	}
	
	/**
	 * Package-private setters used by the builder; each takes effect only if called before
	 * onCreate, since the listeners are read at click time but wired up there.
	 */
	void setCustomView(View view) {
		contentView = view;
	}
	
	void setItemClickListener(OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	void setPositiveListener(OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	void setNegativeListener(OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	void setNeutralListener(OnClickListener neutralListener) {
		this.neutralListener = neutralListener;
	}

	/**
	 * Builder that keeps all options in its own fields and applies them only in create(), so calls
	 * can come in any order and a later call for the same option replaces the earlier one.
	 */
	public static class CustomDialogBuilder extends Builder {
		/**
		 * Kept for loading strings, text arrays and drawables and for the layout inflater.
		 */
		private Context context;
		private Drawable icon;
		private String message;
		private String title;
		private String positiveText, neutralText, negativeText;
		
		private View customTop;
		private View customContent;
		/**
		 * Root view from the most recent create(); each create() overwrites it with a fresh
		 * inflation.
		 */
		private View layout;

        private boolean inverseBackground = false;
        private boolean cancelable = true;

        /**
         * Row to pre-check in a single-choice list; -1 means no row is checked, and any value
         * above -1 is applied in create().
         */
        private int checkedItem = -1;
        private ListAdapter listAdapter;
        private OnClickListener listItemListener;

        private OnCancelListener cancelListener;
        private AdapterView.OnItemSelectedListener itemSelectedListener;
        private OnKeyListener keyListener;

	    private OnClickListener positiveListener;
        private OnClickListener neutralListener;
        private OnClickListener negativeListener;

        /**
         * Each standard setter below only forwards to a same-purpose setter of this builder, so
         * callers using the AlertDialog.Builder API end up storing the same fields.
         */
        @Override
        public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            return setListAdapter(adapter, listener);
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            return setCancelableFlag(cancelable);
        }

        @Override
        public Builder setCustomTitle(View customTitleView) {
            return setCustomTop(customTitleView);
        }

        @Override
        public Builder setIcon(int iconId) {
            return setIconId(iconId);
        }

        @Override
        public Builder setIcon(Drawable icon) {
            return setIconDrawable(icon);
        }

        @Override
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            return setInverseBackground(useInverseBackground);
        }

        @Override
        public Builder setItems(int itemsId, OnClickListener listener) {
            return setListItemsResId(itemsId, listener);
        }

        @Override
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            return setListItems(items, listener);
        }

        @Override
        public Builder setMessage(int messageId) {
            return setMessageResId(messageId);
        }

        @Override
        public Builder setMessage(CharSequence message) {
            return setMessageText(message);
        }

        @Override
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButtonResId(textId, listener);
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            return setNegativeButtonText(text, listener);
        }

        @Override
        public Builder setNeutralButton(int textId, OnClickListener listener) {
            return setNeutralButtonResId(textId, listener);
        }

        @Override
        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            return setNeutralButtonText(text, listener);
        }

        @Override
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            return setCancelListener(onCancelListener);
        }

        @Override
        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            return setItemSelectedListener(listener);
        }

        @Override
        public Builder setOnKeyListener(DialogInterface.OnKeyListener key) {
            return setKeyListener(key);
        }

        @Override
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButtonResId(textId, listener);
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setPositiveButtonText(text, listener);
        }

        @Override
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            OnClickListener listener) {
            return setSingleChoiceResId(itemsId, checkedItem, listener);
        }

        @Override
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                            OnClickListener listener) {
            return setSingleChoiceAdapter(adapter, checkedItem, listener);
        }

        @Override
        public Builder setSingleChoiceItems(
                CharSequence[] items, int checkedItem, OnClickListener listener) {
            return setSingleChoiceArray(items, checkedItem, listener);
        }

        @Override
        public Builder setTitle(int titleId) {
            return setTitleResId(titleId);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            return setTitleText(title);
        }

        @Override
        public Builder setView(View view) {
            return setCustomContent(view);
        }

		/**
		 * The superclass gets the context too, but every option is stored here and none reaches
		 * the superclass's own dialog.
		 */
		public CustomDialogBuilder(Context context) {
			super(context);
			this.context = context;
		}

		/**
		 * Resolves the drawable immediately, so a bad resource id fails here rather than in
		 * create().
		 */
		public CustomDialogBuilder setIconId(int resId) {
			this.icon = context.getResources().getDrawable(resId);
			return this;
		}

		public CustomDialogBuilder setIconDrawable(Drawable icon) {
			this.icon = icon;
			return this;
		}

        /**
         * A null message is stored as an empty string, which still counts as set: create() keeps
         * the message view visible with no text instead of hiding it.
         */
        public CustomDialogBuilder setMessageText(CharSequence message) {
			if (message == null) {
				this.message = "";
			} else {
				this.message = message.toString();
			}
			return this;
		}

		public CustomDialogBuilder setMessageResId(int resId) {
			// The text is stored as a plain string, so any styling in the resource is dropped.
			this.message = context.getText(resId).toString();
			return this;
		}

		public CustomDialogBuilder setTitleResId(int resId) {
			this.title = context.getText(resId).toString();
			return this;
		}

		/**
		 * Same null handling as the message: null becomes "", so the title view and the top area
		 * stay visible, only empty.
		 */
		public CustomDialogBuilder setTitleText(CharSequence title) {
			if (title == null) {
				this.title = "";
			} else {
				this.title = title.toString();
			}
			return this;
		}

		/**
		 * The view replaces everything in the top container when create() runs; the icon and title
		 * settings are still applied to the inflated views first.
		 */
		public CustomDialogBuilder setCustomTop(View v) {
			customTop = v;
			return this;
		}
		
		/**
		 * Replaces every child of the content container in create(); this is applied after the
		 * message and list setup, so it wins over both.
		 */
		public CustomDialogBuilder setCustomContent(View v) {
			customContent = v;
			return this;
		}

        public CustomDialogBuilder setInverseBackground(boolean useInverseBackground) {
            inverseBackground = useInverseBackground;
            return this;
        }

        /**
         * The items are wrapped in an ArrayAdapter that puts each entry in the text1 view of the
         * plain list row layout; a plain list leaves checkedItem as it was.
         */
        public CustomDialogBuilder setListItemsResId(int itemsId,
                                                      OnClickListener listener) {
            listAdapter = new ArrayAdapter<CharSequence>(
                    context, Layout.customdialog_listview_item, android.R.id.text1,
                    context.getResources().getTextArray(itemsId));
            listItemListener = listener;
            return this;
        }

        public CustomDialogBuilder setListItems(CharSequence[] items,
                                                 OnClickListener listener) {
            listAdapter = new ArrayAdapter<CharSequence>(
                    context, Layout.customdialog_listview_item, android.R.id.text1, items);
            listItemListener = listener;
            return this;
        }

        public CustomDialogBuilder setListAdapter(ListAdapter adapter,
                                                  OnClickListener listener) {
            listAdapter = adapter;
            listItemListener = listener;
            return this;
        }

        public CustomDialogBuilder setCancelableFlag(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public CustomDialogBuilder setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            itemSelectedListener = listener;
            return this;
        }

        public CustomDialogBuilder setKeyListener(OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        /**
         * Uses the single-choice row layout, and also records which row starts checked; pass -1
         * for none.
         */
        public CustomDialogBuilder setSingleChoiceArray(CharSequence[] items,
                                                         int checkedItem,
                                                         OnClickListener listener) {
            listAdapter = new ArrayAdapter<CharSequence>(
                    context, Layout.customdialog_listview_singlechoice, android.R.id.text1, items);
            listItemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        public CustomDialogBuilder setSingleChoiceAdapter(ListAdapter adapter,
                                                  int checkedItem,
                                                  OnClickListener listener) {
            listAdapter = adapter;
            listItemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        public CustomDialogBuilder setSingleChoiceResId(int itemsId, int checkedItem,
                                                      OnClickListener listener) {
            listAdapter = new ArrayAdapter<CharSequence>(
                    context, Layout.customdialog_listview_singlechoice, android.R.id.text1,
                    context.getResources().getTextArray(itemsId));
            listItemListener = listener;
            this.checkedItem = checkedItem;
            return this;
        }

        public CustomDialogBuilder setPositiveButtonResId(int textId, OnClickListener listener) {
            this.positiveText = context.getText(textId).toString();
            this.positiveListener = listener;
            return this;
        }

        /**
         * The text must not be null, because toString() is called on it directly; the same applies
         * to the neutral and negative text setters.
         */
        public CustomDialogBuilder setPositiveButtonText(CharSequence text, OnClickListener listener) {
            this.positiveText = text.toString();
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNeutralButtonResId(int textId, OnClickListener listener) {
            this.neutralText = context.getText(textId).toString();
            this.neutralListener = listener;
            return this;
        }

        public CustomDialogBuilder setNeutralButtonText(CharSequence text, OnClickListener listener) {
            this.neutralText = text.toString();
            this.neutralListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButtonResId(int textId, OnClickListener listener) {
            this.negativeText = context.getText(textId).toString();
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButtonText(CharSequence text, OnClickListener listener) {
            this.negativeText = text.toString();
            this.negativeListener = listener;
            return this;
        }
		
		/**
		 * Builds a new dialog on every call; the pieces below are filled in a fixed order, and the
		 * custom content is placed last so it replaces whatever the content container held.
		 */
		@Override
		public AlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every dialog uses the fixed CustomDialog theme, no matter which theme the builder
			// was given.
			final CustomDialog dialog = new CustomDialog(context, StyleIds.CustomDialog);
			// Inflated with no parent, so the root gets no layout parameters from a container.
			layout = inflater.inflate(Layout.customdialog, null);
			// set the dialog title
            if (icon != null) {
				((ImageView) layout.findViewById(Id.icon)).setImageDrawable(icon);
			} else {
				(layout.findViewById(Id.icon)).setVisibility(View.GONE);
			}

			// A title of "" is not null, so it is shown (empty) rather than hidden.
			if (title != null) {
				((TextView) layout.findViewById(Id.title)).setText(title);
			} else {
				(layout.findViewById(Id.title)).setVisibility(View.GONE);
			}
			// All children of the top container are removed before the custom view is added, full
			// width and wrapped height.
			if(customTop != null) {
				((LinearLayout)layout.findViewById(Id.customdialog_top)).removeAllViews();
				((LinearLayout)layout.findViewById(Id.customdialog_top)).addView(customTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The top area and its separator are hidden only when icon, title and custom top are
			// all null. For example, an icon alone keeps the area and the separator visible.
			if(icon == null && title == null && customTop == null) {
				layout.findViewById(Id.customdialog_top).setVisibility(View.GONE);
				layout.findViewById(Id.customdialog_separator).setVisibility(View.GONE);
			}

            // The inverse-background flag is only pushed to the dialog when true; false leaves the
            // dialog's default untouched.
            if (inverseBackground) {
                dialog.setInverseBackgroundForced(inverseBackground);
            }
            // Touch-outside cancel is turned on only for a cancelable dialog; a non-cancelable one
            // never enables it here.
            dialog.setCancelable(cancelable);
            if(cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (cancelListener!= null) {
                dialog.setOnCancelListener(cancelListener);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(Id.positiveButton)).setText(positiveText);
				// A button that has text but a null listener still appears; the dialog then
				// dismisses itself when that button is clicked.
				if(this.positiveListener != null) {
	            	dialog.setPositiveListener(positiveListener);
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(Id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the middle button
			if (neutralText != null) {
				((Button) layout.findViewById(Id.neutralButton)).setText(neutralText);
				if(this.neutralListener != null) {
					dialog.setNeutralListener(neutralListener);
				}
			} else {
				// if no middle button just set the visibility to GONE
				layout.findViewById(Id.neutralButton).setVisibility(View.GONE);
			}
			
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(Id.negativeButton)).setText(negativeText);
	            if (negativeListener != null) {
	            	dialog.setNegativeListener(negativeListener);
	            }
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(Id.negativeButton).setVisibility(View.GONE);
			}

            // set the content message
            if (message != null) {
                ((TextView)layout.findViewById(Id.message)).setText(message);
            } else {
                // The message is hidden only when it was never set; setMessageText(null) counts as
                // set.
                layout.findViewById(Id.message).setVisibility(View.GONE);
            }
            // set the content list view
            if(listAdapter != null) {
            	// The list is only given data, a checked row and listeners when an adapter was
            	// supplied; without one it is hidden.
            	ListView lv = ((ListView)layout.findViewById(Id.list));
                lv.setAdapter(listAdapter);
                // With checkedItem = 2 the third row is marked checked and scrolled into view; the
                // default of -1 skips both calls.
                if (checkedItem > -1) {
                	lv.setItemChecked(checkedItem, true);
                    lv.setSelection(checkedItem);
                }
                if(itemSelectedListener != null) {
                	lv.setOnItemSelectedListener(itemSelectedListener);
                }
				if(listItemListener != null) {
					dialog.setItemClickListener(listItemListener);
				}
				// A list always hides the message, even one that was set, so the two never show
				// together.
				layout.findViewById(Id.message).setVisibility(View.GONE);
				// Height 0 with weight 1 lets the content area take the space left over inside its
				// LinearLayout parent, so a long list scrolls instead of pushing the buttons off
				// screen.
				layout.findViewById(Id.content).setLayoutParams(
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            }else {
            	layout.findViewById(Id.list).setVisibility(View.GONE);
            }

			// replace the content area with the custom view, if any
			if (customContent != null) {
				((LinearLayout)layout.findViewById(Id.content)).removeAllViews();
				((LinearLayout)layout.findViewById(Id.content)).addView(customContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			// Only the view is handed over here; the button and list listeners are attached later,
			// when the dialog's onCreate runs.
			dialog.setCustomView(layout);
			return dialog;
		}

		/**
		 * Each call creates and shows a new dialog and returns it, so calling it twice opens two
		 * separate dialogs.
		 */
		@Override
		public AlertDialog show() {
			AlertDialog ad = create();
			ad.show();
			return ad;
		}
	}
}
