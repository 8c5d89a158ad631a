package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Beard extends SkinPiece {

	private static boolean sizeCalculated = false;
	private float size = Gdx.graphics.getWidth() / GetSize().x; // determines the scale of the beard
	
	// constructor for beard
	public Beard(Skin skin, Texture texture, float head_top) {
		super(skin, texture);

		// now scale properly
		SetSize(size);
		// Set after scaling so the beard's top edge lines up with head_top.
		SetY(head_top - GetSize().y);
	}
	
	// override so beard will not draw when head is chewing and the skin hides its beard
	@Override
	public void Draw(SpriteBatch sb) {
		
		if(!(Head.IsBiting() && skin.DoHideBeard())){
			super.Draw(sb);	
		}
	}
}
