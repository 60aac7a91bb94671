/*
 * Receives push messages from the network as bytes, parses each into either a system notice or a
 * mail record, and decides whether to alert, show an in-app message, pass it to listeners, keep it
 * in memory or post a status-bar notification. A single shared instance holds the mail lists, the
 * ring of recent titles and the ids of posted notifications, while the host screen context and the
 * category table are static. setHost must be called before any method that reaches the host, and
 * loadCategories fills the category table from host info. Each category's on/off flag is persisted
 * through LocalStore, and changing one rebuilds a bitmask of enabled categories and re-registers
 * it with the network.
 */
package com.drateto.finance.data;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.view.FinanceViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Handles pushed system notices and mail messages.
 */
public class MessageManager implements EventListener, ResponseCallback
{
	public static void setHost(ScreenContext host)
	{
		MessageManager.host = host;
	}
	
	public static void loadCategories()
	{
		// Each entry is expected as code=name=defaultFlag=openYN, and a stored flag, when present,
		// overrides the default. A malformed entry, or a storage failure raised by readFlag,
		// yields a placeholder slot with code 0 at that index instead of aborting the loop. When
		// the info is null the existing table is left as it is.
		String[] cats = host.getObject().getInfo("PUSH_ITEM");
		if (cats != null)
		{
			categories = new TimeSlot[cats.length];
			for (int i = 0; i < cats.length; ++i)
			{
				String[] chunk = cats[i].split("=");
				try
				{
					int code = Integer.parseInt(chunk[0]);
					String name = chunk[1];
					boolean enabled = (readFlag(host.getContext(), PREFIX + code, Byte.parseByte(chunk[2])) == 1);
					boolean opened = chunk[3].equals("Y");
					categories[i] = new TimeSlot(code, name, enabled, opened);
				}
				catch (Exception e)
				{
					categories[i] = new TimeSlot(0, "error", false, false);
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setCategoryOpen(Context ctx, long code, boolean enabled) throws NoSuchFieldException
	{
		// The flag is written before the slot is updated, so a storage failure thrown by writeFlag
		// leaves both the slot and the server registration unchanged. An unknown code changes
		// nothing locally but still re-sends the registration.
		for (TimeSlot t : categories)
		{
			if (t.getHour() == code)
			{
				writeFlag(ctx, PREFIX + code, (byte) (enabled ? 1 : 0));
				t.setEnabled(enabled);
				break;
			}
		}
		// The body is a layout digit followed by the decimal mask: a phone layout with categories
		// 1 and 3 enabled gives "1" + "10" = "110".
		String body = (AppConfig.getInstance().isPhoneLayout() ? "1" : "0") + MessageManager.getInstance().buildPushMask();
		String cmd = RequestBuilder.getInstance().buildRegisterRequest(AlertConfig.pendingSource, body);
		host.getNetwork().subscribeTopic(null, cmd, "STK", 100000);
	}
	
	public String buildPushMask()
	{
		long ret = 0;
		for (TimeSlot c : categories)
		{
			if (c.isEnabled())
			{
				// An enabled category with code n adds 2 shifted left by n-1, which is bit n: code
				// 1 adds 2 and code 3 adds 8, giving 10 together.
				ret += 2L << (c.getHour() - 1);
			}
		}
		return String.valueOf(ret);
	}
	
	public static MessageManager getInstance()
	{
		if (instance == null)
		{
			instance = new MessageManager();
		}
		return instance;
	}
	
	public void addListener(MessageFilter listener)
	{
		DratetoLog.logDebug(String.format("MessageManager register"));
		if (listener == null)
		{
			throw new NullPointerException();
		}
		if (!listeners.contains(listener))
		{
			this.listeners.add(listener);
		}
	}
	
	public void removeListener(MessageFilter listener)
	{
		DratetoLog.logDebug(String.format("MessageManager unregister"));
		this.listeners.remove(listener);
	}
	
	public void registerPushKey(String newKey)
	{
		this.pushKey = newKey;
		host.getNetwork().sendText(this, newKey);
	}
	
	/**
	 * code must not be null; mails are matched on their author field, and a mail with a null
	 * author is skipped because equals(null) is false.
	 */
	public ArrayList<Record.DetailEntry> findMailsByCode(String code)
	{
		ArrayList<Record.DetailEntry> list = new ArrayList<Record.DetailEntry>();
		for (Record.DetailEntry r : mails)
		{
			if (code.equals(r.author))
			{
				list.add(r);
			}
		}
		return list;
	}
	
	@Override
	public boolean isCancelled()
	{
		return enabled;
	}
	
	@Override
	public void onResponse(String name, byte[] input)
	{
		try
		{
			// Any failure while decoding, parsing or handling is printed and swallowed, so one bad
			// push does not stop later ones; a null parse result is ignored by handleMessage.
			String response = PriceFormatter.getInstance().bytesToString(input);
			DratetoLog.logDebug(response);
			Record entry = parseMessage(response);
			handleMessage(entry);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void handleMessage(Record entry)
	{
		if (entry != null)
		{
			Context context = host.getContext();
			boolean inTop = false;
			// inTop becomes true only when the top running task's activity has the same class as
			// the host's current screen.
			if (host != null && host.getHost() != null)
			{
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo ar = am.getRunningTasks(1).get(0);
				if (ar.topActivity.getClassName().equals(host.getHost().getClass().getName()))
				{
					inTop = true;
				}
			}
			
			if (entry instanceof Record.SimpleEntry)
			{
				playAlert();
				Record.SimpleEntry sentry = (Record.SimpleEntry) entry;
				// System notices always trigger the alert, but the in-app notice appears only
				// while the app is in the foreground and its screen is on top; otherwise the
				// notice is dropped.
				if (inForeground)
				{
					if (inTop)
					{
						showSystemNotice(sentry);
					}
				}
			}
			else if (entry instanceof Record.DetailEntry)
			{
				Record.DetailEntry mail = (Record.DetailEntry) entry;
				if (inForeground)
				{
					// The category is checked first, so a mail from a disabled category is
					// rejected without its title being recorded as seen; a title already among the
					// last 100 recorded is rejected as a repeat.
					if (!isCategoryEnabled(mail.number) || !isDuplicateCode(mail.title))
					{
						return;
					}
					playAlert();
					
					if (inTop)
					{
						if ((mail.author != null) && (mail.author.length() > 0))
						{
							// When a listener accepts the mail it is merged into the stored list
							// instead of being marked unread or notified.
							if (notifyListeners(1, entry))
							{
								// an existing mail with the same category and code is either kept or replaced
								boolean addNew = true;
								for (int i = 0; i < this.mails.size(); ++i)
								{
									Record.DetailEntry old = this.mails.get(i);
									if ((old.number == mail.number) && old.author.equals(mail.author))
									{
										// Titles compare as strings: if the stored mail has "A2"
										// and the new one "A1", the stored one is kept and the new
										// mail dropped; otherwise the stored one is replaced.
										if (old.title.compareTo(mail.title) > 0)
										{
											addNew = false;
										}
										else
										{
											this.mails.remove(i);
										}
										break;
									}
								}
								if (addNew)
								{
									this.mails.add(mail);
								}
							}
							else
							{
								// With no listener accepting, the mail is stored and marked
								// unread, then announced either as one summary message or as its
								// own notification depending on pendingSummary.
								this.mails.add(mail);
								this.unreadMails.add(mail);
								if (this.pendingSummary)
								{
									notifyNewMail();
								}
								else
								{
									this.showNotification(mail);
								}
							}
						}
						else
						{
							// A mail without an author is announced but kept in neither list.
							if (this.pendingSummary)
							{
								notifyNewMail();
							}
							else
							{
								this.showNotification(mail);
							}
						}
					}
					else
					{
						this.showNotification(mail);
					}
				}
				else
				{
					// In the background no category or repeat check is made; every parsed mail
					// alerts and posts a notification.
					playAlert();
					showNotification(mail);
				}
				// Sent for every mail that passes the foreground checks or arrives in the
				// background, so receivers can refresh.
				context.sendBroadcast(new Intent("drateto.MAIL_RECEIVE"));
			}
		}
	}
	
	private boolean isCategoryEnabled(int code)
	{
		boolean ret = false;
		for (TimeSlot t : categories)
		{
			if (t.getHour() == code)
			{
				ret = t.isEnabled();
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns true and remembers the code when it is not among the recent codes.
	 */
	private boolean isDuplicateCode(String code)
	{
		boolean add = true;
		for (String old : recentCodes)
		{
			if (code.equals(old))
			{
				add = false;
				break;
			}
		}
		if (add)
		{
			// The index wraps at 100, matching the array size, so the 101st new title overwrites
			// the oldest one.
			this.recentCodes[this.recentIndex] = code;
			this.recentIndex = (this.recentIndex + 1) % 100;
		}
		return add;
	}
	
	private boolean notifyListeners(int action, Record data)
	{
		for (MessageFilter listener : this.listeners)
		{
			try
			{
				// The first listener that accepts ends the search; a listener that throws is
				// skipped and the rest are still asked.
				if (listener.accept(action, data))
				{
					return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public void onProgress(int phase, int extent)
	{
		// Network progress re-sends the current push key, the same text sent by registerPushKey.
		host.getNetwork().sendText(this, this.pushKey);
	}
	
	@Override
	public void onEvent(RequestPair obj)
	{
	}
	
	private boolean enabled = true;
	/**
	 * mails holds every kept mail; unreadMails gets only those that no listener took.
	 */
	private ArrayList<Record.DetailEntry> mails = new ArrayList<Record.DetailEntry>();
	private ArrayList<Record.DetailEntry> unreadMails = new ArrayList<Record.DetailEntry>();
	private static ScreenContext host = null;
	private static MessageManager instance = null;
	private static TimeSlot[] categories = new TimeSlot[0];
	private Record.DetailEntry pendingMail = null;
	private boolean inForeground = false;
	
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	
	ArrayList<MessageFilter> listeners = new ArrayList<MessageFilter>();
	public long timestamp = 0L;
	
	private boolean pendingSummary = false;
	
	final static int MAXIMUM_RECENT = 100;
	private String[] recentCodes = new String[MAXIMUM_RECENT];
	private int recentIndex = 0;
	/**
	 * Ids of posted notifications, oldest first; showNotification keeps at most 50.
	 */
	LinkedList<Integer> notificationIds = new LinkedList<Integer>();

	private PriceFormatter priceFormatter = PriceFormatter.getInstance(); //格式化器

	private String pushKey = "";

	private MessageManager()
	{
	}
	
	public Record parseMessage(String message)
	{
		Record entry = null;
		String title = "", body = "", param = "";
		try
		{
			// The message is semicolon-separated key=value pairs with keys T, MSG and PARAM,
			// compared ignoring case; any other key aborts parsing and null is returned. A value
			// keeps only the text up to its next ';' or '='. For example
			// "T=SYS;MSG=Hello;PARAM=CY,RN" gives a system notice "Hello" with hidden true and
			// locked false.
			String[] chunk = message.split(";");
			for (int i = 0; i < chunk.length; ++i)
			{
				String[] values = chunk[i].split("=");
				if (values[0].equalsIgnoreCase("T"))
					title = values[1];
				else if (values[0].equalsIgnoreCase("MSG"))
					body = values[1];
				else if (values[0].equalsIgnoreCase("PARAM"))
					param = values[1];
				else
				{
					DratetoLog.logInfo("Message parse 編碼錯誤!");
					throw new RuntimeException("Message parse 編碼錯誤!");
				}
			}
			if (title.equalsIgnoreCase("SYS"))
				entry = new Record.SimpleEntry(body);
			else if (title.equalsIgnoreCase("MAIL"))
				entry = parseMailMessage(body);
			else
			{
				DratetoLog.logInfo("Message parse 類別錯誤!");
				throw new RuntimeException("Message parse 類別錯誤!");
			}
			if (entry == null)
				return null;
			if (param == null)
				return entry;
			// Each comma-separated item is a one-letter type followed by its value, and unknown
			// letters are ignored. Since the entry already exists, a failure here, such as an
			// empty item, still returns it with the flags set so far.
			if (param.length() > 0)
			{
				chunk = param.split(",");
				for (int i = 0; i < chunk.length; i++)
				{
					char type = chunk[i].charAt(0);
					String value = chunk[i].substring(1).trim();
					if (type == 'C')
					{
						entry.hidden = value.equals("Y");
					}
					else if (type == 'R')
					{
						entry.locked = value.equals("Y");
					}
					else if (type == 'G')
					{
						entry.label = value;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return entry;
	}

	public void unregisterPush()
	{
		host.getNetwork().sendTextFlagged(this, this.pushKey, false);
		DratetoLog.logDebug(String.format("MessageManager pushOrder %s", this.pushKey));
	}
	
	public Record.DetailEntry parseMailMessage(String message)
	{
		Record.DetailEntry entry = null;
		try
		{
			// Fields split on "@@" are category number, title, time as yyyyMMddHHmmss, subject,
			// important flag, archived flag and an optional author that defaults to empty. Fewer
			// than six fields, a non-numeric number or an unparsable time makes the result null.
			String[] chunk = message.split("@@");
			entry = new Record.DetailEntry();
			
			entry.number = Integer.parseInt(chunk[0]);
			entry.title = chunk[1];
			entry.timestamp = this.timeFormat.parse(chunk[2]).getTime();
			entry.description = chunk[3];
			
			entry.important = chunk[4].equals("1");
			entry.archived = chunk[5].equals("1");
			if (chunk.length > 6)
			{
				entry.author = chunk[6];
			}
			else
			{
				entry.author = "";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}
	
	public TimeSlot getCategory(int code)
	{
		// Fewer than two slots, or a null in either of the first two, triggers a reload before the search.
		if ((categories.length < 2) || (categories[0] == null) || (categories[1] == null))
		{
			loadCategories();
		}
		for (TimeSlot t : categories)
		{
			if ((t != null) && (t.getHour() == code))
			{
				return t;
			}
		}
		// Returns null when no slot has the code, including when reloading leaves the table empty.
		DratetoLog.logDebug("Category parse error! code=" + code);
		return null;
	}
	
	public ArrayList<Record.DetailEntry> getUnreadMails()
	{
		// The live list is returned, so callers' changes alter the manager's own unread set.
		return this.unreadMails;
	}
	
	public void removeUnreadMail(Record.DetailEntry mail)
	{
		this.unreadMails.remove(mail);
	}
	
	public void storeMail(Record.DetailEntry mail)
	{
		this.mails.add(mail);
	}

	public void removeMail(Record.DetailEntry mail)
	{
		this.mails.remove(mail);
	}
	public void playAlert()
	{
		Context ctx = host.getContext();
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		boolean useVibrate = false;
		boolean useSound = false;
		// Silent mode gives neither effect, vibrate mode a one-second vibration only, and normal
		// mode the default notification sound plus vibration when the ringer vibrate setting is
		// on. Failures of either effect are ignored.
		switch (am.getRingerMode())
		{
			case AudioManager.RINGER_MODE_SILENT:
				useVibrate = false;
				useSound = false;
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				useVibrate = true;
				useSound = false;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				if (am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON)
				{
					useVibrate = true;
					useSound = true;
				}
				else
				{
					useVibrate = false;
					useSound = true;
				}
				break;
		}
		if (useVibrate)
		{
			try
			{
				Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(1000);
			}
			catch (Exception e)
			{
			}
		}
		if (useSound)
		{
			try
			{
				RingtoneManager.getRingtone(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
			}
			catch (Exception e)
			{
			}
		}
	}
	public void showSystemNotice(Record.SimpleEntry entry)
	{
		MessageInfo info = null;
		// Hidden and visible notices reach the host with different message codes and the same
		// text.
		if (entry.hidden)
		{
			info = new MessageInfo(2, 0, entry.text);
			host.setMessage(info);
		}
		else
		{
			info = new MessageInfo(9, 0, entry.text);
			host.setMessage(info);
		}
	}
	
	public void notifyNewMail()
	{
		MessageInfo info = new MessageInfo(28, 0, null);
		host.setMessage(info);
	}
	
	public void removeNotification(int id)
	{
		this.notificationIds.remove(new Integer(id));
	}

	public interface MessageFilter
	{
		boolean accept(int action, Record data);
	}

	public boolean showNotification(Record.DetailEntry entry)
	{
		boolean ret = false;
		try
		{
			// The sequence number serves as notification id, bundle id and PendingIntent request
			// code, so each notification gets a distinct PendingIntent even though all reuse the
			// host's intent object.
			int sequence = AppConfig.getInstance().nextSequenceNumber();
			Bundle b = new Bundle();
			b.putString("BundleType", "MailDC");
			b.putInt("NotificationID", sequence);
			b.putString("ProgramIsRunning", "N");
			b.putString("MailSN", entry.title);
			b.putInt("MailCategory", entry.number);
			b.putString("MailCode", entry.author);
			b.putString("MailSubject", entry.description);
			// The mail's category field travels under the MustLogin key, where consumeIntentMail
			// reads it back.
			b.putString("MustLogin", entry.category);
			Context context = host.getContext();
			Intent intent = host.getIntent();
			intent.putExtra("BundleData", b);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			RemoteViews bigView = new RemoteViews(context.getPackageName(), FinanceViewIds.Layout.ui_notification_alert);
			bigView.setImageViewResource(FinanceViewIds.Id.mail_delete_action, FinanceViewIds.Drawable2.ic_notification);
			bigView.setTextViewText(FinanceViewIds.Id.mail_time, this.displayFormat.format(entry.timestamp));
			bigView.setTextViewText(FinanceViewIds.Id.mail_subject, entry.description);
			Notification notice = new Notification.Builder(context).setSmallIcon(FinanceViewIds.Drawable2.img_ico_alert_notification).setWhen(System.currentTimeMillis()).setTicker(entry.description).setVibrate(new long[]{100, 400, 500, 400}).setContentIntent(PendingIntent.getActivity(context, sequence, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_SOUND).setContent(bigView).getNotification();
			// keep at most 50 notifications; on failure drop the oldest and retry
			boolean success = false;
			// The id is recorded before posting; with 51 ids the oldest is cancelled first. Each
			// failed post cancels one more old id and retries, and once the list is empty the loop
			// ends and true is returned with nothing posted.
			this.notificationIds.add(sequence);
			while (!success)
			{
				try
				{
					if (this.notificationIds.size() > 50)
					{
						nm.cancel(this.notificationIds.pollFirst());
					}
					nm.notify(sequence, notice);
					DratetoLog.logDebug(String.format("showNotificationBar%d:T=MAIL;MSG=%d@@%s@@--@@%s@@1@@0@@%s", sequence, entry.number, entry.title, entry.description, entry.author));
					success = true;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					if (this.notificationIds.isEmpty())
					{
						success = true;
					}
					else
					{
						nm.cancel(this.notificationIds.pollFirst());
					}
				}
			}
			ret = true;
		}
		catch (Exception e)
		{
			ret = false;
			DratetoLog.logDebug(e.getMessage());
		}
		return ret;
	}

	public boolean consumeIntentMail(Intent it)
	{
		// Only a bundle whose MustLogin value is "N" becomes the pending mail; the extra is then
		// cleared so the same intent is not consumed twice.
		Bundle b = it.getBundleExtra("BundleData");
		if (b != null)
		{
			String category = b.getString("MustLogin");
			if ((category != null) && category.equalsIgnoreCase("N"))
			{
				Record.DetailEntry entry = new Record.DetailEntry();
				entry.title = b.getString("MailSN");
				entry.number = b.getInt("MailCategory");
				entry.author = b.getString("MailCode");
				entry.description = b.getString("MailSubject");
				entry.category = category;
				this.setPendingMail(entry);
				it.putExtra("BundleData", (Bundle)null);
				return true;
			}
		}
		return false;
	}

	public TimeSlot[] getCategories()
	{
		return categories;
	}

	public Record.DetailEntry getPendingMail()
	{
		return this.pendingMail;
	}

	public void setPendingMail(Record.DetailEntry mail)
	{
		this.pendingMail = mail;
	}
	
	public void setForeground(boolean fg)
	{
		this.inForeground = fg;
	}

	private static final String PREFIX = "MessageManager.MailCategory.Open.";

	private static byte readFlag(Context ctx, String field, byte def) throws NoSuchFieldException
	{
		try
		{
			byte[] bytes = LocalStore.getBytes(ctx, field);
			// A missing or empty stored value gives the default; any storage exception is rethrown
			// as NoSuchFieldException.
			return ((bytes == null) || (bytes.length < 1)) ? def : bytes[0];
		}
		catch (Exception e)
		{
			throw new NoSuchFieldException(field + " can't find!");
		}
	}

	private static void writeFlag(final Context ctx, final String field, byte value) throws NoSuchFieldException
	{
		try
		{
			// The flag is stored as a single byte, which setCategoryOpen writes as 1 for enabled
			// and 0 for disabled and loadCategories compares against 1.
			byte[] bytes = new byte[]{value};
			LocalStore.putBytes(ctx, field, bytes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new NoSuchFieldException(field + " can't find!");
		}
	}
}
