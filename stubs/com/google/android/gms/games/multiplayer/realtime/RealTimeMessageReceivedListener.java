// Stand-in for Play Games' RealTimeMessageReceivedListener: receives the room's messages sent to
// this client, on the main thread and in the order they were sent.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
