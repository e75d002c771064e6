package com.appsflyer;

/** Stand-in for AppsFlyer's conversion-data listener type (see AppsFlyerLib); the stand-in has no attribution data to report. */
public interface AppsFlyerConversionListener {
}
