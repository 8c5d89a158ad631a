/*
 * Builds the title screen: a play button with settings and skins buttons below it, the highscore
 * at the bottom, the coin count and an online-services panel at the top, and a logo scaled to fill
 * the gap between them. The constructor lays everything out once from screen fractions. Refresh
 * re-reads the score tracker, re-centers the text, switches the skins button between glow and
 * normal styles, and shrinks the lower buttons when an ad banner takes space. Clicks call back
 * into the owning Menu, which swaps the visible group. While the stored first-run flag is unset,
 * the play button opens the tutorial instead of starting a game.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixnora.brood.Assets;
import com.ixnora.brood.Game;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.GooglePlayUI;
import com.ixnora.brood.graphics.skin.PlayerSkinManager;

public class MainMenu extends MenuGroup {
	
	private Game game;
	private ScoreTracker st;
	private PlayerSkinManager psm;

	private ImageButton.ImageButtonStyle normal_style, glow_style;
	private ImageButton btnPlay;
	private Label highscoreLabel;
	private ImageButton btnSettings,btnSkins;
	private Label money_label;
	private Image coin_image;
	private Image logo;
	private GooglePlayUI gpui;
	
	private Preferences prefs; // prefs for first run
	private boolean is_first_time; // if true, show the tutorial when the start button is clicked
	
	public MainMenu(ImageButton.ImageButtonStyle ibs, ImageButton.ImageButtonStyle ibs_glow, PlayerSkinManager psm, Game game, ScoreTracker st, Menu menu, PlayServices play_services) {
		super(menu);
		this.game=game;
		this.st = st;
		this.psm = psm;

		// create new styles for skins button (to make it glow)
		normal_style = new ImageButton.ImageButtonStyle(ibs);
		glow_style = new ImageButton.ImageButtonStyle(ibs_glow);
		// Both styles carry the same icon and differ only in their background patches, so
		// CheckMoney can swap between them without the icon changing.
		normal_style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.skins_icon));
		glow_style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.skins_icon));
		
		// ibs itself is mutated here and again below, and each button gets its own copy right
		// after its icon is set, so later changes do not reach earlier buttons. Menu hands this
		// same object to other menus afterwards, with imageUp still set to the skins icon.
		ibs.imageUp=new TextureRegionDrawable(new TextureRegion(Assets.play_icon));
		btnPlay= new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		btnPlay.setSize(ScreenDimentions.twofifthw(),ScreenDimentions.twofifthw());
		// The button is centered horizontally, and its bottom sits 0.7 of its height below the
		// screen middle, so 30% of it lies above center; e.g. a 400-tall button with half-height
		// 960 gets y = 960 - 280 = 680.
		btnPlay.setPosition((ScreenDimentions.halfscreenw()-btnPlay.getWidth()*0.5f),ScreenDimentions.halfscreenh()-btnPlay.getHeight()*0.7f);

		// The icon grows to fill the button instead of keeping its natural size.
		btnPlay.getImageCell().expand().fill();
		
		
		Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, Color.WHITE);

		highscoreLabel= new Label("Highscore: "+st.GetHighscore(), ls);
		// The label is centered from its packed width and raised half its own height off the
		// bottom edge.
		highscoreLabel.setPosition((ScreenDimentions.halfscreenw()-(highscoreLabel.getWidth()*0.5f)),(highscoreLabel.getHeight()*0.5f));
		addActor(highscoreLabel);
		
		ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.settings_icon));
		btnSettings=new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		btnSettings.setSize(ScreenDimentions.thirdscreenw(),ScreenDimentions.thirdscreenw());
		// Settings is centered on the three-quarter mark across, and vertically on getcenter of
		// the highscore label's top and the play button's bottom, so both of those must be placed
		// first.
		btnSettings.setPosition(ScreenDimentions.threefourthscreenw()-btnSettings.getWidth()*0.5f,ScreenDimentions.getcenter(highscoreLabel.getY()+highscoreLabel.getHeight(), btnPlay.getY())-btnSettings.getHeight()*0.5f);
		btnSettings.getImageCell().expand().fill();
		
		ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.skins_icon));
		btnSkins=new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		btnSkins.setSize(ScreenDimentions.thirdscreenw(),ScreenDimentions.thirdscreenw());
		// The x offset and the y both come from btnSettings, so the two buttons share a row;
		// because both have the same size, skins ends up centered on the quarter mark.
		btnSkins.setPosition(ScreenDimentions.fourthscreenw()-btnSettings.getWidth()*0.5f,btnSettings.getY());
		btnSkins.getImageCell().expand().fill();

		btnPlay.addListener(new PlayClickListener());
		btnSkins.addListener(new SkinsClickListener());
		btnSettings.addListener(new SettingsClickListener());

		money_label=new Label(""+st.GetMoney(), ls);
		coin_image=new Image(Assets.coinTexture);
		// The coin is scaled so its height matches the text line; e.g. a 40 px label and a 100 px
		// texture give 0.4, and the width is scaled alike.
		float money_icon_scale = money_label.getHeight()/coin_image.getHeight();
		coin_image.setSize(coin_image.getWidth()*money_icon_scale,coin_image.getHeight()*money_icon_scale);

		// The label's right edge stops 1.4 coin widths from the screen edge and the coin ends 0.2
		// coin widths from it, leaving a 0.2-width gap between them; both sit 1.5 label heights
		// below the top.
		money_label.setPosition(ScreenDimentions.screenw()-money_label.getWidth() - coin_image.getWidth()*1.4f,ScreenDimentions.screenh()-money_label.getHeight()*1.5f);
		coin_image.setPosition(ScreenDimentions.screenw()-coin_image.getWidth()*1.2f,money_label.getY());

		logo = new Image(new TextureRegionDrawable(new TextureRegion(Assets.logo)));
		// The logo takes 95% of the gap between the play button's top and the coin label, unless
		// that makes it wider than 95% of the screen. E.g. a 500 gap and a 250x100 logo give 4.75
		// and a width of 1187.5, which on a 1080-wide screen exceeds 1026, so the scale becomes
		// 1080/250*0.95 = 4.104.
		float scale = (money_label.getY() - btnPlay.getY() - btnPlay.getHeight())/logo.getHeight()*0.95f;
		if(logo.getWidth()*scale> ScreenDimentions.screenw()*0.95f){
			scale = ScreenDimentions.screenw()/logo.getWidth()*0.95f;
		}
		logo.setSize(logo.getWidth()*scale,logo.getHeight()*scale);

		logo.setPosition(ScreenDimentions.halfscreenw()-logo.getWidth()*0.5f, ScreenDimentions.getcenter(btnPlay.getY()+btnPlay.getHeight(),money_label.getY())-logo.getHeight()*0.5f);
		// gpui_x equals the margin right of the coin, and gpui_space is the height from the logo's
		// top to the screen top.
		float gpui_x = ScreenDimentions.screenw()-(coin_image.getX()+coin_image.getWidth());
		float gpui_space = ScreenDimentions.screenh()-logo.getTop();
		gpui = new GooglePlayUI(gpui_x,logo.getTop(),gpui_space,play_services);
		// gpui is added first, so actors added later draw over it where they overlap.
		addActor(gpui);
		
		addActor(money_label);
		addActor(coin_image);
		addActor(logo);	
		addActor(btnPlay);
		addActor(btnSettings);
		addActor(btnSkins);

		setFillParent(false);
		pack();
		prefs = Gdx.app.getPreferences("IkWilBroodFirstTime"); // this stores a bool if its the firsttime running this game
		// When the key has never been written, this reads true.
		is_first_time = prefs.getBoolean("firsttime",true);

		// This sets the skins button style now, because Refresh, which also does this, only runs
		// once the group is shown.
		CheckMoney();
	}
	/**
	 * Menu uses this panel as the source for the copies it gives the dead and pause menus.
	 */
	public GooglePlayUI GetGoogleUI(){
		return gpui;
	}
	/**
	 * Only the drawable is replaced; the image keeps the size and position computed in the
	 * constructor.
	 */
	public void ReloadLogo(){
		logo.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.logo)));
	}
	@Override
	public void Refresh(){
		highscoreLabel.setText("Highscore: "+st.GetHighscore());
		// After setText, getWidth still holds the earlier packed size, so the text is measured
		// with a GlyphLayout to re-center it.
		highscoreLabel.setX(ScreenDimentions.halfscreenw()-(new GlyphLayout(Assets.pixelFont,highscoreLabel.getText()).width*0.5f));
		CheckMoney();

		money_label.setText(""+st.GetMoney());
		// This keeps the label's right edge 1.4 coin widths from the screen edge as the digit
		// count changes.
		money_label.setX(ScreenDimentions.screenw()-new GlyphLayout(Assets.pixelFont,money_label.getText()).width-coin_image.getWidth()*1.4f);
		gpui.Update();
		// With ads on, the highscore label is lifted by the banner height. The lower buttons are
		// tried at fourth, fifth and then sixth width, stopping at the first size whose top stays
		// more than 10 units below the play button; the sixth size is kept even if it still
		// overlaps.
		if(AdValues.isUsingAds()) {
			highscoreLabel.setY(highscoreLabel.getHeight()*0.5f + AdValues.GetHeight());
			// recollate all sizes of the buttons, making them take up minimal space !
			btnSettings.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
			btnSkins.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
			btnSettings.setPosition(ScreenDimentions.threefourthscreenw() - btnSettings.getWidth() * 0.5f, ScreenDimentions.getcenter(highscoreLabel.getY() + highscoreLabel.getHeight(), btnPlay.getY()) - btnSettings.getHeight() * 0.5f);
			btnSkins.setPosition(ScreenDimentions.fourthscreenw() - btnSettings.getWidth() * 0.5f, btnSettings.getY());
			// if still colliding, shrink them further.
			if (btnSkins.getY() + btnSkins.getHeight() >= btnPlay.getY() - 10) {
				btnSettings.setSize(ScreenDimentions.fifthscreenw(), ScreenDimentions.fifthscreenw());
				btnSkins.setSize(ScreenDimentions.fifthscreenw(), ScreenDimentions.fifthscreenw());
				btnSettings.setPosition(ScreenDimentions.threefourthscreenw() - btnSettings.getWidth() * 0.5f, ScreenDimentions.getcenter(highscoreLabel.getY() + highscoreLabel.getHeight(), btnPlay.getY()) - btnSettings.getHeight() * 0.5f);
				btnSkins.setPosition(ScreenDimentions.fourthscreenw() - btnSettings.getWidth() * 0.5f, btnSettings.getY());
				if (btnSkins.getY() + btnSkins.getHeight() >= btnPlay.getY() - 10) {
					btnSettings.setSize(ScreenDimentions.sixthscreenw(), ScreenDimentions.sixthscreenw());
					btnSkins.setSize(ScreenDimentions.sixthscreenw(), ScreenDimentions.sixthscreenw());
					btnSettings.setPosition(ScreenDimentions.threefourthscreenw() - btnSettings.getWidth() * 0.5f, ScreenDimentions.getcenter(highscoreLabel.getY() + highscoreLabel.getHeight(), btnPlay.getY()) - btnSettings.getHeight() * 0.5f);
					btnSkins.setPosition(ScreenDimentions.fourthscreenw() - btnSettings.getWidth() * 0.5f, btnSettings.getY());
				}
			}
			// Ads are toggled only while this menu is visible, because Menu.Refresh also calls
			// this while other menus are showing.
			if(isVisible()) {
				AdValues.ShowBottom();
			}
		} else {
			// This restores the constructor's layout, undoing any shrinking from an earlier
			// refresh.
			highscoreLabel.setY(highscoreLabel.getHeight()*0.5f);
			// give buttons original sizes !
			btnSettings.setSize(ScreenDimentions.thirdscreenw(), ScreenDimentions.thirdscreenw());
			btnSkins.setSize(ScreenDimentions.thirdscreenw(), ScreenDimentions.thirdscreenw());
			btnSettings.setPosition(ScreenDimentions.threefourthscreenw() - btnSettings.getWidth() * 0.5f, ScreenDimentions.getcenter(highscoreLabel.getY() + highscoreLabel.getHeight(), btnPlay.getY()) - btnSettings.getHeight() * 0.5f);
			btnSkins.setPosition(ScreenDimentions.fourthscreenw() - btnSettings.getWidth() * 0.5f, btnSettings.getY());
			if(isVisible()) {
				AdValues.HideAdds();
			}
		}
		
		
		
	}

	/**
	 * setStyle replaces the whole style, icon included, which is why both styles were given the
	 * skins icon.
	 */
	private void CheckMoney(){
		if(psm.CanBuyNewSkin(st.GetMoney())){
			btnSkins.setStyle(glow_style);
		} else {
			btnSkins.setStyle(normal_style);
		}
	}

	private class SettingsClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y){
			SoundManager.PlayClickSound();
			menu.SetSettingsMenu();
		}
	}

	private class SkinsClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y){
			SoundManager.PlayClickSound();
			menu.SetSkinsMenu();
			AdValues.HideAdds();
		}
	}

	private class PlayClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y){
			AdValues.HideAdds();
			SoundManager.PlayClickSound();
			// The flag is cleared and flushed before switching, so the tutorial opens on the first
			// press only, even if the app is closed during it.
			if(is_first_time){
				is_first_time = false;
				prefs.putBoolean("firsttime",false);
				prefs.flush();
				menu.SetTutorialStage();
			} else {
				menu.SetHubMenu();
				game.Start();
			}
		}
	}
	
}
