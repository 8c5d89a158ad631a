// Stand-in for BaseGameUtils' GameHelper (Play Games sign-in; not served here). At onStart the
// player counts as having declined sign-in, unless the system property gamehelper.signedin is
// "true": then the player is signed in when the app starts. A sign-in the player starts
// succeeds; signOut signs out.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public static final int CLIENT_GAMES = 1;
    public static final String SIGNED_IN_SETTING = "gamehelper.signedin";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clients_to_use) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (Boolean.getBoolean(SIGNED_IN_SETTING)) {
            client.connect();
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
    }

    public void onActivityResult(int request_code, int response_code, Intent data) {
    }

    public void beginUserInitiatedSignIn() {
        client.connect();
        listener.onSignInSucceeded();
    }

    public void signOut() {
        client.disconnect();
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
