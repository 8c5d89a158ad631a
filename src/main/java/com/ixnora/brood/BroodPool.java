/*
 * Recycles plain BroodStrip objects through a libGDX Pool whose free and freeAll skip any strip
 * marked as crust, so crust strips never come back out of obtain.
 */
package com.ixnora.brood;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class BroodPool extends Pool<BroodStrip>{

    public BroodPool(){
        // Starts with room for 13 objects and keeps at most 13 free strips.
        super(13, 13);
    }

    protected BroodStrip newObject () {
        return new BroodStrip();
    }

    @Override public void free (BroodStrip strip) {
        if(!strip.IsCrust()) {
            super.free(strip);
        }
    }

    public void freeAll(Array<BroodStrip> strips){
        for(BroodStrip strip : strips ){
            free(strip);
        }
    }
}
