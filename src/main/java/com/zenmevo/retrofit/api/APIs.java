package com.zenmevo.retrofit.api;

import com.google.gson.JsonObject;
import com.zenmevo.retrofit.model.GpAdData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Files the app reads from its server, relative to the endpoint of the adapter that builds it.
 */
public interface APIs {

    /**
     * Paths begin with a slash and are appended to the adapter's endpoint; folder fills the
     * {folder} segment.
     */
    @GET("/{folder}/gpad.json")
    void getGpads(@Path("folder") String folder, Callback<List<GpAdData>> callback);

    @GET("/{folder}/auth.json")
    void getAuth(@Path("folder") String folder, Callback<JsonObject> callback);
}
