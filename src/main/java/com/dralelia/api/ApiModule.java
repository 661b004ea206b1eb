/*
 * Builds the networking objects for the API package and binds them in a Toothpick module, so
 * injected code gets these same instances. The constructor first creates one OkHttpClient and one
 * Gson. It then feeds both into two Retrofit instances, one per base URL, and into the websocket
 * client, so every endpoint shares the ping interval, connection pool and JSON rules. The
 * protected factory methods are called from the constructor, so a subclass override runs before
 * that subclass's own fields are initialized.
 */
package com.dralelia.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralelia.api.json.BooleanTypeAdapter;
import com.dralelia.api.json.PaymentTypeAdapter;
import com.dralelia.api.json.SurgeInfoTypeAdapter;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.SurgeInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import toothpick.config.Module;

public class ApiModule extends Module {

    /**
     * Order matters: the client and Gson must exist before any Retrofit or websocket client is
     * built from them. Retrofit rejects a base URL whose path does not end in "/".
     */
    public ApiModule(final String baseUrl, final String wsUrl, final String jomBaseUrl, final int websocketPingIntervalSeconds) {

        final OkHttpClient okHttpClient = newOkHttpClient(websocketPingIntervalSeconds);
        final Gson gson = newGson();
        bind(Gson.class).toInstance(gson);

        final KindredHttpApiClient mainHttpClient = newRetrofit(baseUrl, okHttpClient, gson).create(KindredHttpApiClient.class);
        bind(KindredHttpApiClient.class).toInstance(mainHttpClient);

        final JomHttpApiClient jomHttpClient = newRetrofit(jomBaseUrl, okHttpClient, gson).create(JomHttpApiClient.class);
        bind(JomHttpApiClient.class).toInstance(jomHttpClient);

        final KindredWebSocketApiClient wsClient = newWebSocketApiClient(wsUrl, okHttpClient, gson);
        bind(KindredWebSocketApiClient.class).toInstance(wsClient);

    }

    protected Retrofit newRetrofit(final String baseUrl, final OkHttpClient okHttpClient, final Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    protected KindredWebSocketApiClient newWebSocketApiClient(final String baseUrl, final OkHttpClient okHttpClient, final Gson gson) {
        return new KindredWebSocketApiClientImpl(baseUrl, okHttpClient, gson);
    }

    protected OkHttpClient newOkHttpClient(final int websocketPingIntervalSeconds) {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interval covers every connection made through this shared client, including the
        // websocket; 0 turns pings off.
        builder.pingInterval(websocketPingIntervalSeconds, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Timber.tag applies only to the next log call on the current thread, so the tag and the
     * message must be logged back to back.
     */
    static void logOkHttpMessage(final String message) {
        Timber.tag("OkHttp");
        Timber.d(message);
    }

    protected Gson newGson() {

        // Boolean.class and Boolean.TYPE are registered separately so that both boxed and
        // primitive boolean fields go through BooleanTypeAdapter.
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter())
                .registerTypeAdapter(PaymentType.class, new PaymentTypeAdapter())
                .registerTypeAdapter(SurgeInfo.class, new SurgeInfoTypeAdapter())
                .create();

    }

}
