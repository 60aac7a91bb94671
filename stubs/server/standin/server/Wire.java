package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Stand-in server code (not the broker's): the frame layout the app's NetworkHandle,
 * SocketConnection and PacketBuilder speak. A frame is "%9(@" and three little-endian ints
 * [id][body length][type], then the body. A request body is [0] version, [1] tag length with its
 * NUL, [2..5] raw length, [6..9] deflated length, [10] flag, the tag, then the zlib text. A reply
 * body is int error flag (0), int raw length, then zlib of: the function id NUL-padded to 10
 * bytes, a status byte (1 done, 0 refused) and the data.
 */
final class Wire {
    static final int REQUEST = 100000;
    static final int KEEP_ALIVE = 1999;
    static final int SUBSCRIBE = 1;
    static final int UNSUBSCRIBE = 3;
    static final int PUSH = 107;
    static final int REPORT_ACK = 501;

    private Wire() {
    }

    /** One frame read from a connection. */
    static final class Frame {
        final int id;
        final int type;
        final byte[] body;

        Frame(int id, int type, byte[] body) {
            this.id = id;
            this.type = type;
            this.body = body;
        }
    }

    /** A request body opened: its tag (STK, AUTH, an account key...) and its text. */
    static final class Request {
        final String tag;
        final String text;

        Request(String tag, String text) {
            this.tag = tag;
            this.text = text;
        }
    }

    /** Reads the next frame, skipping bytes until the marker; null at the end of the stream. */
    static Frame read(InputStream in) throws IOException {
        int matched = 0;
        byte[] marker = {'%', '9', '(', '@'};
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            matched = b == marker[matched] ? matched + 1 : (b == '%' ? 1 : 0);
        }
        byte[] head = readFully(in, 12);
        int length = readInt(head, 4);
        if (length < 0 || length > 64 * 1024 * 1024) {
            throw new IOException("bad frame length " + length);
        }
        return new Frame(readInt(head, 0), readInt(head, 8), readFully(in, length));
    }

    static void write(OutputStream out, int id, int type, byte[] body) throws IOException {
        byte[] frame = new byte[16 + body.length];
        frame[0] = '%';
        frame[1] = '9';
        frame[2] = '(';
        frame[3] = '@';
        putInt(frame, 4, id);
        putInt(frame, 8, body.length);
        putInt(frame, 12, type);
        System.arraycopy(body, 0, frame, 16, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int done = 0;
        while (done < length) {
            int n = in.read(data, done, length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
        return data;
    }

    /** Opens a request body; the text loses its trailing NULs. */
    static Request open(byte[] body) throws DataFormatException {
        int tagLength = body[1] & 0xff;
        int rawLength = readInt(body, 2);
        int deflatedLength = readInt(body, 6);
        String tag = text(body, 11, tagLength);
        byte[] raw = inflate(body, 11 + tagLength, deflatedLength, rawLength);
        return new Request(tag, text(raw, 0, raw.length));
    }

    /** A reply that carries data. */
    static byte[] reply(String function, byte[] data) {
        byte[] inner = new byte[11 + data.length];
        byte[] name = utf8(function);
        System.arraycopy(name, 0, inner, 0, Math.min(10, name.length));
        inner[10] = 1;
        System.arraycopy(data, 0, inner, 11, data.length);
        return wrap(inner);
    }

    static byte[] reply(String function, String data) {
        return reply(function, utf8(data));
    }

    /** A reply that refuses the request with a status code and a message. */
    static byte[] refusal(String function, int status, String message) {
        byte[] text = utf8(message);
        byte[] inner = new byte[19 + text.length];
        byte[] name = utf8(function);
        System.arraycopy(name, 0, inner, 0, Math.min(10, name.length));
        inner[10] = 0;
        putInt(inner, 11, status);
        putInt(inner, 15, text.length);
        System.arraycopy(text, 0, inner, 19, text.length);
        return wrap(inner);
    }

    private static byte[] wrap(byte[] inner) {
        byte[] zipped = deflate(inner);
        byte[] body = new byte[8 + zipped.length];
        putInt(body, 0, 0);
        putInt(body, 4, inner.length);
        System.arraycopy(zipped, 0, body, 8, zipped.length);
        return body;
    }

    /**
     * "FUN=X;K=V;..." as an ordered map; text before "FUN=" (a menu prefix such as "[01]") is
     * dropped, and "," separates the pairs when the text holds no ';'.
     */
    static Map<String, String> fields(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        int fun = text.indexOf("FUN=");
        if (fun > 0) {
            text = text.substring(fun);
        }
        String[] pairs = text.indexOf(';') >= 0 ? text.split(";") : text.split(",");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * A value of a trading reply: the characters that separate fields and lines ('%', '|', '>',
     * ';', '=', ',', CR, LF) as "%XX" of their byte, the form AccountMasker.decode reads back.
     */
    static String encode(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            if ("%|>;=,\r\n".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data, int offset, int length, int rawLength) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        byte[] raw = new byte[rawLength];
        int done = 0;
        while (done < rawLength && !inflater.finished()) {
            int n = inflater.inflate(raw, done, rawLength - done);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            done += n;
        }
        inflater.end();
        return raw;
    }

    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    static byte[] intBytes(int value) {
        byte[] data = new byte[4];
        putInt(data, 0, value);
        return data;
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** UTF-8 text of a fixed-width field, cut at its first NUL. */
    static String text(byte[] data, int offset, int length) {
        int end = offset;
        while (end < offset + length && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    /** text NUL-padded to width bytes (cut when longer). */
    static byte[] fixed(String text, int width) {
        byte[] field = new byte[width];
        byte[] bytes = utf8(text);
        System.arraycopy(bytes, 0, field, 0, Math.min(width, bytes.length));
        return field;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
