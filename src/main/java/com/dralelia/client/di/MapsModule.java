package com.dralelia.client.di;

import android.content.Context;

import com.google.maps.GeoApiContext;
import com.dralelia.client.R;

import toothpick.config.Module;

public class MapsModule extends Module {

    public MapsModule(Context context) {
        // One GeoApiContext instance, keyed from resources, is shared by every injection point.
        bind(GeoApiContext.class)
                .toInstance(new GeoApiContext().setApiKey(context.getString(R.string.google_api_server_key)));

    }
}
