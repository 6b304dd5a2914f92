// Stand-in for Play Games' RealTimeMessage: the bytes one room member sent to another.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

    private final byte[] messageData;

    public RealTimeMessage(byte[] messageData) {
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
