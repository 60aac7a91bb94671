/*
 * Shows a RuleDialogView in mode 1 for page id 100165 inside a ProgressBarLayout with a
 * transparent body, and records when the user moves past it. isRuleEnabled says whether the page
 * should appear: the fo_rule_enable string resource must be "Y" in any case, and no fo_rule_save
 * file may have content yet. init takes the page id from pageState, builds the layout, and
 * showPage attaches the view with its request. navigateBottom from 100165 to 100046 writes "1" to
 * fo_rule_save, so later isRuleEnabled calls return false, and then asks for a Change to 100046.
 */
package com.drateto.pad.pages;

import android.content.Context;
import android.graphics.Color;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.RuleDialogView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;

public class FoRulePage extends ViewBase {
    public FoRulePage() {
        this.pageType = 201;
    }

    int layoutId = 0;
    int pageId = 100165;

    public static boolean isRuleEnabled(Context context) {
        if (!context.getResources().getString(ResourceIds.Strings.fo_rule_enable).equalsIgnoreCase("Y")) {
            return false;
        }
        // Any non-empty saved file counts as already seen, whatever its content; a null or empty
        // read counts as not seen.
        byte[] foRuleSave = PriceFormatter.getInstance().readFile(context, "fo_rule_save");
        if (foRuleSave != null && foRuleSave.length > 0) {
            return false;
        }
        return true;
    }

    public static int getPageId(Context context) {
        return 100165;
    }

    void initLayout() {
        try {
            ProgressBarLayout cp = (ProgressBarLayout) MyView.createContainer(this.activity, this.layoutId);
            cp.getBody().setBackgroundColor(Color.TRANSPARENT);
            this.container = cp;
            ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            this.container = null;
        }
    }

    @Override
    public void init() {
        if (this.pageState != null) {
            // A present pageState overrides the default 100165, and a missing request is created
            // so setData in showPage has one.
            this.pageId = this.pageState.offsetY;

            if (this.pageState.request == null) {
                this.pageState.request = new Request();
            }
        }

        initLayout();

        showPage(this.pageId);
    }

    void showPage(int pageId) {
        MyView v = null;
        // The old view is detached and cleared and the container reset before building; any id
        // other than 100165 leaves the page empty.
        detach();
        this.view = null;

        ((ProgressBarLayout) this.container).reset();

        PadAppController ctx = getPageContext();
        if (pageId == 100165) {
            v = new RuleDialogView(ctx);
            ((RuleDialogView)v).setMode(1);
        }
        if (v == null) {
            return;
        }
        // attachView gets the field pageId, not the parameter; both hold the same value when
        // called from init.
        attachView(v, this.pageId);

        setData(this.pageState.request);

        attachTo(this.container);

        attach();
    }

    @Override
    public void onShow() {
        applySize();
        onRefresh();
    }

    @Override
    public void onHide() {
        detach();
    }

    @Override
    public void navigateBottom(int from, int pageId, Request request) {
        // Any other from and to pair is ignored.
        if ((from == 100165) && (pageId == 100046)) {
            PriceFormatter formatter = PriceFormatter.getInstance();
            formatter.writeFile(this.activity, "fo_rule_save", formatter.stringToBytes("1"));
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, this.pageType, Integer.valueOf(pageId));
        }
    }
}
