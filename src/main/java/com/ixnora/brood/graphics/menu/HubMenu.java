/*
 * In-game overlay with the score at the top right, the session money with a coin icon beneath it,
 * a pause button at the top left and a ZoomLabel for perfect streaks. Every act call rereads the
 * ScoreTracker, rewrites both labels and right-aligns them by their measured GlyphLayout widths.
 * ShowStreak sets the streak text in English or Dutch and shows the zoom label. The pause button
 * pauses the game before opening the pause menu, and Refresh hides ads while this menu is visible.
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
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.Mouth;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.ZoomLabel;

// this class will allow the user to play the game
public class HubMenu extends MenuGroup{

    /**
     * The leading newline puts the words on a second line below the count, so a streak of 5 reads
     * "5" over "PERFECT STREAK".
     */
    private static final String STREAK_MESSAGE = "\nPERFECT STREAK";
    private static final String STREAK_MESSAGE_NL = "\nPERFECTE HAPPEN";

    private Game game;
    private ScoreTracker st;

    private Label scoreLabel;
    private Image coin_image;
    private Label money_label;

    // streak
    private ZoomLabel streak_label;

    public HubMenu(Game gamee, Menu menu, ScoreTracker st) {
        super(menu);
        game = gamee;
        this.st = st;

        // create button style
        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();

        // imageDown gives the button its pressed icon; the button takes a copy of the style.
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.pause_icon));
        ibs.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.pause_icon_down));

        ImageButton btnPause = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        // A square a tenth of the screen width, flush with the left edge and 5 units below the
        // top.
        btnPause.setSize(ScreenDimentions.tenthscreenw(),ScreenDimentions.tenthscreenw());
        btnPause.setPosition(0.0f,ScreenDimentions.screenh() - btnPause.getHeight() - 5.0f);
        btnPause.getImageCell().expand().fill();
        btnPause.addListener(new PauseClickListener());

        Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, Color.WHITE);

        // score label
        scoreLabel = new Label(st.GetScore(),ls);
        scoreLabel.setPosition(ScreenDimentions.screenw() - scoreLabel.getWidth(),
                ScreenDimentions.screenh() - scoreLabel.getHeight());

        coin_image = new Image(Assets.coinTexture);
        money_label = new Label(""+st.GetSessionMoney(), ls);
        // Scales the coin so its height equals the money text height, as in the death menu.
        float scale = money_label.getHeight() / coin_image.getHeight();
        coin_image.setSize(coin_image.getWidth() * scale,coin_image.getHeight() * scale);

        // The money row sits directly below the score, its text ending 1.4 coin widths from the
        // right edge with the coin 0.2 coin widths from the edge.
        money_label.setPosition(ScreenDimentions.screenw() - money_label.getWidth() - coin_image.getWidth() * 1.4f,
                scoreLabel.getY() - money_label.getHeight());

        coin_image.setPosition(ScreenDimentions.screenw() - coin_image.getWidth() * 1.2f,money_label.getY());

        // streak message
        streak_label = new ZoomLabel(Mouth.position.y + Mouth.size.y,0.03f);

        // add to group
        addActor(scoreLabel);
        addActor(money_label);
        addActor(coin_image);
        addActor(streak_label);

        addActor(btnPause);
        setFillParent(false);
        pack();
    }

    /**
     * The count comes before the localized message; Show on the zoom label makes it appear.
     */
    public void ShowStreak(int streak) {
        if (LanguageManager.IsEnglish()) {
            streak_label.setText(streak + STREAK_MESSAGE);
        }
        else {
            streak_label.setText(streak + STREAK_MESSAGE_NL);
        }
        streak_label.Show();
    }

    // update score
    @Override
    public void act(float delta) {
        // Runs the group's actions and children first, then rewrites the texts each frame from the
        // ScoreTracker.
        super.act(delta);

        scoreLabel.setText(st.GetScore());
        // The label keeps its construction width after setText, so the text is measured again and
        // the label right-aligned as screenw minus that width.
        scoreLabel.setX(ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont,st.GetScore()).width);
        money_label.setText(""+st.GetSessionMoney());
        // Same right alignment as in the constructor, ending 1.4 coin widths from the right edge
        // so the gap before the coin stays fixed as the number grows.
        money_label.setX(ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont,money_label.getText()).width - coin_image.getWidth() * 1.4f);
    }

    // needed to hide the ads when we return to this menu from the pause menu
    @Override
    public void Refresh() {
        // Checked against visibility so that only a shown hub menu hides the ads.
        if (isVisible()) {
            AdValues.HideAdds();
        }
    }
    @Override
    public void Hide() {
        super.Hide();
    }

    class PauseClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The game is paused before the pause menu is opened.
            SoundManager.PlayClickSound();
            game.Pause();
            menu.SetPauseMenu();
        }
    }
}
