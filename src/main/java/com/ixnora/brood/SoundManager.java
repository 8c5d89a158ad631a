/*
 * Plays the game's sound effects and music through static state, and stores two volume levels in
 * libGDX preferences. Each effect group picks a random clip while avoiding an immediate repeat of
 * the last one, and each clip starts on its own new thread at the effect volume. PlayIntorSound
 * must run first, since it opens the preferences that the volume setters write to. Once the intro
 * finishes, the looping background music starts.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class SoundManager {
    
    /**
     * Base factors that multiply the user levels scaled by 0.1; music tops out at 0.65 of full
     * volume.
     */
    private static float hap_sound_volume = 1f;
    private static float music_sound_volume = .65f;
    
    private static Preferences prefs;
    
    private static int hap_volume;
    private static int music_volume;
    
    private static float calced_hap_volume;
    
    public SoundManager(){
    }
    
    private static int last_hap = -1;
    private static int last_perfect = -1;
    private static int last_ching = -1;
    
    /**
     * MathUtils.random(n) includes n, so the draw covers every index. On a repeat the next index
     * is taken, wrapping around: with 4 sounds and last 3, a draw of 3 becomes 0. With one sound a
     * repeat cannot be avoided. The chosen index is returned so the caller can store it as the new
     * last.
     */
    private static int PlayRandomSound(Array<Sound> sounds, int last){
        int number = MathUtils.random(sounds.size - 1);
        
        
        if (number == last) {
            number++;
            number = number%sounds.size;
        }
        new Thread(new SoundRunnable(sounds.get(number))).start();
        
        return number;
    }
    
    public static void PlayHapSound(){
        last_hap = PlayRandomSound(Assets.haps, last_hap);
    }
    
    public static void PlayPerfectHapSound(){
        last_perfect = PlayRandomSound(Assets.perfecthaps, last_perfect);
    }
    
    public static void PlayAuwSound(){
        // Passes -1, which matches no index, so repeats are allowed.
        PlayRandomSound(Assets.auws, -1);
    }
    
    public static void PlayChingSound(){
        last_ching = PlayRandomSound(Assets.chings, last_ching);
    }
    
    public static void PlayClickSound(){
        new Thread(new SoundRunnable(Assets.click)).start();
    }
    
    public static class SoundRunnable implements Runnable {
        
        private Sound sound;
        private Music music;
        
        public SoundRunnable(Sound sound){
            this.sound = sound;
        }
        
        public SoundRunnable(Music music){
            this.music = music;
        }
        
        @Override
        public void run() {
            if (sound != null) {
                sound.play(calced_hap_volume);
            } else {
                // Character music uses the effect volume, not the music volume.
                music.setVolume(calced_hap_volume);
                music.play();
            }
        }
        
    }
    
    public static void PlayCharacterMusic(Music music){
        new Thread(new SoundRunnable(music)).start();
    }
    
    public static void PlayIntorSound(){
        prefs = Gdx.app.getPreferences("IkWilBroodVolumes");
        // On a first run the defaults of 10 and 8 give an effect volume of 1.0 and a music volume
        // of 0.52.
        SetHapVolume(prefs.getInteger("hapvolume", 10));
        SetMusicVolume(prefs.getInteger("musicvolume", 8));
        Assets.introsound.play();
        Assets.introsound.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                // Re-applies the stored music level to the background track before it starts.
                SetMusicVolume(music_volume);
                Assets.backgroundmusic.setLooping(true);
                Assets.backgroundmusic.play();
                Assets.introsound.dispose();
            }
        });
    }
    
    public static void PlayBackgroundSong(){
        // The looping flag is set only when the intro finishes, so this does nothing before then.
        if (Assets.backgroundmusic.isLooping()){
            Assets.backgroundmusic.play();
        }
    }
    
    public static int GetHapVolume(){
        return hap_volume;
    }
    
    public static int GetMusicVolume(){
        return music_volume;
    }
    
    public static void SetHapVolume(int volume){
        hap_volume = volume;
        // Level 10 with base 1 gives 1.0; level 7 gives 0.7.
        calced_hap_volume = hap_sound_volume * (hap_volume * .1f);
        
        prefs.putInteger("hapvolume", hap_volume);
        prefs.flush();
    }
    
    public static void SetMusicVolume(int volume){
        music_volume = volume;
        Assets.backgroundmusic.setVolume(music_sound_volume * (music_volume * .1f));
        prefs.putInteger("musicvolume", music_volume);
        prefs.flush();
    }
    
}
