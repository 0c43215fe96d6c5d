/* Plain stand-in for the ad network's banner sizes; g is the banner size the app asks for. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize();
}
