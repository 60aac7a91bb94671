/*
 * Buffers log records in memory, writes them as length-prefixed Base64 blocks into timestamp-named
 * files under one directory, and reads those files back block by block. Writers call the log
 * methods, which pass through writeRecord into a shared buffer; flush opens a file lazily through
 * newLogFile when needed. Readers call readRecord to get the current block and advance to step
 * past it, and openNextFile moves on to the next file found in the directory at construction. A
 * single instance is created by init, and its constructor installs CrashHandler so the buffer is
 * flushed and the file closed on an uncaught exception.
 */
package com.drateto.finance.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

public class FileLogger
{	
	/**執行個體*/
	private static FileLogger instance=null;

	/**是否記錄除錯訊息*/
	private boolean debugEnabled=false;
	/**是否記錄錯誤訊息*/
	private boolean errorEnabled=false;
	/**分割符號*/
	private char[] separators={0x02,0x03};
	/**快取緩衝區大小*/
	private int bufferKb=10; 
	/**紀錄檔目錄*/
	private File logDir=null;
	/**
	 * The open write target; currentSize counts uncompressed bytes already flushed into it and is
	 * written ahead of each block.
	 */
	private File currentFile=null;
	private int currentSize=0;
	/**
	 * Holds the block returned by readRecord until advance clears it, so repeated reads return the
	 * same record.
	 */
	private LogRecord cachedRecord=null;
	private boolean dirReady=false;
	/**快取延遲時間*/
	private int flushDelay=5000;
	
	/**
	 * readOffset points at the next block header in readFile; readLength is the payload length of
	 * the block last read, so advance can step past it.
	 */
	private File readFile=null;
	private int readOffset=0;
	private int readLength=0;	
		
	/**
	 * Keyed by target through equals and hashCode; an entry stays until removeObjectLogger, and
	 * every entry dumps its fields in logException.
	 */
	private Hashtable<Object,ObjectLogger> loggers=new Hashtable<Object,ObjectLogger>();
	/**日期時間格式*/
	private SimpleDateFormat timeFormat=new SimpleDateFormat("yyyyMMddHHmmssSSS");
	/**檔案串流*/
	private FileOutputStream stream=null;
	/**待讀取的紀錄檔清單*/
	private ArrayList<File> pendingFiles=new ArrayList<File>();
	/**記錄內容*/
	private StringBuffer buffer=new StringBuffer();

	/**
	 * Files present in the directory now become the read queue; files created later by newLogFile
	 * are not added.
	 */
	private FileLogger(File dir)
	{ 
		// 已經有預設值則不再重複設定
		Thread.UncaughtExceptionHandler handler=Thread.getDefaultUncaughtExceptionHandler();
		// The check keeps a second construction from wrapping a CrashHandler inside another.
		if(!(handler instanceof CrashHandler)) Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(handler));

		logDir=dir;		
		if(logDir.exists())
		{
			for(File file:logDir.listFiles())
			{
				if(file.isFile()) pendingFiles.add(file);
			}
		}		
	}
	
	/**
	 * Only the first call creates the instance; later calls return it and ignore their directory
	 * argument.
	 */
	public static FileLogger init(File dir)
	{
		if(instance==null) instance=new FileLogger(dir);
		return instance;
	}

	/**
	 * Returns null until init has been called.
	 */
	public static FileLogger getInstance()
	{
		return instance;
	}
	
	@Deprecated
	public boolean isActive()
	{
		return debugEnabled & errorEnabled;
	}	
	
	/** 設定紀錄檔功能啟用狀態
	 * @param enabled 是否啟用
	 */
	@Deprecated
	public void setEnabled(boolean enabled)
	{
		debugEnabled=enabled;
		errorEnabled=enabled;
	}
	
	/** 偵錯訊息發生點
	 * @return boolean true 表示可以紀錄
	 */
	public boolean isDebugEnabled()
	{
		return debugEnabled;
	}	
	
	/** 錯誤訊息發生點
	 * @return boolean true 表示可以紀錄
	 */
	public boolean isErrorEnabled()
	{
		return errorEnabled;
	}	
	
	/** 建立一個新的紀錄檔
	 */
	public void newLogFile()
	{
		try
		{
			// 確認目錄存在
			if(logDir.exists()) dirReady=true;
			else
			{
				dirReady=logDir.mkdirs();
			}
			if(dirReady)
			{
				// 建立以日期時間為名稱的紀錄檔
				String fileName=new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
				// The name has one-second resolution, so two files created within the same second
				// share a name.
				currentFile=new File(logDir,fileName);
				if(stream!=null) stream.close();
				
				stream=new FileOutputStream(currentFile);
				// A single zero byte heads each file; openNextFile starts reading at offset 1 to
				// skip it.
				stream.write(0);
			}
		}
		catch(Exception ex)
		{
			// With dirReady false, flush keeps the buffer instead of writing it.
			dirReady=false;
			currentFile=null;
			ex.printStackTrace();
		}
	}
	
	/** 紀錄檔關閉
	 */
	public void close()
	{
		try
		{
			// Pending records are written before the stream closes; the next flush then starts a
			// new file because currentFile is null.
			flush();
			
			if(stream!=null)
			{
				stream.close();
				currentSize=0;
			}
			stream=null;
			currentFile=null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each block is the 4-byte currentSize, the 4-byte encoded length, then the Base64 payload;
	 * for a 100-byte buffer that encodes to 136 bytes, 144 bytes are written.
	 */
	private void flush()
	{
		if(buffer.length()>0)
		{
			if(currentFile==null) newLogFile();			
			if(dirReady)
			{
				byte[] data=buffer.toString().getBytes();				
				byte[] origin=compress(data);
				
				try
				{
					stream.write(toBytes(currentSize));
					stream.write(toBytes(origin.length));
					stream.write(origin);
					// The raw length is added, not the encoded length, so currentSize counts text
					// bytes.
					currentSize+=data.length;					
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
				
				// The buffer is cleared only after a write attempt; if the directory is
				// unavailable it keeps growing until writeRecord's cap.
				buffer.setLength(0);
			}
		}
	}
	
	/** 取得物件專屬的紀錄物件
	 * @param target 目標物件
	 * @return 該物件的紀錄物件
	 */
	public ObjectLogger getObjectLogger(Object target)
	{
		ObjectLogger logger=loggers.get(target);
		if(logger==null)
		{
			logger=new ObjectLogger(this, target);
			loggers.put(target, logger);
		}
		return logger;
	}
	
	/** 移除物件專屬的紀錄物件
	 * @param target 目標物件
	 */
	public void removeObjectLogger(Object target)
	{
		loggers.remove(target);		
	}
	
	/** 紀錄已發送資料
	 * @param message 資料內容
	 */
	public void logSent(String message)
	{
		if(debugEnabled) writeRecord(new StringBuffer().append("S=").append(message).append("|>").toString());		
	}

	/** 紀錄已接收資料
	 * @param message 資料內容
	 */
	public void logReceived(String message)
	{
		if(debugEnabled) writeRecord(new StringBuffer().append("R=").append(message).append("|>").toString());
	}	
	
	/** 紀錄例外
	 * @param err 例外
	 */
	public void logException(Throwable err)
	{
		// Only errorEnabled gates this, and both switches start false, so nothing is logged until
		// setEnabled(true).
		if(errorEnabled)
		{			
			// 記錄本身的例外
			String message=err.getMessage();
			if(message==null) message=err.getLocalizedMessage();

			StringBuffer buffer=new StringBuffer();
			buffer.append("L=");
			buffer.append("Message:");
			buffer.append(message);
			buffer.append("|>");
			buffer.append("Error:");

			// Each frame is written as class.method>line; followed by a semicolon.
			for(StackTraceElement stack:err.getStackTrace())
			{
				buffer.append(stack.getClassName());
				buffer.append(".");
				buffer.append(stack.getMethodName());
				buffer.append(">");
				buffer.append(stack.getLineNumber());
				buffer.append(";");					
			}
			writeRecord(buffer.toString());
			
			// 記錄所有物件註冊的變數
			for(ObjectLogger logger:loggers.values())
			{
				logger.dumpFields(err);
			}
			
		}
	}
	
	/** 紀錄錯誤碼
	 * @param code 錯誤碼
	 */
	public void logError(String code)
	{
		if(debugEnabled) writeRecord(new StringBuffer().append("E=").append(code).toString());
	}
	
	/** 寫入訊息
	 * @param message 訊息內容
	 */
	void writeRecord(String message)
	{				
		// With bufferKb 10, records are accepted while the buffer is under 51200 chars and a flush
		// happens once it passes 10240.
		if(buffer.length()<bufferKb*1024*5)
		{
			// 序號分隔符號
			buffer.append(separators);
			// 日期與時間
			buffer.append("H=");
			// Each record starts with the two separator chars, then H= and a millisecond
			// timestamp, and ends with CRLF.
			buffer.append(timeFormat.format(System.currentTimeMillis()));
			buffer.append("|>");
	
			// 訊息內容
			buffer.append(message);
			buffer.append("\r\n");
			
			// 緩衝區已滿
			if(buffer.length()>bufferKb*1024) flush();
		}
		else
		{
			System.out.println("Examplefin Log file record error!");
		}
	}
	
	/** 取得紀錄檔資料
	 * @return 紀錄檔資料，未取得則為 null
	 */
	public LogRecord readRecord()
	{
		// Call advance after using the result; until then the same cached record is returned.
		try
		{
			// 尚未開啟紀錄檔則開啟下一個
			if(readFile==null) openNextFile(false);	
			
			if(cachedRecord==null && readFile!=null)
			{
				FileInputStream in=new FileInputStream(readFile);
				
				// 跳至資料起始位置
				in.skip(readOffset);
				
				// 資料存放資料
				byte[] pack;
				// 旗標
				int flags;
				
				// 旗標
				pack=new byte[4];
				in.read(pack);
				flags=toInt(pack);
						
				// 資料長度
				pack=new byte[4];
				in.read(pack);				
				readLength=toInt(pack);
												
				// A payload of 102400 bytes or more is not read, and null is returned without
				// moving the offset.
				if(readLength>=1024*bufferKb*10)
				{
					// 資料過長，略過
				}
				else
				{
					pack=new byte[readLength];
					// 讀取資料
					in.read(pack);
					
					// 解開壓縮
					byte[] data=decompress(pack);
					
					// 建立訊息				
					LogRecord record=new LogRecord();
		
					record.fileName=readFile.getName();			
					record.data=data;			
					record.flags=flags;
					record.size=data.length;
					record.offset=readOffset;
					record.length=readLength;					
					record.success=(flags==0?true:false);
					// With readOffset 1 and a 100-byte payload, the block ends at 109; it is last
					// when that reaches the file length.
					record.last=(readOffset+8+readLength<readFile.length()?false:true);
					
					in.close();
					
					cachedRecord=record;				
				}
			}
		}
		catch(Exception ex)
		{
			// On a read failure the file is marked for deletion at exit and dropped, so the next
			// call opens the following file.
			if(readFile!=null) readFile.deleteOnExit();
			readFile=null;			
			cachedRecord=null;
			ex.printStackTrace();
		}
		return cachedRecord;
	}
	
	/**
	 * Uses readFile.length(), so a file must be open; the 8 covers the two 4-byte header words.
	 */
	public boolean advance(boolean delete)
	{	
		readOffset+=readLength+8;
		readLength=0;
		
		cachedRecord=null;
		if(readOffset==readFile.length())
		{			
			openNextFile(delete);		
		}
		
		return true;
	}
	
	/**
	 * The previous file is marked for deletion when asked or when it is older than seven days,
	 * 604800000 ms.
	 */
	public boolean openNextFile(boolean delete)
	{	
		// 刪除舊檔
		if(readFile!=null && (delete || 24*60*60*1000*7<(System.currentTimeMillis()-readFile.lastModified()))) readFile.deleteOnExit();
		
		// 預設值
		readOffset=0;
		readLength=0;
		readFile=null;
		cachedRecord=null;
		
		// 待讀取檔案清單
		if(pendingFiles.size()>0)
		{			
			File file=pendingFiles.remove(0);
			while(file!=null)
			{
				// The file currently being written is skipped so the reader never reads an
				// unfinished file.
				if(file!=currentFile)
				{
					// 選定檔案，略過檔首的 0 位元組
					readFile=file;
					readOffset=1;
					
					break;
				}
				
				file=pendingFiles.remove(0);
			}
		}
		
		return true;
	}
	
	/** 資料壓縮
	 * @param data 原始資料
	 * @return 壓縮後資料
	 */
	private byte[] compress(byte[] data)
	{
		return org.apache.commons.codec.binary.Base64.encodeBase64(data);
	}	
	
	/** 資料解壓縮
	 * @param data (壓縮後)原始資料
	 * @return 解壓縮後資料
	 */
	private byte[] decompress(byte[] data)
	{
		return org.apache.commons.codec.binary.Base64.decodeBase64(data);
	}
	
	/**
	 * Big-endian: 258 becomes {0, 0, 1, 2}; toInt reverses it.
	 */
	public byte[] toBytes(int val) 
	{  
		byte[] btArr=new byte[4];  
		btArr[0]=(byte)((val >> 24) & 0xFF);  
		btArr[1]=(byte)((val >> 16) & 0xFF);  
		btArr[2]=(byte)((val >> 8) & 0xFF);  
		btArr[3]=(byte)(val & 0xFF);  

		return btArr;  
	}
	
	/**
	 * Expects at least four bytes and reads the first four as a big-endian int.
	 */
	public int toInt(byte[] bArr)
	{
		return ((bArr[0] & 0xFF) << 24) | ((bArr[1] & 0xFF) << 16) | ((bArr[2] & 0xFF) << 8) | (bArr[3] & 0xFF);  
	}
}
