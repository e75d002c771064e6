package com.appsflyer;

/** Stand-in for AppsFlyer's core (see AppsFlyerLib): ॱˊ is the one instance. */
public class AppsFlyerLibCore extends AppsFlyerLib {
    public static final AppsFlyerLibCore ॱˊ = new AppsFlyerLibCore();
}
