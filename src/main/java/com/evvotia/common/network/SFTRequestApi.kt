/*
 * Declares a Retrofit endpoint that posts four form fields to the third-party API path and returns
 * the raw, unparsed response body.
 */
package com.evvotia.common.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SFTRequestApi {
    @FormUrlEncoded
    @POST("ecp/thirdPartAPI/")
    fun getSFTWeb(
        @Field("ThirdSysID") method: String, @Field("TxCode") txCode: String, @Field("Data") data: String,
        @Field("Auth") auth: String
    ): Call<ResponseBody>

}
