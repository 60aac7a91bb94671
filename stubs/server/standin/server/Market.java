package standin.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server code (not the broker's): the market both servers share. It loads the items,
 * their daily history and today's ticks from the data file (market.txt), and keeps each item's
 * live state: today's open, high, low, last price and volume. A market maker quotes every item at
 * the last price less and plus one tick, five levels deep; client orders that reach its quote
 * trade at once, the others rest in the book until changed, cancelled or reached by a trade that
 * moves the quote; a stop order waits until
 * a trade reaches its trigger price, and an IOC or FOK order that cannot trade at once is
 * cancelled. Every trade becomes a tick, moves the item and is reported to the listeners (the
 * quote server's push, the trading server's reports). The data file also names the overseas
 * exchanges and what they list, the notices on stocks and the day's margin and short-sale quotas.
 */
final class Market {

    /** One traded item. */
    static final class Item {
        String code;
        String market;
        String category;
        String name;
        BigDecimal tick;
        int depth;
        BigDecimal reference;
        String underlying = "";
        BigDecimal strike;
        String right = "";
        String expiry = "";
        /** The overseas exchange that lists the item ("" for the home market). */
        String exchange = "";
        final List<String[]> days = new ArrayList<String[]>();
        final List<Tick> ticks = new ArrayList<Tick>();
        BigDecimal open;
        BigDecimal high;
        BigDecimal low;
        BigDecimal last;
        long volume;
        BigDecimal turnover = BigDecimal.ZERO;

        boolean isOption() {
            return "04".equals(market);
        }

        BigDecimal bid() {
            return last.subtract(tick);
        }

        BigDecimal ask() {
            return last.add(tick);
        }

        BigDecimal upperLimit() {
            return "00".equals(market) ? reference.add(reference)
                    : reference.multiply(new BigDecimal("1.1")).divide(tick, 0, RoundingMode.FLOOR).multiply(tick);
        }

        BigDecimal lowerLimit() {
            return "00".equals(market) ? BigDecimal.ZERO
                    : reference.multiply(new BigDecimal("0.9")).divide(tick, 0, RoundingMode.CEILING).multiply(tick);
        }

        BigDecimal change() {
            return last.subtract(reference);
        }
    }

    /** One trade of the day. */
    static final class Tick {
        final String time;
        final BigDecimal price;
        final long volume;
        final BigDecimal bid;
        final BigDecimal ask;
        final long total;

        Tick(String time, BigDecimal price, long volume, BigDecimal bid, BigDecimal ask, long total) {
            this.time = time;
            this.price = price;
            this.volume = volume;
            this.bid = bid;
            this.ask = ask;
            this.total = total;
        }
    }

    /** A client order the trading server has placed. */
    static final class Order {
        String number;
        String account;
        String code;
        String side;
        /** null for a market order. */
        BigDecimal price;
        long quantity;
        long filled;
        long cancelled;
        String time;
        /** The price a trade must reach before a stop order is placed; null for other orders. */
        BigDecimal trigger;
        /** Time in force: "" or ROD rests, IOC ("2") and FOK ("1") trade at once or are cancelled. */
        String timeInForce = "";
        // kept for the trading server: yyyyMMdd placed, function, credit type (C cash, D margin,
        // G short sale), session (MT), shares a quantity unit holds, changes made so far
        String date;
        String function = "";
        String credit = "";
        String session = "";
        /** The position type (POS) of a futures or options order. */
        String kind = "";
        long unit = 1;
        int changes;
        final List<Tick> deals = new ArrayList<Tick>();

        boolean immediate() {
            return timeInForce.equals("1") || timeInForce.equals("2") || timeInForce.equals("IOC")
                    || timeInForce.equals("FOK");
        }

        long open() {
            return quantity - filled - cancelled;
        }

        String state() {
            return open() == 0 ? (filled > 0 ? "FILLED" : "CANCELLED") : (filled > 0 ? "PARTIAL" : "OPEN");
        }
    }

    interface Listener {
        void itemChanged(Item item);

        void orderFilled(Order order, Tick deal);
    }

    private final Map<String, Item> items = new LinkedHashMap<String, Item>();
    private final List<Order> book = new ArrayList<Order>();
    /** Stop orders waiting for their trigger. */
    private final List<Order> stops = new ArrayList<Order>();
    /** Exchange code to {name, currency, fee rate, minimum fee}. */
    private final Map<String, String[]> exchanges = new LinkedHashMap<String, String[]>();
    /** Code to the notices on it. */
    private final Map<String, List<String>> notices = new LinkedHashMap<String, List<String>>();
    /** Code to the day's {margin, short-sale} quota in lots. */
    private final Map<String, long[]> quotas = new LinkedHashMap<String, long[]>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * Reads the data file. Lines: "ITEM|code|market|category|name|tick|depth|reference
     * [|underlying|strike|C or P|expiry]", "DAY|code|yyyyMMdd|open|high|low|close|volume" and
     * "TICK|code|HHmmss|price|volume", "EXCHANGE|code|name|currency|fee rate|minimum fee",
     * "LISTED|code|exchange", "WARN|code|notice" and "QUOTA|code|margin lots|short lots"; "#"
     * starts a comment.
     */
    Market(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            if (f[0].equals("ITEM")) {
                Item item = new Item();
                item.code = f[1];
                item.market = f[2];
                item.category = f[3];
                item.name = f[4];
                item.tick = new BigDecimal(f[5]);
                item.depth = Integer.parseInt(f[6]);
                item.reference = new BigDecimal(f[7]);
                if (f.length > 11) {
                    item.underlying = f[8];
                    item.strike = f[9].isEmpty() ? null : new BigDecimal(f[9]);
                    item.right = f[10];
                    item.expiry = f[11];
                }
                item.last = item.reference;
                items.put(item.code, item);
            } else if (f[0].equals("DAY")) {
                items.get(f[1]).days.add(new String[]{f[2], f[3], f[4], f[5], f[6], f[7]});
            } else if (f[0].equals("TICK")) {
                Item item = items.get(f[1]);
                record(item, f[2], new BigDecimal(f[3]), Long.parseLong(f[4]));
            } else if (f[0].equals("EXCHANGE")) {
                exchanges.put(f[1], new String[]{f[2], f[3], f[4], f[5]});
            } else if (f[0].equals("LISTED")) {
                items.get(f[1]).exchange = f[2];
            } else if (f[0].equals("WARN")) {
                notices.computeIfAbsent(f[1], k -> new ArrayList<String>()).add(f[2]);
            } else if (f[0].equals("QUOTA")) {
                quotas.put(f[1], new long[]{Long.parseLong(f[2]), Long.parseLong(f[3])});
            }
        }
    }

    /** {name, currency, fee rate, minimum fee} of an overseas exchange, or null. */
    synchronized String[] exchange(String code) {
        return exchanges.get(code);
    }

    synchronized List<String> notices(String code) {
        List<String> list = notices.get(code);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** The day's {margin, short-sale} quota of a stock in lots, or null when it has none. */
    synchronized long[] quota(String code) {
        long[] quota = quotas.get(code);
        return quota == null ? null : quota.clone();
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** The item of a code: its own code, or the one the quote server gives it (quoteCode). */
    synchronized Item item(String code) {
        for (Item item : items.values()) {
            if (item.code.equals(code) || quoteCode(item).equals(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The code the quote server gives an item: an overseas futures contract (market 10, with an
     * expiry) the overseas route's, its product, month letter (A January), year and ".IF" (OIFF25.IF
     * for OIFM5 of 202506); an overseas option (market 10, with a strike) its own and ".IO"; any
     * other item its own.
     */
    static String quoteCode(Item item) {
        return item.market.equals("10") && item.strike != null ? item.code + ".IO"
                : item.market.equals("10") && !item.expiry.isEmpty() ? item.category
                + (char) ('A' + Integer.parseInt(item.expiry.substring(4)) - 1) + item.expiry.substring(2, 4) + ".IF"
                : item.code;
    }

    /**
     * The overseas futures list (ELIST), or with options the option list (OLIST), as the app's
     * OverseasProductList reads it: "@exchange,name", then a line "product,name,product,Y" for each
     * futures (or option: with a strike) product (category) of market 10 the exchange lists; null
     * when there is none.
     */
    synchronized byte[] overseasList(boolean options) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String[]> exchange : exchanges.entrySet()) {
            StringBuilder products = new StringBuilder();
            for (Item item : items.values()) {
                String line = "\r\n" + item.category + "," + item.name + "," + item.category + ",Y";
                if (item.market.equals("10") && item.exchange.equals(exchange.getKey()) && (item.strike != null) == options
                        && products.indexOf(line) < 0) {
                    products.append(line);
                }
            }
            if (products.length() > 0) {
                list.append('@').append(exchange.getKey()).append(',').append(exchange.getValue()[0]).append(products)
                        .append("\r\n");
            }
        }
        return list.length() == 0 ? null : list.toString().getBytes(StandardCharsets.UTF_8);
    }

    synchronized Collection<Item> items() {
        return new ArrayList<Item>(items.values());
    }

    /**
     * The option strikes of a product (its category; null for all of the options market 04) by month:
     * "yyyyMM=decimals,count,strike,..." lines, the strikes written without their decimal point.
     */
    byte[] strikeFile(String product) {
        Map<String, java.util.TreeSet<BigDecimal>> months = new java.util.TreeMap<String, java.util.TreeSet<BigDecimal>>();
        for (Item item : items()) {
            if (item.strike != null && (product == null ? item.isOption() : item.category.equals(product))) {
                months.computeIfAbsent(item.expiry, k -> new java.util.TreeSet<BigDecimal>()).add(item.strike);
            }
        }
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, java.util.TreeSet<BigDecimal>> month : months.entrySet()) {
            int decimals = 0;
            for (BigDecimal strike : month.getValue()) {
                decimals = Math.max(decimals, strike.stripTrailingZeros().scale());
            }
            lines.append(lines.length() > 0 ? "\r\n" : "").append(month.getKey()).append('=').append(decimals).append(',')
                    .append(month.getValue().size());
            for (BigDecimal strike : month.getValue()) {
                lines.append(',').append(strike.movePointRight(decimals).toBigInteger());
            }
        }
        return lines.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The items listed by code (","-separated), or else the items of a market type ("01"), of a
     * category or product ("TXO"), or whose underlying is id.
     */
    synchronized List<Item> select(String id) {
        List<Item> result = new ArrayList<Item>();
        for (String code : id.split(",")) {
            Item item = item(code.trim());
            // a list of codes answers the ones known; a single unknown id is a market or category
            if (item == null && id.indexOf(',') < 0) {
                result.clear();
                break;
            }
            if (item != null) {
                result.add(item);
            }
        }
        if (result.isEmpty()) {
            for (Item item : items.values()) {
                if (item.market.equals(id) || item.category.equals(id) || item.underlying.equals(id)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void record(Item item, String time, BigDecimal price, long volume) {
        if (item.open == null) {
            item.open = price;
            item.high = price;
            item.low = price;
        }
        item.high = item.high.max(price);
        item.low = item.low.min(price);
        item.last = price;
        item.volume += volume;
        item.turnover = item.turnover.add(price.multiply(BigDecimal.valueOf(volume)));
        item.ticks.add(new Tick(time, price, volume, item.bid(), item.ask(), item.volume));
    }

    /** Bid (side "B") or ask levels: five price and volume pairs, resting client orders added. */
    synchronized List<Object[]> levels(Item item, String side) {
        List<Object[]> levels = new ArrayList<Object[]>();
        for (int i = 0; i < 5; i++) {
            BigDecimal step = item.tick.multiply(BigDecimal.valueOf(i + 1));
            BigDecimal price = side.equals("B") ? item.last.subtract(step) : item.last.add(step);
            long volume = item.depth;
            for (Order order : book) {
                if (order.code.equals(item.code) && order.side.equals(side) && order.price != null
                        && order.price.compareTo(price) == 0) {
                    volume += order.open();
                }
            }
            levels.add(new Object[]{price, volume});
        }
        return levels;
    }

    /**
     * Places an order: a market order, or a limit that reaches the maker's quote, trades at that
     * quote; any other limit rests, a stop order waits for its trigger, and an IOC or FOK order
     * that cannot trade is cancelled. Returns the order.
     */
    Order place(Order order) {
        List<Object[]> fills = new ArrayList<Object[]>();
        synchronized (this) {
            if (items.get(order.code) == null) {
                throw new IllegalArgumentException("no such item " + order.code);
            }
            submit(order, fills);
        }
        tell(fills);
        return order;
    }

    /** Gives a resting order a new price (null: market), which may make it trade; false when nothing was open. */
    boolean reprice(Order order, BigDecimal price) {
        List<Object[]> fills = new ArrayList<Object[]>();
        synchronized (this) {
            if (order.open() == 0) {
                return false;
            }
            book.remove(order);
            stops.remove(order);
            order.price = price;
            submit(order, fills);
        }
        tell(fills);
        return true;
    }

    private boolean reached(Item item, Order order) {
        return order.side.equals("B") ? item.last.compareTo(order.trigger) >= 0 : item.last.compareTo(order.trigger) <= 0;
    }

    /** Trades, rests, holds or cancels the order (under the lock); trades go to fills. */
    private void submit(Order order, List<Object[]> fills) {
        Item item = items.get(order.code);
        if (order.trigger != null && !reached(item, order)) {
            stops.add(order);
            return;
        }
        BigDecimal quote = order.side.equals("B") ? item.ask() : item.bid();
        boolean reaches = order.price == null
                || (order.side.equals("B") ? order.price.compareTo(quote) >= 0 : order.price.compareTo(quote) <= 0);
        if (reaches) {
            record(item, now("HHmmss"), quote, order.open());
            Tick deal = item.ticks.get(item.ticks.size() - 1);
            order.filled += deal.volume;
            order.deals.add(deal);
            fills.add(new Object[]{order, deal, item});
            for (Order stop : new ArrayList<Order>(stops)) {
                if (stop.code.equals(item.code) && reached(item, stop)) {
                    stops.remove(stop);
                    submit(stop, fills);
                }
            }
            // a resting limit that the moved quote now reaches trades at it
            for (Order resting : new ArrayList<Order>(book)) {
                BigDecimal moved = resting.side.equals("B") ? item.ask() : item.bid();
                if (resting.code.equals(item.code) && book.contains(resting)
                        && (resting.side.equals("B") ? resting.price.compareTo(moved) >= 0 : resting.price.compareTo(moved) <= 0)) {
                    book.remove(resting);
                    submit(resting, fills);
                }
            }
        } else if (order.immediate()) {
            order.cancelled += order.open();
        } else {
            book.add(order);
        }
    }

    private void tell(List<Object[]> fills) {
        for (Object[] fill : fills) {
            for (Listener listener : listeners) {
                listener.itemChanged((Item) fill[2]);
                listener.orderFilled((Order) fill[0], (Tick) fill[1]);
            }
        }
    }

    /** Cancels what is open of a resting or waiting order; false when nothing was open. */
    synchronized boolean cancel(Order order) {
        if (order.open() == 0) {
            return false;
        }
        order.cancelled += order.open();
        book.remove(order);
        stops.remove(order);
        return true;
    }

    /** Cancels quantity of what is open of an order (not more than is open); false when nothing was open. */
    synchronized boolean reduce(Order order, long quantity) {
        long cut = Math.min(order.open(), quantity);
        if (cut <= 0) {
            return false;
        }
        order.cancelled += cut;
        if (order.open() == 0) {
            book.remove(order);
            stops.remove(order);
        }
        return true;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String plain(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.signum() == 0 ? "0" : stripped.toPlainString();
    }

    /**
     * The item as one quote record in the field format ResponseParser.applyField reads:
     * 0x02, a field letter and its text for each field, 0x03 at the end.
     */
    synchronized String quote(Item item) {
        StringBuilder out = new StringBuilder();
        field(out, '0', quoteCode(item));
        field(out, '1', item.market);
        field(out, '2', item.category);
        field(out, '3', item.name);
        field(out, '4', now("yyyyMMddHHmmss"));
        field(out, 'a', plain(item.bid()));
        field(out, 'b', plain(item.ask()));
        field(out, 'c', plain(item.last));
        field(out, 'd', plain(item.high != null ? item.high : item.reference));
        field(out, 'e', plain(item.low != null ? item.low : item.reference));
        field(out, 'f', String.valueOf(item.volume));
        field(out, 'g', plain(item.reference));
        field(out, 'h', plain(item.upperLimit()));
        field(out, 'i', plain(item.lowerLimit()));
        field(out, 'j', plain(item.open != null ? item.open : item.reference));
        List<Object[]> bids = levels(item, "B");
        List<Object[]> asks = levels(item, "S");
        // the volume at the best bid and at the best ask, the latest trade's volume and its side
        // (see side), and the day's volume traded at the bid (the inner volume; the app takes the
        // outer as the rest)
        field(out, 'm', String.valueOf(bids.get(0)[1]));
        field(out, 'n', String.valueOf(asks.get(0)[1]));
        field(out, 'p', String.valueOf(item.ticks.isEmpty() ? 0 : item.ticks.get(item.ticks.size() - 1).volume));
        if (!item.ticks.isEmpty()) {
            field(out, 'E', side(item, item.ticks, item.ticks.size() - 1));
        }
        field(out, 'q', plain(item.turnover));
        long inner = 0;
        for (int i = 0; i < item.ticks.size(); i++) {
            inner += side(item, item.ticks, i).equals("0") ? item.ticks.get(i).volume : 0;
        }
        field(out, 'G', String.valueOf(inner));
        // shares of a trading unit (a lot) of a stock
        if (item.market.equals("01") || item.market.equals("02")) {
            field(out, 'K', "1000");
        }
        if (item.isOption()) {
            field(out, 't', plain(item.strike));
        }
        // an overseas option's product (I_1, which the overseas order screen orders)
        if (item.market.equals("10") && item.strike != null) {
            field(out, 'I', "1=" + item.category);
        }
        field(out, 'r', levelText(bids));
        field(out, 's', levelText(asks));
        // the latest trades of a stock or a contract (an index has none): see recentTrades
        if (!item.ticks.isEmpty() && !"00".equals(item.market)) {
            recentTrades(out, item);
        }
        // an index's breadth over its market's stocks: see breadth
        if ("00".equals(item.market)) {
            field(out, 'X', breadth(item));
        }
        out.append((char) 3);
        return out.toString();
    }

    /** The side of trade i of ticks: "1" at the ask quoted before it or above (bought), else "0" (sold). */
    static String side(Item item, List<Tick> ticks, int i) {
        BigDecimal askBefore = i == 0 ? item.reference.add(item.tick) : ticks.get(i - 1).ask;
        return ticks.get(i).price.compareTo(askBefore) >= 0 ? "1" : "0";
    }

    /**
     * The latest eight trades, newest first, in three fields: 'x' each trade's minute (HHmm),
     * bid, ask, price and the day's volume after it; 'H' each one's second and side (1 at the
     * ask or above it, bought; 0 sold); 'V' each one's volume. Each entry ends with ';'.
     */
    private static void recentTrades(StringBuilder out, Item item) {
        StringBuilder trades = new StringBuilder();
        StringBuilder seconds = new StringBuilder();
        StringBuilder volumes = new StringBuilder();
        for (int i = item.ticks.size() - 1; i >= Math.max(0, item.ticks.size() - 8); i--) {
            Tick t = item.ticks.get(i);
            trades.append(t.time, 0, 4).append(' ').append(plain(t.bid)).append(' ').append(plain(t.ask))
                    .append(' ').append(plain(t.price)).append(' ').append(t.total).append(';');
            seconds.append(t.time, 4, 6).append(' ').append(side(item, item.ticks, i)).append(';');
            volumes.append(t.volume).append(';');
        }
        field(out, 'x', trades.toString());
        field(out, 'H', seconds.toString());
        field(out, 'V', volumes.toString());
    }

    /**
     * An index's breadth, one row "HHmm up down limit-up limit-down unchanged turnover index
     * change;" over the stocks (items of an industry category) of its market: the OTC market (02)
     * for OTC00, the listed market (01) for the others.
     */
    private String breadth(Item index) {
        String market = index.code.equals("OTC00") ? "02" : "01";
        long[] counts = new long[5];
        BigDecimal turnover = BigDecimal.ZERO;
        for (Item stock : items.values()) {
            if (stock.market.equals(market) && stock.category.matches("\\d\\d")) {
                int move = stock.last.compareTo(stock.reference);
                counts[move > 0 ? 0 : move < 0 ? 1 : 4]++;
                counts[2] += stock.last.compareTo(stock.upperLimit()) == 0 ? 1 : 0;
                counts[3] += stock.last.compareTo(stock.lowerLimit()) == 0 ? 1 : 0;
                turnover = turnover.add(stock.turnover);
            }
        }
        return now("HHmm") + " " + counts[0] + " " + counts[1] + " " + counts[2] + " " + counts[3] + " " + counts[4]
                + " " + turnover.longValue() + " " + plain(index.last) + " " + plain(index.change()) + ";";
    }

    private static String levelText(List<Object[]> levels) {
        StringBuilder out = new StringBuilder();
        for (Object[] level : levels) {
            out.append(plain((BigDecimal) level[0])).append(',').append(level[1]).append(',');
        }
        return out.toString();
    }

    private static void field(StringBuilder out, char name, String value) {
        out.append((char) 2).append(name).append(value);
    }
}
