package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the broker's trading (TP) server (not the broker's): one loopback port. It reads
 * the telegrams "FUN=code;KEY=value;..." the app sends on its TP channel and answers in the
 * layouts the tpparser classes read: "KEY=VALUE" lines (AccountsObject) for the W functions,
 * "|>"-tagged lines for WT0002, W6600, W6701, W6702, W3099, WTMSG and the certificate functions,
 * and the byte layouts of W9904 and GETFILE. It keeps users and accounts (data/accounts.txt),
 * the orders placed (traded against the shared Market), their deals and the positions that
 * follow, the watch lists uploaded, and the reports of each account, pushed to the channels that
 * subscribed the account until they are acknowledged. Certificate requests (a Base64 DER PKCS#10
 * in any field) are signed by its CertAuthority.
 * <p>
 * Keys it reads: ID, PW (login); AC (account, "branch-account"); STKID, BS (B or S), PRICE (empty
 * for a market order), QTY, ACT (N new, M change, C cancel), ORDNO (orders); GSTKS, GSN (watch
 * lists); FN, BLKSIZE, BLKIDX (file blocks); CN (certificates).
 */
final class TradingServer implements Market.Listener {
    private static final String[] ORDER_FUNCTIONS = {"W3001", "W3005", "W3101", "W3102", "W1011", "W1012", "W6603"};

    /** A login user. */
    private static final class User {
        String id;
        String password;
        String name;
        final List<String[]> accounts = new ArrayList<String[]>();
        String groups = "";
        String groupStamp = "";
        X509Certificate certificate;
    }

    private final Market market;
    private final CertAuthority authority;
    private final Path reports;
    private final ServerSocket socket;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Account ("branch-account") to its user. */
    private final Map<String, User> owners = new ConcurrentHashMap<String, User>();
    /** Account to code to {quantity, cost}. */
    private final Map<String, Map<String, BigDecimal[]>> positions = new ConcurrentHashMap<String, Map<String, BigDecimal[]>>();
    private final List<Market.Order> orders = new CopyOnWriteArrayList<Market.Order>();
    private final List<Report> reportLog = new CopyOnWriteArrayList<Report>();
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    private final AtomicInteger orderNumbers = new AtomicInteger();
    private final AtomicInteger reportNumbers = new AtomicInteger(1000);

    /** An active report: its number (the frame id), account, type and text. */
    private static final class Report {
        int number;
        String account;
        String type;
        String message;
        String key;
        String line;
        volatile boolean acknowledged;
    }

    /**
     * Reads accounts.txt: "USER|id|password|name", "ACCOUNT|user id|branch-account|type|name" and
     * "HOLD|branch-account|code|quantity|cost".
     */
    TradingServer(Market market, CertAuthority authority, Path dataDirectory, int port) throws IOException {
        this.market = market;
        this.authority = authority;
        this.reports = dataDirectory.resolve("files").resolve("reports");
        for (String line : Files.readAllLines(dataDirectory.resolve("accounts.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f[0].equals("USER")) {
                User user = new User();
                user.id = f[1];
                user.password = f[2];
                user.name = f[3];
                users.put(user.id, user);
            } else if (f[0].equals("ACCOUNT")) {
                users.get(f[1]).accounts.add(new String[]{f[2], f[3], f[4]});
                owners.put(f[2], users.get(f[1]));
            } else if (f[0].equals("HOLD")) {
                positions.computeIfAbsent(f[1], k -> new ConcurrentHashMap<String, BigDecimal[]>())
                        .put(f[2], new BigDecimal[]{new BigDecimal(f[3]), new BigDecimal(f[4])});
            }
        }
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        market.addListener(this);
        Thread acceptor = new Thread(this::accept, "tp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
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
                Thread reader = new Thread(client, "tp-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client implements Runnable {
        final Socket connection;
        final OutputStream out;
        /** The "@key" service of the report subscription and the accounts it lists. */
        volatile String service;
        volatile String accounts = "";
        User user;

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
                        Wire.write(out, frame.id, Wire.KEEP_ALIVE, new byte[0]);
                    } else if (frame.type == Wire.SUBSCRIBE || frame.type == Wire.UNSUBSCRIBE) {
                        service = frame.type == Wire.SUBSCRIBE ? Wire.text(frame.body, 0, 11) : null;
                        accounts = Wire.text(frame.body, 11, frame.body.length - 11);
                        if (service != null) {
                            for (Report report : reportLog) {
                                if (!report.acknowledged) {
                                    deliver(report);
                                }
                            }
                        }
                    } else if (frame.type == Wire.REPORT_ACK) {
                        for (Report report : reportLog) {
                            if (report.number == frame.id) {
                                report.acknowledged = true;
                            }
                        }
                    } else if (frame.type == Wire.REQUEST) {
                        Wire.write(out, frame.id, Wire.REQUEST, answer(this, Wire.open(frame.body).text));
                    }
                }
            } catch (Exception e) {
                // the client went away or sent a broken frame: drop the connection
            } finally {
                close();
            }
        }

        /** Pushes a report when this channel subscribed its account. */
        void deliver(Report report) {
            if (service == null || !accounts.contains(report.account)) {
                return;
            }
            byte[] id = Wire.utf8(report.account);
            byte[] content = Wire.utf8("T=" + report.type + ";M=" + report.message + ";K=" + report.key);
            try {
                Wire.write(out, report.number, Wire.PUSH, Wire.concat(Wire.fixed(service, 11),
                        Wire.intBytes(id.length), Wire.intBytes(content.length), id, content));
            } catch (IOException e) {
                close();
            }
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
    }

    @Override
    public void orderFilled(Market.Order order, Market.Tick deal) {
        if (!orders.contains(order)) {
            return;
        }
        BigDecimal quantity = BigDecimal.valueOf(order.side.equals("B") ? deal.volume : -deal.volume);
        Map<String, BigDecimal[]> held = positions.computeIfAbsent(order.account, k -> new ConcurrentHashMap<String, BigDecimal[]>());
        synchronized (held) {
            BigDecimal[] position = held.get(order.code);
            if (position == null) {
                held.put(order.code, new BigDecimal[]{quantity, deal.price});
            } else {
                BigDecimal total = position[0].add(quantity);
                if (quantity.signum() > 0 && total.signum() != 0) {
                    position[1] = position[0].multiply(position[1]).add(quantity.multiply(deal.price))
                            .divide(total, 4, java.math.RoundingMode.HALF_UP);
                }
                position[0] = total;
                if (total.signum() == 0) {
                    held.remove(order.code);
                }
            }
        }
        report(order, "DEAL", "deal " + order.number + " " + order.code + " " + deal.volume + " at "
                + Market.plain(deal.price));
    }

    private void report(Market.Order order, String type, String message) {
        Report report = new Report();
        report.number = reportNumbers.incrementAndGet();
        report.account = order.account;
        report.type = type;
        report.message = message;
        report.key = order.number;
        report.line = "A" + (type.equals("DEAL") ? "2" : "1") + "|>B" + order.number + "|>C" + order.code + "|>S"
                + order.side + "|>P" + Market.plain(order.price) + "|>V" + order.quantity + "|>I" + order.filled
                + "|>T" + order.time + "|>M" + Wire.encode(message) + "|>";
        reportLog.add(report);
        for (Client client : clients) {
            client.deliver(report);
        }
    }

    // ------------------------------------------------------------------ telegrams

    private byte[] answer(Client client, String text) {
        if (text.startsWith("%ETH")) {
            return Wire.refusal("ERROR", 9100, "encrypted telegrams are not served: no key was handed out");
        }
        Map<String, String> f = Wire.fields(text);
        String fun = f.getOrDefault("FUN", "");
        try {
            if (fun.equals("W9901")) {
                return login(client, f);
            }
            if (fun.equals("W9904")) {
                byte[] cert = Wire.utf8(CertAuthority.base64(authority.certificate()));
                return Wire.reply(fun, Wire.concat(Wire.intBytes(cert.length), cert));
            }
            if (fun.equals("GETFILE")) {
                return fileBlock(f);
            }
            if (isCertificateFunction(fun)) {
                return certificate(client, fun, f);
            }
            if (fun.equals("W6600") || fun.equals("W6702")) {
                return itemInfo(fun, f);
            }
            User user = client.user;
            if (user == null) {
                return Wire.refusal(fun, 9101, "log in first (W9901)");
            }
            for (String order : ORDER_FUNCTIONS) {
                if (order.equals(fun)) {
                    return order(client, fun, f);
                }
            }
            switch (fun) {
                case "W9999":
                    return Wire.reply(fun, "RESULT=0\r\nCONFIRM=" + Wire.encode("Welcome, " + user.name) + "\r\n");
                case "W1234":
                case "W7777":
                    return Wire.reply(fun, "RESULT=0\r\n");
                case "W2001":
                    return orderList(fun, user, f, false);
                case "W2002":
                    return orderList(fun, user, f, true);
                case "WT0002":
                    return positionsTagged(user, f);
                case "W6701":
                    return positionList(user);
                case "W3099":
                    return inventory(user);
                case "WTMSG":
                    return reportList(user);
                case "W9903":
                    return Wire.reply(fun, "RESULT=0\r\nGSTKS=" + user.groups + "\r\nGSN=" + user.groupStamp + "\r\n");
                case "W9907":
                    user.groups = f.getOrDefault("GSTKS", "");
                    user.groupStamp = f.getOrDefault("GSN", Market.now("yyyyMMddHHmmss"));
                    return Wire.reply(fun, "RESULT=0\r\nGSN=" + user.groupStamp + "\r\n");
                default:
                    return Wire.refusal(fun.isEmpty() ? "ERROR" : fun, 9102, "function " + fun + " is not served");
            }
        } catch (RuntimeException e) {
            return Wire.refusal(fun, 9103, String.valueOf(e.getMessage()));
        }
    }

    private byte[] login(Client client, Map<String, String> f) {
        User user = users.get(f.getOrDefault("ID", "").toUpperCase());
        if (user == null || !user.password.equals(f.getOrDefault("PW", ""))) {
            return Wire.refusal("W9901", 1001, "wrong id or password");
        }
        client.user = user;
        StringBuilder reply = new StringBuilder("RESULT=0\r\nMSG=").append(Wire.encode("Welcome, " + user.name))
                .append("\r\nUSERID=").append(user.id).append("\r\nACCOUNTS=");
        StringBuilder stock = new StringBuilder();
        StringBuilder future = new StringBuilder();
        for (int i = 0; i < user.accounts.size(); i++) {
            String[] account = user.accounts.get(i);
            reply.append(i > 0 ? ";" : "").append(account[0]);
            StringBuilder target = account[1].equals("F") ? future : stock;
            String[] parts = account[0].split("-");
            target.append(target.length() > 0 ? ";" : "").append(parts[0]).append(',').append(parts[1]).append(',')
                    .append(Wire.encode(account[2]));
        }
        reply.append("\r\nSTOCK=").append(stock).append("\r\nFUTURE=").append(future).append("\r\n");
        for (String[] account : user.accounts) {
            reply.append("NAME@").append(account[0]).append('=').append(Wire.encode(account[2])).append("\r\n");
        }
        return Wire.reply("W9901", reply.toString());
    }

    private String account(Client client, Map<String, String> f) {
        String account = f.getOrDefault("AC", "");
        for (String[] owned : client.user.accounts) {
            if (owned[0].equals(account) || owned[0].endsWith("-" + account)) {
                return owned[0];
            }
        }
        throw new IllegalArgumentException("account " + account + " is not " + client.user.id + "'s");
    }

    private byte[] order(Client client, String fun, Map<String, String> f) {
        String act = f.getOrDefault("ACT", "N");
        String account = account(client, f);
        if (act.equals("N")) {
            Market.Order order = new Market.Order();
            order.account = account;
            order.code = f.getOrDefault("STKID", "");
            order.side = f.getOrDefault("BS", "");
            String price = f.getOrDefault("PRICE", "").trim();
            order.price = price.isEmpty() || price.equals("M") ? null : new BigDecimal(price);
            order.quantity = Long.parseLong(f.getOrDefault("QTY", "0").trim());
            if (!order.side.equals("B") && !order.side.equals("S") || order.quantity <= 0
                    || order.price != null && order.price.signum() <= 0) {
                return Wire.refusal(fun, 2001, "order needs BS B or S, a positive QTY and PRICE");
            }
            Market.Item item = market.item(order.code);
            if (item == null || item.market.equals("00")) {
                return Wire.refusal(fun, 2002, "no tradable item " + order.code);
            }
            if (order.price != null && (order.price.compareTo(item.upperLimit()) > 0
                    || order.price.compareTo(item.lowerLimit()) < 0)) {
                return Wire.refusal(fun, 2003, "price outside the day's limits");
            }
            order.number = String.format("A%05d", orderNumbers.incrementAndGet());
            order.time = Market.now("HHmmss");
            orders.add(order);
            report(order, "ORDER", "order " + order.number + " accepted");
            market.place(order);
            return orderReply(fun, order, "order accepted");
        }
        Market.Order order = find(account, f.getOrDefault("ORDNO", ""));
        boolean done = act.equals("C") ? market.cancel(order)
                : market.reduce(order, Long.parseLong(f.getOrDefault("QTY", "0").trim()));
        if (!done) {
            return Wire.refusal(fun, 2004, "order " + order.number + " has nothing open to change");
        }
        report(order, "ORDER", "order " + order.number + (act.equals("C") ? " cancelled" : " changed"));
        return orderReply(fun, order, act.equals("C") ? "order cancelled" : "order changed");
    }

    private Market.Order find(String account, String number) {
        for (Market.Order order : orders) {
            if (order.number.equals(number) && order.account.equals(account)) {
                return order;
            }
        }
        throw new IllegalArgumentException("no order " + number);
    }

    private static byte[] orderReply(String fun, Market.Order order, String message) {
        return Wire.reply(fun, "RESULT=0\r\nMSG=" + Wire.encode(message) + "\r\nORDNO=" + order.number
                + "\r\nSTATE=" + order.state() + "\r\nFILLED=" + order.filled + "\r\n");
    }

    /** W2001 orders ("ORDERS=" rows) or W2002 deals ("DEALS=" rows) of the user's accounts (or AC's). */
    private byte[] orderList(String fun, User user, Map<String, String> f, boolean deals) {
        StringBuilder rows = new StringBuilder();
        String only = f.getOrDefault("AC", "");
        for (Market.Order order : orders) {
            if (owners.get(order.account) != user || !only.isEmpty() && !order.account.endsWith(only)) {
                continue;
            }
            if (deals) {
                for (Market.Tick deal : order.deals) {
                    rows.append(rows.length() > 0 ? ";" : "").append(order.number).append(',').append(order.code)
                            .append(',').append(order.side).append(',').append(Market.plain(deal.price)).append(',')
                            .append(deal.volume).append(',').append(deal.time);
                }
            } else {
                rows.append(rows.length() > 0 ? ";" : "").append(order.number).append(',').append(order.account)
                        .append(',').append(order.code).append(',').append(order.side).append(',')
                        .append(order.price == null ? "M" : Market.plain(order.price)).append(',').append(order.quantity)
                        .append(',').append(order.filled).append(',').append(order.cancelled).append(',')
                        .append(order.state()).append(',').append(order.time);
            }
        }
        return Wire.reply(fun, "RESULT=0\r\n" + (deals ? "DEALS=" : "ORDERS=") + rows + "\r\n");
    }

    private Map<String, BigDecimal[]> held(User user, String only) {
        Map<String, BigDecimal[]> total = new LinkedHashMap<String, BigDecimal[]>();
        for (String[] account : user.accounts) {
            if (!only.isEmpty() && !account[0].endsWith(only)) {
                continue;
            }
            Map<String, BigDecimal[]> held = positions.get(account[0]);
            if (held != null) {
                synchronized (held) {
                    for (Map.Entry<String, BigDecimal[]> e : held.entrySet()) {
                        total.put(e.getKey(), e.getValue().clone());
                    }
                }
            }
        }
        return total;
    }

    /** WT0002: the summary line (0 count, 2 market value, 6 cost, 7 open profit) then one line a holding. */
    private byte[] positionsTagged(User user, Map<String, String> f) {
        Map<String, BigDecimal[]> held = held(user, f.getOrDefault("AC", ""));
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, BigDecimal[]> e : held.entrySet()) {
            Market.Item item = market.item(e.getKey());
            BigDecimal last = item == null ? e.getValue()[1] : item.last;
            value = value.add(last.multiply(e.getValue()[0]));
            cost = cost.add(e.getValue()[1].multiply(e.getValue()[0]));
            lines.append("\r\nA").append(e.getKey()).append("|>B").append(item == null ? "" : item.name).append("|>C")
                    .append(e.getValue()[0].signum() >= 0 ? "B" : "S").append("|>G").append(e.getValue()[0].abs().toBigInteger())
                    .append("|>H").append(Market.plain(last)).append("|>I").append(Market.plain(e.getValue()[1])).append("|>");
        }
        String summary = "0" + held.size() + "|>1" + held.size() + "|>2" + Market.plain(value) + "|>6" + Market.plain(cost)
                + "|>7" + Market.plain(value.subtract(cost)) + "|>";
        return Wire.reply("WT0002", summary + lines);
    }

    /** W6701: "0count" then "1code|>2name|>3quantity" lines. */
    private byte[] positionList(User user) {
        Map<String, BigDecimal[]> held = held(user, "");
        StringBuilder lines = new StringBuilder("0" + held.size() + "|>");
        for (Map.Entry<String, BigDecimal[]> e : held.entrySet()) {
            Market.Item item = market.item(e.getKey());
            lines.append("\r\n1").append(e.getKey()).append("|>2").append(item == null ? "" : item.name).append("|>3")
                    .append(Market.plain(e.getValue()[0])).append("|>");
        }
        return Wire.reply("W6701", lines.toString());
    }

    /** W3099: "0count|>1codes" of the codes held. */
    private byte[] inventory(User user) {
        Map<String, BigDecimal[]> held = held(user, "");
        return Wire.reply("W3099", "0" + held.size() + "|>1" + String.join(",", held.keySet()) + "|>");
    }

    /** WTMSG: "0count|>1total|>2N|>" then the reports of the user's accounts. */
    private byte[] reportList(User user) {
        StringBuilder lines = new StringBuilder();
        int count = 0;
        for (Report report : reportLog) {
            if (owners.get(report.account) == user) {
                lines.append("\r\n").append(report.line);
                count++;
            }
        }
        return Wire.reply("WTMSG", "0" + count + "|>1" + count + "|>2N|>" + lines);
    }

    /** W6600 (an item's trading information) or W6702 (its price detail). */
    private byte[] itemInfo(String fun, Map<String, String> f) {
        Market.Item item = market.item(f.getOrDefault("STKID", ""));
        if (item == null) {
            return Wire.refusal(fun, 2002, "no such code " + f.get("STKID"));
        }
        if (fun.equals("W6702")) {
            return Wire.reply(fun, "0" + Market.plain(item.last) + "|>11|>2" + Market.plain(item.tick) + "|>3LMT;MKT|>4N|>51|>");
        }
        String lastDay = item.days.isEmpty() ? Market.now("yyyyMMdd") : item.days.get(item.days.size() - 1)[0];
        return Wire.reply(fun, "01|>\r\n0" + item.code + "|>1" + item.name + "|>2" + Market.plain(item.last) + "|>3"
                + Market.plain(item.reference) + "|>4" + lastDay + "|>51|>6" + Market.plain(item.tick) + "|>7TWD|>8NTD|>");
    }

    // ------------------------------------------------------------------ files

    /** GETFILE block: name(21), stamp(15), length, flag (1 data, 2 missing), the block's bytes. */
    private byte[] fileBlock(Map<String, String> f) {
        String name = f.getOrDefault("FN", "");
        byte[] data = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            try {
                byte[] all = Files.readAllBytes(reports.resolve(name));
                int size = Math.max(1, parse(f.get("BLKSIZE"), all.length));
                int index = Math.max(0, parse(f.get("BLKIDX"), 0));
                int start = Math.min(all.length, index * size);
                data = java.util.Arrays.copyOfRange(all, start, Math.min(all.length, start + size));
            } catch (IOException e) {
                data = null;
            }
        }
        byte[] head = Wire.concat(Wire.fixed(name, 21), Wire.fixed(Market.now("yyyyMMddHHmmss"), 15),
                Wire.intBytes(data == null ? 0 : data.length), new byte[]{(byte) (data == null ? 2 : 1)});
        return Wire.reply("GETFILE", data == null ? head : Wire.concat(head, data));
    }

    private static int parse(String text, int fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ certificates

    private static boolean isCertificateFunction(String fun) {
        return fun.startsWith("FSCA") || fun.equals("FSUPLOAD") || fun.startsWith("CHCA") || fun.startsWith("TWCA")
                || fun.startsWith("YTSCA") || fun.equals("W9905") || fun.equals("W8013");
    }

    /**
     * Signs the first field that holds a valid PKCS#10 request, or, with none, reports the
     * certificate last issued to the user (download, check). Replies "0code|>1..|>" per
     * CaReplyParser, or W9905's "0channel|>1name|>2certificate".
     */
    private byte[] certificate(Client client, String fun, Map<String, String> f) {
        User user = client.user != null ? client.user : users.get(f.getOrDefault("ID", "").toUpperCase());
        X509Certificate issued = null;
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (e.getValue().length() > 100 && (issued = authority.sign(e.getValue())) != null) {
                break;
            }
        }
        if (issued != null && user != null) {
            user.certificate = issued;
        } else if (issued == null && user != null) {
            issued = user.certificate;
        }
        if (fun.equals("W9905")) {
            if (issued == null) {
                return Wire.refusal(fun, 3001, "no certificate issued");
            }
            return Wire.reply(fun, "0" + f.getOrDefault("CH", "1") + "|>1" + fun + "|>2" + CertAuthority.base64(issued) + "|>");
        }
        if (issued == null) {
            return Wire.reply(fun, "01|>2NONE|>3" + Wire.encode("no certificate: send a request") + "|>");
        }
        String cn = issued.getSubjectX500Principal().getName();
        String expiry = new SimpleDateFormat("yyyyMMdd").format(issued.getNotAfter());
        return Wire.reply(fun, "00|>1" + cn + "|>2VALID|>4" + CertAuthority.base64(issued) + "|>5" + cn + "|>6"
                + issued.getSerialNumber().toString(16).toUpperCase() + "|>7" + expiry + "|>HSTANDIN|>");
    }
}
