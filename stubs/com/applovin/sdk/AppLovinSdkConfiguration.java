// Stand-in for AppLovin's SDK configuration, handed to the initialization listener; nothing reads it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
