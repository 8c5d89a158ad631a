package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.Assets;
import com.ixnora.brood.graphics.ScreenDimentions;

/**
 * Full-screen overlay: title, wrapped body labels and an optional tap hand on a background block.
 * A click anywhere calls Clicked.
 */
public abstract class MessageStage extends MenuGroup {
    private Array<Label> labels;
    private Label title;
    private Table table;
    private boolean show_hand;

    private Image tap_hand;

    class MessageStageClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y){
            Clicked();
        }
    }

    // every message stage has a title/bold font on top
    // and a basic text under it, (extra text has no separate style)
    // lastly there is a tap icon showing down at the bottom.
    // this is all put in a block in the middle with a background on it.
    public MessageStage(String title_string, boolean show_hand) {
        // No Menu is passed, so menu stays null in subclasses.
        super(null);
        this.show_hand = show_hand;

        labels = new Array<Label>();

        Label.LabelStyle ls_title = new Label.LabelStyle(Assets.pixelFont_title, Color.WHITE);

        table = new Table();
        table.setWidth(ScreenDimentions.nineteentwentiethscreenw());
        // Padding is scaled from a 1080x1920 reference. On 720x1280 that gives top 20, left about
        // 42.7 and right about 33.3.
        table.pad(ScreenDimentions.screenh()*30f/1920f,ScreenDimentions.screenw()*64f/1080f,0f,ScreenDimentions.screenw()*50f/1080f);

        Drawable background = new NinePatchDrawable(new NinePatch(Assets.button_9_patch,80,80,90,30));
        table.setBackground(background);

        title = new Label(title_string, ls_title);
        title.pack();

        tap_hand = new Image(Assets.tap_icon);
        tap_hand.pack();


        addActor(table);

        // Filling the parent lets the click listener cover the whole screen.
        setFillParent(true);
        pack();
        addListener(new MessageStageClickListener());
    }

    /**
     * Rebuilds the table from scratch. Labels must already be registered through AddLabel.
     */
    protected void MakeTable(){
        table.clearChildren();
        table.add(title).expandX().row();
        PackLabels();

        for(Label l: labels){
            table.add(l).fillX();
            table.row();
        }

        if(show_hand) {
            table.add(tap_hand);
        }
        ClacTableHeight();
        table.setPosition(ScreenDimentions.halfscreenw()-table.getWidth()*0.5f,ScreenDimentions.halfscreenh()-table.getHeight()*0.5f);
    }

    protected void AddLabel(Label l){
        labels.add(l);
    }

    protected void PackLabels(){
        for(Label l: labels){
            // The table width less 110 units at 1080 reference width, so wrapped text fits inside
            // the padding.
            l.setWidth(ScreenDimentions.nineteentwentiethscreenw()-ScreenDimentions.screenw()*56f/1080f -ScreenDimentions.screenw()*54f/1080f );
            l.setWrap(true);
            l.pack();
        }
    }

    private void ClacTableHeight(){
        // Room for two hand heights is counted even when the hand is hidden. The table height is
        // set from this sum, not from layout.
        float height = title.getHeight()+tap_hand.getHeight()*2f+ScreenDimentions.screenh()*30f/1920f;
        for(Label l: labels){
            height += l.getHeight();
        }
        table.setHeight(height);
    }


    @Override
    public void Show(){
        // SetText runs before the height is summed, so new labels are counted.
        SetText();
        ClacTableHeight();
        super.Show();
    }



    // Relevant game code can go here
    public abstract void Clicked();

    // Add Text, all new text must be in labels array, there is also a title so only for the body text
    public abstract void SetText();
}
