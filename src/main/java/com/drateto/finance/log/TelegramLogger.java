/*
 * Queues telegram lines in memory and a background thread appends them to a file. start runs only
 * when the static enabled flag is true and the path's directory exists or can be created. The log
 * methods build each line outside the lock and append it to pending under that lock. run flushes
 * pending every 500 ms while running and once more after the loop ends.
 */
package com.drateto.finance.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TelegramLogger implements Runnable
{		
	/**是否記錄電文收發*/
	public static boolean enabled=false;
	/**執行個體*/
	private static TelegramLogger instance=null;
	private boolean running;
    private String logPath="/sdcard/examplefin/telegram.log";
    private StringBuilder pending=new StringBuilder();
	
	public static synchronized TelegramLogger getInstance()
    {
    	if(instance==null)
    	{
    		instance=new TelegramLogger();
    	}
    	
    	return instance;
    }
	
    /**
     * Returns false when disabled, already running, or the directory check fails; only a true
     * result starts the writer thread.
     */
    public boolean start()
    {
        boolean result=false;
		if(enabled && !running)
		{
			// 確認目錄存在
			if(!ensureDir()) return false;

			// 啟動紀錄檔
			running=true;
			new Thread(this).start();
			result=true;
		}
        return result;
    }
    
    /**
     * Null messages are dropped; each line has the form [HH:mm:ss]category[key1][key2][message].
     */
    public void logLine(String category,int key1,int key2,String message)
    {
        if(running && message!=null)
        {
	        StringBuilder builder=new StringBuilder();
	        builder.append("[").append(new SimpleDateFormat("HH:mm:ss").format(new Date())).append("]")
	        .append(category)
	        .append("[").append(key1).append("][").append(key2).append("]")
	        .append("[").append(message).append("]");

	        synchronized(pending)
	        {
				try
				{
					pending.append(builder.toString()).append("\n");
					builder.setLength(0);
				}
				catch(Exception e)
				{
				}
	
	        }
        }
    }
    
    /**
     * Only the payload length is recorded, not the bytes.
     */
    public void logBytes(String category,int key1,byte[] data)
    {
        if(running)
        {
	        StringBuilder builder=new StringBuilder();
	        builder.append("[").append(new SimpleDateFormat("HH:mm:ss",Locale.TAIWAN).format(new Date())).append("]")
	        .append(category)
	        .append("[").append(key1).append("][").append(data.length).append("]");
	
	        synchronized(pending)
	        {
				try
				{
					pending.append(builder.toString()).append("\n");
					builder.setLength(0);
				}
				catch(Exception e)
				{
				}
	
	        }
        }
    }
    
    public void setPath(String filePath)
    {
        this.logPath=filePath;
    }
    
	private boolean ensureDir()
	{
		boolean result=false;
		// Only absolute paths starting with "/" are accepted; anything else makes start return
		// false.
		if((logPath!=null) && (logPath.length()>0) && (logPath.startsWith("/")))
		{
			try
			{
				// Keeps everything up to and including the last slash, so /a/b/x.log gives /a/b/.
				String sdcard=logPath.substring(0,logPath.lastIndexOf("/")+1);
				File path=new File(sdcard);
				if(path.exists())
				{
					result=true;
				}
				else
				{
					// 確認目錄存在
					result=path.mkdirs();
				}
			}
			catch(Exception e)
			{
			}
		}

		return result;
	}

	@Override
	public void run()
	{
		while(running)
		{
			try
			{
				flushToFile();
				Thread.sleep(500);
			}
			catch(Exception e)
			{
			}
		}
		
		try
		{
			flushToFile();
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * pending is copied and emptied under the lock, so writers are not blocked during file I/O;
	 * the file is opened in append mode on each flush.
	 */
	private void flushToFile() throws IOException
	{
		String text;
		synchronized(pending)
		{
			text=pending.toString();
			pending.delete(0,pending.length());
		}

		if(text!=null && text.length()>0)
		{
			FileWriter out=new FileWriter(logPath,true);
			out.write(text);
			out.close();
		}
	}
}
