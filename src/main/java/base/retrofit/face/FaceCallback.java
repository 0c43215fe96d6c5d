package base.retrofit.face;

/**
 * Result of an ad config download: the banner and interstitial units, or a failure.
 */
public interface FaceCallback {

    /**
     * Receives the banner unit and the interstitial unit exactly as sent.
     */
    void onSuccess(String bFlipperApp, Object iFlipperApp);

    void onFailure();
}
