/*
 * Gives the login screen its network and session operations. Each request method wraps a lambda in
 * ApiRequest.create, and ApiCalls is reached only when ApiRequest calls that lambda. HTTP calls
 * use the app's Retrofit client, while checkToken and isLoggedIn use the deposit repository. The
 * session code reset and the two subjects are handed to the injected UserRepository.
 */
package com.valvovik.android.ui.login;

import com.valvovik.android.App;
import com.valvovik.android.data.model.LoginResultMo;

import io.reactivex.Observable;

import request.ApiRequest;
import io.reactivex.subjects.Subject;

import repository.DepositRepository;

import app.trading.SocketConnectionManager;

import viewmodel.BaseViewModel;

import app.api.ApiCalls;

import retrofit2.Retrofit;

import app.api2.UserRepository;

import result.ApiResult;
public class LoginViewModel extends BaseViewModel {

    public LoginRepository repository;
    public UserRepository sessionManager;
    public final Retrofit apiService;
    public final DepositRepository depositRepository;
    public SocketConnectionManager dataSource;

    /**
     * The deposit repository, Retrofit client and connection helper come from the app at
     * construction. The components they come from must already exist when the factory builds this
     * view model.
     */
    public LoginViewModel(App app,LoginRepository repository, UserRepository sessionManager) {
        // The deposit repository, Retrofit and connection manager come from the app, not from the
        // factory. Only repository and sessionManager are injected.
        this.depositRepository = app.getComponent().getDepositRepository();
        this.apiService = app.getAppComponent().getApiClient();
        this.repository = repository;
        this.sessionManager = sessionManager;
        dataSource= app.getConnectionHelper();
    }

    /**
     * The arguments pass through unchanged. LoginActivity sends the salted hash as password and
     * null as otpType.
     */
    public ApiRequest<ApiResult<LoginResultMo>> login(String email, String password, String otpType) {
        return ApiRequest.create(arg -> doLogin(email, password, otpType, arg));
    }

    private Observable doLogin(String email, String password, String otpType, Object ignored) throws Exception {
        return ApiCalls.httpLoginWithDevice(apiService, email, password, otpType);
    }

    public void resetSession() {
        sessionManager.clearCode();
    }

    /**
     * Gives back the UserRepository's subject itself, so onNext from the activity reaches that
     * subject's subscribers.
     */
    public Subject<LoginResultMo> observeLoginResult() {
        return sessionManager.getLoginResultSubject();
    }

    public Subject<Boolean> observeLoginState() {
        return sessionManager.getStateSubject();
    }

    public ApiRequest<ApiResult<Boolean>> checkToken(String token, String previousToken) {
        return ApiRequest.create(arg -> doCheckToken(token, previousToken, arg));
    }

    private Observable doCheckToken(String token, String previousToken, Object ignored) throws Exception {
        return ApiCalls.wsSubmitToken(depositRepository, token, previousToken);
    }

    public ApiRequest<ApiResult<Boolean>> isLoggedIn() {
        return ApiRequest.create(arg -> doIsLoggedIn(arg));
    }

    private Observable doIsLoggedIn(Object ignored) throws Exception {
        return ApiCalls.wsGetFlag(depositRepository);
    }

    public ApiRequest<ApiResult<Object>> fetchConfig() {
        return ApiRequest.create(arg -> doFetchConfig(arg));
    }

    private Observable doFetchConfig(Object ignored) throws Exception {
        return ApiCalls.httpGetPayload(apiService);
    }

    /**
     * Values are forwarded in the same order to httpGetPayloadByKey with the Retrofit client. The
     * activity passes the user id, the messaging token and two fixed ints.
     */
    public ApiRequest<ApiResult<Object>> pushTags(String accessToken, String tagValue, int sessionValue, int channel) {
        return ApiRequest.create(arg -> doPushTags(accessToken, tagValue, sessionValue, channel, arg));
    }

    private Observable doPushTags(String accessToken, String tagValue, int sessionValue, int channel, Object ignored) throws Exception {
        return ApiCalls.httpGetPayloadByKey(apiService, accessToken, tagValue, sessionValue, channel);
    }

    /**
     * Only calls reconnect on the connection helper taken from the app at construction.
     */
    public void clearCache() {
        dataSource.reconnect();
    }

}
