// Stand-in for the mobile ads SDK's AdMob mediation adapter (an ad service, not rebuilt here):
// only its class is used, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
