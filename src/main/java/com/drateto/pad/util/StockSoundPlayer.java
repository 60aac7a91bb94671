package com.drateto.pad.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Plays stock quote updates as a series of sound clips.
 */
public class StockSoundPlayer implements EventListener, Runnable {

	/**
	 * Must be set through setApp before the first getInstance call, because the constructor reads
	 * the stored sound setting through app.getContext().
	 */
	private static ScreenContext app = null;

	/** The singleton instance. */
	private static StockSoundPlayer instance = null;

	/** The Activity class that must be in the foreground for the sound clips to be played. */
	private static Class<?> targetActivity = null;

	/** The top-level MediaPlayer object. */
	private MediaPlayer mediaPlayer = null;

	/** Flag used to control the while loop running in the run() method. */
	private boolean running = false;

	/** Flag that denotes whether or not this class's Thread object is active. */
	private boolean threadAlive = false;

	/** List of sound items, representing a queue to be played. */
	private ArrayList<SoundItem> queue = new ArrayList<SoundItem>();
	/**
	 * Maps stock code to the same SoundItem objects held in queue. It is guarded by the queue lock
	 * and rebuilt by setQueue.
	 */
	private Hashtable<String, SoundItem> itemsByCode = new Hashtable<String, SoundItem>();

	/**
	 * 1 plays sounds; any other value leaves the thread idle. It is persisted under
	 * "StockList.IsSoundPlay".
	 */
	private byte soundSetting = 0;
	private boolean suspended = false;
	/**
	 * Round-robin position into queue. Enable, resume, resetAllItems and clearQueue reset it to 0.
	 */
	private int queueIndex = 0;

	private PriceFormatter fileStore = null;

	/**
	 * Default constructor.
	 */
	public StockSoundPlayer() {
		fileStore = PriceFormatter.getInstance();
		// Only the first stored byte is used. Missing or empty data leaves sound off.
		byte[] data = LocalStore.getBytes(app.getContext(), "StockList.IsSoundPlay");
		if (data != null && data.length >= 1)
			soundSetting = data[0];
	}

	/**
	 * Sets the application state used by this object.
	 * 
	 * @param app A reference to the current application state.
	 */
	public static void setApp(ScreenContext app) {
		StockSoundPlayer.app = app;
	}

	/**
	 * Sets the Activity that must be in the foreground for sound playback to continue.
	 * 
	 * @param activity The class of the Activity.
	 */
	public static void setTargetActivity(Class<?> activity) {
		StockSoundPlayer.targetActivity = activity;
	}

	/**
	 * <p>
	 * Retrieves the single instance of this object. If it is being created for the first time, internal instance
	 * variables are initialized.
	 * </p>
	 * 
	 * @return The single instance of this class.
	 */
	public static StockSoundPlayer getInstance() {

		// The first call creates the instance and starts its playback thread.
		if (instance == null) {
			instance = new StockSoundPlayer();
			instance.startPlayer();
		}

		return instance;
	}

	/**
	 * Convenience method that determines from the singleton instance whether there is an active single quotation sound
	 * playback set in the StockSoundPlayer instance.
	 * 
	 * @return true if there is a single quotation sound playback in progress; false if otherwise.
	 */
	public static boolean isSoundQueued() {
		return (instance != null) ? instance.hasQueuedSound() : false;
	}

	/**
	 * Returns boolean value that indicates whether or not there is an active single quotation sound playback set in the
	 * StockSoundPlayer instance.
	 * 
	 * @return true if there is a single quotation sound playback in progress; false if otherwise.
	 */
	public boolean hasQueuedSound() {
		boolean hasSound = false;

		synchronized (queue) {
			hasSound = ((soundSetting == 1) && (queue.size() > 0));
		}

		return hasSound;
	}

	/**
	 * Starts this object's thread if it is not already running.
	 */
	public void startPlayer() {
		// Nothing in this class ever sets running to false, so once started the loop lasts for the
		// life of the process.
		running = true;
		if (!threadAlive)
			new Thread(this).start();
	}

	/**
	 * Returns the current setting for sound playback.
	 * 
	 * @return Byte value that indicates whether or not sound file clips will be played.
	 */
	public byte getSoundSetting() {
		return soundSetting;
	}

	/**
	 * Enables playing of sound clips when stock quotes are changed.
	 */
	public void enableSound() {
		queueIndex = 0;
		soundSetting = 1;

		byte[] bytes = { soundSetting };
		LocalStore.putBytes(app.getContext(), "StockList.IsSoundPlay", bytes);
	}

	/**
	 * Disables the playing of sound clips when stock quotes are changed and releases the media player.
	 */
	public void disableSound() {
		soundSetting = 0;

		byte[] bytes = { soundSetting };
		LocalStore.putBytes(app.getContext(), "StockList.IsSoundPlay", bytes);

		// Releasing the player sets mediaPlayer to null, which also ends the wait loop in
		// playDescriptor.
		releasePlayer();
	}

	/**
	 * Resumes playback after it has been suspended.
	 */
	public void resume() {
		queueIndex = 0;
		suspended = false;
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	/**
	 * Handles pausing and resetting the mediaPlayer object if this object goes into the background.
	 */
	public void suspend() {
		suspended = true;
		// Clearing ready means no item is forced to play after a resume; each plays again only
		// when its quote changes.
		releasePlayer();
		synchronized (queue) {
			for (SoundItem item : queue)
				item.ready = false;
		}
	}

	/**
	 * Iterates over all items, turning on their respective flag that denotes eligibility for current playback.
	 */
	public void resetAllItems() {
		// Every item becomes eligible for exactly one unconditional play in shouldPlay.
		synchronized (queue) {
			queueIndex = 0;
			for (SoundItem item : queue)
				item.ready = true;
		}
	}

	/**
	 * Convenience method-call that releases the media player and clears the current item queue.
	 */
	public void stopAll() {
		releasePlayer();
		clearQueue();
	}

	/**
	 * Sets reference to top-level MediaPlayer object to null, after checking to see if one exist, and calling its stop()
	 * and release() methods.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	private void discardPlayer() {
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = null;
	}

	private void clearQueue() {
		synchronized (queue) {
			queueIndex = 0;
			itemsByCode.clear();
			queue.clear();
		}
	}

	/**
	 * The given list itself becomes the queue. Items are indexed by quote.stockCode, so for
	 * duplicate codes the map keeps the last item while the queue keeps all of them.
	 */
	public void setQueue(ArrayList<SoundItem> newQueue) {
		clearQueue();
		synchronized (queue) {
			queue = newQueue;
			for (SoundItem item : newQueue)
				itemsByCode.put(item.quote.stockCode, item);
		}
	}

	/**
	 * Codes not in the queue are ignored. A newer timestamp lets shouldPlay speak the item if its
	 * change value also differs.
	 */
	public void updateItemTime(String stockCode, long timestamp) {
		synchronized (queue) {
			if (itemsByCode != null) {
				if (itemsByCode.containsKey(stockCode))
					itemsByCode.get(stockCode).timestamp = timestamp;
			}
		}
	}

	@Override
	public void run() {
		threadAlive = true;

		// Polls every 100 ms. While suspended it only checks whether the target Activity is back
		// in front.
		while (running) {

			if (suspended) {
				checkForegroundActivity();
			} else {
				switch (soundSetting) {
					case 1:
						playNextSound();
						break;
					case 0:
					default:
						waitIdle();
						break;
				}
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		threadAlive = false;
	}

	/**
	 * Returns null for an empty queue. Otherwise it wraps, e.g. size 3 with index 3 yields item 0.
	 */
	private SoundItem nextItem() {

		SoundItem currentItem = null;

		synchronized (queue) {
			if (queue.size() > 0) {
				// wrap around to the start of the queue
				if (queueIndex >= queue.size())
					queueIndex = 0;
				currentItem = queue.get(queueIndex);
				queueIndex++;
			}
		}

		return currentItem;
	}

	private void waitIdle() {
		/* NO-OP */
	}

	private void playNextSound() {
		SoundItem currentItem = nextItem();
		if (currentItem != null) {
			if (shouldPlay(currentItem)) {
				StringBuffer buffer = new StringBuffer();
				HashMap<Character, String> keys = AppConfig.getInstance().getKeyMap();
				String soundText = buildSoundText(keys, buffer, currentItem.quote);

				FileOutputStream outputStream = null;
				ByteArrayOutputStream joinedStream = new ByteArrayOutputStream();
				byte[] header = null;

				// Join the wave data of each character's clip, reusing the first clip's header
				char[] textChars = soundText.toCharArray();
				// Only the first character's clip supplies the 40-byte header. Characters without
				// a key-map entry add no audio.
				for (int i = 0; i < textChars.length; i++) {
					if (true == keys.containsKey(textChars[i])) {
						char c = textChars[i];
						String key = keys.get(c);
						byte[] soundBytes = fileStore.readFile(app.getContext(), key);

						// A missing clip is requested from the server and skipped this round;
						// onEvent stores it when it arrives.
						if (soundBytes == null) {
							requestWave(keys, textChars[i]);
						} else if (soundBytes.length >= 44) {
							if (i == 0) {
								header = new byte[40];
								System.arraycopy(soundBytes, 0, header, 0, 40);
							}

							int soundLength = fileStore.readInt(soundBytes, 40);
							// Every clip except the last character's loses its final data byte.
							if (i < textChars.length - 1)
								soundLength--;
							// Clips whose declared length exceeds the bytes actually present are
							// left out.
							if (soundLength >= 0 && soundLength <= soundBytes.length - 44)
								joinedStream.write(soundBytes, 44, soundLength);
						}
					}
				}

				try {
					int soundByteCount = joinedStream.toByteArray().length;

					// The RIFF chunk size at bytes 4..7 is 36 plus the data size, e.g. 8000 data
					// bytes gives 8036. The 40 header bytes plus the 4-byte data length written
					// below make up the 44-byte header.
					byte[] chunkSizeBytes = fileStore.intToBytes(36 + soundByteCount);
					header[4] = chunkSizeBytes[0];
					header[5] = chunkSizeBytes[1];
					header[6] = chunkSizeBytes[2];
					header[7] = chunkSizeBytes[3];

					// A single fixed file name, so each playback overwrites the previous clip.
					outputStream = app.getContext().openFileOutput("tmpWaveFile", Context.MODE_PRIVATE);
					outputStream.write(header);
					outputStream.write(fileStore.intToBytes(soundByteCount));
					outputStream.write(joinedStream.toByteArray());
					outputStream.flush();
					outputStream.close();
					// Blocks until playback finishes or the player is released.
					playDescriptor(keys, fileDescriptorFor("tmpWaveFile"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

			try {
				// Pauses 200 ms after each queue item, whether or not it was spoken.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private String buildSoundText(HashMap<Character, String> keys, StringBuffer buffer, StockData currentItem) {

		StringTable strings = StringTable.getInstance();

		String stockCode = currentItem.stockCode;
		String shortName = currentItem.shortName;

		// For market type "03", slashes are removed from the name. Asterisks are removed for every
		// market.
		if (currentItem.marketType != null && currentItem.marketType.equals("03")) {
			shortName = shortName.replace("/", "");
		}

		shortName = shortName.replace("*", "");

		buffer.setLength(0);

		// isLoaded caches success, so clip checks and downloads stop once every name clip has been
		// found.
		if (currentItem.isLoaded) {
			buffer.append(shortName);
		} else {
			if (ensureWavesLoaded(keys, shortName)) {
				currentItem.isLoaded = true;
				buffer.append(shortName);
			} else {
				// Falls back to the stock code while any clip for the name is still missing.
				buffer.append(stockCode);
			}
		}

		// Marker characters are looked up in the key map like any other character.
		buffer.append("α");

		// A null or "0" change speaks the pre-close text and ask price instead. highPrice values
		// other than the five symbols add no direction text.
		if (currentItem.change != null && (!currentItem.change.equals("0"))) {
			buffer.append(formatNumber(currentItem.change));
			buffer.append("β");
			if (currentItem.highPrice.equals("+")) {
				buffer.append(strings.getString("SOUND_PLAY_UP"));
				buffer.append(formatNumber(currentItem.totalVolume));
			} else if (currentItem.highPrice.equals("-")) {
				buffer.append(strings.getString("SOUND_PLAY_DOWN"));
				buffer.append(formatNumber(currentItem.totalVolume));
			} else if (currentItem.highPrice.equals("*")) {
				buffer.append(strings.getString("SOUND_PLAY_UPLIMIT"));
			} else if (currentItem.highPrice.equals("/")) {
				buffer.append(strings.getString("SOUND_PLAY_DOWNLIMIT"));
			} else if (currentItem.highPrice.equals("=")) {
				buffer.append(strings.getString("SOUND_PLAY_EVEN"));
			}
		} else {
			buffer.append(strings.getString("SOUND_PLAY_PRECLOSE"));
			buffer.append(formatNumber(currentItem.askPrice));
		}

		buffer.append("γ");
		buffer.append("δ");
		buffer.append("ε");

		return buffer.toString();
	}

	/**
	 * Turns a digit string into spoken form by inserting unit strings after non-zero integer
	 * digits by place. For example, "300" becomes "3"+UNIT_2+"00", and trailing zeros are then
	 * stripped to "3"+UNIT_2. A single-character input is returned unchanged, except "0", which
	 * becomes empty.
	 */
	private String formatNumber(String input) {
		if (input.length() > 1) {

			StringTable strings = StringTable.getInstance();
			int position = 1;
			char c;
			StringBuilder buffer = null;
			String output = "";

			boolean isNegative = false;

			// The minus sign is removed here and re-added as the first character of
			// SOUND_PLAY_UNIT_NEG.
			if (input.charAt(0) == '-') {
				isNegative = true;
				input = input.substring(1);
			}

			// Only the integer part is converted. The dot and fraction are appended unchanged at
			// the end.
			int decimal = input.indexOf(".");

			if (decimal == -1)
				decimal = input.length();

			buffer = new StringBuilder();

			// Insert the place-value unit after every non-zero digit of the integer part
			for (int i = decimal - 1; i > -1; i--) {
				c = input.charAt(i);
				if (c != '0') {
					if (position == 2 || position == 6) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_1"));
					} else if (position == 3 || position == 7) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_2"));
					} else if (position == 4 || position == 8) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_3"));
					} else if (position == 5) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_4"));
					} else if (position == 9) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_5"));
					} else if (position == 10) {
						buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_6"));
					}
				}
				buffer.insert(0, c);
				position++;
			}

			// A leading "1十" drops the 1.
			if (buffer.indexOf("1十") == 0) {
				buffer.deleteCharAt(0);
			} else if (buffer.length() > 1) {
				if (buffer.indexOf("2") == 0 && buffer.charAt(1) != '十') {
					buffer.setCharAt(0, strings.getString("SOUND_PLAY_UNIT_TWO").charAt(0));
				}
			}

			int removeIndex = -1;
			for (int i = buffer.length() - 1; i > -1; i--) {
				c = buffer.charAt(i);

				if (c == '0') {
					removeIndex = i;
				} else {
					break;
				}
			}

			// Drop trailing zeros
			if (removeIndex > 0) {
				output = buffer.substring(0, removeIndex);
				buffer.delete(0, buffer.length());
				buffer.append(output);
			}

			// edge is taken after trailing zeros are stripped. The search starts at 1 because a
			// leading 2 was handled above.
			int edge = buffer.length() - 1;
			int index = 0;

			while ((index = buffer.indexOf("2", index + 1)) > -1) {
				if (index > 0 && index < edge) {
					if (buffer.charAt(index - 1) != '十' && buffer.charAt(index + 1) != '十') {
						buffer.setCharAt(index, strings.getString("SOUND_PLAY_UNIT_TWO").charAt(0));
					}
				}
			}

			if (isNegative) {
				buffer.insert(0, strings.getString("SOUND_PLAY_UNIT_NEG").charAt(0));
			}

			input = buffer.toString() + input.substring(decimal);
		} else {
			if (input.equals("0"))
				input = "";
		}

		return input;
	}

	/**
	 * Plays synchronously. It polls every 50 ms until completion, error, a failed start, suspend or
	 * disable sets mediaPlayer to null, and checks the foreground Activity meanwhile, so leaving
	 * the target Activity also ends the wait.
	 */
	private void playDescriptor(HashMap<Character, String> keys, FileDescriptor remoteFile) {

		try {
			mediaPlayer = new MediaPlayer();

			mediaPlayer.setDataSource(remoteFile);
			mediaPlayer.setLooping(false);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			int streamVolume = getVolume(AudioManager.STREAM_MUSIC);
			mediaPlayer.setVolume(streamVolume, streamVolume);

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mpPlayer) {
					mediaPlayer = null;
				}

			});

			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int what, int extra) {
					// Returning false makes MediaPlayer also call the completion listener.
					stopAll();
					return false;
				}

			});

			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			discardPlayer();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			discardPlayer();
		} catch (Exception e) {
			e.printStackTrace();
			discardPlayer();
		}

		// Wait until playback has finished or the player has been released
		while (mediaPlayer != null) {
			checkForegroundActivity();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	private FileDescriptor fileDescriptorFor(String key) {
		return fileStore.openDescriptor(app.getContext(), key);
	}

	private void requestWave(HashMap<Character, String> keys, char c) {

		// The header's packet type of a quote request, 100000.
		final int PACKET_TYPE = 1000 * 100;

		if (keys.containsKey(c)) {
			String key = keys.get(c);
			String topic = RequestBuilder.getInstance().buildFileRequest(key, "00000000000000", "AWAVE", ".wav");
			INetworkHandle network = app.getNetwork();
			network.subscribeTopicRoute(this, topic, "STK", PACKET_TYPE, 99, INetworkHandle.RouteType.DRATETO);
		}

	}

	/**
	 * Spaces are ignored. A download is requested for every missing clip, and the method returns
	 * false if any clip was missing.
	 */
	private boolean ensureWavesLoaded(HashMap<Character, String> keys, String shortName) {
		boolean hasLoaded = true;
		char c;
		String name = shortName.replaceAll(" ", "");
		int length = name.length();

		for (int i = 0; i < length; i++) {
			c = name.charAt(i);
			if (true == keys.containsKey(c)) {
				String key = keys.get(c);
				FileDescriptor descriptor = fileDescriptorFor(key);

				if (descriptor == null) {
					String topic = RequestBuilder.getInstance().buildFileRequest(key, "00000000000000", "AWAVE", ".wav");
					INetworkHandle network = app.getNetwork();
					network.subscribeTopicRoute(this, topic, "STK", 1000 * 100, 99,
							INetworkHandle.RouteType.DRATETO);
					hasLoaded = false;
				}
			}
		}

		return hasLoaded;
	}

	@Override
	public void onEvent(RequestPair rp) {

		RequestPacket packet = rp.info;

		// Only status 0 or 1 with a payload is stored, using the packet's infoText as the key.
		if (packet.statusByte == 0 || packet.statusByte == 1) {

			if (packet.extraPayload != null) {
				fileStore.writeFile(app.getContext(), packet.infoText, packet.extraPayload);
			}
		}
	}

	/**
	 * The SoundItem class provides a container for information pertinent to each sound clip to be played.
	 */
	public static class SoundItem {
		/**
		 * timestamp comes from updateItemTime. lastPlayed and lastPrice record the state last
		 * spoken.
		 */
		public StockData quote = null;
		public long timestamp = 0;
		public long lastPlayed = 0;
		public float lastPrice = 0;
		public boolean ready = false;

		public SoundItem(StockData quote) {
			this.quote = quote;
		}
	}

	/**
	 * Returns the current setting of the system's audio stream volume.
	 * 
	 * @param streamType The type of stream to retrieve volume information for.
	 * @return The current volume setting as a discrete number.
	 */
	private int getVolume(int streamType) {
		Context context = app.getContext().getApplicationContext();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		return audioManager.getStreamVolume(streamType);
	}

	/**
	 * Determines whether the current foreground Activity is the target Activity, and resumes or suspends playback
	 * accordingly.
	 */
	private void checkForegroundActivity() {
		// only when a target Activity has been set
		if (targetActivity != null) {
			ActivityManager am = (ActivityManager) app.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			// getRunningTasks(1) returns the front task first.
			ComponentName topActivity = tasks.get(0).topActivity;
			boolean isListActive = topActivity.getClassName().equals(targetActivity.getName());

			// if the current foreground Activity is the list, and we've suspended the playback, call our
			// resume() playback
			if (isListActive && suspended)
				resume();
			// if the current foreground Activity is NOT our list, and we've got quote sound playback running,
			// halt the playback
			else if (!isListActive && !suspended)
				suspend();
		}
	}

	/**
	 * Returns a boolean that denotes whether a given sound item should be placed into the list of current sounds to be
	 * played.
	 * 
	 * @param item The SoundItem object to be checked for playback.
	 * @return true if the sound clip should be played; false if otherwise.
	 */
	private boolean shouldPlay(SoundItem item) {

		// Items whose quote has an errorText are never played.
		if (item.quote != null && item.quote.errorText == null) {

			if (item.ready) {
				item.lastPlayed = item.timestamp;
				item.lastPrice = changeValue(item.quote);
				item.ready = false;
				return true;
			}

			// The first sighting only records a baseline and stays silent. Later, an item is
			// spoken only when its timestamp is newer and its change differs.
			if (item.lastPlayed == 0) {
				item.lastPlayed = item.timestamp;
				item.lastPrice = changeValue(item.quote);
				return false;
			} else if (item.lastPlayed < item.timestamp && item.lastPrice != changeValue(item.quote)) {
				item.lastPlayed = item.timestamp;
				item.lastPrice = changeValue(item.quote);
				return true;
			}
		}
		return false;
	}

	private static float changeValue(StockData quote) {
		return (quote.change != null) ? Float.parseFloat(quote.change) : 0;
	}
}
