/*
 * Like FaceClient, but requests the updated config and reads it as a FaceUpResponse.
 */
package base.retrofit.face;

import android.content.Context;

/**
 * Downloads the updated ad config and stores it as FaceClient does.
 */
public final class FaceUpClient extends FaceClient {
    /**
     * A separate field from FaceClient's, so the two getInstance methods keep separate instances.
     */
    private static FaceUpClient instance;

    private FaceUpClient(Context context) {
        super(context);
    }

    public static FaceUpClient getInstance(Context context) {
        if (instance == null) {
            instance = new FaceUpClient(context);
        }
        return instance;
    }

    @Override
    public void request(FaceCallback callback) {
        faces.getFaceUp(new Reply<FaceUpResponse>(callback));
    }
}
