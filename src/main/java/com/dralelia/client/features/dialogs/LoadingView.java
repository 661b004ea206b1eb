package com.dralelia.client.features.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralelia.client.R;

import javax.inject.Inject;

/**
 * A progress overlay over the activity's content that takes the touches while it shows. show() and
 * hide() may be called any number of times.
 */
public class LoadingView {

    private final Activity activity;
    private View overlay;

    @Inject
    public LoadingView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (overlay == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            overlay = LayoutInflater.from(activity).inflate(R.layout.view_loading, content, false);
            content.addView(overlay);
        }
    }

    public void hide() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
