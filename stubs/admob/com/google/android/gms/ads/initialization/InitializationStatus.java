// Stand-in for the AdMob SDK (not served here): the state handed to an initialisation listener.
package com.google.android.gms.ads.initialization;

/**
 * An interface with getAdapterStatusMap in the SDK; here an empty class.
 */
public class InitializationStatus {
}
