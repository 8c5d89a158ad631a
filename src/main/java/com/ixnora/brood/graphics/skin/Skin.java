/*
 * Describes one character look: English and alternate display names, an asset path, the body,
 * head, chin and hands pieces, an optional beard, an owned-by-player flag and up to two intro
 * tracks. The constructor sets only names and path, and pieces and music are attached afterwards
 * through the setters. GetName and PlayIntroSound check LanguageManager on each call to choose
 * between the two variants, so a language switch takes effect without rebuilding the skin. dispose
 * releases every attached resource and expects all four core pieces to be set.
 */
package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.audio.Music;
import com.ixnora.brood.LanguageManager;
import com.ixnora.brood.SoundManager;

public class Skin {

    private String name;
    private String naam;
    private String path;
    private Body body;
    private Head head;
    private Chin chin;
    private Hands hands;
    private Beard beard;
    /**
     * Set only by SetBeard and never cleared; dispose relies on it to skip a beard that was never
     * attached.
     */
    private boolean has_beard;
    private boolean ownedByPlayer;
    private boolean hide_beard;
    /**
     * Lets PlayIntroSound fall back to intro_sound when no alternate track was supplied.
     */
    private boolean sound_nl_set;
    private Music intro_sound;
    private Music intro_sound_nl;

    public Skin(String name, String naam, String path) {
        this.name = name;
        this.naam = naam;
        this.ownedByPlayer = false;
        this.has_beard = false;
        this.path = path;
        this.hide_beard = false;
        this.sound_nl_set = false;
    }

    public void SetIntroSound(Music intro_sound)
    {
        this.intro_sound = intro_sound;
    }

    public void SetIntroSoundNl(Music intro_sound)
    {
        this.intro_sound_nl = intro_sound;
        this.sound_nl_set = true;
    }

    public void PlayIntroSound()
    {
        if(this.intro_sound != null)
        {
            // The alternate track is only considered when intro_sound exists; with intro_sound
            // null nothing plays, even if intro_sound_nl was set.
            if(LanguageManager.IsEnglish() || !this.sound_nl_set)
                SoundManager.PlayCharacterMusic(this.intro_sound);
            else
                SoundManager.PlayCharacterMusic(this.intro_sound_nl);
        }
    }

    public void SetHideBeard()
    {
        this.hide_beard = true;
    }

    public boolean DoHideBeard()
    {
        return this.hide_beard;
    }

    public String GetPath() {
        return this.path;
    }

    public void SetBody(Body body) {
        this.body = body;
    }

    public Body GetBody() {
        return this.body;
    }

    public void SetHead(Head head) {
        this.head = head;
    }

    public Head GetHead() {
        return this.head;
    }

    public void SetChin(Chin chin) {
        this.chin = chin;
    }

    public Chin GetChin() {
        return this.chin;
    }

    public void SetHands(Hands hands) {
        this.hands = hands;
    }

    public Hands GetHands() {
        return this.hands;
    }

    public void SetBeard(Beard beard) {
        this.beard = beard;
        this.has_beard = true;
    }

    public boolean HasBeard() {
        return this.has_beard;
    }

    public Beard GetBeard() {
        return this.beard;
    }

    public String GetName() {
        if (LanguageManager.IsEnglish()) {
            return this.name;
        } else {
            return this.naam;
        }
    }

    public boolean IsOwnedByPlayer() {
        return this.ownedByPlayer;
    }

    public void SetOwnedByPlayer() {
        this.ownedByPlayer = true;
    }

    public void SetNotOwnedByPlayer() {
        this.ownedByPlayer = false;
    }

    /**
     * body, head, chin and hands are disposed without a check, so each must have been set first or
     * a NullPointerException is thrown.
     */
    public void dispose() {
        this.body.dispose();
        this.head.dispose();
        this.chin.dispose();
        this.hands.dispose();

        if (this.has_beard) {
            this.beard.dispose();
        }

        if(this.intro_sound != null)
        {
            this.intro_sound.dispose();
        }

        if(this.intro_sound_nl != null)
        {
            this.intro_sound_nl.dispose();
        }
    }
}
