// Stand-in for an AppLovin MAX ad, handed to the listeners; nothing reads it.
package com.applovin.mediation;

public class MaxAd {
}
