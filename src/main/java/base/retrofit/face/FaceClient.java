/*
 * Downloads the ad config through a Retrofit interface on the server's base address. Reply stores
 * the units, the banner list, its size and percent in AppSettings before passing the two units to
 * the caller's FaceCallback, or only reports a failure.
 */
package base.retrofit.face;

import android.content.Context;

import com.base.utils.ServerUrls;

import base.ads.AppSettings;
import base.retrofit.model.FaceResponse;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Downloads the ad config from the server and stores it where AppSettings and AdManager read it.
 */
public class FaceClient {
    /**
     * Made on the first getInstance call; the context given to later calls is ignored.
     */
    private static FaceClient instance;
    final Context context;
    final Faces faces;

    FaceClient(Context context) {
        // Keeps the application context, so the shared instance does not hold the calling
        // activity.
        this.context = context.getApplicationContext();
        faces = new RestAdapter.Builder().setEndpoint(ServerUrls.getBaseUrl()).build().create(Faces.class);
    }

    public static FaceClient getInstance(Context context) {
        if (instance == null) {
            instance = new FaceClient(context);
        }
        return instance;
    }

    public void request(FaceCallback callback) {
        faces.getFace(new Reply<FaceResponse>(callback));
    }

    final class Reply<T extends FaceResponse> implements Callback<T> {
        final FaceCallback callback;

        Reply(FaceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void success(T config, Response response) {
            AppSettings settings = AppSettings.getInstance(context);
            settings.saveString(settings.bFlipperAppKey, config.banner);
            settings.saveString(settings.iFlipperAppKey, config.interstitial);
            // Banners a, b and c go under bannerLockKey followed by 0, 1 and 2, and the count
            // stored below is 3.
            for (int index = 0; index < config.banners.size(); index++) {
                settings.saveString(AppSettings.bannerLockKey + index, config.banners.get(index));
            }
            settings.editor.putInt(AppSettings.packageName + settings.countKey, config.banners.size());
            settings.editor.putInt(AppSettings.packageName + settings.percentKey, config.percent);
            // Commits the editor before the callback, so whatever the callback reads from settings
            // holds the new config.
            settings.editor.commit();
            callback.onSuccess(config.banner, config.interstitial);
        }

        @Override
        public void failure(RetrofitError error) {
            callback.onFailure();
        }
    }
}
