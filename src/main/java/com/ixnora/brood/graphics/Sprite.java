/*
 * A textured quad: a position, a size and texture coordinates, drawn through SpriteBatch in one
 * call. The size defaults to the texture's pixel dimensions and can be scaled. Subclasses can crop
 * a horizontal band of the texture with SetYTextureOffset and restore full coverage with
 * ResetTextureOffsets.
 */
package com.ixnora.brood.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Sprite
{
    private Vector2 position = new Vector2();
    private Vector2 size = new Vector2();
    private float u = 0f;
    private float v = 1f;
    private float u2 = 1f;
    private float v2 = 0f;
    protected Texture texture;

    public Sprite()
    {
        texture = null;
    }

    public Sprite(Texture imageTexture)
    {
        try
        {
            texture = imageTexture;
            // Nearest filtering keeps scaled pixels sharp; any exception here, such as from a null
            // texture, leaves texture null.
            texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            SetTextureSize();
        }
        catch (Exception e)
        {
            texture = null;
        }
    }

    public void SetTextureSize()
    {
        size.y = texture.getHeight();
        size.x = texture.getWidth();
    }

    public void Draw(SpriteBatch batch)
    {
        // The texture region u to u2 and v to v2 is stretched over the width and height.
        batch.draw(texture, position.x, position.y, size.x, size.y, u, v, u2, v2);
    }

    public Vector2 GetPosition()
    {
        // Returns the live vector, so changes made by the caller move the sprite.
        return position;
    }

    public void SetX(float x)
    {
        position.x = x;
    }

    public void SetY(float y)
    {
        position.y = y;
    }

    public float GetX()
    {
        return position.x;
    }

    public void XPlus(float xdelta){position.x +=xdelta;}

    public void YPlus(float ydelta)
    {
        position.y += ydelta;
    }

    public float GetY()
    {
        return position.y;
    }

    public float GetEndX()
    {
        return position.x + size.x;
    }

    public Vector2 GetSize()
    {
        return size;
    }

    public void SetSize(Vector2 size)
    {
        this.size = size;
    }

    public void SetSize(float size)
    {
        // Scales the current size: 64x32 scaled by 2 becomes 128x64.
        this.size.x = this.size.x * size;
        this.size.y = this.size.y * size;
    }

    public void Setposition(Vector2 pos)
    {
        position = pos;
    }

    public void dispose()
    {
        texture.dispose();
    }

    public void SetU(float u)
    {
        // Adds to u rather than replacing it; ResetTextureOffsets returns it to 0.
        this.u += u;
    }

    public void SetU2(float u2)
    {
        this.u2 = u2;
    }

    protected void SetYTextureOffset(float yOffset, float height)
    {
        // v2 is the band's start and v its end, so an offset of 0.25 with a height of 0.5 covers
        // 0.25 to 0.75.
        v2 = yOffset;
        v = v2 + height;
    }

    protected void ResetTextureOffsets()
    {
        v = 1f;
        v2 = 0f;
        u = 0f;
        u2 = 1f;
    }

    protected void SetTexture(Texture tex)
    {
        texture = tex;
    }

    public float GetTopY()
    {
        return GetY() + size.y;
    }
}
