/*
 * Adapts a flat list of CellState rows to a two-part cross grid. Quote rows (kind 0) show a frozen
 * name area plus scrolling value columns, and message rows (kind 1) show a dated note under their
 * stock. setItems flattens sections into the inherited item list, and itemMap finds a section by
 * stock code for updates and messages. Each bind compares a cell's stamps with the quote's
 * timeStamps, so only changed fields are redrawn; a field stays lit for two seconds and its bind
 * reports false meanwhile. Header clicks re-sort sections by their header quote and rebuild the
 * item list.
 */
package com.drateto.finance.widget.crossgrid;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record.DetailEntry;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.R;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.KBar;
import com.drateto.finance.widget.MutiSizeTextView;
import com.drateto.pad.util.StockSoundPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapterFinanceList extends CrossGridAdapter<CellState>
{
	private ScreenContext quoteSource;
	private LayoutInflater inflater;
	/**
	 * When true, the frozen area shows status (two cells wide), code and name; when false, only
	 * the name. Flipping it also changes getColumnCount, cellIndexAt and which header child each
	 * bind touches.
	 */
	private boolean expanded = false;

	/**
	 * Filled by createHeaderCorner from the saved column list. Once set, and outside futuresMode,
	 * getVisibleColumnIds returns it, so headers and onHeaderClick follow the saved order.
	 */
	private int[] customColumnIds;

	/**
	 * Each id selects a case in setHeaderText, bindValueCell and SortComparator; for example 4 is
	 * labelled STKITEM_DEAL and shows dealPrice, and 1 is the time column.
	 */
	private static final int[] defaultColumnIds =
	{ 4, 8, 17, 3, 2, 12, 7, 10, 11, 5, 6, 9, 16, 24, 1 };

	/**
	 * The recommend arrays put column 33, the note column drawn three cells wide, in front of the
	 * same fifteen ids the plain arrays use.
	 */
	private static final int[] recommendColumnIds =
	{ 33, 4, 8, 17, 3, 2, 12, 7, 10, 11, 5, 6, 9, 16, 24, 1 };

	private static final int[] stockColumnIds =
	{ 4, 8, 17, 3, 2, 12, 7, 10, 11, 5, 6, 9, 16, 24, 1 };

	private static final int[] recommendStockColumnIds =
	{ 33, 4, 8, 17, 3, 2, 12, 7, 10, 11, 5, 6, 9, 16, 24, 1 };

	/**
	 * Integer.MAX_VALUE keeps a slot in place but bindValueCell fills it with a yellow "--"; here
	 * it replaces column 7 (STKITEM_VOLUM) for quotes where isOnExchange() holds.
	 */
	private static final int[] warrantColumnIds =
	{ 4, 8, 17, 3, 2, 12, Integer.MAX_VALUE, 10, 11, 5, 6, 9, 16, 24, 1 };

	/**
	 * Used for quotes where isUnknownProduct() holds: the buy (3) and sell (2) slots show "--".
	 */
	private static final int[] etfColumnIds =
	{ 4, 8, 17, Integer.MAX_VALUE, Integer.MAX_VALUE, 12, 7, 10, 11, 5, 6, 9, 16, 24, 1 };

	/**
	 * Used for quotes where isOnExchangeB() holds: buy, sell and volume slots show "--".
	 */
	private static final int[] indexColumnIds =
	{ 4, 8, 17, Integer.MAX_VALUE, Integer.MAX_VALUE, 12, Integer.MAX_VALUE, 10, 11, 5, 6, 9, 16, 24, 1 };
	/**
	 * Shared by every time cell in bindValueCell and cleared with setLength(0) before each use, so
	 * its contents only hold until the next time cell is built.
	 */
	private StringBuffer timeBuilder = new StringBuffer();

	private SortComparator sortComparator;
	/**
	 * Holds a column id, not a header position; -1 means no sort is applied.
	 */
	private int sortColumn = -1;
	private SortType sortType = SortType.None;

	/**
	 * allItems keeps sections in the order given to setItems; visibleItems is the copy that
	 * sorting reorders and that the item list is rebuilt from.
	 */
	public ArrayList<GridSection> allItems;
	public ArrayList<GridSection> visibleItems;
	/**
	 * Keyed by section.key; onItemUpdated looks sections up by stockCode and onMessageReceived and
	 * removeMessage by the message author, so those values must match the keys.
	 */
	private Hashtable<String, GridSection> itemMap;
	private CloseClickListener closeListener;
	private StringTable textManager;
	private AppConfig appSettings;
	private PriceFormatter marketManager;
	private SimpleDateFormat dateFormat;
	private Animation glowAnimation;
	private Context context;
	/**
	 * Pixel margin put on every side of each value cell, so a cell's drawn width is the column
	 * width minus twice this value.
	 */
	private int columnMargin = 1;
	/**
	 * Looked up by stock code to show the voice indicator; when null, bindTtsIndicator does
	 * nothing.
	 */
	private WatchList ttsHelper;
	/**
	 * When true, the recommend column arrays are used for every quote, ahead of saved custom
	 * columns and stock type.
	 */
	private boolean futuresMode = false;
	/**
	 * Written by updateLongNameFlag just before a row is built and read by bindNameCell and
	 * bindDataCells to double the row height. It holds only the last row's value, so each build
	 * must call updateLongNameFlag first.
	 */
	private boolean longNameFlag = false;

	private final int maxNameWidth = 24; // 名稱的最大寬度(一個中文字為二個單位寬)

	/**
	 * Sets up the same state as the four-argument constructor, with futuresMode left false;
	 * changes to one constructor need the same change in the other.
	 */
	public AdapterFinanceList(Context context, ScreenContext screen, WatchList helper)
	{
		allItems = new ArrayList<GridSection>();
		visibleItems = new ArrayList<GridSection>();
		itemMap = new Hashtable<String, GridSection>();
		closeListener = new CloseClickListener();
		// Message rows prefix their description with month/day and hour:minute from this format.
		dateFormat = new SimpleDateFormat("MM/dd HH:mm");
		sortComparator = new SortComparator();
		inflater = LayoutInflater.from(context);
		quoteSource = screen;
		ttsHelper = helper;
		textManager = StringTable.getInstance();
		appSettings = AppConfig.getInstance();
		marketManager = PriceFormatter.getInstance();

		columnMargin = context.getResources().getDimensionPixelSize(R.dimen.finance_column_margin);
		// One shared animation; onBindView replaces its listener on each use, so only the latest
		// glow's end callback runs.
		glowAnimation = AnimationUtils.loadAnimation(context, R.anim.glow_blink);

		this.context = context;
	}

	/**
	 * 建構子中新增一個futures變數決定要用推薦清單或選股清單
	 * 
	 * @param context
	 * @param screen
	 * @param helper
	 * @param futures
	 *            推薦標的 = true
	 *            選股清單 = false
	 */
	public AdapterFinanceList(Context context, ScreenContext screen, WatchList helper, boolean futures)
	{
		allItems = new ArrayList<GridSection>();
		visibleItems = new ArrayList<GridSection>();
		itemMap = new Hashtable<String, GridSection>();
		closeListener = new CloseClickListener();
		dateFormat = new SimpleDateFormat("MM/dd HH:mm");
		sortComparator = new SortComparator();
		inflater = LayoutInflater.from(context);
		quoteSource = screen;
		ttsHelper = helper;
		textManager = StringTable.getInstance();
		appSettings = AppConfig.getInstance();
		marketManager = PriceFormatter.getInstance();

		columnMargin = context.getResources().getDimensionPixelSize(R.dimen.finance_column_margin);
		glowAnimation = AnimationUtils.loadAnimation(context, R.anim.glow_blink);

		this.context = context;
		this.futuresMode = futures;
	}

	@Override
	public int getColumnCount()
	{
		// Collapsed, the frozen area counts as one column; expanded, it counts three, or two when
		// isShowNews is on.
		return expanded ? (appSettings.isShowNews() ? 2 : 3) : 1;
	}

	@Override
	public int cellIndexAt(float x, int width)
	{
		int index;
		int columnCount = getColumnCount();
		if (expanded)
		{
			// Expanded, the width is split into columnCount + 1 equal parts because the status
			// cell spans two. With width 400 and three columns a part is 100: x 150 gives 0, x 250
			// gives 2, x 350 gives 3.
			float columnWidth = (float) width / (float) (columnCount + 1);
			if (x < columnWidth * 2f)
			{
				index = 0;
			}
			else
			{
				index = (int)(x / columnWidth);
			}
		}
		else
		{
			// Collapsed, x maps proportionally and is clamped so the right edge stays in range:
			// width 300, one column, x 300 gives 1, clamped to 0.
			index = (int)((x * (float) columnCount) / (float) width);
			if (index >= columnCount)
			{
				index = columnCount - 1;
			}
		}
		return index;
	}

	@Override
	public int getRowCount()
	{
		// Returns the value-column count, 15; this adapter also uses it as the number of cell
		// widths an error row or message row spans.
		return stockColumnIds.length;
	}

	@Override
	public boolean onBindView(ViewGroup dest, int position, BindListener listener)
	{
		boolean result = false;
		// Reacts only when position equals the name cell's child index (2 expanded, 0 collapsed)
		// and that child exists. It then glows view_glow once and, after the animation ends and
		// the glow is hidden, calls listener.onBind(dest, position); it returns true only when a
		// glow was started.
		int index = expanded ? 2 : 0;
		if (position == index && dest.getChildCount() > index)
		{
			final ViewGroup source = dest;
			final int extra = position;
			final BindListener callback = listener;
			final View target = dest.getChildAt(index).findViewById(R.id.view_glow);
			target.setVisibility(View.VISIBLE);
			glowAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					target.setVisibility(View.GONE);
					// The callback is posted to the view's queue, so it runs after onAnimationEnd
					// has returned and the glow is already hidden.
					target.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (callback != null)
							{
								callback.onBind(source, extra);
							}
						}
					});
				}
			});
			target.startAnimation(glowAnimation);
			result = true;
		}
		return result;
	}

	@Override
	public ViewGroup createCornerView()
	{
		// Builds the frozen top-left header. The sort ids 32, 30 and 0 are the values getSortArrow
		// compares with sortColumn, and the 2, 1, 1 cell widths match the name cells built in
		// bindNameCell.
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.panel_crossgrid_row_header, null);
		if (expanded)
		{
			View status = inflater.inflate(R.layout.panel_finance_cell_header3, null);
			((TextView) status.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_STOCK_STATUS")
					+ getSortArrow(32));
			layout.addView(status, cellWidth * 2, cellHeight);
			View id = inflater.inflate(R.layout.panel_finance_cell_header2, null);
			((TextView) id.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_STOCK_ID")
					+ getSortArrow(30));
			layout.addView(id, cellWidth, cellHeight);
			View name = inflater.inflate(R.layout.panel_finance_cell_header2, null);
			((TextView) name.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_NAME")
					+ getSortArrow(0));
			// Expanded, the arrow becomes arrow_coll; collapsed, the layout's own arrow image is
			// only made visible.
			ImageView collapse = (ImageView) name.findViewById(R.id.view_arrow);
			collapse.setImageResource(R.drawable.arrow_coll);
			collapse.setVisibility(View.VISIBLE);
			layout.addView(name, cellWidth, cellHeight);
		}
		else
		{
			View name = inflater.inflate(R.layout.panel_finance_cell_header2, null);
			((TextView) name.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_NAME")
					+ getSortArrow(0));
			((ImageView) name.findViewById(R.id.view_arrow)).setVisibility(View.VISIBLE);
			layout.addView(name, cellWidth, cellHeight);
		}
		return layout;
	}

	@Override
	public ViewGroup createHeaderCorner()
	{
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.panel_crossgrid_row_header, null);

		// The first call reads defaultColumnIds; once a saved list of at least 15 entries is
		// found, customColumnIds is created and later calls return it. The loop reads the saved id
		// at each index of the current ids, so the saved list must be at least that long.
		int[] columnIds = getVisibleColumnIds();
		String lastVisit = "ColumnSetting_MutipleMode";
		// An empty stored value splits into one empty entry, which the check on the first entry
		// below treats as no saved list, so the built-in ids are kept.
		String[] lastColumIds = LocalStore.getString(context, lastVisit).split(",");
		if (lastColumIds != null && lastColumIds.length >= defaultColumnIds.length)
		{
			customColumnIds = new int[lastColumIds.length];
		}
		for (int i = 0; i < columnIds.length; i++)
		{
			int columnId = columnIds[i];
			if (lastColumIds != null && lastColumIds[0].length() != 0)
			{
				columnId = Integer.parseInt(lastColumIds[i]);
				if (customColumnIds != null && customColumnIds.length != 0)
				{
					customColumnIds[i] = Integer.parseInt(lastColumIds[i]);
				}
			}
			ViewGroup header = null;
			// The note column header spans three cell widths to line up with the three-wide value
			// cell made in bindDataCells.
			if (columnId == 33)
			{
				header = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_header4, null);
				layout.addView(header, cellWidth * 3, cellHeight);
			}
			else
			{
				header = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_header, null);
				layout.addView(header, cellWidth, cellHeight);
			}
			setHeaderText(header, columnId);
		}
		return layout;
	}

	@Override
	public ViewGroup createHeaderView(int position)
	{
		// create header
		CellState cell = getItem(position);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.panel_crossgrid_row_data, null);
		// Message rows get a category label in the frozen area, and quote rows get their name
		// cells. updateLongNameFlag must run before bindNameCell because that method reads the
		// flag.
		switch (cell.kind)
		{
		case 1:
			DetailEntry info = cell.getInfo();
			addMessageText(layout, info);
			break;
		case 0:
			updateLongNameFlag(cell);
			bindNameCell(layout, cell);
			break;
		}
		return layout;
	}

	/*
	 * 根據名稱得到名稱的長度，
	 * 如果屬於中文字則長度為2，其他字則為1，
	 * 如果大於maxNameWidth，則為超過名稱的寬度
	 */
	private void updateLongNameFlag(CellState cell)
	{
		// Measures secondaryCode, the same text the note column wraps. For example, 13 Chinese
		// characters measure 26, which is over 24, so the row is drawn two cells high; 24 ASCII
		// characters measure exactly 24 and keep one cell.
		if (!TextUtils.isEmpty(cell.source.secondaryCode))
		{
			char[] arr = cell.source.secondaryCode.toCharArray();
			int nameWidth = 0;
			for (int i = 0; i < cell.source.secondaryCode.length(); i++)
			{
				if (containsChinese(String.valueOf(arr[i])))
				{
					nameWidth += 2;
				}
				else
				{
					nameWidth += 1;
				}
			}
			if (nameWidth > maxNameWidth)
			{
				longNameFlag = true;
			}
			else
			{
				longNameFlag = false;
			}

		}
		else
		{
			longNameFlag = false;
		}
	}

	@Override
	public ViewGroup createRowView(int position)
	{
		// create row
		CellState cell = getItem(position);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.panel_crossgrid_row_data, null);
		// Quote rows run updateLongNameFlag again so the value row gets the same height as the
		// name row that createHeaderView built for the same item.
		switch (cell.kind)
		{
		case 1:
			bindMessageRow(layout, cell);
			break;
		case 0:
			updateLongNameFlag(cell);
			bindDataCells(layout, cell);
			break;
		}
		return layout;
	}

	@Override
	public boolean onRowClick(int position, ViewGroup header, ViewGroup row)
	{
		try
		{
			// Rebinds an already built row in place. The result is the AND of every bind's result,
			// so it is false while any field is still lit; message rows and any exception return
			// true.
			long currentTime = System.currentTimeMillis();
			boolean redraw = true;
			CellState cell = getItem(position);
			switch (cell.kind)
			{
			case 0:
				// Rows with an errorText are static text and are not rebound here.
				if (cell.source.errorText == null)
				{
					if (expanded)
					{
						// Expanded header children are status, code and name in that order, as
						// added by bindNameCell. Status and code must be bound before price,
						// because bindPriceCell is the one that stores stamps[0].
						redraw &= bindStatusCell((ViewGroup) header.getChildAt(0), currentTime, cell);
						redraw &= bindChangeCell((ViewGroup) header.getChildAt(1), currentTime, cell);
						redraw &= bindPriceCell((ViewGroup) header.getChildAt(2), currentTime, cell);
					}
					else
					{
						redraw &= bindPriceCell((ViewGroup) header.getChildAt(0), currentTime, cell);
					}
					// Passing false leaves Integer.MAX_VALUE columns alone, since their "--" was
					// drawn when the row was created.
					boolean refresh = false;
					// Here the saved list overrides only when its length equals the id array's
					// length; bindDataCells instead uses any saved list whose first entry is
					// non-empty.
					int[] columnIds = getColumnIdsFor(cell.source);
					String lastVisit = "ColumnSetting_MutipleMode";
					String[] lastColumIds = LocalStore.getString(context, lastVisit).split(",");
					for (int i = 0; i < columnIds.length; i++)
					{
						View view = row.getChildAt(i);
						int columnId = columnIds[i];
						if (lastColumIds != null && lastColumIds.length == columnIds.length)
						{
							columnId = Integer.parseInt(lastColumIds[i]);
						}
						// Each value view carries its CellHolder as its tag, set in the CellHolder
						// constructor, so the row must have been built by bindDataCells.
						boolean result = bindValueCell(refresh, currentTime, (CellHolder)view.getTag(), cell, columnId);
						redraw &= result;
					}
					return redraw;
				}
				break;
			case 1:
				DetailEntry info = cell.getInfo();
				TextView name = (TextView) ((ViewGroup) row.getChildAt(0)).findViewById(R.id.text_subject);
				StringBuffer text = new StringBuffer();
				// The message text is redrawn as date plus description, and setChanged(false)
				// clears the flag that isRowSelectable reads for message rows.
				text.append(dateFormat.format(info.timestamp)).append(" ").append(info.description);
				name.setText(text.toString());
				cell.setChanged(false);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void bindRow(int position, StockData source, ViewGroup header, ViewGroup row)
	{
		try
		{
			CellState cell = getItem(position);
			if (cell.kind == 0)
			{
				// Only the voice indicator is refreshed. A null source refreshes every quote row;
				// otherwise only the row with the matching code. The indicator lives in the code
				// cell (child 1) when expanded and in the name cell (child 0) when collapsed.
				if (source == null || cell.source.stockCode.equals(source.stockCode))
				{
					if (expanded)
					{
						bindTtsIndicator((ViewGroup) header.getChildAt(1), cell);
					}
					else
					{
						bindTtsIndicator((ViewGroup) header.getChildAt(0), cell);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean isRowSelectable(int position)
	{
		// Message rows are selectable only while marked changed; quote rows and positions with no
		// item always are.
		CellState cell = getItem(position);
		if (cell != null)
		{ return cell.kind == 1 ? cell.isChanged() : true; }
		return true;
	}

	public void refreshGrid()
	{
		gridView.refresh();
	}

	private void setHeaderText(ViewGroup view, int columnId)
	{
		// Each label gets the sort arrow for its own id; ids without a case, such as
		// Integer.MAX_VALUE, keep the layout's default header text.
		switch (columnId)
		{
		case 1:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_DATE")
					+ getSortArrow(1));
			break;
		case 2:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_SELL")
					+ getSortArrow(2));
			break;
		case 3:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_BUY")
					+ getSortArrow(3));
			break;
		case 4:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_DEAL")
					+ getSortArrow(4));
			break;
		case 5:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_HI")
					+ getSortArrow(5));
			break;
		case 6:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_LOW")
					+ getSortArrow(6));
			break;
		case 7:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_VOLUM")
					+ getSortArrow(7));
			break;
		case 8:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_UPDNPRICE")
					+ getSortArrow(8));
			break;
		case 9:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_OPEN")
					+ getSortArrow(9));
			break;
		case 10:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_BUY_VOLUM1")
					+ getSortArrow(10));
			break;
		case 11:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_SELL_VOLUM1")
					+ getSortArrow(11));
			break;
		case 12:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_STARTDAY")
					+ getSortArrow(12));
			break;
		case 16:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_FLAP")
					+ getSortArrow(16));
			break;
		case 17:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_RANGE")
					+ getSortArrow(17));
			break;
		case 24:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_YCLOSE")
					+ getSortArrow(24));
			break;
		case 33:
			((TextView) view.findViewById(R.id.txt_header)).setText(textManager.getString("STKITEM_RECOMMAND_NOTE")
					+ getSortArrow(33));
			break;
		}
	}

	// bind name cell
	private void bindNameCell(LinearLayout layout, CellState cell)
	{
		// Rows with an errorText get static red text and no live binding.
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		// Height doubles for long names and must match the value row built from the same flag in
		// bindDataCells.
		int rowNum = 1;

		if (longNameFlag)
		{
			rowNum = 2;
		}

		StockData source = cell.source;
		// Error rows are drawn once as static red text and are never bound; onRowClick skips them
		// by the same errorText check.
		if (source.errorText != null)
		{
			if (expanded)
			{
				// draw status
				View status = inflater.inflate(R.layout.panel_finance_cell_status, null);
				layout.addView(status, cellWidth * 2, cellHeight * rowNum);
				// draw stock id
				ViewGroup stockId = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_id, null);
				TextView stockText = (TextView) stockId.findViewById(R.id.text_view_0);
				stockText.setText(source.stockCode);
				stockText.setTextColor(Color.RED);
				// When account key 2 equals "CHI", the red text is set to 16sp; the same test
				// appears for every static red cell.
				if (appSettings.getAccountKey(2).equals("CHI"))
				{
					stockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				layout.addView(stockId, cellWidth, cellHeight * rowNum);
				// draw stock Name
				ViewGroup stockName = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_name, null);
				TextView text = (TextView) stockName.findViewById(R.id.text_view_0);
				String shortName = source.shortName;
				// When nameParts is set, its first two entries replace the short name on two lines, so
				// it must hold at least two.
				if (source.nameParts != null)
				{
					shortName = source.nameParts[0] + "\n" + source.nameParts[1];
				}
				text.setText(shortName);
				text.setTextColor(Color.RED);
				if (appSettings.getAccountKey(2).equals("CHI"))
				{
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}

				layout.addView(stockName, cellWidth, cellHeight * rowNum);
			}
			else
			{
				ViewGroup stockId = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_name, null);
				TextView text = (TextView) stockId.findViewById(R.id.text_view_0);
				String shortName = source.shortName;
				if (source.nameParts != null)
				{
					shortName = source.nameParts[0] + "\n" + source.nameParts[1];
				}
				text.setText(shortName);
				text.setTextColor(Color.RED);
				if (appSettings.getAccountKey(2).equals("CHI"))
				{
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				layout.addView(stockId, cellWidth, cellHeight * rowNum);
			}
		}
		else
		{
			// Live rows share one timestamp per quote; all three name-area binders compare
			// cell.stamps[0] with source.timeStamps[0].
			long currentTime = System.currentTimeMillis();
			if (expanded)
			{
				ViewGroup status = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_status, null);
				bindStatusCell(status, currentTime, cell);
				layout.addView(status, cellWidth * 2, cellHeight * rowNum);
				ViewGroup stockId = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_id, null);
				bindChangeCell(stockId, currentTime, cell);
				layout.addView(stockId, cellWidth, cellHeight * rowNum);
				ViewGroup stockName = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_name, null);
				bindPriceCell(stockName, currentTime, cell);
				layout.addView(stockName, cellWidth, cellHeight * rowNum);
			}
			else
			{
				ViewGroup stockName = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_name, null);
				bindPriceCell(stockName, currentTime, cell);
				layout.addView(stockName, cellWidth, cellHeight * rowNum);
			}
		}
	}

	/*
	 * 股票代號
	 */
	private boolean bindChangeCell(ViewGroup view, long currentTime, CellState cell)
	{
		StockData source = cell.source;
		// changed is true when stamps[0] differs from timeStamps[0]; light is true for 2000 ms
		// after that stamp. With no change and a light state equal to loaded[0], it returns at
		// once. This method does not store stamps[0] or loaded[0], so it must run before
		// bindPriceCell.
		boolean changed = cell.stamps[0] != source.timeStamps[0] ? true : false;
		boolean light = currentTime - source.timeStamps[0] < 2000 ? true : false;
		if (!changed && light == cell.loaded[0]) { return !light; }
		boolean result = !light;
		View under = view.findViewById(R.id.under_0);
		if (light)
		{
			// light on
			if (appSettings.isShowChart())
			{
				// Both branches clear the under view; only bindPriceCell paints it while lit.
				under.setBackgroundColor(0);
			}

			result = false;
		}
		else
		{
			// light off
			if (appSettings.isShowChart())
			{
				under.setBackgroundColor(0);
			}
			result = true;
		}
		if (changed)
		{
			// update name and status
			MutiSizeTextView stockId = (MutiSizeTextView) view.findViewById(R.id.text_view_0);
			// Colour precedence, highest first: errorText, a lotSize other than "0", bit 0x20 or
			// 0x40 of timestamp, then bit 0x400. Otherwise marketType "05" gives cyan and anything
			// else white.
			int status = Color.WHITE;
			if (source.marketType != null)
			{
				if (source.marketType.equals("04"))
				{
					status = Color.WHITE;
				}
				else if (source.marketType.equals("05"))
				{
					status = Color.CYAN;
				}
			}
			if (source.errorText != null)
			{
				status = Color.RED;
			}
			else if (source.lotSize != null && !source.lotSize.equals("0"))
			{
				status = Color.RED;
			}
			else if ((source.timestamp & 0x20L) > 0 || (source.timestamp & 0x40L) > 0)
			{
				status = Color.RED;
			}
			else if ((source.timestamp & 0x400L) > 0)
			{
				status = Color.WHITE;
			}
			stockId.setTextColor(status);
			stockId.setText(source.stockCode);
		}
		return result;
	}

	/**
	 * With comma false, the coloured piece replaces the whole text; with comma true, a white
	 * full-width comma and the piece are appended. The first piece of a bind therefore wipes the
	 * previous text, and every call fixes the size at 20dip.
	 */
	private void appendColoredText(TextView view, String text, int color, boolean comma) {
		SpannableString ss = new SpannableString(text);
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (comma) {
			SpannableString commaText = new SpannableString("，");
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
			commaText.setSpan(colorSpan, 0, commaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.append(commaText);
			view.append(ss);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else {
			view.setText(ss);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
	}

	/*
	 * 狀態
	 */
	private boolean bindStatusCell(ViewGroup view, long currentTime, CellState cell) {
		// Acts only when stamps[0] changed, so it must run before bindPriceCell stores the new
		// stamp. The cell is hidden when timestamp is not positive and lotSize is null or "0";
		// otherwise labels are added in a fixed order, commas between them. It always returns
		// true, so it never holds a row lit.
		StockData source = cell.source;
		boolean changed = (cell.stamps[0] != source.timeStamps[0] ? true : false);
		if (changed) {
			TextView status = (TextView) view.findViewById(R.id.text_view_0);
			if (source.timestamp <= 0 && (source.lotSize == null || source.lotSize.equals("0"))) {
				status.setVisibility(View.INVISIBLE);
			} else {
				boolean appendText = false;
				if (source.lotSize != null && !source.lotSize.equals("0")) {
					// lotSize "2" to "5" add CLASS_DISPOSE and "1", "3" and "5" add CLASS_NOTICE,
					// so "3" shows both, dispose first.
					if (source.lotSize.equals("2") || source.lotSize.equals("3") || source.lotSize.equals("4") || source.lotSize.equals("5")) {
						appendColoredText(status, textManager.getString("CLASS_DISPOSE"), Color.RED, appendText);
						appendText = true;
					}
					if (source.lotSize.equals("1") || source.lotSize.equals("3") || source.lotSize.equals("5")) {
						appendColoredText(status, textManager.getString("CLASS_NOTICE"), Color.RED, appendText);
						appendText = true;
					}
				}
				if ((source.timestamp & 0x20L) > 0) {
					appendColoredText(status, textManager.getString("PROMOTE_EXCEPTION"), Color.RED, appendText);
					appendText = true;
				}
				if ((source.timestamp & 0x40L) > 0) {
					appendColoredText(status, textManager.getString("PARTICULAR_EXCEPTION"), Color.RED, appendText);
					appendText = true;
				}
				if ((source.timestamp & 4L) > 0) {
					appendColoredText(status, textManager.getString("INCREASE_UP"), Color.RED, appendText);
					appendText = true;
				}
				if ((source.timestamp & 2L) > 0) {
					appendColoredText(status, textManager.getString("INCREASE_DN"), Color.GREEN, appendText);
					appendText = true;
				}
				if ((source.timestamp & 0x10L) > 0) {
					appendColoredText(status, textManager.getString("NOT_TEN_DOLLAR"), Color.WHITE, appendText);
					appendText = true;
				}
				if ((source.timestamp & 1L) > 0) {
					appendColoredText(status, textManager.getString("SUSPENDED_TRADE"), Color.YELLOW, appendText);
					appendText = true;
				}
				if ((source.timestamp & 0x800L) > 0) {
					appendColoredText(status, textManager.getString("DELAY_OPEN"), Color.YELLOW, appendText);
					appendText = true;
				}
				if ((source.timestamp & 8L) > 0) {
					appendColoredText(status, textManager.getString("DELAY_CLOSE"), Color.YELLOW, appendText);
					appendText = true;
				}
				// Bit 0x80 adds one of two labels: CAN_REALTIME_SELL when bit 0x200 is also set,
				// otherwise CAN_FIRST_SELL.
				if ((source.timestamp & 0x80L) > 0) {
					if ((source.timestamp & 0x200L) > 0) {
						appendColoredText(status, textManager.getString("CAN_REALTIME_SELL"), Color.YELLOW, appendText);
					} else {
						appendColoredText(status, textManager.getString("CAN_FIRST_SELL"), Color.YELLOW, appendText);
					}
					appendText = true;
				}
				// Bit 0x400 adds alias last; when it is the only piece it replaces the text like
				// any first piece.
				if ((source.timestamp & 0x400L) > 0) {
					if (source.alias != null) {
						appendColoredText(status, source.alias, Color.YELLOW, appendText);
					}
				}
				status.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}

	/*
	 * 名稱
	 */
	private boolean bindPriceCell(ViewGroup view, long currentTime, CellState cell)
	{
		// Besides the name, this binder draws the K bar, the in/out bar, the trade-state overlay
		// and the voice indicator. It is the name-area binder that records stamps[0] and
		// loaded[0], and it returns false while the quote is lit.
		StockData source = cell.source;
		boolean changed = (cell.stamps[0] != source.timeStamps[0] ? true : false);
		boolean light = (currentTime - source.timeStamps[0] < 2000) ? true : false;
		if (!changed && cell.loaded[0] == light) { return !light; }
		boolean result = !light;
		View under = view.findViewById(R.id.under_0);
		if (light)
		{
			// light on
			if (appSettings.isShowChart())
			{
				under.setBackgroundColor(0xFFFF21FF);
			}
			result = false;
		}
		else
		{
			// light off
			if (appSettings.isShowChart())
			{
				under.setBackgroundColor(0);
			}
			result = true;
		}
		cell.loaded[0] = light;
		cell.stamps[0] = source.timeStamps[0];
		KBar kLine = (KBar) view.findViewById(R.id.view_kbar);
		// The K bar needs the K-bar setting on and a row without an errorText.
		if (appSettings.isAutoRefresh() && source.errorText == null) {
			kLine.setValues(source.openPrice, source.dealPrice, source.highPrice, source.lowPrice, source.referencePrice, source.upperLimit,
					source.lowerLimit);
			kLine.setVisibility(View.VISIBLE);
		} else {
			kLine.setVisibility(View.GONE);
		}
		InOutBar inOut = (InOutBar) view.findViewById(R.id.view_inoutbar);
		// The in/out bar is hidden when isShowQuote is off, and is drawn grey at ratio 1 for error
		// rows or productType "ZZ".
		if (!appSettings.isShowQuote())
		{
			inOut.setVisibility(View.GONE);
		}
		else if (source.errorText == null && (source.productType == null || !source.productType.equals("ZZ")))
		{
			// With both values missing or "0", the bar is drawn neutral grey at ratio 1. Otherwise
			// the ratio is askFlag / totalVolume; for example "30" and "60" give 0.5.
			if ((source.askFlag == null || source.askFlag.equals("0")) && (source.totalVolume == null || source.totalVolume.equals("0")))
			{
				inOut.setColors(0xFF737373, 0xFF737373);
				inOut.setData(1);
				inOut.setVisibility(View.VISIBLE);
			}
			else
			{
				float data = Float.parseFloat(source.askFlag) / Float.parseFloat(source.totalVolume);
				inOut.setColors(Color.GREEN, Color.RED);
				inOut.setData(data);
				inOut.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			inOut.setColors(0xFF737373, 0xFF737373);
			inOut.setData(1);
			inOut.setVisibility(View.VISIBLE);
		}
		// The text colour follows the same precedence as in bindChangeCell; the text itself comes
		// from getDisplayName.
		if (changed)
		{
			// update name and status
			MutiSizeTextView stockId = (MutiSizeTextView) view.findViewById(R.id.text_view_0);
			int status = Color.WHITE;
			if (source.marketType != null)
			{
				if (source.marketType.equals("04"))
				{
					status = Color.WHITE;
				}
				else if (source.marketType.equals("05"))
				{
					status = Color.CYAN;
				}
			}
			if (source.errorText != null)
			{
				status = Color.RED;
			}
			else if (source.lotSize != null && !source.lotSize.equals("0"))
			{
				status = Color.RED;
			}
			else if ((source.timestamp & 0x20L) > 0 || (source.timestamp & 0x40L) > 0)
			{
				status = Color.RED;
			}
			else if ((source.timestamp & 0x400L) > 0)
			{
				status = Color.WHITE;
			}
			stockId.setTextColor(status);
			stockId.setText(getDisplayName(source));

			ImageView stockName = (ImageView) view.findViewById(R.id.text_view_0_icon);
			ImageView cStockName = (ImageView) view.findViewById(R.id.text_view_1_icon);
			RelativeLayout matchView = (RelativeLayout)view.findViewById(R.id.view_before_match);
			TextView matchText = (TextView)view.findViewById(R.id.before_match);
			final ScreenContext screen = quoteSource;
			// A positive timestamp shows the overlay and hides both icons. The first bit set in
			// the order 1, 2, 4, 8, 0x100, 0x800 picks the label and background and hides the K
			// bar; for example, timestamp 0x05 shows only the bit-1 label. With none of these bits
			// set, the overlay is hidden.
			if(source.timestamp > 0)
			{
				// 試撮 暫停 延後
				matchView.setVisibility(View.VISIBLE);
				stockId.setBackgroundColor(0);
				stockName.setVisibility(View.INVISIBLE);
				cStockName.setVisibility(View.INVISIBLE);
				if((source.timestamp & 1L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#454545"));
					matchText.setText("暫停");
					kLine.setVisibility(View.INVISIBLE);
				}
				else if((source.timestamp & 2L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#003C00"));
					matchText.setText("緩跌");
					kLine.setVisibility(View.INVISIBLE);
				}
				else if((source.timestamp & 4L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#5D0000"));
					matchText.setText("緩漲");
					kLine.setVisibility(View.INVISIBLE);
				}
				else if((source.timestamp & 8L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#6C4700"));
					matchText.setText("延後");
					kLine.setVisibility(View.INVISIBLE);
				}
				else if((source.timestamp & 0x100L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#803000"));
					matchText.setText("試撮");
					kLine.setVisibility(View.INVISIBLE);
				}
				else if((source.timestamp & 0x800L) > 0)
				{
					matchView.setBackgroundColor(Color.parseColor("#6C4700"));
					matchText.setText("延後");
					kLine.setVisibility(View.INVISIBLE);
				}
				else
				{
					if(matchView!=null)
					{
						matchView.setVisibility(View.GONE);
					}
				}
				//show trade notify signal
				boolean isRealTime = false;
				boolean showNotify = false;
				// The trade signal icon is handled only when isShowNews is on: bit 0x80 shows it,
				// and bit 0x200 picks ic_wod instead of ic_wod_one.
				if(appSettings.isShowNews())
				{
					if((source.timestamp & 0x80L) > 0)
					{
						showNotify = true;
						if ((source.timestamp & 0x200L) > 0)
						{
							isRealTime = true;
						}
						else
						{
							isRealTime = false;
						}
					}

					if (true == showNotify)
					{
						int imageId = isRealTime ? R.drawable.ic_wod : R.drawable.ic_wod_one;
						cStockName.setImageResource(imageId);
						cStockName.setVisibility(View.VISIBLE);
					}
					else
					{
						cStockName.setVisibility(View.INVISIBLE);
					}
				}
			}
			else if(matchView != null)
			{
				matchView.setVisibility(View.GONE);
			}
			// The voice indicator is rebound whenever the name area changes, as well as through
			// bindRow.
			bindTtsIndicator(view, cell);
		}
		return result;
	}

	/**
	 * nameParts take priority. Next, SCN futures codes not ending in FF.IF split the short name before
	 * its last four characters, e.g. "ABCD1234" becomes "ABCD" over "1234". Other futures-like
	 * codes show the part before the first dot. Any exception, such as a name shorter than four
	 * characters, falls back to shortName.
	 */
	private String getDisplayName(StockData source)
	{
		String name;
		if (source.nameParts != null)
		{
			name = source.nameParts[0] + "\n" + source.nameParts[1];
		}
		else
		{
			try
			{
				if (source.stockCode != null && PriceFormatter.matchesSuffix(source.stockCode, MarketSuffix.futuresSuffixes)
						&& source.stockCode.substring(0, 3).equals("SCN") && !source.stockCode.equals("SCNFF.IF")
						&& !source.stockCode.substring(source.stockCode.length() - 5).equals("FF.IF"))
				{
					return source.shortName.substring(0, source.shortName.length() - 4) + "\n"
							+ source.shortName.substring(source.shortName.length() - 4);
				}
				if (StockData.isFuturesLike(source))
				{
					// For a futures-like code such as "ABC.XY", only "ABC" is shown.
					return source.stockCode.split("\\.")[0];
				}
			}
			catch (Exception e)
			{
			}
			name = source.shortName;
		}
		return name;
	}

	private void bindTtsIndicator(ViewGroup view, CellState cell)
	{
		if (ttsHelper != null)
		{
			// The item from findByName is used without a null check, so the stock code must be
			// present in the watch list when ttsHelper is set. A sound setting of 1 shows
			// ic_voice_on.
			WatchItem item = ttsHelper.findByName(cell.source.stockCode);
			ImageView ttsIndicator = (ImageView) view.findViewById(R.id.text_view_0_tts_indicator);
			if (item.voice)
			{
				ttsIndicator.setVisibility(View.VISIBLE);
				if (StockSoundPlayer.getInstance().getSoundSetting() == 1)
				{
					ttsIndicator.setImageResource(R.drawable.ic_voice_on);
				}
				else
				{
					ttsIndicator.setImageResource(R.drawable.ic_voice_off);
				}
			}
			else
			{
				ttsIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	// message row binder

	private void addMessageText(LinearLayout layout, DetailEntry info)
	{
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		TextView text = (TextView) inflater.inflate(R.layout.panel_crossgrid_cell_data, null);
		String categoryText = "";
		try
		{
			// The label comes from the message category looked up by number; any failure leaves
			// the label empty.
			categoryText = MessageManager.getInstance().getCategory(info.number).getLabel();
		}
		catch (Exception e)
		{
		}
		text.setText(categoryText);

		if (expanded)
		{
			// Expanded, the label spans two cell widths, the same as the status cell in a quote
			// row.
			layout.addView(text, cellWidth * 2, cellHeight);
		}
		else
		{
			layout.addView(text, cellWidth, cellHeight);
		}
	}

	// value cell binder
	private void bindDataCells(LinearLayout layout, CellState cell)
	{
		// An errorText row is one red cell spanning all getRowCount() columns.
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		int rowNum = 1;

		if (longNameFlag)
		{
			rowNum = 2;
		}

		StockData source = cell.source;
		if (source.errorText != null)
		{
			ViewGroup stockName = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_data, null);
			TextView text = (TextView) stockName.findViewById(R.id.text_view_0);
			text.setTextColor(Color.RED);
			text.setText(source.errorText);
			text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if (appSettings.getAccountKey(2).equals("CHI"))
			{
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
			layout.addView(stockName, getRowCount() * cellWidth, cellHeight * rowNum);
		}
		else
		{
			// Recomputed on every build; each CellHolder reads it to choose the futures number
			// view for numeric columns.
			cell.selected = PriceFormatter.isOverseasFutures(quoteSource,cell.source);
			int[] columnIds = getColumnIdsFor(cell.source);
			long currentTime = System.currentTimeMillis();
			String lastVisit = "ColumnSetting_MutipleMode";
			String[] lastColumIds = LocalStore.getString(context, lastVisit).split(",");
			for (int i = 0; i < columnIds.length; i++)
			{
				int columnId = columnIds[i];
				// Any saved list with a non-empty first entry overrides the ids, read by the same
				// index i.
				if (lastColumIds != null && lastColumIds[0].length() != 0)
				{
					columnId = Integer.parseInt(lastColumIds[i]);
				}
				CellHolder holder = new CellHolder(cell.selected, columnId);
				// refresh is true here so Integer.MAX_VALUE columns draw their "--" when the row
				// is created.
				bindValueCell(true, currentTime, holder, cell, columnId);
				LinearLayout.LayoutParams params = null;
				if (columnId == 33)
				{
					// The note cell spans three columns, each less its margins: with a 100 px
					// column and a 1 px margin it is 3 × 98 = 294 px plus 2 px of margin.
					params = new LinearLayout.LayoutParams(3 * (cellWidth - columnMargin * 2), cellHeight * rowNum - columnMargin * 2);
				}
				else
				{
					// With a 100 px column and a 1 px margin, the cell is 98 px wide and its two
					// margins bring it back to 100.
					params = new LinearLayout.LayoutParams(cellWidth - columnMargin * 2, cellHeight * rowNum - columnMargin * 2);
				}

				params.setMargins(columnMargin, columnMargin, columnMargin, columnMargin);

				layout.addView(holder.view, params);
			}
		}
	}

	// message row binder
	private void bindMessageRow(LinearLayout layout, CellState cell)
	{
		// The message spans getRowCount() cell widths. The close icon is tagged with its CellState
		// so CloseClickListener can find the row.
		int cellWidth = gridView.getColumnWidth();
		int cellHeight = gridView.getRowHeight();
		DetailEntry info = cell.getInfo();
		ViewGroup message = (ViewGroup) inflater.inflate(R.layout.panel_finance_cell_message, null);
		TextView name = (TextView) message.findViewById(R.id.text_subject);
		StringBuffer text = new StringBuffer();
		text.append(dateFormat.format(info.timestamp)).append(" ").append(info.description);
		name.setText(text.toString());
		View delete = message.findViewById(R.id.img_close);
		delete.setOnClickListener(closeListener);
		delete.setTag(cell);
		layout.addView(message, new LinearLayout.LayoutParams(cellWidth * getRowCount(), cellHeight));
	}

	/**
	 * Uses stamps, timeStamps and loaded indexed by the column id, so those arrays must be longer
	 * than the largest id used (33). Text and colour are rebuilt only when the field's stamp
	 * changed; a change in light alone only calls setLightValue. It returns false while the field
	 * is lit.
	 */
	private boolean bindValueCell(boolean refresh, long currentTime, CellHolder holder, CellState cell, int field)
	{
		StockData source = cell.source;
		boolean result = true;
		// Integer.MAX_VALUE never indexes the arrays; its cell is painted only when refresh is
		// true.
		if (field == Integer.MAX_VALUE)
		{
			// column without data
			if (refresh)
			{
				holder.setTextColorValue(Color.YELLOW);
				holder.setTextValue("--");
			}
		}
		else
		{
			boolean changed = cell.stamps[field] != source.timeStamps[field] ? true : false;
			// Lit for two seconds after the field's own timestamp.
			boolean light = (currentTime - source.timeStamps[field] < 2 * 1000) ? true : false;
			if (changed || light != cell.loaded[field])
			{
				holder.setLightValue(light);
				result = !light;
				cell.loaded[field] = light;
				cell.stamps[field] = source.timeStamps[field];
				if (changed)
				{
					switch (field)
					{
					case 1:
						holder.setTextColorValue(Color.YELLOW);
						// Missing parts become "00": hour "9", minute null and second "5" give
						// "9:00:5".
						timeBuilder.setLength(0);
						timeBuilder.append(source.hour == null ? "00" : source.hour);
						timeBuilder.append(":");
						timeBuilder.append(source.minute == null ? "00" : source.minute);
						timeBuilder.append(":");
						timeBuilder.append(source.second == null ? "00" : source.second);
						holder.setTextValue(timeBuilder.toString());
						break;
					case 3:
						if (source.buyPrice == null || source.buyPrice.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							// productType "ZZ" shows "--" for the buy price; the break leaves the
							// switch before any price style is applied.
							if ("ZZ".equals(source.productType))
							{
								holder.setTextColorValue(Color.YELLOW);
								holder.setTextValue("--");
								break;
							}
							applyCellStyle(source, source.buyPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.buyPrice, source.prevClose) : marketManager
											.formatPrice(source.marketType, source.buyPrice));
						}
						break;
					case 2:
						// The sell price also shows "--" when marketType is "05" and productType
						// is "02"; SortComparator sorts these rows as a block in columns 2 and 3.
						if (source.sellPrice == null || source.sellPrice.equals("0") ||
								source.marketType.equals("05") && "02".equals(source.productType))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							if ("ZZ".equals(source.productType))
							{
								holder.setTextColorValue(Color.YELLOW);
								holder.setTextValue("--");
								break;
							}
							applyCellStyle(source, source.sellPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.sellPrice, source.prevClose) : marketManager
											.formatPrice(source.marketType, source.sellPrice));
						}
						break;
					case 4:
						if (source.dealPrice == null || source.dealPrice.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							applyCellStyle(source, source.dealPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.dealPrice, source.prevClose) : marketManager.formatPrice(
											source.marketType, source.dealPrice));
						}
						break;
					case 5:
						if (source.highPrice == null || source.highPrice.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							applyCellStyle(source, source.highPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.highPrice, source.prevClose) : marketManager
											.formatPrice(source.marketType, source.highPrice));
						}
						break;
					case 6:
						if (source.lowPrice == null || source.lowPrice.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							applyCellStyle(source, source.lowPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.lowPrice, source.prevClose) : marketManager
											.formatPrice(source.marketType, source.lowPrice));
						}
						break;
					case 7:
						holder.setTextColorValue(Color.YELLOW);
						if (source.totalVolume == null || source.totalVolume.equals("0") || source.totalVolume.equals("0.0"))
						{
							holder.setTextValue("--");
						}
						else
						{
							// "ZZ" products show sellPrice in this column instead of totalVolume;
							// the comparator does the same.
							if ("ZZ".equals(source.productType))
							{
								holder.setTextColorValue(Color.YELLOW);
								holder.setTextValue(marketManager.formatNumber(source.sellPrice));
								break;
							}
							holder.setTextValue(marketManager.formatNumber(source.totalVolume));
						}
						break;
					case 8:
						// A changeSign of "=" or "!" shows no value. When sorting, "/" and "-" in
						// that field act as a minus sign.
						if (source.changeSign == null || source.changeSign.equals("=") || source.changeSign.equals("!"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							// The colour compares dealPrice with referencePrice, and futures cells
							// show the change relative to prevClose.
							holder.setTextColorValue(marketManager.getChangeColor(source.referencePrice, source.dealPrice));
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.change, source.prevClose) : marketManager
											.formatVolume(source.marketType, source.change));
						}
						break;
					case 9:
						if (source.openPrice == null || source.openPrice.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							applyCellStyle(source, source.openPrice, holder);
							holder.setTextValue(
									holder.useFutures ? marketManager.formatRelative(source.openPrice, source.prevClose) : marketManager
											.formatPrice(source.marketType, source.openPrice));
						}
						break;
					case 10:
						holder.setTextColorValue(Color.YELLOW);
						if (source.tradeVolume == null || source.tradeVolume.equals("0") || source.tradeVolume.equals("0.0"))
						{
							holder.setTextValue("--");
						}
						else
						{
							holder.setTextValue(marketManager.formatNumber(source.tradeVolume));
						}
						break;
					case 11:
						holder.setTextColorValue(Color.YELLOW);
						if (source.amount == null || source.amount.equals("0") || source.amount.equals("0.0"))
						{
							holder.setTextValue("--");
						}
						else
						{
							holder.setTextValue(marketManager.formatNumber(source.amount));
						}
						break;
					case 12:
						if (source.finalPrice == null || source.finalPrice.equals("0") || source.finalPrice.equals("0.0"))
						{
							holder.setTextColorValue(Color.WHITE);
							holder.setTextValue("--");
						}
						else
						{
							if ("ZZ".equals(source.productType))
							{
								holder.setTextColorValue(Color.YELLOW);
							}
							else if (source.outVolumeInfo != null)
							{
								// outVolumeInfo "0" gives green, "1" red, and anything else yellow.
								if (source.outVolumeInfo.equals("0"))
								{
									holder.setTextColorValue(Color.GREEN);
								}
								else if (source.outVolumeInfo.equals("1"))
								{
									holder.setTextColorValue(Color.RED);
								}
								else
								{
									holder.setTextColorValue(Color.YELLOW);
								}
							}
							else
							{
								holder.setTextColorValue(Color.YELLOW);
							}
							holder.setTextValue(marketManager.formatNumber(source.finalPrice));
						}
						break;
					case 16:
						holder.setTextColorValue(Color.YELLOW);
						if (source.amplitude == null || source.amplitude.equals("0"))
						{
							holder.setTextValue("--");
						}
						else
						{
							holder.setTextValue(source.amplitude);
						}
						break;
					case 17:
						if (source.changePercent == null || source.changePercent.equals("0"))
						{
							holder.setTextColorValue(Color.YELLOW);
							holder.setTextValue("--");
						}
						else
						{
							holder.setTextColorValue(marketManager.getChangeColor(source.referencePrice, source.dealPrice));
							holder.setTextValue(source.changePercent);
						}
						break;
					case 24:
						holder.setTextColorValue(Color.YELLOW);
						if (source.referencePrice == null || source.referencePrice.equals("0"))
						{
							holder.setTextValue("--");
						}
						else
						{
							holder.setTextValue(holder.useFutures ? marketManager.formatRelative(source.referencePrice, source.prevClose) : marketManager
									.formatPrice(source.marketType, source.referencePrice));
						}
						break;
					case 33:
						holder.setTextColorValue(Color.WHITE);
						// The note wraps once, when the running width reaches exactly 24 before a
						// character; for example, 12 Chinese characters fill 24 units and the 13th
						// starts the second line. Past that point no further breaks are added.
						if (!TextUtils.isEmpty(source.secondaryCode))
						{
							String noteText = "";
							char[] arr = source.secondaryCode.toCharArray();
							int nameWidth = 0;
							for (int i = 0; i < source.secondaryCode.length(); i++)
							{
								if (nameWidth == 24)
								{
									noteText += "\n";
								}

								if (containsChinese(String.valueOf(arr[i])))
								{
									nameWidth += 2;
								}
								else
								{
									nameWidth += 1;
								}
								noteText += arr[i];
							}
							holder.setTextValue(noteText);
						}
						break;
					}
				}
			}
			else
			{
				// Neither the stamp nor the light state changed, so nothing is redrawn; only the
				// lit state is reported.
				result = !light;
			}
		}
		return result;
	}

	private boolean containsChinese(String str)
	{
		// find is true when any character falls in U+4E00 to U+9FA5; the pattern is compiled on
		// each call.
		Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher mat = pat.matcher(str);
		return mat.find();
	}

	/**
	 * A value equal to upperLimit gets a red background and one equal to lowerLimit a green one,
	 * both with white text. Otherwise the background is cleared, since the holder may have been
	 * painted before, and the colour comes from getChangeColor against referencePrice.
	 */
	private void applyCellStyle(StockData source, String value, CellHolder holder)
	{
		if (source.upperLimit != null && source.upperLimit.equals(value))
		{
			holder.view.setBackgroundColor(0xFF990000);
			holder.setTextColorValue(Color.WHITE);
		}
		else if (source.lowerLimit != null && source.lowerLimit.equals(value))
		{
			holder.view.setBackgroundColor(0xFF009900);
			holder.setTextColorValue(Color.WHITE);
		}
		else
		{
			holder.view.setBackgroundColor(0);
			holder.setTextColorValue(marketManager.getChangeColor(source.referencePrice, value));
		}
	}

	/**
	 * Wraps one value cell view and tags the view with itself so onRowClick can find it again.
	 * useFutures holds only for overseas-futures rows in columns 2 to 6, 8, 9 and 24; it picks the
	 * layout, and the setters cast to the matching view class.
	 */
	private class CellHolder
	{
		public boolean useFutures;
		public View view;

		public CellHolder(boolean futures, int columnId)
		{
			useFutures = futures && isNumericColumn(columnId);
			if (useFutures)
			{
				view = inflater.inflate(R.layout.panel_finance_cell_data_osf, null);
			}
			else if (columnId == 33)
			{
				view = inflater.inflate(R.layout.panel_finance_cell_data3, null);
			}
			else
			{
				view = inflater.inflate(R.layout.panel_finance_cell_data2, null);
			}

			view.setTag(this);
		}

		public void setTextColorValue(int color)
		{
			// The cast relies on the constructor having inflated the futures layout exactly when
			// useFutures is true.
			if (useFutures)
			{
				((FuturesNumberView) view).setTextColor(color);
			}
			else
			{
				((UnderLineTextView) view).setTextColor(color);
			}
		}

		public void setTextValue(String text)
		{
			if (useFutures)
			{
				((FuturesNumberView) view).setText(text);
			}
			else
			{
				((UnderLineTextView) view).setText(text);
			}
		}

		public void setLightValue(boolean light)
		{
			if (useFutures)
			{
				((FuturesNumberView) view).setLight(light);
			}
			else
			{
				((UnderLineTextView) view).setLight(light);
			}
		}

		private boolean isNumericColumn(int columnId)
		{
			switch (columnId)
			{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 24:
				return true;
			default:
				return false;
			}
		}
	}

	/**
	 * futuresMode wins, then saved custom ids, then the defaults. These ids drive the header row
	 * and the header-position-to-column mapping in onHeaderClick.
	 */
	public int[] getVisibleColumnIds()
	{
		int[] returnMe;
		if (futuresMode)
		{
			returnMe = recommendColumnIds;
		}
		else if (customColumnIds != null)
		{
			returnMe = customColumnIds;
		}
		else
		{
			returnMe = defaultColumnIds;
		}
		return returnMe;
	}

	/**
	 * Checks run in order and the first match wins, so a quote where both isOnExchangeB and
	 * isOnExchange hold gets the index layout.
	 */
	public int[] getColumnIdsFor(StockData stock)
	{
		int[] returnMe;
		if (futuresMode)
		{
			returnMe = recommendStockColumnIds;
		}
		else if (stock.isOnExchangeB())
		{
			returnMe = indexColumnIds;
		}
		else if (stock.isOnExchange())
		{
			returnMe = warrantColumnIds;
		}
		else if (stock.isUnknownProduct())
		{
			returnMe = etfColumnIds;
		}
		else
		{
			returnMe = stockColumnIds;
		}
		return returnMe;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		// Every stamp is set to -1, so the next bind of each cell sees all fields as changed and
		// redraws them in the new layout.
		for (int i = 0; i < getItemCount(); i++)
		{
			CellState cell = getItem(i);
			Arrays.fill(cell.stamps, -1L);
		}
		this.expanded = expanded;
	}

	// sort support

	public int getSortColumn()
	{
		return sortColumn;
	}

	public void setSortColumn(int sortColumn)
	{
		this.sortColumn = sortColumn;
	}

	public SortType getSortType()
	{
		return sortType;
	}

	public void setSortType(SortType type)
	{
		this.sortType = type;
	}

	public String getSortArrow(int column)
	{
		// Only the column equal to sortColumn gets an arrow; SortType.None gives an empty arrow.
		if (sortColumn == column)
		{
			switch (sortType)
			{
			case Ascending:
				return "▲";
			case None:
				return "";
			case Descending:
				return "▼";
			}
		}
		return "";
	}

	/*
	 * header click swap sort
	 */
	public void onHeaderClick(int headerId)
	{
		// headerId is a position in the visible ids. Clicking the same column cycles Descending,
		// Ascending, None; a new column starts at Descending. None restores setItems order because
		// visibleItems is recloned from allItems.
		int columnId = getVisibleColumnIds()[headerId];
		if (sortColumn == columnId)
		{
			sortType = SortType.next(sortType);
		}
		else
		{
			sortColumn = columnId;
			sortType = SortType.Descending;
		}

		// The clone is shallow, so both lists hold the same sections.
		visibleItems = (ArrayList<GridSection>) allItems.clone();
		if (sortType == SortType.None)
		{
			sortColumn = -1;
		}
		else
		{
			sortComparator.sortColumn = sortColumn;
			sortComparator.sortType = sortType;
			Collections.sort(visibleItems, sortComparator);
		}
		itemMap.clear();
		this.clearItems();
		for (GridSection section : visibleItems)
		{
			itemMap.put(section.key, section);
			// selectedCell is the quote row made in setItems, so each section must have gone
			// through setItems before it is sorted.
			section.selectedCell.reset();
			addItem(section.selectedCell);
			for (CellState cell : section.cells)
			{
				cell.reset();
				addItem(cell);
			}
		}
		gridView.refresh();
	}

	public void resortItems()
	{
		// Reapplies the current column and direction to visibleItems without changing them, then
		// rebuilds the list the same way onHeaderClick does.
		if (visibleItems.size() <= 0)
		{ return; }
		if (sortColumn == -1)
		{ return; }
		if (sortType == SortType.None)
		{ return; }
		sortComparator.sortColumn = sortColumn;
		sortComparator.sortType = sortType;
		Collections.sort(visibleItems, sortComparator);
		itemMap.clear();
		this.clearItems();
		for (GridSection section : visibleItems)
		{
			itemMap.put(section.key, section);
			section.selectedCell.reset();
			addItem(section.selectedCell);
			for (CellState cell : section.cells)
			{
				cell.reset();
				addItem(cell);
			}
		}
		gridView.refresh();
	}

	/**
	 * This compares section headers. Rows with an errorText go after the rest whatever the
	 * direction, and columns without a case compare as equal.
	 */
	class SortComparator implements Comparator
	{
		private SortType sortType;
		private int sortColumn = 0;

		@Override
		public int compare(Object o1, Object o2)
		{
			return compareItems((GridSection) o1, (GridSection) o2);
		}

		public int compareItems(GridSection section1, GridSection section2)
		{
			int result = 0;
			// Compares by each section's header quote. In columns 2 and 3, rows that are "zz" in
			// any case, or market "05" with product "02", come first ascending and last
			// descending, and compare equal to each other.
			StockData source1 = section1.header;
			StockData source2 = section2.header;
			if (source1.errorText != null)
			{ return 1; }
			if (source2.errorText != null)
			{ return -1; }
			switch (sortColumn)
			{
			case 9:
				result = compareNumeric(source1.openPrice, source2.openPrice, sortType);
				break;
			case 11:
				result = compareNumeric(source1.amount, source2.amount, sortType);
				break;
			case 16:
				result = compareNumeric(source1.amplitude, source2.amplitude, sortType);
				break;
			case 12:
				result = compareNumeric(source1.finalPrice, source2.finalPrice, sortType);
				break;
			case 5:
				result = compareNumeric(source1.highPrice, source2.highPrice, sortType);
				break;
			case 6:
				result = compareNumeric(source1.lowPrice, source2.lowPrice, sortType);
				break;
			case 4:
				result = compareNumeric(source1.dealPrice, source2.dealPrice, sortType);
				break;
			case 24:
				result = compareNumeric(source1.referencePrice, source2.referencePrice, sortType);
				break;
			case 2:
			{
				if ((("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType))) && !("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType))) ))
				{
					if (sortType == SortType.Ascending)
						result = -1;
					else if (sortType == SortType.Descending)
						result = 1;
				}
				else if ((("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType))) && !("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType)))))
				{
					if (sortType == SortType.Ascending)
						result = 1;
					else if (sortType == SortType.Descending)
						result = -1;
				}
				else if ((("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType))) && ("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType)))))
				{
					result = 0;
				}
				else
				{
					result = compareNumeric(source1.sellPrice, source2.sellPrice, sortType);
				}
				break;
			}
			case 3:
			{
				if ((("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType))) && !("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType)))))
				{
					if (sortType == SortType.Ascending)
						result = -1;
					else if (sortType == SortType.Descending)
						result = 1;
				}
				else if ((("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType))) && !("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType)))))
				{
					if (sortType == SortType.Ascending)
						result = 1;
					else if (sortType == SortType.Descending)
						result = -1;
				}
				else if ((("zz".equalsIgnoreCase(source1.productType) || (source1.marketType.equals("05") && "02".equals(source1.productType))) && ("zz".equalsIgnoreCase(source2.productType) || (source2.marketType.equals("05") && "02".equals(source2.productType)))))
				{
					result = 0;
				}
				else
				{
					result = compareNumeric(source1.buyPrice, source2.buyPrice, sortType);
				}
				break;
			}
			case 7:
			{
				// Follows the display rule of column 7: a "ZZ" row is compared by sellPrice in
				// place of totalVolume.
				if ("ZZ".equals(source1.productType) && !"ZZ".equals(source2.productType))
					result = compareNumeric(source1.sellPrice, source2.totalVolume, sortType);
				else if ("ZZ".equals(source2.productType) && !"ZZ".equals(source1.productType))
					result = compareNumeric(source1.totalVolume, source2.sellPrice, sortType);
				else if ("ZZ".equals(source1.productType) && "ZZ".equals(source2.productType))
					result = compareNumeric(source1.sellPrice, source2.sellPrice, sortType);
				else
					result = compareNumeric(source1.totalVolume, source2.totalVolume, sortType);
				break;
			}
			case 10:
				result = compareNumeric(source1.tradeVolume, source2.tradeVolume, sortType);
				break;
			case 1:
				// Times are compared as text built by formatTime, so the order matches clock order
				// only when the parts have the same width.
				result = compareText(formatTime(source1), formatTime(source2), sortType);
				break;
			case 8:
				// For example, sign "-" with change "1.5" compares as -1.5 against the other row's
				// value.
				result = compareWithSlash(source1.changeSign, source1.change, source2.changeSign, source2.change, sortType);
				break;
			case 17:
				result = compareWithSlash(source1.changeSign, source1.changePercent, source2.changeSign, source2.changePercent, sortType);
				break;
			default:
				result = 0;
				break;
			}
			return result;
		}
	}

	/*
	 * a sign of "/" or "-" makes the value compare as negative
	 */
	private static int compareWithSlash(String s11, String s12, String s21, String s22, SortType sortType)
	{
		// "/" or "-" in the first string negates the second: "-" with "1.5" gives "-1.5". A null
		// first string, a sign not yet come, leaves the second as it is.
		if ("/".equals(s11) || "-".equals(s11))
			s11 = "-" + s12;
		else
			s11 = s12;

		if ("/".equals(s21) || "-".equals(s21))
			s21 = "-" + s22;
		else
			s21 = s22;

		return compareNumeric(s11, s21, sortType);
	}

	/**
	 * "%" is stripped, and a null or unparseable value counts as 0. For example, "1.5%" against
	 * null compares 1.5 with 0; any type other than Ascending reverses the order, so the 1.5 row
	 * comes first.
	 */
	public static int compareNumeric(String s1, String s2, SortType sortType)
	{
		int result = 0;
		try
		{
			Double a1 = 0D;
			Double a2 = 0D;
			try
			{
				a1 = Double.parseDouble(s1.replace("%", ""));
			}
			catch (Exception e)
			{
				a1 = 0D;
			}
			try
			{
				a2 = Double.parseDouble(s2.replace("%", ""));
			}
			catch (Exception e)
			{
				a2 = 0D;
			}
			if (sortType == SortType.Ascending)
			{
				result = a1.compareTo(a2);
			}
			else
			{
				result = a2.compareTo(a1);
			}
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Null becomes the empty string, and any type other than Ascending reverses the order.
	 */
	public static int compareText(String s1, String s2, SortType sortType)
	{
		int result = 0;

		try
		{
			if (s1 == null)
			{
				s1 = "";
			}
			if (s2 == null)
			{
				s2 = "";
			}
			if (sortType == SortType.Ascending)
			{
				result = s1.compareTo(s2);
			}
			else
			{
				result = s2.compareTo(s1);
			}
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Builds the same hour:minute:second text as the time cell, with "00" for missing parts.
	 */
	public static String formatTime(StockData source)
	{
		StringBuffer builder = new StringBuffer();
		builder.append(source.hour == null ? "00" : source.hour);
		builder.append(":");
		builder.append(source.minute == null ? "00" : source.minute);
		builder.append(":");
		builder.append(source.second == null ? "00" : source.second);
		return builder.toString();
	}

	/*
	 * sort type definitions
	 */
	public enum SortType
	{
		None, Descending, Ascending;

		/**
		 * Cycles None to Descending to Ascending and back to None; onHeaderClick relies on this
		 * order.
		 */
		public static SortType next(SortType oldType)
		{
			SortType returnMe = null;
			switch (oldType)
			{
			case None:
				returnMe = SortType.Descending;
				break;
			case Ascending:
				returnMe = SortType.None;
				break;
			case Descending:
				returnMe = SortType.Ascending;
				break;
			default:
				returnMe = SortType.None;
				break;
			}
			return returnMe;
		}
	}

	// item management

	public void setItems(ArrayList<GridSection> newItems)
	{
		// Clears everything, then for each section adds a new quote CellState for its header
		// followed by its message cells, and keeps that quote cell as selectedCell. A null list
		// leaves the grid empty and does not refresh it. Sort settings are kept, but visibleItems
		// is back in input order.
		clearAllItems();
		if (newItems != null)
		{
			for (GridSection section : newItems)
			{
				allItems.add(section);
				itemMap.put(section.key, section);
				CellState selected = new CellState(section.header);
				addItem(selected);
				section.selectedCell = selected;
				int i = 0;
				for (i = 0; i < section.cells.size(); i++)
				{
					addItem(section.cells.get(i));
				}
			}
			visibleItems = (ArrayList<GridSection>) allItems.clone();
			gridView.resetScroll();
			gridView.refresh();
		}
	}

	public void onItemUpdated(StockData item)
	{
		// A redraw is requested only for a known code; binding then compares stamps, so only
		// changed fields repaint.
		GridSection section = itemMap.get(item.stockCode);
		if (section != null)
		{
			if (section.selectedCell != null)
			{
				gridView.setRedraw(true);
			}
		}
	}

	public void onMessageReceived(DetailEntry info)
	{
		// A message needs a non-empty author naming a section. A message with a known number
		// replaces the old one only when the old title sorts before the new one, e.g. "A" then
		// "B". An unknown number goes to the front of section.cells and just under the quote row.
		if (info.author != null && info.author.length() > 0)
		{
			GridSection section = itemMap.get(info.author);
			if (section != null)
			{
				boolean found = false;
				for (int i = 0; i < section.cells.size(); i++)
				{
					CellState cell = section.cells.get(i);
					DetailEntry cellInfo = cell.getInfo();
					if (cellInfo.number == info.number)
					{
						if (cellInfo.title.compareTo(info.title) < 0)
						{
							cell.setInfo(info);
							refreshGrid();
						}
						found = true;
						break;
					}
				}
				if (!found)
				{
					int index = indexOfItem(section.selectedCell);
					CellState newCell = new CellState(info);
					section.cells.add(0, newCell);
					insertItem(index + 1, newCell);
				}
			}
		}
	}

	public void clearAllItems()
	{
		allItems.clear();
		visibleItems.clear();
		itemMap.clear();
		this.clearItems();
	}

	@Override
	public void initViews()
	{
		// Calls reset on every cell currently in the item list.
		for (CellState cell : items)
		{
			cell.reset();
		}
	}

	// listeners

	public class CloseClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The tag is the CellState that bindMessageRow set on the close icon.
			if (v.getId() == R.id.img_close)
			{
				CellState cell = (CellState) v.getTag();
				int index = indexOfItem(cell);
				removeMessage(index);
			}
		}

	}

	public void removeMessage(int index)
	{
		// Removes the message from its section, from MessageManager and from the grid list. index
		// must point to a message row whose author is a key in itemMap.
		CellState cell = getItem(index);
		DetailEntry info = cell.getInfo();
		GridSection section = itemMap.get(info.author);
		section.cells.remove(cell);
		MessageManager.getInstance().removeMail(info);
		removeItem(index);
	}
}
