/*
 * Uploads log records from the FileLogger singleton one at a time on a worker thread. onCreate
 * starts the thread unless one is already running. The thread waits for the application core, then
 * sends the current record every 5 seconds via subscribeTopic, with this service as the callback.
 * onEvent clears the record and advances the logger on a successful APPFEX reply, so the next pass
 * reads a new record. The thread ends when no record is left, after too many unanswered sends, on
 * any exception, or once onDestroy clears active.
 */
package com.drateto.pad.util;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.log.FileLogger;
import com.drateto.finance.log.LogRecord;
import com.drateto.pad.DratetoPadApplication;

public class LoggerService
	extends Service
	implements EventListener,Runnable
{
	/**
	 * The worker thread sets this while it runs, so onCreate does not start a second thread.
	 */
	private boolean running=false;
	private boolean active=false;
	private ScreenContext core=null;
	private LogRecord lastRequest=null;
	private FileLogger sessionManager;
	private int sendCount=0;
	private int retryCount=0;

	public LoggerService()
	{
		super();

		sessionManager=FileLogger.getInstance();
	}

	/**
     * 傳回與此 Service 連結的介面，如果不允許連結，則傳回 null
     */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		active=true;

		if(!running)
			new Thread(this).start();

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent,int startId)
	{
		super.onStart(intent,startId);
	}


	@Override
	public void onDestroy()
	{
		active=false;

		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent)
	{
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void run()
	{
		running=true;

		try
		{
			// If the logger is not active at start, the loop never runs and the thread ends at
			// once.
			if(!sessionManager.isActive())
				active=false;

			// 每 5 秒送出一筆記錄，收到 APPFEX 成功回應後才改送下一筆
			while(active)
			{
				if(core!=null)
				{
					// Only a successful reply resets this count, so after 11 sends in a row
					// without one, the next pass ends the thread.
					if(sendCount>10)
					{
						active=false;
						break;
					}

					// After 4 sends without a successful reply, openNextFile(false) is called and
					// the count starts over.
					if(retryCount>3)
					{
						retryCount=0;
						sessionManager.openNextFile(false);
					}

					if(lastRequest==null)
					{
						lastRequest=sessionManager.readRecord();
					}

					if(lastRequest!=null)
					{
						String requestData=RequestBuilder.getInstance().buildLogRequest(
							lastRequest.success,
							lastRequest.last,
							lastRequest.size,
							lastRequest.flags,
							"",
							lastRequest.fileName,
							new String(lastRequest.data));

						core.getNetwork().subscribeTopic(this,requestData,"TOOL",100000);

						retryCount++;
						sendCount++;
					}
					else
					{
						active=false;
						break;
					}

					Thread.sleep(5000);
				}
				else
				{
					core=DratetoPadApplication.getInstance();
				}
			}
		}
		catch(Exception e)
		{
			core=null;
			active=false;

			e.printStackTrace();
		}

		System.out.println("LoggerService run stop");

		running=false;
	}

	@Override
	public void onEvent(RequestPair data)
	{
		RequestPacket packet=data.info;

		if(packet!=null && packet.token!=null &&
			packet.token.equalsIgnoreCase("APPFEX") &&
			packet.errorFlag==0 && packet.status==0)
		{
			lastRequest=null;
			sessionManager.advance(true);
			retryCount=0;
			sendCount=0;
		}
	}

}
