/*
 * Acts as the scene2d stage holding every menu group plus the particle layer, and tracks which
 * group is current so only one is visible at a time. The constructor builds shared button styles
 * from nine-patches picked by resolution, creates each group, hides all but the main menu, and
 * adds them with the particles first so they draw beneath. Switching goes through SetMenu. The
 * back key walks a fixed route between groups and exits from the main menu.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.ixnora.brood.Assets;
import com.ixnora.brood.Game;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.PlayInterfaces.Refreshable;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.graphics.ParticleManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.GooglePlayUI;
import com.ixnora.brood.graphics.skin.PlayerSkinManager;

public class Menu extends Stage implements Refreshable{
	private Game game;
	
	// all of the menu's in this game, each menu should be its own class, extending menugroup
	private MenuGroup mainMenu;
	private MenuGroup deadMenu;
	private MenuGroup skinsMenu;
	private MenuGroup hubMenu;
	private MenuGroup pauseMenu;
	private MenuGroup tutorialStage;
	private MenuGroup creditsStage;
	private MenuGroup settingsMenu;
	private MenuGroup currentMenu;
	
	public Menu(Game game,PlayerSkinManager skinManager, ScoreTracker st, ParticleManager pm, PlayServices play_services) {
		this.game = game;
		NinePatchDrawable buttonUpTex;
		NinePatchDrawable buttonDownTex;
		NinePatchDrawable buttonUpGlow;

		// Each texture set has its own border widths, in NinePatch's left, right, top, bottom
		// order.
		if(ScreenDimentions.IsLowRes()){
			buttonUpTex = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_lowres, 40, 40, 50, 30));
			buttonDownTex = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_down_lowres, 40, 40, 50, 30));
			buttonUpGlow = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_glow_lowres, 40, 40, 50, 30));

		} else {
			buttonUpTex= new NinePatchDrawable(new NinePatch(Assets.button_9_patch,80, 80, 90, 30));
			buttonDownTex= new NinePatchDrawable(new NinePatch(Assets.button_9_patch_down,80, 80, 90, 30));
			buttonUpGlow = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_glow,80, 80, 90, 30));
		}

		ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		ibs.up=buttonUpTex;
		ibs.down=buttonDownTex;
		ImageButton.ImageButtonStyle ibs_glow = new ImageButton.ImageButtonStyle();
		ibs_glow.up=buttonUpGlow;
		// The glow style's pressed state uses the plain up patch, so pressing a glowing button
		// drops the glow.
		ibs_glow.down=buttonUpTex;


		mainMenu = new MainMenu(ibs, ibs_glow,skinManager, game, st, this, play_services);
		// The dead and pause menus each get their own GooglePlayUI built from this panel, since a
		// scene2d actor can have only one parent.
		GooglePlayUI gpui = ((MainMenu)mainMenu).GetGoogleUI();
		
		deadMenu=new DeadMenu(ibs,game, st, this, new GooglePlayUI(gpui));
		deadMenu.Hide();
		
		skinsMenu = new SkinsMenu(ibs, ibs_glow,this, st, skinManager,pm, play_services);
		skinsMenu.Hide();
		
		hubMenu=new HubMenu(game,this,st);
		hubMenu.Hide();		
		
		pauseMenu=new PauseMenu(ibs,game,this,st, new GooglePlayUI(gpui));
		pauseMenu.Hide();
		
		tutorialStage = new TutorialStage(this,game);
		tutorialStage.Hide();

		creditsStage = new CreditStage(this,play_services);
		creditsStage.Hide();

		// Settings needs the concrete main menu and tutorial, so both must be built before it.
		settingsMenu = new SettingsMenu((MainMenu)mainMenu, st, (TutorialStage)tutorialStage, this, ibs);
		settingsMenu.Hide();
		
		addActor(pm);
		addActor(mainMenu);	
		addActor(deadMenu);
		addActor(skinsMenu);
		addActor(settingsMenu);
		addActor(hubMenu);
		addActor(pauseMenu);
		addActor(tutorialStage);
		addActor(creditsStage);
		
		// The main menu becomes current without Show being called; it is visible only because it
		// was never hidden.
		currentMenu=mainMenu;

		// Catching the back key keeps the platform from handling it, so keyDown can route it.
		Gdx.input.setCatchBackKey(true);
	}

	public void ShowStreak(int streak){
		((HubMenu)hubMenu).ShowStreak(streak);
	}
	
	/**
	 * Hide runs before Show, so switching to the current group leaves it visible; Show also
	 * refreshes the new group.
	 */
	private void SetMenu(MenuGroup group){
		currentMenu.Hide();
		group.Show();
		currentMenu=group;
	}
	
	public void SetDeadMenu(){
		SetMenu(deadMenu);
	}
	public void HideMenu(){
		currentMenu.Hide();
	}
	
	/* sets main menu back up. */
	public void SetMainMenu(){
		SetMenu(mainMenu);
	}
	public void SetSkinsMenu(){
		SetMenu(skinsMenu);
	}
	
	public void SetSettingsMenu(){
		SetMenu(settingsMenu);
	}
	
	public void SetPauseMenu(){
		SetMenu(pauseMenu);
	}
	
	public void SetHubMenu(){
		SetMenu(hubMenu);
	}
	
	public void SetTutorialStage(){
		SetMenu(tutorialStage);
	}

	public void SetCreditsStage(){SetMenu(creditsStage);}
	
	@Override
	public boolean keyDown (int keycode){		
		boolean handled = false;
		switch (keycode) {
			case Keys.BACK:
				// RoundUp lets the group being left finish its own work before the switch; the
				// base version does nothing.
				currentMenu.RoundUp();
				if (currentMenu == hubMenu) {
					game.Pause();
					SetPauseMenu();
				} else if (currentMenu == pauseMenu) {
					game.Resume();
					SetHubMenu();
				}
				else if(currentMenu == creditsStage){
					SetSettingsMenu();
				}
				else if (currentMenu != mainMenu) {
					SetMainMenu();
				} else{
					// Back on the main menu quits the app.
					Gdx.app.exit();
				}
				handled = true;
				break;
		}		
		
		return handled;
	}

	@Override
	public void Refresh() {
		// deadMenu is not in this list; it refreshes only through Show.
		hubMenu.Refresh();
		mainMenu.Refresh();
		pauseMenu.Refresh();
		settingsMenu.Refresh();
		skinsMenu.Refresh();
		tutorialStage.Refresh();
		creditsStage.Refresh();
	}
	
}
