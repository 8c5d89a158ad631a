/*
 * Shows the game rules as a message stage, centred between two blank spacer labels. A click
 * switches to the hub menu, starts the game and plays the click sound.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixnora.brood.Assets;
import com.ixnora.brood.Game;
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.SoundManager;

public class TutorialStage extends MessageStage
{
	private Label explenation;
	private Menu menu;
	private Game game;

	public TutorialStage(Menu menu, Game game)
	{
		super("Tutorial", true);
		this.menu = menu;
		this.game = game;

		Label.LabelStyle ls = new Label.LabelStyle(Assets.pixelFont, new Color().set(0.93f, 0.93f, 0.93f, 1.0f));
		explenation = new Label("", ls);
		explenation.setAlignment(Align.center);

		// Must run after explenation is created, because it writes to that label and then calls
		// PackLabels.
		SetText();
		AddLabel(new Label(" ", ls));
		AddLabel(explenation);
		AddLabel(new Label(" ", ls));

		MakeTable();
	}

	@Override
	public void SetText()
	{
		// SetText is an override and rebuilds the text from the current language each time it
		// runs.
		if(LanguageManager.IsEnglish()){
			explenation.setText("* Tap at the right time to eat bread!\n\n* You can only tap once every time the bread hits the side of the screen.\n\n* If the bread reaches higher than your mouth you DIE!!");
		}
		else
			explenation.setText("* Tik op het juiste moment om brood te eten!\n\n* Je kan maar 1 keer tikken na elke bots tegen de zijkant.\n\n* Als het brood hoger komt dan je mond, ga je DOOD!");
		
		PackLabels();
	}

	@Override
	public void Refresh()
	{
		if (this.isVisible())
		{
			AdValues.HideAdds();
		}
	}

	@Override
	public void Clicked()
	{
		// Switches to the hub menu before the game starts.
		menu.SetHubMenu();
		game.Start();
		SoundManager.PlayClickSound();
	}
}
