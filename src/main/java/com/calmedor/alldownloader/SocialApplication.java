/*
 * Holds the application object and one Volley request queue, both set in onCreate before any
 * activity runs, so other code can reach them statically.
 */
package com.calmedor.alldownloader;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SocialApplication extends Application {
    public static SocialApplication instance;
    /** Shared queue for the link checks' JSON requests. */
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
    }
}
