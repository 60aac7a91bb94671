package com.drateto.securities.tpparser;

import com.drateto.securities.object.PositionList;
import com.drateto.securities.object.QuoteInfo;
import com.drateto.securities.object.SecurityDetail;

import java.util.Vector;

/**
 * What one TP reply holds once a parser has read it. BaseParser sets code from the reply's head,
 * the parser that TpParserFactory picks fills the fields of its layout, and CertParseHelper copies
 * the shared fields onto the request packet. A reply that fails on the network gets only
 * errorFlag, status, message, token, cookie and rawResponse (ParsedResponse.buildRouteParams).
 */
public class ParseResult {
    // head and network state
    /** Function id read from the reply's head, e.g. "W9901". */
    public String code;
    /** Function id of the request, copied from the packet before parsing. */
    public String functionId;
    public String token;
    public String cookie = "";
    public String type;
    public String accountKey;
    public boolean specialCertType;
    /** Frame-level error (0 = none). */
    public int errorFlag = 0;
    /** TP status (0 = success). */
    public int status = 0;
    public String message = "";
    public Object rawResponse;
    public byte[] rawPayload;
    public byte[] extraPayload;
    public String[] defaultFields = { "", "", "2" };

    // tagged single values
    public String value;
    public String quantity;
    public String fieldD;
    public String fieldE;
    public String fieldG;
    public String fieldH;
    public String fieldI;
    public String fieldJ;
    public String fieldK;
    public String fieldL;
    public String fieldM;
    public String fieldN;
    public String fieldX;
    public String fieldY;
    public String timeout;
    public String extra;
    public String remark;
    public String market;
    public String productCode;
    public String priceText;
    public String orderType;
    public String orderStatus;
    public String accountNo;
    public String accountName;
    public String accountType = "";
    public String branchCode = "";
    public String channel;
    public String channelName;
    public byte[] data;
    public String headerBytes;
    public byte[] codeBytes;
    public byte[] bodyBytes;
    public int inventoryCount;
    public String[] inventoryIds;
    public WT0002.AccountSummary accountSummary;
    public ActiveReportParser.ActiveReportGroup activeReportGroup;
    public QuoteInfo quoteInfo;
    public SecurityDetail securityDetail;
    public PositionList positionList;

    // certificate replies (CaReplyParser); never null so that handlers can compare them
    /** Return code of a certificate function: "0" is done, others are states or errors. */
    public String resultCode = "";
    /** Text that goes with resultCode: a common name, a certificate or an error text. */
    public String resultData = "";
    /** Certificate state on the server ("-1" to "9"). */
    public String caState = "";
    public String certData = "";
    public String commonName = "";
    public String serialNumber = "";
    public String expireDate = "";
    public String certType = "";
    public String pwHint = "";
    public String extraInfo = "";
    /** The new certificate of an apply or renew reply. */
    public String certificate = "";
    public String serverInfo = "";
    public String notice = "";
    public String renewMessage = "";
    public String overrideMessage = "";
    public String idVerifyFlag = "";
    public String caCode = "";
    public String cert = "";

    // fields the packet takes over (CertParseHelper.copyParseResult)
    public String tradeDate = "";
    public String startDate = "";
    public String endDate = "";
    public String routeCode = "";
    public String brokerCode = "";
    public String seqText = "";
    public String memo = "";
    public String sourceText = "";
    public String targetText = "";
    public String clientName = "";
    public String userName = "";
    public String password = "";
    public String dealerCode = "";
    public String branchNo = "";
    public String fundCode = "";
    public String orderId = "";
    public String serviceName = "";
    public String channelCode = "";
    public String userId;
    public String passwordHash;
    public String marketCode = "";
    public String exchangeCode;
    public String[] keyList;
    public String[] valueList;
    public String[] labelList;
    public String[][] parsedRows;
    public Vector<String[]> historyRows;
    public int pageIndex;
    public String infoText;
}
