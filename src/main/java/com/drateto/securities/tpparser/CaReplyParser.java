package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * Reply of a certificate function (FSCA*, FSUPLOAD, CHCA*, TWCA*, YTSCA*): one line of "|>"
 * separated fields, each led by its tag:
 * 0 result code, 1 result data, 2 certificate state, 3 message, 4 certificate data,
 * 5 common name, 6 serial number, 7 expiry date, 8 certificate type, 9 password hint,
 * A extra information, B new certificate, C server information, D notice, E renewal message,
 * F message that replaces the local one, G id check flag, H CA code, I certificate.
 * Missing fields stay "". CertParseHelper hands the code and the common name on as the packet's
 * returnCode and certName, and the certificate data as its rawResponse.
 */
public class CaReplyParser extends BaseParser {
    @Override
    protected boolean parse(Context context, ParseResult result, String unit) {
        String[] fields = unit.split("\r\n")[0].split("[|]>");
        for (String field : fields) {
            if (field.length() == 0) {
                continue;
            }
            String value = field.substring(1);
            switch (field.charAt(0)) {
                case '0': result.resultCode = value.trim(); break;
                case '1': result.resultData = value; break;
                case '2': result.caState = value.trim(); break;
                case '3': result.message = value; break;
                case '4': result.certData = value; break;
                case '5': result.commonName = value; break;
                case '6': result.serialNumber = value; break;
                case '7': result.expireDate = value; break;
                case '8': result.certType = value.trim(); break;
                case '9': result.pwHint = value; break;
                case 'A': result.extraInfo = value; break;
                case 'B': result.certificate = value; break;
                case 'C': result.serverInfo = value; break;
                case 'D': result.notice = value; break;
                case 'E': result.renewMessage = value; break;
                case 'F': result.overrideMessage = value; break;
                case 'G': result.idVerifyFlag = value; break;
                case 'H': result.caCode = value; break;
                case 'I': result.cert = value; break;
                default: break;
            }
        }
        // the certificate the reply carries, as the account screens take it from the packet
        if (result.certData != null && result.certData.length() > 0) {
            result.rawResponse = result.certData;
        }
        result.type = result.code;
        return true;
    }
}
