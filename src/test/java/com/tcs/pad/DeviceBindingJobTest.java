package com.tcs.pad;

import android.widget.EditText;

import com.drateto.finance.view.FinanceViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Mobile device binding from the settings page (its MobileAuthorize item): the precautions are
 * agreed to, the phone number is sent, a wrong code is refused, and the code the stand-in texted
 * binds the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DeviceBindingJobTest {
    private static final String PHONE = "0912345678";

    @Test
    public void theTextedCodeBindsTheDeviceAndAWrongOneIsRefused() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("APP_SET_Code;MobileAuthorize"), 0, 0, 0);
        try {
            MenuJob.start(servers);
            Windows.tap("Settings");
            Windows.tap("開始行動認證");
            Windows.tap("已閱讀並同意");
            type(FinanceViewIds.Id.mobile, PHONE);
            Windows.tap("送出");
            for (int i = 0; i < 100 && servers.lastCode(PHONE) == null; i++) {
                Windows.idle(100);
            }
            String code = servers.lastCode(PHONE);
            type(FinanceViewIds.Id.confirmCode, code.equals("000000") ? "111111" : "000000");
            Windows.tap("送出認證碼");
            Windows.waitFor("the code does not match");
            Windows.tap("OK");
            type(FinanceViewIds.Id.confirmCode, code);
            Windows.tap("送出認證碼");
            Windows.waitFor("認證程序已完成");
            Windows.tap("確認");

            // the settings page, opened again, shows the bound phone and offers to unbind or change it
            Windows.tap("Watch lists");
            Windows.tap("Settings");
            MenuJob.waitFor(PHONE, "解除行動認證", "變更手機號碼");
        } finally {
            servers.stop();
        }
    }

    private static void type(int id, String text) throws InterruptedException {
        EditText field = null;
        for (int i = 0; i < 100 && field == null; i++) {
            field = (EditText) Windows.byId(id);
            Windows.idle(100);
        }
        Windows.type(field, text);
    }
}
