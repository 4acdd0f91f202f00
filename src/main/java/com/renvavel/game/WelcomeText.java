/*
 * Holds a position, a down flag that starts false, and a texture loaded from welcomeText.png when
 * each instance is created.
 */
package com.renvavel.game;

import com.badlogic.gdx.graphics.Texture;

public class WelcomeText {
    public Texture tex = new Texture("welcomeText.png");
    public int x;
    public int y;
    public boolean down = false;

    public WelcomeText(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
