/*
 * Ad unit identifiers that AdsManager passes when it creates banner, interstitial and rewarded
 * ads.
 */
package com.VelroRen;

public class AdsIDs {
    public static final String AppID = "";
    public static final String BAD = "YOUR_BANNER_AD_UNIT_ID";
    public static final String IAD = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String RAD = "YOUR_REWARDED_AD_UNIT_ID";
}
