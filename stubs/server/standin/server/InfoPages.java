package standin.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server code (not the broker's): the data pages of the quote server (GETTD, tag TDATA)
 * that the app's web pages fill into their templates, as "NAME=value" lines computed from the
 * shared Market and from the financial statements in data/financials.txt. PAGE names the page:
 * PROFILE, FINANCE (its quarterly results) and TREND are pages of the stock in ID; MARKET is the market summary; TOPVOL, UP, DOWN,
 * HIGH20, LOW20, MA5 and GAIN5 list the stocks (markets 01 and 02) a screen picks, best first,
 * as COUNT and CODEn, NAMEn, PRICEn, PCTn, VALUEn for n = 1..10. It also answers the fund flow
 * of a market (GETRANGE of "&lt;market&gt;ZZ"): the market's total, then each of its categories,
 * named by the "CATEGORY|code|name" lines of market.txt.
 */
final class InfoPages {
    private static final int ROWS = 10;

    private final Market market;
    /** Code to its statements, newest first: {period, revenue, gross profit, net income, shares}. */
    private final Map<String, List<String[]>> statements = new LinkedHashMap<String, List<String[]>>();

    /** Category code to its name. */
    private final Map<String, String> categories = new LinkedHashMap<String, String>();

    /** Reads "FIN|code|period|revenue|gross profit|net income|shares" lines, oldest first. */
    InfoPages(Market market, Path dataDirectory) throws IOException {
        this.market = market;
        for (String line : Files.readAllLines(dataDirectory.resolve("market.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f.length == 3 && f[0].equals("CATEGORY")) {
                categories.put(f[1], f[2]);
            }
        }
        Path file = dataDirectory.resolve("financials.txt");
        if (Files.isRegularFile(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|");
                if (f.length == 7 && f[0].equals("FIN")) {
                    statements.computeIfAbsent(f[1], k -> new ArrayList<String[]>())
                            .add(0, new String[]{f[2], f[3], f[4], f[5], f[6]});
                }
            }
        }
    }

    /** GETTD: two ints (0, the field count) at 11, then the page's "NAME=value" lines. */
    byte[] page(Map<String, String> f) {
        String page = f.getOrDefault("PAGE", "");
        Map<String, String> values = new LinkedHashMap<String, String>();
        synchronized (market) {
            if (page.equals("PROFILE") || page.equals("FINANCE") || page.equals("TREND")) {
                Market.Item item = market.item(f.getOrDefault("ID", ""));
                if (item == null) {
                    return Wire.refusal("GETTD", 9004, "no such code " + f.get("ID"));
                }
                if (page.equals("PROFILE")) {
                    profile(item, values);
                } else if (page.equals("TREND")) {
                    trend(item, values);
                } else if (!financials(item, values)) {
                    return Wire.refusal("GETTD", 9005, "no statements of " + item.code);
                }
            } else if (page.equals("MARKET")) {
                marketSummary(values);
            } else if (!screen(page, values)) {
                return Wire.refusal("GETTD", 9006, "no such page " + page);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return Wire.reply("GETTD", Wire.concat(Wire.intBytes(0), Wire.intBytes(values.size()), Wire.utf8(text.toString())));
    }

    private void profile(Market.Item item, Map<String, String> values) {
        List<BigDecimal> closes = closes(item);
        List<BigDecimal> last20 = closes.subList(Math.max(0, closes.size() - 20), closes.size());
        long volumes = 0;
        int days = Math.min(20, item.days.size());
        for (String[] d : item.days.subList(item.days.size() - days, item.days.size())) {
            volumes += Long.parseLong(d[5]);
        }
        values.put("CODE", item.code);
        values.put("NAME", item.name);
        values.put("MARKET", item.market.equals("02") ? "OTC" : "Listed");
        values.put("CATEGORY", item.category);
        values.put("PRICE", Market.plain(item.last));
        values.put("REF", Market.plain(item.reference));
        values.put("CHANGE", signed(item.change()));
        values.put("PCT", percent(item.change(), item.reference));
        values.put("VOLUME", String.valueOf(item.volume));
        values.put("HIGH20", Market.plain(max(last20)));
        values.put("LOW20", Market.plain(min(last20)));
        values.put("AVGVOL20", days == 0 ? "0" : String.valueOf(volumes / days));
    }

    /** Moving averages and changes over 5 and 20 days, and the trend they show (Up, Down or Sideways). */
    private void trend(Market.Item item, Map<String, String> values) {
        List<BigDecimal> closes = closes(item);
        BigDecimal ma5 = average(closes.subList(Math.max(0, closes.size() - 5), closes.size()));
        BigDecimal ma20 = average(closes.subList(Math.max(0, closes.size() - 20), closes.size()));
        BigDecimal start5 = closes.get(Math.max(0, closes.size() - 6));
        BigDecimal start20 = closes.get(Math.max(0, closes.size() - 21));
        values.put("CODE", item.code);
        values.put("NAME", item.name);
        values.put("PRICE", Market.plain(item.last));
        values.put("MA5", ma5.toPlainString());
        values.put("MA20", ma20.toPlainString());
        values.put("CHG5", percent(item.last.subtract(start5), start5));
        values.put("CHG20", percent(item.last.subtract(start20), start20));
        boolean up = item.last.compareTo(ma5) > 0 && ma5.compareTo(ma20) > 0;
        boolean down = item.last.compareTo(ma5) < 0 && ma5.compareTo(ma20) < 0;
        values.put("TREND", up ? "Up" : down ? "Down" : "Sideways");
    }

    /** The last four quarters: PERIODn, REVn, GROSSn, NETn, EPSn, MARGINn (gross, %); EPS4Q and PE. */
    private boolean financials(Market.Item item, Map<String, String> values) {
        List<String[]> rows = statements.get(item.code);
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        values.put("CODE", item.code);
        values.put("NAME", item.name);
        BigDecimal eps4 = BigDecimal.ZERO;
        for (int i = 0; i < Math.min(4, rows.size()); i++) {
            String[] r = rows.get(i);
            BigDecimal revenue = new BigDecimal(r[1]);
            BigDecimal net = new BigDecimal(r[3]);
            BigDecimal eps = net.divide(new BigDecimal(r[4]), 2, RoundingMode.HALF_UP);
            eps4 = eps4.add(eps);
            String n = String.valueOf(i + 1);
            values.put("PERIOD" + n, r[0]);
            values.put("REV" + n, r[1]);
            values.put("GROSS" + n, r[2]);
            values.put("NET" + n, r[3]);
            values.put("EPS" + n, eps.toPlainString());
            values.put("MARGIN" + n, new BigDecimal(r[2]).multiply(BigDecimal.valueOf(100))
                    .divide(revenue, 2, RoundingMode.HALF_UP).toPlainString());
        }
        values.put("EPS4Q", eps4.toPlainString());
        values.put("PE", eps4.signum() <= 0 ? "--" : item.last.divide(eps4, 2, RoundingMode.HALF_UP).toPlainString());
        return true;
    }

    private void marketSummary(Map<String, String> values) {
        Market.Item index = market.item("POW00");
        int up = 0;
        int down = 0;
        int flat = 0;
        long volume = 0;
        BigDecimal turnover = BigDecimal.ZERO;
        for (Market.Item item : stocks()) {
            int sign = item.change().signum();
            if (sign > 0) {
                up++;
            } else if (sign < 0) {
                down++;
            } else {
                flat++;
            }
            volume += item.volume;
            turnover = turnover.add(item.turnover);
        }
        if (index != null) {
            values.put("INDEX", Market.plain(index.last));
            values.put("INDEX_CHANGE", signed(index.change()));
            values.put("INDEX_PCT", percent(index.change(), index.reference));
        }
        values.put("UP", String.valueOf(up));
        values.put("DOWN", String.valueOf(down));
        values.put("FLAT", String.valueOf(flat));
        values.put("VOLUME", String.valueOf(volume));
        values.put("TURNOVER", Market.plain(turnover));
    }

    /** The stocks a screen picks, each with the value it was picked by; false for no such screen. */
    private boolean screen(String page, Map<String, String> values) {
        List<Object[]> picked = new ArrayList<Object[]>();
        for (Market.Item item : stocks()) {
            List<BigDecimal> closes = closes(item);
            List<BigDecimal> before = closes.subList(Math.max(0, closes.size() - 21), closes.size() - 1);
            BigDecimal rate = rate(item.change(), item.reference);
            BigDecimal value;
            switch (page) {
                case "TOPVOL":
                    value = BigDecimal.valueOf(item.volume);
                    break;
                case "UP":
                    value = rate.signum() > 0 ? rate : null;
                    break;
                case "DOWN":
                    value = rate.signum() < 0 ? rate.negate() : null;
                    break;
                case "HIGH20":
                    value = !before.isEmpty() && item.last.compareTo(max(before)) > 0 ? item.last : null;
                    break;
                case "LOW20":
                    value = !before.isEmpty() && item.last.compareTo(min(before)) < 0 ? item.last : null;
                    break;
                case "MA5": {
                    BigDecimal average = average(closes.subList(Math.max(0, closes.size() - 5), closes.size()));
                    value = item.last.compareTo(average) > 0 ? average : null;
                    break;
                }
                case "GAIN5": {
                    BigDecimal start = closes.get(Math.max(0, closes.size() - 6));
                    BigDecimal gain = rate(item.last.subtract(start), start);
                    value = gain.signum() > 0 ? gain : null;
                    break;
                }
                default:
                    return false;
            }
            if (value != null) {
                picked.add(new Object[]{item, value});
            }
        }
        boolean lowFirst = page.equals("LOW20");
        Comparator<Object[]> order = Comparator.comparing((Object[] p) -> (BigDecimal) p[1]);
        if (!page.equals("MA5")) {
            picked.sort(lowFirst ? order : order.reversed());
        }
        values.put("COUNT", String.valueOf(picked.size()));
        for (int i = 0; i < Math.min(ROWS, picked.size()); i++) {
            Market.Item item = (Market.Item) picked.get(i)[0];
            BigDecimal value = (BigDecimal) picked.get(i)[1];
            String n = String.valueOf(i + 1);
            values.put("CODE" + n, item.code);
            values.put("NAME" + n, item.name);
            values.put("PRICE" + n, Market.plain(item.last));
            values.put("PCT" + n, percent(item.change(), item.reference));
            boolean isRate = page.equals("UP") || page.equals("DOWN") || page.equals("GAIN5");
            values.put("VALUE" + n, isRate ? value.multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "%" : Market.plain(value));
        }
        return true;
    }

    /**
     * GETRANGE of "&lt;market&gt;ZZ" (e.g. 01ZZ): the fund flow of the market, or null for another
     * id. The first record is the market's total, then one record per category: code market +
     * category, name, a price index that was 100 at the reference (so its change is the
     * category's), and the day's turnover.
     */
    byte[] fundFlow(String id) {
        if (!id.matches("\\d\\dZZ")) {
            return null;
        }
        String marketCode = id.substring(0, 2);
        Map<String, List<Market.Item>> groups = new LinkedHashMap<String, List<Market.Item>>();
        StringBuilder data = new StringBuilder();
        synchronized (market) {
            List<Market.Item> all = new ArrayList<Market.Item>();
            for (Market.Item item : market.items()) {
                if (item.market.equals(marketCode) && !item.days.isEmpty()) {
                    all.add(item);
                    groups.computeIfAbsent(item.category, k -> new ArrayList<Market.Item>()).add(item);
                }
            }
            if (all.isEmpty()) {
                return null;
            }
            data.append(flowRecord(id, marketCode, "", "Total", all));
            for (Map.Entry<String, List<Market.Item>> e : groups.entrySet()) {
                String name = categories.getOrDefault(e.getKey(), e.getKey());
                data.append(flowRecord(marketCode + e.getKey(), marketCode, e.getKey(), name, e.getValue()));
            }
        }
        int count = groups.size() + 1;
        return Wire.reply("GETRANGE", Wire.concat(Wire.intBytes(count), Wire.intBytes(count), Wire.utf8(data.toString())));
    }

    private static String flowRecord(String code, String marketCode, String category, String name, List<Market.Item> items) {
        BigDecimal last = BigDecimal.ZERO;
        BigDecimal reference = BigDecimal.ZERO;
        BigDecimal turnover = BigDecimal.ZERO;
        for (Market.Item item : items) {
            last = last.add(item.last);
            reference = reference.add(item.reference);
            turnover = turnover.add(item.turnover);
        }
        BigDecimal index = last.multiply(BigDecimal.valueOf(100)).divide(reference, 2, RoundingMode.HALF_UP);
        StringBuilder out = new StringBuilder();
        String[][] fields = {{"0", code}, {"1", marketCode}, {"2", category}, {"3", name}, {"c", index.toPlainString()},
                {"g", "100"}, {"h", "110"}, {"i", "90"}, {"q", Market.plain(turnover)}};
        for (String[] field : fields) {
            out.append((char) 2).append(field[0]).append(field[1]);
        }
        return out.append((char) 3).toString();
    }

    /** The listed and OTC stocks, in data order: the items of markets 01 and 02 that have a history (warrants have none). */
    private List<Market.Item> stocks() {
        List<Market.Item> result = new ArrayList<Market.Item>();
        for (Market.Item item : market.items()) {
            if ((item.market.equals("01") || item.market.equals("02")) && !item.days.isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    /** The daily closes, oldest first, then today's last price when it has traded today. */
    private static List<BigDecimal> closes(Market.Item item) {
        List<BigDecimal> closes = new ArrayList<BigDecimal>();
        for (String[] d : item.days) {
            closes.add(new BigDecimal(d[4]));
        }
        if (item.open != null || closes.isEmpty()) {
            closes.add(item.last);
        }
        return closes;
    }

    private static BigDecimal max(List<BigDecimal> values) {
        BigDecimal max = values.get(0);
        for (BigDecimal v : values) {
            max = max.max(v);
        }
        return max;
    }

    private static BigDecimal min(List<BigDecimal> values) {
        BigDecimal min = values.get(0);
        for (BigDecimal v : values) {
            min = min.min(v);
        }
        return min;
    }

    private static BigDecimal average(List<BigDecimal> values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal v : values) {
            sum = sum.add(v);
        }
        return sum.divide(BigDecimal.valueOf(values.size()), 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal rate(BigDecimal change, BigDecimal base) {
        return base.signum() == 0 ? BigDecimal.ZERO : change.divide(base, 6, RoundingMode.HALF_UP);
    }

    private static String signed(BigDecimal value) {
        return (value.signum() > 0 ? "+" : "") + Market.plain(value);
    }

    private static String percent(BigDecimal change, BigDecimal base) {
        BigDecimal pct = rate(change, base).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
        return (pct.signum() > 0 ? "+" : "") + pct.toPlainString() + "%";
    }
}
