// SignalA stand-in (com.zsoft.signala): a connection state as handed to HubConnection.OnStateChanged.
package com.zsoft.signala.transport;

import com.zsoft.signala.ConnectionState;

public class StateBase {
    private final ConnectionState state;

    public StateBase(ConnectionState state) {
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
