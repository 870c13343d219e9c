// Stand-in for the TV Stream channel and schedule server (streaming-host.example, schedule.example) and for
// the NTP server (0.de.pool.ntp.org), which can't be reached here. stubs/hosts points those names at this
// machine; this answers on port 80 from the data in stubs/tvandroid.json, and on UDP 123 with this clock.
package stubs;

import com.jalritra.tvstream.util.AppHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {

    private static final String[] CHANNEL_FIELDS = {"tv", "img", "url_api", "api_status"};
    private static final long OFFSET_1900_TO_1970 = 2208988800L;
    private static boolean started;

    /** Starts both servers once, from the project's root. */
    public static synchronized void start() throws IOException, JSONException {
        if (started) {
            return;
        }
        JSONArray channels = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/tvandroid.json")),
                StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        http.createContext("/tvandroid/", exchange -> answer(exchange, channels));
        http.start();
        DatagramSocket ntp = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        Thread ntpThread = new Thread(() -> serveNtp(ntp), "ntp-stand-in");
        ntpThread.setDaemon(true);
        ntpThread.start();
        started = true;
    }

    private static void answer(HttpExchange exchange, JSONArray channels) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JSONArray out = new JSONArray();
        int status = 200;
        try {
            if (path.endsWith("/listtv.php")) {
                if (!AppHelper.generateAuth().equals(query.get("auth"))) {
                    status = 403;
                }
                for (int i = 0; status == 200 && i < channels.length(); i++) {
                    out.put(new JSONObject(channels.getJSONObject(i), CHANNEL_FIELDS));
                }
            } else if (path.endsWith("/listjadwal.php") || path.endsWith("/carilistjadwal.php")) {
                String acara = query.getOrDefault("acara", "").toLowerCase();
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    JSONArray rows = channel.getJSONArray("jadwal");
                    for (int j = 0; channel.getString("tv").equals(query.get("id_tv")) && j < rows.length(); j++) {
                        if (rows.getJSONObject(j).getString("acara").toLowerCase().contains(acara)) {
                            out.put(rows.getJSONObject(j));
                        }
                    }
                }
            } else {
                status = 404;
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] body = (status == 200 ? out.toString() : "[]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static void serveNtp(DatagramSocket socket) {
        byte[] buffer = new byte[48];
        while (true) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long now = System.currentTimeMillis();
                // Unlike a real NTP server, this reply clears the leap indicator and sends back
                // the client's own bytes as reference identifier, reference timestamp, root delay
                // and root dispersion, with receive and transmit times set to the same instant.
                buffer[0] = (byte) ((buffer[0] & 0x38) | 4); // the client's version, mode 4 (server)
                buffer[1] = 1; // stratum 1
                System.arraycopy(buffer, 40, buffer, 24, 8); // originate time = the client's transmit time
                writeTimeStamp(buffer, 32, now);
                writeTimeStamp(buffer, 40, now);
                socket.send(new DatagramPacket(buffer, buffer.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
