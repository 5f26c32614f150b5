// SignalA stand-in (com.zsoft.signala): the connection states, a client of the server replacement's long-polling hub.
package com.zsoft.signala;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected, Disconnecting
}
