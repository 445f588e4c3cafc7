package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.TagName;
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
 * Presenter that runs each scan, print and stock request through MainMode and hands the parsed
 * CommentBean to the attached MainView. Every method follows the same order: requestLoading, the
 * call, then exactly one resultSuccess or resultFailure call if the view is still attached when
 * the reply or failure arrives.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {
    /**
     * One request object per presenter. Each method passes its own Callback, so replies come back
     * to the matching handler here.
     */
    private final MainMode mRequestMode = new MainMode();
    private static final String TAG;

    /**
     * 扫码获取商品信息 带id
     * checkCode 商品条码
     */
    public void getProductByCode(String checkCode, int idcode) {
        // The loading state is shown only when a view is attached. Every path below that finds the
        // view attached ends in exactly one result call.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // This overload sends idcode as well. Both getProductByCode overloads return
        // CommentBean<GoodsBean> under 1239, so the view cannot tell them apart by code.
        mRequestMode.getProductByCode(checkCode, idcode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply arrives asynchronously and the view may have detached in the meantime.
                // In that case the whole reply is dropped and neither result method runs.
                if (getMvpView() != null) {
                    // Logs the response summary before the body is read.
                    Log.d(TAG, response.toString());
                    try {
                        String body;
                        if (response.isSuccessful()) {
                            // ResponseBody.string() consumes the stream and can be called only
                            // once, so the text is kept in body and reused for both logging and
                            // parsing.
                            body = response.body().string();
                        } else {
                            // A non-2xx reply is still parsed, so an error envelope from the
                            // server reaches the view through bean.getMessage() and bean.getCode()
                            // rather than the generic failure text.
                            body = response.errorBody().string();
                        }
                        Logger.json(body);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds the payload as a GoodsBean. Passing a raw CommentBean
                        // class would leave the payload as a generic map.
                        CommentBean<GoodsBean> bean = gson.fromJson(body, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        // The outcome follows the envelope's success flag, not the HTTP status. A
                        // 200 whose flag is false goes to resultFailure, and an error status whose
                        // body parses with a true flag goes to resultSuccess.
                        if (bean.isSuccess()) {
                            // 1239 is shared by most methods of this class, each with a different
                            // payload type. A view handling this code has to know which request it
                            // issued, because the code alone does not say.
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
                        }
                    } catch (Exception e) {
                        // Reached when the body cannot be read or parsed, and also when it is
                        // empty, because Gson returns null for empty input and bean.isSuccess()
                        // then throws. The view gets Config.FailServiceCode instead of this
                        // request's code, with the HTTP status appended. For example, a 502 reply
                        // gives Config.FailMessage2 + "502".
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // The call failed with no HTTP response. Unlike the parse-failure path, this
                    // one reports the request's own code 1239 together with Config.FailMessage.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1239);
                }
            }
        });

    }

    /**
     * 普通商品打印二维码
     * productCode 商品编号
     * amount 打印数量
     */
    public void pdaPrintProductCode(String productCode, int amount) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaPrintProductCode(productCode, amount, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // The payload is a NumBean here and in pdaPrintProductIdCode, but the two
                        // methods report under different codes.
                        CommentBean<NumBean> bean = gson.fromJson(body, new TypeToken<CommentBean<NumBean>>() {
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

    /**
     * 扫码获取商品信息 不带id
     * checkCode  商品条码
     */
    public void getProductByCode(String checkCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getProductByCode(checkCode, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        CommentBean<GoodsBean> bean = gson.fromJson(body, new TypeToken<CommentBean<GoodsBean>>() {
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

    /**
     * 重新打印
     * code
     */
    public void pdaAgainPrint(String code) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaAgainPrint(code, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // The payload here is a plain String, so no bean type is needed for the
                        // data field.
                        CommentBean<String> bean = gson.fromJson(body, new TypeToken<CommentBean<String>>() {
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

    /**
     * pdaIssueStock 商品出库
     */
    public void pdaIssueStock(String code) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaIssueStock(code, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // Outbound stock, activation, activation check and shipping print all
                        // parse a JiHuoBean payload.
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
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


    /**
     * 库存激活
     */
    public void storageStock(String processNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.storageStock(processNo, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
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


    /**
     * 激活验证
     * processNo
     */

    public void findStorageByProcessNo(String processNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.findStorageByProcessNo(processNo, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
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

    /**
     * 移库
     * fromLoc
     * toLoc
     */
    public void storageLocMove(String fromLoc, String toLoc) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.storageLocMove(fromLoc, toLoc, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // The payload is a list of PrintBean. A true flag with an empty list still
                        // counts as success.
                        CommentBean<List<PrintBean>> bean = gson.fromJson(body, new TypeToken<CommentBean<List<PrintBean>>>() {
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

    /**
     * 扫码打印快递单
     * returnNo
     */
    public void printShipping(String returnNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.printShipping(returnNo, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // printShipping reports under 1235 on every path except the parse
                            // failure, which keeps it apart from the 1239 group.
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
                    // The network-failure path also uses 1235, matching the success and
                    // envelope-failure paths of this method.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1235);
                }
            }
        });
    }

    /**
     * 获取计数编码，生成条码
     * productCode 商品编号
     */
    public void createProductIdCode(String productCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.createProductIdCode(productCode, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // This parses the same GoodsBean payload as the scan lookups and reports
                        // under the same 1239 code.
                        CommentBean<GoodsBean> bean = gson.fromJson(body, new TypeToken<CommentBean<GoodsBean>>() {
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

    /**
     * 查询销售列表
     */
    public void listSales() {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listSales(new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // listSales also uses 1235, the same code as printShipping. Here the
                        // payload is a list of TagName, while printShipping carries a JiHuoBean,
                        // so a 1235 handler must allow for both.
                        CommentBean<List<TagName>> bean = gson.fromJson(body, new TypeToken<CommentBean<List<TagName>>>() {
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
     * 获取单据和组单详情
     *
     * @param orderNo 单据号码
     * @param groupNo 组单号码
     */
    public void getOrderAndGroupDetail(String orderNo, String groupNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getOrderAndGroupDetail(orderNo, groupNo, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // The payload is a single PurchaseBean holding the detail for the given
                        // order and group numbers.
                        CommentBean<PurchaseBean> bean = gson.fromJson(body, new TypeToken<CommentBean<PurchaseBean>>() {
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


    /**
     * 按关键字查询
     */
    public void queryByKey(String key) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.queryByKey(key, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        // queryByKey returns a single TagName, unlike the list that listSales
                        // returns, yet it reports under 1239 rather than 1235.
                        CommentBean<TagName> bean = gson.fromJson(body, new TypeToken<CommentBean<TagName>>() {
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

    /**
     * 包装商品打印二维码
     * productCode 商品编号
     */
    public void pdaPrintProductIdCode(String productCode, String details, String amount) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Here amount is a String, while pdaPrintProductCode takes an int. Both are handed to
        // MainMode exactly as given.
        mRequestMode.pdaPrintProductIdCode(productCode, details, amount, new Callback<ResponseBody>() {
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
                        Gson gson = new Gson();
                        CommentBean<NumBean> bean = gson.fromJson(body, new TypeToken<CommentBean<NumBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1002 is used only by this method, on every path except the parse
                            // failure.
                            getMvpView().resultSuccess(bean, 1002);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1002);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1002);
                }
            }
        });
    }
}
