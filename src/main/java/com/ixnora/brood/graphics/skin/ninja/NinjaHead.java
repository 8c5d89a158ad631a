/*
 * Ninja head that draws like Head only while the static Head.IsBiting() flag is true, matching the
 * other ninja pieces so all appear together.
 */
package com.ixnora.brood.graphics.skin.ninja;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixnora.brood.graphics.skin.Head;
import com.ixnora.brood.graphics.skin.Skin;

public class NinjaHead extends Head {

    public NinjaHead(Skin skin, Texture texture) {
        super(skin, texture);
    }

    @Override
    public void Draw(SpriteBatch batch) {
        if (Head.IsBiting()) {
            super.Draw(batch);
        }
    }
}
