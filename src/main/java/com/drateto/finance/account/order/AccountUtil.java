/*
 * Fills order command templates from the current user and order, parses strategy and TP-parameter
 * text into shared objects, and keeps per-app account data in LocalStore. Saved logins are stored
 * as UserInfo arrays under keys built from the app account key, a pid and, for some login types,
 * the first account's branch and account, followed by "MAM". Hidden accounts and account order are
 * kept as delimited strings, comma-separated under an AccountHidden key and semicolon-separated
 * under AccountSequence. The hide, restore and sequence methods read and rewrite these strings and
 * apply them to the UserGroup singleton. Many methods read global state from the ACCInfo,
 * AppConfig, UserGroup and TPParameters singletons, so those must be populated before the methods
 * are called.
 */
package com.drateto.finance.account.order;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.network2.StockData;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.Encryptor;
import com.drateto.securities.utility.TPParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class AccountUtil {
    private static CaChecker helper = new CaChecker();

    /**
     * Splits the command on commas and, in each token that has a '[' but no '*', replaces the
     * bracketed name with the matching field of the user. The names handled are ID, PWD, BID,
     * FBID, GBID, EBID, AC, FAC, GAC, EAC, _BID, _AC and ACTYPE; any other name is left as
     * written. For example "X,[ID],Y" with id "u1" returns "X,u1,Y,".
     */
    public static String replaceTokens(String command, UserInfo user) {
        String[] tokens = command.split(",");
        for (int i = 0; i < tokens.length; i++) {
            int pos1 = tokens[i].indexOf("[");
            int pos2 = tokens[i].indexOf("*");
            // Tokens containing '*' are skipped even when bracketed, and only the text between the
            // first '[' and the first ']' is taken as the name.
            if (pos1 > -1 && pos2 == -1) {
                String replaceStr = tokens[i];
                // A token with a '[' but no ']' gets -1 from indexOf, and substring then throws
                // StringIndexOutOfBoundsException.
                String value = tokens[i].substring(pos1 + 1, tokens[i].indexOf("]"));
                String key = "[" + value + "]";
                if (value.equals("ID")) {
                    tokens[i] = replaceStr.replace(key, user.getId());
                } else if (value.equals("PWD")) {
                    tokens[i] = replaceStr.replace(key, user.getPassword());
                } else if (value.equals("BID")) {
                    tokens[i] = replaceStr.replace(key, user.getStockDetail().getBranchId());
                } else if (value.equals("FBID")) {
                    tokens[i] = replaceStr.replace(key, user.getFuturesDetail().getBranchId());
                } else if (value.equals("GBID")) {
                    tokens[i] = replaceStr.replace(key, user.getGoldDetail().getBranchId());
                } else if (value.equals("EBID")) {
                    tokens[i] = replaceStr.replace(key, user.getOverseasDetail().getBranchId());
                } else if (value.equals("AC")) {
                    tokens[i] = replaceStr.replace(key, user.getStockDetail().getAccount());
                } else if (value.equals("FAC")) {
                    tokens[i] = replaceStr.replace(key, user.getFuturesDetail().getAccount());
                } else if (value.equals("GAC")) {
                    tokens[i] = replaceStr.replace(key, user.getGoldDetail().getAccount());
                } else if (value.equals("EAC")) {
                    tokens[i] = replaceStr.replace(key, user.getOverseasDetail().getAccount());
                } else if (value.equals("_BID")) {
                    // The underscore names and ACTYPE read the first entry of getDetails(), so the
                    // user must have at least one detail or get(0) throws.
                    tokens[i] = replaceStr.replace(key, user.getDetails().get(0).getBranchId());
                } else if (value.equals("_AC")) {
                    tokens[i] = replaceStr.replace(key, user.getDetails().get(0).getAccount());
                } else if (value.equals("ACTYPE")) {
                    tokens[i] = replaceStr.replace(key, user.getDetails().get(0).getType());
                }
            }
        }

        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < tokens.length; i++) {
            // This condition holds for every index, so each token, the last included, is followed
            // by a comma.
            if (i < tokens.length) {
                temp.append(tokens[i]).append(",");
            } else {
                temp.append(tokens[i]);
            }
        }

        return temp.toString();
    }

    /**
     * Overwrites the value of each key already in temp with data from the order, the user or the
     * app singletons, and returns the same table; keys are never added or removed. Replacing the
     * value of an existing key is not a structural change, so calling put while iterating keySet
     * does not raise ConcurrentModificationException.
     */
    public static Hashtable<String, String> fillParamTable(Hashtable<String, String> temp, OrderRequest order, UserInfo userInfo, AppConfig config) {
        PriceFormatter f = PriceFormatter.getInstance();
        Set<String> set = temp.keySet();
        for (String key : set) {
            if (key.equals("ID")) {
                // For ID, BID and AC the order's own value wins, and the user's stock detail is
                // used only when the order field is the empty string; a null order field would
                // throw here.
                if (!order.getId().equals("")) {
                    temp.put(key, order.getId());
                } else {
                    temp.put(key, userInfo.getId());
                }
            } else if (key.equals("PWD")) {
                temp.put(key, userInfo.getPassword());
            } else if (key.equals("BID")) {
                if (!order.getBid().equals("")) {
                    temp.put(key, order.getBid());
                } else {
                    temp.put(key, userInfo.getStockDetail().getBranchId());
                }
            } else if (key.equals("FBID")) {
                temp.put(key, userInfo.getFuturesDetail().getBranchId());
            } else if (key.equals("GBID")) {
                temp.put(key, userInfo.getGoldDetail().getBranchId());
            } else if (key.equals("EBID")) {
                temp.put(key, userInfo.getOverseasDetail().getBranchId());
            } else if (key.equals("AC")) {
                if (!order.getAc().equals("")) {
                    temp.put(key, order.getAc());
                } else {
                    temp.put(key, userInfo.getStockDetail().getAccount());
                }
            } else if (key.equals("FAC")) {
                temp.put(key, userInfo.getFuturesDetail().getAccount());
            } else if (key.equals("GAC")) {
                temp.put(key, userInfo.getGoldDetail().getAccount());
            } else if (key.equals("EAC")) {
                temp.put(key, userInfo.getOverseasDetail().getAccount());
            } else if (key.equals("QTYPE")) {
                // QTYPE is always the fixed text "00", whatever the order holds.
                temp.put(key, "00");
            } else if (key.equals("_BID")) {
                temp.put(key, userInfo.getDetails().get(0).getBranchId());
            } else if (key.equals("_AC")) {
                temp.put(key, userInfo.getDetails().get(0).getAccount());
            } else if (key.equals("ACTYPE")) {
                temp.put(key, userInfo.getDetails().get(0).getType());
            } else if (key.equals("STKID")) {
                temp.put(key, order.getStockId());
            } else if (key.equals("ESTOCKID")) {
                temp.put(key, order.getStockId());
            } else if (key.equals("STYPE")) {
                // STYPE, BS and MARKET go through an optional TPParameters lookup map. With no map
                // the raw order value is sent, and a value missing from the map also falls back to
                // the raw value.
                if (TPParameters.getInstance().getStypeMap() == null) {
                    temp.put(key, order.getStype());
                } else {
                    String s = TPParameters.getInstance().getStypeMap().get(order.getStype());
                    if (s != null) {
                        temp.put(key, s);
                    } else {
                        temp.put(key, order.getStype());
                    }
                }
            } else if (key.equals("MT")) {
                temp.put(key, order.getMt());
            } else if (key.equals("STKTYPE")) {
                temp.put(key, order.getStkType());
            } else if (key.equals("VOL")) {
                // An empty volume takes the order's default; for example vol "" with default "1"
                // sends "1".
                if (order.getVol().equals("")) {
                    temp.put(key, order.getDefaultVol());
                } else {
                    temp.put(key, order.getVol());
                }
            } else if (key.equals("SUBVOL")) {
                if (order.getSubVol().equals("")) {
                    temp.put(key, order.getDefaultSubVol());
                } else {
                    temp.put(key, order.getSubVol());
                }
            } else if (key.equals("ONO")) {
                temp.put(key, order.getOno());
            } else if (key.equals("ORDERNO")) {
                temp.put(key, order.getOrderNo());
            } else if (key.equals("P0")) {
                temp.put(key, order.getP0());
            } else if (key.equals("P1")) {
                temp.put(key, order.getP1());
            } else if (key.equals("P2")) {
                temp.put(key, order.getP2());
            } else if (key.equals("P3")) {
                temp.put(key, order.getP3());
            } else if (key.equals("P4")) {
                temp.put(key, order.getP4());
            } else if (key.equals("P5")) {
                temp.put(key, order.getP5());
            } else if (key.equals("P6")) {
                temp.put(key, order.getP6());
            } else if (key.equals("P7")) {
                temp.put(key, order.getP7());
            } else if (key.equals("P8")) {
                temp.put(key, order.getP8());
            } else if (key.equals("P9")) {
                temp.put(key, order.getP9());
            } else if (key.equals("BS")) {
                if (TPParameters.getInstance().getBsMap() == null) {
                    temp.put(key, order.getBs());
                } else {
                    String s = TPParameters.getInstance().getBsMap().get(order.getBs());
                    if (s != null) {
                        temp.put(key, s);
                    } else {
                        temp.put(key, order.getBs());
                    }
                }
            } else if (key.equals("BS2")) {
                temp.put(key, order.getBs2());
            } else if (key.equals("TRADEUNIT")) {
                temp.put(key, order.getTradeUnit());
            } else if (key.equals("MARKET")) {
                if (TPParameters.getInstance().getMarketMap() == null) {
                    temp.put(key, order.getMarket());
                } else {
                    String s = TPParameters.getInstance().getMarketMap().get(order.getMarket());
                    if (s != null) {
                        temp.put(key, s);
                    } else {
                        temp.put(key, order.getMarket());
                    }
                }
            } else if (key.equals("ORDERPRICE")) {
                // When both the order-price map, which parseTpParameters fills, and the price-type
                // map exist, the order-price map is used and the price-type map is ignored.
                if (TPParameters.getInstance().getPriceTypeMap() == null && TPParameters.getInstance().getOrderPriceMap() == null) {
                    temp.put(key, order.getOrderPrice());
                } else if (TPParameters.getInstance().getOrderPriceMap() != null) {
                    String s = TPParameters.getInstance().getOrderPriceMap().get(order.getOrderPrice());
                    if (s != null) {
                        temp.put(key, s);
                    } else {
                        temp.put(key, order.getOrderPrice());
                    }
                } else {
                    String s = TPParameters.getInstance().getPriceTypeMap().get(order.getOrderPrice());
                    if (s != null) {
                        temp.put(key, s);
                    } else {
                        temp.put(key, order.getOrderPrice());
                    }
                }
            } else if (key.equals("ORG")) {
                // ORG reads the AppConfig singleton, while VER, OSVER and PID read the config
                // argument.
                temp.put(key, AppConfig.getInstance().getBrokerName());
            } else if (key.equals("VER")) {
                temp.put(key, config.getFullAccountKey(1));
            } else if (key.equals("UCODE")) {
                // UCODE reads the static imei field of DeviceInfo directly.
                temp.put(key, DeviceInfo.imei);
            } else if (key.equals("OSVER")) {
                temp.put(key, config.getAccountGroupKey());
            } else if (key.equals("SDATE")) {
                temp.put(key, order.getSdate());
            } else if (key.equals("EDATE")) {
                temp.put(key, order.getEdate());
            } else if (key.equals("TIME")) {
                // TIME formats the last request time kept in AppConfig, not the current clock.
                temp.put(key, f.formatTime(AppConfig.getInstance().getLastRequestTime()));
            } else if (key.equals("TPWD")) {
                temp.put(key, order.getTpwd());
            } else if (key.equals("PID")) {
                temp.put(key, config.getGroupAccountKey(2));
            } else if (key.equals("IP")) {
                temp.put(key, userInfo.getIp());
            } else if (key.equals("STOCKID")) {
                temp.put(key, order.getStockId());
            } else if (key.equals("GSTOCKID")) {
                temp.put(key, order.getStockId());
            } else if (key.equals("OTRADE")) {
                temp.put(key, order.getOtrade());
            } else if (key.equals("DATE")) {
                temp.put(key, order.getDate());
            } else if (key.equals("DATE2")) {
                temp.put(key, order.getDate2());
            } else if (key.equals("STPRICE")) {
                temp.put(key, order.getStPrice());
            } else if (key.equals("STPRICE2")) {
                temp.put(key, order.getStPrice2());
            } else if (key.equals("CAPU")) {
                temp.put(key, order.getCapu());
            } else if (key.equals("CAPU2")) {
                temp.put(key, order.getCapu2());
            } else if (key.equals("ORCN")) {
                temp.put(key, order.getOrcn());
            } else if (key.equals("DAYTRADE")) {
                temp.put(key, order.getDayTrade());
            } else if (key.equals("CURRTPWD")) {
                // 若無值，請不要移除此IF判斷式
                temp.put(key, "");
            } else if (key.equals("CURR")) {
                // 若無值，請不要移除此IF判斷式
                temp.put(key, "");
            } else if (key.equals("AMT")) {
                // 若無值，請不要移除此IF判斷式
                temp.put(key, "");
            } else if (key.equals("MARK")) {
                temp.put(key, order.getMark());
            } else if (key.equals("EMARK")) {
                temp.put(key, order.getMark());
            } else if (key.equals("ETOUCH1")) {
                temp.put(key, order.getEtouch1());
            } else if (key.equals("ETOUCH2")) {
                temp.put(key, order.getEtouch2());
            } else if (key.equals("ETOUCH3")) {
                temp.put(key, order.getEtouch3());
            } else if (key.equals("AON")) {
                temp.put(key, order.getAon());
            } else if (key.equals("GTC")) {
                temp.put(key, order.getGtc());
            } else if (key.equals("GTCEDATE")) {
                temp.put(key, order.getGtcEdate());
            } else if (key.equals("GCURR")) {
                temp.put(key, order.getGcurr());
            } else if (key.equals("EOTRADE")) {
                temp.put(key, order.getEotrade());
            } else if (key.equals("EORDERPRICE1")) {
                temp.put(key, order.getEorderPrice1());
            } else if (key.equals("EORDERPRICE2")) {
                temp.put(key, order.getEorderPrice2());
            } else if (key.equals("EORDERPRICE3")) {
                temp.put(key, order.getEorderPrice3());
            } else if (key.equals("MKEY")) {
                // MKEY comes from the UserGroup singleton rather than from the user passed in.
                temp.put(key, UserGroup.getInstance().getMKey());
            } else System.out.println("\u660e\u6587\u53c3\u6578\u53d6\u4ee3\u5931\u6557 : " + key);
        }
        // Keys that match no branch were only printed to standard output, so their template values
        // pass through unchanged.
        return temp;
    }

    /**
     * Turns each input line into one StrategyDetailInfo and adds it to the strategy in line order.
     * A line is split on ';' into NAME=value fields, where the value is everything after the first
     * '='. Fields with other names are ignored.
     */
    public static void parseStrategyDetails(String details[], StrategyInfo strategy) {
        for (int i = 0; i < details.length; i++) {
            // Lines starting with '#' are comments and produce no detail.
            if (!details[i].startsWith("#")) {
                // Removing '\r' lets lines with CRLF endings parse the same as LF ones.
                String[] spoDetails = details[i].replace("\r", "").split(";");
                StrategyDetailInfo detail = new StrategyDetailInfo();
                for (int j = 0; j < spoDetails.length; j++) {
                    if (spoDetails[j].startsWith("TYPE=")) {
                        // TYPE holds two parts joined by '-'; for example "TYPE=A-B" gives type A
                        // and sub-type B. A TYPE value without '-' makes spoTypes[1] throw
                        // ArrayIndexOutOfBoundsException.
                        String[] spoTypes = spoDetails[j].substring(spoDetails[j].indexOf("=") + 1).split("-");
                        detail.setType(spoTypes[0]);
                        detail.setSubType(spoTypes[1]);
                    } else if (spoDetails[j].startsWith("OTYPE=")) {
                        detail.setOType(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("GTYPE=")) {
                        detail.setGType(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("BS1=")) {
                        detail.setBs1(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("BS2=")) {
                        detail.setBs2(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("BS_REL=")) {
                        detail.setBsRel(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("DATE1=")) {
                        detail.setDate1(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("DATE2=")) {
                        detail.setDate2(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("DATE_REL=")) {
                        detail.setDateRel(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("STPR1=")) {
                        detail.setStpr1(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("STPR2=")) {
                        detail.setStpr2(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("STPR_REL=")) {
                        detail.setStprRel(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("CP1=")) {
                        detail.setCp1(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("CP2=")) {
                        detail.setCp2(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("CP_REL=")) {
                        detail.setCpRel(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    }
                }
                // A detail is added for every non-comment line, even when no field name matched.
                strategy.addDetail(detail);
            }
        }
    }

    /**
     * Attaches detail texts to details already added to the strategy. Each non-comment line is
     * split on '@', and its TYPE code (the part before the first '-') selects a key. The DET and
     * DET1 values are then set on the first matching entry in the first key list and on the first
     * matching entry in the second key list.
     */
    public static void fillStrategyDetails(String details[], StrategyInfo strategy) {
        int i, j;
        String[] spoDetails;
        String[] msgCodes = new String[2];
        StringBuffer psDetails = new StringBuffer();
        StringBuffer psDetails1 = new StringBuffer();
        for (i = 0; i < details.length; i++) {
            if (!details[i].startsWith("#")) {
                // The codes are reset for each line, so a line without TYPE= fails the empty check
                // below and changes no detail.
                msgCodes[0] = "";
                msgCodes[1] = "";
                spoDetails = details[i].split("@");
                for (j = 0; j < spoDetails.length; j++) {
                    if (spoDetails[j].startsWith("TYPE=")) {
                        msgCodes = spoDetails[j].substring(spoDetails[j].indexOf("=") + 1).split("-");
                    } else if (spoDetails[j].startsWith("DET=")) {
                        // The two buffers are shared across lines and cleared only when a new DET
                        // or DET1 field arrives, so a line lacking one of them reuses the text
                        // left by an earlier line.
                        if (psDetails.length() > 0) psDetails.delete(0, psDetails.length());

                        psDetails.append(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    } else if (spoDetails[j].startsWith("DET1=")) {
                        if (psDetails1.length() > 0) psDetails1.delete(0, psDetails1.length());

                        psDetails1.append(spoDetails[j].substring(spoDetails[j].indexOf("=") + 1));
                    }
                }

                // Keys are compared through toString(); for example "TYPE=K1-x" yields code "K1"
                // and matches a key whose text is "K1".
                if (!msgCodes[0].equals("")) {
                    Object[] millValues = strategy.getFirstKeys();
                    for (j = 0; j < millValues.length; j++) {
                        if (millValues[j].toString().equals(msgCodes[0])) {
                            strategy.getFirstDetail(j).setDetail(psDetails.toString());
                            strategy.getFirstDetail(j).setDetail1(psDetails1.toString());
                            break;
                        }
                    }

                    millValues = strategy.getSecondKeys();
                    for (j = 0; j < millValues.length; j++) {
                        if (millValues[j].toString().equals(msgCodes[0])) {
                            strategy.getSecondDetail(j).setDetail(psDetails.toString());
                            strategy.getSecondDetail(j).setDetail1(psDetails1.toString());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the first '=', trims it and splits it on ';' into "key,value" blocks.
     * These build the order-price map used by the ORDERPRICE branch of fillParamTable, and the
     * values are also kept in input order. For "P=a,1;b,2" the map is {a=1, b=2} and the values
     * are ["1","2"]. The value is everything after the first comma, so "c,3,4" maps c to "3,4",
     * and a repeated key keeps only its last value in the map while both values stay in the array.
     */
    public static void parseTpParameters(String tpParameters) {

        String[] tpParamsBlocks = tpParameters.substring(tpParameters.indexOf("=") + 1).trim().split(";");
        Hashtable<String, String> d = new Hashtable<String, String>();

        String[] tpParamsValue = new String[tpParamsBlocks.length];
        for (int i = 0; i < tpParamsBlocks.length; i++) {
            // A block without a comma, such as an empty block between two ';', makes substring(0,
            // -1) throw StringIndexOutOfBoundsException; trailing empty blocks are dropped by
            // split and never reach here.
            d.put(tpParamsBlocks[i].substring(0, tpParamsBlocks[i].indexOf(",")),
                    tpParamsBlocks[i].substring(tpParamsBlocks[i].indexOf(",") + 1, tpParamsBlocks[i].length()));
            tpParamsValue[i] = tpParamsBlocks[i].substring(tpParamsBlocks[i].indexOf(",") + 1);
        }
        TPParameters.getInstance().setOrderPriceMap(d);
        TPParameters.getInstance().setOrderPriceValues(tpParamsValue);
    }

    /**
     * Marks and aliases every stored user whose id, or whose first account number, equals uid,
     * then writes the whole array back. If nothing could be loaded, nothing is written.
     */
    public static void markUserAlias(Context context, String pid, String uid, String alias) {
        // Load key follows the same rules as saveUserInfosForKey. Each stored user must have at
        // least one entry in its account array.
        UserInfo[] users = loadUserInfos(context, userInfosKey(pid));
        if (users != null) {
            for (int i = 0; i < users.length; i++) {
                // TextUtils.isEmpty guards against a null or empty first account before equals is
                // called on it.
                if (users[i].getId().equals(uid) || (!TextUtils.isEmpty(users[i].getDetailArray()[0].getAccount()) &&
                        users[i].getDetailArray()[0].getAccount().equals(uid))) {
                    users[i].setMarked(true);
                    users[i].setAlias(alias);
                }
            }
            saveUserInfosForKey(context, pid, users);
        }
    }

    /**
     * Returns null when reading fails with IOException or ClassNotFoundException, because both are
     * swallowed and users keeps its initial null; callers must handle null. A stored object of
     * another type fails the cast with ClassCastException, which is not caught.
     */
    public static UserInfo[] loadUserInfos(Context context, String key) {
        UserInfo[] users = null;
        try {
            users = (UserInfo[]) LocalStore.getObject(context, key);
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }
        return users;
    }

    /**
     * Persists the users under a key built from singleton state: the app account key, then a pid,
     * then the first account's branch and account for per-account login types, then "MAM".
     */
    public static void saveUserInfos(Context context, UserInfo[] users) {
        // 記錄帳密資料
        try {
            UserGroup userGroup = UserGroup.getInstance();
            AppConfig preference = AppConfig.getInstance();
            ACCInfo accInfo = ACCInfo.getInstance();
            boolean isLogout = false;
            // Login types 8, 6 and 5 store per account, but type 5 goes back to the common key
            // when the store is shared; userInfosKey makes the same choice.
            if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5) {
                isLogout = true;
            }
            if (ACCInfo.getInstance().getLoginType() == 5) {
                if (ACCInfo.getInstance().isSharedStore()) isLogout = false;
            }
            // By default pid is the app account key itself, so that key appears twice; for example
            // key K, branch 01 and account 123 give "KK01123MAM". In 7005 mode 1 the pid is the
            // stored prefix plus suffix instead.
            String pid = preference.getAccountKey(1);
            if (accInfo.Login_7005_Mode == 1) {
                pid = accInfo.getPidPrefix() + accInfo.getPidSuffix();
            }
            if (isLogout) {
                // get(0) requires the UserGroup singleton to hold at least one account.
                String account = userGroup.getDetails().get(0).getBranchId() + userGroup.getDetails().get(0).getAccount();
                LocalStore.putObject(context, preference.getAccountKey(1) + pid + account + "MAM", users);
            } else {
                LocalStore.putObject(context, preference.getAccountKey(1) + pid + "MAM", users);
            }
        } catch (IOException e) {
            // Write failures are only printed, so the caller is not told that the save failed.
            e.printStackTrace();
        }
    }

    /**
     * Writes under userInfosKey(key), the same key that markUserAlias reads, so passing the same
     * pid to both addresses one entry.
     */
    public static void saveUserInfosForKey(Context context, String key, UserInfo[] users) {
        // 記錄帳密資料
        try {
            LocalStore.putObject(context, userInfosKey(key), users);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * App id + key + "MAM". For login types 8, 6 and 5 the first account's bid + ac is inserted
     * before "MAM", except for type 5 with a shared store.
     */
    private static String userInfosKey(String key) {
        ACCInfo accInfo = ACCInfo.getInstance();
        String account = "";
        if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6 || (accInfo.getLoginType() == 5 && !accInfo.isSharedStore())) {
            UserGroup userGroup = UserGroup.getInstance();
            // get(0) requires the UserGroup singleton to hold at least one account for these login
            // types.
            account = userGroup.getDetails().get(0).getBranchId() + userGroup.getDetails().get(0).getAccount();
        }
        // For example, app key K with key P and a login type outside these cases gives "KPMAM".
        return AppConfig.getInstance().getAccountKey(1) + key + account + "MAM";
    }

    /**
     * Turns the strategy flag on as soon as one user in the group has a non-empty strategy list.
     * It never turns the flag off, so an earlier true value survives a group with no strategies.
     */
    public static void enableStrategyForGroup(UserGroup u) {
        for (UserInfo accounts : u.getUsers()) {
            if (accounts.getStrategyList() != null && accounts.getStrategyList().size() > 0) {
                ACCInfo.getInstance().setStrategyEnabled(true);
                return;
            }
        }
    }

    /**
     * Maps S, F, G and E to account groups 0, 1, 2 and 3 and reports whether at least two accounts
     * of that group are shown. Any other type leaves accounts null, and countNormalAccounts then
     * throws NullPointerException.
     */
    public static boolean isMultiAccountType(String type) {
        UserGroup u = UserGroup.getInstance();
        List<UserDetailInfo> accounts = null;
        if (type.equals("S")) {
            accounts = u.getAccounts(0);
        } else if (type.equals("F")) {
            accounts = u.getAccounts(1);
        } else if (type.equals("G")) {
            accounts = u.getAccounts(2);
        } else if (type.equals("E")) {
            accounts = u.getAccounts(3);
        }
        return countNormalAccounts(accounts) >= 2;
    }

    /**
     * 計算出在顯示的帳號有幾組
     *
     * @param accounts 傳入帳號的結構
     * @return 顯示中的帳號數量
     */
    public static int countNormalAccounts(List<UserDetailInfo> accounts) {
        // Only an exact "N" counts as shown; any other value, such as "Y", counts as hidden, and a
        // null value throws NullPointerException.
        int cnt = 0;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getHidden().equals("N")) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Edits the comma-separated hidden list stored for the main user, who is the first user of the
     * group. Hiding appends bid+ac+type and a comma. Unhiding deletes the first occurrence of that
     * text together with the comma after it. The result is written back in either case.
     */
    public static void updateHiddenAccount(Context context, boolean isHide, String bid, String ac, String type) {
        AppConfig preference = AppConfig.getInstance();
        PriceFormatter f = PriceFormatter.getInstance();

        String temp = "";
        StringBuffer buf = new StringBuffer();
        String mainPid = UserGroup.getInstance().getUser(0).getId();
        byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + mainPid + "AccountHidden");

        // Hiding does not check for an existing entry, so hiding an account twice stores it twice,
        // and one unhide then removes only one copy.
        if (true == isHide) {
            if (dat != null) {
                temp = f.bytesToString(dat);
                buf.append(temp);
            }

            buf.append(bid);
            buf.append(ac);
            buf.append(type);
            buf.append(",");
        } else {
            if (dat != null) {
                temp = f.bytesToString(dat);
                buf.append(temp);

                temp = bid + ac + type;
                // The match is a plain substring search; for example list "01123S,01456F," with
                // bid 01, ac 123 and type S deletes "01123S," and leaves "01456F,".
                int target = buf.indexOf(temp);
                if (target > -1) {
                    buf.delete(target, target + temp.length() + 1);
                }
            }
        }

        // replace drops every literal "null", such as the text that a null bid, ac or type appends
        // to the buffer.
        temp = buf.toString().replace("null", "");

        DratetoLog.logDebugAndStore(context, temp, null);
        LocalStore.putBytes(context, preference.getAccountKey(1) + mainPid + "AccountHidden", f.stringToBytes(temp));
    }

    /**
     * Sets hidden "Y" on each account of the given group whose type+branch+account text equals an
     * entry of the stored comma-separated list. It never sets "N", so accounts missing from the
     * list keep their current flag. The main user id comes from the UserGroup singleton, while the
     * accounts come from the group argument.
     */
    public static void restoreHiddenAccounts(Context context, UserGroup userGroup) {
        AppConfig preference = AppConfig.getInstance();
        PriceFormatter f = PriceFormatter.getInstance();

        String mainPid = UserGroup.getInstance().getUser(0).getId();
        byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + mainPid + "AccountHidden");

        if (dat != null) {
            String arrHiddenAccounts[] = f.bytesToString(dat).split(",");
            List<UserDetailInfo> allAccountsList = userGroup.getDetails();

            for (int i = 0; i < arrHiddenAccounts.length; i++) {
                for (int j = 0; j < allAccountsList.size(); j++) {
                    if (arrHiddenAccounts[i].equals(allAccountsList.get(j).getType() + allAccountsList.get(j).getBranchId() + allAccountsList.get(j).getAccount())) {
                        allAccountsList.get(j).setHidden("Y");
                    }
                }
            }
        }
    }

    /**
     * Ensures that each account group with accounts keeps at least one shown. Groups 0, 1, 3 and 2
     * are checked in that order. If a group has none shown, its first account is unhidden and
     * selected, and its type+branch+account key is collected. The stored hidden list is then
     * rewritten without those keys; if nothing was unhidden or nothing is stored, storage is left
     * alone.
     */
    public static void hideDuplicateAccounts(Context context, UserGroup userGroup) {
        String bid, ac, type;
        List<String> list_dupAccounts = new ArrayList<String>();
        List<UserDetailInfo> userDetailInfo;
        userDetailInfo = userGroup.getAccounts(0);
        // countNormalAccounts never returns a negative number, so <= 0 means that no account of
        // the group has hidden "N".
        if (userDetailInfo.size() > 0 && countNormalAccounts(userDetailInfo) <= 0) {
            UserDetailInfo tmpAcc = userDetailInfo.get(0);
            tmpAcc.setHidden("N");
            bid = userDetailInfo.get(0).getBranchId();
            ac = userDetailInfo.get(0).getAccount();
            type = userDetailInfo.get(0).getType();
            list_dupAccounts.add(type + bid + ac);
            userGroup.selectAccount(tmpAcc);
        }

        userDetailInfo = userGroup.getAccounts(1);
        if (userDetailInfo.size() > 0 && countNormalAccounts(userDetailInfo) <= 0) {
            UserDetailInfo tmpAcc = userDetailInfo.get(0);
            tmpAcc.setHidden("N");
            bid = userDetailInfo.get(0).getBranchId();
            ac = userDetailInfo.get(0).getAccount();
            type = userDetailInfo.get(0).getType();
            list_dupAccounts.add(type + bid + ac);
            userGroup.selectAccount(tmpAcc);
        }

        userDetailInfo = userGroup.getAccounts(3);
        if (userDetailInfo.size() > 0 && countNormalAccounts(userDetailInfo) <= 0) {
            UserDetailInfo tmpAcc = userDetailInfo.get(0);
            tmpAcc.setHidden("N");
            bid = userDetailInfo.get(0).getBranchId();
            ac = userDetailInfo.get(0).getAccount();
            type = userDetailInfo.get(0).getType();
            list_dupAccounts.add(type + bid + ac);
            userGroup.selectAccount(tmpAcc);
        }

        userDetailInfo = userGroup.getAccounts(2);
        if (userDetailInfo.size() > 0 && countNormalAccounts(userDetailInfo) <= 0) {
            UserDetailInfo tmpAcc = userDetailInfo.get(0);
            tmpAcc.setHidden("N");
            bid = userDetailInfo.get(0).getBranchId();
            ac = userDetailInfo.get(0).getAccount();
            type = userDetailInfo.get(0).getType();
            list_dupAccounts.add(type + bid + ac);
            userGroup.selectAccount(tmpAcc);
        }

        // Entries are compared whole; for example stored "S01123,F01456," with S01123 unhidden is
        // written back as "F01456,".
        if (list_dupAccounts.size() > 0) {
            AppConfig preference = AppConfig.getInstance();
            PriceFormatter f = PriceFormatter.getInstance();

            String mainPid = UserGroup.getInstance().getUser(0).getId();
            byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + mainPid + "AccountHidden");

            if (dat != null) {
                String arrHiddenAccounts[] = f.bytesToString(dat).split(",");
                StringBuffer buffAfterFilter = new StringBuffer();

                for (int i = 0; i < arrHiddenAccounts.length; i++) {
                    boolean isAdd = true;
                    for (String dupItem : list_dupAccounts) {
                        if (arrHiddenAccounts[i].equals(dupItem)) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        buffAfterFilter.append(arrHiddenAccounts[i]).append(",");
                    }
                }

                String temp = buffAfterFilter.toString();
                DratetoLog.logDebugAndStore(context, temp, null);
                LocalStore.putBytes(context, preference.getAccountKey(1) + mainPid + "AccountHidden", f.stringToBytes(temp));
            }
        }
    }

    /**
     * Appends bid+ac+type and a ';' to the sequence list, which is keyed by the app account key
     * only and not per user. No existing entry is checked, so repeated calls add duplicates.
     */
    public static void appendAccountSequence(Context context, String bid, String ac, String type) {
        AppConfig preference = AppConfig.getInstance();
        PriceFormatter f = PriceFormatter.getInstance();

        StringBuffer buf = new StringBuffer();
        byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + "AccountSequence");

        if (dat != null) buf.append(f.bytesToString(dat));

        buf.append(bid).append(ac).append(type).append(";");

        // As in updateHiddenAccount, every literal "null" is dropped before saving.
        String temp = buf.toString().replace("null", "");

        DratetoLog.logDebugAndStore(context, temp, null);
        LocalStore.putBytes(context, preference.getAccountKey(1) + "AccountSequence", f.stringToBytes(temp));
    }

    /**
     * Groups the stored sequence entries by the first of S, F, G or E found anywhere in the entry
     * (an S elsewhere in the text therefore wins over the real type) and puts each group's
     * accounts in the stored order.
     */
    public static void applyAccountSequence(Context context, UserGroup userGroup, boolean isReceived) {
        AppConfig preference = AppConfig.getInstance();
        PriceFormatter f = PriceFormatter.getInstance();

        byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + "AccountSequence");

        if (dat != null) {
            String arrHiddenAccounts[] = f.bytesToString(dat).split(";");

            // Indices 0 to 3 stand for S, F, G and E, the same group numbers that
            // UserGroup.getAccounts takes elsewhere in this class.
            List<String> arrAccountList[] = new ArrayList[4];

            for (int i = 0; i < arrAccountList.length; i++) {
                arrAccountList[i] = new ArrayList<String>();
            }

            for (int i = 0; i < arrHiddenAccounts.length; i++) {
                if (arrHiddenAccounts[i].contains("S"))
                    arrAccountList[0].add(arrHiddenAccounts[i]);
                else if (arrHiddenAccounts[i].contains("F"))
                    arrAccountList[1].add(arrHiddenAccounts[i]);
                else if (arrHiddenAccounts[i].contains("G"))
                    arrAccountList[2].add(arrHiddenAccounts[i]);
                else if (arrHiddenAccounts[i].contains("E"))
                    arrAccountList[3].add(arrHiddenAccounts[i]);
            }

            for (int i = 0; i < arrAccountList.length; i++) {
                if (arrAccountList[i].size() > 0) {
                    String bidsOfAccountType[] = new String[arrAccountList[i].size()];
                    for (int j = 0; j < arrAccountList[i].size(); j++) {
                        bidsOfAccountType[j] = arrAccountList[i].get(j);
                    }

                    // sortAccounts receives the full stored entries in stored order, not split
                    // into branch and account.
                    userGroup.sortAccounts(i, bidsOfAccountType);
                    // When isReceived is true, the first account of the group after sorting
                    // becomes selected, for each group that had stored entries.
                    if (isReceived) {
                        userGroup.selectAccount(userGroup.getAccounts(i).get(0));
                    }
                }
            }
        }
    }

    /**
     * Rewrites the stored sequence, keeping only entries that still match an account in the group
     * chosen by the same letter rule as applyAccountSequence. Entries containing none of S, F, G
     * or E, or matching no current account, are dropped, and an empty result is still written.
     */
    public static void rebuildAccountSequence(Context context, UserGroup userGroup) {
        AppConfig preference = AppConfig.getInstance();
        PriceFormatter f = PriceFormatter.getInstance();

        byte[] dat = LocalStore.getBytes(context, preference.getAccountKey(1) + "AccountSequence");

        if (dat != null) {
            String arrHiddenAccounts[] = f.bytesToString(dat).split(";");

            List<String> arrAccountList[] = new ArrayList[4];
            for (int i = 0; i < arrAccountList.length; i++) {
                arrAccountList[i] = new ArrayList<String>();
            }

            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < arrHiddenAccounts.length; i++) {

                if (arrHiddenAccounts[i].contains("S")) {
                    // Membership is tested only in the group chosen by the first matching letter.
                    if (containsAccountKey(0, userGroup, arrHiddenAccounts[i])) {
                        buffer.append(arrHiddenAccounts[i]).append(";");
                    }
                    arrAccountList[0].add(arrHiddenAccounts[i]);
                } else if (arrHiddenAccounts[i].contains("F")) {
                    if (containsAccountKey(1, userGroup, arrHiddenAccounts[i])) {
                        buffer.append(arrHiddenAccounts[i]).append(";");
                    }
                    arrAccountList[1].add(arrHiddenAccounts[i]);
                } else if (arrHiddenAccounts[i].contains("G")) {
                    if (containsAccountKey(2, userGroup, arrHiddenAccounts[i])) {
                        buffer.append(arrHiddenAccounts[i]).append(";");
                    }
                    arrAccountList[2].add(arrHiddenAccounts[i]);
                } else if (arrHiddenAccounts[i].contains("E")) {
                    if (containsAccountKey(3, userGroup, arrHiddenAccounts[i])) {
                        buffer.append(arrHiddenAccounts[i]).append(";");
                    }
                    arrAccountList[3].add(arrHiddenAccounts[i]);
                }
            }

            LocalStore.putBytes(context, preference.getAccountKey(1) + "AccountSequence", f.stringToBytes(buffer.toString()));

            for (int i = 0; i < arrAccountList.length; i++) {
                String bidsOfAccountType[] = new String[arrAccountList[i].size()];
                for (int j = 0; j < arrAccountList[i].size(); j++) {
                    bidsOfAccountType[j] = arrAccountList[i].get(j);
                }
            }
        }
    }

    /**
     * Returns true when some account in group index has a type, branch and account that
     * concatenate exactly to accountKey; for example "S" + "01" + "123" matches "S01123" and
     * nothing longer or shorter.
     */
    private static boolean containsAccountKey(int index, UserGroup userGroup, String accountKey) {
        List<UserDetailInfo> userDetailInfo = userGroup.getAccounts(index);

        for (int i = 0; i < userDetailInfo.size(); i++) {
            UserDetailInfo singleUser = userDetailInfo.get(i);
            String key = singleUser.getType() + singleUser.getBranchId() + singleUser.getAccount();

            if (key.equals(accountKey)) {
                return true;
            }
        }

        return false;
    }

    /**
     * When password encryption is on, replaces the value after the first "PWD=" with its Encryptor
     * output and returns the rebuilt command; otherwise the input is returned unchanged. For
     * example "ID=a;PWD=p;X=1" becomes "ID=a;PWD=" + encrypt("p") + ";X=1".
     */
    public static String encryptPasswordField(String commandStr) {
        if (ACCInfo.getInstance().isEncryptPassword()) {
            if (commandStr.contains("PWD=")) {
                int start = commandStr.indexOf("PWD=") + "PWD=".length();
                // ';' is searched first even when a ',' comes earlier, so "PWD=p,X=1;" takes
                // "p,X=1" as the value.
                int end = commandStr.indexOf(";", start);
                // If neither delimiter follows, end stays -1 and substring throws
                // StringIndexOutOfBoundsException, so the value must be terminated by ';' or ','.
                if (end == -1) {
                    end = commandStr.indexOf(",", start);
                }

                String pwd = commandStr.substring(start, end);
                Encryptor e = new Encryptor();
                pwd = e.encrypt(pwd);

                StringBuffer temp = new StringBuffer();
                temp.append(commandStr.substring(0, start)).append(pwd).append(commandStr.substring(end, commandStr.length()));

                commandStr = temp.toString();
            }
        }
        return commandStr;
    }

    /**
     * 解析權證。
     *
     * @param stockId         商品代號
     * @param estockExDateStr 商品到期日代號
     * @return 實際的權證商品代號。若傳入的有誤，則會傳回原值
     */
    public static String trimWarrantCode(String stockId, String estockExDateStr) {
        // Only a 3- or 4-character id paired with an 8-character code containing W changes: its
        // last character is replaced by the code's last character. For example "XYZ" with
        // "abc405W2" gives "XY2"; any other input is returned as given.
        if (stockId.length() == 3 && estockExDateStr.length() == 8 && estockExDateStr.contains("W")) {
            stockId = stockId.substring(0, 2) + estockExDateStr.substring(estockExDateStr.length() - 1, estockExDateStr.length());
        } else if (stockId.length() == 4 && estockExDateStr.length() == 8 && estockExDateStr.contains("W")) {
            stockId = stockId.substring(0, 3) + estockExDateStr.substring(estockExDateStr.length() - 1, estockExDateStr.length());
        }
        return stockId;
    }

    /**
     * Builds a short code from the month code of the integer at indices 4–5 followed by the
     * character at index 3. For 8-character strings containing W, the text after the first W is
     * placed in front. For "abc405W2" that is "2" + getMonthCode(5) + "4". Indices 4–5 must parse
     * as an integer, or NumberFormatException is thrown, and strings shorter than 6 characters
     * throw StringIndexOutOfBoundsException.
     */
    public static String formatWarrantDate(String estockExDateStr) {
        PriceFormatter f = PriceFormatter.getInstance();
        String result = "";

        if (estockExDateStr.length() == 8 && estockExDateStr.contains("W")) {
            result = estockExDateStr.split("W")[1] + f.getMonthCode(Integer.parseInt(estockExDateStr.substring(4, 6))) + estockExDateStr.substring(3, 4);
        } else {
            result = f.getMonthCode(Integer.parseInt(estockExDateStr.substring(4, 6))) + estockExDateStr.substring(3, 4);
        }
        return result;
    }

    /**
     * Builds a title from a 2-character code (month character, then year character) or, when
     * weekly is enabled, a 3-character code (week, month, then year character). Any other length,
     * or 3 characters with weekly off, gives "". The title is formatYear of the last request time
     * first, then "/" when isFurther, then the decoded month, and for weekly codes "W" plus the
     * week character. For example weekly "abc" with isFurther gives formatYear(t, "c") + "/" +
     * decodeMonth("b") + "Wa".
     */
    public static String formatExpiryText(boolean isFurther, String estockExDateStr) {
        PriceFormatter f = PriceFormatter.getInstance();
        AppConfig preference = AppConfig.getInstance();
        ACCInfo a = ACCInfo.getInstance();

        StringBuffer title = new StringBuffer();
        String month = null;
        if (estockExDateStr.length() == 2) {
            month = f.formatYear(preference.getLastRequestTime(), estockExDateStr.substring(1, 2));
            title.append(month);

            if (isFurther) {
                title.append("/");
            }

            month = f.decodeMonth(estockExDateStr.substring(0, 1));
            title.append(month);
        } else if (estockExDateStr.length() == 3 && a.isWeeklyEnabled()) {
            // Weekly
            month = f.formatYear(preference.getLastRequestTime(), estockExDateStr.substring(2, 3));
            title.append(month);

            if (isFurther) {
                title.append("/");
            }

            month = f.decodeMonth(estockExDateStr.substring(1, 2));
            title.append(month);

            title.append("W");

            month = estockExDateStr.substring(0, 1);
            title.append(month);
        } else {
            return "";
        }

        return title.toString();
    }

    public static String takeLastDigits(String input) {
        // 五碼取末兩碼，六碼取末三碼
        String result = input;
        // For example "12345" gives "45" and "123456" gives "456"; every other length is returned
        // unchanged.
        if (input.length() == 5) {
            result = input.substring(input.length() - 2, input.length());
        } else if (input.length() == 6) {
            result = input.substring(input.length() - 3, input.length());
        }
        return result;
    }

    public static String dropTrailingDigits(String input) {
        // 五碼以下去掉末兩碼，六碼去掉末三碼
        String result = input;
        // For example "12345" gives "123" and "123456" gives "123". Lengths above 6 are unchanged,
        // and an input shorter than 2 characters makes substring throw
        // StringIndexOutOfBoundsException.
        if (input.length() <= 5) {
            result = input.substring(0, input.length() - 2);
        } else if (input.length() == 6) {
            result = input.substring(0, input.length() - 3);
        }
        return result;
    }

    /**
     * Reads the certificate type stored for this app and user only when CA is enabled in
     * TPParameters; otherwise it returns "" and changes nothing. A TWCA type sets CA type 0, marks
     * the current user TWCA and returns the stored certificate data. Any other type sets CA type 2
     * and marks the user FSCA, with no data returned. The user marked is the current user of
     * UserGroup, which may differ from the userInfo argument.
     */
    public static String loadCertificateData(Context context, UserInfo userInfo) {
        String temp = "";
        int store = TPParameters.getInstance().isCaEnabled() ? 1 : 0;

        if (store == 1) {
            String ca = CertStore.getCaType(context, AppConfig.getInstance().getAccountKey(1), userInfo.getId());
            try {
                if (ca.equals("TWCA")) {
                    TPParameters.getInstance().setCaType(0);
                    UserGroup.getInstance().getCurrentUser().setCertType("TWCA");
                    temp = CertStore.getCertData(context, AppConfig.getInstance().getAccountKey(1), userInfo.getId());
                } else {
                    TPParameters.getInstance().setCaType(2);
                    UserGroup.getInstance().getCurrentUser().setCertType("FSCA");
                    ACCInfo.getInstance().setCertType("F");
                }
            } catch (Exception e) {
                // Any exception, including the NullPointerException from a null CA type, is logged
                // with the app key and user id. The method then returns whatever temp held, ""
                // unless getCertData had already returned.
                String pid = "pid==" + AppConfig.getInstance().getAccountKey(1);
                String uid = "\nuid==" + userInfo.getId();
                String data = "\ndata==";

                DratetoLog.logDebugAndStore(context, "S1=" + pid + uid + data, e);
            }
        }
        return temp;
    }

    /**
     * Picks the strategy code and detail arrays for group S, F, G or E (indices 0, 1, 3 and 2 as
     * written) and returns the part before the first '-' of the code whose detail contains both
     * bid and ac. With no break the last matching entry wins, and no match gives "". Any other
     * group type leaves the arrays null, and the loop throws NullPointerException.
     */
    public static String findStrategyCode(String groupType, String bid, String ac) {
        String strategyCodes[] = null;
        String strategyDetails[] = null;
        String strategyCode = "";

        UserGroup userGroup = UserGroup.getInstance();
        if (groupType.equals("S")) {
            strategyCodes = userGroup.getStrategyCodes(0);
            strategyDetails = userGroup.getStrategyDetails(0);
        } else if (groupType.equals("F")) {
            strategyCodes = userGroup.getStrategyCodes(1);
            strategyDetails = userGroup.getStrategyDetails(1);
        } else if (groupType.equals("E")) {
            strategyCodes = userGroup.getStrategyCodes(3);
            strategyDetails = userGroup.getStrategyDetails(3);
        } else if (groupType.equals("G")) {
            strategyCodes = userGroup.getStrategyCodes(2);
            strategyDetails = userGroup.getStrategyDetails(2);
        }

        for (int i = 0; i < strategyDetails.length; i++) {
            // contains is a substring test, so a short bid or ac can match inside longer text.
            // Codes and details are paired by index, so the codes array must be at least as long
            // as the details array.
            if (strategyDetails[i].contains(bid) && strategyDetails[i].contains(ac)) {
                strategyCode = strategyCodes[i].split("-")[0];
            }
        }

        return strategyCode;
    }

    /**
     * 下單時進行帳號檢核，若資料有誤則回傳錯誤代碼，
     * 若資料正確無誤(非常見的強制登出狀況）則回傳-1代表一切正常
     *
     * @return 錯誤代碼，或-1代表正常
     */
    public static int validateAccountStatus(boolean checkAllSectionAsWell) {
        ACCInfo a = ACCInfo.getInstance();
        int currentIsNormal = -1;
        String originSection = a.getOriginSection();    //原本帳號所屬的種類
        // With no origin section, or with no accounts in the group, the result is -1 right away.
        if (originSection != null && !originSection.equals("") && UserGroup.getInstance().getAllAccounts().length > 0) {
            // The user and group checks run only when checkAllSectionAsWell is false; with true
            // the method goes straight to the section codes.
            if (checkAllSectionAsWell == false) {
                UserInfo m = UserGroup.getInstance().getCurrentUser();
                String preUserId = a.getPreUserId();
                // A recorded previous user id that differs from the current user's id gives 0.
                if (!preUserId.equals("") && !preUserId.equals(m.getId())) return 0;

                String preGroupCode = a.getPreGroupCode();
                String currentGroupCode = "-1";
                if (!preGroupCode.equals("")) {
                    List<UserDetailInfo> k = m.getDetails();
                    for (UserDetailInfo accounts : k) {
                        // Accounts are matched as branch + "-" + account, for example "01-123". A
                        // match also selects that account in slot 5 of the UserGroup.
                        String code = accounts.getBranchId() + "-" + accounts.getAccount();
                        if (preGroupCode.equals(code)) {
                            currentGroupCode = code;
                            UserGroup.getInstance().setSelectedAccount(5, accounts.getBranchId(), accounts.getAccount());
                            break;
                        }
                    }
                    // A recorded group code that matches no account of the current user gives 1.
                    if (currentGroupCode.equals("-1")) return 1;
                }

            }
            // Sections SO and FO return their own codes after the checks above pass; any other
            // section falls through to -1.
            if (originSection.equals("SO")) {
                return 100106;
            } else if (originSection.equals("FO")) {
                return 100108;
            }
        }
        return currentIsNormal;
    }

    public static boolean isInBlockedList(StockData stockData) {
        // Joins stockCode and subCode with nothing between them, for example "AB" and "1" give
        // "AB1", and looks that up in the blocked list.
        String account = stockData.stockCode + stockData.subCode;
        return isInAccountList(account);
    }

    public static boolean isInAccountList(String account) {
        // Splits the comma-separated blocked list from ACCInfo and returns true only on an exact,
        // case-sensitive match of a whole entry.
        String[] list = ACCInfo.getInstance().getBlockedList().split(",");
        boolean isInList = false;
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(account)) return true;
            }
        }
        return isInList;
    }

    // 判斷價格是否為站位符號
    public static boolean isPlaceholderPrice(StockData stockData) {
        boolean isSign = false;
        if (stockData != null) {
            if (stockData.buyPrice != null && stockData.sellPrice != null) {
                // Both prices must parse as numbers, or parseDouble throws NumberFormatException;
                // a null stockData or a missing price gives false.
                Double bidPrice = Double.parseDouble(stockData.buyPrice);
                Double askPrice = Double.parseDouble(stockData.sellPrice);
                // The comparisons are exact double equality: the result is true only when the ask
                // parses to 0.01 and the bid parses to 9999.95 or 9995. "0.010" therefore counts
                // the same as "0.01", but "0.011" does not.
                if (askPrice == 0.01) {
                    if (bidPrice == 9999.95 || bidPrice == 9995) {
                        isSign = true;
                    }
                }
            }
        }

        return isSign;
    }

    public static String stripDecimal(String orderPriceStr) {
        // Cuts at the first '.' without rounding; for example "12.95" gives "12" and ".5" gives
        // "", while a string without '.' is returned unchanged.
        if (orderPriceStr.indexOf(".") > -1) {
            orderPriceStr = orderPriceStr.substring(0, orderPriceStr.indexOf("."));
        }
        return orderPriceStr;
    }
}
