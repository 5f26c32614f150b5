// SignalA stand-in (com.zsoft.signala): a hub connection that long-polls the server replacement's hub on a background
// thread and hands each event to the callback registered for it, on the main thread.
package com.zsoft.signala.hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Start bumps run and starts a daemon thread that negotiates a token and cursor, then long-polls
 * in a loop, posting each message to the main thread, where it goes to OnMessage and then to the
 * callback registered under its hub and method, both matched case-insensitively. Stop and each
 * newer Start bump run, so an older thread's work is dropped at its next current check. After a
 * failure the thread posts OnError, waits 5 s, sets Disconnected and ends without restarting.
 */
public abstract class HubConnection {

    private final String url;
    private final LongPollingTransport transport;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, HubOnDataCallback>> hubs = new HashMap<>();
    private StateBase state = new StateBase(ConnectionState.Disconnected);
    /** Each Start begins a new run; Stop and a newer Start end the older one. */
    private int run;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url;
        this.transport = transport;
    }

    public abstract void OnMessage(String message);

    public abstract void OnError(Exception exception);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    public synchronized IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        if (state.getState() != ConnectionState.Disconnected) {
            throw new OperationApplicationException("Proxies cannot be added after the connection has been started.");
        }
        String key = hubName.toLowerCase(Locale.ROOT);
        if (!hubs.containsKey(key)) hubs.put(key, new HashMap<String, HubOnDataCallback>());
        final Map<String, HubOnDataCallback> callbacks = hubs.get(key);
        return new IHubProxy() {
            @Override
            public void On(String eventName, HubOnDataCallback callback) {
                synchronized (HubConnection.this) {
                    callbacks.put(eventName.toLowerCase(Locale.ROOT), callback);
                }
            }
        };
    }

    public synchronized void Start() {
        final int current = ++run;
        setState(ConnectionState.Connecting);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(current);
            }
        }, "SignalA-LongPolling");
        t.setDaemon(true);
        t.start();
    }

    public synchronized void Stop() {
        run++;
        setState(ConnectionState.Disconnected);
    }

    private synchronized boolean current(int r) {
        return r == run;
    }

    /** State changes are always posted, so a callback that restarts the connection runs after the caller returns. */
    private synchronized void setState(ConnectionState s) {
        final StateBase old = state, now = new StateBase(s);
        state = now;
        if (old.getState() != s) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    OnStateChanged(old, now);
                }
            });
        }
    }

    private void poll(final int r) {
        try {
            JSONObject n = transport.negotiate(url);
            String token = n.getString("ConnectionToken");
            long cursor = n.getLong("cursor");
            synchronized (this) {
                if (!current(r)) return;
                setState(ConnectionState.Connected);
            }
            while (current(r)) {
                JSONObject answer = transport.poll(url, token, cursor);
                cursor = answer.getLong("cursor");
                JSONArray messages = answer.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) deliver(r, messages.getJSONObject(i));
            }
        } catch (final Exception e) {
            if (!current(r)) return;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (current(r)) OnError(e);
                }
            });
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
            }
            synchronized (this) {
                if (current(r)) setState(ConnectionState.Disconnected);
            }
        }
    }

    private void deliver(final int r, final JSONObject message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!current(r)) return;
                OnMessage(message.toString());
                HubOnDataCallback callback;
                synchronized (HubConnection.this) {
                    Map<String, HubOnDataCallback> callbacks = hubs.get(message.optString("hub").toLowerCase(Locale.ROOT));
                    callback = callbacks == null ? null : callbacks.get(message.optString("method").toLowerCase(Locale.ROOT));
                }
                JSONArray args = message.optJSONArray("args");
                if (callback != null) callback.OnReceived(args != null ? args : new JSONArray());
            }
        });
    }
}
