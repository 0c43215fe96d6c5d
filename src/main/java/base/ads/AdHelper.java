package base.ads;

/**
 * The screen that shows the ads: told when the ad config has never led to a banner, and when a
 * config fetch has finished.
 */
public interface AdHelper {

    void onFirstRun();

    /**
     * Called after a config fetch; the implementer sets up ads from the stored settings.
     */
    void onFetchFinished();
}
