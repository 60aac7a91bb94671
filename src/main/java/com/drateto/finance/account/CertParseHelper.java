/*
 * Runs a TP byte parser on certificate reply data and copies everything it produced into the
 * RequestPacket that callers read. parseCertificate picks the parser from source, seeds a
 * ParseResult from the packet and the login type, parses certData, then calls copyParseResult
 * whatever parse returned, so the packet is overwritten even when parsing fails.
 */
package com.drateto.finance.account;

import android.content.Context;

import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.ByteParser;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.tpparser.TpParserFactory;

/**
 * 憑證回應解析輔助類別
 */
public class CertParseHelper {

	/**
	 * Read only for the login type.
	 */
	private ACCInfo accInfo;

	public CertParseHelper() {
		this.accInfo = ACCInfo.getInstance();
	}

	/**
	 * Returns the parser's result; requestPacket is updated in place.
	 */
	public boolean parseCertificate(Context context, RequestPacket requestPacket, String source, byte[] certData, String account) {
		ByteParser byteParser = TpParserFactory.create(source);
		ParseResult parseResult = new ParseResult();

		parseResult.token = requestPacket.token;
		// The packet token serves as both token and function id.
		parseResult.functionId = requestPacket.token;
		// The screens tell TP replies apart by cookie: the function id of the reply.
		parseResult.cookie = source;
		AppConfig config = AppConfig.getInstance();
		parseResult.accountKey = config.getAccountKey(1);
		// Login types 8, 5 and 6 set specialCertType; every other type clears it.
		if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6) {
			parseResult.specialCertType = true;
		} else {
			parseResult.specialCertType = false;
		}
		boolean res = byteParser.parse(context, parseResult, certData);
		// Runs before the return so the fields are filled even when res is false.
		copyParseResult(requestPacket, parseResult);

		return res;
	}

	/**
	 * Plain assignments, so arrays and lists are shared with the ParseResult rather than
	 * duplicated.
	 */
	private void copyParseResult(RequestPacket info, ParseResult result) {
		info.cookie = result.cookie;
		info.rawResponse = result.rawResponse;
		info.parsedResponse = result;
		info.tradeDate = result.tradeDate;
		info.startDate = result.startDate;
		info.endDate = result.endDate;
		info.routeCode = result.routeCode;
		// the watch lists of a W9903/W9907 reply, as GroupManager reads them
		info.routeParams = result.value;
		info.brokerCode = result.brokerCode;
		info.seqText = result.seqText;
		info.memo = result.memo;
		info.sourceText = result.sourceText;
		info.targetText = result.targetText;
		info.branchCode = result.branchCode;
		info.clientName = result.clientName;
		info.userName = result.userName;
		info.password = result.password;
		info.dealerCode = result.dealerCode;
		info.branchNo = result.branchNo;
		info.fundCode = result.fundCode;
		info.accountType = result.accountType;
		info.orderId = result.orderId;
		info.serviceName = result.serviceName;
		info.channelCode = result.channelCode;
		// data lands in checksum, the certificate bytes that CaDownloadController reads in case 1.
		info.checksum = result.data;
		// a certificate function's result code and common name (CaReplyParser)
		info.returnCode = result.resultCode;
		info.certName = result.commonName;
		info.userId = result.userId;
		info.passwordHash = result.passwordHash;
		info.marketCode = result.marketCode;
		info.exchangeCode = result.exchangeCode;
		info.keyList = result.keyList;
		// Names cross over here: quoteInfo goes to stockInfo, securityDetail to quoteInfo and
		// positionList to marketInfo.
		info.stockInfo = result.quoteInfo;
		info.quoteInfo = result.securityDetail;
		info.marketInfo = result.positionList;
		info.valueList = result.valueList;
		info.labelList = result.labelList;
		info.parsedRows = result.parsedRows;
		info.historyRows = result.historyRows;
		info.pageIndex = result.pageIndex;
		info.infoText = result.infoText;
		info.rawPayload = result.rawPayload;
		info.extraPayload = result.extraPayload;
		info.defaultFields = result.defaultFields;
	}
}
