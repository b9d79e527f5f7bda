/*
 * Serves the app's HTTPS requests from memory on a loopback socket, one connection at a time on a
 * single daemon thread. A CONNECT request is answered with 200, and the same socket is then
 * wrapped in server-side TLS using the key and certificate from a PKCS12 store that keytool
 * creates on first use; the request read through that tunnel is served by the same method. For a
 * plain request, serve takes the Host header without its port and a fixed suffix, plus the last
 * path segment and the URL-decoded query, and passes them to the synchronized answer. answer first
 * runs settle, which declares every box period, game result and jackpot draw the clock has passed
 * and credits winners through pay, and only then picks its reply. Users, games and settings are
 * read from a seed file. Bets take their amount from the balance when they are placed, and the
 * replies are flat JSON built by obj and ok, or HTML; a null reply is sent as a 404.
 */
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the betting server the app talks to (a game's server, not rebuilt here): one process on 127.0.0.1
 * that serves every host the app names over TLS. The app reaches it through the JVM's https.proxyHost/https.proxyPort:
 * it opens a CONNECT tunnel, the stand-in answers in TLS with a key of its own for those hosts (made once by the JDK's
 * keytool, see tls()), and dispatches on the Host header and path. State lives in memory, seeded from
 * stubs/backend/seed.txt: balances, bets, box periods and jackpot draws that run on the clock, results that settle
 * bets at the game's rate, wallet requests, support tickets.
 * Run alone: java stubs/backend/stub/Backend.java [port]
 */
public class Backend {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    static class User { String id, mobile, password, name, email, khaiwal, referrer, joined; long balance; int popup; }
    static class Game { String name; long rate, cap; LocalTime lastPlay, resultTime; String oldResult, newResult; LocalDate declaredOn; }
    static class Bet { String userid, round, number, winnumber = "", result = "Pending", resultTime = ""; boolean box; long amount, win; LocalDateTime time; LocalDate day; }
    static class Period { String id; LocalDateTime end, result; String n1, n2; }

    /** The time the server goes by; tests may set it. */
    public volatile Clock clock = Clock.systemDefaultZone();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Game> games = new LinkedHashMap<>();
    public final Map<String, String> settings = new HashMap<>();
    final List<Bet> bets = new ArrayList<>();
    final TreeMap<String, Period> periods = new TreeMap<>();
    final List<String[]> wallet = new ArrayList<>(), support = new ArrayList<>(), jodiResults = new ArrayList<>(), jackpotTickets = new ArrayList<>(), winners = new ArrayList<>();
    long pool;
    LocalDateTime drawAt;
    String lastTicket = "-";
    private ServerSocket server;

    public Backend(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed)) {
            if (line.startsWith("#") || !line.contains("=")) continue;
            String key = line.substring(0, line.indexOf('=')), value = line.substring(line.indexOf('=') + 1);
            String[] f = value.split("\\|", -1);
            if (key.equals("user")) {
                User u = new User();
                u.id = f[0]; u.mobile = f[1]; u.password = f[2]; u.name = f[3]; u.email = f[4]; u.khaiwal = f[5];
                u.balance = Long.parseLong(f[6]); u.referrer = f[7]; u.joined = f[8]; u.popup = Integer.parseInt(f[9]);
                users.put(u.id, u);
            } else if (key.equals("game")) {
                Game g = new Game();
                g.name = f[0]; g.rate = Long.parseLong(f[1]); g.lastPlay = LocalTime.parse(f[2]); g.resultTime = LocalTime.parse(f[3]);
                g.cap = Long.parseLong(f[4]); g.oldResult = f[5]; g.newResult = f[6];
                games.put(g.name, g);
            } else {
                settings.put(key, value);
            }
        }
        pool = num("jackpot.pool");
        LocalDateTime now = now();
        drawAt = now.toLocalDate().plusDays(num("jackpot.days")).atStartOfDay();
        for (Game g : games.values()) {
            jodiResults.add(new String[]{g.name, now.toLocalDate().minusDays(1).format(DAY), g.newResult});
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(Path.of("stubs/backend/seed.txt"));
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + backend.port() + "; point https.proxyHost/https.proxyPort at it and trust " + STORE);
        Thread.currentThread().join();
    }

    /** Listens on 127.0.0.1 (port 0: a free one) and serves each connection in turn on a thread of its own. */
    public Backend start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (Exception e) {
                    // closed, the client went away, a request line that is not HTTP, or a failed handshake
                }
            }
        }, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int port() { return server.getLocalPort(); }

    /** The stand-in's key and certificate for every host it serves; the app's side trusts it (tests: AppTest). */
    public static final Path STORE = Path.of("target/stand-in.p12");
    static final String NAMES = "dns:app-server.example,dns:betting-api.example,dns:matka-api.example,dns:game-server.example,"
            + "dns:game.example,dns:dashboard.example,dns:jackpot.example,dns:service.example,dns:offers.example";
    static SSLContext context;

    /** TLS with the key in STORE, made by keytool the first time; it trusts that certificate alone. */
    public static synchronized SSLContext tls() throws Exception {
        if (context != null) return context;
        char[] pass = "stand-in".toCharArray();
        if (!Files.exists(STORE)) {
            Files.createDirectories(STORE.getParent());
            new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in",
                    "-ext", "SAN=" + NAMES, "-storetype", "PKCS12", "-keystore", STORE.toString(), "-storepass", "stand-in")
                    .inheritIO().start().waitFor();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(STORE)) { store.load(in, pass); }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    public void stop() throws IOException { server.close(); }

    void serve(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        if (line == null) return;
        String host = "";
        for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
            if (h.toLowerCase().startsWith("host:")) host = h.substring(5).trim();
        }
        if (line.startsWith("CONNECT ")) {
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            try (SSLSocket tunnel = (SSLSocket) tls().getSocketFactory().createSocket(socket, null, socket.getPort(), false)) {
                tunnel.setUseClientMode(false);
                serve(tunnel);
            }
            return;
        }
        // the target is all between the method and the last " HTTP/": it may hold raw spaces
        String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(" HTTP/"));
        host = host.replaceAll(":\\d+$", "").replace(".example", "");
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> q = new HashMap<>();
        if (target.contains("?")) {
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body = answer(host, path.replace("/api/webapi.asmx/", "/api/"), q);
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        String type = body != null && (body.startsWith("{") || body.startsWith("[")) ? "application/json" : "text/html";
        OutputStream out = socket.getOutputStream();
        out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: " + type
                + "; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** The answer to GET host/path?q, or null where no such endpoint is. */
    public synchronized String answer(String host, String path, Map<String, String> q) {
        settle();
        User u = users.get(q.getOrDefault("userid", ""));
        String p = path.substring(path.lastIndexOf('/') + 1);
        switch (host + " " + p) {
            case "app-server login": {
                for (User x : users.values()) {
                    if (x.mobile.equals(q.get("mobile")) && x.password.equals(q.get("password"))) {
                        return ok("UserID", x.id, "Name", x.name, "EmailID", x.email, "KhaiwalID", x.khaiwal, "Popup", x.popup);
                    }
                }
                return code("201");
            }
            case "app-server getversion":
                return ok("Version", settings.get("version"));
            case "app-server get_availablebalance": case "matka-api get_availablebalance":
            case "game-server get_availablebalance": case "dashboard get_availablebalance":
                return u == null ? code("201") : ok("Balance", u.balance, "News", settings.get("news"));
            case "game getavailablewallet": case "dashboard getavailablewallet":
                return u == null ? code("201") : ok("Wallet", u.balance);
            case "app-server sharead.aspx": case "app-server shareliveresult.aspx":
            case "app-server shareguessing.aspx": case "app-server sharerefferal.aspx":
                return u == null ? "vikvik" : share(p, u, q.getOrDefault("khaiwalid", ""));
            case "app-server popup.aspx": case "offers popup.aspx":
                return "<html><body><h3>Offer</h3><p>" + settings.get("offer") + "</p></body></html>";
            case "app-server liveresult.aspx":
                return "<html><body><h3>Live Result</h3>" + resultsHtml() + "</body></html>";
            case "app-server set_addfund": case "app-server set_withdrawal": {
                long amount = amount(q);
                boolean out = p.equals("set_withdrawal");
                if (u == null || amount <= 0 || (out && amount > u.balance)) return code("201");
                if (out) u.balance -= amount;
                wallet.add(new String[]{u.id, now().format(DATE), out ? "Withdrawal" : "Add Fund", (out ? "-" : "+") + amount, "Pending"});
                return ok("Balance", u.balance);
            }
            case "app-server get_wallethistory":
                return rows(wallet, q.get("userid"), "Date", "Remark", "Amount", "Status");
            case "betting-api getbetpointhistory": case "matka-api getplayhistory": {
                List<String> rows = new ArrayList<>();
                for (Bet b : bets) {
                    if (b.userid.equals(q.get("userid")) && b.box == p.equals("getbetpointhistory")) {
                        rows.add(obj("PeriodID", b.round, "BettingTime", b.time.format(DATE), "Number", b.number, "Amount", b.amount,
                                "Winnumber", b.winnumber, "WinAmount", b.win, "Result", b.result, "ResultTime", b.resultTime));
                    }
                }
                return array(rows);
            }
            case "betting-api set_password":
                if (u == null || !u.password.equals(q.get("oldpassword")) || q.getOrDefault("newpassword", "").isEmpty()) return code("201");
                u.password = q.get("newpassword");
                return code("200");
            case "matka-api getgamelist": {
                List<String> rows = new ArrayList<>();
                for (Game g : games.values()) {
                    rows.add(obj("GameName", g.name, "Rate", g.rate, "ResultTime", g.resultTime.format(HM), "LastPlay", g.lastPlay.format(HM),
                            "OldResult", g.oldResult, "NewResult", g.newResult, "Status", open(g) ? "Active" : "Closed"));
                }
                return array(rows);
            }
            case "matka-api set_playnowjodi": case "game-server set_playnowcrossing":
                return play(u, games.get(q.get("gamename")), q, p.equals("set_playnowcrossing"));
            case "matka-api getjodiresult": {
                List<String> rows = new ArrayList<>();
                for (int i = jodiResults.size() - 1; i >= 0; i--) {
                    String[] r = jodiResults.get(i);
                    rows.add(obj("GameName", r[0], "Date", r[1], "Result", r[2]));
                }
                return array(rows);
            }
            case "game-server getdashboarddata": {
                Period open = period(openIndex());
                long[] totals = totals(open.id);
                List<Object> kv = new ArrayList<>(List.of("PeriodID", open.id, "ResultTime", open.result.format(DATE)));
                for (int d = 0; d < 10; d++) { kv.add("Number" + d); kv.add(totals[d]); }
                return ok(kv.toArray());
            }
            case "dashboard getdashboarddata": {
                int k = openIndex() - 1;
                Period last = period(k);
                return ok("PeriodID", last.id, "Number1", last.n1 == null ? "?" : last.n1, "Number2", last.n2 == null ? "?" : last.n2);
            }
            case "dashboard getperiodid": {
                List<String> rows = new ArrayList<>();
                int open = openIndex();
                for (int k = open - 2; k < open + 18; k++) {
                    Period x = period(k);
                    long total = 0;
                    for (long t : totals(x.id)) total += t;
                    rows.add(obj("PeriodID", x.id, "EndTime", x.end.format(DATE), "ResultTime", x.result.format(DATE),
                            "BidAmount", total, "BidStatus", now().isBefore(x.end) ? "ACTIVE" : "CLOSED"));
                }
                return array(rows);
            }
            case "game setbetpoint": case "game-server setbetpoint": {
                Period x = periods.get(q.getOrDefault("periodid", ""));
                long amount = amount(q);
                String number = q.getOrDefault("number", "");
                if (u == null || x == null || amount <= 0 || !number.matches("\\d")) return code("201");
                if (!now().isBefore(x.end)) return code("405");
                if (amount > u.balance) return code("201");
                bet(u, true, x.id, number, amount, x.result.format(DATE));
                return ok("Balance", u.balance);
            }
            case "game index.html": {
                StringBuilder html = new StringBuilder("<html><body><h3>Pick a number</h3>");
                String betid = period(openIndex()).id;
                for (int d = 0; d < 10; d++) {
                    html.append("<a href=\"https://game.example/index.html?number=").append(d).append("&betid=").append(betid).append("\">").append(d).append("</a> ");
                }
                return html.append("</body></html>").toString();
            }
            case "service getresulthistory": {
                List<String> rows = new ArrayList<>();
                for (Period x : periods.descendingMap().values()) {
                    if (x.n1 == null) continue;
                    long bid = 0, paid = 0;
                    for (Bet b : bets) {
                        if (b.box && b.round.equals(x.id)) { bid += b.amount; paid += b.win; }
                    }
                    rows.add(obj("PeriodID", x.id, "Number1", x.n1, "BPoint", bid, "Rpoint", paid, "Date", x.result.format(DATE)));
                }
                return array(rows);
            }
            case "service set_support":
                if (u == null || q.getOrDefault("title", "").isEmpty() || q.getOrDefault("message", "").isEmpty()) return code("201");
                support.add(new String[]{u.id, "S" + (support.size() + 1), now().format(DATE), q.get("title"), q.get("message"), "Open", "", "Awaiting reply"});
                return code("200");
            case "service get_supporthistory":
                return rows(support, q.get("userid"), "TicketID", "Date", "Title", "Description", "Status", "Reply", "Response");
            case "service get_myteam": {
                List<String> rows = new ArrayList<>();
                for (User x : users.values()) {
                    if (x.referrer.equals(q.get("userid"))) rows.add(obj("JoinDate", x.joined, "UserID", x.id, "Name", x.name, "MobileNo", x.mobile, "Images", ""));
                }
                return array(rows);
            }
            case "jackpot getjackpot":
                return ok("ToDate", drawAt.format(DATE), "Balance", pool, "Contribute", num("jackpot.fee"), "Result", lastTicket);
            case "jackpot setjackpot": {
                long fee = num("jackpot.fee");
                if (u == null || u.balance < fee) return code("201");
                u.balance -= fee;
                pool += fee;
                jackpotTickets.add(new String[]{u.id, "T" + (1001 + jackpotTickets.size()), now().format(DATE), "Active", "" + fee});
                return ok("Balance", u.balance);
            }
            case "jackpot getjackpotticket":
                return rows(jackpotTickets, q.get("userid"), "TicketID", "Date", "Status", "Point");
            case "jackpot jackpotachiver.aspx": case "dashboard jackpotachiver.aspx": {
                StringBuilder html = new StringBuilder("<html><body><h3>Achiever/Winner</h3>");
                for (String[] w : winners) html.append("<p>").append(w[0]).append(": ticket ").append(w[1]).append(" won ").append(w[2]).append("</p>");
                return html.append(winners.isEmpty() ? "<p>No draw yet.</p>" : "").append("</body></html>").toString();
            }
            case "jackpot jackpotdescri.aspx": case "dashboard jackpotdescri.aspx":
                return "<html><body><h3>Jackpot</h3><p>A ticket costs " + num("jackpot.fee") + " points. On " + drawAt.format(DATE)
                        + " one ticket wins the pool of " + pool + " points.</p></body></html>";
            case "jackpot clubdescri.aspx": case "dashboard clubdescri.aspx":
                return "<html><body><h3>Box Club</h3><p>A period every " + num("box.minutes") + " minutes; betting closes " + num("box.close")
                        + " minute(s) before its result. Pick a digit: the winning digit pays " + num("box.rate") + " times the bid.</p></body></html>";
            default:
                return null;
        }
    }

    String play(User u, Game g, Map<String, String> q, boolean crossing) {
        long amount = amount(q);
        if (u == null || g == null || amount <= 0) return code("201");
        if (!open(g)) return code("405");
        List<String> numbers = new ArrayList<>();
        String[] picked = q.getOrDefault("number", "").split(",");
        if (crossing) {
            String kind = q.getOrDefault("fulljoda", "");
            if (!kind.equals("Full Corossing") && !kind.equals("Joda Cut Corossing")) return code("201");
            for (String a : picked) {
                for (String b : picked) {
                    if (a.matches("\\d") && b.matches("\\d") && (kind.startsWith("Full") || !a.equals(b))) numbers.add(a + b);
                }
            }
        } else {
            for (String n : picked) {
                if (n.matches("\\d\\d")) numbers.add(n);
            }
        }
        if (numbers.isEmpty()) return code("201");
        long total = amount * numbers.size(), today = 0;
        for (Bet b : bets) {
            if (!b.box && b.userid.equals(u.id) && b.round.equals(g.name) && b.day.equals(now().toLocalDate())) today += b.amount;
        }
        if (today + total > g.cap) return code("300");
        if (total > u.balance) return code("201");
        for (String n : numbers) bet(u, false, g.name, n, amount, now().toLocalDate().atTime(g.resultTime).format(DATE));
        return ok("Balance", u.balance);
    }

    void bet(User u, boolean box, String round, String number, long amount, String resultTime) {
        Bet b = new Bet();
        b.userid = u.id; b.box = box; b.round = round; b.number = number; b.amount = amount;
        b.time = now(); b.day = b.time.toLocalDate(); b.resultTime = resultTime;
        u.balance -= amount;
        bets.add(b);
    }

    /** Declares what the clock has reached: box periods, the games' results of the day, the jackpot draw. */
    void settle() {
        LocalDateTime now = now();
        period(openIndex() - 1);
        for (Period x : periods.values()) {
            if (x.n1 != null || now.isBefore(x.result)) continue;
            long[] totals = totals(x.id);
            // the digit least bid on wins; ties are broken by a draw
            Integer[] order = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
            Random draw = new Random(x.id.hashCode());
            long[] tie = new long[10];
            for (int d = 0; d < 10; d++) tie[d] = draw.nextLong();
            java.util.Arrays.sort(order, (a, b) -> totals[a] != totals[b] ? Long.compare(totals[a], totals[b]) : Long.compare(tie[a], tie[b]));
            x.n1 = "" + order[0];
            x.n2 = "" + order[1];
            pay(true, x.id, null, x.n1, num("box.rate"));
        }
        for (Game g : games.values()) {
            if (now.toLocalTime().isBefore(g.resultTime) || now.toLocalDate().equals(g.declaredOn)) continue;
            long[] totals = new long[100];
            for (Bet b : bets) {
                if (!b.box && b.round.equals(g.name) && b.day.equals(now.toLocalDate())) totals[Integer.parseInt(b.number)] += b.amount;
            }
            Random draw = new Random((g.name + now.toLocalDate()).hashCode());
            int best = draw.nextInt(100);
            for (int i = 0, n = draw.nextInt(100); i < 100; i++, n = (n + 1) % 100) {
                if (totals[n] < totals[best]) best = n;
            }
            g.declaredOn = now.toLocalDate();
            g.oldResult = g.newResult;
            g.newResult = String.format("%02d", best);
            jodiResults.add(new String[]{g.name, now.format(DAY), g.newResult});
            pay(false, g.name, now.toLocalDate(), g.newResult, g.rate);
        }
        if (!now.isBefore(drawAt)) {
            List<String[]> active = new ArrayList<>();
            for (String[] t : jackpotTickets) {
                if (t[3].equals("Active")) active.add(t);
            }
            if (!active.isEmpty()) {
                String[] won = active.get(new Random(drawAt.hashCode()).nextInt(active.size()));
                for (String[] t : active) t[3] = t == won ? "Won" : "Lost";
                users.get(won[0]).balance += pool;
                winners.add(new String[]{users.get(won[0]).name, won[1], "" + pool});
                lastTicket = won[1];
                pool = 0;
            }
            drawAt = drawAt.plusDays(num("jackpot.days"));
        }
    }

    void pay(boolean box, String round, LocalDate day, String winning, long rate) {
        for (Bet b : bets) {
            if (b.box != box || !b.round.equals(round) || !b.result.equals("Pending") || (day != null && !b.day.equals(day))) continue;
            b.winnumber = winning;
            b.result = b.number.equals(winning) ? "Win" : "Loss";
            b.win = b.number.equals(winning) ? b.amount * rate : 0;
            users.get(b.userid).balance += b.win;
        }
    }

    boolean open(Game g) { return now().toLocalTime().isBefore(g.lastPlay); }

    /** Box periods: the k-th of today starts at k * box.minutes; its bets close box.close minutes before its result. */
    Period period(int k) {
        LocalDateTime start = now().toLocalDate().atStartOfDay().plusMinutes(k * num("box.minutes"));
        String id = start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        return periods.computeIfAbsent(id, i -> {
            Period x = new Period();
            x.id = i;
            x.result = start.plusMinutes(num("box.minutes"));
            x.end = x.result.minusMinutes(num("box.close"));
            return x;
        });
    }

    /** The first of today's periods still open for bets. */
    int openIndex() {
        LocalDateTime now = now();
        long minutes = num("box.minutes");
        int k = (int) ((now.toLocalTime().toSecondOfDay() / 60) / minutes);
        return now.isBefore(now.toLocalDate().atStartOfDay().plusMinutes((k + 1) * minutes - num("box.close"))) ? k : k + 1;
    }

    long[] totals(String periodId) {
        long[] totals = new long[10];
        for (Bet b : bets) {
            if (b.box && b.round.equals(periodId)) totals[Integer.parseInt(b.number)] += b.amount;
        }
        return totals;
    }

    String share(String page, User u, String khaiwal) {
        switch (page) {
            case "sharead.aspx":
                return "Share vikvik<b>Play with khaiwal " + khaiwal + "</b><br>Ask " + u.name + " for the app and play the day's games.";
            case "shareliveresult.aspx":
                return "Share vikvik<b>Live Result</b><br>" + resultsHtml();
            case "shareguessing.aspx": {
                StringBuilder html = new StringBuilder("Share vikvik<b>Guessing from " + u.name + "</b><br>");
                for (Game g : games.values()) html.append(g.name).append(": ").append(new StringBuilder(g.newResult).reverse()).append("<br>");
                return html.toString();
            }
            default:
                return "Share vikvik<b>Join " + u.name + "</b><br>Sign up with referral code " + u.id + " of khaiwal " + khaiwal + ".";
        }
    }

    String resultsHtml() {
        StringBuilder html = new StringBuilder();
        for (Game g : games.values()) html.append(g.name).append(": ").append(g.oldResult).append(" - ").append(g.newResult).append("<br>");
        return html.toString();
    }

    LocalDateTime now() { return LocalDateTime.now(clock); }

    long num(String key) { return Long.parseLong(settings.get(key)); }

    static long amount(Map<String, String> q) {
        try {
            return Long.parseLong(q.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String code(String code) { return obj("Response", code); }

    static String ok(Object... kv) {
        Object[] all = new Object[kv.length + 2];
        all[0] = "Response";
        all[1] = "200";
        System.arraycopy(kv, 0, all, 2, kv.length);
        return obj(all);
    }

    static String obj(Object... kv) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"")
                    .append(String.valueOf(kv[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    /** The records of one user (their first column) as a JSON array, the other columns under these names. */
    static String rows(List<String[]> records, String userid, String... names) {
        List<String> rows = new ArrayList<>();
        for (String[] r : records) {
            if (!r[0].equals(userid)) continue;
            Object[] kv = new Object[2 * names.length];
            for (int i = 0; i < names.length; i++) {
                kv[2 * i] = names[i];
                kv[2 * i + 1] = r[i + 1];
            }
            rows.add(obj(kv));
        }
        return array(rows);
    }

    static String array(List<String> rows) { return "[" + String.join(",", rows) + "]"; }
}
