/*
 * One horizontal slice of bread, drawn as a Sprite. Pooled slices come from the no-argument
 * constructor and are placed by ResetX or ResetXY, which also step a shared static counter to pick
 * the next band of the strip texture. Crust slices are built with the three-argument constructor.
 * Slice trims width from the left or the right, and once a cut leaves the coin outside the slice,
 * the coin counts as bitten and is no longer moved or drawn.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ixnora.brood.graphics.Sprite;

public class BroodStrip extends Sprite{

    public static final int MINIMUM_PIXELS_TO_EXIST = 10;

    private static final float TEXTURE_HEIGHT = 8.0f;

    /**
     * Shared by all strips, so strips reset one after another show different bands of the texture.
     */
    public static int nextoffset = 0;

    public static final float WIDTH = Gdx.graphics.getWidth() / 3.5f;
    public static final float HEIGHT = Gdx.graphics.getHeight() / 20;
    /**
     * Number of 8-pixel bands in the strip texture; for example, a 64-pixel-high texture gives 8
     * bands, so PROCENTUAL_TEXTURE_SIZE is 0.125 of the texture per strip.
     */
    public static final float STIPS_OUT_OF_TEXTURE = Assets.broodstrip.getHeight() / TEXTURE_HEIGHT;
    private static final float PROCENTUAL_TEXTURE_SIZE = 1 / STIPS_OUT_OF_TEXTURE;
    private Coin coin;
    private boolean has_coin;
    private boolean coin_was_bitten;

    private boolean is_crust;

    public BroodStrip(){
        super(Assets.broodstrip);
        is_crust = false;
    }

    public BroodStrip(float x, float y, Texture texture){
        super(texture);
        SetX(x);
        SetY(y);
        SetSize(new Vector2(WIDTH, HEIGHT));
        is_crust = true;
        has_coin = false;
        coin_was_bitten = false;
    }

    public BroodStrip ResetX(float x){
        SetX(x);
        // Places the strip one strip height below the bottom of the screen; ResetXY then overrides
        // this Y.
        SetY(-HEIGHT);
        SetSize(new Vector2(WIDTH, HEIGHT));
        ResetTextureOffsets();
        SetYTextureOffset(nextoffset/STIPS_OUT_OF_TEXTURE, PROCENTUAL_TEXTURE_SIZE);
        nextoffset ++;
        // The compound assignment narrows the float result back to int; with 8 bands the counter
        // runs 0 to 7, and 7 becomes 8 and then wraps to 0.
        nextoffset %= STIPS_OUT_OF_TEXTURE;

        has_coin = false;
        coin_was_bitten = false;

        return this;
    }

    public BroodStrip ResetXY(float x, float y){
        ResetX(x);
        SetY(y);

        return this;
    }

    public void Update(float xDelta, float yDelta){
        XPlus(xDelta);
        YPlus(yDelta);
        if(has_coin && !coin_was_bitten) {
            coin.Update(xDelta, yDelta);
        }
    }

    public void Draw(SpriteBatch batch){
        super.Draw(batch);
        if(has_coin && !coin_was_bitten) {
            coin.Draw(batch);
        }
    }

    public boolean IsCrust(){
        return is_crust;
    }

    public void Slice(float start, float end){
        Vector2 size = GetSize();
        float clamp;
        // A cut that starts at or left of the strip's left edge removes `end` pixels from the left
        // and shifts X and U right by that amount. Any other cut keeps only the first `start`
        // pixels. For example, at width 100, Slice(0, 30) leaves 70 pixels starting 30 further
        // right.
        if(start <= 0) {
            clamp = MathUtils.clamp(end, 0f, size.x);
            size.x -= clamp;
            XPlus(clamp);
            SetU(clamp/WIDTH);
        } else {
            size.x = MathUtils.clamp(start, 0f, size.x);
            SetU2(size.x/WIDTH);
        }
        // The coin is lost as soon as either of its edges sticks out past the trimmed strip.
        if(has_coin && !coin_was_bitten && (coin.GetX() < GetX() || coin.GetEndX() > GetEndX())){
            coin_was_bitten = true;
        }
    }

    /**
     * Mirrors Slice. A left cut returns `end` capped at the current width, and a right cut returns
     * the width beyond `start`.
     */
    public float GetSliceSize(float start, float end){
        if(start <= 0) {
            if(GetSize().x < end){
                end = GetSize().x;
            }
        } else {
            end = GetSize().x-start;
        }
        return end;
    }

    public boolean StillExists(){
        // A strip 10 pixels wide or narrower counts as gone.
        return GetSize().x > MINIMUM_PIXELS_TO_EXIST;
    }

    public void ChangeTexture(Texture tex){
        SetTexture(tex);
    }

    public void AddCoin(Coin coin){
        has_coin = true;
        this.coin = coin;

        // Picks a random X that keeps the whole coin inside the strip's current width.
        float x = (float)Math.random() * (GetSize().x - coin.GetSize().x) + GetX();
        coin.Setposition(new Vector2(x, GetY()));
    }

    public int GetWorth(){
        return has_coin ? coin.GetWorth() : 0;
    }

    public boolean BitCoin(){
        return coin_was_bitten;
    }
}
