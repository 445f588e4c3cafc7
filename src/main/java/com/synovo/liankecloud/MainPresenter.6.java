package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.WarehouseBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the main screen. Every public method follows one pattern. It shows loading on the
 * attached view, sends one request through MainMode, and parses the reply into a CommentBean. It
 * then reports to resultSuccess or resultFailure with an int request code that tells the view
 * which call answered. A reply that cannot be read or parsed is reported under
 * Config.FailServiceCode instead of the call's own code, so views must handle that code
 * separately.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {
    private static final String TAG = MainPresenter.class.getSimpleName();

    /**
     * One model instance serves the whole presenter. Each request hands it a fresh anonymous
     * Callback, so replies never share state with each other.
     */
    private final MainMode mRequestMode = new MainMode();


    /**
     * 获取快递信息
     */
    public void listExpress() {
        // The view may already be detached when a request starts. Then loading is not shown, but
        // the request is still sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listExpress(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the view has detached, so the view is checked again
                // here. When it is null, the result is dropped silently; this holds in every
                // callback below.
                if (getMvpView() != null) {
                    // This logs only the response metadata, not the body, which is read once
                    // below.
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        // Non-2xx replies are still read and parsed. The error body is expected to
                        // carry the same CommentBean JSON, so the server's own message and code
                        // reach the view. If it does not, parsing throws and the catch reports the
                        // HTTP status instead.
                        if (response.isSuccessful()) {
                            // Reading the body consumes its stream and it can be read only once.
                            // The text is kept in json and logged from there.
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        // The anonymous TypeToken subclass keeps the full generic type
                        // CommentBean<List<UserBean>> at runtime. A plain class literal would lose
                        // the element type to erasure, and Gson would build generic maps instead
                        // of UserBean objects.
                        Type type = new TypeToken<CommentBean<List<UserBean>>>() {
                        }.getType();
                        CommentBean<List<UserBean>> Bean = new Gson().fromJson(json, type);
                        // isSuccess comes from the payload, not the HTTP status. A 2xx reply can
                        // still go to resultFailure with the server's message and code.
                        if (Bean.isSuccess()) {
                            // Request code 1237 is also used by listWarehouse and pdaListGoods. A
                            // view that issues more than one of these tells the results apart only
                            // by the data type inside the bean.
                            getMvpView().resultSuccess(Bean, 1237);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1237);
                        }
                    } catch (Exception ex) {
                        // This path covers a null body or errorBody, a failed read, malformed
                        // JSON, and a parse result of null, where Bean.isSuccess() throws. The
                        // message is FailMessage2 followed by the HTTP status, for example
                        // FailMessage2 + 502 for a bad gateway page that is not JSON. It is
                        // reported under FailServiceCode, not 1237.
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure means no HTTP reply was received at all, such as a network error, a
                // timeout or a cancelled call. It uses the generic FailMessage but keeps this
                // call's own code, unlike the parse-failure path.
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }


    public void listWarehouse() {
        // Same flow as listExpress, with a list of WarehouseBean as data. Results also arrive
        // under 1237.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listWarehouse(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        // The data type must match the server's list shape. A single object here
                        // would make Gson throw, and the result would land in the catch under
                        // FailServiceCode.
                        Type type = new TypeToken<CommentBean<List<WarehouseBean>>>() {
                        }.getType();
                        CommentBean<List<WarehouseBean>> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1237);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1237);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * 根据父编码获取系统编码   如：品名 O
     *
     * @param parentId 父类ID
     */
    public void listSystemAndOwnerByParentCode2(long parentId, String parentCode) {
        // Both parentId and parentCode are passed through unchanged. Results use 12311, which no
        // other method here uses, so this reply can be told apart by code alone.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listSystemAndOwnerByParentCode(parentId, parentCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<List<TagName>>>() {
                        }.getType();
                        CommentBean<List<TagName>> info = new Gson().fromJson(json, type);
                        if (info.isSuccess()) {
                            getMvpView().resultSuccess(info, 12311);
                        } else {
                            getMvpView().resultFailure(info.getMessage(), info.getCode(), 12311);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * The payload is parsed as a list of ReturnGoodsBean and reported under 1237, the same code as
     * listExpress and listWarehouse.
     */
    public void pdaListGoods() {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaListGoods(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        // searchByRefundNo parses the same bean type as a single object. The list
                        // shape here is specific to this endpoint.
                        Type type = new TypeToken<CommentBean<List<ReturnGoodsBean>>>() {
                        }.getType();
                        CommentBean<List<ReturnGoodsBean>> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1237);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1237);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * 包装验货接口
     */
    public void pdaPackagingQc(Map<String, String> map) {
        // The map is forwarded to the model as given, with no checks on its keys or values. The
        // reply carries only a String, and results use 1001.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaPackagingQc(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        // The data is typed as String. On success the view gets a bean whose
                        // payload is that string, not a structured object.
                        Type type = new TypeToken<CommentBean<String>>() {
                        }.getType();
                        CommentBean<String> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1001);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1001);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1001);
                }
            }
        });
    }

    /**
     * 我的信息
     */
    public void userInfo() {
        // Results use 1235, shared with getNotCroppedByProcessNo. A view that issues both must
        // tell them apart by the payload type, UserBean versus OrderCustomizeProcess.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.userInfo(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<UserBean>>() {
                        }.getType();
                        CommentBean<UserBean> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1235);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1235);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * 退出登录
     */
    public void logout() {
        // This presenter changes no local state on logout. It only reports the server's answer
        // under 10011, and any follow-up belongs to the view.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.logout(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<String>>() {
                        }.getType();
                        CommentBean<String> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 10011);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 10011);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 10011);
                }
            }
        });
    }

    /**
     * 获取货主工厂
     *
     * @param factoryId 工厂Id
     */
    public void getOwnerFactory(String factoryId) {
        // Results use 10022 with ItemBean data. getByUserId uses the same code and type, so a view
        // that issues both cannot tell the replies apart.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getOwnerFactory(factoryId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<ItemBean>>() {
                        }.getType();
                        CommentBean<ItemBean> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 10022);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 10022);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 10022);
                }
            }
        });
    }

    /**
     * @param OwnerId 货主ID
     */
    public void getByUserId(String OwnerId) {
        // Same code 10022 and data type as getOwnerFactory. Only the request that was last sent
        // lets the view know which one answered.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getByUserId(OwnerId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<ItemBean>>() {
                        }.getType();
                        CommentBean<ItemBean> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 10022);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 10022);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 10022);
                }
            }
        });
    }

    /**
     * 根据用户获取货主中心
     */
    public void getOwnerUserSet() {
        // This takes no argument and reports an ItemBean under 10021, a code separate from the
        // 10022 used by the two owner lookups above.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getOwnerUserSet(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<ItemBean>>() {
                        }.getType();
                        CommentBean<ItemBean> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 10021);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 10021);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 10021);
                }
            }
        });
    }

    /**
     * 补单查询未剪裁订单
     *
     * @param processNo 订单单号
     */
    public void getNotCroppedByProcessNo(String processNo) {
        // The order number is passed through unchanged. Results share 1235 with userInfo and
        // differ only by the OrderCustomizeProcess payload.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getNotCroppedByProcessNo(processNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<OrderCustomizeProcess>>() {
                        }.getType();
                        CommentBean<OrderCustomizeProcess> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1235);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1235);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * 根据单号查询入库产品信息
     *
     * @param inStockCheckNo 入库单号
     */
    public void listInStockByProcessId(String inStockCheckNo) {
        // The method name refers to a process id, but the argument given is the in-stock order
        // number, forwarded as it stands. Results use 1236 with a list of GoodsBean.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listInStockByProcessId(inStockCheckNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<List<GoodsBean>>>() {
                        }.getType();
                        CommentBean<List<GoodsBean>> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1236);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1236);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1236);
                }
            }
        });
    }


    /**
     * 根据售后单号将已入库产品（待出库）出库
     *
     * @param StockOutInfo 出库单号
     */
    public void managerStockOut(String StockOutInfo) {
        // The string argument is forwarded unchanged. The reply carries only a String, and results
        // use 1247.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.managerStockOut(StockOutInfo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<String>>() {
                        }.getType();
                        CommentBean<String> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1247);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1247);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1247);
                }
            }
        });
    }


    /**
     * 售后查询接口
     *
     * @param refundNo （售后申请ID）
     */
    public void searchByRefundNo(String refundNo) {
        // Results use 1246 with a single ReturnGoodsBean. A reply whose data is a list would fail
        // parsing and be reported under FailServiceCode.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.searchByRefundNo(refundNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String json;
                        if (response.isSuccessful()) {
                            json = response.body().string();
                        } else {
                            json = response.errorBody().string();
                        }
                        Logger.json(json);
                        Type type = new TypeToken<CommentBean<ReturnGoodsBean>>() {
                        }.getType();
                        CommentBean<ReturnGoodsBean> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            getMvpView().resultSuccess(Bean, 1246);
                        } else {
                            getMvpView().resultFailure(Bean.getMessage(), Bean.getCode(), 1246);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
