package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.ixnora.brood.BroodStrip;
import com.ixnora.brood.Mouth;

public class Chin extends SkinPiece {
	
	// chin size defined for all screens because the brood has the same size of each screen, = circle of the shape
	private static final Vector2 size = new Vector2(Mouth.size.x, Mouth.size.y + BroodStrip.HEIGHT * 2);
	// chin position defined
	private static final Vector2 position = new Vector2(Gdx.graphics.getWidth() * 0.5f - size.x * 0.5f, Mouth.position.y - BroodStrip.HEIGHT * 2);
	
	// constructor for chin
	public Chin(Skin skin, Texture texture) {
		super(skin, texture);

		// now scale properly
		SetSize(size);
		Setposition(position);
	}

}
