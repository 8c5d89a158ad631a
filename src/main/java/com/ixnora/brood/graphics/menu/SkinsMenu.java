/*
 * Builds the skin-selection screen: arrow buttons on both sides step the head, body and hands
 * through the PlayerSkinManager, a buy button spends ScoreTracker money on the next skin, and a
 * home button saves and returns to the main menu. CheckMoney keeps the coin counter and the buy
 * button's text and style in line with the balance and the count of unowned skins. Refresh calls
 * it, and the buy listener calls it again right after a purchase. The skin selection is saved
 * through playerSkinManager.save() in RoundUp, on the home button and after each purchase, and a
 * purchase also calls the play services save manager.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixnora.brood.Assets;
import com.ixnora.brood.BroodStrip;
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.PlayInterfaces.AchievementManager;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.EventManager;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.PlayInterfaces.SaveManager;
import com.ixnora.brood.ScoreTracker;
import com.ixnora.brood.SoundManager;
import com.ixnora.brood.graphics.ParticleManager;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.menu.UIelements.ZoomLabel;
import com.ixnora.brood.graphics.skin.PlayerSkinManager;

public class SkinsMenu extends MenuGroup
{
	private PlayerSkinManager playerSkinManager;
	private ScoreTracker st;
	private ParticleManager pm;
	private AchievementManager achievementManager;
	private EventManager eventManager;
	private SaveManager saveManager;

	private ZoomLabel skin_name_label;
	private Label money_label;
	private Image coin_image;

	/**
	 * CheckMoney switches the buy button between these styles: glow when the next skin is
	 * affordable, grey when it is not, and normal once every skin is owned and the button
	 * randomizes instead.
	 */
	private TextButton buyButton;
	private TextButton.TextButtonStyle normal_style, glow_style, grey_style;

	@Override
	public void RoundUp()
	{
		playerSkinManager.save();
	}

	/**
	 * Called after a purchase: puts the skin name in the zoom label and calls its Show.
	 */
	private void ShowSkinName(String skin_name)
	{
		skin_name_label.setText(skin_name);
		skin_name_label.Show();
	}

	/**
	 * Only the up and down drawables of the two image-button styles are used here, as backgrounds
	 * for the buy button's normal and glow text styles.
	 */
	public SkinsMenu(ImageButton.ImageButtonStyle ibs_buy_button, ImageButton.ImageButtonStyle ibs_glow, Menu menu, ScoreTracker stt, PlayerSkinManager psm, ParticleManager pmm, PlayServices playServices)
	{
		super(menu);
		playerSkinManager = psm;
		st = stt;
		pm = pmm;
		achievementManager = playServices.GetAchievementManager();
		eventManager = playServices.GetEventManager();
		saveManager = playServices.GetSaveManager();

		// nextHead
		ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		// ibs acts as a template: each button gets its own copy through the copy constructor, so
		// reassigning imageUp and imageDown later for the flipped arrows leaves the three next
		// buttons unchanged.
		ibs.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon));
		ibs.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.arrow_icon_down));

		ImageButton next_head = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		// Each arrow is a square a quarter of the screen width wide, and expand().fill() on the
		// image cell stretches the icon over the whole button.
		next_head.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		next_head.setPosition(ScreenDimentions.screenw() - next_head.getWidth(), 12 * BroodStrip.HEIGHT);
		next_head.getImageCell().expand().fill();

		// nextBody
		ImageButton next_body = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		next_body.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		// Body arrows are centred on y = 2 * quarter width; for a quarter width of 120 the button
		// spans y 180 to 300.
		next_body.setPosition(ScreenDimentions.screenw() - next_body.getWidth(), 2 * ScreenDimentions.fourthscreenw() - next_body.getHeight() * 0.5f);
		next_body.getImageCell().expand().fill();

		// nextHands
		ImageButton next_hands = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		next_hands.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		next_hands.setPosition(ScreenDimentions.screenw() - next_hands.getWidth(), 20f);
		next_hands.getImageCell().expand().fill();

		// prevHead
		TextureRegion fliped_arrow = new TextureRegion(Assets.arrow_icon);
		// Fresh regions are flipped horizontally, so the same arrow art points left for the
		// previous buttons and the shared assets are left as they are.
		fliped_arrow.flip(true, false);
		TextureRegion fliped_arrow_down = new TextureRegion(Assets.arrow_icon_down);
		fliped_arrow_down.flip(true, false);

		ibs.imageUp = new TextureRegionDrawable(fliped_arrow);
		ibs.imageDown = new TextureRegionDrawable(fliped_arrow_down);

		ImageButton prev_head = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		prev_head.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		prev_head.setPosition(0, 12 * BroodStrip.HEIGHT);
		prev_head.getImageCell().expand().fill();

		// prevBody
		ImageButton prev_body = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		prev_body.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		prev_body.setPosition(0, 2 * ScreenDimentions.fourthscreenw() - next_body.getHeight() * 0.5f);
		prev_body.getImageCell().expand().fill();

		// prevHands
		ImageButton prev_hands = new ImageButton(new ImageButton.ImageButtonStyle(ibs));
		prev_hands.setSize(ScreenDimentions.fourthscreenw(), ScreenDimentions.fourthscreenw());
		prev_hands.setPosition(0, 20f);
		prev_hands.getImageCell().expand().fill();

		// btn_home
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.home_button_icon));
		style.imageDown = new TextureRegionDrawable(new TextureRegion(Assets.home_button_icon_down));

		ImageButton btn_Home = new ImageButton(new ImageButton.ImageButtonStyle(style));
		btn_Home.setSize(ScreenDimentions.fifthscreenw(), ScreenDimentions.fifthscreenw());
		// A square a fifth of the screen width wide, in the top-left corner, 5 units below the top
		// edge.
		btn_Home.setPosition(0, ScreenDimentions.screenh() - btn_Home.getHeight() - 5.0f);
		btn_Home.getImageCell().expand().fill();

		// listeners
		next_head.addListener(new NextHeadListener());
		next_body.addListener(new NextBodyListener());
		next_hands.addListener(new NextHandsListener());

		prev_head.addListener(new PrevHeadListener());
		prev_body.addListener(new PrevBodyListener());
		prev_hands.addListener(new PrevHandsListener());

		// Only the home listener gets the skin manager passed in; the other listeners read the
		// outer field, which holds the same object.
		btn_Home.addListener(new HomeButtonListener(psm));

		// > SKIN NAME
		skin_name_label = new ZoomLabel("", new Label.LabelStyle(Assets.pixelFont, Color.WHITE));

		// > MONEY
		money_label = new Label("" + st.GetMoney(), new Label.LabelStyle(Assets.pixelFont, Color.WHITE));

		coin_image = new Image(Assets.coinTexture);
		// The coin is scaled uniformly so that its height matches the money label's height.
		float scale = money_label.getHeight()/coin_image.getHeight();
		coin_image.setSize(coin_image.getWidth() * scale, coin_image.getHeight() * scale);
		
		// The label ends 1.4 coin widths before the right edge and the coin starts 1.2 widths
		// before it, which leaves a gap of 0.2 coin widths between them.
		money_label.setPosition(ScreenDimentions.screenw() - money_label.getWidth() - coin_image.getWidth()*1.4f, ScreenDimentions.screenh() - money_label.getHeight() * 1.5f);
		coin_image.setPosition(ScreenDimentions.screenw() - coin_image.getWidth()*1.2f, money_label.getY());

		// > BUY BUTTON

		// NORMAL STYLE
		normal_style = new TextButton.TextButtonStyle();
		normal_style.up = ibs_buy_button.up;
		normal_style.down = ibs_buy_button.down;
		normal_style.font = Assets.pixelFont;

		// BUY BUTTON
		buyButton = new TextButton("Buy New Skin:\n" + playerSkinManager.GetPriceOfNextSkin(), normal_style);
		
		// Any language other than English gets the Dutch text, here and in the other text choices.
		if(!LanguageManager.IsEnglish()){
			buyButton.setText("Koop Skin:\n" + playerSkinManager.GetPriceOfNextSkin());
		}
		// Centred horizontally, with its top 5% of its own height below the top of the screen.
		buyButton.setPosition(ScreenDimentions.halfscreenw() - buyButton.getWidth() * 0.5f, ScreenDimentions.screenh() - buyButton.getHeight() * 1.05f);

		// GLOW STYLE
		glow_style = new TextButton.TextButtonStyle();
		glow_style.up = ibs_glow.up;
		glow_style.down = ibs_glow.down;
		glow_style.font = Assets.pixelFont;

		// GREY STYLE
		grey_style = new TextButton.TextButtonStyle();
		if(ScreenDimentions.IsLowRes()){
			// The low-res nine-patch uses half the left, right and top split sizes of the normal
			// one (40, 40, 50 against 80, 80, 90), and both keep a bottom of 30.
			grey_style.up = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_lowres_bw, 40, 40, 50, 30));			
		}else{
			grey_style.up = new NinePatchDrawable(new NinePatch(Assets.button_9_patch_bw, 80, 80, 90, 30));
		}
		
		grey_style.font = Assets.pixelFont;

		buyButton.addListener(new BuyButtonListener());

		// Scene2d draws children in the order they were added, so the ones added later draw on
		// top.
		this.addActor(buyButton);
		this.addActor(money_label);
		this.addActor(skin_name_label);
		this.addActor(coin_image);

		this.addActor(next_head);
		this.addActor(next_body);
		this.addActor(next_hands);

		this.addActor(prev_head);
		this.addActor(prev_body);
		this.addActor(prev_hands);

		this.addActor(btn_Home);
	}

	private void CheckMoney()
	{
		money_label.setText("" + st.GetMoney());
		// The new text is measured with a GlyphLayout, not with the label's own width, so the
		// right alignment holds as the number of digits changes.
		money_label.setX(ScreenDimentions.screenw() - new GlyphLayout(Assets.pixelFont, money_label.getText()).width - coin_image.getWidth() * 1.4f);

		// While unowned skins remain, the button shows the price and glows only if CanBuyNewSkin
		// accepts the current money. Once none remain it becomes a randomize button in the normal
		// style, which matches the fallback in BuyButtonListener.
		if (playerSkinManager.GetNumberUnownedSkins() > 0)
		{
			if(LanguageManager.IsEnglish()){
				buyButton.setText("Buy New Skin:\n" + playerSkinManager.GetPriceOfNextSkin() + " coins");
			}else
				buyButton.setText("Koop Skin:\n" + playerSkinManager.GetPriceOfNextSkin() + " munten");

			if (playerSkinManager.CanBuyNewSkin(st.GetMoney()))
				buyButton.setStyle(glow_style);
			else
				buyButton.setStyle(grey_style);
		}
		else
		{
			if(LanguageManager.IsEnglish())
				buyButton.setText("Randomize\nSkin");
			else
				buyButton.setText("Willekeurige\n Skin");
			buyButton.setStyle(normal_style);
		}
	}

	@Override
	public void Refresh()
	{
		// Brings the money and the buy button up to date, then hides ads only while this menu is
		// visible.
		CheckMoney();

		if (this.isVisible())
		{
			AdValues.HideAdds();
		}
	}

	// LISTENERS
	private class NextHeadListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// Head and chin are always stepped together, here and in PrevHeadListener.
			playerSkinManager.NextHead();
			playerSkinManager.NextChin();
			SoundManager.PlayClickSound();
		}
	}

	private class NextBodyListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			playerSkinManager.NextBody();
			SoundManager.PlayClickSound();
		}
	}

	private class NextHandsListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			playerSkinManager.NextHands();
			SoundManager.PlayClickSound();
		}
	}

	private class PrevHeadListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			playerSkinManager.PrevHead();
			playerSkinManager.PrevChin();
			SoundManager.PlayClickSound();
		}
	}

	private class PrevBodyListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			playerSkinManager.PrevBody();
			SoundManager.PlayClickSound();
		}
	}

	private class PrevHandsListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			playerSkinManager.PrevHands();
			SoundManager.PlayClickSound();
		}
	}

	private class HomeButtonListener extends ClickListener
	{
		private final PlayerSkinManager skinManager;

		HomeButtonListener(PlayerSkinManager playerSkinManager)
		{
			skinManager = playerSkinManager;
		}

		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// Saves before switching menus; menu is the field inherited from MenuGroup.
			skinManager.save();
			SoundManager.PlayClickSound();
			menu.SetMainMenu();
		}
	}

	private class BuyButtonListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// The charge uses GetPriceOfNextSkin as read before BuyNewSkin runs.
			if (playerSkinManager.CanBuyNewSkin(st.GetMoney()))
			{
				st.SubtractMoney(playerSkinManager.GetPriceOfNextSkin());

				// Waits on Assets.JoinSkinThread before the purchase is applied.
				Assets.JoinSkinThread();

				playerSkinManager.BuyNewSkin();
				// Updates the counter and the button for the lower balance and for the next price,
				// or switches to randomize mode.
				CheckMoney();
				pm.PlayStarEffect();

				playerSkinManager.save();

				// SHOW THE NEW SKIN NAME
				ShowSkinName(playerSkinManager.GetCurrentSkinName());
                eventManager.submitBuySkin();
				achievementManager.unlockBuySkin();

				// unlockBuyMoreSkin is called once at least five skins have been bought, and again
				// on every purchase after that.
				if(playerSkinManager.GetNumSkinsBought() >= 5)
					achievementManager.unlockBuyMoreSkin();
				saveManager.Save();
			}
			else
			{
				// If money is short but skins remain, the click does nothing. Only when no skins
				// are unowned does it randomize and unlock all three purchase achievements.
				if (playerSkinManager.GetNumberUnownedSkins() == 0)
				{
					playerSkinManager.RandomizeSkin();
					SoundManager.PlayClickSound();
					achievementManager.unlockBuySkin();
					achievementManager.unlockBuyMoreSkin();
					achievementManager.unlockBuyAllSkin();
				}
			}
		}
	}
}
