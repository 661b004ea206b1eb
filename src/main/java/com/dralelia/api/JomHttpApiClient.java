/*
 * Declares the Retrofit calls for the form-encoded PHP endpoints behind the jomBaseUrl given to
 * ApiModule: login, registration, SMS pin confirmation, password reset, profile, photo upload,
 * city details and driver reviews. Each method returns a cold RxJava Observable that sends its
 * request only when subscribed, and sends it again for every new subscriber. Most calls carry the
 * session token as a "token" form field, while uploadPhoto sends it in the X-AUTH-TOKEN header
 * instead.
 */
package com.dralelia.api;

import com.google.gson.JsonObject;
import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.payloads.DataResponse;
import com.dralelia.api.model.payloads.LinkedInLoginData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface JomHttpApiClient {

    String HEADER_AUTH_TOKEN = "X-AUTH-TOKEN";

    /**
     * Retrofit leaves out form fields whose value is null, so a null lat or lng is simply not
     * sent. With a DataResponse return type, an HTTP error status arrives through onError.
     */
    @FormUrlEncoded
    @POST("api/city-details-get.php")
    Observable<DataResponse<List<CityDetails>>> getCityDetails(@Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * Wrapping the body in Response hands non-2xx replies to onNext with their status code instead
     * of failing the stream; only network or parsing failures reach onError.
     */
    @FormUrlEncoded
    @POST("api/client-confirm-sms.php")
    Observable<Response<JsonObject>> confirmSMS(@Field("token") String token, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("api/client-login.php")
    Observable<Response<JsonObject>> login(@Field("email") String email, @Field("password") String password, @Field("requestToken") Integer requestToken);

    /**
     * A null sms or referral is omitted from the form rather than sent empty, since Retrofit skips
     * null field values.
     */
    @FormUrlEncoded
    @POST("api/client-register.php")
    Observable<Response<JsonObject>> register(@Field("name") String name,
                                              @Field("surname") String surname,
                                              @Field("phone") String phone,
                                              @Field("email") String email,
                                              @Field("password") String password,
                                              @Field("udid") String udid,
                                              @Field("lat") Double lat,
                                              @Field("lng") Double lng,
                                              @Field("sms") Integer sms,
                                              @Field("referral") String referral);

    @FormUrlEncoded
    @POST("api/client-resend-pin.php")
    Observable<Response<JsonObject>> resendPinSMS(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/client-reset-password.php")
    Observable<Response<String>> resetPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/client-linkedin-check-login.php")
    Observable<DataResponse<LinkedInLoginData>> linkedinCheckLogin(@Field("accessToken") String accessToken);

    /**
     * Posts to the same script as register, but sends the token and profile fields instead of
     * password, udid and location.
     */
    @FormUrlEncoded
    @POST("api/client-register.php")
    Observable<Response<JsonObject>> updateProfile(@Field("token") String token,
                                                   @Field("name") String name,
                                                   @Field("surname") String surname,
                                                   @Field("email") String email,
                                                   @Field("phone") String phone,
                                                   @Field("panic_phone_number") String panicPhoneNumber,
                                                   @Field("parent_code") String parentCode,
                                                   @Field("photo") String photoUid);

    @Multipart
    @POST("api/client-upload.php")
    Observable<Response<JsonObject>> uploadPhoto(@Header(HEADER_AUTH_TOKEN) String accessToken, @Query("uid") String tripId, @Part MultipartBody.Part filePart);

    @FormUrlEncoded
    @POST("api/profile-client-get.php")
    Observable<Response<JsonObject>> getProfile(@Field("token") String token);

    /**
     * The primitive long and float are sent as their string forms, so order 42 with rating 4.5f
     * becomes order_id=42 and rating=4.5.
     */
    @FormUrlEncoded
    @POST("api/review-driver-post.php")
    Observable<Response<JsonObject>> submitDriverReview(@Field("token") String token, @Field("order_id") long orderId, @Field("rating") float rating, @Field("review") String review);



}
