package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's Graph API request (the real one calls its maker's servers): it
 * answers at once with an empty response.
 */
public class GraphRequest {
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        callback.onCompleted(new GraphResponse());
    }
}
