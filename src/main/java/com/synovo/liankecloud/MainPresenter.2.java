package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.liankecloud.bean.PwdBean;
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends BaseMvpPresenter<MainView> {
    private static final String TAG;

    private final MainMode mRequestMode = new MainMode();//model


    // 通过编码获取订单
    public void getOrderByCode(String orderCode) {
        // Loading is shown before the call. While a view is attached, every later path ends in
        // resultSuccess or resultFailure, and the view has to end the loading state there.
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getOrderByCode(orderCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view may have been detached while the request was in flight. In that case
                // the reply is dropped, and no result call is made.
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    // The error body is read for non-2xx replies too, so a server JSON message
                    // sent with, say, a 400 still goes through the normal parse. Each body can be
                    // read only once.
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    // The anonymous TypeToken subclass keeps the generic argument at runtime. With
                    // a plain CommentBean.class, Gson would leave the data field as its own
                    // untyped map, not a DaMaiBean.
                    CommentBean<DaMaiBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<DaMaiBean>>() {
                    }.getType());
                    // Success here is the server's own flag, not the HTTP status. A 200 reply can
                    // still take the failure branch, carrying the server's message and code.
                    if (objectCommentBean.isSuccess()) {
                        // 1247 is shared with createAndPrintMaterialProductIdCode, whose data is a
                        // List<SendBean>, not a DaMaiBean. The view must know which of the two it
                        // issued before casting the data.
                        getMvpView().resultSuccess(objectCommentBean, 1247);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1247);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This path reports FailServiceCode instead of 1247, so the view cannot tell
                    // which request failed. The HTTP status is appended; for example, a 502 gives
                    // FailMessage2 followed by "502".
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                // Reached when no HTTP response arrived at all, so there is no status to append.
                // Unlike the parse-failure path, this keeps the request code.
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1247);
            }
        });

    }

    //生成并打印物料产品识别码
    public void createAndPrintMaterialProductIdCode(Map<String, Object> body) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.createAndPrintMaterialProductIdCode(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<List<SendBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<SendBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // Same code as getOrderByCode, but the data here is a list. The cast in
                        // the view has to match the request it sent.
                        getMvpView().resultSuccess(objectCommentBean, 1247);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1247);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1247);
            }
        });


    }

    //修改密码
    public void updatePassword(Map<String, String> body, String token) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.updatePassword(body, token, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<UserBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<UserBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1235 is shared with scanOrderNo and getPackDetail, whose data is a
                        // NumBean, not a UserBean.
                        getMvpView().resultSuccess(objectCommentBean, 1235);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1235);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
            }
        });


    }

    //获取加密验证码
    public void encryptCaptcha() {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.encryptCaptcha(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<PwdBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<PwdBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1002 is used only by this method here, so the view can cast the data to
                        // PwdBean directly.
                        getMvpView().resultSuccess(objectCommentBean, 1002);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1002);
            }
        });

    }

    //获取客户列表
    public void listGroupCusBySupId(Map<String, String> body) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.listGroupCusBySupId(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<List<DaMaiBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1001 is used by four requests with three data shapes: a List<DaMaiBean>
                        // here and in recordList, a single DaMaiBean in getOrderDetail, and a
                        // List<SendBean> in listByOrderIds.
                        getMvpView().resultSuccess(objectCommentBean, 1001);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1001);
            }
        });
    }

    //获取记录列表
    public void recordList(Map<String, String> body) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.recordList(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<List<DaMaiBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // Same code and data type as listGroupCusBySupId, so the view cannot tell
                        // these two replies apart by code or type.
                        getMvpView().resultSuccess(objectCommentBean, 1001);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1001);
            }
        });
    }

    //获取订单详情
    public void getOrderDetail(String token) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getOrderDetail(token, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<DaMaiBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<DaMaiBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // A single DaMaiBean under 1001, unlike the list replies that share this
                        // code.
                        getMvpView().resultSuccess(objectCommentBean, 1001);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1001);
            }
        });
    }

    //扫描订单
    public void scanOrderNo(String orderNo) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.scanOrderNo(orderNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<NumBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<NumBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // NumBean under 1235, the same as getPackDetail. updatePassword uses this
                        // code with a UserBean.
                        getMvpView().resultSuccess(objectCommentBean, 1235);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1235);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
            }
        });
    }


    //获取打包详情
    public void getPackDetail(String token) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getPackDetail(token, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<NumBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<NumBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // Same code and type as scanOrderNo, so the view has to track which of the
                        // two it asked for.
                        getMvpView().resultSuccess(objectCommentBean, 1235);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1235);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
            }
        });
    }

    //获取送货单列表
    public void listByOrderIds(Map<String, String> body) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.listByOrderIds(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<List<SendBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<SendBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // A List<SendBean> under 1001, which the other 1001 requests send as
                        // DaMaiBean data.
                        getMvpView().resultSuccess(objectCommentBean, 1001);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1001);
            }
        });
    }

    //获取工序信息
    public void getWorkProcess(String workNo, String procNo) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getWorkProcess(workNo, procNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<OrderCustomizeProcess> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<OrderCustomizeProcess>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1239 is used only here, so the data is always an OrderCustomizeProcess
                        // on success.
                        getMvpView().resultSuccess(objectCommentBean, 1239);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1239);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
            }
        });
    }

    //获取物料信息
    public void getByCodeAndWhId(String materialNo, String whId) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getByCodeAndWhId(materialNo, whId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<ItemBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<ItemBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1246 is shared with listBySupplierName, whose data is a List<UserBean>,
                        // not an ItemBean.
                        getMvpView().resultSuccess(objectCommentBean, 1246);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1246);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
            }
        });
    }

    //获取供应商列表
    public void listBySupplierName() {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.listBySupplierName(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    CommentBean<List<UserBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<UserBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // Same code as getByCodeAndWhId, but the data here is a List<UserBean>.
                        getMvpView().resultSuccess(objectCommentBean, 1246);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1246);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
            }
        });
    }

    //获取每日计件汇总
    public void getDailyPieceworkTotal(String date) {
        if (getMvpView() != null) getMvpView().requestLoading();
        mRequestMode.getDailyPieceworkTotal(date, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    // The data is parsed as a plain string. If the server sends an object or array
                    // in that field, Gson throws and the reply takes the catch path with the
                    // generic failure message.
                    CommentBean<String> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<String>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1244 is used only here.
                        getMvpView().resultSuccess(objectCommentBean, 1244);
                    } else {
                        getMvpView().resultFailure(objectCommentBean.getMessage(), objectCommentBean.getCode(), 1244);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1244);
            }
        });
    }

}
