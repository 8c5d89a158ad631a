/*
 * Cycles a colour smoothly through a list. Each Update moves the current RGB a fixed step toward
 * the target. Once all three channels are within 0.001 of the target, it advances to the next
 * colour, wrapping at the end, and recomputes the steps so the transition takes about switchTime
 * updates. SpeedUp shortens later transitions and Reset restores the starting duration; alpha is
 * never changed.
 */
package com.ixnora.brood.graphics;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorManager
{
    private float rStep;
    private float gStep;
    private float bStep;

    private List<Color> colors = new ArrayList<Color>();
    private int colorNum = 0;
    private float switchTime;
    private float originalTime;
    private Color currentColor;


    public ColorManager(float switchTime, Color color)
    {
        this.switchTime = switchTime;
        originalTime = switchTime;
        // Copied because Update mutates currentColor in place, while the list keeps the given
        // instance; since both start equal, the first Update moves on to the second colour.
        currentColor = new Color(color);
        colors.add(color);
    }

    public void AddColor(Color color)
    {
        colors.add(color);
    }

    public void AddColor(float r, float g, float b)
    {
        colors.add(new Color().set(r,g,b,1f));
    }

    public float r()
    {
        return currentColor.r;
    }

    public float g()
    {
        return currentColor.g;
    }

    public float b()
    {
        return currentColor.b;
    }

    public void Update()
    {
        if (IsSameColor(currentColor, colors.get(colorNum)))
        {
            colorNum = colorNum + 1;
            colorNum = colorNum % colors.size();
            rStep = CalcStep(currentColor.r, colors.get(colorNum).r);
            gStep = CalcStep(currentColor.g, colors.get(colorNum).g);
            bStep = CalcStep(currentColor.b, colors.get(colorNum).b);
        }

        currentColor.r += rStep;
        currentColor.g += gStep;
        currentColor.b += bStep;
    }

    private boolean WierdValues()
    {
        return WierdValue(currentColor.r) || WierdValue(currentColor.g) || WierdValue(currentColor.b);
    }

    private boolean WierdValue(float value)
    {
        return value < 0 || value > 1f;
    }

    private boolean IsSameColor(Color c1, Color c2)
    {
        return AreEqual(c1.r, c2.r) && AreEqual(c1.g, c2.g) && AreEqual(c1.b, c2.b);
    }

    private boolean AreEqual(float f1, float f2)
    {
        float round = f1-f2;

        return (round < 0.001 && round > 0)
                || (round > -0.001 && round < 0)
                || round == 0;
    }

    private float CalcStep(float color, float targetColor)
    {
        float step = (targetColor - color);
        // Divides by the truncated switchTime: going from 0 to 1 with switchTime 60 gives 1/60 per
        // update.
        return step /((int)switchTime);
    }

    public void SpeedUp()
    {
        if (switchTime <=  5)
        {
            return;
        }

        // New steps take effect only at the next transition; starting from 6, switchTime goes to
        // 5.5, then 5, then stops.
        switchTime -= 0.5;
    }

    public void Reset()
    {
        switchTime = originalTime;
    }
}
