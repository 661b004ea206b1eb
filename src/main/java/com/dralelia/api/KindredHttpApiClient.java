/*
 * Declares the Retrofit calls for the JSON endpoints behind the baseUrl given to ApiModule: system
 * data, session init, nearby drivers, order placement and tracking, chat, feedback, payment
 * methods, order history, news, surge and promo checks. Most requests wrap their data in
 * PayloadMessage<T> and most replies arrive as PayloadResponse<T>. Both are handled by the shared
 * Gson from ApiModule, so its registered adapters decide how Boolean and SurgeInfo values are
 * read. The session token travels in the X-AUTH-TOKEN header, except for getSysData,
 * uploadOrderPicture, driverOffer, updatePosition, pickedUp and dropped, which send none. Each
 * Observable is cold and fires its request on subscribe.
 */
package com.dralelia.api;

import com.dralelia.api.model.Order;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.payloads.BraintreeInitialTokenPayload;
import com.dralelia.api.model.payloads.BraintreePaymentCreatePayload;
import com.dralelia.api.model.payloads.BraintreePaymentCreateResponsePayload;
import com.dralelia.api.model.payloads.BraintreePaymentIdPayload;
import com.dralelia.api.model.payloads.BraintreePaymentMethodsPayload;
import com.dralelia.api.model.payloads.ChangePasswordPayload;
import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.api.model.payloads.DriverOfferPayload;
import com.dralelia.api.model.payloads.DroppedPayload;
import com.dralelia.api.model.payloads.FeedbackPayload;
import com.dralelia.api.model.payloads.InitRequestPayload;
import com.dralelia.api.model.payloads.InitResponsePayload;
import com.dralelia.api.model.payloads.NearestDriversMultiResponsePayload;
import com.dralelia.api.model.payloads.NearestDriversRequestPayload;
import com.dralelia.api.model.payloads.NearestDriversResponsePayload;
import com.dralelia.api.model.payloads.NewsRequestPayload;
import com.dralelia.api.model.payloads.NewsResponsePayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.OrderMemoPayload;
import com.dralelia.api.model.payloads.OrdersListPayload;
import com.dralelia.api.model.payloads.OrdersResponsePayload;
import com.dralelia.api.model.payloads.PanicSignalPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PictureUploadResponsePayload;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.api.model.payloads.PromoCodeRequestPayload;
import com.dralelia.api.model.payloads.PromoCodeResponsePayload;
import com.dralelia.api.model.payloads.ScheduledOrderIdPayload;
import com.dralelia.api.model.payloads.SurgeRequestPayload;
import com.dralelia.api.model.payloads.SysDataPayload;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface KindredHttpApiClient {

    /**
     * Same header name as the JomHttpApiClient constant; interface fields are implicitly public
     * static final.
     */
    String HEADER_AUTH_TOKEN = "X-AUTH-TOKEN";

    /**
     * The only GET here, sent without a token or body.
     */
    @GET("sysdata")
    Observable<PayloadResponse<SysDataPayload>> getSysData();

    /**
     * Unlike the other JSON calls, the body is the InitRequestPayload itself rather than a
     * PayloadMessage envelope.
     */
    @Headers("Content-Type: application/json")
    @POST("init")
    Observable<PayloadResponse<InitResponsePayload>> init(@Header(HEADER_AUTH_TOKEN) final String token, @Body InitRequestPayload requestPayload);

    @Headers("Content-Type: application/json")
    @POST("nearest_drivers")
    Observable<PayloadResponse<NearestDriversResponsePayload>> nearestDrivers(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<NearestDriversRequestPayload> requestPayload);

    /**
     * Takes the same request type as nearestDrivers; only the path and the response type differ.
     */
    @Headers("Content-Type: application/json")
    @POST("nearest_drivers_multi")
    Observable<PayloadResponse<NearestDriversMultiResponsePayload>> nearestDriversMulti(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<NearestDriversRequestPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("place_order")
    Observable<PayloadResponse<Order>> placeOrder(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<PlaceOrderPayload> requestPayload);

    /**
     * Shares the place_order path with placeOrder, but the reply is parsed as a String payload
     * instead of an Order. The caller picks the method whose reply type matches what the server
     * returns for that request.
     */
    @Headers("Content-Type: application/json")
    @POST("place_order")
    Observable<PayloadResponse<String>> scheduleOrder(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<PlaceOrderPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("order_get")
    Observable<PayloadResponse<Order>> getOrder(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<OrderIdPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("client_cancel_order")
    Observable<PayloadResponse<OrderIdPayload>> clientCancelOrder(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<OrderIdPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("panic_button_request")
    Observable<PayloadResponse<OrderIdPayload>> sendPanicSignal(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<PanicSignalPayload> requestPayload);

    /**
     * The Boolean payload is read through the BooleanTypeAdapter registered in ApiModule.
     */
    @Headers("Content-Type: application/json")
    @POST("client_change_password")
    Observable<PayloadResponse<Boolean>> changePassword(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<ChangePasswordPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("chat_message_send")
    Observable<PayloadResponse<Boolean>> sendMessage(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<ChatMessagePayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("user_feedback")
    Observable<PayloadResponse<Boolean>> sendFeedback(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<FeedbackPayload> requestPayload);

    /**
     * No auth header is sent here. The id and image type are RequestBody parts sent as given,
     * because a plain String part would pass through the Gson converter and go out as a quoted
     * JSON string.
     */
    @Multipart
    @POST("order_picture")
    Observable<PayloadResponse<PictureUploadResponsePayload>> uploadOrderPicture(@Part("orderId") RequestBody orderId, @Part("imageType") RequestBody imageType, @Part MultipartBody.Part file);

    /**
     * PayloadMessage<Void> can only hold a null payload. The shared Gson is built without
     * serializeNulls and omits null fields, so the envelope carries no payload value.
     */
    @Headers("Content-Type: application/json")
    @POST("braintree_initial_token")
    Observable<PayloadResponse<BraintreeInitialTokenPayload>> braintreeInitialToken(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<Void> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("braintree_payment_methods_list")
    Observable<PayloadResponse<BraintreePaymentMethodsPayload>> braintreePaymentMethods(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<Void> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("braintree_create_payment_method")
    Observable<PayloadResponse<BraintreePaymentCreateResponsePayload>> braintreePaymentCreate(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<BraintreePaymentCreatePayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("braintree_delete_payment_method")
    Observable<PayloadResponse<Boolean>> braintreePaymentDelete(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<BraintreePaymentIdPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("braintree_set_payment_method_default")
    Observable<PayloadResponse<Boolean>> braintreePaymentSetDefault(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<BraintreePaymentIdPayload> requestPayload);

    /**
     * Returns PayloadMessage rather than PayloadResponse, so the reply is parsed with the same
     * envelope type used for requests.
     */
    @Headers("Content-Type: application/json")
    @POST("orders_get_all")
    Observable<PayloadMessage<OrdersResponsePayload>> getPastOrders(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<OrdersListPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("scheduled_orders_get_all")
    Observable<PayloadMessage<OrdersResponsePayload>> getScheduledOrders(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<OrdersListPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("scheduled_order_cancel")
    Observable<PayloadResponse<ScheduledOrderIdPayload>> clientCancelScheduledOrder(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<ScheduledOrderIdPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("update_order_memo")
    Observable<PayloadResponse<Boolean>> updateOrderMemo(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<OrderMemoPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("news_get")
    Observable<PayloadResponse<NewsResponsePayload>> getNews(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<NewsRequestPayload> requestPayload);

    /**
     * The SurgeInfo in the reply is built by the SurgeInfoTypeAdapter registered in ApiModule
     * rather than by field reflection.
     */
    @Headers("Content-Type: application/json")
    @POST("surge_check")
    Observable<PayloadResponse<SurgeInfo>> checkSurge(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<SurgeRequestPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("promo_code_valid")
    Observable<PayloadResponse<PromoCodeResponsePayload>> checkPromoCode(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<PromoCodeRequestPayload> requestPayload);

    /**
     * Neither side carries data: the request payload is null and the response payload type is
     * Void.
     */
    @Headers("Content-Type: application/json")
    @POST("client_unlink_parent_account")
    Observable<PayloadResponse<Void>> unlinkParentAccount(@Header(HEADER_AUTH_TOKEN) String headerValue, @Body PayloadMessage<Void> payloadMessage);


    @Headers("Content-Type: application/json")
    @POST("buzz_message")
    Observable<PayloadResponse<Boolean>> buzz(@Header(HEADER_AUTH_TOKEN) final String token, @Body PayloadMessage<OrderIdPayload> payloadMessage);

    /**
     * Sent without a token. Response<String> exposes the status code and the body read as a
     * String, and a non-2xx status reaches onNext rather than onError.
     */
    @Headers("Content-Type: application/json")
    @POST("driver_offer")
    Observable<Response<String>> driverOffer(@Body PayloadMessage<DriverOfferPayload> offerRequest);

    @Headers("Content-Type: application/json")
    @POST("position_update")
    Observable<Response<String>> updatePosition(@Body PayloadMessage<PositionUpdatePayload> positionUpdateRequest);

    /**
     * Like dropped below, this call sends no auth header and expects a PayloadResponse of the same
     * payload type as its request.
     */
    @Headers("Content-Type: application/json")
    @POST("picked_up")
    Observable<PayloadResponse<OrderIdPayload>> pickedUp(@Body PayloadMessage<OrderIdPayload> requestPayload);

    @Headers("Content-Type: application/json")
    @POST("dropped")
    Observable<PayloadResponse<DroppedPayload>> dropped(@Body PayloadMessage<DroppedPayload> requestPayload);
}
