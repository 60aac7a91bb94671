package com.drateto.securities.accounts;

import com.drateto.securities.object.AccountsObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The account pages shown one after another, newest last, so that the user can go back.
 */
public class PageHistory {
    private final List<PageEntry> entries = new ArrayList<PageEntry>();

    /** A page: the reply it shows and the command that fetched it. */
    public static class PageEntry {
        public final AccountsObject accounts;
        public final String command;

        public PageEntry(AccountsObject accounts, String command) {
            this.accounts = accounts;
            this.command = command;
        }
    }

    /** Adds a page, or puts it in the place of the newest one when asked or when that one has its command. */
    void push(PageEntry entry, boolean replaceCurrent) {
        if (!entries.isEmpty() && (replaceCurrent || current().command.equals(entry.command))) {
            entries.set(entries.size() - 1, entry);
        } else {
            entries.add(entry);
        }
    }

    /** Drops the newest page and gives the one before it, or null when there is none. */
    PageEntry back() {
        if (entries.size() < 2) {
            return null;
        }
        entries.remove(entries.size() - 1);
        return entries.get(entries.size() - 1);
    }

    PageEntry current() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }
}
