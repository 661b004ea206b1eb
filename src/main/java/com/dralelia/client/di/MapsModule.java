package com.dralelia.client.di;

import android.content.Context;

import com.google.maps.GeoApiContext;
import com.google.maps.GeoApiContextBaseUrl;
import com.dralelia.client.R;

import toothpick.config.Module;

public class MapsModule extends Module {

    public MapsModule(Context context) {
        // One GeoApiContext instance, keyed from resources, is shared by every injection point.
        // Its web services are reached at the base URL of the settings.
        bind(GeoApiContext.class)
                .toInstance(GeoApiContextBaseUrl.set(new GeoApiContext().setApiKey(context.getString(R.string.google_api_server_key)),
                        context.getString(R.string.google_api_base_url)));

    }
}
