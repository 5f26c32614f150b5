// SignalA stand-in (com.zsoft.signala): a hub's proxy, to which callbacks for its events are registered.
package com.zsoft.signala.hubs;

public interface IHubProxy {
    void On(String eventName, HubOnDataCallback callback);
}
