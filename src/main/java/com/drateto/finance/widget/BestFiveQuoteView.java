/*
 * Renders a five-level bid and ask depth table from a StockData snapshot into the best_five_1
 * layout. inflateLayout attaches that layout to this view and must run before bindDepth, because
 * bindDepth looks up every cell with findViewById on this view. bindDepth either blanks all rows
 * when there is no snapshot, or fills the bid side and then the ask side level by level. Each
 * level gets its text colours, marker images, an H/L label and a price click listener taken from
 * the inherited trade state. bindDepth then updates the in/out bar when the layout has one.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.util.DisplayUtil;

public class BestFiveQuoteView extends BestFive{

    /**
     * Row containers holding the marker images, one row per depth level. Column 0 is the bid-side
     * container and column 1 the ask-side container. It has exactly five rows, so at most five
     * price levels per side can be bound without indexing past it.
     */
    private static final int[][] rowIdGrid = {
            {FinanceViewIds.Id.IV_URow1_2, FinanceViewIds.Id.IV_URow1_3},
            {FinanceViewIds.Id.IV_URow2_2, FinanceViewIds.Id.IV_URow2_3},
            {FinanceViewIds.Id.IV_URow3_2, FinanceViewIds.Id.IV_URow3_3},
            {FinanceViewIds.Id.IV_URow4_2, FinanceViewIds.Id.IV_URow4_3},
            {FinanceViewIds.Id.IV_URow5_2, FinanceViewIds.Id.IV_URow5_3}};
    /**
     * Kept so it can be cast to Activity for DisplayUtil's screen-width and dp conversions on the
     * fitted-text path. Those casts require the context passed to the constructor to be an
     * Activity.
     */
    private Context context;

    /**
     * The same context goes to the superclass and into the field, so getContext() in inflateLayout
     * and the field refer to the same object.
     */
    public BestFiveQuoteView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 呼叫的載入版面配置
     */
    @Override
    public void inflateLayout() {
        // Inflating with this view as the parent attaches the layout's children here. The later
        // findViewById calls in bindDepth depend on that to find the row cells and the in/out bar.
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FinanceViewIds.Layout.best_five_1, this);
    }

    /**
     * Binds one snapshot. The cell columns of ROW_VIEW_IDS are used as 0 bid label, 1 bid volume,
     * 2 bid price, 3 ask price, 4 ask volume and 5 ask label. Rows are rewritten in place, so
     * every branch sets visibility on all five marker images of a row so that no marker from an
     * earlier bind stays visible.
     */
    @Override
    public void bindDepth(StockData entrys, int position) {
        // A null snapshot blanks all five rows on both sides. Volumes and prices become "--" in
        // white, H/L labels and markers are hidden, each volume cell's text list is cleared and
        // both price click listeners are removed.
        if (entrys == null) {
            for(int j=0; j<5 ;j++){
                TextView bestTextBidLabel = findViewById(ROW_VIEW_IDS[j][0]);

                VolumeTextView bestVolumeBid = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][1]);
                bestVolumeBid.setTextList(null);

                TextView textViewBidPrice = (TextView) findViewById(ROW_VIEW_IDS[j][2]);

                // Holds the five marker images for this bid row. The same five ids are looked up
                // inside each container, so the ids must be unique within one row container rather
                // than across the whole layout.
                View viewRow1 = findViewById(rowIdGrid[j][0]);

                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

                bestTextBidLabel.setTextColor(Color.WHITE);

                bestTextBidLabel.setVisibility(View.INVISIBLE);

                bestVolumeBid.setTextColor(Color.WHITE);
                bestVolumeBid.setText("--");

                textViewBidPrice.setTextColor(Color.WHITE);
                textViewBidPrice.setText("--");
                // Removing the listener stops a blanked price from still placing an order with the
                // price from an earlier bind.
                textViewBidPrice.setOnClickListener(null);

                TextView bestTextAskPrice = findViewById(ROW_VIEW_IDS[j][3]);

                VolumeTextView bestVolumeAsk = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][4]);
                bestVolumeAsk.setTextList(null);

                TextView bestTextAskLabel = findViewById(ROW_VIEW_IDS[j][5]);

                View viewRow2 = findViewById(rowIdGrid[j][1]);

                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

                bestVolumeAsk.setTextColor(Color.WHITE);
                bestVolumeAsk.setText("--");

                bestTextAskPrice.setTextColor(Color.WHITE);
                bestTextAskPrice.setText("--");

                bestTextAskLabel.setTextColor(Color.WHITE);
                bestTextAskLabel.setVisibility(View.INVISIBLE);
                bestTextAskPrice.setOnClickListener(null);
            }
        } else {

            // Each missing reference field below becomes "", which a level matches only when its
            // own text is exactly "". The later equals checks can therefore compare without a null
            // guard on these values.
            PriceFormatter formatter = PriceFormatter.getInstance();

            String highPrice;
            if (entrys.highPrice != null) {
                highPrice = entrys.highPrice;
        }
            else {
                highPrice = "";
        }

            String lowPrice;
            if (entrys.lowPrice != null) {
                lowPrice = entrys.lowPrice;
        }
            else {
                lowPrice = "";
        }

            // bidVolumeText holds entrys.upperLimit and askVolumeText holds entrys.lowerLimit.
            // Despite the names, both are compared against price levels below to pick the red and
            // green markers.
            String bidVolumeText;
        if (entrys.upperLimit != null) {
            bidVolumeText = entrys.upperLimit;
        }
        else {
            bidVolumeText = "";
        }

            String askVolumeText;
        if (entrys.lowerLimit != null) {
            askVolumeText = entrys.lowerLimit;
        }
        else {
            askVolumeText = "";
        }

            // changeText holds entrys.dealPrice. A level equal to it gets a yellow-border marker
            // variant.
            String changeText;
            if (entrys.dealPrice != null) {
                changeText = entrys.dealPrice;
        }
            else {
                changeText = "";
            }

            // The four arrays are read without copying. Each side then depends only on its own
            // price array being null, so one side can be blanked while the other is filled.
            String[] priceTextBid = entrys.bidPrices;
            String[] volumeTextBid = entrys.bidVolumes;

            String[] priceTextAsk = entrys.askPrices;
            String[] volumeTextAsk = entrys.askVolumes;

            // Resets only the bid side; the ask side is decided separately below from askPrices.
            if (priceTextBid == null) {
                // This is the same blanking as the null-snapshot path, limited to the bid columns
                // 0 to 2 and rowIdGrid column 0.
                for(int j=0; j<5 ;j++){
            TextView bestTextBidLabel = findViewById(ROW_VIEW_IDS[j][0]);

            VolumeTextView bestVolumeBid = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][1]);
            bestVolumeBid.setTextList(null);

            TextView textViewBidPrice = (TextView) findViewById(ROW_VIEW_IDS[j][2]);

            View viewRow1 = findViewById(rowIdGrid[j][0]);

            viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
            viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
            viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
            viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
            viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

            bestTextBidLabel.setTextColor(Color.WHITE);

            bestTextBidLabel.setVisibility(View.INVISIBLE);

            bestVolumeBid.setTextColor(Color.WHITE);
            bestVolumeBid.setText("--");

            textViewBidPrice.setTextColor(Color.WHITE);
            textViewBidPrice.setText("--");
            textViewBidPrice.setOnClickListener(null);
                }
            } else {
                // units is sized from the volume array but indexed with the price index j below,
                // so bidVolumes must be at least as long as bidPrices. The whole array is also handed
                // to every row's VolumeTextView through setTextList.
                String[] units = new String[volumeTextBid.length];

                // Each raw volume is formatted with the snapshot's marketType. The volume cells
                // and the 03/04 path below show this formatted text rather than the raw volume.
                for (int j = 0; j < volumeTextBid.length; j++) {

                    units[j] = formatter.formatVolume(entrys.marketType, volumeTextBid[j]);

                }

                // Only the first priceTextBid.length rows are touched. With three bid levels, rows
                // 4 and 5 keep whatever an earlier bind left in them.
                for(int j=0; j<priceTextBid.length;j++) {

                    TextView bestTextBidLabel = findViewById(ROW_VIEW_IDS[j][0]);

                    VolumeTextView bestVolumeBid = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][1]);
                    // Every row receives the full formatted-volume array, not only its own entry.
                    bestVolumeBid.setTextList(units);

                    TextView textViewBidPrice = (TextView) findViewById(ROW_VIEW_IDS[j][2]);

                    View viewRow1 = findViewById(rowIdGrid[j][0]);

                    // A level with a non-empty price always shows its formatted volume in yellow.
                    // The price colour and marker then follow the first matching case, checked in
                    // order: equal to upperLimit, equal to lowerLimit, otherwise compared with
                    // referencePrice.
                    if (!PriceFormatter.isEmptyValue(priceTextBid[j])) {
                        bestVolumeBid.setTextColor(Color.YELLOW);
                        bestVolumeBid.setText(units[j]);

                        // Matching upperLimit gives white price text. Inside that case, matching
                        // dealPrice as well shows the yellow-red border; otherwise the solid red
                        // marker is shown.
                        if (priceTextBid[j].equals(bidVolumeText)) {
                            textViewBidPrice.setTextColor(Color.WHITE);

                            if (priceTextBid[j].equals(changeText)) {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.VISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            } else {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.VISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }

                        } else if (priceTextBid[j].equals(askVolumeText)) {
                            // Matching lowerLimit mirrors the upperLimit case with the green pair:
                            // the yellow-green border when dealPrice also matches, otherwise the
                            // solid green marker.
                            textViewBidPrice.setTextColor(Color.WHITE);

                            if (priceTextBid[j].equals(changeText)) {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.VISIBLE);
                            } else {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.VISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Both the bid and the ask side compare each level against
                            // entrys.referencePrice. A level of 101.5 against 101.0 gives 0.5, which
                            // turns the text red; an equal price turns it yellow and a lower one
                            // green. Float.parseFloat throws if either string is null or not
                            // numeric, so this branch relies on both being numeric.
                            float changeBidA = Float.parseFloat(priceTextBid[j]) - Float.parseFloat(entrys.referencePrice);

                            if (changeBidA > 0) {
                                textViewBidPrice.setTextColor(Color.RED);
                            } else if (changeBidA == 0) {
                                textViewBidPrice.setTextColor(Color.YELLOW);
                            } else {
                                textViewBidPrice.setTextColor(Color.GREEN);
                            }

                            // In the reference-price case the only possible marker is the plain
                            // yellow border, shown when the level equals dealPrice. Otherwise all
                            // five markers are hidden.
                            if (priceTextBid[j].equals(changeText)) {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.VISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            } else {
                                viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }
                        }

                        // The H/L label is chosen separately from the marker above. highPrice wins
                        // when a level equals both highPrice and lowPrice, so a level of "50.0"
                        // with high and low both "50.0" shows a red "H".
                        if (priceTextBid[j].equals(highPrice)) {
                            bestTextBidLabel.setTextColor(Color.RED);
                            bestTextBidLabel.setText("H");
                            bestTextBidLabel.setVisibility(View.VISIBLE);
                        } else if (priceTextBid[j].equals(lowPrice)) {
                            bestTextBidLabel.setTextColor(Color.GREEN);
                            bestTextBidLabel.setText("L");
                            bestTextBidLabel.setVisibility(View.VISIBLE);
                        } else {
                            bestTextBidLabel.setTextColor(Color.WHITE);
                            bestTextBidLabel.setVisibility(View.INVISIBLE);
                        }

                        // A formatted price of six or more characters, such as "1234.5", goes
                        // through DisplayUtil.setFittedText. That call gets a width of one
                        // twentieth of the screen width (a 1080 px screen gives 1080 / 5 / 4 = 54)
                        // and 10 dp converted to pixels. Shorter prices are set directly.
                        if (formatter.formatPrice(entrys.marketType, priceTextBid[j]).length() >= 6) {
                            DisplayUtil.setFittedText(textViewBidPrice, formatter.formatPrice(entrys.marketType, priceTextBid[j]), (int) (DisplayUtil.getScreenWidth((Activity) context) / 5f / 4), DisplayUtil.dpToPx((Activity) context, 10));
                        } else {
                            textViewBidPrice.setText(formatter.formatPrice(entrys.marketType, priceTextBid[j]));
                        }

                    } else {
                        // An empty price level hides all markers first. Its text then depends on
                        // the market type check that follows.
                        viewRow1.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                        viewRow1.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                        viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                        viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                        viewRow1.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

                        // For marketType "03" or "04", a level with no price but a non-empty
                        // volume still shows its formatted volume in yellow. The price cell shows
                        // the raw priceTextBid[j] text, unformatted. Every other market type, or
                        // an empty volume, falls back to "--" in white.
                        if (entrys.marketType != null &&
                                (entrys.marketType.equals("03") || entrys.marketType.equals("04")) &&
                                !PriceFormatter.isEmptyValue(volumeTextBid[j])) {
                            bestVolumeBid.setTextColor(Color.YELLOW);
                            bestVolumeBid.setText(units[j]);
                            textViewBidPrice.setText(priceTextBid[j]);
                            bestTextBidLabel.setVisibility(View.INVISIBLE);
                        } else {
                            bestTextBidLabel.setTextColor(Color.WHITE);

                            bestTextBidLabel.setVisibility(View.INVISIBLE);

                            bestVolumeBid.setTextColor(Color.WHITE);
                            bestVolumeBid.setText("--");

                            textViewBidPrice.setTextColor(Color.WHITE);
                            textViewBidPrice.setText("--");
                        }
                    }

                    // The buy listener is attached only when trading is enabled. Listeners are
                    // cleared only on the blanking paths, so with trading disabled a filled row
                    // keeps any listener it already had.
                    if (mTradeEnabled) {
                        textViewBidPrice.setOnClickListener(mOrderBuyListener);
                    }
                }
            }

            // The ask side follows the same rules as the bid side above. It uses askPrices and
            // askVolumes, ROW_VIEW_IDS columns 3 to 5, and rowIdGrid column 1.
            if (priceTextAsk == null) {
                // This is the same blanking as the null-snapshot path, limited to the ask columns
                // 3 to 5 and rowIdGrid column 1.
                for(int j=0; j<5 ;j++){
            TextView bestTextAskPrice = findViewById(ROW_VIEW_IDS[j][3]);

            VolumeTextView bestVolumeAsk = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][4]);
            bestVolumeAsk.setTextList(null);

            TextView bestTextAskLabel = findViewById(ROW_VIEW_IDS[j][5]);

            View viewRow2 = findViewById(rowIdGrid[j][1]);

            viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
            viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
            viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
            viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
            viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

            bestVolumeAsk.setTextColor(Color.WHITE);
            bestVolumeAsk.setText("--");

            bestTextAskPrice.setTextColor(Color.WHITE);
            bestTextAskPrice.setText("--");

            bestTextAskLabel.setTextColor(Color.WHITE);
            bestTextAskLabel.setVisibility(View.INVISIBLE);
            bestTextAskPrice.setOnClickListener(null);
                }
            } else {
                // The same length rule applies: askVolumes must be at least as long as askPrices.
                String[] units = new String[volumeTextAsk.length];

                // The volume array for the ask side is formatted with the same marketType rule as
                // the bid side.
                for (int j = 0; j < volumeTextAsk.length; j++) {

                    units[j] = formatter.formatVolume(entrys.marketType, volumeTextAsk[j]);

                }


                // As on the bid side, only the first priceTextAsk.length rows change. More than
                // five ask levels would index past rowIdGrid.
                for(int j=0; j<priceTextAsk.length;j++) {
                    TextView bestTextAskPrice = findViewById(ROW_VIEW_IDS[j][3]);

                    VolumeTextView bestVolumeAsk = (VolumeTextView) findViewById(ROW_VIEW_IDS[j][4]);
                    bestVolumeAsk.setTextList(units);

                    TextView bestTextAskLabel = findViewById(ROW_VIEW_IDS[j][5]);

                    View viewRow2 = findViewById(rowIdGrid[j][1]);

                    // This is the same ordered choice as the bid side: upperLimit gives red
                    // markers, lowerLimit gives green markers, and otherwise the text is coloured
                    // against referencePrice. The volume shows in yellow whenever the price is
                    // non-empty.
                    if (!PriceFormatter.isEmptyValue(priceTextAsk[j])) {
                        bestVolumeAsk.setTextColor(Color.YELLOW);
                        bestVolumeAsk.setText(units[j]);

                        if (priceTextAsk[j].equals(bidVolumeText)) {
                            bestTextAskPrice.setTextColor(Color.WHITE);

                            if (priceTextAsk[j].equals(changeText)) {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.VISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            } else {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.VISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }

                        } else if (priceTextAsk[j].equals(askVolumeText)) {
                            // Matching lowerLimit gives white text with the yellow-green border
                            // when dealPrice also matches, otherwise the solid green marker.
                            bestTextAskPrice.setTextColor(Color.WHITE);

                            if (priceTextAsk[j].equals(changeText)) {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.VISIBLE);
                            } else {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.VISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // As on the bid side, the level is compared against entrys.referencePrice:
                            // positive is red, zero is yellow and negative is green.
                            float changeBidC = Float.parseFloat(priceTextAsk[j]) - Float.parseFloat(entrys.referencePrice);

                            if (changeBidC > 0) {
                                bestTextAskPrice.setTextColor(Color.RED);
                            } else if (changeBidC == 0) {
                                bestTextAskPrice.setTextColor(Color.YELLOW);
                            } else {
                                bestTextAskPrice.setTextColor(Color.GREEN);
                            }

                            // Only an exact text match with dealPrice shows the yellow border.
                            // "101.50" and "101.5" therefore do not match, even though they parse
                            // to the same float.
                            if (priceTextAsk[j].equals(changeText)) {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.VISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            } else {
                                viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                                viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
                            }
                        }

                        // highPrice is tested before lowPrice, so a level equal to both gets the
                        // red "H".
                        if (priceTextAsk[j].equals(highPrice)) {
                            bestTextAskLabel.setTextColor(Color.RED);
                            bestTextAskLabel.setText("H");
                            bestTextAskLabel.setVisibility(View.VISIBLE);
                        } else if (priceTextAsk[j].equals(lowPrice)) {
                            bestTextAskLabel.setTextColor(Color.GREEN);
                            bestTextAskLabel.setText("L");
                            bestTextAskLabel.setVisibility(View.VISIBLE);
                        } else {
                            bestTextAskLabel.setTextColor(Color.WHITE);
                            bestTextAskLabel.setVisibility(View.INVISIBLE);
                        }

                        // The fitting threshold and width are the same as for bid prices, so both
                        // sides of a row are sized alike.
                        if (formatter.formatPrice(entrys.marketType, priceTextAsk[j]).length() >= 6) {
                            DisplayUtil.setFittedText(bestTextAskPrice, formatter.formatPrice(entrys.marketType, priceTextAsk[j]), (int) (DisplayUtil.getScreenWidth((Activity) context) / 5f / 4), DisplayUtil.dpToPx((Activity) context, 10));
                        } else {
                            bestTextAskPrice.setText(formatter.formatPrice(entrys.marketType, priceTextAsk[j]));
                        }

                    } else {
                        // An empty ask level hides its markers. It then either shows the 03/04
                        // volume-only form or falls back to dashes.
                        viewRow2.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
                        viewRow2.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
                        viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
                        viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
                        viewRow2.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

                        // This is the same 03/04 rule as the bid side, using the ask volume of
                        // this level.
                        if (entrys.marketType != null &&
                                (entrys.marketType.equals("03") || entrys.marketType.equals("04")) &&
                                !PriceFormatter.isEmptyValue(volumeTextAsk[j])) {
                            bestVolumeAsk.setTextColor(Color.YELLOW);
                            bestVolumeAsk.setText(units[j]);
                            bestTextAskPrice.setText(priceTextAsk[j]);
                            bestTextAskLabel.setVisibility(View.INVISIBLE);
                        } else {
                            bestVolumeAsk.setTextColor(Color.WHITE);
                            bestVolumeAsk.setText("--");

                            bestTextAskPrice.setTextColor(Color.WHITE);
                            bestTextAskPrice.setText("--");

                            bestTextAskLabel.setTextColor(Color.WHITE);
                            bestTextAskLabel.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The sell listener is attached under the same mTradeEnabled condition as the
                    // buy listener.
                    if (mTradeEnabled) {
                        bestTextAskPrice.setOnClickListener(mOrderSellListener);
                    }
                }

            }

            // The in/out bar is only updated when the inflated layout contains Five_InRedGreen.
            // The inOutPercent text is read as a percentage: null, the literal "null" or an empty
            // string count as "0", and "62.5" becomes 0.625. Any other non-numeric text makes
            // Float.parseFloat throw.
            if (findViewById(FinanceViewIds.Id.Five_InRedGreen) != null) {
                // The bar's colours are set to red and green on every bind before the fraction is
                // passed in.
                String fiveInOut = entrys.inOutPercent;
                String fiveInOutText = (fiveInOut == null || fiveInOut.equals("null") || fiveInOut.equals("")) ? "0" : fiveInOut;

                ((InOutBar)findViewById(FinanceViewIds.Id.view_inoutbar)).setColors(Color.RED, Color.GREEN);
                ((InOutBar)findViewById(FinanceViewIds.Id.view_inoutbar)).setData(Float.parseFloat(fiveInOutText) / 100);
            }
        }

    }
}
