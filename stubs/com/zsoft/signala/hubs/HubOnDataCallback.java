// SignalA stand-in (com.zsoft.signala): receives the arguments of one hub event, on the main thread.
package com.zsoft.signala.hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {
    public abstract void OnReceived(JSONArray args);
}
