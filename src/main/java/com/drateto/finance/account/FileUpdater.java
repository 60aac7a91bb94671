/*
 * Brings a server-side set of files up to date in local storage, using a numbered step machine
 * driven by stepHandler and onEvent. setListener starts at step 2, which requests the file list;
 * the list response at step 3 is parsed into fileList. Step 4 looks for the next file whose stored
 * version differs and requests it, and the file response at step 5 saves it and returns to step 4.
 * Step 30 sets done and calls onSuccess. A status-2 reply calls onFailure and the run stops at
 * that step, since no further step is posted.
 */
package com.drateto.finance.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;

public class FileUpdater implements EventListener {
    public interface UpdateListener {
        void onSuccess();

        void onFailure(String result);
    }

    private ScreenContext coreContext;
    private String fileType;
    private String remotePath;

//	[0] :版本號
//	[1] :檔案名稱

    private String[][] fileList;

    /**
     * Steps used: 2 request list, 3 await list, 4 scan versions, 5 await file, 30 finished.
     */
    private int step = 0;
    /**
     * Index into fileList of the file being fetched; files before it are already current for this
     * run.
     */
    private int currentIndex = 0;

    private AppConfig appInfo;
    private StringTable settingsHelper;
    private PriceFormatter fileStore;

    private UpdateListener listener;
    private boolean done;

    public FileUpdater(ScreenContext quoteContext, String type) {
        coreContext = quoteContext;
        appInfo = AppConfig.getInstance();
        settingsHelper = StringTable.getInstance();
        fileStore = PriceFormatter.getInstance();

        fileType = type;
        // For example, type "T1" with news URL "/x" gives "A/x/T1".
        remotePath = "A" + appInfo.getNewsUrl() + "/" + type;
    }

    /**
     * Resets the index so every run rescans the list from its first file, then starts the run.
     */
    public void setListener(UpdateListener l) {
        listener = l;
        currentIndex = 0;
        setStep(2);
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this object, and that thread needs one.
     */
    private Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (step == 2) {
                setStep(3);
                coreContext
                        .getNetwork()
                        .subscribeTopic(FileUpdater.this,
                        RequestBuilder.getInstance().buildFileRequest(fileType + "_FILES", "00000000000000", remotePath, ".txt"),
                        "STK", 100000);
            } else if (step == 4) {
                boolean isAll = true;

                // Stops at the first file with no stored version or a different one; if every file
                // from currentIndex matches, including an empty list, the run moves to step 30.
                for (int i = currentIndex; i < fileList.length; i++) {
                    String key = fileList[i][1] + "_Version";
                    byte[] local = fileStore.readFile(coreContext.getContext(), key);
                    if (local == null) {
                        isAll = false;
                    } else {
                        String v1 = fileStore.bytesToString(local);
                        if (!fileList[i][0].equals(v1)) {
                            isAll = false;
                        }
                    }

                    if (!isAll) {
                        currentIndex = i;
                        break;
                    }
                }

                if (!isAll) {
                    // Splits the name at its first "."; for example "news.txt" gives topic "news"
                    // and suffix ".txt". Every file name needs a ".", or the substring call
                    // throws.
                    String topic = fileList[currentIndex][1].substring(0, fileList[currentIndex][1].indexOf("."));
                    String suffix = fileList[currentIndex][1].substring(fileList[currentIndex][1].indexOf("."),
                            fileList[currentIndex][1].length());
                    // Set directly rather than through setStep, so no handler message is posted
                    // and the next action waits for the file response in onEvent.
                    if (step == 4) {
                        step = 5;
                    }
                    coreContext
                            .getNetwork()
                            .subscribeTopic(FileUpdater.this,
                            RequestBuilder.getInstance().buildFileRequest(topic,
                                    "00000000000000", remotePath, suffix),
                            "STK", 100000);
                } else {
                    setStep(30);
                }
            } else if (step == 30) {
                done = true;

                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    };

    public void setStep(int step2) {
        step = step2;
        stepHandler.sendEmptyMessage(0);
    }

    @Override
    public void onEvent(RequestPair pair) {
        Context ctx = coreContext.getContext();
        RequestPacket packet = pair.info;

//		version list of fileType + "_FILES"
        if (step == 3) {
            DratetoLog.logDebug("status==" + step + "==" + packet.statusByte + "==" + packet.infoText);

            // Status 0 ends the run as up to date, without a list; status 1 carries the list
            // version in rawPayload and the list in extraPayload.
            if (packet.statusByte == 0) {
                setStep(30);
            } else if (packet.statusByte == 1) {
                String key = fileType + "_FILES_Version";
                fileStore.writeFile(ctx, key, packet.rawPayload);

//				get file list
                String news = fileStore.bytesToString(packet.extraPayload);
                if (news.equals("NoData")) {
                    setStep(30);
                } else {
                    int offset = 0;
                    // Lines are split on CRLF, and a first line containing "@" is skipped as a
                    // header. Each record needs at least three ";" fields, of which the second is
                    // ignored; for example "v2;x;news.txt" gives version "v2" and file "news.txt".
                    String[] list = news.split("\r\n");
                    if (list.length > 0 && list[0].indexOf("@") > -1)
                        offset = 1;
                    fileList = new String[list.length - offset][2];
                    for (int i = offset, k = 0; i < list.length; i++, k++) {
                        String[] record = list[i].split(";");
                        fileList[k][0] = record[0];// Version
                        fileList[k][1] = record[2];// filename
                    }

//					select files from server
                    setStep(4);
                }
            } else if (packet.statusByte == 2) {
                if (listener != null) {
                    listener.onFailure(settingsHelper.getStringWithArg("NO_FILE_OR_OPEN", remotePath + "/" + packet.infoText));
                }
            }

        } else if (step == 5) {
            DratetoLog.logDebug("status==" + step + "==" + packet.statusByte + "==" + packet.infoText);

            // Statuses 0 and 1 are both accepted as a file reply, provided extraPayload is
            // present.
            if (packet.statusByte == 0
                    || packet.statusByte == 1) {
                if (packet == null || packet.extraPayload == null) {
                    if (listener != null) {
                        listener.onFailure(settingsHelper
                                .getStringWithArg("SERVER_NO_RETURN_FILE_CONTENT", remotePath + "/" + packet.infoText));
                    }
                } else {
//					save server file
                    String key = fileList[currentIndex][1];
                    String key2 = fileList[currentIndex][1] + "_Version";
                    // The content is written before its version, so if the run stops between the
                    // two writes, the old version stays on disk and the file is fetched again next
                    // time.
                    fileStore.writeFile(ctx, key, packet.extraPayload);

//					save version
                    fileStore.writeFile(ctx, key2, fileStore.stringToBytes(fileList[currentIndex][0]));

//					update next
                    currentIndex++;
                    // Going back to step 4 rescans from the next index, so files are fetched one
                    // at a time in list order.
                    setStep(4);
                }
            } else if (packet.statusByte == 2) {
                if (listener != null) {
                    listener.onFailure(settingsHelper.getStringWithArg("NO_FILE_OR_OPEN", remotePath + "/" + packet.infoText));
                }
            }
        }

    }

}
