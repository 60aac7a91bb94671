package com.drateto.finance.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable chart data. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
public class Chart2Data implements Parcelable
{
    public String title;
    public boolean visible;
    public ArrayList<Float> series1;
    public ArrayList<Float> series2;
    public ArrayList<Float> series3;
    public ArrayList<Float> series4;
    public ArrayList<String> labels;
    public ArrayList<Long> times;
    public int period;
    public ArrayList<String> xLabels;
    public ArrayList<String> yLabels;
    public ArrayList<String> rightLabels;
    public ArrayList<String> axisLabels;
    public ArrayList<String> tooltips;
    public ArrayList<String> extraLabels;
    public float scale;
    public String unit;
    public float offset;
    public String caption;
    public ArrayList<Integer> markers;
    public ArrayList<Integer> flags;
    public long timestamp;

    public Chart2Data()
    {
    }

    /**
     * Read order: title, visible, period, twelve lists, scale, unit, offset, caption, markers,
     * flags. Adding a field means changing both methods in step.
     */
    public Chart2Data(Parcel in)
    {
        this.title = in.readString();
        // visible travels as one byte, 1 or 0.
        this.visible = (in.readByte()!=0 ? true : false);
        this.period = in.readInt();
        // Each list is preceded by an int: -1 for null, otherwise its size. Only -1 is tested
        // here, because readList reads its own length. An empty list comes back empty, not null.
        if (in.readInt()!=-1)
        {
            this.series1 = new ArrayList<Float>();
            in.readList(this.series1, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.series2 = new ArrayList<Float>();
            in.readList(this.series2, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.series3 = new ArrayList<Float>();
            in.readList(this.series3, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.series4 = new ArrayList<Float>();
            in.readList(this.series4, Float.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.labels = new ArrayList<String>();
            in.readStringList(this.labels);
        }
        if (in.readInt()!=-1)
        {
            this.times = new ArrayList<Long>();
            in.readList(this.times, Long.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.xLabels = new ArrayList<String>();
            in.readStringList(this.xLabels);
        }
        if (in.readInt()!=-1)
        {
            this.yLabels = new ArrayList<String>();
            in.readStringList(this.yLabels);
        }
        if (in.readInt()!=-1)
        {
            this.rightLabels = new ArrayList<String>();
            in.readStringList(this.rightLabels);
        }
        if (in.readInt()!=-1)
        {
            this.axisLabels = new ArrayList<String>();
            in.readStringList(this.axisLabels);
        }
        if (in.readInt()!=-1)
        {
            this.tooltips = new ArrayList<>();
            in.readStringList(this.tooltips);
        }
        if (in.readInt()!=-1)
        {
            this.extraLabels = new ArrayList<String>();
            in.readStringList(this.extraLabels);
        }
        this.scale = in.readFloat();
        this.unit = in.readString();
        this.offset = in.readFloat();
        this.caption = in.readString();
        if (in.readInt()!=-1)
        {
            this.markers = new ArrayList<Integer>();
            in.readList(this.markers, Integer.class.getClassLoader());
        }
        if (in.readInt()!=-1)
        {
            this.flags = new ArrayList<>();
            in.readList(this.flags, Integer.class.getClassLoader());
        }
    }

    /**
     * The flags argument is not used. Every list is written as a presence/size int followed by its
     * contents.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.title);
        dest.writeByte((byte)(this.visible==true ? 1 : 0));
        dest.writeInt(this.period);

        // -1 marks a null list so the reader can leave the field null.
        if (null==this.series1)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.series1.size());
            dest.writeList(this.series1);
        }
        if (null==this.series2)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.series2.size());
            dest.writeList(this.series2);
        }
        if (null==this.series3)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.series3.size());
            dest.writeList(this.series3);
        }
        if (null==this.series4)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.series4.size());
            dest.writeList(this.series4);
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
        if (null==this.times)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.times.size());
            dest.writeList(this.times);
        }
        if (null==this.xLabels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.xLabels.size());
            dest.writeStringList(this.xLabels);
        }
        if (null==this.yLabels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.yLabels.size());
            dest.writeStringList(this.yLabels);
        }
        if (null==this.rightLabels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.rightLabels.size());
            dest.writeStringList(this.rightLabels);
        }
        if (null==this.axisLabels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.axisLabels.size());
            dest.writeStringList(this.axisLabels);
        }
        if (null==this.tooltips)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.tooltips.size());
            dest.writeStringList(this.tooltips);
        }
        if (null==this.extraLabels)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.extraLabels.size());
            dest.writeStringList(this.extraLabels);
        }
        dest.writeFloat(this.scale);
        dest.writeString(this.unit);
        dest.writeFloat(this.offset);
        dest.writeString(this.caption);
        if (null==this.markers)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.markers.size());
            dest.writeList(this.markers);
        }
        if (null==this.flags)
        {
            dest.writeInt(-1);
        }
        else
        {
            dest.writeInt(this.flags.size());
            dest.writeList(this.flags);
        }
    }

    @Override
    public int describeContents()
    {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this field to unmarshal instances.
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
