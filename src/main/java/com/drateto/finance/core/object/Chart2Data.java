/*
 * Carries one symbol's chart series between Android components as a Parcelable: price lists,
 * volumes, date parts, display texts and summary values. writeToParcel and the Parcel constructor
 * must handle fields in the same sequence. Each list is preceded by an int marker, so a null list
 * and an empty list come back as they went in. Android calls CREATOR to rebuild instances from a
 * parcel.
 */
package com.drateto.finance.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Chart2Data implements Parcelable
{
    public String symbol;
    public boolean isTrading;
    public ArrayList<Float> opens;
    public ArrayList<Float> highs;
    public ArrayList<Float> lows;
    public ArrayList<Float> closes;
    public ArrayList<String> labels;
    public ArrayList<Long> volumes;
    /**
     * Written and read on its own, and nothing in this class ties it to the sizes of the lists.
     */
    public int count;
    public ArrayList<String> years;
    public ArrayList<String> months;
    public ArrayList<String> days;
    public ArrayList<String> hours;
    public ArrayList<String> minutes;
    public ArrayList<String> closeTexts;
    /**
     * Stored as given with its text form; nothing here derives it from closes, and the same holds
     * for minClose.
     */
    public float maxClose;
    public String maxCloseText;
    public float minClose;
    public String minCloseText;
    public ArrayList<Integer> yearCounts;
    public ArrayList<Integer> monthCounts;
    public long maxVolume;

    /** Divisor of the chart's volumes, sent with the chart; 1 when absent. */
    public int volumeScale = 1;

    /**
     * Leaves every list null and volumeScale at 1 until the caller fills them.
     */
    public Chart2Data()
    {
    }

    /**
     * Read order: symbol, isTrading, count, twelve lists, maxClose, maxCloseText, minClose,
     * minCloseText, yearCounts, monthCounts, maxVolume, volumeScale. Adding a field means changing
     * both methods in step.
     */
    public Chart2Data(Parcel in)
    {
        this.symbol = in.readString();
        // isTrading travels as one byte, 1 or 0.
        this.isTrading = (in.readByte()!=0 ? true : false);
        this.count = in.readInt();
        // A marker of -1 means the list was null when written, so the field stays null. Any other
        // value, including 0, creates a list and fills it; the size is only compared, never used.
        // Example: an empty opens is written as 0 plus an empty list, and reads back as an empty
        // list, not null.
        if (in.readInt()!=-1)
        {
            this.opens = new ArrayList<Float>();
            in.readList(this.opens, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.highs = new ArrayList<Float>();
            in.readList(this.highs, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.lows = new ArrayList<Float>();
            in.readList(this.lows, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.closes = new ArrayList<Float>();
            in.readList(this.closes, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.labels = new ArrayList<String>();
            // String lists pair readStringList with writeStringList, and the boxed-number lists
            // pair readList with writeList.
            in.readStringList(this.labels);
        }
        if (in.readInt()!=-1)
        {
            this.volumes = new ArrayList<Long>();
            in.readList(this.volumes, Long.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.years = new ArrayList<String>();
            in.readStringList(this.years);
        }
        if (in.readInt()!=-1)
        {
            this.months = new ArrayList<String>();
            in.readStringList(this.months);
        }
        if (in.readInt()!=-1)
        {
            this.days = new ArrayList<String>();
            in.readStringList(this.days);
        }
        if (in.readInt()!=-1)
        {
            this.hours = new ArrayList<String>();
            in.readStringList(this.hours);
        }
        if (in.readInt()!=-1)
        {
            this.minutes = new ArrayList<>();
            in.readStringList(this.minutes);
        }
        if (in.readInt()!=-1)
        {
            this.closeTexts = new ArrayList<String>();
            in.readStringList(this.closeTexts);
        }
        // These four scalars sit between the twelve lists and the two count lists, and they must
        // hold that position in both methods.
        this.maxClose = in.readFloat();
        this.maxCloseText = in.readString();
        this.minClose = in.readFloat();
        this.minCloseText = in.readString();
        if (in.readInt()!=-1)
        {
            this.yearCounts = new ArrayList<Integer>();
            in.readList(this.yearCounts, Integer.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.monthCounts = new ArrayList<>();
            in.readList(this.monthCounts, Integer.class.getClassLoader());
        }
        this.maxVolume = in.readLong();
        // The parcel's value replaces the default of 1, so a writer that stored 0 yields 0 here.
        this.volumeScale = in.readInt();
    }

    /**
     * Writes isTrading as a single byte 1 or 0. Each list is written as a marker followed by its
     * contents: -1 when null, otherwise its size.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.symbol);
        dest.writeByte((byte)(this.isTrading==true ? 1 : 0));
        dest.writeInt(this.count);

        if (null==this.opens)
        {
            dest.writeInt(-1);
        }
        else
        {
            // The size serves only as a non-null marker; writeList records the element count again
            // itself.
            dest.writeInt(this.opens.size());
            dest.writeList(this.opens);
        }
        if (null==this.highs)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.highs.size());
            dest.writeList(this.highs);
        }
        if (null==this.lows)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.lows.size());
            dest.writeList(this.lows);
        }
        if (null==this.closes)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.closes.size());
            dest.writeList(this.closes);
        }
        if (null==this.labels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.labels.size());
            dest.writeStringList(this.labels);
        }
        if (null==this.volumes)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.volumes.size());
            dest.writeList(this.volumes);
        }
        if (null==this.years)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.years.size());
            dest.writeStringList(this.years);
        }
        if (null==this.months)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.months.size());
            dest.writeStringList(this.months);
        }
        if (null==this.days)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.days.size());
            dest.writeStringList(this.days);
        }
        if (null==this.hours)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.hours.size());
            dest.writeStringList(this.hours);
        }
        if (null==this.minutes)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.minutes.size());
            dest.writeStringList(this.minutes);
        }
        if (null==this.closeTexts)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.closeTexts.size());
            dest.writeStringList(this.closeTexts);
        }
        dest.writeFloat(this.maxClose);
        dest.writeString(this.maxCloseText);
        dest.writeFloat(this.minClose);
        dest.writeString(this.minCloseText);
        // The two Integer lists follow the close scalars, matching the read order.
        if (null==this.yearCounts)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.yearCounts.size());
            dest.writeList(this.yearCounts);
        }
        if (null==this.monthCounts)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.monthCounts.size());
            dest.writeList(this.monthCounts);
        }
        dest.writeLong(this.maxVolume);
        dest.writeInt(this.volumeScale);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses createFromParcel to rebuild an instance from the stream, and newArray to
     * allocate typed arrays.
     */
    public static final Creator<Chart2Data> CREATOR = new Creator<Chart2Data>()
    {
        @Override
        public Chart2Data createFromParcel(Parcel in)
        {
            return new Chart2Data(in);
        }

        @Override
        public Chart2Data[] newArray(int size)
        {
            return new Chart2Data[size];
        }
    };
}
