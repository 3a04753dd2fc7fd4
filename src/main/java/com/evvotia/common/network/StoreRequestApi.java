/*
 * Declares the Retrofit endpoints for the store side of the app. It covers category and customer
 * lookups, stock entry and delivery, inventory checks, receivables, debts, refunds, write-offs and
 * analysis charts. Each method only describes an HTTP request, and Retrofit generates the
 * implementation. With its RxJava adapter, the request is sent when the returned Observable is
 * subscribed, once for each subscription. Every response is parsed into StoreBaseResponseData
 * wrapping the typed payload, so callers unwrap that envelope before using the data. Write calls
 * take a Gson JsonObject that the caller builds, so the field names the server expects are not
 * checked here.
 */
package com.evvotia.common.network;

import com.google.gson.JsonObject;
import com.evvotia.common.beans.store.AreaData;
import com.evvotia.common.beans.store.BillReceiptData;
import com.evvotia.common.beans.store.Category;
import com.evvotia.common.beans.store.CategoryData;
import com.evvotia.common.beans.store.ChartIndexData;
import com.evvotia.common.beans.store.CheckData;
import com.evvotia.common.beans.store.ClerkData;
import com.evvotia.common.beans.store.Customer;
import com.evvotia.common.beans.store.CustomerData;
import com.evvotia.common.beans.store.CustomerDict;
import com.evvotia.common.beans.store.DebtDetail;
import com.evvotia.common.beans.store.DeliveryDetails;
import com.evvotia.common.beans.store.DepositData;
import com.evvotia.common.beans.store.GoodsData;
import com.evvotia.common.beans.store.InStorageCompletedData;
import com.evvotia.common.beans.store.InStoreBillItemData;
import com.evvotia.common.beans.store.MovingAverageCost;
import com.evvotia.common.beans.store.OutStorageData;
import com.evvotia.common.beans.store.OutStoreBillItemData;
import com.evvotia.common.beans.store.PayTypeData;
import com.evvotia.common.beans.store.ProfitData;
import com.evvotia.common.beans.store.RankData;
import com.evvotia.common.beans.store.ReceivableData;
import com.evvotia.common.beans.store.ReceivableDetailData;
import com.evvotia.common.beans.store.RoleData;
import com.evvotia.common.beans.store.Store;
import com.evvotia.common.beans.store.StoreBaseResponseData;
import com.evvotia.common.beans.store.StoreHomeData;
import com.evvotia.common.beans.store.StoreLockStatus;
import com.evvotia.common.beans.store.SupplierData;
import com.evvotia.common.beans.store.UserRole;
import com.evvotia.common.beans.store.WriteOffCheckData;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths that start with a slash are resolved against the host root and ignore any path in the base
 * URL. The few without a slash are appended to the base URL's path, so changing that path affects
 * only those.
 */
public interface StoreRequestApi {
    /**
     * These two are the only methods in this interface that pass a token header explicitly. A null
     * status is left out of the query string.
     */
    @GET("/supermarket/f/store/category/getEntryCategory")
    Observable<StoreBaseResponseData<List<Category>>> getInStoreClassify(@Header("token") String token, @Query("status") String status);

    @GET("/supermarket/f/store/category/getAnalysisCategory")
    Observable<StoreBaseResponseData<List<Category>>> getOutStoreClassify(@Header("token") String token, @Query("status") String status);

    /**
     * There is no leading slash, so this path is resolved relative to the base URL's path. The
     * same holds for the next four paths, getArea and getMovingAverageCost.
     */
    @GET("supermarket/f/store/category/getReceiptCategory")
    Observable<StoreBaseResponseData<List<Category>>> getReceiptCategory();

    @GET("supermarket/f/store/category/getPayCategory")
    Observable<StoreBaseResponseData<List<Category>>> getPayCategory();

    @GET("supermarket/f/market/function/group/all")
    Observable<StoreBaseResponseData<List<RoleData>>> getRoleList();

    /**
     * type is a primitive int, so it is always sent, even when it is zero.
     */
    @GET("supermarket/f/market/user/staffManagement")
    Observable<StoreBaseResponseData<List<ClerkData>>> getClerkList(@Query("type") int type);

    /**
     * The call is paged. pageNo and pageSize are ints and always appear in the query, while null
     * date strings are dropped.
     */
    @GET("supermarket/f/store/inventorySheet/getPage")
    Observable<StoreBaseResponseData<CheckData>> getCheckLog(@Query("type") String monthType, @Query("startDate") String startDate,
                                                             @Query("enDate") String enDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The cache library's annotation keeps this response for 24 hours. Area tree changes on the
     * server may not show until the cached entry expires.
     */
    @Cache(time = 24, timeUnit = TimeUnit.HOURS)
    @GET("supermarket/f/sys/area/getTree")
    Observable<StoreBaseResponseData<List<AreaData>>> getArea();

    /**
     * This uses the same path as the one-argument getCategoryData further down, but it sends no
     * storeId.
     */
    @GET("/supermarket/f/store/category/getTreeAll")
    Observable<StoreBaseResponseData<CategoryData>> getAllCategoryData();

    @GET("/supermarket/f/store/sysSupplier/getList")
    Observable<StoreBaseResponseData<SupplierData>> getAllSupplier();

    @GET("/supermarket/f/market/user/marketUserRoleFunction")
    Observable<StoreBaseResponseData<UserRole.UserRoleData>> getUserRole();

    /**
     * A null keyWord is omitted from the query rather than sent empty.
     */
    @GET("/supermarket/f/store/index/getUser")
    Observable<StoreBaseResponseData<CustomerData>> getCustomerList(@Query("keyWord") String keyWord);

    /**
     * This overloads the no-argument getBillAmount below on the same path. This form filters by
     * customerCode, while the other sends no query at all.
     */
    @GET("/supermarket/f/store/index/getBillAmount")
    Observable<StoreBaseResponseData<StoreHomeData>> getBillAmount(@Query("customerCode") String customerCode);

    @GET("/supermarket/f/store/index/getPayTypeList")
    Observable<StoreBaseResponseData<PayTypeData>> getPayTypeList();

    @GET("/supermarket/f/store/debt/info")
    Observable<StoreBaseResponseData<DebtDetail>> debtDetail(@Query("opId") String opId);

    @GET("/supermarket/f/store/index/getBillAmount")
    Observable<StoreBaseResponseData<StoreHomeData>> getBillAmount();

    /**
     * getReceiptList and getRefundList share this path and differ only in the second filter:
     * categoryId here, finished there.
     */
    @GET("/supermarket/f/store/index/getReceiptList")
    Observable<StoreBaseResponseData<BillReceiptData>> getReceiptList(@Query("customerCode") String customerCode, @Query("categoryId") String categoryId,
                                                                      @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/supermarket/f/store/index/getReceiptList")
    Observable<StoreBaseResponseData<BillReceiptData>> getRefundList(@Query("customerCode") String customerCode, @Query("finished") String finished,
                                                                     @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The caller builds the JSON body, and the reply is parsed into InStorageCompletedData.
     */
    @POST("/supermarket/f/store/EntryDepot/save")
    Observable<StoreBaseResponseData<InStorageCompletedData>> enterDepot(@Body JsonObject jsonObject);

    /**
     * This posts a caller-built JSON body to the delivery item path, and the reply is bound to
     * OutStorageData.
     */
    @POST("/supermarket/f/store/delivery/item")
    Observable<StoreBaseResponseData<OutStorageData>> outStorage(@Body JsonObject jsonObject);

    @GET("/supermarket/f/store/delivery/index")
    Observable<StoreBaseResponseData<StoreHomeData>> getHomeData();

    @GET("/supermarket/f/store/depot/getList")
    Observable<StoreBaseResponseData<List<Store>>> getStorageList();

    @HTTP(method = "DELETE", path = "/supermarket/f/store/material/delete", hasBody = true)
    Observable<StoreBaseResponseData<Object>> deleteGoods(@Body JsonObject jsonObject);

    /**
     * The payload type is Object rather than a bean, as in the other add and update calls below.
     */
    @POST("/supermarket/f/store/material/update")
    Observable<StoreBaseResponseData<Object>> updateGoods(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/material/add")
    Observable<StoreBaseResponseData<Object>> addNewGoods(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/supplier/add")
    Observable<StoreBaseResponseData<Object>> addNewSupplier(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/depot/add")
    Observable<StoreBaseResponseData<Object>> addStorage(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/depot/update")
    Observable<StoreBaseResponseData<Object>> updateStorageName(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/index/addCustomer")
    Observable<StoreBaseResponseData<Object>> addCustomer(@Body JsonObject jsonObject);

    /**
     * This reads from the depot lock path, which changeStoreStatus below writes by posting a JSON
     * body to putLock.
     */
    @GET("/supermarket/f/store/depot/getLock")
    Observable<StoreBaseResponseData<StoreLockStatus>> getLockStatus();

    @POST("/supermarket/f/store/depot/putLock")
    Observable<StoreBaseResponseData<Object>> changeStoreStatus(@Body JsonObject jsonObject);

    /**
     * The argument, though named token, is sent as the authorizationCode query parameter, the same
     * name getGoodsByStorage uses.
     */
    @GET("/supermarket/f/store/inventory/submit")
    Observable<StoreBaseResponseData<Object>> setCheckStore(@Query("authorizationCode") String token);

    /**
     * Java picks between the two overloads by argument list. Both hit the same path, and this one
     * simply sends no categoryId.
     */
    @GET("/supermarket/f/store/EntryDepot/getMaterial")
    Observable<StoreBaseResponseData<GoodsData>> getGoodsByCategory(@Query("key") String key,
                                                                    @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/supermarket/f/store/EntryDepot/getMaterial")
    Observable<StoreBaseResponseData<GoodsData>> getGoodsByCategory(@Query("categoryId") String categoryId, @Query("key") String key,
                                                                    @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/supermarket/f/store/EntryDepot/getFrequentlyUsed")
    Observable<StoreBaseResponseData<GoodsData>> getOftenUseGoods(@Query("categoryId") String categoryId);

    /**
     * getAllOrder and getReceivableList take identical filters but call different paths. Null
     * strings among the filters are dropped, while pageNo and pageSize are always sent.
     */
    @GET("/supermarket/f/store/delivery/getPage")
    Observable<StoreBaseResponseData<ReceivableData>> getAllOrder(@Query("customerCode") String customerCode,
                                                                  @Query("categoryId") String categoryId, @Query("keyword") String keyword,
                                                                  @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                  @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("debtFlag") String debtFlag);

    /**
     * This shares its path with addDebt: GET here reads by id, and POST there sends a JSON body
     * and gets a String back.
     */
    @GET("/supermarket/f/store/debt")
    Observable<StoreBaseResponseData<ReceivableDetailData>> getDebt(@Query("id") String id);

    @GET("/supermarket/f/store/index/getReceivableList")
    Observable<StoreBaseResponseData<ReceivableData>> getReceivableList(@Query("customerCode") String customerCode,
                                                                        @Query("categoryId") String categoryId, @Query("keyword") String keyword,
                                                                        @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                        @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("debtFlag") String debtFlag);

    /**
     * This overload has no key filter. authorizationCode is a query parameter here, so a null code
     * is simply omitted.
     */
    @GET("/supermarket/f/store/inventory/getMaterial")
    Observable<StoreBaseResponseData<GoodsData>> getGoodsByStorage(@Query("depotId") String storageId,
                                                                   @Query("categoryId") String categoryId,
                                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("authorizationCode") String authorizationCode);

    /**
     * This is the same path as above, with an extra key filter placed before the paging ints.
     */
    @GET("/supermarket/f/store/inventory/getMaterial")
    Observable<StoreBaseResponseData<GoodsData>> getGoodsByStorage(@Query("depotId") String storageId,
                                                                   @Query("categoryId") String categoryId,
                                                                   @Query("key") String key,
                                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("authorizationCode") String authorizationCode);

    @Multipart
    @POST("/supermarket/f/sys/uploadFile/upload")
    Observable<StoreBaseResponseData<Object>> uploadImg(@Part MultipartBody.Part file);

    @POST("/supermarket/f/store/debt")
    Observable<StoreBaseResponseData<String>> addDebt(@Body JsonObject jsonObject);

    /**
     * orderType is an int and is always sent along with the id.
     */
    @GET("/supermarket/f/store/receipt/info")
    Observable<StoreBaseResponseData<DepositData>> getDepositDetail(@Query("id") String id, @Query("orderType") int orderType);

    @GET("/supermarket/f/store/delivery/info")
    Observable<StoreBaseResponseData<DeliveryDetails>> getDeliveryDetails(@Query("id") String id);

    @GET("/supermarket/f/store/supplier/getList")
    Observable<StoreBaseResponseData<SupplierData>> getSupplierList(@Query("keyWord") String keyWord);

    /**
     * This overload sends only categoryId. The three-argument form below adds type, which is
     * always sent, and keyWord, which is dropped when null.
     */
    @GET("/supermarket/f/store/receipt/getAccount")
    Observable<StoreBaseResponseData<List<Customer>>> getAccount(@Query("categoryId") String categoryId);

    @GET("/supermarket/f/store/receipt/getAccount")
    Observable<StoreBaseResponseData<List<Customer>>> getAccount(@Query("categoryId") String categoryId, @Query("type") int type, @Query("keyWord") String keyWord);

    @POST("/supermarket/f/store/receiptDelivery/payment")
    Observable<StoreBaseResponseData<Object>> receiptDelivery(@Body JsonObject jsonObject);

    @POST("/supermarket/f/store/debt/payDeduction")
    Observable<StoreBaseResponseData<Object>> payDeduction(@Body JsonObject jsonObject);

    /**
     * orderListIds is a single String query value, so several ids must already be encoded into one
     * string by the caller.
     */
    @GET("/supermarket/f/store/receiptDelivery/deduction")
    Observable<StoreBaseResponseData<Object>> deduction(@Query("receiptId") String receiptId, @Query("orderListIds") String orderListIds);

    /**
     * amount travels as a String query value, so its formatting is whatever the caller passes.
     */
    @GET("/supermarket/f/store/receipt/refund")
    Observable<StoreBaseResponseData<String>> setRefund(@Query("id") String id, @Query("amount") String amount);

    /**
     * timeType is an int and is always present in the query, including when it is zero.
     */
    @GET("/supermarket/f/store/analysis/index")
    Observable<StoreBaseResponseData<ChartIndexData>> getChartIndexData(@Query("timeType") int timeType);

    /**
     * The int filters timeType, type, orderBy and limit are always sent, while a null categoryId
     * is omitted.
     */
    @GET("/supermarket/f/store/analysis/v/getRankingList")
    Observable<StoreBaseResponseData<List<RankData>>> getRankingList(@Query("timeType") int timeType,@Query("categoryId") String categoryId,
                                                                     @Query("type") int type,@Query("orderBy") int orderBy,@Query("limit") int limit);

    @GET("/supermarket/f/store/analysis/getStockAnalysis")
    Observable<StoreBaseResponseData<List<RankData>>> getStockAnalysis(@Query("categoryId") String categoryId,@Query("depotId") String depotId,
                                                                       @Query("limit") int limit);

    @GET("/supermarket/f/store/analysis/getDebtAnalysis")
    Observable<StoreBaseResponseData<List<RankData>>> getDebtAnalysis(@Query("timeType") int timeType,
                                                                      @Query("limit") int limit);

    /**
     * Unlike the ranking calls, the payload here is a list of ProfitData.
     */
    @GET("/supermarket/f/store/analysis/getProfitAnalysis")
    Observable<StoreBaseResponseData<List<ProfitData>>> getProfitAnalysis(@Query("timeType") int timeType,
                                                                  @Query("categoryId") String categoryId);

    @GET("/supermarket/f/sys/ssm/dict")
    Observable<StoreBaseResponseData<List<CustomerDict>>> getCustomerDict(@Query("type") String type);

    /**
     * The two getCategoryData overloads call different paths. The no-argument form uses getTree,
     * while the storeId form uses getTreeAll, the path getAllCategoryData also calls.
     */
    @GET("/supermarket/f/store/category/getTree")
    Observable<StoreBaseResponseData<CategoryData>> getCategoryData();

    @GET("/supermarket/f/store/category/getTreeAll")
    Observable<StoreBaseResponseData<CategoryData>> getCategoryData(@Query("storeId") String storeId);

    /**
     * 获取入库账单项
     */
    @GET("/supermarket/f/store/entry/getPage")
    Observable<StoreBaseResponseData<InStoreBillItemData>> getInStoreBill(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                          @Query("categoryId") String categoryId, @Query("materialName") String materialName,
                                                                          @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("status") String status);

    /**
     * 获取出库账单项
     */
    @GET("/supermarket/f/store/deliveryItem/getPage")
    Observable<StoreBaseResponseData<OutStoreBillItemData>> getOutStoreBill(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                            @Query("categoryId") String categoryId, @Query("materialName") String materialName,
                                                                            @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("status") String status);

    /**
     * There is no leading slash, so this path is resolved relative to the base URL's path.
     */
    @GET("supermarket/f/store/deliveryItem/getMovingAverageCost")
    Observable<StoreBaseResponseData<List<MovingAverageCost>>> getMovingAverageCost(@Query("materialId")  String materialId);

    /**
     * Both write-off calls pass an id as a query on a GET and receive a String payload.
     */
    @GET("/supermarket/f/store/reversion/delivery")
    Observable<StoreBaseResponseData<String>> outStorageWriteOff(@Query("id") String orderItemId);

    @GET("/supermarket/f/store/reversion/entry")
    Observable<StoreBaseResponseData<String>> inStorageWriteOff(@Query("id") String id);

    /**
     * This calls the verify path for an entry id, and the result is bound to WriteOffCheckData
     * rather than a String.
     */
    @GET("/supermarket/f/store/reversion/verify/entry")
    Observable<StoreBaseResponseData<WriteOffCheckData>> inStorageWriteOffCheck(@Query("id") String id);

    /**
     * This posts a caller-built JSON body to save an inventory sheet, and the payload is left as
     * Object.
     */
    @POST("/supermarket/f/store/inventorySheet/save")
    Observable<StoreBaseResponseData<Object>> prepareCheckStore(@Body JsonObject jsonObject);
}
