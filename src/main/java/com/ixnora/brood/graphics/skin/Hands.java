package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Hands extends SkinPiece {
	
	private static float size; // size of hands
	private static boolean sizeCalculated = false; // size is initalized to be calculated
	
	// constructor for hands
	public Hands(Skin skin, Texture texture) {
		super(skin, texture);
		
		// calculate, store, set size for this hand piece
		if(!sizeCalculated) size = Gdx.graphics.getWidth() / GetSize().x;
		SetSize(size);
	}

}
