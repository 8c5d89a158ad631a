/*
 * Tracks the current run's score and coins plus lifetime totals, turns scores into readable text,
 * and triggers achievements, leaderboard submission and saves. Lifetime money, high score and
 * total slices are the persisted values: GetData writes them as a JSON fragment for the save
 * manager, and LoadData reads them back. The run's score and session coins start at zero and are
 * cleared by Reset, and coins join the total only through MergeMoney.
 */
package com.ixnora.brood;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.ixnora.brood.PlayInterfaces.AchievementManager;
import com.ixnora.brood.PlayInterfaces.Savable;
import com.ixnora.brood.PlayInterfaces.SaveManager;
import com.ixnora.brood.PlayInterfaces.ScoreManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreTracker implements Savable {
    
    private float score;
    private int session_money;
    
    private float highScore;
    private int money;
    private int total_slices;
    
    private AchievementManager achievementManager;
    private ScoreManager scoreManager;
    private SaveManager saveManager;
    
    /**
     * Keyed by the upper bound of each fraction band, in ascending order; GetMessage depends on
     * that insertion order.
     */
    private ArrayMap<Float, String> messages;
    private String and;
    private String slice;
    
    public ScoreTracker(AchievementManager achievementManager, ScoreManager scoreManager, SaveManager saveManager){
        this.achievementManager = achievementManager;
        this.scoreManager = scoreManager;
        this.saveManager = saveManager;
        
        score = 0;
        session_money = 0;
        
        highScore = 0;
        money = 0;
        total_slices = 0;
        
        LoadMessages();
    }
    
    /**
     * Can be called again after a language change: the map is cleared and refilled, and the
     * joining words are replaced.
     */
    public void LoadMessages(){
        if (messages != null) {
            messages.clear();
        } else {
            messages = new ArrayMap<Float, String>();
        }
        
        if (LanguageManager.IsEnglish()){
            messages.put(.1f, "a lick");
            messages.put(.2f, "a taste");
            messages.put(.3f, "a crumb");
            messages.put(.4f, "a nibble");
            messages.put(.5f, "a bit");
            messages.put(.6f, "a chunk");
            messages.put(.7f, "a bite");
            messages.put(.8f, "a lump");
            messages.put(.9f, "a chomp");
            messages.put(1f, "a mouthful");

            and = " and ";
            slice = " slices";
        } else {
            messages.put(.1f, "een lik");
            messages.put(.2f, "een kruimel");
            messages.put(.3f, "een knabbel");
            messages.put(.4f, "een beetje");
            messages.put(.5f, "een knauw");
            messages.put(.6f, "een hap");
            messages.put(.7f, "een bijt");
            messages.put(.8f, "een schrans");
            messages.put(.9f, "een schrok");
            messages.put(1f, "een mond vol");
            
            and = " en ";
            slice = " sneden";
        }
    }
    
    public void ScoreUp(float delta){
        score += delta;
        // Checked on every increment, so the unlock is requested again on each call once 200 is
        // reached.
        if (score >= 200){
            achievementManager.unlockHighAchiever();
        }
    }
    
    /**
     * Returns the text of the first key greater than rest: rest 0.25 gives the 0.3 entry and rest
     * 0.95 gives the 1.0 entry. The empty string is returned only for rest of 1 or more.
     */
    private String GetMessage(float rest){
        for (ObjectMap.Entry<Float, String> message : messages){
            if (message.key > rest){
                return message.value;
            }
        }
        
        return "";
    }
    
    public void Reset(){
        score = 0;
        session_money = 0;
    }
    
    /**
     * The high score is raised before saving so the saved data includes it. The leaderboard
     * receives this run's score, not the high score.
     */
    public void Save(){
        if (score > highScore) {
            highScore = score;
        }
        scoreManager.submitScore(score);
        saveManager.Save();
    }
    
    public String GetHighscore(){
        return GetScore(highScore);
    }
    
    public String GetScore(){
        return GetScore(score);
    }
    
    /**
     * The whole part counts slices and the fraction picks a word: 2.45 gives "2 slices and a bit".
     * Fractions at or below 0.00001 are dropped, so 3.0 gives just "3 slices".
     */
    public String GetScore(float score){
        int intScore = MathUtils.floor(score);
        float rest = score - intScore;
        
        String scoreMessage = intScore + slice;
        
        if (rest > .00001){
            scoreMessage += and + GetMessage(rest);
        }
        return scoreMessage;
    }
    
    public float GetScoreFloat(){
        return score;
    }

    public int GetMoney() {
        return money;
    }

    public void AddToSessionMoney(int ammount) {
        session_money += ammount;
    }
    
    public int GetSessionMoney() {
        return session_money;
    }
    
    /**
     * The coin achievement is checked against the lifetime total after the merge.
     */
    public void MergeMoney() {
        money += session_money;
        session_money = 0;
        if (money >= 500){
            achievementManager.unlockCoin();
        }
    }
    
    public void SubtractMoney(int money){
        this.money -= money;
    }

    public void AddToTotalSlices(int slices) {
        this.total_slices += slices;
        
        if (total_slices >= 2000){
            achievementManager.unlockBigAppitite();
        }
        
        if (total_slices >= 100000){
            achievementManager.unlockCompletelyFull();
        }
    }

    /**
     * PlaySaves wraps the fragments of all savables in one object. highScore is a float, so it is
     * written with a decimal point, such as 12.5.
     */
    public String GetData() {
        return "\"money\":" + money + ",\"highscore\":" + highScore + ",\"totalslices\":" + total_slices;
    }

    /**
     * A key that is missing or not numeric resets that value to zero, so loading an empty object
     * clears the totals. Values are read as doubles and cast, so a stored 12.0 becomes 12.
     */
    public void LoadData(JSONObject save) {
        try {
            money = (int)save.getDouble("money");
        } catch (JSONException ex){
            money = 0;
        }
        
        try {
            highScore = (float)save.getDouble("highscore");
        } catch (JSONException ex) {
            highScore = 0;
        }
        
        try {
            total_slices = (int)save.getDouble("totalslices");
        } catch (JSONException ex){
            total_slices = 0;
        }
    }
}
