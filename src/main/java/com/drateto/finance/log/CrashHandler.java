package com.drateto.finance.log;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler handler)
    {
        previousHandler=handler;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
		// Relies on FileLogger.init having set the instance.
		FileLogger logger=FileLogger.getInstance();
		// 紀錄崩潰例外
		logger.logException(ex);
		// 關閉紀錄檔
		logger.close();
		
		// Hands the crash on to the previously installed handler, if any, after the log is written and
		// closed.
		if(previousHandler!=null)
			previousHandler.uncaughtException(thread,ex);
    }
}
