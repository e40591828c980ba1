/*
 * Compile-time switches for release builds and for the use of test ads.
 */
package com.VelroRen;

public class GameConfig {
    public static final boolean Release = true;
    public static final boolean TestAds = false;

}
