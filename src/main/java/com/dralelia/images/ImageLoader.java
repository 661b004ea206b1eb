/*
 * Shows the placeholder and tags the view with its URL, then downloads on the io scheduler, trying
 * an in-memory LRU cache of up to 32 bitmaps first. The bitmap is applied on the main thread, and
 * only if the view's tag still equals that URL. Rounded loads wrap the same cached bitmap in a
 * circular drawable, so both kinds of load share cache entries. A failed download logs an error
 * and leaves the placeholder.
 */
package com.dralelia.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Shows a picture from a URL in an ImageView: the placeholder at once, the picture when it has
 * been downloaded (and kept in memory). A view bound to another URL meanwhile keeps its own.
 */
@Singleton
public class ImageLoader {

    private final OkHttpClient client = new OkHttpClient();
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    @Inject
    ImageLoader() {
    }

    public void getImage(ImageView view, @DrawableRes int placeholder, String url) {
        load(view, placeholder, url, false);
    }

    /** The picture cut to a circle. */
    public void getRoundedImage(ImageView view, @DrawableRes int placeholder, String url) {
        load(view, placeholder, url, true);
    }

    private void load(ImageView view, int placeholder, String url, boolean rounded) {
        // The tag is set before the empty check, so a null or empty URL also cancels the effect of
        // any download still pending for the view.
        view.setTag(url);
        view.setImageResource(placeholder);
        if (url == null || url.isEmpty()) {
            return;
        }
        Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Compares against the tag at delivery time: if the view was rebound to URL B
                    // while A was downloading, A's bitmap is dropped.
                    if (bitmap != null && url.equals(view.getTag())) {
                        if (rounded) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                            drawable.setCircular(true);
                            view.setImageDrawable(drawable);
                        } else {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }, error -> Timber.e(error, "failed to load image %s", url));
    }

    /**
     * Runs on the io scheduler. A reply that is not a success, or a body that does not decode,
     * gives null, which is not cached, so the next request tries again.
     */
    private Bitmap download(String url) throws Exception {
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            // try-with-resources closes the response and its body once decoding is done.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            }
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
        }
        return bitmap;
    }
}
