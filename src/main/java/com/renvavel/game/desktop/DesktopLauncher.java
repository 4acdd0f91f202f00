/*
 * Starts the game on the desktop in a 1280x800 window titled Road Racer, held to 60 frames per
 * second, with the desktop ad controller.
 */
package com.renvavel.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.renvavel.game.Main;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Road Racer");
        config.setWindowedMode(1280, 800);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Main(new DesktopAdsController()), config);
    }
}
