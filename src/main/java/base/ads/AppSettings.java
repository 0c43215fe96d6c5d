/*
 * Keeps one process-wide settings object over the default shared preferences and prefixes every
 * stored key with the app's package name. It also holds the static ad manager and helper that the
 * fetch callbacks use. fetchConfig and fetchConfigUp request remote configuration and each
 * re-issues itself on failure, up to ten retries per instance. A success notifies the helper, and
 * the update fetch also makes the ad manager show a banner with skipNext set. getInstance must run
 * before any key is built, and helper and adManager must be assigned before checkFirstRun or a
 * fetch callback uses them.
 */
package base.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import base.retrofit.face.FaceCallback;
import base.retrofit.face.FaceClient;
import base.retrofit.face.FaceUpClient;

public final class AppSettings {
    private static AppSettings instance;
    private static Context appContext;
    /**
     * Set by the constructor and put in front of every key, e.g. the package name followed by
     * ".KEY_OPEN_COUNT".
     */
    public static String packageName;
    public static String interLockKey = "KEY_FLIPER_MAX_LOCK_I";
    public static String bannerLockKey = "KEY_FLIPER_MAX_LOCK_B";
    /**
     * One editor is reused for all writes, and each setter commits at once.
     */
    public SharedPreferences.Editor editor;
    public static AdManager adManager;
    public LinearLayout layout;
    public static AdHelper helper;


    public String countKey = ".KEY_FLIPER_COUNT";
    public String interOpenCountKey = ".KEY_FLIPER_INTER_OPEN_COUNT";

    private String bStateKey = ".KEY_FLIPER_B_STATE";
    public String bFlipperAppKey = ".KEY_B_FLIPER_APP";
    public String iFlipperAppKey = ".KEY_I_FLIPER_APP";
    private String openCountKey = ".KEY_OPEN_COUNT";
    private String upCounterKey = ".KEY_FLIPER_UP_COUNTER";
    private String sdCardStateKey = ".KEY_SD_CARD_STATE";
    private String storageRootPathKey = ".KEY_STORAGE_ROOT_PATH";
    public String percentKey = ".KEY_FLIPER_PER";
    public String enableKey = ".KEY_FLIPER_ENABLE";


    private final int maxRetries = 5;
    public int upRetries = 0;

    public int retries = 0;

    public boolean ready = false;


    private boolean started = false;

    public static String encodedKey = "NBhK15P6C7D48htkey3hLSpCT3KgUqh7A11MQylBfLM=";
    public static String lockCode = "71";
    public SharedPreferences prefs;





    private AppSettings(Context context) {
        packageName = context.getPackageName();
        prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        editor = prefs.edit();

    }
    public static void checkFirstRun(Activity activity) {
        AppSettings settings = getInstance(activity);

        // The flag stays false until AdManager.showAd calls setBState(true), so the first-run
        // callback fires on every check until a banner has been requested.
        if(!settings.prefs.getBoolean(packageName+settings.bStateKey, false)){

            helper.onFirstRun();

        }
    }

    /**
     * Not synchronized; the first context passed is kept, and later ones are ignored here.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new AppSettings(context);
        }

        return instance;
    }

    public final void fetchConfig(final Context context) {
        FaceClient.getInstance(context).request(new FaceCallback() {
            @Override
            public final void onSuccess(String bFlipperApp, Object iFlipperApp) {

                helper.onFetchFinished();

            }

            @Override
            public final void onFailure() {


                // The counter is never reset, so over the instance's lifetime at most ten retries
                // follow the first request.
                if (retries < 10) {
                    retries++;
                    fetchConfig(context);
                }
            }
        });
    }

    public final void fetchConfigUp(final Context context) {
        FaceUpClient.getInstance(context).request(new FaceCallback() {

            @Override
            public final void onSuccess(String bFlipperUpApp, Object iFlipperUpApp) {


                helper.onFetchFinished();
                // Setting skipNext before showAd makes this banner take a stored unit if the open
                // counter lands on a default-unit turn.
                adManager.skipNext = true;
                adManager.showAd(layout);


                // -1 is the default and means the value was never stored; the first successful
                // update fetch records 0.
                if (getUpCounter()==-1) {
                    setUpCounter(0);
                }


            }

            @Override
            public final void onFailure() {
                if (upRetries < 10) {
                    upRetries++;
                    fetchConfigUp(context);
                }

                // The helper is notified after every failed attempt, including attempts that start
                // a retry.
                helper.onFetchFinished();
            }
        });
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return new CloneNotSupportedException();
    }
    /**
     * The number of stored banner units, which AdManager uses to bound its random index; it is 0
     * when unset, and then the default unit is used.
     */
    public final int getCount() {
        return prefs.getInt(packageName + this.countKey, 0);
    }

    public final void setInterOpenCount(int count) {
        this.editor
                .putInt(packageName + this.interOpenCountKey, count);
        this.editor.commit();
    }

    public final int getOpenCount() {
        return prefs.getInt(packageName + openCountKey, 1);
    }

    public final void setOpenCount(int count) {
        this.editor
                .putInt(packageName + this.openCountKey, count);
        this.editor.commit();
    }



    public final void saveString(String key, String value) {
        editor.putString(packageName+key, value);
        editor.commit();

    }

    /**
     * Adds the same package-name prefix that saveString adds, and returns null when nothing is
     * stored.
     */
    public final String getString(String key) {
        return prefs.getString(packageName+key, null);
    }

    public final String getBFlipperApp() {
        return prefs.getString(packageName + this.bFlipperAppKey, null);
    }

    public final String getIFlipperApp() {
        return prefs.getString(packageName + this.iFlipperAppKey, null);
    }

    /**
     * Defaults to 5, so when unset, open counts divisible by 5 use the default banner unit.
     */
    public final int getPercent() {
        return prefs.getInt(packageName + this.percentKey, 5);
    }

    public final void setBState(boolean flag) {
        editor.putBoolean(packageName + this.bStateKey, flag);
        editor.commit();
    }

    public final void setUpCounter(int counter) {
        editor.putInt(packageName + upCounterKey, counter);
        editor.commit();
    }

    public final int getUpCounter() {
        return prefs.getInt(packageName + this.upCounterKey, -1);

    }
}
