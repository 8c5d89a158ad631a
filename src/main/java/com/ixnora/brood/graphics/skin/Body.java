package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.ixnora.brood.graphics.ScreenDimentions;

public class Body extends SkinPiece {

	// set once the size is computed
	private static boolean sizeCalculated = false;
	private static float size, y;

	
	public Body(Skin skin, Texture texture) {
		super(skin, texture);
		
		if(!sizeCalculated){
			// Computed from the first Body built and reused for every later body, which stretches
			// the texture to the screen width.
			size = Gdx.graphics.getWidth() / GetSize().x;

			// set it on most base height to that every body fills the screen regardless of its aspect ratio
			y = -(GetSize().y * size - ScreenDimentions.screenh() * 0.54545456f / GetSize().x * GetSize().y);
		
			// Clamped so the body never rises above the bottom of the screen.
			if(y > 0) y = 0; 
			sizeCalculated = true;
		}
		
		SetY(y);
		SetSize(size);
	}

}
