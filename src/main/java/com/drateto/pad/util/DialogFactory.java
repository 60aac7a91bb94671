/*
 * Builds the app's alert, progress and custom dialogs from a numeric dialog id and a MessageInfo.
 * Callers pick a dialog by number through createDialog and get back a Dialog that has not been
 * shown yet. Most builders take their text from the StringTable or ACCInfo singletons and style
 * the builder through UiStyleManager. Their buttons call the host's refresh, postDialog, sendEvent
 * or network methods. The entrust and deal dialogs register msgInfo.extra as a pending message
 * when they are built and clear it when they close. The Wi-Fi login dialog shares the static
 * pendingInfo with showMessageDialog, so a failed field check can post the login message again.
 */
package com.drateto.pad.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.core.ActivityHost;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.dialog.MessageNotifyDialog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.page.DratetoActivity;
import com.drateto.pad.page.PageBase;
import com.drateto.securities.object.ACCInfo;

public class DialogFactory {

	/**
	 * Returns true only for ids 9, 15, 16 and 17, which createDialog maps to the OK, error,
	 * entrust and deal dialogs. Every other id, including ids createDialog does not know, gives
	 * false.
	 */
	public static boolean isSpecialDialog(int type, MessageInfo info) {
		boolean result = false;
		switch (type) {
		case 9:
		case 15:
		case 16:
		case 17:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Dispatches on id to exactly one builder and returns its dialog without showing it. An id
	 * with no branch, for example 4, leaves d null, so callers must expect a null return. Ids 1, 3
	 * and 28 rely on context being a PageBase for their getAppCore calls, which this signature
	 * guarantees.
	 */
	public static Dialog createDialog(PageBase context, int id,
			MessageInfo msgInfo) {
		Dialog d = null;

		if (id == 1) {
			d = createReloginDialog(context, msgInfo);

		} else if (id == 2) {
			d = createExitDialog((ActivityHost) context, msgInfo);

		} else if (id == 9) {
			d = createOkDialog(context, msgInfo);

		} else if (id == 15) {
			d = createErrorDialog(context, msgInfo);

		} else if (id == 23) {
			d = createProgressDialog(context, msgInfo);

		} else if (id == 18) {
			d = createUpdateDialog(context, msgInfo);

		} else if (id == 3) {
			d = createDisconnectDialog(context, msgInfo);

		} else if (id == 16) {
			d = createEntrustDialog(context, msgInfo);

		} else if (id == 17) {
			d = createDealDialog(context, msgInfo);

		} else if (id == 24) {
			d = createApplyDialog(context, msgInfo);

		} else if (id == 25) {
			d = createLoginTryDialog(context, msgInfo);

		} else if (id == 26) {
			d = createRetryDialog(context, msgInfo);

		} else if (id == 27) {
			d = createWifiLoginDialog(context, msgInfo);

		} else if (id == 28) {
			d = createWindowDialog(context);
		}

		return d;
	}

	/**
	 * OK refreshes the page, while Cancel and back only dismiss. The message text comes from the
	 * string table, not from msgInfo.
	 */
	private static Dialog createReloginDialog(final PageBase context,
			MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AppConfig config = AppConfig.getInstance();
		ACCInfo info = ACCInfo.getInstance();

		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(table.getString("CONFIRM_EXIST_PROGRAM"));
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.refresh();
					}
				});

		// The relogin button is added only when all three conditions hold: relogin is enabled for
		// the account, the config reports a logged-in session, and the app core reports
		// isFinishing(). Otherwise the dialog offers just OK and Cancel.
		if (true == info.isReloginEnabled() && true == config.isLoggedIn()
				&& context.getAppCore().isFinishing()) {
			builder.setNeutralButton(table.getString("RELOGIN"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.getAppCore().relogin(context);
						}
					});
		}

		builder.setNegativeButton(table.getString("CANCEL"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

		return builder.create();
	}

	/**
	 * Both the exit button and back call refresh on the host, so every way of closing this dialog
	 * refreshes.
	 */
	private static Dialog createExitDialog(final ActivityHost context,
			MessageInfo msgInfo) {
		StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("EXIT_PROGRAM"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.refresh();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.refresh();
			}
		});
		return builder.create();
	}

	/**
	 * Shows msgInfo.message with a single OK that only dismisses. No cancel listener is set, so
	 * back simply closes it.
	 */
	private static Dialog createOkDialog(ActivityHost context,
			MessageInfo msgInfo) {
		StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * Lets a page wrap any view in an alert with an OK button. The title comes from ACCInfo's
	 * messages rather than the StringTable.
	 */
	public static Dialog createViewDialog(ActivityHost context, View view) {
		StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setTitle(ACCInfo.getInstance().getMessage("MSG_TITLE"));
		builder.setView(view);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * Matches the OK dialog except for the error title.
	 */
	private static Dialog createErrorDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_ERROR"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * Whether back can close the spinner is taken from msgInfo.canCancel. No cancel listener is
	 * set, so closing it runs no callback here.
	 */
	private static Dialog createProgressDialog(final ActivityHost context,
			MessageInfo msgInfo) {
		ProgressDialog progress = new ProgressDialog(context.getActivity());
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setCancelable(msgInfo.canCancel);
		progress.setMessage(msgInfo.message);
		return progress;
	}

	/**
	 * OK opens msgInfo.url through an ACTION_VIEW intent and then refreshes. Cancel and back
	 * instead post a new message built with 2 and the thank-you text, keeping msgInfo.funcId; 2 is
	 * the same number createDialog maps to the exit dialog.
	 */
	private static Dialog createUpdateDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(msgInfo.url));
						context.getActivity().startActivity(intent);
						context.refresh();
					}
				});
		builder.setNegativeButton(table.getString("CANCEL"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.postDialog(new MessageInfo(
								2,
								msgInfo.funcId,
								table.getString("THANK_USE_PROGRAM")));
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.postDialog(new MessageInfo(
						2, msgInfo.funcId,
						table.getString("THANK_USE_PROGRAM")));
			}
		});
		return builder.create();
	}

	/**
	 * Offers reconnect or exit. Back reconnects as well, so only the exit button leads to refresh.
	 */
	private static Dialog createDisconnectDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		DratetoLog.logDebug("showDisconnectDialog==" + msgInfo.message);
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);

		// The reconnect label is a literal here rather than a string-table key. The PageBase casts
		// in the handlers hold only because the sole caller, createDialog, passes a PageBase.
		builder.setPositiveButton("重新連線",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((PageBase) context).getAppCore().getNetwork()
								.reconnectSockets(true, "showDisconnectDialog onClick");
					}
				});

		builder.setNegativeButton(table.getString("EXIT_PROGRAM"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.refresh();
					}
				});

		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				DratetoLog.logDebug("showDisconnectDialog onCancel");
				((PageBase) context).getAppCore().getNetwork()
						.reconnectSockets(true, "showDisconnectDialog onCancel");
			}
		});
		return builder.create();
	}

	/**
	 * Title and button text come from ACCInfo messages rather than the StringTable. msgInfo.id is
	 * the event sent back to the host when the dialog closes.
	 */
	private static Dialog createEntrustDialog(final ActivityHost context, final MessageInfo msgInfo) {
		ACCInfo info = ACCInfo.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance().createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(info.getMessage("MSG_ENTRUST"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(info.getMessage("OK"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// msgInfo.extra must be a String. The same remove-and-send pair runs on cancel, so
				// the event goes out however the dialog closes.
				context.removePendingMsg((String) msgInfo.extra);
				context.sendEvent(msgInfo.id, null);
			}
		});
		
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.removePendingMsg((String) msgInfo.extra);
				context.sendEvent(msgInfo.id, null);
			}
		});
		
		AlertDialog dialog = builder.create();
		// The message is queued as pending while the dialog is being built, before it is shown.
		context.addPendingMsg((String) msgInfo.extra);
		return dialog;
	}

	/**
	 * Differs from the entrust dialog only in its MSG_DEAL title.
	 */
	private static Dialog createDealDialog(final ActivityHost context, final MessageInfo msgInfo) {
		ACCInfo info = ACCInfo.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance().createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(info.getMessage("MSG_DEAL"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(info.getMessage("OK"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.removePendingMsg((String) msgInfo.extra);
				context.sendEvent(msgInfo.id, null);
			}
		});
		
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.removePendingMsg((String) msgInfo.extra);
				context.sendEvent(msgInfo.id, null);
			}
		});
		
		AlertDialog dialog = builder.create();
		// As with the entrust dialog, the message is queued while the dialog is built, and both OK and
		// back remove it and send the event.
		context.addPendingMsg((String) msgInfo.extra);
		return dialog;
	}

	/**
	 * The apply button opens msgInfo.url and then refreshes. The exit button and back both just
	 * refresh, so every way out refreshes the host.
	 */
	private static Dialog createApplyDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("I_WANT_TO_APPLY"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(msgInfo.url));
						context.getActivity().startActivity(intent);
						context.refresh();
					}
				});
		builder.setNegativeButton(table.getString("EXIT_PROGRAM"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.refresh();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.refresh();
			}
		});
		return builder.create();
	}

	/**
	 * Agreeing passes msgInfo.url to showText instead of opening it as a link. Exit and back both
	 * refresh the host.
	 */
	private static Dialog createLoginTryDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("LOGIN_AGREE_TRY"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.showText(msgInfo.url);
					}
				});
		builder.setNegativeButton(table.getString("EXIT_PROGRAM"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.refresh();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.refresh();
			}
		});
		return builder.create();
	}

	/**
	 * OK calls dismissAll on the host rather than dismissing only this dialog. With no cancel
	 * listener, back closes just this one.
	 */
	private static Dialog createRetryDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setIcon(com.drateto.pad.ResourceIds.Drawable2.alert_icon);
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(msgInfo.message);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.dismissAll();
					}
				});
		return builder.create();
	}

	// Login message kept so the Wi-Fi login dialog can be shown again after a validation message
	private static MessageInfo pendingInfo;

	/**
	 * Unlike the create methods, this shows its dialog at once, because it runs from inside the
	 * login dialog's button handler. OK posts pendingInfo again so the login dialog comes back
	 * after the hint. Back only dismisses, which leaves the login dialog gone.
	 */
	private static void showMessageDialog(final ActivityHost context, int resId) {
		final StringTable table = StringTable.getInstance();
		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());
		builder.setTitle(table.getString("MSG_NOTIFICATION"));
		builder.setMessage(resId);
		builder.setPositiveButton(table.getString("OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// pendingInfo is read when OK is clicked, not when this dialog is built. A
						// createWifiLoginDialog call in between therefore changes which message
						// gets posted.
						context.postDialog(pendingInfo);
						dialog.dismiss();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Stores msgInfo in pendingInfo first, so a later validation hint can bring this dialog back.
	 * It then inflates the login layout and applies one pixel text size, from
	 * MyView.getDimensionPx, to both labels, both inputs and the description.
	 */
	private static Dialog createWifiLoginDialog(final ActivityHost context,
			final MessageInfo msgInfo) {
		pendingInfo = msgInfo;
		final StringTable table = StringTable.getInstance();

		Activity activity = context.getActivity();
		LayoutInflater factory = LayoutInflater.from(activity);
		View view = factory.inflate(
				com.drateto.pad.ResourceIds.Layout.cht_wifi_login, null);
		TextView tv = (TextView) view
				.findViewById(com.drateto.pad.ResourceIds.Id.uid_label);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyView.getDimensionPx((Context) activity, 0));
		tv.setText(table.getString("LOGIN2_TITLE2"));
		tv = (TextView) view
				.findViewById(com.drateto.pad.ResourceIds.Id.pw_label);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyView.getDimensionPx((Context) activity, 0));
		tv.setText(table.getString("LOGIN2_TITLE3"));
		final EditText uidInput = (EditText) view
				.findViewById(com.drateto.pad.ResourceIds.Id.uid);
		uidInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyView.getDimensionPx((Context) activity, 0));
		final EditText pwInput = (EditText) view
				.findViewById(com.drateto.pad.ResourceIds.Id.pw);
		pwInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyView.getDimensionPx((Context) activity, 0));
		// Masks the password field as it is typed.
		pwInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		tv = (TextView) view
				.findViewById(com.drateto.pad.ResourceIds.Id.description);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyView.getDimensionPx((Context) activity, 0));
		tv.setText(com.drateto.pad.ResourceIds.Strings.cht_wifi_description);

		final String url = msgInfo.url;

		AlertDialog.Builder builder = UiStyleManager.getInstance()
				.createAlertBuilder(context.getActivity());

		builder.setTitle(com.drateto.pad.ResourceIds.Strings.cht_wifi_login_dialog_title);
		builder.setView(view);
		builder.setPositiveButton(table.getString("LOGIN_OK"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String uid, pw;
						uid = uidInput.getText().toString().trim();
						pw = pwInput.getText().toString().trim();
						// Both fields are trimmed first, so input made only of spaces counts as
						// empty. Clicking an alert button closes its dialog, which is why each
						// empty-field hint relies on showMessageDialog to post the login message
						// again.
						if (uid.length() < 1) {
							showMessageDialog(
									context,
									com.drateto.pad.ResourceIds.Strings.cht_wifi_uid_empty);

						} else if (pw.length() < 1) {
							showMessageDialog(
									context,
									com.drateto.pad.ResourceIds.Strings.cht_wifi_pw_empty);

						} else {
							// The credentials are appended with '&' to whatever msgInfo.url
							// already holds, each percent-encoded by Uri.encode. For example, uid
							// "a b" and pw "x&y" add "&mitakeweb=Y&mu=a%20b&mp=x%26y".
							String authUrl = url + "&mitakeweb=Y" + "&mu="
									+ Uri.encode(uid) + "&mp=" + Uri.encode(pw);
							context.openPage(authUrl);
						}
					}
				});
		builder.setNegativeButton(table.getString("EXIT_PROGRAM"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Exit clears the saved authenticated flag before refreshing. Back
						// refreshes without clearing it.
						DratetoActivity.saveAuthenticated(false);
						context.refresh();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				context.refresh();
			}
		});
		return builder.create();
	}

	/**
	 * Removes the title bar before returning the dialog. This window feature has to be requested
	 * before the dialog's content view is set.
	 */
	private static Dialog createWindowDialog(PageBase context) {
		MessageNotifyDialog messageNotifyDialog = new MessageNotifyDialog(context, context.getAppCore());

		messageNotifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return messageNotifyDialog;
	}
}
