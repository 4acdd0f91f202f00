/*
 * Application object that builds the shared sprite batch, font and texture set, then opens the
 * menu screen. Screens reach these objects through the public fields, and render forwards each
 * frame to whichever screen is current.
 */
package com.renvavel.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Main extends Game {
    public SpriteBatch sb;
    public RoadAnimationTextures roadAnim;
    private boolean loaded =false;
    public TotalScore totalx;
    public BitmapFont font;
    public AdsController adsController;

    /**
     * The ads controller is supplied by whoever constructs Main and is used by the menu to show
     * and hide the banner.
     */
    public Main(AdsController adsController){
        this.adsController = adsController;
    }

    @Override
    public void create () {
        // These shared objects must exist before setScreen, because MenuScreen's constructor and
        // show() read them.
        roadAnim = new RoadAnimationTextures();
        sb = new SpriteBatch();
        font = new BitmapFont();
        loaded = true;

        if(loaded){
            this.setScreen(new MenuScreen(this));
        }
    }

    @Override
    public void render () {
        super.render();
    }
    @Override
    public void dispose () {
        sb.dispose();
    }
}
