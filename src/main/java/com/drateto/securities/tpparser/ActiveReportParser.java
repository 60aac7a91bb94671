/*
 * Parses a CRLF-separated active-report message into result.activeReportGroup. The first line is a
 * group header and each later line is one report, both built from "|>"-separated chunks whose
 * first character is a tag and whose remainder is the value. Report values pass through
 * AccountMasker.decode before use. Every report line is logged between start and end markers, and
 * type is set to code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport.ActionType;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class ActiveReportParser extends BaseParser {
	@Override
	protected boolean parse(Context context, ParseResult result,
			String content) {

		String[] lines = content.split("\r\n");
		if(lines!=null && lines.length > 0)
		{
			result.activeReportGroup = parseGroupHeader(lines[0]);
			
			ErrorLogger.log("=========== WTMSG parseTelegram()-> start parse ActiveReport ==========");
			for(int i=1; i<lines.length; i++)
			{
				String line = lines[i];
				ErrorLogger.log(line);
				// An empty line gives null and adds nothing to the group.
				ActiveReport ar = parseActiveReport(line);
				if(ar!=null)
					result.activeReportGroup.addReport(ar);
			}
			ErrorLogger.log("=========== WTMSG parseTelegram()-> end parse ActiveReport ==========");
		}
		
		result.type = result.code;
		return true;
	}
	
	// Header line tags: 0 count, 1 total, 2 force-stop flag (Y), 3 stop message
	private ActiveReportGroup parseGroupHeader(String str)
	{
		ActiveReportGroup group = new ActiveReportGroup();
		if(!TextUtils.isEmpty(str))
		{
			// Chunks are trimmed before the tag check, so "05|> 112" gives count 5 and total 12.
			String[] keyvalues = str.split("[|]>");
			if(keyvalues!=null && keyvalues.length>0)
			{
				for(String kv : keyvalues)
				{
					if(!TextUtils.isEmpty(kv))
					{
						kv = kv.trim();
						if(kv.startsWith("0"))
						{
							try
							{
								// A count or total that Integer.parseInt rejects falls back to 0
								// and the header is still accepted.
								group.count = Integer.parseInt(kv.substring(1));
							}
							catch(Exception e)
							{
								e.printStackTrace();
								group.count = 0;
							}
						}
						else if(kv.startsWith("1"))
						{
							try
							{
								group.total = Integer.parseInt(kv.substring(1));
							}
							catch(Exception e)
							{
								e.printStackTrace();
								group.total = 0;
							}
						}
						else if(kv.startsWith("2"))
						{
							String forceStop = kv.substring(1);
							// Only Y or y sets the flag; an empty or any other value leaves it
							// false.
							group.isForceStop = (TextUtils.isEmpty(forceStop)?false:forceStop.equalsIgnoreCase("Y"));
						}
						else if(kv.startsWith("3"))
						{
							group.stopMsg = kv.substring(1);
						}
						else
						{
							ErrorLogger.log("WTMSG == tag ["+kv+"] not define!!");
						}
					}
				}
			}
		}
		return group;
	}
	
	/**
	 * Returns null only for an empty line; a line with no known tags still yields a report with
	 * default fields, and a repeated tag overwrites the earlier value.
	 */
	private ActiveReport parseActiveReport(String str)
	{
		ActiveReport report = null;
		if(!TextUtils.isEmpty(str))
		{
			report = new ActiveReport();
			
			String[] keyvalues = str.split("[|]>");
			if(keyvalues!=null)
			{
				for(String kv : keyvalues)
				{
					if(!TextUtils.isEmpty(kv))
					{
						kv = kv.trim();
						
						// An empty decoded code skips fromCode and leaves actionType at its
						// default.
						if (kv.startsWith("A")) {
							String A = AccountMasker.decode(kv.substring(1));

							if(!TextUtils.isEmpty(A))
								report.actionType= ActionType.fromCode(A);
						}
						else if(kv.startsWith("B"))
							report.contentB = AccountMasker.decode(kv.substring(1));
						else if(kv.startsWith("C"))
							report.contentC = AccountMasker.decode(kv.substring(1));
						else if(kv.startsWith("I"))
						{
							String amountText = AccountMasker.decode(kv.substring(1));
							try
							{
								// An empty amount leaves amount unchanged, while unparsable text
								// sets it to 0; for V below, empty text also gives 0.
								if(!TextUtils.isEmpty(amountText)) 
									report.amount = Integer.parseInt(amountText);
							}
							catch(Exception e)
							{
								e.printStackTrace();
								report.amount = 0;
							}
						}
						else if(kv.startsWith("N"))
						{
							report.contentN = AccountMasker.decode(kv.substring(1));
						}
						else if(kv.startsWith("O"))
							report.contentO = AccountMasker.decode(kv.substring(1));
						else if(kv.startsWith("P"))
						{
							String priceText = AccountMasker.decode(kv.substring(1));
							// A null decode is stored as an empty string.
							report.priceP = (priceText==null?"":priceText);
						}
						else if(kv.startsWith("S"))
							report.contentS = AccountMasker.decode(kv.substring(1));
						else if(kv.startsWith("V"))
						{
							String volumeText = AccountMasker.decode(kv.substring(1));
							try
							{
								if(!TextUtils.isEmpty(volumeText)) 
									report.volumeV = Integer.parseInt(volumeText);
								else 
									report.volumeV = 0;
							}
							catch(Exception e)
							{
								e.printStackTrace();
								report.volumeV = 0;
							}
						}
						else if(kv.startsWith("F"))
						{
							// F and T store an empty string for null or empty text; M checks only
							// for null, which ends the same way for empty text.
							String F = AccountMasker.decode(kv.substring(1));
							if(!TextUtils.isEmpty(F))
								report.contentF = F;
							else
								report.contentF = "";
						}
						else if(kv.startsWith("M"))
						{
							String M = AccountMasker.decode(kv.substring(1));
							if (M != null)
								report.contentM = M;
							else
								report.contentM = "";
						}
						else if(kv.startsWith("T"))
						{
							String T = AccountMasker.decode(kv.substring(1));
							if(!TextUtils.isEmpty(T))
								report.contentT = T;
							else
								report.contentT = "";
						}

						else
						{
							ErrorLogger.log("ActiveReport == tag ["+kv+"] not define!!");
						}
					}
				}
			}
		}
		return report;
	}
	
	/**
	 * count and total come from the header and are not compared with the number of reports added.
	 */
	public static class ActiveReportGroup
	{
		public int count;
		public int total;
		public boolean isForceStop;
		public String stopMsg;
		public List<GroupRecord> activeReports = new ArrayList<GroupRecord>();
		
		public void addReport(ActiveReport ar)
		{
			activeReports.add(ar);
		}
		
		/**
		 * Reports only the list size under the activeReportGroup key, not the reports themselves.
		 */
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("count=").append(count).append(",");
			sb.append("total=").append(total).append(",");
			sb.append("isForceStop=").append(isForceStop).append(",");
			sb.append("stopMsg=").append(stopMsg).append(",");
			sb.append("activeReportGroup=").append(activeReports.size()).append(",");
			return sb.toString();
		}
	}
}
