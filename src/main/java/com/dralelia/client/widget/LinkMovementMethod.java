package com.dralelia.client.widget;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import timber.log.Timber;

/**
 * Link movement method whose onTouch event is wrapped with an exception catch,
 * so a failing link click is logged instead of crashing.
 */
public class LinkMovementMethod extends android.text.method.LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result;
        try {
            result = super.onTouchEvent(widget, buffer, event);
        } catch (Exception ex) {
            Timber.e(ex, "failed to click link in text view");
            // Returning true reports the touch as handled, so the failed event is not passed on to
            // other handlers.
            result = true;
        }
        return result;
    }
}
