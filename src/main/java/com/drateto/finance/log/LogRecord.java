package com.drateto.finance.log;

/** 紀錄檔記錄
 */
public class LogRecord 
{
	/// <summary>
	/// 紀錄檔名稱
	/// </summary>
	public String fileName = "";
	/// <summary>
	/// 資料起始位置
	/// </summary>
	int offset;
	/// <summary>
	/// 資料長度
	/// </summary>
	int length;
	/// <summary>
	/// 資料旗標
	/// </summary>
	public int flags;
	/// <summary>
	/// 資料長度
	/// </summary>
	public int size;
	/// <summary>
	/// 已是最後一筆
	/// </summary>
	public boolean last;
	/// <summary>
	/// 旗標為 0
	/// </summary>
	public boolean success;
	/// <summary>
	/// 紀錄檔內容
	/// </summary>
	public byte[] data;
}
