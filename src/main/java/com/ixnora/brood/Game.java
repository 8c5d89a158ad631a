/*
 * Runs the game screen. Each frame, UpdateGame advances save loading, the background colour, the
 * menu and the brood, and DrawGame paints the character's background, the brood, the character's
 * foreground and then the menu. Input goes through a multiplexer to the menu first and then to
 * Game, whose touchDown sends taps to TapManager. Once the brood's top passes the mouth, EndGame
 * marks the player dead and, half a second later, caps the brood, shows the dead menu and saves.
 * Start resets every part and unpauses the brood; Pause pauses it and saves the skin manager.
 */
package com.ixnora.brood;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Timer;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.graphics.ColorManager;
import com.ixnora.brood.graphics.ParticleManager;
import com.ixnora.brood.graphics.menu.Menu;

public class Game extends ScreenAdapter implements InputProcessor, ApplicationListener {

    private boolean all_loaded = false;

    private PlayServices play_services;

    private Brood brood;
    private Mouth mouth;
    private Character character;
    private ScoreTracker st;
    private IkWilBrood hub;

    private ColorManager cm;
    private Menu menu;
    private TapManager tm;

    /**
     * The Main Game
     *
     * Sets up the brood, mouth, character, score tracking and menu,
     * and ends the game once the brood grows past the mouth.
     */
    public Game(IkWilBrood hub, PlayServices services){
        // Replaced further down by the multiplexer, once the menu exists.
        Gdx.input.setInputProcessor(this);
        play_services = services;

        brood = new Brood();
        // The brood is built paused, so it stays still until Start resumes it.
        Pause();
        mouth = new Mouth();
        character = new Character();
        ParticleManager pm = new ParticleManager();

        st = new ScoreTracker(services.GetAchievementManager(), services.GetScoreManager(), services.GetSaveManager());
        // The savables are registered before InitSaves and LoadLocalData run, so loading reaches
        // the score tracker and the skin manager.
        services.GetSaveManager().RegisterSavable(st);
        services.GetSaveManager().RegisterSavable(Assets.playerskinmanager);
        this.hub = hub;

        cm = new ColorManager(50, new Color().set(1,0,0,1));
        cm.AddColor(0.2f,1,0);
        cm.AddColor(1f,0.67f,0.01f);
        cm.AddColor(0,0.46f,1);
        cm.AddColor(0.95f,1,0);
        cm.AddColor(1f,0,0);

        menu = new Menu(this, Assets.playerskinmanager,st, pm, services);

        services.GetSaveManager().AddRefreshable(menu);
        services.GetSaveManager().InitSaves();
        services.GetSaveManager().LoadLocalData();

        AdValues.AddRefreshable(menu);

		tm = new TapManager(brood, mouth, pm, character, st, this, menu, services.GetAchievementManager());

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The menu is added first, so it sees each event before Game does; an event the menu
        // handles does not reach Game.
        multiplexer.addProcessor(menu);
        multiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(multiplexer);

        Assets.JoinEssentials();

        // LoadInData may return false here; UpdateGame retries it each frame until it succeeds.
        all_loaded = services.GetSaveManager().LoadInData();
        AdValues.LoadAds();

        services.GetEventManager().submitBoot();
    }

    @Override
    public void show(){
        SoundManager.PlayIntorSound();
    }

    @Override
    public void render(float delta){
        UpdateGame();
        DrawGame();
    }

	private void DrawGame(){
		Gdx.gl.glClearColor(cm.r(), cm.g(), cm.b(), 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        hub.batcher.begin();
            character.DrawBackground(hub.batcher);
            brood.Draw(hub.batcher);
            character.DrawForeGround(hub.batcher);
        hub.batcher.end();
        menu.draw();
	}

	private void UpdateGame(){
        if(!all_loaded){
            all_loaded = play_services.GetSaveManager().LoadInData();
        }
        cm.Update();

        menu.act();
		brood.Update();

        // Once TapManager is dead, bounces no longer speed up the colours or re-enable taps, and
        // EndGame cannot fire a second time.
        if(!tm.IsDead()) {
            if (brood.JustBounced()) {
                cm.SpeedUp();
                tm.CanTapAgain();
            }
            EndGame();
        }
	}

    private void EndGame(){
        // The brood's top is compared with the top of the mouth region; for example, with a strip
        // height of 50 the limit is 450 + 150 = 600.
        if(brood.GetHeight() > mouth.GetEndY()){
            brood.PauseToggle();
            tm.SetDead();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Replaces the lowest strip with the bottom crust and sets the lost flag, so
                    // Brood.Update then lifts the brood until it leaves the screen.
                    brood.AddBottom();
                    menu.SetDeadMenu();
                    st.MergeMoney();
                    st.Save();
                }
            }, 0.5f);
            menu.HideMenu();
            SoundManager.PlayAuwSound();
        }
    }

    @Override
	public boolean keyDown(int keycode){return false;}

    @Override
	public boolean keyUp(int keycode){return false;}

    @Override
	public boolean keyTyped(char character){return false;}

    @Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Every touch that reaches Game counts as a tap; returning false does not stop the event.
		tm.Tap();
        return false;
    }

    private void Reset(){
        brood.Reset();
        ResetColorManager();
        st.Reset();
        tm.Reset();
    }

    @Override
    public void create(){

    }

    @Override
    public void resume(){
        SoundManager.PlayBackgroundSong();
    }

    public void ResetColorManager(){
        cm.Reset();
    }

    public void Start(){
        play_services.GetEventManager().submitPlay();
        // Resetting before Resume means the brood moves again only after it has been rebuilt.
        // Brood.Reset rebuilds only if an unpaused update has run since the last rebuild.
        Reset();
        Resume();
        Assets.JoinThreads();
    }

    public void Pause(){
        // The check makes repeated Pause calls keep the brood paused instead of flipping it back;
        // Resume uses the same guard the other way.
        if(!brood.IsPaused()) {
            brood.PauseToggle();
        }
        Assets.playerskinmanager.save();
    }

    public void Resume(){
        if(brood.IsPaused()){
            brood.PauseToggle();
        }
    }

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {return false;}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer){return false;}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {return false;}

	@Override
	public boolean scrolled(float amountX, float amountY){ return false;}

    /**
     * The delta-free render from ApplicationListener does nothing; frames run through
     * render(float).
     */
    @Override
    public void render(){}

    @Override
    public void pause(){}

    @Override
    public void dispose(){}
}
