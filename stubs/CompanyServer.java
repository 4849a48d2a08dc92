/*
 * Stand-in for the company's server, which cannot be had here. One small program serves every URL
 * the app names (the hosts recharge-portal, weburl-lookup, topup-service, wallet-portal,
 * payments-portal, paymethods and api .example, which a hosts file points at this machine), over
 * http and https, with real state seeded from company-seed.txt: accounts with two wallets,
 * recharges, transfers, fund requests, complaints, statements, customer payments and bill payments.
 *
 * Run: java stubs/CompanyServer.java <seed file> <keystore.jks> <keystore password> [http port] [https port]
 * GET /__reset reloads the seed (for tests). Until then, for tests of a bad network:
 * /__slow?path=P&ms=N delays the answers to path P by N ms, and /__break?path=P makes P answer
 * 500, or 200 with TEXT when &reply=TEXT is given.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's HTTP and HTTPS requests from one handler, using static state that load
 * rebuilds from a pipe-separated seed file: accounts with wallet balances, statement entries,
 * transactions, customer payments, complaints and fund requests. handle merges query and POST body
 * parameters, applies any delay or failure set through /__slow and /__break, and draws PNG logos
 * itself. It passes every other path to answer under the class lock, which load also holds, so the
 * balance changes of recharges, transfers and bill payments never interleave. Unknown paths get a
 * 404. Each balance change goes through move, which logs opening and closing balances.
 */
public class CompanyServer {

    static final String PORTAL = "http://recharge-portal.example";
    static final String INVALID_LOGIN = "Invalid UserId or passwords.";

    static class Account {
        String id, password, mobile, name, rank;
        double[] wallets = new double[3]; // index = wallet id
    }

    static class Entry { // one line of a statement
        String account, type, crdr, narration, created;
        double opening, closing, amount;
        int wallet;
    }

    static class Payment { // a customer payment recorded by a recharge
        int id;
        String account, ref, method, details, status = "0", created;
    }

    static Path seedFile;
    static Map<String, String> settings;
    static String code;
    static List<String[]> seed;
    static Map<String, Account> accounts;
    static List<Entry> entries;
    static List<Payment> payments;
    static Map<String, String[]> transactions; // id -> account, operator code, number, amount
    static List<String[]> complaints, fundRequests;
    static int counter;
    static Map<String, Integer> slow = new ConcurrentHashMap<>();
    static Map<String, String> broken = new ConcurrentHashMap<>(); // path -> reply, "" for a 500

    public static void main(String[] args) throws Exception {
        seedFile = Path.of(args[0]);
        load();
        int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : 80;
        int httpsPort = args.length > 4 ? Integer.parseInt(args[4]) : 443;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", CompanyServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[1])) {
            ks.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", CompanyServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("CompanyServer on 127.0.0.1:" + httpPort + " and :" + httpsPort);
    }

    static synchronized void load() throws Exception {
        seed = new ArrayList<>();
        for (String line : Files.readAllLines(seedFile)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                seed.add(line.split("\\|", -1));
            }
        }
        settings = new LinkedHashMap<>();
        accounts = new LinkedHashMap<>();
        entries = new ArrayList<>();
        payments = new ArrayList<>();
        transactions = new LinkedHashMap<>();
        complaints = new ArrayList<>();
        fundRequests = new ArrayList<>();
        counter = 0;
        slow.clear();
        broken.clear();
        for (String[] r : seed) {
            if (r[0].equals("code")) {
                code = r[1];
            } else if (r[0].equals("setting")) {
                settings.put(r[1], r[2]);
            } else if (r[0].equals("account")) {
                Account a = new Account();
                a.id = r[1];
                a.password = r[2];
                a.mobile = r[3];
                a.name = r[4];
                a.rank = r[5];
                a.wallets[1] = Double.parseDouble(r[6]);
                a.wallets[2] = Double.parseDouble(r[7]);
                accounts.put(a.id, a);
            }
        }
    }

    static List<String[]> rows(String kind) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : seed) {
            if (r[0].equals(kind)) {
                out.add(r);
            }
        }
        return out;
    }

    static String[] row(String kind, int field, String value) {
        for (String[] r : rows(kind)) {
            if (r[field].equalsIgnoreCase(value)) {
                return r;
            }
        }
        return null;
    }

    static Map<String, String> query(String q, Map<String, String> into) {
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // a name given twice keeps its last non-empty value
                    String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    if (!value.isEmpty() || !into.containsKey(pair.substring(0, eq))) {
                        into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), value);
                    }
                }
            }
        }
        return into;
    }

    static void handle(HttpExchange ex) {
        try {
            Map<String, String> p = query(ex.getRequestURI().getRawQuery(), new LinkedHashMap<>());
            if (ex.getRequestMethod().equals("POST")) {
                query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "text/plain; charset=utf-8";
            Thread.sleep(slow.getOrDefault(path, 0));
            if (broken.containsKey(path)) {
                if (broken.get(path).isEmpty()) {
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                    return;
                }
                body = broken.get(path).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/logo/")) {
                body = png(path.substring(6), 64, 64);
                type = "image/png";
            } else {
                String text;
                synchronized (CompanyServer.class) {
                    text = answer(path, p);
                }
                if (text == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                body = text.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
            ex.close();
        }
    }

    static String answer(String path, Map<String, String> p) throws Exception {
        boolean known = code.equals(p.get("un"));
        switch (path) {
        case "/__reset":
            load();
            return "reset";
        case "/__slow":
            slow.put(p.get("path"), Integer.parseInt(p.get("ms")));
            return "slow";
        case "/__break":
            broken.put(p.get("path"), p.getOrDefault("reply", ""));
            return "broken";
        case "/andapp/get_weburl.php":
            return code.equals(p.get("code")) ? "[{\"status\":\"true\",\"msg\":\"\",\"url\":\"" + PORTAL + "\"}]"
                    : "[{\"status\":\"false\",\"msg\":\"Invalid code\",\"url\":\"\"}]";
        case "/getxml.php":
            return known ? config() : "NO DATA FUOUND";
        case "/get_op_types.php":
            return known ? list("OPTYPE", rows("optype"), "ID", 1, "VALUE", 2, "NAME", 3) : "NO DATA FUOUND";
        case "/get_operators.php":
            if (!known) {
                return "NO DATA FUOUND";
            }
            StringBuilder ops = new StringBuilder("<XMLDATA>");
            for (String[] r : rows("operator")) {
                ops.append("<OPERATOR>").append(tag("OPNAME", r[1])).append(tag("OPCODE", r[2]))
                        .append(tag("TYPEID", r[3])).append(tag("LOGO", logo(r[2], r[4]))).append("</OPERATOR>");
            }
            return ops.append("</XMLDATA>").toString();
        case "/request.php":
            return request(p);
        case "/register.php":
            return register(p.getOrDefault("name", ""), p.getOrDefault("mobile", ""), p.getOrDefault("email", ""));
        case "/help.php":
            return "<html><body><h2>" + xml(settings.get("1")) + " Help</h2><p>Recharge, pay bills and move wallet"
                    + " money from the menu. In SMS mode requests go to the VMN: " + xml(String.join(", ",
                            rows("vmn").stream().map(r -> r[1]).toList())) + ".</p><p>Retailers earn 2.5% on"
                    + " each recharge. For a complaint, give the #TxnId of the recharge.</p></body></html>";
        case "/get_accountid_by_mobile.php": {
            Account a = null;
            for (Account c : accounts.values()) {
                if (known && (c.mobile.equals(p.get("mobile")) || c.id.equals(p.get("account_id")))) {
                    a = c;
                    break;
                }
            }
            return "<XMLDATA>" + tag("ACCOUNTID", a == null ? "" : a.id) + tag("MOBILE", a == null ? "" : a.mobile)
                    + tag("NAME", a == null ? "" : a.name) + tag("RANK", a == null ? "" : a.rank) + "</XMLDATA>";
        }
        case "/get_wallets.php":
            return list("ROW", rows("wallet"), "WALLET_ID", 1, "WALLET_NAME", 2, "WALLET_CODE", 3);
        case "/get_operator_pay_methods.php": {
            StringBuilder m = new StringBuilder("<XMLDATA>").append(tag("DEFAULT_METHOD", rows("defaultmethod").get(0)[1]));
            for (String[] r : rows("paymethod")) {
                m.append("<METHOD_DETAILS>").append(tag("METHODID", r[1])).append(tag("METHODNAME", r[2]))
                        .append("</METHOD_DETAILS>");
            }
            return m.append("</XMLDATA>").toString();
        }
        case "/get_wallet_statement.php":
            return statement(p, known);
        case "/get_cut_payment_details_andro.php":
            return customerPayments(p, known);
        case "/update_cust_pay_status_andro.php":
            for (Payment pay : payments) {
                if (known && String.valueOf(pay.id).equals(p.get("payid")) && pay.account.equals(p.get("account_id"))
                        && pay.status.equals("0")) {
                    pay.status = "1";
                    return "User Verified";
                }
            }
            return "Invalid Payment";
        case "/get_liasoningoperators.php": {
            StringBuilder u = new StringBuilder("<XMLDATA>");
            for (String[] r : rows("utilop")) {
                u.append("<OPERATORS>").append(tag("ID", r[1])).append(tag("OPNAME", r[2]))
                        .append(tag("IMG", r[4].equals("yes") ? PORTAL + "/logo/" + r[3] + ".png" : ""))
                        .append(tag("CODE", r[3])).append("</OPERATORS>");
            }
            return u.append("</XMLDATA>").toString();
        }
        case "/get_liasonin_forms.php": {
            StringBuilder f = new StringBuilder("<XMLDATA>");
            int count = 0;
            for (String[] r : rows("field")) {
                if (r[1].equals(p.get("opid"))) {
                    f.append("<FIELDS>").append(tag("Count", "" + ++count)).append(tag("DisplayName", r[2]))
                            .append(tag("FieldName", r[3])).append(tag("REQUIRED", r[4])).append(tag("IS_NEUMERIC", r[5]))
                            .append(tag("IS_SUBSCRIBER", r[6])).append("</FIELDS>");
                }
            }
            return count == 0 ? "NO DATA FUOUND" : f.append("</XMLDATA>").toString();
        }
        case "/get_mseb_pc_numbers.php":
            return list("ROW", rows("pcno"), "PC_VAL", 1);
        case "/get_mseb_bill_units.php":
            return list("ROW", rows("billunit"), "BU_ID", 1, "BU_VAL", 2, "BU_DESTNAME", 3);
        case "/submit_liasoning_form.php":
            return billPayment(p);
        default:
            return null;
        }
    }

    static String config() throws Exception {
        StringBuilder x = new StringBuilder("<XMLDATA>");
        for (Map.Entry<String, String> s : settings.entrySet()) {
            x.append("<SETTING>").append(tag("KEY", s.getKey())).append(tag("VALUE", s.getValue())).append("</SETTING>");
        }
        for (String[] r : rows("vmn")) {
            x.append("<VMN>").append(tag("NUMBER", r[1])).append("</VMN>");
        }
        for (String[] r : rows("bank")) {
            x.append("<BANK>").append(tag("BANKCODE", r[1])).append(tag("BANKNAME", r[2])).append("</BANK>");
        }
        x.append(tag("LOGO", Base64.getEncoder().encodeToString(png(code, 240, 80))));
        return x.append("</XMLDATA>").toString();
    }

    static String request(Map<String, String> p) {
        Account a = accounts.get(p.get(settings.get("16")));
        if (a == null || !a.password.equals(p.get("Password"))) {
            return INVALID_LOGIN;
        }
        String message = p.getOrDefault(settings.get("15"), "").trim();
        if (message.startsWith("MTU ")) {
            message = message.substring(4);
        }
        String[] w = message.trim().split("\\s+");
        switch (w[0].toUpperCase(Locale.ROOT)) {
        case "BAL":
            return "Dear Retailer " + a.id + ", your balances are as follows Main Wallet: Rs. " + money(a.wallets[1])
                    + " Utility Wallet: Rs. " + money(a.wallets[2]);
        case "LAST": {
            List<String> last = new ArrayList<>();
            for (Map.Entry<String, String[]> t : transactions.entrySet()) {
                if (t.getValue()[0].equals(a.id)) {
                    last.add(0, t.getKey() + " " + t.getValue()[1] + " " + t.getValue()[2] + " Rs." + t.getValue()[3] + " SUCCESS");
                }
            }
            return last.isEmpty() ? "Last Orders-No orders yet"
                    : "Last Orders-" + String.join(",", last.subList(0, Math.min(5, last.size())));
        }
        case "RC": {
            if (w.length < 4 || row("operator", 2, w[1]) == null) {
                return "Invalid Operator Code";
            }
            double amount = amount(w[3]);
            if (amount <= 0) {
                return "Invalid Amount";
            }
            if (a.wallets[1] < amount) {
                return "Insufficient balance in Main Wallet";
            }
            String id = "RC" + ++counter;
            move(a, 1, -amount, "Recharge", "Recharge " + w[1] + " " + w[2] + " Txn " + id);
            transactions.put(id, new String[] { a.id, w[1].toUpperCase(Locale.ROOT), w[2], money(amount) });
            if (w.length > 4 && w[4].matches("[0-9]+") && row("paymethod", 1, w[4]) != null) {
                Payment pay = new Payment();
                pay.id = ++counter;
                pay.account = a.id;
                pay.ref = id;
                pay.method = w[4];
                pay.details = w.length > 5 ? w[5] : "";
                pay.created = now();
                payments.add(pay);
            }
            return "Recharge Successful. TxnId: " + id + " Operator: " + w[1] + " Number: " + w[2] + " Amount: Rs."
                    + money(amount) + " Balance: Rs." + money(a.wallets[1]);
        }
        case "FT": {
            Account to = w.length < 4 ? null : accounts.get(w[1]);
            String[] wallet = w.length < 4 ? null : row("wallet", 3, w[3]);
            double amount = w.length < 4 ? 0 : amount(w[2]);
            if (to == null || to == a) {
                return "Invalid Account Id";
            }
            if (wallet == null || amount <= 0) {
                return "Invalid Amount or Wallet";
            }
            int wid = Integer.parseInt(wallet[1]);
            if (a.wallets[wid] < amount) {
                return "Insufficient balance in " + wallet[2];
            }
            String id = "FT" + ++counter;
            move(a, wid, -amount, "Fund Transfer", "Transfer to " + to.id + " Txn " + id);
            move(to, wid, amount, "Fund Transfer", "Transfer from " + a.id + " Txn " + id);
            return "Fund Transfer Successful. Rs." + money(amount) + " transferred from " + a.id + " to " + to.id
                    + " (" + wallet[2] + "). TxnId: " + id;
        }
        case "FR": {
            String[] bank = w.length < 4 ? null : row("bank", 1, w[1]);
            String[] wallet = w.length < 4 ? null : row("wallet", 3, w[3]);
            double amount = w.length < 4 ? 0 : amount(w[2]);
            if (bank == null) {
                return "Invalid Bank";
            }
            if (wallet == null || amount <= 0) {
                return "Invalid Amount or Wallet";
            }
            String id = "FR" + ++counter;
            fundRequests.add(new String[] { id, a.id, bank[1], money(amount), wallet[1] });
            return "Fund Request " + id + " of Rs." + money(amount) + " to " + bank[2] + " for " + wallet[2]
                    + " is recorded.";
        }
        case "CMP": {
            String[] t = w.length < 2 ? null : transactions.get(w[1].toUpperCase(Locale.ROOT));
            if (t == null || !t[0].equals(a.id)) {
                return "Invalid Transaction Id " + (w.length < 2 ? "" : w[1]);
            }
            String id = "CMP" + ++counter;
            complaints.add(new String[] { id, a.id, w[1] });
            return "Complaint " + id + " registered for transaction " + w[1].toUpperCase(Locale.ROOT) + ".";
        }
        case "CPW":
            if (w.length < 3 || !w[1].equals(a.password)) {
                return "Old password does not match.";
            }
            a.password = w[2];
            return "Password changed successfully.";
        default:
            return "Invalid Command";
        }
    }

    static String register(String name, String mobile, String email) {
        if (name.isBlank() || !mobile.matches("[0-9]{10}") || !email.contains("@")) {
            return "Registration failed: name, a 10 digit mobile and an email are needed.";
        }
        int max = 1000;
        for (Account c : accounts.values()) {
            if (c.mobile.equals(mobile)) {
                return "Registration failed: mobile number already registered.";
            }
            max = Math.max(max, Integer.parseInt(c.id));
        }
        Account a = new Account();
        a.id = "" + (max + 1);
        a.password = String.format("%06d", new SecureRandom().nextInt(1000000));
        a.mobile = mobile;
        a.name = name;
        a.rank = "Retailer";
        accounts.put(a.id, a);
        return "Registration successful. Account Id: " + a.id + " Password: " + a.password;
    }

    static String billPayment(Map<String, String> p) {
        Account a = accounts.get(p.get("Uaccountid"));
        if (a == null || !a.password.equals(p.get("password"))) {
            return status0(INVALID_LOGIN);
        }
        String[] op = row("utilop", 1, p.getOrDefault("op_id", ""));
        if (op == null) {
            return status0("Invalid Operator");
        }
        Map<String, String> byDisplay = new LinkedHashMap<>();
        for (String[] f : rows("field")) {
            if (f[1].equals(op[1])) {
                String value = p.getOrDefault(f[3], "");
                if (f[4].equals("*") && value.isBlank()) {
                    return status0("Please Enter " + f[2]);
                }
                byDisplay.put(f[2], value);
            }
        }
        double amount = amount(byDisplay.getOrDefault("Amount", ""));
        if (amount <= 0) {
            return status0("Invalid Amount");
        }
        if (a.wallets[2] < amount) {
            return status0("Insufficient balance in Utility Wallet");
        }
        String id = "BP" + ++counter;
        move(a, 2, -amount, "Bill Payment", op[2] + " consumer " + byDisplay.get("Consumer Number") + " Txn " + id);
        StringBuilder r = new StringBuilder("{\"status\":\"1\",\"response\":{");
        r.append(json("Txnid", id)).append(',').append(json("status", "SUCCESS")).append(',')
                .append(json("operator", op[2])).append(',').append(json("Mobile", a.mobile));
        for (String name : new String[] { "Consumer Number", "Billing Unit", "PC NO.", "Due-Date" }) {
            r.append(',').append(json(name, byDisplay.getOrDefault(name, "")));
        }
        r.append(',').append(json("Amount", money(amount))).append(',').append(json("Transaction_Datetime", now()));
        return r.append("}}").toString();
    }

    static String statement(Map<String, String> p, boolean known) {
        List<Entry> found = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            if (known && e.account.equals(p.get("account_id")) && inDates(e.created, p)
                    && (p.getOrDefault("wid", "").isEmpty() || p.get("wid").equals("" + e.wallet))) {
                found.add(e);
            }
        }
        StringBuilder x = new StringBuilder("<ROWS>");
        for (Entry e : page(found, p)) {
            x.append("<ROW>").append(tag("TYPE", e.type)).append(tag("CONSIDERAS", e.crdr))
                    .append(tag("OPENINGBAL", money(e.opening))).append(tag("CLOSINGBAL", money(e.closing)))
                    .append(tag("AMOUNT", money(e.amount))).append(tag("NARRATION", e.narration))
                    .append(tag("CREATED", e.created)).append(tag("WALLET_NAME", row("wallet", 1, "" + e.wallet)[2]))
                    .append("</ROW>");
        }
        return x.append("</ROWS>").toString();
    }

    static String customerPayments(Map<String, String> p, boolean known) {
        List<Payment> found = new ArrayList<>();
        for (int i = payments.size() - 1; i >= 0; i--) {
            Payment pay = payments.get(i);
            // customer payments come from recharges, which the main wallet (id 1) pays; mobile finds
            // the recharged number
            if (known && pay.account.equals(p.get("account_id")) && inDates(pay.created, p)
                    && (p.getOrDefault("wid", "").isEmpty() || p.get("wid").equals("1"))
                    && transactions.get(pay.ref)[2].contains(p.getOrDefault("mobile", ""))) {
                found.add(pay);
            }
        }
        StringBuilder x = new StringBuilder("<ROWS>");
        for (Payment pay : page(found, p)) {
            x.append("<ROW>").append(tag("RecordID", "" + pay.id)).append(tag("REF_TXN_NO", pay.ref))
                    .append(tag("payment_method", pay.method)).append(tag("PAYMENT_DETAILS", pay.details))
                    .append(tag("PAYMENT_STATUS", pay.status)).append(tag("CREATED", pay.created)).append("</ROW>");
        }
        return x.append("</ROWS>").toString();
    }

    static boolean inDates(String created, Map<String, String> p) {
        String day = created.substring(0, 10);
        String from = p.getOrDefault("from_date", ""), to = p.getOrDefault("to_date", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int start = Integer.parseInt(p.getOrDefault("start", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
        return start >= all.size() ? List.of() : all.subList(start, Math.min(all.size(), start + limit));
    }

    static void move(Account a, int wallet, double amount, String type, String narration) {
        Entry e = new Entry();
        e.account = a.id;
        e.type = type;
        e.crdr = amount < 0 ? "Dr" : "Cr";
        e.opening = a.wallets[wallet];
        a.wallets[wallet] += amount;
        e.closing = a.wallets[wallet];
        e.amount = Math.abs(amount);
        e.narration = narration;
        e.created = now();
        e.wallet = wallet;
        entries.add(e);
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String logo(String code, String has) {
        return has.equals("yes") ? PORTAL + "/logo/" + code + ".png" : "N/A";
    }

    /** Rows of the seed as XML: pairs of tag name and field number. */
    static String list(String element, List<String[]> rows, Object... fields) {
        StringBuilder x = new StringBuilder("<XMLDATA>");
        for (String[] r : rows) {
            x.append('<').append(element).append('>');
            for (int i = 0; i < fields.length; i += 2) {
                x.append(tag((String) fields[i], r[(Integer) fields[i + 1]]));
            }
            x.append("</").append(element).append('>');
        }
        return x.append("</XMLDATA>").toString();
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + xml(value) + "</" + name + ">";
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String json(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String status0(String reason) {
        return "{\"status\":\"0\",\"response\":\"" + reason.replace("\"", "'") + "\"}";
    }

    /** A plain placeholder image: one solid colour that the name picks. */
    static byte[] png(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
