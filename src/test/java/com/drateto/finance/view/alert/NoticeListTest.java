/*
 * Checks a product's alert rule list as the alert editors use it. Rules whose hidden field is set
 * count as marked for deletion: they are left out of the visible count and removed together. The
 * news check looks through the groups handed to setExtras for an item with the news id.
 */
package com.drateto.finance.view.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.data.AlertGroup;
import com.drateto.finance.data.AlertItem;
import com.drateto.finance.data.AlertRule;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A product's alert rules in the alert editors: marking for deletion, counting and the news
 * condition that enables the add-news button.
 */
public class NoticeListTest {

	/**
	 * Every rule belongs to product "2330"; the hidden field carries the deletion mark.
	 */
	private static AlertRule rule(int type, boolean marked) {
		AlertRule rule = new AlertRule();
		rule.key = "2330";
		rule.type = type;
		rule.hidden = marked;
		return rule;
	}

	@Test
	public void markedRulesAreLeftOutOfTheCountAndRemovedTogether() {
		NoticeList notice = new NoticeList("2330");
		notice.addItem(rule(1, false));
		notice.addItem(rule(2, true));
		notice.addItem(rule(3, true));
		notice.addItem(rule(4, false));

		// Two of the four rules are marked, so both calls count 2 whatever the argument.
		assertEquals(2, notice.countVisible(false));
		assertEquals(2, notice.countVisible(true));
		// Removal keeps the unmarked rules in their order: type 1, then type 4.
		notice.removeMarked();
		assertEquals(2, notice.getItems().size());
		assertEquals(1, notice.getItems().get(0).type);
		assertEquals(4, notice.getItems().get(1).type);
	}

	@Test
	public void newsIsOfferedOnlyWhenALoadedGroupHoldsTheNewsCondition() {
		NoticeList notice = new NoticeList("2330");
		// With no groups set, news is not offered.
		assertFalse(notice.isFlagged());

		ArrayList<AlertGroup> groups = new ArrayList<AlertGroup>();
		AlertGroup empty = new AlertGroup();
		groups.add(empty);
		AlertGroup prices = new AlertGroup();
		AlertItem price = prices.createItem();
		price.setId(1);
		prices.addItem(price);
		groups.add(prices);
		notice.setExtras(groups);
		// An empty group and a group whose only item has id 1 still leave news off.
		assertFalse(notice.isFlagged());

		// The item is added after setExtras, and the check then succeeds, so isFlagged reads the
		// groups it was given rather than a copy taken when they were set.
		AlertItem news = prices.createItem();
		news.setId(33);
		prices.addItem(news);
		assertTrue(notice.isFlagged());
	}
}
