/*
 * Builds the in-game pause overlay: a large resume button, a smaller home button below it, and the
 * current score and session coins at the top right under the Play Games bar. The constructor
 * creates and lays out all actors once. Refresh re-reads the score tracker, moves the labels to
 * their new text widths, and shifts both buttons up when a bottom ad banner is in use. Resume
 * returns to the running game and hub menu. Home merges and saves the session money before going
 * to the main menu.
 */
package com.ixnora.brood.graphics.menu;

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
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.GooglePlayUI;

public class PauseMenu extends MenuGroup
{
    private Game game;
    private ScoreTracker st;
    private GooglePlayUI gpui;

    private ImageButton btnPlay;
    private ImageButton btnHome;
    private Label scoreLabel;
    private Image coin_image;
    private Label money_label;

    public PauseMenu( ImageButton.ImageButtonStyle ibs, Game gamee, Menu menu, ScoreTracker score_tracker, GooglePlayUI gpui ) {
        super(menu);
        game = gamee;
        st = score_tracker;
        this.gpui = gpui;

        // Each button is given its own copy of the shared style, so changing imageUp afterwards
        // for the home icon does not change the play button's icon.
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.play_icon));
        btnPlay = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        btnPlay.setSize(ScreenDimentions.halfscreenw(),
                        ScreenDimentions.halfscreenw());
        btnPlay.setPosition(ScreenDimentions.halfscreenw() - btnPlay.getWidth() * 0.5f,
                            ScreenDimentions.halfscreenh() - btnPlay.getHeight() * 0.5f);

        btnPlay.getImageCell().expand().fill();


        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.home_icon));
        btnHome = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        btnHome.setSize(ScreenDimentions.thirdscreenw(),
                        ScreenDimentions.thirdscreenw());
        // The home button's vertical middle is put at getcenter of 0 and the play button's bottom
        // edge, which places it in the space below the resume button.
        btnHome.setPosition(ScreenDimentions.halfscreenw() - btnHome.getWidth() * 0.5f,
                            ScreenDimentions.getcenter(0, btnPlay.getY()) - btnHome.getHeight() * 0.5f);

        btnHome.getImageCell().expand().fill();


        btnPlay.addListener(new ResumeClickListener() );
        btnHome.addListener(new MainMenuClickListener() );

        Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, Color.WHITE);

        scoreLabel = new Label(st.GetScore(), ls);
        scoreLabel.setPosition( ScreenDimentions.screenw() - scoreLabel.getWidth(),
                                ScreenDimentions.screenh() - scoreLabel.getHeight());

        coin_image = new Image(Assets.coinTexture);
        money_label = new Label(""+st.GetSessionMoney(), ls);

        // Scales the coin so its height matches the text height. For example, a 20 px label and a
        // 40 px coin give a scale of 0.5, so the coin is drawn 20 px tall.
        float scale = money_label.getHeight() / coin_image.getHeight();
        coin_image.setSize(coin_image.getWidth() * scale, coin_image.getHeight() * scale);

        // The coin's right edge ends 0.2 coin widths from the screen edge. The label's right edge
        // is at 1.4 coin widths, which leaves a 0.2-width gap between the text and the coin.
        money_label.setPosition( ScreenDimentions.screenw() - money_label.getWidth()-coin_image.getWidth()*1.4f,
                                scoreLabel.getY() - money_label.getHeight());
        coin_image.setPosition( ScreenDimentions.screenw() - coin_image.getWidth() * 1.2f ,
                money_label.getY());

        addActor(gpui);
        addActor(scoreLabel);
        addActor(coin_image);
        addActor(money_label);
        addActor(btnPlay);
        addActor(btnHome);

        setFillParent(false);
        pack();
    }

    @Override
    public void Refresh() {
        scoreLabel.setText(st.GetScore());
        // The new width is measured with GlyphLayout because the label's own width is not updated
        // by setText, so getWidth would still give the old text's width.
        scoreLabel.setX(ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont, st.GetScore()).width);

        money_label.setText(""+st.GetSessionMoney());
        money_label.setX( ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont, money_label.getText()).width-coin_image.getWidth()*1.4f);
        gpui.Update();
        // gpui.Update runs first so that GetHeight gives its current height. The labels then stack
        // downward from just below that bar: score, then money, then the coin aligned with the
        // money.
        scoreLabel.setY(ScreenDimentions.screenh() - gpui.GetHeight() - scoreLabel.getHeight());
        money_label.setY(scoreLabel.getY() - money_label.getHeight());
        coin_image.setY(money_label.getY());

        // The ad banner is only shown or hidden while this menu is visible. The buttons are
        // repositioned in either case, so they are already correct when the menu appears.
        if( AdValues.isUsingAds() ) {
            if( isVisible() ) {
                AdValues.ShowBottom();
            }

            // Raises the resume button by the banner height, and centres the home button between
            // the banner top and the resume button instead of between 0 and it.
            btnPlay.setY( ScreenDimentions.halfscreenh() - btnPlay.getHeight()*0.5f + AdValues.GetHeight() );
            btnHome.setY( ScreenDimentions.getcenter( AdValues.GetHeight(), btnPlay.getY()) - btnHome.getHeight() * 0.5f);

        } else {
            if( isVisible() ) {
                AdValues.HideAdds();
            }

            btnPlay.setY( ScreenDimentions.halfscreenh() - btnPlay.getHeight()*0.5f );
            btnHome.setY( ScreenDimentions.getcenter( 0, btnPlay.getY()) - btnHome.getHeight() * 0.5f);

        }
    }

    private class ResumeClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            AdValues.HideAdds();
            SoundManager.PlayClickSound();
            // The game is resumed before the menu switches to the hub.
            game.Resume();
            menu.SetHubMenu();
        }
    }

    private class MainMenuClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            AdValues.HideAdds();
            SoundManager.PlayClickSound();
            // MergeMoney runs before Save, so anything it changes is part of the saved state, and
            // both happen before the main menu is shown.
            st.MergeMoney();
            st.Save();
            menu.SetMainMenu();
        }
    }
}
