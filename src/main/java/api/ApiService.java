/*
 * Declares the Retrofit contract the app uses to reach its trading backend, covering login and
 * token registration, assets and profit reports, deposits, withdrawals and transfers, notices and
 * messages, rebates, rewards and copy trading. Retrofit builds an implementation of the interface
 * at runtime. Each call encodes its arguments into one POST request, sends it, and parses the
 * reply into the declared generic type inside an RxJava Observable. Most calls send a form-encoded
 * body, a few send multipart uploads or a caller-built body, and some send no fields at all. The
 * interface keeps no state of its own, and no call here depends on another having run first.
 */
package api;

import com.valvovik.android.data.model.AgreementMo;
import com.valvovik.android.data.model.AppVersion;
import com.valvovik.android.data.model.AssetsRecord;
import com.valvovik.android.data.model.BannerItemList;
import com.valvovik.android.data.model.BtcCurrencyModel;
import com.valvovik.android.data.model.BtcPlatformModel;
import com.valvovik.android.data.model.CloseAccountCheckStatus;
import com.valvovik.android.data.model.DeviceDataArray;
import com.valvovik.android.data.model.FeedBack;
import com.valvovik.android.data.model.FirstRechargeDetail;
import com.valvovik.android.data.model.GoogleCode;
import com.valvovik.android.data.model.GoogleSecretBean;
import com.valvovik.android.data.model.InviteRewardConfig;
import com.valvovik.android.data.model.KYCInfo;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.MentionMoney;
import com.valvovik.android.data.model.MessageBean;
import com.valvovik.android.data.model.MoneyHistoryBean;
import com.valvovik.android.data.model.NewNoticeItem;
import com.valvovik.android.data.model.NewsNotice;
import com.valvovik.android.data.model.OrderHistoryListMo;
import com.valvovik.android.data.model.ProfitDailyMo;
import com.valvovik.android.data.model.ProfitRanks;
import com.valvovik.android.data.model.ProfitToday;
import com.valvovik.android.data.model.PushSwitchBean;
import com.valvovik.android.data.model.RankUserModel;
import com.valvovik.android.data.model.RechargeModel;
import com.valvovik.android.data.model.RechargeRecord;
import com.valvovik.android.data.model.RechargeResult;
import com.valvovik.android.data.model.RecordDataArray;
import com.valvovik.android.data.model.SmallChartModel;
import com.valvovik.android.data.model.StudySearchBean;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.SymbolDescInfo;
import com.valvovik.android.data.model.UnReadNumBean;
import com.valvovik.android.data.model.UploadPicResult;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.data.model.UserBtc;
import com.valvovik.android.data.model.VolumeConfigBean;
import com.valvovik.android.data.model.WalletAccount;
import com.valvovik.android.data.model.WalletRecordHistory;
import com.valvovik.android.data.model.WithdrawModel;
import com.valvovik.android.data.model.WithdrawTimeModel;
import com.valvovik.android.data.model.base.HttpBaseListModel;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.Page;
import com.valvovik.android.data.model.benefit.BenefitBalance;
import com.valvovik.android.data.model.benefit.BenefitTask;
import com.valvovik.android.data.model.follow.FollowDetail;
import com.valvovik.android.data.model.follow.Trader;
import com.valvovik.android.data.model.follow.TraderDetail;
import com.valvovik.android.data.model.follow.TraderMy;
import com.valvovik.android.data.model.history.OrderHistory;
import com.valvovik.android.data.model.history.PositionHistory;
import com.valvovik.android.data.model.profit.FundFee;
import com.valvovik.android.data.model.profit.ProfitCalendar;
import com.valvovik.android.data.model.profit.ProfitLoss;
import com.valvovik.android.data.model.rebate.RebateAccount;
import com.valvovik.android.data.model.rebate.RebateChild;
import com.valvovik.android.data.model.rebate.RebateEarnRecord;
import com.valvovik.android.data.model.rebate.RebateGetRecord;
import com.valvovik.android.data.model.rebate.RebateInvite;
import com.valvovik.android.data.model.rebate.RebateOverview;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * No method has a body: Retrofit.create turns the interface into a proxy and reads the annotations
 * on each method. With Retrofit's RxJava 2 adapter, no request leaves until the Observable is
 * subscribed, and each new subscription sends its own request. The encoding rules below follow
 * from the declared parameter types. Primitive int, long and double fields are always sent, so 0
 * goes out as "0". Boxed Integer, Double and String fields are left out of the form when null.
 */
public interface ApiService {
    @POST("user-app/remove-token")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> removeToken();

    @FormUrlEncoded
    @POST("user-app/add-token")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> addToken(
            @Field("token") String token
    );

    /**
     * 提交token提币
     */
    @FormUrlEncoded
    @POST("/token/withdraw")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> withdrawToken(
            @Field("token") String token,
            @Field("address") String address,
            @Field("addressTag") String addressTag,
            @Field("tokenNum") double tokenNum,
            @Field("code") String code
    );

    /**
     * The leading slash makes the path resolve against the host root and discard any path in the
     * base URL. For example, with a base path of "/api/", this call goes to "/follow/toTrader",
     * while a relative path such as "qc/historyKline" becomes "/api/qc/historyKline". The
     * JsonObject result leaves the reply as a raw Gson tree that the caller reads key by key.
     */
    @POST("/follow/toTrader")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<JsonObject>> toTrader();
    /**
     * Posts an empty body to a root-relative path. The data part of the reply is parsed as a
     * single Double, so any non-numeric data fails during conversion and reaches the subscriber's
     * onError.
     */
    @POST("/qc/getCny")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Double>> getCny();

    /**
     * Sends no fields, so the server alone chooses which series come back. The data is parsed into
     * a map from string keys to lists of SmallChartModel points. The path is relative, unlike the
     * root-relative getCny above it.
     */
    @POST("qc/historyKline")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Map<String, List<SmallChartModel>>>> getHistoryKline();

    /**
     * Both fields are primitive ints, so they are always present, even when zero. The result is
     * declared as the concrete ArrayList, so callers get a mutable list without copying it.
     */
    @FormUrlEncoded
    @POST("source/getSymbolSort")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<ArrayList<Symbol>>> getSymbolSort(
            @Field("dateType") int dateType,
            @Field("type") int type
    );


    // 未读消息数量
    @POST("userMsg/getUnReadMessageCount")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<UnReadNumBean>> getUnReadMessageCount();

    /**
     * 获取mt5账户交易记录
     */
    @FormUrlEncoded
    @POST("mt5/deals")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<OrderHistoryListMo>> getMt5Deals(
            @Field("page") int page,
            @Field("count") int count,
            @Field("account_type") String account_type,
            @Field("from") String from,
            @Field("to") String to,
            @Field("symbol") String symbol,
            @Field("deals_state") String deals_state);

    // 查询App版本
    @FormUrlEncoded
    @POST("user-app/get-app-version")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<AppVersion>> getAppVersion(
            @Field("type") int type
    );

    /**
     * No fields and a root-relative path; the reply is parsed into VolumeConfigBean.
     */
    @POST("/user-app/fetch-volume-config")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<VolumeConfigBean>> fetchVolumeConfig();

    // 最新的公告
    @POST("notice-app/newest")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Page<NewNoticeItem>>> getNewestNotices();

    // 获取公告列表
    @FormUrlEncoded
    @POST("notice-app/lists")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Page<NewsNotice>>> listNotices(
            @Field("category_id") int categoryId,
            @Field("cate_list_id") int cateListId,
            @Field("page") int page,
            @Field("page_size") int pageSize
    );

    /**
     * Both keys are strings, so a null id or language_id is left out of the form instead of being
     * sent empty. The reply is parsed into AgreementMo even though the endpoint is an article
     * detail.
     */
    @FormUrlEncoded
    @POST("article/pro-detail")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<AgreementMo>> getArticleDetail(
            @Field("id") String id,
            @Field("language_id") String language_id
    );

    /**
     * Posts an id together with a token to a root-relative path. As with the other String fields,
     * passing null for either one removes that key from the body.
     */
    @FormUrlEncoded
    @POST("/push-ack/ack")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> ackPush(
            @Field("id") String id,
            @Field("token") String token
    );


    /**
     * 登录
     *
     * @param email      邮箱
     * @param password   密码
     * @param code       验证码
     * @param deviceType 设备号
     */
    @FormUrlEncoded
    @POST("login/login")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Map<String, Map<String, Object>>>> login(
            @Field("email") String email,
            @Field("password") String password,
            @Field("code") String code,
            @Field("deviceType") Integer deviceType
    );

    /**
     * Posts only the email to a relative path. The reply's data is typed as Object, so Gson yields
     * maps, lists or boxed values rather than a model class.
     */
    @FormUrlEncoded
    @POST("login-app/login-email")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> loginEmail(
            @Field("email") String email
    );

    /**
     * The int "from" is always sent. The String fields email and verify_code disappear from the
     * form when null, so a call that has only an id token sends just "id_token" and "from". The
     * reply is parsed into LoginResultMo.
     */
    @FormUrlEncoded
    @POST("auth/login")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<LoginResultMo>> loginByIdToken(
            @Field("id_token") String idToken,
            @Field("from") int from,
            @Field("email") String email,
            @Field("verify_code") String verifyCode
    );

    /**
     * Sends the same "id_token"/"from" pair as loginByIdToken, but to the bind endpoint and
     * without the email and verification code. The reply is parsed into the same LoginResultMo.
     */
    @FormUrlEncoded
    @POST("auth/bind")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<LoginResultMo>> bindByIdToken(
            @Field("id_token") String idToken,
            @Field("from") int from
    );

    /**
     * userId is a String and is dropped when null. accountType is a primitive int and is always
     * sent. The reply is parsed into the same LoginResultMo type that the login calls return.
     */
    @FormUrlEncoded
    @POST("user-app/detail")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<LoginResultMo>> getUserDetail(
            @Field("userId") String userId,
            @Field("accountType") int accountType
    );

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("code/send")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<String>> sendCode(
            @Field("email") String email,
            @Field("codeType") int codeType,
            @Field("ciphertext") String ciphertext,
            @Field("languageId") int languageId
    );

    /**
     * 注册
     *
     * @param email           邮箱
     * @param inviteCode      邀请码
     * @param code            验证码
     * @param password        密码
     * @param confirmPassword 验证密码
     */
    @FormUrlEncoded
    @POST("login/register")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Map<String, Map<String, Object>>>> register(
            @Field("email") String email,
            @Field("inviteCode") String inviteCode,
            @Field("code") String code,
            @Field("password") String password,
            @Field("confirmPassword") String confirmPassword,
            @Field("deviceType") Integer deviceType,
            @Field("utmSource") String utmSource,
            @Field("utmMedium") String utmMedium,
            @Field("utmCampaign") String utmCampaign
    );

    /**
     * 获取资金规模
     */
    @FormUrlEncoded
    @POST("asset/getAssets")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<UserAsset>> getAssets(
            @Field("accountType") Integer accountType,
            @Field("token") String token
    );

    /**
     * Takes exactly the same two fields and returns the same UserAsset type as getAssets, but
     * posts to a different asset endpoint. Because accountType is a boxed Integer, passing null
     * omits that key entirely, and a null token is omitted the same way.
     */
    @FormUrlEncoded
    @POST("asset/getFollowAssets")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<UserAsset>> getFollowAssets(
            @Field("accountType") Integer accountType,
            @Field("token") String token
    );

    /**
     * 获取Token余额
     */
    @FormUrlEncoded
    @POST("/token/getTokenBalance")
    @Headers(value = {

            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<HashMap<String, Double>>> getTokenBalance(
            @Field("accountType") Integer accountType
    );


    /**
     * 获取每日盈亏
     */
    @FormUrlEncoded
    @POST("asset/getProfitDaily")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<ProfitDailyMo>> getProfitDaily(
            @Field("accountType") Integer accountType
    );

    /**
     * 获取当日盈亏
     */
    @FormUrlEncoded
    @POST("asset/getProfitToday")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<ProfitToday>> getProfitToday(
            @Field("accountType") Integer accountType
    );

    /**
     * 获取交易账户
     */
    @FormUrlEncoded
    @POST("user-app/get-user-btc")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<UserBtc>> getUserBtc(
            @Field("user_id") String user_id
    );

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("mine/editPassword")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> editPassword(
            @Field("email") String email,
            @Field("password") String password,
            @Field("newPassword") String newPassword,
            @Field("newPasswordConfirm") String newPasswordConfirm
    );

    /**
     * Posts avatars and nickname to a root-relative path. A null for either argument removes that
     * key from the form, so one value can be sent without the other.
     */
    @FormUrlEncoded
    @POST("/mine/editNickname")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> editNickname(
            @Field("avatars") String avatars,
            @Field("nickname") String nickname
    );

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("login/forgetPassword")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> forgetPassword(
            @Field("email") String email,
            @Field("code") String code,
            @Field("password") String password,
            @Field("confirmPassword") String confirmPassword
    );

    /**
     * 获取GoogleInfo
     */
    @FormUrlEncoded
    @POST("safe/googleInfo")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Integer>> getGoogleInfo(
            @Field("email") String email
    );

    /**
     * code验证
     */
    @FormUrlEncoded
    @POST("safe/google-check")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<GoogleCode>> googleCheck(
            @Field("id") String id,
            @Field("code") String code
    );

    /**
     * The form key is "userId" even though the Java parameter is called id. Retrofit takes the key
     * from the annotation, never from the parameter name, so renaming the parameter changes
     * nothing on the wire.
     */
    @FormUrlEncoded
    @POST("safe/googleSecret")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<GoogleSecretBean>> getGoogleSecret(
            @Field("userId") String id
    );

    /**
     * googleBind 绑定
     */
    @FormUrlEncoded
    @POST("safe/googleBind")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<GoogleCode>> googleBind(
            @Field("userId") String userId,
            @Field("password") String password,
            @Field("code") String code,
            @Field("secret") String secret
    );

    /**
     * Google解绑
     */
    @FormUrlEncoded
    @POST("safe/googleRemove")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<GoogleCode>> googleRemove(
            @Field("userId") String userId,
            @Field("password") String password,
            @Field("code") String code
    );

    @POST("/mine/kycAuth")
    Observable<HttpBaseModel<String>> uploadKycAuth(
            @Body MultipartBody file
    );

    @Multipart
    @POST("/mine/kycAuth")
    Observable<HttpBaseModel<String>> uploadKycAuthParts(@PartMap Map<String, RequestBody> fileList, @Part MultipartBody.Part img1, @Part MultipartBody.Part img2);

    /**
     * 头像上传
     */
    @Multipart
    @POST("mine/uploadAvatar")
    Observable<HttpBaseModel<UploadPicResult>> uploadAvatar(
            @PartMap Map<String, RequestBody> fileList
    );

    /**
     * 获取KYC认证状态
     */
    @POST("/mine/getKycInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<KYCInfo>> getKycInfo();

    /**
     * 安全中心APP
     */
    @FormUrlEncoded
    @POST("safe/confirm-user")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> confirmUser(
            @Field("user_id") String userId,
            @Field("password") String password
    );

    /**
     * 注销账户
     */
    @FormUrlEncoded
    @POST("mine/deleteAccount")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> deleteAccountByPassword(
            @Field("password") String password
    );

    /**
     * 注销账户
     */
    @FormUrlEncoded
    @POST("/mine/deleteAccount")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<String>> deleteAccount(
            @Field("password") String password,
            @Field("code") String code
    );

    /**
     * 注销账户检测
     */
    @POST("/mine/deleteAccountCheck")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<CloseAccountCheckStatus>> checkDeleteAccount();

    /**
     * Posts an empty body to a root-relative path. Nothing identifies the account in the request
     * itself.
     */
    @POST("/mine/simulationGoldRecover")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> recoverSimulationGold();

    /**
     * Shares its endpoint and single "key" field with getConfigNumber. Only the declared result
     * type differs, so the caller must choose this variant for keys whose value is a JSON object.
     * Asking for an object key through the Double variant fails in the converter and surfaces as
     * onError.
     */
    @FormUrlEncoded
    @POST("mine/getConfig")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<JsonObject>> getConfigJson(
            @Field("key") String key
    );

    /**
     * Same request as getConfigJson, but the data is parsed as a Double. It is only usable for
     * keys whose stored value is numeric; anything else fails conversion and reaches onError.
     */
    @FormUrlEncoded
    @POST("mine/getConfig")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Double>> getConfigNumber(
            @Field("key") String key
    );

    @POST("/token/getTokenAddress")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Map<String, String>>> getTokenAddress(
            @Field("token") String token
    );

    /**
     * Sends the verification code and the new value under the keys "code" and "apCode" to a
     * root-relative path. The reply data is parsed as a String.
     */
    @FormUrlEncoded
    @POST("/mine/editApCode")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<String>> editApCode(@Field("code") String code, @Field("apCode") String apCode);

    /**
     * Reads back the value that editApCode sets, posting an empty body to a root-relative path.
     */
    @POST("/mine/getApCode")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<String>> getApCode();

    /**
     * 提币信息
     */
    @POST("/token/getWithdraw")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<MentionMoney>> getWithdrawInfo();

    /**
     * Returns the same MentionMoney type as getWithdrawInfo above. That call posts nothing to a
     * root-relative token path, while this one sends a user_id to a relative mine path.
     */
    @FormUrlEncoded
    @POST("mine/withdrawData")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<MentionMoney>> getWithdrawData(
            @Field("user_id") String userId
    );

    /**
     * 查询我的资金记录
     */
    @FormUrlEncoded
    @POST("mine/money-list")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<MoneyHistoryBean>> getMoneyList(
            @Field("user_id") String userId,
            @Field("ql_type") String ql_type,
            @Field("start_time") String startTime,
            @Field("end_time") String end_time,
            @Field("page") int page
    );

    /**
     * 盈利排行榜
     */
    @POST("profit-ranking/list")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<ProfitRanks>> getProfitRankList();

    /**
     * 当前用户盈利排行
     *
     * @param userId 用户ID
     */
    @POST("profit-ranking/my-ranking")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<RankUserModel>> getMyRanking(
            @Field("user_id") String userId
    );

    /**
     * NoticeSetting 消息设置服务
     */
    @POST("push-setting/list")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Page<PushSwitchBean>>> getPushSettings();

    /**
     * NoticeSetting 消息设置服务
     */
    @FormUrlEncoded
    @POST("push-setting/switch")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> switchPush(
            @Field("event_key") String event_key,
            @Field("switch") int switchValue
    );

    /**
     * Returns a single InviteRewardConfig keyed by user_id. The item-config call below it wraps
     * the same type in a Page and keys it by language instead.
     */
    @POST("invite/find-invite")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<InviteRewardConfig>> findInvite(
            @Field("user_id") String user_id
    );

    /**
     * 邀请有礼
     */
    @POST("invite/find-invite-item-config")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Page<InviteRewardConfig>>> getInviteItemConfig(@Field("language_id") String languageId);

    /**
     * The two form keys come from the annotations, not from the parameter names davId and blkId.
     * Either id is left out of the form when null, so a device that lacks one id can still report
     * the other.
     */
    @FormUrlEncoded
    @POST("report/set-device-info")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> setDeviceInfo(
            @Field("appsflyer_device_id") String davId,
            @Field("android_ad_id") String blkId
    );


    /**
     * 钱包转账
     */
    @POST("wallet/withdraw")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Object>> walletWithdraw(
            @Field("user_id") String user_id,
            @Field("balance") double balance
    );

    /**
     * 查询交易记录
     */
    @POST("deals/deal-history")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseListModel<com.valvovik.android.data.model.PositionHistory>> getDealHistory(
            @Field("user_id") String userId,
            @Field("accountType") int accountType,
            @Field("action") int action,
            @Field("type") Integer type,
            @Field("startDate") String startDate,
            @Field("end_date") String endDate,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("token") String token
    );

    /**
     * 按品种查询交易记录
     */
    @FormUrlEncoded
    @POST("deals/deal-history")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseListModel<com.valvovik.android.data.model.PositionHistory>> getSymbolDealHistory(
            @Field("accountType") int accountType,
            @Field("symbol") String symbol,
            @Field("type") int type,
            @Field("startDate") String startDate,
            @Field("end_date") String endDate,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("token") String token
    );



    /**
     * 查询提款记录
     */
    @POST("/asset/withdrawRecord")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseListModel<WithdrawModel>> getWithdrawRecord(
            @Field("user_id") String userId,
            @Field("is_real") int isReal,
            @Field("type") String type,
            @Field("startDate") String startDate,
            @Field("end_date") String endDate,
            @Field("page") int page,
            @Field("pageSize") int pageSize
    );

    /**
     * 查询提款时间限制
     */
    @POST("mine/withdraw-time")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseListModel<WithdrawTimeModel>> getWithdrawTime(
            @Field("user_id") String userId
    );

    /**
     * 查询充值记录
     */
    @POST("asset/depositRecord")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseListModel<RechargeModel>> getDepositRecord(
            @Field("user_id") String userId,
            @Field("is_real") int isReal,
            @Field("type") String type,
            @Field("startDate") String startDate,
            @Field("end_date") String endDate,
            @Field("page") int page,
            @Field("pageSize") int pageSize
    );

    /**
     * 查询BTC充币平台
     */
    @POST("buy-btc-channel/list")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<BtcPlatformModel>> getBtcPlatforms();

    /**
     * No fields are sent. The list of coins comes back wrapped in a BtcCurrencyModel, next to the
     * platform list from getBtcPlatforms.
     */
    @POST("buy-btc-channel/pay-coins")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<BtcCurrencyModel>> payCoins();


    /**
     * The withdrawal amount is a primitive double. Under Retrofit's default string conversion it
     * is sent via Double.toString, so 250.5 goes out as "250.5" and 100 as "100.0". Only the
     * address and code Strings can be omitted by passing null. The reply is parsed into FeedBack.
     */
    @FormUrlEncoded
    @POST("mine/withdraw")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<FeedBack>> withdrawFunds(
            @Field("withdrawType") int withdrawType,
            @Field("withdrawAddress") String wAddress,
            @Field("currencyNum") double withdrawMoney,
            @Field("code") String code
    );

    /**
     * App反馈
     */
    @POST("feedback/add")
    Observable<HttpBaseModel<Object>> addFeedback(@Body RequestBody body);

    /**
     * 通知栏
     */
    @POST("userMsg/noticeList")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Page<MessageBean>>> getNoticeList(
            @Field("message_type") int message_type,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("languageId") int languageId
    );

    /**
     * 通知栏
     */
    @POST("/userMsg/noticeListFollow")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseListModel<MessageBean>> getFollowNoticeList(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("languageId") int languageId
    );
    /**
     * 通知栏
     */
    @POST("inbox-msg/click-tab")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Object>> clickTab(
            @Field("msgType") int msgType
    );

    /**
     * 通知栏
     */
    @POST("userMsg/updateReadMaxId")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Object>> updateReadMaxId(
            @Field("msgType") int msgType,
            @Field("msgId") int msgId
    );

    /**
     * 通知栏
     */
    @POST("userMsg/announcementList")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Page<MessageBean>>> getAnnouncementList(
            @Field("message_type") int message_type,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("languageId") int languageId
    );

    /**
     * The amount is passed as a String, not a double, so the caller controls the exact decimal
     * text sent for "value". Both account types are primitive ints and always appear in the form,
     * even when zero.
     */
    @POST("/token/tokenTransfer")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<RechargeResult>> tokenTransfer(
            @Field("from") String from,
            @Field("to") String to,
            @Field("value") String value,
            @Field("fromAccountType") int fromAccountType,
            @Field("toAccountType") int toAccountType
    );

    /**
     * token转账至交易账户
     */
    @POST("/token/tokenToTradeAccount")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<HashMap<String, String>>> tokenToTradeAccount(
            @Field("token") String token,
            @Field("value") Double value,
            @Field("to") String to,
            @Field("accountType") Integer accountType
    );

    /**
     * Same fields and result as queryBtcExchangeRate; only the leading slash differs. This version
     * resolves against the host root, while the other resolves under the base URL's path. The two
     * reach the same endpoint only when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("/token/btcExchangeRate")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Double>> getBtcExchangeRate(
            @Field("token") String token,
            @Field("to") String to
    );

    /**
     * Relative twin of getBtcExchangeRate. With a base path such as "/api/", this call hits
     * "/api/token/btcExchangeRate", while the slashed version hits "/token/btcExchangeRate".
     */
    @FormUrlEncoded
    @POST("token/btcExchangeRate")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Double>> queryBtcExchangeRate(
            @Field("token") String token,
            @Field("to") String to
    );

    /**
     * token充值记录
     */
    @POST("/token/getTokenTransferRecord")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<RecordDataArray<RechargeRecord>>> getTokenTransferRecord(
            @Field("page") int page, @Field("pageSize") int pageSize, @Field("dateType") int dateType);

    /**
     * 钱包充值记录
     */
    @POST("wallet/history")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Page<WalletRecordHistory>>> getWalletHistory(
            @Field("user_id") String user_id,
            @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 钱包活期明细
     */
    @POST("wallet/interest-history")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Page<WalletRecordHistory>>> getWalletInterestHistory(
            @Field("user_id") String user_id,
            @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 钱包账户信息
     */
    @POST("wallet/wallet-account")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<WalletAccount>> getWalletAccount(
            @Field("user_id") String user_id
    );

    /**
     * 钱包转入
     */
    @POST("wallet/deposit")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<Object>> deposit(
            @Field("user_id") String user_id,
            @Field("balance") double balance
    );

    /**
     * token交易查询
     */
    @POST("/token/getTokenAssetRecord")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    @FormUrlEncoded
    Observable<HttpBaseModel<RecordDataArray<AssetsRecord>>> getTokenAssetRecord(
            @Field("dateType") int dateType, @Field("page") int page,
            @Field("pageSize") int pageSize, @Field("token") String token);

    /**
     * Pages the user's devices with two always-present int fields and parses the reply into
     * DeviceDataArray.
     */
    @FormUrlEncoded
    @POST("/mine/getUserDevice")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<DeviceDataArray>> getUserDevices(
            @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 获取交易记录
     */
    @FormUrlEncoded
    @POST("/deals/getOrderHistory")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseListModel<OrderHistory>> getOrderHistory(
            @FieldMap Map<String, Object> map
    );

    /**
     * Each map entry becomes one form field, with its value converted to a string. A null key or
     * value makes Retrofit throw while building the request, which the subscriber receives as an
     * error. The element type is the history.PositionHistory import, a different class from the
     * fully qualified data.model.PositionHistory that the deal-history calls return.
     */
    @FormUrlEncoded
    @POST("/deals/getPositionHistory")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseListModel<PositionHistory>> getPositionHistory(
            @FieldMap Map<String, Object> map
    );

    /**
     * 资金费用
     */
    @FormUrlEncoded
    @POST("/asset/getStorageFee")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<FundFee>> getStorageFee(
            @Field("accountType") int accountType,
            @Field("dateType") int dateType,
            @Field("symbol") String symbol
    );

    /**
     * Unlike getPositionHistory, this returns the data.model.PositionHistory class, named in full
     * because the simple name is taken by the imported history type. It sends only a start date,
     * with no end date.
     */
    @POST("/deals/getClosedHistory")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    Observable<HttpBaseListModel<com.valvovik.android.data.model.PositionHistory>> getClosedHistory(
            @Field("accountType") int accountType,
            @Field("startDate") String startDate,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("token") String token
    );

    /**
     * 上传文件
     */
    @Multipart
    @POST("upload/upload")
    Observable<HttpBaseModel<String>> uploadFile(@PartMap Map<String, RequestBody> fileList);

    /**
     * Posts a user_id to a root-relative path; a null id leaves the form empty. The reply is
     * parsed into FirstRechargeDetail.
     */
    @FormUrlEncoded
    @POST("/h-first-recharge/user-activity-detail")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<FirstRechargeDetail>> getFirstRechargeDetail(
            @Field("user_id") String user_id
    );

    /**
     * advertType and languageId are ints and always sent. user_id is dropped when null, so the
     * request then carries only the two numbers.
     */
    @FormUrlEncoded
    @POST("/ad/getAd")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<BannerItemList>> getAd(
            @Field("advertType") int advertType,
            @Field("languageId") int languageId,
            @Field("user_id") String userId
    );

    /**
     * The symbol string and a numeric language id select which description comes back as
     * SymbolDescInfo.
     */
    @FormUrlEncoded
    @POST("source/getSymbolInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<SymbolDescInfo>> getSymbolInfo(
            @Field("symbol") String symbol,
            @Field("languageId") int languageId
    );

    /**
     * 全民经纪人推广
     */
    @FormUrlEncoded
    @POST("/aff/getOverview")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RebateOverview>> getRebateOverview(
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    /**
     * 全民经纪人推广
     */
    @FormUrlEncoded
    @POST("/aff/editTradeGold")
    @Headers(value = {
            "Content-Type:application/x-www-form-urlencoded; charset=utf-8"
    })
    Observable<HttpBaseModel<Object>> editTradeGold(
            @Field("tradeGold") double tradeGold,
            @Field("uid") String uid
    );

    /**
     * No fields are sent. The rebate balance comes back as RebateAccount.
     */
    @POST("/aff/getRebateBalance")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RebateAccount>> getRebateBalance();

    /**
     * Four int fields, all always present, page the rebate earnings. The type and dateType fields
     * narrow which records the server returns in the RecordDataArray.
     */
    @FormUrlEncoded
    @POST("/aff/getGoldRecord")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<RebateEarnRecord>>> getGoldRecord(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("type") int type,
            @Field("dateType") int dateType
    );

    /**
     * Paging ints are always sent. A null startDate or endDate removes that key from the form
     * rather than sending it blank.
     */
    @FormUrlEncoded
    @POST("/aff/getRegistration")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<RebateInvite>>> getRegistration(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    /**
     * Same paging and date-range fields as getRegistration, plus searchName. Each of the three
     * Strings is omitted when null.
     */
    @FormUrlEncoded
    @POST("/aff/getAgentUser")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<RebateChild>>> getAgentUser(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("searchName") String searchName,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    /**
     * Pages rebate transfer records filtered by an int dateType. All three fields are primitives
     * and always present.
     */
    @FormUrlEncoded
    @POST("/aff/getRebateTransferRecord")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<RebateGetRecord>>> getRebateTransferRecord(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("dateType") int dateType
    );

    /**
     * 搜索资料库公告
     */
    @FormUrlEncoded
    @POST("notice-app/search")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Page<StudySearchBean>>> searchNotices(
            @Field("language_id") int languageId,
            @Field("keyword") String keyword,
            @Field("page") int page,
            @Field("page_size") int pageSize
    );

    /**
     * No fields are sent. The data is parsed into a plain List of BenefitTask rather than a Page
     * or RecordDataArray wrapper.
     */
    @POST("/weal/getWealList")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<List<BenefitTask>>> getWealList();

    /**
     * The task id is a primitive long sent under the key "id", so zero is sent as "0", never
     * omitted.
     */
    @FormUrlEncoded
    @POST("/weal/addWeal")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> addWeal(
            @Field("id") long taskId
    );

    /**
     * Posts an empty body; the result is untyped Object.
     */
    @POST("/weal/extractWeal")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Object>> extractWeal();

    /**
     * 查询账户所有的收益账户余额
     */
    @POST("/weal/getWealBalance")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<BenefitBalance>> getWealBalance();

    /**
     * Both fields are ints and always sent. The reply is parsed into a single ProfitLoss object.
     */
    @FormUrlEncoded
    @POST("/asset/getProfitLoss")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<ProfitLoss>> getProfitLoss(
            @Field("accountType") int accountType,
            @Field("dateType") int dateType
    );

    /**
     * Same two fields as getProfitLoss plus profitType. The data comes back as a map from string
     * keys to Double values, not as a model class.
     */
    @FormUrlEncoded
    @POST("/asset/getProfitLossSort")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<Map<String, Double>>> getProfitLossSort(
            @Field("accountType") int accountType,
            @Field("dateType") int dateType,
            @Field("profitType") int profitType
    );

    /**
     *  盈亏日历
     */
    @FormUrlEncoded
    @POST("/asset/getProfitLossCalendar")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<ProfitCalendar>> getProfitLossCalendar(
            @Field("accountType") int accountType,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    /**
     * 交易员列表
     */
    @FormUrlEncoded
    @POST("/follow/getTraderList")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<Trader>>> getTraderList(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("sort") int sort,
            @Field("searchName") String searchName,
            @Field("isFollowing") int isFollowing
    );

    /**
     * 交易员历史持仓
     */
    @FormUrlEncoded
    @POST("/follow/getTraderPositionHistoryList")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<RecordDataArray<PositionHistory>>>
    getTraderPositionHistoryList(
            @FieldMap Map<String, Object> map
    );

    @FormUrlEncoded
    @POST("/follow/getTraderPositionList")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<List<PositionHistory>>> getTraderPositionList(
            @FieldMap Map<String, Object> map
    );

    /**
     * 跟单列表
     */
    @FormUrlEncoded
    @POST("/follow/getFollowPositionHistory")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseListModel<PositionHistory>> getFollowPositionHistory(
            @FieldMap Map<String, Object> map
    );

    /**
     * 跟单列表
     */
    @POST("/follow/getMyTraderList")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<List<TraderMy>>> getMyTraderList();

    /**
     * 取消跟单
     */
    @FormUrlEncoded
    @POST("/follow/cancelFollow")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<String>> cancelFollow(
            @Field("id") int id
    );

    /**
     * 跟单
     */
    @FormUrlEncoded
    @POST("/follow/follow")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<String>> followTrader(
            @Field("id") int id,
            @Field("symbols") String symbols,
            @Field("type") int type,
            @Field("fixedValue") int fixedValue,
            @Field("leverage") int leverage,
            @Field("tp") int tp,
            @Field("sl") int sl,
            @Field("maxMargin") int maxMargin
    );

    /**
     * 交易配置
     */
    @FormUrlEncoded
    @POST("/follow/editFollow")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<String>> editFollow(
            @Field("id") int id,
            @Field("symbols") String symbols,
            @Field("type") int type,
            @Field("fixedValue") int fixedValue,
            @Field("leverage") int leverage,
            @Field("tp") int tp,
            @Field("sl") int sl,
            @Field("maxMargin") int maxMargin
    );

    /**
     * 交易配置
     */
    @FormUrlEncoded
    @POST("/follow/getFollow")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<FollowDetail>> getFollow(
            @Field("id") int id
    );

    /**
     * 交易员详情
     */
    @FormUrlEncoded
    @POST("/follow/getTraderDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<HttpBaseModel<TraderDetail>> getTraderDetail(
            @Field("id") int id,
            @Field("dateType") int dateType
    );

    /**
     * The annotation order differs from the rest of the file but has no effect. Like toTrader, it
     * posts an empty body to a root-relative follow path and returns a raw JsonObject for the
     * caller to inspect.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/follow/getIfTrader")
    Observable<HttpBaseModel<JsonObject>> getIfTrader();

}
