/*
 * Declares Retrofit endpoints for the customer-centre API, all sent as form-encoded POSTs. Each
 * call carries the login token as a form field rather than a header. Responses are parsed straight
 * into the client-centre beans, not into the StoreBaseResponseData envelope used by
 * StoreRequestApi. Null String fields are left out of the form body, so unused filters can be
 * passed as null, while the int paging fields are always sent.
 */
package com.evvotia.common.network;

import com.evvotia.common.beans.clientcentre.ClientCentreArrayData;
import com.evvotia.common.beans.clientcentre.ClientCentreObjectData;
import com.evvotia.common.beans.clientcentre.ClientCentreRecordData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SupplierRequestApi {

    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/api/customer/getCustomerList")
    @FormUrlEncoded
        Observable<ClientCentreArrayData> getCustomerData(@Field("loginToken") String loginToken,
                                                      @Field("pageNo") int pageNo,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("cageNumber") String cageNumber,
                                                      @Field("type") String type,
                                                      @Field("areaId") String areaId,
                                                      @Field("minFactNumber") String minFactNumber,
                                                      @Field("maxFactNumber") String maxFactNumber,
                                                      @Field("minAge") String minAge,
                                                      @Field("maxAge") String maxAge,
                                                      @Field("keyWord") String keyWord);

    /**
     * This sends only the login token and reuses ClientCentreArrayData, the same response type as
     * the customer list.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/api/customer/getCustomerArea")
    @FormUrlEncoded
    Observable<ClientCentreArrayData> getAreaInfo(@Field("loginToken") String loginToken);

    /**
     * This posts to the same path as getCustomerData with an extra code field. Its reply is bound
     * to ClientCentreRecordData, so one endpoint is read into two different shapes depending on
     * the method called.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/api/customer/getCustomerList")
    @FormUrlEncoded
    Observable<ClientCentreRecordData> getCustomerByCode(@Field("code") String code,
                                                         @Field("loginToken") String loginToken,
                                                         @Field("cageNumber") String cageNumber,
                                                         @Field("type") String type,
                                                         @Field("areaId") String areaId,
                                                         @Field("minFactNumber") String minFactNumber,
                                                         @Field("maxFactNumber") String maxFactNumber,
                                                         @Field("minAge") String minAge,
                                                         @Field("maxAge") String maxAge,
                                                         @Field("keyWord") String keyWord,
                                                         @Field("pageNo") int pageNo,
                                                         @Field("pageSize") int pageSize);

    /**
     * This takes the same filters as the list calls but has no paging fields and no code, and its
     * reply is bound to ClientCentreObjectData.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/api/customer/getCustomerInfo")
    @FormUrlEncoded
    Observable<ClientCentreObjectData> getCustomerInfo(@Field("loginToken") String loginToken,
                                                       @Field("cageNumber") String cageNumber,
                                                       @Field("type") String type,
                                                       @Field("areaId") String areaId,
                                                       @Field("minFactNumber") String minFactNumber,
                                                       @Field("maxFactNumber") String maxFactNumber,
                                                       @Field("minAge") String minAge,
                                                       @Field("maxAge") String maxAge,
                                                       @Field("keyWord") String keyWord);
}
