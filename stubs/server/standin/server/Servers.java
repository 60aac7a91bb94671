package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the three server stand-ins (not the broker's servers) on loopback: the bootstrap web
 * server, the quote server and the trading server, sharing one Market loaded from
 * data/market.txt. In-process use: start(0, 0, 0) picks free ports; smsOutbox() holds the phone
 * codes texted ("phone code" lines); stop() ends all three.
 * <p>
 * Command: java standin.server.Servers [portsFile [httpPort quotePort tradingPort]] writes
 * "http=.. quote=.. trading=.." to portsFile (default target/standin-ports.txt) and serves until
 * killed.
 */
public final class Servers {
    private final BootstrapServer bootstrap;
    private final QuoteServer quote;
    private final TradingServer trading;
    private final CertAuthority authority;
    private final Market market;
    private final Path dataDirectory;

    private Servers(Path dataDirectory, Path work, int httpPort, int quotePort, int tradingPort) throws Exception {
        this.dataDirectory = dataDirectory;
        market = new Market(dataDirectory.resolve("market.txt"));
        quote = new QuoteServer(market, dataDirectory, work, quotePort);
        authority = new CertAuthority();
        trading = new TradingServer(market, authority, dataDirectory, tradingPort);
        bootstrap = new BootstrapServer(dataDirectory, httpPort, quote.port(), trading.port());
    }

    /** The data folder beside these sources: stubs/server/data under the project root. */
    public static Path dataDirectory() {
        Path here = Paths.get("").toAbsolutePath();
        for (Path p = here; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found above " + here);
    }

    /** Starts all three; a port of 0 picks a free one. Uploads go under work. */
    public static Servers start(int httpPort, int quotePort, int tradingPort, Path work) throws Exception {
        return new Servers(dataDirectory(), work, httpPort, quotePort, tradingPort);
    }

    public static Servers start(int httpPort, int quotePort, int tradingPort) throws Exception {
        return start(httpPort, quotePort, tradingPort, Files.createTempDirectory("standin-servers"));
    }

    /** Starts all three on the data in dataDirectory, laid out as data() (a copy with other settings files). */
    public static Servers start(Path dataDirectory, int httpPort, int quotePort, int tradingPort) throws Exception {
        return new Servers(dataDirectory, Files.createTempDirectory("standin-servers"), httpPort, quotePort, tradingPort);
    }

    /**
     * A copy of the data folder whose settings file INFO.txt ends with the given "key;value"
     * lines; the app reads INFO.txt after Main.txt, so a key given here takes this value. For a
     * test's own call: start(dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0).
     */
    public static Path dataWithSettings(String... lines) throws IOException {
        Path source = dataDirectory();
        Path copy = Files.createTempDirectory("standin-data");
        try (java.util.stream.Stream<Path> all = Files.walk(source)) {
            for (Path each : (Iterable<Path>) all::iterator) {
                Path target = copy.resolve(source.relativize(each).toString());
                if (Files.isDirectory(each)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(each, target);
                }
            }
        }
        // the settings files keep CRLF line ends: the app skips a file with bare LF
        Files.write(copy.resolve("files/A/INFO.txt"), ("\r\n" + String.join("\r\n", lines) + "\r\n")
                .getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        return copy;
    }

    public int httpPort() {
        return bootstrap.port();
    }

    public int quotePort() {
        return quote.port();
    }

    public int tradingPort() {
        return trading.port();
    }

    public Path data() {
        return dataDirectory;
    }

    /** The texts the SMS stand-in sent, oldest first: "phone code". */
    public List<String> smsOutbox() {
        return new ArrayList<String>(quote.smsOutbox());
    }

    /**
     * The messages handed to the push service, oldest first: "to", the push id a device
     * registered, and the extras its push message carries (msgid, message, msgtype, stkid, ctime,
     * login).
     */
    public List<Map<String, String>> pushOutbox() {
        return new ArrayList<Map<String, String>>(quote.pushOutbox());
    }

    /**
     * Another investor's market order: buys ("B") or sells ("S") quantity of code at the best
     * quote, so the quote server pushes the new trade to the clients watching code.
     */
    public void trade(String code, String side, long quantity) {
        Market.Order order = new Market.Order();
        order.code = code;
        order.side = side;
        order.quantity = quantity;
        market.place(order);
    }

    /** The users the quote server logged in ("ID|branch"), one entry for each LOGIN, oldest first. */
    public List<String> quoteLogins() {
        return new ArrayList<String>(quote.logins());
    }

    /** Drops the quote server's connections, as a network drop does; the server keeps listening. */
    public void dropQuoteConnections() {
        quote.dropClients();
    }

    /** Sets how many days the certificates the trading server's CA issues from now on last (365 at start). */
    public void setCertificateDays(int days) {
        authority.setValidityDays(days);
    }

    /** The code last texted to phone, or null. */
    public String lastCode(String phone) {
        String code = null;
        for (String line : quote.smsOutbox()) {
            if (line.startsWith(phone + " ")) {
                code = line.substring(phone.length() + 1);
            }
        }
        return code;
    }

    public void stop() throws IOException {
        bootstrap.stop();
        quote.stop();
        trading.stop();
    }

    public static void main(String[] args) throws Exception {
        Path portsFile = Paths.get(args.length > 0 ? args[0] : "target/standin-ports.txt");
        int[] ports = new int[3];
        for (int i = 0; i < 3 && i + 1 < args.length; i++) {
            ports[i] = Integer.parseInt(args[i + 1]);
        }
        Path work = portsFile.toAbsolutePath().getParent();
        Files.createDirectories(work);
        Servers servers = start(ports[0], ports[1], ports[2], work);
        String line = "http=" + servers.httpPort() + " quote=" + servers.quotePort() + " trading=" + servers.tradingPort();
        Files.write(portsFile, (line + "\n").getBytes(StandardCharsets.UTF_8));
        System.out.println("stand-in servers on 127.0.0.1: " + line + " (SMS codes print here)");
        int printed = 0;
        while (true) {
            Thread.sleep(500);
            List<String> outbox = servers.smsOutbox();
            for (; printed < outbox.size(); printed++) {
                System.out.println("SMS " + outbox.get(printed));
            }
        }
    }
}
