/*
 * Defines the libGDX game object: it keeps the SpriteBatch the screens share, opens the loading
 * screen and prepares gdx-pay billing for one ad-free entitlement. The observer turns store
 * results into AdValues.SetAds calls. After install it restores purchases, and it turns ads off
 * only when NO_ADS is among the restored transactions or is bought. Install and restore errors
 * turn ads on.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.PlayServices;

/**
 * The libGDX game: owns the SpriteBatch every screen draws with and opens the loading screen.
 * The billing config and observer exist from the constructor on, because PlayBilling reads them
 * before libGDX calls create().
 */
public class IkWilBrood extends com.badlogic.gdx.Game {

    /**
     * The product id, used both for the offer and to match transactions. AdsTest marks it paid to
     * simulate the purchase.
     */
    public static final String NO_ADS = "noaddversion";

    public SpriteBatch batcher;
    public PurchaseManagerConfig purchaseManagerConfig;
    public PurchaseObserver purchaseObserver;

    private PlayServices play_services;

    public IkWilBrood(PlayServices play_services){
        this.play_services = play_services;

        purchaseManagerConfig = new PurchaseManagerConfig();
        // An entitlement is bought once and stays owned, which is why restoring it after install
        // can find it.
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(NO_ADS));

        // Ads stay on unless the store reports the ad-free version owned or bought.
        purchaseObserver = new PurchaseObserver() {
            @Override
            public void handleInstall() {
                PurchaseSystem.purchaseRestore();
            }

            @Override
            public void handleInstallError(Throwable e) {
                AdValues.SetAds(true);
            }

            @Override
            public void handleRestore(Transaction[] transactions) {
                // Any matching transaction marks the product as owned. An empty array leaves owned
                // false, so ads stay on.
                boolean owned = false;
                for (Transaction t : transactions) {
                    owned |= NO_ADS.equals(t.getIdentifier());
                }
                AdValues.SetAds(!owned);
            }

            @Override
            public void handleRestoreError(Throwable e) {
                AdValues.SetAds(true);
            }

            @Override
            public void handlePurchase(Transaction transaction) {
                if (NO_ADS.equals(transaction.getIdentifier())) {
                    // A purchase of any other identifier leaves the ad state unchanged.
                    AdValues.SetAds(false);
                }
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                // Purchase failures and cancels are only logged, so the ad state stays as it was.
                Gdx.app.log("Purchase", "failed: " + e.getMessage());
            }

            @Override
            public void handlePurchaseCanceled() {
                Gdx.app.log("Purchase", "canceled");
            }
        };
    }

    @Override
    public void create() {
        // The batch is made here rather than in the constructor because libGDX has a GL context
        // only from create() on.
        batcher = new SpriteBatch();
        setScreen(new LoadingScreen(this, play_services));
    }

    @Override
    public void dispose() {
        // super.dispose() hides the current screen before the batch and the assets it drew with
        // are freed.
        super.dispose();
        batcher.dispose();
        Assets.dispose();
    }
}
