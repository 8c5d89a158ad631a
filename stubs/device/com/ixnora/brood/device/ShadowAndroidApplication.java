// Device stand-in: Robolectric has no GL, so this shadow of libGDX's AndroidApplication shows the
// game in a LWJGL3 window (540x960, portrait) on its own thread instead of on a phone's screen.
// Mouse clicks are touches, Escape is the phone's BACK key, and links open as Android intents.
// The system property device.prefs names a folder for the game's preferences (default ~/.prefs).
package com.ixnora.brood.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.util.concurrent.CountDownLatch;

import org.lwjgl.glfw.GLFW;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity {

    public static final int WIDTH = 540, HEIGHT = 960;

    private static volatile Thread window_thread;
    private static volatile Throwable failure;

    @RealObject
    private AndroidApplication application;

    @Implementation
    protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        Open(listener);
    }

    @Implementation
    protected View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        Open(listener);
        return new View(application);
    }

    @Implementation
    protected void onResume() {
        reflector(ActivityReflector.class, application).onResume();
    }

    @Implementation
    protected void onPause() {
        reflector(ActivityReflector.class, application).onPause();
    }

    private void Open(final ApplicationListener listener) {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(application.getTitle().toString());
        config.setWindowedMode(WIDTH, HEIGHT);
        config.setResizable(false);
        config.setForegroundFPS(60);
        if (System.getProperty("device.prefs") != null) {
            config.setPreferencesConfig(System.getProperty("device.prefs"), Files.FileType.Absolute);
        }
        failure = null;
        // As on the phone, Gdx.app and the rest are set when initialize returns.
        final CountDownLatch ready = new CountDownLatch(1);
        window_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Lwjgl3Application(listener, config) {
                        @Override
                        public Lwjgl3Input createInput(Lwjgl3Window window) {
                            // As on the phone, links open as intents of the activity.
                            Gdx.net = new AndroidNet(application, new AndroidApplicationConfiguration());
                            ready.countDown();
                            return new DefaultLwjgl3Input(window) {
                                @Override
                                public int getGdxKeyCode(int key) {
                                    return key == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(key);
                                }
                            };
                        }
                    };
                } catch (Throwable t) {
                    failure = t;
                    t.printStackTrace();
                } finally {
                    ready.countDown();
                }
            }
        }, "device");
        window_thread.start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** True while the game's window is open. */
    public static boolean IsRunning() {
        return window_thread != null && window_thread.isAlive();
    }

    /** What ended the game's window with an error, or null. */
    public static Throwable GetFailure() {
        return failure;
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();
    }
}
