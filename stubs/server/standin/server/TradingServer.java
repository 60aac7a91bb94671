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
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the broker's trading (TP) server (not the broker's): one loopback port. It reads
 * the telegrams "FUN=code;KEY=value;..." the app sends on its TP channel and answers in the
 * layouts the tpparser classes read: "KEY=VALUE" lines (AccountsObject) for the W functions,
 * "|>"-tagged lines for WT0002, W6600, W6603, W6701, W6702, W3007, W4001, WARN, W3099, WTMSG and
 * the certificate functions, and the byte layouts of W9904 and GETFILE. It keeps users and
 * accounts (data/accounts.txt), the orders placed (traded against the shared Market), changed,
 * cut and cancelled, their deals and the positions that follow, the watch lists uploaded, and
 * the reports of each account, pushed to the channels that subscribed the account until they are
 * acknowledged. Certificate requests (a Base64 DER
 * PKCS#10 in any field) are signed by its CertAuthority, and signed orders are checked against
 * the certificates it issued.
 * <p>
 * Account pages: W2001 (or W3031) orders, W2002 (or W3035) deals, W1801 positions and balance of an account,
 * W6801 its IPO subscriptions (data/offerings.txt).
 * <p>
 * Keys it reads: ID, PW (login, W9900); AC (account, "branch-account", or the account with BID its
 * branch); STKID, BS (B or S), PRICE (empty for a market order, or a price code), QTY, ACT (N new, M change, C
 * cancel), ORDNO or ORDERNO, EXCH, CREDIT, MT, TRIGGER, TIF, TPWD, CERTSN, DATA and SIGN (orders;
 * OPRICE, SEQ and MID of a price change); DIR, GSTKS (watch lists, W9903 and W9907); FN, BLKSIZE, BLKIDX (file
 * blocks); CN (certificates). A ';' inside a value comes as "%3B".
 */
final class TradingServer implements Market.Listener {
    /** New orders (W3001 stock, W1011 futures, options and overseas, W1012 futures stop, W6602 foreign stock), W3005 price change, W3101 quantity cut, W3102 cancel. */
    private static final String[] ORDER_FUNCTIONS = {"W3001", "W3005", "W3101", "W3102", "W1011", "W1012", "W6602"};

    /** A login user. */
    private static final class User {
        String id;
        String password;
        String name;
        /** yyyyMMdd, "" when accounts.txt gives none. */
        String birthday = "";
        /** "Y" when the user may use the investment adviser area (IAP of the login reply). */
        String adviserPermission = "";
        /** Quote rights of the HK, CN and US markets (HKT, SST, UST): 0 none, 1 realtime, 2 delayed. */
        String[] overseasQuotes = {"0", "0", "0"};
        /** The user must change the password at the next login (FIRST=Y of the login reply) until W9902 does. */
        boolean firstLogin;
        final List<String[]> accounts = new ArrayList<String[]>();
        String groups = "";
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
    private final Offerings offerings;
    /** The IPO subscriptions made, "branch-account|code". */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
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
     * Reads accounts.txt: "USER|id|password|name|birthday|adviser area Y|HK,CN,US quote rights",
     * "ACCOUNT|user id|branch-account|type|name", "HOLD|branch-account|code|quantity|cost" and
     * "FIRST|user id" (a user who must change the password at login).
     */
    TradingServer(Market market, CertAuthority authority, Path dataDirectory, int port) throws IOException {
        this.market = market;
        this.authority = authority;
        this.reports = dataDirectory.resolve("files").resolve("reports");
        this.offerings = new Offerings(dataDirectory);
        for (String line : Files.readAllLines(dataDirectory.resolve("accounts.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f[0].equals("USER")) {
                User user = new User();
                user.id = f[1];
                user.password = f[2];
                user.name = f[3];
                user.birthday = f.length > 4 ? f[4] : "";
                user.adviserPermission = f.length > 5 ? f[5] : "";
                if (f.length > 6) {
                    user.overseasQuotes = f[6].split(",");
                }
                users.put(user.id, user);
            } else if (f[0].equals("ACCOUNT")) {
                users.get(f[1]).accounts.add(new String[]{f[2], f[3], f[4], f.length > 5 ? f[5] : ""});
                owners.put(f[2], users.get(f[1]));
            } else if (f[0].equals("FIRST")) {
                users.get(f[1]).firstLogin = true;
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
            // the app subscribes and reads accounts as branch and account without the '-'
            String account = report.account.replace("-", "");
            if (service == null || !accounts.contains(account)) {
                return;
            }
            byte[] id = Wire.utf8(account);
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
        BigDecimal quantity = BigDecimal.valueOf((order.side.equals("B") ? deal.volume : -deal.volume) * order.unit);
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
        report.key = order.account;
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
        f.replaceAll((key, value) -> value.replace("%3B", ";"));
        String fun = f.getOrDefault("FUN", "");
        try {
            if (fun.equals("W9900")) {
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
            if (fun.equals("W9902")) {
                return changePassword(client, f);
            }
            User user = client.user;
            if (user == null) {
                return Wire.refusal(fun, 9101, "log in first (W9900)");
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
                case "W3031":
                    return orderList(fun, user, f, false);
                case "W2002":
                case "W3035":
                    return orderList(fun, user, f, true);
                case "WT0002":
                    return positionsTagged(user, f);
                case "W1801":
                    return positionsPage(client, f);
                case "W6701":
                    return products(f);
                case "W6603":
                    return trial(client, f);
                case "W3007":
                    return quota(client, f);
                case "W4001":
                case "WARN":
                    return notices(fun, f);
                case "WPDF":
                    return reportPage(client, f);
                case "W3099":
                    return inventory(user);
                case "W6801":
                    return subscription(client, f);
                case "WHKQUOTE":
                    return hkQuotes();
                case "WTMSG":
                    return reportList(user);
                case "W9903":
                case "W9907":
                    return watchLists(fun, user, f);
                default:
                    return Wire.refusal(fun.isEmpty() ? "ERROR" : fun, 9102, "function " + fun + " is not served");
            }
        } catch (RuntimeException e) {
            return Wire.refusal(fun, 9103, String.valueOf(e.getMessage()));
        }
    }

    /** The user's watch lists: DIR U keeps the GSTKS sent, DIR D answers with the ones kept, as the reply's text. */
    private byte[] watchLists(String fun, User user, Map<String, String> f) {
        String direction = f.getOrDefault("DIR", "");
        if (direction.equals("U")) {
            user.groups = f.getOrDefault("GSTKS", "");
            return Wire.reply(fun, "");
        }
        if (direction.equals("D")) {
            return Wire.reply(fun, user.groups);
        }
        return Wire.refusal(fun, 9104, "DIR must be U or D");
    }

    private byte[] login(Client client, Map<String, String> f) {
        User user = users.get(f.getOrDefault("ID", "").toUpperCase());
        if (user == null || !user.password.equals(f.getOrDefault("PW", ""))) {
            return Wire.refusal("W9900", 1001, "wrong id or password");
        }
        client.user = user;
        StringBuilder reply = new StringBuilder("RESULT=0\r\nMSG=").append(Wire.encode("Welcome, " + user.name))
                .append("\r\nID=").append(user.id).append("\r\nBIRTHDAY=").append(user.birthday)
                .append("\r\nIAP=").append(user.adviserPermission).append("\r\nFIRST=").append(user.firstLogin ? "Y" : "N")
                .append("\r\nHKT=").append(user.overseasQuotes[0]).append("\r\nSST=").append(user.overseasQuotes[1])
                .append("\r\nUST=").append(user.overseasQuotes[2])
                .append("\r\nCERTSN=").append(user.certificate == null ? ""
                        : user.certificate.getSerialNumber().toString(16).toUpperCase())
                .append("\r\nACCOUNTS=");
        boolean stock = false;
        boolean future = false;
        boolean subBrokerage = false;
        boolean overseasFuture = false;
        for (int i = 0; i < user.accounts.size(); i++) {
            String[] account = user.accounts.get(i);
            String[] parts = account[0].split("-");
            reply.append(i > 0 ? ";" : "").append(account[1]).append(',').append(parts[0]).append(',').append(parts[1])
                    .append(',').append(Wire.encode(account[2]));
            // the account's flags, the row's eighth cell after branch name, type and sub-account: C signs its orders
            reply.append(account[3].isEmpty() ? "" : ",,,," + account[3]);
            future |= account[1].equals("F");
            stock |= account[1].equals("S");
            subBrokerage |= account[1].equals("G");
            overseasFuture |= account[1].equals("E");
        }
        reply.append("\r\n");
        if (stock) {
            reply.append("STOCK=").append(accountFunctions("2", "0", "BID", "AC")).append("\r\n");
            // the functions the other pages call (the IPO area's apply): rows "label,function,command"
            reply.append("FUNCTIONS=").append(Wire.encode("申購")).append(",W6801,")
                    .append(Wire.encode("[0]FUN=W6801;BID=\u0002BID\u0002;AC=\u0002AC\u0002")).append("\r\n");
        }
        if (future) {
            reply.append("FUTURE=").append(accountFunctions("3", "1", "FBID", "FAC")).append("\r\n");
        }
        if (subBrokerage) {
            reply.append("SUBBROKER=").append(accountFunctions("12", "11", "GBID", "GAC")).append("\r\n");
        }
        if (overseasFuture) {
            reply.append("OSFUTURE=").append(accountFunctions("16", "16", "EBID", "EAC")).append("\r\n");
        }
        // the HK quote board (SysPage2's MENU_I17): rows "label,key,command", a command without an account
        reply.append("HKQUOTE=").append(Wire.encode("Hong Kong quotes")).append(",WHKQUOTE,")
                .append(Wire.encode("FUN=WHKQUOTE")).append("\r\n");
        // each type's account list (S_ACCOUNTS, F_ACCOUNTS, ...): rows of branch, account and name
        Map<String, StringBuilder> lists = new LinkedHashMap<String, StringBuilder>();
        for (String[] account : user.accounts) {
            reply.append("NAME@").append(account[0]).append('=').append(Wire.encode(account[2])).append("\r\n");
            String[] parts = account[0].split("-");
            StringBuilder list = lists.computeIfAbsent(account[1], type -> new StringBuilder());
            list.append(list.length() > 0 ? ";" : "").append(parts[0]).append(',').append(parts[1]).append(',')
                    .append(Wire.encode(account[2]));
        }
        for (Map.Entry<String, StringBuilder> list : lists.entrySet()) {
            reply.append(list.getKey().equals("G") ? "H" : list.getKey()).append("_ACCOUNTS=").append(list.getValue()).append("\r\n");
        }
        return Wire.reply("W9900", reply.append(parameterLines()).toString());
    }

    /**
     * The functions of an accounts tab (STOCK, FUTURE of the login reply): rows "label,function,
     * command", the command a template the app fills (AccountPage.buildCommand: each 0x02-enclosed
     * name is a value of the account chosen or of the query form), its fields apart by ',' as the
     * page's 查詢 reads them (AccountPage.showAccountBar). Orders and deals open the
     * query form of dateMode (account, today or a date range); positions go for the tab's
     * account (accountMode). The mode picks the account kind (AccountQueryDialog): 0, 2 stock,
     * 1, 3 futures, 11, 12 sub-brokerage, 16 overseas futures, whose form asks no dates. Orders
     * and deals go as W3031 and W3035, the lists the app queries again when a report comes
     * (AccountPage.onDataReceived).
     */
    private static String accountFunctions(String dateMode, String accountMode, String branch, String account) {
        String target = ",BID=\u0002" + branch + "\u0002,AC=\u0002" + account + "\u0002";
        String dates = dateMode.equals("16") ? ""
                : ",QTYPE=\u0002QTYPE\u0002,SDATE=\u0002SDATE\u0002,EDATE=\u0002EDATE\u0002";
        return "Orders,W3031," + Wire.encode("[" + dateMode + "]FUN=W3031" + target + dates)
                + ";Deals,W3035," + Wire.encode("[" + dateMode + "]FUN=W3035" + target + dates)
                + ";Positions,W1801," + Wire.encode("[" + accountMode + "]FUN=W1801" + target);
    }

    /** The trading parameters of data/parameters.txt, the "$KEY=VALUE" lines a login reply ends with. */
    private String parameterLines() {
        StringBuilder lines = new StringBuilder();
        try {
            for (String line : Files.readAllLines(reports.getParent().getParent().resolve("parameters.txt"), StandardCharsets.UTF_8)) {
                if (line.startsWith("$")) {
                    lines.append(line).append("\r\n");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("parameters.txt unreadable", e);
        }
        return lines.toString();
    }

    /** The order's account: AC as "branch-account", or AC with BID its branch, of the user's. */
    private String account(Client client, Map<String, String> f) {
        String account = f.getOrDefault("AC", "");
        String branch = f.getOrDefault("BID", "");
        for (String[] owned : client.user.accounts) {
            if (owned[0].equals(account) || owned[0].equals(branch + "-" + account)
                    || branch.isEmpty() && owned[0].endsWith("-" + account)) {
                return owned[0];
            }
        }
        throw new IllegalArgumentException("account " + account + " is not " + client.user.id + "'s");
    }

    /**
     * PRICE as a limit, or null for a market order (empty, M or N, the range market price); a
     * price code is the item's price: #9 limit-up, #1 limit-down, #5 reference, #3 the fixed
     * (last) price.
     */
    private static BigDecimal price(String text, Market.Item item) {
        String price = text == null ? "" : text.trim();
        if (price.startsWith("#")) {
            switch (price) {
                case "#9":
                    return item.upperLimit();
                case "#1":
                    return item.lowerLimit();
                case "#5":
                    return item.reference;
                case "#3":
                    return item.last;
                default:
                    throw new IllegalArgumentException("unknown price code " + price);
            }
        }
        return price.isEmpty() || price.equals("M") || price.equals("N") ? null : new BigDecimal(price);
    }

    private static String number(Map<String, String> f) {
        String number = f.getOrDefault("ORDNO", "");
        return number.isEmpty() ? f.getOrDefault("ORDERNO", "") : number;
    }

    /**
     * New orders (ACT N), price changes (W3005 or ACT M), quantity cuts (W3101, QTY the lots to
     * cut) and cancels (W3102 or ACT C) of the session's accounts.
     */
    private byte[] order(Client client, String fun, Map<String, String> f) {
        String account = account(client, f);
        String act = fun.equals("W3005") ? "M" : fun.equals("W3101") ? "R" : fun.equals("W3102") ? "C"
                : f.getOrDefault("ACT", "N");
        if (act.equals("N")) {
            return place(client, fun, account, f);
        }
        Market.Order order = find(account, number(f));
        boolean done;
        String message;
        if (act.equals("M")) {
            String mid = f.getOrDefault("MID", "");
            if (!mid.isEmpty() && !mid.equalsIgnoreCase(client.user.id)) {
                return Wire.refusal(fun, 2008, "MID " + mid + " is not the login's id");
            }
            String seq = f.getOrDefault("SEQ", "").trim();
            String original = f.getOrDefault("OPRICE", "").trim();
            if (!seq.isEmpty() && !seq.equals(String.valueOf(order.changes))
                    || original.matches("[0-9.]+") && (order.price == null || order.price.compareTo(new BigDecimal(original)) != 0)) {
                return Wire.refusal(fun, 2005, "order " + order.number + " changed since: price "
                        + (order.price == null ? "M" : Market.plain(order.price)) + ", sequence " + order.changes);
            }
            BigDecimal price = price(f.get("PRICE"), market.item(order.code));
            byte[] refused = outsideLimits(fun, market.item(order.code), price);
            if (refused != null) {
                return refused;
            }
            done = market.reprice(order, price);
            message = "order " + order.number + " price changed to " + (price == null ? "market" : Market.plain(price));
        } else if (act.equals("R")) {
            done = market.reduce(order, Long.parseLong(f.getOrDefault("QTY", "0").trim()));
            message = "order " + order.number + " cut to " + (order.quantity - order.cancelled);
        } else {
            done = market.cancel(order);
            message = "order " + order.number + " cancelled";
        }
        if (!done) {
            return Wire.refusal(fun, 2004, "order " + order.number + " has nothing open to change");
        }
        order.changes++;
        report(order, "ORDER", message);
        return orderReply(fun, order, message, true);
    }

    private byte[] outsideLimits(String fun, Market.Item item, BigDecimal price) {
        if (price != null && (price.signum() <= 0 || price.compareTo(item.upperLimit()) > 0
                || price.compareTo(item.lowerLimit()) < 0)) {
            return Wire.refusal(fun, 2003, "price outside the day's limits");
        }
        return null;
    }

    private byte[] place(Client client, String fun, String account, Map<String, String> f) {
        Market.Order order = new Market.Order();
        order.account = account;
        order.function = fun;
        order.code = code(f.getOrDefault("STKID", ""), f.getOrDefault("MONTH", ""), f.getOrDefault("STRIKE", ""),
                f.getOrDefault("CP", ""));
        order.side = f.getOrDefault("BS", "");
        order.quantity = Long.parseLong(f.getOrDefault("QTY", "0").trim());
        String trigger = f.getOrDefault("TRIGGER", "").trim();
        order.trigger = trigger.isEmpty() ? null : new BigDecimal(trigger);
        order.timeInForce = f.getOrDefault("TIF", "").trim();
        order.credit = f.getOrDefault("CREDIT", "").trim();
        order.session = f.getOrDefault("MT", "").trim();
        order.kind = f.getOrDefault("POS", "").trim();
        if (!order.side.equals("B") && !order.side.equals("S") || order.quantity <= 0) {
            return Wire.refusal(fun, 2001, "order needs BS B or S, a positive QTY and PRICE");
        }
        // a combination (an option strategy, a spread) names its second leg in BS2, MONTH2, STRIKE2 and CP2
        String side2 = f.getOrDefault("BS2", "").trim();
        Market.Item second = side2.isEmpty() ? null : market.item(code(f.getOrDefault("STKID", ""),
                f.getOrDefault("MONTH2", ""), f.getOrDefault("STRIKE2", ""), f.getOrDefault("CP2", "")));
        if (!side2.isEmpty() && (second == null || !side2.equals("B") && !side2.equals("S"))) {
            return Wire.refusal(fun, 2002, "no tradable second leg");
        }
        Market.Item item = market.item(order.code);
        String exchange = f.getOrDefault("EXCH", "").trim();
        if (item == null || item.market.equals("00") || !exchange.isEmpty() && !exchange.equals(item.exchange)) {
            return Wire.refusal(fun, 2002, "no tradable item " + order.code + (exchange.isEmpty() ? "" : " on " + exchange));
        }
        order.price = price(f.get("PRICE"), item);
        // a combination's price is the net of its legs, which no leg's limits bound
        byte[] refused = second == null ? outsideLimits(fun, item, order.price) : null;
        if (refused != null) {
            return refused;
        }
        String password = f.getOrDefault("TPWD", "");
        if (!password.isEmpty() && !password.equals(client.user.password)) {
            return Wire.refusal(fun, 2009, "wrong trade password");
        }
        if (!signatureHolds(client, f)) {
            return Wire.refusal(fun, 2006, "the order's signature does not verify");
        }
        for (String[] owned : client.user.accounts) {
            if (owned[0].equals(account) && owned[3].contains("C") && f.getOrDefault("SIGN", "").trim().isEmpty()) {
                return Wire.refusal(fun, 2006, "the orders of " + account + " must be signed");
            }
        }
        boolean stock = item.market.equals("01") || item.market.equals("02");
        order.unit = stock && !order.session.equals("1") ? 1000 : 1;
        long[] quota = quotaLeft(order.code);
        if (order.credit.equals("D") && order.side.equals("B") && (quota == null || quota[0] < order.quantity)
                || order.credit.equals("G") && order.side.equals("S") && (quota == null || quota[1] < order.quantity)) {
            return Wire.refusal(fun, 2007, "the day's " + (order.credit.equals("D") ? "margin" : "short-sale")
                    + " quota of " + order.code + " is used up");
        }
        order.number = String.format("A%05d", orderNumbers.incrementAndGet());
        order.date = Market.now("yyyyMMdd");
        order.time = Market.now("HHmmss");
        if (second != null) {
            // listed as one order of both legs; it rests, as the market here matches single items only
            order.code += "/" + second.code;
            order.side += "/" + side2;
        }
        orders.add(order);
        report(order, "ORDER", "order " + order.number + " accepted");
        if (second == null) {
            market.place(order);
        }
        return orderReply(fun, order, "order accepted", false);
    }

    /**
     * True when the order carries no signature (SIGN), or when SIGN (Base64 SHA256withRSA)
     * verifies with the certificate this server's CA issued under CERTSN (else the user's last
     * one) over DATA as sent, DATA Base64-decoded, or the SHA-256 hex of either.
     */
    private boolean signatureHolds(Client client, Map<String, String> f) {
        String sign = f.getOrDefault("SIGN", "").trim();
        if (sign.isEmpty()) {
            return true;
        }
        X509Certificate certificate = authority.issued(f.get("CERTSN"));
        if (certificate == null) {
            certificate = client.user.certificate;
        }
        if (certificate == null) {
            return false;
        }
        String data = f.getOrDefault("DATA", "");
        List<String> texts = new ArrayList<String>();
        texts.add(data);
        try {
            texts.add(new String(java.util.Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            // not Base64: only the text as sent
        }
        try {
            for (String text : new ArrayList<String>(texts)) {
                StringBuilder hex = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(Wire.utf8(text))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                texts.add(hex.toString());
            }
            byte[] signature = java.util.Base64.getMimeDecoder().decode(sign);
            for (String text : texts) {
                java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
                verifier.initVerify(certificate.getPublicKey());
                verifier.update(Wire.utf8(text));
                if (verifier.verify(signature)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** The day's {margin, short-sale} quota of a stock less what margin buys and short sales took, or null. */
    private long[] quotaLeft(String code) {
        long[] quota = market.quota(code);
        if (quota != null) {
            for (Market.Order order : orders) {
                if (order.code.equals(code) && order.credit.equals("D") && order.side.equals("B")) {
                    quota[0] -= order.quantity - order.cancelled;
                } else if (order.code.equals(code) && order.credit.equals("G") && order.side.equals("S")) {
                    quota[1] -= order.quantity - order.cancelled;
                }
            }
        }
        return quota;
    }

    private Market.Order find(String account, String number) {
        for (Market.Order order : orders) {
            if (order.number.equals(number) && order.account.equals(account)) {
                return order;
            }
        }
        throw new IllegalArgumentException("no order " + number);
    }

    /** RESULT, MSG, ORDNO, SEQ, STATE and FILLED; after a change NEXT=RELOAD asks the page to load its list again. */
    private static byte[] orderReply(String fun, Market.Order order, String message, boolean changed) {
        return Wire.reply(fun, "RESULT=0\r\nMSG=" + Wire.encode(message) + "\r\nORDNO=" + order.number
                + "\r\nSEQ=" + order.changes + "\r\nSTATE=" + order.state() + "\r\nFILLED=" + order.filled + "\r\n"
                + (changed ? "NEXT=RELOAD\r\n" : ""));
    }

    /**
     * W2001 orders or W2002 deals of the user's accounts (or AC's, with BID), of STKID when given.
     * QTYPE 01 takes the days from SDATE to EDATE (yyyyMMdd), else today; QDATA 01 keeps the open
     * orders, 02 the filled and 03 the cancelled. ORDERS rows are "number,account,code,side,
     * price,quantity,filled,cancelled,state,HHmmss,sequence,credit,session"; DEALS rows "number,
     * code,side,price,volume,HHmmss". The page (CONTENT) lists them, an order's position type (POS)
     * after its state, with each open order's cut and cancel commands, which the command map
     * (@W3101.number, @W3102.number) holds too, and an open stock order's price change (the
     * order's fields handed to the app, "args://").
     */
    private byte[] orderList(String fun, User user, Map<String, String> f, boolean deals) {
        StringBuilder rows = new StringBuilder();
        StringBuilder page = new StringBuilder("<table>");
        StringBuilder commands = new StringBuilder();
        String only = f.getOrDefault("AC", "");
        if (!only.isEmpty() && !f.getOrDefault("BID", "").isEmpty()) {
            only = f.get("BID") + "-" + only;
        }
        String code = f.getOrDefault("STKID", "").trim();
        String today = Market.now("yyyyMMdd");
        boolean range = f.getOrDefault("QTYPE", "").equals("01");
        String from = range ? f.getOrDefault("SDATE", today) : today;
        String to = range ? f.getOrDefault("EDATE", today) : today;
        String state = f.getOrDefault("QDATA", "00");
        for (Market.Order order : orders) {
            if (owners.get(order.account) != user || !only.isEmpty() && !order.account.endsWith(only)
                    || !code.isEmpty() && !order.code.equals(code) || order.date.compareTo(from) < 0
                    || order.date.compareTo(to) > 0 || state.equals("01") && order.open() == 0
                    || state.equals("02") && order.filled == 0 || state.equals("03") && order.cancelled == 0) {
                continue;
            }
            if (deals) {
                for (Market.Tick deal : order.deals) {
                    rows.append(rows.length() > 0 ? ";" : "").append(order.number).append(',').append(order.code)
                            .append(',').append(order.side).append(',').append(Market.plain(deal.price)).append(',')
                            .append(deal.volume).append(',').append(deal.time);
                    page.append("<tr><td>").append(order.number).append("</td><td>").append(order.code).append("</td><td>")
                            .append(order.side).append("</td><td>").append(Market.plain(deal.price)).append("</td><td>")
                            .append(deal.volume).append("</td><td>").append(deal.time).append("</td></tr>");
                }
                continue;
            }
            String price = order.price == null ? "M" : Market.plain(order.price);
            rows.append(rows.length() > 0 ? ";" : "").append(order.number).append(',').append(order.account)
                    .append(',').append(order.code).append(',').append(order.side).append(',').append(price)
                    .append(',').append(order.quantity).append(',').append(order.filled).append(',')
                    .append(order.cancelled).append(',').append(order.state()).append(',').append(order.time)
                    .append(',').append(order.changes).append(',').append(order.credit).append(',').append(order.session);
            page.append("<tr><td>").append(order.number).append("</td><td>").append(order.code).append("</td><td>")
                    .append(order.side).append("</td><td>").append(price).append("</td><td>").append(order.quantity)
                    .append("</td><td>").append(order.filled).append("</td><td>").append(order.state()).append("</td><td>")
                    .append(order.kind).append("</td><td>");
            if (order.open() > 0) {
                String[] branchAccount = order.account.split("-", 2);
                String target = ",BID=" + branchAccount[0] + ",AC=" + branchAccount[1] + ",ORDNO=" + order.number;
                String cut = "FUN=W3101" + target + ",QTY=1";
                String cancel = "FUN=W3102" + target;
                commands.append("@W3101.").append(order.number).append('=').append(Wire.encode(cut)).append("\r\n")
                        .append("@W3102.").append(order.number).append('=').append(Wire.encode(cancel)).append("\r\n");
                page.append("<a href=\"acc://").append(cut).append("\">cut 1</a> <a href=\"acc://").append(cancel)
                        .append("\">cancel</a>");
                if (order.price != null && market.item(order.code) != null && market.item(order.code).market.matches("0[12]")) {
                    // the fields the app's price change takes: code, shares, side, unit, price, number, sequence
                    page.append(" <a href=\"args://,").append(order.code).append(',').append(order.quantity * order.unit)
                            .append(',').append(order.side).append(',').append(order.unit).append(",,,,").append(price)
                            .append(',').append(order.number).append(',').append(order.changes).append("\">change price</a>");
                }
            }
            page.append("</td></tr>");
        }
        return Wire.reply(fun, "RESULT=0\r\nTITLE=" + (deals ? "Deals" : "Orders") + "\r\nNATIVE=N\r\n"
                + (deals ? "DEALS=" : "ORDERS=") + rows + "\r\nCONTENT=" + Wire.encode(page.append("</table>").toString())
                + "\r\n" + commands);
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

    /**
     * W1801: the positions and balance of an account (AC with BID) as an account page: POSITIONS
     * rows "code,name,quantity,last,cost,value,profit", BALANCE "value,cost,profit", and the page
     * (CONTENT) that shows them.
     */
    private byte[] positionsPage(Client client, Map<String, String> f) {
        String account = account(client, f);
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        StringBuilder rows = new StringBuilder();
        StringBuilder page = new StringBuilder("<table>");
        Map<String, BigDecimal[]> held = positions.getOrDefault(account, new ConcurrentHashMap<String, BigDecimal[]>());
        synchronized (held) {
            for (Map.Entry<String, BigDecimal[]> e : held.entrySet()) {
                Market.Item item = market.item(e.getKey());
                BigDecimal last = item == null ? e.getValue()[1] : item.last;
                BigDecimal worth = last.multiply(e.getValue()[0]);
                BigDecimal paid = e.getValue()[1].multiply(e.getValue()[0]);
                value = value.add(worth);
                cost = cost.add(paid);
                String[] cells = {e.getKey(), item == null ? "" : item.name, Market.plain(e.getValue()[0]), Market.plain(last),
                        Market.plain(e.getValue()[1]), Market.plain(worth), Market.plain(worth.subtract(paid))};
                rows.append(rows.length() > 0 ? ";" : "");
                page.append("<tr>");
                for (int i = 0; i < cells.length; i++) {
                    rows.append(i > 0 ? "," : "").append(Wire.encode(cells[i]));
                    page.append("<td>").append(cells[i]).append("</td>");
                }
                page.append("</tr>");
            }
        }
        String balance = Market.plain(value) + "," + Market.plain(cost) + "," + Market.plain(value.subtract(cost));
        page.append("</table><p>Market value ").append(Market.plain(value)).append(", cost ").append(Market.plain(cost))
                .append(", profit ").append(Market.plain(value.subtract(cost))).append("</p>");
        return Wire.reply("W1801", "RESULT=0\r\nTITLE=Positions\r\nNATIVE=N\r\nPOSITIONS=" + rows + "\r\nBALANCE="
                + balance + "\r\nCONTENT=" + Wire.encode(page.toString()) + "\r\n");
    }

    /** WHKQUOTE: a page of the Hong Kong stocks (market 09 of market.txt), their last prices and changes. */
    private byte[] hkQuotes() {
        StringBuilder page = new StringBuilder("<table><tr><th>Code</th><th>Name</th><th>Last</th><th>Change</th></tr>");
        for (Market.Item item : market.items()) {
            if (item.market.equals("09")) {
                page.append("<tr><td>").append(item.code).append("</td><td>").append(item.name).append("</td><td>")
                        .append(Market.plain(item.last)).append("</td><td>")
                        .append(Market.plain(item.change())).append("</td></tr>");
            }
        }
        return Wire.reply("WHKQUOTE", "RESULT=0\r\nTITLE=" + Wire.encode("Hong Kong quotes") + "\r\nCONTENT="
                + Wire.encode(page.append("</table>").toString()) + "\r\n");
    }

    /** The overseas contract of a product (its category) expiring in the month (yyyyMM); null when none. */
    /**
     * The code of the item that an order's fields name: the code itself; a product's option of the
     * month (yyyyMM), strike and right (C or P); or a futures product and its month apart: TXF and
     * 202506 (or its code F5) are TXFF5.
     */
    private String code(String product, String month, String strike, String right) {
        month = month.trim();
        if (market.item(product) != null) {
            return product;
        }
        for (Market.Item item : market.items()) {
            if (item.strike != null && !strike.trim().isEmpty() && item.category.equals(product) && item.expiry.equals(month)
                    && item.right.equals(right.trim()) && item.strike.compareTo(new BigDecimal(strike.trim())) == 0) {
                return item.code;
            }
        }
        Market.Item contract = contract(product, month);
        if (contract != null) {
            return contract.code;
        }
        if (month.matches("[0-9]{6}")) {
            month = (char) ('A' + Integer.parseInt(month.substring(4)) - 1) + month.substring(3, 4);
        }
        return product + month;
    }

    private Market.Item contract(String product, String month) {
        for (Market.Item item : market.items()) {
            if (!item.exchange.isEmpty() && item.category.equals(product) && item.expiry.equals(month)) {
                return item;
            }
        }
        return null;
    }

    /** W6701: the futures products the exchange EXCH lists, "0count" then "1product code|>2name|>3contract month" lines. */
    private byte[] products(Map<String, String> f) {
        String exchange = f.getOrDefault("EXCH", "").trim();
        StringBuilder lines = new StringBuilder();
        int count = 0;
        for (Market.Item item : market.items()) {
            if (!item.exchange.isEmpty() && item.exchange.equals(exchange) && item.strike == null) {
                // a contract names its product (the category), the screen picks the month
                lines.append("\r\n1").append(item.expiry.isEmpty() ? item.code : item.category).append("|>2")
                        .append(item.name).append("|>3").append(item.expiry).append("|>");
                count++;
            }
        }
        if (market.exchange(exchange) == null) {
            return Wire.refusal("W6701", 2002, "no exchange " + exchange);
        }
        return Wire.reply("W6701", "0" + count + "|>" + lines);
    }

    /**
     * W6603: the trial calculation of a foreign stock order (the fields of W6602), as text after
     * "|>0": the amount at PRICE (the last price for a market order), the fee at the exchange's
     * rate and minimum, and the total paid or received.
     */
    private byte[] trial(Client client, Map<String, String> f) {
        account(client, f);
        Market.Item item = market.item(f.getOrDefault("STKID", ""));
        String[] exchange = item == null ? null : market.exchange(item.exchange);
        if (exchange == null) {
            return Wire.refusal("W6603", 2002, "no foreign item " + f.get("STKID"));
        }
        BigDecimal price = price(f.get("PRICE"), item);
        if (price == null) {
            price = item.last;
        }
        BigDecimal quantity = new BigDecimal(f.getOrDefault("QTY", "0").trim());
        BigDecimal amount = price.multiply(quantity).setScale(2, java.math.RoundingMode.HALF_UP);
        BigDecimal fee = amount.multiply(new BigDecimal(exchange[2])).max(new BigDecimal(exchange[3]))
                .setScale(2, java.math.RoundingMode.HALF_UP);
        boolean buy = !"S".equals(f.get("BS"));
        String text = item.name + " (" + item.code + ") " + (buy ? "buy " : "sell ") + Market.plain(quantity) + " at "
                + Market.plain(price) + " " + exchange[1] + "\nAmount: " + amount + "\nFee: " + fee
                + (buy ? "\nTotal to pay: " + amount.add(fee) : "\nTotal to receive: " + amount.subtract(fee));
        return Wire.reply("W6603", "|>0" + text + "|>");
    }

    /**
     * W3007: the margin and short-sale quota of STKID left today, in the AlertParser layout
     * ("0code|>1text|>2html|>"); a stock without quota answers "查無資券", the text the order
     * screen looks for.
     */
    private byte[] quota(Client client, Map<String, String> f) {
        account(client, f);
        String password = f.getOrDefault("PW", "");
        if (!password.isEmpty() && !password.equals(client.user.password)) {
            return Wire.refusal("W3007", 1001, "wrong password");
        }
        String code = f.getOrDefault("STKID", "");
        long[] left = quotaLeft(code);
        if (left == null) {
            return Wire.reply("W3007", "0" + code + "|>1查無資券 " + code + "|>");
        }
        String text = "Margin quota " + left[0] + " lots, short-sale quota " + left[1] + " lots";
        return Wire.reply("W3007", "0" + code + "|>1" + text + "|>2<p>" + text + "</p>|>");
    }

    /**
     * WARN and W4001: the notices on STKID, in the AlertParser layout: the data file's notices and,
     * when the last price lies within a tick of a daily limit, that.
     */
    private byte[] notices(String fun, Map<String, String> f) {
        String code = f.getOrDefault("STKID", "");
        Market.Item item = market.item(code);
        if (item == null) {
            return Wire.refusal(fun, 2002, "no such code " + code);
        }
        List<String> notices = market.notices(code);
        if (item.last.add(item.tick).compareTo(item.upperLimit()) > 0 || item.last.subtract(item.tick).compareTo(item.lowerLimit()) < 0) {
            notices.add("The price is at its daily limit");
        }
        String text = String.join("; ", notices);
        return Wire.reply(fun, "0" + code + "|>1" + text + "|>" + (notices.isEmpty() ? "" : "2<p>" + text + "</p>|>3" + text + "|>"));
    }

    /**
     * WPDF: a page of the user's reports of TYPE (the files under data/files/reports whose name
     * starts with TYPE, case aside; AC, when given, must be the user's): COUNT of all, and from
     * START COUNT rows "name,title,yyyyMMdd,file name (GETFILE's FN),size".
     */
    private byte[] reportPage(Client client, Map<String, String> f) {
        if (!f.getOrDefault("AC", "").isEmpty()) {
            account(client, f);
        }
        String type = f.getOrDefault("TYPE", "").toUpperCase();
        List<Path> files = new ArrayList<Path>();
        try (java.util.stream.Stream<Path> list = Files.list(reports)) {
            list.filter(Files::isRegularFile).filter(p -> p.getFileName().toString().toUpperCase().startsWith(type))
                    .sorted().forEach(files::add);
        } catch (IOException e) {
            return Wire.refusal("WPDF", 9104, "reports unreadable");
        }
        int start = Math.max(0, parse(f.get("START"), 0));
        int count = Math.max(0, parse(f.get("COUNT"), files.size()));
        StringBuilder rows = new StringBuilder();
        for (int i = start; i < files.size() && i < start + count; i++) {
            Path file = files.get(i);
            String name = file.getFileName().toString();
            String base = name.replaceFirst("\\.[^.]*$", "");
            try {
                rows.append(rows.length() > 0 ? ";" : "").append(base).append(',').append(Wire.encode(base.replace('_', ' ')))
                        .append(',').append(new SimpleDateFormat("yyyyMMdd").format(Files.getLastModifiedTime(file).toMillis()))
                        .append(',').append(name).append(',').append(Files.size(file));
            } catch (IOException e) {
                return Wire.refusal("WPDF", 9104, "reports unreadable");
            }
        }
        return Wire.reply("WPDF", "RESULT=0\r\nCOUNT=" + files.size() + "\r\nROWS=" + rows + "\r\n");
    }

    /**
     * W9902: changes the password of the session's user (before a login, of ID's) from OLDPW to
     * NEWPW; RESULT 0 with an empty MSG when done.
     */
    private byte[] changePassword(Client client, Map<String, String> f) {
        User user = client.user != null ? client.user : users.get(f.getOrDefault("ID", "").toUpperCase());
        String newPassword = f.getOrDefault("NEWPW", "");
        if (user == null || !user.password.equals(f.getOrDefault("OLDPW", ""))) {
            return Wire.reply("W9902", "RESULT=1\r\nMSG=" + Wire.encode("wrong id or old password") + "\r\n");
        }
        if (newPassword.isEmpty() || newPassword.equals(user.password)) {
            return Wire.reply("W9902", "RESULT=1\r\nMSG=" + Wire.encode("the new password must differ from the old") + "\r\n");
        }
        user.password = newPassword;
        user.firstLogin = false;
        return Wire.reply("W9902", "RESULT=0\r\nMSG=\r\n");
    }

    /**
     * W6801, the IPO subscriptions of an account (AC with BID): without STKID a page of the offerings
     * open for subscription today, each with its apply link; with STKID it applies for that open
     * offering's lots per applicant, once an account.
     */
    private byte[] subscription(Client client, Map<String, String> f) {
        String account = account(client, f);
        String code = f.getOrDefault("STKID", "").trim();
        String[] branchAccount = account.split("-", 2);
        StringBuilder page = new StringBuilder("<table>");
        for (String[] o : offerings.open()) {
            if (code.equals(o[0])) {
                if (!subscriptions.add(account + "|" + o[0])) {
                    return Wire.refusal("W6801", 2003, account + " has applied for " + o[0]);
                }
                String done = "Applied for " + o[4] + " lot of " + o[0] + " " + o[1] + " at " + o[2];
                return Wire.reply("W6801", "RESULT=0\r\nTITLE=Subscription\r\nNATIVE=N\r\nMSG=" + Wire.encode(done)
                        + "\r\nCONTENT=" + Wire.encode("<p>" + done + "</p>") + "\r\n");
            }
            page.append("<tr><td>").append(o[0]).append("</td><td>").append(o[1]).append("</td><td>").append(o[2])
                    .append("</td><td>").append(o[4]).append("</td><td>")
                    .append(subscriptions.contains(account + "|" + o[0]) ? "applied" : "<a href=\"acc://FUN=W6801,BID="
                            + branchAccount[0] + ",AC=" + branchAccount[1] + ",STKID=" + o[0] + "\">apply</a>")
                    .append("</td></tr>");
        }
        if (!code.isEmpty()) {
            return Wire.refusal("W6801", 2002, code + " is not open for subscription");
        }
        return Wire.reply("W6801", "RESULT=0\r\nTITLE=Subscription\r\nNATIVE=N\r\nCONTENT="
                + Wire.encode(page.append("</table>").toString()) + "\r\n");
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
        item = item != null ? item : contract(f.getOrDefault("STKID", ""), f.getOrDefault("DATE", "").trim());
        String exchange = f.getOrDefault("EXCH", "").trim();
        if (item == null || !exchange.isEmpty() && !exchange.equals(item.exchange)) {
            return Wire.refusal(fun, 2002, "no such code " + f.get("STKID") + (exchange.isEmpty() ? "" : " on " + exchange));
        }
        if (fun.equals("W6702")) {
            return Wire.reply(fun, "0" + Market.plain(item.last) + "|>11|>2" + Market.plain(item.tick) + "|>3LMT;MKT|>4N|>51|>");
        }
        String lastDay = item.days.isEmpty() ? Market.now("yyyyMMdd") : item.days.get(item.days.size() - 1)[0];
        // an overseas item: its exchange's currency, fee rate (A), minimum fee (C) and the quote server's code (F)
        String[] listing = market.exchange(item.exchange);
        String money = listing == null ? "7TWD|>8NTD|>" : "7" + listing[1] + "|>8" + listing[1] + "|>A" + listing[2]
                + "|>C" + listing[3] + "|>F" + Market.quoteCode(item) + "|>";
        // 9: the sides the item takes orders on, both here
        return Wire.reply(fun, "01|>\r\n0" + item.code + "|>1" + item.name + "|>2" + Market.plain(item.last) + "|>3"
                + Market.plain(item.reference) + "|>4" + lastDay + "|>51|>6" + Market.plain(item.tick) + "|>" + money
                + "9BS|>");
    }

    // ------------------------------------------------------------------ files

    /**
     * GETFILE block: name(21), stamp(15), length, flag (1 data, 2 missing), the block's bytes. FN
     * names a report under data/files/reports, or FUT, the option strikes of each month made from
     * the market: "yyyyMM=decimals,count,strike,..." lines, the strikes written without their
     * decimal point.
     */
    private byte[] fileBlock(Map<String, String> f) {
        String name = f.getOrDefault("FN", "");
        byte[] data = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            try {
                byte[] all = name.equals("FUT") ? strikeFile() : Files.readAllBytes(reports.resolve(name));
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

    private byte[] strikeFile() {
        return market.strikeFile(null);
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
     * certificate last issued to the user (check). Replies "0code|>1..|>" per CaReplyParser.
     * W9905 (download) issues the user a certificate for a key made here and answers
     * "0channel|>1name|>2PKCS#12" (Base64), the file under the user's trading password.
     */
    private byte[] certificate(Client client, String fun, Map<String, String> f) {
        User user = client.user != null ? client.user : users.get(f.getOrDefault("ID", "").toUpperCase());
        if (fun.startsWith("TWCA") || fun.startsWith("YTSCA")) {
            return twca(user, fun, f);
        }
        if (fun.startsWith("CHCA")) {
            return chca(user, fun, f);
        }
        if (fun.equals("W9905")) {
            if (user == null) {
                return Wire.refusal(fun, 3001, "no such user");
            }
            KeyStore.PrivateKeyEntry entry = authority.issue(user.id);
            user.certificate = (X509Certificate) entry.getCertificate();
            return Wire.reply(fun, "0" + f.getOrDefault("CH", "1") + "|>1" + fun + "|>2"
                    + CertAuthority.pkcs12(entry, user.password) + "|>");
        }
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
        if (issued == null) {
            return Wire.reply(fun, "01|>2NONE|>3" + Wire.encode("no certificate: send a request") + "|>");
        }
        String cn = issued.getSubjectX500Principal().getName();
        String expiry = new SimpleDateFormat("yyyyMMdd").format(issued.getNotAfter());
        return Wire.reply(fun, "00|>1" + cn + "|>2VALID|>4" + CertAuthority.base64(issued) + "|>5" + cn + "|>6"
                + issued.getSerialNumber().toString(16).toUpperCase() + "|>7" + expiry + "|>HSTANDIN|>");
    }

    /**
     * The CHT functions, as ChtCaHandler reads their replies ("|>" fields: 0 code, 1 data, H the
     * identity check the app then asks for, "type@min,max@1 apply or 2 renew@title|text|hint").
     * CHCACHK gives the state of the user's certificate: 100 none, ended or not the one the device
     * names by SN (apply; the common name in 1), 102 due for renewal, 101 held; 100 and 102 ask for
     * the trading password. CHCAAPPLY and CHCARENEW sign the request CSR for the user's id once
     * CAPWD is the user's trading password (else -10 with the reason in 1); CHCARENEW also wants
     * SIGNATURE, the request text signed with the key of the user's certificate SN. Both answer 0
     * with the certificate in 1. CHCAREGCA registers it (0, no text). A refusal is code 1.
     */
    private byte[] chca(User user, String fun, Map<String, String> f) {
        if (user == null) {
            return Wire.reply(fun, "01|>1log in first|>");
        }
        X509Certificate held = user.certificate;
        String serial = held == null ? "" : held.getSerialNumber().toString(16).toUpperCase();
        if (fun.equals("CHCACHK")) {
            if (held == null || held.getNotAfter().getTime() <= System.currentTimeMillis()
                    || !serial.equals(f.getOrDefault("SN", "").trim().toUpperCase())) {
                return Wire.reply(fun, "0100|>1" + user.id + "|>H1@4,12@1@Certificate|Give your trading password to apply"
                        + "|Trading password|>");
            }
            if (CertAuthority.dueForRenewal(held)) {
                return Wire.reply(fun, "0102|>1" + user.id + "|>H1@4,12@2@Certificate|Give your trading password to renew"
                        + "|Trading password|>");
            }
            return Wire.reply(fun, "0101|>1" + user.id + "|>");
        }
        if (fun.equals("CHCAREGCA")) {
            return held == null ? Wire.reply(fun, "01|>1no certificate to register|>") : Wire.reply(fun, "00|>");
        }
        if (!user.password.equals(f.getOrDefault("CAPWD", ""))) {
            return Wire.reply(fun, "0-10|>1" + Wire.encode("wrong trading password") + "|>");
        }
        String csr = f.getOrDefault("CSR", "");
        if (fun.equals("CHCARENEW")) {
            try {
                java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
                verifier.initVerify(held.getPublicKey());
                verifier.update(Wire.utf8(csr));
                if (!serial.equals(f.getOrDefault("SN", "").trim().toUpperCase())
                        || !verifier.verify(java.util.Base64.getMimeDecoder().decode(f.getOrDefault("SIGNATURE", "").trim()))) {
                    return Wire.reply(fun, "01|>1the request is not signed with the key of the certificate|>");
                }
            } catch (Exception e) {
                return Wire.reply(fun, "01|>1the request is not signed with the key of the certificate|>");
            }
        }
        X509Certificate issued = authority.sign(csr, user.id);
        if (issued == null) {
            return Wire.reply(fun, "01|>1no valid certificate request for " + user.id + "|>");
        }
        user.certificate = issued;
        return Wire.reply(fun, "00|>1" + CertAuthority.base64(issued) + "|>");
    }

    /**
     * The TWCA functions, as CertApplyController and CertAccountView read their replies ("|>"
     * fields: 0 code, 1 data, 4 certificate, 5 common name, 6 serial, 7 end date). TWCACHK gives
     * the state of the user's certificate: 100 none or ended (apply; the common name to request
     * in 1 and 5), 102 due for renewal, 101 held (the app names its serial SN or its common name
     * CN), 104 issued but not on the device (the certificate in 4). TWCAAPPLY and YTSCAAPPLY sign
     * the request CSR for the user's id; TWCARENEW signs it when SIGNATURE is the request signed
     * with the key of the user's certificate SN; both answer 0 with the certificate in 1 and 4.
     * TWCAREG and TWCAREGCA register it (0). A refusal is code 1 with the reason in 1.
     */
    private byte[] twca(User user, String fun, Map<String, String> f) {
        if (user == null) {
            return Wire.reply(fun, "01|>1log in first|>");
        }
        X509Certificate held = user.certificate;
        if (fun.equals("TWCACHK")) {
            if (held == null || held.getNotAfter().getTime() <= System.currentTimeMillis()) {
                return Wire.reply(fun, "0100|>1" + user.id + "|>5" + user.id + "|>");
            }
            String serial = held.getSerialNumber().toString(16).toUpperCase();
            String code = CertAuthority.dueForRenewal(held) ? "102"
                    : serial.equals(f.getOrDefault("SN", "").trim().toUpperCase())
                    || !f.getOrDefault("CN", "").isEmpty() ? "101" : "104";
            return Wire.reply(fun, "0" + code + "|>1" + user.id + "|>4" + CertAuthority.base64(held) + "|>5" + user.id
                    + "|>6" + serial + "|>7" + new SimpleDateFormat("yyyyMMdd").format(held.getNotAfter()) + "|>");
        }
        if (fun.startsWith("TWCAREG")) {
            return held == null ? Wire.reply(fun, "01|>1no certificate to register|>") : Wire.reply(fun, "00|>");
        }
        String csr = f.getOrDefault("CSR", "");
        if (fun.equals("TWCARENEW")) {
            X509Certificate old = authority.issued(f.get("SN"));
            if (old == null || held == null || !old.getSerialNumber().equals(held.getSerialNumber())) {
                return Wire.reply(fun, "01|>1no certificate of the user under this serial|>");
            }
            try {
                java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
                verifier.initVerify(old.getPublicKey());
                verifier.update(java.util.Base64.getMimeDecoder().decode(csr.trim()));
                if (!verifier.verify(java.util.Base64.getMimeDecoder().decode(f.getOrDefault("SIGNATURE", "").trim()))) {
                    return Wire.reply(fun, "01|>1the request is not signed with the key of the certificate|>");
                }
            } catch (Exception e) {
                return Wire.reply(fun, "01|>1the request is not signed with the key of the certificate|>");
            }
        }
        X509Certificate issued = authority.sign(csr, user.id);
        if (issued == null) {
            return Wire.reply(fun, "01|>1no valid certificate request for " + user.id + "|>");
        }
        user.certificate = issued;
        String certificate = CertAuthority.base64(issued);
        return Wire.reply(fun, "00|>1" + certificate + "|>4" + certificate + "|>5" + user.id + "|>6"
                + issued.getSerialNumber().toString(16).toUpperCase() + "|>7"
                + new SimpleDateFormat("yyyyMMdd").format(issued.getNotAfter()) + "|>");
    }
}
