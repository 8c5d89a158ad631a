/*
 * Shown after the player dies: score and highscore, stored money with this session's gain in
 * green, a large play button in the centre and a smaller home button below it. Show rewrites the
 * texts, centres or right-aligns them using GlyphLayout widths, and attaches the button listeners
 * only 0.3 seconds later through a Timer task; Hide removes the same two listener objects again.
 * Refresh lowers the money row and the GooglePlayUI top edge by the ad height when ads are used,
 * then centres the score between the play button and the money row. Play restarts the game and
 * opens the hub menu; home resets the colour manager and opens the main menu.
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
import com.badlogic.gdx.utils.Timer;
import com.ixnora.brood.Assets;
import com.ixnora.brood.Game;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.GooglePlayUI;

// this class will only be used when the user dies and wishes to either restart the game or go back to the home screen
public class DeadMenu extends MenuGroup {

    private Game game;
    private ScoreTracker st;
    private GooglePlayUI gpui;

    private ImageButton btnPlay;
    private Label scoreLabel;
    private Label highscoreLabel;
    private ImageButton btnHome;

    private Label money_label;
    private Label new_money_label;
    private Image coin_image;

    /**
     * Created once and reused, so RemoveListeners detaches exactly the instances AddListeners
     * attached.
     */
    private ClickListener playLsten;
    private ClickListener homeLsten;

    public DeadMenu(ImageButton.ImageButtonStyle ibs, Game gamee, ScoreTracker st, Menu menu, GooglePlayUI gpui) {
        super(menu);
        game = gamee;
        this.st = st;
        this.gpui = gpui;

        Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, Color.WHITE);

        // btnPlay
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.play_icon));
        btnPlay = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        // A square half the screen width, centred on the screen; with halfscreenw 240 and
        // halfscreenh 400 it is 240x240 at (120, 280).
        btnPlay.setSize(ScreenDimentions.halfscreenw(),ScreenDimentions.halfscreenw());
        btnPlay.setPosition(ScreenDimentions.halfscreenw() - btnPlay.getWidth() * 0.5f,
                ScreenDimentions.halfscreenh() - btnPlay.getHeight() * 0.5f);
        btnPlay.getImageCell().expand().fill();

        // scoreLabel
        scoreLabel = new Label("Score: "+st.GetScore(),ls);
        scoreLabel.setPosition(ScreenDimentions.halfscreenw() - scoreLabel.getWidth() * 0.5f,
                ScreenDimentions.threefourthscreenh() + scoreLabel.getHeight() * 1.5f);

        // highscoreLabel
        highscoreLabel = new Label("Highscore: "+st.GetHighscore(),ls);
        highscoreLabel.setPosition(ScreenDimentions.halfscreenw() - highscoreLabel.getWidth() * 0.5f,
                scoreLabel.getY()-highscoreLabel.getHeight() * 2f);

        // btnHome
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.home_icon));
        btnHome = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        btnHome.setSize(ScreenDimentions.thirdscreenw(),ScreenDimentions.thirdscreenw());
        btnHome.setPosition(ScreenDimentions.halfscreenw() - btnHome.getWidth() * 0.5f,
                ScreenDimentions.getcenter(0.0f,btnPlay.getY()) - btnHome.getHeight() * 0.5f);
        btnHome.getImageCell().expand().fill();

        // money_label & new_money_label && coin_image
        money_label = new Label(st.GetMoney()+" + "+st.GetSessionMoney(),ls);
        new_money_label = new Label(" + "+st.GetSessionMoney(),new Label.LabelStyle(Assets.pixelFont, Color.GREEN));
        coin_image = new Image(Assets.coinTexture);

        // Scales the coin so its height matches the text height; a 20-high label and a 40-high
        // coin give scale 0.5, halving both coin sides.
        float money_icon_scale = money_label.getHeight() / coin_image.getHeight();
        coin_image.setSize(coin_image.getWidth() * money_icon_scale,coin_image.getHeight() * money_icon_scale);
        // The row is laid out from the right: the coin ends 0.2 coin widths from the edge, and the
        // text ends 1.4 coin widths from the edge, leaving a 0.2 coin-width gap before the coin.
        money_label.setPosition(ScreenDimentions.screenw() - money_label.getWidth() - coin_image.getWidth() * 1.4f - new_money_label.getWidth(),
                ScreenDimentions.screenh() - money_label.getHeight() * 1.5f);
        coin_image.setPosition(ScreenDimentions.screenw() - coin_image.getWidth() * 1.2f,money_label.getY());
        new_money_label.setY(money_label.getY());

        // create class listeners
        playLsten = new PlayClickListener();
        homeLsten = new HomeClickListener();

        // add to group
        addActor(this.gpui);
        addActor(scoreLabel);
        addActor(highscoreLabel);
        addActor(btnPlay);
        addActor(btnHome);

        addActor(money_label);
        addActor(new_money_label);
        addActor(coin_image);

        pack();
    }

    private void RemoveListeners() {
        btnPlay.removeListener(playLsten);
        btnHome.removeListener(homeLsten);
    }
    private void AddListeners() {
        btnPlay.addListener(playLsten);
        btnHome.addListener(homeLsten);
    }

    @Override
    public void Show() {
        scoreLabel.setText("Score: "+st.GetScore());
        // setText does not resize the label, so the new text width is measured with a GlyphLayout
        // in the same font and the label is centred as halfscreenw minus half that width.
        GlyphLayout glyphLayout = new GlyphLayout(Assets.pixelFont,"Score: "+st.GetScore());
        scoreLabel.setX(ScreenDimentions.halfscreenw() - glyphLayout.width * 0.5f);

        highscoreLabel.setText("Highscore: "+st.GetHighscore());
        glyphLayout.setText(Assets.pixelFont,"Highscore: "+st.GetHighscore());
        highscoreLabel.setX(ScreenDimentions.halfscreenw() - glyphLayout.width * 0.5f);

        // set & position money labels
        money_label.setText(""+st.GetMoney());
        new_money_label.setText(" + "+st.GetSessionMoney());
        // Right-aligns the green gain text to end 1.4 coin widths from the edge, and money_label
        // ends where it starts; with screenw 480, a 20-wide coin and a 50-wide gain text, the gain
        // starts at 402, and a 36-wide money text at 366.
        new_money_label.setX(ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont,new_money_label.getText()).width - coin_image.getWidth() * 1.4f);
        money_label.setX(new_money_label.getX() - new GlyphLayout(Assets.pixelFont,money_label.getText()).width);

        // little delay to add the listeners
        // it happens that you are still touching the button when the main menu appears, therefore we use this delay
        Timer.schedule(new AddListenersTask(),0.3f);

        // activate group (visible)
        super.Show();
    }
    @Override
    public void Refresh() {
        gpui.Update();

        if (AdValues.isUsingAds()) {
            // With ads in use the money row moves down by the ad height, and gpui's top edge moves
            // down by the same amount, leaving room for the ad shown by ShowTop.
            money_label.setY(ScreenDimentions.screenh() - money_label.getHeight() * 1.5f - AdValues.GetHeight());
            new_money_label.setY(money_label.getY());
            coin_image.setY(money_label.getY());

            gpui.SetTop(ScreenDimentions.screenh() - AdValues.GetHeight());

            // The ad is shown or hidden only while this menu is visible, so refreshing a hidden
            // menu does not touch the ads.
            if (isVisible()){
                AdValues.ShowTop();
            }
        }
        else {
            money_label.setY(ScreenDimentions.screenh() - money_label.getHeight() * 1.5f);
            new_money_label.setY(money_label.getY());
            coin_image.setY(money_label.getY());

            gpui.SetTop(ScreenDimentions.screenh());

            if (isVisible()){
                AdValues.HideAdds();
            }
        }

        // Must run after both branches, because it centres the score between the top of the play
        // button and the money row's newly set Y; the highscore then sits one label height below.
        scoreLabel.setY(ScreenDimentions.getcenter(btnPlay.getHeight() + btnPlay.getY(),money_label.getY()));
        highscoreLabel.setY(scoreLabel.getY() - highscoreLabel.getHeight());
    }
    @Override
    public void Hide() {
        // Detaching here, paired with the delayed attach in Show, keeps both buttons inert from
        // hiding until 0.3 seconds after the next Show.
        RemoveListeners();
        setVisible(false);
    }

    class HomeClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Hides ads, resets the game's colour manager and then switches to the main menu.
            AdValues.HideAdds(); // hide ads
            SoundManager.PlayClickSound();
            game.ResetColorManager();
            menu.SetMainMenu();
        }
    }

    class PlayClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            AdValues.HideAdds(); // hide ads
            SoundManager.PlayClickSound();
            // The game is started before the menu switches to the hub overlay.
            game.Start();
            menu.SetHubMenu();
        }
    }

    // delay for the add listener, this will avoid quick Play & Home clicks
    class AddListenersTask extends Timer.Task {
        @Override
        public void run() {
            AddListeners();
        }
    }
}
