// Stand-in for the ad server, which can't be had here. It answers the SDK on this machine and
// computes every answer from the request; it keeps a log of what it was sent.
// Run alone: java stubs/server/AdServer.java 8090
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class AdServer {
    private static AdServer running;
    private final List<String> log = new CopyOnWriteArrayList<>();

    /** Starts once on the port of the nativex.domain property (8090 by default). */
    public static synchronized AdServer start() throws Exception {
        if (running == null) {
            running = new AdServer(URI.create(System.getProperty("nativex.domain", "http://localhost:8090")).getPort());
        }
        return running;
    }

    private AdServer(int port) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("nativex.domain", "http://localhost:" + (args.length > 0 ? args[0] : "8090"));
        start();
        System.out.println("ad server stand-in on " + System.getProperty("nativex.domain"));
    }

    /** Every request so far as "path form-fields". */
    public List<String> requests() {
        return log;
    }

    /** The fields of the last request to a path, or null. */
    public Map<String, String> lastRequest(String path) {
        for (int i = log.size() - 1; i >= 0; i--) {
            String[] entry = log.get(i).split(" ", 2);
            if (entry[0].equals(path)) {
                return form(entry.length > 1 ? entry[1] : "");
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            String fields = query != null ? query : body;
            log.add(path + " " + fields);
            Map<String, String> form = form(fields);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.equals("/campaign")) {
                send(ex, 200, "application/json", campaigns(host, form).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/setting/appwall/setting")) {
                send(ex, 200, "application/json", wallSetting(host, form.get("unit_id")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/image/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/setting/app")) {
                send(ex, 200, "application/json", setting(form.get("app_id")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/click/")) {
                click(ex, path.substring("/click/".length()));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                byte[] apk = new byte[20000 + path.length()];
                for (int i = 0; i < apk.length; i++) {
                    apk[i] = (byte) (path.charAt(i % path.length()) + i);
                }
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/rewards")) {
                send(ex, 200, "application/json", rewards(form).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/offerwall/")) {
                send(ex, 200, "text/html", ("<html><body><script>nativex.ready('ok');</script>offer wall "
                        + path.substring(11) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/video/")) {
                send(ex, 200, "video/mp4", ("video of " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html", ("<html><body>landing page " + path.substring(6) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/report")) {
                send(ex, 200, "text/plain", ("ok " + form.get("key")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * A numeric unit has 50 ads, ids unit * 1000 + index; a page is ad_num of them from offset,
     * both counted over the ads left after ttc_ids and exclude_ids are dropped.
     */
    private static String campaigns(String host, Map<String, String> form) {
        long unit;
        try {
            unit = Long.parseLong(form.get("unit_id"));
        } catch (Exception e) {
            return "{\"status\":0,\"msg\":\"no ads\"}";
        }
        int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
        int count = Integer.parseInt(form.getOrDefault("ad_num", "10"));
        List<String> left = new ArrayList<>(List.of((form.getOrDefault("ttc_ids", "") + "," + form.getOrDefault("exclude_ids", "")).split(",")));
        StringBuilder ads = new StringBuilder();
        int kept = 0;
        for (int i = 0; i < 50 && kept < offset + count; i++) {
            long id = unit * 1000 + i;
            if (left.contains(String.valueOf(id)) || kept++ < offset) {
                continue;
            }
            ads.append(ads.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"App ").append(id)
                    .append("\",\"desc\":\"Ad ").append(i).append(" of unit ").append(unit).append("\",\"package_name\":\"").append(packageName(id))
                    .append("\",\"icon_url\":\"").append(host).append("/image/icon/").append(id).append(".png\",\"image_url\":\"").append(host)
                    .append("/image/big/").append(id).append(".png\",\"click_url\":\"").append(host).append("/click/").append(id)
                    .append("\",\"click_mode\":\"").append(id % 3 == 2 ? "5" : "1").append("\",\"video_url\":\"").append(host).append("/video/")
                    .append(id).append(".mp4\",\"offer_type\":\"").append(i % 2 + 1).append("\"}");
        }
        return "{\"status\":1,\"msg\":\"ok\",\"data\":{\"session_id\":\"s" + unit + "-" + offset + "\",\"html_url\":\"" + host
                + "/offerwall/" + unit + ".html\",\"ads\":[" + ads + "]}}";
    }

    /** An odd unit's wall has a list tab with a promo slot, a shuffle tab and a web tab; an even unit's has none. */
    private static String wallSetting(String host, String unit) {
        String tabs = Long.parseLong(unit) % 2 == 0 ? "" : "{\"tab_id\":\"1\",\"title\":\"Apps\",\"type\":\"list\",\"promo_slot\":\"" + unit
                + "\"},{\"tab_id\":\"2\",\"title\":\"Shuffle\",\"type\":\"shuffle\"},{\"tab_id\":\"3\",\"title\":\"Web\",\"type\":\"web\",\"url\":\""
                + host + "/page/" + unit + "\"}";
        return "{\"status\":1,\"msg\":\"ok\",\"data\":{\"entry_image\":\"" + host + "/image/entry/" + unit + ".png\",\"tabs\":[" + tabs + "]}}";
    }

    /** A small square PNG whose colour comes from the path. */
    private static byte[] png(String path) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, path.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A user earns one reward per character of the id after the first, on the unit's first ads. */
    private static String rewards(Map<String, String> form) {
        String user = form.getOrDefault("user_id", "");
        long unit = Long.parseLong(form.getOrDefault("unit_id", "0"));
        StringBuilder list = new StringBuilder();
        for (int i = 1; i < user.length(); i++) {
            list.append(i > 1 ? "," : "").append("{\"reward_amount\":").append(10 * i).append(",\"reward_name\":\"coins\",\"click_id\":\"")
                    .append(user).append('-').append(i).append("\",\"campaign_id\":").append(unit * 1000 + i).append('}');
        }
        return "[" + list + "]";
    }

    /** An ad's id chooses where its click leads: id % 3 is 0 for a store link, 1 for an APK, 2 for a web page. */
    private static void click(HttpExchange ex, String id) throws Exception {
        long ad;
        try {
            ad = Long.parseLong(id);
        } catch (NumberFormatException e) {
            send(ex, 404, "text/plain", ("no ad " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String[] targets = {"market://details?id=" + packageName(ad), host + "/apk/" + packageName(ad) + ".apk", host + "/page/" + ad};
        ex.getResponseHeaders().set("Location", targets[(int) (ad % 3)]);
        send(ex, 302, "text/plain", new byte[0]);
    }

    static String packageName(long ad) {
        return "com.example.ad" + ad;
    }

    /** An app id's decimal digits choose its switches: bit 0 device id, bit 1 android id, bit 2 location. */
    private static String setting(String appId) {
        long id;
        try {
            id = Long.parseLong(appId);
        } catch (Exception e) {
            return "{\"status\":0,\"msg\":\"unknown app " + appId + "\"}";
        }
        return "{\"status\":1,\"msg\":\"ok\",\"data\":{\"app_id\":\"" + id + "\",\"device_id_switch\":" + (id & 1)
                + ",\"android_id_switch\":" + (id >> 1 & 1) + ",\"location_switch\":" + (id >> 2 & 1)
                + ",\"unit_setting\":{\"31\":{\"no_offer_text\":\"No offers for app " + id + "\",\"cb_type\":" + id % 4 + "}}}}";
    }

    private static Map<String, String> form(String fields) {
        Map<String, String> map = new TreeMap<>();
        for (String pair : fields.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
