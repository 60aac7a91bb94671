/*
 * Shows one account's report PDFs as a paged list from the server, downloads a chosen report block
 * by block to external storage, and opens or deletes the saved copies. onActivityReady sets up the
 * save folder, page size and progress dialog. onPause then asks for the first page. onEvent passes
 * each reply to the handler as message 0 (a list page) or message 1 (a download block), depending
 * on mode. The listeners, handler and dialog callbacks share mode, selectedIndex, currentBlock,
 * maxBlock and retryCount, so a download has to begin in downloadListener before a message 1 makes
 * sense. File writes, renames, deletes and existence checks first pass isInSaveDir.
 */
package com.drateto.finance.account.secarea;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.finance.account.AccountResources.Dimen;
import com.drateto.finance.account.AccountResources.Drawable2;
import com.drateto.finance.account.AccountResources.Id;
import com.drateto.finance.account.AccountResources.Layout;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.account.widget.TitleBar.OnTopClickListener;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 功能: 報表 PDF 列表、下載與刪除
 */
public class PdfReportPage extends MyView implements OnTopClickListener, EventListener {
    /**
     * Rows of the current page. record[0] is the local file base name, record[1] and record[2] are
     * the two text lines of a row, record[3] is sent as FN in block requests, and record[4] is the
     * size, compared against free bytes and split into blocks.
     */
    private Vector<String[]> pdfList = new Vector<String[]>();
    /**
     * Holds the full page while edit mode narrows pdfList to rows with a saved PDF; copied back
     * into pdfList when edit mode ends.
     */
    private Vector<String[]> backupList = new Vector<String[]>();

    private ListView reportList;

    private ScreenContext parent;
    private AppConfig serviceInfo;

    private ACCInfo accInfo;
    private UserGroup userGroup;

    private String funcId;
    private String accountId;
    private String saveDir;

    /**
     * pageSize comes from REP_Page_Count. pageCount is derived from the total in the first list
     * reply; 0 means there are no rows.
     */
    private int pageSize;
    private int pageCount;

    /**
     * Enabled states of the paging buttons, captured on entering edit mode and restored on leaving
     * it.
     */
    private boolean savedPageUpEnabled;
    private boolean savedPageDownEnabled;
    private boolean savedPageToEnabled;

    private PdfListAdapter adapter = new PdfListAdapter();
    /**
     * False until the first list reply builds the layout. Later list replies only swap rows and
     * refresh the buttons.
     */
    private boolean loaded = false;
    private boolean downloading = false;

    int statusReady = 1;
    int statusWaiting = 2;

    /**
     * currentPage is 1-based. targetPage is the page requested and becomes currentPage only when
     * the list reply arrives, so a failed request leaves the label unchanged.
     */
    private int currentPage = 1;
    private int targetPage = 0;
    /**
     * Row position of the clicked download or delete button, read back from the id that getView
     * gives each button.
     */
    private int selectedIndex;

    /**
     * Decides how onEvent routes replies and how rows are drawn. In MODE_EDIT, incoming replies
     * are dropped.
     */
    private int mode = 1;
    final int MODE_NORMAL = 1;
    final int MODE_DOWNLOAD = 2;
    final int MODE_EDIT = 3;

    /**
     * maxBlock is the last zero-based block index and currentBlock the next block to ask for. For
     * example, a 25000-byte file with blockSize 10000 gives maxBlock 2, so blocks 0, 1 and 2 are
     * fetched.
     */
    private int maxBlock = 0;
    private int currentBlock = 0;
    private int blockSize = 10000;
    /**
     * retryCount starts at 1 and goes back to 1 after every good block. A failing block is retried
     * while the count is at most 5: five retries, then the download gives up on the sixth failure.
     */
    private int maxRetry = 5;
    private int retryCount = 1;

    private ProgressDialog progressDialog;
    private final String externalDir = Environment.getExternalStorageDirectory()
            .getPath();

    /**
     * parent supplies the network used for every request and the config object read for the page
     * size.
     */
    public PdfReportPage(ScreenContext parent) {
        this.parent = parent;
    }

    @Override
    public void onActivityReady() {
        serviceInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        userGroup = UserGroup.getInstance();
        // funcId becomes the title bar text, and accountId is both the last folder of saveDir and
        // a field of every list request.
        funcId = listener.sortName;
        accountId = listener.params.remark;

        // All downloads, existence checks and deletes resolve under external/Drateto/<upper-cased
        // account key>/<accountId>.
        saveDir = externalDir + "/Drateto/"
                + serviceInfo.getAccountKey(1)
                        .toUpperCase()
                + "/" + accountId;
        // Parsed with Integer.parseInt, so a non-numeric config value throws here. The value is
        // both the rows per request and the divisor for pageCount.
        pageSize = Integer.parseInt(parent.getObject().getInfo(
                "REP_Page_Count")[0]);

        // One dialog is reused for every download. The horizontal style lets setMax and
        // setProgress count blocks.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下載進度");
    }

    @Override
    public void onPause() {
        // Asks for page 1 (offset 0, pageSize rows). While mode is MODE_NORMAL, the reply comes
        // back through onEvent as message 0.
        showLoading("進入功能頁面中");
        targetPage = 1;
        String cmd = OrderPacketFactory.buildRequest(
                userGroup.getCurrentUser(), accountId, "", String.valueOf(0),
                String.valueOf(pageSize));
        parent.getNetwork().subscribe(this, cmd, 100000);
    }

    /**
     * Rebuilds the page's views. Called once from the handler on the first list reply, after which
     * bindButtons wires the inflated controls.
     */
    public void buildLayout() {
        ProgressBarLayout plo = (ProgressBarLayout) getContainer();
        LinearLayout body = plo.getBody();
        body.removeAllViews();

        ViewGroup topLayout = plo.getTopLayout();
        topLayout.removeAllViews();

        if (style == 0) {
            TitleBar titleBar = new TitleBar(getContext());
            titleBar.setOnTopClickListener(this);
            // The title bar gets its back control only when marginLeft is 1.
            int enableBack = marginLeft == 1 ? 1 : 0;
            titleBar.setTitle(funcId, enableBack);
            topLayout.addView(titleBar);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        body.addView(inflater.inflate(Layout.ui_report_itemlist, null));

        // Reached only while a download is active. The retry branch raises retryCount without
        // sending a request, while the give-up branch removes the partial temp file and shows the
        // failure dialog.
        if (mode == MODE_DOWNLOAD && downloading) {
            String[] record = pdfList.get(selectedIndex);

            if (retryCount <= maxRetry) {
                System.out.println("try Again:" + retryCount);
                retryCount++;
                downloading = true;
            } else {
                deleteFile(saveDir + "/~" + record[0] + ".pdf");
                downloading = false;
                ViewStyles.getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("下載失敗，請洽客服人員!")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        // Closing the progress dialog runs
                                        // progressDismissListener, which resets the block counters
                                        // and retry count.
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                }).show();
            }
        }
    }

    /**
     * Wires paging, edit, delete-all and the list to the views inflated by buildLayout. When
     * pageCount is 0 it returns before finding any button or setting the list adapter.
     */
    private void bindButtons() {
        if (pageCount == 0)
            return;

        LinearLayout body = ((ProgressBarLayout) getContainer()).getBody();

        int textSize = getContext().getResources()
                .getDimensionPixelSize(Dimen.acc_message_textsize);

        pageToButton = (Button) body.findViewById(Id.btn_pageTo);
        // Label reads "current/total頁", for example "2/5頁".
        pageToButton.setText(currentPage + "/" + pageCount + "頁");
        pageToButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        pageToButton.setOnClickListener(pageToListener);
        pageToButton.setVisibility(View.VISIBLE);

        pageUpButton = (Button) body.findViewById(Id.btn_pageUp);
        pageUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        pageUpButton.setOnClickListener(pageUpListener);
        // On a single page, both the up and down buttons end up disabled.
        if (currentPage == 1)
            pageUpButton.setEnabled(false);
        pageUpButton.setVisibility(View.VISIBLE);

        pageDownButton = (Button) body.findViewById(Id.btn_pageDown);
        pageDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        pageDownButton.setOnClickListener(pageDownListener);
        if (currentPage == pageCount)
            pageDownButton.setEnabled(false);
        pageDownButton.setVisibility(View.VISIBLE);

        editButton = (Button) body.findViewById(Id.btn_edit);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editButton.setOnClickListener(editListener);
        // Edit is enabled only if at least one row on this page already has a saved PDF. The
        // handler and editListener repeat the same scan after the rows or files change.
        editButton.setEnabled(false);
        for (int i = 0; i < pdfList.size(); i++) {
            String[] record = pdfList.get(i);
            if (pdfExists(record[0] + ".pdf")) {
                editButton.setEnabled(true);
                break;
            }
        }
        editButton.setVisibility(View.VISIBLE);

        deleteAllButton = (Button) body.findViewById(Id.btn_deleteAll);
        deleteAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The delete-all button is wired here but is only shown in edit mode.
        deleteAllButton.setOnClickListener(deleteAllListener);

        reportList = (ListView) body.findViewById(Id.showData);
        // The adapter reads pdfList directly, so any reassignment or change of pdfList needs
        // notifyDataSetChanged.
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        // Every key is routed to onTopClick with this code. That method's body is empty here, and
        // returning true consumes the event.
        int code = 400002;
        onTopClick(code);
        return true;
    }

    @Override
    public void onTopClick(int id) {
    }

    /**
     * onEvent posts replies here, so all view changes happen on the handler's thread. Message 0
     * carries a list page and message 1 a download block.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply clears the loading indicator and the downloading flag first. The
            // download path sets downloading back to true only when it asks for another block.
            stopLoading();
            RequestPacket info = (RequestPacket) msg.obj;
            downloading = false;
            // A non-zero errorFlag or status never reaches the switch. handleResponse then either
            // retries the download block or opens page 15 with the server message.
            if (info.errorFlag != 0)
            {
                handleResponse(info);
                return;
            }
            else if (info.status != 0)
            {
                handleResponse(info);
                return;
            }
            else
                switch (msg.what) {
                    case 0:
                        // A later page: commit the requested page number, then redo the
                        // end-of-range button states and the edit-button scan for the new rows.
                        if (loaded) {
                            currentPage = targetPage;
                            pageUpButton.setEnabled(true);
                            pageDownButton.setEnabled(true);
                            if (currentPage == 1)
                                pageUpButton.setEnabled(false);
                            if (currentPage == pageCount)
                                pageDownButton.setEnabled(false);
                            pageToButton.setText(currentPage + "/" + pageCount
                                    + "頁");
                            pdfList.clear();
                            pdfList = info.historyRows;
                            editButton.setEnabled(false);
                            for (int i = 0; i < pdfList.size(); i++) {
                                String[] record = pdfList.get(i);
                                if (pdfExists(record[0] + ".pdf")) {
                                    editButton.setEnabled(true);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            loaded = true;
                            buildLayout();
                            pdfList = info.historyRows;
                            // pageIndex is used as the total row count and divided by pageSize,
                            // rounding up. With pageSize 10: 0 gives 0 pages, 30 gives 3, and 25
                            // gives 2 + 1 = 3.
                            if (info.pageIndex == 0) {
                                pageCount = 0;
                            } else if (info.pageIndex % pageSize == 0) {
                                pageCount = info.pageIndex / pageSize;
                            } else {
                                pageCount = info.pageIndex / pageSize + 1;
                            }
                            // Must follow the pageCount calculation, because bindButtons returns
                            // early on 0 and its label uses pageCount.
                            bindButtons();
                        }
                        break;
                    case 1:
                        String[] record = pdfList.get(selectedIndex);
                        if (mode == MODE_DOWNLOAD) {
                            // A good block resets the counter, so the retry limit applies to each
                            // block, not to the whole file.
                            retryCount = 1;
                            ensureSaveDir();

                            // 以暫存檔 (~ 開頭) 逐塊附加寫入
                            File pdfFile = new File(saveDir + "/~" + record[0]
                                    + ".pdf");
                            // The stream is opened in append mode, so each block is written after
                            // the previous one in the "~" temp file.
                            if (isInSaveDir(pdfFile)) {
                                try {
                                    FileOutputStream os = new FileOutputStream(
                                            pdfFile, true);
                                    byte[] data = info.extraPayload;
                                    os.write(data);
                                } catch (Exception e) {
                                }
                            }

                            // After writing block maxBlock, currentBlock passes it and the
                            // download ends. With maxBlock 2, the third reply makes currentBlock
                            // 3.
                            currentBlock++;
                            if (currentBlock > maxBlock) {
                                File targetFile = new File(saveDir + "/"
                                        + record[0] + ".pdf");
                                if (isInSaveDir(pdfFile)
                                        && isInSaveDir(targetFile)) {
                                    // Only the finished file gets the real name, so pdfExists and
                                    // the row arrow never show a partly downloaded report.
                                    pdfFile.renameTo(targetFile);
                                }
                                editButton.setEnabled(false);
                                for (int i = 0; i < pdfList.size(); i++) {
                                    String[] record1 = pdfList.get(i);
                                    if (pdfExists(record1[0] + ".pdf")) {
                                        editButton.setEnabled(true);
                                        break;
                                    }
                                }
                                downloading = false;
                                maxBlock = 0;
                                currentBlock = 0;
                                mode = MODE_NORMAL;
                                // Dismissing runs progressDismissListener. Its temp-file delete
                                // finds nothing after the rename, and it zeroes the counters
                                // again.
                                progressDialog.dismiss();
                                adapter.notifyDataSetChanged();
                                break;
                            }

                            // The bar counts completed blocks against maxBlock, matching setMax in
                            // showDownloadProgress.
                            progressDialog.setProgress(currentBlock);
                            downloading = true;
                            requestBlock(record);
                        } else {
                            // A block reply handled after mode has left MODE_DOWNLOAD discards the
                            // partial temp file and asks for no further block.
                            deleteFile(saveDir
                                    + "/~" + record[0] + ".pdf");
                            break;
                        }
                        break;

                }

        }
    };

    /**
     * Drops replies already queued in the handler so that none touch the views after the page is
     * finished.
     */
    @Override
    public void markFinished() {
        finished = true;
        cancelHandlers();
    }

    void cancelHandlers() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    @Override
    public void onEvent(RequestPair pair) {
        // Replies arriving in MODE_EDIT, or after finished is set, fall to default and are
        // dropped.
        switch (mode) {
            case MODE_NORMAL:
                if (!finished) {

                    Message message = handler.obtainMessage(0, pair.info);
                    handler.sendMessage(message);
                }
                break;

            case MODE_DOWNLOAD:
                if (!finished) {
                    // If the progress dialog has been closed (cancel or failure), the next block
                    // reply switches the page back to MODE_NORMAL and is ignored.
                    if (progressDialog.isShowing()) {
                        Message message = handler.obtainMessage(1, pair.info);
                        handler.sendMessage(message);
                    } else {
                        mode = MODE_NORMAL;
                        break;
                    }

                    break;
                }

            default:
                break;
        }
    }

    /**
     * Handles a reply with a non-zero errorFlag or status. In download mode it asks for the same
     * currentBlock again until retries run out. Otherwise it passes the server message to
     * openPageById(15, ...).
     */
    private void handleResponse(RequestPacket info) {
        if (mode == MODE_DOWNLOAD) {
            String[] record = pdfList.get(selectedIndex);

            if (retryCount <= maxRetry) {
                System.out.println("try Again:" + retryCount);
                retryCount++;
                downloading = true;
                requestBlock(record);
            } else {
                // Giving up removes the partial temp file. The counters are reset when the
                // progress dialog is dismissed from the failure dialog.
                deleteFile(saveDir + "/~" + record[0] + ".pdf");
                downloading = false;
                ViewStyles.getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("下載失敗，請洽客服人員!")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                }).show();
            }
        } else
            openPageById(15, info.message);
    }

    /**
     * Found in bindButtons and null until then. The handler, edit listener and pageTo path use
     * them directly.
     */
    private Button pageUpButton;
    private Button pageDownButton;
    private Button editButton;
    private Button pageToButton;
    private Button deleteAllButton;
    private View.OnClickListener pageUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The offset is (targetPage - 1) * pageSize; with pageSize 10, going from page 3 to
            // page 2 asks for rows from offset 10.
            targetPage = currentPage - 1;
            String cmd = OrderPacketFactory.buildRequest(
                    userGroup.getCurrentUser(), accountId, "",
                    String.valueOf((targetPage - 1) * pageSize),
                    String.valueOf(pageSize));
            showLoading("進入功能頁面中");
            parent.getNetwork().subscribe(PdfReportPage.this, cmd, 100000);
        }
    };

    private View.OnClickListener pageDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same request shape as paging up, one page further. The down button is disabled on
            // the last page, so targetPage stays within pageCount.
            targetPage = currentPage + 1;
            String cmd = OrderPacketFactory.buildRequest(
                    userGroup.getCurrentUser(), accountId, "",
                    String.valueOf((targetPage - 1) * pageSize),
                    String.valueOf(pageSize));
            showLoading("進入功能頁面中");
            parent.getNetwork().subscribe(PdfReportPage.this, cmd, 100000);
        }
    };

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving edit mode puts the full page back from backupList. Rows deleted during edit
            // reappear, now showing a download button because their files are gone.
            if (mode == MODE_EDIT) {
                pdfList.clear();
                for (int i = 0; i < backupList.size(); i++)
                    pdfList.add(backupList.get(i));
                editButton.setText("編輯");
                mode = MODE_NORMAL;

                pageUpButton.setEnabled(savedPageUpEnabled);
                pageUpButton.setVisibility(View.VISIBLE);
                pageDownButton.setEnabled(savedPageDownEnabled);
                pageDownButton.setVisibility(View.VISIBLE);
                pageToButton.setEnabled(savedPageToEnabled);
                pageToButton.setVisibility(View.VISIBLE);

                editButton.setEnabled(false);
                for (int i = 0; i < pdfList.size(); i++) {
                    String[] record = pdfList.get(i);
                    if (pdfExists(record[0] + ".pdf")) {
                        editButton.setEnabled(true);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();

                deleteAllButton.setEnabled(false);
                deleteAllButton.setVisibility(View.GONE);
            } else {
                // Entering edit mode copies the page into backupList, then keeps in pdfList only
                // the rows with a saved PDF. Row positions, and so selectedIndex, then refer to
                // this shorter list.
                backupList.clear();
                for (int i = 0; i < pdfList.size(); i++)
                    backupList.add(pdfList.get(i));
                pdfList.clear();
                for (int i = 0; i < backupList.size(); i++) {
                    String[] record = backupList.get(i);
                    if (pdfExists(record[0] + ".pdf")) {
                        pdfList.add(record);
                    }
                }
                editButton.setText("完成");
                mode = MODE_EDIT;

                // The enabled states are saved before the buttons are hidden, so leaving edit mode
                // restores them exactly.
                savedPageUpEnabled = pageUpButton.isEnabled();
                savedPageDownEnabled = pageDownButton.isEnabled();
                savedPageToEnabled = pageToButton.isEnabled();
                pageUpButton.setEnabled(false);
                pageUpButton.setVisibility(View.GONE);
                pageDownButton.setEnabled(false);
                pageDownButton.setVisibility(View.GONE);
                pageToButton.setEnabled(false);
                pageToButton.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();

                // Delete-all is reachable only in edit mode, where pdfList holds only downloaded
                // rows.
                deleteAllButton.setEnabled(true);
                deleteAllButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener pageToListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Weights 1 and 3 split the dialog row between the prompt and the number field.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 3);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            int textSize = getContext().getResources().getDimensionPixelSize(
                    Dimen.acc_message_textsize);
            TextView text = new TextView(getContext());
            text.setText("請輸入切換的頁數：");
            text.setSingleLine();
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            container.addView(text, layout);

            final EditText editText = new EditText(getContext());
            editText.setSingleLine();
            // The number-only input type limits entry to digits, so parseInt below receives only
            // digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.RIGHT);
            editText.setMaxWidth(5);
            // This second setGravity call replaces the first, so the number is centered.
            editText.setGravity(Gravity.CENTER);
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s,
                                          int start, int before, int count)
                {
                    if (!String.valueOf(s).equals(""))
                    {
						// Values above pageCount are replaced with pageCount. The setText call
						// fires this watcher again, but pageCount is not greater than itself, so
						// it stops there.
						if (Integer.parseInt(String.valueOf(s)) > pageCount)
							editText.setText(String.valueOf(pageCount));
					}
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int before, int count)
                {
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            container.addView(editText, layout2);

            ViewStyles.getInstance()
                    .createDialogBuilder(getContext())
                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                    .setView(container)
                    .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // An empty field sends nothing. Otherwise the typed page is requested
                            // with the same offset formula as the paging buttons.
                            if (!editText.getText().toString().equals("")) {
                                targetPage = Integer.parseInt(editText
                                        .getText().toString());
                                String cmd = OrderPacketFactory
                                        .buildRequest(userGroup.getCurrentUser(),
                                                accountId,
                                                "",
                                                String.valueOf((targetPage - 1)
                                                        * pageSize),
                                                String.valueOf(pageSize));
                                showLoading("進入功能頁面中");
                                parent.getNetwork().subscribe(
                                        PdfReportPage.this, cmd, 100000);
                            }
                        }
                    })

                    .setNegativeButton(accInfo.getMessage("CANCEL"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // do nothing
                                }
                            }).show();
        }
    };
    private View.OnClickListener deleteAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deleting is refused only when storage reports MEDIA_REMOVED. Other unavailable
            // states go on to the confirm dialog.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_REMOVED)) {
                ViewStyles
                        .getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("尚未裝SD卡，請確認是否有連接!!")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                null).show();
            } else {
                ViewStyles
                        .getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("確認是否全部刪除?")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Deletes the saved file for every listed row. Then the
                                        // visible list is emptied, while backupList still holds
                                        // the page for when edit mode ends.
                                        for (int i = 0; i < pdfList.size(); i++) {
                                            String[] record = pdfList
                                                    .get(i);
                                            deleteFile(saveDir + "/"
                                                    + record[0] + ".pdf");
                                        }
                                        pdfList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                        .setNegativeButton(accInfo.getMessage("CANCEL"),
                                null).show();
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            // In edit mode, position indexes the filtered list of downloaded rows.
            String[] item = pdfList.get(position);

            try
            {
                // Opens the saved file with a file URI and the PDF MIME type, in a new task.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                File pdfFile = new File(saveDir + "/" + item[0] + ".pdf");
                Uri uri = Uri.fromFile(pdfFile);
                intent.setDataAndType(uri, "application/pdf");
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                // 無 PDF 檢視程式時導向市集安裝
                try
                {
                    // If no PDF viewer handles the intent, the store app is tried with a viewer's
                    // listing. If the store app is missing too, the same listing is opened as a
                    // web URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.adobe.reader"));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ex)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://market.android.com/details?id=com.adobe.reader"));
                    getContext().startActivity(intent);
                }

            }

        }
    };

    private View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's id is its row position, set in getView.
            selectedIndex = v.getId();
            String[] record = pdfList.get(selectedIndex);

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_REMOVED)) {
                ViewStyles
                        .getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("尚未裝SD卡，請確認是否有連接!!")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                null).show();
            } else {
                StatFs stat = new StatFs(externalDir);
                // Both factors are widened to long before multiplying, so free bytes above the int
                // range do not overflow. record[4] is compared in bytes.
                long freeSpace = (long) stat.getBlockSize()
                        * (long) stat.getAvailableBlocks();
                if (Integer.parseInt(record[4]) > freeSpace) {
                    ViewStyles
                            .getInstance()
                            .createDialogBuilder(getContext())
                            .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                            .setMessage("SD卡容量不足!!")
                            .setPositiveButton(accInfo.getMessage("OK"),
                                    null).show();
                } else {
                    mode = MODE_DOWNLOAD;
                    // Gives the last zero-based block index. 25000 bytes gives 2 (blocks 0 to 2).
                    // An exact 20000 gives 2 minus 1 = 1 (blocks 0 and 1).
                    maxBlock = Integer.parseInt(record[4]) / blockSize;
                    if (Integer.parseInt(record[4]) % blockSize == 0)
                        maxBlock--;
                    showDownloadProgress();
                    // currentBlock is still 0 here, either from its start value or from the last
                    // reset, so the first request is block 0.
                    downloading = true;

                    requestBlock(record);
                }

            }
        }
    };

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedIndex = v.getId();
            // The row is captured now, so the confirm dialog deletes the file that was clicked.
            final String[] item = pdfList.get(selectedIndex);

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_REMOVED)) {
                ViewStyles
                        .getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("尚未裝SD卡，請確認是否有連接!!")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                null).show();
            } else {
                ViewStyles
                        .getInstance()
                        .createDialogBuilder(getContext())
                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage("確認是否刪除?")
                        .setPositiveButton(accInfo.getMessage("OK"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        deleteFile(saveDir
                                                + "/" + item[0] + ".pdf");
                                        pdfList.remove(selectedIndex);
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                        .setNegativeButton(accInfo.getMessage("CANCEL"),
                                null).show();
            }
        }
    };

    /**
     * Cancel zeroes the bar and dismisses. Dismissing runs progressDismissListener, and mode stays
     * MODE_DOWNLOAD until onEvent sees the closed dialog.
     */
    private DialogInterface.OnClickListener progressCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            progressDialog.setProgress(0);
            dialog.dismiss();
        }
    };

    /**
     * Runs on every dismissal: success, cancel, or the failure dialog. It removes the temp file
     * and any queued block reply, so no late block is appended, and it resets the counters for the
     * next download.
     */
    private DialogInterface.OnDismissListener progressDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            String[] record = pdfList.get(selectedIndex);
            deleteFile(saveDir + "/~" + record[0] + ".pdf");
            if (handler.hasMessages(1))
                handler.removeMessages(1);
            retryCount = 1;
            currentBlock = 0;
            maxBlock = 0;
        }
    };

    /**
     * Deletes only existing files inside saveDir. The File is returned whether or not anything was
     * deleted.
     */
    private File deleteFile(String fileName) {
        File file = new File(fileName);
        try {
            if (file.exists() && isInSaveDir(file)) {
                file.delete();
            }
        } catch (Exception e) {
        }
        return file;
    }

    /**
     * fileName is taken relative to saveDir. A name that resolves outside the folder counts as
     * missing.
     */
    private boolean pdfExists(String fileName) {
        File file = new File(saveDir + "/" + fileName);
        return isInSaveDir(file) && file.exists();
    }

    private boolean isInSaveDir(File file) {
        try {
            String base = new File(saveDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Both sides are canonical, so ".." segments and symbolic links are resolved before
            // the prefix test. The trailing separator makes saveDir itself fail the test, along
            // with siblings that share its prefix. For example, with base /sdcard/Drateto/K/123,
            // the path /sdcard/Drateto/K/1234/a.pdf is rejected. If a path cannot be resolved, the
            // result is false, and every caller then skips the write, rename or delete.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The reply comes back through onEvent as message 1 only while the progress dialog is showing.
     */
    private void requestBlock(String[] record) {
        // Requests block currentBlock. FN comes from record[3], and BLKSIZE must match the
        // blockSize used to compute maxBlock.
        String cmd = "FUN=GETFILE;FN=" + record[3]
                + ";BLKSIZE=" + String.valueOf(blockSize)
                + ";BLKIDX="
                + String.valueOf(currentBlock) + ";";
        parent.getNetwork().subscribe(PdfReportPage.this, cmd, 100000);
    }

    private void showDownloadProgress() {
        // setMax is called before show, so the bar's range matches this download. The dismiss
        // listener is set again for each download.
        progressDialog.setProgress(currentBlock);
        progressDialog.setButton(accInfo.getMessage("CANCEL"),
                progressCancelListener);
        progressDialog.setMax(maxBlock);
        progressDialog.setOnDismissListener(progressDismissListener);
        progressDialog.show();
    }

    private void ensureSaveDir() {
        // Creates every missing folder of the account path. Called before each block is written.
        File fileDir = new File(saveDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * Each row is built fresh from pdfList in getView, and convertView is not reused. getItem
     * returns null, so callers read pdfList directly.
     */
    private class PdfListAdapter extends BaseAdapter {
        public PdfListAdapter() {
        }

        @Override
        public int getCount() {
            return pdfList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            String[] record = pdfList.get(position);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT, 1);
            LinearLayout.LayoutParams reverseParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT, 4);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            int textSize = getContext().getResources().getDimensionPixelSize(
                    Dimen.acc_message_textsize);

            LinearLayout info = new LinearLayout(getContext());
            info.setOrientation(LinearLayout.VERTICAL);

            LinearLayout reverse = new LinearLayout(getContext());
            reverse.setGravity(Gravity.CENTER);

            TextView type = new TextView(getContext());
            type.setSingleLine();
            type.setTextColor(Color.RED);
            type.setText(record[1]);
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            info.addView(type);

            TextView date = new TextView(getContext());
            date.setSingleLine();
            date.setTextColor(Color.BLACK);
            date.setText(record[2]);
            date.setEllipsize(TextUtils.TruncateAt.END);
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            info.addView(date);

            container.addView(info, infoParams);

            // 已下載且非編輯模式顯示箭頭，否則顯示下載或刪除按鈕
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // In edit mode every row gets the delete button, since pdfList then holds only rows
            // with a saved file.
            if (pdfExists(record[0] + ".pdf") && mode != MODE_EDIT) {
                ImageView arrow = new ImageView(getContext());
                arrow.setImageResource(Drawable2.to_right_icon);
                reverse.addView(arrow, arrowParams);
            } else {
                Button actionButton = new Button(getContext());
                actionButton.setSingleLine();
                if (mode == MODE_EDIT) {
                    actionButton.setText("刪除");
                    actionButton.setOnClickListener(deleteListener);
                } else {
                    actionButton.setText("下載");
                    actionButton.setOnClickListener(downloadListener);
                }
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The listeners read this id back as selectedIndex, so it must equal the row's
                // index in pdfList.
                actionButton.setId(position);
                reverse.addView(actionButton);
            }
            container.addView(reverse, reverseParams);

            return container;
        }
    }
}
