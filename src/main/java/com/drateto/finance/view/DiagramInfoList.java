package com.drateto.finance.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.widget.DiagramInfo1;
import com.drateto.finance.widget.StockInfo1ForDiagram;

/**
 * The watch list as diagram cards (layout mode 4 of the portfolio page): as StockInfoListView,
 * with DiagramInfoList_PageCount cards a row, each holding the diagram name and price part and
 * the bid, ask and trade time part, weighted by the DiagramInfoList resources.
 */
public class DiagramInfoList extends StockInfoListView {

	public DiagramInfoList(ScreenContext host) {
		super(host);
	}

	@Override
	protected int getColumnCountId() {
		return FinanceViewIds.Dimens2.DiagramInfoList_PageCount;
	}

	@Override
	protected View createCard() {
		Resources res = getActivity().getResources();
		LinearLayout card = new LinearLayout(getActivity());
		card.setOrientation(LinearLayout.VERTICAL);
		StockInfo1ForDiagram info1 = new StockInfo1ForDiagram(getActivity());
		info1.initViews();
		card.addView(info1, weighted(res.getInteger(FinanceViewIds.Dimens2.DiagramInfoList_Stock1_Weight)));
		DiagramInfo1 diagram = new DiagramInfo1(getActivity());
		diagram.initViews();
		card.addView(diagram, weighted(res.getInteger(FinanceViewIds.Dimens2.DiagramInfoList_Diagram1_Weight)));
		return card;
	}

	@Override
	protected void bindCard(int index) {
		LinearLayout card = (LinearLayout) cards[index];
		StockData stock = stocks[index];
		if (stock.marketType == null) {
			return;
		}
		((StockInfo1ForDiagram) card.getChildAt(0)).setInfo(stock);
		((DiagramInfo1) card.getChildAt(1)).setInfo(stock);
	}
}
