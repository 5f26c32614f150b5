/*
 * Turns each endpoint of the network API into one callback contract. Every request method takes a
 * ManagerData and a ReqBase and drops the request when the ReqBase is null. Otherwise it stores
 * the manager in a shared field, gets a Retrofit Call from ModelEngine.getNetworkApi() and
 * enqueues it, returning before any reply arrives. Each accepted request reaches its manager
 * exactly once: onSuccess with the reply's BizData, or onFailureWithCode with a message, the
 * method's fixed request code and an error code. The request code tells one manager which of its
 * in-flight requests answered. The error code is -100 for a transport failure, -101 for a reply
 * with no usable message, and otherwise the server's Res.Status.
 */
package com.valmevex.baofengtrade.model.InterfaceImpl;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.valmevex.baofengtrade.model.Entity.Req.ReqBase;
import com.valmevex.baofengtrade.model.Entity.Resp.RespBase;
import com.valmevex.baofengtrade.model.Interface.ManagerData;
import com.valmevex.baofengtrade.model.Interface.NetworkDataSource;
import com.valmevex.baofengtrade.model.ModelEngine;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method stands alone and holds no per-request state. A new endpoint follows the same shape:
 * a request code that no other method here uses, plus the matching API call. Codes 1 to 70 are
 * used here. Code 0 belongs to RespTestCallback in this package.
 */
public class NetworkDataSourceImpl implements NetworkDataSource {
    /**
     * Tag for the android Log debug lines written when a request is dropped for a null ReqBase. It
     * is static but not final.
     */
    private static String TAG = "NetworkDataSourceImpl";

    /**
     * Error code sent from onFailure, with the network-error text, by every method here. Retrofit
     * calls onFailure when the request could not be sent, when the reply could not be read or
     * converted, or when the call was cancelled.
     */
    private final int networkErrorCode = -100;
    /**
     * Error code for a reply that reached onResponse without Status 100 and without a Res.Message.
     * An example is an HTTP 500: Retrofit leaves body() null for any non-2xx reply, so the user
     * sees the generic retry text rather than a server message.
     */
    private final int fetchFailedCode = -101;
    /**
     * Manager of the most recently accepted request, overwritten by every call that gets past the
     * null check. The callbacks read the final parameter and not this field, so a later request
     * never redirects an earlier request's result.
     */
    ManagerData manager;

    /**
     * Fetches the transaction list through getTransactionList. All three outcomes report request
     * code 6.
     */
    @Override
    public void requestTransactionList(final ManagerData manager, ReqBase reqBase) {
        // With a null ReqBase the method only writes a debug log and returns. Nothing is sent and
        // the manager gets neither onSuccess nor onFailureWithCode, so a caller that waits for a
        // callback must never pass null here. The same rule holds for every method in this class.
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        // Creating the Call sends nothing yet. enqueue starts it in the background and returns at
        // once, so the method returns before either callback runs, and results for several
        // requests may arrive in any order.
        Call<RespBase> call = ModelEngine.getNetworkApi().getTransactionList(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // The Throwable is neither logged nor passed on. The manager learns only the text
                // "网络异常" (network error), code 6 and -100. A dropped connection and a JSON
                // conversion error therefore look the same to it.
                manager.onFailureWithCode("网络异常", 6, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                // Success needs all four tests to pass, in this order, and the order matters: the
                // null checks stop the later reads from throwing. A 200 reply with Res.Status 100
                // delivers BizData under code 6, even when BizData is null. A 200 reply with
                // Status 7 and a Message falls to the next branch.
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 6);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 6, response.body().Res.Status);
                } else {
                    // Reached when the body is null, when Res is null, or when Status is not 100
                    // and Message is null. The text means "failed to get data, please retry".
                    manager.onFailureWithCode("获取数据失败,请重试", 6, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Binds a client through bindClient. Every outcome carries request code 7, so a manager that
     * also has transaction-list requests in flight can tell the replies apart.
     */
    @Override
    public void requestBindClient(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().bindClient(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // A transport failure here yields ("网络异常", 7, -100), whatever the cause of the
                // failure.
                manager.onFailureWithCode("网络异常", 7, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 7);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 7, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 7, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Unbinds a client through unbindClient under request code 8. The flow is the same as for
     * binding, and only the endpoint and the code differ.
     */
    @Override
    public void requestUnbindClient(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().unbindClient(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 8, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                // onSuccess passes BizData on unchanged, in whatever form the converter built it.
                // Any casting or parsing is left to the manager, keyed by code 8.
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 8);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 8, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 8, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's bank details through getUserBank under request code 10.
     */
    @Override
    public void requestUserBank(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getUserBank(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 10, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // An HTTP 404 fails the first test. With Retrofit's null body for non-2xx replies
                // it also fails the second, so it ends as ("获取数据失败,请重试", 10, -101).
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 10);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 10, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 10, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the team sum through getTeamsSum under request code 11.
     */
    @Override
    public void requestTeamsSum(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTeamsSum(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 11, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // Status must equal 100 exactly. A reply with Status 101 and no Message is not a
                // success and ends in the generic branch with -101.
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 11);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 11, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 11, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the team people list through getTeamsPeople under request code 12.
     */
    @Override
    public void requestTeamsPeople(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        // Each method calls ModelEngine.getNetworkApi() anew instead of caching the API, so it
        // uses whatever instance ModelEngine returns at the moment of the request.
        Call<RespBase> call = ModelEngine.getNetworkApi().getTeamsPeople(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 12, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 12);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 12, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 12, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches team level sums through getTeamsLevelSum under request code 13.
     */
    @Override
    public void requestTeamsLevelSum(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTeamsLevelSum(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // The network-error text is fixed here. To show the cause, the Throwable would
                // have to be passed on, which onFailureWithCode's shape does not allow.
                manager.onFailureWithCode("网络异常", 13, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 13);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 13, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 13, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches team income through getTeamsIncome under request code 14.
     */
    @Override
    public void requestTeamsIncome(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTeamsIncome(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 14, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // Worked trace: HTTP 200 with body {Res: {Status: 100}, BizData: D} passes all
                // four tests, so the manager receives onSuccess(D, 14). No error callback follows
                // for this request.
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 14);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 14, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 14, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches transfer records through getTransferRecords under request code 15.
     */
    @Override
    public void requestTransferRecords(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTransferRecords(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 15, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 15);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // The server's Status is passed through as the error code as it is. The
                    // manager cannot assume it differs from the local codes -100 and -101, so any
                    // code it checks for must come from agreement with the server.
                    manager.onFailureWithCode(response.body().Res.Message, 15, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 15, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the trading-limited history through getTradingLimitedHistory under request code 16.
     */
    @Override
    public void requestTradingLimitedHistory(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTradingLimitedHistory(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 16, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Only the BizData part of the body reaches the manager. Res, with its Status
                    // and Message, is dropped on success.
                    manager.onSuccess(response.body().BizData, 16);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 16, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 16, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's messages through getMyMsg under request code 17.
     */
    @Override
    public void requestMyMsg(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        // The ReqBase goes to the API method unchanged. Building its content, such as paging or
        // user fields, is the caller's job.
        Call<RespBase> call = ModelEngine.getNetworkApi().getMyMsg(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 17, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 17);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 17, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 17, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the read count through getReadNumber under request code 18.
     */
    @Override
    public void requestReadNumber(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getReadNumber(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 18, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // A reply whose body parses but has no Res block fails the first two tests. It
                // reports -101 even when the HTTP status was 200.
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 18);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 18, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 18, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches one message's details through getMyMsgDetails. Its request code is 26, outside the
     * run used by the neighbouring message methods, so a manager must key on 26 and not on
     * position.
     */
    @Override
    public void requestMyMsgDetails(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getMyMsgDetails(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 26, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // Success is reported as onSuccess(BizData, 26). The manager has to match code 26
                // to know the data is message details, not a message list (17).
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 26);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 26, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 26, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches area data through getAreas under request code 19.
     */
    @Override
    public void requestAreas(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getAreas(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // A cancelled call also arrives here in Retrofit, so the manager of a cancelled
                // areas request still gets ("网络异常", 19, -100).
                manager.onFailureWithCode("网络异常", 19, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 19);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 19, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 19, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Adds an agent through addAgent under request code 20.
     */
    @Override
    public void requestAddAgent(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().addAgent(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 20, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // For this write request, success means only Status 100. The manager gets
                    // whatever BizData the server sent, possibly null.
                    manager.onSuccess(response.body().BizData, 20);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 20, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 20, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Sets the birthday through setBirthday under request code 21.
     */
    @Override
    public void requestSetBirthday(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().setBirthday(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 21, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 21);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refused update with Status 12 and Message "m" arrives as ("m", 21, 12).
                    // The text is the server's own, ready to show.
                    manager.onFailureWithCode(response.body().Res.Message, 21, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 21, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Saves an address through saveAddress under request code 22. The list, delete and
     * set-default calls use 23, 24 and 25.
     */
    @Override
    public void requestSaveAddress(final ManagerData manager, ReqBase reqBase) {
        // The null-ReqBase guard comes before the field write, so a dropped request leaves the
        // manager field pointing at the previous caller.
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().saveAddress(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 22, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The saved-address reply's BizData is passed to the manager unchanged, keyed
                    // by 22.
                    manager.onSuccess(response.body().BizData, 22);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 22, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 22, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the address list through getAddress; every outcome reports request code 23.
     */
    @Override
    public void requestAddresses(final ManagerData manager, ReqBase reqBase) {
        // Nothing is logged beyond this debug line, and the caller gets no sign that the address
        // request was dropped.
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getAddress(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 23, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success hands the address list data as BizData. An empty list is still a
                    // success if Status is 100.
                    manager.onSuccess(response.body().BizData, 23);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 23, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 23, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Deletes an address through delAddress under request code 24, one of the four address codes
     * 22 to 25.
     */
    @Override
    public void requestDelAddress(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().delAddress(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 24, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success here means the server answered Status 100. Whether the address is
                    // gone is up to the server, and the manager only learns code 24.
                    manager.onSuccess(response.body().BizData, 24);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 24, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 24, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Marks an address as default through setDefaultAddress under request code 25.
     */
    @Override
    public void requestSetDefaultAddress(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().setDefaultAddress(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 25, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 25);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refusal carries the server's Status, for example 20 with its Message, as
                    // ("…", 25, 20).
                    manager.onFailureWithCode(response.body().Res.Message, 25, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 25, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Marks all messages read through readAll under request code 27.
     */
    @Override
    public void requestReadAll(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "readMessage == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().readAll(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 27, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // A manager refreshing an unread count after this call can match code 27 here
                    // together with code 18 from requestReadNumber.
                    manager.onSuccess(response.body().BizData, 27);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 27, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 27, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches advertising data through getAdvertising under request code 28.
     */
    @Override
    public void requestAdvertising(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsAdvertising == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getAdvertising(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 28, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 28);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // This branch needs a non-null body. Under Retrofit that implies an HTTP 2xx
                    // reply whose Status was not 100.
                    manager.onFailureWithCode(response.body().Res.Message, 28, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 28, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches prompt messages through getPromptMsg under request code 29.
     */
    @Override
    public void requestPromptMsg(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsAdvertising == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getPromptMsg(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 29, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success passes BizData under 29. The manager decides what to show from it.
                    manager.onSuccess(response.body().BizData, 29);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 29, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 29, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the commission list through getCommissionList under request code 31.
     */
    @Override
    public void requestCommissionList(final ManagerData manager, ReqBase reqBase) {
        // This guard returns without any log, so a dropped commission-list request leaves no trace
        // at all.
        if (reqBase == null) {
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getCommissionList(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 31, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 31);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 31, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 31, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's commission info through getUserCommissionInfo under request code 32. A
     * null ReqBase is dropped silently, as in the previous method.
     */
    @Override
    public void requestUserCommissionInfo(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getUserCommissionInfo(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 32, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 32. Codes 31 and 32 both concern commissions, so a manager
                    // handling both must branch on the code.
                    manager.onSuccess(response.body().BizData, 32);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 32, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 32, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Runs the initial sync through syncInitialize. It uses request code 1, the lowest code in
     * this class.
     */
    @Override
    public void requestSyncInitialize(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getSendSms == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().syncInitialize(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 1, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The initialization data arrives as BizData under code 1. Other requests that
                    // depend on it have to wait for this callback, because this method returns
                    // before the reply.
                    manager.onSuccess(response.body().BizData, 1);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 1, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 1, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's balance through getUserBalance under request code 50.
     */
    @Override
    public void requestUserBalance(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "UserBalance == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getUserBalance(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 50, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                // The only onResponse here that checks for a null response. A null response takes
                // the same exit as the generic branch below, code 50 with -101, and returning
                // early keeps the later response reads from throwing.
                if (response == null) {
                    manager.onFailureWithCode("获取数据失败,请重试", 50, fetchFailedCode);
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 50);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 50, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 50, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's coupon count through getUserCouponNumber under request code 51.
     */
    @Override
    public void requestUserCouponNumber(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getUserCouponNumber == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getUserCouponNumber(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 51, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 51);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A failure with Status 9 and Message "m" reaches the manager as ("m", 51, 9).
                    manager.onFailureWithCode(response.body().Res.Message, 51, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 51, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the coupons usable for an order through getOrderUserCoupon under request code 52.
     */
    @Override
    public void requestOrderUserCoupon(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsOrderUserCoupon == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getOrderUserCoupon(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 52, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The coupon data goes straight through as BizData under 52.
                    manager.onSuccess(response.body().BizData, 52);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 52, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 52, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches trading-limited settings through getAppTradingLimitedSettings. Its request code is
     * 56, not the 53 that its position in the class might suggest.
     */
    @Override
    public void requestAppTradingLimitedSettings(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsSymbolTranTime == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getAppTradingLimitedSettings(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 56, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 56. A manager must not reuse the handling for 53 (addOrder) or
                    // 54 (tranTime) here.
                    manager.onSuccess(response.body().BizData, 56);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 56, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 56, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches trading times through getTranTime under request code 54.
     */
    @Override
    public void requestTranTime(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsTranTime == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTranTime(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 54, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // BizData under 54. The same manager may also receive 55 from
                    // requestTranTimeLW, so the two must be told apart by code.
                    manager.onSuccess(response.body().BizData, 54);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 54, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 54, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the alternate trading-time data through getTranTimeLW under request code 55.
     */
    @Override
    public void requestTranTimeLW(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsTranTimeLW == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTranTimeLW(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 55, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 55);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // The server's Status becomes the error code, for example Status 4 gives ("…",
                    // 55, 4).
                    manager.onFailureWithCode(response.body().Res.Message, 55, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 55, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches per-symbol trading times through getSymbolTranTime under request code 58.
     */
    @Override
    public void requestSymbolTranTime(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getHistoryQuotes == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getSymbolTranTime(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 58, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 58. Results for several symbols requested in turn all carry
                    // 58, so the manager must tell them apart from BizData itself.
                    manager.onSuccess(response.body().BizData, 58);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 58, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 58, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches historical quotes through getHistoryQuotes. It uses request code 70, the highest
     * code in this class.
     */
    @Override
    public void requestHistoryQuotes(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getChartByTime == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getHistoryQuotes(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 70, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The quote data is passed as BizData under 70, unchanged.
                    manager.onSuccess(response.body().BizData, 70);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 70, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 70, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches chart data for a time range through getChartByTime under request code 57.
     */
    @Override
    public void requestChartByTime(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getAddOrder == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getChartByTime(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 57, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 57);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A chart refusal reports the server's Status, so a reply with Status 8 and a
                    // Message gives ("…", 57, 8).
                    manager.onFailureWithCode(response.body().Res.Message, 57, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 57, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Places an order through addOrder under request code 53.
     */
    @Override
    public void requestAddOrder(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsAppTradingLimitedSettings == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().addOrder(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // On a transport failure the manager cannot tell whether the server received the
                // order. It only gets ("网络异常", 53, -100), so any retry has to allow for an order
                // that may already exist.
                manager.onFailureWithCode("网络异常", 53, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Only Status 100 counts as a placed order. Any other status, with or without
                    // a Message, goes to onFailureWithCode under 53.
                    manager.onSuccess(response.body().BizData, 53);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 53, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 53, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Submits a recharge through addRecharge under request code 59.
     */
    @Override
    public void requestAddRecharge(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getAddRecharge == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().addRecharge(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // As with orders, -100 here leaves open whether the recharge reached the server.
                manager.onFailureWithCode("网络异常", 59, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 59);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 59, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 59, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Submits a withdrawal through addWithdraw under request code 60.
     */
    @Override
    public void requestAddWithdraw(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getAddWithdraw == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().addWithdraw(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 60, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 60);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refused withdrawal passes the server's Message and Status under 60, ready
                    // to show to the user.
                    manager.onFailureWithCode(response.body().Res.Message, 60, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 60, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Binds a bank card through bindBankCard under request code 61.
     */
    @Override
    public void requestBindBankCard(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getBindBankCard == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().bindBankCard(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 61, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 61. Code 10 from requestUserBank is the separate read of bank
                    // data.
                    manager.onSuccess(response.body().BizData, 61);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 61, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 61, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Unbinds a bank card through unbindBankCard under request code 62.
     */
    @Override
    public void requestUnbindBankCard(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getUnBank == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().unbindBankCard(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 62, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 62);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refused unbind carries its own Status, separate from the local -100 and
                    // -101.
                    manager.onFailureWithCode(response.body().Res.Message, 62, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 62, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches trading-limited records through getTradingLimitedRecords under request code 63, not
     * the 16 used by requestTradingLimitedHistory.
     */
    @Override
    public void requestTradingLimitedRecords(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getTradingLimitedHistory == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getTradingLimitedRecords(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 63, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Records arrive as BizData under 63.
                    manager.onSuccess(response.body().BizData, 63);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 63, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 63, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the trading-limited list through getLsTradingLimited under request code 64.
     */
    @Override
    public void requestLsTradingLimited(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getLsTradingLimited == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getLsTradingLimited(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 64, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 64);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refusal with Status 6 and a Message arrives as ("…", 64, 6).
                    manager.onFailureWithCode(response.body().Res.Message, 64, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 64, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches QR code data through getQrCode under request code 65. It is the only method here
     * that logs its request URL.
     */
    @Override
    public void requestQrCode(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getQrCode == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getQrCode(reqBase);
        // call.request() gives the HTTP request before it is sent, so the debug log shows the full
        // URL even when the call later fails.
        Logger.d(call.request().url().toString(), new Object[0]);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // Inside the callback, call is Retrofit's parameter for the same request, so this
                // error log names the URL that failed before the manager is told.
                Logger.e("onFailure:" + call.request().url().toString());
                manager.onFailureWithCode("网络异常", 65, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {

                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 65);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 65, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 65, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Sends an SMS through sendSms under request code 67.
     */
    @Override
    public void requestSendSms(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "getSysInitialize == null");
            return;
        } else {
            this.manager = manager;
        }

        Call<RespBase> call = ModelEngine.getNetworkApi().sendSms(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 67, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 67 only confirms that the server accepted the send request.
                    // Checking the received code is a separate request, requestCheckSms, with code
                    // 4.
                    manager.onSuccess(response.body().BizData, 67);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 67, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 67, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Registers a user through register under request code 2.
     */
    @Override
    public void requestRegister(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Register == null");
            return;
        } else {
            this.manager = manager;
        }

        Call<RespBase> call = ModelEngine.getNetworkApi().register(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 2, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 2);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // Registration refusals pass the server's Message with its Status under code
                    // 2.
                    manager.onFailureWithCode(response.body().Res.Message, 2, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 2, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Logs in through login under request code 68.
     */
    @Override
    public void requestLogin(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "bindClient == null");
            return;
        } else {
            this.manager = manager;
        }


        Call<RespBase> call = ModelEngine.getNetworkApi().login(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 68, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The login reply's BizData goes to the manager under 68. Storing anything
                    // from it is the manager's job.
                    manager.onSuccess(response.body().BizData, 68);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 68, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 68, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Starts password recovery through forgetPassword under request code 69.
     */
    @Override
    public void requestForgetPassword(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "unBindClient == null");
            return;
        } else {
            this.manager = manager;
        }


        Call<RespBase> call = ModelEngine.getNetworkApi().forgetPassword(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 69, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under 69. Other password actions use 3 (set) and 9 (update).
                    manager.onSuccess(response.body().BizData, 69);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 69, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 69, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Sets a password through setPassword under request code 3.
     */
    @Override
    public void requestSetPassword(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().setPassword(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                // The only onFailure here whose text differs. It reads "network error, please log
                // in again", while the error code stays -100.
                manager.onFailureWithCode("网络异常,请重新登录", 3, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // Success under code 3.
                    manager.onSuccess(response.body().BizData, 3);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 3, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 3, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Checks an SMS code through checkSms under request code 4.
     */
    @Override
    public void requestCheckSms(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().checkSms(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 4, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 4);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A wrong code is reported with the server's Message and Status under 4. A
                    // transport failure would instead give -100.
                    manager.onFailureWithCode(response.body().Res.Message, 4, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 4, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Updates the password through updatePassword under request code 9.
     */
    @Override
    public void requestUpdatePassword(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().updatePassword(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 9, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    manager.onSuccess(response.body().BizData, 9);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    // A refused update passes the server's Status, for example 2, as ("…", 9, 2).
                    manager.onFailureWithCode(response.body().Res.Message, 9, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 9, fetchFailedCode);
                }
            }
        });
    }

    /**
     * Fetches the user's coupons through getUserCoupons under request code 5. Code 51 is the
     * separate count request.
     */
    @Override
    public void requestUserCoupons(final ManagerData manager, ReqBase reqBase) {
        if (reqBase == null) {
            Log.d(TAG, "Login == null");
            return;
        } else {
            this.manager = manager;
        }
        Call<RespBase> call = ModelEngine.getNetworkApi().getUserCoupons(reqBase);
        call.enqueue(new Callback<RespBase>() {
            @Override
            public void onFailure(Call<RespBase> call, Throwable t) {
                manager.onFailureWithCode("网络异常", 5, networkErrorCode);
            }

            @Override
            public void onResponse(Call<RespBase> call, Response<RespBase> response) {
                if (response.isSuccessful() && response.body() != null && response.body().Res != null && response.body().Res.Status == 100) {
                    // The coupon data arrives under 5 as BizData, and no error callback follows.
                    manager.onSuccess(response.body().BizData, 5);
                } else if (response.body() != null && response.body().Res != null && response.body().Res.Message != null) {
                    manager.onFailureWithCode(response.body().Res.Message, 5, response.body().Res.Status);
                } else {
                    manager.onFailureWithCode("获取数据失败,请重试", 5, fetchFailedCode);
                }
            }
        });
    }
}
