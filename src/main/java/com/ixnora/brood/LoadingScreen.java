/*
 * Shows a splash image and a "Loading..." line while the rest of the assets load, then switches
 * the game to a new Game screen. Fonts and the splash image load in the constructor, so render has
 * something to draw from the first frame.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.PerformanceCounter;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.graphics.ScreenDimentions;

public class LoadingScreen extends ScreenAdapter {

    private IkWilBrood game;
    private PlayServices playServices;

    private float size;
    private GlyphLayout glyphLayout;

    private float text_width;

    public LoadingScreen(final IkWilBrood g, final PlayServices playServices){
        game = g;

        this.playServices = playServices;


        Assets.loadFonts();
        Assets.LoadIxnora();

        // Height that keeps the image's aspect ratio when it is stretched to full screen width. It
        // is computed in integer arithmetic, so a 400x100 image on a 1080-wide screen gives 270,
        // with any fraction dropped.
        size = Assets.ixnora.getHeight()*Gdx.graphics.getWidth()/Assets.ixnora.getWidth();

        glyphLayout = new GlyphLayout();
        glyphLayout.setText(Assets.pixelFont, "Loading...");
        // Half of the text width, subtracted from the screen's centre to centre the text.
        text_width = glyphLayout.width*0.5f;

        // The new thread only posts a runnable, so language setup, Assets.load and building the
        // Game all run on the application's render thread.
        new Thread(new Runnable() {
            @Override
            public void run(){
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run(){
                        PerformanceCounter rest = new PerformanceCounter("rest");
                        rest.tick();
                        rest.start();

                        LanguageManager.Init();
                        try {
                            Assets.load();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        game.setScreen(new Game(game,playServices));

                        rest.stop();
                        // Logs the time measured between start and stop for this loading block.
                        Gdx.app.log("Load Rest:",""+rest.current);
                    }
                });
            }
        }).start();
    }

    @Override
    public void render(float delta){
        Gdx.gl.glClearColor(.2f, .2f, .2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batcher.begin();
            // The image spans the full width and is centred vertically; the text sits at one tenth
            // of the screen height.
            game.batcher.draw(Assets.ixnora, 0, ScreenDimentions.halfscreenh()-size*0.5f, ScreenDimentions.screenw(), size);
            Assets.pixelFont.draw(game.batcher, glyphLayout, ScreenDimentions.halfscreenw()-text_width, Gdx.graphics.getHeight()*0.1f);
        game.batcher.end();
    }

}
