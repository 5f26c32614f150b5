// SignalA stand-in (com.zsoft.signala): the long-polling transport, speaking the server replacement's hub protocol
// (GET <url>/negotiate -> {ConnectionToken, cursor}; GET <url>/poll?token=&cursor= -> {cursor, messages:[{hub, method, args}]}).
package com.zsoft.signala.transport.longpolling;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LongPollingTransport {

    public LongPollingTransport() {
    }

    public JSONObject negotiate(String url) throws IOException, JSONException {
        return get(url + "/negotiate", 15000);
    }

    /** The server holds a poll up to about 10 s when it has nothing to send. */
    public JSONObject poll(String url, String token, long cursor) throws IOException, JSONException {
        return get(url + "/poll?token=" + URLEncoder.encode(token, "UTF-8") + "&cursor=" + cursor, 30000);
    }

    private static JSONObject get(String address, int readTimeout) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(readTimeout);
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " from " + address);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } finally {
            c.disconnect();
        }
    }
}
