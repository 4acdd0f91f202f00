/*
 * Plain holder for an enemy's animation, texture and bounds; only the rectangle is created up
 * front, the other fields start null.
 */
package com.renvavel.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Enemy {
    public Animation<TextureRegion> anim;
    public Texture tex;
    public Rectangle rect = new Rectangle();
}
