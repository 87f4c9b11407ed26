/*
 * Connects the tween engine to scene2d actors. The engine calls getValues to read an actor's
 * current value for a tween type, then calls setValues on each step to write the interpolated
 * value. Each supported type is a single float, so both arrays use only index 0.
 */
package com.allefen.grayspace.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Lets the tween engine move any Actor. The tween types are the ones the screens pass: 0 tweens y,
 * 1 tweens x and 3 tweens the colour's alpha.
 */
public class ActorAccessor implements TweenAccessor<Actor>
{
    public static final int Y = 0, X = 1, ALPHA = 3;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues)
    {
        switch (tweenType)
        {
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case X:
                returnValues[0] = target.getX();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            // For an unknown type getValues returns -1, and setValues leaves the actor unchanged.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues)
    {
        switch (tweenType)
        {
            case Y:
                target.setY(newValues[0]);
                break;
            case X:
                target.setX(newValues[0]);
                break;
            case ALPHA:
                // Only alpha changes; the red, green and blue parts of the colour are passed back
                // unchanged.
                Color c = target.getColor();
                target.setColor(c.r, c.g, c.b, newValues[0]);
                break;
        }
    }
}
