// Stand-in for an AppLovin MAX reward, handed to the rewarded ad's listener; nothing reads it.
package com.applovin.mediation;

public class MaxReward {
}
