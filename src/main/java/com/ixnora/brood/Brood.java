package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.graphics.ScreenDimentions;

/**
 * Holds the strips of the brood. Index 0 is the top crust and the last index is the lowest strip.
 * New strips are added at the bottom and the whole stack rises.
 */
public class Brood {

    public static final int start_num_strips = 8;
    /**
     * Each bounce queues exactly one strip height of upward movement.
     */
    private static final float verticalSpeed = BroodStrip.HEIGHT;
    /**
     * horizontalSpeed is in percent of screen width per update. On a 1080 px wide screen this is
     * 10.8, so the starting speed of 0.37 moves about 4 px per update.
     */
    private static final float pixels_in_one_percent = ScreenDimentions.screenw()/100.0f; //one hundredth of screens width

    private final float BREAD_FLY_AWAY_SPEED = 40.0f;

    private final int STRIPS_PER_COIN = 10;
    private final int STRIPS_PER_BILL = 100;

    private final float STARTING_SPEED = 0.37f;
    private final float STARTING_INCREMENT = 0.025f;

    private float goUp;

    private float horizontalSpeed;
    private float verticalIterationSpeed;

    private float increment;

    private boolean reset_neded_when_startover;
    private boolean playerLost;
    private boolean isPaused;
    private boolean bounced;

    private boolean goingright;

    private Vector2 position;
    private Vector2 positionDelta;

    private Array<BroodStrip> strips;

    private BroodPool strip_pool;

    private int total_strips;

    /**
     * Contains all BroodStrips that make up the brood
     * The brood has a certain starting size and will grow after every bounce.
     */
    public Brood(){
        strips = new Array<BroodStrip>();
        strip_pool = new BroodPool();
        Init();
    }

    /**
     * Initializes/resets the brood, resets varriables, add starting strips.
     */
    private void Init(){
        // Recreated before AddNumberOfBread, which writes into position.
        position = new Vector2();
        positionDelta = new Vector2();

        AddNumberOfBread(start_num_strips);

        // Counts every strip ever added since the start. Eaten strips are not subtracted, so the
        // coin and bill spacing follows the number of bounces.
        total_strips = start_num_strips;

        bounced = false;
        isPaused = false;
        goingright = true;
        playerLost = false;
        reset_neded_when_startover = false;
        goUp = 0.0f;

        horizontalSpeed = STARTING_SPEED;
        increment = 0.0001f;
        verticalIterationSpeed = 7.0f;


    }

    /**
     * Converts horizontal speed to pixels.
     *
     * @return horizontal speed on screen
     */
    private float HorizontalSpeedToPixels(){
        return horizontalSpeed * pixels_in_one_percent;
    }

    /**
     * Fills the Array of BroodStrips with new BroodStrips to hold them.
     *
     * @param number number of BroodStrips that need to be added.
     */
    private void AddNumberOfBread(int number){
        // position tracks the left edge and the top strip's y.
        position.x = Gdx.graphics.getWidth() / 2 - BroodStrip.WIDTH / 2;
        // With 8 strips the top crust sits at 7 * HEIGHT and the lowest strip ends at y = 0.
        position.y = BroodStrip.HEIGHT * (number-1);

        // The top crust is built directly rather than pooled. BroodPool.free ignores crusts.
        strips.add(new BroodStrip(position.x, position.y, Assets.broodstriptop));

        for(int i = 1; i < number; i++){
            strips.add(strip_pool.obtain().ResetXY(position.x, position.y - BroodStrip.HEIGHT * i));
        }
    }

    /**
     * Updates Brood. And will check if brood is playing.
     * If brood is playing it will decide on how many
     * pixels to move
     *
     * The brood keeps moving left or right and can
     * go up at the same time while moving left/right.
     * Once the player has lost it flies away upwards.
     */
    public void Update(){
        if(!isPaused){
            // Set only once the game has actually run, so Reset skips rebuilding a brood that is
            // still fresh.
            reset_neded_when_startover = true;
            MoveHorizontaly();
            CheckIfAtedgeOfScreen();
            if(goUp > 0){
                MoveUp();
            } else {
                positionDelta.y = 0;
            }
        } else {
            positionDelta.x = 0;
            positionDelta.y = 0;
        }
        // This runs even while paused, because AddBottom pauses the brood and flying away must
        // still move it.
        if(IsFlyingAway()){
            positionDelta.y = BREAD_FLY_AWAY_SPEED;
        }
        UpdateStrips();
    }

    /**
     * Check if brood has been completely flow out of the screen
     *
     * @return true if the player lost and the brood is out of the screen.
     */
    public boolean FlewAway(){
        // True once the lowest strip has reached the top of the screen after the player lost.
        return playerLost && !(strips.get(strips.size-1).GetY() < Gdx.graphics.getHeight());
    }

    /**
     * Is the brood still visible but flying away
     *
     * @return true if it is.
     */
    public boolean IsFlyingAway(){
        return playerLost && strips.get(strips.size-1).GetY() < Gdx.graphics.getHeight();
    }

    /**
     * Updates all BroodStrips
     */
    private void UpdateStrips(){
        for(BroodStrip strip : strips){
            strip.Update(positionDelta.x, positionDelta.y);
        }
    }

    /**
     * Draws the BroodStrips
     *
     * @param batch The Spritebatch on which it needs to be drawn
     */
    public void Draw(SpriteBatch batch){
        for(BroodStrip strip : strips){
            strip.Draw(batch);
        }
    }

    /**
     * Moves the brood horizontally.
     * this will basically decide on what direction it needs to
     * go. This is needed so that ever pixels size can be changed.
     */
    private void MoveHorizontaly(){
        if(goingright){
            positionDelta.x = HorizontalSpeedToPixels();
        } else {
            positionDelta.x = -HorizontalSpeedToPixels();
        }
        position.x += positionDelta.x;
    }

    /**
     * checks if the brood has hit a wall.
     *
     * if so if will decide to change to reverse the
     * direction on which the brood needs to go.
     */
    private void CheckIfAtedgeOfScreen(){
        // Touching either edge flips the direction, queues one strip of rise, speeds up and adds
        // one strip.
        if(position.x <= 0 || position.x + BroodStrip.WIDTH >= ScreenDimentions.screenw()){

            goingright = !goingright;
            goUp = verticalSpeed;
            SpeedUp();
            total_strips++;
            // The x from before this update's move. UpdateStrips then adds positionDelta.x to
            // every strip, so the new strip lines up with the others.
            BroodStrip strip = strip_pool.obtain().ResetX(position.x - positionDelta.x);
            // The bill check comes first because every multiple of 100 is also a multiple of 10.
            if((total_strips % STRIPS_PER_BILL) == 0){
                strip.AddCoin(new Bill());
            } else if((total_strips % STRIPS_PER_COIN) == 0){
                strip.AddCoin(new Coin());
            }
            strips.add(strip);
            // Stays true only for the update in which the bounce happened.
            bounced = true;
        } else {
            bounced = false;
        }

    }

    public void AddBottom(){
        // Swaps the lowest strip for a bottom crust at the same y. The crust is appended first, so
        // the old lowest strip is then at size-2.
        strips.add(new BroodStrip(position.x, strips.get(strips.size-1).GetY(),Assets.broodbottom));
        strip_pool.free(strips.get(strips.size-2));
        strips.removeIndex(strips.size-2);
        playerLost = true;
        // Pausing stops sideways movement, and Update then lets the brood fly upward.
        isPaused = true;
    }

    public boolean JustBounced(){
        return bounced;
    }

    private void MoveUp(){
        // Rises at most verticalIterationSpeed per update. With goUp = 96 and a speed of 7, it
        // rises 13 steps of 7 and then one of 5. After that goUp goes negative and Update stops
        // rising.
        if(goUp >= verticalIterationSpeed){
                positionDelta.y = verticalIterationSpeed;
        } else {
            positionDelta.y = goUp;
        }
        goUp -= verticalIterationSpeed;
        position.y += positionDelta.y;
    }

    private float GetNextIncrament(){
        // increment grows by 0.008 per bounce and is capped at 1.
        increment += 0.008;
        if(increment > 1){
            increment = 1;
        }
        // The step shrinks from about 0.041 on the first bounce to 0.016 after about 125 bounces.
        return ((increment-1)*(increment-1)*STARTING_INCREMENT+0.016f);
    }

    public void SpeedUp(){
        horizontalSpeed += GetNextIncrament();
        // This check runs on every bounce, so the same whole pixel speed can raise the vertical
        // step several times. The step stops growing once it reaches HEIGHT.
        if(((int)HorizontalSpeedToPixels())%4 == 0){
            if(verticalIterationSpeed < BroodStrip.HEIGHT){
                verticalIterationSpeed++;
            }
        }
    }

    public void dispose(){
        strip_pool.clear();
    }

    public void PauseToggle(){
        isPaused = !isPaused;
    }

    public boolean IsPaused(){
        return isPaused;
    }

    public void Reset(){
        // Pooled strips go back to the pool. Crusts are skipped by BroodPool.free.
        if(reset_neded_when_startover) {
            strip_pool.freeAll(strips);
            strips.clear();
            Init();
        }
    }

    /**
     * A Brood has a lot of strips but only a few strips can be
     * collided as there are only a few that could be touching the mouth.
     *
     * This will create a minimum array of possible collidable brood strips.
     *
     * @return Minimum array of collidable brood strips.
     */
    public Array<BroodStrip> GetColidableStrips(){
        Array<BroodStrip> bitableStrips = new Array<BroodStrip>();
        // Takes the top numStripsInOneBite strips, so the brood must hold at least that many.
        for(int i = 0; i < Mouth.numStripsInOneBite; i++){
            bitableStrips.add(strips.get(i));
        }
        return bitableStrips;
    }

    /**
     * Check if a few strips in the beginning of the Brood still exist.
     * If not it will remove those strips from the brood.
     *
     * @return How many strips have been eaten
     */
    public int CheckExistensOfStrips(){
        int num_eaten_slices = 0;
        for (int i = 0; i < Mouth.numStripsInOneBite; i++){
            if(!strips.get(i).StillExists()){
                strip_pool.free(strips.get(i));
                strips.removeIndex(i);
                // Steps back so the strip that shifted into index i is also checked. The loop
                // still examines numStripsInOneBite strips.
                i--;
                num_eaten_slices++;
            }
        }
        // The new top strip defines the brood's height.
        position.y = strips.get(0).GetY();
        return num_eaten_slices;
    }

    /**
     * The top edge of the top strip, which EndGame compares against the mouth.
     */
    public float GetHeight(){
        return position.y + BroodStrip.HEIGHT;
    }

}
