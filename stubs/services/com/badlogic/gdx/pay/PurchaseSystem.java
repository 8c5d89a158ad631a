// Stand-in for gdx-pay's PurchaseSystem (no served gdx-pay has it) and the platform store behind
// it. Installing tells the observer; a restore reports what the player has paid for; a purchase
// of anything else is answered unpaid. Only a test's own call to setPaid marks an item as paid.
package com.badlogic.gdx.pay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PurchaseSystem {

    private static PurchaseManager manager;
    private static PurchaseObserver observer;
    private static final Set<String> paid = new HashSet<String>();

    private PurchaseSystem() {
    }

    public static void setManager(PurchaseManager purchase_manager) {
        manager = purchase_manager;
    }

    public static void install(PurchaseObserver purchase_observer, PurchaseManagerConfig config) {
        if (manager != null) {
            manager.install(purchase_observer, config, true);
            return;
        }
        observer = purchase_observer;
        observer.handleInstall();
    }

    public static void purchase(String identifier) {
        if (manager != null) {
            manager.purchase(identifier);
        } else if (paid.contains(identifier)) {
            observer.handlePurchase(Bought(identifier));
        } else {
            observer.handlePurchaseError(new GdxPayException("Unpaid: " + identifier));
        }
    }

    public static void purchaseRestore() {
        if (manager != null) {
            manager.purchaseRestore();
            return;
        }
        List<Transaction> owned = new ArrayList<Transaction>();
        for (String identifier : paid) {
            owned.add(Bought(identifier));
        }
        observer.handleRestore(owned.toArray(new Transaction[0]));
    }

    /** For tests only: the player has paid for this item. */
    public static void setPaid(String identifier) {
        paid.add(identifier);
    }

    private static Transaction Bought(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE);
        return transaction;
    }
}
