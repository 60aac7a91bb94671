/*
 * Forwards every click to cancelPending on the owner view; owner must be set before any click
 * arrives.
 */
package com.drateto.finance.view;

import android.view.View;

class CombinedWebAfterClickListener implements View.OnClickListener {

    CombinedWebAfterView owner;

    @Override
    public void onClick(final View view) {
        owner.cancelPending();
    }
}
