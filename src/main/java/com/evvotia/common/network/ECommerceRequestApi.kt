/*
 * Declares the Retrofit service for the e-commerce backend. Every call is an HTTP POST to the same
 * relative path "api", and the operation is chosen by the first argument, which is sent as the
 * "method" form field. All methods except the image upload are form-url-encoded, so each annotated
 * argument becomes one key=value pair in the body, with its value turned into text. Most methods
 * return a Retrofit Call that the caller must execute or enqueue. uploadImg and addShopCarForRx
 * return RxJava Observables, which send their request only when subscribed. Each response is
 * parsed into ECommerceData wrapping the type named in the signature.
 */
package com.evvotia.common.network

import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.ArticleData.ResultArticle
import com.evvotia.common.beans.ecommerce.ArticleData.ResultSearchArticle
import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.GoodsClassifyData
import com.evvotia.common.beans.ecommerce.InvoiceListResult
import com.evvotia.common.beans.ecommerce.OrderStatisticsData
import com.evvotia.common.beans.ecommerce.PayResult
import com.evvotia.common.beans.ecommerce.PayWay
import com.evvotia.common.beans.ecommerce.PushResult
import com.evvotia.common.beans.ecommerce.RechargeResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.ReturnMoneyResult
import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.beans.ecommerce.chooseGoodsType.LiveOneData
import com.evvotia.common.beans.ecommerce.shopMessageData.ShopMessageData
import com.evvotia.common.beans.sellerCenter.ProtocolData
import com.evvotia.common.beans.sellerCenter.RelevanceStoreBean
import com.evvotia.common.beans.sellerCenter.SellerEnterApplyData
import com.evvotia.common.beans.sellerCenter.SellerImgDemo
import com.evvotia.common.beans.sellerCenter.StoreInformationBean
import com.evvotia.common.beans.sellerCenter.StoreInformationData
import com.evvotia.common.beans.sellerCenter.classifyQualification.ClassifyQualificationData
import com.evvotia.common.beans.sellerCenter.sellerBaseInfo.SellerBaseInfoData

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Instances come from Retrofit.create with this interface. The relative path "api" is resolved
 * against the Retrofit base URL, which Retrofit requires to end with a slash. Because every method
 * shares that path, nothing in the URL tells calls apart. Only the "method" value and the other
 * form fields differ, so each call must pass the method string that belongs to it.
 */
interface ECommerceRequestApi {
    /**
     * Sends the caller-built multipart body as it is, so the boundary and content type come from
     * that body. This signature adds no method field, so every part the request needs must already
     * be inside the body. Returning an Observable needs an RxJava 2 call adapter on the Retrofit
     * instance. The upload starts on each subscription, so subscribing twice uploads twice.
     */
    @POST("api")
    fun uploadImg(@Body file: MultipartBody):Observable<ECommerceData<Result>>

    /**
     * 获取三级分类数据
     */
    @FormUrlEncoded
    @POST("api")
    fun getAllCategory(@Field("method") method: String):Call<ECommerceData<List<Result>>>

    /**
     * 获取两级分类数据
     */
    @FormUrlEncoded
    @POST("api")
    fun getAllCategoryTwo(@Field("method") method: String):Call<ECommerceData<List<LiveOneData>>>

    /**
     * 获取购物车商品
     */
    @FormUrlEncoded
    @POST("api")
    fun getShoppingCarListData(@Field("method") method: String,
                               @Field("needInvalid") needInvalid:  Boolean,
                               @Field("user_id") id:  String,
                               @Field("groupby") groupby:  String):Call<ECommerceData<CartResult>>

    /**
     * 更新商品选定状态
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGoodsSelectStatus(@Field("method") method: String,
                               @Field("user_id") userId: String,
                                @Field("mode") mode: String,
                               @Field("update_list") update_list:  String):Call<ECommerceData<CartResult>>

    /**
     * 更新商品选定状态
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGoodsSelectStatus(@Field("method") method: String,
                                @Field("cart_id") cart_id: String,
                                @Field("user_id") userId: String,
                                @Field("mode") mode: String,
                                @Field("is_checked") is_checked:  Int):Call<ECommerceData<CartResult>>

    /**
     * Removes cart entries for user_id. cart_id is a plain String and goes out as one form value
     * exactly as the caller formats it. The payload is typed Any, so only the ECommerceData
     * wrapper is usable without a cast.
     */
    @FormUrlEncoded
    @POST("api")
    fun deleteCarGoods(@Field("method") method: String,
                                @Field("user_id") user_id: String,
                                @Field("cart_id") cart_id: String,
                                @Field("mode") mode:String):Call<ECommerceData<Any>>

    /**
     * 购物车添加商品
     */
    @FormUrlEncoded
    @POST("api")
    fun addShopCarForRx(@Field("method") method: String,
                          @Field("obj_type") objType: String,
                          @Field("mode") mode: String,
                          @Field("user_id") userId: String,
                          @Field("quantity") quantity: Float,
                          @Field("sku_id") skuId: Int,
                          @Field("additional_service") additionalService: String,
                          @Field("expect_delivery_date") expectDeliveryDate: Long,
                          @Field("agent_price") agentPrice: String,
                          @Field("agreement_price") agreementPrice: String,
                          @Field("free_num") freeNum: String,
                          @Field("wastage") wastage: String,
                          @Field("shipping_fee") shipping_fee: String,
                          @Field("shipping_type") shipping_type: String,
                          @Field("address_num") addressNum: String,
                          @Field("owner") owner: String):Observable<ECommerceData<CartResult>>
/**
     * 购物车添加商品
     */
    @FormUrlEncoded
    @POST("api")
    fun addShopCar(@Field("method") method: String,
                    @Field("obj_type") objType: String,
                    @Field("mode") mode: String,
                    @Field("user_id") userId: String,
                    @Field("quantity") quantity: Float,
                    @Field("sku_id") skuId: Int,
                    @Field("additional_service") additionalService: String,
                    @Field("expect_delivery_date") expectDeliveryDate: Long,
                    @Field("agent_price") agentPrice: String,
                    @Field("agreement_price") agreementPrice: String,
                    @Field("free_num") freeNum: String,
                    @Field("wastage") wastage: String,
                    @Field("shipping_fee") shipping_fee: String,
                    @Field("shipping_type") shipping_type: String,
                    @Field("address_num") addressNum: String,
                    @Field("owner") owner: String,
                   @Field("age_in_days") ageInDays: String):Call<ECommerceData<CartResult>>

    /**
     * 更新购物车商品
     */
    @FormUrlEncoded
    @POST("api")
    fun updateShopCarGoods(@Field("method") method: String,
                           @Field("cart_id") cart_id: String,
                          @Field("obj_type") objType: String,
                          @Field("mode") mode: String,
                          @Field("user_id") userId: String,
                          @Field("quantity") quantity: Float,
                          @Field("sku_id") skuId: Int,
                          @Field("additional_service") additionalService: String,
                          @Field("expect_delivery_date") expectDeliveryDate: Long,
                          @Field("agent_price") agentPrice: String,
                          @Field("agreement_price") agreementPrice: String,
                          @Field("free_num") freeNum: String,
                          @Field("wastage") wastage: String,
                          @Field("shipping_fee") shipping_fee: String,
                          @Field("shipping_type") shipping_type: String,
                          @Field("address_num") addressNum: String,
                          @Field("owner") owner: String,
                          @Field("age_in_days") ageInDays:String):Call<ECommerceData<Result>>
    /**
     * 获取商品分类
     */
    @FormUrlEncoded
    @POST("api")
    fun getGoodsClassify(@Field("method") method: String,
                         @Field("level") type: String):Call<ECommerceData<List<GoodsClassifyData>>>


    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("api")
    fun getIndexData(@Field("method") method: String,
                              @Field("template_name") templateName: String):Call<ECommerceData<Result>>

    /**
     * 获取首页数量数据 接口
     */
    @FormUrlEncoded
    @POST("api")
    fun getIndexNumData(@Field("method") method: String,
                        @Field("user_id") user_id: String):Call<ECommerceData<Result>>

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("api")
    fun getGoodsDetailsData(@Field("method") method: String,
                                 @Field("item_id") itemId: Int,
                                 @Field("user_id") user_id: String):Call<ECommerceData<Result>>

    /**
     * 获取店铺商品商品列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopGoodsListData(@Field("method") method: String,
                         @Field("shop_id") shopId: Int,
                         @Field("page_no") pageNo: Int,
                         @Field("orderBy") orderBy: String,
                         @Field("approve_status") approve_status: String):Call<ECommerceData<SearchResult>>
    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getGoodsListData(@Field("method") method: String,
                         @Field("cat_id") catId: Int,
                         @Field("page_no") pageNo: Int,
                         @Field("page_size") pageSize: Int,
                         @Field("orderBy") orderBy: String,
                         @Field("approve_status") approve_status: String):Call<ECommerceData<SearchResult>>

    /**
     * 搜索商品列表
     */
    @FormUrlEncoded
    @POST("api")
    fun searchGoodsListData(@Field("method") method: String,
                         @Field("search_keywords") keyword: String,
                         @Field("page_no") pageNo: Int,
                         @Field("page_size") pageSize: Int,
                         @Field("orderBy") orderBy: String,
                         @Field("approve_status") approve_status: String):Call<ECommerceData<SearchResult>>

    /**
     * 搜索商品列表
     */
    @FormUrlEncoded
    @POST("api")
    fun searchGoodsListData(@Field("method") method: String,
                         @Field("search_keywords") keyword: String,
                         @Field("page_no") pageNo: Int,
                         @Field("page_size") pageSize: Int,
                         @Field("orderBy") orderBy: String,
                         @Field("approve_status") approve_status: String,
                         @Field("shop_id") shopId: String,
                         @Field("cat_id") catId: String,
                         @Field("brand_id") brandId: String):Call<ECommerceData<SearchResult>>

    /**
     * 搜索店铺商品
     */
    @FormUrlEncoded
    @POST("api")
    fun searchShopGoodsListData(@Field("method") method: String,
                            @Field("search_keywords") keyword: String,
                            @Field("shop_id") shopId: Int,
                            @Field("page_no") pageNo: Int,
                            @Field("approve_status") approve_status: String):Call<ECommerceData<SearchResult>>


    /**
     * money is a Double, and Retrofit sends its toString text. For example, 0.1 + 0.2 goes out as
     * "money=0.30000000000000004". A value of 10000000.0 or more switches to exponent form, so
     * 10000000.0 is sent as "1.0E7". Callers that need a fixed format must round or format the
     * amount before passing it.
     */
    @FormUrlEncoded
    @POST("api")
    fun returnMoney(@Field("method") method: String,
                            @Field("pay_app_id") pay_app_id: String,
                            @Field("user_id") user_id: String,
                            @Field("money") money: Double):Call<ECommerceData<Result>>

    /**
     * Lists the invoice entries for user_id and parses them into InvoiceListResult. addInvoice
     * below takes a user_id, but updateInvoice and deleteInvoice take only a numeric id, so
     * callers need the id of an existing entry for those two.
     */
    @FormUrlEncoded
    @POST("api")
    fun getInvoiceData(@Field("method") method: String,
                    @Field("user_id") user_id: String):Call<ECommerceData<InvoiceListResult>>

    /**
     * detail is a single String, so any structured invoice data has to be serialized by the caller
     * before the call. Retrofit URL-encodes the text, so an & or = inside it is escaped and does
     * not split the form.
     */
    @FormUrlEncoded
    @POST("api")
    fun addInvoice(@Field("method") method: String,
                   @Field("user_id") user_id: String,
                   @Field("detail") detail: String):Call<ECommerceData<Any>>

    /**
     * Picks the entry by its Int id alone, with no user_id, and sends the new detail text, encoded
     * the same way as in addInvoice.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateInvoice(@Field("method") method: String,
                   @Field("id") id: Int,
                   @Field("detail") detail: String):Call<ECommerceData<Any>>

    /**
     * Only method and id are sent. The payload is typed Any, so the outcome has to be read from
     * the ECommerceData wrapper.
     */
    @FormUrlEncoded
    @POST("api")
    fun deleteInvoice(@Field("method") method: String,
                   @Field("id") id: Int):Call<ECommerceData<Any>>

    /**
     * Takes only user_id and returns a single Result. getDepositAccount further down is keyed by
     * customer_uuid instead.
     */
    @FormUrlEncoded
    @POST("api")
    fun getDeposit(@Field("method") method: String,
                   @Field("user_id") user_id: String):Call<ECommerceData<Result>>



    /**
     * 获取商品sku
     */
    @FormUrlEncoded
    @POST("api")
    fun getGoodsSkuData(@Field("method") method: String,
                              @Field("user_id") user_id: String,
                              @Field("item_id") itemId: Int):Call<ECommerceData<List<SkuData>>>

    /**
     * 获取商品库存接口
     */
    @FormUrlEncoded
    @POST("api")
    fun getGoodsStoreData(@Field("method") method: String,
                          @Field("item_id") itemId: Int,
                          @Field("user_id") customer_id: String,
                          @Field("date_start") date_start: String,
                          @Field("date_end") date_end: String):Call<ECommerceData<List<SkuData>>>

    /**
     * This is the first of two overloads with this name. With only shop_id it returns a list of
     * Result. The overload further down adds cat_id and page_no and returns a single paged Result.
     * Kotlin picks the overload from the argument count and types at the call site.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopCatData(@Field("method") method: String,
                              @Field("shop_id") shop_id: Int):Call<ECommerceData<List<Result>>>

    /**
     * The Kotlin names differ from the keys sent: page_no is sent as "page" and page_size as
     * "row_num". For example, page_no = 2 and page_size = 20 produce "page=2&row_num=20".
     */
    @FormUrlEncoded
    @POST("api")
    fun getCreditStatement(@Field("method") method: String,
                           @Field("user_id") user_id: String,
                           @Field("type") type: String,
                           @Field("page") page_no: Int,
                           @Field("row_num") page_size: Int):Call<ECommerceData<List<Result>>>

    /**
     * 对订单进行催单
     */
    @FormUrlEncoded
    @POST("api")
    fun urge(@Field("method") method: String,
             @Field("tid") tid: String):Call<ECommerceData<String>>

    /**
     * 商家取消订单
     */
    @FormUrlEncoded
    @POST("api")
    fun cancelSellerOrder(@Field("method") method: String,
                          @Field("tid") tid: String,
                          @Field("cancel_reason") cancel_reason: String,
                          @Field("other_reason") other_reason: String):Call<ECommerceData<String>>

    /**
     * Sends only method and tid. The payload is a plain String, so any message in it arrives as
     * text inside the wrapper.
     */
    @FormUrlEncoded
    @POST("api")
    fun checkOrder(@Field("method") method: String,
             @Field("tid") tid: String):Call<ECommerceData<String>>


    /**
     * Like urge and checkOrder, this takes the order number as a String tid.
     * getOrderEditHistoryData and the comment calls below take tid as a Long, so callers holding
     * one form must convert before calling.
     */
    @FormUrlEncoded
    @POST("api")
    fun delivery(@Field("method") method: String,
                   @Field("tid") tid: String):Call<ECommerceData<String>>

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getOrderListData(@Field("method") method: String,
                         @Field("com_status") com_status:  Int,
                         @Field("page_no") pageNo:  Int,
                         @Field("page_size") pageSize:  Int,
                         @Field("owner_customer_id") id:  String?,
                         @Field("user_id") user_id:  String?,
                         @Field("is_with_default_extend_fields") is_with_default_extend_fields: Int,
                         @Field("owner_customer_type") owner_customer_type:  String?,
                         @Field("tid") tid:  String?,
                         @Field("payment_id") payment_id:  String?,
                         @Field("shop_name") shop_name:  String?,
                         @Field("receiver_name") receiver_name:  String?,
                         @Field("receiver_mobile") receiver_mobile:  String?,
                         @Field("created_time_start") created_time_start:  String?,
                         @Field("created_time_end") created_time_end:  String?,
                         @Field("cat_id") cat_id:  String?):Call<ECommerceData<Result>>



    @FormUrlEncoded
    @POST("api")
    fun getOrderListData(@Field("method") method: String,
                      @Field("com_status") com_status:  Int,
                      @Field("page_no") pageNo:  Int,
                      @Field("page_size") pageSize:  Int,
                      @Field("user_id") id:  String,
                      @Field("tid") tid:  String):Call<ECommerceData<Result>>

    /**
     * 获取订单数量统计
     */
    @FormUrlEncoded
    @POST("api")
    fun getOrderNumData(@Field("method") method: String,
                         @Field( "add_extend_fields") add_extend_fields:  String,
                         @Field( "owner_customer_id") id:  String?,
                         @Field( "user_id") user_id:  String?,
                         @Field( "owner_customer_type") owner_customer_type:  String?,
                         @Field( "tid") tid:  String?,
                         @Field( "payment_id") payment_id:  String?,
                         @Field( "shop_name") shop_name:  String?,
                         @Field( "receiver_name") receiver_name:  String?,
                         @Field( "receiver_mobile") receiver_mobile:  String?,
                         @Field( "created_time_start") created_time_start:  String?,
                         @Field( "created_time_end") created_time_end:  String?):Call<ECommerceData<List<Result>>>

    /**
     * 获取买家商家订单数量统计
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerOrderNumData(@Field("method") method: String,
                              @Field( "add_extend_fields") add_extend_fields:  String,
                              @Field( "owner_customer_id") id:  String?,
                              @Field( "user_id") user_id:  String?,
                              @Field( "owner_customer_type") owner_customer_type:  String?,
                              @Field( "tid") tid:  String?,
                              @Field( "payment_id") payment_id:  String?,
                              @Field( "shop_name") shop_name:  String?,
                              @Field( "receiver_name") receiver_name:  String?,
                              @Field( "receiver_mobile") receiver_mobile:  String?,
                              @Field( "created_time_start") created_time_start:  String?,
                              @Field( "created_time_end") created_time_end:  String?):Call<ECommerceData<List<Result>>>

    /**
     * 订单评论
     */
    @FormUrlEncoded
    @POST("api")
    fun orderComment(@Field("method") method: String,
                     @Field( "tid") tid:  String,
                     @Field( "rate_data") rate_data:  String,
                     @Field( "user_id") user_id:  String,
                     @Field( "tally_score") tally_score:  Int,
                     @Field( "attitude_score") attitude_score:  Int,
                     @Field( "delivery_speed_score") delivery_speed_score:  Int):Call<ECommerceData<Boolean>>

    /**
     * 订单追加评论
     */
    @FormUrlEncoded
    @POST("api")
    fun orderAddComment(@Field("method") method: String,
                        @Field( "tid") tid:  String,
                        @Field( "rate_id") rate_id:  String,
                        @Field( "user_id") user_id:  String,
                        @Field( "content") content:  String,
                        @Field( "pic") pic:  String):Call<ECommerceData<Any>>


    /**
     * Returns a list of Result for user_id. Network and parse failures do not appear inside
     * ECommerceData. They surface through the Call, as onFailure when enqueued or as an exception
     * from execute.
     */
    @FormUrlEncoded
    @POST("api")
    fun getMessage(@Field("method") method: String,
                     @Field( "user_id") user_id:  String):Call<ECommerceData<List<Result>>>

    /**
     * Both tid and user_id are required non-null Strings, so both keys are always in the form.
     */
    @FormUrlEncoded
    @POST("api")
    fun confirmReceipt(@Field("method") method: String,
                   @Field( "tid") tid:  String,
                   @Field( "user_id") user_id:  String):Call<ECommerceData<Result>>


    /**
     * The Int get_sft is sent as decimal text, for example 1 becomes "get_sft=1". user_id and
     * customer_id are both sent as separate keys. createPaymentOrder takes a get_sft of the same
     * type.
     */
    @FormUrlEncoded
    @POST("api")
    fun getPayWay(@Field("method") method: String,
                  @Field( "get_sft") get_sft:  Int,
                  @Field( "payment") payment:  String,
                  @Field( "user_id") userId:  String,
                  @Field( "customer_id") customer_id:  String):Call<ECommerceData<List<PayWay>>>

    /**
     * Keyed by customer_uuid rather than user_id. The recharge call below takes user_id together
     * with an Int vid and a pay_app_id, and the payload here is a list of RechargeResult.
     */
    @FormUrlEncoded
    @POST("api")
    fun getDepositAccount(@Field("method") method: String,
                          @Field( "customer_uuid") customer_uuid:  String):Call<ECommerceData<List<RechargeResult>>>

    /**
     * money is a Float and is sent via Float.toString. For example, 12.5f becomes "12.5" and 100f
     * becomes "100.0". A Float has a 24-bit mantissa, so 16777217 cannot be represented and is
     * sent as "1.6777216E7". Large or precise amounts therefore lose digits before they are
     * encoded.
     */
    @FormUrlEncoded
    @POST("api")
    fun recharge(@Field("method") method: String,
                 @Field( "user_id") user_id:  String,
                 @Field( "money") money:  Float,
                 @Field( "vid") vid:  Int,
                 @Field( "pay_app_id") pay_app_id:  String):Call<ECommerceData<Result>>

    /**
     * tids is one String, so several order numbers have to be joined by the caller into a single
     * value. money is a Double and is encoded as in returnMoney. turn_to_all is sent verbatim.
     * payBalance later takes the same tids String and Double money.
     */
    @FormUrlEncoded
    @POST("api")
    fun createPaymentOrder(@Field("method") method: String,
                           @Field( "user_id") user_id:  String,
                           @Field( "user_name") user_name:  String,
                           @Field( "money") money:  Double,
                           @Field( "tids") tids:  String,
                           @Field( "get_sft") get_sft:  Int,
                           @Field( "turn_to_all") turn_to_all:  String):Call<ECommerceData<Result>>

    /**
     * A Retrofit Call can be executed only once, and reusing one throws IllegalStateException.
     * Checking a payment repeatedly therefore needs a new Call from this method, or Call.clone(),
     * for each attempt.
     */
    @FormUrlEncoded
    @POST("api")
    fun getPaymentResult(@Field("method") method: String,
                         @Field( "payment_id") payment_id:  String):Call<ECommerceData<PayResult>>

    /**
     * 余额支付
     */
    @FormUrlEncoded
    @POST("api")
    fun payBalance(@Field("method") method: String,
                   @Field( "payment_id") payment_id:  String,
                   @Field( "pay_app_id") pay_app_id:  String,
                   @Field( "money") money:  Double,
                   @Field( "deposit_password") deposit_password:  String?,
                   @Field( "user_id") user_id:  String,
                   @Field( "tids") tids:  String):Call<ECommerceData<PayResult>>

    /**
     * Takes one order number and returns its payload as a String, so any numeric use needs parsing
     * by the caller.
     */
    @FormUrlEncoded
    @POST("api")
    fun getConfinePayMoney(@Field("method") method: String,
                         @Field( "tid") tid:  String):Call<ECommerceData<String>>

    /**
     * This goes with payBalance, whose deposit_password is nullable. A null there drops the key
     * from the form entirely instead of sending an empty value. That differs from passing "",
     * which sends "deposit_password=".
     */
    @FormUrlEncoded
    @POST("api")
    fun isUserHasPassword(@Field("method") method: String,
                           @Field( "user_id") user_id:  String):Call<ECommerceData<Result>>

    /**
     * password goes out as a URL-encoded form value. For example, "a&b" becomes "a%26b", so
     * special characters do not break the body.
     */
    @FormUrlEncoded
    @POST("api")
    fun setPayPassword(@Field("method") method: String,
                          @Field( "user_id") user_id:  String,
                          @Field( "password") password:  String):Call<ECommerceData<Result>>


    /**
     * Sends a disabled flag as an Int next to tid, as decimal text. There is no separate delete
     * path, because every call here posts to the same path.
     */
    @FormUrlEncoded
    @POST("api")
    fun deleteOrder(@Field("method") method: String,
                    @Field( "tid") tid:  String,
                    @Field( "disabled") disabled:  Int):Call<ECommerceData<Result>>


    /**
     * Only the method name is in the form, with no user or shop identifier. The result is parsed
     * into StoreInformationData, a different type from the StoreInformationBean that
     * setRelevanceStore returns.
     */
    @FormUrlEncoded
    @POST("api")
    fun checkRelevanceStore(@Field("method") method: String):Call<ECommerceData<StoreInformationData>>

    /**
     * Also sends nothing beyond method. Its payload type, RelevanceStoreBean, differs from both
     * store types used by checkRelevanceStore and setRelevanceStore.
     */
    @FormUrlEncoded
    @POST("api")
    fun createAccount(@Field("method") method: String):Call<ECommerceData<RelevanceStoreBean>>


    /**
     * Sends user_id with old_password only. changePassword just below sends the old password again
     * together with the new one, so its request does not depend on an earlier call to this method.
     */
    @FormUrlEncoded
    @POST("api")
    fun checkOldPassword(@Field("method") method: String,
                         @Field( "user_id") user_id:  String,
                         @Field( "old_password") old_password:  String):Call<ECommerceData<Result>>
    /**
     * All four fields are non-null, so an empty new_password is sent as "new_password=" rather
     * than left out.
     */
    @FormUrlEncoded
    @POST("api")
    fun changePassword(@Field("method") method: String,
                       @Field( "user_id") user_id:  String,
                       @Field( "old_password") old_password:  String,
                       @Field( "new_password") new_password:  String):Call<ECommerceData<Result>>

    /**
     * One request carries type, phone and vcode together with user_id and the new password.
     * checkCode below takes the same type, phone and vcode triple on its own, with a Boolean
     * payload.
     */
    @FormUrlEncoded
    @POST("api")
    fun setPasswordByForget(@Field("method") method: String,
                          @Field( "type") type:  String,
                          @Field( "phone") phone:  String,
                          @Field( "vcode") vcode:  String,
                          @Field( "user_id") user_id:  String,
                          @Field( "password") password:  String):Call<ECommerceData<Any>>
    /**
     * 创建支付订单
     */
    @FormUrlEncoded
    @POST("api")
    fun createOrder(@Field("method") method: String,
                    @Field( "user_id") user_id:  String,
                    @Field( "user_name") user_name:  String,
                    @Field( "payment_type") payment_type:  String,
                    @Field( "mode") mode:  String,
                    @Field( "book_type") book_type:  Int,
                    @Field( "trade_goods") trade_goods:  String,
                    @Field( "need_invoice") need_invoice: String,
                    @Field( "invoice_type") invoice_type: String,
                    @Field("invoice_title") invoice_title: String,
                    @Field( "invoice_content")invoice_content:String,
                    @Field( "invoice_vat") invoice_vat: String,
                    @Field("invoice_address")invoice_address:String,
                    @Field("invoice_content_detail")invoice_content_detail:String):Call<ECommerceData<Result>>

    @FormUrlEncoded
    @POST("api")
    fun createOrder(@Field("method") method: String,
                    @Field( "user_id") user_id:  String,
                    @Field( "user_name") user_name:  String,
                    @Field( "payment_type") payment_type:  String,
                    @Field( "mode") mode:  String,
                    @Field( "book_type") book_type:  Int,
                    @Field( "trade_goods") trade_goods:  String,
                    @Field( "invoice_list") invoice_list: String):Call<ECommerceData<Result>>



    /**
     * 编辑订单
     */
    @FormUrlEncoded
    @POST("api")
    fun editOrder(@Field("method") method: String,
                  @Field( "tid") tid:  String,
                  @Field( "addr_id") addr_id:  String,
                  @Field( "need_invoice") need_invoice: Int,
                  @Field( "invoice_address") invoice_address: String,
                  @Field("invoice_type") invoice_type: String,
                  @Field( "invoice_title")invoice_title:String,
                  @Field( "invoice_content") invoice_content: String,
                  @Field("invoice_vat")invoice_vat:String,
                  @Field("invoice_content_detail")invoice_content_detail:String):Call<ECommerceData<Any>>


    /**
     * 商家编辑订单
     */
    @FormUrlEncoded
    @POST("api")
    fun editSellerOrder(@Field("method") method: String,
                  @Field( "tid") tid:  String,
                  @Field( "tradeTotalFee") tradeTotalFee:  String,
                  @Field( "orderData") orderData:  String):Call<ECommerceData<String>>

    /**
     * 获取订单编辑记录
     */
    @FormUrlEncoded
    @POST("api")
    fun getOrderEditHistoryData(@Field("method") method: String,
              @Field( "tid") tid:  Long):Call<ECommerceData<Result>>


    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("api")
    fun getOrderDetails(@Field("method") method: String,
                        @Field( "add_extend_fields") add_extend_fields: String,
              @Field( "tid") tid:  String):Call<ECommerceData<Result>>

    /**
     * Paged by page_no and page_size and filtered by an Int buyer_rate. getCommentList and
     * getUserCommentList use the same paging and filter but select by item_id and user_id instead.
     * All three parse into CommentResult.
     */
    @FormUrlEncoded
    @POST("api")
    fun getOrderCommentList(@Field("method") method: String,
                       @Field( "tid") tid:  Long,
                       @Field( "buyer_rate") buyer_rate:  Int,
                       @Field( "page_no") page_no:  Int,
                       @Field( "page_size") page_size:  Int):Call<ECommerceData<CommentResult>>

    /**
     * item_id is an Int here, while addCollect and deleteCollect send item_id as a String. Both
     * end up as the same decimal text: 42 and "42" both produce "item_id=42".
     */
    @FormUrlEncoded
    @POST("api")
    fun getCommentList(@Field("method") method: String,
                            @Field( "item_id") item_id:  Int,
                            @Field( "buyer_rate") buyer_rate:  Int,
                            @Field( "page_no") page_no:  Int,
                            @Field( "page_size") page_size:  Int):Call<ECommerceData<CommentResult>>

    /**
     * The type string is sent verbatim and picks what is requested. Each call returns a single
     * Result.
     */
    @FormUrlEncoded
    @POST("api")
    fun getConfig(@Field("method") method: String,
                  @Field( "type") type:  String):Call<ECommerceData<Result>>

    /**
     * Takes user_id as a String with the same paging keys as the other comment lists.
     * setGoodComment and setDeleteComment below are keyed by a Long tid plus user_id.
     */
    @FormUrlEncoded
    @POST("api")
    fun getUserCommentList(@Field("method") method: String,
                       @Field( "user_id") user_id:  String,
                       @Field( "buyer_rate") buyer_rate:  Int,
                       @Field( "page_no") page_no:  Int,
                       @Field( "page_size") page_size:  Int):Call<ECommerceData<CommentResult>>

    /**
     * tid is a Long and is sent as decimal text. An order number above Int.MAX_VALUE, such as
     * 3000000000, therefore reaches the form intact, which an Int parameter could not hold.
     */
    @FormUrlEncoded
    @POST("api")
    fun setGoodComment(@Field("method") method: String,
                       @Field( "tid") tid:  Long,
                       @Field( "user_id") user_id:  String):Call<ECommerceData<Boolean>>
    /**
     * Takes the same arguments as setGoodComment. The two requests differ only in the method
     * value, and both payloads are typed Boolean.
     */
    @FormUrlEncoded
    @POST("api")
    fun setDeleteComment(@Field("method") method: String,
                         @Field( "tid") tid:  Long,
                         @Field( "user_id") user_id:  String):Call<ECommerceData<Boolean>>

    /**
     * 获取用户地址 列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getAddressData(@Field("method") method: String,
                       @Field("type") type:  String,
                       @Field("keyword") keyword:  String?,
                       @Field("pages") pages:  Int,
                       @Field("pagesize") pagesize:  Int,
                       @Field("customer_uuid") uuid:  String):Call<ECommerceData<Result>>



    /**
     * Pages with "page_no" and "page_size". getAddressData above pages with "pages" and
     * "pagesize", so paging keys have to be matched per method rather than shared.
     */
    @FormUrlEncoded
    @POST("api")
    fun getCollectList(@Field("method") method: String,
                       @Field( "user_id") user_id:  String,
                       @Field( "page_no") page_no:  Int,
                       @Field( "page_size") page_size:  Int):Call<ECommerceData<Result>>

    /**
     * addr_id is an Int here and in updateAddressData, while editOrder sends addr_id as a String.
     * The same number gives the same form text either way.
     */
    @FormUrlEncoded
    @POST("api")
    fun deleteAddressData(@Field("method") method: String,
                                @Field( "addr_id") id: Int):Call<ECommerceData<Boolean>>

    /**
     * Sends customer_uuid and four text fields and returns a CustomerItem. area is a single
     * String, so however the region is composed, it goes out as one value.
     */
    @FormUrlEncoded
    @POST("api")
    fun saveAddressData(@Field("method") method: String,
                          @Field( "customer_uuid") customer_uuid: String,
                          @Field( "area") area: String,
                          @Field( "addr") addr: String,
                          @Field( "name") name: String,
                          @Field( "mobile") mobile: String):Call<ECommerceData<CustomerItem>>

    /**
     * Uses the same fields as saveAddressData plus the Int addr_id that selects the entry. Every
     * field is a required non-null argument, so callers pass current values for the fields they do
     * not change.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateAddressData(@Field("method") method: String,
                          @Field( "customer_uuid") customer_uuid: String,
                          @Field( "addr_id") addr_id: Int,
                          @Field( "area") area: String,
                        @Field( "addr") addr: String,
                        @Field( "name") name: String,
                        @Field( "mobile") mobile: String):Call<ECommerceData<CustomerItem>>


    /**
     * Requests the whole area list in one call with no paging. java.util.ArrayList is the class
     * that Kotlin's ArrayList aliases on the JVM, so callers may treat the result as a Kotlin
     * ArrayList.
     */
    @FormUrlEncoded
    @POST("api")
    fun getAllAreaData(@Field("method") method: String):Call<ECommerceData<ArrayList<Address>>>


    /**
     * 获取自提点相关数据
     */
    @FormUrlEncoded
    @POST("api")
    fun getSelfFarmData(@Field("method") method: String,
                          @Field( "market_uuid") uuid: String):Call<ECommerceData<List<Result>>>


    /**
     *获取用户协议
     */
    @FormUrlEncoded
    @POST("api")
    fun getProtocol(@Field("method") method: String):Call<ECommerceData<ProtocolData>>

    /**
     *获取消息
     */
    @FormUrlEncoded
    @POST("api")
    fun getPush(@Field("method") method: String,
                @Field("mid") mid: Int):Call<ECommerceData<PushResult>>

    /**
     * Sends type, phone and vcode and returns a Boolean payload. getCode below takes the same type
     * and phone without vcode, so a flow that uses both passes the same type string to each.
     */
    @FormUrlEncoded
    @POST("api")
    fun checkCode(@Field("method") method: String,
                  @Field("type") type: String,
                  @Field("phone") phone: String,
                  @Field("vcode") vcode: String):Call<ECommerceData<Boolean>>

    /**
     * 同意协议
     */
    @FormUrlEncoded
    @POST("api")
    fun agreePrivacy(@Field("method") method: String,
                      @Field("user_id") user_id: String,
                      @Field("is_agree") is_agree: Int):Call<ECommerceData<Any>>

    /**
     * Carries only type and phone, and the payload is typed Any. Each execution is a separate
     * request, so running two Calls sends two requests.
     */
    @FormUrlEncoded
    @POST("api")
    fun getCode(@Field("method") method: String,
                @Field("type") type: String,
                @Field("phone") phone: String):Call<ECommerceData<Any>>

    /**
     * 获取资质认证分类
     */
    @FormUrlEncoded
    @POST("api")
    fun getClassifyQualification(@Field("method") method: String):Call<ECommerceData<List<ClassifyQualificationData>>>

    /**
     * 获取商家基本数据
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerBaseData(@Field("method") method: String):Call<ECommerceData<SellerBaseInfoData>>

    /**
     * 获取入驻申请状态
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerEnterApply(@Field("method") method: String):Call<ECommerceData<SellerEnterApplyData>>

    /**
     * 实名认证第一步
     */
    @FormUrlEncoded
    @POST("api")
    fun sellerEnterApply(@Field("method") method: String,
                          @Field("baseInfo") baseInfo: String):Call<ECommerceData<Any>>

    /**
     * 资质认证
     */
    @FormUrlEncoded
    @POST("api")
    fun sellerQualification(@Field("method") method: String,
                            @Field("shopInfo") shopInfo: String,
                            @Field("brandInfo") brandInfo: String,
                            @Field("veterinaryDrugInfo") veterinaryDrugInfo: String,
                            @Field("vaccineInfo") vaccineInfo: String):Call<ECommerceData<Any>>

    /**
     * 获取商家示例图
     */
    @FormUrlEncoded
    @POST("api")
    fun getImgDemo(@Field("method") method: String):Call<ECommerceData<SellerImgDemo>>

    /**
     * 获取规则文章地址
     */
    @FormUrlEncoded
    @POST("api")
    fun getRuleNode(@Field("method") method: String,
                             @Field("orderBy") orderBy: String,
                             @Field("with_extends") with_extends: String):Call<ECommerceData<List<Result>>>

    /**
     *获取规则列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getRuleArticleList(@Field("method") method: String,
                           @Field("node_id") node_id: String):Call<ECommerceData<SearchResult>>

    /**
     *获取商家售后列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getAfterSaleList(@Field("method") method: String,
                            @Field("customer_uuid") user_id: String,
                            @Field("status") status: String,
                            @Field("is_evaluate") is_evaluate: String,
                            @Field("page_no") pageNo: Int,
                            @Field("page_size") pageSize: Int):Call<ECommerceData<Result>>

    /**
     * 获取提示问题列表接口
     */
    @FormUrlEncoded
    @POST("api")
    fun getAllQuestionList(@Field("method") method: String,
                                  @Field("parent_id") parent_id: String,
                                  @Field("orderBy") orderBy: String,
                                  @Field("fields") fields: String):Call<ECommerceData<List<Result>>>
    /**
     *获取问题列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getQuestionList(@Field("method") method: String,
                            @Field("orderBy") orderBy: String,
                            @Field("node_name") node_name: String,
                            @Field("with_extends") with_extends: String):Call<ECommerceData<List<ResultArticle>>>


    /**
     * Sends another account's login name, password and verify_code together with shop_id, all as
     * form fields. shop_id is a String here, whereas getShopData and getShopMessage take it as an
     * Int.
     */
    @FormUrlEncoded
    @POST("api")
    fun setRelevanceStore(@Field("method") method: String,
                            @Field("login_account") login_account: String,
                            @Field("login_password") login_password: String,
                            @Field("verify_code") verify_code: String,
                            @Field("shop_id") shop_id: String):Call<ECommerceData<StoreInformationBean>>


    /**
     * Paged by page_no and page_size and filtered by the msg_type, send_type and order_by strings,
     * which are sent verbatim. Unlike searchShop, the payload is a bare list of Result with no
     * paging wrapper in its type.
     */
    @FormUrlEncoded
    @POST("api")
    fun getReadOrderMessage(@Field("method") method: String,
                            @Field("user_id") user_id: String,
                            @Field("msg_type") msg_type: String,
                            @Field("send_type") send_type: String,
                            @Field("order_by") order_by: String,
                            @Field("page_no") page_no: Int,
                            @Field("page_size") page_size: Int):Call<ECommerceData<List<Result>>>

    /**
     * 查押问题列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getQuestionListTwo(@Field("method") method: String,
                                   @Field("node_id") node_id: String,
                                   @Field("mark") mark: String,
                                   @Field("page_no") pageNo: Int,
                                   @Field("page_size") pageSize: Int,
                                   @Field("fields") fields: String):Call<ECommerceData<Result>>

    @FormUrlEncoded
    @POST("api")
    fun getOrderStatistics(@Field("method") method: String,
                           @Field("customer_id") customer_id: String,
                           @Field("cat_id") cat_id: Int,
                           @Field("created_time_start") created_time_start: String?,
                           @Field("created_time_end") created_time_end: String?):Call<ECommerceData<OrderStatisticsData>>

    /**
     * 申请售后接口
     */
    @FormUrlEncoded
    @POST("api")
    fun applyAfterSale(@Field("method") method: String,
                        @Field("tid") tid: String,
                        @Field("oid") oid: String,
                        @Field("user_id") user_id: String,
                        @Field("reason") reason: String,
                        @Field("description") description: String,
                        @Field("evidence_pic") evidence_pic: String):Call<ECommerceData<Result>>

    /**
     * check_result and shop_reject_reason are both required Strings. When there is no reason the
     * key is still sent, as "shop_reject_reason=" for an empty string.
     */
    @FormUrlEncoded
    @POST("api")
    fun checkCancelOrder(@Field("method") method: String,
                       @Field("tid") tid: String,
                       @Field("check_result") check_result: String,
                       @Field("shop_reject_reason") shop_reject_reason: String):Call<ECommerceData<String>>

    /**
     * start_time and end_time are Int, so their maximum is 2147483647. A count around 10^9 fits,
     * but one around 10^12 must first be narrowed, and Long.toInt() would wrap it silently. Paging
     * goes out as "page" and "page_size".
     */
    @FormUrlEncoded
    @POST("api")
    fun getStatement(@Field("method") method: String,
                       @Field("customer_uuid") customer_uuid: String,
                       @Field("list_type") list_type: String,
                       @Field("page") page_no: Int,
                       @Field("page_size") page_size: Int,
                       @Field("start_time") start_time: Int,
                       @Field("end_time") end_time: Int):Call<ECommerceData<Result>>

    /**
     * Keyed by vid and an ns_version string rather than customer_uuid. Paging here is sent as
     * "page" and "row_num", while getStatement uses "page" and "page_size". The Int time bounds
     * are the same as in getStatement.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopStatement(@Field("method") method: String,
                        @Field("ns_version") ns_version: String,
                        @Field("vid") vid: String,
                        @Field("list_type") list_type: String,
                        @Field("page") page_no: Int,
                        @Field("row_num") page_size: Int,
                        @Field("start_time") start_time: Int,
                        @Field("end_time") end_time: Int):Call<ECommerceData<Result>>

    /**
     * Pages with "page" and "row_num", like getCreditStatement. It is keyed by user_id and sends
     * no time range.
     */
    @FormUrlEncoded
    @POST("api")
    fun getWithDrawStatement(@Field("method") method: String,
                         @Field("user_id") user_id: String,
                         @Field("page") page_no: Int,
                         @Field("row_num") page_size: Int):Call<ECommerceData<Result>>

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("api")
    fun withdrawDeposit(@Field("method") method: String,
                        @Field("user_id") user_id: String,
                        @Field("password") password: String,
                        @Field("bank_card_id") bank_card_id: String,
                        @Field("bank_name") bank_name: String,
                        @Field("bank_card_owner") bank_card_owner: String,
                        @Field("amount") amount: String):Call<ECommerceData<Result>>

    /**
     *获取已完成退货售后列表
     */
    @FormUrlEncoded
    @POST("api")
    fun getAfterSaleOrderListData(@Field("method") method: String,
                                  @Field("shipping_status") status: String,
                                  @Field("page_no") pageNo: Int,
                                  @Field("page_size") pageSize: Int,
                                  @Field("user_id") id: String?,
                                  @Field("owner_customer_id") owner_customer_id: String?,
                                  @Field("aftersales_status") aftersales_status: String?,
                                  @Field("pay_status") pay_status: String?):Call<ECommerceData<Result>>
    /**
     *获取售后单详情
     */
    @FormUrlEncoded
    @POST("api")
    fun getAfterSalesDetail(@Field("method") method: String,
                            @Field("aftersales_bn") aftersales_bn: String):Call<ECommerceData<Result>>

    /**
     *获取退款单详情
     */
    @FormUrlEncoded
    @POST("api")
    fun getCancelDetail(@Field("method") method: String,
                             @Field("tid") tid: String):Call<ECommerceData<ReturnMoneyResult>>

    /**
     * This is the only method here whose payload is a list of String. cat_id is a non-null String,
     * so an empty value still sends "cat_id=" rather than omitting the key.
     */
    @FormUrlEncoded
    @POST("api")
    fun getHotSearch(@Field("method") method: String,
                        @Field("cat_id") cat_id: String,
                        @Field("type") type: String):Call<ECommerceData<List<String>>>

    /**
     * objectType is sent under the camel-case key "objectType", while most keys here are
     * snake_case. item_id is a String, and the payload is typed Boolean.
     */
    @FormUrlEncoded
    @POST("api")
    fun addCollect(@Field("method") method: String,
                   @Field("user_id") user_id: String,
                   @Field("item_id") item_id: String,
                   @Field("objectType") objectType: String):Call<ECommerceData<Boolean>>

    /**
     * Unlike addCollect, this takes no objectType, so the request names only user_id and item_id.
     * The payload is typed Any.
     */
    @FormUrlEncoded
    @POST("api")
    fun deleteCollect(@Field("method") method: String,
                   @Field("user_id") user_id: String,
                   @Field("item_id") item_id: String):Call<ECommerceData<Any>>

    /**
     * Only the method is sent. cancelSellerOrder takes its cancel_reason as a String, while
     * cancelOrder below sends an Int cancel_reason_type next to a text reason.
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerCancelReasonType(@Field("method") method: String):Call<ECommerceData<Result>>

    /**
     * Takes an Int shop_id and returns a single Result.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopData(@Field("method") method: String,
                    @Field("shop_id") shop_id: Int):Call<ECommerceData<Result>>

    /**
     * This is the second getShopCatData. It adds cat_id and page_no to shop_id, but sends no page
     * size, and returns one Result instead of the list that the shop_id-only overload returns.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopCatData(@Field("method") method: String,
                              @Field("cat_id") cat_id: Int,
                              @Field("shop_id") shop_id: Int,
                              @Field("page_no") page_no: Int):Call<ECommerceData<Result>>

    /**
     *搜索商家
     */
    @FormUrlEncoded
    @POST("api")
    fun searchShop(@Field("method") method: String,
                            @Field("page_no") page_no: Int,
                            @Field("page_size") page_size: Int,
                            @Field("shop_name") shop_name: String):Call<ECommerceData<SearchResult>>

    /**
     * The parameter is named customer_id, but the key sent is "customer_uuid". getAfterSaleList
     * uses the same key for its user_id argument.
     */
    @FormUrlEncoded
    @POST("api")
    fun getAfterSalesNum(@Field("method") method: String,
                                @Field("customer_uuid") customer_id: String):Call<ECommerceData<List<Result>>>

    /**
     * aftersales_bn is a Long here but a String in getAfterSalesDetail. satisfaction and
     * is_resolve go out as decimal Ints, for example 1 becomes "is_resolve=1".
     */
    @FormUrlEncoded
    @POST("api")
    fun afterSaleComment(@Field("method") method: String,
                       @Field("user_id") user_id: String,
                       @Field("aftersales_bn") aftersales_bn: Long,
                       @Field("satisfaction") satisfaction: Int,
                       @Field("is_resolve") is_resolve: Int,
                       @Field("evaluate") evaluate: String):Call<ECommerceData<Boolean>>

    /**
     * Unlike getOrderDetails, this sends only tid, without an add_extend_fields value.
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerOrderDetails(@Field("method") method: String,
                        @Field( "tid") tid:  String):Call<ECommerceData<Result>>

    /**
     * The Kotlin parameter status is sent under the key "closestatus". The payload is typed Any.
     */
    @FormUrlEncoded
    @POST("api")
    fun agreeCloseOrder(@Field("method") method: String,
                         @Field("tid") tid: String,
                         @Field("closestatus") status: String):Call<ECommerceData<Any>>

    /**
     * All filters are nullable and are omitted when null. For example, com_status = 1, page_no = 1
     * and page_size = 10 with every filter null produces only method, com_status, page_no and
     * page_size. There is no user or owner key, unlike getOrderListData.
     */
    @FormUrlEncoded
    @POST("api")
    fun getSellerOrderListData(@Field("method") method: String,
                         @Field("com_status") com_status:  Int,
                         @Field("page_no") pageNo:  Int,
                         @Field("page_size") pageSize:  Int,
                         @Field("tid") tid:  String?,
                         @Field("payment_id") payment_id:  String?,
                         @Field("shop_name") shop_name:  String?,
                         @Field("receiver_mobile") receiver_mobile:  String?,
                         @Field("receiver_name") receiver_name:  String?,
                         @Field("created_time_start") created_time_start:  String?,
                         @Field("created_time_end") created_time_end:  String?,
                         @Field("cat_id") cat_id:  String?):Call<ECommerceData<Result>>


    /**
     * image_file is a String inside a URL-encoded form, not a multipart part, so only text can go
     * in it. cancel_reason_type is an Int, and role is sent verbatim.
     */
    @FormUrlEncoded
    @POST("api")
    fun cancelOrder(@Field("method") method: String,
                        @Field("tid") tid: String,
                        @Field("user_id") user_id: String,
                        @Field("cancel_reason") cancel_reason: String,
                        @Field("cancel_reason_type") cancel_reason_type: Int,
                        @Field("image_file") image_file: String,
                        @Field("role") role: String):Call<ECommerceData<Result>>

    /**
     * Searches by keys with page_no and page_size and parses into ResultSearchArticle.
     * getQuestionList, by contrast, returns a list of ResultArticle.
     */
    @FormUrlEncoded
    @POST("api")
    fun getSearchQuestionList(@Field("method") method: String,
                       @Field("keys") keys: String,
                       @Field("page_no") pageNo: Int,
                       @Field("page_size") pageSize: Int):Call<ECommerceData<ResultSearchArticle>>

    /**
     * Takes an Int shop_id and a message_type string, and the result is parsed into
     * ShopMessageData.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopMessage(@Field("method") method: String,
                           @Field( "shop_id") shop_id: Int,
                           @Field( "message_type") message_type: String):Call<ECommerceData<ShopMessageData>>

    /**
     * The argument is named type but is sent as "customer_uuid", so the value passed here must be
     * a customer uuid.
     */
    @FormUrlEncoded
    @POST("api")
    fun getPayPasswordType(@Field("method") method: String,
                             @Field("customer_uuid") type: String):Call<ECommerceData<Result>>

}
