/*
 * Turns screen actions into network calls and turns each reply into one callback on the attached
 * MainView. Each public method shows the loading state, hands its arguments and a Retrofit
 * Callback to the shared MainMode instance, and the reply later arrives in onResponse or
 * onFailure. Most handlers read the raw body, or the error body for non-2xx replies, log it, parse
 * it with Gson into a CommentBean of the type that endpoint returns, and route it to resultSuccess
 * or resultFailure with a fixed request code. Read or parse errors report Config.FailMessage2 plus
 * the HTTP status with Config.FailServiceCode as the request code. Transport failures report
 * Config.FailMessage with the method's own code, and nothing reaches the view while none is
 * attached. Many methods pass literal numbers that equal the CODE_ constants and share them, so
 * the view tells replies apart by these codes and by the bean type.
 */
package com.synovo.liankecloud;

import android.util.Log;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.liankecloud.bean.GoodsBean2;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.liankecloud.bean.PwdBean;
import com.synovo.liankecloud.bean.RequirementBean;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.VersionBean;
import com.synovo.liankecloud.bean.WarehouseBean;
import com.synovo.liankecloud.bean.WorkProcessDTOS;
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

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Presenter
 */

public class MainPresenter extends BaseMvpPresenter<MainView> {

    /**
     * Tag for the Log.d line that each handler writes with response.toString() before it parses
     * anything; filtering logcat on it shows the status line of every reply this presenter
     * receives.
     */
    private static final String TAG = "MainPresenter";

    /**
     * One MainMode serves every request of this presenter and is created with it; the presenter
     * holds no other request state, so each method only forwards its arguments and a callback, and
     * calls started one after another may complete in any order.
     */
    private final MainMode mRequestMode = new MainMode();

    /**
     * Request codes handed to the view with each result so it can tell which call finished. Most
     * methods pass the literal number rather than the name, e.g. 1001 in listGroupCusBySupId is
     * CODE_LOGIN, so searching for a name misses those call sites; besides login and login2,
     * listGroupCusBySupId, recordList, getOrderDetail, listByOrderIds and pdaPackagingQc report
     * 1001 too.
     */
    public static final int CODE_LOGIN = 1001;//登录
    /**
     * Only logout reports 10011, and it writes the value as a literal.
     */
    public static final int CODE_LOGOUT = 10011;//退出
    /**
     * The value 1002 is reported by encryptCaptcha, pdaPrintProductIdCode and printProcess, each
     * as a literal, so the code alone does not tell these three replies apart.
     */
    public static final int CODE_ADD = 1002;//添加
    /**
     * The value 10021 is reported by getOwnerUserSet and printJs, both as literals.
     */
    public static final int CODE_EDIT = 10021;//编辑
    /**
     * The value 10022 is reported by getOwnerFactory and getByUserId, both parsing an ItemBean, so
     * only the view's own state distinguishes their replies.
     */
    public static final int CODE_REMOVE = 10022;//移除
    /**
     * The value 1234 is reported by packageOutStock, with a PrintBean, and by qiNiuUpToken, with a
     * FileModel.FileBean.
     */
    public static final int CODE_GET_QINIU = 1234;//获取七牛云key
    /**
     * The value 1235 is shared by over a dozen methods, among them checkSmsCode, updatePassword,
     * scanOrderNo, userInfo, listGroup and getUserList, each carrying a different bean type.
     */
    public static final int CODE_INFO = 1235;//获取信息
    /**
     * The value 1236 is reported by updateApp, listInStockByProcessId and submitUnderCloth.
     */
    public static final int CODE_UPDATE = 1236;//版本升级
    /**
     * The value 1237 is the code most stock-moving calls use: skuStockIn, skuStockOut,
     * materialCutStockOut, requirementCutStockOut, divideCutStockOut, skuStockInventory and the
     * moveLoc and clearLoc calls all report it with a CangkuBean, and several list calls report it
     * too.
     */
    public static final int CODE_LIST = 1237;//列表
    /**
     * The value 12311 is reported by getUsersByGroupNo, listSystemAndOwnerByParentCode2 and
     * getOrderTags.
     */
    public static final int CODE_ORDER_TAG = 12311;//标签码
    /**
     * The value 1239 is the most common code here; product lookups, print calls, stock activation
     * and location queries all report it, with bean types ranging from GoodsBean to lists of
     * PrintBean.
     */
    public static final int CODE_SUCCESS = 1239;//是否成功
    /**
     * The value 1246 is reported by sendSmsCode and by many paged or lookup calls such as
     * purchasePage, batchPage, processList and searchByRefundNo.
     */
    public static final int CODE_MESSAGE = 1246;//短信
    /**
     * The value 1247 is reported by submit-style calls such as printLabelCode, commitFlow,
     * confirmReceive and submitDelivered, and also by getOrderByCode and getUserStatus.
     */
    public static final int CODE_COMMIT = 1247;//提交
    /**
     * The value 1244 is reported by getDailyPieceworkTotal, printList and refreshPrint; the last
     * two parse YunPrintBean rather than CommentBean.
     */
    public static final int CODE_UDESK_GROUP = 1244;//在线客服群组


    /**
     * 登录
     */

    public void login(Map<String, String> map, String url) {
        // Loading is shown only when a view is attached, but the request below is sent either way,
        // so a call made while detached still reaches the server and its reply is then dropped by
        // the check in the callback.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The map and url go to MainMode as given; the reply is decoded as a CommentBean of
        // UserBean and reported under CODE_LOGIN.
        mRequestMode.login(map, url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view may have gone while the call was in flight; returning here drops the
                // reply so neither resultSuccess nor resultFailure is called on a missing view.
                if (getMvpView() == null) return;
                // Logs the Retrofit response summary, which includes the HTTP status, before the
                // body is read.
                Log.d(TAG, response.toString());
                try {
                    String data;
                    // A non-2xx reply is read from errorBody, so a JSON error sent with, say, HTTP
                    // 401 still reaches the view as the server's own message and code instead of
                    // the generic fallback.
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    // Pretty-prints the raw text before parsing, so the exact string given to Gson
                    // can be checked in the log when parsing fails.
                    Logger.json(data);
                    // The anonymous TypeToken subclass keeps the generic argument UserBean at
                    // runtime; passing CommentBean.class alone would leave the payload as Gson's
                    // default map type.
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // The bean's own success flag decides the branch, not the HTTP status, so a
                    // 200 reply that reports failure goes to resultFailure with the server's
                    // message and code.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_LOGIN);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_LOGIN);
                } catch (Exception e) {
                    // Reading the body, parsing, or a null parse result all land here; an empty
                    // body, for example, makes fromJson return null and the isSuccess call throw.
                    e.printStackTrace();
                    // This fallback names Config.FailServiceCode as the request code, not
                    // CODE_LOGIN, so a view that only handles CODE_LOGIN will not see it; the
                    // message is FailMessage2 followed by the HTTP status, e.g. 502.
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            // Transport failures such as no connection or a timeout arrive here with no HTTP
            // status at all.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the catch above, this path keeps CODE_LOGIN as the request code, with
                // Config.FailMessage as the text.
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
        // Same loading rule as the other calls: the indicator depends on an attached view, the
        // request does not.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the map and expects a CommentBean of VersionBean, reported under CODE_UPDATE.
        mRequestMode.updateApp(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Drops the reply if the view has detached.
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    // Only body() is read here; Retrofit leaves body() null for a non-2xx reply,
                    // so the call throws and the catch reports the HTTP status instead of any
                    // error text the server sent.
                    String data = response.body().string();
                    Logger.json(data);
                    // The payload is parsed as a single VersionBean; a JSON array in its place
                    // makes Gson throw and ends in the catch.
                    CommentBean<VersionBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<VersionBean>>() {
                            }.getType());
                    // Both outcomes use CODE_UPDATE, which listInStockByProcessId and
                    // submitUnderCloth also report.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_UPDATE);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_UPDATE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for any non-2xx status here, as well as for empty or malformed
                    // bodies.
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // A transport failure keeps CODE_UPDATE, unlike the parse fallback above.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_UPDATE);
                }
            }
        });
    }


    /**
     * 登录
     */

    public void login2(String token) {
        // Loading is requested before the token is sent, under the same null check as every call.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends only the token; the reply is decoded and routed exactly as in login, CODE_LOGIN
        // included, so the view cannot tell this reply from one of login by its request code.
        mRequestMode.login2(token, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) return;
                Log.d(TAG, response.toString());
                try {
                    String data;
                    // The error body is read for non-2xx statuses so the server's reason for
                    // rejecting the token reaches the view.
                    if (response.isSuccessful())
                        data = response.body().string();
                    else
                        data = response.errorBody().string();
                    Logger.json(data);
                    // Parsed as one UserBean, the same type login returns.
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // A reply whose success flag is false goes to resultFailure with the server's
                    // code passed through unchanged.
                    if (bean.isSuccess())
                        getMvpView().resultSuccess(bean, CODE_LOGIN);
                    else
                        getMvpView().resultFailure(bean.getMessage(), bean.getCode(), CODE_LOGIN);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback uses Config.FailServiceCode as the request code, not
                    // CODE_LOGIN.
                    getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    // Network failures here report CODE_LOGIN.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_LOGIN);
                }
            }
        });
    }


    /**
     * Sends the map through MainMode and reports under CODE_MESSAGE, which many paged lookups also
     * use; the reply is parsed as a CommentBean of UserBean, though only its success flag, message
     * and code are read here.
     */
    public void sendSmsCode(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The map goes to MainMode as given; nothing here checks its keys.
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
                    // A payload that is not an object, such as a plain string, makes Gson throw
                    // and ends in the catch even when the server reports success.
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // Failure passes the server's message on so the view can show why no code was
                    // sent.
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
                    // A transport failure still reports CODE_MESSAGE, so the view's sms branch
                    // sees it.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_MESSAGE);
                }
            }
        });
    }


    /**
     * Sends the map for verification and reports under CODE_INFO, the code also used by
     * updatePassword, userInfo and a dozen other calls, with a UserBean payload.
     */
    public void checkSmsCode(Map<String, String> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The map is forwarded as given.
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
                    // Parsed as a single UserBean.
                    CommentBean<UserBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<UserBean>>() {
                            }.getType());
                    // Only the bean's success flag decides the branch; a 200 reply whose flag is
                    // false goes to resultFailure.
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
                    // Network failure keeps CODE_INFO.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, CODE_INFO);
                }
            }
        });
    }





    /**
     * The map carries Object values, so it can hold non-string entries; it is forwarded to
     * MainMode unchanged and the reply is a list of DaMaiBean reported under CODE_COMMIT.
     */
    public void printLabelCode(Map<String, Object> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the label request; the presenter keeps no copy of the map.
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
                    // The payload must be a JSON array here; a single object in its place makes
                    // Gson throw and ends in the catch.
                    CommentBean<List<DaMaiBean>> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                            }.getType());
                    // CODE_COMMIT is also reported by recoveryLabelCode with a single DaMaiBean,
                    // so a view handling both must check the payload type.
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
     * Forwards the map and expects a list of NumBean back, reported under CODE_COMMIT.
     */
    public void addOrderPack(Map<String, Object> map) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The request goes to MainMode even when no view is attached.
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
                    // Parsed as a list; an object in place of the array ends in the catch with
                    // Config.FailServiceCode.
                    CommentBean<List<NumBean>> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<List<NumBean>>>() {
                            }.getType());
                    // Success and failure both report CODE_COMMIT.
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
     * Sends the order number and expects one DaMaiBean back under CODE_COMMIT, the same code
     * printLabelCode uses with a list.
     */
    public void recoveryLabelCode(String orderNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The order number is passed to MainMode as given; null or empty values are not checked
        // here.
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
                    // A single object is expected; an array payload makes Gson throw.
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
     * Sends the scanned requirement number and expects a RequirementBean under CODE_COMMIT.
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
                    // Parsed as one RequirementBean; unknown JSON fields are ignored by Gson.
                    CommentBean<RequirementBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<RequirementBean>>() {
                            }.getType());
                    // A reply with a false success flag carries the server's message to the view.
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
     * Forwards the map and expects a PurchaseBean under CODE_COMMIT.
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
                    // Parsed as one PurchaseBean, the same type pdaScanShipping and
                    // getOrderAndGroupDetail return.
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
     * Sends the scanned code and expects a PurchaseBean, reported under CODE_INFO rather than
     * CODE_COMMIT as sendExpress does.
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
                    // One PurchaseBean is expected; an array payload ends in the catch.
                    CommentBean<PurchaseBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<PurchaseBean>>() {
                            }.getType());
                    // Uses 1235, the value of CODE_INFO, for both outcomes.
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
     * Sends the code and expects a JiHuoBean under CODE_COMMIT; findStorageByProcessNo returns the
     * same type under 1239.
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
                    // Parsed as one JiHuoBean.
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
     * Forwards the map and expects a JiHuoBean back under CODE_INFO.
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
                    // The same payload type as getStorageByProcessNo, but under a different
                    // request code.
                    CommentBean<JiHuoBean> bean =
                            new Gson().fromJson(data, new TypeToken<CommentBean<JiHuoBean>>() {
                            }.getType());
                    // The success flag alone picks the branch.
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


    // 通过编码获取订单
    public void getOrderByCode(String orderCode) {
        // Same flow as the calls above, written with an early return and a ternary read; behaviour
        // is identical.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Sends the order code and expects one DaMaiBean under 1247.
        mRequestMode.getOrderByCode(orderCode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getMvpView() == null) {
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    // Reads errorBody for any non-2xx status so the server's JSON error is parsed
                    // like a normal reply.
                    String s = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    Logger.json(s);
                    // Parsed as one DaMaiBean; an empty body yields null and the next line throws
                    // into the catch.
                    CommentBean<DaMaiBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<DaMaiBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1247 is the value of CODE_COMMIT, written as a literal.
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
                // A transport failure reports 1247 with Config.FailMessage.
                getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 1247);
            }
        });

    }

    //生成并打印物料产品识别码
    public void createAndPrintMaterialProductIdCode(Map<String, Object> body) {
        // Loading is shown only with a view attached; the body map is sent regardless.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Sends the map and expects a list of SendBean back under 1247.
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
                    // The payload must be an array of SendBean; listByOrderIds parses the same
                    // type but reports 1001.
                    CommentBean<List<SendBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<SendBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1247 equals CODE_COMMIT.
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
        // Loading is shown only with a view attached.
        if (getMvpView() != null) getMvpView().requestLoading();
        // The token goes to MainMode as a separate argument from the body map; the reply is a
        // UserBean under 1235.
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
                    // Parsed as one UserBean.
                    CommentBean<UserBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<UserBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1235 equals CODE_INFO, so the view receives this under the same code as
                        // userInfo.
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
        // Takes no arguments; only the loading state depends on the view.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Expects a PwdBean under 1002.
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
                    // Parsed as one PwdBean; an array or string payload ends in the catch.
                    CommentBean<PwdBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<PwdBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1002 equals CODE_ADD, which pdaPrintProductIdCode and printProcess also
                        // report.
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
        // Loading precedes the request as in every call.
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
                    // Parsed as a list of DaMaiBean; an object payload makes Gson throw.
                    CommentBean<List<DaMaiBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1001 equals CODE_LOGIN, so this reply shares its code with login and
                        // login2.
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
        // The handling after the request matches listGroupCusBySupId exactly, same payload type
        // and same code.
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
                    // A list of DaMaiBean, as in listGroupCusBySupId.
                    CommentBean<List<DaMaiBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<DaMaiBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // Reports 1001, so a screen calling both this and listGroupCusBySupId
                        // cannot tell their replies apart by code.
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
        // The single string argument is named token but is forwarded to MainMode as the key for
        // this lookup.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Expects one DaMaiBean under 1001.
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
                    // A single object, unlike the lists that listGroupCusBySupId and recordList
                    // return under the same code.
                    CommentBean<DaMaiBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<DaMaiBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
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
        // Sends the scanned order number and expects a NumBean under 1235.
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
                    // Parsed as one NumBean.
                    CommentBean<NumBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<NumBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1235 equals CODE_INFO.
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
        // Forwards its argument to MainMode and expects a NumBean under 1235, the same type and
        // code as scanOrderNo.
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
                    // A NumBean, parsed exactly as in scanOrderNo.
                    CommentBean<NumBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<NumBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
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
        // Forwards the map and expects a list of SendBean under 1001.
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
                    // An array of SendBean is required; an object in its place ends in the catch.
                    CommentBean<List<SendBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<SendBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1001 equals CODE_LOGIN.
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
        // Loading is shown before the two numbers are sent.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Sends the work number and the process number in that order; the reply is an
        // OrderCustomizeProcess under 1239.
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
                    // Parsed as one OrderCustomizeProcess, the same type getNotCroppedByProcessNo
                    // returns under 1235.
                    CommentBean<OrderCustomizeProcess> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<OrderCustomizeProcess>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1239 equals CODE_SUCCESS.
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
        // Loading is shown before the lookup is sent.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Sends the material number and the warehouse id in that order; the reply is one ItemBean
        // under 1246.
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
                    // Parsed as one ItemBean.
                    CommentBean<ItemBean> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<ItemBean>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1246 equals CODE_MESSAGE.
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
        // Takes no arguments and expects a list of UserBean under 1246.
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
                    // An array of UserBean is required here.
                    CommentBean<List<UserBean>> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<List<UserBean>>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1246 equals CODE_MESSAGE.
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
        // The date string is forwarded as given; no format is checked here.
        if (getMvpView() != null) getMvpView().requestLoading();
        // Expects a CommentBean whose payload is a String, reported under 1244.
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
                    // The payload must be a JSON string or number; an object or array in its place
                    // makes Gson throw and ends in the catch even when the server reports success.
                    CommentBean<String> objectCommentBean = new Gson().fromJson(s, new TypeToken<CommentBean<String>>() {
                    }.getType());
                    if (objectCommentBean.isSuccess()) {
                        // 1244 equals CODE_UDESK_GROUP, which printList and refreshPrint also
                        // report.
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


    /**
     * 扫码获取商品信息 带id
     * checkCode 商品条码
     */
    public void getProductByCode(String checkCode, int idcode) {
        // This and the following methods wrap the whole handler in one null check instead of
        // returning early; the outcome is the same.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the scanned code together with idcode; the reply is one GoodsBean under 1239.
        mRequestMode.getProductByCode(checkCode, idcode, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With no view attached the body is never read and nothing is reported.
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
                        // A new Gson is built for each reply; the presenter keeps no parser state
                        // between calls.
                        Gson gson = new Gson();
                        // Parsed as one GoodsBean.
                        CommentBean<GoodsBean> bean = gson.fromJson(body, new TypeToken<CommentBean<GoodsBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1239 equals CODE_SUCCESS, the same code the overload without idcode
                            // reports.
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
     * 普通商品打印二维码
     * productCode 商品编号
     * amount 打印数量
     */
    public void pdaPrintProductCode(String productCode, int amount) {
        // Loading is shown before the print request is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the product code and the integer amount; the reply is a NumBean under 1239.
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
                        // Parsed as one NumBean; pdaPrintProductIdCode parses the same type but
                        // reports 1002.
                        CommentBean<NumBean> bean = gson.fromJson(body, new TypeToken<CommentBean<NumBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1239 equals CODE_SUCCESS.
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
        // Overload of the lookup above without idcode.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Calls the one-argument MainMode overload; the reply type and request code match the
        // two-argument version, so the view handles both replies the same way.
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
                        // Parsed as one GoodsBean.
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
        // Loading is shown before the reprint request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the code and expects a String payload under 1239.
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
                        // The payload must be a JSON string or number; an object makes Gson throw.
                        CommentBean<String> bean = gson.fromJson(body, new TypeToken<CommentBean<String>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1239 equals CODE_SUCCESS.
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
        // Sends the code for issuing stock and expects a JiHuoBean under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The code goes to MainMode as given.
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
                        // Parsed as one JiHuoBean, the same type storageStock and
                        // findStorageByProcessNo return under the same code.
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
        // Sends the process number and expects a JiHuoBean under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The request is made even when no view is attached.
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
                        // Parsed as one JiHuoBean.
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
        // Sends the process number and expects a JiHuoBean under 1239, the same type and code as
        // storageStock, so a screen that calls both tells the replies apart by its own state.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The process number is forwarded unchanged.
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
                        // Parsed as one JiHuoBean.
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // A false success flag passes the server's message through, so the
                            // view can show why the check failed.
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
        // Loading is shown before the move is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the source location first and the target second; swapping the arguments changes
        // the request. The reply is a list of PrintBean under 1239.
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
                        // An array of PrintBean is required; an object payload ends in the catch.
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
        // Sends the scanned number and expects a JiHuoBean under 1235.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The number goes to MainMode as given.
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
                        // Parsed as one JiHuoBean.
                        CommentBean<JiHuoBean> bean = gson.fromJson(body, new TypeToken<CommentBean<JiHuoBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // Unlike the other JiHuoBean calls, this one reports 1235, the value
                            // of CODE_INFO.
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
     * 获取计数编码，生成条码
     * productCode 商品编号
     */
    public void createProductIdCode(String productCode) {
        // Sends the product code and expects a GoodsBean under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The code is forwarded unchanged.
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
                        // Parsed as one GoodsBean, the same type the product lookups return under
                        // the same code.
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
        // Takes no arguments and expects a list of TagName under 1235.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sent even when no view is attached.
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
                        // An array of TagName is required; queryByKey parses a single TagName
                        // instead.
                        CommentBean<List<TagName>> bean = gson.fromJson(body, new TypeToken<CommentBean<List<TagName>>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1235 equals CODE_INFO.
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
        // Loading is shown before both numbers are sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the document number first and the group number second; the reply is one
        // PurchaseBean under 1239.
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
                        // Parsed as one PurchaseBean.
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
        // Sends the key and expects a single TagName under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The key is passed as given; an empty key is not filtered out here.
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
                        // One TagName object is required; an array payload makes Gson throw.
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
        // Loading is shown before the print request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the product code, details and amount, all as strings, in that order; the reply is
        // a NumBean under 1002.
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
                        // Parsed as one NumBean.
                        CommentBean<NumBean> bean = gson.fromJson(body, new TypeToken<CommentBean<NumBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1002 equals CODE_ADD, unlike pdaPrintProductCode, which reports the
                            // same type under 1239.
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


    /*
     * Presenter for the main screen. Each public method starts one request through MainMode and
     * reports the outcome to MainView. Success goes to resultSuccess(bean, requestCode). A server-side
     * refusal goes to resultFailure with the server's message and code. Network or parse failures go
     * to resultFailure with the Config fallback values.
     */
    // 推荐库位
    public void recommendLoc(String recommendLoc, String boxCode) {
        // Loading is shown before the two values are sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the location value and the box code in that order; the reply is a list of
        // GoodsBean under 1239.
        mRequestMode.recommendLoc(recommendLoc, boxCode, new Callback<ResponseBody>() {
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
                        // An array of GoodsBean is required, as in getProductByloc.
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

    // 查询商品库存及其库位信息
    public void getByStockDetailId(String boxCode, String locCode) {
        // Loading is shown before the query.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the box code first and the location code second; the reply is one GoodsBean under
        // 1239.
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
                        // Parsed as one GoodsBean.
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
        // Sends the scanned code and expects one GoodsBean under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The code goes to MainMode unchanged.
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
                        // The warehouse reply is parsed into GoodsBean, not WarehouseBean, so only
                        // fields GoodsBean declares are kept.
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
        // Loading is shown before the two values are sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes the same two arguments as recommendLoc and also expects a list of GoodsBean under
        // 1239.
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
                        // Identical type and code to recommendLoc, so the view cannot tell these
                        // two replies apart by code.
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
        // Sends the scanned code and expects one ReturnGoodsBean under 1239.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The code is forwarded unchanged.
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
                        // Parsed as one ReturnGoodsBean; searchByRefundNo parses the same type
                        // under 1246.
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

        // Loading is shown before the lookup is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the code and expects one GoodsBean under 1239.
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
                        // Parsed as one GoodsBean.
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
        // Loading is shown before the lookup.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the product id and the type in that order; the reply is one GoodsBean under 1239.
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
                        // Parsed as one GoodsBean.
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
        // Loading is shown before the lookup.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Calls the same MainMode method with the same arguments as getByProductIdCode.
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
                            // This and the failure paths differ from getByProductIdCode only in
                            // the request code, 1235 instead of 1239.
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

    //  物流动态
    public void listFlow(String customerNo, int page, String size) {
        // Loading is shown before the page request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the customer number, the integer page and the page size as a string, in that
        // order; the reply is one SendBean under 1237.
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
                        // The page arrives as a single SendBean object; an array payload makes
                        // Gson throw.
                        CommentBean<SendBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<SendBean>>() {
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

    //  包裹列表
    public void packListPage(int page, String type) {
        // Loading is shown before the page request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the page number and the type; the reply is one NumBean under 1237.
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
                        // The page arrives as one NumBean object.
                        CommentBean<NumBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<NumBean>>() {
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

    // PDA出库分页查询
    public void pdaCutStockOutPage(int page, String keyWord) {
        // Loading is shown before the page request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the page number and the keyword; the reply is one SendBean under 1246.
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
                        // Parsed as one SendBean; listFlow parses the same type under 1237.
                        CommentBean<SendBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<SendBean>>() {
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

    // 批次分页查询
    public void batchPage(int page, String keyWord) {
        // Loading is shown before the page request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the page number and the keyword; the reply is a GoodsBean2 under 1246.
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
                        // Parsed as GoodsBean2, the only call here that uses that type.
                        CommentBean<GoodsBean2> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<GoodsBean2>>() {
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
     * 设备列表
     */
    public void managementPage(int page, int size) {
        // Loading is shown before the page request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the page number and page size, both as integers; the reply is a JiHuoBean under
        // 1246.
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
                        // Parsed as one JiHuoBean.
                        CommentBean<JiHuoBean> bean = gson.fromJson(sResponse, new TypeToken<CommentBean<JiHuoBean>>() {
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
     * Loading is shown before the five filters are sent.
     */
    public void purchasePage(int pageNum, String supplierName, String orderStatus, String beginTime, String endTime) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Passes the page number, supplier name, order status, begin time and end time in that
        // order; MainMode decides how empty filters are sent. The reply is one PurchaseBean under
        // 1246.
        mRequestMode.purchasePage(pageNum, supplierName, orderStatus, beginTime, endTime, new Callback<ResponseBody>() {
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
                        // The page arrives as one PurchaseBean object.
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
     * Loading is shown before the page request.
     */
    public void listOrderDetail(int pageNum, String orderNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the page number and the order number; the reply is a list of PurchaseBean under
        // 1246.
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
                        // An array is required here, unlike purchasePage, which reads one
                        // PurchaseBean under the same code.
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
     * Loading is shown before the page request.
     */
    public void listBySupplier(int pageNum,String supplierOwnerCode,String skuCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the page number, supplier owner code and sku code in that order; the reply is one
        // PurchaseBean under 1246.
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
                        // Parsed as one PurchaseBean, the same type and code as purchasePage.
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
     * Loading is shown before the page request.
     */
    public void listByDeliveredUserPage(int pageNum,String Code,String Code1) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the page number, Code and Code1 in that order; the reply is one PurchaseBean under
        // 1237.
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
                        // Parsed as one PurchaseBean.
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
     * Loading is shown before the page request.
     */
    public void purchaseDetailPage(int pageNum,String orderNo, String detailType,String supplierName) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the page number, order number, detail type and supplier name in that order; the
        // reply is a PurchaseDetailsBean under 1237.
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
                        // Parsed as one PurchaseDetailsBean, the only call here that uses that
                        // type.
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
     * Loading is shown before the map is sent.
     */
    public void getMaterialPage(Map<String, String> statices) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Forwards the statices map unchanged; the reply is one GoodsBean under 1246.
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
                        // The page arrives as one GoodsBean object.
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
     * Loading is shown before the request.
     */
    public void listUser(String commonOwnCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends commonOwnCode and expects a list of UserBean under 1237.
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
                        // An array of UserBean is required; an object payload ends in the catch.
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
     * Loading is shown before the request.
     */
    public void getUsersByGroupNo(String commonOwnCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Forwards the commonOwnCode argument and expects one UserBean under 12311.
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
                        // A single UserBean, unlike the list listUser returns for the same
                        // argument name.
                        CommentBean<UserBean> bean = new Gson().fromJson(body

                                , new TypeToken<CommentBean<UserBean>>() {
                                }.getType());
                        if (bean.isSuccess()) {
                            // 12311 equals CODE_ORDER_TAG.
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
     * Takes no arguments and expects a list of UserBean under 1235.
     */
    public void listGroup() {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sent even when no view is attached.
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
                        // An array of UserBean is required.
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
     * Loading is shown before the request.
     */
    public void processList(String reviewNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the review number and expects a list of WorkProcessDTOS under 1246.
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
                        // An array is required; an object payload makes Gson throw.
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
     * Loading is shown before the request.
     */
    public void listOwnerSkuLimit(String id, String skuCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the id and the sku code in that order; the reply is a list of ReturnGoodsBean
        // under 1246.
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
                        // An array of ReturnGoodsBean is required.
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
     * Loading is shown before the request.
     */
    public void pdaSearchByProcessNo(String processNo) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the process number and expects one ReturnGoodsBean under 1235.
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
                        // Parsed as one ReturnGoodsBean.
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
     * Loading is shown before the request.
     */
    public void listSystemAndOwnerByParentCode(long level, String processCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }

        // Sends the long level and the process code in that order; the reply is a list of TagName
        // under 1246.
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
                        // An array of TagName is required.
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


    /**
     * 获取快递信息
     */
    public void listExpress() {
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes no arguments; the reply is a list of UserBean under 1237.
        mRequestMode.listExpress(new Callback<ResponseBody>() {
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
                        // The type token is built into a local first; parsing is the same as the
                        // inline form used elsewhere.
                        Type type = new TypeToken<CommentBean<List<UserBean>>>() {
                        }.getType();
                        // The express entries are parsed into UserBean, so only fields UserBean
                        // declares are kept.
                        CommentBean<List<UserBean>> Bean = new Gson().fromJson(json, type);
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
     * Takes no arguments and expects a list of WarehouseBean under 1237.
     */
    public void listWarehouse() {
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
                        // The only call here that parses WarehouseBean; an object payload in place
                        // of the array ends in the catch.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Calls the same MainMode method as listSystemAndOwnerByParentCode, passing parentId as
        // its long argument.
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
                            // Reports 12311 where listSystemAndOwnerByParentCode reports 1246, so
                            // the view can route the two lookups apart although both parse a list
                            // of TagName.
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
     * Takes no arguments and expects a list of ReturnGoodsBean under 1237.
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
                        // An array of ReturnGoodsBean is required.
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
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map unchanged; the reply is a String payload under 1001.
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
                        // The payload must be a JSON string or number; an object makes Gson throw.
                        // 1001 is also the value of CODE_LOGIN.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes no arguments; the reply is one UserBean under 1235.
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
                        // Parsed as one UserBean.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes no arguments; the reply is a String payload under 10011.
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
                            // 10011 equals CODE_LOGOUT; nothing here clears local state, so any
                            // sign-out handling happens in the view.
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
                    // A transport failure reports 10011, so the view learns that the logout call
                    // did not reach the server.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the factory id and expects one ItemBean under 10022.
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
                        // Parsed as one ItemBean.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends OwnerId and expects one ItemBean under 10022.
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
                            // 10022 equals CODE_REMOVE, shared with getOwnerFactory, which returns
                            // the same type.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes no arguments; the reply is one ItemBean under 10021.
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
                            // 10021 equals CODE_EDIT, the code printJs also reports.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the process number and expects one OrderCustomizeProcess under 1235.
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
                        // Parsed as one OrderCustomizeProcess, the same type getWorkProcess
                        // returns under 1239.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the check number and expects a list of GoodsBean under 1236.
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
                        // An array of GoodsBean is required.
                        Type type = new TypeToken<CommentBean<List<GoodsBean>>>() {
                        }.getType();
                        CommentBean<List<GoodsBean>> Bean = new Gson().fromJson(json, type);
                        if (Bean.isSuccess()) {
                            // 1236 equals CODE_UPDATE, the code updateApp uses for version
                            // replies.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends StockOutInfo and expects a String payload under 1247.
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
                        // The payload must be a JSON string or number; an object makes Gson throw.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the refund number and expects one ReturnGoodsBean under 1246.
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
                        // Parsed as one ReturnGoodsBean.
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


    /*
     * Presenter methods that send stock, order, print and delivery requests through the request mode
     * and handle each reply by parsing the JSON into a CommentBean and passing the result to the view.
     */
    public void commitFlow(Map<String, Object> params) {
        // Loading is shown before the params map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map unchanged; the reply is a list of PrintBean under 1247.
        mRequestMode.commitFlow(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Declared before the view check but only read inside it; each branch overwrites
                // it before use.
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
                        // An array of PrintBean is required, as in storageLocMove and
                        // printProcess.
                        CommentBean<List<PrintBean>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<PrintBean>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),Config.FailCode, Config.FailServiceCode);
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
     * Loading is shown before the request.
     */
    public void packageOutStock(String param) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the single string param; the reply is one PrintBean under 1234.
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
                        // Parsed as one PrintBean, not a list; 1234 equals CODE_GET_QINIU, which
                        // qiNiuUpToken also reports.
                        CommentBean<PrintBean> bean = new Gson().fromJson(result, new TypeToken<CommentBean<PrintBean>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1234);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1234);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(),Config.FailCode, Config.FailServiceCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getMvpView() != null) {
                    getMvpView().resultFailure(Config.FailMessage,
                            Config.FailCode, 1234);
                }
            }
        });
    }

    /**
     * Loading is shown before the map is sent.
     */
    public void submitOrderRegistration(Map<String, Object> params) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map unchanged; the reply is a list of strings under 1247.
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
                        // An array of strings is required; numbers in it are read as strings by
                        // Gson.
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * Forwards the map and expects a String payload under 1247.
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
                        // The payload must be a JSON string or number; an object makes Gson throw.
                        CommentBean<String> bean = new Gson().fromJson(result, new TypeToken<CommentBean<String>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                            Config.FailCode, 1247);
                }
            }
        });
    }
    /**
     * Forwards the map and expects a list of PrintBean under 1002.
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
                        // An array of PrintBean is required.
                        CommentBean<List<PrintBean>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<PrintBean>>>() {}.getType());
                        if (bean.isSuccess()) {
                            // 1002 equals CODE_ADD, shared with encryptCaptcha and
                            // pdaPrintProductIdCode.
                            getMvpView().resultSuccess(bean, 1002);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1002);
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
                            Config.FailCode, 1002);
                }
            }
        });
    }

    /**
     * Forwards the map and expects one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean, the type all the stock-moving calls below
                        // share.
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
     * Forwards the map and expects one CangkuBean under 1237, the same as skuStockIn.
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
                        // Parsed as one CangkuBean.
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
     * Takes a map of strings rather than objects and expects a list of strings under 1237.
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
                        // An array of strings is required.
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
     * Forwards the map and expects a list of strings under 1247.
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
                        // Parsed exactly as in materialConfirmReceive, same type and code.
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * Forwards the map and expects a list of strings under 1239.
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
                        // An array of strings is required.
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            // 1239 equals CODE_SUCCESS, unlike the other delivery submits, which
                            // report 1247.
                            getMvpView().resultSuccess(bean, 1239);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1239);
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
                            Config.FailCode, 1239);
                }
            }
        });
    }

    /**
     * Forwards the map and expects a String payload under 1247.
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
                        // The payload must be a JSON string or number.
                        CommentBean<String> bean = new Gson().fromJson(result, new TypeToken<CommentBean<String>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                            Config.FailCode, 1247);
                }
            }
        });
    }


    /**
     * Forwards the map and expects a list of strings under 1247, the same type and code as
     * confirmReceive.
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
                        // An array of strings is required.
                        CommentBean<List<String>> bean = new Gson().fromJson(result, new TypeToken<CommentBean<List<String>>>() {}.getType());
                        if (bean.isSuccess()) {
                            getMvpView().resultSuccess(bean, 1247);
                        } else {
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 1247);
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
                            Config.FailCode, 1247);
                }
            }
        });
    }

    /**
     * Forwards the map and expects one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean.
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
     * Forwards the map and expects one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean; skuStockOut shares type and code, so the view
                        // cannot tell these replies apart by code.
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
     * 需求改造出货
     */
    public void requirementCutStockOut(Map<String, Object> map) {
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map unchanged; the reply is one CangkuBean under 1237.
        mRequestMode.requirementCutStockOut(map, new Callback<ResponseBody>() {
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
                        // Parsed as one CangkuBean.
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
     * 拆单出货
     */
    public void divideCutStockOut(Map<String, Object> map) {
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map unchanged; the reply is one CangkuBean under 1237, the same as
        // requirementCutStockOut.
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
                        // Parsed as one CangkuBean.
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
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map and expects a String payload under 1236.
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
                        // The payload must be a JSON string or number.
                        CommentBean<String> bean = new Gson().fromJson(string, new TypeToken<CommentBean<String>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1236 equals CODE_UPDATE, shared with updateApp and
                            // listInStockByProcessId.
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
        // Forwards the map and expects one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean.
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
        // Forwards the map and expects one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean, the same type and code as skuStockInventory.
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
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes a map of strings; the reply is one CangkuBean under 1237.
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
                        // Parsed as one CangkuBean.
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
        // Loading is shown before the code is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the code and expects one CangkuBean under 1237.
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
        // Takes no arguments and expects a list of UserBean under 1247.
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
                        // An array of UserBean is required.
                        CommentBean<List<UserBean>> bean = new Gson().fromJson(string, new TypeToken<CommentBean<List<UserBean>>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1247 equals CODE_COMMIT, so this status reply shares its code with
                            // the submit calls.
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
        // Takes no arguments and expects one UserBean under 1235.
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
                        // Parsed as one UserBean, not a list; an array payload makes Gson throw
                        // and ends in the catch.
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
     * Sends the order code through MainMode.findByCode, whose callback is typed, and reports under
     * 12311.
     */
    public void getOrderTags(String orderCode) {
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // The callback receives a TagsModel already converted by Retrofit, so this handler has no
        // Gson step and no try block.
        mRequestMode.findByCode(orderCode, new Callback<TagsModel>() {
            @Override
            public void onResponse(Call<TagsModel> call, Response<TagsModel> response) {
                if (getMvpView() != null) {
                    Log.d(TAG, response.toString());
                    // Any status other than exactly 200 is a failure here, including 201 or 204,
                    // and the error body is not read, so the server's message does not reach the
                    // view on this path.
                    if (response.code() != 200) {
                        // Reports Config.FailServiceCode as the request code, as the parse
                        // fallbacks elsewhere do, with FailMessage2 followed by the status, e.g.
                        // 404.
                        getMvpView().resultFailure(Config.FailMessage2 + response.code(), Config.FailCode, Config.FailServiceCode);
                        return;
                    }
                    // Logs the converted model's toString rather than raw JSON.
                    Log.d(TAG, response.body().toString());
                    // With status 200, the model's own success flag picks the branch.
                    if (response.body().isSuccess()) {
                        getMvpView().resultSuccess(response.body(), 12311);
                    } else {
                        // 12311 equals CODE_ORDER_TAG.
                        getMvpView().resultFailure(response.body().getMessage(), response.body().getCode(), 12311);
                    }
                }
            }

            @Override
            public void onFailure(Call<TagsModel> call, Throwable t) {
                if (getMvpView() != null) {
                    // A transport failure keeps 12311.
                    getMvpView().resultFailure(Config.FailMessage, Config.FailCode, 12311);
                }
            }
        });
    }

    /**
     * 打印js
     */
    public void printJs(Map<String, RequestBody> map, MultipartBody.Part part) {
        // Loading is shown before the multipart request is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Sends the map of RequestBody parts and the single file part together as one multipart
        // request.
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
                        // Parsed as a CommentBean with a String payload; an object payload makes
                        // Gson throw.
                        CommentBean<String> bean = new Gson().fromJson(string, new TypeToken<CommentBean<String>>() {
                        }.getType());
                        // Success here is decided by the code field being "200" rather than by
                        // isSuccess. Gson
                        // reads a numeric 200 into a String field as "200", so both JSON forms
                        // pass. A missing code field makes getCode return null, and the call ends
                        // in the catch.
                        if (bean.getCode().equals("200")) {
                            // 10021 equals CODE_EDIT, the code getOwnerUserSet also reports.
                            getMvpView().resultSuccess(bean, 10021);
                        } else {
                            // The server's code is passed through, so the view sees the exact
                            // value that was not "200".
                            getMvpView().resultFailure(bean.getMessage(), bean.getCode(), 10021);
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
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map and reads the reply as a YunPrintBean of YunDeviceBean, reported under
        // 1244.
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
                        // The reply is a YunPrintBean rather than a CommentBean.
                        YunPrintBean<YunDeviceBean> bean = new Gson().fromJson(string, new TypeToken<YunPrintBean<YunDeviceBean>>() {
                        }.getType());
                        // As in printJs, success means a code of "200"; a missing code makes
                        // getCode return null and the call ends in the catch.
                        if (bean.getCode().equals("200")) {
                            getMvpView().resultSuccess(bean, 1244);
                        } else {
                            // The message comes from getMsg, not getMessage.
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
        // Loading is shown before the map is sent.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Forwards the map; the reply type and code match printList, so the view cannot tell these
        // two replies apart by code.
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
                        // Parsed as a YunPrintBean of YunDeviceBean, as in printList.
                        YunPrintBean<YunDeviceBean> bean = new Gson().fromJson(string, new TypeToken<YunPrintBean<YunDeviceBean>>() {
                        }.getType());
                        // Success again requires a code of exactly "200", not the bean's success
                        // flag.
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
        // Loading is shown before the request.
        if (getMvpView() != null) {
            getMvpView().requestLoading();
        }
        // Takes no arguments; the reply is a CommentBean of FileModel.FileBean under 1234.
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
                        // Parsed as one FileModel.FileBean; an array or string payload makes Gson
                        // throw.
                        CommentBean<FileModel.FileBean> bean = new Gson().fromJson(string, new TypeToken<CommentBean<FileModel.FileBean>>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            // 1234 equals CODE_GET_QINIU, which packageOutStock also reports with
                            // a PrintBean.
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
