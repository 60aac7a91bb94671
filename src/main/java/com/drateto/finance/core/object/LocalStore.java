/*
 * Stores strings, raw bytes and Java-serialized objects under string keys through
 * DratetoDatabaseHelper, with UTF-8 and serialization helpers. Reads, writes and deletes go
 * through the private readBytes, writeBytes and deleteKey, except storeString and queryString,
 * which use the helper's saveTelMap and queryTelMap. All of these database methods are static
 * synchronized, so they share one lock on LocalStore.class and run one at a time within the
 * process.
 */
package com.drateto.finance.core.object;

import android.content.Context;

import com.drateto.finance.sqlite.DratetoDatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Static key/value access through DratetoDatabaseHelper. Database errors are printed and swallowed,
 * never thrown.
 */
public class LocalStore
{
    /**
     * A missing key or a read error gives "" rather than null, because bytesToString maps null to
     * "".
     */
    public static String getString(Context context, String key)
    {
        byte[] bytes = readBytes(context, key);

        return (bytesToString(bytes));
    }

    public static void putString(Context context, String key, String value)
    {
        byte[] bytes = toUtf8Bytes(value);

        writeBytes(context, key, bytes);
    }

    public static byte[] getBytes(Context context, String key)
    {
        return (readBytes(context, key));
    }

    public static void putBytes(Context context, String key, byte[] value)
    {
        writeBytes(context, key, value);
    }

    public static void removeKey(Context context, String key)
    {
        deleteKey(context, key);
    }

    /**
     * Returns null when the key is absent. The stored bytes must come from putObject's Java
     * serialization, or readObject throws.
     */
    public static Object getObject(Context context, String key) throws IOException, ClassNotFoundException
    {
        byte[] bytes = readBytes(context, key);
        return (deserialize(bytes));
    }

    public static void putObject(Context context, String key, Serializable value) throws IOException
    {
        byte[] bytes = serialize(value);
        writeBytes(context, key, bytes);
    }

    /**
     * The database key is tag followed by name, so tag "a" with name "b" uses key "ab". Saving
     * returns null; loading returns the decoded, trimmed text, or "" when nothing is stored.
     */
    public static String transferString(Context context, boolean isSave, String name, String tag, String value)
    {
        byte[] bytes = null;
        String rtnVal = null;

        if (true == isSave)
        {
            bytes = toUtf8Bytes(value);

            writeBytes(context, tag + name, bytes);
        }
        else
        {
            bytes = readBytes(context, tag + name);
            if (null != bytes)
                rtnVal = bytesToString(bytes);
            else
                rtnVal = "";
        }

        return (rtnVal);
    }

    /**
     * Creates a new helper on each call; false covers both saveTelMap reporting failure and any
     * exception being caught.
     */
    synchronized public static boolean storeString(Context context, String key, String value)
    {
        boolean result = false;

        try
        {
            DratetoDatabaseHelper dbhelper = new DratetoDatabaseHelper(context);
            result = dbhelper.saveTelMap(key, value);
        }
        catch (Exception e)
        {
            result = false;
            e.printStackTrace();
        }

        return (result);
    }

    synchronized public static String queryString(Context context, String key)
    {
        String value = null;

        try
        {
            DratetoDatabaseHelper dbhelper = new DratetoDatabaseHelper(context);
            value = dbhelper.queryTelMap(key);
        }
        catch (Exception e)
        {
            value = null;
            e.printStackTrace();
        }

        return (value);
    }

    /**
     * Null means either that no value exists or that an exception was caught, and callers cannot
     * tell which.
     */
    synchronized private static byte[] readBytes(Context context, String key)
    {
        byte[] bytes = null;

        try
        {
            DratetoDatabaseHelper dbhelper = new DratetoDatabaseHelper(context);
            bytes = dbhelper.queryMap(key);

        }
        catch (Exception e)
        {
            bytes = null;
            e.printStackTrace();
        }

        return (bytes);
    }

    synchronized private static void deleteKey(Context context, String key)
    {
        try
        {
            DratetoDatabaseHelper dbhelper = new DratetoDatabaseHelper(context);
            dbhelper.deleteMap(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    synchronized private static void writeBytes(Context context, String key, byte[] bytes)
    {
        try
        {
            DratetoDatabaseHelper dbhelper = new DratetoDatabaseHelper(context);
            dbhelper.saveMap(key, bytes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null array returns null without opening any stream.
     */
    public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException
    {
        Object object = null;

        if (null == bytes)
        {
            object = null;
        }
        else
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInput oi = new ObjectInputStream(bais);
            object = oi.readObject();
            oi.close();
            bais.close();
        }

        return (object);
    }

    /**
     * oos is flushed and closed before toByteArray, so the full serialized form is in the buffer;
     * closing baos leaves its contents intact.
     */
    public static byte[] serialize(Serializable obj) throws IOException
    {
        byte[] bytes = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        oos.flush();
        oos.close();
        baos.close();
        bytes = baos.toByteArray();

        return (bytes);
    }

    public static byte[] toUtf8Bytes(String value)
    {
        byte[] bytes = null;
        try
        {
            bytes = value.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            bytes = null;
        }

        return (bytes);
    }

    public static String bytesToString(byte[] bytes)
    {
        String rtnVal = null;

        if (null == bytes)
            rtnVal = "";
        else
            rtnVal = decodeUtf8(bytes, 0, bytes.length);

        return (rtnVal);
    }

    /**
     * trim drops leading and trailing characters up to the space character, including '\0', so the
     * bytes of "abc" plus a zero byte decode to "abc". A RuntimeException during decoding yields
     * "" and logs a default-charset rendering through DratetoLog.
     */
    public static String decodeUtf8(byte[] bytes, int offset, int length)
    {
        String str = "";

        try
        {
            str = new String(bytes, offset, length, "UTF-8");
            str = str.trim();
        }
        catch (UnsupportedEncodingException e)
        {
            str = "";
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            str = "";
            e.printStackTrace();
            DratetoLog.logDebug("no utf8 char==" + new String(bytes, offset, length).trim());
        }

        return (str);
    }
}
