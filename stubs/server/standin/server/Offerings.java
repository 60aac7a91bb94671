package standin.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * GETIPO of the quote server stand-in: the share offerings open for subscription, from
 * data/offerings.txt. Dates there are days from the server's today, so the schedule stays current;
 * the status, price difference and premium are computed from them and the prices.
 * <p>
 * Without ID: "STATUS=200,MSG=OK" and a line per offering,
 * "code_name_price_lots per applicant_difference_market price_total lots_status_date_premium"
 * (status 1 not started, 2 open, 3 closed; date MM/dd of the start, or of the close once open),
 * as ResponseParser.parseRecordList reads it. With ID: that offering's schedule,
 * "name_code_start_close_lottery_payment_allotment_listing_win rate" (dates yyyy/MM/dd), as
 * ResponseParser.parseFieldSet reads it; "STATUS=404,MSG=.." for an unknown code.
 */
final class Offerings {
    private final Path file;

    Offerings(Path dataDirectory) {
        this.file = dataDirectory.resolve("offerings.txt");
    }

    byte[] reply(Map<String, String> f) {
        String only = f.getOrDefault("ID", "").trim();
        StringBuilder out = new StringBuilder();
        List<String[]> offerings;
        try {
            offerings = read();
        } catch (IOException e) {
            return Wire.reply("GETIPO", "STATUS=500,MSG=" + e.getMessage());
        }
        for (String[] o : offerings) {
            if (only.isEmpty()) {
                out.append('\n').append(listLine(o));
            } else if (only.equals(o[0])) {
                return Wire.reply("GETIPO", schedule(o));
            }
        }
        if (!only.isEmpty()) {
            return Wire.reply("GETIPO", "STATUS=404,MSG=no offering " + only);
        }
        return Wire.reply("GETIPO", "STATUS=200,MSG=OK" + out);
    }

    /** Whether code is one of the offerings (whose alarms SETSUB keeps). */
    boolean has(String code) {
        try {
            for (String[] o : read()) {
                if (o[0].equals(code)) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /** The offerings open for subscription today (started, not yet closed). */
    List<String[]> open() {
        List<String[]> open = new ArrayList<String[]>();
        try {
            for (String[] o : read()) {
                if (Integer.parseInt(o[6]) <= 0 && Integer.parseInt(o[7]) >= 0) {
                    open.add(o);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("offerings.txt unreadable", e);
        }
        return open;
    }

    /** code|name|price|market price|lots per applicant|total lots|start|close|lottery|payment|allotment|listing|win rate */
    private List<String[]> read() throws IOException {
        List<String[]> offerings = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                offerings.add(line.trim().split("\\|"));
            }
        }
        return offerings;
    }

    private static String listLine(String[] o) {
        BigDecimal price = new BigDecimal(o[2]);
        BigDecimal market = new BigDecimal(o[3]);
        BigDecimal difference = market.subtract(price);
        String premium = difference.multiply(BigDecimal.valueOf(100)).divide(price, 2, RoundingMode.HALF_UP).toPlainString();
        int start = Integer.parseInt(o[6]);
        int close = Integer.parseInt(o[7]);
        String status = start > 0 ? "1" : close >= 0 ? "2" : "3";
        String date = day(start > 0 ? start : close, "MM/dd");
        return String.join("_", o[0], o[1], o[2], o[4], difference.toPlainString(), o[3], o[5], status, date, premium);
    }

    private static String schedule(String[] o) {
        StringBuilder out = new StringBuilder(o[1]).append('_').append(o[0]);
        for (int i = 6; i <= 11; i++) {
            out.append('_').append(day(Integer.parseInt(o[i]), "yyyy/MM/dd"));
        }
        return out.append('_').append(o[12]).toString();
    }

    private static String day(int fromToday, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat(pattern).format(new Date(c.getTimeInMillis()));
    }
}
