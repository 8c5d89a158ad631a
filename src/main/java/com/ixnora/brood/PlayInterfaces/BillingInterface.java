package com.ixnora.brood.PlayInterfaces;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;

/**
 * Installs in-app billing through gdx-pay. A null manager leaves the platform's own store in place.
 */
public abstract class BillingInterface {

    public void initializeIAP(PurchaseManager manager, PurchaseObserver observer, PurchaseManagerConfig config) {
        if (manager != null) {
            PurchaseSystem.setManager(manager);
        }
        PurchaseSystem.install(observer, config);
    }
}
