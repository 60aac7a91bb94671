package com.drateto.securities.accounts;

import java.util.Hashtable;

/**
 * Remembers the commands built for account queries (query mode 1), so that a query of the same
 * function and account selector is sent again as it was built.
 */
public class AccountHelper {
    /** Type letter of gold accounts. */
    public static final String GOLD_TYPE = "G";

    private static final Hashtable<String, String> commands = new Hashtable<String, String>();

    /** The cache key of a command: its text after a leading "[...]" or "{...}" account selector. */
    public static String getCommandKey(String command) {
        if (command == null) {
            return "";
        }
        if (command.startsWith("[") && command.indexOf(']') > 0) {
            return command.substring(command.indexOf(']') + 1);
        }
        if (command.startsWith("{") && command.indexOf('}') > 0) {
            return command.substring(command.indexOf('}') + 1);
        }
        return command;
    }

    public static void saveCommand(String ids, String key, String command) {
        commands.put(ids + "|" + key, command == null ? "" : command);
    }

    /** The command saved for ids and the cache key of command, or "". */
    public static String getAccountKey(String ids, String command) {
        String saved = commands.get(ids + "|" + getCommandKey(command));
        return saved == null ? "" : saved;
    }
}
