/*
 * Copies a fixed set of bundled raw sound clips into app file storage once per account. loadSounds
 * checks a per-account flag in LocalStore. When the flag is absent, it pairs each string key with
 * the raw resource at the same array index and writes that resource's bytes under the key through
 * PriceFormatter.writeFile. It then stores the flag, so later calls skip the copy. getInstance
 * lazily builds one shared instance bound to the application object.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.os.Build;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SoundLoader {

	/** The singleton instance. */
	private static SoundLoader instance = null;

	private PadAppController app;

	/**
	 * <p>
	 * Retrieves the single instance of this object. If it is being created for the first time, internal instance
	 * variables are initialized.
	 * </p>
	 * 
	 * @return The single instance of this class.
	 */
	public static synchronized SoundLoader getInstance() {

		if (instance == null) {
			instance = new SoundLoader(DratetoPadApplication.getInstance());
		}

		return instance;
	}

	public SoundLoader(PadAppController app) {
		this.app = app;
	}

	public void loadSounds(Context ctx) {

		PriceFormatter fileStore = PriceFormatter.getInstance();
		AppConfig config = AppConfig.getInstance();

		// The tag combines account key 2 with a fixed suffix, so each account gets its own flag,
		// and any non-null stored value counts as already loaded.
		String loadedTag = config.getAccountKey(2) + "_loadSound_121119";
		byte[] loadedState = LocalStore.getBytes(ctx, loadedTag);
		if (loadedState == null) {

			// This array and keyResList must stay the same length and in the same order, because
			// key stringKeyList[i] is written with the contents of keyResList[i], for example "7"
			// with R.raw.w7.
			String[] stringKeyList = new String[] { "0", "3", "5", "7", "10", "16", "19", "20", "22", "34", "53",
					"57", "71", "82", "128", "154", "184", "235", "305", "338", "394", "461", "462", "664", "689",
					"828", "908", "1027", "1260", "1261", "1262", "1263", "1264", "1265", "1266", "1267", "1268",
					"1269", "1270", "1271", "1272", "1273", "1274", "1275", "1276", "1277", "1278", "1279", "1280",
					"1281", "1282", "1283", "1284", "1285", "10001", "10002", "10003", "10004", "10005"
			};

			int[] keyResList = new int[] { R.raw.w0, R.raw.w3, R.raw.w5, R.raw.w7, R.raw.w10,
					R.raw.w16, R.raw.w19, R.raw.w20, R.raw.w22, R.raw.w34, R.raw.w53,
					R.raw.w57, R.raw.w71, R.raw.w82, R.raw.w128, R.raw.w154, R.raw.w184,
					R.raw.w235, R.raw.w305, R.raw.w338, R.raw.w394, R.raw.w461,
					R.raw.w462, R.raw.w664, R.raw.w689, R.raw.w828, R.raw.w908,
					R.raw.w1027, R.raw.w1260, R.raw.w1261, R.raw.w1262, R.raw.w1263,
					R.raw.w1264, R.raw.w1265, R.raw.w1266, R.raw.w1267, R.raw.w1268,
					R.raw.w1269, R.raw.w1270, R.raw.w1271, R.raw.w1272, R.raw.w1273,
					R.raw.w1274, R.raw.w1275, R.raw.w1276, R.raw.w1277, R.raw.w1278,
					R.raw.w1279, R.raw.w1280, R.raw.w1281, R.raw.w1282, R.raw.w1283,
					R.raw.w1284, R.raw.w1285, R.raw.w10001, R.raw.w10002, R.raw.w10003,
					R.raw.w10004, R.raw.w10005,
			};

			// Copy the bundled sound clips into local storage
			for (int i = 0; i < stringKeyList.length; i++) {
				loadSound(ctx, stringKeyList[i], keyResList[i]);
			}

			// The flag is stored under the same tag that is checked above
			LocalStore.putBytes(ctx, loadedTag, fileStore.stringToBytes("Y"));
		}
	}

	public void loadSound(Context ctx, String stringKey, int intKey) {
		InputStream in = ctx.getResources().openRawResource(intKey);

		byte[] fileBytes = null;

		int sdkInt = Build.VERSION.SDK_INT;
		try {
			// On SDK 7 and below, the stream is read one byte at a time into a buffer until read
			// returns -1. On newer versions, the array is sized from available() and filled with a
			// single read.
			if (sdkInt <= 7) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();

				int nRead;

				while ((nRead = in.read()) > -1) {
					buffer.write(nRead);
				}

				fileBytes = buffer.toByteArray();
			} else {
				fileBytes = new byte[in.available()];
				in.read(fileBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PriceFormatter.getInstance().writeFile(ctx, stringKey, fileBytes);
	}
}
