package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the quote server (not the broker's): one loopback port serves the app's query
 * channel and its push channel. It answers the 1999 handshake, the quote requests that the app's
 * core.object.RequestBuilder writes ("FUN=GETSTK;ID=2330;..." under the tags STK, TDATA, AUTH and
 * TOOL) in the reply layouts ResponseParser reads, computed from the shared Market and from what
 * the clients stored (watch lists, alerts, mail marks), serves the settings files under
 * data/files through GETFILE, texts phone codes to the SMS outbox, and pushes changed records to
 * the channels that subscribed them (STKEX zipped, STKEXS plain).
 */
final class QuoteServer implements Market.Listener {
    private final Market market;
    private final Path files;
    private final Path uploads;
    private final ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    /** Login keys handed out, and whose they are. */
    private final Map<String, String> loginKeys = new ConcurrentHashMap<String, String>();
    /** Per user: the cloud watch lists "GSTKS" and their stamp "GSN". */
    private final Map<String, String[]> groups = new ConcurrentHashMap<String, String[]>();
    /** Per user: code to {alias, rule text}. */
    private final Map<String, Map<String, String[]>> alerts = new ConcurrentHashMap<String, Map<String, String[]>>();
    /** Per user: mail number to {slot, title, yyyyMMddHHmmss, text, important, read}. */
    private final Map<String, Map<Integer, String[]>> mail = new ConcurrentHashMap<String, Map<Integer, String[]>>();
    /** Phone number to the code last texted to it. */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
    private final List<String> smsOutbox = new CopyOnWriteArrayList<String>();
    private final Random random = new Random();

    QuoteServer(Market market, Path dataDirectory, Path work, int port) throws IOException {
        this.market = market;
        this.files = dataDirectory.resolve("files");
        this.uploads = work.resolve("uploads");
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        market.addListener(this);
        Thread acceptor = new Thread(this::accept, "quote-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    List<String> smsOutbox() {
        return smsOutbox;
    }

    void stop() throws IOException {
        socket.close();
        for (Client client : clients) {
            client.close();
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Client client = new Client(socket.accept());
                clients.add(client);
                Thread reader = new Thread(client, "quote-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: a query channel, a push channel, or both. */
    private final class Client implements Runnable {
        final Socket connection;
        final OutputStream out;
        final Set<String> zipped = ConcurrentHashMap.newKeySet();
        final Set<String> plain = ConcurrentHashMap.newKeySet();
        String user = "guest";

        Client(Socket connection) throws IOException {
            this.connection = connection;
            this.out = connection.getOutputStream();
        }

        @Override
        public void run() {
            try {
                InputStream in = connection.getInputStream();
                Wire.Frame frame;
                while ((frame = Wire.read(in)) != null) {
                    if (frame.type == Wire.KEEP_ALIVE) {
                        Wire.write(out, frame.id, Wire.KEEP_ALIVE,
                                Wire.utf8("I30\u0002T" + Market.now("yyyyMMddHHmmss") + "\u0002"));
                    } else if (frame.type == Wire.SUBSCRIBE || frame.type == Wire.UNSUBSCRIBE) {
                        subscribe(frame);
                    } else if (frame.type == Wire.REQUEST) {
                        Wire.write(out, frame.id, Wire.REQUEST, answer(this, Wire.open(frame.body)));
                    }
                }
            } catch (Exception e) {
                // the client went away or sent a broken frame: drop the connection
            } finally {
                close();
            }
        }

        private void subscribe(Wire.Frame frame) throws IOException {
            String service = Wire.text(frame.body, 0, 11);
            String keys = Wire.text(frame.body, 11, frame.body.length - 11);
            Set<String> target = service.equals("STKEX") ? zipped : plain;
            for (String key : keys.split("\r\n")) {
                key = key.trim();
                if (key.equals("$CLEAR$")) {
                    target.clear();
                } else if (!key.isEmpty() && frame.type == Wire.SUBSCRIBE) {
                    target.add(key);
                } else {
                    target.remove(key);
                }
            }
        }

        void push(Market.Item item) {
            String key = item.code;
            if (!zipped.contains(key) && !plain.contains(key)) {
                return;
            }
            byte[] record = Wire.utf8(market.quote(item));
            try {
                if (zipped.contains(key)) {
                    send("STKEX", key, Wire.concat(Wire.intBytes(record.length), Wire.deflate(record)));
                }
                if (plain.contains(key)) {
                    send("STKEXS", key, Wire.concat(Wire.intBytes(record.length), record));
                }
            } catch (IOException e) {
                close();
            }
        }

        private void send(String service, String key, byte[] data) throws IOException {
            byte[] keyBytes = Wire.utf8(key);
            byte[] body = Wire.concat(Wire.fixed(service, 11), Wire.intBytes(keyBytes.length),
                    Wire.intBytes(data.length), keyBytes, data);
            Wire.write(out, 1, Wire.PUSH, body);
        }

        void close() {
            clients.remove(this);
            try {
                connection.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    @Override
    public void itemChanged(Market.Item item) {
        for (Client client : clients) {
            client.push(item);
        }
    }

    @Override
    public void orderFilled(Market.Order order, Market.Tick deal) {
    }

    private byte[] answer(Client client, Wire.Request request) {
        Map<String, String> f = Wire.fields(request.text);
        String fun = f.getOrDefault("FUN", "");
        try {
            switch (fun) {
                case "LOGIN":
                    return login(client, f);
                case "GETSTK":
                case "QRYSTK":
                case "GETSTKGRP":
                    return records(fun, codes(f.getOrDefault("ID", "")), 0, Integer.MAX_VALUE);
                case "GETRANGE":
                case "GETHOT":
                case "GETRANK":
                    return range(fun, f);
                case "GETTICK":
                case "GETETICK":
                    return ticks(fun, f);
                case "GETDEALSD":
                    return dealsByPrice(f);
                case "GETCHART":
                    return chart(f);
                case "GETCHART2":
                    return chart2(f);
                case "GETNC":
                case "GETNCEX":
                    return intraday(fun, f);
                case "GETOPT":
                case "GETOPTEX":
                    return options(fun, f);
                case "GETFOT":
                    return futuresList();
                case "GFQS":
                    return session(f);
                case "GETTD":
                    return Wire.reply(fun, Wire.concat(Wire.intBytes(0), Wire.intBytes(0)));
                case "GETNEWS":
                    return news(f);
                case "NEWSDOC":
                    return newsDocument(f);
                case "GETMAIL":
                    return mailList(client, f);
                case "GETMAILDC":
                    return mailDocument(client, f);
                case "SETMAIL":
                case "SETMAILRD":
                case "DELMAIL":
                    return markMail(client, fun, f);
                case "GETALERTS":
                    return alertList(client, f);
                case "SETALERTS":
                case "SETALERT":
                    return setAlerts(client, fun, f);
                case "GETALERT":
                    return overseasAlerts(client, f);
                case "GETGSTKS":
                    return getGroups(client);
                case "SETGSTKS":
                    groups.put(client.user, new String[]{f.getOrDefault("GSTKS", ""), f.getOrDefault("GSN", "")});
                    return Wire.reply(fun, "GSN=" + f.getOrDefault("GSN", "") + "\r\n");
                case "CPNOASMS":
                    return textCode(f);
                case "CPNOAUTH":
                    return checkCode(f);
                case "GETFILE":
                    return file(f);
                case "REGPUSH":
                    return Wire.reply(fun, "CODE=0\r\n");
                case "UPLOG":
                    return upload(f);
                case "GETJW":
                    return stockData(f);
                case "GETSUB":
                case "SETSUB":
                    return Wire.reply(fun, "CODE=0\r\n");
                case "GETWRNTDT":
                case "QRYWRNTDT":
                case "WRNTINFO":
                case "CALCWRNT":
                case "GETWRNTTG":
                    return Wire.reply(fun, "");
                case "WRNTHEDGE":
                    return Wire.reply(fun, "0\r\n");
                default:
                    return Wire.refusal(fun.isEmpty() ? "ERROR" : fun, 9001, "unknown function " + fun);
            }
        } catch (RuntimeException e) {
            return Wire.refusal(fun, 9002, String.valueOf(e.getMessage()));
        }
    }

    // ------------------------------------------------------------------ login

    private byte[] login(Client client, Map<String, String> f) {
        String key = f.get("LGKEY");
        if (key != null && !key.isEmpty()) {
            String user = loginKeys.get(key);
            if (user == null) {
                return Wire.refusal("LOGIN", 507, "login key expired, log in again");
            }
            client.user = user;
        } else {
            client.user = f.getOrDefault("CODE", "") + "|" + f.getOrDefault("BRANCH", "");
            key = UUID.randomUUID().toString().replace("-", "");
            loginKeys.put(key, client.user);
        }
        String[] stored = groups.get(client.user);
        String message = "";
        String rights = "MARKET=01,02,03,04\nM=0\nV=Y\nTO=30\nGSTKS=" + (stored != null ? stored[0] : "")
                + "\nLGKEY=" + key;
        String guid = UUID.nameUUIDFromBytes(Wire.utf8(client.user)).toString();
        byte[] messageBytes = Wire.utf8(message);
        byte[] rightBytes = Wire.utf8(rights);
        byte[] guidBytes = Wire.utf8(guid);
        byte[] head = new byte[48];
        Wire.putInt(head, 0, 0);
        Wire.putInt(head, 4, messageBytes.length);
        Wire.putInt(head, 8, rightBytes.length);
        Wire.putInt(head, 12, guidBytes.length);
        return Wire.reply("LOGIN", Wire.concat(head, messageBytes, rightBytes, guidBytes));
    }

    // ------------------------------------------------------------------ quotes

    private List<Market.Item> codes(String id) {
        if (id.isEmpty()) {
            return market.select("00");
        }
        return market.select(id);
    }

    private byte[] records(String fun, List<Market.Item> items, int from, int count) {
        StringBuilder data = new StringBuilder();
        int n = 0;
        for (int i = Math.max(0, from); i < items.size() && n < count; i++, n++) {
            data.append(market.quote(items.get(i)));
        }
        return Wire.reply(fun, Wire.concat(Wire.intBytes(items.size()), Wire.intBytes(n), Wire.utf8(data.toString())));
    }

    private byte[] range(String fun, Map<String, String> f) {
        List<Market.Item> items = new ArrayList<Market.Item>(market.select(f.getOrDefault("ID", "")));
        if (fun.equals("GETHOT")) {
            items.sort(Comparator.comparingLong((Market.Item i) -> i.volume).reversed());
        } else if (fun.equals("GETRANK")) {
            items.sort(Comparator.comparing(QuoteServer::changeRate).reversed());
        }
        return records(fun, items, number(f.get("FROM"), 0), number(f.get("COUNT"), Integer.MAX_VALUE));
    }

    private static BigDecimal changeRate(Market.Item item) {
        return item.reference.signum() == 0 ? BigDecimal.ZERO
                : item.change().divide(item.reference, 6, RoundingMode.HALF_UP);
    }

    private static int number(String text, int fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Market.Item item(Map<String, String> f) {
        Market.Item item = market.item(f.getOrDefault("ID", ""));
        if (item == null) {
            throw new IllegalArgumentException("no such code " + f.get("ID"));
        }
        return item;
    }

    /** Ticks "HHmmss bid ask price volume total;", the latest page when FROM is -1. */
    private byte[] ticks(String fun, Map<String, String> f) {
        Market.Item item = item(f);
        List<Market.Tick> ticks;
        synchronized (market) {
            ticks = new ArrayList<Market.Tick>(item.ticks);
        }
        int count = Math.min(number(f.get("COUNT"), ticks.size()), ticks.size());
        int from = number(f.get("FROM"), -1);
        int start = from < 0 ? ticks.size() - count : Math.min(from, ticks.size());
        int end = Math.min(ticks.size(), start + count);
        StringBuilder data = new StringBuilder();
        for (int i = start; i < end; i++) {
            Market.Tick t = ticks.get(i);
            data.append(t.time).append(' ').append(Market.plain(t.bid)).append(' ').append(Market.plain(t.ask))
                    .append(' ').append(Market.plain(t.price)).append(' ').append(t.volume).append(' ')
                    .append(t.total).append(';');
        }
        return Wire.reply(fun, Wire.concat(Wire.intBytes(ticks.size()), Wire.intBytes(ticks.size() > end ? 1 : 0),
                Wire.intBytes(end - start), Wire.utf8(data.toString())));
    }

    /** Volume traded at each price, "price volume;", highest price first unless SORT is "A". */
    private byte[] dealsByPrice(Map<String, String> f) {
        Market.Item item = item(f);
        TreeMap<BigDecimal, Long> volumes = new TreeMap<BigDecimal, Long>();
        synchronized (market) {
            for (Market.Tick t : item.ticks) {
                volumes.merge(t.price, t.volume, Long::sum);
            }
        }
        Map<BigDecimal, Long> ordered = "A".equals(f.get("SORT")) ? volumes : volumes.descendingMap();
        StringBuilder data = new StringBuilder();
        for (Map.Entry<BigDecimal, Long> e : ordered.entrySet()) {
            data.append(Market.plain(e.getKey())).append(' ').append(e.getValue()).append(';');
        }
        return Wire.reply("GETDEALSD", Wire.concat(Wire.intBytes(0), Wire.intBytes(0), Wire.intBytes(volumes.size()),
                Wire.utf8(data.toString())));
    }

    /**
     * GETCHART: PERIOD 1 or 2 is today by minute ("HHmm close volume;"), 3 day, 4 week, 8 month
     * and 9 or A today's minutes as bars ("yyyyMMddHHmm open high low close volume;"), the last
     * COUNT bars, then "previous close, volume, turnover;".
     */
    private byte[] chart(Map<String, String> f) {
        Market.Item item = item(f);
        String period = f.getOrDefault("PERIOD", "3");
        List<String[]> bars = bars(item, period);
        int count = Math.min(number(f.get("COUNT"), bars.size()), bars.size());
        bars = bars.subList(bars.size() - count, bars.size());
        StringBuilder data = new StringBuilder();
        boolean intraday = period.equals("1") || period.equals("2");
        for (String[] bar : bars) {
            if (intraday) {
                data.append(bar[0], 8, 12).append(' ').append(bar[4]).append(' ').append(bar[5]).append(';');
            } else {
                data.append(bar[0]).append(' ').append(bar[1]).append(' ').append(bar[2]).append(' ')
                        .append(bar[3]).append(' ').append(bar[4]).append(' ').append(bar[5]).append(';');
            }
        }
        data.append(Market.plain(item.reference)).append(' ').append(item.volume).append(' ')
                .append(Market.plain(item.turnover)).append(';');
        return Wire.reply("GETCHART", Wire.concat(Wire.intBytes(0), Wire.intBytes(intraday ? 1 : 0),
                Wire.intBytes(bars.size()), Wire.utf8(data.toString())));
    }

    /** Bars {yyyyMMddHHmm, open, high, low, close, volume} of a period, from the history and today. */
    private List<String[]> bars(Market.Item item, String period) {
        List<String[]> days = new ArrayList<String[]>();
        List<String[]> minutes = new ArrayList<String[]>();
        synchronized (market) {
            for (String[] d : item.days) {
                days.add(new String[]{d[0] + "1330", d[1], d[2], d[3], d[4], d[5]});
            }
            String today = Market.now("yyyyMMdd");
            Map<String, String[]> byMinute = new LinkedHashMap<String, String[]>();
            for (Market.Tick t : item.ticks) {
                String key = today + t.time.substring(0, 4);
                String[] bar = byMinute.get(key);
                String price = Market.plain(t.price);
                if (bar == null) {
                    byMinute.put(key, new String[]{key, price, price, price, price, String.valueOf(t.volume)});
                } else {
                    bar[2] = Market.plain(t.price.max(new BigDecimal(bar[2])));
                    bar[3] = Market.plain(t.price.min(new BigDecimal(bar[3])));
                    bar[4] = price;
                    bar[5] = String.valueOf(Long.parseLong(bar[5]) + t.volume);
                }
            }
            minutes.addAll(byMinute.values());
            if (item.open != null) {
                days.add(new String[]{today + "1330", Market.plain(item.open), Market.plain(item.high),
                        Market.plain(item.low), Market.plain(item.last), String.valueOf(item.volume)});
            }
        }
        switch (period) {
            case "1":
            case "2":
            case "9":
            case "A":
                return minutes;
            case "4":
                return merge(days, 0, true);
            case "8":
                return merge(days, 6, false);
            default:
                return days;
        }
    }

    /** Days merged into weeks (week true) or into periods of the date prefix of length cut. */
    private static List<String[]> merge(List<String[]> days, int cut, boolean week) {
        List<String[]> result = new ArrayList<String[]>();
        String current = null;
        String[] bar = null;
        for (String[] d : days) {
            String key = week ? weekOf(d[0]) : d[0].substring(0, cut);
            if (!key.equals(current)) {
                current = key;
                bar = d.clone();
                result.add(bar);
            } else {
                bar[0] = d[0];
                bar[2] = Market.plain(new BigDecimal(bar[2]).max(new BigDecimal(d[2])));
                bar[3] = Market.plain(new BigDecimal(bar[3]).min(new BigDecimal(d[3])));
                bar[4] = d[4];
                bar[5] = String.valueOf(Long.parseLong(bar[5]) + Long.parseLong(d[5]));
            }
        }
        return result;
    }

    private static String weekOf(String stamp) {
        java.time.LocalDate date = java.time.LocalDate.parse(stamp.substring(0, 8),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return date.minusDays(date.getDayOfWeek().getValue() - 1).toString();
    }

    /** GETCHART2: "S=code", "T=Y|N", "C=count", "D=" rows "yyyyMMdd,close,volume" split by LF, fields split by 0x02. */
    private byte[] chart2(Map<String, String> f) {
        Market.Item item = item(f);
        List<String[]> bars = bars(item, "3");
        StringBuilder rows = new StringBuilder();
        for (String[] bar : bars) {
            if (rows.length() > 0) {
                rows.append('\n');
            }
            rows.append(bar[0], 0, 8).append(',').append(bar[4]).append(',').append(bar[5]);
        }
        String data = "S=" + item.code + "\u0002T=" + (item.open != null ? "Y" : "N") + "\u0002C=" + bars.size()
                + "\u0002D=" + rows;
        return Wire.reply("GETCHART2", data);
    }

    /**
     * GETNC/GETNCEX: per code a little-endian length, then 0x02-separated "S=code", "D=date",
     * "B=1" and the session "09001330", "L=upper,lower", "V=high,low", "O=Y", "T=1" and "C=" lines
     * "minute,price,volume", the minute counted from the session start, each text NUL-ended.
     */
    private byte[] intraday(String fun, Map<String, String> f) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String code : f.getOrDefault("ID", "").split("\\|")) {
            Market.Item item = market.item(code.trim());
            if (item == null) {
                continue;
            }
            StringBuilder lines = new StringBuilder();
            String high;
            String low;
            synchronized (market) {
                for (Market.Tick t : item.ticks) {
                    int minute = (Integer.parseInt(t.time.substring(0, 2)) - 9) * 60 + Integer.parseInt(t.time.substring(2, 4));
                    lines.append(Math.max(0, minute)).append(',').append(Market.plain(t.price)).append(',')
                            .append(t.volume).append("\r\n");
                }
                high = item.high == null ? "-" : Market.plain(item.high);
                low = item.low == null ? "-" : Market.plain(item.low);
            }
            String text = "S=" + item.code + "\u0002D=" + Market.now("yyyyMMdd") + "\u0002B=109001330\u0002L="
                    + Market.plain(item.upperLimit()) + "," + Market.plain(item.lowerLimit()) + "\u0002V=" + high + ","
                    + low + "\u0002O=Y\u0002T=1\u0002C=" + lines + "\u0000";
            byte[] bytes = Wire.utf8(text);
            out.write(Wire.intBytes(bytes.length), 0, 4);
            out.write(bytes, 0, bytes.length);
        }
        return Wire.reply(fun, out.toByteArray());
    }

    /**
     * GETOPT/GETOPTEX: the series of an option product (ID) for a month: months, year, the
     * underlying's record, the strike prices, then per strike the call's and the put's record.
     */
    private byte[] options(String fun, Map<String, String> f) {
        String product = f.getOrDefault("ID", "");
        List<Market.Item> series = new ArrayList<Market.Item>();
        for (Market.Item item : market.items()) {
            if (item.isOption() && item.code.startsWith(product)) {
                series.add(item);
            }
        }
        if (series.isEmpty()) {
            return Wire.refusal(fun, 9003, "no options of " + product);
        }
        List<String> months = new ArrayList<String>();
        for (Market.Item item : series) {
            if (!months.contains(item.expiry)) {
                months.add(item.expiry);
            }
        }
        Collections.sort(months);
        String month = f.getOrDefault("MONTH", "");
        if (!months.contains(month)) {
            month = months.get(0);
        }
        TreeMap<BigDecimal, Market.Item[]> strikes = new TreeMap<BigDecimal, Market.Item[]>();
        for (Market.Item item : series) {
            if (item.expiry.equals(month)) {
                strikes.computeIfAbsent(item.strike, k -> new Market.Item[2])[item.right.equals("C") ? 0 : 1] = item;
            }
        }
        Market.Item underlying = market.item(series.get(0).underlying);
        boolean extended = fun.equals("GETOPTEX");
        String sep = "\u0003";
        StringBuilder data = new StringBuilder();
        StringBuilder monthList = new StringBuilder();
        for (String m : months) {
            if (extended && monthList.length() > 0) {
                monthList.append(',');
            }
            monthList.append(extended ? m : m.substring(m.length() - 2));
        }
        data.append(monthList).append(sep).append(month, 0, 4).append(sep);
        data.append(extended ? strip(quoteOf(underlying)) : quoteOf(underlying).substring(0, quoteOf(underlying).length() - 1))
                .append(sep);
        StringBuilder strikeList = new StringBuilder();
        for (BigDecimal strike : strikes.keySet()) {
            if (strikeList.length() > 0) {
                strikeList.append(',');
            }
            strikeList.append(Market.plain(strike));
        }
        data.append(strikeList).append(sep);
        for (Market.Item[] pair : strikes.values()) {
            for (Market.Item leg : pair) {
                if (leg == null) {
                    data.append(extended ? "0" : "\u00020").append(sep);
                } else {
                    String q = market.quote(leg);
                    data.append(extended ? strip(q) : q.substring(0, q.length() - 1)).append(sep);
                }
            }
        }
        return Wire.reply(fun, Wire.concat(Wire.intBytes(0), Wire.intBytes(strikes.size()), Wire.utf8(data.toString())));
    }

    private String quoteOf(Market.Item item) {
        return item == null ? "\u00020\u0003" : market.quote(item);
    }

    /** A record without its leading 0x02 and closing 0x03, as GETOPTEX blocks are. */
    private static String strip(String record) {
        return record.substring(1, record.length() - 1);
    }

    private byte[] futuresList() {
        StringBuilder data = new StringBuilder();
        for (Market.Item item : market.select("03")) {
            if (data.length() > 0) {
                data.append('\n');
            }
            data.append(item.code).append(',').append(item.name).append(',').append(Market.plain(item.last)).append(',')
                    .append(Market.now("yyyyMMdd"));
        }
        return Wire.reply("GETFOT", data.toString());
    }

    /** GFQS: "code,session,state" (session 0 regular, state 1 trading). */
    private byte[] session(Map<String, String> f) {
        String code = f.getOrDefault("ID", "");
        return Wire.reply("GFQS", code + "," + f.getOrDefault("SESSION", "0") + ",1");
    }

    // ------------------------------------------------------------------ news and mail

    /** News made from the market: one item a day of its history, newest first. */
    private List<String[]> newsItems(String code) {
        List<String[]> result = new ArrayList<String[]>();
        for (Market.Item item : market.items()) {
            if (!code.isEmpty() && !item.code.equals(code)) {
                continue;
            }
            synchronized (market) {
                for (String[] d : item.days) {
                    String title = item.name + " closes at " + d[4];
                    String text = item.name + " (" + item.code + ") traded " + d[5] + " on " + d[0] + ": open " + d[1]
                            + ", high " + d[2] + ", low " + d[3] + ", close " + d[4] + ".";
                    result.add(new String[]{d[0] + "133000", item.code + "-" + d[0], title, "Market", item.code, text});
                }
            }
        }
        result.sort((a, b) -> b[0].compareTo(a[0]));
        return result;
    }

    /** GETNEWS: count at 11, then from 15 each item (last index first): stamp(15), four lengths, id(15), title, source, code, text. */
    private byte[] news(Map<String, String> f) {
        String code = f.getOrDefault("ID", "");
        if (market.item(code) == null) {
            code = "";
        }
        List<String[]> items = newsItems(code);
        items = items.subList(0, Math.min(items.size(), number(f.get("COUNT"), 20)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Wire.intBytes(items.size()), 0, 4);
        for (int i = items.size() - 1; i >= 0; i--) {
            String[] n = items.get(i);
            byte[][] texts = {Wire.utf8(n[2]), Wire.utf8(n[3]), Wire.utf8(n[4]), Wire.utf8(n[5])};
            write(out, Wire.fixed(n[0], 15));
            for (byte[] text : texts) {
                write(out, Wire.intBytes(text.length));
            }
            write(out, Wire.fixed(n[1], 15));
            for (byte[] text : texts) {
                write(out, text);
            }
        }
        return Wire.reply("GETNEWS", out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, byte[] data) {
        out.write(data, 0, data.length);
    }

    private byte[] newsDocument(Map<String, String> f) {
        for (String[] n : newsItems("")) {
            if (n[1].equals(f.get("ID"))) {
                return Wire.reply("NEWSDOC", n[5]);
            }
        }
        return Wire.refusal("NEWSDOC", 9004, "no news " + f.get("ID"));
    }

    private Map<Integer, String[]> mailbox(Client client) {
        return mail.computeIfAbsent(client.user, u -> {
            Map<Integer, String[]> box = new TreeMap<Integer, String[]>();
            int n = 1;
            for (String[] news : newsItems("")) {
                if (n > 3) {
                    break;
                }
                box.put(n++, new String[]{"0", news[2], news[0], news[5], "0", "0"});
            }
            return box;
        });
    }

    /** GETMAIL: "page,count,pages" then "number@@title@@stamp@@text@@important@@read" lines. */
    private byte[] mailList(Client client, Map<String, String> f) {
        List<Map.Entry<Integer, String[]>> entries = new ArrayList<Map.Entry<Integer, String[]>>();
        for (Map.Entry<Integer, String[]> e : mailbox(client).entrySet()) {
            String slot = f.getOrDefault("SLOT", "");
            if (slot.isEmpty() || slot.equals(e.getValue()[0])) {
                entries.add(e);
            }
        }
        int size = Math.max(1, number(f.get("COUNT"), 20));
        int pages = Math.max(1, (entries.size() + size - 1) / size);
        int page = Math.min(Math.max(1, number(f.get("PAGE"), 1)), pages);
        StringBuilder data = new StringBuilder(page + "," + entries.size() + "," + pages);
        for (Map.Entry<Integer, String[]> e : entries.subList((page - 1) * size, Math.min(entries.size(), page * size))) {
            String[] m = e.getValue();
            data.append("\r\n").append(e.getKey()).append("@@").append(m[1]).append("@@").append(m[2]).append("@@")
                    .append(m[3].replace("\r\n", " ")).append("@@").append(m[4]).append("@@").append(m[5]);
        }
        return Wire.reply("GETMAIL", data.toString());
    }

    private byte[] mailDocument(Client client, Map<String, String> f) {
        String[] m = mailbox(client).get(number(f.get("NO"), -1));
        if (m == null) {
            return Wire.refusal("GETMAILDC", 9005, "no mail " + f.get("NO"));
        }
        m[5] = "1";
        return Wire.reply("GETMAILDC", m[3]);
    }

    /** Marks read (reply SETMAILRD) or deletes (reply DELMAIL) the listed mails, or the slot's. */
    private byte[] markMail(Client client, String fun, Map<String, String> f) {
        boolean delete = fun.equals("DELMAIL") || "DEL".equals(f.get("ACT"));
        String numbers = f.getOrDefault("NO", "");
        Map<Integer, String[]> box = mailbox(client);
        synchronized (box) {
            for (Integer number : new ArrayList<Integer>(box.keySet())) {
                boolean listed = numbers.isEmpty() ? f.getOrDefault("SLOT", "").isEmpty()
                        || f.get("SLOT").equals(box.get(number)[0]) : ("," + numbers + ",").contains("," + number + ",");
                if (listed && delete) {
                    box.remove(number);
                } else if (listed) {
                    box.get(number)[5] = "1";
                }
            }
        }
        return Wire.reply(delete ? "DELMAIL" : "SETMAILRD", "");
    }

    // ------------------------------------------------------------------ alerts and groups

    private Map<String, String[]> alertsOf(Client client) {
        return alerts.computeIfAbsent(client.user, u -> new ConcurrentHashMap<String, String[]>());
    }

    /** GETALERTS: a line of 0x02 code 0x02 alias 0x03 names, then a line of 0x02 code + rule records. */
    private byte[] alertList(Client client, Map<String, String> f) {
        String codes = "," + f.getOrDefault("ID", "") + ",";
        StringBuilder names = new StringBuilder();
        StringBuilder rules = new StringBuilder();
        for (Map.Entry<String, String[]> e : new TreeMap<String, String[]>(alertsOf(client)).entrySet()) {
            if (codes.equals(",,") || codes.contains("," + e.getKey() + ",")) {
                names.append('\u0002').append(e.getKey()).append('\u0002').append(e.getValue()[0]).append('\u0003');
                for (String rule : e.getValue()[1].split("\u0003")) {
                    if (!rule.isEmpty()) {
                        rules.append('\u0002').append(e.getKey()).append(rule).append('\u0003');
                    }
                }
            }
        }
        return Wire.reply("GETALERTS", names + "\r\n" + rules);
    }

    private byte[] setAlerts(Client client, String fun, Map<String, String> f) {
        String rule = f.getOrDefault("RULE", "");
        for (String code : f.getOrDefault("ID", "").split(",")) {
            if (rule.isEmpty()) {
                alertsOf(client).remove(code);
            } else if (!code.isEmpty()) {
                alertsOf(client).put(code, new String[]{f.getOrDefault("ALIAS", ""), rule});
            }
        }
        return Wire.reply(fun, "");
    }

    /** GETALERT: records "K 0x02 code 0x02 type 0x02 value 0x02 alias", joined by 0x03 0x02. */
    private byte[] overseasAlerts(Client client, Map<String, String> f) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String[]> e : new TreeMap<String, String[]>(alertsOf(client)).entrySet()) {
            for (String rule : e.getValue()[1].split("\u0003")) {
                String[] parts = rule.split("\u0002");
                if (parts.length < 3) {
                    continue;
                }
                if (data.length() > 0) {
                    data.append("\u0003\u0002");
                }
                data.append("K\u0002").append(e.getKey()).append('\u0002').append(parts[1]).append('\u0002')
                        .append(parts[2]).append('\u0002').append(e.getValue()[0]);
            }
        }
        return Wire.reply("GETALERT", data.toString());
    }

    private byte[] getGroups(Client client) {
        String[] stored = groups.get(client.user);
        return Wire.reply("GETGSTKS", "GSTKS=" + (stored != null ? stored[0] : "") + "\r\nGSN="
                + (stored != null ? stored[1] : "") + "\r\n");
    }

    // ------------------------------------------------------------------ phone authorisation

    private byte[] textCode(Map<String, String> f) {
        String phone = f.getOrDefault("PHONE", "");
        if (!phone.matches("\\+?[0-9]{8,15}")) {
            return Wire.reply("CPNOASMS", "CODE=1\r\nMSG=phone number " + phone + " is not valid\r\n");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(phone, code);
        smsOutbox.add(phone + " " + code);
        return Wire.reply("CPNOASMS", "CODE=0\r\nMSG=code sent to " + phone + "\r\n");
    }

    private byte[] checkCode(Map<String, String> f) {
        String expected = phoneCodes.get(f.getOrDefault("PHONE", ""));
        if (expected != null && expected.equals(f.get("AUTHCODE"))) {
            phoneCodes.remove(f.get("PHONE"));
            return Wire.reply("CPNOAUTH", "CODE=0\r\nMSG=phone authorised\r\n");
        }
        return Wire.reply("CPNOAUTH", "CODE=1\r\nMSG=the code does not match\r\n");
    }

    // ------------------------------------------------------------------ files and uploads

    /** The folder a GETFILE path names under data/files; null when there is none. */
    private Path folder(String path) {
        if (path.contains("..")) {
            return null;
        }
        Path exact = files.resolve(path);
        if (Files.isDirectory(exact)) {
            return exact;
        }
        if (path.startsWith("A") && !path.startsWith("AVersion") && !path.startsWith("AShare")) {
            return files.resolve("A");
        }
        return null;
    }

    /**
     * GETFILE: name(21), stamp(15), length, flag (1 data, 2 missing), data. "FILES.txt" lists the
     * folder as "version;size;name" lines, the version being the file's CRC-32; an empty folder
     * lists "NoData".
     */
    private byte[] file(Map<String, String> f) {
        String name = f.getOrDefault("FN", "");
        Path dir = folder(f.getOrDefault("PATH", ""));
        byte[] data = null;
        try {
            if (dir != null && name.equals("FILES.txt")) {
                StringBuilder list = new StringBuilder();
                List<Path> entries = new ArrayList<Path>();
                try (java.util.stream.Stream<Path> stream = Files.list(dir)) {
                    stream.filter(Files::isRegularFile).sorted().forEach(entries::add);
                }
                for (Path p : entries) {
                    byte[] content = Files.readAllBytes(p);
                    CRC32 crc = new CRC32();
                    crc.update(content);
                    list.append(list.length() > 0 ? "\r\n" : "").append(Long.toHexString(crc.getValue())).append(';')
                            .append(content.length).append(';').append(p.getFileName());
                }
                data = Wire.utf8(list.length() > 0 ? list.toString() : "NoData");
            } else if (dir != null && !name.contains("/") && !name.contains("..") && Files.isRegularFile(dir.resolve(name))) {
                data = Files.readAllBytes(dir.resolve(name));
            }
        } catch (IOException e) {
            data = null;
        }
        byte[] head = Wire.concat(Wire.fixed(name, 21), Wire.fixed(Market.now("yyyyMMddHHmmss"), 15),
                Wire.intBytes(data == null ? 0 : data.length), new byte[]{(byte) (data == null ? 2 : 1)});
        return Wire.reply("GETFILE", data == null ? head : Wire.concat(head, data));
    }

    /** UPLOG: appends a log block to uploads/PATH/FN. */
    private byte[] upload(Map<String, String> f) {
        String name = f.getOrDefault("FN", "log.txt").replaceAll("[^A-Za-z0-9._-]", "_");
        String dir = f.getOrDefault("PATH", "").replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Path target = uploads.resolve(dir.isEmpty() ? "_" : dir);
            Files.createDirectories(target);
            Files.write(target.resolve(name), Wire.utf8(f.getOrDefault("DATA", "")),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            return Wire.refusal("UPLOG", 9006, e.getMessage());
        }
        return Wire.reply("UPLOG", "CODE=0\r\n");
    }

    /** GETJW: a stock's data page, built from its record and history. */
    private byte[] stockData(Map<String, String> f) {
        Market.Item item = item(f);
        StringBuilder page = new StringBuilder("<html><body><h3>").append(item.name).append(" (").append(item.code)
                .append(")</h3><table>");
        for (String[] bar : bars(item, "3")) {
            page.append("<tr><td>").append(bar[0], 0, 8).append("</td><td>").append(bar[4]).append("</td><td>")
                    .append(bar[5]).append("</td></tr>");
        }
        return Wire.reply("GETJW", page.append("</table></body></html>").toString());
    }
}
