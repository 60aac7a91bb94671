/*
 * Wraps a native crypto library loaded through JNI and adds Java helpers around it. Load must
 * succeed before any native method is called, and it records that success in the static fLoad
 * flag. MakeCSR and generateTwcaKeyPair create RSA key pairs in Java: the first hands the CRT
 * parts to the native MakePKCS10, and the second keeps them as Base64 text in instance fields.
 * verifyToken is a static challenge-response check using 3DES with a key from the native genM2Key,
 * and it keeps a per-day list of used codes. formateTimeToTimeZone converts certificate validity
 * strings into a chosen time zone.
 */
package com.welnotix.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class twcalib {
	/**
	 * JNI binds each native method to the library that Load loads; calling one before then throws
	 * UnsatisfiedLinkError.
	 */
	public native int ChangePIN(String oldPIN, String newPIN,
			String confirmPIN);

	public native int ImportCert(String filename, String filepin,
			String sourcepin, int privatepem);

	public native String getKeySet();

	public native int MakeCSRc(int keysize, String certFile,
			String oldpin);

	public native int LoadRSAKey(String rsaFile, String oldpin);

	public native int PKCS1Verify(byte[] RSAdata, String pinKey,
			String sigfilepath);

	public native int PKCS1Sign(byte[] RSAdata);

	public native int PKCS7Sign(byte[] Pkcs7data, int deviceId);

	public native int ParseX509Cert(String cert);

	public native int ResetKey();

	public native byte[] sha1(byte[] data);

	public native byte[] md5(byte[] data);

	public native byte[] sha2(byte[] data, int len);

	public native int generateSessionKey(String encryptedSeed);

	public native int importSessionKey(String sessionKey, String password);

	public native int sessionEncrypt(byte[] data);

	public native int sessionDecrypt(String data);

	public native byte[] getSessionDecryptData();

	public native String getSessionEncryptData();

	public native String getSessionKey();

	public native int authentication(String authString);

	public native int getHashType();

	public native String getCert();

	public native String getCSR();

	public native String getP7Signature();

	public native String getSignature();

	public native String getSubject();

	public native String getIssuer();

	public native String getCN();

	public native String getVersion();

	public native String getNotbefore();

	public native String getNotafter();

	public native String getSN();

	public native String getHexSN();

	private native void setDeviceKey(String deviceKey);

	/**
	 * This method is static so that the static verifyToken can derive its 3DES key from the seed
	 * bytes without an instance.
	 */
	private static native byte[] genM2Key(byte subject[]);

	private native int MakePKCS10(byte[] modulus, byte[] publicExponent,
			byte[] privateExponent, byte[] primeP, byte[] primeQ,
			byte[] primeExponentP, byte[] primeExponentQ,
			byte[] crtCoefficient, int keySize, String subject, String CN);

	/**
	 * The flag is static, so once one instance loads the library, later Load calls on any instance
	 * skip loadLibrary.
	 */
	public static boolean fLoad = false;

	private HashMap<String, String> p7VerifyInfo;
	/**
	 * This name goes to System.loadLibrary, which maps it to lib<name>.so on Android. setLibName
	 * only has an effect if it is called before the first successful Load.
	 */
	private String libName = "twcajniV10100U20150115";
	/**
	 * Base64 text never contains a colon, so the exported key parts can be split apart again on
	 * this delimiter.
	 */
	private String delimeter = ":";
	/**
	 * These hold the key text written by generateTwcaKeyPair and stay empty until it succeeds.
	 */
	private String twcaPublicKey = "";
	private String twcaPrivateKey = "";

	public int TWCA_ERROR_GENKEY = 0x8001;
	public int TWCA_ERROR_CREATECSR = 0x8002;
	public int TWCA_ERROR_NOASSETSFILE = 0x9001;
	public int TWCA_ERROR_OTHER = 0x9002;
	public int TWCA_ERROR_WRITEFILE = 0x9003;
	public int TWCA_ERROR_LOADJNI = 0x9004;
	/**
	 * Passing this value as timeZone selects the device's default zone. It lies outside the
	 * accepted -24..24 range, so the range check lets it through explicitly.
	 */
	public final int TWCASystemTimeZone = 99;

	public int Load(Context context) {
		int ret = 0;
		if (!fLoad)
			try {
				System.loadLibrary(libName);
			} catch (Exception | UnsatisfiedLinkError e) {
				Log.d("TWCA", "load Exception," + e.getMessage());
				return TWCA_ERROR_LOADJNI;
			}
		fLoad = true;
		return ret;
	}

	public byte[] md5(String sData) {
		// getBytes uses the platform default charset, which is UTF-8 on Android; PKCS1Sign(String)
		// below works the same way.
		return md5(sData.getBytes());
	}

	public int PKCS1Sign(String sData) {
		return PKCS1Sign(sData.getBytes());
	}

	public int MakeCSR(int keySize, String subject, String CN) {

		int result = 0;
		RSAPrivateCrtKey prkey = null;

		try {

			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(keySize);

			// 產生的模數長度不符時重新產生，最多十次
			boolean certtest = false;
			int tryCount = 0;
			while ((tryCount < 10) && (certtest == false)) {
				KeyPair kp = kpg.generateKeyPair();

				// prkey keeps the last key generated, which is the accepted one whenever the loop
				// ends with certtest true.
				prkey = ((RSAPrivateCrtKey) kp.getPrivate());

				RSAPublicKey pbkey = (RSAPublicKey) kp.getPublic();

				// The bit length must match exactly. For keySize 2048, a 2047-bit modulus is
				// rejected and a new pair is generated.
				if (pbkey.getModulus().bitLength() == keySize) {
					certtest = true;
				}
				tryCount++;
			}
			if (certtest == false) {
				throw new Exception("Genkey retrys more than ten times");
			}
		} catch (Exception e) {
			Log.d("TWCA", "MakeCSR Exception," + e.getMessage());
			return TWCA_ERROR_GENKEY;
		}

		try {
			// toByteArray gives big-endian two's-complement bytes, so a value whose top bit is set
			// gains a leading zero byte. For example, a 2048-bit modulus arrives as 257 bytes.
			result = MakePKCS10(prkey.getModulus().toByteArray(), prkey
					.getPublicExponent().toByteArray(), prkey
					.getPrivateExponent().toByteArray(), prkey.getPrimeP()
					.toByteArray(), prkey.getPrimeQ().toByteArray(), prkey
					.getPrimeExponentP().toByteArray(), prkey
					.getPrimeExponentQ().toByteArray(), prkey
					.getCrtCoefficient().toByteArray(), keySize, subject, CN);

		} catch (Exception e) {
			Log.d("TWCA", "MakeCSR Exception," + e.getMessage());
			// Any exception in this step, including one raised by the native call, maps to
			// TWCA_ERROR_CREATECSR; otherwise MakePKCS10's own result is returned.
			return TWCA_ERROR_CREATECSR;
		}

		return result;
	}

	public int generateTwcaKeyPair(int keySize) {
		int result = 0;

		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(keySize);

			// Unlike MakeCSR, this method does not check the modulus length.
			KeyPair kp = kpg.generateKeyPair();

			RSAPublicKey pubkey = (RSAPublicKey) kp.getPublic();
			RSAPrivateCrtKey prkey = (RSAPrivateCrtKey) kp.getPrivate();

			// export key
			twcaPublicKey = makePublicKey(pubkey, 1);
			// Type 1 gives the colon-joined form, and an empty string is how makePublicKey reports
			// failure.
			if ("".equals(twcaPublicKey)) {
				Log.d("TWCA", "makePublicKey Fail");
				return TWCA_ERROR_GENKEY;
			}
			// If this step fails, twcaPublicKey already holds the new key while twcaPrivateKey
			// keeps its earlier value.
			twcaPrivateKey = makePrivateKey(prkey, 1);
			if ("".equals(twcaPrivateKey)) {
				Log.d("TWCA", "makePrivateKey Fail");
				return TWCA_ERROR_GENKEY;
			}

		} catch (Exception e) {
			Log.e("TWCA", "generateTwcaKeyPair Exception", e);
			return TWCA_ERROR_GENKEY;
		}

		return result;
	}

	private String makePublicKey(RSAPublicKey pubkey, int type)
			throws UnsupportedEncodingException {
		String temp = "";

		// Type 0 encodes the whole X.509 form from getEncoded. Any other type encodes the modulus
		// and the public exponent separately and joins them as modulus:exponent.
		if (type == 0) {
			temp = new String(Base64.encode(pubkey.getEncoded(), Base64.DEFAULT),
					"UTF-8");
			// Base64.DEFAULT adds a line break every 76 characters and one at the end. trim
			// removes only the end ones, so longer output keeps its inner breaks.
			temp = temp.trim();
		} else {
			byte[] modulus = pubkey.getModulus().toByteArray();
			byte[] publicExponent = pubkey.getPublicExponent()
					.toByteArray();

			String modulus64 = (new String(Base64.encode(modulus,
					Base64.DEFAULT), "UTF-8")).trim();
			if (modulus64 == null || "".equals(modulus64))
				return "";
			String publicExponent64 = (new String(Base64.encode(publicExponent,
					Base64.DEFAULT), "UTF-8")).trim();
			if (publicExponent64 == null || "".equals(publicExponent64))
				return "";

			// For exponent 65537, toByteArray gives 01 00 01, which is AQAB in Base64, so the
			// result ends in ":AQAB".
			temp = modulus64 + delimeter + publicExponent64;
		}

		return temp;
	}

	private String makePrivateKey(RSAPrivateCrtKey prkey, int type)
			throws UnsupportedEncodingException {
		String temp = "";

		// Type 0 encodes the PKCS#8 form from getEncoded.
		if (type == 0) {
			temp = new String(Base64.encode(prkey.getEncoded(), Base64.DEFAULT),
					"UTF-8");
			temp = temp.trim();
		} else {
			byte[] modulus = prkey.getModulus().toByteArray();
			byte[] publicExponent = prkey.getPublicExponent()
					.toByteArray();
			byte[] privateExponent = prkey.getPrivateExponent()
					.toByteArray();
			byte[] primeP = prkey.getPrimeP().toByteArray();
			byte[] primeQ = prkey.getPrimeQ().toByteArray();
			byte[] primeExponentP = prkey.getPrimeExponentP()
					.toByteArray();
			byte[] primeExponentQ = prkey.getPrimeExponentQ()
					.toByteArray();
			byte[] crtCoefficient = prkey.getCrtCoefficient().toByteArray();

			// Unlike in makePublicKey, these parts are not trimmed, so each one keeps the trailing
			// newline from Base64.DEFAULT before the delimiter.
			String modulus64 = (new String(Base64.encode(modulus,
					Base64.DEFAULT), "UTF-8"));
			if (modulus64 == null || "".equals(modulus64))
				return "";
			String publicExponent64 = (new String(Base64.encode(
					publicExponent, Base64.DEFAULT), "UTF-8"));
			if (publicExponent64 == null || "".equals(publicExponent64))
				return "";
			String privateExponent64 = (new String(Base64.encode(
					privateExponent, Base64.DEFAULT), "UTF-8"));
			if (privateExponent64 == null
					|| "".equals(privateExponent64))
				return "";
			String primeP64 = (new String(Base64.encode(primeP,
					Base64.DEFAULT), "UTF-8"));
			if (primeP64 == null || "".equals(primeP64))
				return "";
			String primeQ64 = (new String(Base64.encode(primeQ,
					Base64.DEFAULT), "UTF-8"));
			if (primeQ64 == null || "".equals(primeQ64))
				return "";
			String primeExponentP64 = (new String(Base64.encode(
					primeExponentP, Base64.DEFAULT), "UTF-8"));
			if (primeExponentP64 == null
					|| "".equals(primeExponentP64))
				return "";
			String primeExponentQ64 = (new String(Base64.encode(
					primeExponentQ, Base64.DEFAULT), "UTF-8"));
			if (primeExponentQ64 == null
					|| "".equals(primeExponentQ64))
				return "";
			String crtCoefficient64 = (new String(Base64.encode(crtCoefficient,
					Base64.DEFAULT), "UTF-8"));
			if (crtCoefficient64 == null || "".equals(crtCoefficient64))
				return "";

			// Eight parts, in the same order MakeCSR passes to MakePKCS10: modulus, public
			// exponent, private exponent, p, q, dP, dQ, then the CRT coefficient.
			temp = modulus64 + delimeter + publicExponent64
					+ delimeter + privateExponent64 + delimeter
					+ primeP64 + delimeter + primeQ64 + delimeter
					+ primeExponentP64 + delimeter + primeExponentQ64
					+ delimeter + crtCoefficient64;
		}

		return temp;
	}

	/**
	 * This flag is static; while it is true, verifyToken skips every check and returns an empty
	 * string.
	 */
	private static boolean verified = false;

	public static void setVerified(boolean verify) {
		verified = verify;
	}

	public static boolean isVerified() {
		return verified;
	}

	/**
	 * Holds the result of the last verifyToken call: empty on success or skip, 1501 to 1504 for
	 * the checks below, and 1505 for any other exception.
	 */
	public static String verifyTokenCode;

	/**
	 * 使用金鑰與動態密碼驗證Token合法性
	 * 
	 * @param token String 傳入 hexToken1
	 * @return string 回傳 hexToken2
	 */
	public static String verifyToken(String token) throws Exception {

		// The code is cleared first so that a value from an earlier call is not reported for this
		// one.
		verifyTokenCode = "";
		try {
			if (!isVerified()) {
				if (token == null || "".equals(token.trim())) {
					verifyTokenCode = "1501";
					throw new Exception("授權失敗，未提供驗證資訊");
				}

				// Characters are read in pairs, so 48 hex characters give the 24 bytes required
				// next. An odd last character is dropped, and a pair that is not hex becomes 0.
				byte tokenByte[] = hexString2Bytes(token);

				// 動態碼格式錯誤
				if (tokenByte.length != 24) {
					verifyTokenCode = "1502";
					throw new Exception("授權失敗，驗證資訊格式不符");
				}

				byte shouldByte[] = new byte[16];
				byte replyByte[] = new byte[8];
				// The first 16 bytes are two 3DES blocks of ciphertext. The last 8 bytes are plain
				// and serve as both the key seed and the expected check value.
				System.arraycopy(tokenByte, 0, shouldByte, 0, 16);
				System.arraycopy(tokenByte, 16, replyByte, 0, 8);

				String key = new String(replyByte);

				// Repeating the 8 reply bytes three times gives 24 bytes of seed for genM2Key.
				String seedkey = key + key + key;

				byte[] userKey = genM2Key(seedkey.getBytes());

				byte[] messageTrue = DecryptTripleDES(userKey, shouldByte);

				String deDeskey = new String(messageTrue);

				// The second half of the decrypted text must equal the reply bytes, and the first
				// half is the 8-digit number used below.
				if (!deDeskey.substring(8, 16).equals(key)) {
					verifyTokenCode = "1503";
					throw new Exception("授權失敗，代碼錯誤");
				}

				String istNumstr = deDeskey.substring(0, 8);

				// 控制動態密碼不得重複
				Date today2 = new Date();
				// getDate returns the day of the month, so the used-number list is cleared
				// whenever that day differs from the stored one.
				if (today.getDate() != today2.getDate()) {
					tradeHistory.clear();
					today = today2;
				}
				// A number already seen since the last clearing is rejected, so each token passes
				// only once.
				if (tradeHistory.contains(istNumstr)) {
					verifyTokenCode = "1504";
					throw new Exception("授權失敗，交易碼錯誤");
				}
				tradeHistory.add(istNumstr);

				// For example, 00001234 parses to 1234 and adds one to give 1235, which is padded
				// back to 00001235. Non-digit text makes parseInt throw, which ends as 1505.
				int index = Integer.parseInt(istNumstr) + 1;
				String finNumStr = String.valueOf(index);

				int rePair = 8 - finNumStr.length();
				for (int p = 1; p <= rePair; p++) {
					finNumStr = "0" + finNumStr;
				}

				// An 8-digit number plus the 8 reply bytes makes 16 bytes, two CBC blocks. Input
				// 99999999 gives 9 digits and 17 bytes, so encryption throws and the code becomes
				// 1505.
				String outStr = finNumStr + key;

				byte outStrByte[] = outStr.getBytes();

				byte[] finalByteA = finalTripleDES(userKey, outStrByte);

				// The reply is the new 16-byte ciphertext followed by the same 8 reply bytes,
				// which becomes 48 upper-case hex characters.
				byte finalByteB[] = new byte[24];
				System.arraycopy(finalByteA, 0, finalByteB, 0, 16);
				System.arraycopy(replyByte, 0, finalByteB, 16, 8);
				String finHex = bytes2HexString(finalByteB);

				return finHex;

			}

		} catch (Exception e) {
			// A code already set by a check is kept; only an exception that set none, such as a
			// cipher failure, gets 1505. The exception is rethrown in either case.
			if ("".equals(verifyTokenCode)) {
				verifyTokenCode = "1505";
			}
			throw e;

		}

		// This line is reached only when verification was already set.
		return "";
	}

	/**
	 * verifyToken compares this date with the current one to decide when to clear tradeHistory;
	 * both fields are static and shared by every caller.
	 */
	private static Date today = new Date();
	private static List<String> tradeHistory = new ArrayList<String>();

	// 清除動態密碼交易紀錄
	public static void resetHistory() {
		tradeHistory.clear();
	}

	public static byte[] DecryptTripleDES(byte[] key, byte[] cipherText)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec myKey = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");

		// A new byte array starts as all zeros, and finalTripleDES builds its IV the same way, so
		// the two directions match.
		byte[] iv = new byte[8];

		IvParameterSpec ips = new IvParameterSpec(iv);
		cipher.init(Cipher.DECRYPT_MODE, myKey, ips);
		// With NoPadding, the input length must be a multiple of 8, or doFinal throws
		// IllegalBlockSizeException.
		byte[] plainText = cipher.doFinal(cipherText);
		return plainText;
	}

	/**
	 * This is the encrypting counterpart of DecryptTripleDES, with the same cipher mode, IV and
	 * block-length rule.
	 */
	public static byte[] finalTripleDES(byte[] key, byte[] theMaterial)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec myKey = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");

		byte[] iv0 = new byte[8];
		IvParameterSpec ips = new IvParameterSpec(iv0);
		cipher.init(Cipher.ENCRYPT_MODE, myKey, ips);

		byte[] cipherText = cipher.doFinal(theMaterial);

		return cipherText;
	}

	public static String bytes2HexString(byte[] b) {
		String ret = null;
		// Returns null, not an empty string, for null or zero-length input.
		if (b != null) {
			int size = b.length;
			if (size > 0) {
				StringBuilder strBuilder = new StringBuilder();
				String hexString = null;
				for (int i = 0; i < size; i++) {
					// Masking with 0xFF maps negative bytes into 0..255, so byte -1 becomes "ff",
					// and a single digit gets a leading "0", so each byte gives exactly two
					// characters.
					hexString = Integer.toHexString(0xFF & b[i]);
					if (hexString.length() == 1) {
						strBuilder.append("0" + hexString);
					} else {
						strBuilder.append(hexString);
					}
				}
				return strBuilder.toString().toUpperCase();
			}
		}
		return ret;
	}

	public static byte[] hexString2Bytes(String hexString) {
		byte[] ret = (byte[]) null;
		int count = 0;
		if (hexString != null) {
			// A string shorter than two characters gives count 0 and a null result.
			count = hexString.length() / 2;
			if (count > 0) {
				ret = new byte[count];
				for (int i = 0; i < count; i++) {
					String tmp = hexString.substring(2 * i, (2 * i) + 2);
					try {
						// Each pair is parsed in base 16: "7F" gives 127, and "FF" gives 255,
						// which casts to byte -1.
						ret[i] = (byte) Integer.parseInt(tmp, 16);
					} catch (NumberFormatException e) {
						// A pair that is not valid hex becomes 0 instead of stopping the
						// conversion.
						ret[i] = 0;
					}
				}
				return ret;
			}

		}
		return ret;
	}

	public String getLibName() {
		return libName;
	}

	public void setLibName(String libName) {
		this.libName = libName;
	}

	public String getTwcaPublicKey() {
		return twcaPublicKey;
	}

	public String getTwcaPrivateKey() {
		return twcaPrivateKey;
	}

	/**
	 * 取得本地有效起始時間
	 * <p>
	 * 預設格式為yyyyMMddHHmmss，若timeZone = 99，則會抓取手機系統時間
	 * 
	 * @param timeZone 傳入
	 *            時區，若為99，則會抓取手機系統時間
	 * @return string 回傳
	 */
	public String getNotbeforeLocalTime(int timeZone) {
		return formateTimeToTimeZone(getNotbefore(), timeZone);
	}

	/**
	 * 取得本地有效終止時間
	 * <p>
	 * 預設格式為yyyyMMddHHmmss，若timeZone = 99，則會抓取手機系統時間
	 * 
	 * @param timeZone
	 *            時區，若為99，則會抓取手機系統時間
	 * @return String traceData
	 */
	public String getNotafterLocalTime(int timeZone) {
		return formateTimeToTimeZone(getNotafter(), timeZone);
	}

	/**
	 * 將日期顯示為指定時區格式
	 * <p>
	 * 預設格式為yyyyMMddHHmmss，若timeZone = 99，則會抓取手機系統時間
	 * 
	 * @param timeZone
	 *            時區，若為99，則會抓取手機系統時間
	 * @return String traceData
	 */
	@SuppressLint("SimpleDateFormat")
	private String formateTimeToTimeZone(String old, int timeZone) {
		String traceData = "";
		try {
			// time zone is out of range limit
			if (Math.abs(timeZone) > 24 && timeZone != TWCASystemTimeZone) {
				throw new Exception("Time Zone out of bounds");
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			// The input is read as GMT; a parse failure, or a null input, also ends in an empty
			// string.
			Date oldDate = sdf.parse(old);

			SimpleDateFormat sdf2 = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			if (timeZone == TWCASystemTimeZone) {
				sdf2.setTimeZone(TimeZone.getDefault());
			} else {
				// Zone 8 gives "GMT+8" and -5 gives "GMT-5", so a time of 16:00 GMT with zone 8 is
				// formatted as 00:00 on the next day.
				String stringTimeZone = (timeZone >= 0) ? ("GMT+" + timeZone)
						: ("GMT" + timeZone);
				TimeZone tZone = TimeZone.getTimeZone(stringTimeZone);
				sdf2.setTimeZone(tZone);
			}
			String NewformattedDate = sdf2.format(oldDate);
			traceData = NewformattedDate;
		} catch (Exception e) {
			// Every failure is logged and leaves traceData as the empty string.
			Log.e("TWCA", "getLocalTime Exception", e);
		}
		return traceData;
	}
}
