/*
 * Declares the Retrofit service contract the app uses to reach its backend. Each abstract method
 * maps one HTTP verb and one relative path to a Call, and Retrofit implements the interface at
 * runtime through a generated proxy. Each path joins one of the string prefixes at the top to an
 * endpoint suffix. None of these paths begins with a slash, so they resolve beneath the base URL's
 * own path. Callers supply inputs as a query map, form fields, a body map or multipart parts, and
 * most methods also take a header map that Retrofit copies onto the request. Most methods return
 * the raw ResponseBody for the caller to parse; findByCode and addTakeAddress are decoded into
 * model classes instead.
 */
package com.synovo.liankecloud.http;

import com.synovo.publicmodel.bean.CodeMsgModel;
import com.synovo.publicmodel.bean.TagsModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Only usable through Retrofit's create. Each Call it returns is single-use: run it once with
 * execute or enqueue, and clone it to send the same request again. Because paths are relative, the
 * base URL given to the Retrofit builder must end in a slash, or the builder rejects it.
 */
public interface UrlPath {

    /**
     * These prefixes are implicitly public static final compile-time constants, which is what
     * allows them to be concatenated inside annotation values. A non-constant expression here
     * would stop every annotation using it from compiling. None carries a slash at either end, so
     * each suffix below begins with the separating slash.
     */
    String LKYUN_IAM = "lkyun-iam";
    /**
     * The qiniu token endpoints spell this same text as a literal instead of using this constant,
     * so changing the value here does not move them.
     */
    String LKYUN_BASIC_DATA = "lkyun-basic-data";
    /**
     * Used only by encryptCaptcha, which fetches a captcha with no query parameters, only headers.
     */
    String LK_TFWH = "lk-tfwh";
    String ABK_API = "abk-api";
    /**
     * Prefix for the SMS code send and check calls and for updatePassword, all under an anon
     * segment, while login and logout use LKYUN_IAM instead.
     */
    String IAM_SERVER = "iam-server";
    /**
     * Used only by getUserStatus; the order endpoints under pms go through PMS_ORDER instead.
     */
    String PMS = "pms";
    /**
     * Prefix for the three print endpoints: printJs, refreshPrint and printList.
     */
    String API = "api";
    /**
     * Shared by the twms purchase calls, the pack and express calls, sendExpress and
     * getWorkProcess, so changing it moves all of them.
     */
    String LKYUN_ORDER = "lkyun-order";
    String LKYUN_STOCK = "lkyun-stock";
    String LKYUN_FACTORY = "lkyun-factory";
    String LKYUN_AFTERSALE = "lkyun-aftersale";
    String LKYUN_PURCHASE = "lkyun-purchase";
    /**
     * Holds two path segments, so a path built from it sits one level deeper than one built from
     * the other prefixes; only pdaPackagingQc uses it.
     */
    String PMS_ORDER = "pms/order";
    /**
     * A separate prefix from LKYUN_ORDER, used only by listByOrderIds; the two are not
     * interchangeable.
     */
    String LK_ORDER = "lk-order";

    //----------------------------abk-api---------------------------------------

    //登录
    @POST(LKYUN_IAM + "/anon/login")
    Call<ResponseBody> login(@Body Map<String,String> params, @HeaderMap Map<String, String> headers);

    //退出登录
    @POST(LKYUN_IAM + "/anon/logout")
    Call<ResponseBody> logout(@HeaderMap Map<String,String> headers);

    //新增收货地址
    @FormUrlEncoded
    @POST(ABK_API + "/v1/user/address/addAddress")
    Call<CodeMsgModel> addTakeAddress(@FieldMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //地址解析
    @POST(ABK_API + "/v1/plugin/addressResolution")
    Call<ResponseBody> addressResolution(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Unlike most methods, the signing values arrive as three separate header parameters, and
     * Retrofit leaves out any of them whose value is null. The response is decoded into TagsModel
     * by the converter registered on the Retrofit instance, so a body that does not match surfaces
     * as a conversion failure rather than as raw bytes.
     */
    @GET(ABK_API + "/v1/global/tag/findByCode")
    Call<TagsModel> findByCode(@Query("code") String code,@Header("sign") String sign,@Header("timestamp") String timestamp,@Header("nonce") String nonce);

    /**
     * Listed under the abk-api heading but built on LKYUN_FACTORY; the constant, not the section
     * heading, decides where the request goes.
     */
    @GET(LKYUN_FACTORY + "/factory/order/process/flow/getDailyPieceworkTotal")
    Call<ResponseBody> getDailyPieceworkTotal(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //短信发送验证码
    @POST(IAM_SERVER+ "/anon/code/sendSmsCode")
    Call<ResponseBody> sendSmsCode(@Body Map<String,String> params,@HeaderMap Map<String,String> headers);

    //校验验证码
    @GET(IAM_SERVER + "/anon/code/checkSmsCode")
    Call<ResponseBody> checkSmsCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //获取验证码
    @GET(LK_TFWH + "/textCaptcha")
    Call<ResponseBody> encryptCaptcha(@HeaderMap Map<String,String> headers);

    //修改密码
    @POST(IAM_SERVER + "/anon/user/updatePassword")
    Call<ResponseBody> updatePassword(@Body Map<String,String> params,@HeaderMap Map<String,String> headers);

    //获取用户状态
    @GET(PMS + "/mes/working/session/getUserStatus")
    Call<ResponseBody> getUserStatus(@HeaderMap Map<String,String> headers);

    //刷新7牛token
    @GET("lkyun-basic-data/global/qiniu/getUpToken")
    Call<ResponseBody> qiNiuUpToken(@Header("sign") String sign,@Header("timestamp") String timestamp,@Header("nonce") String nonce);

    @POST("lkyun-basic-data/global/qiniu/getUpToken")
    Call<ResponseBody> qiNiuUpToken2(@Header("sign") String sign,@Header("timestamp") String timestamp,@Header("nonce") String nonce);

//----------------------------lkyun-iam---------------------------------------

    //二级部门
    @GET(LKYUN_IAM + "/system/app/listSales")
    Call<ResponseBody> listSales(@HeaderMap Map<String,String> headers);

    //查询版本
    @GET(LKYUN_IAM + "/system/appVersion/findBehindVersion")
    Call<ResponseBody> findBehindVersion(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

//----------------------------lkyun-basic-data---------------------------------------

    //分配供应商
    @GET(LKYUN_BASIC_DATA + "/supplier/listBySupplierName")
    Call<ResponseBody> listBySupplierName(@HeaderMap Map<String,String> headers);

//----------------------------lkyun-factory---------------------------------------

    @GET(LKYUN_FACTORY + "/factory/order/customize/process/package/listInStockByProcessId")
    Call<ResponseBody> listInStockByProcessId(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Call sites refer to this as managementPage, although its path ends in pdaPage, so searching
     * by path name will not find the callers.
     */
    @GET(LKYUN_FACTORY + "/factory/order/customize/storage/pdaPage")
    Call<ResponseBody> managementPage(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * Paging and filter inputs travel in the query map. Retrofit throws IllegalArgumentException
     * while building the request if that map holds a null key or value, so callers must drop empty
     * entries first.
     */
    @GET(LKYUN_FACTORY + "/factory/order/process/flow/pdaPage")
    Call<ResponseBody> listFlow(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * The body map takes Object values so that nested lists or maps can be sent. The Retrofit
     * converter serializes the whole map, so every value must be a type that converter can write.
     */
    @POST(LKYUN_FACTORY + "/factory/order/process/flow/printProcess")
    Call<ResponseBody> printProcess(@Body Map<String,Object> params, @HeaderMap Map<String,String> headers);

    /**
     * Sends its inputs in a serialized body map like printProcess does, not as URL query
     * parameters.
     */
    @POST(LKYUN_FACTORY + "/factory/order/process/flow/submitUnderCloth")
    Call<ResponseBody> submitUnderCloth(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * The method name commitFlow differs from the path segment commitWorkFlow; call sites use the
     * method name.
     */
    @POST(LKYUN_FACTORY + "/factory/order/process/flow/commitWorkFlow")
    Call<ResponseBody> commitFlow(@Body Map<String,Object> params, @HeaderMap Map<String,String> headers);

    /**
     * A GET lookup keyed by process number, with all inputs going into the URL query string.
     */
    @GET(LKYUN_FACTORY + "/factory/order/customize/process/pdaSearchByProcessNo")
    Call<ResponseBody> pdaSearchByProcessNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Its body map holds only String values, so nested structures cannot be passed here, unlike
     * the Object-valued bodies nearby.
     */
    @POST(LKYUN_FACTORY + "/factory/order/customize/process/updateMesRemark")
    Call<ResponseBody> updateMesRemark(@Body Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Has a near-twin at findStorageByProcessNo on a different path; the two are separate
     * endpoints and must not be swapped.
     */
    @GET(LKYUN_FACTORY + "/factory/order/customize/storage/getStorageByProcessNo")
    Call<ResponseBody> getStorageByProcessNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    @GET(LKYUN_FACTORY + "/factory/order/customize/storage/findStorageByProcessNo")
    Call<ResponseBody> findStorageByProcessNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    @POST(LKYUN_FACTORY + "/factory/order/customize/storage/pdaIssueStock")
    Call<ResponseBody> pdaIssueStock(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Follows the same POST-with-query-map pattern as pdaIssueStock: every input goes in the URL.
     */
    @POST(LKYUN_FACTORY + "/factory/order/customize/storage/printShipping")
    Call<ResponseBody> printShipping(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Moves storage between locations using only URL query parameters; no body is built.
     */
    @POST(LKYUN_FACTORY + "/factory/order/customize/storage/storageLocMove")
    Call<ResponseBody> storageLocMove(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Another POST whose inputs are sent as query parameters rather than in a body.
     */
    @POST(LKYUN_FACTORY + "/factory/order/customize/storage/storageStock")
    Call<ResponseBody> storageStock(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET keyed by process number whose inputs all go in the query string.
     */
    @GET(LKYUN_FACTORY + "/factory/order/customize/process/getNotCroppedByProcessNo")
    Call<ResponseBody> getNotCroppedByProcessNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Declared as GET even though it performs an outbound stock action, so Retrofit sends no body
     * and every input must fit in the query string.
     */
    @GET(LKYUN_FACTORY + "/factory/order/customize/process/package/packageOutStock")
    Call<ResponseBody> packageOutStock(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

//----------------------------lkyun-basic-data---------------------------------------

    @GET(LKYUN_BASIC_DATA + "/factory/user/process/listByUserIds")
    Call<ResponseBody> processList(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Call sites use listUser, but the path ends in appSelectList under the user-process route.
     */
    @GET(LKYUN_BASIC_DATA + "/factory/user/process/appSelectList")
    Call<ResponseBody> listUser(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Takes only headers, so the request is sent with no query parameters.
     */
    @GET(LKYUN_BASIC_DATA + "/factory/user/group/list")
    Call<ResponseBody> listGroup(@HeaderMap Map<String,String> headers);

    /**
     * The group number to look up is passed inside the query map, not as a separate named
     * parameter.
     */
    @GET(LKYUN_BASIC_DATA + "/factory/user/group/getUsersByGroupNo")
    Call<ResponseBody> getUsersByGroupNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Queries a rule by user through the query map; the user's identity also travels in the header
     * map the caller passes.
     */
    @GET(LKYUN_BASIC_DATA + "/departRule/getByUserId")
    Call<ResponseBody> getByUserId(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Looks up a factory through query parameters on the basic-data route.
     */
    @GET(LKYUN_BASIC_DATA + "/factory/getOwnerFactory")
    Call<ResponseBody> getOwnerFactory(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Carries no query parameters, so what it returns depends only on the headers the caller
     * supplies.
     */
    @GET(LKYUN_BASIC_DATA + "/factory/user/setting")
    Call<ResponseBody> getOwnerUserSet(@HeaderMap Map<String,String> headers);

    /**
     * Runs a tag lookup by parent code through the query map, on the basic-data route rather than
     * the abk-api route findByCode uses.
     */
    @GET(LKYUN_BASIC_DATA + "/global/tag/listSystemAndOwnerByParentCode")
    Call<ResponseBody> listSystemAndOwnerByParentCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Inputs for this SKU template lookup travel as query parameters.
     */
    @GET(LKYUN_BASIC_DATA + "/global/sku/process/template/listOwnerSkuLimit")
    Call<ResponseBody> listOwnerSkuLimit(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Header-only GET on the same template route as listOwnerSkuLimit.
     */
    @GET(LKYUN_BASIC_DATA + "/global/sku/process/template/pdaListGoods")
    Call<ResponseBody> pdaListGoods(@HeaderMap Map<String,String> headers);

    /**
     * Paging inputs for the material list go in the query map.
     */
    @GET(LKYUN_BASIC_DATA + "/material/page")
    Call<ResponseBody> getMaterialPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A POST that carries its inputs as URL query parameters and sends an empty body.
     */
    @POST(LKYUN_BASIC_DATA + "/material/pdaPrintCode")
    Call<ResponseBody> pdaPrintMaterialCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //创建成检码,返回打印的
    @POST(LKYUN_BASIC_DATA + "/material/pdaPrintProductIdCode")
    Call<ResponseBody> pdaPrintProductIdCode(@Body Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Lives under the product/local/sku route rather than under material, although it sits among
     * the material print calls.
     */
    @POST(LKYUN_BASIC_DATA + "/product/local/sku/pdaPrintProductCode")
    Call<ResponseBody> pdaPrintProductCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //物料生成流转码并打印返回打印的数据
    @POST(LKYUN_BASIC_DATA + "/material/pdaPrintMaterialCode")
    Call<ResponseBody> createAndPrintMaterialProductIdCode(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET lookup whose inputs all go in the query string.
     */
    @GET(LKYUN_BASIC_DATA + "/warehouse/getWarehouseInfo")
    Call<ResponseBody> getWarehouseInfo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Header-only list call with no query parameters.
     */
    @GET(LKYUN_BASIC_DATA + "/warehouse/list")
    Call<ResponseBody> listWarehouse(@HeaderMap Map<String,String> headers);

    /**
     * Declared as GET even though it creates a code, so every input must be sent as a URL query
     * parameter.
     */
    @GET(LKYUN_BASIC_DATA + "/material/code/createProductIdCode")
    Call<ResponseBody> createProductIdCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Looks up a configuration value by key; the key is passed inside the query map.
     */
    @GET(LKYUN_BASIC_DATA + "/global/configuration/queryByKey")
    Call<ResponseBody> queryByKey(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Header-only list call with no parameters.
     */
    @GET(LKYUN_BASIC_DATA + "/global/express/company/list")
    Call<ResponseBody> listExpress(@HeaderMap Map<String,String> headers);

    //--------------lkyun-stock---------------------------------------

    @GET(LKYUN_STOCK + "/stock/management/pdaCutStockOutPage")
    Call<ResponseBody> pdaCutStockOutPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Body values are Objects so that lists of items can be sent, and they are serialized by the
     * Retrofit converter.
     */
    @POST(LKYUN_STOCK + "/stock/management/divideCutStockOut")
    Call<ResponseBody> divideCutStockOut(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Stock-in calls on this route all send serialized body maps rather than query parameters.
     */
    @POST(LKYUN_STOCK + "/stock/management/materialStockIn")
    Call<ResponseBody> materialStockIn(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Mirrors materialStockIn on the same route, but for stock going out.
     */
    @POST(LKYUN_STOCK + "/stock/management/materialStockOut")
    Call<ResponseBody> materialStockOut(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Sends a serialized body map to the QC stock route.
     */
    @POST(LKYUN_STOCK + "/stock/management/purchaseQcStock")
    Call<ResponseBody> purchaseQcStock(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * SKU stock-in takes the same Object-valued body shape as the material calls above.
     */
    @POST(LKYUN_STOCK + "/stock/management/skuStockIn")
    Call<ResponseBody> skuStockIn(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Inventory for SKUs also goes as a serialized body map.
     */
    @POST(LKYUN_STOCK + "/stock/management/skuStockInventory")
    Call<ResponseBody> skuStockInventory(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * SKU stock-out sends a body map just as skuStockIn does.
     */
    @POST(LKYUN_STOCK + "/stock/management/skuStockOut")
    Call<ResponseBody> skuStockOut(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Call sites use recommendLoc, but the path ends in listByStockDetailId.
     */
    @GET(LKYUN_STOCK + "/stock/exist/detail/listByStockDetailId")
    Call<ResponseBody> recommendLoc(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * This path and getProductByCode below are distinct routes with similar names; keep them apart
     * when editing.
     */
    @GET(LKYUN_STOCK + "/stock/management/findByProductByCode")
    Call<ResponseBody> findByProductByCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET lookup by code on the stock management route.
     */
    @GET(LKYUN_STOCK + "/stock/management/getProductByCode")
    Call<ResponseBody> getProductByCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A POST that sends its inputs as query parameters and carries an empty body.
     */
    @POST(LKYUN_STOCK + "/stock/exist/detail/clearLocProductIdCode")
    Call<ResponseBody> clearLocProductIdCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Sits in the stock section but is built on LKYUN_BASIC_DATA, so it goes to the basic-data
     * route, not the stock route.
     */
    @GET(LKYUN_BASIC_DATA + "/warehouse/location/getByCodeAndWhId")
    Call<ResponseBody> getByCodeAndWhId(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Sends a serialized body map.
     */
    @POST(LKYUN_STOCK + "/stock/management/requirementCutStockOut")
    Call<ResponseBody> requirementCutStockOut(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Takes the same body shape as requirementCutStockOut, on a different path.
     */
    @POST(LKYUN_STOCK + "/stock/management/materialCutStockOut")
    Call<ResponseBody> materialCutStockOut(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    @GET(LKYUN_STOCK + "//stock/requirement/detail/scanRequireNo")
    Call<ResponseBody> scanRequireNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //--------------lkyun-aftersale ---------------------------------------

    @POST(LKYUN_AFTERSALE + "/aftersale/order/refund/warehouse/manager/managerStockIn")
    Call<ResponseBody> managerStockIn(@QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headers);

    /**
     * Its query map holds Strings, whereas managerStockIn's holds Objects. Retrofit turns Object
     * values into text through its string converter, which by default uses toString.
     */
    @POST(LKYUN_AFTERSALE + "/aftersale/order/refund/warehouse/manager/managerStockOut")
    Call<ResponseBody> managerStockOut(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * A GET lookup whose inputs all go in the query string.
     */
    @GET(LKYUN_AFTERSALE + "/aftersale/order/refund/registration/detail/pdaScanExpress")
    Call<ResponseBody> pdaScanExpress(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Searches by refund number passed inside the query map.
     */
    @GET(LKYUN_AFTERSALE + "/aftersale/order/refund/registration/detail/searchByRefundNo")
    Call<ResponseBody> searchByRefundNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Sends a serialized body map built from Object values.
     */
    @POST(LKYUN_AFTERSALE + "/aftersale/order/refund/registration/detail/submitOrderRegistration")
    Call<ResponseBody> submitOrderRegistration(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Listed in the aftersale section but built on LKYUN_ORDER, so it goes to the order route.
     */
    @POST(LKYUN_ORDER + "/order/express/offlineStoreSendExpress")
    Call<ResponseBody> sendExpress(@Body Map<String,String> params,@HeaderMap Map<String,String> headers);

//----------------------------lkyun-purchase---------------------------------------

    @GET(LKYUN_PURCHASE + "/purchase/order/page")
    Call<ResponseBody> purchasePage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Paging inputs go in the query map.
     */
    @GET(LKYUN_PURCHASE + "/purchase/receive/detail/page")
    Call<ResponseBody> purchaseDetailPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Confirms receipt by sending a serialized body map.
     */
    @POST(LKYUN_PURCHASE + "/purchase/receive/confirmReceive")
    Call<ResponseBody> confirmReceive(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Sends the same body shape as confirmReceive, on the material-specific path.
     */
    @POST(LKYUN_PURCHASE + "/purchase/receive/materialConfirmReceive")
    Call<ResponseBody> materialConfirmReceive(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Call sites use listBySupplier, while the path ends in listBySupplierPage, a paged route.
     */
    @GET(LKYUN_PURCHASE + "/purchase/detail/listBySupplierPage")
    Call<ResponseBody> listBySupplier(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A paged GET whose inputs all go in the query string.
     */
    @GET(LKYUN_PURCHASE + "/purchase/detail/listByDeliveredUserPage")
    Call<ResponseBody> listByDeliveredUserPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET lookup whose inputs all go in the query string.
     */
    @GET(LKYUN_PURCHASE + "/purchase/order/listOrderDetail")
    Call<ResponseBody> listOrderDetail(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET lookup whose inputs all go in the query string.
     */
    @GET(LKYUN_PURCHASE + "/purchase/order/getOrderAndGroupDetail")
    Call<ResponseBody> getOrderAndGroupDetail(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET under the receive-detail route; reprint inputs go in the query string.
     */
    @GET(LKYUN_PURCHASE + "/purchase/receive/detail/againPrint")
    Call<ResponseBody> pdaAgainPrint(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Sends a serialized body map.
     */
    @POST(LKYUN_PURCHASE + "/purchase/detail/submitDelivered")
    Call<ResponseBody> submitDelivered(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    /**
     * Takes the same Object-valued body shape as submitDelivered.
     */
    @POST(LKYUN_PURCHASE + "/purchase/detail/pdaPrintDelivered")
    Call<ResponseBody> pdaPrintDelivered(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

//-----------------stock-----------------------------------------------------



    //成检/采购入库扫码/获取详情
    @GET(LKYUN_STOCK + "/stock/exist/detail/getByProductIdCode")
    Call<ResponseBody> getByProductIdCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //成检/采购入库扫码/获取详情2
    @GET(LKYUN_STOCK + "/stock/exist/detail/getByStockDetailId")
    Call<ResponseBody> getByStockDetailId(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //有库存的列表,分页
    @GET(LKYUN_STOCK + "/stock/exist/detail/batch/getStockInfoByCode")
    Call<ResponseBody> getProductByCode2(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A paged GET whose inputs all go in the query string.
     */
    @GET(LKYUN_STOCK + "/stock/exist/detail/batch/page")
    Call<ResponseBody> batchPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //获取库位下的商品列表,分页
    @GET(LKYUN_STOCK + "/stock/exist/detail/getProductByloc")
    Call<ResponseBody> getProductByloc(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //库存盘点
    @POST(LKYUN_STOCK + "/stock/management/inventoryByProductIdCode")
    Call<ResponseBody> inventoryByProductIdCode(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    //查询该编码下面的流转码
    @GET(LKYUN_STOCK + "/stock/management/listProductIdCode")
    Call<ResponseBody> listProductIdCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //--------------------------tms采购--------------------------------

    //采购单列表
    @GET(LKYUN_ORDER + "/twms/order/orderList")
    Call<ResponseBody> listGroupCusBySupId(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //采购明细
    @GET(LKYUN_ORDER + "/twms/order/orderDetail")
    Call<ResponseBody> getOrderDetail(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //扫码获取采购明细
    @GET(LKYUN_ORDER + "/twms/order/getOrderByCode")
    Call<ResponseBody> getOrderByCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //记录
    @GET(LKYUN_ORDER + "/twms/order/recordList")
    Call<ResponseBody> recordList(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);
    //生成工票
    @POST(LKYUN_ORDER + "/twms/order/pdaPrintLabelCode")
    Call<ResponseBody> printLabelCode(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    //重打打印明细
    @POST(LKYUN_ORDER + "/twms/order/recoveryLabelCode")
    Call<ResponseBody> recoveryLabelCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //移动库位
    @POST(LKYUN_STOCK + "/stock/exist/detail/moveLocProductOrReceiveIdcode")
    Call<ResponseBody> moveLocProductIdCode(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);


//--------------------打印-----------------------------

    //调用打印(服务器)
    @Multipart
    @POST(API + "/print/job")
    Call<ResponseBody> printJs(@PartMap Map<String,RequestBody> params,@Part MultipartBody.Part file,@HeaderMap Map<String,String> headers);

    //刷新打印机
    @GET(API + "/device/refresh_device_info")
    Call<ResponseBody> refreshPrint(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //获取打印机列表
    @GET(API + "/external_api/printer_list")
    Call<ResponseBody> printList(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //lkyun order tms订单

    //查询装箱记录
    @GET(LKYUN_ORDER + "/order/pack/getPackDetail")
    Call<ResponseBody> getPackDetail(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //装箱列表
    @GET(LKYUN_ORDER + "/order/pack/pdaPage")
    Call<ResponseBody> packListPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //扫码发货
    @GET(LKYUN_ORDER + "/order/express/pdaScanShipping")
    Call<ResponseBody> pdaScanShipping(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //生成装箱
    @POST(LKYUN_ORDER + "/order/pack/addOrderPack")
    Call<ResponseBody> addOrderPack(@Body Map<String,Object> params,@HeaderMap Map<String,String> headers);

    //获取装箱单号
    @GET(LKYUN_ORDER + "/order/pack/scanOrderNo")
    Call<ResponseBody> scanOrderNo(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //-----------------abk-api wms 质检-----------------------------------

    @POST(ABK_API + "/v1/order/parts/checkout/deleteOrUpdate")
    Call<ResponseBody> deleteOrUpdate(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //校阅,小票上传
    @POST(ABK_API + "/v1/order/parts/checkout/partsCheckout")
    Call<ResponseBody> partsCheckout(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A paged GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/order/parts/checkout/partsCheckoutRecordPage")
    Call<ResponseBody> partsCheckoutRecordPage(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * The only method built on LK_ORDER; the order IDs go inside the query map.
     */
    @GET(LK_ORDER + "/order/biz/package/label/listByOrderIds")
    Call<ResponseBody> listByOrderIds(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Both values are named query parameters, so Retrofit URL-encodes them and leaves out either
     * one if it is null. A structured printVO must already be flattened to a single string by the
     * caller.
     */
    @POST(ABK_API + "/v1/order/goods/printClientLabel")
    Call<ResponseBody> batchPrintClientLabel(@Query("printVO") String printVO, @Query("isPdaPrint") String isPdaPrint, @HeaderMap Map<String,String> headers);

    /**
     * A POST that carries its inputs in the URL query and sends an empty body.
     */
    @POST(ABK_API + "/v1/order/goods/editPrintExpressCount")
    Call<ResponseBody> editPrintExpressCount(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/order/goods/pdaCheckOrder")
    Call<ResponseBody> pdaCheckOrder(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Like the other print-express POSTs here, it sends its inputs as query parameters.
     */
    @POST(ABK_API + "/v1/order/goods/pdaMultiplePrintExpress")
    Call<ResponseBody> pdaMultiplePrintExpress(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A paged GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/order/goods/pdaOrderExpressPaging")
    Call<ResponseBody> pdaOrderExpressPaging(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A POST whose inputs travel in the query map.
     */
    @POST(ABK_API + "/v1/order/goods/pdaPrintExpress")
    Call<ResponseBody> pdaPrintExpress(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A POST whose inputs travel in the query map.
     */
    @POST(ABK_API + "/v1/order/goods/pdaReplenishment")
    Call<ResponseBody> pdaReplenishment(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/user/merchant/heat/set/tag/price/getMerchantPriceList")
    Call<ResponseBody> getMerchantPriceList(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * A paged GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/user/merchant/supplierAppMerchantPaging")
    Call<ResponseBody> supplierAppMerchantPaging(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --获取工单订单数据
    @GET(ABK_API + "/order/process/heat/set/getHeatSetOrderTotalFee")
    Call<ResponseBody> getHeatSetOrderTotalFee(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --获取用户工作数据(日,月，年)
    @GET(ABK_API + "/order/process/heat/set/work/qc/getUserWorkData")
    Call<ResponseBody> getUserWorkData(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --更新作业的操作(开始，暂停,恢复)工单暂停并记录
    @POST(ABK_API + "/order/process/heat/set/work/qc/operateWork")
    Call<ResponseBody> operateWork(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --获取用户的作业状态
    @GET(ABK_API + "/order/process/heat/set/work/qc/getWorkStatus")
    Call<ResponseBody> getWorkStatus(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --生成流水单号并且统计订单的总费用
    @POST(ABK_API + "/order/process/heat/set/pay")
    Call<ResponseBody> createProcessPay(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    --获取工单详情
    @GET(ABK_API + "/order/process/heat/set/pdaHeatSetPaging")
    Call<ResponseBody> pdaHeatSetPaging(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    /**
     * Uses the same paging pattern as pdaHeatSetPaging, on a separate path.
     */
    @GET(ABK_API + "/order/process/heat/set/packagingPaging")
    Call<ResponseBody> packagingPaging(@QueryMap Map<String,String> params,@HeaderMap Map<String,String> headers);

    //    根据编号获取的详情尺码订单
    @GET(ABK_API + "/order/process/heat/set/piece/getOrderAndPieceByNo")
    Call<ResponseBody> getOrderAndPieceByNo(@Query("pieceNum") String pieceNum, @HeaderMap Map<String,String> headers);

    //订单报件(来料QC)
    @GET(ABK_API + "/order/process/heat/set/piece/incomingPaging")
    Call<ResponseBody> incomingPaging(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    //    --来料质检通过并分配工单,标签数量不一致
    @POST(ABK_API + "/order/process/heat/set/piece/qc/incomingQcCompleted")
    Call<ResponseBody> incomingQcCompleted(@Query("heatSetId") String heatSetId, @HeaderMap Map<String,String> headers);

    //    --获取可以做质检的订单
    @GET(ABK_API + "/order/process/heat/set/piece/pieceList")
    Call<ResponseBody> pieceList(@Query("heatSetId") String heatSetId, @HeaderMap Map<String,String> headers);

    //    --根据尺码编号获取尺码订单和对应的工单号做质检用的
    @GET(ABK_API + "/order/process/heat/set/piece/getPieceByNo")
    Call<ResponseBody> getPieceByNo(@Query("pieceNum") String pieceNum, @HeaderMap Map<String,String> headers);

    //    --订单打包质检通过
    @GET(ABK_API + "/order/process/heat/set/piece/qc/packagingQc")
    Call<ResponseBody> packagingQc(@Query("pieceNum") String pieceNum, @HeaderMap Map<String,String> headers);

    /**
     * Built on PMS_ORDER with a String body map, whereas packagingQc above is a GET on abk-api
     * that takes only pieceNum; the two send different request shapes.
     */
    @POST(PMS_ORDER + "/piece/pdaPackagingQc")
    Call<ResponseBody> pdaPackagingQc(@Body Map<String,String> params, @HeaderMap Map<String,String> headers);

    //删除尺码订单
    @POST(ABK_API + "/order/process/heat/set/piece/qc/delPiece")
    Call<ResponseBody> delPiece(@Query("pieceId") String pieceId, @HeaderMap Map<String,String> headers);

    /**
     * Call sites use getUserList, but the path ends in isParent and takes only headers.
     */
    @GET(ABK_API + "/v1/order/parts/checkout/isParent")
    Call<ResponseBody> getUserList(@HeaderMap Map<String,String> headers);

    //    --更换登录用户
    @POST(ABK_API + "/v1/order/scan/record/changeUser")
    Call<ResponseBody> login2(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * A GET whose inputs all go in the query string.
     */
    @GET(ABK_API + "/v1/order/scan/record/queryTrackCode")
    Call<ResponseBody> queryTrackCode(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * Call sites use shareRecordPage, but the path ends in recordPage.
     */
    @GET(ABK_API + "/v1/order/scan/record/recordPage")
    Call<ResponseBody> shareRecordPage(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * A POST whose inputs travel in the query map.
     */
    @POST(ABK_API + "/v1/order/scan/record/trackAssign")
    Call<ResponseBody> trackAssign(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * Pairs with trackAssign on the same record route and likewise sends its inputs as query
     * parameters.
     */
    @POST(ABK_API + "/v1/order/scan/record/trackCheck")
    Call<ResponseBody> trackCheck(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);

    /**
     * The order number is a single named query parameter, and Retrofit leaves it out if it is
     * null.
     */
    @GET(ABK_API + "/v1/order/mall/goods/queryGoodsTrack")
    Call<ResponseBody> queryGoodsTrack(@Query("orderNum") String orderNum, @HeaderMap Map<String,String> headers);

    /**
     * Takes the same single orderNum parameter as queryGoodsTrack, but on the parts checkout
     * route.
     */
    @GET(ABK_API + "/v1/order/parts/checkout/queryOrderInfo")
    Call<ResponseBody> queryOrderInfo(@Query("orderNum") String orderNum, @HeaderMap Map<String,String> headers);

    /**
     * Sends no parameters, so the user it returns can only come from the headers the caller
     * supplies.
     */
    @GET(LKYUN_IAM + "/user/auth/userInfo")
    Call<ResponseBody> userInfo(@HeaderMap Map<String,String> headers);

    //抄码
    @GET(LKYUN_ORDER + "/order/customize/work/process/getWorkProcess")
    Call<ResponseBody> getWorkProcess(@QueryMap Map<String,String> params, @HeaderMap Map<String,String> headers);
}
