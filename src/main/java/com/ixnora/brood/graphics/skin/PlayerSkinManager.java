package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.PlayInterfaces.Savable;
import com.ixnora.brood.graphics.skin.ninja.NinjaBody;
import com.ixnora.brood.graphics.skin.ninja.NinjaChin;
import com.ixnora.brood.graphics.skin.ninja.NinjaHands;
import com.ixnora.brood.graphics.skin.ninja.NinjaHead;

import org.json.JSONException;
import org.json.JSONObject;

// holds and manages the skin sets. This is a normal class as there should be only one exemplar of it
public class PlayerSkinManager implements Savable{

	// preferences holding the chosen skin set
	private static Preferences prefs;
	// all the skins
	private Array<Skin> skins;
	// price of the next skin, by number of skins owned
	private int[]skin_price;
	// constant with the first 'unlocked' skins
	private final int NUM_PREOWNED_SKINS = 2;
	// path to general skin folder
	private final String SKIN_PATHS = "images/skins/";
	// number of skins the player owns
	private int num_skins_owned;
	// the pieces the player chose to be drawn
	private int hand, body, chin, head; //an skinset will consists of 1 hand, 1 body, 1 chin, 1 head
	// whether the skin set is randomized on each bite
	private boolean random_is_on;

	/**
	 * The saved piece indices are only validated against ownership in LoadData.
	 */
	public PlayerSkinManager(Array<Skin> skins){
		// the skin owned the player can 'draw'
		this.skins = skins;
		// 'prefs(erences)
		prefs = Gdx.app.getPreferences("IkWilBroodSkinSet");

		// load the last set of skins the player had on or initiate them with a default set
		hand = prefs.getInteger("hand", 0);
		body = prefs.getInteger("body", 0);
		chin = prefs.getInteger("chin", 0);
		head = prefs.getInteger("head", 0);
		// load whether random is on
		random_is_on = prefs.getBoolean("randomon", false);
		// initiate the player has not any skin
		num_skins_owned = 0;

		//set the prices
		skin_price = new int[] { 0, 5, 40, 80, 110, 150 };

		// load skins per dissassembly
		LoadSkins();		
	}

	// make sure the saved set is within the list and owned by the player
	private void CheckIfStartSetIsOwned(){
		// Wraps indices saved when the skin list was longer.
		hand %= skins.size;
		body %= skins.size;
		chin %= skins.size;
		head %= skins.size;

		// move each piece to an owned one
		hand = CheckOwnership(hand, 1);
		body = CheckOwnership(body, 1);
		chin = CheckOwnership(chin, 1);
		head = CheckOwnership(head, 1);
	}

	// draw the accessories belonging beneath the head, neck level
	public void DrawBackground(SpriteBatch sb){
		skins.get(body).GetBody().Draw(sb);
		// The beard follows the head's skin and is drawn under the chin and head.
		if(skins.get(head).HasBeard()) skins.get(head).GetBeard().Draw(sb);

		skins.get(chin).GetChin().Draw(sb);
		skins.get(head).GetHead().Draw(sb);
	}

	// draw the hands for the foreground
	public void DrawForeground(SpriteBatch sb){
		skins.get(hand).GetHands().Draw(sb); // all these will draw using their one current skin piece
	}

	// make it bite ;D
	public void Bite(){
		// Random mode picks a new set before each bite.
		if(random_is_on) RandomizeSkin();
		skins.get(head).GetHead().Bite();
	}

	// load resources
	private void LoadSkins(){
		for(int i = 0; i < skins.size; i++){
			Skin newSkin = skins.get(i);

			//by default the first 2 piece sets are unlocked
			if(i < NUM_PREOWNED_SKINS) newSkin.SetOwnedByPlayer();

			String path = SKIN_PATHS + newSkin.GetPath() + "/";
			// The ninja folder uses its own piece classes instead of the normal ones.
			if(newSkin.GetPath().equals("ninja")){
				LoadNinjaSkin(newSkin, path);
			} else{
				LoadNormalSkin(newSkin, path);
			}
			// Counts only skins owned at load time; LoadData recounts later.
			if(newSkin.IsOwnedByPlayer()) num_skins_owned++;
		}
	}


	// method who loads the voice from the files in the skin folder
	public Runnable GetIntroRunnable(){
		// Loads sounds only when run, so the work can be done later; intro.wav is required and
		// intro_nl.wav is optional.
		return new Runnable(){
			public void run() {
				for(int i = 0; i < skins.size; i++){
					String path = SKIN_PATHS + skins.get(i).GetPath() + "/";
					skins.get(i).SetIntroSound(Gdx.audio.newMusic(Gdx.files.internal(path + "intro.wav")));
					if(Gdx.files.internal(path + "intro_nl.wav").exists()) skins.get(i).SetIntroSoundNl(Gdx.audio.newMusic(Gdx.files.internal(path + "intro_nl.wav")));
				}
			}
		};
	}

	// initiate the ninja version of the skin
	private void LoadNinjaSkin(Skin newSkin, String path) {
		newSkin.SetHands(new NinjaHands(newSkin, new Texture(Gdx.files.internal(path + "hands.png"))));
		newSkin.SetBody(new NinjaBody(newSkin, new Texture(Gdx.files.internal(path + "body.png"))));
		newSkin.SetChin(new NinjaChin(newSkin, new Texture(Gdx.files.internal(path + "chin.png"))));
		newSkin.SetHead(new NinjaHead(newSkin, new Texture(Gdx.files.internal(path + "head.png"))));
	}

	// initiate normally
	private void LoadNormalSkin(Skin newSkin, String path){
		// load piece and apply
		newSkin.SetHands(new Hands(newSkin, new Texture(Gdx.files.internal(path + "hands.png"))));
		newSkin.SetBody(new Body(newSkin, new Texture(Gdx.files.internal(path + "body.png"))));
		newSkin.SetChin(new Chin(newSkin, new Texture(Gdx.files.internal(path + "chin.png"))));

		// assign head to handle mouth position properly
		Head head = new Head(newSkin, new Texture(Gdx.files.internal(path + "head.png")));
		newSkin.SetHead(head);

		// add beard if beard exists
		if(Gdx.files.internal(path + "beard.png").exists()) newSkin.SetBeard(new Beard(newSkin, new Texture(Gdx.files.internal(path + "beard.png")), head.GetY() + head.GetSize().y));
	}

	// next piece in list
	public void NextHead(){
		// Steps to the next owned piece; choosing a piece by hand turns random mode off.
		head = ((++head) % skins.size); 	// wrap around at the end of the list
		head = CheckOwnership(head, 1);

		random_is_on = false;
	}

	// next piece in list
	public void NextHands(){
		hand = ((++hand) % skins.size); 	// wrap around at the end of the list
		hand = CheckOwnership(hand, 1);

		random_is_on = false;
	}

	// next piece in list
	public void NextBody(){
		body = ((++body) % skins.size); 	// wrap around at the end of the list
		body = CheckOwnership(body, 1);

		random_is_on = false;
	}

	// next piece in list
	public void NextChin(){
		chin = ((++chin) % skins.size); 	// wrap around at the end of the list
		chin = CheckOwnership(chin, 1);

		random_is_on = false;
	}

	// previous piece in list
	public void PrevHead(){
		head--;
		// Jumps to the last piece when stepping back from the first.
		if(head < 0) head = skins.size - 1; // wrap around to the last piece
		head = CheckOwnership(head, -1);

		random_is_on = false;
	}

	// previous piece in list
	public void PrevHands(){
		hand--;
		if(hand < 0) hand = skins.size - 1; // wrap around to the last piece
		hand = CheckOwnership(hand, -1);

		random_is_on = false;
	}

	// previous piece in list
	public void PrevBody(){
		body--;
		if(body < 0) body = skins.size - 1; // wrap around to the last piece
		body = CheckOwnership(body, -1);

		random_is_on = false;
	}

	// previous piece in list
	public void PrevChin(){
		chin--;
		if(chin < 0) chin = skins.size - 1; // wrap around to the last piece
		chin = CheckOwnership(chin, -1);	

		random_is_on = false;
	}

	// update wich set is displayed depending on if the player bought it or not
	private int CheckOwnership(int number, int next){
		// At least one skin must be owned for this loop to end.
		while(!skins.get(number).IsOwnedByPlayer()){
			number = (number + next) % skins.size;  //mod the result as to bring it within the boundries
		}
		// Random mode stays on only while every skin is owned.
		if(random_is_on && GetNumberUnownedSkins() != 0) random_is_on = false;

		return number;
	}

	// save stuff in 'prefs'
	public void save(){
		// Keys must match the ones read in the constructor.
		prefs.putInteger("hand", hand);
		prefs.putInteger("body", body);
		prefs.putInteger("chin", chin);
		prefs.putInteger("head", head);	
		prefs.putBoolean("randomon", random_is_on);
		prefs.flush();
	}

	// free memory
	public void dispose(){
		// Saves the chosen set before the skins are disposed.
		save();
		disposeList(skins);
	}

	// dispose list
	private void disposeList(Array<Skin> list){
		for(Skin skin : list) skin.dispose();
	}

	// use one skin for every piece
	private void SetFullSkinSet(int index){
		chin = index;
		hand = index;
		head = index;
		body = index;
	}

	// get the name of current skin
	public String GetCurrentSkinName(){
		return skins.get(head).GetName();
	}

	// check if player can buy a new skin
	public boolean CanBuyNewSkin(int currency){
		// Needs both enough currency and at least one skin left to buy.
		return (GetPriceOfNextSkin() <= currency) && GetNumberUnownedSkins() > 0;
	}

	// getters
	public int GetPriceOfNextSkin(){
		// Two skins owned costs skin_price[1] = 5; six or more costs 150.
		return (num_skins_owned >= skin_price.length) ? skin_price[skin_price.length - 1]
				: skin_price[num_skins_owned - 1];
	}

	// return number of skins unowned by player
	public int GetNumberUnownedSkins(){
		return skins.size - num_skins_owned;
	}

	// buy new skin
	public void BuyNewSkin(){
		// randomly choose the next skin and make sure the skin is not already owned
		int rand_skin = MathUtils.random(0, skins.size - 1);
		while(skins.get(rand_skin).IsOwnedByPlayer()) rand_skin = (rand_skin + 1) % skins.size;

		// now add skin to bought list
		Skin new_skin = skins.get(rand_skin);
		new_skin.SetOwnedByPlayer();
		num_skins_owned++;

		// assign it to head and play sound
		SetFullSkinSet(rand_skin);
		new_skin.PlayIntroSound();
	}

	// randomly assign the head / body combination
	public void RandomizeSkin(){ 
		// Picks only indices below the owned count; the chin always matches the head.
		hand = MathUtils.random(num_skins_owned - 1);
		head = MathUtils.random(num_skins_owned - 1);
		chin = head;
		body = MathUtils.random(num_skins_owned - 1);

		random_is_on = true;
	}

	// number of skins the player bought
	public int GetNumSkinsBought() {
		// Leaves out the two free skins.
		return num_skins_owned - NUM_PREOWNED_SKINS; 
	}

	@Override
	public String GetData() {
		// get json as string
		String saveData = "";
		// Yields bare pairs such as "path":true,"path2":false with no enclosing braces.
		for(int i = 0; i < skins.size; i++){ // save json for every skin
			// whether the player owns this skin
			saveData += "\"" + skins.get(i).GetPath() + "\":" + skins.get(i).IsOwnedByPlayer();
			if(i < skins.size - 1) saveData += ",";
		}
		return saveData;
	}

	// load all the skins and assign their belonging tags
	@Override
	public void LoadData(JSONObject save) {
		num_skins_owned = 0;

		try{
			for(Skin s : skins){
				// A missing or non-boolean key throws and resets all ownership below.
				if(save.getBoolean(s.GetPath())){
					s.SetOwnedByPlayer();
					num_skins_owned++;
				} else{
					s.SetNotOwnedByPlayer();
				}
			}
		} catch(JSONException e){
			// if fail then set all NOT owned and first 2 owned
			num_skins_owned = NUM_PREOWNED_SKINS;
			for(int i = 0; i < skins.size; i++){
				if(i < NUM_PREOWNED_SKINS) skins.get(i).SetOwnedByPlayer();
				else skins.get(i).SetNotOwnedByPlayer();
			}
		}

		// after loading the skins check of the previously picked skins are not already unowned by the player (default : only 2 owned)
		CheckIfStartSetIsOwned();
	}
}
