// Stand-in for the lender's backend: a small working server (JDK HttpServer and org.json) that
// GetData talks to. Customers, providers and wallets come from a data file; payments live in memory.
package com.bratemex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Answers, relative to the server root:
 * <ul>
 * <li>POST /login {"phone","password"}: 200 with the customer's profile, assets, providers,
 * loan-complete icon and support page config; 401 {"message"} for an unknown phone or a wrong
 * password.</li>
 * <li>POST /payments {"loanNumber","currency","amount","providerId","fromNumber"}: 200
 * {"paymentId","status":"PENDING"}; 400 {"message"} for an unknown loan or provider or an amount
 * of 0 or less.</li>
 * <li>GET /payments/{id}: {"paymentId","status"}. A pending payment settles here: SUCCESSFUL when
 * the payer's wallet holds the amount (the wallet is debited, the loan balance falls and a balance
 * of 0 closes the loan), FAILED otherwise. 404 for an unknown id.</li>
 * </ul>
 * Phone and wallet numbers are compared by their digits only.
 */
public class BackendStandIn {

    private final HttpServer server;
    private final JSONArray customers;
    private final JSONArray providers;
    private final JSONObject wallets;
    private final Map<String, JSONObject> payments = new HashMap<>();
    private int lastPaymentNumber;

    private BackendStandIn(HttpServer server, JSONObject data) throws JSONException {
        this.server = server;
        customers = data.getJSONArray("customers");
        providers = data.getJSONArray("providers");
        JSONObject walletData = data.getJSONObject("wallets");
        wallets = new JSONObject();
        for (Iterator<String> it = walletData.keys(); it.hasNext(); ) {
            String number = it.next();
            wallets.put(digits(number), walletData.getDouble(number));
        }
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one) with the data file. */
    public static BackendStandIn start(int port, File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStandIn backend = new BackendStandIn(server, data);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The wallet's balance; 0 when there is no such wallet. */
    public synchronized double walletBalance(String number) {
        return wallets.optDouble(digits(number), 0);
    }

    /** The loan's balance; throws IllegalArgumentException for an unknown loan. */
    public synchronized double loanBalance(String loanNumber) {
        JSONObject asset = findAsset(loanNumber);
        if (asset == null) {
            throw new IllegalArgumentException("Unknown loan " + loanNumber);
        }
        return asset.optDouble("balance", 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int code;
        JSONObject reply;
        try {
            if (method.equals("POST") && path.equals("/login")) {
                JSONObject body = readBody(exchange);
                JSONObject customer = findCustomer(body.optString("phone"));
                if (customer == null || !customer.getString("password").equals(body.optString("password"))) {
                    code = 401;
                    reply = message("Wrong phone number or password");
                } else {
                    code = 200;
                    reply = profile(customer);
                }
            } else if (method.equals("POST") && path.equals("/payments")) {
                JSONObject body = readBody(exchange);
                double amount = body.optDouble("amount", Double.NaN);
                if (findAsset(body.optString("loanNumber")) == null) {
                    code = 400;
                    reply = message("Unknown loan number");
                } else if (!hasProvider(body.optString("providerId"))) {
                    code = 400;
                    reply = message("Unknown payment provider");
                } else if (!(amount > 0)) {
                    code = 400;
                    reply = message("The amount must be more than 0");
                } else {
                    lastPaymentNumber++;
                    JSONObject payment = new JSONObject();
                    payment.put("paymentId", "PAY-" + lastPaymentNumber);
                    payment.put("status", "PENDING");
                    payment.put("loanNumber", body.getString("loanNumber"));
                    payment.put("amount", amount);
                    payment.put("fromNumber", body.optString("fromNumber"));
                    payments.put(payment.getString("paymentId"), payment);
                    code = 200;
                    reply = status(payment);
                }
            } else if (method.equals("GET") && path.startsWith("/payments/")) {
                JSONObject payment = payments.get(path.substring("/payments/".length()));
                if (payment == null) {
                    code = 404;
                    reply = message("Unknown payment");
                } else {
                    if (payment.getString("status").equals("PENDING")) {
                        settle(payment);
                    }
                    code = 200;
                    reply = status(payment);
                }
            } else {
                code = 404;
                reply = message("Not found");
            }
        } catch (JSONException e) {
            code = 400;
            reply = message("Invalid request: " + e.getMessage());
        }

        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Debits the payer's wallet and lowers the loan balance when the wallet holds the amount. */
    private void settle(JSONObject payment) throws JSONException {
        double amount = payment.getDouble("amount");
        String wallet = digits(payment.getString("fromNumber"));
        double held = wallets.optDouble(wallet, Double.NaN);
        if (!(held >= amount)) {
            payment.put("status", "FAILED");
            return;
        }
        wallets.put(wallet, held - amount);
        JSONObject asset = findAsset(payment.getString("loanNumber"));
        double balance = Math.max(0, asset.optDouble("balance", 0) - amount);
        asset.put("balance", balance);
        if (balance == 0) {
            asset.put("loanStatus", "closed");
        }
        payment.put("status", "SUCCESSFUL");
    }

    private JSONObject profile(JSONObject customer) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("name", customer.getString("name"));
        reply.put("pagaNumber", customer.getString("pagaNumber"));
        reply.put("payOtherLimit", customer.getInt("payOtherLimit"));
        reply.put("assets", customer.getJSONArray("assets"));
        reply.put("providers", providers);
        reply.put("loanCompleteIcon", customer.opt("loanCompleteIcon") == null ? JSONObject.NULL : customer.opt("loanCompleteIcon"));
        reply.put("supportPageConfig", customer.getJSONObject("supportPageConfig"));
        return reply;
    }

    private JSONObject findCustomer(String phone) throws JSONException {
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            if (digits(customer.getString("phone")).equals(digits(phone))) {
                return customer;
            }
        }
        return null;
    }

    private JSONObject findAsset(String loanNumber) {
        for (int i = 0; i < customers.length(); i++) {
            JSONArray assets = customers.optJSONObject(i).optJSONArray("assets");
            for (int j = 0; j < assets.length(); j++) {
                if (assets.optJSONObject(j).optString("loanNumber").equals(loanNumber)) {
                    return assets.optJSONObject(j);
                }
            }
        }
        return null;
    }

    private boolean hasProvider(String providerId) {
        for (int i = 0; i < providers.length(); i++) {
            if (providers.optJSONObject(i).optString("providerId").equals(providerId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JSONObject status(JSONObject payment) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("paymentId", payment.getString("paymentId"));
        reply.put("status", payment.getString("status"));
        return reply;
    }

    private static JSONObject message(String text) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("message", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** Runs the server on port 8080 (or args[0]) with stubs/backend-data.json until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStandIn backend = start(port, new File("stubs/backend-data.json"));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }
}
