/*
 * Stand-in for the learning platform's server and the live vendor's service, which can't be had
 * here. A small HTTP server on the JDK's own com.sun.net.httpserver, on a loopback port, holding
 * JSON in memory: seeded from the data*.json files beside this file (one per part of the app),
 * and changed by what the app sends.
 *
 * Each data file: {"routes": {"/path": document, ...}, "writes": {"/post/path": "/get/path", ...}}.
 * A route's path may hold {name} segments, which match any one segment. A "writes" link may be
 * {"to": "/get/path", "answer": document}: the write changes the linked list as below and answers
 * that document (the acknowledgement the app's bean reads) instead of the list.
 * - GET answers the document stored for "path?query" when there is one, else for the path, or
 *   404 in the failure shape. A document stored for "path?schoolId=s" is also the one of a
 *   request to the path from school s (its School-Id header), here and for POST and PUT below.
 *   A document that is a string starting with "<" is a web page, answered as text/html.
 *   In JSON answers {server} stands for this server's host:port and {socket} for the socket
 *   stand-in's (LiveSocketStub), so addresses in the data need no fixed port.
 * - POST and PUT store what the request sends: at a path that "writes" links to a GET path, the
 *   JSON body (or form) is added to that document's list (its "data" array, or the first array
 *   under "data"), replacing an element with the same "id"; elsewhere the body becomes the
 *   document's "data" (merged into it when both are objects; a stored plain value or list stays,
 *   as the answer of an action). The answer is the changed document.
 * - DELETE removes the element whose "id" is the path's last segment from the linked list.
 *   A linked list's "total" (beside it, or the document's) follows its size.
 * A data file may also hold {"changes": {"/write/path": [rule, ...]}} (a key may start with its
 * method, "DELETE /path"): what a POST, PUT or DELETE there also changes in the GET documents the
 * app reads after it, rule by rule. A rule names a document "in" (a GET path) and a member "at"
 * in it (dotted, "data.records"; "last" is a list's last element; none: the document), and then:
 *   "add": n          the number there grows by n;
 *   "value": v        the member becomes v;
 *   "tally": {"in", "at", "where"}  it becomes the number of elements of that list (in the named
 *                     document, else this one) that fit the "where";
 *   "append": v       v joins the list there, replacing the element of the same "id";
 *   "copy": {"in", "at", "where"}  the elements of that list (in the named document, else this
 *                     one) that fit the "where" join the list there, replacing those of the same "id";
 *   "where": {"field": v, ...} with "set": {"field": v, ...} or "drop": true
 *                     the list's elements whose fields equal those values (or one of a list of
 *                     values) get the fields set, or go (at a path past two lists, as
 *                     "data.childrenPage.data", in each of the inner lists); beside or instead of
 *                     "set", "add": {"field": n} grows those numbers by n (a number held as text stays text), and
 *                     "append": {"field": v} v joins the list in that field.
 * A list's "total" beside it follows its size. A rule {"answer": document} answers the write.
 * An "in" of "path?schoolId=s" that no route holds names the path's own document (as a request's school does).
 * A rule {"keep": "/path"} keeps the file the write sends (of a multipart body, its first part
 * that names a file; else the body) and answers it as it is, typed as sent, to a GET at that path.
 * In "in" and in values, {sent} is the write's body, {sent.name} a member of it, {id} the path's
 * last segment that the key holds as a {name} (its last one when none), {new} a fresh id (a number, the
 * same in all the rules of one request), {today} the date, {now} the date and time ("yyyy-MM-dd
 * HH:mm:ss") and {/get/path#data.name} a member of another document (at a path that "finds"
 * answers and no route holds, of the answer found there); a value that is one mark keeps the
 * marked value's type, and is left out when unknown.
 * A mark ending in a comma, as {sent.tag,}, gives the list of the text's comma-separated values;
 * {today+sent.days} the date that many days on. A write's query parameters count as sent, beside
 * its body's members. A rule {"in", "at", "choose": "{sent.x}", "values": {"a": v, ...}} sets the
 * member to the value that the filled text names (none: unchanged). Rules under a key starting
 * with "GET " run on a GET there too (a switch the app turns with a GET).
 * A mark ending in ":ext", as {sent.fileName:ext}, gives the extension of the named file with its
 * dot (".png"; "" when it has none).
 * A data file may also hold {"files": {"/path": "name"}}: the file of that name beside the data
 * file, answered at that path as it is (a cover picture, a video), typed by its extension.
 * A data file may also hold {"searches": {"/path": "keyword", ...}}: a request to such a path that
 * sends that field (a query parameter, or a member of a POSTed JSON body) is a search, answered
 * with the document's lists (see "filters") narrowed to the elements whose texts hold the value (in
 * any case); a search stores nothing.
 * And {"filters": {"/path": {"param": "field", ...}}}: a GET (or a search) at such a path that sends a
 * param (the path's segment that the key holds as {param}, a query parameter, a member of a query
 * parameter that is a JSON object, or of the JSON body;
 * a list "a,b" or a JSON array sends each value) keeps in the document's lists only the elements
 * whose field (a dotted path for a nested one) holds one of the values (or, an array, holds any).
 * A filter may be {"field": "name", "all": "v"}: the param's value v (the app's "all") filters nothing.
 * And {"sorts": {"/path": {"param": {"value": "field", ...}}}}: a GET (or a search) at such a path that
 * sends the param (as a filter's) with one of those values gets the document's lists ordered by that
 * field (a dotted path; "-field": the greatest first), elements of equal fields keeping their order.
 * A document's lists: itself, its "data", the arrays in its "data" and in an object there (as
 * data.listPage.records), or, without "data", the arrays at its top. After a search or filter, a
 * "total", "totalCount", "totalSize" or "count" beside a list counts it; with {"tallies": {"/path":
 * "field"}}, each number in the document's "data" counts the searched elements (before the filters)
 * whose field holds its name ("all": all).
 * And {"finds": {"/path/{id}": {"list": "/list/path", "field": "id", "param": "name"}}}: a GET at
 * such a path answers the element of the list path's list ("list" left out: the path's own
 * document) whose field ("id" when left out) equals the id, which is the path's {id} segment or,
 * with "param", that query parameter: the path's own document with the element as its "data" (or
 * with its members, where the document has no "data"), or 404 in the failure shape if there is none.
 * With "member": "name", the answer's "data" is that member of the element (a live's viewCount).
 * A find's "list" may name several list paths, looked through in turn; with "sent": "name", a POST
 * there is a find too, by that member of its JSON body (an unknown one: 404 in the failure shape).
 * And {"checks": {"/path": {"sent": "name", "is": [value, ...], "status": 400, "answer": document}}}:
 * a GET, POST or PUT at such a path that sends that field (a member of its body, else a query parameter)
 * with none of those values (marks as in "changes", so "{/get/path#data.code}" is one held there, or
 * each held in that list), or with one of the values of a "not": [value, ...] beside or instead of "is",
 * is refused: answered with that document at that status, changing nothing. With "with": "name", only a
 * request that also sends that field is checked (a path two forms share, told apart by what they send).
 *
 * The member's clock-in record (clockin/personal, cards and month, and event/clockin) is kept by ClockInRecord.
 *
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=server.StubServer (port: -Dklt.server.port).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    public static final int DEFAULT_PORT = 8765;

    private final Map<String, JsonElement> routes = new LinkedHashMap<>();
    private final Map<String, String> writes = new LinkedHashMap<>();
    private final Map<String, JsonElement> answers = new LinkedHashMap<>();
    private final Map<String, String> searches = new LinkedHashMap<>();
    private final Map<String, JsonObject> filters = new LinkedHashMap<>();
    private final Map<String, JsonObject> finds = new LinkedHashMap<>();
    private final Map<String, JsonObject> checks = new LinkedHashMap<>();
    private final Map<String, JsonObject> sorts = new LinkedHashMap<>();
    private final Map<String, String> tallies = new LinkedHashMap<>();
    private final Map<String, JsonArray> changes = new LinkedHashMap<>();
    private final Map<String, Path> files = new LinkedHashMap<>();
    private int made;
    /** The request being answered: its fresh id ({new}, made when first asked for), its body as sent and that body's type. */
    private String fresh;
    private byte[] raw = new byte[0];
    private String rawType;
    /** The files that writes kept ("keep" rules), by the path that answers them: their bytes and type. */
    private final Map<String, Map.Entry<String, byte[]>> kept = new LinkedHashMap<>();
    private HttpServer server;
    private static volatile long lastExchange;
    /** host:port of the running server; answers name it (and the socket stand-in's) as {server} and {socket}. */
    private static volatile String serverHost = "";
    /** The running server, whose documents the socket stand-in reads (held). */
    private static volatile StubServer running;

    public StubServer(java.util.List<Path> data) throws IOException {
        for (Path file : data) {
            JsonObject seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("routes").entrySet()) {
                routes.put(normalize(e.getKey()), e.getValue());
            }
            if (seed.has("writes")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("writes").entrySet()) {
                    JsonElement link = e.getValue();
                    String key = normalize(e.getKey());
                    if (link.isJsonObject()) {
                        writes.put(key, normalize(link.getAsJsonObject().get("to").getAsString()));
                        answers.put(key, link.getAsJsonObject().get("answer"));
                    } else {
                        writes.put(key, normalize(link.getAsString()));
                    }
                }
            }
            if (seed.has("searches")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("searches").entrySet()) {
                    searches.put(normalize(e.getKey()), e.getValue().getAsString());
                }
            }
            for (Map.Entry<String, JsonElement> e : seed.has("tallies") ? seed.getAsJsonObject("tallies").entrySet()
                    : new JsonObject().entrySet()) {
                tallies.put(normalize(e.getKey()), e.getValue().getAsString());
            }
            for (String kind : new String[] {"filters", "finds", "checks", "sorts"}) {
                for (Map.Entry<String, JsonElement> e : seed.has(kind) ? seed.getAsJsonObject(kind).entrySet()
                        : new JsonObject().entrySet()) {
                    JsonObject entry = e.getValue().getAsJsonObject();
                    ("filters".equals(kind) ? filters : "finds".equals(kind) ? finds : "sorts".equals(kind) ? sorts : checks)
                        .put(normalize(e.getKey()), entry);
                }
            }
            if (seed.has("files")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                    files.put(normalize(e.getKey()), file.resolveSibling(e.getValue().getAsString()));
                }
            }
            if (seed.has("changes")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("changes").entrySet()) {
                    changes.computeIfAbsent(e.getKey(), k -> new JsonArray()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        serverHost = "127.0.0.1:" + server.getAddress().getPort();
        running = this;
        return "http://" + serverHost + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the server with the data files beside this source and points the app's setting at it. */
    public static StubServer startDefault(int port) throws IOException {
        StubServer stub = new StubServer(defaultData());
        System.setProperty("klt.server.url", stub.start(port));
        System.setProperty("klt.socket.url", LiveSocketStub.startDefault().address());
        return stub;
    }

    /** The data files: -Dklt.server.data (a file or a folder), else stubs/server; in a folder, data*.json. */
    static java.util.List<Path> defaultData() throws IOException {
        Path given = Paths.get(System.getProperty("klt.server.data", Paths.get("stubs", "server").toString()));
        if (!Files.isDirectory(given)) {
            return java.util.List.of(given);
        }
        try (java.util.stream.Stream<Path> files = Files.list(given)) {
            return files.filter(f -> f.getFileName().toString().matches("data.*\\.json")).sorted()
                    .collect(java.util.stream.Collectors.toList());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("klt.server.port", DEFAULT_PORT);
        StubServer stub = new StubServer(defaultData());
        System.out.println("Stub server at " + stub.start(port));
        System.out.println("Socket stand-in at " + LiveSocketStub.startDefault().address());
    }

    /** What a mark ("{/get/path#data.name}") names in the running server's documents now, or null (the socket stand-in's sender names). */
    static JsonElement held(String mark) {
        StubServer stub = running;
        if (stub == null) {
            return null;
        }
        synchronized (stub) {
            return stub.filled(new JsonPrimitive(mark), "", new JsonObject());
        }
    }

    /** Milliseconds since the last request came in or was answered. */
    public static long millisSinceLastExchange() {
        return System.currentTimeMillis() - lastExchange;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        lastExchange = System.currentTimeMillis();
        try {
            answer(exchange);
        } finally {
            lastExchange = System.currentTimeMillis();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        String method = exchange.getRequestMethod();
        fresh = null;
        raw = new byte[0];
        rawType = null;
        if (files.containsKey(path)) {
            sendFile(exchange, files.get(path));
            return;
        }
        if (kept.containsKey(path) && method.equals("GET")) {
            sendBytes(exchange, kept.get(path).getValue(), kept.get(path).getKey());
            return;
        }
        JsonElement answer;
        switch (method) {
            case "GET":
                String query = exchange.getRequestURI().getRawQuery();
                if (refuse(exchange, path, query, null)) {
                    return;
                }
                answer = query == null ? null : routes.get(path + "?" + query);
                if (answer == null) {
                    answer = routes.get(schooled(exchange, match(path)));
                }
                answer = finds.containsKey(match(path)) && answer == routes.get(match(path)) ? found(path, query)
                        : filtered(answer, path, query, null);
                JsonElement acted = change(method, path, withQuery(new JsonObject(), query));
                answer = acted == null ? answer : acted;
                answer = ClockInRecord.answer(routes, path, paramOf(query, "date"), answer);
                break;
            case "POST":
            case "PUT":
                JsonElement sent = body(exchange);
                if (refuse(exchange, path, exchange.getRequestURI().getRawQuery(), sent)) {
                    return;
                }
                if (finds.containsKey(match(path)) && finds.get(match(path)).has("sent")) {
                    answer = found(path, null, sent);
                    break;
                }
                String term = termOf(path, null, sent);
                String own = schooled(exchange, match(path));
                answer = term == null ? store(own.contains("?") ? own : path, sent)
                        : filtered(routes.get(match(path)), path, null, sent);
                JsonElement changed = change(method, path, withQuery(sent, exchange.getRequestURI().getRawQuery()));
                answer = changed == null ? answer : changed;
                if (path.equals(ClockInRecord.CLOCK_IN)) {
                    ClockInRecord.clockIn(routes, sent);
                }
                break;
            case "DELETE":
                JsonElement gone = body(exchange);
                answer = remove(path);
                JsonElement ack = change(method, path, withQuery(gone, exchange.getRequestURI().getRawQuery()));
                answer = ack == null ? answer : ack;
                break;
            default:
                answer = null;
        }
        if (answer == null) {
            JsonObject failure = new JsonObject();
            failure.addProperty("code", 404);
            failure.addProperty("success", false);
            failure.addProperty("message", "Not found: " + method + " " + path);
            failure.add("data", JsonNull.INSTANCE);
            send(exchange, 404, failure);
        } else {
            send(exchange, 200, answer);
        }
    }

    private JsonElement store(String path, JsonElement body) {
        String target = writes.get(match(path));
        if (target != null) {
            JsonElement doc = routes.get(target);
            JsonArray list = listOf(doc);
            if (list == null) {
                return null;
            }
            replaceOrAdd(list, body);
            recount(doc);
            return answers.getOrDefault(match(path), doc);
        }
        String key = match(path);
        JsonElement doc = routes.get(key);
        if (doc == null || !doc.isJsonObject()) {
            JsonObject created = new JsonObject();
            created.addProperty("code", 200);
            created.addProperty("success", true);
            created.add("data", body);
            routes.put(path, created);
            return created;
        }
        JsonObject envelope = doc.getAsJsonObject();
        JsonElement data = envelope.get("data");
        if (data != null && data.isJsonObject() && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                data.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        } else if (data == null || data.isJsonNull()) {
            envelope.add("data", body);
        }
        return envelope;
    }

    private JsonElement remove(String path) {
        int cut = path.lastIndexOf('/');
        String id = path.substring(cut + 1);
        String target = writes.get(match(path));
        JsonElement doc = target == null ? null : routes.get(target);
        JsonArray list = listOf(doc);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (idOf(list.get(i)).equals(id)) {
                list.remove(i);
                break;
            }
        }
        recount(doc);
        return answers.getOrDefault(match(path), doc);
    }

    /** The route "key?schoolId=s" of the school the request names (its School-Id header) when held, else key. */
    private String schooled(HttpExchange exchange, String key) {
        String school = key + "?schoolId=" + exchange.getRequestHeaders().getFirst("School-Id");
        return routes.containsKey(school) ? school : key;
    }

    /**
     * Applies the "changes" rules of the write at path (see the top) to the documents they name;
     * returns the answer a rule gives, or null.
     */
    private JsonElement change(String method, String path, JsonElement sent) {
        JsonElement answer = null;
        for (Map.Entry<String, JsonArray> e : changes.entrySet()) {
            int space = e.getKey().indexOf(' ');
            if (space > 0 && !e.getKey().startsWith(method + " ") || space < 0 && method.equals("GET")
                    || !same(e.getKey().substring(space + 1), path)) {
                continue;
            }
            String named = named(e.getKey().substring(space + 1), path);
            for (JsonElement each : e.getValue()) {
                JsonObject rule = each.getAsJsonObject();
                if (rule.has("answer")) {
                    answer = filled(rule.get("answer"), named, sent);
                    continue;
                }
                JsonElement keep = filled(rule.get("keep"), named, sent);
                if (keep != null) {
                    kept.put(normalize(keep.getAsString()), sentFile());
                    continue;
                }
                JsonElement in = filled(rule.get("in"), named, sent);
                String inPath = in == null ? null : in.getAsString();
                JsonElement doc = inPath == null ? null : routes.get(match(inPath));
                if (doc == null && inPath != null && inPath.contains("?schoolId=")) {
                    doc = routes.get(match(inPath.substring(0, inPath.indexOf('?'))));
                }
                String at = rule.has("at") ? rule.get("at").getAsString() : "";
                JsonElement target = at.isEmpty() ? doc : at(doc, at);
                int cut = at.lastIndexOf('.');
                JsonElement holder = cut < 0 ? doc : at(doc, at.substring(0, cut));
                if (target == null || holder == null) {
                    continue;
                }
                if (rule.has("where")) {
                    setWhere(target.getAsJsonArray(), rule, named, sent);
                } else if (rule.has("append")) {
                    replaceOrAdd(target.getAsJsonArray(), filled(rule.get("append"), named, sent));
                } else if (rule.has("copy")) {
                    copy(target.getAsJsonArray(), doc, rule.getAsJsonObject("copy"), named, sent);
                } else {
                    JsonElement value = rule.has("add")
                        ? new JsonPrimitive(target.getAsLong() + rule.get("add").getAsLong())
                        : rule.has("tally") ? tally(doc, rule.getAsJsonObject("tally"), named, sent)
                        : rule.has("choose") ? chosen(rule, named, sent)
                        : filled(rule.get("value"), named, sent);
                    if (value != null) {
                        holder.getAsJsonObject().add(at.substring(cut + 1), value);
                    }
                }
                if (target.isJsonArray() && holder.isJsonObject() && holder.getAsJsonObject().has("total")) {
                    holder.getAsJsonObject().addProperty("total", target.getAsJsonArray().size());
                }
            }
        }
        return answer;
    }

    /** A "where" rule on a list: its fitting elements get the "set" fields, or go; a list in it (a path past two lists) is gone through too. */
    private void setWhere(JsonArray list, JsonObject rule, String named, JsonElement sent) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isJsonArray()) {
                setWhere(list.get(i).getAsJsonArray(), rule, named, sent);
            } else if (fits(list.get(i), rule.getAsJsonObject("where"), named, sent) && rule.has("drop")) {
                list.remove(i);
            } else if (fits(list.get(i), rule.getAsJsonObject("where"), named, sent)) {
                for (Map.Entry<String, JsonElement> f : rule.has("set") ? rule.getAsJsonObject("set").entrySet() : new JsonObject().entrySet()) {
                    JsonElement value = filled(f.getValue(), named, sent);
                    if (value != null) {
                        list.get(i).getAsJsonObject().add(f.getKey(), value);
                    }
                }
                for (Map.Entry<String, JsonElement> f : rule.has("add") ? rule.getAsJsonObject("add").entrySet() : new JsonObject().entrySet()) {
                    JsonElement was = list.get(i).getAsJsonObject().get(f.getKey());
                    long sum = (was == null || was.isJsonNull() ? 0 : was.getAsLong()) + f.getValue().getAsLong();
                    list.get(i).getAsJsonObject().add(f.getKey(), was != null && was.isJsonPrimitive() && was.getAsJsonPrimitive().isString()
                            ? new JsonPrimitive(String.valueOf(sum)) : new JsonPrimitive(sum));
                }
                for (Map.Entry<String, JsonElement> f : rule.has("append") ? rule.getAsJsonObject("append").entrySet() : new JsonObject().entrySet()) {
                    JsonElement value = filled(f.getValue(), named, sent);
                    if (value != null && list.get(i).getAsJsonObject().get(f.getKey()) instanceof JsonArray inner) {
                        replaceOrAdd(inner, value);
                    }
                }
            }
        }
    }

    /** The path up to its last segment that the key holds as a {name} (the whole path when none), whose end {id} marks. */
    private static String named(String key, String path) {
        String[] pattern = key.split("/");
        for (int i = pattern.length - 1; i >= 0; i--) {
            if (pattern[i].startsWith("{")) {
                return String.join("/", java.util.Arrays.copyOf(path.split("/"), i + 1));
            }
        }
        return path;
    }

    /** A "choose" rule's value: its "values" member named by the filled "choose" text, or null. */
    private JsonElement chosen(JsonObject rule, String path, JsonElement sent) {
        JsonElement key = filled(rule.get("choose"), path, sent);
        return key == null || !key.isJsonPrimitive() ? null : rule.getAsJsonObject("values").get(key.getAsString());
    }

    /** What a write sent for its rules: its JSON body with the query parameters it doesn't hold. */
    private static JsonElement withQuery(JsonElement sent, String query) {
        if (!sent.isJsonObject() || query == null) {
            return sent;
        }
        JsonObject all = sent.getAsJsonObject().deepCopy();
        for (String pair : query.split("&")) {
            String name = URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8);
            if (!all.has(name)) {
                all.add(name, paramOf(query, name));
            }
        }
        return all;
    }

    /** How many elements of the list at tally's "at" (in its "in", else in doc) fit its "where". */
    private JsonElement tally(JsonElement doc, JsonObject tally, String path, JsonElement sent) {
        int count = 0;
        JsonElement in = tally.has("in") ? routes.get(match(tally.get("in").getAsString())) : doc;
        for (JsonElement element : at(in, tally.get("at").getAsString()).getAsJsonArray()) {
            count += fits(element, tally.getAsJsonObject("where"), path, sent) ? 1 : 0;
        }
        return new JsonPrimitive(count);
    }

    /** Adds to list the elements of the list at copy's "at" (in its "in", else in doc) that fit its "where", replacing those of the same "id". */
    private void copy(JsonArray list, JsonElement doc, JsonObject copy, String path, JsonElement sent) {
        JsonElement in = copy.has("in") ? routes.get(match(copy.get("in").getAsString())) : doc;
        JsonElement from = at(in, copy.get("at").getAsString());
        for (JsonElement element : from != null && from.isJsonArray() ? from.getAsJsonArray() : new JsonArray()) {
            if (fits(element, copy.getAsJsonObject("where"), path, sent)) {
                replaceOrAdd(list, element.deepCopy());
            }
        }
    }

    /** Whether each field named in where holds its value (or one of its values, for a list). */
    private boolean fits(JsonElement element, JsonObject where, String path, JsonElement sent) {
        for (Map.Entry<String, JsonElement> w : where.entrySet()) {
            JsonElement have = at(element, w.getKey());
            JsonElement want = filled(w.getValue(), path, sent);
            if (have == null || want == null || !(want.isJsonArray() ? want.getAsJsonArray().contains(have)
                : have.getAsString().equals(want.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    /** The member at a dotted path ("data.records"; "last" names a list's last element; past a list, that member of each element, as a list), or null. */
    private static JsonElement at(JsonElement doc, String dotted) {
        JsonElement here = doc;
        for (String name : dotted.split("\\.")) {
            if (here != null && here.isJsonArray() && name.equals("last") && here.getAsJsonArray().size() > 0) {
                here = here.getAsJsonArray().get(here.getAsJsonArray().size() - 1);
                continue;
            }
            if (here != null && here.isJsonArray()) {
                JsonArray members = new JsonArray();
                here.getAsJsonArray().forEach(e -> {
                    JsonElement member = at(e, name);
                    if (member != null) {
                        members.add(member);
                    }
                });
                here = members;
                continue;
            }
            if (here == null || !here.isJsonObject()) {
                return null;
            }
            here = here.getAsJsonObject().get(name);
        }
        return here;
    }

    /**
     * A rule's value with its marks filled in: {sent} the write's body, {sent.name} a member of it,
     * {id} the given path's last segment, {new} a fresh id, {today} the date, {now} the date and
     * time, {/get/path#data.name} a member of another document; a string that is one mark takes the
     * marked value as it is.
     */
    private JsonElement filled(JsonElement value, String path, JsonElement sent) {
        if (value == null || value.isJsonObject()) {
            JsonObject copy = value == null ? null : new JsonObject();
            if (value != null) {
                value.getAsJsonObject().entrySet().forEach(e -> {
                    JsonElement member = filled(e.getValue(), path, sent);
                    if (member != null) {
                        copy.add(e.getKey(), member);
                    }
                });
            }
            return copy;
        }
        if (value.isJsonArray()) {
            JsonArray copy = new JsonArray();
            value.getAsJsonArray().forEach(e -> copy.add(filled(e, path, sent)));
            return copy;
        }
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return value;
        }
        java.util.regex.Matcher mark = java.util.regex.Pattern.compile("\\{(sent|sent\\.[\\w.]+|id|new|today|now|today\\+sent\\.[\\w.]+|/[^{}#\\s]*#[\\w.]+)(,?|:ext)}").matcher(value.getAsString());
        StringBuilder text = new StringBuilder();
        boolean marked = false;
        while (mark.find()) {
            String name = mark.group(1);
            JsonElement found = name.equals("sent") ? sent
                : name.startsWith("sent.") ? at(sent, name.substring(5))
                : name.equals("id") ? new JsonPrimitive(path.substring(path.lastIndexOf('/') + 1))
                : name.equals("new") ? new JsonPrimitive(fresh = fresh != null ? fresh : String.valueOf(90000 + ++made))
                : name.equals("today") ? new JsonPrimitive(java.time.LocalDate.now().toString())
                : name.equals("now") ? new JsonPrimitive(now())
                : name.startsWith("today+") ? later(at(sent, name.substring(11)))
                : at(document(name.split("#")[0]), name.split("#")[1]);
            found = mark.group(2).isEmpty() ? found : mark.group(2).equals(",") ? listed(found) : extension(found);
            boolean whole = mark.start() == 0 && mark.end() == value.getAsString().length();
            if (found == null || found.isJsonNull()) {
                if (whole) {
                    return null;
                }
                continue;
            }
            if (whole) {
                return found.deepCopy();
            }
            marked = true;
            mark.appendReplacement(text, java.util.regex.Matcher.quoteReplacement(
                found.isJsonPrimitive() ? found.getAsString() : found.toString()));
        }
        mark.appendTail(text);
        return marked ? filled(new JsonPrimitive(text.toString()), path, sent) : new JsonPrimitive(text.toString());
    }

    /** The document a mark names: the route held for it, or, for a path that a "finds" entry answers (and no route of its own), the answer found there. */
    private JsonElement document(String ref) {
        String path = ref.split("\\?")[0];
        JsonElement found = routes.containsKey(ref) || routes.containsKey(path) || !finds.containsKey(match(path)) ? null
            : found(path, ref.contains("?") ? ref.substring(ref.indexOf('?') + 1) : null);
        return found != null ? found : routes.get(match(ref));
    }

    /** {today+sent.days}: the date that many days from today, or null when no whole number was sent. */
    private static JsonElement later(JsonElement days) {
        try {
            return new JsonPrimitive(java.time.LocalDate.now().plusDays(Long.parseLong(days.getAsString().trim())).toString());
        } catch (RuntimeException none) {
            return null;
        }
    }

    /** The date and time now, as {now} gives it ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A mark ending in ":ext" ({sent.fileName:ext}): the marked file name's extension with its dot (".png"), or "". */
    private static JsonElement extension(JsonElement found) {
        String name = found == null || !found.isJsonPrimitive() ? "" : found.getAsString();
        return new JsonPrimitive(name.lastIndexOf('.') > name.lastIndexOf('/') ? name.substring(name.lastIndexOf('.')) : "");
    }

    /** A mark ending in a comma ({sent.tag,}): the marked text "a,b" as the list ["a","b"]. */
    private static JsonElement listed(JsonElement found) {
        JsonArray list = new JsonArray();
        valuesOf(found).forEach(list::add);
        return found == null || found.isJsonNull() ? found : list;
    }

    /** Sets the "total" beside a document's list (its holder's) to the list's size. */
    private static void recount(JsonElement doc) {
        JsonArray list = listOf(doc);
        JsonElement data = list != null && doc.isJsonObject() ? doc.getAsJsonObject().get("data") : null;
        JsonElement holder = data != null && data.isJsonObject() ? data : doc;
        if (list != null && holder.isJsonObject() && holder.getAsJsonObject().has("total")) {
            holder.getAsJsonObject().addProperty("total", list.size());
        }
    }

    /** Whether a path is the one a key names, the key's {name} segments matching any one segment. */
    private static boolean same(String key, String path) {
        String[] pattern = key.split("/");
        String[] parts = path.split("/");
        boolean same = pattern.length == parts.length;
        for (int i = 0; i < parts.length && same; i++) {
            same = pattern[i].equals(parts[i]) || (pattern[i].startsWith("{") && pattern[i].endsWith("}"));
        }
        return same;
    }

    private static void replaceOrAdd(JsonArray list, JsonElement item) {
        String id = idOf(item);
        if (!id.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(idOf(list.get(i)))) {
                    list.set(i, item);
                    return;
                }
            }
        }
        list.add(item);
    }

    private static String idOf(JsonElement item) {
        if (item != null && item.isJsonObject() && item.getAsJsonObject().has("id")
            && !item.getAsJsonObject().get("id").isJsonNull()) {
            return item.getAsJsonObject().get("id").getAsString();
        }
        return "";
    }

    /** The value searched for at a "searches" path: its query parameter or JSON body member, else null. */
    private String termOf(String path, String query, JsonElement body) {
        String field = searches.get(match(path));
        if (field == null) {
            return null;
        }
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has(field)) {
            JsonElement value = body.getAsJsonObject().get(field);
            return value.isJsonPrimitive() ? value.getAsString() : "";
        }
        if (paramOf(query, field) != null) {
            return paramOf(query, field).getAsString();
        }
        return body == null ? null : "";
    }

    /** A copy of the document whose lists keep the elements that hold the search term and "filters" values sent. */
    private JsonElement filtered(JsonElement doc, String path, String query, JsonElement body) {
        String searched = termOf(path, query, body);
        String term = searched == null ? "" : searched.trim().toLowerCase(java.util.Locale.ROOT);
        String key = match(path);
        JsonObject fields = filters.getOrDefault(key, new JsonObject());
        Map<String, java.util.List<String>> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            JsonElement inPath = segment(key, path, f.getKey());
            java.util.List<String> values = valuesOf(inPath != null ? inPath : sentOf(query, body, f.getKey()));
            if (!values.isEmpty() && !sendsAll(f.getValue(), values)) {
                wanted.put(f.getValue().isJsonObject() ? f.getValue().getAsJsonObject().get("field").getAsString()
                    : f.getValue().getAsString(), values);
            }
        }
        String order = orderOf(key, path, query, body);
        if (doc == null || (wanted.isEmpty() && term.isEmpty() && order == null)) {
            return doc;
        }
        JsonElement copy = doc.deepCopy();
        JsonElement data = copy.isJsonObject() ? copy.getAsJsonObject().get("data") : null;
        String tally = tallies.get(key);
        for (Map.Entry<JsonObject, JsonArray> e : listsOf(copy)) {
            JsonArray list = e.getValue();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!term.isEmpty() && !holds(list.get(i), term)) {
                    list.remove(i);
                }
            }
            for (Map.Entry<String, JsonElement> c : tally != null && data != null && data.isJsonObject()
                    ? data.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                if (c.getValue().isJsonPrimitive() && c.getValue().getAsJsonPrimitive().isNumber()) {
                    int n = 0;
                    for (JsonElement item : list) {
                        n += "all".equals(c.getKey()) || valuesOf(at(item, tally)).contains(c.getKey()) ? 1 : 0;
                    }
                    c.setValue(new JsonPrimitive(n));
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                for (Map.Entry<String, java.util.List<String>> w : wanted.entrySet()) {
                    if (java.util.Collections.disjoint(valuesOf(at(list.get(i), w.getKey())), w.getValue())) {
                        list.remove(i);
                        break;
                    }
                }
            }
            if (order != null) {
                sort(list, order);
            }
            for (String count : new String[] {"total", "totalCount", "totalSize", "count"}) {
                JsonElement old = e.getKey().get(count);
                if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                    e.getKey().addProperty(count, list.size());
                }
            }
        }
        return copy;
    }

    /** The field ("-field": the greatest first) that the "sorts" entry of the key orders by for the value sent, or null. */
    private String orderOf(String key, String path, String query, JsonElement body) {
        for (Map.Entry<String, JsonElement> s : sorts.getOrDefault(key, new JsonObject()).entrySet()) {
            JsonElement inPath = segment(key, path, s.getKey());
            JsonElement sent = inPath != null ? inPath : sentOf(query, body, s.getKey());
            JsonElement field = sent == null || !sent.isJsonPrimitive() ? null : s.getValue().getAsJsonObject().get(sent.getAsString());
            if (field != null) {
                return field.getAsString();
            }
        }
        return null;
    }

    /** Orders the list by the field ("-field": the greatest first), numbers as numbers; equal ones keep their order. */
    private static void sort(JsonArray list, String order) {
        String field = order.startsWith("-") ? order.substring(1) : order;
        java.util.List<JsonElement> all = new java.util.ArrayList<>();
        list.forEach(all::add);
        java.util.Comparator<JsonElement> by = (a, b) -> {
            JsonElement x = at(a, field);
            JsonElement y = at(b, field);
            String u = x == null || !x.isJsonPrimitive() ? "" : x.getAsString();
            String v = y == null || !y.isJsonPrimitive() ? "" : y.getAsString();
            return u.matches("-?\\d+(\\.\\d+)?") && v.matches("-?\\d+(\\.\\d+)?")
                ? Double.compare(Double.parseDouble(u), Double.parseDouble(v)) : u.compareTo(v);
        };
        all.sort(order.startsWith("-") ? by.reversed() : by);
        while (list.size() > 0) {
            list.remove(0);
        }
        all.forEach(list::add);
    }

    /** The path's segment that the key holds as {name}, or null. */
    private static JsonElement segment(String key, String path, String name) {
        String[] pattern = key.split("/");
        String[] parts = path.split("/");
        for (int i = 0; i < pattern.length && i < parts.length; i++) {
            if (pattern[i].equals("{" + name + "}")) {
                return new JsonPrimitive(URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** Whether the "checks" entry of path refuses what the request sends (see the top): then its answer is sent. */
    private boolean refuse(HttpExchange exchange, String path, String query, JsonElement sent) throws IOException {
        JsonObject check = checks.get(match(path));
        if (check == null) {
            return false;
        }
        String name = check.get("sent").getAsString();
        JsonElement value = sent != null && sent.isJsonObject() && sent.getAsJsonObject().has(name)
                ? sent.getAsJsonObject().get(name) : paramOf(query, name);
        if (value == null || !value.isJsonPrimitive() || check.has("with") && sentOf(query, sent, check.get("with").getAsString()) == null
                || !lists(check, "not", path, sent, value.getAsString()) && (!check.has("is") || lists(check, "is", path, sent, value.getAsString()))) {
            return false;
        }
        send(exchange, check.has("status") ? check.get("status").getAsInt() : 400, filled(check.get("answer"), path, sent));
        return true;
    }

    /** Whether the check's list of that key (marks filled) holds the value. */
    private boolean lists(JsonObject check, String key, String path, JsonElement sent, String value) {
        for (JsonElement held : filled(check.has(key) ? check.getAsJsonArray(key) : new JsonArray(), path, sent).getAsJsonArray()) {
            if (valuesOf(held).contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** A find by a POST's body member ("sent"), else by the path's segment or query parameter. */
    private JsonElement found(String path, String query, JsonElement sent) {
        JsonElement id = sent != null && sent.isJsonObject() ? sent.getAsJsonObject().get(finds.get(match(path)).get("sent").getAsString()) : null;
        return id == null || !id.isJsonPrimitive() ? null : found(path, query, id.getAsString());
    }

    /** Whether a filter given as {"field": f, "all": v} was sent its value v, which keeps every element. */
    private static boolean sendsAll(JsonElement filter, java.util.List<String> values) {
        return filter.isJsonObject() && values.equals(valuesOf(filter.getAsJsonObject().get("all")));
    }

    /** The answer of a "finds" path: its document with the named element of its list, or null where there is none. */
    private JsonElement found(String path, String query) {
        return found(path, query, (String) null);
    }

    private JsonElement found(String path, String query, String given) {
        String key = match(path);
        JsonObject find = finds.get(key);
        String id = null;
        String[] pattern = key.split("/");
        for (int i = 0; i < pattern.length; i++) {
            id = pattern[i].startsWith("{") ? URLDecoder.decode(path.split("/")[i], StandardCharsets.UTF_8) : id;
        }
        if (find.has("param")) {
            JsonElement sent = paramOf(query, find.get("param").getAsString());
            id = sent == null ? null : sent.getAsString();
        }
        id = given != null ? given : id;
        JsonElement own = routes.get(key);
        JsonArray names = new JsonArray();
        if (find.has("list") && find.get("list").isJsonArray()) {
            names = find.getAsJsonArray("list");
        } else if (find.has("list")) {
            names.add(find.get("list"));
        }
        JsonArray elements = new JsonArray();
        for (JsonElement name : names) {
            java.util.List<Map.Entry<JsonObject, JsonArray>> lists = listsOf(routes.get(normalize(name.getAsString())));
            elements.addAll(lists.isEmpty() ? new JsonArray() : lists.get(0).getValue());
        }
        java.util.List<Map.Entry<JsonObject, JsonArray>> lists = listsOf(own);
        elements.addAll(names.isEmpty() && !lists.isEmpty() ? lists.get(0).getValue() : new JsonArray());
        String field = find.has("field") ? find.get("field").getAsString() : "id";
        for (JsonElement element : elements) {
            if (id != null && own != null && own.isJsonObject() && valuesOf(at(element, field)).contains(id)) {
                element = find.has("member") ? at(element, find.get("member").getAsString()) : element;
                JsonObject answer = own.getAsJsonObject().deepCopy();
                if (answer.has("data") || !element.isJsonObject()) {
                    answer.add("data", element);
                } else {
                    element.getAsJsonObject().entrySet().forEach(m -> answer.add(m.getKey(), m.getValue()));
                }
                return answer;
            }
        }
        return null;
    }

    /** The lists of a document, each with the object that holds it (for its counts). */
    private static java.util.List<Map.Entry<JsonObject, JsonArray>> listsOf(JsonElement doc) {
        java.util.List<Map.Entry<JsonObject, JsonArray>> lists = new java.util.ArrayList<>();
        JsonElement data = doc != null && doc.isJsonObject() ? doc.getAsJsonObject().get("data") : null;
        if (doc != null && doc.isJsonArray()) {
            lists.add(Map.entry(new JsonObject(), doc.getAsJsonArray()));
        } else if (data != null && data.isJsonArray()) {
            lists.add(Map.entry(doc.getAsJsonObject(), data.getAsJsonArray()));
        } else if (data == null && doc != null && doc.isJsonObject()) {
            topLists(doc.getAsJsonObject(), lists);
        } else if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    lists.add(Map.entry(data.getAsJsonObject(), e.getValue().getAsJsonArray()));
                }
                for (Map.Entry<String, JsonElement> inner : e.getValue().isJsonObject()
                        ? e.getValue().getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                    if (inner.getValue().isJsonArray()) {
                        lists.add(Map.entry(e.getValue().getAsJsonObject(), inner.getValue().getAsJsonArray()));
                    }
                }
            }
        }
        return lists;
    }

    /** A document without "data" (as {"pageNum": 1, "content": [...]}): the lists at its top. */
    private static void topLists(JsonObject doc, java.util.List<Map.Entry<JsonObject, JsonArray>> lists) {
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (e.getValue().isJsonArray()) {
                lists.add(Map.entry(doc, e.getValue().getAsJsonArray()));
            }
        }
    }

    /** The query parameter's value, or null. */
    private static JsonElement paramOf(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return new JsonPrimitive(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return null;
    }

    /** What a request sends for a name: its JSON body's member, its query parameter, or a JSON one's member. */
    private static JsonElement sentOf(String query, JsonElement body, String name) {
        if (body != null && body.isJsonObject()) {
            return body.getAsJsonObject().get(name);
        }
        JsonElement value = paramOf(query, name);
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String text = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
            try {
                value = value == null && text.startsWith("{")
                        ? JsonParser.parseString(text).getAsJsonObject().get(name) : value;
            } catch (RuntimeException notJson) {
                // a value that only looks like JSON sends nothing more
            }
        }
        return value;
    }

    /** The non-blank values of a value: its entries when it is a list ("a,b" or an array), else itself. */
    private static java.util.List<String> valuesOf(JsonElement value) {
        java.util.List<String> values = new java.util.ArrayList<>();
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(v -> values.addAll(valuesOf(v)));
        } else if (value != null && value.isJsonPrimitive()) {
            for (String v : value.getAsString().split(",")) {
                if (!v.isBlank()) {
                    values.add(v.trim());
                }
            }
        }
        return values;
    }

    /** Whether any text or value inside the element contains the (lower-case) term. */
    private static boolean holds(JsonElement element, String term) {
        if (element.isJsonPrimitive()) {
            return element.getAsString().toLowerCase(java.util.Locale.ROOT).contains(term);
        }
        java.util.List<JsonElement> parts = new java.util.ArrayList<>();
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(parts::add);
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> parts.add(e.getValue()));
        }
        for (JsonElement part : parts) {
            if (holds(part, term)) {
                return true;
            }
        }
        return false;
    }

    /** The list a document holds: itself, its "data", or the first array inside its "data". */
    private static JsonArray listOf(JsonElement doc) {
        if (doc == null) {
            return null;
        }
        if (doc.isJsonArray()) {
            return doc.getAsJsonArray();
        }
        JsonElement data = doc.isJsonObject() ? doc.getAsJsonObject().get("data") : null;
        if (data != null && data.isJsonArray()) {
            return data.getAsJsonArray();
        }
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    return e.getValue().getAsJsonArray();
                }
            }
        }
        return null;
    }

    /** The stored route key that a request path matches: itself, or a pattern with {name} segments. */
    private String match(String path) {
        if (routes.containsKey(path) || writes.containsKey(path)) {
            return path;
        }
        for (String key : concat(routes.keySet(), writes.keySet())) {
            if (same(key, path)) {
                return key;
            }
        }
        return path;
    }

    private static Iterable<String> concat(Iterable<String> a, Iterable<String> b) {
        java.util.List<String> all = new java.util.ArrayList<>();
        a.forEach(all::add);
        b.forEach(all::add);
        return all;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private JsonElement body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        rawType = type;
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return form;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
    }

    /** A file of the "files" key: its bytes, typed by its name's extension. */
    private static void sendFile(HttpExchange exchange, Path file) throws IOException {
        String name = file.getFileName().toString();
        sendBytes(exchange, Files.readAllBytes(file), name.endsWith(".png") ? "image/png"
            : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
    }

    /** The file a write sends, with its type: a multipart body's first part that names a file (else its first), else the body. */
    private Map.Entry<String, byte[]> sentFile() {
        String type = rawType == null ? "application/octet-stream" : rawType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return Map.entry(type, raw);
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String first = null;
        String named = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            first = first == null && head > 0 ? part : first;
            named = named == null && head > 0 && part.substring(0, head).contains("filename=") ? part : named;
        }
        String chosen = named != null ? named : first;
        if (chosen == null) {
            return Map.entry(type, raw);
        }
        int head = chosen.indexOf("\r\n\r\n");
        java.util.regex.Matcher partType = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(chosen.substring(0, head));
        String content = chosen.substring(head + 4, chosen.endsWith("\r\n") ? chosen.length() - 2 : chosen.length());
        return Map.entry(partType.find() ? partType.group(1).trim() : "application/octet-stream",
            content.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        boolean page = body.isJsonPrimitive() && body.getAsString().startsWith("<");
        String text = page ? body.getAsString() : new Gson().toJson(body)
                .replace("{server}", serverHost).replace("{socket}", LiveSocketStub.hostAndPort());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
