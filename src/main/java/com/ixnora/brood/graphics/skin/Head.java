package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.ixnora.brood.BroodStrip;
import com.ixnora.brood.Mouth;

public class Head extends SkinPiece {

	/**
	 * Shared by every head, and each new Head overwrites it.
	 */
	private static Vector2 position; // position of head
	private static float size; // size of head

	private static final float yCoord = BroodStrip.HEIGHT * 12; // default Y position of head
	private static boolean sizeCalculated = false; // define parameter for calculating size for the head

	/**
	 * Static, so one flag covers all heads; Beard reads it to hide itself.
	 */
	private static boolean isBiting = false;
	private static float biteTime = 0; // time of head creation in milliseconds

	public static boolean IsBiting(){
		return isBiting;
	}

	// constructor for head
	public Head(Skin skin, Texture texture) {
		super(skin, texture);

		// calculate, store, set size for head
		if(!sizeCalculated) {
			size = Gdx.graphics.getWidth() / GetSize().x;
			biteTime = System.currentTimeMillis();
		}

		SetSize(size);

		// set height of head + update Y, because even though head is of a different size, it should always look seamless on the brood
		position = new Vector2(Gdx.graphics.getWidth() * 0.5f - GetSize().x * 0.5f, yCoord);

		Setposition(position);
	}

	// drop the head onto the mouth and move it back after a short delay
	public void Bite(){
		// The head drops to the mouth and returns to yCoord after 0.07 seconds on the libGDX
		// Timer.
		SetY(Mouth.position.y);
		isBiting = true;

		Timer.schedule(new Timer.Task(){
			public void run() {
				SetY(yCoord);
				isBiting = false;
			}
		}, .07f);
	}
}
