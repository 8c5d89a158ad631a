/*
 * Scene2d actor that renders the bite, perfect-bite and star particle effects, plus any effects
 * subscribed for the current frame. The Play methods restart the shared effects loaded in Assets,
 * and draw advances each unfinished one by the frame delta. The subscription list is static and
 * emptied after every draw, so callers must resubscribe each frame. That list is created by the
 * constructor, which must therefore run before SubscribeEffect.
 */
package com.ixnora.brood.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.PerformanceCounter;
import com.ixnora.brood.Assets;
import com.ixnora.brood.Mouth;

import java.util.ArrayList;

public class ParticleManager extends Actor
{
    private static ArrayList<ParticleEffect> subscribed_effects;
    PerformanceCounter performanceCounterDraw;

    private ParticleEffect bite;
    private ParticleEffect perfectbite;
    private ParticleEffect stars;

    public ParticleManager()
    {
        bite = Assets.biteEffect;

        // Bite effects are placed once, at the horizontal centre of the mouth's bottom edge, using
        // Mouth's static position and size.
        float biteX = Mouth.position.x + (Mouth.size.x * 0.5f);
        float biteY= Mouth.position.y;
        bite.setPosition(biteX, biteY);

        perfectbite = Assets.perfectBiteEffect;
        perfectbite.setPosition(biteX, biteY);

        stars = Assets.star_effect;
        stars.setPosition(ScreenDimentions.halfscreenw(), ScreenDimentions.halfscreenh());
        subscribed_effects = new ArrayList<ParticleEffect>();
        performanceCounterDraw = new PerformanceCounter("part draw");
    }

    public void PlayBiteEffect()
    {
        // Reset before start so a running effect restarts from its beginning.
        bite.reset();
        bite.start();
    }

    public void PlayPerfectBite()
    {
        perfectbite.reset();
        perfectbite.start();
    }

    public void PlayStarEffect()
    {
        stars.reset();
        stars.start();
    }

    public static void SubscribeEffect(ParticleEffect effect)
    {
        subscribed_effects.add(effect);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
      if(!bite.isComplete())
      {
          bite.draw(batch, Gdx.graphics.getDeltaTime());
      }

      if(!perfectbite.isComplete())
      {
          perfectbite.draw(batch, Gdx.graphics.getDeltaTime());
      }

        if (!stars.isComplete())
        {
            stars.draw(batch, Gdx.graphics.getDeltaTime());
        }

        for (ParticleEffect e : subscribed_effects)
        {
            e.draw(batch,Gdx.graphics.getDeltaTime());
        }
        subscribed_effects.clear();
    }
}
