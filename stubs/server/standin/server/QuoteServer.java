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
 * the clients stored (watch lists, alerts, mail marks, subscriptions), serves the settings files
 * under data/files through GETFILE, texts phone codes to the SMS outbox, and pushes changed
 * records to the channels that subscribed them (STKEX zipped, STKEXS plain). A price-alert rule
 * the market meets becomes a mail, pushed on the user's mail key (MSG) and handed to the push
 * service (pushOutbox) for the device the user registered.
 */
final class QuoteServer implements Market.Listener {
    private final Market market;
    private final Path files;
    /** The data pages (GETTD). */
    private final InfoPages pages;
    /** The warrant functions. */
    private final WarrantDesk warrants;
    private final Offerings offerings;
    private final Path uploads;
    private final ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    /** Login keys handed out, and whose they are. */
    private final Map<String, String> loginKeys = new ConcurrentHashMap<String, String>();
    /** Per user: the cloud watch lists "GSTKS" and their stamp (the TIME they were sent with, GSN of replies). */
    private final Map<String, String[]> groups = new ConcurrentHashMap<String, String[]>();
    /** Per user: code to {alias, rule text}. */
    private final Map<String, Map<String, String[]>> alerts = new ConcurrentHashMap<String, Map<String, String[]>>();
    /** Per user: mail serial to {slot, subject, yyyyMMddHHmmss, text, important, read, code}, oldest first. */
    private final Map<String, Map<String, String[]>> mail = new ConcurrentHashMap<String, Map<String, String[]>>();
    private final java.util.concurrent.atomic.AtomicInteger mailSerial = new java.util.concurrent.atomic.AtomicInteger();
    /** Per user: {push id, mask} of the device it registered (REGPUSH). */
    private final Map<String, String[]> devices = new ConcurrentHashMap<String, String[]>();
    /** The messages handed to the push service for registered devices, oldest first. */
    private final List<Map<String, String>> pushOutbox = new CopyOnWriteArrayList<Map<String, String>>();
    /** Alert rule type (ITEM_CODE) to {name, unit} from the alert settings files, data/files/A/ALERT_*.xml. */
    private final Map<Integer, String[]> ruleTypes = new ConcurrentHashMap<Integer, String[]>();
    /** Per user: code (or "" for the user's own switches) to the function ids switched on. */
    private final Map<String, Map<String, Set<String>>> subscriptions = new ConcurrentHashMap<String, Map<String, Set<String>>>();
    /** Phone number to the code last texted to it. */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
    private final List<String> smsOutbox = new CopyOnWriteArrayList<String>();
    /** The user of each LOGIN answered, oldest first. */
    private final List<String> logins = new CopyOnWriteArrayList<String>();
    private final Random random = new Random();
    /** When the server started (yyyyMMddHHmmss): the stamp of the default watch lists. */
    private final String started = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());

    QuoteServer(Market market, Path dataDirectory, Path work, int port) throws IOException {
        this.market = market;
        this.files = dataDirectory.resolve("files");
        this.pages = new InfoPages(market, dataDirectory);
        this.warrants = new WarrantDesk(market, dataDirectory);
        this.offerings = new Offerings(dataDirectory);
        this.uploads = work.resolve("uploads");
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        loadRuleTypes();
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

    List<Map<String, String>> pushOutbox() {
        return pushOutbox;
    }

    List<String> logins() {
        return logins;
    }

    void stop() throws IOException {
        socket.close();
        for (Client client : clients) {
            client.close();
        }
    }

    /** Closes every client connection, as a dropped network does; the port stays open. */
    void dropClients() {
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
        /** The mail keys (service MSG) this push channel subscribed. */
        final Set<String> mailKeys = ConcurrentHashMap.newKeySet();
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
            Set<String> target = service.equals("STKEX") ? zipped : service.equals("MSG") ? mailKeys : plain;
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
            String key = Market.quoteCode(item);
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

        void mail(String key, byte[] message) {
            try {
                send("MSG", key, message);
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
        for (String user : alerts.keySet()) {
            checkAlerts(user, item);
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
                    return pages.page(f);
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
                    groups.put(client.user, new String[]{f.getOrDefault("GSTKS", ""), f.getOrDefault("TIME", "")});
                    return Wire.reply(fun, "GSN=" + f.getOrDefault("GSN", "") + "\r\n");
                case "CPNOASMS":
                    return textCode(f);
                case "CPNOAUTH":
                    return checkCode(f);
                case "GETFILE":
                    return file(f);
                case "REGPUSH":
                    return registerDevice(client, f);
                case "APPFEX":
                    return upload(f);
                case "GETJW":
                    return stockData(f);
                case "GETSUB":
                    return subscriptions(client, f);
                case "GETIPO":
                    return offerings.reply(f);
                case "SETSUB":
                    return subscribe(client, f);
                case "GETWRNTDT":
                case "QRYWRNTDT":
                    return warrants.list(fun, f);
                case "WRNTINFO":
                    return warrants.info(f);
                case "CALCWRNT":
                    return warrants.calculate(f);
                case "GETWRNTTG":
                    return Wire.reply(fun, "");
                case "WRNTHEDGE":
                    return warrants.hedge(f);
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
        logins.add(client.user);
        String[] stored = groups.computeIfAbsent(client.user, u -> defaultGroups());
        String message = "";
        String rights = "MARKET=01,02,03,04\nM=" + mailKey(client.user) + "\nV=Y\nTO=30\nGSTKS=" + stored[0]
                + "\nSYSGSN=" + stored[1] + "\nLGKEY=" + key;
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
        byte[] flow = fun.equals("GETRANGE") ? pages.fundFlow(f.getOrDefault("ID", "")) : null;
        if (flow != null) {
            return flow;
        }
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

    /**
     * Ticks "HHmmss bid ask price total side;" (side as Market.side), newest first: a page of COUNT
     * trades and the one before them (the app takes a trade's volume as its total less the next,
     * older, row's). The app numbers its pages of COUNT from the newest, page 0 asking FROM -1 and
     * page p of the last page n ((the day's trades - 1) / COUNT) FROM (n - p + 1) × COUNT: FROM counts
     * the trades from the oldest with the oldest page filled up to COUNT.
     */
    private byte[] ticks(String fun, Map<String, String> f) {
        Market.Item item = item(f);
        List<Market.Tick> ticks;
        synchronized (market) {
            ticks = new ArrayList<Market.Tick>(item.ticks);
        }
        int from = number(f.get("FROM"), -1);
        int count = Math.max(1, number(f.get("COUNT"), ticks.size()));
        int filled = ((ticks.size() - 1) / count + 1) * count - ticks.size();
        int end = from < 0 ? ticks.size() : Math.max(0, Math.min(from - filled, ticks.size()));
        int start = Math.max(0, end - count - 1);
        StringBuilder data = new StringBuilder();
        for (int i = end - 1; i >= start; i--) {
            Market.Tick t = ticks.get(i);
            data.append(t.time).append(' ').append(Market.plain(t.bid)).append(' ').append(Market.plain(t.ask))
                    .append(' ').append(Market.plain(t.price)).append(' ').append(t.total).append(' ')
                    .append(Market.side(item, ticks, i)).append(';');
        }
        return Wire.reply(fun, Wire.concat(Wire.intBytes(ticks.size()), Wire.intBytes(start > 0 ? 1 : 0),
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
     * GETCHART: PERIOD 1 or 2 is today by minute ("HHmm close volume;"); A, 3, 8, 9 and 4 are
     * today's bars of 1, 5, 15, 30 and 60 minutes ("yyyyMMddHHmm open high low close volume;");
     * 5 day, 6 week and 7 month ("yyyyMMdd open high low close volume;"); the last COUNT bars,
     * then "previous close, volume, turnover;".
     */
    private byte[] chart(Map<String, String> f) {
        Market.Item item = item(f);
        String period = f.getOrDefault("PERIOD", "5");
        List<String[]> bars = bars(item, period);
        int count = Math.min(number(f.get("COUNT"), bars.size()), bars.size());
        bars = bars.subList(bars.size() - count, bars.size());
        StringBuilder data = new StringBuilder();
        boolean intraday = period.equals("1") || period.equals("2");
        boolean dated = MINUTES.containsKey(period);
        for (String[] bar : bars) {
            if (intraday) {
                data.append(bar[0], 8, 12).append(' ').append(bar[4]).append(' ').append(bar[5]).append(';');
            } else {
                data.append(bar[0], 0, dated ? 12 : 8).append(' ').append(bar[1]).append(' ').append(bar[2])
                        .append(' ').append(bar[3]).append(' ').append(bar[4]).append(' ').append(bar[5]).append(';');
            }
        }
        data.append(Market.plain(item.reference)).append(' ').append(item.volume).append(' ')
                .append(Market.plain(item.turnover)).append(';');
        return Wire.reply("GETCHART", Wire.concat(Wire.intBytes(0), Wire.intBytes(intraday ? 1 : 0),
                Wire.intBytes(bars.size()), Wire.utf8(data.toString())));
    }

    /** Minutes a bar of each intraday chart period spans. */
    private static final Map<String, Integer> MINUTES = Map.of("1", 1, "2", 1, "A", 1, "3", 5, "8", 15, "9", 30, "4", 60);

    /** Bars {yyyyMMddHHmm, open, high, low, close, volume} of a period, from the history and today. */
    private List<String[]> bars(Market.Item item, String period) {
        List<String[]> days = new ArrayList<String[]>();
        List<String[]> minutes = new ArrayList<String[]>();
        int span = MINUTES.getOrDefault(period, 1);
        synchronized (market) {
            for (String[] d : item.days) {
                days.add(new String[]{d[0] + "1330", d[1], d[2], d[3], d[4], d[5]});
            }
            String today = Market.now("yyyyMMdd");
            Map<String, String[]> byMinute = new LinkedHashMap<String, String[]>();
            for (Market.Tick t : item.ticks) {
                int minute = Integer.parseInt(t.time.substring(0, 2)) * 60 + Integer.parseInt(t.time.substring(2, 4));
                minute -= (minute - 9 * 60) % span;
                String key = today + String.format("%02d%02d", minute / 60, minute % 60);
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
        if (MINUTES.containsKey(period)) {
            return minutes;
        }
        switch (period) {
            case "6":
                return merge(days, 0, true);
            case "7":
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
        List<String[]> bars = bars(item, "5");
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
        // the series' strike total, then the strikes in this reply (all of them: no paging)
        return Wire.reply(fun, Wire.concat(Wire.intBytes(strikes.size()), Wire.intBytes(strikes.size()), Wire.utf8(data.toString())));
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

    /**
     * News made from the market: one item a day of its history, newest first, of every item ("")
     * or of the items the ","-separated codes or categories name.
     */
    private List<String[]> newsItems(String code) {
        List<String[]> result = new ArrayList<String[]>();
        List<String> wanted = java.util.Arrays.asList(code.split(","));
        for (Market.Item item : market.items()) {
            if (!code.isEmpty() && !wanted.contains(item.code) && !wanted.contains(item.category)) {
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

    /**
     * GETNEWS: the news of the codes (TYPE STK) or of a category (ALL: every item) in ID. Count at
     * 11, then from 15 each item (last index first): stamp(15), four lengths, id(15), source,
     * code, title, text.
     */
    private byte[] news(Map<String, String> f) {
        String code = f.getOrDefault("ID", "");
        List<String[]> items = newsItems(code.equals("ALL") ? "" : code);
        items = items.subList(0, Math.min(items.size(), number(f.get("COUNT"), 20)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Wire.intBytes(items.size()), 0, 4);
        for (int i = items.size() - 1; i >= 0; i--) {
            String[] n = items.get(i);
            byte[][] texts = {Wire.utf8(n[3]), Wire.utf8(n[4]), Wire.utf8(n[2]), Wire.utf8(n[5])};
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

    private Map<String, String[]> mailbox(String user) {
        return mail.computeIfAbsent(user, u -> {
            Map<String, String[]> box = java.util.Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
            List<String[]> news = newsItems("");
            for (int n = Math.min(3, news.size()) - 1; n >= 0; n--) {
                String[] item = news.get(n);
                box.put(String.valueOf(mailSerial.incrementAndGet()), new String[]{"03", item[2], item[0], item[5], "0", "0", item[4]});
            }
            return box;
        });
    }

    /** Slot "01" (and none) holds every mail. */
    private static boolean inSlot(String[] mail, String slot) {
        return slot == null || slot.isEmpty() || slot.equals("01") || slot.equals(mail[0]);
    }

    /**
     * GETMAIL: "page,count,pages" (the page counted from 1; PAGE counts from 0), then a line
     * "slot@@serial@@yyyyMMddHHmmss@@subject@@important@@read@@code" a mail, newest first.
     */
    private byte[] mailList(Client client, Map<String, String> f) {
        List<Map.Entry<String, String[]>> entries = new ArrayList<Map.Entry<String, String[]>>();
        Map<String, String[]> box = mailbox(client.user);
        synchronized (box) {
            for (Map.Entry<String, String[]> e : box.entrySet()) {
                if (inSlot(e.getValue(), f.get("SLOT"))) {
                    entries.add(0, e);
                }
            }
        }
        int size = Math.max(1, number(f.get("COUNT"), 20));
        int pages = Math.max(1, (entries.size() + size - 1) / size);
        int page = Math.min(Math.max(0, number(f.get("PAGE"), 0)) + 1, pages);
        StringBuilder data = new StringBuilder(page + "," + entries.size() + "," + pages);
        for (Map.Entry<String, String[]> e : entries.subList((page - 1) * size, Math.min(entries.size(), page * size))) {
            String[] m = e.getValue();
            data.append("\r\n").append(m[0]).append("@@").append(e.getKey()).append("@@").append(m[2]).append("@@")
                    .append(m[1]).append("@@").append(m[4]).append("@@").append(m[5]).append("@@").append(m[6]);
        }
        return Wire.reply("GETMAIL", data.toString());
    }

    /** GETMAILDC: the text of the mail TITLE names (its serial; NO is its slot); the mail is then read. */
    private byte[] mailDocument(Client client, Map<String, String> f) {
        String[] m = mailbox(client.user).get(f.getOrDefault("TITLE", ""));
        if (m == null) {
            return Wire.refusal("GETMAILDC", 9005, "no mail " + f.get("TITLE"));
        }
        m[5] = "1";
        return Wire.reply("GETMAILDC", m[3]);
    }

    /**
     * SETMAIL: marks read (ACT=READ, reply SETMAILRD) or deletes (ACT=DEL, reply DELMAIL) the mails
     * whose serials NO lists (","-separated), or when it lists none, the slot's.
     */
    private byte[] markMail(Client client, String fun, Map<String, String> f) {
        boolean delete = fun.equals("DELMAIL") || "DEL".equals(f.get("ACT"));
        String numbers = f.getOrDefault("NO", "");
        Map<String, String[]> box = mailbox(client.user);
        synchronized (box) {
            for (String serial : new ArrayList<String>(box.keySet())) {
                boolean listed = numbers.isEmpty() ? inSlot(box.get(serial), f.get("SLOT"))
                        : ("," + numbers + ",").contains("," + serial + ",");
                if (listed && delete) {
                    box.remove(serial);
                } else if (listed) {
                    box.get(serial)[5] = "1";
                }
            }
        }
        return Wire.reply(delete ? "DELMAIL" : "SETMAILRD", "");
    }

    /** The push key a user's LOGIN reply gives (M=): its push channel subscribes it for mail. */
    private static String mailKey(String user) {
        return "M" + UUID.nameUUIDFromBytes(Wire.utf8("mail " + user)).toString().substring(0, 8);
    }

    /** REGPUSH: the device's push id (empty: the one registered before) and mask: "1" offline push on, then the category bits. */
    private byte[] registerDevice(Client client, Map<String, String> f) {
        String[] before = devices.get(client.user);
        String id = f.getOrDefault("ID", "");
        if (id.isEmpty() && before != null) {
            id = before[0];
        }
        devices.put(client.user, new String[]{id, f.getOrDefault("MASK", "")});
        return Wire.reply("REGPUSH", "CODE=0\r\n");
    }

    /**
     * Files a mail in the user's box and pushes it: on every push channel that subscribed the
     * user's mail key ("T=MAIL;MSG=" and the GETMAIL line), and through the push service to the
     * device the user registered, when its mask has offline push on and the slot's bit (2 shifted
     * by the slot less one).
     */
    private void deliver(String user, String slot, String subject, String text, String code) {
        String serial = String.valueOf(mailSerial.incrementAndGet());
        String stamp = Market.now("yyyyMMddHHmmss");
        mailbox(user).put(serial, new String[]{slot, subject, stamp, text, "0", "0", code});
        String key = mailKey(user);
        byte[] message = Wire.utf8("T=MAIL;MSG=" + slot + "@@" + serial + "@@" + stamp + "@@" + subject + "@@0@@0@@" + code);
        for (Client client : clients) {
            if (client.mailKeys.contains(key)) {
                client.mail(key, message);
            }
        }
        String[] device = devices.get(user);
        long bits;
        try {
            bits = device == null || device[1].length() < 2 ? 0 : Long.parseLong(device[1].substring(1));
        } catch (NumberFormatException e) {
            bits = 0;
        }
        if (device != null && !device[0].isEmpty() && device[1].startsWith("1")
                && (bits & (2L << (Integer.parseInt(slot) - 1))) != 0) {
            Map<String, String> push = new LinkedHashMap<String, String>();
            push.put("to", device[0]);
            push.put("msgid", serial);
            push.put("message", subject);
            push.put("msgtype", String.valueOf(Integer.parseInt(slot)));
            push.put("stkid", code);
            push.put("ctime", stamp);
            push.put("login", "N");
            pushOutbox.add(push);
        }
    }

    // ------------------------------------------------------------------ alerts and groups

    private Map<String, String[]> alertsOf(String user) {
        return alerts.computeIfAbsent(user, u -> new ConcurrentHashMap<String, String[]>());
    }

    private Map<String, String[]> alertsOf(Client client) {
        return alertsOf(client.user);
    }

    /**
     * GETALERTS: a line of 0x02 code 0x02 alias 0x03 names, then a line of 0x02 code + rule
     * records; nothing when there are no alerts.
     */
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
        return Wire.reply("GETALERTS", names.length() == 0 ? "" : names + "\r\n" + rules);
    }

    /**
     * SETALERTS: replaces the code's rules, records 0x02 type 0x02 value 0x02 priority 0x02 extra
     * 0x03 (the extra is the server's: the day the rule last notified, "0" before, kept for a rule
     * sent again), or with no RULE removes the alerts of the ","-separated codes. A rule the
     * market meets notifies at once.
     */
    private byte[] setAlerts(Client client, String fun, Map<String, String> f) {
        String rule = f.getOrDefault("RULE", "");
        for (String code : f.getOrDefault("ID", "").split(",")) {
            if (rule.isEmpty()) {
                alertsOf(client).remove(code);
            } else if (!code.isEmpty()) {
                String[] before = alertsOf(client).get(code);
                StringBuilder rules = new StringBuilder();
                for (String record : rule.split("\u0003")) {
                    String[] p = record.split("\u0002", -1);
                    if (p.length >= 5) {
                        String extra = p[4];
                        for (String old : before == null ? new String[0] : before[1].split("\u0003")) {
                            if (extra.isEmpty() && old.startsWith("\u0002" + p[1] + "\u0002" + p[2] + "\u0002" + p[3] + "\u0002")) {
                                extra = old.substring(old.lastIndexOf('\u0002') + 1);
                            }
                        }
                        rules.append('\u0002').append(p[1]).append('\u0002').append(p[2]).append('\u0002').append(p[3])
                                .append('\u0002').append(extra.isEmpty() ? "0" : extra).append('\u0003');
                    }
                }
                alertsOf(client).put(code, new String[]{f.getOrDefault("ALIAS", ""), rules.toString()});
                Market.Item item = market.item(code);
                if (item != null) {
                    checkAlerts(client.user, item);
                }
            }
        }
        return Wire.reply(fun, "");
    }

    /**
     * Notifies each of the user's rules on the item that the market meets, as a mail in slot 02
     * (price alerts): a rule of priority 2 (AlertTimes.xml) once a day, one of any other priority
     * once.
     */
    private void checkAlerts(String user, Market.Item item) {
        Map<String, String[]> userAlerts = alertsOf(user);
        List<String> notices = new ArrayList<String>();
        String alias;
        synchronized (userAlerts) {
            String[] entry = userAlerts.get(item.code);
            if (entry == null) {
                return;
            }
            alias = entry[0].isEmpty() ? item.name : entry[0];
            String today = Market.now("yyyyMMdd");
            StringBuilder kept = new StringBuilder();
            for (String record : entry[1].split("\u0003")) {
                String[] p = record.split("\u0002", -1);
                if (p.length < 5) {
                    continue;
                }
                boolean due = p[3].equals("2") ? !p[4].equals(today) : p[4].equals("0");
                if (due && met(item, number(p[1], -1), p[2])) {
                    notices.add(ruleText(number(p[1], -1), p[2]));
                    p[4] = today;
                }
                kept.append('\u0002').append(p[1]).append('\u0002').append(p[2]).append('\u0002').append(p[3])
                        .append('\u0002').append(p[4]).append('\u0003');
            }
            if (notices.isEmpty()) {
                return;
            }
            userAlerts.put(item.code, new String[]{entry[0], kept.toString()});
        }
        String last;
        synchronized (market) {
            last = Market.plain(item.last);
        }
        for (String notice : notices) {
            String subject = alias + " (" + item.code + ") " + notice;
            deliver(user, "02", subject, "<p>" + subject + "</p><p>Last " + last + " at "
                    + Market.now("HH:mm:ss") + ".</p>", item.code);
        }
    }

    /** Whether the item meets a rule: its type is an ITEM_CODE of the alert settings files, value the rule's. */
    private boolean met(Market.Item item, int type, String value) {
        BigDecimal v;
        try {
            v = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            v = null;
        }
        synchronized (market) {
            BigDecimal changePercent = item.reference.signum() == 0 ? BigDecimal.ZERO
                    : item.change().multiply(BigDecimal.valueOf(100)).divide(item.reference, 4, RoundingMode.HALF_UP);
            switch (type) {
                case 0:
                    return v != null && item.last.compareTo(v) >= 0;
                case 1:
                    return v != null && item.last.compareTo(v) <= 0;
                case 2:
                    return v != null && changePercent.compareTo(v) >= 0;
                case 3:
                    return v != null && changePercent.negate().compareTo(v) >= 0;
                case 4:
                    return v != null && BigDecimal.valueOf(item.volume).compareTo(v) >= 0;
                case 6:
                    return v != null && item.bid().compareTo(v) >= 0;
                case 7:
                    return v != null && item.ask().compareTo(v) <= 0;
                case 8:
                    return item.last.compareTo(item.upperLimit()) >= 0;
                case 9:
                    return item.last.compareTo(item.lowerLimit()) <= 0;
                default:
                    return false;
            }
        }
    }

    /** A rule as the app shows it: the type's name, then for a type with a unit the value and unit. */
    private String ruleText(int type, String value) {
        String[] name = ruleTypes.get(type);
        if (name == null) {
            return "rule " + type + " " + value;
        }
        return name[1] == null ? name[0] : name[0] + value + name[1];
    }

    /** Reads the rule types (ITEM_CODE, ITEM_NAME, ITEM_UNIT) of data/files/A/ALERT_*.xml. */
    private void loadRuleTypes() throws IOException {
        java.util.regex.Pattern item = java.util.regex.Pattern.compile("<ITEM_NAME>(.*?)</ITEM_NAME><ITEM_CODE>(\\d+)"
                + "</ITEM_CODE>(?:<ITEM_UNIT>(.*?)</ITEM_UNIT>)?");
        try (java.nio.file.DirectoryStream<Path> settings = Files.newDirectoryStream(files.resolve("A"), "ALERT_*.xml")) {
            for (Path file : settings) {
                java.util.regex.Matcher m = item.matcher(new String(Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8));
                while (m.find()) {
                    ruleTypes.putIfAbsent(Integer.parseInt(m.group(2)), new String[]{m.group(1), m.group(3)});
                }
            }
        }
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

    /**
     * The watch lists a user starts with: the broker's default stocks (DEFAULTGSTKS of the settings
     * file Main.txt) in its first group (SECURITIES_CUSTOM_LIST_CODE), stamped with the server's start.
     */
    private String[] defaultGroups() {
        Map<String, String> settings = new LinkedHashMap<String, String>();
        try {
            for (String line : Files.readAllLines(files.resolve("A/Main.txt"), java.nio.charset.StandardCharsets.UTF_8)) {
                String[] kv = line.split(";", 2);
                settings.put(kv[0], kv.length > 1 ? kv[1].trim() : "");
            }
        } catch (IOException e) {
            return new String[]{"", ""};
        }
        String group = settings.getOrDefault("SECURITIES_CUSTOM_LIST_CODE", "A").split(",")[0];
        return new String[]{group + ":" + settings.getOrDefault("DEFAULTGSTKS", ""), started};
    }

    private byte[] getGroups(Client client) {
        String[] stored = groups.get(client.user);
        return Wire.reply("GETGSTKS", "GSTKS=" + (stored != null ? stored[0] : "") + "\r\nGSN="
                + (stored != null ? stored[1] : "") + "\r\n");
    }

    // ------------------------------------------------------------------ subscriptions

    private Map<String, Set<String>> subscriptionsOf(Client client) {
        return subscriptions.computeIfAbsent(client.user, u -> new ConcurrentHashMap<String, Set<String>>());
    }

    /**
     * SETSUB: the function ids switched on for the item ID ("" the user's own switches), from
     * COLUMNS (the alert columns) or FUNC ("id=value" each, "0" off); the list replaces the
     * item's. Reply "STATUS=200,MSG=..".
     */
    private byte[] subscribe(Client client, Map<String, String> f) {
        String code = f.getOrDefault("ID", "").trim();
        if (!code.isEmpty() && market.item(code) == null && !offerings.has(code)) {
            return Wire.reply("SETSUB", "STATUS=404,MSG=no such code " + code);
        }
        Set<String> on = new java.util.TreeSet<String>();
        for (String id : f.getOrDefault("COLUMNS", f.getOrDefault("FUNC", "")).split(",")) {
            String[] value = id.split("=", 2);
            if (!value[0].trim().isEmpty() && (value.length < 2 || !value[1].trim().equals("0"))) {
                on.add(value[0].trim());
            }
        }
        if (on.isEmpty()) {
            subscriptionsOf(client).remove(code);
        } else {
            subscriptionsOf(client).put(code, on);
        }
        return Wire.reply("SETSUB", "STATUS=200,MSG=" + (code.isEmpty() ? "settings" : code) + " saved: " + on.size() + " on");
    }

    /**
     * GETSUB: the user's subscriptions (of the item ID when given) as the table ResponseParser.
     * parseTable reads: "STATUS=200,MSG=OK", then a line "code,code,A,1,function id" each function
     * on, and a line ",*" when the user's own switches are on; "STATUS=255,MSG=.." when none is.
     */
    private byte[] subscriptions(Client client, Map<String, String> f) {
        String only = f.getOrDefault("ID", "").trim();
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, Set<String>> e : new TreeMap<String, Set<String>>(subscriptionsOf(client)).entrySet()) {
            if (e.getKey().isEmpty()) {
                if (only.isEmpty()) {
                    rows.append("\n,*");
                }
                continue;
            }
            if (only.isEmpty() || only.equals(e.getKey())) {
                for (String id : e.getValue()) {
                    rows.append('\n').append(e.getKey()).append(',').append(e.getKey()).append(",A,1,").append(id);
                }
            }
        }
        return Wire.reply("GETSUB", rows.length() == 0 ? "STATUS=255,MSG=no subscriptions" : "STATUS=200,MSG=OK" + rows);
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
        // the app names subfolders the Windows way, "PCOMS\\<broker code>"
        path = path.replace('\\', '/');
        if (path.contains("..")) {
            return null;
        }
        Path exact = files.resolve(path);
        if (Files.isDirectory(exact)) {
            return exact;
        }
        if (path.startsWith("A") && !path.startsWith("AVersion") && !path.startsWith("AShare")) {
            // "A<news url>/<broker code>": that broker's files, in A/<broker code>
            int slash = path.indexOf('/');
            Path broker = slash > 0 ? files.resolve("A" + path.substring(slash)) : null;
            return broker != null && Files.isDirectory(broker) ? broker : files.resolve("A");
        }
        return null;
    }

    /**
     * GETFILE: name(21), stamp(15), length, flag (1 data, 2 missing), data. "FILES.txt" (or a broker's "<code>_FILES.txt") lists the
     * folder as "version;size;name" lines, the version being the file's CRC-32; an empty folder
     * lists "NoData".
     */
    private byte[] file(Map<String, String> f) {
        String name = f.getOrDefault("FN", "");
        Path dir = folder(f.getOrDefault("PATH", ""));
        byte[] data = null;
        try {
            if (dir != null && (name.equals("FILES.txt") || name.endsWith("_FILES.txt"))) {
                StringBuilder list = new StringBuilder();
                List<Path> entries = new ArrayList<Path>();
                try (java.util.stream.Stream<Path> stream = Files.list(dir)) {
                    // the start downloads the listed "name.ext" files; others (PCOMS AGGRPS) are asked by name
                    stream.filter(Files::isRegularFile).filter(p -> p.getFileName().toString().indexOf('.') > 0)
                            .sorted().forEach(entries::add);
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
            } else if (name.equals("ELIST.txt") || name.equals("OLIST.txt")) {
                // the overseas futures (or option) exchanges and their products, made from the market
                data = market.overseasList(name.startsWith("O"));
            } else if (f.getOrDefault("PATH", "").replace('\\', '/').equals("PCOMS/OPTS") && name.endsWith("OPT")) {
                // "<product>OPT": the product's option strikes by month, made from the market
                data = market.strikeFile(name.substring(0, name.length() - 3));
            } else if (name.endsWith(".txt")) {
                // "<product>.txt": an overseas option product's strikes by month; none, missing
                data = market.strikeFile(name.substring(0, name.length() - 4));
                data = data.length == 0 ? null : data;
            }
        } catch (IOException e) {
            data = null;
        }
        byte[] head = Wire.concat(Wire.fixed(name, 21), Wire.fixed(Market.now("yyyyMMddHHmmss"), 15),
                Wire.intBytes(data == null ? 0 : data.length), new byte[]{(byte) (data == null ? 2 : 1)});
        return Wire.reply("GETFILE", data == null ? head : Wire.concat(head, data));
    }

    /** APPFEX: appends a log block to uploads/PATH/FN. */
    private byte[] upload(Map<String, String> f) {
        String name = f.getOrDefault("FN", "log.txt").replaceAll("[^A-Za-z0-9._-]", "_");
        String dir = f.getOrDefault("PATH", "").replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Path target = uploads.resolve(dir.isEmpty() ? "_" : dir);
            Files.createDirectories(target);
            Files.write(target.resolve(name), Wire.utf8(f.getOrDefault("DATA", "")),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            return Wire.refusal("APPFEX", 9006, e.getMessage());
        }
        return Wire.reply("APPFEX", "CODE=0\r\n");
    }

    /**
     * GETJW: the day's trades of a market (ID POW the listed one, OTC the over-the-counter one) so
     * far, a line "HHMM,deal,buy,sell" three times each minute that traded (at or after SINCE):
     * the lots, the number of trades and the lots a trade, summed from the open, a trade counting
     * as a buy when its price is above the one before it (the reference first) and as a sell when
     * below.
     */
    private byte[] stockData(Map<String, String> f) {
        String marketCode = f.getOrDefault("ID", "").equals("OTC") ? "02" : "01";
        String since = f.getOrDefault("SINCE", "");
        TreeMap<String, long[]> minutes = new TreeMap<String, long[]>();
        synchronized (market) {
            for (Market.Item item : market.items()) {
                if (!item.market.equals(marketCode)) {
                    continue;
                }
                BigDecimal before = item.reference;
                for (Market.Tick t : item.ticks) {
                    long[] m = minutes.computeIfAbsent(t.time.substring(0, 4), k -> new long[6]);
                    int side = t.price.compareTo(before);
                    m[0] += t.volume;
                    m[1]++;
                    if (side != 0) {
                        m[side > 0 ? 2 : 4] += t.volume;
                        m[side > 0 ? 3 : 5]++;
                    }
                    before = t.price;
                }
            }
        }
        long[] sum = new long[6];
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, long[]> e : minutes.entrySet()) {
            for (int i = 0; i < 6; i++) {
                sum[i] += e.getValue()[i];
            }
            if (e.getKey().compareTo(since) >= 0) {
                lines.append(e.getKey()).append(',').append(sum[0]).append(',').append(sum[2]).append(',').append(sum[4])
                        .append(',').append(sum[1]).append(',').append(sum[3]).append(',').append(sum[5])
                        .append(',').append(perTrade(sum[0], sum[1])).append(',').append(perTrade(sum[2], sum[3]))
                        .append(',').append(perTrade(sum[4], sum[5])).append('\n');
            }
        }
        return Wire.reply("GETJW", lines.toString());
    }

    private static String perTrade(long lots, long trades) {
        return trades == 0 ? "0" : BigDecimal.valueOf(lots).divide(BigDecimal.valueOf(trades), 2, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
