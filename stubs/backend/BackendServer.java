/*
 * Replacement of the company backend, which cannot be had here: a small HTTP server that computes
 * every answer from a data file read at start (sample.json beside it, or the file named by the
 * first argument). It answers the plug-in's RookieService and SspService on 127.0.0.1.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** The port that the plug-in's api_base_url setting names. */
    public static final int PORT = 18080;
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final JsonObject data;
    /** Tokens handed out by login, each with the newcomer it belongs to. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    public BackendServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/backend/sample.json";
        start(file, PORT);
        System.out.println("Backend on http://127.0.0.1:" + PORT + "/ with " + file);
    }

    public static HttpServer start(String dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(new Gson().fromJson(json, JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            params.putAll(parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        switch (path) {
            case "/rookie/cardTypes":
                answer = cardTypes(params.get("channel"));
                break;
            case "/rookie/login":
                answer = login(params);
                break;
            case "/rookie/entries":
                answer = entries(token);
                break;
            case "/ssp/attendance/month":
                answer = sessions.containsKey(String.valueOf(token)) ? month(param(params)) : expired();
                break;
            case "/ssp/attendance/day":
                answer = sessions.containsKey(String.valueOf(token)) ? day(param(params)) : expired();
                break;
            default:
                answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? (path.equals("/rookie/entries") ? 401 : 404) : 200,
                bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject cardTypes(String channel) {
        JsonObject byChannel = data.getAsJsonObject("cardTypes");
        if (channel == null || !byChannel.has(channel)) {
            return response("1", "渠道不存在", null);
        }
        JsonObject info = new JsonObject();
        info.add("list", byChannel.get(channel));
        return response("0", "成功", info);
    }

    private JsonObject login(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("newcomers")) {
            JsonObject newcomer = element.getAsJsonObject();
            if (same(newcomer, "channel", form) && same(newcomer, "cardType", form) && same(newcomer, "cardSeq", form)) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, newcomer);
                JsonObject info = new JsonObject();
                info.addProperty("token", token);
                info.add("isBind", newcomer.get("isBind"));
                info.add("codeList", newcomer.get("codeList"));
                info.add("userInfo", newcomer.get("userInfo"));
                return response("0", "成功", info);
            }
        }
        return response("1", "未找到该新人，请核对渠道、证件类型和证件号", null);
    }

    /** The entries whose role the token's newcomer has; null (401) for a token not handed out. */
    private JsonArray entries(String token) {
        JsonObject newcomer = token == null ? null : sessions.get(token);
        if (newcomer == null) {
            return null;
        }
        JsonArray roles = newcomer.getAsJsonObject("userInfo").getAsJsonArray("roles");
        JsonArray entries = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray("entries")) {
            if (roles.contains(entry.getAsJsonObject().get("role"))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Days checked in this month, the rate over the working days so far, and the absences. */
    private JsonObject month(JsonObject query) {
        YearMonth month = YearMonth.parse(query.get("queryTime").getAsString(), DateTimeFormatter.ofPattern("yyyyMM"));
        Set<String> checkedDays = checkedDays(query, query.get("queryTime").getAsString());
        LocalDate last = month.atEndOfMonth().isBefore(LocalDate.now()) ? month.atEndOfMonth() : LocalDate.now();
        int workingDays = 0;
        JsonArray absences = new JsonArray();
        for (LocalDate day = month.atDay(1); !day.isAfter(last); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            workingDays++;
            if (!checkedDays.contains(day.format(DateTimeFormatter.BASIC_ISO_DATE))) {
                JsonObject absence = new JsonObject();
                absence.addProperty("queqdate", day.toString());
                absence.addProperty("queqweek", WEEKDAYS[day.getDayOfWeek().getValue() - 1]);
                absence.addProperty("queqtype", "缺勤");
                absences.add(absence);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("attdate", String.valueOf(checkedDays.size()));
        summary.addProperty("rate", String.valueOf(workingDays == 0 ? 0.0 : (double) checkedDays.size() / workingDays));
        JsonArray summaries = new JsonArray();
        summaries.add(summary);
        JsonObject info = new JsonObject();
        info.add("data", summaries);
        info.add("list", absences);
        return response("0", "成功", info);
    }

    /** That staff's check-ins of one day, in time order. */
    private JsonObject day(JsonObject query) {
        String day = query.get("queryTime").getAsString();
        Set<String> times = new TreeSet<>();
        for (JsonObject checkIn : checkIns(query)) {
            if (checkIn.get("day").getAsString().equals(day)) {
                times.add(checkIn.get("time").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String time : times) {
            JsonObject record = new JsonObject();
            record.addProperty("day", day);
            record.addProperty("chktime", time);
            list.add(record);
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        return response("0", "成功", info);
    }

    private Set<String> checkedDays(JsonObject query, String prefix) {
        Set<String> days = new TreeSet<>();
        for (JsonObject checkIn : checkIns(query)) {
            if (checkIn.get("day").getAsString().startsWith(prefix)) {
                days.add(checkIn.get("day").getAsString());
            }
        }
        return days;
    }

    /** The check-ins of the query's agentNum (staff number) and companyNo (org code). */
    private List<JsonObject> checkIns(JsonObject query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("checkIns")) {
            JsonObject checkIn = element.getAsJsonObject();
            if (checkIn.get("staffNumber").equals(query.get("agentNum")) && checkIn.get("orgCode").equals(query.get("companyNo"))) {
                found.add(checkIn);
            }
        }
        return found;
    }

    private static JsonObject expired() {
        return response("-100", "登录已失效，请重新登录", null);
    }

    private static JsonObject response(String code, String desc, JsonObject info) {
        JsonObject response = new JsonObject();
        response.addProperty("rspCode", code);
        response.addProperty("rspDesc", desc);
        response.add("info", info);
        return response;
    }

    private static boolean same(JsonObject newcomer, String field, Map<String, String> form) {
        return newcomer.get(field).getAsString().equals(form.get(field));
    }

    private static JsonObject param(Map<String, String> form) {
        return new Gson().fromJson(form.get("param"), JsonObject.class);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
