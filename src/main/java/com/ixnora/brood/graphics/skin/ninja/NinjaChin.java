/*
 * Ninja chin piece that draws exactly like Chin, but only while the shared Head.IsBiting() flag is
 * true, staying invisible during every other frame.
 */
package com.ixnora.brood.graphics.skin.ninja;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixnora.brood.graphics.skin.Chin;
import com.ixnora.brood.graphics.skin.Head;
import com.ixnora.brood.graphics.skin.Skin;

public class NinjaChin extends Chin {

    public NinjaChin(Skin skin, Texture texture) {
        super(skin, texture);
    }

    @Override
    public void Draw(SpriteBatch batch) {
        if (Head.IsBiting()) {
            super.Draw(batch);
        }
    }
}
