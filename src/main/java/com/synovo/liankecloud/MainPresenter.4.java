package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.GoodsBean2;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the main screen. Each public method starts one request through MainMode and
 * reports the outcome to MainView. Success goes to resultSuccess(bean, requestCode). A server-side
 * refusal goes to resultFailure with the server's message and code. Network or parse failures go
 * to resultFailure with the Config fallback values.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {
    private static final String TAG;
    /**
     * One MainMode per presenter, created with it and used by every request method below.
     */
    private final MainMode mRequestMode = new MainMode();

    // 推荐库位
    public void recommendLoc(String recommendLoc, String boxCode) {
        if (getMvpView() != null) {
            // The loading state is shown only if a view is attached when the call starts. Clearing
            // it is left to the view's resultSuccess and resultFailure handlers.
            getMvpView().requestLoading();
        }
        mRequestMode.recommendLoc(recommendLoc, boxCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view can detach while the request is in flight. Every delivery is guarded so
                // nothing is pushed to a missing view, and in that case the body is never read.
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            // string() reads the whole body into memory and consumes it, so the
                            // text is kept in sResponse for both logging and parsing rather than
                            // read twice.
                            sResponse = response.body().string();
                        } else {
                            // Non-2xx replies are read from errorBody() and parsed into the same
                            // CommentBean envelope as successes. A server error that still carries
                            // a JSON envelope therefore reaches resultFailure with the server's
                            // own message and code. A non-JSON error page falls into the catch.
                            sResponse = response.errorBody().string();
                        }
                        // The full reply text is pretty-printed to the log before parsing,
                        // including error bodies.
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // CommentBean<List<GoodsBean>> at runtime. Without it, erasure would leave
                        // Gson unable to build the GoodsBean list items.
                        CommentBean<List<GoodsBean>> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<List<GoodsBean>>>() {
                        }.getType());
                        // The HTTP status alone does not decide success. A 2xx reply whose
                        // envelope reports failure still goes to resultFailure.
                        if (bean.isSuccess()) {
                            // Code 1239 is shared by recommendLoc, getByStockDetailId,
                            // getWarehouseInfo, getProductByloc, pdaScanExpress,
                            // findByProductByCode and getByProductIdCode. A view running several
                            // of these at once cannot tell the replies apart by code alone and
                            // must go by the data type inside bean.
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            // The server's message and code are passed through unchanged, together
                            // with this request's code.
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when either body cannot be read or parsed, or when bean or a
                        // body is null. The message carries the HTTP status code, and it is
                        // reported under Config.FailServiceCode rather than 1239, so the view's
                        // handler for 1239 does not see this failure.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures such as no connection, a timeout or a cancelled call land
                    // here. Unlike the parse-failure path, they keep the request code 1239, and
                    // the Throwable is not passed on.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    // 查询商品库存及其库位信息
    public void getByStockDetailId(String boxCode, String locCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getByStockDetailId(boxCode, locCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // The reply is parsed as a single GoodsBean, not a list as in
                        // recommendLoc.
                        CommentBean<GoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    // 查询仓库信息
    public void getWarehouseInfo(String barCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getWarehouseInfo(barCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // Parsed with the same single-GoodsBean envelope as the stock lookup
                        // above.
                        CommentBean<GoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    // 根据库位查询商品
    public void getProductByloc(String recommendLoc, String boxCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getProductByloc(recommendLoc, boxCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // Parsed as a list, like recommendLoc.
                        CommentBean<List<GoodsBean>> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<List<GoodsBean>>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    // 退货扫描单扫
    public void pdaScanExpress(String barCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaScanExpress(barCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // Return-scan replies carry a ReturnGoodsBean.
                        CommentBean<ReturnGoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<ReturnGoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    // 通过商品编码查询商品信息
    public void findByProductByCode(String barCode) {

        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.findByProductByCode(barCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // A single GoodsBean is expected for one product code.
                        CommentBean<GoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    //  查询产品编号
    public void getByProductIdCode(String productId, String type) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getByProductIdCode(productId, type, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        CommentBean<GoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });
    }

    //  查询产品编号，结果以另一个请求码返回
    public void getByProductIdCode2(String productId, String type) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Calls the same MainMode method as getByProductIdCode. Only the request code reported to
        // the view differs.
        mRequestMode.getByProductIdCode(productId, type, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        CommentBean<GoodsBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // Same endpoint and parsing as getByProductIdCode, but reported under
                            // 1235 in every branch except the catch. A view can run both lookups
                            // and route each result separately.
                            getMvpView().resultSuccess(bean, 1235);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1235);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures still use Config.FailServiceCode, not 1235.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1235 so the view can match them to this call.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
                }
            }
        });
    }

    //  物流动态
    public void listFlow(String customerNo, int page, String size) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // page and size are passed to MainMode as given, with no range check here. Size travels as
        // a String while page is an int.
        mRequestMode.listFlow(customerNo, page, size, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        CommentBean<SendBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<SendBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1237 is shared with packListPage even though the payload types
                            // differ (SendBean here, NumBean there).
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As in the other callbacks, a parse failure is reported without this
                        // request's code 1237.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1237.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }

    //  包裹列表
    public void packListPage(int page, String type) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // page and type are passed through unchanged.
        mRequestMode.packListPage(page, type, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // The payload is a NumBean, not a list of packages.
                        CommentBean<NumBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<NumBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are reported under Config.FailServiceCode, not 1237.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1237.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }

    // PDA出库分页查询
    public void pdaCutStockOutPage(int page, String keyWord) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // keyWord is passed through as given and may be whatever the caller holds.
        mRequestMode.pdaCutStockOutPage(page, keyWord, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        CommentBean<SendBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<SendBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1246 is shared by pdaCutStockOutPage, batchPage and managementPage,
                            // each with a different payload type (SendBean, GoodsBean2,
                            // JiHuoBean).
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are reported under Config.FailServiceCode, not 1246.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1246.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }

    // 批次分页查询
    public void batchPage(int page, String keyWord) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Same paging signature as pdaCutStockOutPage, but the reply is parsed as GoodsBean2.
        mRequestMode.batchPage(page, keyWord, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        CommentBean<GoodsBean2> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean2>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are reported under Config.FailServiceCode, not 1246.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1246.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }

    /**
     * 设备列表
     */
    public void managementPage(int page, int size) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Both page and size are ints here, unlike listFlow.
        mRequestMode.managementPage(page, size, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String sResponse;
                        if (response.isSuccessful()) {
                            sResponse = response.body().string();
                        } else {
                            sResponse = response.errorBody().string();
                        }
                        Logger.json(sResponse);
                        Gson gson = new Gson();
                        // The device page reply is parsed as a JiHuoBean.
                        CommentBean<JiHuoBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<JiHuoBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1246);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1246);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are reported under Config.FailServiceCode, not 1246.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Transport failures keep 1246.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1246);
                }
            }
        });
    }

}
