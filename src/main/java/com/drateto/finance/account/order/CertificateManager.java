/*
 * Keeps the shared state for mobile certificate handling: a session and download handler for
 * network requests, the current account id, a common name and an auto-check flag. A certificate
 * request goes out through subscribe on the session network, with the handler as receiver. It is
 * sent either directly or after a password or birthday dialog stores the entry as the current
 * user's certificate password. The load, save, import and upload methods parse certificate
 * material with the certificate libraries and write the results through CertStore, keyed by broker
 * key 1 and the stored account id. This means setSession and setHandler, and setCommonName where
 * it is used, must come first, and accountId must already be set.
 */
package com.drateto.finance.account.order;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cg.jpki.android.CGUtils;
import com.fs.util.PKCS12Utils;
import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.finance.account.CaDownloadController;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CertStore;
import com.welnotix.crypto.twcalib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

import org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure;

import tw.com.norvato.chtcalib.Chtcalib;

public class CertificateManager {

	/**
	 * Read only by saveFscaCertificate as the stored common name, so set it through setCommonName
	 * before that call.
	 */
	private String commonName;
	/**
	 * Account id that certificates are saved under. It is set by the request methods, both dialogs
	 * and importPkcs12Certificate, and read by every save and upload method.
	 */
	private String accountId;
	/**
	 * Starts true; showDownloadCertificateDialog clears it on one broker path, and it is read back
	 * only through isAutoCheck.
	 */
	private boolean autoCheck = true;

	private ScreenContext session = null;
	private CaDownloadController handler = null;

	private static CertificateManager instance = null;

	public static synchronized CertificateManager getInstance() {

		if (instance == null) {
			instance = new CertificateManager();
		}

		return instance;
	}

	public void setSession(ScreenContext session) {
		this.session = session;
	}

	public void setHandler(CaDownloadController handler) {
		this.handler = handler;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public void setAutoCheck(boolean autoCheck) {
		this.autoCheck = autoCheck;
	}

	public boolean isAutoCheck() {
		return this.autoCheck;
	}

	/**
	 * Remembers the account id, points the handler at the calling view and subscribes it for a
	 * request built from the account id, PID and broker key 1, so the handler receives the
	 * response. Needs setHandler and setSession to have been called first.
	 */
	public void sendAccountRequest(MyView view, String accountId, String PID) {

		this.accountId = accountId;
		handler.setParentView(view);

		String req = OrderPacketFactory.buildRequest(accountId, PID,
				AppConfig.getInstance().getAccountKey(1));
		session.getNetwork().subscribe(handler, req, 100000);
	}
        
    /**
     * Same flow as sendAccountRequest, but builds the certificate download request, which also
     * carries the extra value.
     */
    public void sendAccountRequestWithExtra(MyView view, String accountId, String PID, String extra) {

        this.accountId = accountId;
        handler.setParentView(view);

        String req = OrderPacketFactory.buildCertDownloadRequest(accountId, PID,
                AppConfig.getInstance().getAccountKey(1), extra);
        session.getNetwork().subscribe(handler, req, 100000);
    }

	/**
	 * Collects a certificate password in a single-line field, masked when the account info asks
	 * for masking. On OK, an empty trimmed entry only shows a warning. Otherwise the password is
	 * stored on the current user, a request is built from that user and subscribed, and a toast
	 * confirms it. This path does not call setParentView, so the handler keeps the view it was
	 * given earlier.
	 */
	public void showPasswordDialog(final MyView view) {

		final ACCInfo info = ACCInfo.getInstance();

		final UserInfo user = UserGroup.getInstance().getCurrentUser();
		accountId = user.getAccount();

		LinearLayout ll = new LinearLayout(view.getActivity());
		ll.setOrientation(LinearLayout.HORIZONTAL);

		TextView label = new TextView(view.getActivity());
		label.setTextColor(0xffffffff);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				view.getDimensionPx(0));

		label.setText(info.getMessage("CA_DIALOG_PW_TITLE"));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;

		ll.addView(label, param);

		final EditText et = new EditText(view.getActivity());
		et.setSingleLine();

		if (info.isPasswordMasked()) {
			et.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}

		param = new LinearLayout.LayoutParams(160,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;

		ll.addView(et, param);

		ViewStyles
				.getInstance()
				.createDialogBuilder(view.getActivity())
				.setTitle(info.getMessage("CA_ORDER_PW_TITLE"))
				.setView(ll)
				.setPositiveButton(info.getMessage("OK"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								ACCInfo info = ACCInfo.getInstance();

								String password = et.getText().toString()
										.trim();

								if (password.length() == 0) {
									view.openPageById(9,
											info.getMessage("CA_DL_PWD_W"));
									return;
								}

								UserGroup.getInstance().getCurrentUser().setCertPassword(password);
								String req = OrderPacketFactory
										.buildRequest(UserGroup.getInstance().getCurrentUser());
								session.getNetwork().subscribe(handler, req,
										100000);

								ViewStyles.showToast(view.getActivity(),
										info.getMessage("CA_DL_ORDER"),
										Toast.LENGTH_LONG);
							}
						}).setNegativeButton(info.getMessage("CANCEL"), null).show();
	}

	/**
	 * Collects the birthday as digits and uses it as the certificate password. An entry that is
	 * empty or not 6 or 7 characters long, such as 12345, shows an error and opens a fresh
	 * birthday dialog, so the user is asked again until they cancel or enter a valid length; an
	 * entry such as 123456 goes through.
	 */
	public void showBirthdayDialog(final MyView view) {

		final ACCInfo info = ACCInfo.getInstance();

		final UserInfo user = UserGroup.getInstance().getCurrentUser();
		accountId = user.getAccount();

		LinearLayout ll = new LinearLayout(view.getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView label = new TextView(view.getActivity());
		label.setTextColor(0xffffffff);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				view.getDimensionPx(0));

		label.setText(info.getMessage("CA_ORDER_PW_TITLE"));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		ll.addView(label, param);

		final EditText et = new EditText(view.getActivity());
		et.setSingleLine();
		et.setInputType(InputType.TYPE_CLASS_NUMBER);

		et.setHint(info.getMessage("CA_BIRTHDAY_INPUT"));

		param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;

		ll.addView(et, param);

		ViewStyles
				.getInstance()
				.createDialogBuilder(view.getActivity())
				.setTitle(info.getMessage("CA_DIALOG_PW_TITLE"))
				.setView(ll)
				.setPositiveButton(info.getMessage("OK"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								ACCInfo info = ACCInfo.getInstance();
								String birthday = et.getText().toString()
										.trim();

								if (birthday.length() == 0) {
									view.openPageById(9,
											info.getMessage("CA_BIRTHDAY_ERROR2"));

									showBirthdayDialog(view);
									return;
								} else if (birthday.length() < 6
										|| birthday.length() > 7) {
									view.openPageById(9,
											info.getMessage("CA_BIRTHDAY_ERROR2"));

									showBirthdayDialog(view);
									return;
								}

								UserGroup.getInstance().getCurrentUser().setCertPassword(birthday);
								String req = OrderPacketFactory
										.buildRequest(UserGroup.getInstance().getCurrentUser());
								// Unlike the password dialog, this path points the handler at the
								// current view before subscribing.
								handler.setParentView(view);
								session.getNetwork().subscribe(handler, req,
										100000);

								ViewStyles.showToast(view.getActivity(),
										info.getMessage("CA_DL_ORDER"),
										Toast.LENGTH_LONG);
							}
						}).setNegativeButton(info.getMessage("CANCEL"), null).show();
	}

	/**
	 * Returns the string OK on success and an error message otherwise. The library must load
	 * before the RSA key is opened with the common name and PIN. On success the certificate is
	 * saved under type TWCA with its CN, PIN, expiry, hex serial and the UTF-8 bytes of the common
	 * name.
	 */
	public String loadTwcaCertificate(Context parent, String commonName,
			String pin) throws UnsupportedEncodingException {

		ACCInfo info = ACCInfo.getInstance();
		twcalib lib = new twcalib();

		String result;

		int libResult = lib.Load(parent);

		if (libResult == 0) {

			libResult = lib.LoadRSAKey(commonName, pin);

			if (libResult == 0) {

				result = "OK";

				CertStore.save(parent, AppConfig.getInstance().getAccountKey(1),
						accountId, lib.getCN(), pin, lib.getNotafterLocalTime(8),
						lib.getHexSN(), commonName.getBytes("UTF-8"), "TWCA");

			} else {

				result = CertStore.getErrorMessage(libResult);

				// An error message containing 8003 is replaced with the CA_PWD_ERROR text.
				if (result.indexOf("8003") > -1) {
					result = info.getMessage("CA_PWD_ERROR");
				}
			}
		} else {
			result = CertStore.getErrorMessage(libResult);

		}

		return result;
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xF0 before the
	 * unsigned shift keeps negative bytes in range, so {0x0A, (byte) 0xFF} gives 0aff. An empty
	 * array gives an empty string.
	 */
	private String toHexString(byte[] b) {
		char hex_digit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		int length = b.length;

		char[] out = new char[length << 1];

		for (int i = 0, j = 0; i < length; i++) {
			out[j++] = hex_digit[(b[i] & 0xF0) >>> 4];
			out[j++] = hex_digit[b[i] & 0xF];
		}

		return new String(out);
	}

	/**
	 * Parses the PKCS#12 bytes with the given password, then saves the key record under type FSCA
	 * with the common name from setCommonName, the hex serial and the first 14 characters of the
	 * expiry. Errors from parsing or saving propagate as exceptions; otherwise the result is true.
	 */
	public boolean saveFscaCertificate(Context parent, byte[] cert, String pwd)
			throws IOException {

		AppConfig config = AppConfig.getInstance();
		ByteArrayInputStream is = new ByteArrayInputStream(cert);

		PKCS12Utils p12 = new PKCS12Utils(is, pwd.toCharArray(), (byte) 3);

		RSAPrivateKeyStructure privateKey = p12.getPrivateKey();

		String[] subject = new String[3];

		subject[0] = this.commonName;

		byte[] cer = p12.getCertificate();

		subject[1] = toHexString(p12.getX509Cert_Serial(cer));

		// substring(0, 14) throws if the expiry text is shorter than 14 characters.
		subject[2] = p12.getX509Cert_NotAfter(cer).substring(0, 14);

		byte[] encodedKey = privateKey.getEncoded();

		// swap the first five bytes of the encoded key with the last five
		for (int i = 0; i < 5; i++) {
			// Swapping the same positions again restores the original encoding, so code that reads
			// this key back must repeat the swap.
			byte swap = encodedKey[i];
			encodedKey[i] = encodedKey[encodedKey.length - i - 1];
			encodedKey[encodedKey.length - i - 1] = swap;
		}

		// For one broker key the raw certificate is also saved under the account id with a CA
		// suffix, with empty text fields.
		if (config.getAccountKey(1).equals("YTS")) {
			CertStore.save(parent, config.getAccountKey(1), accountId + "CA",
					"", "", "", "", cer);
		}

		CertStore.save(parent, config.getAccountKey(1), accountId, subject[0],
				pwd, subject[2], subject[1], encodedKey, "FSCA");


		return true;
	}

	/**
	 * Returns false if the parser reports a non-zero code; a non-empty account argument first
	 * replaces the stored account id. It then saves the whole PKCS#12 blob under the account id
	 * with a CA suffix, and a key record under the bare account id holding the CN, password,
	 * expiry, serial and private key bytes, and returns true.
	 */
	public boolean importPkcs12Certificate(Context parent, byte[] pkcs12,
			String password, String account) {

		AppConfig config = AppConfig.getInstance();
		CGUtils p12 = new CGUtils();
		int result = p12.ParsePKCS12(pkcs12, password);

		if (result != 0)
			return false;

		if (account != null && !account.equals("")) {
			this.accountId = account;
		}

		String[] subject = new String[3];

		String cert = p12.GetCert();

		// The subject is split on commas and the CN= part is kept. If there is none, subject[0]
		// stays null; if there are several, the last one wins.
		for (String item : p12.CertGetSubject(cert).split(",")) {
			if (item.trim().startsWith("CN=")) {
				subject[0] = item.trim().replace("CN=", "");
			}
		}
		subject[1] = p12.CertGetSerialNumber(cert);
		// The expiry is written as fourteen digits, year first down to seconds, the same length
		// that saveFscaCertificate cuts to.
		subject[2] = new SimpleDateFormat("yyyyMMddHHmmss").format(p12
				.CertGetNotAfter(cert));

		PriceFormatter formatter = PriceFormatter.getInstance();

		byte[] pk = formatter.stringToBytes(p12.GetPrivateKey());

		CertStore.save(parent, config.getAccountKey(1), accountId + "CA",
				"", "", "", "", pkcs12);

		CertStore.save(parent, config.getAccountKey(1), accountId, subject[0],
				password, subject[2], subject[1], pk);

		return true;
	}

	/**
	 * For one broker key, matched case-insensitively, the request is sent at once with auto-check
	 * turned off and no dialog is shown. For every other key, a dialog with only an OK button
	 * sends the same request when pressed and leaves auto-check unchanged. A different broker key
	 * only changes the message text.
	 */
	public static void showDownloadCertificateDialog(final MyView parent,
			final UserInfo actInfo) {

		ACCInfo accInfo = ACCInfo.getInstance();
		AppConfig config = AppConfig.getInstance();
		String message = accInfo.getMessage("CA_DL_FORWARD_W");

		if (config.getAccountKey(1).toUpperCase().equals("GCSC")) {
			message = accInfo.getMessage("CA_DL_FORWARD_W_GCSC");
		}
                
                if (config.getAccountKey(1).toUpperCase().equals("SKIS")) {
                    CertificateManager instance = CertificateManager
                                    .getInstance();
                    instance.setAutoCheck(false);
                    instance.sendAccountRequestWithExtra(parent,
                                    actInfo.getAccount(), actInfo.getId(), actInfo.getExtra());
                } else {

                    ViewStyles
                                    .getInstance()
                                    .createDialogBuilder(parent.getActivity())
                                    .setTitle("下載行動憑證訊息")
                                    .setMessage(message)
                                    .setPositiveButton(accInfo.getMessage("OK"),
                                                    new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                            int which) {

                                                                    CertificateManager instance = CertificateManager
                                                                                    .getInstance();
                                                                    instance.sendAccountRequestWithExtra(parent,
                                                                                    actInfo.getAccount(), actInfo.getId(), actInfo.getExtra());
                                                            }
                                                    }).show();
                }
	}
        
    /**
     * Builds a CHCA record from the certificate bytes encoded to text and returns whether
     * CertStore saved it. If login with the password fails, nothing is saved and the result is
     * false. On success, getCertificate is called before the CN, serial, certificate and end time
     * are copied into the record, and the stored certificate data is the bytes of the encoded text
     * rather than the raw input.
     */
    public boolean uploadChtCertificate(byte[] cert, String password) {

        CertRecord info = new CertRecord();
        info.clear();

        info.password = password;
        info.status = "Upload DONE";

        info.brokerId = AppConfig.getInstance().getAccountKey(1);
        info.account = accountId;

        String encodedCert = new ByteEncoder().encode(cert);
        
        Chtcalib chtca = new Chtcalib(encodedCert, password);
        boolean result= false;
        
        if (chtca.login(password)) {
            chtca.getCertificate();
            info.certificateData = encodedCert.getBytes();
            info.caType = "CHCA";
            info.commonName = chtca.getCN();
            info.serialNumber = chtca.getSN();
            info.certificate = chtca.getCert();
            info.notAfter = chtca.getEndTime();
            
            result= CertStore.save(session.getContext(), info);
        } 

        return result;
    }        
        
	/**
	 * Returns false on a non-zero parser code. Otherwise it saves one FSCA record with the common
	 * name, joined OUs, password, serial, certificate text, raw PKCS#12 bytes, expiry and private
	 * key, and returns whatever CertStore.save returns.
	 */
	public boolean uploadFscaCertificate(byte[] pkcs12, String pwd) {

		CGUtils p12 = new CGUtils();
        int result = p12.ParsePKCS12(pkcs12, pwd);

		if (result != 0)
			return false;

		CertRecord info = new CertRecord();
		info.clear();

		info.brokerId = AppConfig.getInstance().getAccountKey(1);
		info.account = accountId;

		String[] subject = new String[3];
		String cert = p12.GetCert();
		String[] items = p12.CertGetSubject(cert).split(",");

		String ou = "";

		// OU parts are joined with @ in subject order, so CN=A, OU=X, OU=Y gives common name A and
		// orgUnits X@Y.
		for (String item : items) {

			if (item.trim().startsWith("CN=")) {
				info.commonName = item.trim().replace("CN=", "");
			} else if (item.trim().startsWith("OU=")) {

				if (!ou.equals("")) {
					ou = ou.concat("@");
				}

				ou = ou.concat(item.trim().replace("OU=", ""));
			}
		}

		info.orgUnits = ou;

		info.password = pwd;

		subject[1] = p12.CertGetSerialNumber(cert);
		info.serialNumber = subject[1];

		info.certificate = cert;

		info.certificateData = pkcs12;
		subject[2] = new SimpleDateFormat("yyyyMMddHHmmss").format(p12
				.CertGetNotAfter(cert));
		info.notAfter = subject[2];

		PriceFormatter formatter = PriceFormatter.getInstance();

		// The private key string goes through stringToBytes and back through bytesToString before
		// it is stored.
		byte[] pk = formatter.stringToBytes(p12.GetPrivateKey());
		info.privateKey = formatter.bytesToString(pk);

		info.caType = "FSCA";
		info.status = "Upload DONE";

		return CertStore.save(session.getContext(), info);
	}

	/**
	 * After a successful parse it saves three things: a CertRecord holding only the broker key,
	 * account id and joined OUs; the PKCS#12 blob under the account id with a CA suffix; and the
	 * key record under the bare account id. It then marks the certificate as imported. The result
	 * is false only when parsing fails, because the save results are not checked.
	 */
	public boolean importAndUploadCertificate(byte[] pkcs12, String password) {
		
		CGUtils p12 = new CGUtils();
        int result = p12.ParsePKCS12(pkcs12, password);

        if (result != 0)
            return false;

		
		String[] subject = new String[3];

		String cert = p12.GetCert();
		String subjectStr = p12.CertGetSubject(cert);

		subject[1] = p12.CertGetSerialNumber(cert);
		subject[2] = new SimpleDateFormat("yyyyMMddHHmmss").format(p12
				.CertGetNotAfter(cert));

		String[] items = subjectStr.split(",");
		String ou = "";

		for (String item : items) {

			if (item.trim().startsWith("CN=")) {
				subject[0] = item.trim().replace("CN=", "");
			} else if (item.trim().startsWith("OU=")) {

				if (!ou.equals("")) {
					ou = ou.concat("@");
				}

				ou = ou.concat(item.trim().replace("OU=", ""));
			}

		}

		// clear() runs first, so any field not set below keeps the value clear() left.
		CertRecord info = new CertRecord();
		info.clear();

		info.brokerId = AppConfig.getInstance().getAccountKey(1);
		info.account = accountId;
		info.orgUnits = ou;
		CertStore.save(session.getContext(), info);

		PriceFormatter numberFormatter = PriceFormatter.getInstance();

		byte[] privateKey = numberFormatter.stringToBytes(p12.GetPrivateKey());

		CertStore.save(session.getContext(), AppConfig.getInstance().getAccountKey(1),
				accountId + "CA", "", "", "", "", pkcs12);

		CertStore.save(session.getContext(), AppConfig.getInstance().getAccountKey(1),
				accountId, subject[0], password, subject[2], subject[1],
				privateKey);

		ACCInfo.getInstance().setCertificateImported(true);

		return true;
	}
}
