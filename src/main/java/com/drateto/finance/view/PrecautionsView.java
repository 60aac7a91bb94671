/*
 * Shows an HTML document read from a local file in a WebView with Back and Agree buttons: the
 * precautions file when viewId is 100166, otherwise the first agreement not yet accepted.
 * loadAgreement picks that agreement from a semicolon-separated map file, skipping entries whose
 * stored flag is 1. acceptAgreement stores the flag, sends a GET to a URL built from the entry,
 * and then either rebuilds the page for the next pending agreement or requests page 100002.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.ServerManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PrecautionsView extends MyView implements TopBar.OnTopClickListener
{
	private ScreenContext frame;
	private boolean allowExit;
	private String title;
	/**
	 * Chosen map-file entry: index 0 is the title, 1 the file-name part also used in the flag key,
	 * 2 the URL template.
	 */
	private String[] agreement;
	/**
	 * True when more than one agreement was pending at the time the entry was chosen.
	 */
	private boolean hasMoreAgreements;
	private AppConfig appInfo;
	private StringTable userSettings;
	private PriceFormatter fileHelper;

	/**
	 * Defaults allowExit to false.
	 */
	public PrecautionsView(ScreenContext screenContext)
	{
		this(screenContext, false);
	}

	public PrecautionsView(ScreenContext frame, boolean allowExit)
	{
		this.frame = frame;

		appInfo = AppConfig.getInstance();
		userSettings = StringTable.getInstance();
		fileHelper = PriceFormatter.getInstance();

		this.allowExit = allowExit;
	}

	@Override
	public void onActivityReady()
	{
		buildLayout();
	}

	private void buildLayout()
	{
		final ProgressBarLayout progressBarLayout = (ProgressBarLayout) getContainer();

		LinearLayout bodyLayout = progressBarLayout.getBody();
		bodyLayout.removeAllViews();

		// 清空上方的TopBar
		LinearLayout topBarLayout = progressBarLayout.getTopLayout();
		topBarLayout.removeAllViews();

		String filePath = null;
		Activity activity = getActivity();
		int layoutId = 0;
		// The agreement branch sets title as a side effect of loadAgreement, before the TopBar
		// below uses it.
		if (viewId == 100166)
		{
			filePath = "precautions.txt";
			title = userSettings.getString("PRECAUTIONS");
			layoutId = FinanceViewIds.Layout.mobile_precautions;
		}
		else
		{
			filePath = loadAgreement();
			layoutId = FinanceViewIds.Layout.declaration;
		}

		if (style == 0)
		{
			TopBar topBar = new TopBar(activity);
			topBar.setOnTopClickListener(this);
			topBar.setupTitleBarWithFlags(title, 0, pageId);

			topBarLayout.addView(topBar);
		}

		LinearLayout contentLayout = (LinearLayout) inflateView(layoutId);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		bodyLayout.addView(contentLayout, params);

		WebView webView = (WebView) contentLayout.findViewById(FinanceViewIds.Id.content);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		webView.setWebViewClient(new WebViewClient());
		// The file bytes are turned into a string and loaded as HTML with base about:blank.
		webView.loadDataWithBaseURL("about:blank",
			fileHelper.bytesToString(fileHelper.readFile(activity, filePath)),
			"text/html",
			"utf-8",
			null);

		Button backButton = (Button) contentLayout.findViewById(FinanceViewIds.Id.back);
		backButton.setText(userSettings.getString("BACK"));
		backButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onTopClick(400002);
			}
		});

		Button agreeButton = (Button) contentLayout.findViewById(FinanceViewIds.Id.agree);
		agreeButton.setText(userSettings.getString("READANDAGREE"));
		agreeButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// On the precautions page Agree moves on to 100167 without storing anything; on
				// agreement pages the acceptance is recorded.
				if (viewId == 100166)
				{
					requestSilently(100167);
				}
				else
				{
					acceptAgreement();
				}
			}
		});
	}

	private String loadAgreement()
	{
		String path = "agree_" + appInfo.getAccountKey(2) + "_";

		byte[] xmlDatas = fileHelper.readFile(getActivity(), path + "MapTable.txt");
		if (xmlDatas != null)
		{
			// Lines are split on CRLF; lines starting with # or having fewer than three
			// ;-separated fields are ignored. Example: line Terms;a.txt;url under account key P
			// gives file agree_P_a.txt and flag key agree_P_S_a.txt for session key S.
			String[] contents = fileHelper.bytesToString(xmlDatas).split("\r\n");
			int countAgreement = 0;
			for (int i = 0; i < contents.length; i++)
			{
				if (contents[i].startsWith("#"))
				{
					continue;
				}

				String[] settings = contents[i].split(";");
				if (settings.length < 3)
				{
					continue;
				}

				String keyName = path + appInfo.getSessionKey(1) + "_" + settings[1];

				byte[] data = LocalStore.getBytes(getActivity(), keyName);
				String result = fileHelper.bytesToString(data);

				if (result.equals("1"))
				{
					continue;
				}

				++countAgreement;
				// Only the first pending entry is kept; later ones just raise the count.
				if (agreement == null)
				{
					agreement = settings;
				}
			}

			hasMoreAgreements = (countAgreement > 1);
			title = agreement[0];
			return path + agreement[1];
		}

		// Without a map file an empty path is returned.
		return "";
	}

	private void acceptAgreement()
	{
		if (agreement == null)
		{
			return;
		}

		// 儲存已同意的協議
		String account = appInfo.getAccountKey(2);
		String session = appInfo.getSessionKey(1);

		// Same key layout that loadAgreement checks, so this agreement is skipped on later loads.
		String keyName = "agree_" + account + "_" + session + "_" + agreement[1];
		LocalStore.putBytes(getActivity(), keyName, fileHelper.stringToBytes("1"));

		// 送回Server
		final String url = agreement[2].replace("{SERVER}", ServerManager.getInstance().getHost())
			.replace("{PID}", account)
			.replace("{ID}", session)
			.replace("{ORG}", "GPHONE")
			.replace("{HID}", DeviceInfo.imei);

		// The URL template's placeholders are filled with host, account key, session key, GPHONE
		// and the device imei; the GET runs on its own thread, and its status code and any
		// exception are ignored, so the page does not wait for it.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					HttpGet method = new HttpGet(url);
					new DefaultHttpClient().execute(method).getStatusLine().getStatusCode();
				}
				catch (Exception e)
				{
				}
			}
		}).start();

		// Clearing agreement lets the rebuild's loadAgreement pick the next pending entry, which
		// now excludes the one just stored.
		if (hasMoreAgreements)
		{
			hasMoreAgreements = false;
			agreement = null;

			buildLayout();
		}
		else
		{
			requestSilently(100002);
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int id)
	{
		// On page 100167 or when allowExit is set, leaving calls cancelPending; otherwise page 2
		// opens with a closing message.
		if ((id == 400009 || id == 400002))
		{
			if (viewId == 100167)
			{
				cancelPending();
			}
			else
			{
				if (allowExit)
				{
					cancelPending();
				}
				else
				{
					openPageById(2, "感謝您使用本系統。");
				}
			}
		}
	}
}
