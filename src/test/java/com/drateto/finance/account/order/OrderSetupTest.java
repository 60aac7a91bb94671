package com.drateto.finance.account.order;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.sqlite.util.ByteCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order defaults an order screen reads through OrderSetup. */
@RunWith(RobolectricTestRunner.class)
public class OrderSetupTest {
    /** A setting saved while the order screen is open is the one its next order reads. */
    @Test
    public void readsTheSettingSavedLast() {
        Context context = RuntimeEnvironment.getApplication();
        String key = AppConfig.getInstance().getAccountKey(1) + "_ordersetup_new";
        LocalStore.putBytes(context, key, ByteCodec.encode("1,1,1,1,1,1,1,1,1,1,1,1,1,1,1"));
        OrderSetup setup = new OrderSetup(context);
        LocalStore.putBytes(context, key, ByteCodec.encode("1,1,1,1,1,0,1,1,1,1,1,1,1,1,1"));
        assertFalse(setup.isOrderConfirmEnabled());
    }
}
