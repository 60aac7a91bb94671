/*
 * Starts the local quote and trading servers before each test, stops them after, and talks to them
 * over loopback sockets. Requests are built with the app's own builders. exchange writes one
 * framed request and reads frames until the reply with the same id and type arrives, then opens
 * its compressed body. quote passes successful quote replies to ResponseParser, which fills the
 * same RequestPacket the tests read. telegram sends TP text and picks a parser from the reply's
 * token through TpParserFactory. The trading tests log in with W9900 before their other telegrams,
 * because the order and query steps run after that login on the same socket.
 */
package com.drateto.finance.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.tpparser.TpParserFactory;
import com.drateto.securities.tpparser.WT0002;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Servers;

/**
 * The app's frame code (PacketBuilder), quote reply parser (ResponseParser) and TP reply parsers
 * (TpParserFactory) against the server stand-ins on loopback: what NetworkHandle sends and
 * parsePacket opens, without the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {
    /**
     * A new Servers instance per test; tests ask it for its quote and trading ports instead of
     * fixing them.
     */
    private Servers servers;
    /**
     * JUnit 4 creates a new test object for every test, so request ids restart at 1 in each test.
     */
    private int nextId;

    @Before
    public void start() throws Exception {
        servers = Servers.start(0, 0, 0);
        StringTable.getInstance().loadFromResource("message.property"); // as SettingsLoader does at start
    }

    @After
    public void stop() throws Exception {
        servers.stop();
    }

    /** One request frame out (as NetworkHandle builds it), the matching reply's inflated body back. */
    private RequestPacket exchange(Socket socket, byte[] body, int type) throws Exception {
        // The pre-increment gives ids 1, 2, 3 and so on within one test, so a reply can be told
        // apart from an earlier one.
        int id = ++nextId;
        byte[] header = PacketBuilder.packThreeInts(id, body.length, type);
        socket.getOutputStream().write(header);
        socket.getOutputStream().write(body);
        socket.getOutputStream().flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Frames for other ids or types are read in full and then skipped. Reading the whole body
        // keeps the stream aligned on the next 16-byte header.
        while (true) {
            byte[] head = new byte[16];
            in.readFully(head);
            PriceFormatter f = PriceFormatter.getInstance();
            // The reply header has the same layout as the request header: the id at 4, the body
            // length at 8 and the type at 12.
            byte[] data = new byte[f.readInt(head, 8)];
            in.readFully(data);
            if (f.readInt(head, 4) != id || f.readInt(head, 12) != type) {
                continue;
            }
            RequestPacket packet = new RequestPacket();
            // The reply body holds an int error flag at 0, the inflated length at 4 and the
            // deflated data from 8; the data is only opened when the flag is 0.
            packet.errorFlag = f.readInt(data, 0);
            if (packet.errorFlag == 0) {
                byte[] inflated = PacketBuilder.inflate(f.readBytes(data, 8, data.length - 8), f.readInt(data, 4));
                // The whole inflated body is kept in signature, since both the quote and TP
                // parsers read from it.
                packet.signature = inflated;
                // The inflated body starts with a 10-character token. A zero at byte 10 marks a
                // status block: the status int at 11, the message length at 15 and the message
                // from 19. Otherwise status and message are left as they are.
                packet.token = f.readString(inflated, 0, 10);
                if (inflated[10] == 0) {
                    packet.status = f.readInt(inflated, 11);
                    packet.message = f.readString(inflated, 19, f.readInt(inflated, 15));
                }
            }
            return packet;
        }
    }

    private RequestPacket quote(Socket socket, String text, String tag) throws Exception {
        // Version 30000 and type 100000 are the same values QuoteFrameTest checks in the frame.
        RequestPacket packet = exchange(socket, PacketBuilder.buildRequestWithVersion(text, tag, 30000), 100000);
        // Only replies with no error flag and status 0 are parsed; fields such as count,
        // itemArray, statusByte, values and extraPayload come from that parse.
        if (packet.status == 0 && packet.errorFlag == 0) {
            ResponseParser.parseResponse(null, new ResponseDispatcher(null, 1, false), packet, packet.token,
                    packet.signature, 0, INetworkHandle.RouteType.DRATETO);
        }
        return packet;
    }

    private ParseResult telegram(Socket socket, String text) throws Exception {
        RequestPacket packet = exchange(socket,
                PacketBuilder.buildMessage((text + '\0').getBytes(StandardCharsets.UTF_8), "STANDIN", 30000), 100000);
        ParseResult result = new ParseResult();
        // Status and message are copied before parsing, so a refused telegram still reports its
        // code even though no parser runs.
        result.status = packet.status;
        result.message = packet.message;
        if (packet.status == 0) {
            // The parser is chosen by the 10-character token of the reply.
            TpParserFactory.create(packet.token).parse(null, result, packet.signature);
        }
        return result;
    }

    @Test
    public void quoteLoginThenQuoteQuery() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", servers.quotePort())) {
            // The login reply leaves a token in AppConfig, which the later request sends back and
            // the server accepts with status 0.
            RequestPacket login = quote(socket, RequestBuilder.getInstance().buildRequest("QUERY", 2, "", ""), "STK");
            assertEquals(0, login.resultCode);
            assertTrue(AppConfig.getInstance().getLoginToken().length() > 0);

            RequestPacket reply = quote(socket, RequestBuilder.getInstance().buildQuoteRequest("2330,2317"), "STK");
            assertEquals(2, reply.count);
            assertEquals("2330", reply.itemArray[0].stockCode);
            assertEquals("2317", reply.itemArray[1].stockCode);
            assertNotNull(reply.itemArray[0].dealPrice);

            RequestPacket again = quote(socket, RequestBuilder.getInstance().buildRequest(
                    AppConfig.getInstance().getLoginToken(), ""), "STK");
            assertEquals(0, again.status);
        }
    }

    @Test
    public void settingsFilesListAndMissingFolder() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", servers.quotePort())) {
            RequestPacket list = quote(socket,
                    RequestBuilder.getInstance().buildFileRequest("FILES", "00000000000000", "Anull", ".txt"), "STK");
            // statusByte 1 comes with a listing in extraPayload whose entries start with ';'; a
            // folder that does not exist gives statusByte 2.
            assertEquals(1, list.statusByte);
            assertTrue(new String(list.extraPayload, StandardCharsets.UTF_8).contains(";Main.txt"));

            RequestPacket missing = quote(socket,
                    RequestBuilder.getInstance().buildFileRequest("FILES", "00000000000000", "AVersion/none", ".txt"), "STK");
            assertEquals(2, missing.statusByte);
        }
    }

    @Test
    public void phoneCodeFromTheOutboxAuthorises() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", servers.quotePort())) {
            // The phone request answers "0" in values[0]. A wrong code gives "1", and the code the
            // server kept for that number, read with lastCode, gives "0".
            RequestPacket sent = quote(socket, RequestBuilder.getInstance().buildPhoneRequest("app", "K", "0912345678"), "AUTH");
            assertEquals("0", sent.values[0]);
            RequestPacket wrong = quote(socket, RequestBuilder.getInstance().buildAuthCodeRequest("x", "K", "0912345678", "1", "G"), "AUTH");
            assertEquals("1", wrong.values[0]);
            RequestPacket right = quote(socket, RequestBuilder.getInstance().buildAuthCodeRequest(
                    servers.lastCode("0912345678"), "K", "0912345678", "1", "G"), "AUTH");
            assertEquals("0", right.values[0]);
        }
    }

    @Test
    public void tpLoginThenOrderIsAcknowledgedAndReported() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", servers.tradingPort())) {
            // A wrong password is refused with status 1001 and no parse. A correct one returns
            // result code "0" and lets the order telegrams on this socket through.
            ParseResult refused = telegram(socket, "FUN=W9900;ID=A123456789;PW=wrong;");
            assertEquals(1001, refused.status);

            ParseResult login = telegram(socket, "FUN=W9900;ID=A123456789;PW=1234;");
            assertEquals("0", ((AccountsObject) login.rawResponse).getResultCode());

            ParseResult order = telegram(socket, "FUN=W3001;AC=9A95-0012345;STKID=2330;BS=B;PRICE=650;QTY=2;");
            AccountsObject ack = (AccountsObject) order.rawResponse;
            assertEquals("0", ack.getResultCode());
            // The order number from the acknowledgement must appear in the W2001 order list,
            // followed by the account, stock and side.
            String number = ack.getVariables().get("ORDNO");

            ParseResult orders = telegram(socket, "FUN=W2001;");
            assertTrue(((AccountsObject) orders.rawResponse).getVariables().get("ORDERS").contains(number + ",9A95-0012345,2330,B"));

            ParseResult positions = telegram(socket, "FUN=WT0002;");
            assertEquals(2, positions.accountSummary.count);
        }
    }

    /** The user of the stand-in's securities account, as the app keeps it once logged in. */
    private static UserInfo loggedInUser() {
        // UserGroup is reset first so accounts from an earlier test do not remain; the reply lines
        // then set the ID and one securities account.
        UserGroup.reset();
        AccountsObject reply = new AccountsObject();
        reply.addLine("ID=A123456789");
        reply.addLine("ACCOUNTS=S,9A95,0012345,Securities");
        UserGroup.getInstance().setAccounts(reply);
        return UserGroup.getInstance().getCurrentUser();
    }

    /** A stock order's fields as the order screen fills them. */
    private static OrderRequest stockOrder(String price, String quantity) {
        OrderRequest order = new OrderRequest();
        // The account text joins branch and number with '-', followed by the account name, as the
        // order screen shows it.
        order.setAccount("9A95-0012345 Securities");
        order.setStockCode("2330");
        order.setSide("B");
        order.setPrice(price);
        order.setQuantity(quantity);
        return order;
    }

    /** The change dialog's order: the number, sequence and price the list showed, and the new price. */
    private static OrderRequest priceChange(String number, String sequence, String shownPrice, String newPrice) {
        // The quantity stays 3, the same as the order that the change test places.
        OrderRequest change = stockOrder(newPrice, "3");
        change.setOrderNo(number);
        change.setOrderSeq(sequence);
        change.setOriginalPrice(shownPrice);
        return change;
    }

    private AccountsObject accounts(Socket socket, String telegram) throws Exception {
        ParseResult reply = telegram(socket, telegram);
        // The reply's message is the assertion text, so a refused telegram shows the server's
        // reason.
        assertEquals(reply.message, 0, reply.status);
        return (AccountsObject) reply.rawResponse;
    }

    @Test
    public void orderPriceChangeCutAndCancelShowInTheListAfter() throws Exception {
        UserInfo user = loggedInUser();
        try (Socket socket = new Socket("127.0.0.1", servers.tradingPort())) {
            telegram(socket, "FUN=W9900;ID=A123456789;PW=1234;");
            // a buy below the maker's ask (592) rests
            AccountsObject placed = accounts(socket, OrderPacketFactory.buildRequest(user, stockOrder("580", "3")));
            String number = placed.getVariables().get("ORDNO");
            assertEquals("OPEN", placed.getVariables().get("STATE"));

            AccountsObject changed = accounts(socket, OrderPacketFactory.buildRequest(user,
                    priceChange(number, "0", "580", "585"), user.getId()));
            assertEquals("1", changed.getVariables().get("SEQ"));
            assertEquals("RELOAD", changed.getNextAction());
            // the same change again comes from a list that is out of date
            assertEquals(2005, telegram(socket, OrderPacketFactory.buildRequest(user,
                    priceChange(number, "0", "580", "586"), user.getId())).status);

            // the list the page loads again: the new price, and the order's cut and cancel commands
            AccountsObject list = accounts(socket, "FUN=W2001;AC=9A95-0012345;");
            assertTrue(list.getVariables().get("ORDERS").contains(number + ",9A95-0012345,2330,B,585,3,0,0,OPEN"));
            String cut = list.getCommandMap().get("@W3101." + number);
            String cancel = list.getCommandMap().get("@W3102." + number);
            assertTrue(list.getContent().contains("acc://" + cancel));

            // the page's commands go out as they stand
            assertTrue(accounts(socket, cut).getMessage().endsWith("cut to 2"));
            // Cancelling once asks for a RELOAD. Sending the same cancel again gives 2004, the
            // same code a filled order gives when changed.
            assertEquals("RELOAD", accounts(socket, cancel).getNextAction());
            assertEquals(2004, telegram(socket, cancel).status);

            AccountsObject after = accounts(socket, "FUN=W2001;AC=9A95-0012345;");
            // After the cut and the cancel, the row's fourth number reads 3 and the state is
            // CANCELLED, and no cancel command is offered any more.
            assertTrue(after.getVariables().get("ORDERS").contains(number + ",9A95-0012345,2330,B,585,3,0,3,CANCELLED"));
            assertFalse(after.hasCommand("@W3102." + number));
            // the query dialog's "open orders" (QDATA 01) leaves it out
            assertEquals("", accounts(socket, "FUN=W2001;AC=9A95-0012345;QDATA=01;").getVariables().get("ORDERS"));
        }
    }

    @Test
    public void aPriceChangeThatReachesTheQuoteTradesIntoTheDealsAndPositions() throws Exception {
        UserInfo user = loggedInUser();
        try (Socket socket = new Socket("127.0.0.1", servers.tradingPort())) {
            telegram(socket, "FUN=W9900;ID=A123456789;PW=1234;");
            // One lot at 580, below the ask of 592, so it rests until the price change.
            String number = accounts(socket, OrderPacketFactory.buildRequest(user, stockOrder("580", "1")))
                    .getVariables().get("ORDNO");

            AccountsObject changed = accounts(socket, OrderPacketFactory.buildRequest(user,
                    priceChange(number, "0", "580", "600"), user.getId()));
            // Raising the price to 600 reaches the ask of 592, so the change fills the order at
            // once.
            assertEquals("FILLED", changed.getVariables().get("STATE"));
            // a filled order has nothing left to change
            assertEquals(2004, telegram(socket, OrderPacketFactory.buildRequest(user,
                    priceChange(number, "1", "600", "601"), user.getId())).status);

            // it traded at the ask, one lot of 1000 shares on top of the 2000 held
            assertEquals(number + ",2330,B,592,1", accounts(socket, "FUN=W2002;AC=9A95-0012345;")
                    .getVariables().get("DEALS").replaceFirst(",[0-9]{6}$", ""));
            ParseResult positions = telegram(socket, "FUN=WT0002;AC=9A95-0012345;");
            int shares = 0;
            // dealVol is added for stock 2330 only; 2000 held plus the 1000 bought gives 3000.
            for (WT0002.Contract held : positions.accountSummary.contracts) {
                shares += held.code.equals("2330") ? held.dealVol : 0;
            }
            assertEquals(3000, shares);
        }
    }

    @Test
    public void csrIsSignedByTheServersCa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit RSA pair whose public key goes into a PKCS#10 request signed with
        // SHA256withRSA under the login ID's name.
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        byte[] csr = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=A123456789"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).getEncoded();
        try (Socket socket = new Socket("127.0.0.1", servers.tradingPort())) {
            telegram(socket, "FUN=W9900;ID=A123456789;PW=1234;");
            ParseResult ca = telegram(socket, "FUN=W9904;");
            // 200 bytes that are not a CSR are refused with result code "1"; the real request
            // gives "0" and a Base64 certificate.
            ParseResult garbage = telegram(socket, "FUN=FSCAAPPLY;CSR=" + Base64.getEncoder().encodeToString(new byte[200]) + ";");
            assertEquals("1", garbage.resultCode);
            ParseResult signed = telegram(socket, "FUN=FSCAAPPLY;CSR=" + Base64.getEncoder().encodeToString(csr) + ";");
            assertEquals("0", signed.resultCode);

            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate authority = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(ca.data));
            X509Certificate issued = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(signed.certData)));
            // The issued certificate must verify under the key of the authority certificate from
            // W9904, and it must carry the generated public key.
            issued.verify(authority.getPublicKey());
            assertEquals(key.getPublic(), issued.getPublicKey());
        }
    }
}
