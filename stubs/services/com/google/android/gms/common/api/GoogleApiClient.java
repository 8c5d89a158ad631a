// Stand-in for Google Play services' API client (not served here): only whether it is connected,
// which GameHelper's sign-in sets. The game server stand-in (Games) ignores calls from a client
// that is not connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private volatile boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
