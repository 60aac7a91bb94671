package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the broker's bootstrap web server (not the broker's): a JDK HttpServer on
 * loopback that answers the app's GetServer request (ServerManager and AuthManager, "s2.asp" and
 * its kin) and its GetTPServer request (ServerIpFetcher, which asks the same address for index 0)
 * with one address list: "S" the quote query channel, "P" its push channel, "p" the trading
 * channel, "E" and "e" the overseas futures query and push channels, and the HK, CN and US quote
 * channels (HKQ, HKP, SSQ, ..., their delayed D forms), all at 127.0.0.1 on the ports of the other
 * two stand-ins, and the notice of data/notice.txt ("M" its text, "MCLOSE" its close flag). The
 * app reaches it through LocalStore "&lt;accountKey&gt;_GETSERVER_IP" = "127.0.0.1:port".
 */
final class BootstrapServer {
    private final HttpServer server;

    BootstrapServer(Path data, int port, int quotePort, int tradingPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StringBuilder addresses = new StringBuilder("S$127.0.0.1:" + quotePort + "@#$P$127.0.0.1:" + quotePort
                + "@#$p$127.0.0.1:" + tradingPort + "@#$E$127.0.0.1:" + quotePort + "@#$e$127.0.0.1:" + quotePort
                + "@#$");
        // the HK, CN (SS) and US quote channels, realtime and delayed (D), served by the same quote stand-in
        for (String market : new String[] {"HK", "SS", "US"}) {
            for (String key : new String[] {market + "Q", market + "P", "D" + market + "Q", "D" + market + "P"}) {
                addresses.append(key).append("$127.0.0.1:").append(quotePort).append("@#$");
            }
        }
        // the start-up notice: "KEY|value" lines, a key with no value left out
        for (String line : Files.readAllLines(data.resolve("notice.txt"), StandardCharsets.UTF_8)) {
            String[] entry = line.split("\\|", 2);
            if (!line.startsWith("#") && entry.length == 2 && !entry[1].isEmpty()) {
                addresses.append(entry[0]).append('$').append(entry[1]).append("@#$");
            }
        }
        String list = addresses.toString();
        server.createContext("/", exchange -> answer(exchange, list));
        server.start();
    }

    private static void answer(HttpExchange exchange, String list) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.endsWith(".asp") && exchange.getRequestMethod().equals("GET")) {
            String client = exchange.getRemoteAddress().getAddress().getHostAddress();
            body = Wire.utf8("<ServerIP>" + list + "</ServerIP><ClientIP>" + client + "</ClientIP>");
        } else {
            status = 404;
            body = Wire.utf8("not found");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }
}
