package app.api2;

import result.ApiResult;

import android.util.Log;

import com.valvovik.android.data.model.DefaultEvent;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.UserInfo;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import e.o0_2;

import kc.b0_2;
import kc.i0_2;

import od.i_2;

import repository.DepositRepository;
import scheduler.SchedulerProvider;
import pc.b_2;

import app.api.ApiException;
import app.api.ApiCalls;
import app.api.UserSession;

import app.common.JsonParser;

import app.cache.LocalStore;

import util.ListUtils;
public class UserRepository {

    public final String tag = UserRepository.class.getSimpleName();
    public final b_2 lock = new b_2();
    public i_2<LoginResultMo> loginResultSubject;

    public i_2<Integer> codeSubject;

    public DepositRepository socketClient;
    //rx event bus
    public i_2<LoginResultMo> autoLoginResultSubject;
    public i_2<DefaultEvent> eventSubject;
    public i_2<Boolean> stateSubject;

    public b0_2<WsBaseModel> wsSubscription;

    //--------------------------------------------------------------
    @o0_2
    public i_2<LoginResultMo> getAutoLoginResultSubject() {
        return autoLoginResultSubject;
    }

    @o0_2
    public i_2<LoginResultMo> getLoginResultSubject() {
        return loginResultSubject;
    }

    @o0_2
    public i_2<Integer> getCodeSubject() {
        return codeSubject;
    }

    public void clearCode() {
        codeSubject.j(0);
    }

    //--------------------------------------------------------------
    @o0_2
    public i_2<DefaultEvent> getEventSubject() {
        return eventSubject;
    }

    //--------------------------------------------------------------
    @o0_2
    public i_2<Boolean> getStateSubject() {
        return stateSubject;
    }

    //--------------------------------------------------------------
    public UserRepository(DepositRepository socketRepository, LocalStore fundListRepository) {
        this.socketClient = socketRepository;
        loginResultSubject = od.b_2.q8();
        codeSubject = od.b_2.q8();
        autoLoginResultSubject = od.b_2.q8();
        eventSubject = od.b_2.q8();
        stateSubject = od.b_2.q8();
        initWsSubscription();
        socketRepository.observeStatus().k(new i0_2<DepositRepository.SocketEvent>() {
            @Override
            public void d(pc.c_2 disposable) {

            }

            @Override
            public void j(DepositRepository.SocketEvent socketStatus) {
                if (DepositRepository.SocketEvent.ON_CONNECTED == socketStatus) {
                    Log.i(tag, "UserRepository连接成功");
                    autoLogin();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(tag, "rxSocketStatus", e);
            }

            @Override
            public void onComplete() {
                Log.d(tag, "rxSocketStatus onComplete");
            }
        });
    }

    private WsBaseModel parseWsMessage(String body) throws Exception {
        return JsonParser.parse(body, new TypeToken<WsBaseModel>() {
        }.getType());
    }

    public final void initWsSubscription() {
        wsSubscription = createWsObservable();
        wsSubscription.k(new i0_2<WsBaseModel>() {
            @Override
            public void d(pc.c_2 disposable) {

            }

            @Override
            public void j(WsBaseModel wsBaseModel) {
                UserSession.getInstance().logout();
                codeSubject.j(11);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void autoLogin() {
        final String userId;
        if (UserSession.getInstance().isLoggedIn()) {
            userId = UserSession.getEnvironmentName();
            UserInfo user_info = UserSession.getInstance().getLoginResult().user_info;
            b0_2<ApiResult<Boolean>> observable = ApiCalls.wsSubmitToken(socketClient, user_info.jwt, userId);
            observable.l4(SchedulerProvider.mainThread()).k(new i0_2<ApiResult<Boolean>>() {
                @Override
                public void d(pc.c_2 disposable) {

                }

                @Override
                public void j(ApiResult<Boolean> booleanApiResult) {
                    if (booleanApiResult.isSuccess()) {
                        Boolean value = booleanApiResult.getOrElse(() -> null);
                        Log.d(tag, "loginSocket->onNext," + value);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(tag, "loginSocket->doOnError," + e.getMessage());
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (apiException.errorCode == 105) {
                            UserSession.getInstance().logout();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
        else {
            final LoginResultMo loginResult = UserSession.getInstance().loadUserInfo();
            if (ListUtils.isValid(loginResult)) {
                userId = UserSession.getRealName();
                ApiCalls.wsSubmitToken(socketClient, loginResult.user_info.jwt, userId)
                        .l4(SchedulerProvider.mainThread())
                        .k(new i0_2<ApiResult<Boolean>>() {
                    @Override
                    public void d(pc.c_2 disposable) {

                    }

                    @Override
                    public void j(ApiResult<Boolean> booleanApiResult) {
                        if (booleanApiResult.isSuccess()) {
                            UserSession.getInstance().saveUserInfo(loginResult);
                            UserSession.isRealEnvironment = false;
                            loginResultSubject.j(loginResult);
                            Log.i(tag, "自动登录成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(tag, "自动登录fail," + e.getMessage());
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.errorCode == 105) {
                                UserSession.getInstance().logout();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    public final b0_2<WsBaseModel> createWsObservable() {
        // every message on socket command 521 logs the user out
        return socketClient.observe(521).K3(message -> parseWsMessage(message));
    }

}
