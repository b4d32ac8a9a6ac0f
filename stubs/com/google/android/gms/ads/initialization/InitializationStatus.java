// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads.initialization;

/** Passed to OnInitializationCompleteListener. The app reads nothing from it. */
public final class InitializationStatus {
}
