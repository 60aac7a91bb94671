/*
 * Writes records tied to one target object into the shared FileLogger: function-call records gated
 * by the debug switch, and, when FileLogger logs an exception, a dump of the target's
 * LogField-marked fields gated by the error switch.
 */
package com.drateto.finance.log;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ObjectLogger
{
	private FileLogger logger;
	private Object target;
	private ArrayList<Object> entries=new ArrayList<Object>();
	
	ObjectLogger(FileLogger parent,Object obj)
	{
		logger=parent;
		target=obj;
	}
	
	/**
	 * 紀錄函數呼叫
	 */
	public void logFunction(int cmd ,String param)
	{
		if(logger.isDebugEnabled())
		{
			StringBuffer buffer=new StringBuffer();
			buffer.append("F=").append(cmd).append("|>P=").append(param).append("|>");		
			logger.writeRecord(buffer.toString());
		}
	}

	/**
	 * Walks the target's class and every superclass up to Object, so inherited and private marked
	 * fields are included; a field that cannot be read is printed and skipped, and a null value
	 * appears as null.
	 */
	@SuppressWarnings({ "rawtypes","unchecked" })
	public void dumpFields(Throwable e)
	{
		if(logger.isErrorEnabled())
		{
			StringBuffer buffer=new StringBuffer();				
			buffer.append("L=");			
			buffer.append("Class:");
			buffer.append(target.getClass().getName());			
			buffer.append(">");

		    Class clazz =target.getClass();  

		    // 往父类中遍历  
		    while (clazz != null) 
		    {
		    	Field[] fields=clazz.getDeclaredFields();
		    	for(Field field:fields)
		    	{		    	
		            try
					{
		            	if(field.isAnnotationPresent(LogField.class))
		        		{
		            		field.setAccessible(true);
		            		buffer.append(field .getName());
		            		buffer.append(",");
		            		buffer.append(field.get(target));
		            		buffer.append(";");		            		
		        		}
		            }
					catch (Exception ex)
					{
						ex.printStackTrace();
					} 
		    	}
		    	clazz=clazz.getSuperclass();
		    }

			buffer.append("|>");
			logger.writeRecord(buffer.toString());
		}
	}
	
}
