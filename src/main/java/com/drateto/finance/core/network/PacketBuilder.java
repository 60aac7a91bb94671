/*
 * Builds binary frames for the network layer, plus the zlib helpers they rely on. buildRequest and
 * buildRequestWithVersion frame a text request, and buildMessage frames raw bytes. Both produce an
 * 11-byte header, then a zero-terminated type tag, then the deflated body. The header carries the
 * body size before and after compression, so a reader can pass the raw size to inflate as its
 * outputSize. PriceFormatter's singleton supplies the string and int conversions.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class PacketBuilder
{
    /**
     * Passes the value of AppConfig's getReadTimeout as the version, and only its low 8 bits reach
     * the frame.
     */
    public static byte[] buildRequest(String p_Request, String p_Type)
    {
        return buildRequestWithVersion(p_Request, p_Type, AppConfig.getInstance().getReadTimeout());
    }

    /**
     * Only "JAVA", "STK", "TDATA", "MIT", "UTIL", "TOOL", "AUTH", "SYS" and "STK1" are recognized;
     * any other p_Type leaves the tag null, so the frame allocation throws. Example with "STK" and
     * a 20-byte deflated body: the tag is S,T,K,0, the frame is 11 + 4 + 20 = 35 bytes, the tag
     * fills offsets 11 to 14 and the body starts at 15.
     */
    public static byte[] buildRequestWithVersion(String p_Request, String p_Type, int p_Version)
    {
        // Only element 1, the value 1, is read; it becomes the flag byte at offset 10.
        byte[] eight = { 1, 1, 0, 49, 69, 61, 0, 1 };
        PriceFormatter formatter = PriceFormatter.getInstance();
        // The '\0' is added before conversion, so the raw-size field counts the terminator as
        // well.
        byte[] inflaterStr = formatter.stringToBytes(p_Request + '\0');
        byte[] inflaterStrSize = formatter.intToBytes(inflaterStr.length);

        byte[] contentDeflate = deflate(inflaterStr);
        byte[] contentDeflateSize = formatter.intToBytes(contentDeflate.length);

        byte[] eleven = null;
        byte[] zero = new byte[] { 0 };

        // Every branch builds the same shape: the type's ASCII letters followed by one zero byte,
        // giving tags of 4 to 6 bytes.
        if (p_Type.equals("JAVA"))
        {
            byte[] one = new byte[] { 'J' };
            byte[] tru = new byte[] { 'A', 'V', 'A' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("STK"))
        {
            byte[] one = new byte[] { 'S' };
            byte[] tru = new byte[] { 'T', 'K' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("TDATA"))
        {
            byte[] one = new byte[] { 'T' };
            byte[] tru = new byte[] { 'D', 'A', 'T', 'A' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("MIT"))
        {
            byte[] one = new byte[] { 'M' };
            byte[] tru = new byte[] { 'I', 'T' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("UTIL"))
        {
            byte[] one = new byte[] { 'U' };
            byte[] tru = new byte[] { 'T', 'I', 'L' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("TOOL"))
        {
            byte[] one = new byte[] { 'T' };
            byte[] tru = new byte[] { 'O', 'O', 'L' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("AUTH"))
        {
            byte[] one = new byte[] { 'A' };
            byte[] tru = new byte[] { 'U', 'T', 'H' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("SYS"))
        {
            byte[] one = new byte[] { 'S' };
            byte[] tru = new byte[] { 'Y', 'S' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }
        else if (p_Type.equals("STK1"))
        {
            byte[] one = new byte[] { 'S' };
            byte[] tru = new byte[] { 'T', 'K', '1' };
            int res = one.length + tru.length;
            eleven = new byte[res + zero.length];
            System.arraycopy(one, 0, eleven, 0, one.length);
            System.arraycopy(tru, 0, eleven, one.length, tru.length);
            System.arraycopy(zero, 0, eleven, res, zero.length);
        }

        // 11-byte header: version, type length, raw size, deflated size, flag
        byte[] inputData = new byte[eleven.length + 11 + contentDeflate.length];
        int offset = 0;

        // The cast keeps the low 8 bits, so a version of 300 (0x12C) is written as 44.
        inputData[0] = (byte) p_Version;
        offset += 1;

        // Only the first byte of intToBytes's output lands at offset 1.
        byte[] endSignBytes = formatter.intToBytes(eleven.length);
        System.arraycopy(endSignBytes, 0, inputData, offset, 1);
        offset += 1;

        // Offsets 2 to 5 hold the uncompressed size, and offsets 6 to 9, written next, hold the
        // deflated size.
        System.arraycopy(inflaterStrSize, 0, inputData, offset, 4);
        offset += 4;

        System.arraycopy(contentDeflateSize, 0, inputData, offset, 4);
        offset += 4;

        System.arraycopy(eight, 1, inputData, offset, 1);
        offset += 1;

        // append
        System.arraycopy(eleven, 0, inputData, offset, eleven.length);
        offset += eleven.length;

        // The body runs from 11 plus the tag length to the end, since the array was sized exactly
        // for it.
        System.arraycopy(contentDeflate, 0, inputData, offset, contentDeflate.length);

        return inputData;
    }

    /**
     * Uses the same layout as buildRequestWithVersion, but the message gets no added terminator,
     * the tag can be any string the formatter converts, and the flag byte is written directly.
     */
    public static byte[] buildMessage(byte[] message, String type, int version)
    {
        PriceFormatter formatter = PriceFormatter.getInstance();
        byte[] inflaterStrSizeBytes = formatter.intToBytes(message.length);

        byte[] contentDeflate = deflate(message);
        byte[] contentDeflateSize = formatter.intToBytes(contentDeflate.length);

        byte[] eleventH = formatter.stringToBytes(type);
        // The extra slot keeps its initial zero and acts as the tag's terminator.
        byte[] eleventHByte = new byte[eleventH.length+ 1];
        System.arraycopy(eleventH, 0, eleventHByte, 0, eleventH.length);

        // 11-byte header: version, type length, raw size, deflated size, flag
        byte[] inputData = new byte[11 + eleventHByte.length + contentDeflate.length];
        int offset = 0;

        inputData[0] = (byte) version;
        offset += 1;

        byte[] endSignBytes = formatter.intToBytes(eleventHByte.length);
        System.arraycopy(endSignBytes, 0, inputData, offset, 1);
        offset += 1;

        System.arraycopy(inflaterStrSizeBytes, 0, inputData, offset, 4);
        offset += 4;

        System.arraycopy(contentDeflateSize, 0, inputData, offset, 4);
        offset += 4;

        byte[] flags = new byte[] { (byte) 0x01 };
        System.arraycopy(flags, 0, inputData, offset, flags.length);
        offset += 1;

        // append
        System.arraycopy(eleventHByte, 0, inputData, offset, eleventHByte.length);
        offset += eleventHByte.length;

        System.arraycopy(contentDeflate, 0, inputData, offset, contentDeflate.length);

        return inputData;
    }

    /**
     * Returns 16 bytes: a fixed four-byte prefix, then requestId, bodyLength and type, each
     * written low byte first. For example, requestId 258 (0x102) becomes 2, 1, 0, 0 at offsets 4
     * to 7, and -1 becomes four 255 bytes.
     */
    public static byte[] packThreeInts(int requestId, int bodyLength, int type)
    {
        return new byte[] { (byte) 37, 57, 40, 64, // sign

        (byte) (requestId & 0xFF), (byte) ((requestId >> 8) & 0xFF), (byte) ((requestId >> 16) & 0xFF), (byte) ((requestId >> 24) & 0xFF),
                (byte) (bodyLength & 0xFF), (byte) ((bodyLength >> 8) & 0xFF), (byte) ((bodyLength >> 16) & 0xFF), (byte) ((bodyLength >> 24) & 0xFF),
                (byte) (type & 0xFF), (byte) ((type >> 8) & 0xFF), (byte) ((type >> 16) & 0xFF), (byte) ((type >> 24) & 0xFF) };
    }

    /**
     * Encodes with the platform default charset and left-aligns the result in 11 zero bytes, so
     * "ABC" gives 3 text bytes and 8 zeros. Text that encodes to more than 11 bytes makes
     * arraycopy throw IndexOutOfBoundsException.
     */
    public static byte[] toFixedBytes11(String p_Text)
    {
        byte[] bytes = new byte[11];
        byte[] sRtnVal = p_Text.getBytes();
        System.arraycopy(sRtnVal, 0, bytes, 0, sRtnVal.length);
        return bytes;
    }

    /**
     * Uses the platform default charset, and the extra array slot keeps its zero as a terminator;
     * an empty string gives a single zero byte.
     */
    public static byte[] toNullTerminatedBytes(String p_Text)
    {
        byte[] strBytes = p_Text.getBytes();
        byte[] bytes = new byte[strBytes.length + 1];
        System.arraycopy(strBytes, 0, bytes, 0, strBytes.length);
        return bytes;
    }

    /**
     * Compresses into the zlib format that inflate reads. finish() must come before the loop, so
     * that deflate keeps emitting until finished() turns true, draining up to 8192 bytes per pass.
     * end() frees the native compressor.
     */
    public static byte[] deflate(byte[] input)
    {
        Deflater deflater = new Deflater();
        deflater.setInput(input);

        deflater.finish();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buf = new byte[8192];
        while (!deflater.finished())
        {
            int byteCount = deflater.deflate(buf);
            bos.write(buf, 0, byteCount);
        }

        deflater.end();

        return bos.toByteArray();
    }

    /**
     * Decompresses in one call into exactly outputSize bytes, which callers take from a frame's
     * raw-size field. If the data expands to fewer bytes, the tail stays zero. Corrupt input
     * raises DataFormatException.
     */
    public static byte[] inflate(byte[] input, int outputSize) throws DataFormatException
    {
        Inflater inflater = new Inflater();
        inflater.setInput(input, 0, input.length);

        byte[] output = new byte[outputSize];

        inflater.inflate(output);
        inflater.end();
        return output;
    }
}
