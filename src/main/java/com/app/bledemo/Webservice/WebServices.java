/*
 * Declares the app's server calls as a Retrofit interface: sign-up, email and Facebook login,
 * password reset, profile read and update, gadget registration, hourly and daily tracking uploads,
 * hourly data download, firmware lookup, and settings read and update. Each method only builds an
 * unexecuted Call, which the caller must execute or enqueue. The Retrofit instance's converter
 * turns request bodies and responses into the model types. Methods taking @Url have no fixed path,
 * so the caller builds the full path and any query in that string.
 */
package com.app.bledemo.Webservice;

import com.app.bledemo.models.GetAddDeviceResponse.AddDeviceBody;
import com.app.bledemo.models.GetAddDeviceResponse.AddDeviceResponse;
import com.app.bledemo.models.GetAddhourlyDataResponse.SetHourlyDataResponse;
import com.app.bledemo.models.GetDayDataResponse.GetDayDataResponse;
import com.app.bledemo.models.GetDayDataResponse.SetDayDataResponse;
import com.app.bledemo.models.GetForgotPassswordResponse.GetForgotPasswordResponse;
import com.app.bledemo.models.GetForgotPassswordResponse.SetForgotPasswordResponse;
import com.app.bledemo.models.GetHourlyDataResponse.GetHourlyDataResponse;
import com.app.bledemo.models.GetLatestFirmwareDataResponse.GetLatestFirmWareDataResponse;
import com.app.bledemo.models.GetLoginResponse.GetLoginResponse;
import com.app.bledemo.models.GetLoginResponse.SetLoginResponse;
import com.app.bledemo.models.GetRegistrationResponse.GetRegistrationResponse;
import com.app.bledemo.models.GetUpdateProfileResponse.GetUpdateProfileResponse;
import com.app.bledemo.models.GetUpdateProfileResponse.SetUpdateProfileRepsonse;
import com.app.bledemo.models.GetUserProfileData.GetUserProfileData;
import com.app.bledemo.models.Settings.ResponseSettingsModel;
import com.app.bledemo.models.Settings.ResponseSettingsModelSecond;
import com.app.bledemo.models.Settings.SendSettingsModel;
import com.app.bledemo.models.loginWithFB.ClsLoginWithFBResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each "Content-Type" parameter sets that request header; "Authorization"
 * carries the caller's credential. Paths starting with a slash resolve against the host root of
 * the base URL.
 */
public interface WebServices {

    /**
     * The field map becomes the request body through the converter; like login, Facebook login and
     * password reset, this call sends no Authorization header.
     */
    @POST("/api/signup")
    Call<GetRegistrationResponse> callRegistration(@Header("Content-Type") String contentType,
                                                   @Body Map<String, String> fields);

    @POST("/api/login")
    Call<GetLoginResponse> callLogin(@Header("Content-Type") String contentType,
                                     @Body SetLoginResponse body);



    @GET("/api/user")
    Call<GetUserProfileData> callGetUserProfile(@Header("Content-Type") String contentType,
                                                @Header("Authorization") String authorization);


    @POST("/api/user/update")
    Call<GetUpdateProfileResponse> callSendUpdatedProfile(@Header("Content-Type") String contentType,
                                                          @Header("Authorization") String authorization,
                                                          @Body SetUpdateProfileRepsonse body);

    /**
     * Although this is a POST, each map entry is sent as a URL query parameter rather than in a
     * body, and Retrofit URL-encodes the values.
     */
    @POST("/api/auth/facebook")
    Call<ClsLoginWithFBResponse> loginWithFB(@Header("Content-Type")String contentType,
                                             @QueryMap Map<String, String> params);


    @POST("/api/gadget/add")
    Call<AddDeviceResponse> callSendDeviceData(@Header("Content-Type") String contentType,
                                               @Header("Authorization") String authorization,
                                               @Body AddDeviceBody body);


    /**
     * The return type is fully qualified because a different GetHourlyDataResponse class is
     * imported for the hourly download below, and the two are not interchangeable.
     */
    @POST("/api/strack/add/hour")
    Call<com.app.bledemo.models.GetAddhourlyDataResponse.GetHourlyDataResponse> callSendHourlyData(@Header("Content-Type") String contentType,
                                                   @Header("Authorization") String authorization,
                                                   @Body SetHourlyDataResponse body);

    /**
     * The response body is converted to a list of GetHourlyDataResponse; an absolute URL here
     * replaces the base URL entirely, while a relative one resolves against it.
     */
    @GET
    Call<ArrayList<GetHourlyDataResponse>> callGetHourlyDataResponse(@Url String url, @Header("Content-Type") String contentType,
                                                                     @Header("Authorization") String authorization);



    @POST("/api/strack/add/day")
    Call<GetDayDataResponse> callSendDayData(@Header("Content-Type") String contentType,
                                             @Header("Authorization") String authorization,
                                             @Body SetDayDataResponse body);


    @GET("/api/strack/firmware/latest")
    Call<GetLatestFirmWareDataResponse> callGetLatestFirmWareData(@Header("Content-Type") String contentType,
                                                                  @Header("Authorization") String authorization);



    /**
     * This is the only call with neither a Content-Type nor an Authorization header parameter, so
     * just the body is sent.
     */
    @POST("/api/forgot-password/email")
    Call<GetForgotPasswordResponse> callForgotPasswordResponse(@Body SetForgotPasswordResponse body);


    /**
     * Returns the same model as the fixed-path firmware call, but from a caller-supplied URL, so
     * the endpoint and any query come from the caller.
     */
    @GET
    Call<GetLatestFirmWareDataResponse> callGetLatestFirmWareDataDev(@Url String url,@Header("Content-Type") String contentType,
                                                                     @Header("Authorization") String authorization);

    /**
     * Settings are read from a caller-supplied URL into ResponseSettingsModelSecond, while the
     * update below answers with ResponseSettingsModel, so the read and write responses use
     * different classes.
     */
    @GET
    Call<ResponseSettingsModelSecond> getSettings(@Url String url,@Header("Content-Type") String contentType,
                                                  @Header("Authorization") String authorization);




    @POST("/api/settings/strack/update")
    Call<ResponseSettingsModel> sendSettings(@Header("Content-Type") String contentType,
                                             @Header("Authorization") String authorization,
                                             @Body SendSettingsModel sendSettingsModel);



}
