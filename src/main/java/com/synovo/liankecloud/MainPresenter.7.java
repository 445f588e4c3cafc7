package com.synovo.liankecloud;

import android.util.Log;

import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.PrintBean;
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
 * Presenter methods that send stock, order, print and delivery requests through the request mode
 * and handle each reply by parsing the JSON into a CommentBean and passing the result to the view.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {
    private static final String TAG;
    /**
     * One request mode per presenter. Every method below sends its call through it and reports
     * back through getMvpView().
     */
    private final MainMode mRequestMode = new MainMode();


    /**
     * Posts the flow form and reports the reply under request code 1247. The same code is used by
     * submitOrderRegistration, managerStockIn, confirmReceive, submitDelivered and
     * materialConfirmReceive, so the view cannot tell these replies apart by code alone, and their
     * payload types differ.
     */
    public void commitFlow(Map<String, Object> params) {
        // The view may already be detached when a request starts. The request is still sent; only
        // the loading state is skipped.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.commitFlow(params, new Callback<ResponseBody>() {
            // Runs for every HTTP reply, whatever its status. Transport errors go to onFailure
            // instead.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                // Checked again here because the view can detach while the call is in flight. When
                // it has, the reply is neither read, logged nor reported.
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        // A non-2xx reply is read from errorBody rather than body. A JSON error
                        // sent by the server therefore still reaches the view with the server's
                        // own message and code instead of the generic failure.
                        if (response.isSuccessful()) {
                            // ResponseBody.string() consumes the stream and can be read only once.
                            // The text is kept in result and reused for both logging and parsing.
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        // The anonymous TypeToken subclass keeps the full generic type at runtime.
                        // The type argument must match the payload shape this endpoint returns, or
                        // Gson throws and the catch below reports a generic failure. Here the
                        // payload is a list of PrintBean.
                        CommentBean<List<PrintBean>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<PrintBean>>>() {}.getType());
                        // Success is decided by the bean's own flag, not by the HTTP status, so a
                        // 200 reply can still end in resultFailure.
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        // Reached when the body cannot be read, the text is not valid JSON, or
                        // Gson returns null for empty text and isSuccess() then throws on the null
                        // bean.
                        e.printStackTrace();
                        // The message carries the HTTP status, so a 500 reply whose body is not
                        // JSON yields FailMessage2 followed by "500". The third argument is
                        // Config.FailServiceCode, not 1247, so on this path the view receives that
                        // code in place of the request's own code.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            // Called when no HTTP reply arrived at all, such as on a timeout or with no network.
            // The view gets FailMessage with the request's own code 1247, unlike the parse-failure
            // path.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * Sends a single string parameter rather than a map. Replies are reported under code 1234,
     * which no other method here uses, and the payload is a single PrintBean rather than a list.
     */
    public void packageOutStock(String param) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.packageOutStock(param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<PrintBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<PrintBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1234);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1234);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // As in commitFlow, a read or parse failure reports Config.FailServiceCode
                        // in place of 1234.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // A transport failure keeps the request's own code 1234.
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1234);
                }
            }
        });
    }

    /**
     * The payload is parsed as a list of strings and reported under 1247, the code commitFlow
     * uses.
     */
    public void submitOrderRegistration(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.submitOrderRegistration(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1247.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * The payload is parsed as a single string and reported under 1247, the code commitFlow uses.
     */
    public void managerStockIn(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.managerStockIn(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<String> bean = new Gson().fromJson(result, new TypeToken<CommentBean<String>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1247.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }
    /**
     * The only method here that reports under 1002. Its payload is a list of PrintBean, the same
     * shape commitFlow parses.
     */
    public void printProcess(Map<String, Object> params){
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.printProcess(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<PrintBean>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<PrintBean>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1002);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1002);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1002.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // A transport failure keeps 1002.
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1002);
                }
            }
        });
    }

    /**
     * The payload is a CangkuBean, reported under 1237. That code is shared with purchaseQcStock,
     * skuStockOut, materialCutStockOut and listProductIdCode, which returns a list of strings
     * instead. A view handling 1237 can therefore receive either payload type.
     */
    public void skuStockIn(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.skuStockIn(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<CangkuBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1237);
                }
            }
        });
    }

    /**
     * Reply handling matches skuStockIn: a CangkuBean payload under 1237.
     */
    public void purchaseQcStock(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.purchaseQcStock(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<CangkuBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1237.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1237);
                }
            }
        });
    }

    /**
     * Takes a map with String values, unlike the other methods, which take Object values. The
     * payload is a list of strings, yet it shares code 1237 with the CangkuBean replies.
     */
    public void listProductIdCode(Map<String, String> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.listProductIdCode(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1237);
                }
            }
        });
    }

    /**
     * The payload is a list of strings, reported under 1247.
     */
    public void confirmReceive(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.confirmReceive(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1247.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * The only method here that reports under 1239. Its payload is a list of strings.
     */
    public void pdaPrintDelivered(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaPrintDelivered(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1239.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // A transport failure keeps 1239.
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1239);
                }
            }
        });
    }

    /**
     * The payload is a single string, reported under 1247, the same shape managerStockIn parses.
     */
    public void submitDelivered(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.submitDelivered(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<String> bean = new Gson().fromJson(result, new TypeToken<CommentBean<String>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1247.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }


    /**
     * The payload is a list of strings under 1247, the same handling confirmReceive uses.
     */
    public void materialConfirmReceive(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.materialConfirmReceive(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1247.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * The payload is a CangkuBean under 1237, the same handling skuStockIn uses.
     */
    public void skuStockOut(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.skuStockOut(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<CangkuBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1237.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1237);
                }
            }
        });
    }

    /**
     * The payload is a CangkuBean under 1237, the same handling skuStockIn uses.
     */
    public void materialCutStockOut(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.materialCutStockOut(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        } else {
                            result = response.errorBody().string();
                        }
                        Logger.json(result);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<CangkuBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure reports Config.FailServiceCode, not 1237.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),
                                Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1237);
                }
            }
        });
    }

}
