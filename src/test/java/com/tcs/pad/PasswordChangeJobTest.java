package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.object.StringTable;
import com.drateto.pad.page.SysPage1Activity;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The password change a first login asks for (ChangePasswordView 100102): the trading stand-in's
 * user B223456789 must change the password; a new password typed twice differently and a wrong
 * old password are refused, the change goes through, and the login with the new password reaches
 * the home page; the personal page's button (CertAccountView, $PW_MODE 1) changes it again, and
 * once more with that password as the old one, after a wrong old password is refused; then the
 * exit question's re-login (OPEN_RELOGIN) refuses the password before and logs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PasswordChangeJobTest {

    @Test
    public void theFirstLoginChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
            start.logins(new String[] { "B223456789", "5678" }, new String[] { "B223456789", "9999" });
            // what the user types into each showing of the change form: old, new, new again
            final String[][] forms = { { "5678", "9999", "9998" }, { "0000", "9999", "9999" }, { "5678", "9999", "9999" } };
            final int[] shown = { 0 };
            final StringBuilder screens = new StringBuilder();

            AppStart.ScreenListener user = new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    screens.append(text);
                    EditText old = dialog == null ? null : (EditText) dialog.findViewById(AccountResources.Id.ET_Oldpw);
                    if (old != null && old.isShown() && old.getText().length() == 0 && shown[0] < forms.length) {
                        String[] typed = forms[shown[0]++];
                        old.setText(typed[0]);
                        ((EditText) dialog.findViewById(AccountResources.Id.ET_Newpw)).setText(typed[1]);
                        ((EditText) dialog.findViewById(AccountResources.Id.ET_Comfirmpw)).setText(typed[2]);
                    }
                }
            };
            start.run(60000, user, new AppStart.Goal() {
                @Override
                public boolean reached(Activity activity, String text) {
                    return activity instanceof SysPage1Activity && AppStart.homeGrid(activity) == null;
                }
            });

            assertEquals(screens.toString(), 3, shown[0]);
            assertTrue(screens.toString(), screens.toString().contains(ACCInfo.getInstance().getMessage("PWD_ERR_COMPARE")));
            assertTrue(screens.toString(), screens.toString().contains("wrong id or old password"));
            assertEquals(SysPage1Activity.class, start.current().getClass());
            assertEquals("B223456789", UserGroup.getInstance().getCurrentUser().getId());

            // later the personal page (個人資料) of the accounts page offers the change, through its button
            if (Windows.byText("暫不申請") != null) {
                TradeScreens.tap("暫不申請");
                TradeScreens.tap(TradeScreens.ok());
            }
            TradeScreens.tap("Accounts");
            TradeScreens.tap(ACCInfo.getInstance().getMessage("PERSONAL_INFO"));
            TradeScreens.tap("變更密碼");
            change("9999", "8888");
            TradeScreens.waitFor(ACCInfo.getInstance().getMessage("PWD_CHANGE_SUCCESS"));

            // a second change: the password before is now the wrong old one, the new one is right
            TradeScreens.tap("確　定");
            TradeScreens.tap("變更密碼");
            change("9999", "7777");
            TradeScreens.waitFor("舊密碼錯誤");
            TradeScreens.tap(TradeScreens.ok());
            change("8888", "7777");
            TradeScreens.waitFor(ACCInfo.getInstance().getMessage("PWD_CHANGE_SUCCESS"));

            // the exit question's re-login: the password before is refused, the new one reaches the home page
            TradeScreens.tap("確　定");
            final Activity home = start.current();
            String question = StringTable.getInstance().getString("CONFIRM_EXIST_PROGRAM");
            for (int i = 0; i < 3 && Windows.byText(question) == null; i++) {
                home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                Windows.idle(300);
            }
            Windows.tap(StringTable.getInstance().getString("RELOGIN"));
            start.logins(new String[] { "B223456789", "8888" }, new String[] { "B223456789", "7777" });
            screens.setLength(0);
            start.follow(60000, user, new AppStart.Goal() {
                @Override
                public boolean reached(Activity activity, String text) {
                    return activity != home && activity instanceof SysPage1Activity;
                }
            });
            assertTrue(screens.toString(), screens.toString().contains("wrong id or password"));
            assertTrue(screens.toString(), start.current() != home && start.current() instanceof SysPage1Activity);
        } finally {
            servers.stop();
        }
    }

    /** Types the old and new password (twice) into the personal page's change form and sends it. */
    private static void change(String oldPassword, String newPassword) throws InterruptedException {
        TradeScreens.waitFor("變更登入密碼");
        ((EditText) Windows.byId(AccountResources.Id.ET_Oldpw)).setText(oldPassword);
        ((EditText) Windows.byId(AccountResources.Id.ET_Newpw)).setText(newPassword);
        ((EditText) Windows.byId(AccountResources.Id.ET_Comfirmpw)).setText(newPassword);
        TradeScreens.tap(TradeScreens.ok());
    }
}
