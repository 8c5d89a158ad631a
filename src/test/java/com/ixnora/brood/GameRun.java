/*
 * Runs the launcher under Robolectric and gives tests player-level actions and waits. Start builds
 * AndroidLauncher and polls until the game shows a Game screen and then the main menu group. Stop
 * exits libGDX and takes the activity down. Work on game state goes through OnGame, which posts a
 * FutureTask to the libGDX thread and idles the Android main looper while it waits, since posted
 * UI work runs only when that looper is idled. Saved data is read and written as XML properties
 * files in PREFS, the directory named in the device.prefs property.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixnora.brood.device.ShadowAndroidApplication;
import com.ixnora.brood.graphics.menu.Menu;
import com.ixnora.brood.graphics.menu.MenuGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

/**
 * Starts AndroidLauncher under Robolectric with the device stand-in, as the start does, and drives
 * the game in its window as a player would: touches on what is shown, taps, BACK.
 */
class GameRun {

    /**
     * Resolved against the working directory of the test run.
     */
    static final File PREFS = new File("../../../target/test-prefs").getAbsoluteFile();

    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;

    /** Forgets everything the game saved on this device. */
    static void WipeDevice() {
        // listFiles returns null when the directory does not exist yet, as on a first run, and
        // then nothing is deleted.
        File[] files = PREFS.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    static GameRun Start() {
        GameRun run = new GameRun();
        System.setProperty("device.prefs", PREFS.getPath());
        // Clears the static Gdx.app left by an earlier run in the same JVM before the new activity
        // sets its own.
        Gdx.app = null;
        // setup() takes the activity through create, start, resume and being made visible.
        run.controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        run.launcher = run.controller.get();
        // Waits for a Game screen, which follows the loading screen, then for the MainMenu group
        // to show.
        run.WaitFor("the game", () -> run.OnGame(() -> run.Screen() instanceof Game));
        run.WaitFor("the main menu", () -> run.OnGame(() -> run.Shown().getClass().getSimpleName().equals("MainMenu")));
        return run;
    }

    void Stop() {
        // The game may already have quit, for example after BACK on the main menu, so exit is only
        // requested while it still runs.
        if (ShadowAndroidApplication.IsRunning()) {
            Gdx.app.exit();
        }
        WaitFor("the game to exit", () -> !ShadowAndroidApplication.IsRunning());
        controller.pause().stop().destroy();
    }

    /** Runs work on the game's thread, between frames, and returns its result. */
    <T> T OnGame(Callable<T> work) {
        // The FutureTask keeps any exception thrown by the work, so task.get can report it here on
        // the test thread.
        FutureTask<T> task = new FutureTask<T>(work);
        Gdx.app.postRunnable(task);
        long end = System.currentTimeMillis() + 20000;
        while (!task.isDone()) {
            Idle(5);
            // Gives up after 20 seconds, or as soon as the game stops running, and reports the
            // failure the game recorded.
            if (!ShadowAndroidApplication.IsRunning() || System.currentTimeMillis() > end) {
                fail("the game stopped answering: " + ShadowAndroidApplication.GetFailure());
            }
        }
        try {
            return task.get();
        } catch (Exception e) {
            // Unwraps the ExecutionException, so a failed assertion inside the work shows as its
            // own cause.
            throw new AssertionError(e.getCause());
        }
    }

    void Idle(long millis) {
        // The looper is idled before and after the sleep: first for queued UI work, then for work
        // posted while sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean Holds();
    }

    void WaitFor(String what, Condition condition) {
        // A 90-second limit, checked about every 20 ms.
        long end = System.currentTimeMillis() + 90000;
        while (!condition.Holds()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Idle(20);
        }
    }

    Object Screen() {
        return ((IkWilBrood) Gdx.app.getApplicationListener()).getScreen();
    }

    Menu TheMenu() {
        // Takes the first processor of the input multiplexer to be the menu stage.
        return (Menu) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    /** The menu group on screen. */
    MenuGroup Shown() {
        // Returns the first visible MenuGroup among the root's direct children, or null if none is
        // visible.
        for (Actor a : TheMenu().getRoot().getChildren()) {
            if (a instanceof MenuGroup && a.isVisible()) {
                return (MenuGroup) a;
            }
        }
        return null;
    }

    boolean IsShown(final String menu) {
        // Checks for null first, because no group may be visible during a change.
        return OnGame(() -> Shown() != null && Shown().getClass().getSimpleName().equals(menu));
    }

    /** Every visible actor of a type that the test accepts, in drawing order. */
    <T extends Actor> List<T> Find(Class<T> type, Predicate<T> accept) {
        List<T> found = new ArrayList<T>();
        Collect(TheMenu().getRoot(), type, accept, found);
        return found;
    }

    private <T extends Actor> void Collect(Actor actor, Class<T> type, Predicate<T> accept, List<T> found) {
        // A hidden actor hides its whole subtree. Parents are visited before their children, which
        // gives the drawing order.
        if (!actor.isVisible()) {
            return;
        }
        if (type.isInstance(actor) && accept.test(type.cast(actor))) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Collect(child, type, accept, found);
            }
        }
    }

    /** The texts on screen. */
    List<String> Texts() {
        return OnGame(() -> {
            List<String> texts = new ArrayList<String>();
            for (Label l : Find(Label.class, l -> true)) {
                texts.add(l.getText().toString());
            }
            return texts;
        });
    }

    /** The visible buttons that show this icon (mirrored or not). */
    List<ImageButton> Buttons(final Texture icon, final boolean mirrored) {
        // Buttons match on the texture object itself and on flipX, which tells a mirrored arrow
        // from a plain one.
        return Find(ImageButton.class, b -> b.getStyle().imageUp instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) b.getStyle().imageUp).getRegion().getTexture() == icon
                && ((TextureRegionDrawable) b.getStyle().imageUp).getRegion().isFlipX() == mirrored);
    }

    boolean Shows(final Texture icon) {
        return OnGame(() -> !Buttons(icon, false).isEmpty());
    }

    /** Touches the index-th visible button that shows this icon (mirrored or not). */
    void Touch(final Texture icon, final boolean mirrored, final int index) {
        OnGame(() -> {
            List<ImageButton> buttons = Buttons(icon, mirrored);
            // index counts from zero, so index 1 needs at least two matching buttons.
            assertTrue("no such button shows that icon", buttons.size() > index);
            Touch(buttons.get(index));
            return null;
        });
    }

    void Touch(Texture icon) {
        Touch(icon, false, 0);
    }

    /** Touches the visible label or text button whose text starts so. */
    void Touch(final String text) {
        OnGame(() -> {
            List<Actor> actors = new ArrayList<Actor>();
            // Text buttons come first, and labels inside a text button are skipped so a button
            // isn't matched twice. The first match is touched.
            actors.addAll(Find(TextButton.class, b -> b.getText().toString().startsWith(text)));
            actors.addAll(Find(Label.class, l -> l.getText().toString().startsWith(text) && !(l.getParent() instanceof TextButton)));
            assertFalse("nothing on screen reads " + text, actors.isEmpty());
            Touch(actors.get(0));
            return null;
        });
    }

    private void Touch(Actor actor) {
        // Takes the actor's centre in its own coordinates and converts it to stage and then screen
        // coordinates, which have y pointing down.
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() * 0.5f, actor.getHeight() * 0.5f));
        actor.getStage().stageToScreenCoordinates(v);
        TouchScreen((int) v.x, (int) v.y);
    }

    /** A touch on the screen (y counted from the top), outside any button. */
    void TouchScreen(int x, int y) {
        // Feeds the input processor directly, so it must run on the game thread; callers wrap it
        // in OnGame.
        Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    void Tap() {
        OnGame(() -> {
            TouchScreen(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
            return null;
        });
    }

    void Back() {
        OnGame(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
    }

    /** What the game saved on the device under that preferences name and key, or null. */
    static String Saved(String preferences, String key) {
        Properties p = new Properties();
        // A missing or unreadable file gives IOException, and then null.
        try (FileInputStream in = new FileInputStream(new File(PREFS, preferences))) {
            p.loadFromXML(in);
        } catch (IOException e) {
            return null;
        }
        return p.getProperty(key);
    }

    /** Leaves data on the device as if an earlier session had saved it. */
    static void Seed(String preferences, String key, String value) {
        PREFS.mkdirs();
        Properties p = new Properties();
        p.setProperty(key, value);
        // Seed rewrites the whole file with just this one key.
        try (FileOutputStream out = new FileOutputStream(new File(PREFS, preferences))) {
            p.storeToXML(out, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the game's own save data on the device. */
    static void SeedSaveData(String json) {
        Seed("Bladiebladiebla", "things", Base64.getEncoder().encodeToString(json.getBytes()));
    }

    /** The game's own save data, as it stands on the device. */
    static String SaveData() {
        String raw = Saved("Bladiebladiebla", "things");
        // The MIME decoder also accepts encoded text that contains line breaks.
        return raw == null ? null : new String(Base64.getMimeDecoder().decode(raw));
    }

    static Object Field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not at its superclasses.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
