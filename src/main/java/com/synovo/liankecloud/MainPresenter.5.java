package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.WorkProcessDTOS;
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

/**
 * Presenter for MainView: each public method shows loading, runs one MainMode request and reports
 * the parsed envelope back with a request code. The codes are shared between methods, so the view
 * cannot tell results apart by code alone.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {

    private final static String TAG;

    /**
     * One MainMode per presenter, and every request goes through it. Several requests can be in
     * flight at once, and their results are told apart only by request code and data type.
     */
    private final MainMode mRequestMode = new MainMode();

    /**
     * Arguments are forwarded unchanged, nulls included; no paging or date checks are done here. A
     * single PurchaseBean is delivered under 1246.
     */
    public void purchasePage(int pageNum, String supplierName, String orderStatus, String beginTime, String endTime) {
        if (getMvpView() != null) {
            // Loading is shown before the request. Each attached-view path below ends in exactly
            // one resultSuccess or resultFailure call.
            getMvpView().requestLoading();
        }

        mRequestMode.purchasePage(pageNum, supplierName, orderStatus, beginTime, endTime, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view may have been detached while the call was in flight. When it is null
                // the response is ignored and nothing reaches the view.
                if (getMvpView() != null) {
                    // Logs the status line and URL only; the body is logged separately once read.
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            // string() reads the whole stream and closes it, so the body can be
                            // read only once; it is kept in a local for both logging and parsing.
                            // A successful response with no body leaves body() null, and the
                            // NullPointerException goes to the catch below.
                            body = response.body().string();
                        } else {
                            // Error statuses are parsed with the same envelope, so a server
                            // message in a 4xx or 5xx body reaches the view through resultFailure
                            // with the server's code, not as a generic failure.
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        // The anonymous TypeToken subclass keeps the generic argument that erasure
                        // would drop; without it Gson would fill the data field with maps instead
                        // of PurchaseBean. An empty body makes fromJson return null, and the
                        // isSuccess call below then throws into the catch.
                        CommentBean<PurchaseBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<PurchaseBean>>() {
                                }.getType());
                        // Success is decided by the envelope flag, not by the HTTP status, so a
                        // 200 carrying a failure flag still goes to resultFailure.
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure, a null body or a failed read all land here. They are
                        // reported with Config.FailServiceCode instead of the request code 1246,
                        // so a view that only matches 1246 never sees them. The HTTP status is
                        // appended to the message, e.g. FailMessage2 followed by 500.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    // When the call could not complete, the request code 1246 is kept, unlike the
                    // parse-failure path, and only Config.FailMessage is passed; the Throwable is
                    // not reported.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
    /**
     * Data is a list of PurchaseBean, yet it arrives under 1246 like purchasePage, whose data is a
     * single PurchaseBean. The view must check the data type before casting.
     */
    public void listOrderDetail(int pageNum, String orderNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listOrderDetail(pageNum, orderNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<PurchaseBean>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<PurchaseBean>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
    /**
     * Same data type and code as purchasePage, so the two results cannot be told apart by code or
     * type. The view has to track which request it made.
     */
    public void listBySupplier(int pageNum,String supplierOwnerCode,String skuCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listBySupplier(pageNum,supplierOwnerCode, skuCode,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<PurchaseBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<PurchaseBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
    /**
     * Code and Code1 are forwarded in that order. Results use 1237, which purchaseDetailPage and
     * listUser also use with different data types.
     */
    public void listByDeliveredUserPage(int pageNum,String Code,String Code1) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listByDeliveredUserPage(pageNum,Code, Code1,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<PurchaseBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<PurchaseBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }
    /**
     * Delivers PurchaseDetailsBean under 1237. A parse failure still goes out with
     * Config.FailServiceCode.
     */
    public void purchaseDetailPage(int pageNum,String orderNo, String detailType,String supplierName) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.purchaseDetailPage(pageNum,orderNo, detailType,supplierName,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<PurchaseDetailsBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<PurchaseDetailsBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }
    /**
     * The map is handed to MainMode as given, so its keys must already match the request's
     * parameter names. Delivers GoodsBean under 1246.
     */
    public void getMaterialPage(Map<String, String> statices) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.getMaterialPage(statices, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<GoodsBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<GoodsBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
    /**
     * Data is a list of UserBean under 1237. getUsersByGroupNo takes the same argument but parses
     * a single UserBean.
     */
    public void listUser(String commonOwnCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listUser(commonOwnCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<UserBean>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<UserBean>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }
    /**
     * Parses a single UserBean, not a list, and is the only method that reports under 12311.
     */
    public void getUsersByGroupNo(String commonOwnCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.getUsersByGroupNo(commonOwnCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<UserBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<UserBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 12311);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 12311);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 12311);
                }
            }
        });
    }
    /**
     * Data is a list of UserBean under 1235. pdaSearchByProcessNo shares that code with a single
     * ReturnGoodsBean.
     */
    public void listGroup() {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listGroup(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<UserBean>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<UserBean>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1235);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1235);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
                }
            }
        });
    }
    /**
     * Data is a list of WorkProcessDTOS under 1246.
     */
    public void processList(String reviewNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.processList(reviewNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<WorkProcessDTOS>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<WorkProcessDTOS>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }

    /**
     * Data is a list of ReturnGoodsBean under 1246, while pdaSearchByProcessNo parses a single
     * ReturnGoodsBean under 1235.
     */
    public void listOwnerSkuLimit(String id, String skuCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listOwnerSkuLimit(id, skuCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<ReturnGoodsBean>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<ReturnGoodsBean>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
    /**
     * Parses a single ReturnGoodsBean under 1235, the code listGroup also uses.
     */
    public void pdaSearchByProcessNo(String processNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.pdaSearchByProcessNo(processNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<ReturnGoodsBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<ReturnGoodsBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1235);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1235);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
                }
            }
        });
    }
    /**
     * level is passed on as a long without range checks. Data is a list of TagName under 1246.
     */
    public void listSystemAndOwnerByParentCode(long level, String processCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        mRequestMode.listSystemAndOwnerByParentCode(level, processCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        } else {
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        CommentBean<List<TagName>> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<List<TagName>>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }
}
