/*
 * Drives a server-described account page: commands taken from a function matrix or from the web
 * content are filled in by buildCommand, stripped of their [mode] or {mode} prefix by sendCommand
 * and subscribed on the network with this page as listener. Each reply comes back through onEvent
 * into resultHandler, which parses an AccountsObject, keeps the parallel commandHistory and
 * accountHistory stacks, arms refresh polling and posts work to uiHandler. There showAccountBar
 * and createAccountView rebuild the title bar and hand the content to an AccountWebController.
 * onActivityReady must run before onPause, which issues the first query only once, and back
 * presses walk the controller's page history through MSG_QUERY_AGAIN and MSG_RELOAD.
 */
package com.drateto.finance.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.accounts.AccountWebController;
import com.drateto.securities.accounts.PageHistory;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.DeviceSignature;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.WebButton;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.securities.utility.CaStorage;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.DratetoWebViewExt;
import com.drateto.securities.widget.WebBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Besides rendering, the page is the callback target for the account query dialog (onSubmit,
 * onCancel), the title bar (onTopClick), network replies (onEvent) and the web controller
 * (onPageFinished, onResult). Both handlers below are created without a Looper argument, so they
 * bind to the thread that built the page and their messages run one at a time on it.
 */
public class AccountPage extends MyView implements AccountQueryDialog.QueryCallback, TitleBar.OnTopClickListener,
        EventListener, AccountWebController.FinishListener, AccountWebController.ResultListener {
    /**
     * Codes for uiHandler messages. MSG_CLOSE and MSG_PAGE_INFO have no branch in uiHandler;
     * MSG_PAGE_INFO and MSG_ERROR are also passed as the first argument of openPageById, which is
     * separate from uiHandler's own MSG_ERROR branch.
     */
    private final int MSG_REFRESH = 1;
    private final int MSG_QUERY_AGAIN = 2;
    private final int MSG_SUBMIT = 3;
    private final int MSG_TPPWD = 4;
    private final int MSG_CA_PWD = 5;
    private final int MSG_PWD_CA = 6;
    private final int MSG_NOTIFY = 7;
    private final int MSG_CLOSE = 8;
    private final int MSG_PAGE_INFO = 9;
    private final int MSG_SCRIPT = 11;
    private final int MSG_RENDER = 12;
    private final int MSG_EMPTY_DO = 13;
    private final int MSG_ALERT_PRICE = 14;
    private final int MSG_ERROR = 15;
    private final int MSG_TIMEOUT = 16;
    private final int MSG_SHOW_ACCOUNTS = 17;
    private final int MSG_OPEN_CA = 19;
    private final int MSG_RELOAD = 20;
    private final int MSG_DATA_FORM = 21;
    private final int MSG_OPEN_URL = 22;
    private final int MSG_NOTICE = 23;
    private final int MSG_CHANGE_PRICE = 24;
    /**
     * Latest parsed reply. resultHandler overwrites it on every status-0 reply and
     * handleQueryResult replaces it with a history entry; createAccountView and onPageFinished
     * read it, so it has to be set before the first MSG_REFRESH is handled.
     */
    private AccountsObject accountsObject;
    private String pageKey = "";
    private UserGroup userGroup;
    private AppConfig coreInfo;
    private ACCInfo accInfo;
    private PriceFormatter utilHelper;
    private AccountQueryDialog accountManager;
    /**
     * Content of the last reply that carried content; once it is non-empty, showAccountBar draws
     * the title bar even when style is not 0.
     */
    private String accountSession;
    private AccountWebController accountsController = null;
    /**
     * Items from the quote subscribed by loadScript; runScripts turns each one into a JavaScript
     * call.
     */
    private StockData[] scriptResults;
    private AccountsObject currentAccount = null;
    /**
     * Guards onPause so the initial query is issued only once; nothing in this class sets it back
     * to false.
     */
    private boolean isLoading = false;
    /**
     * True while a page is being reissued (reload, a RELOAD next action, the re-query button) so
     * that the next native reply replaces the top history entry instead of pushing a new one.
     * showAccountBar clears it after each rebuild, and a reply with a message clears it before the
     * next action is decided.
     */
    private boolean needsRequery = false;
    /**
     * Set when onDataReceived re-sends the top command and cleared as soon as resultHandler sees
     * any reply, so notifications arriving in between do not queue duplicate sends.
     */
    private boolean isBusy = false;
    private ScreenContext coreContext;
    private String selectedLabel = null;
    /**
     * CSS file for the current reply: the reply's CSS name plus .css, or ACCOUNTS.css when the
     * reply has no name and skipCssDefault is false.
     */
    private String cssName = null;
    public AlertDialog alertDialog = null;
    /**
     * Full command as last given to sendCommand or MSG_RELOAD, still carrying its [mode] or {mode}
     * prefix; history entries and the checks in showAccountBar use this form.
     */
    private String currentCommand;
    /**
     * Command sent last. onPause re-sends it when it is set, including after onRestoreState put it
     * back; MSG_RELOAD stores it with its prefix, which sendCommand strips again if it is resent.
     */
    private String saveCommand = "";
    /**
     * Matrix command and account code of the first query. The title bar's re-query button parses
     * reQueryCommand, and view 100119 compares against it to choose between a fresh query and
     * re-sending saveCommand.
     */
    private String reQueryCommand;
    private String reQueryCode;
    /**
     * Parallel stacks: index i of commandHistory is the command that produced accountHistory[i].
     * Every add, set and remove below touches both at the same index, and pruning always removes
     * index 1 so the root entry at index 0 survives.
     */
    private List<AccountsObject> accountHistory = new ArrayList<AccountsObject>();
    public List<String> commandHistory = new ArrayList<String>();
    /**
     * Page titles in arrival order with consecutive duplicates collapsed; the last one labels the
     * title bar.
     */
    private List<String> accountKeys = new ArrayList<String>();
    private List<String> cssHistory = new ArrayList<String>();
    /**
     * Refresh settings from the last reply that had refresh seconds: MSG_TIMEOUT re-subscribes
     * refreshCommand after refreshDelayMs, and isPolling marks that the reply now awaited came
     * from such a refresh.
     */
    private String refreshCommand = "";
    private String queuedCommand;
    /**
     * Target and parameter handed to accountsController.refreshPage when a polling reply carries
     * no refresh seconds.
     */
    private String refreshTarget = "";
    private int refreshDelayMs = 0;
    private String refreshParam = "";
    private boolean isPolling = false;
    List<WebButton> accountButtons;
    /**
     * One-shot flag set by reloads and refresh links. While it is set, addToHistory appends
     * nothing and no default CSS is pushed; resultHandler clears it after handling the history of
     * the next reply.
     */
    private boolean skipCssDefault = false;
    private LinearLayout.LayoutParams contentLayoutParams;
    private Hashtable<String, String> accountMap;
    /**
     * Script spec from the reply in the form function;fields;symbol. loadScript splits it into
     * scriptFunction and scriptParams, where each character of scriptParams is one field code
     * passed to PriceFormatter.getValue.
     */
    private String scriptCommand = null;
    private String scriptFunction = null;
    private String scriptParams = null;
    private String lastKey;
    /**
     * Labels and commands for the two buttons of showConfirmDialog, reset to null each time a
     * dialog is built.
     */
    private String positiveLabel;
    private String negativeLabel;
    private String positiveCommand;
    private String negativeCommand;
    /**
     * Comma-separated account list from a W3093 reply; the tendy button sends it to view 100134.
     */
    private String tendyAccount = "";
    /**
     * Header code set by sendCommandWithHeader and passed as the third element of the
     * handleForwardAction arguments when a reply opens a URL.
     */
    private String queryId;
    private View headerView;
    private String lastMessage = "";
    private String lastAccountId = "";
    /**
     * True for {mode} commands, which go through the account select form; it selects which account
     * text is shown and whether the re-query button appears, and it is kept across state save and
     * restore.
     */
    private boolean isNewQuery = false;
    /**
     * Set only by the second constructor; when true, the status-error path and onCancel skip
     * cancelPending.
     */
    private boolean isClosed = false;
    /**
     * Sends the stored account list without one trailing comma. Example: "A1,B2," is sent as
     * "A1,B2", "A1" goes unchanged, and an empty list sends nothing.
     */
    private View.OnClickListener tendyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String accounts = tendyAccount;
            if (accounts.length() > 0) {
                String lastChar = tendyAccount.substring(tendyAccount.length() - 1,
                        tendyAccount.length());
                if (lastChar.equals(",")) {
                    accounts = tendyAccount.substring(0, tendyAccount.length() - 1);
                }
                requestWithCallback(100134, new Request(accounts));
            }
        }
    };

    /**
     * Set by MSG_SUBMIT and MSG_DATA_FORM; the next reply that is rendered calls
     * accountsController.finishSubmit once and clears it.
     */
    private boolean pendingSave = false;
    /**
     * Processes every network reply posted by onEvent. A reply with errorFlag 0 and status 0 is
     * parsed as an AccountsObject and passes through refresh scheduling, message handling, title
     * and CSS bookkeeping, history updates and finally one of the confirm, URL, CA or render
     * paths. Any other reply either reschedules polling or shows an error, clears the account
     * command cache and may leave the page.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After markFinished no reply changes state; for any other reply the controller
            // refresh and the busy reset happen before parsing.
            if (!finished) {
                if (accountsController != null) accountsController.requestRefresh();
                isBusy = false;
                RequestPacket info = (RequestPacket) msg.obj;
                if (info.errorFlag == 0) {
                    if (info.status == 0) {
                        accountsObject = (AccountsObject) info.rawResponse;
                        if (accountsObject != null) {
                            // Refresh seconds are turned into milliseconds, e.g. "5" gives 5000. A
                            // pending MSG_TIMEOUT is dropped first so this reply schedules a
                            // single refresh, and 0 schedules none. A non-numeric value makes
                            // parseInt throw.
                            if (accountsObject.getRefreshSeconds() != null) {
                                refreshDelayMs = Integer.parseInt(accountsObject.getRefreshSeconds()) * 1000;
                                refreshCommand = accountsObject.getRefreshCommand();
                                refreshParam = accountsObject.getRefreshParam();
                                if (uiHandler.hasMessages(MSG_TIMEOUT)) uiHandler.removeMessages(MSG_TIMEOUT);
                                if (refreshDelayMs > 0) {
                                    Message timeout = uiHandler.obtainMessage(MSG_TIMEOUT);
                                    uiHandler.sendMessageDelayed(timeout, refreshDelayMs);
                                }
                            } else if (isPolling) {
                                refreshTarget = accountsObject.getRefreshTarget();
                                uiHandler.sendEmptyMessage(MSG_ERROR);
                                Message timeout = uiHandler.obtainMessage(MSG_TIMEOUT);
                                uiHandler.sendMessageDelayed(timeout, refreshDelayMs);
                                return;
                            }
                        }

                        if (accountsObject != null) {
                            // A reply with a message shows it first; the next-action field then
                            // decides whether processing stops here, the top command is re-sent,
                            // or another command is issued while this reply is still rendered
                            // below.
                            if (accountsObject.getMessage() != null) {
                                needsRequery = false;
                                if (!info.cookie.startsWith("W8001") && info.cookie.startsWith("WBNK")) {
                                }
                                openPageById(MSG_PAGE_INFO, accountsObject.getMessage());
                                stopLoading();
                                // No next action ends processing. For W2801 replies the top
                                // history command is re-sent with needsRequery set so its reply
                                // replaces rather than pushes; this needs a non-empty
                                // commandHistory.
                                if (accountsObject.getNextAction() == null) {
                                    if (info.cookie.startsWith("W2801")) {
                                        needsRequery = true;
                                        sendCommand(commandHistory.get(commandHistory.size() - 1), false);
                                    }
                                    return;
                                } else if (accountsObject.getNextAction().endsWith("RELOAD")) {
                                    isPolling = false;
                                    needsRequery = true;
                                    accountsController.setReplaceCurrent(true);
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendCommand(commandHistory.get(commandHistory.size() - 1), false);
                                        }
                                    }, 1000);
                                    return;
                                } else if (accountsObject.getNextAction().startsWith("@")) {
                                    String target = accountsObject.getNextAction();
                                    target = accountsObject.getCommandMap().get(target);
                                    sendCommand(target, false);
                                }
                            }

                            // Only a title different from the last one is pushed. Example: keys
                            // [A] with title A stays [A]; title B makes [A, B].
                            if (accountsObject.getTitle() != null) {
                                if (accountKeys.size() == 0) {
                                    accountKeys.add(accountsObject.getTitle());
                                } else if (!accountKeys.get(accountKeys.size() - 1).equals(accountsObject.getTitle())) {
                                    accountKeys.add(accountsObject.getTitle());
                                }
                            }

                            // A named CSS is pushed only when it differs from the top entry; with
                            // no name and no reload in progress, ACCOUNTS.css is pushed on each
                            // such reply.
                            if (!TextUtils.isEmpty(accountsObject.getCssName())) {
                                cssName = accountsObject.getCssName() + ".css";
                                if (cssHistory.size() == 0) {
                                    cssHistory.add(cssName);
                                } else if (!cssHistory.get(cssHistory.size() - 1).equals(cssName)) {
                                    cssHistory.add(accountsObject.getCssName());
                                }
                            } else if (!skipCssDefault) {
                                cssName = "ACCOUNTS.css";
                                cssHistory.add(cssName);
                            }

                            // Only one of these runs: confirm messages win over a URL, and a URL
                            // wins over normal rendering and its history bookkeeping.
                            if (accountsObject.getConfirmMessages() != null) {
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SHOW_ACCOUNTS, accountsObject));
                            } else if (!TextUtils.isEmpty(accountsObject.getUrl())) {
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_OPEN_URL, accountsObject));
                            } else {
                                if (accountsObject.getScript() != null)
                                    scriptCommand = accountsObject.getScript();
                                // Native replies (flag Y) normally push onto history. During a
                                // re-query, a command containing 3102 after its first character,
                                // or one not containing 3011 after its first character, replaces
                                // the top entry instead; the set calls index commandHistory with
                                // accountHistory's size, which relies on the two lists having
                                // equal length.
                                if (accountsObject.getNativeFlag() != null && accountsObject.getNativeFlag().equals("Y")) {
                                    if (!needsRequery) {
                                        addToHistory(info.cookie, currentCommand, accountsObject);
                                    } else if (currentCommand.indexOf("3102") > 0 && accountHistory.size() > 0) {
                                        commandHistory.set(accountHistory.size() - 1, currentCommand);
                                        accountHistory.set(accountHistory.size() - 1, accountsObject);
                                    } else if (!needsRequery) {
                                        addToHistory(info.cookie, currentCommand, accountsObject);
                                    } else if (needsRequery && !(currentCommand.indexOf("3011") > 0) && accountHistory.size() > 0) {
                                        commandHistory.set(accountHistory.size() - 1, currentCommand);
                                        accountHistory.set(accountHistory.size() - 1, accountsObject);
                                    }
                                    queuedCommand = "";
                                } else {
                                    if (accountHistory.size() > 0) {
                                        if (currentCommand.indexOf("3011") <= 0 && isSavedAccount(currentCommand)) {
                                            commandHistory.set(accountHistory.size() - 1, currentCommand);
                                            accountHistory.set(accountHistory.size() - 1, accountsObject);
                                        }
                                    } else {
                                        addToHistory(info.cookie, currentCommand, accountsObject);
                                    }
                                    queuedCommand = "";
                                }


                                // The reload flag covers a single reply, so it is cleared once
                                // history has been handled.
                                skipCssDefault = false;

                                // The tendy button is shown only when the feature is enabled in
                                // ACCInfo, the reply is W3093 and its account list is non-empty.
                                if (accInfo.isTendyEnabled()) {
                                    if (info.cookie.equals("W3093")) {
                                        if (accountsObject.getTendyAccounts().length() > 0) {
                                            tendyAccount = accountsObject.getTendyAccounts();
                                            ((ProgressBarLayout) getContainer()).setTendyButtonVisible(true);
                                        }
                                    }
                                }

                                // An @OPENCA request copies this reply's content, CSS and title
                                // into currentAccount and posts MSG_OPEN_CA; clearing the command
                                // sends later replies down the normal render path.
                                if (listener.params.command.equals("@OPENCA")) {
                                    listener.params.command = "";
                                    System.out.println("CSS : " + cssName);
                                    currentAccount.setContent(accountsObject.getContent());
                                    currentAccount.setCssName(cssName);
                                    currentAccount.setTitle(accountsObject.getTitle());
                                    uiHandler.sendEmptyMessage(MSG_OPEN_CA);
                                }
                                // 變更頁面後刪除第一層命令
                                else {
                                    // 按查詢時把重複頁面的命令刪除
                                    if (info.cookie.equals("W3005") || info.cookie.equals("W3001") || info.cookie.equals("W3102") || info.cookie.equals("W3101") || info.cookie.equals("W3031") || info.cookie.equals("W3035")) {
                                        // For these query functions the entry at index 1 is
                                        // dropped whenever more than one exists, so repeated
                                        // queries don't pile up. Example: [root, A, B] becomes
                                        // [root, B].
                                        if (commandHistory.size() > 1) {
                                            commandHistory.remove(1);
                                            accountHistory.remove(1);
                                        }
                                    }

                                    // Completion replies from these functions show the A_DONE text
                                    // when the reply has no message of its own.
                                    if (info.cookie.startsWith("W2001") ||
                                            info.cookie.startsWith("W2002") ||
                                            info.cookie.startsWith("W2011") ||
                                            info.cookie.startsWith("W2012") ||
                                            info.cookie.startsWith("W1801") ||
                                            info.cookie.startsWith("W2801")) {
                                        if (accountsObject.getMessage() == null) {
                                            openPageById(MSG_PAGE_INFO, accInfo.getMessage("A_DONE"));
                                        }
                                    }

                                    // These completion functions also drop the index-1 entry,
                                    // keeping the root at index 0.
                                    if (info.cookie.startsWith("W2012") ||
                                            info.cookie.startsWith("W2011") ||
                                            info.cookie.startsWith("W2001") ||
                                            info.cookie.startsWith("W2002")) {
                                        if (commandHistory.size() > 1) {
                                            commandHistory.remove(1);
                                            accountHistory.remove(1);
                                        }
                                    }

                                    // W3333 replies go to the URL flow instead of being rendered.
                                    if (info.cookie.startsWith("W3333")) {
                                        stopLoading();
                                        Message m = new Message();
                                        m.what = MSG_OPEN_URL;
                                        m.obj = accountsObject;
                                        uiHandler.sendMessage(m);
                                    } else {
                                        // A pending submit is finished before the reply's matrix,
                                        // buttons, command map and content are stored; MSG_REFRESH
                                        // then rebuilds the bar and the web view from them.
                                        if (pendingSave) {
                                            accountsController.finishSubmit();
                                            pendingSave = false;
                                        }
                                        applyAccountsObject(accountsObject);
                                        uiHandler.sendEmptyMessage(MSG_REFRESH);
                                    }
                                }
                            }
                        }
                    } else {
                        // Status error: a polling page quietly retries after the same delay,
                        // otherwise the error page is shown. The command cache is cleared either
                        // way so the next query asks for the account again, and the page is left
                        // only when markFinished has set sortField to -1 and the page was not
                        // built as closed.
                        if (isPolling) {
                            if (uiHandler.hasMessages(MSG_TIMEOUT)) uiHandler.removeMessages(MSG_TIMEOUT);
                            Message timeout = uiHandler.obtainMessage(MSG_TIMEOUT);
                            uiHandler.sendMessageDelayed(timeout, refreshDelayMs);
                        } else {
                            stopLoading();
                            openPageById(MSG_ERROR, info.message);
                        }
                        // 清空先前查詢時有存過的帳號資訊
                        userGroup.getCommandCache().clear();
                        if (!isClosed) {
                            if (listener.sortField == -1)
                                cancelPending();
                        }
                    }
                } else {
                    // Transport error (errorFlag non-zero) takes the same route as a status error,
                    // except that isClosed is not checked before cancelPending.
                    if (isPolling) {
                        if (uiHandler.hasMessages(MSG_TIMEOUT)) uiHandler.removeMessages(MSG_TIMEOUT);
                        Message timeout = uiHandler.obtainMessage(MSG_TIMEOUT);
                        uiHandler.sendMessageDelayed(timeout, refreshDelayMs);
                    } else {
                        stopLoading();
                        openPageById(MSG_ERROR, info.message);
                    }
                    // 清空先前查詢時有存過的帳號資訊
                    userGroup.getCommandCache().clear();
                    if (listener.sortField == -1)
                        cancelPending();
                }
            }
        }
    };
    /**
     * Runs the UI work requested by resultHandler, the dialogs and the web callbacks. Each branch
     * reads the fields as they are when the message is handled, not as they were when it was
     * posted.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                stopLoading();
                showAccountBar(true);

            } else if (msg.what == MSG_OPEN_CA) {
                stopLoading();
                // Opening a CA page rebuilds nothing here; it stops the spinner and requests view
                // 100081 through requestSilently.
                requestSilently(100081);

            } else if (msg.what == MSG_SCRIPT) {
                loadScript(scriptCommand);
            } else if (msg.what == MSG_RENDER) {
                runScripts();
            } else if (msg.what == MSG_ERROR) {
                // Posted by a polling reply that carried no refresh seconds; the controller
                // refreshes the given target instead of the page being rebuilt.
                accountsController.refreshPage(refreshTarget, refreshParam);

            } else if (msg.what == MSG_QUERY_AGAIN) {
                // Back handling: when the controller's state is 2 and its current command contains
                // W8013 the page is left; otherwise handleQueryResult steps back through the
                // controller's page history.
                if (accountsController.accountState.getState() == 2 && accountsController.getCurrentCommand().indexOf("W8013") > -1) {
                    cancelPending();
                } else {
                    handleQueryResult();
                }

            } else if (msg.what == MSG_RELOAD) {
                // Reissues a page: with no object it re-sends the top history command, otherwise
                // the given one. The prefix up to ] or } is cut before sending, e.g.
                // "[1.2]FUN=W3001,AC=9" is sent as "FUN=W3001,AC=9". Unlike sendCommand, this path
                // leaves any polling timer in place.
                needsRequery = true;
                String acc = "";
                if (msg.obj == null) {
                    acc = commandHistory.get(commandHistory.size() - 1);
                    currentCommand = new String(acc);
                } else {
                    currentCommand = (String) msg.obj;
                    acc = currentCommand;
                }

                saveCommand = currentCommand;

                if (acc.indexOf("]") != -1) {
                    acc = acc.substring(acc.indexOf("]") + 1);
                } else if (acc.indexOf("}") != -1) {
                    acc = acc.substring(acc.indexOf("}") + 1);
                }

                // skipCssDefault and replace-current make the coming reply overwrite the current
                // page instead of adding a history entry or a default CSS entry.
                skipCssDefault = true;
                accountsController.setReplaceCurrent(true);
                coreContext.getNetwork().subscribe(AccountPage.this, acc, 100000);
                showLoading("重新整理頁面中...");
            } else if (msg.what == MSG_SUBMIT) {
                // Re-query from the title bar, with ids from the message object or empty. Both
                // handlers share one looper, so the flags set after queryAccount are in place
                // before a reply is processed; that reply replaces the top history entry and
                // finishes the submit.
                String ids = "";
                if (msg.obj != null) {
                    ids = (String) msg.obj;
                }
                queryAccount(listener.params.mode, ids, null);
                needsRequery = true;
                pendingSave = true;
            } else if (msg.what == MSG_DATA_FORM) {
                String ids = "";
                if (msg.obj != null) {
                    ids = (String) msg.obj;
                }
                // Same as MSG_SUBMIT, but the account select form is opened instead of the query.
                openAccountSelect(listener.params.mode, ids, null, null);
                needsRequery = true;
                pendingSave = true;
            } else if (msg.what == MSG_TPPWD) {
                // These four codes only report a warning text through sendMessageWithCode with
                // code 1.
                sendMessageWithCode(accInfo.getMessage("A_TPPWD_W"), 1);
            } else if (msg.what == MSG_EMPTY_DO) {
                sendMessageWithCode(accInfo.getMessage("FO_EMPTY_DO"), 1);
            } else if (msg.what == MSG_ALERT_PRICE) {
                sendMessageWithCode(accInfo.getMessage("FO_ALERTPRICE_W"), 1);
            } else if (msg.what == MSG_PWD_CA) {
                sendMessageWithCode(accInfo.getMessage("FO_OMPWD_W"), 1);
            } else if (msg.what == MSG_CA_PWD) {
                sendMessageWithCode(accInfo.getMessage("A_CAPWD_W"), 1);
            } else if (msg.what == MSG_NOTIFY) {
                // Plain notice; OK only closes the dialog.
                ViewStyles.getInstance().createDialogBuilder(getActivity())
                        .setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage((String) msg.obj)
                        .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else if (msg.what == MSG_TIMEOUT) {
                // Fires after refreshDelayMs: marks the page as polling and re-subscribes
                // refreshCommand, whose reply resultHandler then treats as a poll.
                isPolling = true;
                coreContext.getNetwork().subscribe(AccountPage.this, refreshCommand, 100000);
            } else if (msg.what == MSG_OPEN_URL) {
                // Opens the URL from a reply. For one particular account key the CERT placeholder
                // in the URL is replaced with the user's certificate data and the URL is split at
                // the first ? into base and query, e.g. "x/p?a=1" gives "x/p" and "a=1"; without ?
                // the base is empty and the whole URL goes as the query. The URL is read from and
                // written to the accountsObject field, while flag and command id come from the
                // message object.
                stopLoading();
                AccountsObject info = (AccountsObject) msg.obj;
                if (coreInfo.getAccountKey(1).equals("SKIS")) {
                    byte[] key = CertStore.getCertData(coreContext.getContext(), coreInfo.getAccountKey(1), UserGroup.getInstance().getCurrentUser().getId()).getBytes();
                    // One certificate type is encoded with ByteEncoder and any other with
                    // bytesToString, then the text is URL-encoded as UTF-8; an encoding failure
                    // leaves the placeholder empty.
                    if (key != null) {
                        String keystr;
                        String type = CertStore.getCaType(coreContext.getContext(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId());
                        if (type.equals("FSCA")) {
                            keystr = new ByteEncoder().encode(key);
                        } else {
                            keystr = PriceFormatter.getInstance().bytesToString(key);
                        }
                        try {
                            keystr = URLEncoder.encode(keystr, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            keystr = "";
                        }
                        String tmp = accountsObject.getUrl().replace("CERT", keystr);
                        accountsObject.setUrl(tmp);
                    } else {
                        String tmp = accountsObject.getUrl().replace("CERT", "");
                        accountsObject.setUrl(tmp);
                    }
                    String url = accountsObject.getUrl();
                    String rtnURL = "";
                    if (url != null && url.indexOf("?") != -1) {
                        rtnURL = url.substring(0, url.indexOf("?"));
                        url = url.substring(url.indexOf("?") + 1);
                    }
                    handleForwardAction(new String[]{info.getNativeFlag(), info.getCommandId(),
                            queryId,
                            rtnURL,
                            url});
                } else {
                    handleForwardAction(new String[]{info.getNativeFlag(), info.getCommandId(),
                            queryId,
                            info.getUrl()});
                }

            } else if (msg.what == MSG_NOTICE) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setIcon(getActivity().getResources().getDrawable(R.drawable.alert_icon))
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage((String) msg.obj)
                        .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else if (msg.what == MSG_CHANGE_PRICE) {
                // The object is the two-element list built in handleArgs: the web page's argument
                // array and the quoted StockData.
                ArrayList<Object> dataList = (ArrayList<Object>) msg.obj;
                showChangePriceDialog((String[]) dataList.get(0), (StockData) dataList.get(1));
            } else if (msg.what == MSG_SHOW_ACCOUNTS) {
                showConfirmDialog((AccountsObject) (msg.obj));

            }
        }
    };

    /**
     * Weight 1 with wrap-content height lets the header view take whatever height the body has
     * left.
     */
    public AccountPage(ScreenContext core) {
        this.coreContext = core;
        contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.weight = 1.0f;
    }

    /**
     * Same as the first constructor, plus the isClosed flag that changes the error and cancel
     * paths.
     */
    public AccountPage(ScreenContext core, boolean isClosed) {
        coreContext = core;
        contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.weight = 1.0f;
        this.isClosed = isClosed;
    }

    @Override
    public void onLayoutChanged(int newOrientation, int sortType) {

    }

    /**
     * Binds the singletons, registers this page with the query dialog and builds the
     * AccountWebController from the app's account and session keys, device id and last request
     * time. It has to run before onPause, which uses currentAccount, accountManager and the
     * controller.
     */
    @Override
    public void onActivityReady() {
        utilHelper = PriceFormatter.getInstance();
        userGroup = UserGroup.getInstance();
        coreInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        accountManager = AccountQueryDialog.getInstance();
        accountManager.m = this;
        pageKey = listener.params.prefix;
        AccountVariable variable = new AccountVariable(coreInfo.getAccountKey(2),
                ACCInfo.getInstance().getProductId(),
                coreInfo.getSessionKey(1),
                true);
        variable.fullAccountKey = coreInfo.getFullAccountKey(2);
        variable.groupKey = coreInfo.getAccountGroupKey();
        variable.deviceId = DeviceInfo.imei;
        variable.requestTime = coreInfo.getLastRequestTime();
        AccountCallbackAdapter callback = new AccountCallbackAdapter(coreContext, this);
        accountsController = new AccountWebController(getActivity(), variable, coreContext.getPresenter().getLoginHelper(), callback);
        accountsController.setDialogFactory(new AccountWebController.DialogBuilderProvider() {
            @Override
            public AlertDialog.Builder createBuilder(Context context) {
                return ViewStyles.getInstance().createDialogBuilder(context);
            }
        });

        // Which account object backs the page depends on viewId: three views share the user
        // group's object, view 100178 additionally gets a one-row matrix with the sign command in
        // column 2, and any other view takes the object passed in its params.
        if (viewId == 100119 || viewId == 100121 || viewId == 100122) {
            currentAccount = userGroup.getAccountsObject();
        } else if (viewId == 100178) {
            currentAccount = userGroup.getAccountsObject();
            listener.params.separator = "證券";
            listener.params.index = 0;
            String cmd = currentAccount.getSignCommand();
            listener.params.matrix = new String[][]{{"線上簽署", "@AGREESIGN", cmd}};

        } else {
            currentAccount = (AccountsObject) listener.params.value;
        }
    }

    /**
     * Issues the first request once. Matrix rows are read as [label, key, command]: column 0
     * labels the page, column 1 is the account or function key and column 2 the command template.
     */
    @Override
    public void onPause() {
        if (!isLoading) {
            isLoading = true;
            // View 100119 builds its matrix from the account list on first use and selects the row
            // whose key equals the selected account. If no row matches, index keeps its earlier
            // value and only -1 is turned into 0.
            if (viewId == 100119) {
                if (listener.params.matrix == null) {
                    listener.params.matrix = currentAccount.getAccountList();
                    if (listener.params.matrix != null) {
                        for (int i = 0; i < listener.params.matrix.length; i++) {
                            if (currentAccount.getSelectedAccount().equals(listener.params.matrix[i][1])) {
                                listener.params.index = i;
                                break;
                            }
                        }
                    }
                    if (listener.params.index == -1) {
                        listener.params.index = 0;
                    }
                    listener.sortField = 0;
                }

                if (listener.params.matrix != null) {
                    String command = listener.params.matrix[listener.params.index][2];
                    String account = listener.params.matrix[listener.params.index][1];
                    // A command equal to reQueryCommand is not queried again; the last sent
                    // command is re-subscribed directly instead.
                    if (TextUtils.isEmpty(reQueryCommand)) {
                        queryByCommand(command, account);
                        reQueryCommand = command;
                    } else {
                        if (!reQueryCommand.equals(command)) {
                            queryByCommand(command, account);
                            reQueryCommand = command;
                        } else {
                            coreContext.getNetwork().subscribe(AccountPage.this, saveCommand, 100000);
                        }
                    }
                }

            } else if (viewId == 100122) {
                // View 100122 sends the command that the account object maps to this page's
                // prefix.
                String command = currentAccount.getCommandMap().get(pageKey);
                sendCommand(command, true);
            } else if (viewId == 100121) {
                String command;
                // @OPENCA gets a one-row matrix whose key is @OPENCA and whose command comes from
                // the command map; otherwise the CA matrix is used. The row whose key equals the
                // command is selected, and when none does, index is left unchanged.
                if (listener.params.command != null && listener.params.command.equals("@OPENCA")) {
                    command = listener.params.command;
                    listener.params.matrix = null;
                    listener.params.matrix = new String[1][3];
                    listener.params.matrix[0][1] = listener.params.command;
                    listener.params.matrix[0][2] = currentAccount.getCommandMap().get(listener.params.command);
                } else {
                    listener.params.matrix = currentAccount.getCaMatrix();
                    command = listener.params.command;
                }

                for (int i = 0; i < listener.params.matrix.length; i++) {
                    if (listener.params.matrix[i][1].equals(command)) {
                        listener.params.index = i;
                        break;
                    }
                }
                String cmd = listener.params.matrix[listener.params.index][2];
                queryByCommand(cmd, listener.params.matrix[listener.params.index][1]);
                reQueryCommand = cmd;
            } else {
                // Other views need TPParameters to be enabled, and a restored saveCommand takes
                // priority. Otherwise command, key and code come from params.keys when present,
                // else from the selected matrix row.
                if (TPParameters.getInstance().isEnabled()) {
                    if (!TextUtils.isEmpty(saveCommand)) {
                        sendCommand(saveCommand, true);
                    } else {
                        String command;
                        if (listener.params.keys != null) {
                            command = listener.params.keys[2];
                        } else {
                            command = listener.params.matrix[listener.params.index][2];
                        }
                        String acc;
                        if (listener.params.keys != null) {
                            acc = listener.params.keys[1];
                        } else {
                            acc = listener.params.matrix[listener.params.index][1];
                        }
                        String code = "";
                        if (listener.params.keys != null) {
                            code = listener.params.keys[0];
                        } else {
                            code = listener.params.matrix[listener.params.index][0];
                        }
                        String mode = "";
                        // The mode is the trimmed text inside a leading bracket pair, e.g.
                        // "[1.2]FUN=..." gives "1.2"; without ] it stays empty.
                        if (command.indexOf("]") != -1) {
                            mode = command.substring(1, command.indexOf("]")).trim();
                        }
                        reQueryCommand = command;
                        reQueryCode = acc;

                        isNewQuery = false;

                        // Bracket commands by query mode: 0 always opens the account query, 1
                        // sends the cached command when the cache holds one for this account and
                        // command, and 2 fills the command directly without a dialog. Other modes
                        // send nothing.
                        if (command.startsWith("[")) {
                            if (TPParameters.getInstance().getQueryMode() == 0) {
                                queryAccount(mode, acc, null);
                            } else if (TPParameters.getInstance().getQueryMode() == 1) {
                                String key = getAccountKey(acc, command);
                                if (userGroup.getCommandCache().containsKey(key))   //可以快速查詢
                                {
                                    listener.params.mode = mode;
                                    queuedCommand = userGroup.getCommandCache().get(key);
                                    sendCommand(queuedCommand, true);
                                } else    //還沒有帳號資訊則需要進行
                                {
                                    queryAccount(mode, acc, null);
                                }
                            } else if (TPParameters.getInstance().getQueryMode() == 2) {
                                buildAndSendCommand(0, acc, mode, command);
                            }

                        } else if (command.startsWith("{")) {
                            // Brace commands need the account select form: the mode comes from
                            // inside the braces, mode 2 builds the {mode} value from the field
                            // spec, mode 1 passes a cached entry when one exists, and every other
                            // mode opens the form.
                            if (command.indexOf("}") != -1) {
                                isNewQuery = true;

                                mode = command.substring(1, command.indexOf("}")).trim();
                            }

                            if (TPParameters.getInstance().getQueryMode() == 2) {
                                buildAndSendCommand(1, acc, mode, command);
                            } else if (TPParameters.getInstance().getQueryMode() == 1) {
                                String key = getAccountKey(acc, command);
                                if (userGroup.getCommandCache().containsKey(key))   //可以快速查詢
                                {
                                    openAccountSelect(mode, key, userGroup.getCommandCache().get(key), null);
                                } else    //還沒有帳號資訊則需要進行
                                {
                                    openAccountSelect(mode, acc, null, null);
                                }
                            } else {
                                openAccountSelect(mode, acc, null, null);
                            }
                        } else {
                            // A command with neither prefix is filled with no parameters and sent
                            // with its code as header.
                            queuedCommand = buildCommand(command, new HashMap<String, String>());
                            sendCommandWithHeader(queuedCommand, code, true);
                        }
                    }
                } else {
                    // Without TPParameters enabled the page only shows the unavailable text.
                    openPageById(MSG_PAGE_INFO, accInfo.getMessage("A_UNAVAILBLE"));
                }
            }
            // Draws the title bar without web content while the first reply is awaited.
            showAccountBar(false);
        }
    }

    /**
     * Dispatches one matrix command by its prefix. Example: "[0]FUN=X" gives mode "0" and an
     * account query; "{5}FUN=Y" gives mode "5" and the select form; a command with neither is
     * submitted at once unless no account is available.
     */
    private void queryByCommand(String command, String ids) {
        //有帳號的狀況
        if (command.contains("]")) {
            String mode = command.substring(command.indexOf("[") + 1, command.indexOf("]")).trim();
            isNewQuery = false;

            queryAccount(mode, ids, null);
        }
        //沒有帳號的狀況
        else if (command.contains("{")) {
            String mode = command.substring(command.indexOf("{") + 1, command.indexOf("}")).trim();
            isNewQuery = true;

            openAccountSelect(mode, ids, null, null);
        } else {
            isNewQuery = false;

            if (accountManager.resolveAccountStatus("", isNewQuery).equals("NO_ACCOUNT")) {
                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTIFY, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE")));
            } else {
                onSubmit(null, new HashMap<String, String>(), ids);
            }
        }
    }

    /**
     * Rebuilds the title bar and body. With isRequest true (after a reply) it works out the back
     * and re-query buttons and the account line and adds the web header view; with false it draws
     * a bare bar and, when enabled, a hidden tendy button. A request also sets sortField to 0, so
     * the error paths do not leave the page.
     */
    public void showAccountBar(boolean isRequest) {
        if (isRequest) listener.sortField = 0;

        ProgressBarLayout progressBar = (ProgressBarLayout) getContainer();
        LinearLayout container = progressBar.getBody();
        container.removeAllViews();

        // The bar is drawn only when style is 0, content has arrived, or for one product id;
        // otherwise the body is just emptied.
        if (style == 0 || !TextUtils.isEmpty(accountSession) || accInfo.getProductId().equals("MEGA")) {
            TitleBar titleView = new TitleBar(getActivity());
            titleView.setOnTopClickListener(this);

            // idx is a bit set for TitleBar.buildTitle: 1 when a left button exists, 2 when a
            // right button exists.
            int idx = 0;
            Button left = null;
            String accTitle = "帳號:";
            String currentAcc = null;

            UserInfo info = userGroup.getCurrentUser();
            // A back button appears when marginLeft is 1, when a reply has arrived and history
            // holds more than one command, or for one product id; it goes through the same
            // onTopClick path as the back key.
            if (marginLeft == 1 || isRequest && commandHistory.size() > 1 || accInfo.getProductId().equals("MEGA")) {
                idx = 1;
                left = new Button(getActivity());
                TitleBar.styleButton(left, pageId);
                left.setText(accInfo.getMessage("BACK"));

                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTopClick(400009);
                    }
                });
            }

            String accNo;
            Button right;
            if (isRequest) {
                String mode = listener.params.mode;
                String status = accountManager.resolveAccountStatus(mode, isNewQuery);
                String name = accInfo.getMessage("QUERY");
                if (accountKeys.size() >= 1) {
                    selectedLabel = accountKeys.get(accountKeys.size() - 1);
                } else {
                    selectedLabel = "";
                }

                int vis;
                // For view 100178 or a sign page the button carries the switch-account label and
                // stays invisible unless currentCommand contains NEWPAGE=Y and both braces; a null
                // currentCommand leaves it visible.
                if (viewId == 100178 || selectedLabel.equals("線上簽署")
                        || isNewQuery && listener.params.matrix != null && listener.params.matrix[listener.params.index][0].equals("線上簽署")) {
                    name = "切換帳號";
                    if (currentCommand != null && (!currentCommand.contains("NEWPAGE=Y") || !currentCommand.contains("{") || !currentCommand.contains("}"))) {
                        vis = View.INVISIBLE;
                        name = "切換帳號";
                    } else {
                        vis = View.VISIBLE;
                    }
                } else {
                    vis = View.VISIBLE;
                }

                // No re-query button when the account status is not MULTI and this is not a {mode}
                // query, or when the command contains a special account entry.
                if (!status.equals("MULTI") && !isNewQuery || matchesAccountList(currentCommand)) {
                    right = null;
                } else {
                    right = new Button(getActivity());
                    TitleBar.styleButton(right, pageId);
                    right.setVisibility(vis);
                    right.setText(name);

                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            ((Request.QueryParams) null).setDebugMode(false);
                            String rcmd = reQueryCommand;

                            // Re-query of a brace command reopens the select form with the mode
                            // from the braces and the value "@" plus the text between the first =
                            // and the first comma, e.g. "{5}FUN=W1234,AC=1" gives mode "5" and
                            // "@W1234".
                            if (rcmd.contains("{")) {
                                isNewQuery = true;
                                listener.params.mode = rcmd.substring(rcmd.indexOf("{") + 1, rcmd.indexOf("}"));

                                String rvalue = "@" + rcmd.substring(rcmd.indexOf("=") + 1, rcmd.indexOf(","));
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DATA_FORM, rvalue));
                            }
                            // 從{}進入後又直接查詢時，重開選擇帳號表單
                            else if (isNewQuery && rcmd.contains("DATA")) {
                                uiHandler.sendEmptyMessage(MSG_DATA_FORM);
                            } else {
                                isNewQuery = false;

                                // Bracket commands re-submit through MSG_SUBMIT with the stored
                                // account code when there is one, else the "@" value from the
                                // command. The top history entry is popped first when more than
                                // one exists, so the new reply takes its place.
                                String rvalue = "@" + rcmd.substring(rcmd.indexOf("=") + 1, rcmd.indexOf(","));
                                if (!TextUtils.isEmpty(reQueryCode))
                                    rvalue = reQueryCode;

                                accountManager.clearGroupOnSubmit = true;
                                if (accountHistory.size() > 1) {
                                    commandHistory.remove(accountHistory.size() - 1);
                                    accountHistory.remove(accountHistory.size() - 1);
                                }
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SUBMIT, rvalue));
                            }
                        }
                    });

                    idx |= 2;
                }

                // View 100122 reads BID, AC and FUN from the comma-separated currentCommand and
                // shows branch-account, e.g. "FUN=W1,BID=12,AC=345" gives "12-345". The last
                // matrix row whose key contains the FUN value is selected; with no FUN field the
                // empty value matches every row.
                if (viewId == 100122) {
                    if (accountKeys.size() >= 1) {
                        selectedLabel = accountKeys.get(accountKeys.size() - 1);
                    }

                    String[] strs = currentCommand.split(",");
                    String funId = "";
                    String acNo = "";
                    String bId = "";

                    for (int i = 0; i < strs.length; i++) {
                        if (strs[i].startsWith("BID"))
                            bId = strs[i].replace("BID=", "");
                        else if (strs[i].startsWith("AC"))
                            acNo = strs[i].replace("AC=", "");
                        else if (strs[i].startsWith("FUN"))
                            funId = strs[i].replace("FUN=", "");
                    }

                    listener.params.matrix = currentAccount.getFunctionMatrix();
                    for (int i = 0; i < listener.params.matrix.length; i++) {
                        if (listener.params.matrix[i][1].indexOf(funId) > -1) {
                            listener.params.index = i;
                        }
                    }

                    currentAcc = selectedLabel;
                    accNo = bId + "-" + acNo;
                    accTitle = "帳號:";
                } else if (isNewQuery) {
                    // A key starting with % takes the label from params.key, and the same rule is
                    // used in each branch below. New queries show the account of the user's
                    // current type.
                    if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                        currentAcc = listener.params.key;
                    } else {
                        currentAcc = listener.params.matrix[listener.params.index][0];
                    }
                    UserInfo user = userGroup.getCurrentUser();
                    accNo = user.getDetailByType(info.currentType).getDisplayAccount(user.getMaskType());
                    accTitle = "帳號:";
                } else if (mode.startsWith("0") || mode.startsWith("2") || mode.startsWith("6") || mode.startsWith("7")) {
                    // Modes starting with 0, 2, 6 or 7 show the stock account, falling back to the
                    // account type saved in preferences when the user has no stock detail.
                    if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                        currentAcc = listener.params.key;
                    } else {
                        currentAcc = listener.params.matrix[listener.params.index][0];
                    }
                    UserDetailInfo usrDetail = info.getStockDetail();
                    if (usrDetail != null) {
                        accNo = usrDetail.getDisplayAccount(info.getMaskType());
                        accTitle = "帳號:";
                    } else {
                        accNo = getDefaultAccountName();
                        accTitle = "帳號:";
                    }
                } else if (mode.startsWith("1") || mode.startsWith("3") || mode.startsWith("8")) {
                    // Modes starting with 1, 3 or 8: 11 to 15 show the gold account, 16 to 18 the
                    // overseas one, and any other the futures account or, when missing, the
                    // current type's. Example: mode "12" is gold, while "1", "10" and "3" are
                    // futures.
                    if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                        currentAcc = listener.params.key;
                    } else {
                        currentAcc = listener.params.matrix[listener.params.index][0];
                    }
                    if (mode.startsWith("11") || mode.startsWith("12") || mode.startsWith("13") || mode.startsWith("14") || mode.startsWith("15")) {
                        UserDetailInfo usrDetail = info.getGoldDetail();
                        if (usrDetail != null) {
                            accNo = usrDetail.getDisplayAccount(info.getMaskType());
                        } else {
                            accNo = null;
                        }
                        accTitle = "帳號:";
                    } else if (mode.startsWith("16") || mode.startsWith("17") || mode.startsWith("18")) {
                        UserDetailInfo usrDetail = info.getOverseasDetail();
                        if (usrDetail != null) {
                            accNo = usrDetail.getDisplayAccount(info.getMaskType());
                        } else {
                            accNo = null;
                        }
                        accTitle = "帳號:";
                    } else {
                        UserDetailInfo usrDetail = info.getFuturesDetail();
                        if (usrDetail != null) {
                            accNo = usrDetail.getDisplayAccount(info.getMaskType());
                        } else {
                            accNo = info.getDetailByType(info.currentType).getDisplayAccount(info.getMaskType());
                        }
                        accTitle = "帳號:";
                    }

                } else if (mode.startsWith("9")) {
                    // Mode 9 labels the bar with the last page title when there is one and shows
                    // the user id, masked when ACCInfo asks for it, under the login title.
                    if (accountKeys.size() > 0) {
                        selectedLabel = accountKeys.get(accountKeys.size() - 1);

                        if (selectedLabel != null && selectedLabel.length() > 0) {
                            currentAcc = selectedLabel;
                        } else {
                            currentAcc = listener.params.matrix[listener.params.index][0];
                        }
                    } else {
                        if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                            currentAcc = listener.params.key;
                        } else {
                            currentAcc = listener.params.matrix[listener.params.index][0];
                        }
                    }
                    accTitle = accInfo.getMessage("LOGIN_TITLE1");
                    UserInfo user = userGroup.getCurrentUser();
                    if (accInfo.isMaskId()) {
                        accNo = AccountMasker.mask(user.getId());
                    } else {
                        accNo = user.getId();
                    }
                } else {
                    if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                        currentAcc = listener.params.key;
                    } else {
                        currentAcc = listener.params.matrix[listener.params.index][0];
                    }
                    accNo = null;
                    accTitle = "帳號:";
                }
            } else if (listener.params != null) {
                // Before any reply only the label is set; there is no re-query button and no
                // account number.
                if (listener.params.matrix != null) {
                    if (listener.params.matrix[listener.params.index][1].startsWith("%")) {
                        currentAcc = listener.params.key;
                    } else {
                        currentAcc = listener.params.matrix[listener.params.index][0];
                    }
                }
                if (listener.params.mode != null && listener.params.mode.startsWith("9")) {
                    accTitle = accInfo.getMessage("LOGIN_TITLE1");
                }
                right = null;
                accNo = null;
            } else {
                right = null;
                accNo = null;
            }

            // An empty account still shows its title prefix.
            if (accNo == null)
                accNo = "";

            titleView.buildTitle(currentAcc == null ? "" : currentAcc, idx, left, right, null, pageId);

            ViewGroup topLayout = progressBar.getTopLayout();

            topLayout.removeAllViews();
            topLayout.addView(titleView);

            TextView text = new TextView(getActivity());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.acc_message_textsize));
            text.setTextColor(getActivity().getResources().getColor(R.color.accounts_title));
            text.setGravity(Gravity.LEFT);
            text.setText(accTitle + accNo);
            LinearLayout linear = new LinearLayout(getActivity());
            linear.setOrientation(LinearLayout.VERTICAL);
            // Group indexes 100057 and 100058 leave out the account line.
            if (listener.groupIndex != 100058
                    && listener.groupIndex != 100057)
                linear.addView(text);
            // After a reply the web header view is created, which also loads the content into the
            // controller, and the account line is added to its header area.
            if (isRequest) {
                headerView = createAccountView();
                LinearLayout header = ((LinearLayout) headerView.findViewById(R.id.accounts_detail_header));
                header.addView(linear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                container.addView(headerView, contentLayoutParams);
            } else {
                if (accInfo.isTendyEnabled()) {
                    progressBar.setTendyButton(getActivity(), tendyClickListener);
                    progressBar.setTendyButtonVisible(false);
                }

            }

        }
        // Any rebuild ends a re-query, so the next native reply is pushed onto history again.
        needsRequery = false;
    }

    /**
     * True when the command contains any non-empty entry of ACCInfo's special account list; a null
     * command or list gives false. Example: the list ["W6601"] matches "FUN=W6601,AC=1".
     */
    private boolean matchesAccountList(String acc) {
        boolean isSpecific = false;
        String[] str = accInfo.getSpecialAccounts();
        if (acc != null && str != null) {
            for (int i = 0; i < str.length; i++) {

                if (acc.contains(str[i]) && !str[i].equals("")) {
                    isSpecific = true;
                    break;
                }
            }

        }
        return isSpecific;
    }

    /**
     * Query mode 2 path: type 1 (brace commands) stores the field values built from the mode's
     * field spec under the key "{mode}", which buildCommand substitutes for a placeholder of that
     * name; type 0 fills only the standard fields.
     */
    private void buildAndSendCommand(int type, String ids, String mode, String command) {
        listener.params.mode = mode;
        HashMap<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            String tmpStr = TPParameters.getInstance().getFieldSpec(mode);
            String key = buildAccountParams(tmpStr);
            params.put("{" + mode + "}", key);
        }
        queuedCommand = buildCommand(command, params);
        sendCommand(queuedCommand, true);
    }

    private String buildAccountParams(String str) {
        StringBuffer sb = new StringBuffer();

        String[] column = str.split(";");
        for (int i = 0; i < column.length; i++) {
            column[i] = column[i].replace("[", "");
            column[i] = column[i].replace("]", "");
            String[] row = column[i].split(",");

            String data = row[3];
            String action = data.substring(0, data.indexOf("("));
            String subData = data.substring(data.indexOf("(") + 1, data.indexOf(")"));

            sb.append(row[0]).append(":");
            if (action.equals("T")) {
                String ret = "";
                UserGroup userGroup = UserGroup.getInstance();
                if (subData.equals("S")) {
                    ret = userGroup.getCurrentUser().getStockDetail().getBranchId() + userGroup.getCurrentUser().getStockDetail().getAccount();
                } else if (subData.equals("F")) {
                    ret = userGroup.getCurrentUser().getFuturesDetail().getBranchId() + userGroup.getCurrentUser().getFuturesDetail().getAccount();
                } else if (subData.equals("E")) {
                    ret = userGroup.getCurrentUser().getOverseasDetail().getBranchId() + userGroup.getCurrentUser().getOverseasDetail().getAccount();
                } else if (subData.equals("G")) {
                    ret = userGroup.getCurrentUser().getGoldDetail().getBranchId() + userGroup.getCurrentUser().getGoldDetail().getAccount();
                }

                sb.append(ret);
            } else if (action.equals("C") || action.equals("S") || action.equals("I")) {
                sb.append("");
            } else if (action.equals("L")) {
                String ret = row[4];
                if (row[4].equals(""))
                    ret = subData.substring(0, subData.indexOf(":"));

                sb.append(ret);
            } else if (!action.equals("D")) {
                sb.append("");
            }

            sb.append("@");
        }

        return sb.toString();
    }

    /**
     * Queries for an account: NO_ACCOUNT shows a notice, SINGLE submits at once with value as the
     * command (null falls back to the matrix), and any other status lets the query dialog decide,
     * which may itself report NO_ACCOUNT.
     */
    public void queryAccount(String mode, String ids, String value) {
        listener.params.mode = mode;

        String status = this.accountManager.resolveAccountStatus(mode, isNewQuery);

        if (status.equals("NO_ACCOUNT")) {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTIFY, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE")));
        } else {
            if (status.equals("SINGLE")) {
                onSubmit(value, new HashMap<String, String>(), ids);
            } else {
                String st = this.accountManager.prepareAccountQuery(this, mode, ids, value);
                if (st.equals("NO_ACCOUNT"))
                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTIFY, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE")));
            }
        }
    }

    /**
     * A non-null query means the cache already holds a command for the key passed as command, so
     * it is sent without the form; otherwise the select form opens on the tab saved by
     * AccountsView.
     */
    private void openAccountSelect(String mode, String command, String query, String data) {
        if (query != null) {
            queuedCommand = userGroup.getCommandCache().get(command);
            sendCommand(queuedCommand, true);
        } else {
            listener.params.mode = mode;
            this.accountManager.showQueryDialog(this, mode, command, data, AccountsView.getSavedTab(getActivity()));
        }
    }

    /**
     * Only fields present in the reply overwrite the page's matrix, command map and content; the
     * web buttons are replaced on each call, even by null.
     */
    private void applyAccountsObject(AccountsObject accounts) {
        if (accounts.getFunctionMatrix() != null) {
            listener.params.matrix = accounts.getFunctionMatrix();
        }
        accountButtons = accounts.getWebButtons();
        if (accounts.getCommandMap() != null) {
            accountMap = accounts.getCommandMap();
        }
        if (accounts.getContent() != null) {
            accountSession = accounts.getContent();
        }
    }

    @Override
    public void onSubmit(String command, HashMap<String, String> parameter, String ids) {
        String request = null;
        if (command == null) {
            if (listener.params.keys != null) {
                request = listener.params.keys[2];
            } else {
                request = listener.params.matrix[listener.params.index][2];
            }
        } else {
            request = command;
        }

        String aware = "";
        if (TPParameters.getInstance().getQueryMode() == 1) {
            aware = AccountHelper.getCommandKey(request);
        }
        queuedCommand = buildCommand(request, parameter);

        if (TPParameters.getInstance().getQueryMode() == 1) {
            if (ids.equals("") && queuedCommand.indexOf("]") > -1) {
                ids = "@" + queuedCommand.substring(queuedCommand.indexOf("]") + 1, queuedCommand.indexOf(","));
                ids = ids.replace("FUN=", "");
            }
            //{}請求的狀況 (單純開啟selectForm)
            else if (ids.equals("") && queuedCommand.indexOf("}") > -1) {
                ids = "@" + queuedCommand.substring(queuedCommand.indexOf("}") + 1, queuedCommand.indexOf(","));
                ids = ids.replace("FUN=", "");
            }
        }

        //特殊帳號
        if (ids.equals("@W6601")) {
            // @W6601 is recorded under @QRYGSTK instead.
            ids = "@QRYGSTK";
        }

        logAccount(ids, aware, queuedCommand);
        sendCommand(queuedCommand, true);
    }

    private void logAccount(String ids, String akey, String pid) {
        AccountHelper.saveCommand(ids, akey, pid);
    }

    private String getAccountKey(String aid, String cmd) {
        return AccountHelper.getAccountKey(aid, cmd);
    }

    // 以 0x02 包夾的欄位名稱替換為對應的值
    private String buildCommand(String command, HashMap<String, String> parameter) {
        String mode = listener.params.mode;
        int previousIndex = 0;
        int tokenIndex = command.indexOf(2);
        int nextIndex = 0;

        String[] frags = new String[2];
        StringBuffer template = new StringBuffer();

        // In query mode 2 a missing SDATE, EDATE or STKID becomes an empty string.
        boolean tppState = TPParameters.getInstance().getQueryMode() == 2;

        while (tokenIndex != -1) {
            nextIndex = command.indexOf(2, tokenIndex + 1);

            if (nextIndex != -1) {
                frags[0] = command.substring(previousIndex, tokenIndex);
                frags[1] = command.substring(tokenIndex + 1, nextIndex);

                if (frags[1].equals("ID")) {
                    frags[1] = userGroup.getCurrentUser().getId();
                } else if (frags[1].equals("PWD")) {
                    frags[1] = userGroup.getCurrentUser().getPassword();
                } else if (frags[1].equals("PWDU")) {
                    frags[1] = URLEncoder.encode(userGroup.getCurrentUser().getPassword());
                } else if (frags[1].equals("BID")) {
                    frags[1] = userGroup.getCurrentUser().getStockDetail().getBranchId();
                } else if (frags[1].equals("FBID")) {
                    frags[1] = userGroup.getCurrentUser().getFuturesDetail().getBranchId();
                } else if (frags[1].equals("GBID")) {
                    frags[1] = userGroup.getCurrentUser().getGoldDetail().getBranchId();
                } else if (frags[1].equals("EBID")) {
                    frags[1] = userGroup.getCurrentUser().getOverseasDetail().getBranchId();
                } else if (frags[1].equals("AC")) {
                    frags[1] = userGroup.getCurrentUser().getStockDetail().getAccount();
                } else if (frags[1].equals("FAC")) {
                    frags[1] = userGroup.getCurrentUser().getFuturesDetail().getAccount();
                } else if (frags[1].equals("GAC")) {
                    frags[1] = userGroup.getCurrentUser().getGoldDetail().getAccount();
                } else if (frags[1].equals("EAC")) {
                    frags[1] = userGroup.getCurrentUser().getOverseasDetail().getAccount();
                } else if (frags[1].equals("QTYPE")) {
                    // QTYPE and QDATA default to "00"; otherwise the chosen value is looked up in
                    // the code table for the language suffix after the first dot of the mode, e.g.
                    // mode "1.2" uses table "2" and a mode without a dot uses "0".
                    if (parameter.get("QTYPE") == null) {
                        frags[1] = "00";
                    } else {
                        String lng = "0";
                        if (mode.indexOf(".") != -1) {
                            lng = mode.substring(mode.indexOf(".") + 1);
                        }
                        frags[1] = TPParameters.getInstance().getQueryTypeCodes(lng).get(parameter.get("QTYPE").toString());
                    }
                } else if (frags[1].equals("QDATA")) {
                    if (parameter.get("QDATA") == null) {
                        frags[1] = "00";
                    } else {
                        String lng = "0";
                        if (mode.indexOf(".") != -1) {
                            lng = mode.substring(mode.indexOf(".") + 1);
                        }
                        frags[1] = TPParameters.getInstance().getQueryDataCodes(lng).get(parameter.get("QDATA").toString());
                    }
                } else if (frags[1].equals("EMARK")) {
                    frags[1] = TPParameters.getInstance().getEMark();
                } else if (frags[1].equals("_BID")) {
                    frags[1] = userGroup.getCurrentUser().getDetails().get(0).getBranchId();
                } else if (frags[1].equals("_AC")) {
                    frags[1] = userGroup.getCurrentUser().getDetails().get(0).getAccount();
                } else if (frags[1].equals("ACTYPE")) {
                    frags[1] = userGroup.getCurrentUser().getDetails().get(0).getAccountType();
                } else if (frags[1].equals("SDATE")) {
                    frags[1] = parameter.get("SDATE");
                    if (tppState && frags[1] == null) {
                        frags[1] = "";
                    }
                } else if (frags[1].equals("EDATE")) {
                    frags[1] = parameter.get("EDATE");
                    if (tppState && frags[1] == null) {
                        frags[1] = "";
                    }
                } else if (frags[1].equals("STKID")) {
                    frags[1] = parameter.get("STKID");
                    if (tppState && frags[1] == null) {
                        frags[1] = "";
                    }
                } else if (frags[1].equals("STYPE")) {
                    frags[1] = parameter.get("STYPE");
                } else if (frags[1].equals("MT")) {
                    frags[1] = parameter.get("MT");
                } else if (frags[1].equals("STKTYPE")) {
                    frags[1] = parameter.get("STKTYPE");
                } else if (frags[1].equals("MARK")) {
                    frags[1] = parameter.get("MARK");
                } else if (frags[1].equals("VOL")) {
                    frags[1] = parameter.get("VOL");
                } else if (frags[1].equals("SUBVOL")) {
                    frags[1] = parameter.get("SUBVOL");
                } else if (frags[1].equals("ONO")) {
                    frags[1] = parameter.get("ONO");
                } else if (frags[1].equals("ORDERNO")) {
                    frags[1] = parameter.get("ORDERNO");
                } else if (frags[1].equals("BS")) {
                    frags[1] = parameter.get("BS");
                } else if (frags[1].equals("BS2")) {
                    frags[1] = parameter.get("BS2");
                } else if (frags[1].equals("TRADEUNIT")) {
                    frags[1] = parameter.get("TRADEUNIT");
                } else if (frags[1].equals("MARKET")) {
                    frags[1] = parameter.get("MARKET");
                } else if (frags[1].equals("ORDERPRICE")) {
                    frags[1] = parameter.get("ORDERPRICE");
                } else if (frags[1].equals("CN")) {
                    // CN reads the function id between FUN= and the next comma; W3333 always uses
                    // the certificate name, other functions prefer a CN parameter.
                    if (command.substring(command.indexOf("FUN=") + 4, command.indexOf(",", command.indexOf("FUN="))).equals("W3333")) {
                        frags[1] = CaChecker.getCertName(getActivity(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId());
                    } else {
                        if (parameter.get("CN") != null) {
                            frags[1] = parameter.get("CN");
                        } else {
                            frags[1] = CaChecker.getCertName(getActivity(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId());
                        }
                    }
                } else if (frags[1].equals("RAWDATA")) {
                    frags[1] = parameter.get("RAWDATA");
                } else if (frags[1].equals("SIGN")) {
                    frags[1] = parameter.get("SIGN");
                } else if (frags[1].equals("ORG")) {
                    frags[1] = coreInfo.getBrokerName();
                } else if (frags[1].equals("VER")) {
                    frags[1] = coreInfo.getFullAccountKey(1);
                } else if (frags[1].equals("UCODE")) {
                    frags[1] = DeviceInfo.imei;
                } else if (frags[1].equals("OSVER")) {
                    frags[1] = coreInfo.getAccountGroupKey();
                } else if (frags[1].equals("SDATE")) {
                    frags[1] = parameter.get("SDATE");
                } else if (frags[1].equals("EDATE")) {
                    frags[1] = parameter.get("EDATE");
                } else if (frags[1].equals("TIME")) {
                    frags[1] = utilHelper.formatTime(coreInfo.getLastRequestTime());
                } else if (frags[1].equals("TPWD")) {
                    frags[1] = parameter.get("TPWD");
                } else if (frags[1].equals("PID")) {
                    frags[1] = coreInfo.getAccountKey(2);
                } else if (frags[1].equals("IP")) {
                    frags[1] = userGroup.getCurrentUser().getIp();
                } else if (frags[1].equals("STOCKID")) {
                    frags[1] = parameter.get("STOCKID");
                } else if (frags[1].equals("GSTOCKID")) {
                    frags[1] = parameter.get("GSTOCKID");
                } else if (frags[1].equals("POS")) {
                    frags[1] = parameter.get("POS");
                } else if (frags[1].equals("OTRADE")) {
                    frags[1] = parameter.get("OTRADE");
                } else if (frags[1].equals("DATE")) {
                    frags[1] = parameter.get("DATE");
                } else if (frags[1].equals("DATE2")) {
                    frags[1] = parameter.get("DATE2");
                } else if (frags[1].equals("STPRICE")) {
                    frags[1] = parameter.get("STPRICE");
                } else if (frags[1].equals("STPRICE2")) {
                    frags[1] = parameter.get("STPRICE2");
                } else if (frags[1].equals("CAPU")) {
                    frags[1] = parameter.get("CAPU");
                } else if (frags[1].equals("CAPU2")) {
                    frags[1] = parameter.get("CAPU2");
                } else if (frags[1].equals("ORCN")) {
                    frags[1] = parameter.get("ORCN");
                } else if (frags[1].equals("DAYTRADE")) {
                    frags[1] = parameter.get("DAYTRADE");
                } else if (frags[1].equals("CURRTPWD")) {
                    frags[1] = parameter.get("CURRTPWD");
                } else if (frags[1].equals("CURR")) {
                    frags[1] = parameter.get("CURR");
                } else if (frags[1].equals("AMT")) {
                    frags[1] = parameter.get("AMT");
                } else if (frags[1].equals("KEY")) {
                    UserInfo ui = userGroup.getUser(0);
                    // KEY is replaced only when the first user's key is non-empty; otherwise the
                    // bare name KEY stays in the command.
                    if (!ui.getKey().equals("")) {
                        frags[1] = ui.getKey();
                    }
                } else if (frags[1].contains("{")) {
                    // Any name containing { is looked up as it stands, matching the "{mode}" entry
                    // stored by buildAndSendCommand.
                    frags[1] = parameter.get(frags[1]);
                } else if (frags[1].equals("DATA")) {
                    frags[1] = parameter.get("DATA");
                } else if (frags[1].equals("FTIME")) {
                    frags[1] = ACCInfo.getInstance().getFTime();
                } else if (frags[1].equals("MKEY")) {
                    frags[1] = userGroup.getMKey();
                } else if (frags[1].equals("CERT")) {
                    // CERT is encoded the same way as the CERT placeholder in MSG_OPEN_URL.
                    byte[] key = CertStore.getCertData(coreContext.getContext(), coreInfo.getAccountKey(1), UserGroup.getInstance().getCurrentUser().getId()).getBytes();
                    if (key != null) {
                        String keystr;
                        String type = CertStore.getCaType(coreContext.getContext(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId());
                        if (type.equals("FSCA")) {
                            keystr = new ByteEncoder().encode(key);
                        } else {
                            keystr = PriceFormatter.getInstance().bytesToString(key);
                        }
                        try {
                            keystr = URLEncoder.encode(keystr, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            keystr = "";
                        }
                        frags[1] = keystr;
                    } else {
                        frags[1] = "";
                    }
                }

                template.append(frags[0]);
                template.append(frags[1]);
                // The +1 skips the closing marker so it never reaches the output.
                previousIndex = nextIndex + 1;
            } else {
                // An opening marker without a partner: the marker is dropped and the rest of the
                // command copied; setting previousIndex to the length ends the loop and skips the
                // tail copy.
                template.append(command.substring(previousIndex, tokenIndex));
                template.append(command.substring(tokenIndex + 1));
                previousIndex = command.length();
            }

            tokenIndex = command.indexOf(2, previousIndex);
        }

        // Copies the text after the last closing marker.
        if (previousIndex < command.length()) {
            template.append(command.substring(previousIndex));
        }

        return template.toString();
    }

    /**
     * Sends a page command; null or empty does nothing. The prefixed form is kept in
     * currentCommand for history, the prefix up to ] or } is cut, any polling timer is stopped so
     * a manual navigation is not overtaken by a refresh, and the stripped form is saved and
     * subscribed with this page as listener. ctCheck only controls the loading text.
     */
    public void sendCommand(String command, boolean ctCheck) {
        if (command != null && !command.equals("")) {
            currentCommand = command;
            if (command.indexOf("]") != -1) {
                command = command.substring(command.indexOf("]") + 1);
            } else if (command.indexOf("}") != -1) {
                command = command.substring(command.indexOf("}") + 1);
            }
            if (isPolling) {
                isPolling = false;
                if (uiHandler.hasMessages(MSG_TIMEOUT)) uiHandler.removeMessages(MSG_TIMEOUT);
            }
            saveCommand = command;
            coreContext.getNetwork().subscribe(AccountPage.this, command, 100000);

            if (ctCheck) {
                showLoading("進入功能頁面中...");
            }
        }
    }

    /**
     * Same as sendCommand, but records header as queryId for a later URL forward.
     */
    public void sendCommandWithHeader(String command, String header, boolean ctCheck) {
        queryId = header;
        sendCommand(command, ctCheck);
    }

    /**
     * A cancelled dialog leaves the page only after markFinished has set sortField to -1 and only
     * for a page not built as closed.
     */
    @Override
    public void onCancel() {
        if (listener.sortField == -1 && !isClosed)
            cancelPending();
    }

    /**
     * On a data notification, re-sends the top history command when it is one of these query
     * functions, at most once until a reply arrives.
     */
    @Override
    public void onDataReceived(int index, Object result) {
        if (!isBusy && commandHistory.size() > 0) {
            String command = commandHistory.get(commandHistory.size() - 1);
            if (command.contains("W3005") || command.contains("W3001")
                    || command.contains("W3102") || command.contains("W3101")
                    || command.contains("W3031") || command.contains("W3035")) {
                sendCommand(command, false);
                isBusy = true;
            }
        }
    }

    /**
     * Every key event delivered here is treated as back and consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;/* 攔截back */
    }

    /**
     * The bar's back button (400009) and the key path (400002) both cancel polling and post
     * MSG_QUERY_AGAIN.
     */
    @Override
    public void onTopClick(int buttonId) {
        if (buttonId == 400009 || buttonId == 400002) {
            ((Request.QueryParams) null).setDebugMode(false);

            if (uiHandler.hasMessages(MSG_TIMEOUT))
                uiHandler.removeMessages(MSG_TIMEOUT);
            isPolling = false;
            uiHandler.sendEmptyMessage(MSG_QUERY_AGAIN);
        }
    }

    /**
     * Stops further work: replies are ignored, polling ends, sortField -1 lets later error and
     * cancel paths call cancelPending, and queued UI messages are dropped.
     */
    @Override
    public void markFinished() {
        finished = true;
        isPolling = false;
        listener.sortField = -1;
        cancelPendingMessages();
    }

    /**
     * Removes queued messages of these codes; MSG_OPEN_URL, MSG_NOTICE and MSG_CHANGE_PRICE are
     * not in the list.
     */
    void cancelPendingMessages() {
        uiHandler.removeMessages(MSG_REFRESH);
        uiHandler.removeMessages(MSG_QUERY_AGAIN);
        uiHandler.removeMessages(MSG_SUBMIT);
        uiHandler.removeMessages(MSG_TPPWD);
        uiHandler.removeMessages(MSG_CA_PWD);
        uiHandler.removeMessages(MSG_PWD_CA);
        uiHandler.removeMessages(MSG_NOTIFY);
        uiHandler.removeMessages(MSG_CLOSE);
        uiHandler.removeMessages(MSG_PAGE_INFO);
        uiHandler.removeMessages(MSG_SCRIPT);
        uiHandler.removeMessages(MSG_RENDER);
        uiHandler.removeMessages(MSG_EMPTY_DO);
        uiHandler.removeMessages(MSG_ALERT_PRICE);
        uiHandler.removeMessages(MSG_ERROR);
        uiHandler.removeMessages(MSG_TIMEOUT);
        uiHandler.removeMessages(MSG_SHOW_ACCOUNTS);
        uiHandler.removeMessages(MSG_OPEN_CA);
        uiHandler.removeMessages(MSG_RELOAD);
        uiHandler.removeMessages(MSG_DATA_FORM);
    }

    /**
     * Each reply is posted to resultHandler with what 0, so parsing and the field changes it makes
     * run on the page's looper.
     */
    @Override
    public void onEvent(RequestPair req) {
        resultHandler.sendMessage(resultHandler.obtainMessage(0, req.info));
    }

    // 命令不含任何設定的關鍵字時才保存
    private boolean isSavedAccount(String command) {
        // With no configured list every command is saved. Example: the list ["W80"] rejects
        // "FUN=W8001,AC=1".
        boolean isSave = true;
        if (accInfo.getSaveCommands() != null) {
            String[] str = accInfo.getSaveCommands();
            for (int i = 0; i < str.length; i++) {
                if (command.contains(str[i])) {
                    isSave = false;
                    break;
                }
            }
            System.out.println("Check_Acc_Save : isSave=" + isSave);
        }
        return isSave;

    }

    /**
     * Both stacks grow together so their indexes stay aligned; nothing is added while a reload is
     * in progress.
     */
    private void addToHistory(String cookie, String command, AccountsObject acc) {
        if (!skipCssDefault) {
            commandHistory.add(command);
            accountHistory.add(acc);
        }
    }

    /**
     * Back step: stops polling and asks the controller for the page to return to. No page means
     * the view is left; otherwise that page's reply is restored, the bar rebuilt, and its command
     * reissued through MSG_RELOAD so the reply replaces the current page.
     */
    private void handleQueryResult() {
        if (uiHandler.hasMessages(MSG_TIMEOUT))
            uiHandler.removeMessages(MSG_TIMEOUT);
        isPolling = false;

        PageHistory.PageEntry entry = accountsController.nextPage();
        if (entry == null) {
            cancelPending();
        } else {
            accountsObject = entry.accounts;
            String fun = entry.command;

            accountsController.setReplaceCurrent(true);
            showAccountBar(true);
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_RELOAD, fun));
        }
    }

    private void showConfirmDialog(final AccountsObject object) {
        positiveLabel = null;
        negativeLabel = null;
        positiveCommand = null;
        negativeCommand = null;
        // The first confirm message is read as desc:posLabel,posCmd;negLabel,negCmd. Example: "Go
        // on?:Yes,@GO;No,CANCEL" gives the text "Go on?", a Yes button mapped to @GO and a No
        // button mapped to CANCEL. Without a colon there is only a positive button with the
        // default label.
        String[] title = object.getConfirmMessages()[0].split(":");
        String desc = title[0];

        if (title.length > 1) {
            String[] cmds = title[1].split(";");
            String[] buttons = cmds[0].split(",");
            positiveLabel = buttons[0];
            if (buttons.length > 1) {
                positiveCommand = buttons[1];
            }

            if (cmds.length > 1) {
                buttons = cmds[1].split(",");
                negativeLabel = buttons[0];
                if (buttons.length > 1) {
                    negativeCommand = buttons[1];
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(coreContext.getContext()).setTitle("確認訊息").setMessage(desc);
        // With no label the positive button shows its command, or the default text when that is
        // empty too.
        if (null == positiveLabel) positiveLabel = !TextUtils.isEmpty(positiveCommand) ? positiveCommand : "確定";
        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(positiveCommand)) {
                    if (object.hasCommand(positiveCommand)) {
                        String cmd = object.getCommandMap().get(positiveCommand);
                        sendSelectedCommand(cmd);
                    }
                }
            }
        });
        // The negative button is added only when labeled. A command containing CANCEL just stops
        // the spinner; other commands are sent only when they exist in the reply's command map.
        if (!TextUtils.isEmpty(negativeLabel)) {
            builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(negativeCommand)) {
                        if (negativeCommand.contains("CANCEL")) {
                            stopLoading();
                        } else if (object.hasCommand(negativeCommand)) {
                            String cmd = object.getCommandMap().get(negativeCommand);
                            sendSelectedCommand(cmd);
                        }
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Extracts the mode inside a leading [..] or {..}, e.g. "[3]FUN=X" gives "3", or null for any
     * other command, and passes mode and command to the controller's checkCredentials.
     */
    private void sendSelectedCommand(String accountsCommand) {
        String accounts = null;
        if (accountsCommand.startsWith("[") || accountsCommand.startsWith("{")) {
            accounts = accountsCommand.startsWith("[") ? accountsCommand.substring(accountsCommand.indexOf("[") + 1, accountsCommand.indexOf("]")) : accountsCommand.substring(accountsCommand.indexOf("{") + 1, accountsCommand.indexOf("}"));
        }
        accountsController.checkCredentials(accounts, accountsCommand);
    }

    /**
     * Forwards a reply's link. args are [native flag, encoded command id, query id, link, optional
     * query part]; the local named url holds the query id. Only flag N counts as not native, and
     * the decoded id must be a decimal number, or parseInt throws.
     */
    private void handleForwardAction(String[] args) {
        boolean isNative = args[0].equals("N") ? false : true;
        String s = args[1];
        String cmdId = AccountMasker.decode(s);
        String url = args[2];
        String handle = args[3];
        int cmd = Integer.parseInt(cmdId, 10);
        switch (cmd) {
            // Ids 0 and 1 open the link through an ACTION_VIEW intent, 1 also clearing the loading
            // state; ids 2 and 3 send a native request to view 100080 or hand the link to the
            // controller, with 2 also carrying the id and the optional query part. Any other id
            // does nothing.
            case 0:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(handle));
                getActivity().startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(handle));
                getActivity().startActivity(intent2);
                setLoading(false);
                break;
            case 2:
                if (isNative) {
                    Request request = new Request();
                    if (args.length >= 5)
                        request.codes = new String[]{handle, url, s, args[4]};
                    else
                        request.codes = new String[]{handle, url, s};
                    request.params = listener.params;
                    requestWithCallback(100080, request);
                } else {
                    accountsController.onResult(handle);
                }
                break;
            case 3:
                if (isNative) {
                    Request request = new Request();
                    request.codes = new String[]{handle, url};
                    request.params = listener.params;
                    requestWithCallback(100080, request);
                } else {
                    accountsController.onResult(handle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the web part of the page: takes the header view from the controller, shows the
     * current reply, wires this page as finish and result listener, adds the JavaScript bridge and
     * the callbacks, then loads the content with the reply's buttons. The reply's script is kept
     * in lastKey for onPageFinished.
     */
    private View createAccountView() {
        View headerView = accountsController.onDismiss();

        accountsController.showPage(accountsObject, currentCommand);
        accountsController.setFinishListener((AccountWebController.FinishListener) this);
        accountsController.setResultListener((AccountWebController.ResultListener) this);

        Activity am = getActivity();
        String userId = userGroup.getCurrentUser().getId();
        accountsController.addJavascriptBridge(new DratetoWebViewExt.JsInterface(am, userId, new WebViewBridge(am)));
        accountsController.setCallback(new AccountWebController.AccountCallback() {
            @Override
            public boolean checkCredentials(String account, String command) {
                return handleRequest(new AccountWebController.AccountCallback.LinkRequest(account, command));
            }

            @Override
            public void sendCommand(String cmd, String matrix) {
                // A web-initiated native page: view 100080 with [matrix, command] as codes.
                Request request = new Request();
                request.codes = new String[]{matrix, cmd};
                requestWithCallback(100080, request);
            }

            @Override
            public void onConnected() {
                coreContext.resetState();
            }

            @Override
            public void onSubmit(String command, String accounts, String function, String parameters) {
                // Only @-prefixed commands with a [mode] or {mode} parameter string are handled,
                // e.g. parameters "[2]..." query the account for mode "2"; anything else is
                // ignored.
                if (command.startsWith("@") && parameters.startsWith("[")) {
                    String mode = parameters.substring(1, parameters.indexOf("]")).trim();
                    queryAccount(mode, command, parameters);
                } else if (command.startsWith("@") && parameters.startsWith("{")) {
                    String mode = parameters.substring(1, parameters.indexOf("}")).trim();
                    openAccountSelect(mode, command, null, parameters);
                }
            }

            @Override
            public boolean handleRequest(AccountWebController.AccountCallback.LinkRequest request) {
                // 點選重整功能頁面時，會從請求選擇帳號頁回到功能頁面
                if (request.isRefresh) {
                    skipCssDefault = true;
                }
                // Links are sent without the loading text and always reported as handled.
                AccountPage.this.sendCommand(request.command, false);
                return true;
            }

            @Override
            public void onForward(ForwardId token, Object args) {
                // Order forwards open the matching order view with the note Accounts; the argument
                // array becomes the query parameters, with a fixed second argument for the two
                // day-trade variants.
                if (token == ForwardId.StockOrder) {
                    Request request = new Request(new Request.QueryParams((String[]) args));
                    request.params.note = "Accounts";
                    postWithListener(100106, request);
                } else if (token == ForwardId.StockDayTradeOrder) {
                    Request request = new Request(new Request.QueryParams((String[]) args, "$SY"));
                    request.params.note = "Accounts";
                    postWithListener(100120, request);
                } else if (token == ForwardId.StockDayTradeDefaultPriceOrder) {
                    Request request = new Request(new Request.QueryParams((String[]) args, "$ST"));
                    request.params.note = "Accounts";
                    postWithListener(100205, request);
                } else if (token == ForwardId.SubBrokerageOrder) {
                    Request request = new Request(new Request.QueryParams((String[]) args));
                    request.params.note = "Accounts";
                    postWithListener(100115, request);
                } else if (token == ForwardId.OverseasFuturesOrder) {
                    // Overseas futures with seven or more fields are reshaped to nine: fields 0 to
                    // 4 are copied, field 5 is left-padded with zeros to seven characters into
                    // slot 6, field 6 goes to slot 7, and slots 5 and 8 are empty. Example: "123"
                    // becomes "0000123"; a longer value keeps its last seven characters.
                    String tmpData[] = (String[]) args;
                    if (tmpData.length < 7) {
                        Request request = new Request(new Request.QueryParams((String[]) args));
                        request.params.note = "Accounts";
                        postWithListener(100116, request);
                    } else {
                        String data[] = new String[9];
                        data[0] = tmpData[0];
                        data[1] = tmpData[1];
                        data[2] = tmpData[2];
                        data[3] = tmpData[3];
                        data[4] = tmpData[4];
                        data[5] = "";
                        String t = "0000000" + tmpData[5];
                        data[6] = t.substring(t.length() - 7);
                        data[7] = tmpData[6];
                        data[8] = "";
                        Request request = new Request(new Request.QueryParams(data));
                        request.params.note = "Accounts";
                        postWithListener(100116, request);
                    }
                } else if (token == ForwardId.FuturesOptionsOrder) {
                    Request request = new Request(new Request.QueryParams((String[]) args));
                    request.params.note = "Accounts";
                    postWithListener(100108, request);
                } else if (token == ForwardId.MainMenu) {
                    cancelPending();
                } else if (token == ForwardId.RtDiagram) {
                    openPage(100024, (String) args, AccountPage.this);
                }
            }

            @Override
            public void handleArgs(final String[] args) {
                // Looks up the symbol in args[1]. No item shows a not-found notice, a non-null
                // errorText is shown as the notice text, a product of type ZZ or without code or
                // type is reported unavailable, and anything else opens the change price dialog.
                String command = RequestBuilder.getInstance().buildQuoteRequest(args[1]);
                // Only the first item of the quote reply is checked, and every outcome is handed
                // to uiHandler before any dialog is shown.
                coreContext.getNetwork().subscribeTopicRoute(new EventListener() {
                    @Override
                    public void onEvent(RequestPair req) {
                        RequestPacket info = req.info;
                        if (info.itemArray != null && info.itemArray.length > 0) {
                            StockData si = info.itemArray[0];
                            if (si.errorText == null) {
                                if (si.stockCode != null && si.productType != null && !si.productType.equals("ZZ")) {
                                    ArrayList<Object> tmpList = new ArrayList<Object>();
                                    tmpList.add(args);
                                    tmpList.add(si);
                                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_CHANGE_PRICE, tmpList));
                                } else {
                                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTICE, accInfo.getMessage("O_STOCK_UNAVAILBLE")));
                                }
                            } else {
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTICE, si.errorText));
                            }
                        } else {
                            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTICE, getActivity().getString(R.string.no_find_product)));
                        }
                    }
                }, command, "STK", 100000, 1, INetworkHandle.RouteType.DRATETO);
            }
        });
        accountsController.showPageWithButtons(accountsObject.getContent(), accountsObject.getWebButtons());

        lastKey = accountsObject.getScript();

        return headerView;
    }

    /**
     * Sets up the password section of the change-price dialog. Both modes at 0 hide it;
     * trade-password mode 1 hides the save box (save mode 0) or pre-fills a stored password (save
     * mode 1) and takes priority over CA-password mode 1, which relabels the field for the
     * certificate password and pre-fills the user's saved one. A stored HideTradeDialog entry
     * hides the section in every case.
     */
    private void setupTpwdFields(View v, String twpdKey) {
        if (TPParameters.getInstance().getTradePasswordMode() == 0 && TPParameters.getInstance().getCaPasswordMode() == 0) {
            v.findViewById(R.id.LinearLayout02).setVisibility(View.GONE);
        } else if (TPParameters.getInstance().getTradePasswordMode() == 1) {
            if (TPParameters.getInstance().getSavePasswordMode() == 0) {
                v.findViewById(R.id.CB_TPWD).setVisibility(View.GONE);
            } else if (TPParameters.getInstance().getSavePasswordMode() == 1) {
                byte[] data = LocalStore.getBytes(getActivity(), twpdKey);
                if (data != null) {
                    ((EditText) v.findViewById(R.id.ET_TPWD)).setText(utilHelper.bytesToString(data));
                    ((CheckBox) v.findViewById(R.id.CB_TPWD)).setChecked(true);
                }
            }
        } else if (TPParameters.getInstance().getCaPasswordMode() == 1) {
            ((TextView) v.findViewById(R.id.TV_TPWD)).setText("憑證密碼:");
            ((EditText) v.findViewById(R.id.ET_TPWD)).setHint("憑證密碼");

            if (!userGroup.getCurrentUser().getCertPassword().equals("")) {
                ((EditText) v.findViewById(R.id.ET_TPWD)).setText(userGroup.getCurrentUser().getCertPassword());
                ((CheckBox) v.findViewById(R.id.CB_TPWD)).setChecked(true);
            }
        }

        String key = utilHelper.buildKey("HideTradeDialog", userGroup.getCurrentUser().getId());
        if (CertStore.read(getActivity(), key) != null) {
            v.findViewById(R.id.LinearLayout02).setVisibility(View.GONE);
        }
    }

    /**
     * Signs order data with the user's certificate. Subject and name are set first; a non-zero
     * null-terminator setting appends one NUL character, which is both stored and signed; raw-data
     * mode 0 stores the text and mode 1 its encoded bytes. A signing exception shows the sign
     * error page and returns false so the caller drops the order.
     */
    private boolean signOrder(OrderRequest request, String rawData) {
        boolean result = true;
        ByteEncoder bEncoder = new ByteEncoder();

        request.setCertSubject(
                CaChecker.getCertName(getActivity(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId())
        );

        request.setCertName(
                CaChecker.getCertName(getActivity(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId())
        );

        if (TPParameters.getInstance().getNullTerminator() != 0) {
            rawData = rawData + '\0';//加入一個byte的null資料
        }

        if (TPParameters.getInstance().getRawDataMode() == 0) {
            request.setRawData(rawData);
        } else if (TPParameters.getInstance().getRawDataMode() == 1) {
            request.setRawData(bEncoder.encode(utilHelper.stringToBytes(rawData)));
        }

        try {
            request.setSignature(
                    CaChecker.sign(getActivity(), coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId(), rawData,
                            TPParameters.getInstance().getSignMode() == 1)
            );
        } catch (Exception ex) {
            openPageById(MSG_ERROR, accInfo.getMessage("SNP_CASIGN_MSG"));
            result = false;
        }
        return result;
    }

    /**
     * For each item builds one call like javascript:fn('v1','v2') with one quoted value per field
     * code in scriptParams; a missing value becomes '0'. Example: function upd with codes "ab"
     * gives javascript:upd('x','y').
     */
    private void runScripts() {
        if (accountsController != null && scriptResults != null) {
            for (int i = 0; i < scriptResults.length; i++) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("javascript:").append(scriptFunction).append("(");
                for (int k = 0; k < scriptParams.length(); k++) {
                    buffer.append("'");

                    String data = utilHelper.getValue(scriptResults[i], scriptParams.charAt(k));
                    if (data == null) data = "0";
                    buffer.append(data);
                    buffer.append("'");
                    if (k < scriptParams.length() - 1) {
                        buffer.append(",");
                    }
                }
                buffer.append(")");
                String script = buffer.toString();
                accountsController.onResult(script);
            }
        }
    }

    /**
     * Needs all three parts function;fields;symbol, otherwise nothing is subscribed. The reply is
     * kept only while scriptCommand is still set and the reply has at least one item, and then
     * MSG_RENDER runs the scripts.
     */
    private void loadScript(String arg) {
        String[] tmp = arg.split(";");
        if (tmp.length > 2) {
            scriptFunction = tmp[0];
            String str = tmp[1];
            String symbol = tmp[2];
            scriptParams = str;
            INetworkHandle instance = coreContext.getNetwork();
            instance.subscribeTopicRoute(new EventListener() {
                @Override
                public void onEvent(RequestPair req) {
                    RequestPacket info = req.info;
                    if (scriptCommand != null && info.itemArray != null && info.itemArray.length > 0) {
                        scriptResults = info.itemArray;
                        uiHandler.sendEmptyMessage(MSG_RENDER);
                    }
                }
            }, RequestBuilder.getInstance().buildFieldRequest(symbol, str), "STK", 100000, 1, instance.parseRouteType(symbol));
        }
    }

    /**
     * Shows the change-price dialog for an existing order. fields comes from the web page: 0
     * notice text, 1 stock id, 2 quantity, 3 buy or sell, 4 trade unit, 8 original price or one of
     * the markers #1, #3, #5, #9, 9 order number, 10 order sequence. stock is the quote used for
     * the default price and the price bounds.
     */
    private void showChangePriceDialog(final String[] fields, final StockData stock) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popupWindow = inflater.inflate(R.layout.accounts_web_so_change, null);
        ((TextView) popupWindow.findViewById(R.id.TV_ChangePrice)).setText(accInfo.getMessage("ORDER_ALERTPRICE_TEXTVIEW"));
        ((TextView) popupWindow.findViewById(R.id.TV_change_msg1)).setText(accInfo.getMessage("ORDER_ALERTPRICE_MSG1"));
        ((TextView) popupWindow.findViewById(R.id.TV_change_msg2)).setText(accInfo.getMessage("ORDER_ALERTPRICE_MSG2"));
        ((TextView) popupWindow.findViewById(R.id.TV_change_msg4)).setText(accInfo.getMessage("ORDER_ALERTPRICE_MSG4"));

        // 顯示提醒訊息
        if (accInfo.getProductId().equals("MEGA")) {
            // The notice line is set only for one product id and shown only when field 0 has text.
            if (fields[0] != null && fields[0].length() > 0) {
                ((TextView) popupWindow.findViewById(R.id.TV_Notice)).setText(fields[0]);
                ((TextView) popupWindow.findViewById(R.id.TV_Notice)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) popupWindow.findViewById(R.id.TV_Notice)).setText("");
                ((TextView) popupWindow.findViewById(R.id.TV_Notice)).setVisibility(View.GONE);

            }
        }

        final EditText et_twpd = (EditText) popupWindow.findViewById(R.id.ET_TPWD);
        final EditText et_changePrice = (EditText) popupWindow.findViewById(R.id.ET_ChangePrice);
        // A marker pre-fills the new price from the quote: #1 bidPrice, #3 closePrice, #5
        // settlementPrice, #9 upperLimit. Any other value has to parse as a float; it is displayed
        // as parsed, e.g. "25.50" as 25.5, and pre-filled as typed.
        if (fields[8].equals("#1"))//跌停
        {
            ((TextView) popupWindow.findViewById(R.id.TV_Data)).setText("原委託價：跌停");
            et_changePrice.setText(stock.bidPrice);
        } else if (fields[8].equals("#3"))//盤後定價
        {
            ((TextView) popupWindow.findViewById(R.id.TV_Data)).setText("原委託價：盤後定價");
            et_changePrice.setText(stock.closePrice);
        } else if (fields[8].equals("#5"))//平盤
        {
            ((TextView) popupWindow.findViewById(R.id.TV_Data)).setText("原委託價：平盤");
            et_changePrice.setText(stock.settlementPrice);
        } else if (fields[8].equals("#9"))//漲停
        {
            ((TextView) popupWindow.findViewById(R.id.TV_Data)).setText("原委託價：漲停");
            et_changePrice.setText(stock.upperLimit);
        } else {
            ((TextView) popupWindow.findViewById(R.id.TV_Data)).setText("原委託價：" + Float.parseFloat(fields[8]));
            et_changePrice.setText(fields[8]);
        }

        String u1, u2;
        // GD products use the other pair of unit labels.
        if (stock.productType.toUpperCase().equals("GD")) {
            u1 = "台錢";
            u2 = "台兩";
        } else {
            u1 = "張";
            u2 = "股";
        }

        // Quantity is shown in the first unit when it reaches the trade unit, using integer
        // division, else unchanged in the second unit: 3000 with unit 1000 shows 3, 2500 shows 2,
        // and 500 shows 500.
        if (Integer.valueOf(fields[2]) >= Integer.valueOf(fields[4])) {
            ((TextView) popupWindow.findViewById(R.id.TV_change_value)).setText(String.valueOf(Integer.valueOf(fields[2]) / Integer.valueOf(fields[4])) + u1);
        } else {
            ((TextView) popupWindow.findViewById(R.id.TV_change_value)).setText(fields[2] + u2);
        }

        popupWindow.findViewById(R.id.btn_price_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cur_price = et_changePrice.getText().toString();
                // Stepping works only on a numeric price, not on the markers. Down steps by the
                // stock's tick but never below bidPrice, a price already at or below bidPrice is
                // set to it, and nothing happens when the quote has no bidPrice.
                if (!TextUtils.isEmpty(cur_price) && !cur_price.equals("#1") && !cur_price.equals("#3") && !cur_price.equals("#5") && !cur_price.equals("#9")) {
                    TickInfo tickInfo = AccountMasker.getTickInfo(stock.stockCode, stock.stockCode + stock.productType, cur_price);
                    if (!TextUtils.isEmpty(stock.bidPrice)) {
                        double bid_price = Double.parseDouble(stock.bidPrice);
                        double input_price = Double.parseDouble(cur_price);

                        if (input_price > bid_price) {
                            double output_price = Double.parseDouble(AccountMasker.tickDown(cur_price, tickInfo.tick));
                            if (output_price < bid_price) {
                                output_price = bid_price;
                            }
                            et_changePrice.setText(String.valueOf(output_price));
                        } else if (input_price <= bid_price) {
                            et_changePrice.setText(String.valueOf(bid_price));
                        }
                    }
                }
            }
        });

        popupWindow.findViewById(R.id.btn_price_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cur_price = et_changePrice.getText().toString();
                // Up mirrors down, with upperLimit as the ceiling.
                if (!TextUtils.isEmpty(cur_price) && !cur_price.equals("#1") && !cur_price.equals("#3") && !cur_price.equals("#5") && !cur_price.equals("#9")) {
                    TickInfo tickInfo = AccountMasker.getTickInfo(stock.stockCode, stock.stockCode + stock.productType, cur_price);
                    if (!TextUtils.isEmpty(stock.upperLimit)) {
                        double up_price = Double.parseDouble(stock.upperLimit);
                        double input_price = Double.parseDouble(cur_price);

                        if (input_price < up_price) {
                            double output_price = Double.parseDouble(AccountMasker.tickUp(cur_price, tickInfo.tick));
                            if (output_price > up_price) {
                                output_price = up_price;
                            }
                            et_changePrice.setText(String.valueOf(output_price));
                        } else if (input_price >= up_price) {
                            et_changePrice.setText(String.valueOf(up_price));
                        }
                    }
                }
            }
        });


        // For one product id the password field is limited to 10 characters. The price length
        // limit is applied only after the dialog is shown and only if the field is visible.
        String twpdKey = AccountMasker.buildKey("TWPD", userGroup.getCurrentUser().getId());
        if (ACCInfo.getInstance().getProductId().equals("ESUN")) {
            et_twpd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        setupTpwdFields(popupWindow, twpdKey);
        showOrderConfirm(getActivity(), popupWindow, fields);

        if (et_changePrice != null && et_changePrice.isShown()) {
            et_changePrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OrderRequest.priceLengthLimit)});
        }
    }

    /**
     * Builds the confirm dialog. OK validates password and price, fills an OrderRequest from
     * fields, signs it when the stock account needs a signature and subscribes the order command
     * with this page as listener, so the reply comes back through resultHandler. A failed check
     * shows a warning and returns without sending; Cancel only closes.
     */
    private void showOrderConfirm(final Context context, final View popupWindow, final String... fields) {
        final String twpdKey = AccountMasker.buildKey("TWPD", userGroup.getCurrentUser().getId());

        final CheckBox cb_twpd = (CheckBox) popupWindow.findViewById(R.id.CB_TPWD);
        final EditText et_twpd = (EditText) popupWindow.findViewById(R.id.ET_TPWD);

        AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(getActivity())
                .setTitle(accInfo.getMessage("ORDER_ALERTPRICE_TITLE"))
                .setView(popupWindow)
                .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        boolean hasCert = CertStore.hasCert(context, coreInfo.getAccountKey(1), userGroup.getCurrentUser().getId());
                        // A password has to be typed when trade-password mode is on and no
                        // certificate is stored, or when CA-password mode is on.
                        if (TPParameters.getInstance().getTradePasswordMode() != 0 && !hasCert || TPParameters.getInstance().getCaPasswordMode() != 0) {
                            if (et_twpd.getText().length() <= 0) {
                                sendMessageWithCode(accInfo.getMessage("A_TPPWD_W"), 1);
                                return;
                            }
                        }
                        // With a trade password the checkbox decides whether it is written to or
                        // removed from CertStore; with a CA password it must equal the stored one
                        // and is kept in the user object only when the box is checked.
                        if (TPParameters.getInstance().getTradePasswordMode() != 0 && !hasCert) {
                            if (cb_twpd != null && cb_twpd.isChecked()) {
                                CertStore.write(getActivity(), twpdKey, et_twpd.getText().toString().getBytes());
                            } else {
                                CertStore.remove(getActivity(), twpdKey);
                            }
                        } else if (TPParameters.getInstance().getCaPasswordMode() != 0) {
                            if (!et_twpd.getText().toString().equals(CertStore.getPassword(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId()))) {
                                sendMessageWithCode(accInfo.getMessage("A_CAPWD_W"), 1);
                                return;
                            }
                            if (cb_twpd != null && cb_twpd.isChecked()) {
                                userGroup.getCurrentUser().setCertPassword(et_twpd.getText().toString());
                            }
                        }

                        final EditText et_changePrice = (EditText) popupWindow.findViewById(R.id.ET_ChangePrice);
                        String price = et_changePrice.getText().toString().trim();
                        // The two market-price labels map to M and N; any other text has to be a
                        // positive number, so "0" or "-1" is rejected.
                        if (price.equals("市價")) {
                            price = "M";
                        } else if (price.equals("範圍市價")) {
                            price = "N";
                        } else if (price.length() <= 0) {
                            sendMessageWithCode(accInfo.getMessage("FO_ALERTPRICE_W"), 1);
                            return;
                        }

                        if (price.equals("") || !price.equals("M") && !price.equals("N") && Double.parseDouble(price) <= 0) {
                            sendMessageWithCode(accInfo.getMessage("FO_ALERTPRICE_W"), 1);
                            return;
                        }

                        // Fields 1 to 4 and 8 to 10 fill the request; the typed password is used
                        // unless a certificate is stored, in which case the stored TWPD value
                        // replaces it.
                        OrderRequest request = new OrderRequest();
                        request.setStockId(fields[1]);
                        request.setQuantity(fields[2]);
                        request.setBuySell(fields[3]);
                        request.setTradeUnit(fields[4]);
                        request.setOriginalPrice(fields[8]);
                        request.setOrderNo(fields[9]);
                        request.setOrderSeq(fields[10]);
                        request.setPrice(price);
                        if (et_twpd != null) {
                            request.setTradePassword(et_twpd.getText().toString().trim());
                        }

                        if (hasCert) {
                            request.setTradePassword(ByteCodec.decode(CertStore.read(getActivity(), AccountMasker.buildKey("TWPD", userGroup.getCurrentUser().getId()))));
                        }

                        if (TPParameters.getInstance().isDeviceInfoEnabled()) {
                            request.setDeviceInfo(DeviceSignature.create(getActivity(), userGroup.getCurrentUser()));
                        }

                        request.setCertId(CertStore.getSerialNumber(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId()));
                        // With an order template the data is built from the template and signed by
                        // signOrder; without one, OrderSender builds a pair whose element 1 is
                        // stored as raw data and whose element 0 is signed. This branch looks the
                        // certificate up by product id instead of the account key that signOrder
                        // uses.
                        if (userGroup.getCurrentUser().getStockDetail().needsSignature()) {
                            if (TPParameters.getInstance().getOrderTemplate() != null) {
                                Hashtable<String, String> raw = TPParameters.getInstance().getOrderTemplate();
                                Hashtable<String, String> map = AccountUtil.fillParamTable(raw, request,
                                        userGroup.getCurrentUser(), coreInfo);
                                String data = "";
                                // If building the data or signing fails, a notice is shown and
                                // the order is not sent.
                                try {
                                    data = TPParameters.getInstance().buildOrderData(map);
                                } catch (Exception ex) {
                                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTICE, ex.getMessage()));
                                    ex.printStackTrace();
                                    return;
                                }

                                if (!signOrder(request, data)) {
                                    return;
                                }
                            } else {
                                OrderParams params = new OrderParams();
                                params.setAccountType(userGroup.getCurrentUser().getStockDetail().getAccountType());
                                params.setBranchId(userGroup.getCurrentUser().getStockDetail().getBranchId());
                                params.setAccount(userGroup.getCurrentUser().getStockDetail().getAccount());
                                params.setUserId(userGroup.getCurrentUser().getId());
                                params.setIp(userGroup.getCurrentUser().getIp());
                                params.setOrderNo(fields[9]);
                                params.setOrderSeq(fields[10]);

                                // OrderSender reads its parameters from this static field, so it
                                // has to be set before build is called.
                                OrderSender.params = params;

                                String[] datas = OrderSender.build(getActivity(), coreInfo.getAccountKey(2), "3", coreInfo.getLastRequestTime());
                                ByteEncoder bEncoder = new ByteEncoder();

                                request.setCertSubject(
                                        CaChecker.getCertName(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId())
                                );

                                request.setCertName(
                                        CaChecker.getCertName(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId())
                                );

                                request.setCertId(CertStore.getSerialNumber(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId()));

                                if (TPParameters.getInstance().getRawDataMode() == 0) {
                                    request.setRawData(datas[1]);
                                } else if (TPParameters.getInstance().getRawDataMode() == 1) {
                                    request.setRawData(bEncoder.encode(ByteCodec.encode(datas[1])));
                                }
                                CaStorage.refreshCert(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId());

                                // A signing failure shows a notice and the order is not sent.
                                try {
                                    request.setSignature(CaChecker.sign(getActivity(), accInfo.getProductId(), userGroup.getCurrentUser().getId(), datas[0], TPParameters.getInstance().getSignMode() == 1));
                                    DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + accInfo.getProductId() + "\nuid==" + userGroup.getCurrentUser().getId() + "\ndata==" + datas[0] + "\nsign==" + request.getSignature(), null);
                                } catch (Exception e) {
                                    DratetoLog.logDebugAndStore(getActivity(), "S2=pid==" + accInfo.getProductId() + "\nuid==" + userGroup.getCurrentUser().getId() + "\ndata==" + datas[0], e);
                                    openPageById(MSG_ERROR, accInfo.getMessage("SNP_CASIGN_MSG"));
                                    return;
                                }
                            }
                        }

                        // Order command built from the current user, the request and the first
                        // user's id.
                        String command = OrderPacketFactory.buildRequest(userGroup.getCurrentUser(), request, userGroup.getUser(0).getId());
                        coreContext.getNetwork().subscribe(AccountPage.this, command, 100000);
                    }
                })
                .setNegativeButton(accInfo.getMessage("CANCEL"), null);
        builder.show();

    }

    /**
     * Picks the displayed account from the type saved under the thi preference, defaulting to the
     * stock label; the futures label and the gold type select their details, and any other value
     * falls back to the overseas account.
     */
    private String getDefaultAccountName() {
        SharedPreferences s = getActivity().getSharedPreferences("thi", Context.MODE_PRIVATE);
        String type = s.getString("thi", "證券");

        UserInfo info = userGroup.getCurrentUser();
        if (type.equals("證券")) {
            return info.getStockDetail().getDisplayAccount(info.getMaskType());
        } else if (type.equals("期權")) {
            return info.getFuturesDetail().getDisplayAccount(info.getMaskType());
        } else if (type.equals(AccountHelper.GOLD_TYPE)) {
            return info.getGoldDetail().getDisplayAccount(info.getMaskType());
        } else {
            return info.getOverseasDetail().getDisplayAccount(info.getMaskType());
        }
    }

    /**
     * Saves the query flags and commands so a restored page can re-send saveCommand from onPause.
     */
    @Override
    public void onSaveState(Bundle state) {
        super.onSaveState(state);
        state.putBoolean("isNewQuery", isNewQuery);
        state.putString("saveCommand", saveCommand);
        state.putString("reQueryCommand", reQueryCommand);
        state.putString("reQueryCommandCode", reQueryCode);
    }

    /**
     * Missing keys keep the current values.
     */
    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        isNewQuery = state.getBoolean("isNewQuery", isNewQuery);
        saveCommand = state.getString("saveCommand", saveCommand);
        reQueryCommand = state.getString("reQueryCommand", reQueryCommand);
        reQueryCode = state.getString("reQueryCommandCode", reQueryCode);
    }

    /**
     * When the loaded reply has a script, MSG_SCRIPT starts its quote; the handler reads
     * scriptCommand as set by the last rendered reply.
     */
    @Override
    public void onPageFinished() {
        if (accountsObject.getScript() != null) {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SCRIPT, lastKey));
        }
    }

    /**
     * Hands a script from the web page to view 100020 as the last entry of a fixed code array.
     */
    @Override
    public void onResult(String javascript) {
        String[] info = new String[]{"N24", "n24", "重大行事曆", javascript};
        Request request = new Request();
        request.codes = info;
        requestWithCallback(100020, request);
    }

    /**
     * Adapts the web bridge interface to a BillingWebView: every call is passed straight to the
     * delegate, whose scripts are posted back into the controller, whose messages are ignored and
     * whose previous page is this page.
     */
    private class WebViewBridge implements WebBridge {
        private BillingWebView delegate;

        public WebViewBridge(Context context) {
            delegate = new BillingWebView(coreContext) {

                @Override
                protected void onMessage(Message msg) {
                }

                @Override
                public String getChannel() {
                    return null;
                }

                @Override
                public Object getPrevious() {
                    return AccountPage.this;
                }

                @Override
                protected void evaluateScript(String javascript) {
                    accountsController.postLoadUrl(javascript);
                }

            };
        }

        @Override
        public boolean isSupported(String name) {
            return delegate.isSupported(name);
        }

        @Override
        public void setEnabled(String ui, String extra, boolean isEnabled) {
            delegate.setEnabled(ui, extra, isEnabled);
        }

        @Override
        public void requestQuote(String id, String symbol, String port, String product, String extra) {
            delegate.requestQuote(id, symbol, port, product, extra);
        }

        @Override
        public void placeOrder(String id, String symbol, String port, String product, boolean requiresMetal,
                               String args) {
            delegate.placeOrder(id, symbol, port, product, requiresMetal, args);
        }

        @Override
        public void updateField(String ui, String value, String tags) {
            delegate.updateField(ui, value, tags);
        }

        @Override
        public void submitForm(String action, String method, String data, String callback) {
            delegate.submitForm(action, method, data, callback);
        }

        @Override
        public void saveData(String pageCode, String data, String extra) {
            delegate.saveData(pageCode, data, extra);
        }

        @Override
        public void queryStatus(String id, String symbol, String port) {
            delegate.queryStatus(id, symbol, port);
        }

        @Override
        public void close() {
            delegate.close();
        }

        @Override
        public void reload() {
            delegate.reload();
        }

        @Override
        public void queryBalance(String id, String symbol, String port) {
            delegate.queryBalance(id, symbol, port);
        }

        @Override
        public void queryHolding(String id, String symbol, String port) {
            delegate.queryHolding(id, symbol, port);
        }

        @Override
        public void queryOrder(String id, String symbol, String port) {
            delegate.queryOrder(id, symbol, port);
        }

        @Override
        public void saveRecord(String id, String symbol, String port, String datetime) {
            delegate.saveRecord(id, symbol, port, datetime);
        }

        @Override
        public void cancelOrder(String id, String symbol, String port) {
            delegate.cancelOrder(id, symbol, port);
        }

        @Override
        public void modifyOrder(String id, String symbol, String port) {
            delegate.modifyOrder(id, symbol, port);
        }

        @Override
        public void showMessage(String message, int type, String id, String clientId) {
            delegate.showMessage(message, type, id, clientId);
        }

        @Override
        public void confirmOrder(String id, String symbol, String port) {
            delegate.confirmOrder(id, symbol, port);
        }

        @Override
        public void navigate(String symbol, String port) {
            delegate.navigate(symbol, port);
        }

        @Override
        public void openUrl(String symbol, String port) {
            delegate.openUrl(symbol, port);
        }
    }
}
