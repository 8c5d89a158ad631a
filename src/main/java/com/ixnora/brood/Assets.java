/*
 * Holds every texture, font, particle effect, sound and music clip the game uses in static fields
 * shared by the whole program. load() builds textures, particle effects and the two title fonts on
 * the calling thread, while sound and music files are read on background threads kept in two lists
 * and one separate field. A sound or music field may still be null until its thread has been
 * joined with JoinThreads, JoinEssentials or JoinSkinThread. loadFonts and LoadIxnora are separate
 * calls, and both must run before dispose. LoadLogo and LoadAllSounds can run again to reload the
 * language-dependent assets, freeing the old ones first.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.graphics.ScreenDimentions;
import com.ixnora.brood.graphics.skin.PlayerSkinManager;
import com.ixnora.brood.graphics.skin.SkinXmlReader;

public class Assets {

    /**
     * Built by LoadSkins from SkinXmlReader.ReadXml(); it must exist before load() asks it for the
     * runnable that skin_music_thread runs.
     */
    public static PlayerSkinManager playerskinmanager;

    public static ParticleEffect biteEffect, perfectBiteEffect, moneyEffect, star_effect;

    public static BitmapFont pixelFont, pixelFont_title, pixelFont_mid_title;

    public static Texture broodstrip, broodstriptop, broodbottom, coinTexture, billTexture;
    public static Texture play_icon, arrow_icon, arrow_icon_down, home_icon, logo;
    public static Texture home_button_icon, home_button_icon_down;
    public static Texture play_background, play_background_buttons;
    public static Texture ixnora;
    public static Texture pause_icon, pause_icon_down, settings_icon, skins_icon, play_games_icon, play_leaderboards_icon, play_achievements_icon;
    public static Texture tap_icon;
    public static Texture noad_button;

    public static Texture button_9_patch, button_9_patch_bw, button_9_patch_down, button_9_patch_glow;
    public static Texture button_9_patch_lowres, button_9_patch_lowres_bw, button_9_patch_glow_lowres, button_9_patch_down_lowres;

    public static Texture flag_usa, flag_usa_down;
    public static Texture flag_netherlands, flag_netherlands_down, flag_border;

    /**
     * Filled by background threads through LoadSounds, so index i holds the file numbered i + 1;
     * read them only after JoinThreads.
     */
    public static Array<Sound> auws, haps, perfecthaps, chings;

    /**
     * Set on the music thread in load(); they stay null until JoinEssentials returns.
     */
    public static Music introsound, backgroundmusic;

    public static Sound click;

    /**
     * Runs the skin manager's intro runnable; JoinSkinThread and dispose wait on it.
     */
    private static Thread skin_music_thread;

    /**
     * threads collects the haps loader and every thread started by LoadAllSounds, while
     * essential_threads holds only the music loader. Both are created by load(), so LoadAllSounds
     * and the join methods need load() to have run first.
     */
    private static Array<Thread> threads, essential_threads;

    /**
     * Starts the music loader first so audio files are read alongside the texture loading that
     * follows on this thread. The order of LoadSkins before the skin thread, and of LoadAllSounds
     * after the lists exist, is required because each step uses what the earlier one set.
     */
    public static void load() throws InterruptedException {
        threads = new Array<Thread>();
        essential_threads = new Array<Thread>();

        Thread music_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The intro variant is chosen once here; LoadAllSounds does not reload it when
                // called again.
                if (LanguageManager.IsEnglish()) {
                    introsound = Gdx.audio.newMusic(Gdx.files.internal("sounds/intro_en.wav"));
                } else {
                    introsound = Gdx.audio.newMusic(Gdx.files.internal("sounds/intro.wav"));
                }
                backgroundmusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/backgroundmusic.wav"));
                click = Gdx.audio.newSound(Gdx.files.internal("sounds/clicksound/click.wav"));
            }
        });

        music_thread.start();
        essential_threads.add(music_thread);

        broodstrip = new Texture("images/Brood/breadstrip.png");
        // Nearest filtering samples the closest texel, so scaled pixel art stays sharp instead of
        // blurring; every texture in this class uses it.
        broodstrip.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Must come before the next line, which dereferences playerskinmanager.
        LoadSkins();
        skin_music_thread = new Thread(playerskinmanager.GetIntroRunnable());
        skin_music_thread.start();

        Thread haps_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads hap1.wav through hap17.wav; these sounds do not depend on the language and
                // are not freed by disposeSound.
                haps = LoadSounds("sounds/haps/hap", 17);
            }
        });
        haps_thread.start();
        threads.add(haps_thread);

        // On this first call perfecthaps is still null, so nothing is disposed before the three
        // language sets are queued.
        LoadAllSounds();

        broodstriptop = new Texture("images/Brood/breadtop.png");
        broodstriptop.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        broodbottom = new Texture("images/Brood/breadbottom.png");
        broodbottom.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        coinTexture = new Texture("images/Coins/coin.png");
        coinTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        billTexture = new Texture("images/Coins/briefje.png");
        billTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        biteEffect = new ParticleEffect();
        biteEffect.load(Gdx.files.internal("particleeffects/biteeffect.particle"), Gdx.files.internal("particleeffects"));

        perfectBiteEffect = new ParticleEffect();
        perfectBiteEffect.load(Gdx.files.internal("particleeffects/perfectbiteeffect.particle"), Gdx.files.internal("particleeffects"));

        moneyEffect = new ParticleEffect();
        moneyEffect.load(Gdx.files.internal("particleeffects/money-particle-effect.particle"), Gdx.files.internal("particleeffects"));

        star_effect = new ParticleEffect();
        star_effect.load(Gdx.files.internal("particleeffects/stareffect.particle"), Gdx.files.internal("particleeffects"));

        // logo is null on the first call, so no earlier texture is freed.
        LoadLogo();

        play_icon = new Texture("images/menu/icons/play-button.png");
        play_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        settings_icon = new Texture("images/menu/icons/settings.png");
        settings_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        skins_icon = new Texture("images/menu/icons/profile.png");
        skins_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        home_icon = new Texture("images/menu/icons/home.png");
        home_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        home_button_icon = new Texture("images/menu/icons/home-button.png");
        home_button_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        home_button_icon_down = new Texture("images/menu/icons/home-button-down.png");
        home_button_icon_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        arrow_icon = new Texture("images/menu/icons/arrow.png");
        arrow_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        arrow_icon_down = new Texture("images/menu/icons/arrow-down.png");
        arrow_icon_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        pause_icon = new Texture("images/menu/icons/pause-button.png");
        pause_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        pause_icon_down = new Texture("images/menu/icons/pause-button-down.png");
        pause_icon_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        tap_icon = new Texture("images/menu/icons/tap-hand.png");
        tap_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        play_games_icon = new Texture("images/menu/icons/google_play/games_controller_grey.png");
        play_games_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        play_leaderboards_icon = new Texture("images/menu/icons/google_play/games_leaderboards_green.png");
        play_leaderboards_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        play_achievements_icon = new Texture("images/menu/icons/google_play/games_achievements_green.png");
        play_achievements_icon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        play_background = new Texture("images/menu/icons/google_play/background_play.png");
        play_background.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        play_background_buttons = new Texture("images/menu/icons/google_play/background_buttons.png");
        play_background_buttons.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        noad_button = new Texture("images/menu/icons/google_play/background_noads.png");
        noad_button.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Only the title sizes are made here; the body font pixelFont comes from loadFonts.
        pixelFont_title = GenerateFont("fonts/Pixels.ttf", 80, Color.WHITE, Color.BLACK);
        pixelFont_mid_title = GenerateFont("fonts/Pixels.ttf", 60, Color.WHITE, Color.BLACK);

        button_9_patch = new Texture("images/menu/9patchbread.png");
        button_9_patch.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_bw = new Texture("images/menu/9patchbreadbw.png");
        button_9_patch_bw.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_glow = new Texture("images/menu/9patchbreadglow.png");
        button_9_patch_glow.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_down = new Texture("images/menu/9patchbreaddown.png");
        button_9_patch_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Low-resolution counterparts of the four nine-patch button textures above, loaded from
        // separate image files.
        button_9_patch_lowres = new Texture("images/menu/broodbutton.png");
        button_9_patch_lowres.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_lowres_bw = new Texture("images/menu/broodbuttonbw.png");
        button_9_patch_lowres_bw.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_glow_lowres = new Texture("images/menu/broodbuttonglow.png");
        button_9_patch_glow_lowres.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        button_9_patch_down_lowres = new Texture("images/menu/broodbuttondown.png");
        button_9_patch_down_lowres.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        flag_usa = new Texture("images/menu/icons/flags/flag-usa.png");
        flag_usa.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        flag_usa_down = new Texture("images/menu/icons/flags/flag-usa-down.png");
        flag_usa_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        flag_netherlands = new Texture("images/menu/icons/flags/flag-the-netherlands.png");
        flag_netherlands.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        flag_netherlands_down = new Texture("images/menu/icons/flags/flag-the-netherlands-down.png");
        flag_netherlands_down.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        flag_border = new Texture("images/menu/icons/flags/border.png");
        flag_border.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    }

    /**
     * Waits for every loader in threads, including those added by repeated LoadAllSounds calls;
     * joining an already finished thread returns at once. An interrupt prints the trace and skips
     * waiting for the remaining threads.
     */
    public static void JoinThreads() {
        try {
            for (Thread t : threads) {
                t.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the music loader, after which introsound, backgroundmusic and click are set.
     */
    public static void JoinEssentials() {
        try {
            for (Thread t : essential_threads) {
                t.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the skin intro runnable started in load(); calling it before load() would
     * dereference a null thread.
     */
    public static void JoinSkinThread() {
        try {
            skin_music_thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees any current logo before loading the variant for the current language, so calling it
     * again swaps the logo without keeping the old texture.
     */
    public static void LoadLogo() {
        if (logo != null) {
            logo.dispose();
        }
        if (LanguageManager.IsEnglish()) {
            logo = new Texture("images/Ik Wil Brood Logo/Logo Ik Wil Brood_en.png");
            logo.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        } else {
            logo = new Texture("images/Ik Wil Brood Logo/Logo Ik Wil Brood.png");
            logo.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
    }

    /**
     * Loads the three language-dependent sound sets, each on its own thread added to threads. A
     * non-null perfecthaps marks an earlier set, which is disposed on the calling thread before
     * the new loaders start.
     */
    public static void LoadAllSounds() {
        if (perfecthaps != null) {
            disposeSound();
        }

        Thread perfect_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The language is read when the thread runs, not when it is created. For a
                // language code L the files are sounds/perfecthaps/L/perfecthap1.wav through
                // perfecthap12.wav.
                String lang = LanguageManager.GetLang();
                perfecthaps = LoadSounds("sounds/perfecthaps/" + lang + "/perfecthap", 12);
            }
        });
        perfect_thread.start();
        // Added to the shared list so JoinThreads and dispose also wait for reloaded sets.
        threads.add(perfect_thread);

        Thread auw_thread = new Thread(new Runnable() {
            @Override
                public void run() {
                String lang = LanguageManager.GetLang();
                // Eleven files, auw1.wav through auw11.wav under the language folder.
                auws = LoadSounds("sounds/auw/" + lang + "/auw", 11);
            }
        });
        auw_thread.start();
        threads.add(auw_thread);

        Thread ching_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String lang = LanguageManager.GetLang();
                // Seven files, ching1.wav through ching7.wav under the language folder.
                chings = LoadSounds("sounds/coin_ching/" + lang + "/ching", 7);
            }
        });
        ching_thread.start();
        threads.add(ching_thread);
    }

    /**
     * Not called by load(). dispose() expects ixnora to be set, so this must have run first.
     */
    public static void LoadIxnora() {
        ixnora = new Texture("images/Ixnora/Ixnora Logo.png");
        ixnora.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    }

    /**
     * Appends the 1-based number and ".wav" to filePath, so ("sounds/haps/hap", 17) loads hap1.wav
     * to hap17.wav into indices 0 to 16. A number of 0 or less yields an empty array.
     */
    private static Array<Sound> LoadSounds(String filePath, int number) {
        Array<Sound> list = new Array<Sound>();
        for (int i = 1; i < number+1; i++) {
            list.add(Gdx.audio.newSound(Gdx.files.internal(filePath + i + ".wav")));
        }
        return list;
    }

    private static void LoadSkins() {
        playerskinmanager = new PlayerSkinManager(SkinXmlReader.ReadXml());
    }

    /**
     * Kept apart from load(); pixelFont stays null until this runs, and dispose needs it set.
     */
    public static void loadFonts() {
        pixelFont = GenerateFont("fonts/Pixels.ttf", 50, Color.WHITE, Color.BLACK);
    }

    /**
     * Builds a bitmap font from a TrueType file, scaled to the screen width, outlined when
     * borderColor is given, and tinted with color.
     */
    private static BitmapFont GenerateFont(String name, int size, Color color, Color borderColor) {
        FreeTypeFontGenerator generator;
        FreeTypeFontGenerator.FreeTypeFontParameter parameter;

        BitmapFont font;
        // Sizes are given against a 1080-pixel-wide reference and scaled to the real width,
        // truncated. Example: size 80 on a 720-wide screen gives 80 / 1080 * 720 = 53.3, so 53
        // pixels.
        int pixelSize = (int) (((float)size/1080)* ScreenDimentions.screenw());

        try {
            generator = new FreeTypeFontGenerator(Gdx.files.internal(name));
            parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = pixelSize;

            // A null borderColor gives a font without an outline; the outline width stays at 3
            // pixels whatever the screen size.
            if (borderColor != null) {
                parameter.borderColor = borderColor;
                parameter.borderWidth = 3;
            }

            font = generator.generateFont(parameter);
            generator.dispose();
        } catch (Exception e) {
            // Any failure while loading or generating falls back to libGDX's built-in default
            // font, so callers always receive a font and the tint below still applies.
            font = new BitmapFont();
        }

        font.setColor(color);
        return font;
    }

    /**
     * Frees only the language-dependent sets; haps is freed separately in dispose.
     */
    private static void disposeSound() {
        DisposeSounds(auws);
        DisposeSounds(perfecthaps);
        DisposeSounds(chings);
    }

    /**
     * Every field disposed here must be set, including those from loadFonts and LoadIxnora.
     * Otherwise a NullPointerException stops the remaining disposals.
     */
    public static void dispose() {
        // The loader threads finish first, so every sound and music field is set before it is freed.
        JoinThreads();
        JoinEssentials();
        JoinSkinThread();

        broodstrip.dispose();
        broodstriptop.dispose();
        broodbottom.dispose();
        coinTexture.dispose();
        billTexture.dispose();

        // Frees the current language sets, including any reloaded by LoadAllSounds.
        disposeSound();

        DisposeSounds(haps);

        pixelFont.dispose();
        pixelFont_title.dispose();
        pixelFont_mid_title.dispose();

        biteEffect.dispose();
        perfectBiteEffect.dispose();
        star_effect.dispose();
        moneyEffect.dispose();

        playerskinmanager.dispose();

        play_icon.dispose();
        arrow_icon.dispose();
        arrow_icon_down.dispose();
        home_icon.dispose();
        home_button_icon.dispose();
        home_button_icon_down.dispose();
        pause_icon.dispose();
        pause_icon_down.dispose();
        settings_icon.dispose();
        skins_icon.dispose();
        tap_icon.dispose();
        logo.dispose();

        ixnora.dispose();

        flag_usa.dispose();
        flag_usa_down.dispose();
        flag_netherlands.dispose();
        flag_netherlands_down.dispose();
        flag_border.dispose();

        play_games_icon.dispose();
        play_achievements_icon.dispose();
        play_leaderboards_icon.dispose();
        play_background.dispose();
        play_background_buttons.dispose();
        noad_button.dispose();

        introsound.dispose();
        backgroundmusic.dispose();
        click.dispose();

        button_9_patch.dispose();
        button_9_patch_down.dispose();
        button_9_patch_glow.dispose();

        button_9_patch_lowres.dispose();
        button_9_patch_down_lowres.dispose();
        button_9_patch_glow_lowres.dispose();
        button_9_patch_bw.dispose();
        button_9_patch_lowres_bw.dispose();
    }

    /**
     * Frees each sound in the array; a null array throws, so the loader that fills it must have
     * finished.
     */
    private static void DisposeSounds(Array<Sound> sounds) {
        for (Sound s : sounds) {
            s.dispose();
        }
    }
}
