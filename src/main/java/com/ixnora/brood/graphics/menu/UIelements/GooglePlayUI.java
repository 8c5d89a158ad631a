/*
 * Builds a row of Play Games and purchase buttons as one scene2d Group, with background images
 * behind the first three icons. The constructor sizes everything from the first icon, scaled so
 * its height equals space, and lays the other buttons out to its right. Clicks on the leaderboard
 * and achievements buttons are passed to the PlayServices backend, and the no-ads button starts an
 * in-app purchase. SetY and SetTop move the whole row vertically, and Update shows or hides the
 * no-ads button.
 */
package com.ixnora.brood.graphics.menu.UIelements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixnora.brood.Assets;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.graphics.ScreenDimentions;

// class which handles the UI of Google play services
public class GooglePlayUI extends Group {
	// ref to the backend device dependent Google Play Services class
	private PlayServices play_services;
	// button pressing functionality is done here
	private ImageButton btnGPlay, btnGLeaderBoard, btnGAchievements;
	// membership of this group and 3 buttons
	private Image background, background_button;
	// spacing
	private float space, x, y;
	// button to purchase the ad-free version
	private ImageButton btnNoAds;
	
	/**
	 * Builds new actors from another instance's stored position, spacing and services, so the copy
	 * is laid out where the source was last placed.
	 */
	public GooglePlayUI(GooglePlayUI gpui){
		this(gpui.x, gpui.y, gpui.space, gpui.play_services);
	}
	
	public GooglePlayUI(float x, float y, float space, PlayServices play_services) {
		this.play_services = play_services; 
		
		this.x = x;
		this.y = y;
		
		this.space = space;
		
		// One style object is reused as a template; each button gets its own copy, so reassigning
		// imageUp afterwards leaves the earlier buttons unchanged.
		ImageButtonStyle gps = new ImageButtonStyle();
		
		gps.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.play_games_icon));
		btnGPlay = new ImageButton(new ImageButtonStyle(gps));
		
		// Example: a 64-pixel-high icon with space 100 gives scale 1.5625, so a 64x64 icon becomes
		// 100x100.
		float scale = space / btnGPlay.getHeight(); // button fixed heightScreen
		
		btnGPlay.setSize(btnGPlay.getWidth() * scale, btnGPlay.getHeight() * scale);
		
		btnGPlay.setPosition(x, y);
		btnGPlay.getImageCell().expand().fill();
		
		scale = 0.8f;
		
		gps.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.play_leaderboards_icon));
		btnGLeaderBoard = new ImageButton(new ImageButtonStyle(gps));
		
		btnGLeaderBoard.setSize(btnGPlay.getWidth() * scale, btnGPlay.getHeight() * scale);
		// Leaves a gap of 0.2 of the play button's width, and centres the smaller button
		// vertically on the play button's span.
		btnGLeaderBoard.setPosition(btnGPlay.getX() + btnGPlay.getWidth()*1.2f, ScreenDimentions.getcenter(y, y + btnGPlay.getHeight()) - btnGLeaderBoard.getHeight() * 0.5f);
		btnGLeaderBoard.getImageCell().expand().fill();
		
		btnGLeaderBoard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GooglePlayUI.this.play_services.showScore();
			}
		});
		
		gps.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.play_achievements_icon));
		btnGAchievements = new ImageButton(new ImageButtonStyle(gps));
		btnGAchievements.setSize(btnGPlay.getWidth() * scale, btnGPlay.getHeight() * scale);
		// Placed one own width to the right of the leaderboard, so the two small buttons touch,
		// sharing its y.
		btnGAchievements.setPosition(btnGLeaderBoard.getX() + btnGAchievements.getWidth(), btnGLeaderBoard.getY());
		btnGAchievements.getImageCell().expand().fill();
		
		btnGAchievements.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GooglePlayUI.this.play_services.showAchievement();
			}
		});
		
		background = new Image(new TextureRegion(Assets.play_background));
		// Ten pixels wider and shifted left by five, giving a five-pixel margin on each side of
		// the play icon.
		background.setSize(btnGPlay.getWidth() + 10, btnGPlay.getHeight());
		background.setPosition(btnGPlay.getX() - 5, y);
		
		background_button = new Image(new TextureRegion(Assets.play_background_buttons));
		// Width spans from the play button's right edge to the achievements button's right edge.
		background_button.setSize((btnGAchievements.getX() + btnGAchievements.getWidth())- (btnGPlay.getX() + btnGPlay.getWidth())  , background.getHeight());
		background_button.setPosition(background.getX() + background.getWidth(), y);
		
		gps.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.noad_button));
		btnNoAds = new ImageButton(new ImageButtonStyle(gps));
		
		btnNoAds.setSize(btnGPlay.getWidth(), btnGPlay.getHeight());		
		btnNoAds.setPosition(btnGAchievements.getX() + btnNoAds.getWidth() * 1.1f, y);
		
		btnNoAds.getImageCell().expand().fill();
		
		btnNoAds.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PurchaseSystem.purchase("noaddversion");
			}
		});
		
		// Backgrounds are added first so the buttons draw over them.
		addActor(background);
		addActor(background_button);
		addActor(btnGPlay);
		addActor(btnGLeaderBoard);
		addActor(btnGAchievements);
		addActor(btnNoAds);
		
		
	}
	
	// set the position of every actor
	public void SetY(float y){
		// Repeats the constructor's vertical layout for the new y; x positions are left unchanged.
		btnGPlay.setY(y);
		btnGLeaderBoard.setY(ScreenDimentions.getcenter(y, y + btnGPlay.getHeight()) - btnGLeaderBoard.getHeight() * 0.5f);
		btnGAchievements.setY(btnGLeaderBoard.getY());
		
		btnNoAds.setY(y);
		
		background.setY(y);
		background_button.setY(y);
		
		this.y = y;
	}
	
	public void SetTop(float top){
		// Because the play button's height equals space, this puts its top edge at top.
		SetY(top - space);
	}
	
	public void Update(){
		// Visibility only follows the ad setting when this is called.
		if(AdValues.isUsingAds()) btnNoAds.setVisible(true);
		else btnNoAds.setVisible(false);
	}
	
	public float GetY(){
		// The play button defines the row's baseline and height.
		return btnGPlay.getY();
	}
	
	public float GetHeight(){
		return btnGPlay.getHeight();
	}
}
