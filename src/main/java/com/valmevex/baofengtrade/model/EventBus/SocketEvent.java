/*
 * Event reporting socket state: connected is true or false as passed to the constructor.
 */
package com.valmevex.baofengtrade.model.EventBus;

/**
 * @title: SocketEvent
 * @description: Socket监听事件
 */
public class SocketEvent {
    public boolean connected;

    public SocketEvent(boolean isConnected) {
        this.connected = isConnected;
    }
}
