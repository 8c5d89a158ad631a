/*
 * Sets up in-app purchases for the Google Play store. The constructor adds the store key to the
 * purchase configuration held by the IkWilBrood instance, which is changed in place, and then
 * starts the purchase system with that instance's purchase observer.
 */
package com.ixnora.brood;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.ixnora.brood.PlayInterfaces.BillingInterface;

public class PlayBilling extends BillingInterface {
    // request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    public IkWilBrood iwb;
    public AndroidApplication androidApplication;
    private static final String GOOGLEKEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public PlayBilling(IkWilBrood iwb, AndroidApplication androidApplication) {
        this.iwb = iwb;
        this.androidApplication = androidApplication;
        
        PurchaseManagerConfig c = iwb.purchaseManagerConfig;
        c.addStoreParam("GooglePlay", GOOGLEKEY);
        
        initializeIAP(null, iwb.purchaseObserver, c);
    }
}
