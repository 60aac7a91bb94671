/*
 * Drives a login and resource-sync sequence as a numbered-step state machine. Each goToStep call
 * stores the step and posts a message, and the handler runs the work for whatever step is current
 * when that message is handled. After checking the network and authenticating through AuthManager,
 * it visits several remote folders in turn: it fetches each folder's file list, downloads every
 * listed file whose stored version string differs, and records the new version. Server replies
 * arrive in onEvent, which moves the step on to the next list, scan or download stage. The step,
 * fileList and fileIndex fields are shared by the handler and onEvent, so each stage relies on the
 * other having set them.
 */
package com.drateto.pad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ServerManager;
import com.drateto.finance.core.network2.TelecomRequest;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.view.NoticeDialogView;
import com.drateto.pad.pages.SwitchPage2;
import com.drateto.pad.util.SettingsLoader;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;

import java.lang.reflect.Array;

/**
 * Implements EventListener so the network layer can deliver list and file replies to onEvent after
 * subscribeTopic is called with this object.
 */
public class AuthorizationFlow implements EventListener {
   private PadAppController session = null;
   private SwitchPage2 activityHost = null;
   private NoticeDialogView flowView = null;
   private AuthManager dataLoader;
   private AppConfig appConfig;
   private StringTable resources;
   /**
    * Current state, read both by the handler when a message is processed and by onEvent when a
    * reply arrives, so it must be set before the matching message or request goes out.
    */
   private int step = 0;
   /**
    * Rows of {version, file name} parsed from the latest list reply; null before any list arrives
    * and reset after each completed folder scan except the one at step 4.
    */
   private String[][] fileList;
   /**
    * Index in fileList of the next row to check; requestFile sets it and onEvent moves it past a
    * row after a successful save.
    */
   private int fileIndex = 0;
   private String targetPage;
   private boolean targetPageForced;
   private String stockCode;
   private String stockName;
   private String versionKey;
   private String messageData;
   /**
    * Server folder of the current request, also used in the error text shown for failed replies.
    */
   private String remotePath;
   /**
    * Messages carry no step of their own: dispatch reads the step field as it stands when the
    * message is handled, so two goToStep calls made before the handler runs both execute the later
    * step.
    */
   private Handler messageHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         DratetoLog.logDebug("AuthorizateFlow::handleMessage(" + AuthorizationFlow.this.step + ")");
         AuthorizationFlow.this.notifyProgress();
         PriceFormatter formatter = PriceFormatter.getInstance();
         Activity activity = AuthorizationFlow.this.activityHost.getActivity();
         // Entry step from start5; without a network connection it stops at the APN prompt and
         // does not advance.
         if (AuthorizationFlow.this.step == 9) {
            SettingsLoader.getInstance().initSession(activity, AuthorizationFlow.this.flowView);
            if (true == DeviceUtils.isNetworkConnected((Context)activity)) {
               ServerManager.getInstance().loadServers(activity);
               AuthorizationFlow.this.goToStep(1);
            } else {
               AuthorizationFlow.this.flowView.showApnPrompt();
            }
         } else if (AuthorizationFlow.this.step == 1) {
            // Selected index 1 starts the task variant and any other value starts direct
            // authentication; both keep the new AuthManager in dataLoader, which steps 13 and 19
            // use later.
            if (AuthorizationFlow.this.appConfig.getSelectedIndex() == 1) {
               AuthorizationFlow.this.dataLoader = new AuthManager(AuthorizationFlow.this.session);
               AuthorizationFlow.this.dataLoader.startAuthTask();
            } else {
               AuthorizationFlow.this.dataLoader = new AuthManager(AuthorizationFlow.this.session);
               AuthorizationFlow.this.dataLoader.startAuthentication();
            }
         } else if (AuthorizationFlow.this.step == 18) {
            AuthorizationFlow.this.activityHost.navigateBottom(100045, 100070, null);
         } else if (AuthorizationFlow.this.step == 19) {
            // Step 19 casts msg.obj to a String key, so it must be reached through
            // goToStepWithData; the request runs on a new thread using the dataLoader created at
            // step 1.
            String key = (String)msg.obj;
            (new Thread(new TelecomRequest(AuthorizationFlow.this.session, key, AuthorizationFlow.this.dataLoader))).start();
         } else if (AuthorizationFlow.this.step == 20) {
            // nothing to do for this step
         } else if (AuthorizationFlow.this.step == 13) {
            AuthorizationFlow.this.activityHost.navigateBottom(100070, 100045, null);
            String authMessage = (String)msg.obj;
            // The text is kept in messageData before being passed to dataLoader with mode 1.
            AuthorizationFlow.this.setMessageData(authMessage);
            AuthorizationFlow.this.dataLoader.receiveAuthInfo(AuthorizationFlow.this.messageData, 1);
         } else if (AuthorizationFlow.this.step == 21) {
            AuthorizationFlow.this.flowView.showIpSetting(11);
         } else if (AuthorizationFlow.this.step == 12) {
            // Without a stock code step 12 goes straight to socket reconnection at step 7; with
            // one it requests page 100069 carrying the code and the name.
            if (AuthorizationFlow.this.stockCode == null) {
               AuthorizationFlow.this.goToStep(7);
            } else {
               String[] stock = new String[]{AuthorizationFlow.this.stockCode, AuthorizationFlow.this.stockName};
               Request request = new Request(stock);
               AuthorizationFlow.this.flowView.requestWithCallback(100069, request);
            }
         } else if (AuthorizationFlow.this.step == 11) {
            // The certificate path is stored only when auto login is off, but server data is saved
            // every time before moving on to step 12, either directly or through a notice that
            // continues with 12.
            if (!AuthorizationFlow.this.appConfig.isAutoLogin()) {
               AuthManager.CertPathStore.store(AuthorizationFlow.this.session);
            }

            AuthorizationFlow.this.saveServerData(activity);
            if (AuthorizationFlow.this.targetPage == null) {
               AuthorizationFlow.this.goToStep(12);
            } else {
               AuthorizationFlow.this.flowView.showNotice(AuthorizationFlow.this.targetPage, AuthorizationFlow.this.targetPageForced, 12);
            }
         } else if (AuthorizationFlow.this.step == 7) {
            AuthorizationFlow.this.session.getNetwork().reconnectSockets(false, "Authorize");
         } else if (AuthorizationFlow.this.step != 26 && AuthorizationFlow.this.step != 22 && AuthorizationFlow.this.step != 34 && AuthorizationFlow.this.step != 2 && AuthorizationFlow.this.step != 14) {
            // Steps 4, 16, 24, 36 and 28 scan the parsed list and are handled by the else branch
            // further down.
            if (AuthorizationFlow.this.step != 4 && AuthorizationFlow.this.step != 16 && AuthorizationFlow.this.step != 24 && AuthorizationFlow.this.step != 36 && AuthorizationFlow.this.step != 28) {
               if (AuthorizationFlow.this.step == 30) {
                  AuthorizationFlow.this.session.showView(activity, AuthorizationFlow.this.appConfig.getAccountKey(1), AuthorizationFlow.this.flowView);
                  MessageManager.getInstance();
                  // The balance is hidden whenever an update is due; an enforced update goes to
                  // step 31 and an optional one with a non-empty message to 32, both carrying the
                  // message, and every other case moves on to step 6.
                  AuthorizationFlow.VersionCheckResult result = AuthorizationFlow.this.checkUpdate();
                  if (result.needsUpdate) {
                     AuthorizationFlow.this.appConfig.setHideBalance(true);
                     if (result.enforceFlag.equals("Y")) {
                           AuthorizationFlow.this.goToStepWithData(31, result.message);
                     } else if (result.message != null && result.message.length() > 0) {
                        AuthorizationFlow.this.goToStepWithData(32, result.message);
                     } else {
                        AuthorizationFlow.this.goToStep(6);
                     }
                  } else {
                     AuthorizationFlow.this.goToStep(6);
                  }
               } else if (AuthorizationFlow.this.step == 31) {
                  // Steps 31 and 32 act only on messages with what 1, which goToStepWithData
                  // sends; a plain goToStep to these steps does nothing.
                  if (msg.what == 1) {
                     AuthorizationFlow.this.flowView.showUpdatePrompt((String)msg.obj);
                  }
               } else if (AuthorizationFlow.this.step == 32) {
                  if (msg.what == 1) {
                     // The finish prompt is given 6 as the step to continue with.
                     AuthorizationFlow.this.flowView.showFinishPrompt((String)msg.obj, 6);
                  }
               } else if (AuthorizationFlow.this.step == 33) {
                  AuthorizationFlow.this.flowView.requestSilently(100132);
               } else if (AuthorizationFlow.this.step == 6) {
                  // Drops any queued what-0 step messages before handing off to request 100001.
                  removeMessages(0);
                  AuthorizationFlow.this.flowView.requestSilently(100001);
               }
            } else {
               // find the first listed file whose stored version differs and download it
               int index = AuthorizationFlow.this.fileIndex;
               // Stays 1 until a row needs downloading; the loop breaks on the first such row, so
               // the flag never has to be reset between rows.
               byte existed = 1;

               while(true) {
                  if (index < AuthorizationFlow.this.fileList.length) {
                     // Empty names, '.', '..' and names containing a slash, backslash or NUL are
                     // skipped, and their version is never checked or requested.
                     if (!AuthorizationFlow.isPlainFileName(AuthorizationFlow.this.fileList[index][1])) {
                        DratetoLog.logDebug("Skip file [" + AuthorizationFlow.this.fileList[index][1] + "]");
                        ++index;
                        continue;
                     }

                     // The key depends on the step, e.g. at step 24 the row 'menu.txt' is compared
                     // under 'common_menu.txt_Version'.
                     String versionKey = AuthorizationFlow.this.versionKeyFor(AuthorizationFlow.this.fileList[index][1], AuthorizationFlow.this.step);
                     byte[] new_version_info_data = formatter.readFile(activity, versionKey);
                     // A missing stored version counts as changed, as does any stored value that
                     // differs from the listed version string.
                     if (new_version_info_data == null) {
                        existed = 0;
                     } else {
                        String old_version_info = formatter.bytesToString(new_version_info_data);
                        DratetoLog.logDebug("Compare file [" + versionKey + "] version " + AuthorizationFlow.this.fileList[index][0] + " <==> " + old_version_info);
                        if (!AuthorizationFlow.this.fileList[index][0].equals(old_version_info)) {
                           existed = 0;
                        }
                     }

                     if (existed == 0) {
                        // requestFile switches the step to the matching download step, so the
                        // reply goes to onEvent instead of this loop.
                        AuthorizationFlow.this.requestFile(index);
                     }

                     if (existed == 0) {
                        break;
                     }

                     ++index;
                     continue;
                  }

                  // Reached only after every remaining row matched its stored version.
                  if (existed != 0) {
                     // At step 4 the list and index are kept; for the other folders they are reset
                     // so the next folder's scan starts at row 0.
                     if (AuthorizationFlow.this.step != 4) {
                        AuthorizationFlow.this.fileList = (String[][])null;
                        AuthorizationFlow.this.fileIndex = 0;
                     }

                     // Folder order is version (28), then common (22), agree (34), share (14), the
                     // 'A' news folder (2), and after step 4 the update check at 30; step 16 falls
                     // to the last branch and goes to 2.
                     if (AuthorizationFlow.this.step == 28) {
                        AuthorizationFlow.this.goToStep(22);
                     } else if (AuthorizationFlow.this.step == 24) {
                        AuthorizationFlow.this.goToStep(34);
                     } else if (AuthorizationFlow.this.step == 36) {
                        AuthorizationFlow.this.goToStep(14);
                     } else if (AuthorizationFlow.this.step == 4) {
                        AuthorizationFlow.this.goToStep(30);
                     } else {
                        AuthorizationFlow.this.goToStep(2);
                     }
                  }
                  break;
               }
            }
         } else {
            // The path is computed before advanceStep changes the step. advanceStep sets the reply
            // step (27, 23, 35, 3 or 15) so onEvent knows which list the reply belongs to; the
            // message it posts matches no branch and only refreshes progress.
            AuthorizationFlow.this.remotePath = AuthorizationFlow.this.remotePathFor(AuthorizationFlow.this.step);
            AuthorizationFlow.this.advanceStep(AuthorizationFlow.this.step);
            // Requests the 'FILES' list with a .txt extension from that folder; the reply arrives
            // in onEvent.
            String filesPath = RequestBuilder.getInstance().buildFileRequest("FILES", "00000000000000", AuthorizationFlow.this.remotePath, ".txt");
            AuthorizationFlow.this.session.getNetwork().subscribeTopic(AuthorizationFlow.this, filesPath, "STK", 100000);
         }

      }
   };

   /**
    * Keeps the session and views and takes the AppConfig and StringTable singletons; dataLoader
    * stays null until step 1 runs.
    */
   public AuthorizationFlow(PadAppController session, SwitchPage2 activity, NoticeDialogView flowView) {
      this.session = session;
      this.activityHost = activity;
      this.flowView = flowView;
      this.appConfig = AppConfig.getInstance();
      this.resources = StringTable.getInstance();
   }

   /**
    * Replaces the host and dialog that all later steps and replies use.
    */
   public void setViews(SwitchPage2 activity, NoticeDialogView flowView) {
      this.activityHost = activity;
      this.flowView = flowView;
   }

   /**
    * Begins the flow at step 9.
    */
   public void start5() {
      this.goToStep(9);
   }

   /**
    * The step is set before posting so the handler sees it; the empty message has what 0, which
    * steps 31 and 32 ignore and step 6 removes from the queue.
    */
   public void goToStep(int step) {
      this.step = step;
      this.messageHandler.sendEmptyMessage(0);
   }

   /**
    * Posts what 1 with obj, for steps that read msg.obj.
    */
   public void goToStepWithData(int step, Object obj) {
      this.step = step;
      this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1, obj));
   }

   public void setTargetPage(String target) {
      this.targetPage = target;
   }

   public void setTargetPageForced(boolean forced) {
      this.targetPageForced = forced;
   }

   public void setStockCode(String code) {
      this.stockCode = code;
   }

   public void setStockName(String name) {
      this.stockName = name;
   }

   public void setVersionKey(String key) {
      this.versionKey = key;
   }

   public String getVersionKey() {
      return this.versionKey;
   }

   public void setMessageData(String data) {
      this.messageData = data;
   }

   /**
    * Reports a file count of 0 when no list is loaded.
    */
   private void notifyProgress() {
      if (this.flowView != null) {
         this.flowView.setProgress(this.step, this.fileList != null ? this.fileList.length : 0, this.fileIndex);
      }
   }

   // "yyyyMMddHHmmss" -> {yyyyMMdd, seconds of the day}
   private int[] parseDateTime(String version) {
      // The first eight digits stay one integer, so later dates compare larger. The time part
      // HHmmss becomes seconds of the day, e.g. 093045 gives 9*3600 + 30*60 + 45 = 34245.
      int[] parts = new int[2];
      parts[0] = Integer.parseInt(version.substring(0, 8));
      int temp = Integer.parseInt(version.substring(8, 14));
      parts[1] = temp / 10000 * 3600 + temp % 10000 / 100 * 60 + temp % 100;
      return parts;
   }

   private static boolean isPlainFileName(String name) {
      return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
            && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
   }

   private void saveServerData(Context context) {
      // Stores the encoded authInfo under the user's uid followed by '_GetServerData' and copies
      // the web view URL into Properties.
      String authInfo = AuthManager.authInfo;
      LocalStore.putBytes(context, ACCInfo.getInstance().getUid() + "_GetServerData",
            ByteCodec.encode(authInfo));
      Properties.getInstance().webViewUrl = AuthManager.getWebViewUrl();
   }

   private void requestFile(int index) {
      this.fileIndex = index;
      // Splits at the first dot: 'menu.json' gives 'menu' and '.json', and 'a.b.zip' gives 'a' and
      // '.b.zip'.
      String file_name = this.fileList[index][1].substring(0, this.fileList[index][1].indexOf("."));
      String extension = this.fileList[index][1].substring(this.fileList[index][1].indexOf("."), this.fileList[index][1].length());
      // The path is taken from the scan step before nextStepFor switches the step to the download
      // step.
      this.remotePath = this.remotePathFor(this.step);
      this.step = this.nextStepFor(this.step);
      String filePath = RequestBuilder.getInstance().buildFileRequest(file_name, "00000000000000", this.remotePath, extension);
      this.session.getNetwork().subscribeTopic(this, filePath, "STK", 100000);
   }

   /**
    * Maps each list-request step to its reply step; any other value, including 14, goes to 15.
    */
   private void advanceStep(int fallback) {
      if (fallback == 26) {
         this.goToStep(27);
      } else if (fallback == 22) {
         this.goToStep(23);
      } else if (fallback == 34) {
         this.goToStep(35);
      } else if (fallback == 2) {
         this.goToStep(3);
      } else {
         this.goToStep(15);
      }

   }

   /**
    * Prefixes the name by folder so equal names in different folders keep separate versions: 28/29
    * use 'version_', 24/25 'common_', 36/37 'agree_' plus account key, 16/17 'share_'. The
    * list-reply steps 27, 23, 35 and 15 return a fixed key for the list itself, step 5 uses the
    * current row's name, and other steps such as 3 and 4 use the plain name.
    */
   private String versionKeyFor(String file_name, int step) {
      String key = file_name + "_Version";
      if (step != 28 && step != 29) {
         if (step == 24 || step == 25) {
            key = "common_" + file_name + "_Version";
         } else if (step == 36 || step == 37) {
            key = "agree_" + this.appConfig.getAccountKey(2) + "_" + file_name + "_Version";
         } else if (step == 16 || step == 17) {
            key = "share_" + file_name + "_Version";
         } else if (step == 27) {
            key = "VERSION_FILES_Version";
         } else if (step == 23) {
            key = "COMMON_FILES_Version";
         } else if (step == 35) {
            key = "AGREE_FILES_Version";
         } else if (step == 15) {
            key = "SHARE_FILES_Version";
         } else if (step == 5) {
            key = this.fileList[this.fileIndex][1] + "_Version";
         }
      } else {
         key = "version_" + file_name + "_Version";
      }

      return key;
   }

   /**
    * Maps a scan step to its download step: 4 to 5, 24 to 25, 36 to 37, 28 to 29 and anything
    * else, such as 16, to 17. Only the first test reads the argument and the rest read the step
    * field, which holds the same value at the single call site.
    */
   private int nextStepFor(int fallback) {
      return fallback == 4 ? 5 : (this.step == 24 ? 25 : (this.step == 36 ? 37 : (this.step == 28 ? 29 : 17)));
   }

   /**
    * Steps 4 and 2 use 'A' plus the news URL, 24 and 22 'PCOMS', 36 and 34 the agree folder for
    * the account key, 28 and 26 the version folder for the nickname, and anything else
    * 'AShare_Pad'.
    */
   private String remotePathFor(int source) {
      String path = "A" + this.appConfig.getNewsUrl();
      return source != 4 && source != 2 ? (source != 24 && source != 22 ? (source != 36 && source != 34 ? (source != 28 && source != 26 ? "AShare_Pad" : "AVersion/" + this.appConfig.getNickname()) : "PCOMS/AGREE/" + this.appConfig.getAccountKey(2)) : "PCOMS") : path;
   }

   private AuthorizationFlow.VersionCheckResult checkUpdate() {
      PriceFormatter formatter = PriceFormatter.getInstance();
      AuthorizationFlow.VersionCheckResult result = new AuthorizationFlow.VersionCheckResult();
      AppSettings settings = this.session.getSettings();
      if (true == settings.containsInfoKey("VersionSN")) {
         // The remote VersionSN is compared with the app's own key suffix, date first and then
         // seconds of the day.
         int[] remote_version = this.parseDateTime(settings.getInfo("VersionSN")[0]);
         int[] local_version = this.parseDateTime(this.appConfig.getKeySuffix());
         if (remote_version[0] > local_version[0] || remote_version[0] == local_version[0] && remote_version[1] > local_version[1]) {
            int cur_date = Integer.parseInt(formatter.formatDateString(this.appConfig.lastRequestTime));
            String[] info = formatter.getTimeString(this.appConfig.lastRequestTime).split(":");
            // Current seconds of the day come from lastRequestTime, e.g. '09:30:45' gives 34245.
            int cur_time = Integer.parseInt(info[0]) * 3600 + Integer.parseInt(info[1]) * 60 + Integer.parseInt(info[2]);
            int alertTime = -1;
            int alertDate = -1;
            if (true == settings.containsInfoKey("VersionUpdateDateTime")) {
               int[] alert_components = this.parseDateTime(settings.getInfo("VersionUpdateDateTime")[0]);
               alertDate = alert_components[0];
               alertTime = alert_components[1];
            }

            // With no alert time, or with the current moment at or past it, the update counts as
            // due.
            if (alertDate == -1 || alertTime == -1 || cur_date > alertDate || cur_date == alertDate && cur_time >= alertTime) {
               result.needsUpdate = true;
               if (true == settings.containsInfoKey("VersionUpdateEnforce")) {
                  // A present enforce key starts as 'N'; a value of 'Y' with the period 'NO'
                  // enforces at any time of day.
                  result.enforceFlag = "N";
                  if (settings.getInfo("VersionUpdateEnforce")[0].equals("Y")) {
                     String update_period = settings.getInfo("VersionEnforcePeriod")[0];
                     if (!update_period.equals("NO")) {
                        // period is "HHmm,HHmm"; it may wrap past midnight
                        String[] period = update_period.split(",");
                        int from = Integer.parseInt(period[0]);
                        int to = Integer.parseInt(period[1]);
                        from = from / 100 * 3600 + from % 100 * 60;
                        to = to / 100 * 3600 + to % 100 * 60;
                        // For '2200,0600', from is 79200 and to is 21600; since from is greater
                        // the window wraps past midnight, so enforcement applies after 22:00 or
                        // before 06:00. The boundary times themselves fall outside both tests.
                        if (from < to && cur_time > from && cur_time < to) {
                           result.enforceFlag = "Y";
                        }

                        if (from > to && (cur_time > from || cur_time < to)) {
                           result.enforceFlag = "Y";
                        }
                     } else {
                        result.enforceFlag = "Y";
                     }
                  }
               }

               if (true == settings.containsInfoKey("VersionUpdateMessage")) {
                  // Without this key the message stays empty, so step 30 skips the optional
                  // prompt.
                  result.message = settings.getInfo("VersionUpdateMessage")[0];
               }
            }
         }
      }

      return result;
   }

   @Override
   public void onEvent(RequestPair sender_receiver) {
      PriceFormatter formatter = PriceFormatter.getInstance();
      Activity activity = this.activityHost.getActivity();
      RequestPacket packet = sender_receiver.info;
      if (this.step != 3 && this.step != 15 && this.step != 23 && this.step != 35 && this.step != 27) {
         if (this.step == 5 || this.step == 17 || this.step == 25 || this.step == 37 || this.step == 29) {
            DratetoLog.logDebug("status==" + this.step + "==" + (int) packet.statusByte + "==" + packet.infoText);
            // Status 0 or 1 with a payload is success; status 2 shows an error page naming the
            // folder and file, and the flow stays on this step.
            if (packet.statusByte != 0 && packet.statusByte != 1) {
               if (packet.statusByte == 2) {
                  this.flowView.openPageById(2, this.resources.getStringWithArg("NO_FILE_OR_OPEN", this.remotePath + "/" + packet.infoText));
               }
            } else if (packet == null || packet.extraPayload == null) {
               this.flowView.openPageById(2, this.resources.getStringWithArg("SERVER_NO_RETURN_FILE_CONTENT", this.remotePath + "/" + packet.infoText));
            } else {
               // The local name gets the same folder prefix as the version key, except share and
               // step 5 files, which keep the listed name.
               String save_name = this.fileList[this.fileIndex][1];
               String versionKey = this.versionKeyFor(save_name, this.step);
               int next_step;
               if (this.step == 29) {
                  next_step = 28;
                  save_name = "version_" + this.fileList[this.fileIndex][1];
               } else if (this.step == 25) {
                  next_step = 24;
                  save_name = "common_" + this.fileList[this.fileIndex][1];
               } else if (this.step == 37) {
                  next_step = 36;
                  save_name = "agree_" + this.appConfig.getAccountKey(2) + "_" + this.fileList[this.fileIndex][1];
               } else {
                  next_step = this.step == 5 ? 4 : 16;
               }

               // Any name containing '.zip' is unpacked into the web directory instead of being
               // written as one file.
               if (save_name.indexOf(".zip") > -1) {
                  SettingsLoader.unzipToWebDir(activity, packet.extraPayload);
               } else {
                  formatter.writeFile(activity, save_name, packet.extraPayload);
               }

               // The version is written only after the content, then fileIndex moves past this row
               // and the scan step resumes from there.
               byte[] version_data = formatter.stringToBytes(this.fileList[this.fileIndex][0]);
               formatter.writeFile(activity, versionKey, version_data);
               ++this.fileIndex;
               this.goToStep(next_step);
            }
         }
      } else {
         DratetoLog.logDebug("status==" + this.step + "==" + (int) packet.statusByte + "==" + packet.infoText);
         // Status 0 means the folder has no list, so the flow skips on to the next folder.
         if (packet.statusByte == 0) {
            if (this.step == 27) {
               this.goToStep(22);
            } else if (this.step == 23) {
               this.goToStep(34);
            } else if (this.step == 35) {
               this.goToStep(14);
            } else if (this.step == 15) {
               this.goToStep(2);
            } else {
               this.goToStep(30);
            }
         } else if (packet.statusByte == 1) {
            // Stores the raw reply under the list's fixed version key, e.g. 'COMMON_FILES_Version'
            // at step 23.
            formatter.writeFile(activity, this.versionKeyFor("FILE", this.step), packet.rawPayload);
            String info = formatter.bytesToString(packet.extraPayload);
            // 'NoData' skips the folder the same way status 0 does.
            if (info.equals("NoData")) {
               if (this.step == 27) {
                  this.goToStep(22);
               } else if (this.step == 23) {
                  this.goToStep(34);
               } else if (this.step == 35) {
                  this.goToStep(14);
               } else if (this.step == 15) {
                  this.goToStep(2);
               } else {
                  this.goToStep(30);
               }

               return;
            }

            // each line is "version;...;file name"; an optional first line holds "@"
            String[] lines = info.split("\r\n");
            int start = 0;
            // Only the first line is checked for '@'; e.g. the lines '@x' and 'v2;y;menu.txt' give
            // the single row {'v2', 'menu.txt'}.
            if (lines.length > 0 && lines[0].indexOf("@") > -1) {
               start = 1;
            }

            // One row per remaining line, two columns each: version and file name.
            int[] dimensions = new int[]{lines.length - start, 2};
            this.fileList = (String[][])Array.newInstance(String.class, dimensions);
            int lineCount = lines.length;
            int index = 0;

            while(start < lineCount) {
               String[] fields = lines[start].split(";");
               this.fileList[index][0] = fields[0];
               this.fileList[index][1] = fields[2];
               ++start;
               ++index;
            }

            // Each list reply moves to its folder's scan step, which resumes from fileIndex.
            if (this.step == 27) {
               this.goToStep(28);
            } else if (this.step == 23) {
               this.goToStep(24);
            } else if (this.step == 35) {
               this.goToStep(36);
            } else if (this.step == 15) {
               this.goToStep(16);
            } else {
               this.goToStep(4);
            }
         } else if (packet.statusByte == 2) {
            // Status 2 skips the version and agree folders, while for the other folders it shows
            // an error page and the flow does not advance.
            if (this.step == 27) {
               this.goToStep(22);
            } else if (this.step == 35) {
               this.goToStep(14);
            } else {
               this.flowView.openPageById(2, this.resources.getStringWithArg("NO_FILE_OR_OPEN", this.remotePath + "/" + packet.infoText));
            }
         }
      }

   }

   /**
    * Defaults mean no update, flag 'N' and an empty message, so step 30 only changes course on
    * fields checkUpdate sets.
    */
   private class VersionCheckResult {
      String enforceFlag = "N";
      boolean needsUpdate = false;
      String message = "";

      public VersionCheckResult() {
      }
   }

}
