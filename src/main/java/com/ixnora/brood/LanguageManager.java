/*
 * Keeps the interface language in libGDX Preferences. Init reads the stored value or the language
 * part of the system locale, replaces anything other than en or nl with en, and writes the result
 * back. The getters and SetLanguage need Init to have run first.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

public class LanguageManager {

    private static Preferences prefs;
    private static String lang;

    public static void Init(){
        prefs = Gdx.app.getPreferences("IkWilBroodLang");
        // A locale such as nl_NL yields nl.
        lang = prefs.getString("language", Locale.getDefault().toString().split("_")[0]);
        Gdx.app.log("lang", lang);
        if (!(lang.equals("en") || lang.equals("nl"))){
            lang = "en";
        }
        prefs.putString("language", lang);
        prefs.flush();
    }

    public static boolean IsEnglish(){
        // Every language other than nl counts as English.
        return !lang.equals("nl");
    }

    public static String GetLang(){
        return lang;
    }

    public static void SetLanguage(String language){
        lang = language;
        prefs.putString("language",lang);
        prefs.flush();
        Gdx.app.log("lang saved", lang);
    }

}
