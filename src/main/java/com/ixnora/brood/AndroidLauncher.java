/*
 * Hosts the game in an Android activity, links it to Play Games sign-in, leaderboards,
 * achievements, saves and events, and drives two AdMob banners for it. onCreate builds one
 * GameHelper and hands it to the four Play helpers, which the game later fetches through the
 * Get...Manager methods. A successful sign-in loads the cloud save, and a failed one is reported
 * to the save helper. The banners start hidden and are registered with AdValues before the game is
 * built, so the game can switch them through the AdInterface methods. Calls that change views or
 * start sign-in are posted with runOnUiThread, because Android views may only be changed on the UI
 * thread, not on the libGDX render thread.
 */
package com.ixnora.brood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ixnora.brood.PlayInterfaces.AchievementManager;
import com.ixnora.brood.PlayInterfaces.AdInterface;
import com.ixnora.brood.PlayInterfaces.AdValues;
import com.ixnora.brood.PlayInterfaces.EventManager;
import com.ixnora.brood.PlayInterfaces.PlayServices;
import com.ixnora.brood.PlayInterfaces.SaveManager;
import com.ixnora.brood.PlayInterfaces.ScoreManager;

/**
 * Starts the game on Android and is its link to Play Games and AdMob: the game's view sits in a
 * layout between a top and a bottom banner.
 */
public class AndroidLauncher extends AndroidApplication implements PlayServices, AdInterface {

    /**
     * Request codes for the Play Games screens. onActivityResult passes every result to GameHelper
     * and never checks these codes itself.
     */
    private static final int RC_LEADERBOARD = 9002;
    private static final int RC_ACHIEVEMENTS = 9003;

    /**
     * The one GameHelper shared by the launcher and all four Play helpers, so they share one
     * sign-in state and one API client. Its onStart, onStop and onActivityResult are forwarded
     * from the matching activity callbacks below.
     */
    private GameHelper gameHelper;
    private PlayScore playScore;
    private PlayAchievements playAchievements;
    private PlaySaves playSaves;
    private PlayEvents playEvents;

    private AdView topAd, bottomAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must exist before the Play helpers that take it, and setup comes after them,
        // because its listener calls into playSaves.
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        playScore = new PlayScore(gameHelper, this);
        playAchievements = new PlayAchievements(gameHelper, this);
        playSaves = new PlaySaves(gameHelper, this);
        playEvents = new PlayEvents(gameHelper, this);

        gameHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
                playSaves.LoginFailed();
            }

            @Override
            public void onSignInSucceeded() {
                playSaves.Load();
            }
        });

        // The banners exist before anything can ask AdValues to show them.
        topAd = CreateBanner(RelativeLayout.ALIGN_PARENT_TOP);
        bottomAd = CreateBanner(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The game is told the banner height in device pixels: a 50 dp banner on a density-2.0
        // screen gives 100.
        AdValues.SetHeight(AdSize.BANNER.getHeightInPixels(this));
        AdValues.AddInterface(this);

        // The game gets this activity as its PlayServices, and it must exist before PlayBilling,
        // which receives it.
        IkWilBrood game = new IkWilBrood(this);
        new PlayBilling(game, this);

        RelativeLayout layout = new RelativeLayout(this);
        // The game's view is added first, so the two banners added after it are drawn on top of
        // it.
        layout.addView(initializeForView(game, new AndroidApplicationConfiguration()));
        layout.addView(topAd);
        layout.addView(bottomAd);
        setContentView(layout);
    }

    /**
     * Builds a hidden banner pinned to the top or bottom edge by the given RelativeLayout rule and
     * centred across. GONE means it takes no space until ShowTop or ShowBottom, and it holds no ad
     * until LoadAds.
     */
    private AdView CreateBanner(int rule) {
        AdView ad = new AdView(this);
        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ad.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ad.setLayoutParams(params);
        return ad;
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to GameHelper, which needs the results of its own sign-in flow as well
        // as those of the Play Games screens.
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    // PlayServices

    @Override
    public void signIn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }
        });
    }

    @Override
    public void signOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameHelper.signOut();
            }
        });
    }

    @Override
    public void rateGame() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void showAchievement() {
        // When signed out this only starts sign-in, so the player has to touch again to open the
        // screen, as PlayGamesTest checks.
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), RC_ACHIEVEMENTS);
        } else {
            signIn();
        }
    }

    @Override
    public void showScore() {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_highscore)), RC_LEADERBOARD);
        } else {
            signIn();
        }
    }

    @Override
    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public ScoreManager GetScoreManager() {
        return playScore;
    }

    @Override
    public AchievementManager GetAchievementManager() {
        return playAchievements;
    }

    @Override
    public SaveManager GetSaveManager() {
        return playSaves;
    }

    @Override
    public EventManager GetEventManager() {
        return playEvents;
    }

    // AdInterface

    @Override
    public void LoadAds() {
        // Each banner gets its own new request; loading never changes visibility, so a loaded
        // banner stays hidden until shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topAd.loadAd(new AdRequest.Builder().build());
                bottomAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void ShowBottom() {
        SetVisibility(bottomAd, View.VISIBLE);
    }

    @Override
    public void HideBottom() {
        SetVisibility(bottomAd, View.GONE);
    }

    @Override
    public void ShowTop() {
        SetVisibility(topAd, View.VISIBLE);
    }

    @Override
    public void HideTop() {
        SetVisibility(topAd, View.GONE);
    }

    /**
     * The arguments are final so the Runnable can capture them. The change is posted, so it has
     * not happened yet when this returns.
     */
    private void SetVisibility(final AdView ad, final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.setVisibility(visibility);
            }
        });
    }
}
