/*
 * Builds the settings screen: sound and music volume steppers limited to 0–10, English and Dutch
 * flag buttons with a border marking the active language, a home button and a credits button. The
 * labels, steppers and flags sit in one Group laid out downward from y = 0, so Refresh can move
 * the whole block up by the ad banner height. Refresh must run before the steppers are used,
 * because it loads the current volumes from SoundManager into the fields the click handlers
 * change. SetLanguage changes the language and then updates the logo, messages and tutorial text
 * held by other objects.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixnora.brood.Assets;
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ScreenDimentions;

public class SettingsMenu extends MenuGroup
{
    /**
     * Stepper button size as a multiple of the font's x-height.
     */
    private static final float BUTTON_SCALE = 4.f;


    private ScoreTracker score_tracker;
    private TutorialStage tutorial_stage;
    private MainMenu main_menu;

    /**
     * Working copies of the volumes. They stay 0 until Refresh reads them from SoundManager, and
     * each stepper click changes them and writes them back.
     */
    private int hapVolume;
    private int musicVolume;

    /**
     * Container for every control except the home and credits buttons. Children use coordinates
     * relative to it, and its Y is set in the constructor and in Refresh.
     */
    private Group settings;

    private Label hapLabel;
    private Label hapVolumeLabel;
    private Label musicLabel;
    private Label musicVolumeLabel;

    private ImageButton btnHome;
    private ImageButton btnEn;
    private ImageButton btnNl;
    private Image border;

    public SettingsMenu( MainMenu mm, ScoreTracker st, TutorialStage ts, Menu menu, ImageButton.ImageButtonStyle iibs ) {
        super(menu);
        score_tracker = st;
        tutorial_stage = ts;
        main_menu = mm;

        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon));
        ibs.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon_down));

        settings = new Group();

        // All stepper sizes and gaps follow the font. For example, an x-height of 10 gives 40 px
        // buttons and 20 px half-button gaps.
        float button_size = Assets.pixelFont.getXHeight()*BUTTON_SCALE;

        /// create hap volume settings
        Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, Color.WHITE);

        if( LanguageManager.IsEnglish() ) {
            hapLabel = new Label("Sound:", ls);
        } else {
            hapLabel = new Label("Geluid:", ls);
        }
        hapLabel.setX( ScreenDimentions.halfscreenw() - hapLabel.getWidth() * 0.5f );
        settings.addActor(hapLabel );


        hapVolumeLabel = new Label(""+SoundManager.GetHapVolume(), ls);
        // hapLabel keeps y = 0 inside the group, so the volume value sits one label height plus
        // half a button below it, and everything after is negative.
        hapVolumeLabel.setY(hapLabel.getY() - hapLabel.getHeight() - button_size*0.5f);
        PutLableInCenter(hapVolumeLabel);


        ImageButton hapVolUp = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        hapVolUp.setSize( button_size,button_size);
        // The up arrow sits half a button to the right of the value and is vertically centred on
        // it. The down arrow sits 1.5 buttons to the left, so the gaps on each side are equal.
        hapVolUp.setPosition(  hapVolumeLabel.getX() + hapVolumeLabel.getWidth() + button_size*0.5f,
                hapVolumeLabel.getY() + hapVolumeLabel.getHeight()*0.5f - button_size*0.5f);

        hapVolUp.getImageCell().expand().fill();

        // The down arrows reuse the up arrow textures flipped horizontally, rather than using
        // separate images.
        TextureRegion fliped_arrow = new TextureRegion(Assets.arrow_icon);
        fliped_arrow.flip(true,false);

        TextureRegion fliped_arrow_down = new TextureRegion(Assets.arrow_icon_down);
        fliped_arrow_down.flip(true,false);

        ibs.imageUp = new TextureRegionDrawable(fliped_arrow);
        ibs.imageDown = new TextureRegionDrawable(fliped_arrow_down);
        ImageButton hapVolDown = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        hapVolDown.setSize( button_size,button_size);
        hapVolDown.setPosition(    hapVolumeLabel.getX() - button_size*1.5f,
                hapVolumeLabel.getY() + hapVolumeLabel.getHeight()*0.5f  - button_size*0.5f);
        hapVolDown.getImageCell().expand().fill();

        settings.addActor(hapVolumeLabel);
        settings.addActor(hapVolUp);
        settings.addActor(hapVolDown);

        /// create music volume settings
        if( LanguageManager.IsEnglish() ) {
            musicLabel = new Label("Music:", ls);
        } else {
            musicLabel = new Label("Muziek:", ls);
        }
        // The music heading is placed 1.5 buttons below the sound stepper row, with half its
        // height added back.
        musicLabel.setPosition( ScreenDimentions.halfscreenw() - musicLabel.getWidth() * 0.5f,
                hapVolUp.getY() - button_size * 1.5f + musicLabel.getHeight() * 0.5f );
        settings.addActor(musicLabel );


        musicVolumeLabel = new Label(""+SoundManager.GetMusicVolume(), ls);
        musicVolumeLabel.setY(musicLabel.getY() - musicLabel.getHeight() - button_size*0.5f);
        PutLableInCenter(musicVolumeLabel);

        // ibs still holds the flipped arrows from the sound down button, so the unflipped textures
        // are set again before the music up button is built.
        ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon));
        ibs.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon_down));
        ImageButton musicVolUp = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        musicVolUp.setSize( button_size,button_size);
        musicVolUp.setPosition(  musicVolumeLabel.getX() + musicVolumeLabel.getWidth() + button_size*0.5f,
                musicVolumeLabel.getY() + musicVolumeLabel.getHeight()*0.5f - button_size*0.5f);
        musicVolUp.getImageCell().expand().fill();

        ibs.imageUp = new TextureRegionDrawable(fliped_arrow);
        ibs.imageDown = new TextureRegionDrawable(fliped_arrow_down);
        ImageButton musicVolDown = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
        musicVolDown.setSize( button_size,button_size);
        musicVolDown.setPosition(    musicVolumeLabel.getX() - button_size*1.5f,
                musicVolumeLabel.getY() + musicVolumeLabel.getHeight()*0.5f  - button_size*0.5f);
        musicVolDown.getImageCell().expand().fill();

        settings.addActor(musicVolumeLabel);
        settings.addActor(musicVolUp);
        settings.addActor(musicVolDown);

        /// create main menu button
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.home_button_icon));
        style.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.home_button_icon_down));

        btnHome= new ImageButton(new ImageButton.ImageButtonStyle(style));
        btnHome.setSize(ScreenDimentions.fifthscreenw(),ScreenDimentions.fifthscreenw());

        // Placed 5 px below the top of the screen. No X is set, so it stays at the left edge and
        // is added outside the settings group.
        btnHome.setY(ScreenDimentions.screenh() - btnHome.getHeight() - 5);
        btnHome.getImageCell().expand().fill();

        /// create flags for language selection

        style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.flag_usa));
        style.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.flag_usa_down));
        btnEn= new ImageButton(new ImageButton.ImageButtonStyle(style));
        btnEn.setSize(ScreenDimentions.fifthscreenw(),ScreenDimentions.fifthscreenw());
        // The English flag ends half a flag width left of centre, and the Dutch flag starts half a
        // width right of centre, leaving one flag width between them.
        btnEn.setPosition(  ScreenDimentions.halfscreenw() - btnEn.getWidth() * 1.5f,
                musicVolDown.getY() - btnEn.getHeight()*1.5f);

        btnEn.getImageCell().expand().fill();

        style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.flag_netherlands));
        style.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.flag_netherlands_down));

        btnNl= new ImageButton(new ImageButton.ImageButtonStyle(style));
        btnNl.setSize(ScreenDimentions.fifthscreenw(),ScreenDimentions.fifthscreenw());
        btnNl.setPosition(ScreenDimentions.halfscreenw() + btnNl.getWidth() * 0.5f,
                btnEn.getY());
        btnNl.getImageCell().expand().fill();

        border = new Image( Assets.flag_border );
        // The border is scaled to the flag width and centred vertically on the flag row. Its X is
        // chosen in Refresh according to the current language.
        float boarder_scale = btnNl.getWidth()/border.getWidth();
        border.setSize(border.getWidth()*boarder_scale, border.getHeight()*boarder_scale);
        border.setY(btnEn.getY()+btnEn.getHeight()*0.5f-border.getHeight()*0.5f);

        settings.addActor(btnEn);
        settings.addActor(btnNl);
        settings.addActor(border);

        TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
        // The credits button reuses the up and down backgrounds from the passed style with the
        // pixel font.
        tbs.up = iibs.up;
        tbs.down = iibs.down;
        tbs.font = Assets.pixelFont;

        TextButton btnCredits= new TextButton("Credits", tbs);
        // Anchored to the top-right corner with a 5% margin of its own size.
        btnCredits.setPosition(ScreenDimentions.screenw()-btnCredits.getWidth()*1.05f, ScreenDimentions.screenh()-btnCredits.getHeight()*1.05f);

        btnEn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.PlayClickSound();
                // Switching only happens when the other language is active, so clicking the
                // current flag just plays the click sound and nothing is reloaded.
                if( ! LanguageManager.IsEnglish() ) {
                    SetLanguage("en");
                }
            }
        });

        btnNl.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.PlayClickSound();
                if( LanguageManager.IsEnglish() ) {
                    SetLanguage("nl");
                }
            }
        });

        hapVolUp.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Capped at 10. A click at the limit still writes the unchanged value, re-centres
                // the label and plays the click.
                if( hapVolume < 10 ) {
                    hapVolume++;
                }

                hapVolumeLabel.setText( Integer.toString(hapVolume));
                SoundManager.SetHapVolume( hapVolume );
                PutLableInCenter(hapVolumeLabel);
                SoundManager.PlayClickSound();
            }
        });

        musicVolUp.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if( musicVolume < 10 ) {
                    musicVolume++;
                }

                musicVolumeLabel.setText( Integer.toString(musicVolume));
                SoundManager.SetMusicVolume( musicVolume );
                PutLableInCenter(musicVolumeLabel);
                SoundManager.PlayClickSound();
            }
        });

        hapVolDown.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Floored at 0, with the same handling at the limit as the up buttons.
                if( hapVolume > 0 ) {
                    hapVolume--;
                }

                hapVolumeLabel.setText( Integer.toString(hapVolume));
                SoundManager.SetHapVolume( hapVolume );
                PutLableInCenter(hapVolumeLabel);
                SoundManager.PlayClickSound();
            }
        });

        musicVolDown.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if( musicVolume > 0 ) {
                    musicVolume--;
                }

                musicVolumeLabel.setText( Integer.toString(musicVolume));
                SoundManager.SetMusicVolume( musicVolume );
                PutLableInCenter(musicVolumeLabel);
                SoundManager.PlayClickSound();
            }
        });

        btnHome.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                menu.SetMainMenu();
                SoundManager.PlayClickSound();
            }
        });

        btnCredits.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AdValues.HideAdds();
                menu.SetCreditsStage();
                SoundManager.PlayClickSound();
            }
        });

        // The group's origin is set above screen centre by half the home button height. Refresh
        // sets it again and adds the ad height when ads are used.
        settings.setY( ScreenDimentions.halfscreenh() + btnHome.getHeight() * 0.5f );

        addActor(settings);
        addActor(btnHome);
        addActor(btnCredits);


    }

    private void SetLanguage(String lang) {
        // The language is set before Refresh, because Refresh calls SetLabelText and places the
        // border by reading IsEnglish.
        LanguageManager.SetLanguage(lang);
        Assets.LoadAllSounds();
        Assets.LoadLogo();
        main_menu.ReloadLogo();
        Refresh();
        score_tracker.LoadMessages();
        tutorial_stage.SetText();
    }

    /**
     * The headings are re-centred using the new text's measured width, because the label width is
     * not updated by setText.
     */
    public void SetLabelText() {
        if( LanguageManager.IsEnglish() ) {
            hapLabel.setText("Sound:");
            musicLabel.setText("Music:");
        } else {
            hapLabel.setText("Geluid:");
            musicLabel.setText("Muziek:");
        }

        hapLabel.setX( ScreenDimentions.halfscreenw()- new GlyphLayout(Assets.pixelFont, hapLabel.getText()).width*0.5f);
        musicLabel.setX( ScreenDimentions.halfscreenw() - new GlyphLayout(Assets.pixelFont, musicLabel.getText()).width*0.5f );
    }

    @Override
    public void Refresh() {
        // The fields are resynced from SoundManager on each refresh, so stepping always starts
        // from the stored volumes.
        hapVolume = SoundManager.GetHapVolume();
        musicVolume = SoundManager.GetMusicVolume();


        hapVolumeLabel.setText( Integer.toString(hapVolume) );
        musicVolumeLabel.setText( Integer.toString(musicVolume) );
        PutLableInCenter(hapVolumeLabel);
        PutLableInCenter(musicVolumeLabel);

        // The ad banner is only shown or hidden while this menu is visible. The settings block is
        // moved either way, so it is placed correctly before being shown.
        if( AdValues.isUsingAds() ) {
            settings.setY( ScreenDimentions.halfscreenh() + btnHome.getHeight() * 0.5f + AdValues.GetHeight() );

            if( isVisible() ) {
                AdValues.ShowBottom();
            }
        } else {
            settings.setY( ScreenDimentions.halfscreenh() + btnHome.getHeight() * 0.5f );

            if( isVisible() ) {
                AdValues.HideAdds();
            }
        }

        // The border is moved over the flag of the active language to mark the selection.
        if( LanguageManager.IsEnglish() ) {
            border.setX(btnEn.getX());
        } else {
            border.setX(btnNl.getX());
        }

        SetLabelText();

    }

    private void PutLableInCenter(Label l) {
        // Centres the label horizontally using the font's measured width of its current text, so
        // it stays centred when the value changes between one and two digits.
        l.setX( ScreenDimentions.halfscreenw() - new GlyphLayout(Assets.pixelFont, l.getText()).width*0.5f );
    }
}
