package com.drateto.finance.view;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.chart.data.CandleSeries;
import com.drateto.finance.chart.data.Frequency;
import com.drateto.finance.core.network2.RequestPacket;

import org.junit.Test;

import java.text.SimpleDateFormat;

/**
 * The technical chart turns the chart reply into candles: the bar's time from its date and time
 * parts, prices from the price lists and the volume from the volumes list.
 */
public class TechniqueDiagramViewTest {

	@Test
	public void replyBarsBecomeCandlesWithTheirDateAndVolume() throws Exception {
		RequestPacket reply = new RequestPacket();
		reply.rowCount = 2;
		reply.codeList = new String[] { "2024", "2024" };
		reply.priceList = new String[] { "03", "03" };
		reply.volumeList = new String[] { "14", "15" };
		reply.amountList = new String[] { "09", null };
		reply.rateList = new String[] { "05", null };
		reply.openPrices = new float[] { 10f, 11f };
		reply.highPrices = new float[] { 12f, 13f };
		reply.lowPrices = new float[] { 9f, 10f };
		reply.closePrices = new float[] { 11f, 12f };
		reply.volumes = new long[] { 500, 700 };

		CandleSeries series = TechniqueDiagramView.toSeries(reply, Frequency.Day);
		assertEquals(2, series.getCount());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		assertEquals(format.parse("202403140905").getTime(), series.getTime(0));
		// A daily bar without hour and minute starts at midnight.
		assertEquals(format.parse("202403150000").getTime(), series.getTime(1));
		assertEquals(13.0, series.getHigh(1), 0.0);
		assertEquals(700L, series.getVolume(1));
	}

	@Test
	public void aBarWithoutADateKeepsItsPositionAsTime() {
		RequestPacket reply = new RequestPacket();
		reply.rowCount = 1;
		reply.codeList = new String[] { "--" };
		assertEquals(0L, TechniqueDiagramView.barTime(reply, 0));
	}
}
