/*
 * A collectible shown on a bread strip, scaled to one strip's height and worth 1 by default. The
 * protected constructor lets subclasses pass their own texture and set worth. All coins share one
 * static particle effect, which Draw restarts when it has finished, centres on the coin and hands
 * to the ParticleManager on each draw.
 */
package com.ixnora.brood;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixnora.brood.graphics.ParticleManager;
import com.ixnora.brood.graphics.Sprite;

public class Coin extends Sprite {

    private static final ParticleEffect effect = new ParticleEffect(Assets.moneyEffect);

    protected int worth;

    public Coin(){
        super(Assets.coinTexture);
        SetSize(BroodStrip.HEIGHT / GetSize().y);
        worth = 1;
    }

    protected Coin(Texture tex){
        super(tex);
        SetSize(BroodStrip.HEIGHT / GetSize().y);
    }

    public void Update(float x, float y) {
        XPlus(x);
        YPlus(y);
    }

    public int GetWorth(){
        return worth;
    }

    @Override
    public void Draw(SpriteBatch batch){
        super.Draw(batch);
        if(effect.isComplete()){
            effect.reset();
            effect.start();
        }
        effect.
                setPosition(GetX()+GetSize().x*0.5f,
                        GetY()+GetSize().y*0.5f);
        ParticleManager.SubscribeEffect(effect);

    }
}
