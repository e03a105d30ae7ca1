// Stand-in for the AdMob SDK (not served here): the adapter class that keys AdMob's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
