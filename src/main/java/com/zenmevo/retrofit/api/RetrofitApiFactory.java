/*
 * Builds Retrofit RestAdapters that log at FULL level and send failures through
 * LoggingErrorHandler, then returns an APIs proxy created from one of them. getApis and
 * getSecondaryApis each keep their adapter in a static field and reuse it on later calls, so the
 * endpoint given on the first call stays in use. createApis builds a new adapter on every call. If
 * building or creating throws, the exception is printed and the method returns null, so callers
 * must handle a null result.
 */
package com.zenmevo.retrofit.api;

import android.util.Log;

import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public final class RetrofitApiFactory {
    private static RestAdapter apiAdapter;
    private static RestAdapter uncachedAdapter;
    private static RestAdapter secondaryAdapter;

    /**
     * The endpoint matters only while apiAdapter is still null. For example, getApis("a") and then
     * getApis("b") both talk to "a".
     */
    public static APIs getApis(String endpoint) {
        APIs api = null;
        try {
            if (apiAdapter == null) {
                if (apiAdapter == null) {
                    apiAdapter = new RestAdapter.Builder()
                            .setErrorHandler(new LoggingErrorHandler())
                            .setEndpoint(endpoint)
                            .setLogLevel(RestAdapter.LogLevel.FULL)
                            .build();
                }
            }

            api = apiAdapter.create(APIs.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return api;
    }

    /**
     * Works like getApis but caches its adapter in its own field, so it can keep a second base URL
     * alongside the one getApis uses.
     */
    public static APIs getSecondaryApis(String endpoint) {
        APIs api = null;
        try {
            if (secondaryAdapter == null) {
                if (secondaryAdapter == null) {
                    secondaryAdapter = new RestAdapter.Builder()
                            .setErrorHandler(new LoggingErrorHandler())
                            .setEndpoint(endpoint)
                            .setLogLevel(RestAdapter.LogLevel.FULL)
                            .build();
                }
            }

            api = secondaryAdapter.create(APIs.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return api;
    }


    /**
     * Replaces uncachedAdapter on every call, so the given endpoint always takes effect, at the
     * cost of a new adapter each time.
     */
    public static APIs createApis(String endpoint) {
        APIs api = null;
        try {
            uncachedAdapter = new RestAdapter.Builder()
                    .setErrorHandler(new LoggingErrorHandler())
                    .setEndpoint(endpoint)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build();

            api = uncachedAdapter.create(APIs.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return api;
    }


    /**
     * Only logs. The same RetrofitError is returned, so what reaches the caller is unchanged.
     */
    static final class LoggingErrorHandler implements ErrorHandler {
        @Override
        public final Throwable handleError(RetrofitError retrofitError) {
            if (retrofitError.isNetworkError()) {
                // A network error is reported as a timeout only when its cause is a
                // SocketTimeoutException; any other network cause is logged as no connection.
                if(retrofitError.getCause() instanceof SocketTimeoutException ){
                    Log.e("Retrofit Error handler", "SocketTimeoutException, url=" + retrofitError.getUrl());
                }else{
                    Log.e("Retrofit Error handler", "NoConnectionException, url=" + retrofitError.getUrl());
                }
            } else if (retrofitError.getResponse() != null) {
                // Only an error with a response has a status; an unexpected error has none.
                int statusCode = retrofitError.getResponse().getStatus();
                Log.e("Retrofit Error handler", "Error status:"+statusCode);
            }
            return retrofitError;
        }

    }
}
