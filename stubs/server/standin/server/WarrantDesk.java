package standin.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server code (not the broker's): the warrant functions of the quote server. The
 * warrants are market items whose terms come from the "WARRANT|code|issuer|underlying|strike|C or
 * P|exercise ratio|days to expiry" lines of market.txt (expiry counted from the day the servers
 * start). Prices, moneyness, leverage and implied volatility are worked out with the
 * Black-Scholes formula from the shared market's live prices.
 * <ul>
 * <li>QRYWRNTDT and GETWRNTDT: the warrants a condition picks, F = issuer | underlying |
 * underlying's category | type (1 call, 2 put) | moneyness (1 in, 2 out of the money) | least days
 * left | least leverage | most distance from the strike in % | page (0 or "" for any), a page of
 * COUNT rows: the number found, then one "_"-separated record a line.</li>
 * <li>WRNTINFO: the warrant whose code or name is ID, as the calculator's inputs.</li>
 * <li>CALCWRNT: the value and risk figures of a warrant for the given warrant price (PRICE),
 * underlying price (UPRICE), volatility % (VOL), risk-free rate % (RATE) and days left (DAYS).</li>
 * <li>WRNTHEDGE: the warrants that hedge a stock held, and how many of each.</li>
 * </ul>
 */
final class WarrantDesk {
    private static final double RATE = 0.015;
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.ROOT);

    private static final class Terms {
        String code;
        String issuer;
        String underlying;
        double strike;
        boolean call;
        double ratio;
        LocalDate expiry;
    }

    private final Market market;
    private final Map<String, Terms> warrants = new LinkedHashMap<String, Terms>();

    WarrantDesk(Market market, Path dataDirectory) throws IOException {
        this.market = market;
        LocalDate today = LocalDate.now();
        for (String line : Files.readAllLines(dataDirectory.resolve("market.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f.length == 8 && f[0].equals("WARRANT")) {
                Terms t = new Terms();
                t.code = f[1];
                t.issuer = f[2];
                t.underlying = f[3];
                t.strike = Double.parseDouble(f[4]);
                t.call = f[5].equals("C");
                t.ratio = Double.parseDouble(f[6]);
                t.expiry = today.plusDays(Long.parseLong(f[7]));
                warrants.put(t.code, t);
            }
        }
    }

    /** QRYWRNTDT, GETWRNTDT: the number found, then a page of records. */
    byte[] list(String fun, Map<String, String> f) {
        String[] v = (f.getOrDefault("F", "") + "|||||||||").split("\\|", -1);
        int size = Math.max(1, number(f.get("COUNT"), 100));
        int page = number(v[8], 0);
        List<String> found = new ArrayList<String>();
        synchronized (market) {
            for (Terms t : warrants.values()) {
                Market.Item item = market.item(t.code);
                Market.Item under = market.item(t.underlying);
                if (item == null || under == null) {
                    continue;
                }
                Figures x = figures(t, item.last.doubleValue(), under.last.doubleValue(), -1, RATE, daysLeft(t));
                if (!v[0].isEmpty() && !v[0].equals(t.issuer)
                        || !v[1].isEmpty() && !v[1].equals(t.underlying)
                        || !v[2].isEmpty() && !v[2].equals(under.category)
                        || number(v[3], 0) == 1 && !t.call || number(v[3], 0) == 2 && t.call
                        || number(v[4], 0) == 1 && x.moneyness < 0 || number(v[4], 0) == 2 && x.moneyness >= 0
                        || daysLeft(t) < number(v[5], 0)
                        || x.leverage < number(v[6], 0)
                        || number(v[7], 0) > 0 && Math.abs(x.moneyness) * 100 > number(v[7], 0)) {
                    continue;
                }
                found.add(String.join("_", t.code, item.name, t.call ? "認購" : "認售", Market.plain(item.last),
                        Market.plain(item.change()), Market.plain(item.bid()), Market.plain(item.ask()),
                        String.valueOf(item.volume), under.code, under.name, Market.plain(under.last),
                        Market.plain(under.change()), fixed(t.ratio, 3), fixed(t.strike, 2), moneyness(x.moneyness),
                        t.expiry.minusDays(2).format(SLASHED), String.valueOf(daysLeft(t)), fixed(x.leverage, 2),
                        x.volatility > 0 ? fixed(x.volatility * 100, 2) : "--", "--"));
            }
        }
        StringBuilder out = new StringBuilder().append(found.size());
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            out.append("\r\n").append(found.get(i));
        }
        return Wire.reply(fun, out.toString());
    }

    /**
     * WRNTINFO: code_name_warrant price_strike_exercise ratio_underlying price_volatility %_rate
     * %_expiry (yyyy-MM-dd), or nothing when no warrant matches.
     */
    byte[] info(Map<String, String> f) {
        String id = f.getOrDefault("ID", "").trim();
        synchronized (market) {
            for (Terms t : warrants.values()) {
                Market.Item item = market.item(t.code);
                Market.Item under = market.item(t.underlying);
                if (item == null || under == null || id.isEmpty() || !t.code.equals(id) && !item.name.contains(id)) {
                    continue;
                }
                Figures x = figures(t, item.last.doubleValue(), under.last.doubleValue(), -1, RATE, daysLeft(t));
                return Wire.reply("WRNTINFO", String.join("_", t.code, item.name, Market.plain(item.last),
                        fixed(t.strike, 2), fixed(t.ratio, 3), Market.plain(under.last),
                        fixed((x.volatility > 0 ? x.volatility : 0.3) * 100, 2), fixed(RATE * 100, 2), t.expiry.toString()));
            }
        }
        return Wire.reply("WRNTINFO", "");
    }

    /**
     * CALCWRNT: code_name_type_underlying code_underlying name_strike_ratio_last trading
     * day_expiry_days left, then theoretical price_moneyness_delta_gamma_theta_vega_rho_
     * leverage_implied volatility_intrinsic value_time value, for the inputs sent.
     */
    byte[] calculate(Map<String, String> f) {
        Terms t = warrants.get(f.getOrDefault("ID", ""));
        if (t == null) {
            return Wire.refusal("CALCWRNT", 9007, "no such warrant " + f.get("ID"));
        }
        double price = decimal(f.get("PRICE"));
        double underlying = decimal(f.get("UPRICE"));
        double volatility = decimal(f.get("VOL")) / 100;
        double rate = decimal(f.get("RATE")) / 100;
        int days = number(f.get("DAYS"), 0);
        if (price <= 0 || underlying <= 0 || volatility <= 0 || days <= 0) {
            return Wire.refusal("CALCWRNT", 9008, "prices, volatility and days left must be above zero");
        }
        Figures x = figures(t, price, underlying, volatility, rate, days);
        Figures implied = figures(t, price, underlying, -1, rate, days);
        String name;
        String underName;
        synchronized (market) {
            name = market.item(t.code) != null ? market.item(t.code).name : t.code;
            underName = market.item(t.underlying) != null ? market.item(t.underlying).name : t.underlying;
        }
        double intrinsic = Math.max(0, t.call ? underlying - t.strike : t.strike - underlying) * t.ratio;
        return Wire.reply("CALCWRNT", String.join("_", t.code, name, t.call ? "認購" : "認售", t.underlying, underName,
                fixed(t.strike, 2), fixed(t.ratio, 3), t.expiry.minusDays(2).format(SLASHED), t.expiry.format(SLASHED),
                String.valueOf(days), fixed(x.value, 2), moneyness(x.moneyness), fixed(x.delta, 4), fixed(x.gamma, 4),
                fixed(x.theta, 4), fixed(x.vega, 4), fixed(x.rho, 4), fixed(x.leverage, 2),
                implied.volatility > 0 ? fixed(implied.volatility * 100, 2) : "--", fixed(intrinsic, 2),
                fixed(price - intrinsic, 2)));
    }

    /**
     * WRNTHEDGE: the warrants on the stock ID that hedge QTY held (UNIT 0 lots of 1000 shares, 1
     * shares): STRATEGY 1 buys puts, 2 sells calls, of at least 0, 90 or 180 days left (DATE 0, 1,
     * 2). The number found, then page PAGE of MAXPAGE records code_name_delta_change_buy or
     * sell_exercise ratio_bid_ask_strike_expiry_days left_moneyness_lots of warrants whose delta
     * offsets the shares held.
     */
    byte[] hedge(Map<String, String> f) {
        boolean puts = number(f.get("STRATEGY"), 1) == 1;
        int leastDays = new int[]{0, 90, 180}[Math.min(2, Math.max(0, number(f.get("DATE"), 0)))];
        long shares = number(f.get("QTY"), 1) * (number(f.get("UNIT"), 0) == 1 ? 1L : 1000L);
        int size = Math.max(1, number(f.get("MAXPAGE"), 20));
        int page = Math.max(0, number(f.get("PAGE"), 0));
        List<String> found = new ArrayList<String>();
        synchronized (market) {
            for (Terms t : warrants.values()) {
                Market.Item item = market.item(t.code);
                Market.Item under = market.item(t.underlying);
                if (item == null || under == null || !t.underlying.equals(f.getOrDefault("ID", "").trim())
                        || t.call == puts || daysLeft(t) < leastDays) {
                    continue;
                }
                Figures x = figures(t, item.last.doubleValue(), under.last.doubleValue(), -1, RATE, daysLeft(t));
                long lots = (long) Math.ceil(shares / (Math.abs(x.delta) * 1000));
                found.add(String.join("_", t.code, item.name, fixed(x.delta, 4), Market.plain(item.change()),
                        puts ? "買進" : "賣出", fixed(t.ratio, 3), Market.plain(item.bid()), Market.plain(item.ask()),
                        fixed(t.strike, 2), t.expiry.format(SLASHED), String.valueOf(daysLeft(t)),
                        fixed(Math.abs(x.moneyness) * 100, 2) + (x.moneyness >= 0 ? "價內" : "價外"), String.valueOf(lots)));
            }
        }
        StringBuilder out = new StringBuilder().append(found.size());
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            out.append("\r\n").append(found.get(i));
        }
        return Wire.reply("WRNTHEDGE", out.toString());
    }

    private int daysLeft(Terms t) {
        return (int) Math.max(0, t.expiry.toEpochDay() - LocalDate.now().toEpochDay());
    }

    /** What the Black-Scholes formula gives for one warrant (figures per warrant, ratio applied). */
    private static final class Figures {
        double value;
        double delta;
        double gamma;
        double theta;
        double vega;
        double rho;
        double leverage;
        double moneyness;
        /** The volatility used: the one given, or the one the warrant price implies (0 if none). */
        double volatility;
    }

    /** The figures at the volatility given, or, when it is negative, at the one the price implies. */
    private static Figures figures(Terms t, double price, double underlying, double volatility, double rate, int days) {
        double years = Math.max(days, 1) / 365.0;
        if (volatility < 0) {
            volatility = implied(t, price, underlying, rate, years);
        }
        Figures x = new Figures();
        x.volatility = volatility;
        double sigma = volatility > 0 ? volatility : 0.3;
        double root = Math.sqrt(years);
        double d1 = (Math.log(underlying / t.strike) + (rate + sigma * sigma / 2) * years) / (sigma * root);
        double d2 = d1 - sigma * root;
        double discount = Math.exp(-rate * years);
        double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
        double perShare;
        double delta;
        double theta;
        double rho;
        if (t.call) {
            perShare = underlying * cumulative(d1) - t.strike * discount * cumulative(d2);
            delta = cumulative(d1);
            theta = -underlying * density * sigma / (2 * root) - rate * t.strike * discount * cumulative(d2);
            rho = t.strike * years * discount * cumulative(d2);
        } else {
            perShare = t.strike * discount * cumulative(-d2) - underlying * cumulative(-d1);
            delta = cumulative(d1) - 1;
            theta = -underlying * density * sigma / (2 * root) + rate * t.strike * discount * cumulative(-d2);
            rho = -t.strike * years * discount * cumulative(-d2);
        }
        x.value = perShare * t.ratio;
        x.delta = delta * t.ratio;
        x.gamma = density / (underlying * sigma * root) * t.ratio;
        x.theta = theta / 365 * t.ratio;
        x.vega = underlying * density * root / 100 * t.ratio;
        x.rho = rho / 100 * t.ratio;
        x.leverage = price > 0 ? Math.abs(delta) * underlying * t.ratio / price : 0;
        x.moneyness = (t.call ? underlying - t.strike : t.strike - underlying) / t.strike;
        return x;
    }

    /** The volatility at which the formula gives the warrant price, by bisection; 0 when none does. */
    private static double implied(Terms t, double price, double underlying, double rate, double years) {
        double low = 0.01;
        double high = 5;
        if (price < figures(t, 0, underlying, low, rate, (int) Math.round(years * 365)).value
                || price > figures(t, 0, underlying, high, rate, (int) Math.round(years * 365)).value) {
            return 0;
        }
        for (int i = 0; i < 60; i++) {
            double middle = (low + high) / 2;
            if (figures(t, 0, underlying, middle, rate, (int) Math.round(years * 365)).value < price) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return (low + high) / 2;
    }

    /** The standard normal distribution function (Abramowitz and Stegun 26.2.17). */
    private static double cumulative(double x) {
        double k = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = k * (0.319381530 + k * (-0.356563782 + k * (1.781477937 + k * (-1.821255978 + k * 1.330274429))));
        double upper = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
        return x >= 0 ? 1 - upper : upper;
    }

    /** "2.35%價內" in the money, "4.10%價外" out of it. */
    private static String moneyness(double rate) {
        return fixed(Math.abs(rate) * 100, 2) + "%" + (rate >= 0 ? "價內" : "價外");
    }

    private static String fixed(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static double decimal(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String text, int fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
