/*
 * Builds the account-query condition dialogs and turns the user's choices into a parameter map for
 * a QueryCallback. There are two paths. prepareAccountQuery picks an account list by numeric query
 * type, builds fixed rows with buildConditionLayout, and on OK submitQuery reads them back by view
 * ids 0 to 4. showQueryDialog instead builds rows from a condition string with buildFieldLayout
 * and encodes them as "id:value@" pairs. The singleton's public fields (m, the picked date,
 * startDate/endDate, queryTypes) are state shared across calls: m must be set before any dialog
 * method runs, and updateDateText writes the date strings that submitQuery reads. setDialogShowing
 * uses reflection so a dialog can either close or stay open after a button press.
 */
package com.drateto.finance.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance; every dialog built here reads and writes the same instance fields, so
 * only one condition dialog's state is held at a time.
 */
public class AccountQueryDialog
{
	/**
	 * Host view that supplies the activity, pixel text sizes, messages and localized strings;
	 * every builder calls m.getActivity(), so it must be assigned before prepareAccountQuery or
	 * showQueryDialog.
	 */
	public MyView m;
	/**
	 * year, month and day hold the last picked or initialised date; month is zero-based like
	 * Calendar.MONTH, which is why updateDateText adds one before formatting.
	 */
	public int year;
	public int month;
	public int day;
	/**
	 * Inflated by buildConditionLayout with view ids 3 and 4; submitQuery checks for id 4 to
	 * decide how EDATE is sent.
	 */
	public View startDateView;
	public View endDateView;
	
	/**
	 * Start date as compact yyyyMMdd text, empty when no date applies; updateDateText sets it and
	 * submitQuery copies it into SDATE and then resets it to empty.
	 */
	public String startDate = "";
	
	/**
	 * End date in the same yyyyMMdd form; submitQuery reads it without resetting it, and the
	 * query-type listener empties it when a non-date option is chosen.
	 */
	public String endDate = "";

	/**
	 * Stock-code field created for types starting with 6 or 7, under view id 1, which submitQuery
	 * reads as STKID.
	 */
	public EditText stockIdEdit;  

	public TextView startDateText;
	public TextView endDateText;
	/**
	 * Query-type spinner created with view id 2, so its selected label is what submitQuery sends
	 * as QTYPE.
	 */
	public Spinner queryTypeSpinner;
	private static AccountQueryDialog instance;
	private AccountQueryDialog()
	{}
	/**
	 * Lazy creation inside a synchronized method, so concurrent first calls still receive one
	 * shared instance.
	 */
	public static synchronized AccountQueryDialog getInstance()
	{
		if (instance == null)
			instance = new AccountQueryDialog();
		return instance;
	}
	
	/**
	 * Mirrors the labels in queryTypeSpinner, including any appended date label, so the listener
	 * can look up the selected label by position.
	 */
	public String[] queryTypes = null;
	
	/**
	 * Display labels parallel to the acct array by index; prepareAccountQuery fills them before
	 * buildConditionLayout uses them for the account spinner, which lets submitQuery map a spinner
	 * position back to an acct entry.
	 */
	private String[] accountNames = null;
	
	private boolean pending = false;
	
	
	/**
	 * One-shot flag: the next submitQuery resets it, and when the account mode is 1 it also clears
	 * the user group's data cache.
	 */
	public boolean clearGroupOnSubmit = false;

	private final int DONE_FROM_PUSH = 0;
	private final int FIRST_QUERY = 1;
	private final int QUERY_RETURN = 2;
	private final int QUERY_WAIT = 3;
	private final int QUERY_CANCEL = 4;
	private final int QUERY_FINISH = 5;

	// 查詢類別為「選擇區間」或「指定日期」時顯示日期列
	private AdapterView.OnItemSelectedListener queryTypeSelectedListener = new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes queryTypes, which holds exactly the labels given to the
				// spinner's adapter.
				int index = queryTypeSpinner.getSelectedItemPosition();
				if (queryTypes != null)
				{
					// Any other label hides both date rows and empties both date strings, so
					// submitQuery then sends SDATE and EDATE as empty text.
					if (!queryTypes[index].equals("選擇區間") && !queryTypes[index].equals("指定日期"))
					{
						if (startDateView != null)
							startDateView.setVisibility(View.GONE);
						if (endDateView != null)
							endDateView.setVisibility(View.GONE);
						startDate = "";
						endDate = "";
					}
					else
					{
						// For a date label the rows are shown and updateDateText rewrites
						// startDate/endDate from the current year/month/day fields, so a date is
						// in place even before the user opens a picker.
						startDateView.setVisibility(View.VISIBLE);
						updateDateText("S");
						// In single-date mode only the start row is built, so the end row is
						// touched only when one exists.
						if (endDateView != null)
						{
							endDateView.setVisibility(View.VISIBLE);
							updateDateText("E");
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		};
	
	/**
	 * Returns "NO_ACCOUNT" when the type maps to no account list, otherwise shows the dialog and
	 * returns "". The part of type after a dot is a sub-type and only the part before it selects
	 * the account group: 0/20/2/6/7 use group 0, 1/3/8/10 group 1, 11 to 15 group 2, 16 to 19
	 * group 3, and 9 uses all accounts. For example "8.2" gives baseType "8" and group 1; any
	 * other base type leaves acct null.
	 */
	public String prepareAccountQuery(final QueryCallback callback, final String type, final String group, final String requestCode)
	{
		
		UserGroup userGroup = UserGroup.getInstance();
		String[] acct = null;

		String baseType=type;
		// Strips the sub-type, e.g. "13.4" becomes "13"; a type without a dot is used whole.
		if(type.indexOf(".")>-1)
		{
			baseType=type.substring(0, type.indexOf("."));
		}
		
		if (baseType.equals("0") || baseType.equals("20") || baseType.equals("2") || baseType.equals("6") || baseType.equals("7"))
		{
			acct = userGroup.getAccountList(m.getActivity(), 0);
			accountNames = userGroup.getAccountNames(m.getActivity(), 0);
		}
		else if (baseType.equals("1") || baseType.equals("3") || baseType.equals("8") || baseType.equals("10"))
		{
			acct = userGroup.getAccountList(m.getActivity(), 1);
			accountNames = userGroup.getAccountNames(m.getActivity(), 1);
		}
		else if (baseType.equals("11") || baseType.equals("12") || baseType.equals("13") || baseType.equals("14") || baseType.equals("15"))
		{
			acct = userGroup.getAccountList(m.getActivity(), 2);
			accountNames = userGroup.getAccountNames(m.getActivity(), 2);
		}
		else if (baseType.equals("16")|| baseType.equals("17") || baseType.equals("18") || baseType.equals("19"))
		{
			acct = userGroup.getAccountList(m.getActivity(), 3);
			accountNames = userGroup.getAccountNames(m.getActivity(), 3);
		}
		else if (baseType.equals("9"))
		{
			acct = userGroup.getAllAccounts();
			accountNames = userGroup.getAccountNames(0);
		}
		
		
		
		// Covers both an unmapped type and a group whose account list lookup returned null.
		if (acct == null)
		{
			return "NO_ACCOUNT";
		}
		
		// The layout is built after accountNames is assigned above, because buildConditionLayout
		// fills its account spinner from that field.
		showConfirmDialog(buildConditionLayout(type, acct), callback, type, group, requestCode, userGroup, acct);
		
		return "";
	}
	
	/**
	 * Shows the condition layout in the styled dialog with a white custom title. OK hands the same
	 * layout to submitQuery, which decides whether the dialog closes. The cancel button first
	 * marks the dialog as closable through setDialogShowing and then calls onCancel. A back-key or
	 * outside cancel only calls onCancel.
	 */
	private void showConfirmDialog(final LinearLayout layout, final QueryCallback callback, final String type, final String group, final String requestCode, final UserGroup userGroup, final String[] acct)
	{
		
		ACCInfo acci = ACCInfo.getInstance();
		AppConfig appConfig = AppConfig.getInstance();
		TextView mTitleTextView = new TextView(m.getActivity());
		mTitleTextView.setText("查詢條件");
		// Title text uses dimension index 1, while the field rows use index 0.
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(1));
		mTitleTextView.setPadding(10, 10, 0, 10);
		mTitleTextView.setTextColor(Color.WHITE);
		ViewStyles.getInstance().createDialogBuilder(m.getActivity()).setCustomTitle(mTitleTextView)
				.setView(layout).setPositiveButton(acci.getMessage("OK"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						submitQuery(callback, layout, dialog, type, group, requestCode, userGroup, acct);
					}
				}).setNegativeButton(acci.getMessage("CANCEL"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						setDialogShowing(dialog, true);
						callback.onCancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(final DialogInterface dialog)
					{
						callback.onCancel();
					}
	
				}).show();
	}
	
	/**
	 * Reads the layout back by fixed view ids: 0 is the account spinner, 1 a text field or data
	 * spinner, 2 an option spinner and 4 the end-date row. From these it fills params with STKID,
	 * GSTOCKID, QDATA, CURR, MARK and QTYPE, and always with SDATE, adding EDATE under the date
	 * rules below. It then either calls callback.onSubmit and lets the dialog close, or keeps the
	 * dialog open when the date range is rejected.
	 */
	private void submitQuery(final QueryCallback callback, final LinearLayout layout, final DialogInterface dialog, final String type, final String group, final String requestCode, final UserGroup userGroup, final String[] acct)
	{
		final HashMap<String, String> params = new HashMap<String, String>();
		AppConfig appConfig = AppConfig.getInstance();
		
		String baseType=type;
		if(type.indexOf(".")>-1)
		{
			baseType=type.substring(0, type.indexOf("."));
		}
		
		// Position in the account spinner indexes acct, whose entries are "branch-account" text;
		// e.g. "A1-778899" splits into branch "A1" and account "778899" for setSelectedAccount.
		if (layout.findViewById(0) != null)
		{
			String[] accArray = acct[((Spinner) layout.findViewById(0)).getSelectedItemPosition()].split("-");
			
			// The group mapping matches prepareAccountQuery; type 9 stores the whole unsplit entry
			// as a key under group 5, and types not listed fall to group 5 with the split parts.
			if (baseType.equals("0") || baseType.equals("20") || baseType.equals("2") || baseType.equals("6") || baseType.equals("7"))
				userGroup.setSelectedAccount(0,  accArray[0], accArray[1]);
			else if (baseType.equals("1") || baseType.equals("3") || baseType.equals("8") || baseType.equals("10"))
				userGroup.setSelectedAccount(1,  accArray[0], accArray[1]);
			else if (baseType.equals("11") || baseType.equals("12") || baseType.equals("13") || baseType.equals("14") || baseType.equals("15"))
				userGroup.setSelectedAccount(2, accArray[0], accArray[1]);
			else if (baseType.startsWith("16") || baseType.startsWith("17") || baseType.startsWith("18") || baseType.startsWith("19"))
				userGroup.setSelectedAccount(3, accArray[0], accArray[1]);
			else if (baseType.startsWith("9"))
				userGroup.setSelectedAccountKey(5, acct[((Spinner) layout.findViewById(0)).getSelectedItemPosition()]);
			else
				userGroup.setSelectedAccount(5, accArray[0], accArray[1]);
		}
		// The meaning of view id 1 depends on type: the product field for 14 becomes GSTOCKID, a
		// spinner for 20 is mapped through query-data values, and any other type reads a text
		// field as STKID.
		if (layout.findViewById(1) != null)
		{

			if (baseType.equals("14"))
			{
				params.put("GSTOCKID", ((EditText) layout.findViewById(1)).getText().toString());
			}
			else if (baseType.equals("20")){
				// The sub-type after the dot selects the value list, or "0" when there is none;
				// e.g. "20.3" gives key "3".
				String key = (type.indexOf(".")!=-1)?type.substring(type.indexOf(".")+1):"0";
				String value = TPParameters.getInstance().getQueryDataValues(key).get(((Spinner) layout.findViewById(1)).getSelectedItemPosition());
				params.put("QDATA", value);
			}else{
				String key = ((EditText) layout.findViewById(1)).getText().toString();
				// When getAccountKey(1) matches the literal checked here, text equal to "全部查詢" is
				// sent as an empty STKID; an empty field already yields "" because the hint is not
				// part of the text.
				if (appConfig.getAccountKey(1).equals("GCSC"))
				{
					if (((EditText) layout.findViewById(1)).getText().toString().equals("全部查詢"))
					{
						key = "";
					}
				}
				params.put("STKID", key);
			}
		}

		// View id 2 carries the currency for 8, a query-data label for 13 and 18, the exchange for
		// 17, the market code for 14 and the query-type label for everything else.
		if (layout.findViewById(2) != null)
		{
			if (type.startsWith("8"))
			{

				String key = (type.indexOf(".") != -1)?type.substring(type.indexOf(".") + 1):"0";
				// The currency list is chosen by sub-type and the display name is trimmed before
				// lookup; if the main code map lacks it the alternate map is tried, and if both
				// lack it CURR is put as null.
				String crr = TPParameters.getInstance().getCurrencyNames(key)[((Spinner) layout.findViewById(2)).getSelectedItemPosition()].trim();
				String value = TPParameters.getInstance().getCurrencyCodeMap().get(crr);
				if (value == null)
				{
					crr = TPParameters.getInstance().getAltCurrencyCodeMap().get(crr);
				}
				else
				{
					crr = value;
				}

				params.put("CURR", crr);

			}
			else if (baseType.equals("13"))
			{

				// QDATA is the displayed option text itself, not a separate code.
				params.put("QDATA", ((Spinner) layout.findViewById(2)).getSelectedItem().toString());

			}
			else if (baseType.startsWith("18"))
			{

				params.put("QDATA", ((Spinner) layout.findViewById(2)).getSelectedItem().toString());

			}
			else if (baseType.startsWith("17"))
			{
				// Type 17 adds no parameter; it persists the index as decimal text under
				// "GO_QUERY_W67010", which buildConditionLayout reads to preselect next time, and
				// sets the exchange code at the same position on TPParameters.
				TPParameters tpParameters = TPParameters.getInstance();
				int selectedIndex = ((Spinner) layout.findViewById(2)).getSelectedItemPosition();
				LocalStore.putBytes(m.getActivity(), "GO_QUERY_W67010", LocalStore.toUtf8Bytes(Integer.toString(selectedIndex)));
				tpParameters.setExchange(tpParameters.getExchangeCodes()[selectedIndex]);
				
			}
			else if (baseType.equals("14"))
			{

				// Market codes are read at the spinner position, so they must stay parallel to
				// getMarketNames used to fill that spinner.
				params.put("MARK", TPParameters.getInstance().getMarkCodes()[((Spinner) layout.findViewById(2)).getSelectedItemPosition()]);

			}
			else
			{

				// QTYPE is the label itself, for example "選擇區間" when the range option is picked.
				params.put("QTYPE",((Spinner) layout.findViewById(2)).getSelectedItem().toString());

			}
		}

		// A copy is kept because startDate is reset just below, while the six-month check further
		// down still needs it.
		String sDate = startDate;
		if (!startDate.equals(""))
		{

			// SDATE is always present in params, as "" when no start date is set.
			params.put("SDATE", startDate);
			startDate = "";

		}
		else
		{
			params.put("SDATE", "");
		}

		boolean toastFreeOfCharge = false;
		// View id 4 exists only when buildConditionLayout built a start/end pair. When
		// getAccountKey(1) matches the checked literal and both dates are set, a span over 180
		// days blocks the submit; otherwise EDATE is sent only for types starting with 2 or 7.
		// With either date empty, endDate is sent as it is. Under other keys EDATE is endDate or
		// "".
		if (layout.findViewById(4) != null)
		{
			if (appConfig.getAccountKey(1).equals("GCSC"))
			{
				if (sDate.length() > 0 && endDate.length() > 0)
				{

					if (isOverSixMonths(sDate, endDate))
					{
						toastFreeOfCharge = true;
					}
					else
					{
						if (type.startsWith("2") || type.startsWith("7"))
							params.put("EDATE", endDate);
					}

				}
				else
				{
					params.put("EDATE", endDate);
				}
			}
			else
			{
				if (!endDate.equals(""))
				{
					params.put("EDATE", endDate);

				}
				else
				{
					params.put("EDATE", "");
				}
			}

		}
		else if (endDate.equals(""))
		{
			params.put("EDATE", "");
		}

		// Reset before use so the cache clear happens on one submit only.
		if (clearGroupOnSubmit)
		{
			clearGroupOnSubmit = false;
			if (TPParameters.getInstance().getAccountMode() == 1)
				userGroup.getDataCache().clear();
		}

		// A rejected range keeps the dialog open with its fields intact and skips the callback;
		// isOverSixMonths has already sent the user a message.
		if (appConfig.getAccountKey(1).equals("GCSC"))
		{

			if (toastFreeOfCharge)
			{
				// 超過查詢區間時對話框保持開啟
				if (dialog != null)
				{
					// With the showing flag false, the dismiss that follows does not close the
					// window, so the user can correct the dates.
					setDialogShowing(dialog, false);
				}
			}
			else
			{

				if (dialog != null)
				{
					setDialogShowing(dialog, true);
				}
				// The group argument is delivered in the callback's third parameter.
				callback.onSubmit(requestCode, params, group);
			}
		}
		else
		{
			if (dialog != null)
			{
				setDialogShowing(dialog, true);
			}
			callback.onSubmit(requestCode, params, group);
		}
	}

	/**
	 * Reports how many accounts apply to a query type without building any view: "MULTI" by
	 * default, "SINGLE" when exactly one account applies (that account is also preselected on the
	 * user group), "NO_ACCOUNT" when the list is null, or "" for unrecognised types. With useCache
	 * true it returns "MULTI" at once. Branch order matters: 11 to 19 are tested before the
	 * generic "1" prefix, so "10" or "110" reach the futures branch.
	 */
	public String resolveAccountStatus(final String type, final boolean useCache)
	{
		UserGroup userGroup = UserGroup.getInstance();

		String status = "MULTI"; // MULTI / SINGLE / NO_ACCOUNT / ""

		String[] accounts;
		String baseType=type;
		
		if(type.indexOf(".")>-1)
		{
			baseType=type.substring(0, type.indexOf("."));
		}

		if (useCache == false)
		{
			if (baseType.startsWith("0"))
			{
				accounts = userGroup.getAccountList(0);
				if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
				else
				{
					// A single entry is split on "-" into branch and account and becomes the
					// selected stock account.
					if (userGroup.getAccountList(0).length == 1)
					{
						String[] s = accounts[0].split("[-]");
						userGroup.setSelectedAccount(0, s[0], s[1]);
						status = "SINGLE";
					}
				}
			}
			else if (baseType.equals("11") || baseType.equals("12") || baseType.equals("13") || baseType.equals("14") || baseType.equals("15"))
			{
				accounts = userGroup.getAccountList(2);
				if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
				else
				{
					if (userGroup.getAccountList(2).length == 1)
					{
						// Within group 2 only type 11 preselects a lone account and reports
						// SINGLE; 12 to 15 stay MULTI.
						if (baseType.equals("11"))
						{
							String[] s = accounts[0].split("[-]");
							userGroup.setSelectedAccount(2,  s[0], s[1]);
							status = "SINGLE";
						}
					}
				}
			}
			else if (baseType.equals("16") || baseType.startsWith("18") || baseType.startsWith("19"))
			{
				accounts = userGroup.getAccountList(3);
				if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
				else
				{
					// A lone group-3 account is preselected only when the type has no dot suffix,
					// and only 16 reports SINGLE; 18 and 19 keep MULTI after the preselect.
					if (userGroup.getAccountList(3).length == 1 && type.indexOf(".")==-1)
					{
						String[] s = accounts[0].split("[-]");
						userGroup.setSelectedAccount(3, s[0], s[1]);
						if (baseType.equals("16"))
						{
							status = "SINGLE";
						}
					}
				}
			}

			else if (baseType.startsWith("17"))
			{
				// Type 17 only distinguishes a missing list; it never reports SINGLE.
				accounts = userGroup.getAccountList(3);
				if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
			}

			else if (baseType.startsWith("1"))
			{
				accounts = userGroup.getAccountList(1);
				// "10" and longer codes starting with "10" are forced to MULTI before the null
				// check, so a missing list is not reported for them.
				if (baseType.startsWith("10"))
				{
					status = "MULTI";
				}
				else if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
				else
				{
					if (userGroup.getAccountList(1).length == 1)
					{

						String[] s = accounts[0].split("[-]");
						userGroup.setSelectedAccount(1, s[0], s[1]);
						status = "SINGLE";
					}
				}
			}
			else if (baseType.startsWith("4"))
			{
				accounts = userGroup.getAccountList(4);
				if (accounts == null)
				{
					status = "NO_ACCOUNT";
				}
				else
				{
					if (userGroup.getAccountList(4).length == 1)
					{
						String[] s = accounts[0].split("[-]");
						userGroup.setSelectedAccount(4,  s[0], s[1]);
						status = "SINGLE";
					}
				}
			}
			else if (baseType.startsWith("9"))
			{
				// Type 9 counts logged-in users rather than accounts.
				if (userGroup.getUsers().size() == 1)
				{
					status = "SINGLE";
				}
			}
			else
			{
				// These prefixes keep the default MULTI; of the rest, only an empty base type
				// gives SINGLE and any other value gives "".
				if (baseType.startsWith("2") || baseType.startsWith("3") || baseType.startsWith("5") || baseType.startsWith("6") || baseType.startsWith("7") || baseType.startsWith("8"))
				{
				}
				else
				{
					status = baseType.equals("") ? "SINGLE" : "";
				}
			}
		}

		return status;

	}

	/**
	 * Builds rows from TPParameters' condition string for type and shows them. On OK it walks the
	 * row kinds recorded in the layout's content description; each row's control has the row index
	 * as its view id. Each row becomes "id:value@", and the joined text goes into params under the
	 * layout tag "{type}". The same text is cached per pageType so the next dialog can preselect.
	 * For example rows T and C tagged ACC and STK could give "ACC:A1778899@STK:2330@".
	 */
	public void showQueryDialog(final QueryCallback callback, final String type, final String pageType, final String requestCode,
			final String tabName)
	{
		final String condition = TPParameters.getInstance().getQueryCondition(type);
		final UserGroup userGroup = UserGroup.getInstance();
		final ACCInfo acci = ACCInfo.getInstance();
		final LinearLayout layout = buildFieldLayout(condition, type, pageType);

		TextView mTitleTextView = new TextView(m.getActivity());
		mTitleTextView.setText("查詢條件");
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(1));
		mTitleTextView.setPadding(10, 10, 0, 10);
		mTitleTextView.setTextColor(Color.WHITE);
		ViewStyles.getInstance().createDialogBuilder(m.getActivity()).setCustomTitle(mTitleTextView)
				.setView(layout).setPositiveButton(acci.getMessage("OK"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						HashMap<String, String> params = new HashMap<String, String>();

						StringBuffer value = new StringBuffer();
						// The description ends with a comma; String.split drops trailing empty
						// strings, so inff has one entry per row and index i matches the view id.
						String inff[] = layout.getContentDescription().toString().split(",");
						for (int i = 0; i < inff.length; i++)
						{

							if (inff[i].equals("T"))
							{

								// For a T row the spinner's content description holds the account
								// group code S, F, G or E set by addDateRow.
								String accountText = ((Spinner) layout.findViewById(i)).getSelectedItem().toString();
								String type = ((Spinner) layout.findViewById(i)).getContentDescription().toString();

								// When names are shown, the spinner text is a display label rather
								// than "branch-account", so the raw entry at the same position is
								// fetched from the matching list; any other code falls back to
								// list 5.
								if (acci.showAccountName() || acci.use7003Name)
								{
									int index = ((Spinner) layout.findViewById(i)).getSelectedItemPosition();
									
									Activity activity = m.getActivity();
									
									String[] acc = null;
									
									if (type.equals("S"))
										acc = userGroup.getAccountList(activity, 0);
									else if (type.equals("F"))
										acc = userGroup.getAccountList(activity, 1);
									else if (type.equals("G"))
										acc = userGroup.getAccountList(activity, 2);
									else if (type.equals("E"))
										acc = userGroup.getAccountList(activity, 3);
									else
										acc = userGroup.getAccountList(5);
									
									accountText = acc[index];

									
								}

								// The tag holds the field id from the condition string.
								String id = (String) ((Spinner) layout.findViewById(i)).getTag();
								String[] acc = accountText.split("-");
								String branch = acc[0];
								// With strategy codes enabled, the branch part is replaced by the
								// strategy code found for this group code, branch and account.
								if (acci.isUseStrategyCode())
								{
									branch = AccountUtil.findStrategyCode(type, acc[0], acc[1]);

								}
								
								// The tab name, not the row's group code, decides which selection
								// slot is updated: "證券" uses 0, "期權" 1, the two AccountsView tab
								// names 2 and 3, and anything else 5.
								if(tabName.equals("證券"))
								{
									userGroup.setSelectedAccount(0, branch, acc[1]);
								}
								else if (tabName.equals("期權"))
								{
									userGroup.setSelectedAccount(1, branch, acc[1]);
								}
								else if (tabName.equals(AccountsView.goTabName))
								{
									userGroup.setSelectedAccount(2, branch, acc[1]);
								}
								else if (tabName.equals(AccountsView.osfTabName))
								{
									userGroup.setSelectedAccount(3, branch, acc[1]);
								}
								else
								{
									userGroup.setSelectedAccount(5, branch, acc[1]);
								}
								
								
								// Branch and account are concatenated with no separator, e.g.
								// branch "A1" and account "778899" give "A1778899".
								value.append(id).append(":").append(branch).append(acc[1]).append("@");

							}
							else if (inff[i].equals("C"))
							{

								// A C row sends its text as typed, including "" when left empty.
								String id = (String) ((EditText) layout.findViewById(i)).getTag();

								String text = ((EditText) layout.findViewById(i)).getText().toString();
								value.append(id).append(":").append(text).append("@");

							}
							else if (inff[i].equals("L"))
							{

								// The content description lists the option keys in adapter order,
								// so the selected position picks the key rather than the shown
								// label.
								String id = (String) ((Spinner) layout.findViewById(i)).getTag();
								String spValue[] = ((Spinner) layout.findViewById(i)).getContentDescription().toString().split(",");

								int index = ((Spinner) layout.findViewById(i)).getSelectedItemPosition();
								value.append(id).append(":").append(spValue[index]).append("@");

							}
							else if (inff[i].equals("D"))
							{

								// For a D row the date rows are found by fixed ids: 9 is the start
								// text and 10 the end text. Spaces and hyphens are stripped, so
								// "yyyy-MM-dd" becomes "yyyyMMdd" and "  yyyy-MM  " becomes
								// "yyyyMM".
								String id = (String) ((Spinner) layout.findViewById(i)).getTag();
								String sDate = "";
								String dDate = "";

								// Ends as 2 when an end text exists, since the second check
								// overwrites the first; it stays 1 for a start text alone.
								int getDate = 0;				//0:沒用到,1:sDate,2:dDate

								if ((TextView) layout.findViewById(9) != null)
								{
									getDate = 1;
									sDate = ((TextView) layout.findViewById(9)).getText().toString();
									sDate = sDate.replace(" ", "");
									sDate = sDate.replace("-", "");
								}
								if ((TextView) layout.findViewById(10) != null)
								{
									getDate = 2;
									dDate = ((TextView) layout.findViewById(10)).getText().toString();
									dDate = dDate.replace(" ", "");
									dDate = dDate.replace("-", "");
								}

								String spValue[] = ((Spinner) layout.findViewById(i)).getContentDescription().toString().split(",");

								int index = ((Spinner) layout.findViewById(i)).getSelectedItemPosition();

								// A key without "$" is sent as is. A date key sends the start date
								// when only the start row (id 11) is visible, or "start.end" when
								// the end row (id 12) is visible. If those rows are hidden,
								// nothing is appended for this field.
								if (!spValue[index].contains("$"))
								{
									value.append(id).append(":").append(spValue[index]).append("@");

								}
								else if ((getDate == 1) && spValue[index].contains("$") && (layout.findViewById(11).getVisibility() == View.VISIBLE))
								{
									value.append(id).append(":").append(sDate).append("@");
								}
								else if ((getDate == 2) && spValue[index].contains("$") && (layout.findViewById(12).getVisibility() == View.VISIBLE))
								{
									value.append(id).append(":").append(sDate).append(".").append(dDate).append("@");
								}
							}
						}

						// The map has one entry, keyed by the layout tag "{type}" set in
						// buildFieldLayout.
						params.put((String) layout.getTag(), value.toString());

						// Cached before the callback runs, so reopening the same pageType restores
						// these choices through lookupCachedValue.
						cacheSelection(pageType, value.toString());
						callback.onSubmit(requestCode, params, pageType);

					}
				}).setNegativeButton(acci.getMessage("CANCEL"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Lets the cancel button's dismiss close the dialog before the caller is
						// told.
						setDialogShowing(dialog, true);
						callback.onCancel();

					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(final DialogInterface dialog)
					{

						// Back-key or outside cancel also sets the flag, so the dialog is not kept
						// open.
						setDialogShowing(dialog, true);
						callback.onCancel();
					}

				}).show();
	}

	/**
	 * Builds the fixed condition rows for prepareAccountQuery. The view ids are the contract with
	 * submitQuery: 0 is the account or user spinner, 1 a text field, 2 the option spinner (market,
	 * data option, exchange, query type or currency), and 3/4 the date rows. Account spinners show
	 * accountNames, so they depend on prepareAccountQuery having just set that field for the same
	 * type.
	 */
	private LinearLayout buildConditionLayout(String type, String[] acct)
	{
		UserGroup userGroup = UserGroup.getInstance();
		ACCInfo acci = ACCInfo.getInstance();

		LinearLayout layout = new LinearLayout(m.getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout accountRow = new LinearLayout(m.getActivity());
		accountRow.setOrientation(LinearLayout.HORIZONTAL);
		accountRow.setFocusable(true);
		accountRow.setFocusableInTouchMode(true);

		String mainType = AccountUtil.stripDecimal(type);
		String subType;
		if (type.indexOf(".") > -1)
		{
			// The sub-type selects option lists; e.g. "13.2" gives "2", and a type without a dot
			// gives "0".
			subType = type.substring(type.indexOf(".") + 1);
		}
		else
		{
			subType = "0";
		}

		// 13 and 14 get an account row, a market row and, for 14, a product row; 15 gets market
		// and product rows but no account row, so submitQuery leaves the selected account
		// unchanged.
		if (mainType.equals("13") || mainType.equals("14") || mainType.equals("15"))
		{
			if (mainType.equals("13") || mainType.equals("14"))
			{
				TextView accountLabel = new TextView(m.getActivity());
				accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
				accountLabel.setText("帳號:");
				Spinner accountSpinner = new Spinner(m.getActivity());
				accountSpinner.setAdapter(createAdapter(accountNames));
				accountSpinner.setSelection(userGroup.getSelectedIndex(m.getActivity(), 2));
				accountSpinner.setId(0);
				accountRow.addView(accountLabel, mLayoutParamsW);
				accountRow.addView(accountSpinner, mLayoutParamsF);
				layout.addView(accountRow);
			}

			LinearLayout marketRow = new LinearLayout(m.getActivity());
			TextView marketLabel = new TextView(m.getActivity());
			marketLabel.setText("市場:");
			marketLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
			String[] options = null;
			// For 13 both the options and the row label come from the query data of the sub-type;
			// 14 and 15 list the market names.
			if (mainType.equals("13"))
			{
				options = TPParameters.getInstance().getQueryDataOptions(subType);
				marketLabel.setText(TPParameters.getInstance().getQueryDataTitle(subType) + ":");
			}
			else if (mainType.equals("14") || mainType.equals("15"))
			{
				options = TPParameters.getInstance().getMarketNames();
			}
			final Spinner marketSpinner = new Spinner(m.getActivity());
			marketSpinner.setAdapter(createAdapter(options));
			marketSpinner.setId(2);
			if (acci.isKeepGoMarket() && (mainType.equals("11") || mainType.equals("12") || mainType.equals("13") || mainType.equals("14")))
			{
				// The market choice is shared through GOOrder.savedExchangeIndex, so it carries across
				// dialogs and the order screen.
				marketSpinner.setSelection(GOOrder.savedExchangeIndex);
				// Each change writes the position back, keeping the shared index in step with this
				// spinner.
				marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						GOOrder.savedExchangeIndex = marketSpinner.getSelectedItemPosition();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});
			}
			marketRow.addView(marketLabel, mLayoutParamsW);
			marketRow.addView(marketSpinner, mLayoutParamsF);
			layout.addView(marketRow);

			// The product field uses id 1, so submitQuery sends it as GSTOCKID for 14 and as STKID
			// for 15.
			if (mainType.equals("14") || mainType.equals("15"))
			{
				LinearLayout productRow = new LinearLayout(m.getActivity());
				TextView productLabel = new TextView(m.getActivity());
				productLabel.setText("商品:");
				productLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
				EditText productEdit = new EditText(m.getActivity());
				productEdit.setSingleLine(true);
				productEdit.setId(1);
				productEdit.setHint("不輸入為查詢全部");
				productRow.addView(productLabel, mLayoutParamsW);
				productRow.addView(productEdit, mLayoutParamsF);
				layout.addView(productRow);
			}
		}
		else if (mainType.equals("17") || mainType.equals("18"))
		{
			TextView accountLabel = new TextView(m.getActivity());
			accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
			accountLabel.setText("帳號:");
			List<UserDetailInfo> details = userGroup.getCurrentUser().getEoAccounts();
			if (details == null)
			{
				details = userGroup.getAccounts(3);
			}
			String[] detailNames = new String[details.size()];
			for (int i = 0; i < details.size(); i++)
			{
				detailNames[i] = details.get(i).getBrokerId() + " " + details.get(i).getAccount();
			}
			Spinner accountSpinner = new Spinner(m.getActivity());
			accountSpinner.setAdapter(createAdapter(accountNames));
			accountSpinner.setSelection(userGroup.getSelectedIndex(m.getActivity(), 3));
			accountSpinner.setId(0);
			accountRow.addView(accountLabel, mLayoutParamsW);
			accountRow.addView(accountSpinner, mLayoutParamsF);
			layout.addView(accountRow);

			LinearLayout optionRow = new LinearLayout(m.getActivity());
			TextView optionLabel = new TextView(m.getActivity());
			optionLabel.setText("");
			optionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
			// Preselected position of the option row; stays 0 unless the exchange choice was saved
			// earlier.
			int index = 0;
			String[] options;
			if (mainType.equals("18"))
			{
				options = TPParameters.getInstance().getQueryDataOptions(subType);
				optionLabel.setText(TPParameters.getInstance().getQueryDataTitle(subType) + ":");
			}
			else if (mainType.equals("17"))
			{
				options = TPParameters.getInstance().getExchangeNames();
				optionLabel.setText("交易所:");
				// 上次選擇的交易所
				byte[] saved = LocalStore.getBytes(m.getActivity(), "GO_QUERY_W67010");
				// The saved value is the decimal text that submitQuery stores for type 17; with
				// nothing saved the first exchange is selected.
				index = saved == null ? 0 : Integer.parseInt(LocalStore.bytesToString(saved));
			}
			else
			{
				options = null;
			}
			Spinner optionSpinner = new Spinner(m.getActivity());
			optionSpinner.setAdapter(createAdapter(options));
			optionSpinner.setId(2);
			optionSpinner.setSelection(index);
			optionRow.addView(optionLabel, mLayoutParamsW);
			optionRow.addView(optionSpinner, mLayoutParamsF);
			layout.addView(optionRow);
		}
		else if (type.startsWith("20") || type.startsWith("0") || type.startsWith("1") || type.startsWith("2")
				|| type.startsWith("3") || type.startsWith("6") || type.startsWith("7") || type.startsWith("8")
				|| type.startsWith("19"))
		{
			TextView accountLabel = new TextView(m.getActivity());
			accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
			int index;
			List<UserDetailInfo> details;
			// The row label and preselected index come from the group that matches the type
			// prefix, tested in the order shown.
			if (type.startsWith("11") || type.startsWith("12") || type.startsWith("13") || type.startsWith("14")
					|| type.startsWith("15"))
			{
				List<UserDetailInfo> userDetails = userGroup.getCurrentUser().getGoAccounts();
				details = userDetails == null ? userGroup.getAccounts(2) : userDetails;
				index = userGroup.getSelectedIndex(m.getActivity(), 2);
				accountLabel.setText("複委託帳號:");
			}
			else if (type.startsWith("16") || type.startsWith("19"))
			{
				List<UserDetailInfo> userDetails = userGroup.getCurrentUser().getEoAccounts();
				details = userDetails == null ? userGroup.getAccounts(3) : userDetails;
				index = userGroup.getSelectedIndex(m.getActivity(), 3);
				accountLabel.setText("海外期貨帳號:");
			}
			else if (type.startsWith("20") || type.startsWith("0") || type.startsWith("2") || type.startsWith("6")
					|| type.startsWith("7"))
			{
				List<UserDetailInfo> userDetails = userGroup.getCurrentUser().getStockAccounts();
				details = userDetails == null ? userGroup.getAccounts(0) : userDetails;
				index = userGroup.getSelectedIndex(m.getActivity(), 0);
				accountLabel.setText("證券帳號:");
			}
			else if (type.startsWith("1") || type.startsWith("3") || type.startsWith("8"))
			{
				List<UserDetailInfo> userDetails = userGroup.getCurrentUser().getFutureAccounts();
				details = userDetails == null ? userGroup.getAccounts(1) : userDetails;
				index = userGroup.getSelectedIndex(m.getActivity(), 1);
				accountLabel.setText("期權帳號:");
			}
			else
			{
				details = null;
				index = 0;
			}
			String[] detailNames = new String[details.size()];
			for (int i = 0; i < details.size(); i++)
			{
				detailNames[i] = details.get(i).getBrokerId() + " " + details.get(i).getAccount();
			}
			Spinner accountSpinner = new Spinner(m.getActivity());
			// Shows accountNames at the group's selected index, so the position submitQuery reads
			// maps into the same acct array.
			accountSpinner.setAdapter(createAdapter(accountNames));
			accountSpinner.setSelection(index);
			accountSpinner.setId(0);
			accountRow.addView(accountLabel, mLayoutParamsW);
			accountRow.addView(accountSpinner, mLayoutParamsF);
			layout.addView(accountRow);

			// Only types starting with 6 or 7 get a stock-code field, which submitQuery reads as
			// STKID.
			if (type.startsWith("6") || type.startsWith("7"))
			{
				LinearLayout stockRow = new LinearLayout(m.getActivity());
				TextView stockLabel = new TextView(m.getActivity());
				stockLabel.setText("股票代號:");
				stockLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
				stockIdEdit = new EditText(m.getActivity());
				stockIdEdit.setSingleLine(true);
				stockIdEdit.setId(1);
				stockIdEdit.setHint("全部查詢");
				stockIdEdit.setGravity(Gravity.CENTER);
				stockIdEdit.setMaxLines(1);
				stockIdEdit.setEllipsize(TextUtils.TruncateAt.START);
				stockRow.addView(stockLabel, mLayoutParamsW);
				stockRow.addView(stockIdEdit, mLayoutParamsF);
				layout.addView(stockRow);
			}

			// Types 2, 3, 7, 12, 19 and 20 (by prefix) get a query-type row and, depending on the
			// date mode, date rows.
			if (needsDateRange(type))
			{
				LinearLayout queryTypeRow = new LinearLayout(m.getActivity());
				TextView queryTypeLabel = new TextView(m.getActivity());
				queryTypeLabel.setText(acci.getMessage("ACCOUNTS_QTYPE_TEXT"));
				queryTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
				// The server query types for the sub-type; getDateMode parses the sub-type as an
				// integer, so a non-numeric sub-type throws NumberFormatException.
				String[] types = TPParameters.getInstance().getQueryTypes(subType);
				// 0: 無日期, 1: 指定日期, 2: 選擇區間
				int dateMode = TPParameters.getInstance().getDateMode(Integer.parseInt(subType));
				// A non-zero mode appends its date label as the last option, e.g. types {"A","B"}
				// with mode 2 become {"A","B","選擇區間"}; with no types the list holds just that
				// label.
				if (dateMode != 0 && needsDateRange(type))
				{
					StringBuffer typeList = new StringBuffer();
					if (types != null)
					{
						for (int i = 0; i < types.length; i++)
						{
							typeList.append(types[i]).append(",");
						}
					}
					if (dateMode == 2)
					{
						typeList.append("選擇區間");
					}
					else if (dateMode == 1)
					{
						typeList.append("指定日期");
					}
					types = typeList.toString().split(",");
					queryTypes = types;
				}
				else
				{
					// Mode 0 shows the server types unchanged and no date rows are built.
					queryTypes = types;
				}
				queryTypeSpinner = new Spinner(m.getActivity());
				ArrayAdapter<String> adapter = createAdapter(types);
				queryTypeSpinner.setAdapter(adapter);
				// The listener shows or hides the date rows and keeps startDate/endDate consistent
				// with the chosen label.
				queryTypeSpinner.setOnItemSelectedListener(queryTypeSelectedListener);
				queryTypeSpinner.setId(2);
				queryTypeRow.addView(queryTypeLabel, mLayoutParamsW);
				queryTypeRow.addView(queryTypeSpinner, mLayoutParamsF);
				layout.addView(queryTypeRow);

				// Range mode builds both date rows, initialised to today and hidden until the
				// listener sees the range label selected.
				if (needsDateRange(type) && dateMode == 2)
				{
					// The shared date fields are reset to today so both rows start from the same
					// current date.
					Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
					startDateView = LayoutInflater.from(m.getActivity()).inflate(AccountResources.Layout.account_sdate, null);
					startDateText = (TextView) startDateView.findViewById(AccountResources.Id.tv_sdate_data);
					startDateView.setId(3);
					// Also sets startDate to today's yyyyMMdd; the listener empties it again if a
					// non-date option ends up selected.
					updateDateText("S");
					((Button) startDateView.findViewById(AccountResources.Id.btn_sdate)).setOnClickListener(startDateClickListener);
					startDateView.setVisibility(View.GONE);
					endDateView = LayoutInflater.from(m.getActivity()).inflate(AccountResources.Layout.account_edate, null);
					endDateText = (TextView) endDateView.findViewById(AccountResources.Id.tv_edate_data);
					endDateView.setId(4);
					updateDateText("E");
					((Button) endDateView.findViewById(AccountResources.Id.btn_edate)).setOnClickListener(endDateClickListener);
					endDateView.setVisibility(View.GONE);
					layout.addView(startDateView);
					layout.addView(endDateView);
				}
				else if (needsDateRange(type) && dateMode == 1)
				{
					Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
					startDateView = LayoutInflater.from(m.getActivity()).inflate(AccountResources.Layout.account_sdate, null);
					startDateText = (TextView) startDateView.findViewById(AccountResources.Id.tv_sdate_data);
					((TextView) startDateView.findViewById(AccountResources.Id.tv_sdate_title)).setText("指定日期");
					startDateView.setId(3);
					updateDateText("S");
					((Button) startDateView.findViewById(AccountResources.Id.btn_sdate)).setOnClickListener(startDateClickListener);
					startDateView.setVisibility(View.GONE);
					layout.addView(startDateView);
					// endDate copies the start date just set, so submitQuery's path without an end
					// row adds no empty EDATE.
					endDate = startDate;
				}
			}

			// Types starting with 8 are outside needsDateRange, so their currency spinner is the
			// only view with id 2 in this layout.
			if (type.startsWith("8"))
			{
				LinearLayout currencyRow = new LinearLayout(m.getActivity());
				TextView currencyLabel = new TextView(m.getActivity());
				currencyLabel.setText("幣別:");
				currencyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
				String[] currencies = TPParameters.getInstance().getCurrencyNames(subType);
				Spinner currencySpinner = new Spinner(m.getActivity());
				currencySpinner.setAdapter(createAdapter(currencies));
				currencySpinner.setId(2);
				currencyRow.addView(currencyLabel, mLayoutParamsW);
				currencyRow.addView(currencySpinner, mLayoutParamsF);
				layout.addView(currencyRow);
			}
		}
		else if (mainType.equals("9"))
		{
			// Type 9 lists logged-in user ids instead of accounts; submitQuery still reads the
			// position against the all-accounts array from prepareAccountQuery.
			TextView loginLabel = new TextView(m.getActivity());
			loginLabel.setText(acci.getMessage("LOGIN_TITLE1"));
			loginLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
			String[] userIds = userGroup.getUserIds();
			UserInfo userInfo = userGroup.getCurrentUser();
			int index = 0;
			// Matches the current user's id; if several entries match, the last one is selected.
			for (int i = 0; i < userIds.length; i++)
			{
				if (userInfo.getId().equals(userIds[i]))
				{
					index = i;
				}
			}
			// Masking overwrites the array entries, so the comparison above must run first, while
			// the ids are still unmasked.
			if (userIds != null && acci.isMaskAccount())
			{
				for (int i = 0; i < userIds.length; i++)
				{
					userIds[i] = AccountMasker.mask(userIds[i]);
				}
			}
			Spinner userSpinner = new Spinner(m.getActivity());
			userSpinner.setAdapter(createAdapter(userIds));
			userSpinner.setSelection(index);
			userSpinner.setId(0);
			accountRow.addView(loginLabel, mLayoutParamsW);
			accountRow.addView(userSpinner, mLayoutParamsF);
			layout.addView(accountRow);
		}
		return layout;
	}

	private LinearLayout buildFieldLayout(String condition, final String type, final String pageType)
	{

		final LinearLayout layout = new LinearLayout(m.getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The tag becomes the single parameter key in showQueryDialog.
		layout.setTag("{" + type + "}");
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);

		String field_content_desc = "";
		String content[] = condition.split(";");

		for (int i = 0; i < content.length; i++)
		{

			content[i] = content[i].replace("[", "");
			content[i] = content[i].replace("]", "");
			String tempStr[] = content[i].split(",");
			String contentID = tempStr[0];
			String contentName = tempStr[1];

			String buttonType = tempStr[3];
			// An entry without "(" in its fourth field makes indexOf return -1 and substring
			// throw.
			String t = buttonType.substring(0, buttonType.indexOf("("));
			buttonType = buttonType.substring(buttonType.indexOf("(") + 1, buttonType.indexOf(")"));
		
			if (t.equals("T"))
			{
				LinearLayout newLL = new LinearLayout(m.getActivity());
				addDateRow(newLL, i, contentName, buttonType, contentID);
				layout.addView(newLL);
			}
			else if (t.equals("D"))
			{
				LinearLayout newLL = new LinearLayout(m.getActivity());
				LinearLayout newLLS = new LinearLayout(m.getActivity());
				LinearLayout newLLE = new LinearLayout(m.getActivity());

				// D args are "|"-separated options of the form
				// "key:label:range:startTitle:endTitle:startOffset:endOffset".
				String option[] = buttonType.split("\\|");
				String dValue[] = addLinkedSpinnerRow(newLL, newLLS, newLLE, i, contentName, option, contentID, pageType);

				layout.addView(newLL);

				// The returned date type decides the extra rows: 0 adds none; 1, 3 and 5 (day,
				// month, year) add a start row; 2, 4 and 6 add start and end rows. addDateButton
				// creates these rows hidden.
				if (!dValue[0].equals("0"))
				{
					if (dValue[0].equals("1") || dValue[0].equals("3") || dValue[0].equals("5"))
					{
						addDateButton(newLLS, dValue, "S");
						layout.addView(newLLS);
					}
					else if (dValue[0].equals("2") || dValue[0].equals("4") || dValue[0].equals("6"))
					{
						addDateButton(newLLS, dValue, "S");
						addDateButton(newLLE, dValue, "E");

						layout.addView(newLLS);
						layout.addView(newLLE);
					}
				}
			}

			else if (t.equals("I") || t.equals("C"))
			{
				LinearLayout newLL = new LinearLayout(m.getActivity());

				// I/C args are "max" or "min|max"; only the max is used, as a length limit.
				String inputParts[] = buttonType.split("\\|");
				if (inputParts.length == 1)
				{
					addInputRow(newLL, i, contentName, "0", inputParts[0], t, contentID);
				}
				else
				{
					addInputRow(newLL, i, contentName, inputParts[0], inputParts[1], t, contentID);
				}
				layout.addView(newLL);
			}

			else if (t.equals("L"))
			{
				LinearLayout newLL = new LinearLayout(m.getActivity());
				// L args are "key:label|key:label..."; the fifth field is the default key.
				addAccountSpinner(newLL, i, contentName, buttonType, tempStr[4], contentID, pageType);
				layout.addView(newLL);
			}
			else if (t.equals("E"))
			{
				LinearLayout newLL = new LinearLayout(m.getActivity());
				// E args are "colour|text", e.g. "#FF0000|Note" shows "Note" in red.
				String option[] = buttonType.split("\\|");
				addColoredLabel(newLL, option[1], option[0]);
				layout.addView(newLL);
			}

			// Appended for every entry, including unknown kinds, so position i in the description
			// always matches view id i.
			field_content_desc += t + ",";
		}

		layout.setContentDescription(field_content_desc);
		return layout;
	}

	/**
	 * Every spinner here uses the account module's own item and drop-down layouts.
	 */
	private ArrayAdapter<String> createAdapter(String[] strings)
	{
		ArrayAdapter<String> customAdapter = new ArrayAdapter<String>(m.getActivity(),
				com.drateto.finance.account.AccountResources.Layout.acc_spinner_textview, strings);
		customAdapter.setDropDownViewResource(com.drateto.finance.account.AccountResources.Layout.acc_spinner_drop_textview);
		return customAdapter;
	}

	/**
	 * The picker always opens at today rather than at the last chosen date; the chosen date is
	 * written into the shared fields and rendered into the start row.
	 */
	private View.OnClickListener startDateClickListener = new View.OnClickListener()
		{
			public void onClick(final View v)
			{

				Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog startDatePickerDialog = new DatePickerDialog(m.getActivity(), new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
								final int dayOfMonth)
						{
							AccountQueryDialog.this.year = year;
							AccountQueryDialog.this.month = monthOfYear;
							AccountQueryDialog.this.day = dayOfMonth;
							updateDateText("S");
						}
					}, mYear, mMonth, mDay);
				startDatePickerDialog.show();

			}

		};

	/**
	 * Shares year/month/day with the start picker, so those fields always hold whichever date was
	 * picked last.
	 */
	private View.OnClickListener endDateClickListener = new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog endDatePickerDialog = new DatePickerDialog(m.getActivity(), new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
								final int dayOfMonth)
						{
							AccountQueryDialog.this.year = year;
							AccountQueryDialog.this.month = monthOfYear;
							AccountQueryDialog.this.day = dayOfMonth;
							updateDateText("E");

						}
					}, mYear, mMonth, mDay);
				endDatePickerDialog.show();
			}
		};

	/**
	 * Formats the shared date twice: for display as "yyyy-MM-dd" padded with full-width spaces,
	 * and as compact yyyyMMdd stored in startDate or endDate. For example month 2 (March) and day
	 * 5 give "03" and "05". Positions other than "S" and "E" change nothing.
	 */
	private void updateDateText(final String position)
	{
		String mm;
		if ((month + 1) < 10)
			mm = "0" + String.valueOf(month + 1);
		else
			mm = String.valueOf(month + 1);
		String dd;
		if (day < 10)
			dd = "0" + String.valueOf(day);
		else
			dd = String.valueOf(day);
		if (position.equals("S"))
		{
			String str_date = "　" + String.valueOf(year) + "-" + ((month + 1) < 10 ? "0" + (month + 1) : month + 1) + "-" + (day < 10 ? "0" + day : day) + "　";
			startDateText.setText(str_date);
			startDate = String.valueOf(year) + mm + dd;
		}
		else if (position.equals("E"))
		{
			String str_date = "　" + String.valueOf(year) + "-" + ((month + 1) < 10 ? "0" + (month + 1) : month + 1) + "-" + (day < 10 ? "0" + day : day) + "　";
			endDateText.setText(str_date);
			endDate = String.valueOf(year) + mm + dd;
		}
	}

	/**
	 * Date-only text, "yyyy-MM-dd", in the default time zone.
	 */
	private static String formatCalendar(Calendar calendar)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(calendar.getTime());
	}

	/**
	 * Parses both yyyyMMdd strings and counts whole days from the millisecond difference,
	 * truncated toward zero. A count above 180 returns true and sends the user a message through m
	 * with code 5; e.g. 181 days is over and 180 is not. An end before the start gives a negative
	 * count and returns false, and a parse failure is printed and also returns false.
	 */
	private boolean isOverSixMonths(String sDate, String eDate)
	{
		boolean isOver = false;
		Calendar scal = new GregorianCalendar();
		Calendar ecal = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try
		{
			scal.setTime(sdf.parse(sDate));
			ecal.setTime(sdf.parse(eDate));
			long startTime = scal.getTimeInMillis();
			long endTime = ecal.getTimeInMillis();
			long diffDay = 24 * 60 * 60 * 1000;
			int dayNum = (int) ((endTime - startTime) / diffDay);

			if (dayNum > 180)
			{
				isOver = true;
				m.sendMessageWithCode("對帳單僅提供近六個月的查詢!", 5);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isOver;
	}

	/**
	 * Stores the encoded "id:value@" text for pageType in the static ACCInfo.queryCache, replacing
	 * any earlier entry.
	 */
	private void cacheSelection(String pageType, String value)
	{
		if (ACCInfo.queryCache.get(pageType) != null)
			ACCInfo.queryCache.remove(pageType);
		ACCInfo.queryCache.put(pageType, value);
	}

	/**
	 * Splits the cached text for pageType into "id:value" pairs and returns the value of the first
	 * pair whose id equals key, or "" when no cache or no match exists. For example with
	 * "ACC:X1@KIND:Q2@", key "KIND" returns "Q2".
	 */
	private String lookupCachedValue(String pageType, String key)
	{
		String[] tmpList = null;
		String[] keyPair = null;

		if (ACCInfo.queryCache.get(pageType) != null)
		{
			tmpList = ACCInfo.queryCache.get(pageType).split("@");
			for (int i = 0; i < tmpList.length; i++)
			{
				keyPair = tmpList[i].split(":");
				if (keyPair[0].equals(key))
				{
					return keyPair[1];
				}
			}
		}
		return "";
	}
	/**
	 * A prefix test, so longer codes such as "120" or "35" also count as date-capable.
	 */
	private boolean needsDateRange(String type)
	{
		return type.startsWith("2") || type.startsWith("7") || type.startsWith("3") || type.startsWith("12") || type.startsWith("19") || type.startsWith("20");
	}
	/**
	 * Builds the row for a T field: an account spinner for group code S, F, E or G, preselected at
	 * that group's current index. The view id, field tag and group code stored here are what
	 * showQueryDialog reads back.
	 */
	private void addDateRow(LinearLayout newLL, int id, String name, String btype, String idStr)
	{

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView dName = new TextView(m.getActivity());
		dName.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		dName.setText(name);

		String[] items = null;
		int index = 0;

		UserGroup userGroup = UserGroup.getInstance();

		if (btype.equals("S"))
		{
			items = userGroup.getAccountNames(m.getActivity(), 0);
			index = userGroup.getSelectedIndex(m.getActivity(), 0);
		}
		else if (btype.equals("F"))
		{
			items = userGroup.getAccountNames(m.getActivity(), 1);
			index = userGroup.getSelectedIndex(m.getActivity(), 1);
		}
		else if (btype.equals("E"))
		{
			items = userGroup.getAccountNames(m.getActivity(), 3);
			index = userGroup.getSelectedIndex(m.getActivity(), 3);
		}
		else if (btype.equals("G"))
		{
			items = userGroup.getAccountNames(m.getActivity(), 2);
			index = userGroup.getSelectedIndex(m.getActivity(), 2);
		}
		
		//防呆
		if(index >= items.length && index != 0)
			index = items.length - 1;

		Spinner dSpinner = new Spinner(m.getActivity());
		dSpinner.setAdapter(createAdapter(items));
		dSpinner.setSelection(index);

		dSpinner.setId(id);
		dSpinner.setTag(idStr);
		dSpinner.setContentDescription(btype);

		newLL.addView(dName, mLayoutParamsW);
		newLL.addView(dSpinner, mLayoutParamsF);
	}

	private LinearLayout addInputRow(LinearLayout newLL, int id, String name, String min, String max, String type, String contentID)
	{

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView dName = new TextView(m.getActivity());
		dName.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		dName.setText(name);

		EditText editText = new EditText(m.getActivity());
		editText.setText("");
		editText.setTag(contentID);

		if ((max != null) && !max.equals(""))
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(max)) });

		editText.setId(id);

		if (type.equals("I"))
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		else if (type.equals("C"))
			editText.setInputType(InputType.TYPE_CLASS_TEXT);

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The keyboard is hidden after any editor action, not only Done, Next or Enter.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
						|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
				{
				}

				// 收起軟鍵盤
				InputMethodManager imm = (InputMethodManager) m.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive(v))
				{
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				// Returning false leaves the platform's default handling of the action in place.
				return false;
			}
		});

		editText.setMaxLines(1);
		editText.setHint("全部查詢");

		editText.setGravity(Gravity.CENTER);
		editText.setEllipsize(TextUtils.TruncateAt.START);

		newLL.addView(dName, mLayoutParamsW);
		newLL.addView(editText, mLayoutParamsF);

		return newLL;
	}

	/**
	 * Builds an L row: labels from "key:label" items are shown and the keys are stored in the
	 * content description in the same order. The preselection is the cached key for this field if
	 * one exists, otherwise the default key dValue.
	 */
	private void addAccountSpinner(LinearLayout newLL, int id, String name, String list, String dValue, String contentID, String pageType)
	{

		ACCInfo info = ACCInfo.getInstance(); 
		
		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView dName = new TextView(m.getActivity());
		dName.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		dName.setText(name);

		// A cached choice from the last submit for this page takes precedence over the condition
		// string's default.
		if (!lookupCachedValue(pageType, contentID).equals(""))
			dValue = lookupCachedValue(pageType, contentID);

		int index = 0;
		String items[] = list.split("\\|");
		String demoBtn[] = new String[items.length];
		String keyValue[] = null;
		StringBuffer keyValueSb = new StringBuffer();
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].equals(""))
				continue;
			keyValue = items[i].split(":");
			demoBtn[i] = keyValue[1];

			if ((dValue != null) && !dValue.equals("") && dValue.equals(keyValue[0]))
				index = i;

			// The key list ends with a trailing comma, which showQueryDialog's split drops.
			keyValueSb.append(keyValue[0]);
			if (i < items.length)
				keyValueSb.append(",");
		}
		final Spinner dSpinner = new Spinner(m.getActivity());
		dSpinner.setAdapter(createAdapter(demoBtn));
		dSpinner.setId(id);
		dSpinner.setTag(contentID);
		dSpinner.setContentDescription(keyValueSb.toString());
		// With the keep-market setting, the selection follows GOOrder.savedExchangeIndex only on the 複委託
		// tab. On other tabs no selection is applied and the first option shows.
		if (info.isKeepGoMarket())
		{
			if (AccountsView.getSavedTab(m.getActivity()).equals("複委託"))
			{

				dSpinner.setSelection(GOOrder.savedExchangeIndex);

				dSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						GOOrder.savedExchangeIndex = dSpinner.getSelectedItemPosition();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0)
					{
					}
				});
			}
		}
		else
		{
			// Without the keep-market setting, the cached or default key decides the preselection.
			dSpinner.setSelection(index);
		}
		newLL.addView(dName, mLayoutParamsW);
		newLL.addView(dSpinner, mLayoutParamsF);
	}
	private void addColoredLabel(LinearLayout newLL, String name, String RGB)
	{

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView dName = new TextView(m.getActivity());
		dName.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		dName.setText(name);
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// text it cannot parse.
		dName.setTextColor(Color.parseColor(RGB));

		newLL.addView(dName, mLayoutParamsW);
	}
	
	/**
	 * Turns compact cached dates back into display form by inserting hyphens for six- and
	 * eight-character values; four-character years and other lengths are returned unchanged.
	 */
	private String formatDateText(String dateString) {
		if (dateString.length() == 4) {
			// "2017"
		} else if (dateString.length() == 6) {
			// "201710"
			dateString = String.format("%s-%s", dateString.substring(0, 4),
					dateString.substring(4, 6));
		} else if (dateString.length() == 8) {
			// "20171013"
			dateString = String.format("%s-%s-%s", dateString.substring(0, 4),
					dateString.substring(4, 6), dateString.substring(6, 8));
		}
		return dateString;
	}
	
	/**
	 * Builds the spinner for a D field and returns its date settings for addDateButton. An option
	 * key containing "$" marks the date option, and the key with "$" removed is the date type. For
	 * example the item "2$:Range:90:From:To:30:0" yields {"2","From","To","90","30","0"}. When
	 * several keys contain "$", the last one's settings are returned.
	 */
	private String[] addLinkedSpinnerRow(final LinearLayout newLL, final LinearLayout newLLS, final LinearLayout newLLE, int id, String name, final String[] list, String contentID, String pageType) {

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView queryText = new TextView(m.getActivity());
		queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		queryText.setText(name);

		/***
		 * dateType Info
		 * [0] dateType（1~6）
		 * [1] 開始日標題
		 * [2] 結束日標題
		 * [3] 可查詢範圍
		 * [4] 開始日預設偏移
		 * [5] 結束日預設偏移
		 */
		final String[] dateType = new String[] { "0", "", "", "", "", "" };

		final String itemList[] = new String[list.length];
		final String itemKey[] = new String[list.length];

		int index = 0;

		String gsdate ="";
		String gedate = "";
		String localIniKey = "";
		String localIniVal = "";
		
		// A cached value of four or more characters is treated as a date choice: the last option
		// is preselected and the value is split on "." into start and end display dates. For
		// example "yyyyMMdd.yyyyMMdd" gives two hyphenated dates.
		if (!lookupCachedValue(pageType, contentID).equals("")) {
			localIniKey = lookupCachedValue(pageType, contentID);
			localIniVal = localIniKey;
			
			if(localIniKey.length() >= 4){
				
				if(itemList.length > 0){
					index = itemList.length-1;
				}

				String[] tokens =localIniVal.split("\\.");				

				if(tokens != null){
					gsdate = tokens[0];
					
					gsdate = formatDateText(gsdate);
				}
			
				if(tokens.length > 1){
					gedate = tokens[1];
				
					gedate = formatDateText(gedate);
				}
			}
			
		}
		
		// for contentDescription
		StringBuffer contentDescBuf = new StringBuffer();

		for (int i = 0; i < itemList.length; i++) {
			String keyValue[] = list[i].split(":");

			itemList[i] = keyValue[1];
			itemKey[i] = keyValue[0];

			// A cached key that equals an option key overrides the preselection, but only when
			// there is more than one option.
			if ((itemList.length > 1)
					&& keyValue[0].equals(localIniKey))// 以上次查詢條件為index
				index = i;

			contentDescBuf.append(keyValue[0]);
			if (i < list.length)
				contentDescBuf.append(",");

			if (keyValue[0].contains("$")) {
				dateType[0] = keyValue[0].replace("$", "");

				if ((keyValue != null) && (keyValue.length > 3)
						&& !TextUtils.isEmpty(keyValue[3]))
					dateType[1] = keyValue[3];
				else
					dateType[1] = "";

				if ((keyValue != null) && (keyValue.length > 4)
						&& !TextUtils.isEmpty(keyValue[4]))
					dateType[2] = keyValue[4];
				else
					dateType[2] = "";

				// Field 2 of the date option is the allowed range and fields 3 and 4 are the row
				// titles, so the indexes are not in array order.
				if ((keyValue != null) && (keyValue.length > 2)
						&& !TextUtils.isEmpty(keyValue[2]))
					dateType[3] = keyValue[2];
				else
					dateType[3] = "";

				if ((keyValue != null) && (keyValue.length > 5)
						&& !TextUtils.isEmpty(keyValue[5]))
					dateType[4] = keyValue[5];
				else
					dateType[4] = "";

				if ((keyValue != null) && (keyValue.length > 6)
						&& !TextUtils.isEmpty(keyValue[6]))
					dateType[5] = keyValue[6];
				else
					dateType[5] = "";
			}

		}

		final Spinner dateSpinner = new Spinner(m.getActivity());
		dateSpinner.setAdapter(createAdapter(itemList));
		dateSpinner.setSelection(index);

		dateSpinner.setId(id);
		dateSpinner.setTag(contentID);
		dateSpinner.setContentDescription(contentDescBuf.toString());

		final String gsDate = gsdate;
		final String geDate = gedate;
		
		// Choosing the date option shows the date rows and restores any cached dates into text
		// views 9 and 10; with a single option the spinner row itself is hidden, since there is
		// nothing to choose. Any other option hides the date rows.
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int index = dateSpinner.getSelectedItemPosition();
				if (itemKey[index].contains("$")) {
					if (newLLS != null) {
						newLLS.setVisibility(View.VISIBLE);
						if ((TextView) newLLS.findViewById(9) != null
								&& gsDate != null && !gsDate.equals("")) {
							((TextView) newLLS.findViewById(9))
									.setText(gsDate);
						}
					}
					if (newLLE != null) {
						newLLE.setVisibility(View.VISIBLE);
						if ((TextView) newLLE.findViewById(10) != null
								&& geDate != null && !geDate.equals("")) {
							((TextView) newLLE.findViewById(10))
									.setText(geDate);
						}
					}
					if (list.length <= 1) {
						newLL.setVisibility(View.GONE);
					}
				} else {
					if (newLLS != null)
						newLLS.setVisibility(View.GONE);
					if (newLLE != null)
						newLLE.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		newLL.addView(queryText, mLayoutParamsW);
		newLL.addView(dateSpinner, mLayoutParamsF);

		return dateType;
	}

	/**
	 * Builds one hidden date row for a D field. The start text gets id 9 inside row id 11 and the
	 * end text id 10 inside row id 12; showQueryDialog finds the dates by these ids. The initial
	 * text depends on the date type: day types show "yyyy-MM-dd", month types "  yyyy-MM  " with
	 * two-space padding, and year types "yyyy".
	 */
	private void addDateButton(LinearLayout newLL, final String[] dType, String position) {

		newLL.setVisibility(View.GONE);

		LinearLayout.LayoutParams mLayoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mLayoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView queryText = new TextView(m.getActivity());
		queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		if(position.equals("S"))
			queryText.setText(dType[1]);
		else
			queryText.setText(dType[2]);

		int tmpID = 9;
		if (dType[0].equals("1") || dType[0].equals("3") || dType[0].equals("5")) {
			tmpID = 9;
			newLL.setId(11);
		} else if (dType[0].equals("2") || dType[0].equals("4") || dType[0].equals("6")) {
			if (position.equals("S")){
				tmpID = 9;
				newLL.setId(11);
			}else if(position.equals("E")){
				tmpID = 10;
				newLL.setId(12);
			}
		}

		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int localMonth = c.get(Calendar.MONTH) + 1;
		String localDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

		String sDateText = "";
		
		// For day types the offset counts back from today: a non-zero multiple of 30 is taken as
		// whole months, anything else as days. For example 60 steps back two months and 45 steps
		// back 45 days. The end row uses dType[5] instead of dType[4].
		if (dType[0].equals("1") || dType[0].equals("2")){
			long nowMillis = c.getTimeInMillis();
			Date todayDate = new Date(nowMillis);

			
			if(position.equals("S")){
				if (!TextUtils.isEmpty(dType[4])) {

					if ("0".equals(dType[4])
							|| (Integer.valueOf(dType[4]) % 30) != 0) {
						nowMillis = nowMillis
								- (Integer.valueOf(dType[4]) * 1000L * 60 * 60 * 24);
						todayDate = new Date(nowMillis);
					} else {
						c.add(Calendar.MONTH, -(Integer.valueOf(dType[4]) / 30));
						todayDate = c.getTime();
					}
				}

			}else{
				if (!TextUtils.isEmpty(dType[5])) {

					if ("0".equals(dType[5])
							|| (Integer.valueOf(dType[5]) % 30) != 0) {
						nowMillis = nowMillis
								- (Integer.valueOf(dType[5]) * 1000L * 60 * 60 * 24);
						todayDate = new Date(nowMillis);
					} else {
						c.add(Calendar.MONTH, -(Integer.valueOf(dType[5]) / 30));
						todayDate = c.getTime();
					}
				}
			
			}
			
			sDateText = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
		}else{
			// Month types step back dType[4] months. A result of 0 or less wraps back into earlier
			// years, e.g. March minus 3 gives December of the previous year.
			if (!TextUtils.isEmpty(dType[4])) {
				localMonth -= Integer.parseInt(dType[4]);
				while(localMonth <= 0){
					year -=1;
					localMonth +=12;
				}
			}
		}
		String sMonth="";
		if(localMonth<10){
			sMonth = "0"+localMonth;
		}else{
			sMonth = String.valueOf(localMonth);
		}

		// Selects the text format by date type; an unknown type leaves the button text empty.
		sDateText = dType[0].equals("1") || dType[0].equals("2") ? (!TextUtils.isEmpty(sDateText) ? sDateText: year + "-" + sMonth + "-" + localDay)
				: dType[0].equals("3") || dType[0].equals("4") ? "  "+year+ "-" + sMonth+"  " : dType[0].equals("5") || dType[0].equals("6") ? String.valueOf(year):"";
		
		final TextView tmpButton = new TextView(m.getActivity());
		tmpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.getDimensionPx(0));
		tmpButton.setBackgroundResource(com.drateto.finance.account.AccountResources.Drawable2.cht_btn_gray_white);
		tmpButton.setTextColor(Color.BLACK);
		
		tmpButton.setText(sDateText);

		tmpButton.setGravity(Gravity.CENTER);
		tmpButton.setId(tmpID);

		// Tapping opens the custom picker, starting at yesterday, then reshapes it by date type
		// before showing it.
		tmpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 預設為昨天
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, -1);

				int localYear = c.get(Calendar.YEAR);
				int localMonth = c.get(Calendar.MONTH);
				int localDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog2 dialog = new DatePickerDialog2(m.getActivity(), new DatePickerDialog2.DateSetListener() {

					@Override
					public void onDateSet(CustomDatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

						int monthNumber = monthOfYear + 1;
						String str_monthOfYear = "";
						if(monthNumber <10){
							str_monthOfYear ="0"+ monthNumber;
						} else {
							str_monthOfYear = String.valueOf(monthNumber);
						}

						String str_date = "";
						
						// The picked value is formatted in the same shape as the initial text for
						// that date type, so the parsing in the click handler keeps working.
						if (dType[0].equals("1") || dType[0].equals("2")){
							Calendar dlocalCal = Calendar.getInstance();
							dlocalCal.set(year, monthOfYear, dayOfMonth);
							str_date = formatCalendar(dlocalCal);
						}else if(dType[0].equals("3") || dType[0].equals("4")){
							str_date = "  "+year+"-"+str_monthOfYear+"  ";
						}else if(dType[0].equals("5") || dType[0].equals("6")){
							str_date = String.valueOf(view.yearPicker.getValue());
						}

						// 不可早於可查詢範圍的第一天
						if (!dType[3].equals("") && (dType[0].equals("1") || dType[0].equals("2"))) {

							// A day picked earlier than today minus the range is replaced by that
							// earliest day; e.g. with range 90, anything older than 90 days ago
							// becomes exactly 90 days ago.
							Calendar clocalCal = Calendar.getInstance();
							clocalCal.set(year, monthOfYear, dayOfMonth);

							Calendar minDate = Calendar.getInstance();
							int diff = 0;

							if (!TextUtils.isEmpty(dType[3]))
								diff = 0 - Integer.parseInt(dType[3]);

							minDate.add(Calendar.DATE, diff);
							if (minDate.after(clocalCal)) {
								str_date = formatCalendar(minDate);
							}
						}
						final String finalStr = str_date;

						tmpButton.setText(finalStr);
					}

				}, localYear, localMonth, localDay);

				boolean haveDigit = false;
				int digitNum = 0;
				
				if(!TextUtils.isEmpty(dType[3])){
					digitNum = Integer.parseInt(dType[3]);
					haveDigit = true;
				}
						
				if (dType[0].equals("1") || dType[0].equals("2")) { //天
					// Day types reopen at the date currently shown; the text must be "yyyy-MM-dd",
					// and the month is made zero-based for the picker.
					String[] mdate = tmpButton.getText().toString().split("-");
					dialog.setDate(Integer.parseInt(mdate[0]), Integer.parseInt(mdate[1])-1, Integer.parseInt(mdate[2]));
					
				} else if (dType[0].equals("3") || dType[0].equals("4")) {
										
					// Month types show only year and month, and with a range the earliest
					// selectable year is the year of range months ago.
					dialog.setFieldsVisible(true, true, false);

					if(haveDigit){
						Calendar currentCalendar = Calendar.getInstance();
						currentCalendar.add(Calendar.MONTH,0-digitNum);
						dialog.setYearRange(currentCalendar.get(Calendar.YEAR),localYear);
					}
				} else if (dType[0].equals("5") || dType[0].equals("6")) {
					boolean isUS = m.getActivity().getResources().getConfiguration().locale.getCountry().equals("US");
					if (isUS) {
						dialog.hideField(2);
					} else {
						dialog.hideField(3);
					}
					if (haveDigit) {
						// Year types allow the last range years ending at yesterday's year, e.g.
						// range 3 allows three years.
						int startYear = localYear - digitNum + 1;
						dialog.setYearRange(startYear, localYear);
					}
					// The shown text must be a plain year here, which the year-type format above
					// produces.
					dialog.setDate(Integer.parseInt(tmpButton.getText().toString()), 2, 5);

				}

				dialog.show();
			}
		});
		
		newLL.addView(queryText, mLayoutParamsW);
		newLL.addView(tmpButton, mLayoutParamsF);

	}
	/**
	 * onSubmit receives the request code, the built parameters and the page or group key.
	 * onCancel runs for both the cancel button and back or outside cancel.
	 */
	public interface QueryCallback
	{
		/**
		 * submitQuery passes the group and showQueryDialog the pageType as the third argument.
		 */
		public void onSubmit(String requestCode, HashMap<String, String> params, String pageType);

		public void onCancel();
	}

	/**
	 * Reads the private "mShowing" field one class above the dialog's runtime class, sets it to
	 * lock and then calls dismiss. true lets dismiss close the dialog; false leaves it on screen.
	 * Any reflection failure is swallowed before dismiss runs, so in that case this call does not
	 * dismiss the dialog.
	 */
	private void setDialogShowing(DialogInterface dialog, boolean lock)
	{
		try
		{
			// 設定對話框私有的 mShowing；為 false 時 dismiss() 不會關閉對話框
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, lock);
			dialog.dismiss();
		}
		catch (Exception e)
		{
		}
	}

}
