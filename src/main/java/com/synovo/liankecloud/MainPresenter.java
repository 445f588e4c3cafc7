package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.RequirementBean;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.VersionBean;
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
 * @Description: Presenter
 */

public class MainPresenter extends BaseMvpPresenter<MainView> {

    private static final String TAG = "MainPresenter";

    /**
     * One request model per presenter issues every call below. Each call reports back through
     * MainView's shared resultSuccess and resultFailure, tagged with one of the codes declared
     * next.
     */
    private final MainMode mRequestMode = new MainMode();

    /**
     * These are the request codes the view switches on. Keep them distinct from each other and
     * from Config.FailServiceCode, or results for different requests become indistinguishable.
     */
    public static final int CODE_LOGIN = 1001;//登录
    public static final int CODE_LOGOUT = 10011;//退出
    public static final int CODE_ADD = 1002;//添加
    public static final int CODE_EDIT = 10021;//编辑
    public static final int CODE_REMOVE = 10022;//移除
    public static final int CODE_GET_QINIU = 1234;//获取七牛云key
    public static final int CODE_INFO = 1235;//获取信息
    public static final int CODE_UPDATE = 1236;//版本升级
    public static final int CODE_LIST = 1237;//列表
    public static final int CODE_ORDER_TAG = 12311;//标签码
    public static final int CODE_SUCCESS = 1239;//是否成功
    public static final int CODE_MESSAGE = 1246;//短信
    public static final int CODE_COMMIT = 1247;//提交
    public static final int CODE_UDESK_GROUP = 1244;//在线客服群组


    /**
     * 登录
     */

    public void login(Map<String, String> map, String url) {
        // The loading state is raised before the request starts. This presenter never clears it
        // explicitly, so each MainView result callback has to end it.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The callback may run after the view has detached, which is why every path re-checks
        // getMvpView() before touching it.
        mRequestMode.login(map, url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // If the view is gone the result is dropped silently, so nothing is delivered
                // later when a view reattaches.
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    // The server sends the same CommentBean envelope on error statuses. Reading
                    // errorBody() lets its message and code reach the view instead of a generic
                    // failure.
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    // The body stream can be read only once, so later steps use the string rather
                    // than the response.
                    Logger.json(data);
                    // The anonymous TypeToken subclass keeps the generic argument at runtime. With
                    // a plain class, Gson would fill data with maps rather than UserBean.
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // A 2xx status alone is not success; the envelope's own flag decides. Business
                    // failures pass the server's message and code through.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_LOGIN);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_LOGIN);
                } catch (Exception e) {
                    // This catch covers an unreadable body, malformed JSON and an empty body,
                    // since Gson returns null for empty input and isSuccess() then throws. It also
                    // covers any exception thrown inside resultSuccess, in which case the view
                    // gets resultFailure as well.
                    e.printStackTrace();
                    // Failures here are tagged with Config.FailServiceCode instead of CODE_LOGIN,
                    // so the view cannot tell which request failed. The message carries the HTTP
                    // status, for example FailMessage2 followed by 502.
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure means no response arrived at all (network error or cancellation).
                // Unlike the parse path, it keeps the request's own code.
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_LOGIN);
                }
            }
        });
    }







    /**
     * 新版本
     */

    public void updateApp(Map<String, String> map) {
        // This checks for a new app version and reports under CODE_UPDATE.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.updateApp(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    // Only body() is read here. On a non-2xx status body() is null, so the
                    // NullPointerException lands in the catch and the view gets FailMessage2 with
                    // the status code instead of the server's message.
                    String data = response.body().string();
                    Logger.json(data);
                    CommentBean<VersionBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<VersionBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_UPDATE);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_UPDATE);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_UPDATE);
                }
            }
        });
    }


    /**
     * 登录
     */

    public void login2(String token) {
        // This is a token-based login. It reports under CODE_LOGIN with a UserBean, exactly like
        // login, so the view handles both the same way.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.login2(token, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_LOGIN);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_LOGIN);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_LOGIN);
                }
            }
        });
    }


    /**
     * This sends an SMS code. The reply is parsed as a UserBean envelope and reported under
     * CODE_MESSAGE.
     */
    public void sendSmsCode(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.sendSmsCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_MESSAGE);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_MESSAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_MESSAGE);
                }
            }
        });
    }


    /**
     * This reports under CODE_INFO, the same code used by pdaScanShipping and updateMesRemark. The
     * view must know which of these it issued to cast data correctly, because this one carries a
     * UserBean.
     */
    public void checkSmsCode(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.checkSmsCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // A successful check is reported with the UserBean envelope, whatever data the
                    // server put in it.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_INFO);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_INFO);
                }
            }
        });
    }





    /**
     * This takes a Map of Objects rather than Strings, so non-string values go to the request
     * model as they are.
     */
    public void printLabelCode(Map<String, Object> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.printLabelCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<List<DaMaiBean>> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                            }.getType());
                    // printLabelCode, addOrderPack, recoveryLabelCode, scanRequireNo, sendExpress
                    // and getStorageByProcessNo all report under CODE_COMMIT. Each carries a
                    // different data type, so the view must cast according to the request it made.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }


    /**
     * The reply data is a list of NumBean, unlike the other CODE_COMMIT calls.
     */
    public void addOrderPack(Map<String, Object> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.addOrderPack(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<List<NumBean>> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<List<NumBean>>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }




    /**
     * The reply here is a single DaMaiBean, while printLabelCode returns a list of them under the
     * same code.
     */
    public void recoveryLabelCode(String orderNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.recoveryLabelCode(orderNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<DaMaiBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<DaMaiBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }


    /**
     * The reply is a RequirementBean under CODE_COMMIT.
     */
    public void scanRequireNo(String requireNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.scanRequireNo(requireNo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<RequirementBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<RequirementBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }

    /**
     * This reports a PurchaseBean under CODE_COMMIT, while pdaScanShipping reports the same type
     * under CODE_INFO.
     */
    public void sendExpress(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.sendExpress(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<PurchaseBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<PurchaseBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }





    /**
     * The reply is a PurchaseBean reported under CODE_INFO.
     */
    public void pdaScanShipping(String scanCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.pdaScanShipping(scanCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<PurchaseBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<PurchaseBean>>() {
                            }.getType());
                    // CODE_INFO is shared here with checkSmsCode (UserBean) and updateMesRemark
                    // (JiHuoBean).
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_INFO);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_INFO);
                }
            }
        });
    }


    /**
     * The reply is a JiHuoBean under CODE_COMMIT. updateMesRemark returns the same type under
     * CODE_INFO.
     */
    public void getStorageByProcessNo(String code) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.getStorageByProcessNo(code, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<JiHuoBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<JiHuoBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_COMMIT);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_COMMIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_COMMIT);
                }
            }
        });
    }


    /**
     * This sends a remark update and reports a JiHuoBean under CODE_INFO.
     */
    public void updateMesRemark(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        mRequestMode.updateMesRemark(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    CommentBean<JiHuoBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<JiHuoBean>>() {
                            }.getType());
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_INFO);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_INFO);
                }
            }
        });
    }
}
