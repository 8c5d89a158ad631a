/*
 * A Coin drawn with Assets.billTexture, worth 10; requires Assets.load first.
 */
package com.ixnora.brood;

public class Bill extends Coin{

    public Bill() {
        super(Assets.billTexture);
        worth = 10;
    }
}
