/*
 * Builds AccountsObject replies from key=value lines and checks what the reply accessors and
 * UserGroup make of them. One test reads a page reply: percent-decoded title and message, lists
 * split on ';' and ',', command and account-name maps, and buttons. The other hands a login reply
 * to UserGroup and checks the current user, its accounts by type, the selected and hidden
 * accounts, and a second login with the same id. UserGroup is a shared singleton, so it is reset
 * at both ends of that test.
 */
package com.drateto.securities.object;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountReplyTest {

    /**
     * Each line goes to addLine in the order given, as the reply text arrives.
     */
    private static AccountsObject reply(String... lines) {
        AccountsObject reply = new AccountsObject();
        for (String line : lines) {
            reply.addLine(line);
        }
        return reply;
    }

    @Test
    public void pageRepliesGiveValuesListsMatricesCommandsAndButtons() {
        // CONFIRM splits only on ';', so "Hi:Go,Alt" stays whole, while each FUNCTIONS row is
        // split again on ','. The last line has no '=', and it must not keep the other values from
        // being read.
        AccountsObject page = reply("TITLE=%E5%BA%AB%E5%AD%98", "MSG=done%3B ok", "CONFIRM=Hi:Go,Alt;X",
                "FUNCTIONS=Stock,@S1,FUN=W3001;Futures,@F1,FUN=W1011", "@S1=FUN=W3001,AC=1",
                "NAME@9801=Main", "BUTTON=Back,@S1", "no separator");
        assertEquals("\u5eab\u5b58", page.getTitle());
        assertEquals("done; ok", page.getMessage());
        assertNull(page.getErrorMessage());
        assertArrayEquals(new String[] { "Hi:Go,Alt", "X" }, page.getConfirmMessages());
        String[][] functions = page.getFunctionMatrix();
        assertEquals(2, functions.length);
        assertArrayEquals(new String[] { "Futures", "@F1", "FUN=W1011" }, functions[1]);
        assertEquals("FUN=W3001,AC=1", page.getCommandMap().get("@S1"));
        assertTrue(page.hasCommand("@S1"));
        assertEquals("Main", page.getAccountNameMap().get("@9801"));
        assertEquals("Back", page.getWebButtons().get(0).label);
        assertEquals("@S1", page.getWebButtons().get(0).command);
        // No line for it was given, and the result is the empty string, not null.
        assertEquals("", page.getTendyAccounts());
        page.setUrl("http://h/?CERT");
        assertEquals("http://h/?CERT", page.getUrl());
    }

    @Test
    public void theLoginReplyMakesTheCurrentUserWithTheShownAccountsByType() {
        UserGroup.reset();
        UserGroup group = UserGroup.getInstance();
        // ACCOUNTS records are separated by ';', and the first field of each is the type. The two
        // S records are counted as type 0 and the one F record as type 1, so type 2 is empty.
        group.setAccounts(reply("ID=A123456789", "NAME=Wang", "MASK=1", "TOKEN=t1",
                "ACCOUNTS=S,9801,1234567,Main,HQ,,,CS;S,9802,7654321,Second;F,F001,5555,Fut,,,,M",
                "STRATEGY.1=BC,Bull call;BP,Bear put"));
        UserInfo user = group.getCurrentUser();
        assertEquals("A123456789", user.getId());
        assertEquals("Wang", user.getName());
        assertEquals("t1", group.getLoginToken());
        assertEquals(2, group.getAccounts(0).size());
        assertEquals(1, group.getAccounts(1).size());
        assertEquals(0, group.getAccounts(2).size());
        assertArrayEquals(new String[] { "9801-1234567", "9802-7654321" }, group.getAccountList(0));
        assertTrue(user.getStockDetail().needsCert());
        assertTrue(user.getStockDetail().needsSignature());
        assertFalse(user.getStockDetail().isCreditAllowed());
        assertTrue(user.getFuturesDetail().isCreditAllowed());
        // With the user's mask type, the display joins branch and number with '-' and hides the
        // middle of the number, so 1234567 shows as 123*567.
        assertEquals("9801-123*567", user.getStockDetail().getDisplayAccount(user.getMaskType()));
        assertArrayEquals(new String[] { "BC", "BP" }, group.getStrategyCodes(1));

        // The account is picked by branch and number, and 9802/7654321 is the second stock record,
        // so the index is 1.
        group.setSelectedAccount(0, "9802", "7654321");
        assertEquals(1, group.getSelectedIndex(0));
        assertEquals("Second", user.getSelectedAccount().getAccountName());

        // a hidden account leaves the account pickers but stays in its type's list (the sequence editor's)
        user.getStockDetail().setHidden("Y");
        assertEquals(1, group.getAccountNames(0).length);
        assertEquals(2, group.getAccounts(0).size());

        // a second login of the same id replaces the user and keeps its password
        group.setPassword("pw");
        group.setAccounts(reply("ID=A123456789", "ACCOUNTS=S,9801,1234567,Main"));
        assertEquals(1, group.getUsers().size());
        assertEquals("pw", group.getCurrentUser().getPassword());
        // The second login leaves one user. findByAccount takes the digits without '-', and
        // matches treats them as equal to the dashed form.
        assertSame(group.getCurrentUser(), group.findByAccount("98011234567"));
        assertTrue(group.matches("9801-1234567", "98011234567"));
        UserGroup.reset();
    }
}
