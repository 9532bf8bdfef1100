// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): onAdLoaded() is its
// "ad loaded" callback, which the code overrides; the stand-in ad service never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
