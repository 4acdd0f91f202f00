/*
 * Declares the two calls the menu uses to show and hide a banner ad.
 */
package com.renvavel.game;

public interface AdsController {
    public void showBannerAd();
    public void hideBannerAd();
}
