// Stand-in for Google Play services' PendingResult (not served here): the game server stand-in
// answers at once, so await() hands back the result it already has.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
