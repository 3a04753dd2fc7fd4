/*
 * Declares the Retrofit endpoints for user login and account, staff, role and permission, notice,
 * dictionary, file upload and version calls. RetrofitFactory.getRequestApi turns it into a proxy
 * bound to mRetrofit, which uses the plain logging client. Each method returns an RxJava2
 * Observable that makes the HTTP call when subscribed. Gson parses the reply into ZhcsObjectData
 * for single-object answers or ZhcsArrayData for lists. Calls made after login send the session
 * token in a "token" header, while the login, verification-code and password-recovery calls send
 * their inputs only as query parameters.
 */
package com.evvotia.common.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.beans.ZhcsObjectData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and
 * replaces any path the base URL carries.
 */
public interface RequestApi {

    /**
     * Username and password travel in the query string of a GET, so they appear in the logged
     * request line; RetrofitFactory.log masks the password value before printing.
     */
    @GET("/supermarket/f/market/user/login")
    Observable<ZhcsObjectData> goLogin(@Query("username") String username, @Query("password") String password, @Query("loginDevice") String loginDevice, @Query("loginVersions") String loginVersions, @Query("deviceToken") String deviceToken);

    /**
     * Same device fields as goLogin, but the user is identified by phone and a code obtained from
     * getPhoneCheckCode instead of a password.
     */
    @GET("/supermarket/f/market/user/loginByVerificationCode")
    Observable<ZhcsObjectData> goLoginSecurityCode(@Query("phone") String phone, @Query("code") String code, @Query("loginDevice") String loginDevice, @Query("loginVersions") String loginVersions, @Query("deviceToken") String deviceToken);

    @GET("/supermarket/f/market/user/sendVerificationCodeByPhone")
    Observable<ZhcsObjectData> getPhoneCheckCode(@Query("phone") String phone, @Query("type") String type, @Query("sign") String sign);

    @GET("/supermarket/f/market/user/modifyPwdByVerificationCode")
    Observable<ZhcsObjectData> getFindPassword(@Query("phone") String phone, @Query("code") String code);

    /**
     * The token is the only input: it goes in a header, and the server works out which user it
     * belongs to.
     */
    @GET("/supermarket/f/market/user/marketUserInfo")
    Observable<ZhcsObjectData> getMarketUserInfo(@Header("token") String token);

    @GET("/supermarket/f/market/user/loginOut")
    Observable<ZhcsObjectData> loginOut(@Query("id") String id);

    @POST("/supermarket/f/market/user/saveModifyPwd")
    Observable<ZhcsObjectData> setNewPassword(@Body JsonObject jsonObject);

    @POST("/supermarket/f/market/user/saveProfilePhoto")
    Observable<ZhcsObjectData> setSaveHeadUrl(@Header("token") String token, @Body JsonObject jsonObject);

    @POST("/supermarket/f/market/user/saveModifyPhone")
    Observable<ZhcsObjectData> setNewPhoneNumber(@Header("token") String token, @Body JsonObject jsonObject);

    @POST("/supermarket/f/market/user/modifyPhone")
    Observable<ZhcsObjectData> getCheckedcode(@Header("token") String token, @Body JsonObject jsonObject);

    /**
     * The menuCode and menuType pair recurs on many calls here and is passed through unchanged to
     * the server.
     */
    @GET("/supermarket/f/market/user/staffManagement")
    Observable<ZhcsArrayData> getClerkListData(@Header("token") String token, @Query("groupId") String groupId, @Query("type") String type, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    @GET("/supermarket/f/market/function/group/all")
    Observable<ZhcsArrayData> getRoleGroup(@Header("token") String token, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    @POST("/supermarket/f/market/functional/feedback")
    Observable<ZhcsObjectData> setFeedbackData(@Header("token") String token, @Body JsonObject jsonObject);

    @GET("/supermarket/f/market/user/function/group/jurisdictionList")
    Observable<ZhcsArrayData> getRolePermission(@Header("token") String token, @Query("groupId") String groupId, @Query("marketUserId") String marketUserId, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    /**
     * Takes a JSON array, not an object, so several user-to-group links can be sent in one
     * request.
     */
    @POST("/supermarket/f/market/user/function/group")
    Observable<ZhcsObjectData> setAddRoleClerk(@Header("token") String token, @Body JsonArray jsonArray);

    @GET("/supermarket/f/notice/notice/list")
    Observable<ZhcsArrayData> getNoticeList(@Header("token") String token, @Query("code") String code, @Query("level") String level, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    /**
     * pageNo and pageSize are ints, so Retrofit writes them as decimal query values, for example
     * pageNo=2&pageSize=20.
     */
    @GET("/supermarket/f/notice/notice/content")
    Observable<ZhcsObjectData> getMarketOfficeMessage(@Header("token") String token, @Query("classCode") String classCode, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    @GET("/supermarket/f/fns/getDictList")
    Observable<ZhcsArrayData> getDictionariesData(@Header("token") String token, @Query("type") String type);

    @POST("/supermarket/f/market/user")
    Observable<ZhcsObjectData> addClerk(@Header("token") String token, @Body JsonObject jsonObject);

    @HTTP(path = "/supermarket/f/market/user", method = "DELETE", hasBody = true)
    Observable<ZhcsObjectData> setDeleteClerk(@Header("token") String token, @Body JsonObject jsonObject);

    @GET("/supermarket/f/market/function/group/roleClerk")
    Observable<ZhcsArrayData> getRoleClerkData(@Header("token") String token, @Query("menuCode") String menuCode, @Query("menuType") String menuType);


    @GET("/supermarket/f/market/function/group/rolePermissions")
    Observable<ZhcsArrayData> getRolePermissions(@Header("token") String token, @Query("code") String code, @Query("level") String level, @Query("functionGroupId") String functionGroupId);

    @POST("/supermarket/f/market/function/group")
    Observable<ZhcsObjectData> setRoleChange(@Header("token") String token, @Body JsonObject jsonObject);

    @POST("/supermarket/f/market/function/group/saveJurisdiction")
    Observable<ZhcsObjectData> setRolePerimission(@Header("token") String token, @Body JsonObject jsonObject);

    /**
     * A DELETE whose body is a JSON array, which mirrors setAddRoleClerk so that the same list
     * shape can be removed.
     */
    @HTTP(path = "/supermarket/f/market/user/function/group/delete", method = "DELETE", hasBody = true)
    Observable<ZhcsObjectData> setDeleteRoleClerk(@Header("token") String token, @Body JsonArray jsonArray);

    @HTTP(path = "/supermarket/f/market/function/group", method = "DELETE", hasBody = true)
    Observable<ZhcsObjectData> setDeleteRole(@Header("token") String token, @Body JsonObject jsonObject);

    @POST("/supermarket/f/market/user/modifyPwd")
    Observable<ZhcsObjectData> setChangePassword(@Header("token") String token, @Body JsonObject jsonObject);

    @GET("/supermarket/f/market/user/marketUserFunction")
    Observable<ZhcsArrayData> getUserFunction(@Header("token") String token, @Query("code") String code, @Query("level") String level, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    @GET("/supermarket/f/market/MarketRecord")
    Observable<ZhcsObjectData> getmarketRecord(@Header("token") String token, @Query("menuCode") String menuCode, @Query("menuType") String menuType);

    @Multipart
    @POST("/supermarket/f/sys/uploadFile/upload")
    Observable<ZhcsObjectData> setUpload(@Header("token") String token, @Part MultipartBody.Part file);

    @POST("/a//rabbitmq/marketUserToken/list")
    Observable<String> setTest(@Body JsonObject jsonObject);

    /**
     * Takes no token or parameters, so it can be called before login.
     */
    @GET("/supermarket/frontPath/market/version/maxMarketVersion")
    Observable<ZhcsObjectData> getNewVersionData();

}
