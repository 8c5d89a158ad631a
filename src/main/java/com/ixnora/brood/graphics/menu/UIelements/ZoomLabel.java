package com.ixnora.brood.graphics.menu.UIelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.Assets;
import com.ixnora.brood.graphics.ScreenDimentions;

// class which draws labels who zoom out of the center of the screen when called
public class ZoomLabel extends Label {
	// define properties
	// maximum size of scaling
	private float max_size = 1.6f;
	// scale speed
	private float zoom_step = 0.015f;
	// vertical speed while zooming
	private float up_spead = 0.0036458333f * ScreenDimentions.screenh();
	// randomize coloring
	private boolean random_color = false;
	// last index used from the colors list
	private int last_color = -1;
	// move up while zooming
	private boolean go_up = false;
	// define the y to toggle back to
	private float base_y;
	
	// define the colors
	private Array<Color> colors;
	
	/**
	 * Starts hidden and vertically centred on the screen until Show is called.
	 */
	public ZoomLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		setVisible(false);
		
		setY(ScreenDimentions.halfscreenh() - getHeight() * 0.5f);
		base_y = getY();
		
		setAlignment(Align.center);
		
	}
	
	public ZoomLabel(float y, float zoom_step){
		super("", new LabelStyle(Assets.pixelFont, Color.WHITE));
		setVisible(false); 
		
		// set the appropriate y taken into account the base y
		setY(Assets.pixelFont.getCapHeight() + y);
		base_y = getY();
		// needs to be center for flat center not site centering
		setAlignment(Align.center);
			
		colors = new Array<Color>();
		colors.add(Color.YELLOW);
		colors.add(Color.ORANGE);
		colors.add(Color.GREEN);
		colors.add(Color.SKY);
		colors.add(Color.PINK);
		
		this.zoom_step = zoom_step;
		random_color = true;
		go_up = true;
	}
	
	public void Show(){
		setVisible(true);
		setFontScale(0.5f);
		// Each Show restarts at half scale, horizontally centred using the text width at that
		// scale.
		setX(ScreenDimentions.halfscreenw() - new GlyphLayout(Assets.pixelFont, getText()).width * 0.5f * getFontScaleX());
		setY(base_y);
		
		if(random_color){
			// color management; never get same color twice in a row
			int number = MathUtils.random(colors.size - 1);
			
			if(number == last_color) {
				// A repeat moves to the next colour and wraps, for example index 4 of 5 becomes 0.
				number++;
				number %= colors.size;
			}
			
			last_color = number;
			setColor(colors.get(number));
		}
	}
	
	/**
	 * Growth and rise are per call and ignore delta; from 0.5 to 1.6 at 0.015 that takes about 74
	 * frames, and on a 1920-high screen it rises about 7 units per frame.
	 */
	public void act(float delta){	
		if(isVisible()){
			float scale = getFontScaleX();
			
			if(go_up) setY(getY() + up_spead);
			
			if(scale < max_size){
				scale += zoom_step;
				setFontScale(scale);
				setX(ScreenDimentions.halfscreenw());
			}
			else setVisible(false);
		}
	}
}
