// Stand-in for the ad network's banner, which is not rebuilt on the desktop: it only logs what the game asks of it.
package com.renvavel.game.desktop;

import com.badlogic.gdx.Gdx;
import com.renvavel.game.AdsController;

public class DesktopAdsController implements AdsController {
    @Override
    public void showBannerAd() {
        Gdx.app.log("Ads", "banner shown");
    }

    @Override
    public void hideBannerAd() {
        Gdx.app.log("Ads", "banner hidden");
    }
}
