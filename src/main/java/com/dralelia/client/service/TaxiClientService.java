/*
 * Runs as a bound Android service that holds the rider's session token and sends the app's backend
 * calls, socket events and order-state changes through one object. onCreate opens a dependency
 * scope and injects the view models and API clients. It then subscribes to connectivity,
 * stored-user, web socket, order-state, estimate, surge, context, application-state and settings
 * streams, and adds each subscription to one composite that onDestroy clears. Socket events are
 * stored, turned into view-model events and, while the app is backgrounded, queued as background
 * events; the handler callbacks then post notifications or start further HTTP calls. Request
 * methods wrap a typed payload in a PayloadMessage and send it with the shared token field, which
 * onLogin and login set and logout clears.
 */
package com.dralelia.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.RawRes;
import android.util.DisplayMetrics;

import au.com.bytecode.opencsv.CSVReader;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dralelia.api.JomHttpApiClient;
import com.dralelia.api.KindredHttpApiClient;
import com.dralelia.api.KindredWebSocketApiClient;
import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.api.exceptions.NoLocationException;
import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.CountryItem;
import com.dralelia.api.model.DistanceEstimate;
import com.dralelia.api.model.Driver;
import com.dralelia.api.model.News;
import com.dralelia.api.model.OrderPayload;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.SysDataText;
import com.dralelia.api.model.User;
import com.dralelia.api.model.UserAddress;
import com.dralelia.api.model.UserSettings;
import com.dralelia.api.model.payloads.BraintreePaymentCreatePayload;
import com.dralelia.api.model.payloads.BraintreePaymentCreateResponsePayload;
import com.dralelia.api.model.payloads.BraintreePaymentIdPayload;
import com.dralelia.api.model.payloads.BraintreePaymentMethodsPayload;
import com.dralelia.api.model.payloads.ChangePasswordPayload;
import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.api.model.payloads.DataResponse;
import com.dralelia.api.model.payloads.FeedbackPayload;
import com.dralelia.api.model.payloads.FilePayload;
import com.dralelia.api.model.payloads.InitRequestPayload;
import com.dralelia.api.model.payloads.InitResponsePayload;
import com.dralelia.api.model.payloads.NearestDriversRequestPayload;
import com.dralelia.api.model.payloads.NewsRequestPayload;
import com.dralelia.api.model.payloads.NewsResponsePayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.OrderMemoPayload;
import com.dralelia.api.model.payloads.OrdersListPayload;
import com.dralelia.api.model.payloads.OrdersResponsePayload;
import com.dralelia.api.model.payloads.PanicSignalPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PayloadType;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.api.model.payloads.PromoCodeRequestPayload;
import com.dralelia.api.model.payloads.ScheduledOrderIdPayload;
import com.dralelia.api.model.payloads.StatusResponse;
import com.dralelia.api.model.payloads.SurgeRequestPayload;
import com.dralelia.api.model.payloads.SysDataPayload;
import com.dralelia.client.R;
import com.dralelia.client.TaxiApplication;
import com.dralelia.client.di.ContextModule;
import com.dralelia.client.features.locale.model.LocaleModule;
import com.dralelia.client.features.locale.model.LocaleViewModel;
import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityStateViewModel;
import com.dralelia.client.model.connectivity.ConnectivityViewModel;
import com.dralelia.client.model.files.FileManager;
import com.dralelia.client.model.location.LocationViewModel;
import com.dralelia.client.model.location.RideEstimateViewModel;
import com.dralelia.client.model.notifications.ActivityCallbackManager;
import com.dralelia.client.model.notifications.ApplicationStateHandler;
import com.dralelia.client.model.notifications.BackgroundEvent;
import com.dralelia.client.model.notifications.BackgroundEventQueue;
import com.dralelia.client.model.notifications.ClientNotificationManager;
import com.dralelia.client.model.notifications.NotificationsModule;
import com.dralelia.client.model.order.ConversationHandler;
import com.dralelia.client.model.order.ConversationViewModel;
import com.dralelia.client.model.order.LinkedOrdersViewModel;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.client.model.order.OrderState;
import com.dralelia.client.model.order.OrderStateHandler;
import com.dralelia.client.model.order.OrderStateViewModel;
import com.dralelia.client.model.order.PositionUpdateHandler;
import com.dralelia.client.model.order.PositionUpdateViewModel;
import com.dralelia.client.model.push.PushSdk;
import com.dralelia.client.model.surge.SurgeViewModel;
import com.dralelia.data.DataStore;
import com.dralelia.utils.LogCollector;
import com.dralelia.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * Implements both handler interfaces, so actions emitted by the view models can be invoked with
 * the service itself as the handler. It also implements TaxiClientApi, which onCreate binds to
 * this very instance inside the service's own scope.
 */
public class TaxiClientService extends Service
        implements OrderStateHandler, ConversationHandler, TaxiClientApi, ApplicationStateHandler {

    /**
     * Child of the application scope, opened in onCreate and closed in onDestroy; objects bound
     * only in this scope live as long as this service.
     */
    private Scope scope;

    /**
     * Handed to every binding client; getService returns the service object itself, so callers
     * must run in the same process.
     */
    public IBinder mBinder = new LocalTaxiClientServiceBinder();

    /**
     * Local binder for same-process clients; it adds nothing but a way back to the enclosing
     * service.
     */
    public class LocalTaxiClientServiceBinder extends Binder {

        public TaxiClientService getService() {
            return TaxiClientService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Resources used for localized notification texts and default address names.
     * updateLocaleFromSettings replaces them when the locale changes, so strings are looked up at
     * use time and not cached.
     */
    private Resources stringResources;

    @Inject
    ActivityCallbackManager activityCallbackManager;

    @Inject
    ConnectivityStateViewModel connectivityStateViewModel;

    @Inject
    ConnectivityViewModel connectivityViewModel;

    @Inject
    ClientNotificationManager clientNotificationManager;

    @Inject
    DataStore dataStore;

    /**
     * Location at which city details were last fetched successfully; onLocationUpdate measures
     * distance from it to decide whether to look the city up again.
     */
    private Location cityLocation;

    @Inject
    FileManager fileManager;

    @Inject
    KindredWebSocketApiClient webSocketApiClient;

    @Inject
    Gson gson;

    @Inject
    KindredHttpApiClient httpApiClient;

    @Inject
    OrderStateViewModel orderStateViewModel;

    @Inject
    LocationViewModel locationViewModel;

    @Inject
    ConversationViewModel conversationViewModel;

    @Inject
    OrderContext orderContext;

    @Inject
    PositionUpdateViewModel positionupdateViewModel;

    @Inject
    SurgeViewModel surgeViewModel;

    @Inject
    RideEstimateViewModel rideEstimateViewModel;

    @Inject
    BackgroundEventQueue backgroundEventQueue;

    @Inject
    JomHttpApiClient jomHttpApiClient;

    @Inject
    PushSdk pushSdk;

    /**
     * Session token passed with almost every request. It stays null until login or onLogin sets it
     * and goes back to null in logout; calls made meanwhile pass null.
     */
    private String token;
    /**
     * Instance id read once in onCreate; registration sends it and stores it on the new user.
     */
    private String udid;
    /**
     * At most one player is held: playSound releases the previous one before creating the next,
     * and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Replays the latest country list to late subscribers; the CSV loader fills it each time it
     * runs.
     */
    private BehaviorSubject<List<CountryItem>> countryItemsSubject = BehaviorSubject.create();

    /**
     * Every bind call adds here, so the single clear in onDestroy stops all long-lived streams at
     * once.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Linked-account orders from the latest init response. Starts empty and is replaced only while
     * the linked-account resource flag is on.
     */
    private List<Order> initFamilyOrders = Collections.emptyList();

    @Inject
    LinkedOrdersViewModel linkedOrdersViewModel;

    @Inject
    LocaleViewModel localeViewModel;

    /**
     * Posts a rating and review for one order. unwrapResponse turns an error status or an HTTP
     * failure into a JomApiException inside the stream instead of a value.
     */
    public Observable<JsonObject> submitRating(long orderId, float rating, String review) {
        return jomHttpApiClient.submitDriverReview(token, orderId, rating, review)
                .map(this::unwrapResponse);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stringResources = getResources();
        // The scope is named after this class and sits under the application scope, so closing it
        // in onDestroy discards everything installed here.
        scope = Toothpick.openScopes(TaxiApplication.class, getClass().getName());
        // Modules must be installed before the injection below. The anonymous module makes this
        // service the TaxiClientApi for everything injected from this scope.
        scope.installModules(new ContextModule(this),
                new NotificationsModule(this),
                new Module() {
                    {
                        bind(TaxiClientApi.class).toInstance(TaxiClientService.this);
                    }
                },
                new LocaleModule()
        );
        // Fills the @Inject fields; none of them may be used before this line.
        Toothpick.inject(this, scope);

        // The country CSV is parsed on an io thread; the result reaches screens through
        // countryItemsSubject, not through this subscription.
        loadCountryItems().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();

        // setup location observer to set city details
        locationViewModel.currentLocationObservable().subscribe(TaxiClientService$$Lambda$2.lambdaFactory$(this),
                TaxiClientService$$Lambda$3.lambdaFactory$());

        // Must be set before any registration runs, because register sends it.
        udid = InstanceID.getInstance(this).getId();

        // Connectivity changes are both subscribed and observed on the main thread.
        bind(connectivityViewModel.getNetworkConnectivityChangedObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaxiClientService$$Lambda$4.lambdaFactory$(this))
        );

        // get user from storage
        bind(getStoredUser().map(TaxiClientService$$Lambda$5.lambdaFactory$(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaxiClientService$$Lambda$6.lambdaFactory$(), TaxiClientService$$Lambda$7.lambdaFactory$()));

        // Socket streams are subscribed before the order-state actions and the initialize event
        // below.
        bindToWebSocket();

        // Order-state actions are delivered on the main thread.
        bind(getOrderStateActionsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCreateAction.lambdaFactory$(this),
                        OnCreateErrorAction.lambdaFactory$()));

        // Submitted only after the action subscription above exists, so any action the initialize
        // event produces already has a subscriber.
        orderStateViewModel.submitEvent(OrderEvent.initialize);

        // Each ride estimate is copied into the order-state view model as it arrives; errors are
        // only logged.
        bind(rideEstimateViewModel.getRideEstimateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.orderStateViewModel::setRideEstimate,
                        HandleRideEstimateErrorAction.create())
        );

        // Each surge result is copied into the order-state view model; a stream error is only
        // logged.
        bind(surgeViewModel.getSurgeInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(surgeInfo -> {
                    orderStateViewModel.setSurgeInfo(surgeInfo);
                    Timber.d("received surge info: %s", surgeInfo);
                }, HandleSurgeInfoErrorAction.create())
        );


        // bind to order context changes
        bind(this.orderStateViewModel.getOrderContextObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnOrderContextChangedAction.create(this),
                        error -> Timber.e(error, "failed to get order context")));

        // Application-state actions go to the same subscriber as order-state actions, so they are
        // invoked on this service in the same way.
        bind(activityCallbackManager.getApplicationStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCreateAction.lambdaFactory$(this),
                        error -> Timber.e(error, "error in Application states observable")));

        // Stored settings are read once at start to apply the saved locale.
        bind(getUserSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateLocaleAction.lambdaFactory$(this),
                        TaxiClientService$$Lambda$19.lambdaFactory$()));

        // View models start their own work only after every subscription above is in place;
        // onDestroy unbinds the same three.
        locationViewModel.bind();
        orderStateViewModel.bind();
        connectivityViewModel.bind();

        // Runs last so startup is not held up by file cleanup.
        cleanTemporaryFiles();
    }

    /**
     * Logs failures of the current-location stream; the stream is not restarted.
     */
    static void _lambda$onCreate$0(Throwable error) {
        Timber.e(error,"error while listening for current location");
    }

    /**
     * With a token and a network, re-initializes socket and client. Without a network it reports
     * the loss to the connectivity state and drops the socket. A null token with a network does
     * nothing, because there is no session to restore.
     */
    final void _lambda$onCreate$1(Boolean available) {
        if (token != null && connectivityViewModel.isNetworkAvailable()) {
            Timber.d("initializing client after connectivity changed");
            init(this.token);
        } else if (!connectivityViewModel.isNetworkAvailable()) {
            connectivityStateViewModel.submitConnectivityAction(
                    TaxiClientService$$Lambda$191.lambdaFactory$());
            webSocketApiClient.disconnect();
        }
    }

    /**
     * Restores the session for a stored user and passes the value on unchanged; a null user,
     * meaning nobody is logged in, skips onLogin.
     */
    final Object _lambda$onCreate$2(User user) {
        if (user != null) {
            onLogin(user);
        }
        return user;
    }

    static void _lambda$onCreate$3(User user) {
        if (user == null) {
            Timber.d("user is not logged in");
        }
    }

    static void _lambda$onCreate$4(Throwable error) {
        Timber.e(error,"failed to get user from storage");
    }

    /**
     * Runs one emitted action with this service as its handler.
     */
    final void lambdaOnCreate(Action action) {
        action.invoke(this);
    }

    static void lambdaOnCreateError(Throwable error) {
        Timber.e(error,"error on receiving action");
    }

    static void handleRideEstimateError(Throwable error) {
        Timber.e(error,"error while listening for ride estimate");
    }

    static void handleSurgeInfoError(Throwable error) {
        Timber.e(error, "error while listening for surge info");
    }

    static void _lambda$onCreate$13(Throwable error) {
        Timber.e("failed to get settings");
    }

    /**
     * The locale always comes from localeViewModel, not from the settings argument. On API 17 and
     * later a separate configuration context supplies new resources and the shared configuration
     * is left untouched; on older versions the base resources are changed in place, which affects
     * every user of those resources.
     */
    final void updateLocaleFromSettings(UserSettings userSettings) {
        // A null settings object first falls back to the base resources; the locale branches below
        // still run afterwards.
        if (userSettings == null) {
            stringResources = getBaseContext().getResources();
        }

        String userLocale = localeViewModel.getSelectedLocale();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = new Configuration(getResources().getConfiguration());
            configuration.setLocale(new Locale(userLocale));
            stringResources = createConfigurationContext(configuration).getResources();
        } else {
            Locale locale = new Locale(userLocale);
            Resources resources = getBaseContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
            stringResources = resources;
        }
    }

    /**
     * Runs fileManager.cleanup on an io thread; the subscription is bound, so onDestroy cancels a
     * cleanup still running.
     */
    private void cleanTemporaryFiles() {
        bind(Observable.fromCallable(TaxiClientService$$Lambda$20.lambdaFactory$(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        TaxiClientService$$Lambda$21.lambdaFactory$(),
                        TaxiClientService$$Lambda$22.lambdaFactory$())
        );
    }

    /**
     * Returns the count that cleanup reports, which the success handler logs as the number of
     * deleted files.
     */
    final Object _lambda$cleanTemporaryFiles$14() {
        return fileManager.cleanup();
    }

    static void _lambda$cleanTemporaryFiles$15(Integer deleted) {
        Timber.d("deleted %d temporary files", deleted);
    }

    static void _lambda$cleanTemporaryFiles$16(Throwable error) {
        Timber.e(error, "failed to perform file cleanup");
    }

    /**
     * Asks the socket client to reconnect with the current token; after logout that token is null.
     */
    public void trySocketReconnect() {
        webSocketApiClient.tryReconnect(token);
    }

    /**
     * Subscribes to every socket stream and to the conversation actions. Most handlers run on io
     * threads; only the client-not-present stream is observed on the main thread. The order
     * handlers submit an event to the view model and queue a background event, and those carrying
     * an order store it first.
     */
    void bindToWebSocket() {
        bind(webSocketApiClient.getStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$23.lambdaFactory$(this), TaxiClientService$$Lambda$24.lambdaFactory$()));

        bind(webSocketApiClient.getErrorObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$25.lambdaFactory$(this), TaxiClientService$$Lambda$26.lambdaFactory$()));

        bind(webSocketApiClient.noDriversFoundObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$27.lambdaFactory$(this), TaxiClientService$$Lambda$28.lambdaFactory$()));

        bind(webSocketApiClient.driverFoundObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$29.lambdaFactory$(this), TaxiClientService$$Lambda$30.lambdaFactory$()));

        bind(webSocketApiClient.pickedUpObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$31.lambdaFactory$(this), TaxiClientService$$Lambda$32.lambdaFactory$()));

        bind(webSocketApiClient.droppedNotifyObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$33.lambdaFactory$(this), TaxiClientService$$Lambda$34.lambdaFactory$()));

        bind(webSocketApiClient.positionUpdateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$35.lambdaFactory$(this), TaxiClientService$$Lambda$36.lambdaFactory$()));

        bind(webSocketApiClient.clientNotPresentObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaxiClientService$$Lambda$37.lambdaFactory$(this), TaxiClientService$$Lambda$38.lambdaFactory$()));

        bind(webSocketApiClient.buzzMessageObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$39.lambdaFactory$(this), TaxiClientService$$Lambda$40.lambdaFactory$()));

        bind(webSocketApiClient.chatMessagesObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$41.lambdaFactory$(this), TaxiClientService$$Lambda$42.lambdaFactory$()));

        bind(webSocketApiClient.driverCancelOrderObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$43.lambdaFactory$(this), TaxiClientService$$Lambda$44.lambdaFactory$()));

        bind(webSocketApiClient.orderPlacedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$45.lambdaFactory$(), TaxiClientService$$Lambda$46.lambdaFactory$()));

        bind(webSocketApiClient.callRequestReceivedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$47.lambdaFactory$(this), TaxiClientService$$Lambda$48.lambdaFactory$()));


        bind(conversationViewModel.getConversationActionObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(TaxiClientService$$Lambda$49.lambdaFactory$(this), TaxiClientService$$Lambda$50.lambdaFactory$()));
    }

    /**
     * Maps socket states to connectivity actions; a null state is logged and otherwise ignored.
     */
    final void _lambda$bindToWebSocket$17(KindredWebSocketApiClient.State socketState) {
        Timber.d("socket state: %s", socketState);
        if (socketState == null) {
            return;
        }
        switch (socketState) {
            // DISCONNECTING yields two connectivity actions in a row: its own and then the
            // DISCONNECTED one.
            case DISCONNECTING:
                connectivityStateViewModel.submitConnectivityAction(TaxiClientService$$Lambda$188.lambdaFactory$());
                // falls through
            case DISCONNECTED:
                connectivityStateViewModel.submitConnectivityAction(TaxiClientService$$Lambda$189.lambdaFactory$());
                break;
            case CONNECTED:
                connectivityStateViewModel.submitConnectivityAction(TaxiClientService$$Lambda$187.lambdaFactory$());
                break;
            case CONNECTING:
                connectivityStateViewModel.submitConnectivityAction(TaxiClientService$$Lambda$190.lambdaFactory$());
                break;
        }
    }

    static void _lambda$bindToWebSocket$18(Throwable error) {
        Timber.e(error, "error on websocket state observer");
    }

    /**
     * A socket error re-runs init only when there is a session token and a network; otherwise it
     * is only logged, so recovery then waits for a connectivity change.
     */
    final void _lambda$bindToWebSocket$19(Throwable error) {
        Timber.e(error, "error from websocket. isNetworkAvailable %s", connectivityViewModel.isNetworkAvailable());
        if (token != null && connectivityViewModel.isNetworkAvailable()) {
            init(token);
        }
    }

    static void _lambda$bindToWebSocket$20(Throwable e) {
        Timber.e(e, "exception on errorObservable");
    }

    /**
     * The payload is not read; the event alone moves the order state, and the notification action
     * is queued only when backgrounded.
     */
    final void _lambda$bindToWebSocket$22(PayloadResponse<OrderIdPayload> response) {
        orderStateViewModel.submitEvent(OrderEvent.noDriversFound);
        enqueueBackgroundStateEvent(PayloadType.NO_DRIVERS_FOUND, WaitAction.lambdaFactory$(this));
    }

    /**
     * Queued action that lets the handler post the no-driver notification later.
     */
    final void lambdaWait(OrderStateHandler orderStateHandler) {
        orderStateHandler.onNoDriverFound(orderContext);
    }

    static void _lambda$bindToWebSocket$23(Throwable error) {
        Timber.e(error, "web socket error on observer: %s", OrderState.noDriverFound);
    }

    /**
     * The order is stored first, and the value addOrder returns travels with the driverIncoming
     * event, so the view model sees the stored copy.
     */
    final void _lambda$bindToWebSocket$25(PayloadResponse<Order> response) {
        Order order = dataStore.addOrder(response.getPayload());
        orderStateViewModel.submitEvent(OrderEvent.driverIncoming, order);
        enqueueBackgroundStateEvent(PayloadType.DRIVER_FOUND, ArriveAction.lambdaFactory$(this));
    }

    final void lambdaArrive(OrderStateHandler orderStateHandler) {
        orderStateHandler.onDriverIncoming(orderContext);
    }

    static void _lambda$bindToWebSocket$26(Throwable error) {
        Timber.e(error, "web socket error on observer: %s", OrderState.driverIncoming);
    }

    /**
     * Stores the order from the payload, then moves the state to goingToDestination; the event
     * carries the payload order rather than the value addOrder returns.
     */
    final void _lambda$bindToWebSocket$28(PayloadResponse<OrderPayload> response) {
        Order order = response.getPayload().getOrder();
        dataStore.addOrder(order);
        this.orderStateViewModel.submitEvent(OrderEvent.goingToDestination, order);
        enqueueBackgroundStateEvent(PayloadType.PICKED_UP_NOTIFY, StartTripAction.lambdaFactory$(this));
    }

    final void lambdaStartTrip(OrderStateHandler orderStateHandler) {
        orderStateHandler.onGoingToDestination(orderContext);
    }

    /**
     * Same as lambdaStartTrip.
     */
    final void lambdaPickUp(OrderStateHandler orderStateHandler) {
        lambdaStartTrip(orderStateHandler);
    }

    static void _lambda$bindToWebSocket$29(Throwable error) {
        Timber.e(error, "web socket error on observer: %s", OrderState.goingToDestination);
    }

    /**
     * Stores the finished order before submitting orderFinished, so the stored copy is current
     * when screens react to the event.
     */
    final void _lambda$bindToWebSocket$31(PayloadResponse<OrderPayload> response) {
        Order order = response.getPayload().getOrder();
        dataStore.addOrder(order);
        Timber.d("submitting orderFinished: model: %s, service: %s", orderStateViewModel, this);
        this.orderStateViewModel.submitEvent(OrderEvent.orderFinished, order);
        enqueueBackgroundStateEvent(PayloadType.DROPPED_NOTIFY, FinishAction.lambdaFactory$(this));
    }

    final void lambdaFinish(OrderStateHandler orderStateHandler) {
        orderStateHandler.onOrderFinished(orderContext);
    }


    static void _lambda$bindToWebSocket$32(Throwable error) {
        Timber.e(error, "web socket error on observer: %s", OrderState.orderFinished);
    }

    /**
     * Position updates go straight to their view model; nothing is queued for background delivery.
     */
    final void _lambda$bindToWebSocket$33(PayloadResponse<PositionUpdatePayload> response) {
        this.positionupdateViewModel.submit(response.getPayload());
    }

    static void _lambda$bindToWebSocket$34(Throwable error) {
        Timber.e(error, "web socket error on observer: position_update");
    }

    /**
     * Always submits clientNotPresent and queues the background action. The depart action goes to
     * the view model only when the payload order id is nonzero and equals the current order's id:
     * with current order 42, a payload of 42 submits it, a payload of 7 or 0 does not.
     */
    final void _lambda$bindToWebSocket$37(PayloadResponse<OrderIdPayload> response) {
        orderStateViewModel.submitEvent(OrderEvent.clientNotPresent);
        if (response != null && response.getPayload() != null &&
                response.getPayload().getOrderId() != 0 &&
                orderContext.getOrder() != null && orderContext.getOrder().getId() == response.getPayload().getOrderId()) {
            orderStateViewModel.submitAction(DepartAction.lambdaFactory$(this));
        }
        enqueueBackgroundStateEvent(PayloadType.CLIENT_NOT_PRESENT_NOTIFY, DepartAction.lambdaFactory$(this));
    }

    final void lambdaDepart(OrderStateHandler orderStateHandler) {
        orderStateHandler.onDriverMarkClientAsNotPresent(orderContext);
    }

    static void _lambda$bindToWebSocket$38(Throwable error) {
        Timber.e(error, "web socket error on observer: not_present_notify");
    }

    /**
     * The payload is captured in the queued action, so its order id is still available when the
     * handler runs later.
     */
    final void _lambda$bindToWebSocket$40(PayloadResponse<OrderIdPayload> response) {
        OrderIdPayload payload = response.getPayload();
        this.conversationViewModel.submitBuzz(payload);
        enqueueConversationEvent(PayloadType.BUZZ_MESSAGE, OrderConversationAction.lambdaFactory$(this, payload));
    }

    final void lambdaOrderConversation(OrderIdPayload payload, ConversationHandler conversationHandler) {
        conversationHandler.onBuzz(orderContext, payload.getOrderId());
    }

    static void _lambda$bindToWebSocket$41(Throwable error) {
        Timber.e(error, "web socket error on observer: buzz");
    }

    /**
     * The chat payload is captured in the queued action so the order id and message text reach
     * onChatMessage unchanged.
     */
    final void _lambda$bindToWebSocket$43(PayloadResponse<ChatMessagePayload> response) {
        ChatMessagePayload payload = response.getPayload();
        this.conversationViewModel.submitMessage(payload);
        enqueueConversationEvent(PayloadType.CHAT_MESSAGE_RECEIVE, SendChatMessageAction.lambdaFactory$(this, payload));
    }

    final void lambdaSendChatMessage(ChatMessagePayload payload, ConversationHandler conversationHandler) {
        conversationHandler.onChatMessage(orderContext, payload.getOrderId(), payload.getMessage());
    }

    static void _lambda$bindToWebSocket$44(Throwable error) {
        Timber.e(error, "web socket error on observer: chat_message_receive");
    }

    /**
     * Submits the driver-cancel event and queues the background action; the order id in the
     * payload is not compared with the current order.
     */
    final void _lambda$bindToWebSocket$46(PayloadResponse<OrderIdPayload> response) {
        orderStateViewModel.submitEvent(OrderEvent.orderCanceledByDriver);
        enqueueBackgroundStateEvent(PayloadType.DRIVER_CANCEL_ORDER, CompleteAction.lambdaFactory$(this));
    }

    final void lambdaComplete(OrderStateHandler orderStateHandler) {
        orderStateHandler.onCanceledByDriver(orderContext);
    }

    static void _lambda$bindToWebSocket$47(Throwable error) {
        Timber.e(error, "web socket error on observer: chat_message_receive");
    }

    /**
     * Order-placed socket messages are received but not acted on; handleOnPlaceOrder sets the
     * order from the HTTP response instead.
     */
    static void _lambda$bindToWebSocket$48(PayloadResponse<Order> response) {
    }

    static void _lambda$bindToWebSocket$49(Throwable error) {
        Timber.e(error, "web socket error on observer: chat_message_receive");
    }

    /**
     * Hands the call request to the conversation view model and queues it for background delivery
     * with its order id.
     */
    final void _lambda$bindToWebSocket$51(PayloadResponse<OrderIdPayload> response) {
        OrderIdPayload payload = response.getPayload();
        this.conversationViewModel.submitCallRequest(payload);
        enqueueConversationEvent(PayloadType.CALL_REQUEST_RECEIVE, OrderIdConversationAction.lambdaFactory$(this, payload));
    }

    final void lambdaOrderIdConversation(OrderIdPayload payload, ConversationHandler conversationHandler) {
        conversationHandler.onCallDriverRequested(orderContext, payload.getOrderId());
    }

    static void _lambda$bindToWebSocket$52(Throwable error) {
        Timber.e(error, "web socket error on observer: call_request_receive");
    }

    /**
     * Invokes one conversation action with this service as the ConversationHandler.
     */
    final void _lambda$bindToWebSocket$53(Action conversationAction) {
        conversationAction.invoke(this);
    }

    static void _lambda$bindToWebSocket$54(Throwable error) {
        Timber.e(error, "error while listening for conversation actions");
    }

    /**
     * Queues only while the application is backgrounded. In the foreground nothing is queued, so
     * screens depend on the view-model event submitted alongside.
     */
    private void enqueueBackgroundStateEvent(PayloadType payloadType, Action<OrderStateHandler> action) {
        if (activityCallbackManager.isApplicationBackgrounded()) {
            BackgroundEvent<Action<OrderStateHandler>> queueItem = new BackgroundEvent<>(payloadType, action);
            backgroundEventQueue.enqueueStateEvent(queueItem);
        }
    }

    /**
     * Same rule as enqueueBackgroundStateEvent, but into the conversation queue.
     */
    private void enqueueConversationEvent(PayloadType payloadType, Action<ConversationHandler> action) {
        if (activityCallbackManager.isApplicationBackgrounded()) {
            BackgroundEvent<Action<ConversationHandler>> queueItem = new BackgroundEvent<>(payloadType, action);
            backgroundEventQueue.enqueueConversationEvent(queueItem);
        }
    }

    /**
     * View models stop first, then the socket, then every bound subscription; the scope is closed
     * last because the injected objects are used until then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orderStateViewModel.unbind();
        locationViewModel.unbind();
        connectivityViewModel.unbind();
        webSocketApiClient.disconnect();
        subscription.clear();
        // Releases the last sound player, if any, and clears the field so nothing refers to a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Toothpick.closeScope(scope);
    }

    /**
     * Keeps a subscription so onDestroy can cancel it; streams that are subscribed without passing
     * through here are not cancelled on destroy.
     */
    private void bind(Subscription subscription) {
        this.subscription.add(subscription);
    }

    /**
     * Looks the city up when no details are known, no lookup has succeeded yet, or the rider moved
     * more than 1000 m from the last lookup (distanceTo is in metres). With details known and the
     * last lookup 800 m away nothing happens; at 1200 m a new request starts.
     */
    final void onLocationUpdate(Location location) {
        if (orderContext.getCityDetails() == null || cityLocation == null || location.distanceTo(cityLocation) > 1000) {
            bind(jomHttpApiClient.getCityDetails(location.getLatitude(), location.getLongitude())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TaxiClientService$$Lambda$51.lambdaFactory$(this, location),
                                    TaxiClientService$$Lambda$52.lambdaFactory$(location))
            );
        }
    }

    /**
     * cityLocation moves only on success, so after a failed lookup the next update retries. Only
     * the first returned city is used; its name is passed to unsubscribeAllChannels along with the
     * channel name, and then the service subscribes to that city's push channel.
     */
    final void _lambda$onLocationUpdate$55(Location location, DataResponse<List<CityDetails>> details) {
        cityLocation = location;
        if (details.getData() != null && !details.getData().isEmpty()) {
            CityDetails cityDetails = details.getData().get(0);
            orderStateViewModel.setCityDetails(cityDetails);
            pushSdk.unsubscribeAllChannels("client", cityDetails.getCity());
            pushSdk.subscribeToChannel(cityDetails.getCity());
        } else {
            // clear city details
            orderStateViewModel.setCityDetails(null);
        }
    }

    /**
     * A failed lookup leaves both cityLocation and the city details unchanged.
     */
    static void _lambda$onLocationUpdate$56(Location location, Throwable error) {
        Timber.e(error, "failed to get city details for location: %s", location);
    }

    /**
     * The order id is set only when there is a current order; without one the message goes out
     * without an order id.
     */
    public Observable<PayloadResponse<Boolean>> sendMessage(String message) {
        ChatMessagePayload chatMessageRequest = new ChatMessagePayload();
        chatMessageRequest.setMessage(message);
        if (orderContext.getOrder() != null) {
            chatMessageRequest.setOrderId(orderContext.getOrder().getId());
        }
        return httpApiClient.sendMessage(
                token,
                new PayloadMessage<>(PayloadType.CHAT_MESSAGE_SEND.type, chatMessageRequest))
                .doOnError(TaxiClientService$$Lambda$53.lambdaFactory$(this));
    }

    /**
     * Same order-id rule as sendMessage; the buzz targets the current order if there is one.
     */
    public Observable<PayloadResponse<Boolean>> sendBuzz() {
        OrderIdPayload orderIdPayload = new OrderIdPayload();
        if (orderContext.getOrder() != null) {
            orderIdPayload.setOrderId(orderContext.getOrder().getId());
        }
        return httpApiClient.buzz(
                token,
                new PayloadMessage<>(PayloadType.BUZZ_MESSAGE.type, orderIdPayload)
        ).doOnError(TaxiClientService$$Lambda$54.lambdaFactory$(this));
    }

    /**
     * Latitude and longitude are added only when a current location is known, so a panic signal is
     * still sent without a position.
     */
    public Observable<PayloadResponse<OrderIdPayload>> sendPanicSignal(Long orderId) {
        PanicSignalPayload panicSignalPayload = new PanicSignalPayload();
        panicSignalPayload.setOrderId(orderId);
        Location location = locationViewModel.getCurrentLocation();
        if (location != null) {
            panicSignalPayload.setLat(location.getLatitude());
            panicSignalPayload.setLng(location.getLongitude());
        }

        return httpApiClient.sendPanicSignal(
                token,
                new PayloadMessage<>(PayloadType.PANIC_BUTTON_REQUEST.type, panicSignalPayload)
        ).doOnError(TaxiClientService$$Lambda$55.lambdaFactory$(this));
    }

    /**
     * Any failure turns into a single null emission, so subscribers must accept null instead of
     * expecting an error.
     */
    @Override
    public Observable<DistanceEstimate> fetchDistance(Double fromLatitude,
                                                      Double fromLongitude,
                                                      Double toLatitude,
                                                      Double toLongitude) {
        return locationViewModel.fetchDistance(fromLatitude, fromLongitude, toLatitude, toLongitude)
                .onErrorReturn(TaxiClientService$$Lambda$56.lambdaFactory$());
    }

    static Object _lambda$fetchDistance$57(Throwable throwable) {
        return null;
    }

    public Observable<List<Address>> geocodeLocation(Location location, int maxResults) {
        return locationViewModel.geocodeLocation(location, maxResults);
    }

    public Observable<Location> currentLocationObservable(Context context) {
        return locationViewModel.currentLocationObservable(context);
    }

    /**
     * Read-only view of the subject; it emits the last loaded list at once and later reloads after
     * that.
     */
    public Observable<List<CountryItem>> getCountryItemsObservable() {
        return countryItemsSubject.asObservable();
    }

    /**
     * Lazy: nothing is read until subscription. The callable also pushes the list into
     * countryItemsSubject, so each new subscription rereads the file and emits again.
     */
    public Observable<List<CountryItem>> loadCountryItems() {
        return Observable.fromCallable(TaxiClientService$$Lambda$57.lambdaFactory$(this))
                .doOnError(TaxiClientService$$Lambda$58.lambdaFactory$());
    }

    /**
     * Each CSV row needs at least ten columns: index 1 is the name, 5 the city, 6 the currency, 8
     * the phone prefix and 9 the ISO code, which also builds the flag address. A row with only
     * seven columns throws on data[8] inside the inner try, is logged with its joined values and
     * skipped; the other rows are kept.
     */
    final Object _lambda$loadCountryItems$58() throws Exception {
        List<CountryItem> items = new ArrayList<>();

        String[] data;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.countries));
            CSVReader reader = new CSVReader(inputStreamReader);
            while ((data = reader.readNext()) != null) {
                try {
                    items.add(new CountryItem.Builder()
                            .prefix(data[8])
                            .countryName(data[1])
                            .addCity(data[5])
                            .currency(data[6])
                            .iso(data[9])
                            .mediumRate(0.0d)
                            .destinationRequired(false)
                            .flagUrl(flagUrl(data[9]))
                            .build());
                } catch (Exception ex) {
                    Timber.d(ex, "failed to load country for data: %s", StringUtils.join(data, ","));
                }
            }
            // Published even when some rows were skipped; a file with no readable rows publishes
            // an empty list.
            countryItemsSubject.onNext(items);
            return items;
        } finally {
            // closeQuietly accepts the null left when opening the resource throws, and still
            // closes the stream after a read error.
            IOUtils.closeQuietly(inputStreamReader);
        }
    }

    static void _lambda$loadCountryItems$59(Throwable throwable) {
        Timber.e(throwable, "failed to load countries");
    }

    /**
     * Fetches the whole text set on every call and picks the first entry whose handle matches; a
     * missing payload, a missing list or no match yields null.
     */
    public Observable<SysDataText> getSysDataText(String handle) {
        return httpApiClient.getSysData()
                .map(TaxiClientService$$Lambda$59.lambdaFactory$(handle))
                .doOnError(TaxiClientService$$Lambda$60.lambdaFactory$(this));
    }

    static Object _lambda$getSysDataText$61(String handle, PayloadResponse<SysDataPayload> response) {
        if (response.getPayload() != null && response.getPayload().getTexts() != null) {
            List<SysDataText> texts = response.getPayload().getTexts();
            List<SysDataText> filtered = Utils.filter(texts, SysDataTextFunc.lambdaFactory$(handle));
            if (filtered.size() > 0) {
                return filtered.get(0);
            }
        }
        return null;
    }

    /**
     * StringUtils.equals is null-safe, so a text without a handle simply does not match.
     */
    static Object lambdaSysDataText(String handle, SysDataText sysDataText) {
        return StringUtils.equals(sysDataText.getHandle(), handle);
    }

    /**
     * The location is read once, when register is called, not when the stream is subscribed.
     * Prefix and number are joined before normalization, and an empty referral code is sent as
     * null.
     */
    public Observable<User> register(
            String firstname,
            String surname,
            String prefix,
            String phone,
            String email,
            String password,
            String referralCode) {
        Location location = locationViewModel.getCurrentLocation();

        String telephone = Utils.normalizedPhoneNumber(prefix + phone);
        return Observable.just(location)
                .map(TaxiClientService$$Lambda$61.lambdaFactory$(this))
                .flatMap(TaxiClientService$$Lambda$62.lambdaFactory$(this, firstname, surname, telephone, email, password, referralCode));
    }

    /**
     * With no location the stream fails with NoLocationException, which records whether location
     * services are enabled so the caller can tell the two cases apart.
     */
    final Object _lambda$register$62(Location loc) {
        if (loc == null) {
            throw new NoLocationException(locationViewModel.isLocationEnabled());
        }
        return loc;
    }

    /**
     * Chain order: the registration response is unwrapped, its data parsed as the token, a user
     * built and stored, and finally onLogin runs through lambdaUser.
     */
    final Object _lambda$register$66(String firstname, String surname, String telephone, String email, String password,
                                     String referralCode, Location it) {
        return jomHttpApiClient.register(firstname, surname, telephone, email, password, udid, it.getLatitude(), it.getLongitude(), 1,
                StringUtils.defaultIfEmpty(referralCode, null))
            .map(TaxiClientService$$Lambda$63.lambdaFactory$(this))
            .map(ParseJsonFunc.lambdaFactory$(this))
            .map(FetchDataFunc.lambdaFactory$(this, email, telephone, surname, firstname))
            .map(UserFunc.lambdaFactory$(this));
    }

    /**
     * Parses an unwrapped body as a DataResponse with string data; login and registration read the
     * token from it, the SMS calls read its status.
     */
    final Object lambdaParseJson(JsonObject json) {
        TypeToken<DataResponse<String>> typeToken = new TypeToken<DataResponse<String>>() {};
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * Every session user is built with the fixed CURRENT_USER_ID, and the value returned by
     * addUser is what flows on.
     */
    final Object lambdaFetchData(String email, String telephone, String surname, String firstname, DataResponse<String> response) {
        User user = new User();
        user.setId(User.CURRENT_USER_ID);
        user.setEmail(email);
        user.setPhoneNumber(telephone);
        user.setToken(response.getData());
        user.setUdid(udid);
        user.setSurname(surname);
        user.setFirstname(firstname);
        return dataStore.addUser(user);
    }

    /**
     * Starts the session side effects of onLogin before passing the user on.
     */
    final Object lambdaUser(User user) {
        onLogin(user);
        return user;
    }

    /**
     * The token field is set while the response is mapped, before the profile fetch is combined
     * in. The emitted user carries the SMS-confirmed flag taken from that profile, then goes
     * through onLogin.
     */
    public Observable<User> login(String username, String password) {
        return jomHttpApiClient.login(username, password, 1)
                .map(UnwrapResponseFunc.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$64.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$65.lambdaFactory$(this, username))
                .zipWith(fetchProfile(), TaxiClientService$$Lambda$66.lambdaFactory$())
                .map(TaxiClientService$$Lambda$67.lambdaFactory$(this));
    }

    final Object _lambda$login$67(JsonObject json) {
        return lambdaParseJson(json);
    }

    /**
     * Stores the token in the field as well as on the user, so later requests in the same chain
     * can use it.
     */
    final Object _lambda$login$68(String username, DataResponse<String> response) {
        User user = new User();
        user.setId(User.CURRENT_USER_ID);
        user.setEmail(username);
        user.setToken(response.getData());
        this.token = user.getToken();
        return dataStore.addUser(user);
    }

    /**
     * Copies the profile's SMS-confirmed flag onto the user emitted by login.
     */
    static Object _lambda$login$69(User user, Profile profile) {
        user.setAccountConfirmed(profile.getConfirmedSms());
        return user;
    }

    final Object _lambda$login$70(User user) {
        return lambdaUser(user);
    }

    /**
     * Sets the token first, because setupUserAddresses, the profile fetch and init all run
     * afterwards within the same session. Init is skipped without a network; the connectivity
     * handler calls it once the network returns.
     */
    private void onLogin(User user) {
        this.token = user.getToken();

        orderStateViewModel.setUser(user);
        setupUserAddresses(user);

        fetchProfile()
                .subscribe(TaxiClientService$$Lambda$68.lambdaFactory$(this), TaxiClientService$$Lambda$69.lambdaFactory$());

        // only initialize the app if we have a connection to the internet
        if (connectivityViewModel.isNetworkAvailable()) {
            init(user.getToken());
        }
    }

    /**
     * Registers the profile id with the push service and subscribes it to the shared client
     * channel.
     */
    final void _lambda$onLogin$71(Profile profile) {
        orderStateViewModel.setProfile(profile);
        pushSdk.setClientId(profile.getId());
        pushSdk.subscribeToChannel("client");
    }

    static void _lambda$onLogin$72(Throwable error) {
        Timber.e(error, "failed to get profile");
    }

    /**
     * True only when the status equals ok ignoring case, so ok or OK give true; any other status,
     * including null, gives false.
     */
    public Observable<Boolean> resendPinSMS() {
        return jomHttpApiClient.resendPinSMS(token)
                .map(TaxiClientService$$Lambda$70.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$71.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$72.lambdaFactory$());
    }

    final Object _lambda$resendPinSMS$73(JsonObject json) {
        return lambdaParseJson(json);
    }

    static Object _lambda$resendPinSMS$74(DataResponse<String> data) {
        return StringUtils.equalsIgnoreCase(data.getStatus(), "ok");
    }

    public Observable<Boolean> confirmSMS(String pin) {
        return jomHttpApiClient.confirmSMS(token, pin)
                .map(TaxiClientService$$Lambda$73.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$74.lambdaFactory$(this))
                .map(TaxiClientService$$Lambda$75.lambdaFactory$())
                .map(TaxiClientService$$Lambda$76.lambdaFactory$(this));
    }

    final Object _lambda$confirmSMS$75(JsonObject json) {
        return lambdaParseJson(json);
    }

    static Object _lambda$confirmSMS$76(DataResponse<String> data) {
        return _lambda$resendPinSMS$74(data);
    }

    /**
     * Stores the confirmed flag on the stored user; only a positive confirmation restarts the
     * socket, so that it reconnects with the confirmed account.
     */
    final Object _lambda$confirmSMS$79(Boolean confirmed) {
        User user = dataStore.getUser();
        user.setAccountConfirmed(confirmed);
        dataStore.addUser(user);
        // web socket needs to be restarted
        if (confirmed) {
            restartWebsocket().subscribe(VoidResultAction.lambdaFactory$(), VoidErrorAction.lambdaFactory$());
        }
        return confirmed;
    }

    static void lambdaVoidResult(Void unused) {
    }

    static void lambdaVoidError(Throwable throwable) {
        Timber.e(throwable, "failed to restart websocket");
    }

    /**
     * Lazy: nothing happens until subscription, and the stream emits a single null.
     */
    public Observable<Void> restartWebsocket() {
        return Observable.fromCallable(() -> {
            try {
                webSocketApiClient.disconnect();
            } catch (Exception ex) {
                Timber.e(ex, "failed to disconnect web socket");
                return null;
            } finally {
                // connect sits in finally, so it runs whether or not disconnect threw; a throw is
                // only logged and the callable still returns null.
                webSocketApiClient.connect(token);
            }
            return null;
        });
    }

    /**
     * Makes sure the home and work slots always exist: stored addresses with those ids are kept,
     * missing ones are created with localized names. Both are saved and handed to the view model
     * on every login.
     */
    private void setupUserAddresses(User user) {
        List<UserAddress> addresses = dataStore.getUserAddresses(user.getId());
        UserAddress home = null;
        UserAddress work = null;
        for (UserAddress address: addresses) {
            if (address.getId() == UserAddress.USER_ADDRESS_HOME_ID) {
                home = address;
            } else if (address.getId() == UserAddress.USER_ADDRESS_WORK_ID) {
                work = address;
            }
        }

        if (home == null) {
            home = new UserAddress();
            home.setId(UserAddress.USER_ADDRESS_HOME_ID);
            home.setUserId(user.getId());
            home.setName(stringResources.getString(R.string.user_address_home));
        }

        if (work == null) {
            work = new UserAddress();
            work.setId(UserAddress.USER_ADDRESS_WORK_ID);
            work.setUserId(user.getId());
            work.setName(stringResources.getString(R.string.user_address_work));
        }

        dataStore.addUserAddress(home);
        dataStore.addUserAddress(work);
        orderStateViewModel.setHomeAddress(home);
        orderStateViewModel.setWorkAddress(work);
    }

    /**
     * Creates settings for CURRENT_USER_ID when none are stored, saves the new locale, then
     * reapplies resources. Lazy until subscribed.
     */
    public Observable<UserSettings> updateLocale(String locale) {
        return Observable.fromCallable(() -> {
            UserSettings settings = dataStore.getUserSettings(User.CURRENT_USER_ID);
            if (settings == null) {
                settings = new UserSettings();
                settings.setUserId(User.CURRENT_USER_ID);
            }
            settings.setLocale(locale);
            return dataStore.addUserSettings(settings);
        }).map(userSettings -> {
            updateLocaleFromSettings(userSettings);
            return userSettings;
        });

    }

    /**
     * Sends the edited fields with null where linkAccount passes a code, then fetches the profile
     * again, so the emitted profile is the server's copy and not the argument.
     */
    public Observable<Profile> updateProfile(Profile profile) {
        return jomHttpApiClient.updateProfile(token,
                profile.getName(),
                profile.getSurname(),
                profile.getEmail(),
                profile.getPhone(),
                profile.getPanicPhoneNumber(),
                null,
                profile.getPhoto())
                .flatMap(response -> {
                    return fetchProfile();
                });
    }

    /**
     * The stored-user read only gates the request; its value is unused and the token field is read
     * when the request starts. The parsed profile is tagged with CURRENT_USER_ID, stored and
     * copied onto the stored user.
     */
    public Observable<Profile> fetchProfile() {
        return getStoredUser()
                .flatMap(user -> jomHttpApiClient.getProfile(this.token))
                .map(this::unwrapResponse)
                .map(json -> {
                    TypeToken<DataResponse<Profile>> typeToken = new TypeToken<DataResponse<Profile>>() {};
                    DataResponse<Profile> response = gson.fromJson(json, typeToken.getType());
                    response.getData().setUserId(User.CURRENT_USER_ID);
                    return dataStore.addProfile(response.getData());
                })
                .map(profile -> {
                    updateUser(profile);
                    return profile;
                });
    }

    /**
     * A null response gives false; otherwise the payload wins, and only a missing payload falls
     * back to the response's success flag.
     */
    public Observable<Boolean> changePassword(String newPassword, String oldPassword) {
        ChangePasswordPayload changePasswordPayload = new ChangePasswordPayload();
        changePasswordPayload.setNewPassword(newPassword);
        changePasswordPayload.setOldPassword(oldPassword);
        return httpApiClient.changePassword(token,
                new PayloadMessage<>(PayloadType.CHANGE_PASSWORD.type, changePasswordPayload))
                .map(response -> {
                    if (response == null) {
                        return false;
                    }
                    return response.getPayload() == null ? response.isSuccessful() : response.getPayload();
                }).doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Any exception, for example when no user is stored, is swallowed, so a profile fetch still
     * emits after logout.
     */
    private void updateUser(Profile profile) {
        // check if user is logged in
        try {
            User user = dataStore.getUser();
            user.setPanicPhoneNumber(profile.getPanicPhoneNumber());
            user.setPhoneNumber(profile.getPhone());
            user.setPhoto(profile.getPhoto());
            user.setAccountConfirmed(profile.getConfirmedSms());
            user.setProfileId(profile.getId());
            dataStore.addUser(user);
            orderStateViewModel.setProfile(profile);
            orderStateViewModel.setUser(user);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Emits the payload map as is, which may be null if the server sends none.
     */
    @Override
    public Observable<Map<Long,Driver>> getNearestDrivers(Double lat, Double lng) {
        NearestDriversRequestPayload nearestDriversRequestPayload = new NearestDriversRequestPayload();
        nearestDriversRequestPayload.setLat(lat);
        nearestDriversRequestPayload.setLng(lng);
        PayloadMessage<NearestDriversRequestPayload> message =
                new PayloadMessage<>(PayloadType.NEAREST_DRIVERS.type, nearestDriversRequestPayload);
        return httpApiClient.nearestDrivers(token, message)
                .map(PayloadResponse::getPayload);
    }

    /**
     * Same request as getNearestDrivers with a limit of 10 and a map of driver lists as the
     * result.
     */
    @Override
    public Observable<Map<Long, List<Driver>>> getNearestDriversMulti(Double lat, Double lng) {
        NearestDriversRequestPayload nearestDriversRequestPayload = new NearestDriversRequestPayload();
        nearestDriversRequestPayload.setLat(lat);
        nearestDriversRequestPayload.setLng(lng);
        nearestDriversRequestPayload.setLimit(10);
        PayloadMessage<NearestDriversRequestPayload> message =
                new PayloadMessage<>(PayloadType.NEAREST_DRIVERS.type, nearestDriversRequestPayload);
        return httpApiClient.nearestDriversMulti(token, message)
                .map(PayloadResponse::getPayload);
    }

    /**
     * Failures are logged and replaced by a null emission, so the surge stream keeps working; a
     * null in the result means no surge data.
     */
    @Override
    public Observable<SurgeInfo> checkSurge(Double lat, Double lng, Long rideTypeId) {
        SurgeRequestPayload payload = new SurgeRequestPayload();
        payload.setLat(lat);
        payload.setLng(lng);
        payload.setRideType(rideTypeId);
        PayloadMessage<SurgeRequestPayload> message = new PayloadMessage<>(
                PayloadType.SURGE_CHECK.type, payload);
        return httpApiClient.checkSurge(token, message)
                .map(response -> response.getPayload())
                .doOnError(CheckHttpErrorsAction.create(this))
                .onErrorReturn(throwable -> {
                    Timber.e(throwable, "failed to get surge check. returning null");
                    return null;
                });
    }

    /**
     * A body whose status field is "error", or an unsuccessful HTTP status, becomes a
     * JomApiException carrying the HTTP code. Any other body, including one without a status
     * field, is returned as is.
     */
    final JsonObject unwrapResponse(Response<JsonObject> response) {
        // An error status has no body; its JSON comes in the error body.
        JsonObject data = response.isSuccessful() ? response.body() : gson.fromJson(response.errorBody().charStream(), JsonObject.class);
        if (!response.isSuccessful() || data.has("status") && StringUtils.equals("error", data.get("status").getAsString())) {
            StatusResponse error = gson.fromJson(data, StatusResponse.class);
            throw new JomApiException(response.code(), error);
        }
        return data;
    }

    /**
     * Lazy read from storage; it emits whatever getUser returns.
     */
    @Override
    public Observable<User> getStoredUser() {
        return Observable.fromCallable(() -> {
            return dataStore.getUser();
        });
    }

    /**
     * Needs a stored user; the addresses are looked up by that user's id.
     */
    @Override
    public Observable<List<UserAddress>> getUserAddresses() {
        return getStoredUser()
                .map(user -> {
                    return dataStore.getUserAddresses(user.getId());
                });
    }

    /**
     * Updates position and text of an existing address; the address parts are joined with a comma
     * and space, e.g. two parts become one line. Id 1 feeds the view-model home slot and id 2 the
     * work slot; other ids are only saved.
     */
    public Observable<UserAddress> updateUserAddress(long id, CharSequence[] addressString, Double lat, Double lng) {
        return Observable.fromCallable(() -> {
            UserAddress userAddress = dataStore.getUserAddress(User.CURRENT_USER_ID, id);
            if (userAddress != null) {
                userAddress.setLat(lat);
                userAddress.setLng(lng);
                if (addressString != null) {
                    userAddress.setAddress(StringUtils.join(addressString, ", "));
                }
            }

            if (id == 1) {
                orderStateViewModel.setHomeAddress(userAddress);
            } else if (id == 2) {
                orderStateViewModel.setWorkAddress(userAddress);
            }

            return dataStore.addUserAddress(userAddress);
        });
    }

    /**
     * Resends the stored profile with the stripped code and stripped photo, where blank values
     * become null, then fetches the profile again.
     */
    public Observable<Profile> linkAccount(String code) {
        return getProfile()
                .flatMap(profile ->
                        jomHttpApiClient.updateProfile(token,
                                profile.getName(),
                                profile.getSurname(),
                                profile.getEmail(),
                                profile.getPhone(),
                                profile.getPanicPhoneNumber(),
                                StringUtils.stripToNull(code),
                                StringUtils.stripToNull(profile.getPhoto()))
                )
                .flatMap(response -> {
                    return fetchProfile();
                });
    }

    /**
     * Sends the unlink request without a payload and then fetches the refreshed profile.
     */
    public Observable<Profile> unlinkParentAccount() {
        return httpApiClient.unlinkParentAccount(token, new PayloadMessage<>(PayloadType.CLIENT_UNLINK_PARENT_ACCOUNT.type, null))
                .flatMap(response -> {
                    return fetchProfile();
                })
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    @Override
    public Observable<Profile> getProfile() {
        // Lazy read of the stored profile for CURRENT_USER_ID.
        return Observable.fromCallable(() -> dataStore.getProfile(User.CURRENT_USER_ID));
    }

    @Override
    public Observable<UserSettings> getUserSettings() {
        return Observable.fromCallable(() -> dataStore.getUserSettings(User.CURRENT_USER_ID));
    }

    /**
     * Lowercases the code with the US locale, e.g. MY becomes my; a null or empty code leaves the
     * placeholder empty.
     */
    public String flagUrl(String countryCode) {
        return String.format(Locale.US, "http://www.geonames.org/flags/m/%s.png", ((String)StringUtils.defaultIfEmpty(countryCode, "")).toLowerCase(Locale.US));
    }

    /**
     * Looks at the error and at its direct cause only. A 401 marks the stored user's token as
     * expired, a 403 marks the user as banned; both happen after logout completes, and other codes
     * are ignored.
     */
    final void checkHttpErrors(Throwable error) {
        HttpException httpException = null;
        if (error instanceof HttpException) {
            httpException = (HttpException)error;
        } else if (error.getCause() instanceof HttpException) {
            httpException = (HttpException)error.getCause();
        }

        if (httpException != null) {
            switch (httpException.code()) {
                // The marker user is saved after logout has deleted the data, so it is the only
                // stored user; the actions tell screens and, when backgrounded, the queued handler
                // about the expiry.
                case 401:
                    logout(unused -> {
                        User user = new User();
                        user.setId(User.CURRENT_USER_ID);
                        user.setTokenExpired(true);
                        dataStore.addUser(user);
                        orderStateViewModel.submitAction(TokenExpiredAction.lambdaFactory$(this));
                        orderStateViewModel.submitAction(TokenExpiredContextAction.lambdaFactory$(this));
                        enqueueBackgroundStateEvent(PayloadType.TOKEN_EXPIRED, QueuedTokenExpiredAction.lambdaFactory$(this));
                    });
                    break;
                // Same sequence as 401, but the stored marker user is flagged as banned.
                case 403:
                    logout(unused -> {
                        User user = new User();
                        user.setId(User.CURRENT_USER_ID);
                        user.setBanned(true);
                        dataStore.addUser(user);
                        orderStateViewModel.submitAction(BannedAction.lambdaFactory$(this));
                        orderStateViewModel.submitAction(BannedContextAction.lambdaFactory$(this));
                        enqueueBackgroundStateEvent(PayloadType.ACCOUNT_BANNED, QueuedBannedAction.lambdaFactory$(this));
                    });
                    break;
            }

        }
    }

    final void lambdaTokenExpired(OrderStateHandler orderStateHandler) {
        orderStateHandler.onTokenExpired(orderContext);
    }

    final void lambdaTokenExpiredContext(OrderStateHandler orderStateHandler) {
        orderStateHandler.onGetContext(orderContext);
    }

    /**
     * Same as lambdaTokenExpired.
     */
    final void lambdaQueuedTokenExpired(OrderStateHandler orderStateHandler) {
        lambdaTokenExpired(orderStateHandler);
    }

    final void lambdaBanned(OrderStateHandler orderStateHandler) {
        orderStateHandler.onBanned(orderContext);
    }

    /**
     * Same as lambdaTokenExpiredContext.
     */
    final void lambdaBannedContext(OrderStateHandler orderStateHandler) {
        lambdaTokenExpiredContext(orderStateHandler);
    }

    /**
     * Same as lambdaBanned.
     */
    final void lambdaQueuedBanned(OrderStateHandler orderStateHandler) {
        lambdaBanned(orderStateHandler);
    }

    /**
     * Runs logout on an io thread and calls onCompleted on the main thread; a failure is only
     * logged and onCompleted is not called.
     */
    private void logout(Action1<Void> onCompleted) {
        logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onCompleted, error -> {
                    Timber.e(error, "failed to logout");
                });
    }

    /**
     * The order reset and setup event happen at call time, even if the returned stream is never
     * subscribed; everything else waits for subscription.
     */
    public Observable<Void> logout() {
        // The next rider starts with no order, at setup.
        orderStateViewModel.setOrder(null);
        orderStateViewModel.submitEvent(OrderEvent.setupOrder);
        // Addresses are read before deleteAll, so they must be loaded first and can be saved again
        // afterwards.
        return getUserAddresses()
                .map(userAddresses -> {
                    // clear all models
                    UserSettings userSettings = dataStore.getUserSettings(User.CURRENT_USER_ID);
                    // Settings are read before deleteAll and stored again after it, so the chosen
                    // locale survives logout.
                    dataStore.deleteAll();

                    if (userSettings != null) {
                        dataStore.addUserSettings(userSettings);
                    }
                    webSocketApiClient.disconnect();
                    token = null;

                    // unsubscribe from pushes
                    pushSdk.setClientId(null);
                    pushSdk.unsubscribeAllChannels();

                    // clean up background event queue
                    try {
                        // Failures while draining the queue are ignored so logout always finishes.
                        backgroundEventQueue.drain();
                    } catch (Exception ex) {
                        // ignored
                    }
                    return userAddresses;
                })
                .map(userAddresses -> {
                    // save user addresses
                    for (UserAddress address : userAddresses) {
                        dataStore.addUserAddress(address);
                    }
                    return null;
                });
    }

    /**
     * Emits the raw response; callers check its success flag.
     */
    public Observable<PayloadResponse<OrderIdPayload>> cancelOrder(long orderId) {
        OrderIdPayload orderIdPayload = new OrderIdPayload();
        orderIdPayload.setOrderId(orderId);
        return httpApiClient.clientCancelOrder(token,
                new PayloadMessage<>(PayloadType.CLIENT_CANCEL_ORDER.type, orderIdPayload))
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Stores the fetched order and emits what addOrder returns; unlike fetchOrder it has no null
     * check and routes errors to the HTTP check.
     */
    public Observable<Order> updateOrder(long orderId) {
        OrderIdPayload payload = new OrderIdPayload();
        payload.setOrderId(orderId);
        return httpApiClient.getOrder(token, new PayloadMessage<>(PayloadType.ORDER_GET.type, payload))
                .map(PayloadResponse::getPayload)
                .map(dataStore::addOrder)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    @Override
    public Observable<Order> getOrder(long orderId) {
        // Lazy read of one stored order by id.
        return Observable.fromCallable(() -> dataStore.getOrder(orderId));
    }

    /**
     * Tolerates a missing response or payload by emitting null, and stores only a real order.
     */
    public Observable<Order> fetchOrder(long orderId) {
        OrderIdPayload payload = new OrderIdPayload();
        payload.setOrderId(orderId);
        return httpApiClient.getOrder(token, new PayloadMessage<>(PayloadType.ORDER_GET.type, payload))
                .map(response -> {
                    if (response == null || response.getPayload() == null) {
                        return null;
                    }
                    Order order = response.getPayload();
                    dataStore.addOrder(order);
                    return order;
                });
    }


    @Override
    public Observable<PayloadResponse<BraintreePaymentMethodsPayload>> fetchBraintreePaymentMethods() {
        PayloadMessage<Void> payloadMessage = new PayloadMessage<>(PayloadType.BRAINTREE_PAYMENT_METHODS_LIST.type, null);
        return httpApiClient.braintreePaymentMethods(token, payloadMessage)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Emits only the token string from the payload.
     */
    public Observable<String> fetchBraintreeToken() {
        return httpApiClient.braintreeInitialToken(token, new PayloadMessage<>(PayloadType.BRAINTREE_INITIAL_TOKEN.type))
                .map(response -> {
                    return response.getPayload().getToken();
                })
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Registers the nonce as a new payment method, optionally as the default.
     */
    public Observable<PayloadResponse<BraintreePaymentCreateResponsePayload>> createPaymentMethod(String nonce, boolean defaultMethod) {
        BraintreePaymentCreatePayload payload = new BraintreePaymentCreatePayload();
        payload.setPaymentMethodNonce(nonce);
        payload.setIsDefault(defaultMethod);
        PayloadMessage<BraintreePaymentCreatePayload> message = new PayloadMessage<>(
                PayloadType.BRAINTREE_CREATE_PAYMENT_METHOD.type, payload);
        return httpApiClient.braintreePaymentCreate(token, message)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    public Observable<PayloadResponse<Boolean>> deletePaymentMethod(long paymentMethodId) {
        BraintreePaymentIdPayload payload = new BraintreePaymentIdPayload();
        payload.setPaymentMethodId(paymentMethodId);
        PayloadMessage<BraintreePaymentIdPayload> message = new PayloadMessage<>(
                PayloadType.BRAINTREE_DELETE_PAYMENT_METHOD.type, payload);
        return httpApiClient.braintreePaymentDelete(token, message)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    public Observable<PayloadResponse<Boolean>> setDefaultPaymentMethod(long paymentMethodId) {
        BraintreePaymentIdPayload payload = new BraintreePaymentIdPayload();
        payload.setPaymentMethodId(paymentMethodId);
        PayloadMessage<BraintreePaymentIdPayload> message = new PayloadMessage<>(
                PayloadType.BRAINTREE_SET_PAYMENT_METHOD_DEFAULT.type, payload);
        return httpApiClient.braintreePaymentSetDefault(token, message)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    public Observable<PayloadResponse<Boolean>> sendFeedback(String name,
                                             String email,
                                             String feedback) {
        FeedbackPayload feedbackPayload = new FeedbackPayload();
        feedbackPayload.setName(name);
        feedbackPayload.setEmail(email);
        feedbackPayload.setFeedback(feedback);
        return httpApiClient.sendFeedback(token, new PayloadMessage<>(PayloadType.USER_FEEDBACK.type, feedbackPayload))
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Every non-null page is stored; a null payload becomes an empty OrdersResponsePayload, so
     * callers never receive null.
     */
    @Override
    public Observable<OrdersResponsePayload> getOrderHistory(int offset, int limit) {
        OrdersListPayload ordersListPayload = new OrdersListPayload();
        ordersListPayload.setLimit(limit);
        ordersListPayload.setOffset(offset);
        return httpApiClient.getPastOrders(token, new PayloadMessage<>(PayloadType.ORDERS_GET_ALL.type, ordersListPayload))
                .map(PayloadResponse::getPayload)
                .map(payload -> {
                    if (payload != null) {
                        dataStore.addOrders(payload);
                    }
                    if (payload == null) {
                        payload = new OrdersResponsePayload();
                    }
                    return payload;
                })
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Same storing and empty-payload rule as getOrderHistory, for scheduled orders.
     */
    @Override
    public Observable<OrdersResponsePayload> getUpcomingOrders(int offset, int limit) {
        OrdersListPayload payload = new OrdersListPayload();
        payload.setLimit(limit);
        payload.setOffset(offset);
        return httpApiClient.getScheduledOrders(token, new PayloadMessage<>(PayloadType.SCHEDULED_ORDERS_GET_ALL.type, payload))
                .map(PayloadResponse::getPayload)
                .map(result -> {
                    if (result != null) {
                        dataStore.addOrders(result);
                    }
                    if (result == null) {
                        result = new OrdersResponsePayload();
                    }
                    return result;
                })
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    /**
     * Stores a non-null page but passes a null payload through as null.
     */
    @Override
    public Observable<NewsResponsePayload> getNews(int offset, int limit) {
        NewsRequestPayload payload = new NewsRequestPayload(offset, limit);
        return httpApiClient.getNews(token, new PayloadMessage<>(PayloadType.NEWS_GET.type, payload))
                .map(PayloadResponse::getPayload)
                .map(newsResponsePayload -> {
                    if (newsResponsePayload != null) {
                        dataStore.addNews(newsResponsePayload);
                    }
                    return newsResponsePayload;
                });
    }

    public Observable<News> getNewsById(long newsId) {
        return Observable.fromCallable(() -> dataStore.getNews(newsId));
    }

    /**
     * City and ride type are optional and sent as null when unknown. A payload whose valid flag is
     * true yields true; an invalid code with an error text fails with JomApiException code 400; an
     * invalid code without one yields false.
     */
    public Observable<Boolean> checkPromoCode(String promoCodeText) {
        Long cityId = null;
        if (orderContext.getCityDetails() != null) {
            cityId = orderContext.getCityDetails().getCityId();
        }

        Long rideTypeId = null;
        if (orderContext.getRideType() != null) {
            rideTypeId = orderContext.getRideType().getId();
        }
        return httpApiClient.checkPromoCode(token,
                new PayloadMessage<>(
                        PayloadType.PROMO_CODE_VALID.type,
                        new PromoCodeRequestPayload(
                                promoCodeText,
                                cityId,
                                rideTypeId)
                )
        ).map(response -> {
            boolean valid = response != null && response.getPayload() != null
                    && Utils.value(response.getPayload().getValid());

            if (!valid && response != null && response.getPayload() != null
                    && response.getPayload().getError() != null) {
                throw new JomApiException(400, response.getPayload().getError());
            }
            return valid;
        })
        .doOnError(CheckHttpErrorsAction.create(this));
    }

    @Override
    public Observable<List<AutocompletePrediction>> searchAddress(String tag, String locationName,
            Address relativeToAddress) {
        return locationViewModel.searchAddress(tag, locationName, relativeToAddress);
    }

    public Observable<Address> getPlaceById(String placeId) {
        return locationViewModel.getPlaceById(placeId);
    }

    public Observable<Action<OrderStateHandler>> getOrderStateActionsObservable() {
        return orderStateViewModel.getActionObservable();
    }

    public Observable<Action<PositionUpdateHandler>> getPositionUpdateObservable() {
        return positionupdateViewModel.actionObservable();
    }

    /**
     * Socket first, then the HTTP init. initClient reads the token field, which every caller has
     * already set to the same value as the argument.
     */
    private void init(String token) {
        initWebSocket(token);
        initClient();
    }

    /**
     * A socket that is already connected is restarted instead of connected twice.
     */
    private void initWebSocket(String token) {
        if (webSocketApiClient.getState() != KindredWebSocketApiClient.State.CONNECTED) {
            webSocketApiClient.connect(token);
        } else {
            restartWebsocket().subscribe(VoidResultAction.lambdaFactory$(), VoidErrorAction.lambdaFactory$());
        }
    }

    /**
     * Subscribes and observes on io threads, so the list handling and refresh below run off the
     * main thread.
     */
    private void initClient() {
        InitRequestPayload initRequestPayload = new InitRequestPayload();
        initRequestPayload.setType(PayloadType.INIT.type);
        initRequestPayload.setSuccess(true);
        bind(httpApiClient.init(token, initRequestPayload)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(InitClientResponseFunc.create())
                .map((Func1) InitClientListFunc.create(this))
                .subscribe(InitClientListAction.create(this), InitClientErrorAction.create(this)));
    }

    /**
     * An unsuccessful response or a missing payload yields an empty list, so the steps after it
     * never see null.
     */
    static Object mapInitClientResponse(PayloadResponse<InitResponsePayload> response) {
        return response.isSuccessful() && response.getPayload() != null
                ? response.getPayload().getOrders()
                : Collections.<Order>emptyList();
    }

    /**
     * With profile id 5, an order whose client id is 5 is restored, while one whose client has
     * parent id 5 goes to the family list. Only the first restorable order is stored and
     * recovered; further ones are ignored.
     */
    final Object handleInitClientList(List<Order> orders) {
        // divide into orders for the current user and orders for linked accounts
        List<Order> familyOrders = Utils.filter(orders, ToOrderFunc.lambdaFactory$(this));

        List<Order> ordersToRestore = Utils.filter(orders, ToOrderStatusFunc.lambdaFactory$(this));

        if (!ordersToRestore.isEmpty()) {
            Order orderToRestore = ordersToRestore.get(0);
            dataStore.addOrder(orderToRestore);
            orderStateViewModel.recoverOrder(orderToRestore);
        }

        // Linked-account orders are tracked and refreshed only when this resource flag
        // is on.
        // The orders held from the last init are compared first (onInitClientList), then this
        // init's list takes their place.
        if (getResources().getBoolean(R.bool.config_linked_account_enabled)) {
            if (linkedOrdersViewModel.getOrders() == null) {
                linkedOrdersViewModel.setFamilyOrders(familyOrders);
            }
            initFamilyOrders = familyOrders;
        }

        return orders;
    }

    /**
     * Null-safe comparison, but every order must have a client and the context must hold a user.
     */
    final Object lambdaToOrder(Order order) {
        return ObjectUtils.equals(order.getClient().getParentId(), orderContext.getUser().getProfileId());
    }

    final Object lambdaToOrderStatus(Order order) {
        return ObjectUtils.equals(order.getClient().getId(), orderContext.getUser().getProfileId());
    }

    /**
     * Refreshes the linked orders held before this init; the list itself is only logged.
     */
    final void onInitClientList(List<Order> orders) {
        if (orders != null) {
            Timber.d("recover order: %s", orders);
        }
        if (getResources().getBoolean(R.bool.config_linked_account_enabled)) {
            refreshFamilyOrders(linkedOrdersViewModel.getOrders());
        }
    }

    /**
     * Logs the failure and lets checkHttpErrors log out on 401 or 403.
     */
    final void onInitClientError(Throwable error) {
        Timber.e(error, "error on receiving init response");
        checkHttpErrors(error);
    }

    /**
     * Fetches each linked order again and collects the payloads into one list. retry(3)
     * resubscribes the whole chain up to three more times, so a failure refetches every order, not
     * just the failed one.
     */
    void refreshFamilyOrders(List<Order> orders) {
        bind(Observable
                .from(orders)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((Func1) RefreshFamilyOrderFunc.create(this))
                .retry(3)
                .map(PayloadGetterFunc.create())
                .toList()
                .flatMap((Func1) RefreshFamilyOrdersFunc.create(this))
                .subscribe(RefreshFamilyOrdersAction.create(), (Action1<Throwable>) error -> Timber.e(error, "failed to refresh linked orders"))
        );
    }

    /**
     * Sends an order request with a null payload type, built only from the order id.
     */
    final Object mapRefreshFamilyOrder(Order order) {
        return httpApiClient.getOrder(token, new PayloadMessage<>(null, new OrderIdPayload(order.getId())));
    }

    /**
     * Restores the refreshed orders first, then installs the list from the latest init, and
     * continues with the view model's orders stream.
     */
    final Object mapRefreshFamilyOrders(List<Order> data) {
        linkedOrdersViewModel.restoreFamilyOrders(data);
        linkedOrdersViewModel.setFamilyOrders(initFamilyOrders);
        return linkedOrdersViewModel.getOrdersObservable();
    }

    static void handleRefreshFamilyOrders(List<Order> data) {

    }


    /**
     * Clears the schedule date, driver message and promo code left from the previous order.
     */
    @Override
    public void onSetupOrder(OrderContext orderContext) {
        orderStateViewModel.setScheduleRideDate(null);
        orderStateViewModel.setMessageForDriver(null);
        orderStateViewModel.setPromoCode(null);
    }

    @Override
    public void onConfirmOrder(OrderContext orderContext) {

    }

    /**
     * City details, ride type and pickup must be set, or this throws; destination and schedule
     * date are optional.
     */
    private PayloadMessage<PlaceOrderPayload> buildPlaceOrderBody(OrderContext orderContext) {
        // build json
        PlaceOrderPayload placeOrderPayload = new PlaceOrderPayload();
        placeOrderPayload.setCityId(orderContext.getCityDetails().getCityId());
        placeOrderPayload.setOrderType(orderContext.getRideType().getId());
        placeOrderPayload.setStartPlace(Utils.addressString(orderContext.getPickup()));
        placeOrderPayload.setStartLat(orderContext.getPickup().getLatitude());
        placeOrderPayload.setStartLng(orderContext.getPickup().getLongitude());
        if (orderContext.getDestination() != null) {
            placeOrderPayload.setDestination(Utils.addressString(orderContext.getDestination()));
            placeOrderPayload.setDestinationLat(orderContext.getDestination().getLatitude());
            placeOrderPayload.setDestinationLng(orderContext.getDestination().getLongitude());
        }
        placeOrderPayload.setMessageForDriver(orderContext.getMessageForDriver());
        placeOrderPayload.setPromoCode(orderContext.getPromoCode());
        if (orderContext.getScheduleRideDate() != null) {
            // Converts milliseconds to seconds as a double; a schedule time of 90,000 ms is sent
            // as 90.0.
            placeOrderPayload.setStartDateTime((double)orderContext.getScheduleRideDate().getTime()/1000.0f);
        }
        placeOrderPayload.setPaymentType(orderContext.getPaymentType());

        return new PayloadMessage<>(PayloadType.PLACE_ORDER.type, placeOrderPayload);
    }

    /**
     * The body is built only on subscription, on the subscribing thread. A successful response
     * stores its order; the response is emitted either way.
     */
    private Observable<PayloadResponse<Order>> submitOrderObservable(final OrderContext orderContext) {
        return Observable.fromCallable((Callable) SubmitOrderCallable.create(this, orderContext))
                .flatMap(SubmitOrderMessageFunc.create(this))
                .map(SubmitOrderResponseFunc.create(this));
    }

    final Object submitOrderTask(OrderContext orderContext) {
        return buildPlaceOrderBody(orderContext);
    }

    final Object mapSubmitOrderMessage(PayloadMessage<PlaceOrderPayload> body) {
        return httpApiClient.placeOrder(token, body);
    }

    final Object mapSubmitOrderResponse(PayloadResponse<Order> response) {
        if (response.isSuccessful()) {
            dataStore.addOrder(response.getPayload());
        }
        return response;
    }

    /**
     * Builds the same body as an immediate order but sends it to the scheduling endpoint; nothing
     * is stored.
     */
    private Observable<PayloadResponse<String>> scheduleOrderObservable(final OrderContext orderContext) {
        return Observable.fromCallable((Callable) ScheduleOrderCallable.create(this, orderContext))
                .flatMap(ScheduleOrderMessageFunc.create(this));
    }

    /**
     * Same as submitOrderTask.
     */
    final Object scheduleOrderTask(OrderContext orderContext) {
        return submitOrderTask(orderContext);
    }

    final Object mapScheduleOrderMessage(PayloadMessage<PlaceOrderPayload> body) {
        return httpApiClient.scheduleOrder(token, body);
    }

    /**
     * Resolves the uri to an internal file, copies it scaled, uploads it, unwraps the response and
     * parses the file data.
     */
    public Observable<DataResponse<FilePayload>> uploadFile(Uri uri, String prefix) {
        return Observable.fromCallable((Callable) UploadFileCallable.create(this, uri))
        .map(UploadFileFunc.create(this))
        .flatMap(UploadNamedFileFunc.create(this, prefix))
        .map(UnwrapResponseFunc.lambdaFactory$(this))
        .map(UploadFileResultFunc.create(this));
    }

    final Object uploadFileTask(Uri uri) throws IOException {
        return fileManager.getInternalStorageFile(uri);
    }

    /**
     * Checked exceptions from the copy are rethrown through Exceptions.propagate, so they arrive
     * as stream errors.
     */
    final Object mapUploadFile(File file) {
        try {
            return fileManager.copyToInternalStorageScaled(Uri.fromFile(file));
        } catch (Exception ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Always sent as a JPEG form part named image, keeping the file's own name.
     */
    final Object mapUploadNamedFile(String prefix, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        return jomHttpApiClient.uploadPhoto(token, prefix, body);
    }

    final Object mapUploadFileResult(JsonObject json) {
        Type type = new TypeToken<DataResponse<FilePayload>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Uses the current profile id as the upload prefix, so a profile must be loaded in the
     * context.
     */
    public Observable<Profile> uploadProfilePhoto(Uri uri) {
        return ((Observable) uploadFile(uri, String.valueOf(orderContext.getProfile().getId())))
                .map(UploadProfilePhotoFunc.create(this));
    }

    /**
     * Without a returned path the profile is emitted unchanged. Otherwise the path gets a leading
     * slash if missing, e.g. a/b.jpg becomes /a/b.jpg after the base address, and the profile is
     * stored and pushed to the view model.
     */
    final Object mapUploadProfilePhoto(DataResponse<FilePayload> response) {
        Profile profile = orderContext.getProfile();
        if (response.getData() != null && response.getData().getFilePath() != null) {
            String path = response.getData().getFilePath();
            profile.setPhoto(path);
            profile.setPhotoUrl(getString(R.string.api_old_base_url) + StringUtils.prependIfMissing(path, "/"));
            dataStore.addProfile(profile);
            orderStateViewModel.setProfile(profile);
        }
        return profile;
    }

    /**
     * Emits the payload flag as sent by the server.
     */
    public Observable<Boolean> updateOrderMemo(Long orderId, String memo) {
        OrderMemoPayload payload = new OrderMemoPayload();
        payload.setOrderId(orderId);
        payload.setMemo(memo);
        return httpApiClient.updateOrderMemo(token, new PayloadMessage<>(PayloadType.UPDATE_ORDER_MEMO.type, payload))
                .map(PayloadResponse::getPayload)
                .doOnError(CheckHttpErrorsAction.create(this));
    }

    public Observable<Uri> collectLogs() {
        return Observable.fromCallable((Callable) CollectLogsCallable.create(this));
    }

    /**
     * Writes the collected logs to the internal log file and returns a uri for sharing it.
     */
    final Object collectLogsTask() throws IOException {
        LogCollector collector = new LogCollector();
        File file = fileManager.getInternalLogFile();
        collector.collectLogsToFile(file);
        return fileManager.getInternalStorageFileUri(file);
    }

    /**
     * The state moves to waitForDrivers before the request is sent, so the screen changes even
     * while the call is running.
     */
    @Override
    public void onPlaceOrder(OrderContext orderContext) {
        orderStateViewModel.submitEvent(OrderEvent.waitForDrivers);

        bind(submitOrderObservable(orderContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PlaceOrderResponseAction.create(this), PlaceOrderErrorAction.create(this))
        );
    }

    final void handleOnPlaceOrder(PayloadResponse<Order> response) {
        orderStateViewModel.setOrder(response.getPayload());
        Timber.d("order placed");
    }

    /**
     * Reports the error to the view model and lets checkHttpErrors log out on 401 or 403.
     */
    final void onPlaceOrderError(Throwable error) {
        Timber.e(error, "failed to place order");
        orderStateViewModel.onError(error);
        checkHttpErrors(error);
    }

    /**
     * Without a current order the state goes straight back to setup; otherwise it waits for the
     * cancel request.
     */
    @Override
    public void onCancelCurrentOrder(OrderContext orderContext) {
        if (orderContext.getOrder() == null) {
            orderStateViewModel.submitEvent(OrderEvent.setupOrder);
        } else {
            Order order = orderContext.getOrder();
            bind(cancelOrder(order.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CancelCurrentOrderAction.create(this), CancelCurrentOrderErrorAction.create(this, order)));
        }
    }

    /**
     * Success and failure both return to setup; only the log level differs.
     */
    final void handleOnCancelCurrentOrder(PayloadResponse<OrderIdPayload> payloadResponse) {
        if (payloadResponse.isSuccessful()) {
            Timber.d("did cancel order: %s", StringUtils.join(payloadResponse.getErrors(), "\n"));
        } else {
            Timber.e("failed to cancel order: %s", StringUtils.join(payloadResponse.getErrors(), "\n"));
        }
        orderStateViewModel.submitEvent(OrderEvent.setupOrder);
    }

    /**
     * A failed cancel request still returns the state to setup.
     */
    final void onCancelCurrentOrderError(Order order, Throwable error) {
        Timber.e(error, "failed to cancel order: %d", order.getId());
        orderStateViewModel.submitEvent(OrderEvent.setupOrder);
    }

    /**
     * Reacts to a driver cancellation by submitting the placeOrder event.
     */
    @Override
    public void onCanceledByDriver(OrderContext orderContext) {
        orderStateViewModel.submitEvent(OrderEvent.placeOrder);
    }

    @Override
    public void onConfirmScheduledOrder(OrderContext orderContext) {

    }

    /**
     * Sends the scheduled order; success moves the state to scheduledOrder, failure is reported to
     * the view model.
     */
    @Override
    public void onSubmitScheduledOrder(OrderContext orderContext) {
        bind(scheduleOrderObservable(orderContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SubmitScheduledOrderAction.create(this), SubmitScheduledOrderErrorAction.create(this))
        );
    }

    final void handleOnSubmitScheduledOrder(PayloadResponse<String> response) {
        Timber.d("scheduled order successful");
        orderStateViewModel.submitEvent(OrderEvent.scheduledOrder);
    }

    final void onSubmitScheduledOrderError(Throwable error) {
        Timber.e(error, "failed to place scheduled order");
        orderStateViewModel.onError(error);
    }

    @Override
    public void onScheduledOrder(OrderContext orderContext) {

    }

    /**
     * Retries by running the whole place-order path again, including the waitForDrivers event.
     */
    @Override
    public void onPlaceOrderRetry(OrderContext orderContext) {
        onPlaceOrder(orderContext);
    }

    /**
     * Passes 0 where onBuzz and onChatMessage pass a raw sound id.
     */
    @Override
    public void onDriverMarkClientAsNotPresent(OrderContext orderContext) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_not_present_notify), 0);
    }

    /**
     * Success and failure both reach the handlers as an action carrying the scheduled order id;
     * the failure action also carries the error.
     */
    @Override
    public void onCancelScheduledOrder(OrderContext orderContext, long scheduledOrderId) {
        ScheduledOrderIdPayload scheduledOrderIdPayload = new ScheduledOrderIdPayload();
        scheduledOrderIdPayload.setScheduledOrderId(scheduledOrderId);
        bind(httpApiClient.clientCancelScheduledOrder(token, new PayloadMessage<>(PayloadType.SCHEDULED_ORDER_CANCEL.type,
                scheduledOrderIdPayload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CancelScheduledOrderAction.create(this, orderContext, scheduledOrderId),
                    OnCancelScheduledOrderErrorAction.lambdaFactory$(this, orderContext, scheduledOrderId)));
    }

    /**
     * Passes a null error to mark the cancellation as successful.
     */
    final void handleOnCancelScheduledOrder(OrderContext orderContext, long scheduledOrderId, PayloadResponse<ScheduledOrderIdPayload> response) {
        orderStateViewModel.submitAction(CancelScheduledOrderStateAction.lambdaFactory$(orderContext, scheduledOrderId));
    }

    static void lambdaCancelScheduledOrderState(OrderContext orderContext, long scheduledOrderId, OrderStateHandler orderStateHandler) {
        orderStateHandler.onScheduledOrderCancelled(orderContext, scheduledOrderId, null);
    }

    final void lambdaOnCancelScheduledOrder(OrderContext orderContext, long scheduledOrderId, Throwable error) {
        orderStateViewModel.submitAction(CancelScheduledOrderErrorHandlerAction.lambdaFactory$(orderContext, scheduledOrderId, error));
        Timber.e(error, "failed to cancel scheduled order: %s", scheduledOrderId);
    }

    static void lambdaCancelScheduledOrderError(OrderContext orderContext, long scheduledOrderId, Throwable error, OrderStateHandler orderStateHandler) {
        orderStateHandler.onScheduledOrderCancelled(orderContext, scheduledOrderId, error);
    }

    @Override
    public void onScheduledOrderCancelled(OrderContext orderContext, long scheduledOrderId, Throwable error) {

    }

    @Override
    public void onWaitForDrivers(OrderContext orderContext) {

    }

    @Override
    public void onDriverIncoming(OrderContext orderContext) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_driver_found), 0);
    }

    @Override
    public void onGoingToDestination(OrderContext orderContext) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_picked_up_notify), 0);
    }

    @Override
    public void onOrderFinished(OrderContext orderContext) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_dropped_notify), 0);
    }

    @Override
    public void onNoDriverFound(OrderContext orderContext) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_no_driver_found), 0);
    }

    @Override
    public void onAdjustingCurrentOrder(OrderContext orderContext) {

    }

    @Override
    public void onPlaceScheduledOrder(OrderContext orderContext) {

    }

    @Override
    public void onShowLinkedOrder(OrderContext orderContext) {

    }

    @Override
    public void onGetContext(OrderContext orderContext) {

    }

    @Override
    public void onError(OrderContext orderContext, Throwable throwable) {

    }

    @Override
    public void onTokenExpired(OrderContext orderContext) {

    }

    @Override
    public void onBanned(OrderContext orderContext) {

    }

    /**
     * Forwards each context change to the estimate and surge view models, which use it for their
     * own requests.
     */
    final void onOrderContextChanged(OrderContext orderContext) {
        rideEstimateViewModel.onContextChanged(orderContext);
        surgeViewModel.onOrderContextChanged(orderContext);
    }

    /**
     * A failure to play the horn is logged without affecting the posted notification.
     */
    @Override
    public void onBuzz(OrderContext orderContext, long orderId) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_buzz_message), R.raw.horn_buzz);
        try {
            playSound(R.raw.horn_buzz);
        } catch (Exception ex) {
            Timber.e(ex, "failed to play buzz");
        }
    }

    /**
     * The message text is inserted into the localized notification string.
     */
    @Override
    public void onChatMessage(OrderContext orderContext, long orderId, String message) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_chat_message_receive, message), R.raw.notification_message);
        try {
            playSound(R.raw.notification_message);
        } catch (Exception ex) {
            Timber.e(ex, "failed to play notification message");
        }
    }

    @Override
    public void onCallDriverRequested(OrderContext orderContext, long orderId) {
        clientNotificationManager.postNotification(stringResources.getString(R.string.notification_call_request_receive), 0);
    }

    /**
     * Releases any previous player first, so overlapping sounds never keep two players alive.
     */
    private void playSound(@RawRes int soundId) throws IOException {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, soundId);
        mediaPlayer.start();
    }

    /**
     * Notifications are enabled only while the app is backgrounded.
     */
    @Override
    public void onEnterBackground() {
        clientNotificationManager.enable();
    }

    /**
     * Returning to the foreground disables notifications and removes those already shown.
     */
    @Override
    public void onEnterForeground() {
        clientNotificationManager.disable();
        clientNotificationManager.cancelAllNotifications();
    }

}
