// Stand-in for the mobile ads SDK's initialisation status (an ad service, not rebuilt here):
// the app never reads it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
