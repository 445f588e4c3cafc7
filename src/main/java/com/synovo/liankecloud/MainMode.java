/*
 * Wraps each server request of the app in a method that signs the request and sends it
 * asynchronously through Retrofit. A typical method gets the UrlPath interface from
 * NetWork.getAbkApi() and takes a timestamp and a nonce from CommonUtils. It computes a sign over
 * the business fields, Config.AppKey and those two values, and puts timestamp, nonce and sign into
 * a separate params map. It then builds a Call, stores it in a shared field and enqueues it with
 * the caller's callback. All methods return void, so results reach the caller only through that
 * callback; three methods use NetWork2.getAbkApi() instead and send timestamp and nonce with no
 * sign.
 */
package com.synovo.liankecloud;

import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.NetWork;
import com.synovo.liankecloud.http.NetWork2;
import com.synovo.liankecloud.http.UrlPath;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.publicmodel.bean.CodeMsgModel;
import com.synovo.publicmodel.bean.TagsModel;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Instances keep no configuration of their own: each method fetches the API interface again when
 * it is called, so one instance can send many requests in a row. The only state is the three Call
 * fields below, and each method replaces one of them.
 */
public class MainMode {
    /**
     * Shared by every method whose callback takes a raw ResponseBody. Each request overwrites it,
     * so after several calls it refers only to the most recent one, and earlier calls are no
     * longer held by this object.
     */
    private Call<ResponseBody> requestBodyCall;
    /**
     * Assigned only by addTakeAddress, the one request whose response is converted to CodeMsgModel
     * instead of being handed over as a raw body.
     */
    private Call<CodeMsgModel> call;
    /**
     * Assigned only by findByCode, the one request whose response is converted to TagsModel.
     */
    private Call<TagsModel> tagCall;

    /**
     * Signs the caller's map with getSign and sends that same map to findBehindVersion. Timestamp,
     * nonce and sign travel in a separate map, so the receiving side gets both the signed fields
     * and the pieces it needs to recompute the sign.
     */
    public void updateApp(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        // The timestamp and nonce are taken once and reused for both the sign and the params map.
        // Taking fresh values for the params would send values that differ from the ones the sign
        // was computed over.
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        // The sign covers data plus the app key, timestamp and nonce; the app key itself is never
        // put into params, only the resulting sign.
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // The new Call replaces whatever requestBodyCall held before, even if that earlier request
        // has not finished.
        requestBodyCall = abkApi.findBehindVersion(data, params);
        // A Retrofit Call can be executed only once, which is why each method builds a fresh Call
        // instead of reusing the field. enqueue returns at once and the outcome arrives later
        // through the callback.
        requestBodyCall.enqueue(callback);
    }

    /**
     * Has no business fields, so getSign receives null in place of a map and the sign is computed
     * over the key, timestamp and nonce alone.
     */
    public void userInfo(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        // The null here pairs with userInfo taking only params; the data map that other methods
        // pass to UrlPath is absent from this request.
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.userInfo(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds securityData to the caller's own map before signing, so after the call the caller's map
     * holds that extra entry. The JSON payload is not sent as its own argument; it reaches the
     * server only through the derived securityData value.
     */
    public void login(Map<String, String> data, String JsonData, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        // This step must come before getSignJson so that the sign also covers securityData. If
        // StringUtils reports JsonData as empty, the map is sent with only the caller's fields.
        if (!StringUtils.isStringEmpty(JsonData)) {
            // DataSign receives the same timestamp and nonce that go into params, so the derived
            // value and the request sign depend on one shared pair of values.
            data.put("securityData", AbkUtils.DataSign(JsonData, timestamp, nonce));
        }
        // Uses getSignJson rather than getSign. Only login, sendSmsCode and updatePassword sign
        // with this variant, so moving a request between the variants changes how its sign is
        // computed.
        String sign = CommonUtils.getSignJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.login(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs the caller's map with getSignJson, like login, but adds no securityData; the map
     * reaches sendSmsCode unchanged.
     */
    public void sendSmsCode(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.sendSmsCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Unlike sendSmsCode, this request signs with the plain getSign variant. A change here must
     * keep it matched to what checkSmsCode expects.
     */
    public void checkSmsCode(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.checkSmsCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Follows the same path as login: it may add securityData derived from JsonData to the
     * caller's map, then signs with getSignJson, so the caller's map is modified by the call.
     */
    public void updatePassword(Map<String, String> data, String JsonData, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        // Must run before the sign is computed; otherwise securityData would be sent but not
        // covered by the sign.
        if (!StringUtils.isStringEmpty(JsonData)) {
            data.put("securityData", AbkUtils.DataSign(JsonData, timestamp, nonce));
        }
        String sign = CommonUtils.getSignJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.updatePassword(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Takes no input. The sign covers only the key, timestamp and nonce, and the request carries
     * just the params map.
     */
    public void encryptCaptcha(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.encryptCaptcha(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Builds a fresh map holding only userId, so the value supplied by the caller is the single
     * business field both signed and sent.
     */
    public void login2(String userId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.login2(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and sends the caller's map as given. Which fields it must contain is decided by the
     * caller.
     */
    public void listGroupCusBySupId(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listGroupCusBySupId(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Same flow as listGroupCusBySupId: the caller's map is signed with getSign and then passed
     * unchanged to recordList.
     */
    public void recordList(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.recordList(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The id argument is sent under the key orderId. The single-entry map is both what is signed
     * and what is sent, so adding a key here changes the sign too.
     */
    public void getOrderDetail(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("orderId", id);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOrderDetail(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The parameter named branchNo is sent under the key orderNo, the same key pdaScanShipping
     * uses.
     */
    public void scanOrderNo(String branchNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("orderNo", branchNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.scanOrderNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Puts id under packId, signs that one-entry map and passes it to getPackDetail.
     */
    public void getPackDetail(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("packId", id);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getPackDetail(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The id argument is sent under labelCode.
     */
    public void recoveryLabelCode(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("labelCode", id);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.recoveryLabelCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The branchNo argument is sent here under requirementNo, whereas scanOrderNo sends its
     * argument under orderNo.
     */
    public void scanRequireNo(String branchNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("requirementNo", branchNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.scanRequireNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs the caller's map with getSign; any field the caller adds is covered by the sign as
     * long as it is present before this call.
     */
    public void sendExpress(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.sendExpress(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Wraps orderNo in a one-entry map under the same key name.
     */
    public void pdaScanShipping(String orderNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("orderNo", orderNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaScanShipping(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends processNo alone; storageStock, findStorageByProcessNo and several other methods build
     * the same one-entry map for different endpoints.
     */
    public void getStorageByProcessNo(String processNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", processNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getStorageByProcessNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and sends the caller's map unchanged.
     */
    public void updateMesRemark(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.updateMesRemark(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The scanned value is sent under scanCode.
     */
    public void getOrderByCode(String value, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("scanCode", value);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOrderByCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The caller supplies the whole map; it is signed with getSign and passed to listByOrderIds as
     * is.
     */
    public void listByOrderIds(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listByOrderIds(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Takes a map of Object values, so it signs with getSignObjJson, the variant used by every
     * method in this class whose data map holds Object values.
     */
    public void printLabelCode(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.printLabelCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged to addOrderPack.
     */
    public void addOrderPack(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.addOrderPack(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Same Object-map flow as addOrderPack, ending at createAndPrintMaterialProductIdCode.
     */
    public void createAndPrintMaterialProductIdCode(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.createAndPrintMaterialProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends processNo and userId together; both enter the sign.
     */
    public void getWorkProcess(String processNo, String userId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", processNo);
        data.put("userId", userId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getWorkProcess(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * One of two getProductByCode overloads. This one sends productCode and goodsType to the
     * getProductByCode endpoint, while the overload without the int goes to getProductByCode2.
     */
    public void getProductByCode(String position, int type, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productCode", position);
        // The int is turned into text by string concatenation, so a type of 2 is signed and sent
        // as "2".
        data.put("goodsType", type + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getProductByCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The type value is sent in the data map and also chooses which endpoint receives the request.
     */
    public void pdaPrintProductCode(String goodsCode, int type, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("goodsCode", goodsCode);
        data.put("type", type + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // A type of 3 goes to pdaPrintProductCode; any other value, for example 1 or 2, goes to
        // pdaPrintMaterialCode. The sign is computed before this choice, over the same map either
        // way.
        if (type == 3)
            requestBodyCall = abkApi.pdaPrintProductCode(data, params);
        else
            requestBodyCall = abkApi.pdaPrintMaterialCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Overload without a type: the code is sent under productIdCode and the request goes to
     * getProductByCode2, not getProductByCode.
     */
    public void getProductByCode(String position, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productIdCode", position);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getProductByCode2(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The parameter named productIdCode is sent under the key id.
     */
    public void pdaAgainPrint(String productIdCode, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("id", productIdCode);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaAgainPrint(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends stockNo under processNo together with a fixed type of "2"; both entries are covered by
     * the sign.
     */
    public void pdaIssueStock(String stockNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", stockNo);
        data.put("type", "2");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaIssueStock(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * stockNo is sent under processNo, without the fixed type entry that pdaIssueStock adds.
     */
    public void storageStock(String stockNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", stockNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.storageStock(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The position argument is sent under processNo.
     */
    public void findStorageByProcessNo(String position, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", position);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.findStorageByProcessNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The parameter order is reversed relative to the keys: position becomes id and code becomes
     * locCode, so callers must pass the id first.
     */
    public void storageLocMove(String position, String code, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("locCode", code);
        data.put("id", position);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.storageLocMove(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * orderNo is sent under orderId, along with the fixed strings type "2" and pda "true". All
     * three are signed.
     */
    public void printShipping(String orderNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("orderId", orderNo);
        data.put("type", "2");
        data.put("pda", "true");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.printShipping(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends materialCode alone to createProductIdCode.
     */
    public void createProductIdCode(String materialCode, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("materialCode", materialCode);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.createProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Takes no input; only the params map is sent and the sign covers the key, timestamp and
     * nonce.
     */
    public void listSales(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listSales(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * id is required; detailId is added only when a child order id is present.
     */
    public void getOrderAndGroupDetail(String id, String childOrderId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        // Because the entry is left out instead of added with an empty value, the sign and the
        // sent map both contain just id when childOrderId is empty.
        if (!StringUtils.isStringEmpty(childOrderId))
            data.put("detailId", childOrderId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOrderAndGroupDetail(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The lookup value is sent under the generic key "key".
     */
    public void queryByKey(String value, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("key", value);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.queryByKey(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends the product id code, location code and module code together; all three are signed.
     */
    public void pdaPrintProductIdCode(String productId, String locCode, String moduleCode, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productIdCode", productId);
        data.put("locCode", locCode);
        data.put("moduleCode", moduleCode);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaPrintProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * productId is sent under stockDetailId and warId under whId.
     */
    public void recommendLoc(String productId, String warId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("whId", warId);
        data.put("stockDetailId", productId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.recommendLoc(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Builds exactly the same map as recommendLoc but sends it to getByStockDetailId.
     */
    public void getByStockDetailId(String productId, String warId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("whId", warId);
        data.put("stockDetailId", productId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getByStockDetailId(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The code argument is sent under id.
     */
    public void getWarehouseInfo(String code, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("id", code);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getWarehouseInfo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends productIdCode with the warehouse id under whId.
     */
    public void getByProductIdCode(String productId, String warId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productIdCode", productId);
        data.put("whId", warId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getByProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends locCode with the warehouse id under whId.
     */
    public void getProductByloc(String locCode, String warId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("locCode", locCode);
        data.put("whId", warId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getProductByloc(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends the scanned code under expressNo.
     */
    public void pdaScanExpress(String code, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("expressNo", code);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaScanExpress(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends position under productCode, the key also used by the getProductByCode overload that
     * takes a type, but without goodsType and to a different endpoint.
     */
    public void findByProductByCode(String position, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productCode", position);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.findByProductByCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * warId goes under whId and sonId under locCode.
     */
    public void getByCodeAndWhId(String warId, String sonId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("whId", warId);
        data.put("locCode", sonId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getByCodeAndWhId(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Takes no supplier argument; only timestamp, nonce and sign are sent.
     */
    public void listBySupplierName(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listBySupplierName(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * name must not be null, because contains is called on it before anything else.
     */
    public void getDailyPieceworkTotal(String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        // When the text holds a comma, only the part before the first comma is sent: "17,42" sends
        // userId "17". Text without a comma, such as "17", is sent whole.
        if (name.contains(",")) {
            String[] split = name.split(",");
            data.put("userId", split[0]);
        } else {
            data.put("userId", name);
        }
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getDailyPieceworkTotal(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Extracts userId from id with the same comma rule as getDailyPieceworkTotal, then adds
     * processNo and paging fields.
     */
    public void listFlow(String id, int num, String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        // For example, an id of "5,9" yields userId "5"; id must be non-null.
        if (id.contains(",")) {
            String[] split = id.split(",");
            data.put("userId", split[0]);
        } else {
            data.put("userId", id);
        }
        data.put("processNo", name);
        data.put("pageNo", num + "");
        // The page size comes from Config.pageSize, so every paged request that reads it changes
        // together when that value changes.
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listFlow(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * num is the page number and name is sent as condition; the page size comes from Config.
     */
    public void packListPage(int num, String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("condition", name);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.packListPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * name is sent under docNo, with pageNo from num and the shared page size.
     */
    public void pdaCutStockOutPage(int num, String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("docNo", name);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaCutStockOutPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds the fixed values stockType "2" and stockPrecision "2" to the product id code and paging
     * fields before signing.
     */
    public void batchPage(int num, String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("stockType", "2");
        data.put("stockPrecision", "2");
        data.put("productIdCode", name);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.batchPage(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * The int type is sent as tagType text, for example 1 becomes "1", with the shared page size.
     */
    public void managementPage(int num, int type, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("tagType", type + "");
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.managementPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Parameter names differ from the keys they fill: productID goes to processNo, findProductName
     * to orderNo and productName to productCode. orderStatus is fixed at "40".
     */
    public void purchasePage(int num, String name, String productID, String productName, String findProductName, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("condition", name);
        data.put("processNo", productID);
        data.put("orderNo", findProductName);
        data.put("productCode", productName);
        data.put("orderStatus", "40");
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.purchasePage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Despite the name num, the int here is sent as type, not as a page number, and no page size
     * is added.
     */
    public void listOrderDetail(int num, String name, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("queryData", name);
        data.put("type", num + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listOrderDetail(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * currentCode is sent as detailCode and condition as productCode, with paging fields.
     */
    public void listBySupplier(int num, String currentCode, String condition, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("detailCode", currentCode);
        data.put("productCode", condition);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listBySupplier(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * productId is sent under processNo and productName under productCode, the same mapping
     * purchasePage uses, but with no orderNo or fixed orderStatus.
     */
    public void purchaseDetailPage(int num, String name, String productId, String productName, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("condition", name);
        data.put("processNo", productId);
        data.put("productCode", productName);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.purchaseDetailPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Builds the same four entries as listBySupplier and sends them to listByDeliveredUserPage.
     */
    public void listByDeliveredUserPage(int num, String currentCode, String condition, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("detailCode", currentCode);
        data.put("productCode", condition);
        data.put("pageNo", num + "");
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listByDeliveredUserPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map; unlike pdaHeatSetPaging and the other paging methods
     * that take a map, it adds no page size itself.
     */
    public void getMaterialPage(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getMaterialPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The argument named type is sent under name.
     */
    public void listUser(String type, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("name", type);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listUser(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends the id under groupNo.
     */
    public void getUsersByGroupNo(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("groupNo", id);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getUsersByGroupNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Takes no input; the sign covers only the key, timestamp and nonce.
     */
    public void listGroup(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listGroup(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The id argument is sent under userIds, so a caller wanting several users passes them in this
     * one string.
     */
    public void processList(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("userIds", id);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.processList(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * ownerNo is sent under goodsId; a skuName entry is added as well and is part of the signed
     * map.
     */
    public void listOwnerSkuLimit(String ownerNo, String ps, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("goodsId", ownerNo);
        data.put("skuName", "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listOwnerSkuLimit(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends ps under processNo.
     */
    public void pdaSearchByProcessNo(String ps, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", ps);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaSearchByProcessNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The long domainId is converted to text by concatenation, so 1001L is signed and sent as
     * "1001".
     */
    public void listSystemAndOwnerByParentCode(long domainId,String parentCode, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("domainId", domainId + "");
        data.put("parentCode", parentCode);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listSystemAndOwnerByParentCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends po under refundNo.
     */
    public void searchByRefundNo(String po, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("refundNo", po);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.searchByRefundNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends ps under processNo to listInStockByProcessId.
     */
    public void listInStockByProcessId(String ps, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", ps);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listInStockByProcessId(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends refundNo alone, the same one-entry map searchByRefundNo builds, to managerStockOut.
     */
    public void managerStockOut(String refundNo, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("refundNo", refundNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.managerStockOut(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only.
     */
    public void listWarehouse(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listWarehouse(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only.
     */
    public void listExpress(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listExpress(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only.
     */
    public void pdaListGoods(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaListGoods(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only. The session-related effect of this request is decided by the server
     * through the callback result.
     */
    public void logout(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.logout(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends userId alone to getOwnerFactory.
     */
    public void getOwnerFactory(String userId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOwnerFactory(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Builds the same userId map as getOwnerFactory but sends it to getByUserId.
     */
    public void getByUserId(String userId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getByUserId(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only.
     */
    public void getOwnerUserSet(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOwnerUserSet(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends position under processNo.
     */
    public void getNotCroppedByProcessNo(String position, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", position);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getNotCroppedByProcessNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends code under productIdCode.
     */
    public void clearLocProductIdCode(String code, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("productIdCode", code);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.clearLocProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged to commitFlow.
     */
    public void commitFlow(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.commitFlow(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Sends no under processNo.
     */
    public void packageOutStock(String no, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("processNo", no);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.packageOutStock(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void submitOrderRegistration(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.submitOrderRegistration(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void managerStockIn(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.managerStockIn(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void printProcess(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.printProcess(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The data map must hold an Integer under stockType, because the value is cast and unboxed to
     * pick the endpoint.
     */
    public void skuStockIn(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // A stockType of 1 goes to skuStockIn and any other Integer, such as 2, goes to
        // materialStockIn. A missing key throws NullPointerException on unboxing, and a value of
        // another type throws ClassCastException.
        if ((int) data.get("stockType") == 1)
            requestBodyCall = abkApi.skuStockIn(data, params);
        else
            requestBodyCall = abkApi.materialStockIn(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void purchaseQcStock(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.purchaseQcStock(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * String-valued map signed with getSign and sent unchanged.
     */
    public void listProductIdCode(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.listProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void confirmReceive(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.confirmReceive(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void submitDelivered(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.submitDelivered(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void pdaPrintDelivered(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaPrintDelivered(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void materialConfirmReceive(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.materialConfirmReceive(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Picks the endpoint from stockType in the same way skuStockIn does, so stockType must be
     * present and an Integer.
     */
    public void skuStockOut(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // The Integer is unboxed for the comparison: 1 sends to skuStockOut and any other value,
        // such as 2, sends to materialStockOut.
        if ((Integer) data.get("stockType") == 1)
            requestBodyCall = abkApi.skuStockOut(data, params);
        else
            requestBodyCall = abkApi.materialStockOut(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void materialCutStockOut(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.materialCutStockOut(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void requirementCutStockOut(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.requirementCutStockOut(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void divideCutStockOut(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.divideCutStockOut(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void submitUnderCloth(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.submitUnderCloth(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void skuStockInventory(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.skuStockInventory(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Object-valued map signed with getSignObjJson and sent unchanged.
     */
    public void inventoryByProductIdCode(Map<String, Object> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSignObjJson(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.inventoryByProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * String-valued map, so the plain getSign variant is used even though the name resembles the
     * Object-map requests.
     */
    public void moveLocProductIdCode(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.moveLocProductIdCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * No input; params only.
     */
    public void getUserStatus(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getUserStatus(params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void pdaPackagingQc(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaPackagingQc(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void partsCheckout(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.partsCheckout(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void queryTrackCode(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.queryTrackCode(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void trackAssign(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.trackAssign(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void trackCheck(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.trackCheck(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void addressResolution(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.addressResolution(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Its callback is typed for CodeMsgModel, so it stores its Call in the call field instead of
     * requestBodyCall.
     */
    public void addTakeAddress(Map<String, String> data, Callback<CodeMsgModel> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // Overwrites only the call field; requestBodyCall and tagCall are left as they were.
        call = abkApi.addTakeAddress(data, params);
        call.enqueue(callback);
    }

    /**
     * heatSetOrderCode is sent under heatSetId.
     */
    public void createProcessPay(String heatSetOrderCode, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("heatSetId", heatSetOrderCode);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.createProcessPay(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void getHeatSetOrderTotalFee(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getHeatSetOrderTotalFee(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * The page size here is the fixed text "30", not Config.pageSize, so changing the shared page
     * size does not affect this request.
     */
    public void supplierAppMerchantPaging(int num, String condition, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("pageNo", num + "");
        data.put("conditionFilter", condition);
        data.put("pageSize", "30");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.supplierAppMerchantPaging(data, params);
        requestBodyCall.enqueue(callback);
    }

    public void getMerchantPriceList(String id, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("merchantId", id);
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getMerchantPriceList(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void getWorkStatus(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getWorkStatus(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void getUserWorkData(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getUserWorkData(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void operateWork(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.operateWork(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs a one-entry map with the tag number under code, but builds no params map. The tag
     * number, sign, timestamp and nonce are instead passed to findByCode as four separate
     * arguments.
     */
    public void findByCode(String tagNo, Callback<TagsModel> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> data = new HashMap<>();
        data.put("code", tagNo);
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        // The callback is typed for TagsModel, so the Call goes into tagCall and leaves
        // requestBodyCall untouched.
        tagCall = abkApi.findByCode(tagNo, sign, timestamp, nonce);
        tagCall.enqueue(callback);
    }

    /**
     * Writes pageSize into the caller's map before signing, replacing any pageSize already there,
     * so the caller's map is changed by this call.
     */
    public void pdaHeatSetPaging(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        // This must happen before getSign; otherwise the sent map would carry a pageSize that the
        // sign does not cover.
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaHeatSetPaging(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds the shared page size to the caller's map, then signs and sends it, as pdaHeatSetPaging
     * does.
     */
    public void packagingPaging(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.packagingPaging(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds the shared page size to the caller's map, then signs and sends it.
     */
    public void incomingPaging(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.incomingPaging(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds the shared page size to the caller's map, then signs and sends it.
     */
    public void partsCheckoutRecordPage(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.partsCheckoutRecordPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Adds the shared page size to the caller's map, then signs and sends it.
     */
    public void pdaOrderExpressPaging(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaOrderExpressPaging(data, params);
        requestBodyCall.enqueue(callback);
    }
    /**
     * Adds the shared page size to the caller's map, then signs and sends it.
     */
    public void shareRecordPage(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        data.put("pageSize", Config.pageSize + "");
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.shareRecordPage(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void deleteOrUpdate(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.deleteOrUpdate(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void pdaCheckOrder(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaCheckOrder(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void pdaPrintExpress(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaPrintExpress(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void editPrintExpressCount(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.editPrintExpressCount(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void pdaMultiplePrintExpress(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaMultiplePrintExpress(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs and forwards the caller's map.
     */
    public void pdaReplenishment(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(data, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pdaReplenishment(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * The sign is computed over a one-entry map holding the piece number under pieceNum, while the
     * raw string itself is what goes to getPieceByNo.
     */
    public void getPieceByNo(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("pieceNum", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getPieceByNo(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Same signing as getPieceByNo, with the raw piece number passed to getOrderAndPieceByNo.
     */
    public void getOrderAndPieceByNo(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("pieceNum", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getOrderAndPieceByNo(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * Signs the piece number under pieceNum and passes the raw string to packagingQc.
     */
    public void packagingQc(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("pieceNum", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.packagingQc(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * Signs the value under orderNum and passes the raw string to queryGoodsTrack.
     */
    public void queryGoodsTrack(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("orderNum", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.queryGoodsTrack(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * Same signing as queryGoodsTrack, sending the raw string to queryOrderInfo.
     */
    public void queryOrderInfo(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("orderNum", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.queryOrderInfo(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * 批量打印吊牌标签
     */
    public void batchPrintClientLabel(String data, Callback<ResponseBody> callback) {
        // The sign covers isPdaPrint "true" and printVO set to the given data, and the call below
        // passes the same data and the literal "true". If one side is changed, the other must
        // change with it.
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("isPdaPrint", "true");
        vo.put("printVO", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.batchPrintClientLabel(data, "true", params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs the pieceId under that key and passes the raw id to delPiece.
     */
    public void delPiece(String pieceId, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("pieceId", pieceId);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.delPiece(pieceId, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * Signs the value under heatSetId and passes the raw string to incomingQcCompleted.
     */
    public void incomingQcCompleted(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("heatSetId", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.incomingQcCompleted(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * Same signing as incomingQcCompleted, sending the raw string to pieceList.
     */
    public void pieceList(String data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> vo = new HashMap<>();
        vo.put("heatSetId", data);
        String sign = CommonUtils.getSign(vo, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.pieceList(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * Uses NetWork2 and sends a multipart request made of the form parts and the file part. Only
     * timestamp and nonce go into params, and no sign is computed.
     */
    public void printJs(Map<String, RequestBody> data, MultipartBody.Part file, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork2.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        requestBodyCall = abkApi.printJs(data, file, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * NetWork2 request: the caller's map and the timestamp and nonce are sent without any sign.
     */
    public void printList(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork2.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        requestBodyCall = abkApi.printList(data, params);
        requestBodyCall.enqueue(callback);
    }

    /**
     * NetWork2 request like printList: the caller's map goes out with timestamp and nonce only.
     */
    public void refreshPrint(Map<String, String> data, Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork2.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        requestBodyCall = abkApi.refreshPrint(data, params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * No input; params only.
     */
    public void getUserList(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        requestBodyCall = abkApi.getUserList(params);
        requestBodyCall.enqueue(callback);
    }


    /**
     * The sign covers only the key, timestamp and nonce, as in the other requests with no input.
     */
    public void qiNiuUpToken(Callback<ResponseBody> callback) {
        UrlPath abkApi = NetWork.getAbkApi();
        String timestamp = CommonUtils.NumsTime();
        String nonce = CommonUtils.NumsRandom();
        String sign = CommonUtils.getSign(null, Config.AppKey, timestamp, nonce);
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        // The sign, timestamp and nonce are passed to qiNiuUpToken as three separate arguments, in
        // that order, instead of through the params map built above.
        requestBodyCall = abkApi.qiNiuUpToken(sign, timestamp, nonce);
        requestBodyCall.enqueue(callback);
    }


}
