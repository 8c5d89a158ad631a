/*
 * Sprite that keeps a reference to its owning Skin and asks it for name and ownership on each
 * call, so later changes to the skin show through.
 */
package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.graphics.Texture;
import com.ixnora.brood.graphics.Sprite;

public class SkinPiece extends Sprite {

    protected Skin skin;

    public SkinPiece(Skin skin, Texture tex) {
        super(tex);
        this.skin = skin;
    }

    public String GetSkinName() {
        return this.skin.GetName();
    }

    public boolean IsOwnedByPlayer() {
        return this.skin.IsOwnedByPlayer();
    }
}
