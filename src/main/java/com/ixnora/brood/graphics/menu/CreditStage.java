/*
 * Builds the credits message stage as a column of centred labels: two titles, a name block, a web
 * link, a thank-you text and a rate prompt. SetText fills the four field labels in English or
 * Dutch from LanguageManager, then calls PackLabels. The link and rate labels each have a click
 * listener that sets link_clicked before acting, so the next Clicked call only clears the flag
 * instead of switching to the settings menu. Refresh hides ads while the stage is visible.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixnora.brood.Assets;
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.SoundManager;

public class CreditStage extends MessageStage {
    private Menu menu;
    private PlayServices play_service;
    /**
     * Set by either link listener and cleared by the next Clicked call; while it is true, that
     * call skips the switch to the settings menu.
     */
    private boolean link_clicked;

    // elements
    private Label made_by_title;
    private Label special_thanks_title;
    private Label thanks_names;
    private Label rate;

    public CreditStage(Menu menu, PlayServices play_service) {
        super("Credits", false);
        this.menu = menu;
        this.play_service = play_service;
        link_clicked = false;

        Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, new Color().set(0.9f,0.9f,0.9f,1));
        Label.LabelStyle mid_title_style = new Label.LabelStyle(Assets.pixelFont_mid_title, Color.WHITE);
        Label.LabelStyle link_style = new Label.LabelStyle(Assets.pixelFont, Color.SKY);

        // The titles, thank-you text and rate prompt start empty because SetText fills them by
        // language; they are fields so SetText can rewrite them later, while the name and link
        // labels hold fixed text and stay local.
        made_by_title = new Label("", mid_title_style);
        made_by_title.setAlignment(Align.center);
        special_thanks_title = new Label("", mid_title_style);
        special_thanks_title.setAlignment(Align.center);
        Label my_name = new Label("Alex Dekker\n( Studio Nova )", ls);
        my_name.setAlignment(Align.center);
        Label my_link = new Label("studionova.example", link_style);
        my_link.setAlignment(Align.center);
        thanks_names = new Label("", ls);
        thanks_names.setAlignment(Align.center);
        rate = new Label("", link_style);
        rate.setAlignment(Align.center);

        // Runs before the labels are added, so each label already carries its real text when
        // AddLabel and MakeTable take it.
        SetText();

        // Labels holding a single space act as blank rows between the blocks.
        AddLabel(new Label(" ", ls));
        AddLabel(made_by_title);
        AddLabel(my_name);
        AddLabel(my_link);
        AddLabel(new Label(" ", ls));
        AddLabel(special_thanks_title);
        AddLabel(thanks_names);
        AddLabel(new Label(" ", ls));
        AddLabel(rate);

        // add click listeners
        my_link.addListener(new ClickListener(){
            // Sets the flag before opening the address so the following Clicked call treats this
            // click as the link's.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                link_clicked = true;
                Gdx.net.openURI("http://www.studionova.example");
            }
        });

        rate.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                link_clicked = true;
                play_service.rateGame();
            }
        });

        // Called last, after every label has been added and both listeners are attached.
        MakeTable();
    }

    @Override
    public void SetText () {
        if (LanguageManager.IsEnglish()) {
            made_by_title.setText("Game Made By:");
            special_thanks_title.setText("Special Thanks To:");
            thanks_names.setText("Tom Peeters\n\nLisa Janssens\n\nMy friends and family who pushed me to complete this project!\n\nAnd you for playing and checking the credits!");
            rate.setText("> Rate the game <");
        }
        else {
            made_by_title.setText("Spel Gemaakt Door:");
            special_thanks_title.setText("Speciale Dank Aan:");
            thanks_names.setText("Tom Peeters\n\nLisa Janssens\n\nMijn vrienden en familie die mij gepushed hebben om dit project tot een goed einde te brengen!\n\nEn jij om te spelen en de credits te bekijken!");
            rate.setText("> Beoordeel het spel <");
        }

        PackLabels();
    }

    @Override
    public void Refresh() {
        // Ads are hidden only while this stage is visible; a hidden stage leaves the ad state
        // untouched.
        if (isVisible())
            AdValues.HideAdds();
    }
    @Override
    public void Clicked() {
        // A click right after a link click only resets the flag, so using a link does not also
        // leave the credits; any other click returns to the settings menu, and the click sound
        // plays in both cases.
        if (!link_clicked) {
            menu.SetSettingsMenu();
        }
        else {
            link_clicked = false;
        }

        SoundManager.PlayClickSound();
    }
}
