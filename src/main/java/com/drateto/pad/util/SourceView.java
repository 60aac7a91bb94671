/*
 * Keeps the ScreenContext passed to the constructor in a private field of this MyView subclass.
 */
package com.drateto.pad.util;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;

public class SourceView extends MyView {
    private ScreenContext source = null;

    public SourceView(ScreenContext mc) {
        this.source = mc;
    }
}
