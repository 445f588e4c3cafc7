package com.synovo.liankecloud;

import android.util.Log;

import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.YunDeviceBean;
import com.synovo.liankecloud.bean.YunPrintBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.bean.FileModel;
import com.synovo.publicmodel.bean.TagsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method shows the loading state, sends one request through MainMode and reports back
 * to the view with a numeric request code that the view uses to route the result. Codes are
 * shared: 1237 covers six stock calls and 1244 covers both print-list calls, so the view must
 * itself track which of them it started. Every callback checks getMvpView() first, so a result
 * arriving after the view has gone is dropped without notice.
 */
public class MainPresenter extends BaseMvpPresenter<MainView> {

    private static final String TAG;

    /**
     * One model instance per presenter; every request below goes through it.
     */
    private final MainMode mRequestMode = new MainMode();

    /**
     * 需求改造出货
     */
    public void requirementCutStockOut(Map<String, Object> map) {
        // Shows loading before the request starts. When the view is still attached, every outcome
        // below ends in exactly one call to resultSuccess or resultFailure.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.requirementCutStockOut(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view can be detached while the request is in flight; without this check the
                // calls below would dereference null.
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            // string() reads the whole body and can be consumed only once per
                            // response, so the text is kept in a local and used for both logging
                            // and parsing.
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        // The error body is parsed into the same envelope as a success body, so a
                        // non-2xx reply that still carries JSON reaches the view through
                        // resultFailure with the server's own message and code, not the HTTP
                        // status. If the text is empty, Gson returns null and the isSuccess call
                        // below throws into the catch.
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1237);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1237);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any read or parse failure lands here and is reported under
                        // Config.FailServiceCode instead of 1237, so the view cannot tell from the
                        // code which request it belongs to. The text is Config.FailMessage2
                        // followed by the HTTP status, e.g. a 502 with an HTML body gives
                        // FailMessage2 + "502".
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // A network or I/O failure before any reply arrives; unlike parse failures,
                    // this keeps the request's own code 1237.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1237);
                }
            }
        });
    }

    /**
     * 拆单出货
     */
    public void divideCutStockOut(Map<String, Object> map) {
        // Same flow and request code 1237 as requirementCutStockOut, so the view cannot tell the
        // two replies apart by code alone.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.divideCutStockOut(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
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
     * 提交
     */
    public void submitUnderCloth(Map<String, Object> map) {
        // Reported under 1236, and the reply data is expected as a plain string rather than a
        // CangkuBean.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.submitUnderCloth(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<String> bean = new Gson().fromJson(string, new TypeToken<CommentBean<String>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1236);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1236);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1236);
                }
            }
        });
    }

    /**
     * sku盘点
     */
    public void skuStockInventory(Map<String, Object> map) {
        // Shares request code 1237 and the CangkuBean reply with the other stock calls.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.skuStockInventory(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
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
     * 货品盘点查询
     */
    public void inventoryByProductIdCode(Map<String, Object> map) {
        // Shares request code 1237 and the CangkuBean reply with the other stock calls.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.inventoryByProductIdCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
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
     * 货品移库
     */
    public void moveLocProductIdCode(Map<String, String> map) {
        // Takes a Map of String values, unlike the Object maps above; the reply is handled as
        // CangkuBean under 1237.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.moveLocProductIdCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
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
     * 货品库位清空
     */
    public void clearLocProductIdCode(String code) {
        // Sends only the single code; the reply is handled as CangkuBean under 1237 like the other
        // stock calls.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.clearLocProductIdCode(code, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<CangkuBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<CangkuBean>>() {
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
     * 用户状态
     */
    public void getUserStatus() {
        // Reported under 1247, including network failures.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getUserStatus(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        // Expects data to be a JSON array of users; an object there makes Gson
                        // throw, and the call ends in the catch.
                        CommentBean<List<UserBean>> bean = new Gson().fromJson(string, new TypeToken<CommentBean<List<UserBean>>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * 获取用户列表
     */
    public void getUserList() {
        // Reported under 1235, including network failures.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getUserList(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        // Expects data as a single UserBean object, not an array; an array there
                        // makes Gson throw, and the call ends in the catch.
                        CommentBean<UserBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<UserBean>>() {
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
     * Loads the tags for one order. The converter already yields a TagsModel, so there is no
     * raw-body parsing here, and every result goes out under request code 12311.
     */
    public void getOrderTags(String orderCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.findByCode(orderCode, new Callback<TagsModel>() {
            @Override
            public void onResponse(Call<TagsModel> call, Response<TagsModel> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    // Only exactly 200 counts as a reply to read. Any other status, including
                    // other 2xx codes such as 201, is reported as a failure with the status
                    // appended to Config.FailMessage2.
                    if (response.code() != 200) {
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                        return;
                    }
                    // body() here is the already converted TagsModel, so it can be called
                    // repeatedly, unlike the raw ResponseBody whose string() is read once
                    // elsewhere.
                    Log.d(TAG, response.body().toString());
                    if (response.body().isSuccess()) {
                        getMvpView().resultSuccess(response.body(), 12311);
                    } else {
                        getMvpView().resultFailure(response.body().getMessage(), response.body().getCode(), 12311);
                    }
                }
            }

            @Override
            public void onFailure(Call<TagsModel> call, Throwable t) {
                if (getMvpView() != null) {
                    // A network failure keeps the request's own code 12311, unlike a non-200
                    // reply, which goes out under Config.FailServiceCode.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 12311);
                }
            }
        });
    }

    /**
     * 打印js
     */
    public void printJs(Map<String, RequestBody> map, MultipartBody.Part part) {
        // Multipart upload: the map supplies the named text parts and part supplies the single
        // file part. Results go out under 10021.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.printJs(map, part, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<String> bean = new Gson().fromJson(string, new TypeToken<CommentBean<String>>() {
                        }.getType());
                        // Success here is decided by the code field being "200" rather than by
                        // isSuccess, and the text comes from getMsg instead of getMessage. Gson
                        // reads a numeric 200 into a String field as "200", so both JSON forms
                        // pass. A missing code field makes getCode return null, and the call ends
                        // in the catch.
                        if (bean.getCode().equals("200")) {
                            getMvpView().resultSuccess(bean, 10021);
                        } else {
                            getMvpView().resultFailure(bean.getMsg(), bean.getCode(), 10021);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 10021);
                }
            }
        });
    }

    /**
     * 打印记录
     */
    public void printList(Map<String, String> map) {
        // Reported under 1244, the same code refreshPrint uses.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.printList(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        // Print replies use the YunPrintBean envelope, not CommentBean, so success
                        // is read from its code field below rather than from isSuccess.
                        YunPrintBean<YunDeviceBean> bean = new Gson().fromJson(string, new TypeToken<YunPrintBean<YunDeviceBean>>() {
                        }.getType());
                        if (bean.getCode().equals("200")) {
                            getMvpView().resultSuccess(bean, 1244);
                        } else {
                            getMvpView().resultFailure(bean.getMsg(), bean.getCode(), 1244);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1244);
                }
            }
        });
    }

    /**
     * 刷新打印
     */
    public void refreshPrint(Map<String, String> map) {
        // Same envelope and the same code 1244 as printList, so the view receives both replies as
        // the same kind of result.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.refreshPrint(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        YunPrintBean<YunDeviceBean> bean = new Gson().fromJson(string, new TypeToken<YunPrintBean<YunDeviceBean>>() {
                        }.getType());
                        if (bean.getCode().equals("200")) {
                            getMvpView().resultSuccess(bean, 1244);
                        } else {
                            getMvpView().resultFailure(bean.getMsg(), bean.getCode(), 1244);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1244);
                }
            }
        });
    }

    /**
     * 获取七牛Token
     */
    public void qiNiuUpToken() {
        // The reply data is parsed as FileModel.FileBean and reported under 1234.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.qiNiuUpToken(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    try {
                        String string;
                        if (response.isSuccessful()) {
                            string = response.body().string();
                        } else {
                            string = response.errorBody().string();
                        }
                        Logger.json(string);
                        CommentBean<FileModel.FileBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<FileModel.FileBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1234);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1234);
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
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1234);
                }
            }
        });
    }
}
