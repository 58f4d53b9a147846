/*
 * Turns remote calls into RxJava Observables. Socket-style calls build a JSON request with
 * JsonParser.request from a numeric request code and optional params, then send it through
 * DepositRepository.send, or fetch by code alone. A parse method maps the reply text to a
 * WsBaseModel, and a handle method checks it. HTTP calls create an ApiService from the given
 * Retrofit, start on SchedulerProvider.ui() and pass the HttpBaseModel to a handle method.
 * Handlers share one rule: code 0 emits the cast payload, mostly wrapped in ApiResult, and any
 * other code fails with an ApiException built from code and message. The class keeps no fields,
 * but some methods fill maps or lists that the caller passes in.
 */
package app.api;

import com.valvovik.android.data.model.AppVersion;
import com.valvovik.android.data.model.BannerItem;
import com.valvovik.android.data.model.BannerItemList;
import com.valvovik.android.data.model.GroupConfigV2Model;
import com.valvovik.android.data.model.KLineEntity;
import com.valvovik.android.data.model.KLineItem;
import com.valvovik.android.data.model.LatestKLine;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.MentionMoney;
import com.valvovik.android.data.model.MessageBean;
import com.valvovik.android.data.model.OrderBookBase;
import com.valvovik.android.data.model.OrderBookModel;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.PositionList;
import com.valvovik.android.data.model.ProfitDailyMo;
import com.valvovik.android.data.model.ProfitToday;
import com.valvovik.android.data.model.RechargeRecord;
import com.valvovik.android.data.model.RechargeResult;
import com.valvovik.android.data.model.RecordDataArray;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.SymbolDescInfo;
import com.valvovik.android.data.model.SymbolLeverage;
import com.valvovik.android.data.model.UnReadNumBean;
import com.valvovik.android.data.model.UploadPicResult;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.data.model.UserInfoAsset;
import com.valvovik.android.data.model.WalletAccount;
import com.valvovik.android.data.model.base.HttpBaseListModel;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.valvovik.android.data.model.follow.FollowDetail;
import com.valvovik.android.data.model.follow.Trader;
import com.valvovik.android.data.model.follow.TraderDetail;
import com.valvovik.android.data.model.follow.TraderMy;
import com.valvovik.android.data.model.rebate.RebateAccount;
import com.valvovik.android.data.model.rebate.RebateChild;
import com.valvovik.android.data.model.rebate.RebateEarnRecord;
import com.valvovik.android.data.model.rebate.RebateGetRecord;
import com.valvovik.android.data.model.rebate.RebateInvite;
import com.valvovik.android.data.model.rebate.RebateOverview;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.common.AesCipher;
import app.common.AppUtils;
import app.common.HostUrls;
import app.common.JsonParser;
import app.common.StringUtils;
import util.ListUtils;
import retrofit2.Retrofit;
import repository.DepositRepository;
import scheduler.SchedulerProvider;
import result.ApiResult;
import app.util.DateFormats;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

/**
 * API call repository.
 * Encapsulates all HTTP/WebSocket request dispatch logic.
 */
public class ApiCalls {

    /**
     * Sends request code 332 with the caller's params. parseJsonPayload reads the reply as
     * WsBaseModel<JsonObject>, and handleJsonPayload emits the JsonObject on code 0 or an
     * ApiException with the reply's code and msg. An exception thrown inside map or flatMap ends
     * the stream with that error instead of escaping to the caller, as RxJava routes mapper
     * exceptions to onError.
     */
    public static Observable<ApiResult<JsonObject>> wsGetJsonPayload(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(332, params).toString()).map(res -> parseJsonPayload(res)).flatMap(model -> handleJsonPayload(model));
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument WsBaseModel<Position> at
     * runtime, which a plain class literal would lose. That is what lets content come back typed,
     * so the Position cast in handleAllPositions holds; the other parse methods rely on the same
     * pattern.
     */
    public static WsBaseModel parseAllPositions(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Handles the reply of httpGetRebateTransferRecord's wrapper httpGetRebateRecords. Code 0
     * alone is not enough here: data must also pass ListUtils.isNotEmpty, or the stream fails with
     * ApiException(24047) instead of emitting an empty page. A nonzero code fails with the reply's
     * code and message, without hint_code.
     */
    public static ObservableSource handleRebateRecords(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Used by wsSubmitData. The reply is typed as OrderBookBase so that handleOrderBookWithTotals
     * can read upArray, downArray and symbol straight from content.
     */
    public static WsBaseModel parseOrderBookWs(String msg) throws Exception {
        return JsonParser.fromJson(msg, new TypeToken<WsBaseModel<OrderBookBase>>() {}.getType());
    }

    /**
     * Same flow as wsRequestPosition but with request code 1311 instead of 311. parsePositionV2
     * and handlePositionV2 both treat content as one Position.
     */
    public static Observable<ApiResult<Position>> wsRequestPositionV2(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(1311, params).toString()).map(res -> parsePositionV2(res)).flatMap(model -> handlePositionV2(model));
    }

    /**
     * Content is cast to a single Position. Content of another type makes the cast throw inside
     * flatMap, and the stream then ends with that ClassCastException rather than an ApiException.
     */
    public static ObservableSource handleAllPositions(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static WsBaseModel parsePositionListBySymbol(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<PositionList>>() {}.getType());
    }

    /**
     * Builds the displayed order book from the raw volume arrays of a code-0 reply. Worked
     * example: upArray [2.0, 0.0, 3.0] gives two OrderBookModel rows, volume 2 with total 2, then
     * volume 3 with total 5. The zero level is dropped and does not break the running sum. The
     * built lists are written back into the same OrderBookBase, so the emitted object is the
     * parsed model changed in place.
     */
    public static ObservableSource handleOrderBookWithTotals(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            List<Double> up = ((OrderBookBase) model.content).upArray;
            List<Double> down = ((OrderBookBase) model.content).downArray;
            ArrayList<OrderBookModel> upList = new ArrayList<>();
            ArrayList<OrderBookModel> downList = new ArrayList<>();
            // Each level keeps its own volume and the running total up to it; empty levels are skipped
            double totalVol = 0.0d;
            // Volumes are compared exactly with 0.0, so any other value, negative ones included,
            // becomes a row and is added to the total. Every row carries the book's symbol.
            for (int i = 0; i < up.size(); i++) {
                OrderBookModel orderBook = new OrderBookModel();
                orderBook.setSymbol(((OrderBookBase) model.content).symbol);
                Double vol = ((OrderBookBase) model.content).upArray.get(i);
                if (vol.doubleValue() != 0.0d) {
                    orderBook.setVolume(vol);
                    totalVol += vol.doubleValue();
                    orderBook.setTotal(totalVol);
                    upList.add(orderBook);
                }
            }
            ((OrderBookBase) model.content).up = upList;
            // The down side starts its own total at zero, so its totals never include up volumes.
            // For example, downArray [1.5, 2.5] gives totals 1.5 and 4.0.
            double totalVol2 = 0.0d;
            for (int i2 = 0; i2 < down.size(); i2++) {
                OrderBookModel orderBook2 = new OrderBookModel();
                orderBook2.setSymbol(((OrderBookBase) model.content).symbol);
                Double vol2 = ((OrderBookBase) model.content).downArray.get(i2);
                if (vol2.doubleValue() != 0.0d) {
                    orderBook2.setVolume(vol2);
                    totalVol2 += vol2.doubleValue();
                    orderBook2.setTotal(totalVol2);
                    downList.add(orderBook2);
                }
            }
            ((OrderBookBase) model.content).down = downList;
            // ApiResult wraps the same content reference whose up and down fields were just
            // filled.
            return Observable.just(ApiResult.of(model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Request code 311 carries the caller's params. parsePosition and handlePosition are also used
     * by wsSetPosition, wsSetPositionSecondary, wsEditPosition and wsEditPositionSecondary, so a
     * change to either of them affects all five calls.
     */
    public static Observable<ApiResult<Position>> wsRequestPosition(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(311, params).toString()).map(res -> parsePosition(res)).flatMap(model -> handlePosition(model));
    }

    public static WsBaseModel parsePositionDetail(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    public static ObservableSource handlePositionListBySymbol(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((PositionList) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * A raw TypeToken with no type argument is enough, because handleBooleanSubmit reads only code
     * and msg and never the content.
     */
    public static WsBaseModel parseBooleanSubmit(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    /**
     * Sends amount and code to editTradeGold. handleAmountResult emits data as it is, whatever its
     * type, with no empty check, and a failure carries only code and message. subscribeOn makes
     * the subscription, and with it the service call, start on SchedulerProvider.ui().
     */
    public static Observable<ApiResult<Object>> httpSubmitAmount(Retrofit client, double amount, String code) {
        return client.create(ApiService.class).editTradeGold(amount, code).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleAmountResult(model));
    }

    public static ObservableSource handlePositionDetail(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Reply of httpGetSymbolDesc. Empty data on code 0 fails with 24047, so subscribers never
     * receive an empty SymbolDescInfo.
     */
    public static ObservableSource handleSymbolDescInfo(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((SymbolDescInfo) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * A code-0 reply maps to TRUE, and a failed reply fails the stream instead of giving FALSE.
     * Subscribers therefore see only TRUE or an error.
     */
    public static ObservableSource handleBooleanSubmit(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Passes the int type to cancelFollow and emits data cast to String through
     * handleStringByType. A failure carries hint_code.
     */
    public static Observable<ApiResult<String>> httpGetStringByType(Retrofit client, int type) {
        return client.create(ApiService.class).cancelFollow(type).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleStringByType(model));
    }

    /**
     * The raw map is converted with AppUtils.toLoginResult, as handleLoginMap does, but an
     * empty result is rejected with 24047 first.
     */
    public static ObservableSource handleStringMapData(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of(AppUtils.toLoginResult((Map) model.data)));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Data is cast to the raw ArrayList, so the element type promised by httpGetSymbolList's
     * ApiResult<ArrayList<Symbol>> is not checked here. Because of generic erasure, a wrong
     * element type only shows when a caller reads an element. Empty data fails with 24047.
     */
    public static ObservableSource handleArrayListData(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((ArrayList) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * With Object as the type argument, content keeps whatever shape the JSON reader gives it.
     * handleRawContent then passes that shape on untouched.
     */
    public static WsBaseModel parseObjectWs(String msg) throws Exception {
        return JsonParser.fromJson(msg, new TypeToken<WsBaseModel<Object>>() {}.getType());
    }

    /**
     * Each setting of the FollowDetail form goes to followTrader as its own argument, in the order
     * traderId, symbols, type, fixedValue, leverage, tp, sl, maxMargin. httpUpdateFollow sends the
     * same list to editFollow, so both calls must change together if the form gains a field.
     */
    public static Observable<ApiResult<String>> httpCreateFollow(Retrofit client, FollowDetail form) {
        return client.create(ApiService.class)
                .followTrader(form.getTraderId(), form.getSymbols(), form.getType(), form.getFixedValue(),
                form.getLeverage(), form.getTp(), form.getSl(), form.getMaxMargin()).subscribeOn(SchedulerProvider.ui())
                .flatMap(model -> handleStringPayload(model));
    }

    /**
     * Data is cast to Double with no empty check, so a code-0 reply without data passes the cast
     * as null. A failure carries hint_code.
     */
    public static ObservableSource handleDoubleWithPair(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Double) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Casts data to JsonObject for httpGetJsonByKey; data of another JSON shape makes the cast
     * throw inside flatMap and ends the stream with that exception.
     */
    public static ObservableSource handleJsonByKey(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Emits content without a cast, for wsSubmitListPrimitive. The value keeps the untyped shape
     * that parseObjectWs gave it.
     */
    public static ObservableSource handleRawContent(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Unlike httpCreateFollow, the reply goes through handleStringValue, which treats it in the
     * same way: String data on code 0, and hint_code on failure.
     */
    public static Observable<ApiResult<String>> httpUpdateFollow(Retrofit client, FollowDetail form) {
        return client.create(ApiService.class)
                .editFollow(form.getTraderId(), form.getSymbols(), form.getType(), form.getFixedValue(),
                form.getLeverage(), form.getTp(), form.getSl(), form.getMaxMargin()).subscribeOn(SchedulerProvider.ui())
                .flatMap(model -> handleStringValue(model));
    }

    /**
     * Untyped parse for wsSubmitStringList; only code and msg are read afterwards.
     */
    public static WsBaseModel parseStringListAck(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    public static ObservableSource handleDoubleByKey(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Double) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Emits the raw HashMap for httpSubmitFields. The String keys and values declared there are
     * not checked at runtime.
     */
    public static ObservableSource handleHashMapData(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((HashMap) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Passes id to getFollow. handleFollowDetail fails with 24047 when code 0 comes with empty
     * data, and without hint_code on other codes.
     */
    public static Observable<ApiResult<FollowDetail>> httpGetFollowDetail(Retrofit client, int id) {
        return client.create(ApiService.class).getFollow(id).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleFollowDetail(model));
    }

    public static ObservableSource handleStringListAck(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Unlike most handlers, the map is returned without ApiResult.of, to match the
     * Observable<Map<String, String>> that httpGetStringMap declares.
     */
    public static ObservableSource handleStringMap(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just((Map) model.data);
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Reply of httpRecharge. Empty data on code 0 fails with 24047 instead of emitting an empty
     * RechargeResult.
     */
    public static ObservableSource handleRechargeResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RechargeResult) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Calls getIfTrader with no arguments. handleJsonObject casts data to JsonObject and does no
     * empty check.
     */
    public static Observable<ApiResult<JsonObject>> httpGetJsonObject(Retrofit client) {
        return client.create(ApiService.class).getIfTrader().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleJsonObject(model));
    }

    public static WsBaseModel parseJsonDetail(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<JsonObject>>() {}.getType());
    }

    public static ObservableSource handleDoubleMap(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((HashMap) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.code));
    }

    /**
     * Reply of httpGetRechargeRecords. A code-0 page with empty data fails with 24047, so a caller
     * paging through records sees the end of the records as an error rather than as an empty list.
     */
    public static ObservableSource handleRechargeRecords(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * handleListData casts data to the raw List with no empty check. Unlike the record handlers,
     * an empty list arrives as a normal result here.
     */
    public static Observable<ApiResult<List<TraderMy>>> httpGetMyTraders(Retrofit client) {
        return client.create(ApiService.class).getMyTraderList().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleListData(model));
    }

    public static ObservableSource handleJsonDetail(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Used by httpLoginWithMap. Here data is expected as an already typed LoginResultMo, unlike
     * handleLoginMap, which converts a raw Map. user_info is read unconditionally, so a reply
     * without it throws inside flatMap before anything is emitted.
     */
    public static ObservableSource handleLoginResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                // The server value is treated as a path, and a fixed base is prepended to it
                // directly on the LoginResultMo. If the same object passes through here twice, the
                // base is prepended twice. A null path stays null.
                String avatar = ((LoginResultMo) model.data).user_info.bu_avatars;
                ((LoginResultMo) model.data).user_info.bu_avatars = avatar == null ? null : "https://images.example/avatar/" + avatar;
                return Observable.just(ApiResult.of((LoginResultMo) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handleOrderResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.code));
    }

    /**
     * Forwards pageIndex, pageSize and type to getFollowNoticeList in that order. handleMessages
     * turns a reply with missing data into an empty list.
     */
    public static Observable<ApiResult<List<MessageBean>>> httpGetMessages(Retrofit client, int pageIndex, int pageSize, int type) {
        return client.create(ApiService.class).getFollowNoticeList(pageIndex, pageSize, type).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleMessages(model));
    }

    public static WsBaseModel parseJsonPayload(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<JsonObject>>() {}.getType());
    }

    public static WsBaseModel parseUserInfo(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<UserInfoAsset>>() {}.getType());
    }

    public static WsBaseModel parseCheckStatus(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    public static Observable<ApiResult<JsonObject>> httpGetJsonPayload(Retrofit client) {
        return client.create(ApiService.class).toTrader().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleJsonResult(model));
    }

    /**
     * Casts content to JsonObject; a failure carries only code and msg, as socket handlers have no
     * hint_code.
     */
    public static ObservableSource handleJsonPayload(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Emits UserInfoAsset for wsGetUserInfo; handleUserProfile does the same for wsGetUserProfile,
     * so the two replies share one type.
     */
    public static ObservableSource handleUserInfo(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((UserInfoAsset) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static ObservableSource handleCheckStatus(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Forwards type and pageSize to getTraderDetail. handleTraderDetail fails with 24047 when data
     * is empty.
     */
    public static Observable<ApiResult<TraderDetail>> httpGetTraderDetail(Retrofit client, int type, int pageSize) {
        return client.create(ApiService.class).getTraderDetail(type, pageSize).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleTraderDetail(model));
    }

    public static WsBaseModel parsePositionV2(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    public static WsBaseModel parseUserProfile(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<UserInfoAsset>>() {}.getType());
    }

    /**
     * Folds parsing and checking into one step. Code 0 gives TRUE and any other code gives FALSE,
     * so wsSendDataForResult never fails for an error reported in the reply, only for transport or
     * parse exceptions. The message is not read.
     */
    public static ApiResult parseDataAck(String res) throws Exception {
        if (((WsBaseModel) JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType())).code == 0) {
            return ApiResult.of(Boolean.TRUE);
        }
        return ApiResult.of(Boolean.FALSE);
    }

    /**
     * Forwards pageNum, pageSize, sort, keyWord and isFollowing in that order. An empty page on
     * code 0 fails with 24047 in handleTraders.
     */
    public static Observable<ApiResult<RecordDataArray<Trader>>> httpGetTraders(Retrofit client, int pageNum, int pageSize, int sort, String keyWord, int isFollowing) {
        return client.create(ApiService.class).getTraderList(pageNum, pageSize, sort, keyWord, isFollowing).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleTraders(model));
    }

    public static ObservableSource handlePositionV2(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static ObservableSource handleUserProfile(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((UserInfoAsset) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static WsBaseModel parseStringFlag(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    /**
     * The service always receives the fixed argument 1; the reply is cast to AppVersion without an
     * empty check.
     */
    public static Observable<ApiResult<AppVersion>> httpGetAppVersion(Retrofit client) {
        return client.create(ApiService.class).getAppVersion(1).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleAppVersion(model));
    }

    public static WsBaseModel parsePosition(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    public static ObservableSource handleWalletAccount(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((WalletAccount) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.code));
    }

    public static ObservableSource handleStringFlag(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Forwards currency and symbol to getBtcExchangeRate. handleDoubleValue fails with 24047 when
     * data is empty, unlike handleDoubleByKey and handleDoubleWithPair, which emit whatever Double
     * arrives.
     */
    public static Observable<ApiResult<Double>> httpGetDoubleValue(Retrofit client, String currency, String symbol) {
        return client.create(ApiService.class).getBtcExchangeRate(currency, symbol).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDoubleValue(model));
    }

    public static ObservableSource handlePosition(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * The WalletAccount is returned bare, without ApiResult, to match httpGetWalletAccount's
     * declared Observable<WalletAccount>.
     */
    public static ObservableSource handleWalletAccountDirect(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just((WalletAccount) model.data);
        }
        return Observable.error(new ApiException(model.code, model.message, model.code));
    }

    /**
     * Casts data to UploadPicResult for httpUploadPictures; a failure carries hint_code.
     */
    public static ObservableSource handleUploadResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((UploadPicResult) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * lang is used twice: as a request argument, and as the key under which handleBanners stores
     * the result in bannerMaps. The caller's map therefore acts as a per-lang cache that each
     * successful call overwrites. HostUrls.getLanguageId is sent as well. The login state is read
     * when this method is called, not when the Observable is subscribed.
     */
    public static Observable<List<BannerItem>> httpGetBanners(Retrofit client, int lang, Map<Integer, List<BannerItem>> bannerMaps) {
        int languageId = HostUrls.getLanguageId();
        // With no logged-in user, the id is an empty string rather than null, so getAd always
        // receives a value.
        String id = UserSession.getInstance().isLoggedIn() ? UserSession.getUserId() : "";
        return client.create(ApiService.class).getAd(lang, languageId, id).subscribeOn(SchedulerProvider.ui())
                .flatMap(model -> handleBanners(bannerMaps, lang, model));
    }

    public static ObservableSource handleAmountResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.data));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Used by httpGetMentionMoneySummary; data is cast to MentionMoney with no empty check.
     */
    public static ObservableSource handleMentionMoneySummary(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((MentionMoney) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.code));
    }

    public static ObservableSource handleUploadFiles(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((String) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Calls getCny with no arguments. handleDoubleCast emits the bare Double, so subscribers get
     * no ApiResult wrapper here.
     */
    public static Observable<Double> httpGetDoubleAmount(Retrofit client) {
        return client.create(ApiService.class).getCny().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDoubleCast(model));
    }

    public static ObservableSource handleStringByType(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((String) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Empty data on code 0 fails with 24047, and other codes fail with hint_code. This is the one
     * 24047 handler here whose server failure keeps hint_code.
     */
    public static ObservableSource handleUnreadCount(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((UnReadNumBean) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static Observable<ApiResult<UnReadNumBean>> httpGetUnreadCount(Retrofit client) {
        return client.create(ApiService.class).getUnReadMessageCount().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleUnreadCount(model));
    }

    /**
     * Requests up to 3000 candles that end at time, or around now when time is zero or negative,
     * under code 389. wsGetKLineRange uses the same code with explicit bounds. The reply is read
     * under the "data" key and converted to KLineEntity objects.
     */
    public static Observable<ApiResult<List<KLineEntity>>> wsGetKLines(DepositRepository repo, String symbol, String interval, long time) {
        JsonObject params = new JsonObject();
        params.addProperty("symbol", symbol);
        params.addProperty("interval", interval);
        // Length of one candle in milliseconds; the request covers 3000 candles
        long timeInterval;
        // The match is case-sensitive, so "1m" is one minute and "1M" is 30 days. An interval not
        // listed, such as "10m", leaves timeInterval at 0. A null interval throws
        // NullPointerException here, before any request is sent.
        if (interval.equals("1m")) {
            timeInterval = 60000L;
        } else if (interval.equals("3m")) {
            timeInterval = 180000L;
        } else if (interval.equals("5m")) {
            timeInterval = 300000L;
        } else if (interval.equals("15m")) {
            timeInterval = 900000L;
        } else if (interval.equals("30m")) {
            timeInterval = 1800000L;
        } else if (interval.equals("1h")) {
            timeInterval = 3600000L;
        } else if (interval.equals("2h")) {
            timeInterval = 7200000L;
        } else if (interval.equals("4h")) {
            timeInterval = 14400000L;
        } else if (interval.equals("6h")) {
            timeInterval = 21600000L;
        } else if (interval.equals("12h")) {
            timeInterval = 43200000L;
        } else if (interval.equals("1d")) {
            timeInterval = 86400000L;
        } else if (interval.equals("2d")) {
            timeInterval = 172800000L;
        } else if (interval.equals("3d")) {
            timeInterval = 259200000L;
        } else if (interval.equals("1w")) {
            timeInterval = 604800000L;
        } else if (interval.equals("1M")) {
            // "1M" is a fixed 30 days, 2592000000 ms, and "3M" a fixed 90 days; calendar months of
            // other lengths are not modelled.
            timeInterval = 2592000000L;
        } else if (interval.equals("3M")) {
            timeInterval = 7776000000L;
        } else {
            // With 0, the window collapses: beginTime equals endTime when time is given, and
            // equals now when it is not.
            timeInterval = 0L;
        }
        // Worked example: interval "1h" and time 0 give endTime = now + 3600000, one hour ahead,
        // and beginTime = now − 3600000 × 3000, which is now − 10800000000 ms, 125 days back. The
        // products fit in a long: the largest, 7776000000 × 3000, is about 2.3e13.
        if (time > 0L) {
            // With an explicit time, the window ends exactly at that time, without the one-hour
            // margin that the live case adds.
            params.addProperty("endTime", Long.valueOf(time));
            params.addProperty("beginTime", Long.valueOf(time - timeInterval * 3000));
        } else {
            long now = System.currentTimeMillis();
            params.addProperty("endTime", Long.valueOf(3600000L + now));
            params.addProperty("beginTime", Long.valueOf(now - timeInterval * 3000));
        }
        // parseKLines turns an unreadable reply into an error model, so a parse failure reaches
        // subscribers as an ApiException through handleKLines.
        return repo.send(JsonParser.request(389, params).toString()).map(res -> parseKLines(res)).flatMap(model -> handleKLines(model));
    }

    public static ObservableSource handleStringPayload(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((String) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static WsBaseModel parsePositionMsg(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Uses request code 310, as wsSubmitAction does, but reads the reply as a Position instead of
     * a success flag.
     */
    public static Observable<ApiResult<Position>> wsPositionMsg(DepositRepository repo, JsonObject obj) {
        return repo.send(JsonParser.request(310, obj).toString()).map(res -> parsePositionMsg(res)).flatMap(model -> handlePositionMsg(model));
    }

    /**
     * Same request code 389 as wsGetKLines, but with caller-chosen bounds, and the reply is not
     * parsed. wrapStringResult returns it unchanged and handleKLineRange wraps it. Because no code
     * is checked, an error reply arrives as a normal string result.
     */
    public static Observable<ApiResult<String>> wsGetKLineRange(DepositRepository repo, String symbol, String interval, long beginTime, long endTime) {
        JsonObject params = new JsonObject();
        params.addProperty("symbol", symbol);
        params.addProperty("interval", interval);
        params.addProperty("beginTime", Long.valueOf(beginTime));
        params.addProperty("endTime", Long.valueOf(endTime));
        return repo.send(JsonParser.request(389, params).toString()).map(res -> wrapStringResult(res)).flatMap(res -> handleKLineRange(res));
    }

    public static ObservableSource handleStringValue(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((String) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handlePositionMsg(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Code 310 with the caller's params. The untyped reply is reduced to TRUE on code 0, and to an
     * ApiException otherwise.
     */
    public static Observable<ApiResult<Boolean>> wsSubmitAction(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(310, params).toString()).map(res -> parseSubmitAction(res)).flatMap(model -> handleSubmitAction(model));
    }

    /**
     * Forwards code to getWithdrawData. handleMentionMoneyData casts to MentionMoney and keeps
     * hint_code on failure.
     */
    public static Observable<ApiResult<MentionMoney>> httpGetMentionMoney(Retrofit client, String code) {
        return client.create(ApiService.class).getWithdrawData(code).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleMentionMoneyData(model));
    }

    /**
     * Empty data on code 0 fails with 24047. The cast happens only after that check, so the
     * emitted FollowDetail is never an empty value.
     */
    public static ObservableSource handleFollowDetail(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((FollowDetail) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static WsBaseModel parseSubmitAction(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    /**
     * Code 334 with the caller's order object; the reply is one Position.
     */
    public static Observable<ApiResult<Position>> wsGetPositionByOrder(DepositRepository repo, JsonObject order) {
        return repo.send(JsonParser.request(334, order).toString()).map(res -> parsePositionByOrder(res)).flatMap(model -> handlePositionByOrder(model));
    }

    /**
     * Forwards type and code to getAssets. httpGetAsset handles getFollowAssets in the same way,
     * and both emit UserAsset with hint_code on failure.
     */
    public static Observable<ApiResult<UserAsset>> httpGetUserAsset(Retrofit client, Integer type, String code) {
        return client.create(ApiService.class).getAssets(type, code).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleUserAsset(model));
    }

    public static ObservableSource handleJsonObject(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handleSubmitAction(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Code 336. wsGetPositionItem sends the same kind of params under 1336 and parses the reply
     * identically.
     */
    public static Observable<ApiResult<Position>> wsGetPositionByTicket(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(336, params).toString()).map(res -> parsePositionByTicket(res)).flatMap(model -> handlePositionByTicket(model));
    }

    public static Observable<ApiResult<UserAsset>> httpGetAsset(Retrofit client, Integer assetType, String currencyCode) {
        return client.create(ApiService.class).getFollowAssets(assetType, currencyCode).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleAsset(model));
    }

    public static ObservableSource handleListData(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((List) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static WsBaseModel parsePositionByOrder(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    public static Observable<ApiResult<Position>> wsGetPositionItem(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(1336, params).toString()).map(res -> parsePositionItem(res)).flatMap(model -> handlePositionItem(model));
    }

    /**
     * fetch takes only a code, 581, and no params. Each reply is mapped by parseLatestKLine with
     * no code check, so even an error reply emits a map, which is empty when the content is empty.
     */
    public static Observable<ApiResult<Map<String, KLineEntity>>> wsGetLatestKLines(DepositRepository repo) {
        return repo.fetch(581).map(res -> parseLatestKLine(res));
    }

    /**
     * A code-0 reply never fails here: missing data or a missing list both give a new empty
     * ArrayList, so subscribers can render without a null check. Only a nonzero code produces an
     * error, without hint_code.
     */
    public static ObservableSource handleMessages(HttpBaseListModel model) throws Exception {
        if (model.code == 0) {
            HttpBaseListModel.DataBean data = model.data;
            if (data != null) {
                List list = data.list;
                return Observable.just(ApiResult.of(list == null ? new ArrayList<>() : list));
            }
            return Observable.just(ApiResult.of(new ArrayList<>()));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static ObservableSource handlePositionByOrder(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Calls removeToken with no arguments. handleRawValue emits data as it is, null included.
     */
    public static Observable<ApiResult<Object>> httpGetPayload(Retrofit client) {
        return client.create(ApiService.class).removeToken().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRawValue(model));
    }

    /**
     * fetch(521) replies are wrapped by parseRawMessage as untyped WsBaseModel objects whatever
     * their code, so subscribers must read code themselves.
     */
    public static Observable<ApiResult<WsBaseModel>> wsGetRawMessage(DepositRepository repo) {
        return repo.fetch(521).map(res -> parseRawMessage(res));
    }

    public static ObservableSource handleJsonResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static WsBaseModel parsePositionByTicket(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Calls addToken with id; handleDataPayload emits data as it is and keeps hint_code on
     * failure.
     */
    public static Observable<ApiResult<Object>> httpGetPayloadByKey(Retrofit client, String key, String id, int index, int offset) {
        return client.create(ApiService.class).addToken(id).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDataPayload(model));
    }

    /**
     * Code 582 with flatMap straight to parseOrderBookWithTotals, which parses and builds the
     * cumulative totals in one step. The totals are the same as those wsSubmitData produces.
     */
    public static Observable<ApiResult<OrderBookBase>> wsOrderBook(DepositRepository repo) {
        return repo.fetch(582).flatMap(res -> parseOrderBookWithTotals(res));
    }

    /**
     * Empty data on code 0 fails with 24047 before the cast to TraderDetail.
     */
    public static ObservableSource handleTraderDetail(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((TraderDetail) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static ObservableSource handlePositionByTicket(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * AppConstants.typeBuy is always sent as the fourth login argument. The reply goes to
     * handleLoginMap, which converts the raw map without the empty check that
     * httpLoginWithDevice's handler makes.
     */
    public static Observable<ApiResult<LoginResultMo>> httpLogin(Retrofit client, String data, String data2, String data3, String imei, String data4,
            String factor, String language, String appId, String appVersion) {
        return client.create(ApiService.class).login(data, data2, factor, AppConstants.typeBuy).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleLoginMap(model));
    }

    /**
     * Code 1324 with no params. positionArray is the output: on success, handlePositionList clears
     * it and refills it from the reply, and the same list object is emitted. Anyone holding that
     * list sees the new contents.
     */
    public static Observable<ApiResult<List<Position>>> wsGetPositionList(DepositRepository repo, List<Position> positionArray) {
        return repo.send(JsonParser.request(1324, null).toString()).map(res -> parsePositionList(res)).flatMap(model -> handlePositionList(positionArray, model));
    }

    public static ObservableSource handleTraders(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static WsBaseModel parsePositionItem(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Code 1321; wsGetPositionStatus sends the same kind of params under 321.
     */
    public static Observable<ApiResult<Position>> wsGetPositionSnapshot(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(1321, params).toString()).map(res -> parsePositionSnapshot(res)).flatMap(model -> handlePositionSnapshot(model));
    }

    /**
     * Same as wsGetPositionList, but under code 324, and the refill is done by
     * handlePositionListUpdate.
     */
    public static Observable<ApiResult<List<Position>>> wsGetPositionListUpdate(DepositRepository repo, List<Position> positionArray) {
        return repo.send(JsonParser.request(324, null).toString()).map(res -> parsePositionListUpdate(res)).flatMap(model -> handlePositionListUpdate(positionArray, model));
    }

    public static ObservableSource handleAppVersion(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((AppVersion) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handlePositionItem(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static Observable<ApiResult<Position>> wsGetPositionStatus(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(321, params).toString()).map(res -> parsePositionStatus(res)).flatMap(model -> handlePositionStatus(model));
    }

    /**
     * followTraderId is an Integer and is forwarded as is, null included. handleDailyProfit casts
     * to ProfitDailyMo.
     */
    public static Observable<ApiResult<ProfitDailyMo>> httpGetDailyProfit(Retrofit client, Integer followTraderId) {
        return client.create(ApiService.class).getProfitDaily(followTraderId).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDailyProfit(model));
    }

    public static ObservableSource handleDoubleValue(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((Double) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Emits data uncast and unchecked, so a code-0 reply with no data yields ApiResult.of(null).
     */
    public static ObservableSource handleRawValue(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Forwards key and value to ackPush. handleCodeResult reports success with the code, not with
     * data.
     */
    public static Observable<ApiResult<Object>> httpSubmitPair(Retrofit client, String key, String value) {
        return client.create(ApiService.class).ackPush(key, value).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleCodeResult(model));
    }

    public static Observable<ApiResult<ProfitToday>> httpGetTodayProfit(Retrofit client, Integer followTraderId) {
        return client.create(ApiService.class).getProfitToday(followTraderId).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleTodayProfit(model));
    }

    /**
     * Writes before it reads: the list from BannerItemList is stored under lang even when null or
     * empty, then read back. A null or empty stored list is replaced by a new ArrayList only in
     * the emitted value, so the cache may keep null while the subscriber gets an empty list. The
     * bare list is emitted, matching httpGetBanners.
     */
    public static ObservableSource handleBanners(Map map, int lang, HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            map.put(lang, ((BannerItemList) model.data).list);
            List list = (List) map.get(lang);
            return Observable.just(!ListUtils.isNotEmpty(list) ? new ArrayList<>() : list);
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handleDataPayload(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * The password is encrypted with AesCipher only when it is not null; a null password is sent
     * as null. The language id is read when the method is called.
     */
    public static Observable<ApiResult<String>> httpFetchStringWithParams(Retrofit client, String phone, int type, String password) {
        return client.create(ApiService.class).sendCode(phone, type, password != null ? AesCipher.encrypt(password) : password, HostUrls.getLanguageId()).subscribeOn(SchedulerProvider.ui())
                .flatMap(model -> handleFetchString(model));
    }

    /**
     * Calls getRebateBalance. handleRebateAccount fails with 24047 on empty data.
     */
    public static Observable<ApiResult<RebateAccount>> httpGetRebateAccount(Retrofit client) {
        return client.create(ApiService.class).getRebateBalance().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRebateAccount(model));
    }

    /**
     * The Double is returned bare, without ApiResult, to match httpGetDoubleAmount's declared
     * Observable<Double>.
     */
    public static ObservableSource handleDoubleCast(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just((Double) model.data);
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * The raw map goes to AppUtils.toLoginResult without the isNotEmpty check that
     * handleStringMapData makes.
     */
    public static ObservableSource handleLoginMap(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(AppUtils.toLoginResult((Map) model.data)));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * The margin kind goes out as the integer property "marginMode" under code 331. The reply
     * content is handled as a JsonObject.
     */
    public static Observable<ApiResult<JsonObject>> wsGetMarginMode(DepositRepository repo, int marginKind) {
        JsonObject params = new JsonObject();
        params.addProperty("marginMode", Integer.valueOf(marginKind));
        return repo.send(JsonParser.request(331, params).toString()).map(res -> parseMarginMode(res)).flatMap(model -> handleMarginMode(model));
    }

    /**
     * The service receives type before dateType, which is the reverse of this method's parameter
     * order. Empty pages fail with 24047 in handleEarnRecords.
     */
    public static Observable<ApiResult<RecordDataArray<RebateEarnRecord>>> httpGetEarnRecords(Retrofit client, int pageNum, int pageSize, int dateType, int type) {
        return client.create(ApiService.class).getGoldRecord(pageNum, pageSize, type, dateType).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleEarnRecords(model));
    }

    /**
     * fromJsonWithKey reads the list under "data". When it gives null, a model with code 22002 and
     * a fixed message takes its place. handleKLines then takes its error branch, and the
     * subscriber gets an ApiException instead of a NullPointerException.
     */
    public static WsBaseModel parseKLines(String res) throws Exception {
        WsBaseModel base = JsonParser.fromJsonWithKey(res, new TypeToken<WsBaseModel<List<KLineItem>>>() {}.getType(), "data");
        if (base == null) {
            base = new WsBaseModel<>();
            base.code = 22002;
            base.msg = "K线数据解析失败";
        }
        return base;
    }

    public static WsBaseModel parsePositionSnapshot(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Code 328 with no params; content is cast to GroupConfigV2Model.
     */
    public static Observable<ApiResult<GroupConfigV2Model>> wsGetGroupConfig(DepositRepository repo) {
        return repo.send(JsonParser.request(328, null).toString()).map(res -> parseGroupConfig(res)).flatMap(model -> handleGroupConfig(model));
    }

    /**
     * keyword is forwarded with two empty strings after it. handleChildRecords fails with 24047 on
     * an empty page.
     */
    public static Observable<ApiResult<RecordDataArray<RebateChild>>> httpGetChildRecords(Retrofit client, int pageNum, int pageSize, String keyword) {
        return client.create(ApiService.class).getAgentUser(pageNum, pageSize, keyword, "", "").subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleChildRecords(model));
    }

    /**
     * Converts the raw list to KLineEntity objects with AppUtils.toKLineEntities only after the
     * code check, so an error model is never converted.
     */
    public static ObservableSource handleKLines(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(AppUtils.toKLineEntities((List) model.content)));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static ObservableSource handlePositionSnapshot(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Code 327 with the property "v" set to "1". The WsBaseModel is returned with no handler step,
     * so a nonzero code is not turned into an error here, and subscribers must check code
     * themselves.
     */
    public static Observable<WsBaseModel<List<Symbol>>> wsGetSymbols(DepositRepository repo) {
        JsonObject params = new JsonObject();
        params.addProperty("v", "1");
        new JsonArray();
        return repo.send(JsonParser.request(327, params).toString()).map(res -> parseSymbolList(res));
    }

    /**
     * Asks for the rebate overview over the last year, from one year before today up to today,
     * with both dates formatted by DateFormats.dashDate.
     */
    public static Observable<ApiResult<RebateOverview>> httpGetRebateOverview(Retrofit client) {
        ApiService service = client.create(ApiService.class);
        Calendar calendar = Calendar.getInstance();
        String snow = DateFormats.dashDate.format(calendar.getTime());
        // Calendar field 1 is Calendar.YEAR, so this moves the calendar back one year. Today's
        // date is formatted first, because add changes the same calendar.
        calendar.add(1, -1);
        return service.getRebateOverview(DateFormats.dashDate.format(calendar.getTime()), snow).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRebateOverview(model));
    }

    public static WsBaseModel parsePositionStatus(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Position>>() {}.getType());
    }

    /**
     * Code 330 with the caller's params; content is cast to SymbolLeverage.
     */
    public static Observable<ApiResult<SymbolLeverage>> wsSymbolLeverage(DepositRepository repo, JsonObject param) {
        return repo.send(JsonParser.request(330, param).toString()).map(res -> parseSymbolLeverage(res)).flatMap(model -> handleSymbolLeverage(model));
    }

    /**
     * Two empty strings follow the paging arguments. handleInviteRecords fails with 24047 on an
     * empty page.
     */
    public static Observable<ApiResult<RecordDataArray<RebateInvite>>> httpGetInviteRecords(Retrofit client, int pageNum, int pageSize) {
        return client.create(ApiService.class).getRegistration(pageNum, pageSize, "", "").subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleInviteRecords(model));
    }

    public static ObservableSource handlePositionStatus(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((Position) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * account goes out under "accountType" and token under "token", with code 302. A code-0 reply
     * becomes TRUE.
     */
    public static Observable<ApiResult<Boolean>> wsSubmitToken(DepositRepository repo, String token, String account) {
        String.valueOf((int) (System.currentTimeMillis() / 1000L));
        JsonObject params = new JsonObject();
        params.addProperty("accountType", account);
        params.addProperty("token", token);
        return repo.send(JsonParser.request(302, params).toString()).map(res -> parseSubmitToken(res)).flatMap(model -> handleSubmitToken(model));
    }

    /**
     * Forwards pageNum, pageSize and dateType in that order; handleRebateRecords fails with 24047
     * on an empty page.
     */
    public static Observable<ApiResult<RecordDataArray<RebateGetRecord>>> httpGetRebateRecords(Retrofit client, int pageNum, int pageSize, int dateType) {
        return client.create(ApiService.class).getRebateTransferRecord(pageNum, pageSize, dateType).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRebateRecords(model));
    }

    public static ObservableSource handleMentionMoneyData(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((MentionMoney) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * On success, the emitted value is the code itself, which is always 0 on this branch; data is
     * never read.
     */
    public static ObservableSource handleCodeResult(HttpBaseModel model) throws Exception {
        int stateCode = model.code;
        if (stateCode == 0) {
            return Observable.just(ApiResult.of(stateCode));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Code 303 with no params; the reply reduces to TRUE or an ApiException.
     */
    public static Observable<ApiResult<Boolean>> wsGetFlag(DepositRepository repo) {
        return repo.send(JsonParser.request(303, null).toString()).map(res -> parseFlag(res)).flatMap(model -> handleFlag(model));
    }

    /**
     * Only the symbol is sent, as property "symbol" under code 329. The reply content is one
     * PositionList.
     */
    public static Observable<ApiResult<PositionList>> wsGetPositionListBySymbol(DepositRepository repo, String symbol) {
        JsonObject obj = new JsonObject();
        obj.addProperty("symbol", symbol);
        return repo.send(JsonParser.request(329, obj).toString()).map(res -> parsePositionListBySymbol(res)).flatMap(model -> handlePositionListBySymbol(model));
    }

    public static ObservableSource handleUserAsset(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((UserAsset) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handleFetchString(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((String) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    /**
     * Gson turns the whole list into a JSON array under "data": ["a","b"] becomes
     * {"data":["a","b"]}, and an empty list gives an empty array. Code 381.
     */
    public static Observable<ApiResult<Object>> wsSubmitDataList(DepositRepository repo, List<String> apiArray) {
        Gson gson = new GsonBuilder().create();
        JsonObject params = new JsonObject();
        params.add("data", gson.toJsonTree(apiArray));
        return repo.send(JsonParser.request(381, params).toString()).map(res -> parseDataList(res)).flatMap(model -> handleDataList(model));
    }

    /**
     * Returns the caller's map at once, with no request, when it already has entries. Otherwise it
     * fetches code 327 and fills that same map in place, so the map is shared state between calls.
     */
    public static Observable<ApiResult<Map<String, Symbol>>> wsGetSymbolsCached(DepositRepository repo, Map<String, Symbol> symbolsMap) {
        if (ListUtils.isNotEmpty(symbolsMap)) {
            return Observable.just(ApiResult.of(symbolsMap));
        }
        return repo.fetch(327).flatMap(new Function<String, ObservableSource<ApiResult<Map<String, Symbol>>>>() {
            @Override
            public ObservableSource<ApiResult<Map<String, Symbol>>> apply(String res) throws Exception {
                // The map is checked again when the reply arrives. If it was filled in the
                // meantime, the reply is ignored, and only leverage 0 is raised to 100 in the
                // existing entries.
                if (ListUtils.isNotEmpty(symbolsMap)) {
                    for (Symbol symbol : symbolsMap.values()) {
                        if (symbol.leverage == 0) {
                            symbol.leverage = 100;
                        }
                    }
                    return Observable.just(ApiResult.of(symbolsMap));
                }
                // The list comes under "data", as parseSymbolList reads it; each symbol goes into the
                // map by its name, with the same defaults.
                WsBaseModel model = JsonParser.fromJsonWithKey(res, new TypeToken<WsBaseModel<List<Symbol>>>() {}.getType(), "data");
                // A nonzero code leaves the map as it was and fails the stream.
                if (model.code == 0) {
                    for (Symbol symbol : (List<Symbol>) model.content) {
                        if (symbol.leverage == 0) {
                            symbol.leverage = 100;
                        }
                        // VolumeStep copies VolumeMin for each symbol, replacing any step value
                        // the reply carried.
                        symbol.VolumeStep = symbol.VolumeMin;
                        // Symbols are keyed by their Symbol field, so when a name appears twice in
                        // the reply, the later entry wins.
                        symbolsMap.put(symbol.Symbol, symbol);
                    }
                    return Observable.just(ApiResult.of(symbolsMap));
                }
                return Observable.error(new ApiException(model.code, model.msg));
            }
        });
    }

    public static ObservableSource handleAsset(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((UserAsset) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static WsBaseModel parseMarginMode(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<JsonObject>>() {}.getType());
    }

    /**
     * The two strings are joined with "@": "x" and "y" give "x@y", and a null part becomes the
     * text "null" through Java string concatenation. Code 387. handlePair emits the whole
     * WsBaseModel rather than its content.
     */
    public static Observable<ApiResult<Object>> wsSendPair(DepositRepository repo, String data1, String data2) {
        new GsonBuilder().create();
        JsonObject params = new JsonObject();
        params.add("data", new JsonPrimitive(data1 + "@" + data2));
        return repo.send(JsonParser.request(387, params).toString()).map(res -> parsePair(res)).flatMap(model -> handlePair(model));
    }

    /**
     * Forwards symbol and other to getSymbolInfo; empty data on code 0 fails with 24047.
     */
    public static Observable<ApiResult<SymbolDescInfo>> httpGetSymbolDesc(Retrofit client, String symbol, int other) {
        return client.create(ApiService.class).getSymbolInfo(symbol, other).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleSymbolDescInfo(model));
    }

    /**
     * Builds a map with at most one entry, keyed symbol@interval: symbol "ABC" and interval "1m"
     * give "ABC@1m". The candle is converted by AppUtils.toKLineEntity. The code is not checked,
     * and empty content gives an empty map rather than null, so subscribers always receive a map.
     */
    public static ApiResult parseLatestKLine(String res) throws Exception {
        WsBaseModel model = JsonParser.fromJson(res, new TypeToken<WsBaseModel<LatestKLine>>() {}.getType());
        Map map = new HashMap<>();
        if (ListUtils.isNotEmpty(model.content)) {
            LatestKLine latestKLine = (LatestKLine) model.content;
            KLineEntity entity = AppUtils.toKLineEntity(latestKLine.candle);
            map.put(latestKLine.symbol + "@" + latestKLine.interval, entity);
        }
        return ApiResult.of(map);
    }

    public static ObservableSource handleMarginMode(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * "d" is added only when StringUtils.isEmpty reports other as not empty, so an empty value is
     * left out rather than sent blank. The reply to code 385 is read as an order book and given
     * cumulative totals.
     */
    public static Observable<ApiResult<Object>> wsSubmitData(DepositRepository repo, String data, String other) {
        JsonObject params = new JsonObject();
        params.addProperty("data", data);
        if (!StringUtils.isEmpty(other)) {
            params.addProperty("d", other);
        }
        return repo.send(JsonParser.request(385, params).toString()).map(res -> parseOrderBookWs(res)).flatMap(model -> handleOrderBookWithTotals(model));
    }

    /**
     * Forwards type and pageSize to getSymbolSort; an empty list on code 0 fails with 24047.
     */
    public static Observable<ApiResult<ArrayList<Symbol>>> httpGetSymbolList(Retrofit client, int type, int pageSize) {
        return client.create(ApiService.class).getSymbolSort(type, pageSize).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleArrayListData(model));
    }

    /**
     * Wraps the untyped model whatever its code; this never fails because of a code.
     */
    public static ApiResult parseRawMessage(String res) throws Exception {
        return ApiResult.of(JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType()));
    }

    public static ObservableSource handleGroupConfig(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((GroupConfigV2Model) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Code 383 with the caller's object; the reply reduces to TRUE or an ApiException.
     */
    public static Observable<ApiResult<Boolean>> wsSubmitBoolean(DepositRepository repo, JsonObject obj) {
        return repo.send(JsonParser.request(383, obj).toString()).map(res -> parseBooleanSubmit(res)).flatMap(model -> handleBooleanSubmit(model));
    }

    /**
     * Forwards key to getConfigJson; data is cast to JsonObject and a failure keeps hint_code.
     */
    public static Observable<ApiResult<JsonObject>> httpGetJsonByKey(Retrofit client, String key) {
        return client.create(ApiService.class).getConfigJson(key).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleJsonByKey(model));
    }

    /**
     * Parses and computes in one call, because wsOrderBook applies it to the raw reply text in
     * flatMap. The totals logic matches handleOrderBookWithTotals, so a change to one belongs in
     * the other too.
     */
    public static ObservableSource parseOrderBookWithTotals(String msg) throws Exception {
        WsBaseModel model = JsonParser.fromJson(msg, new TypeToken<WsBaseModel<OrderBookBase>>() {}.getType());
        if (model.code == 0) {
            List<Double> up = ((OrderBookBase) model.content).upArray;
            List<Double> down = ((OrderBookBase) model.content).downArray;
            ArrayList<OrderBookModel> upList = new ArrayList<>();
            ArrayList<OrderBookModel> downList = new ArrayList<>();
            // Each level keeps its own volume and the running total up to it; empty levels are skipped
            double totalVol = 0.0d;
            for (int i = 0; i < up.size(); i++) {
                OrderBookModel orderBook = new OrderBookModel();
                orderBook.setSymbol(((OrderBookBase) model.content).symbol);
                Double vol = ((OrderBookBase) model.content).upArray.get(i);
                if (vol.doubleValue() != 0.0d) {
                    orderBook.setVolume(vol);
                    totalVol += vol.doubleValue();
                    orderBook.setTotal(totalVol);
                    upList.add(orderBook);
                }
            }
            ((OrderBookBase) model.content).up = upList;
            double totalVol2 = 0.0d;
            for (int i2 = 0; i2 < down.size(); i2++) {
                OrderBookModel orderBook2 = new OrderBookModel();
                orderBook2.setSymbol(((OrderBookBase) model.content).symbol);
                Double vol2 = ((OrderBookBase) model.content).downArray.get(i2);
                if (vol2.doubleValue() != 0.0d) {
                    orderBook2.setVolume(vol2);
                    totalVol2 += vol2.doubleValue();
                    orderBook2.setTotal(totalVol2);
                    downList.add(orderBook2);
                }
            }
            ((OrderBookBase) model.content).down = downList;
            // Unlike handleOrderBookWithTotals, content is cast to OrderBookBase before it is
            // wrapped, so content of another type fails here, as a ClassCastException.
            return Observable.just(ApiResult.of((OrderBookBase) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static WsBaseModel parseGroupConfig(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<GroupConfigV2Model>>() {}.getType());
    }

    /**
     * Only the first element is sent, as a string primitive under "data". An empty list throws
     * IndexOutOfBoundsException when this method is called, before any Observable exists. Code
     * 397.
     */
    public static Observable<ApiResult<Object>> wsSubmitListPrimitive(DepositRepository repo, List<String> apiArray) {
        new GsonBuilder().create();
        JsonObject params = new JsonObject();
        params.add("data", new JsonPrimitive(apiArray.get(0)));
        return repo.send(JsonParser.request(397, params).toString()).map(res -> parseObjectWs(res)).flatMap(model -> handleRawContent(model));
    }

    /**
     * Forwards key to getConfigNumber. The Double is emitted as is, null included.
     */
    public static Observable<ApiResult<Double>> httpGetDoubleByKey(Retrofit client, String key) {
        return client.create(ApiService.class).getConfigNumber(key).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDoubleByKey(model));
    }

    public static WsBaseModel parsePositionList(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<PositionList>>() {}.getType());
    }

    /**
     * Applies defaults to each symbol: a symbol with leverage 0 and VolumeMin 0.01 leaves with
     * leverage 100 and VolumeStep 0.01. The code is not checked before the loop, so content has to
     * be a list even on a failed reply.
     */
    public static WsBaseModel parseSymbolList(String raw) throws Exception {
        WsBaseModel model = JsonParser.fromJsonWithKey(raw, new TypeToken<WsBaseModel<List<Symbol>>>() {}.getType(), "data");
        for (Symbol symbol : (List<Symbol>) model.content) {
            if (symbol.leverage == 0) {
                symbol.leverage = 100;
            }
            symbol.VolumeStep = symbol.VolumeMin;
        }
        return model;
    }

    /**
     * Forwards code, msg, opType and apiList to tokenToTradeAccount in that order; the reply map
     * is cast to a raw HashMap.
     */
    public static Observable<ApiResult<HashMap<String, String>>> httpSubmitFields(Retrofit client, String code, Double msg, String opType, Integer apiList) {
        return client.create(ApiService.class).tokenToTradeAccount(code, msg, opType, apiList).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleHashMapData(model));
    }

    /**
     * Forwards key to getTokenAddress. handleStringMap emits the bare map, and in RxJava 2 a null
     * map makes Observable.just throw, which ends the stream with that error.
     */
    public static Observable<Map<String, String>> httpGetStringMap(Retrofit client, String key) {
        return client.create(ApiService.class).getTokenAddress(key).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleStringMap(model));
    }

    /**
     * Clears the caller's list before adding, so the list ends up holding exactly the reply's
     * positions. On a nonzero code the list is left untouched. Raw types mean the element type is
     * not checked.
     */
    public static ObservableSource handlePositionList(List list, WsBaseModel model) throws Exception {
        if (model.code == 0) {
            list.clear();
            list.addAll(((PositionList) model.content).data);
            return Observable.just(ApiResult.of(list));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static WsBaseModel parseSymbolLeverage(String msg) throws Exception {
        return JsonParser.fromJson(msg, new TypeToken<WsBaseModel<SymbolLeverage>>() {}.getType());
    }

    /**
     * toPlainString avoids exponent notation: new BigDecimal("1E+3") is sent as "1000". Empty
     * result data fails with 24047.
     */
    public static Observable<ApiResult<RechargeResult>> httpRecharge(Retrofit client, String mentionAddr, String votesSign, BigDecimal votes, int fee, int chainType) {
        return client.create(ApiService.class).tokenTransfer(mentionAddr, votesSign, votes.toPlainString(), fee, chainType).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRechargeResult(model));
    }

    /**
     * type is forwarded as is. The reply map is emitted as a raw HashMap with no empty check.
     */
    public static Observable<ApiResult<HashMap<String, Double>>> httpGetDoubleMap(Retrofit client, Integer type) {
        return client.create(ApiService.class).getTokenBalance(type).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDoubleMap(model));
    }

    public static WsBaseModel parsePositionListUpdate(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<PositionList>>() {}.getType());
    }

    public static ObservableSource handleSymbolLeverage(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((SymbolLeverage) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * The third service argument is always 0. An empty page fails with 24047.
     */
    public static Observable<ApiResult<RecordDataArray<RechargeRecord>>> httpGetRechargeRecords(Retrofit client, int pageNum, int pageSize) {
        return client.create(ApiService.class).getTokenTransferRecord(pageNum, pageSize, 0).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRechargeRecords(model));
    }

    /**
     * Forwards data and type to getUserDetail. The reply goes through handleLoginResult, which
     * changes the avatar field of the emitted LoginResultMo.
     */
    public static Observable<ApiResult<LoginResultMo>> httpLoginWithMap(Retrofit client, String data, int type) {
        return client.create(ApiService.class).getUserDetail(data, type).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleLoginResult(model));
    }

    /**
     * Same clear-then-refill of the caller's list as handlePositionList, for the code 324 reply.
     */
    public static ObservableSource handlePositionListUpdate(List list, WsBaseModel model) throws Exception {
        if (model.code == 0) {
            list.clear();
            list.addAll(((PositionList) model.content).data);
            return Observable.just(ApiResult.of(list));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static WsBaseModel parseSubmitToken(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    /**
     * Forwards all five values to withdrawToken in order; the data is emitted uncast.
     */
    public static Observable<ApiResult<Object>> httpSubmitOrder(Retrofit client, String code, String followOrder, String subPath, double rep, String volumeRes) {
        return client.create(ApiService.class).withdrawToken(code, followOrder, subPath, rep, volumeRes).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleOrderResult(model));
    }

    /**
     * Code 333; wsGetJsonDetail sends params under 1332 and also reads a JsonObject.
     */
    public static Observable<ApiResult<JsonObject>> wsGetJsonStatus(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(333, params).toString()).map(res -> parseJsonStatus(res)).flatMap(model -> handleJsonStatus(model));
    }

    /**
     * Sends an empty JsonObject rather than null params, under code 323; wsGetUserProfile does the
     * same under 1323.
     */
    public static Observable<ApiResult<UserInfoAsset>> wsGetUserInfo(DepositRepository repo) {
        return repo.send(JsonParser.request(323, new JsonObject()).toString()).map(res -> parseUserInfo(res)).flatMap(model -> handleUserInfo(model));
    }

    public static ObservableSource handleDailyProfit(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((ProfitDailyMo) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static ObservableSource handleSubmitToken(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Code 384 with the caller's params; the reply reduces to TRUE or an ApiException.
     */
    public static Observable<ApiResult<Boolean>> wsCheckStatus(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(384, params).toString()).map(res -> parseCheckStatus(res)).flatMap(model -> handleCheckStatus(model));
    }

    /**
     * Code 1335; the reply is read as one Position.
     */
    public static Observable<ApiResult<Position>> wsGetAllPositions(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(1335, params).toString()).map(res -> parseAllPositions(res)).flatMap(model -> handleAllPositions(model));
    }

    public static Observable<ApiResult<UserInfoAsset>> wsGetUserProfile(DepositRepository repo) {
        return repo.send(JsonParser.request(1323, new JsonObject()).toString()).map(res -> parseUserProfile(res)).flatMap(model -> handleUserProfile(model));
    }

    public static ObservableSource handleTodayProfit(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((ProfitToday) model.data));
        }
        return Observable.error(new ApiException(model.code, model.message, model.hint_code));
    }

    public static WsBaseModel parseFlag(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel>() {}.getType());
    }

    /**
     * Code 388 with the data as a string primitive under "data". There is no flatMap handler:
     * parseDataAck emits TRUE or FALSE, so an error code does not fail the stream.
     */
    public static Observable<ApiResult<Boolean>> wsSendDataForResult(DepositRepository repo, String data) {
        new GsonBuilder().create();
        JsonObject params = new JsonObject();
        params.add("data", new JsonPrimitive(data));
        return repo.send(JsonParser.request(388, params).toString()).map(res -> parseDataAck(res));
    }

    /**
     * Code 335 with the caller's params; the reply is one Position.
     */
    public static Observable<ApiResult<Position>> wsGetPositionDetail(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(335, params).toString()).map(res -> parsePositionDetail(res)).flatMap(model -> handlePositionDetail(model));
    }

    /**
     * Same service call as httpGetWalletAccount, but the result is wrapped in ApiResult by
     * handleWalletAccount.
     */
    public static Observable<ApiResult<WalletAccount>> httpGetWalletBalance(Retrofit client, String code) {
        return client.create(ApiService.class).getWalletAccount(code).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleWalletAccount(model));
    }

    public static ObservableSource handleRebateAccount(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RebateAccount) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static ObservableSource handleFlag(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(Boolean.TRUE));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * The string goes out as property "data" under code 386; the reply reduces to TRUE or an
     * ApiException.
     */
    public static Observable<ApiResult<Boolean>> wsSendStringFlag(DepositRepository repo, String data) {
        JsonObject params = new JsonObject();
        params.addProperty("data", data);
        return repo.send(JsonParser.request(386, params).toString()).map(res -> parseStringFlag(res)).flatMap(model -> handleStringFlag(model));
    }

    /**
     * appId goes to the third login argument and AppConstants.typeBuy to the fourth.
     * handleStringMapData fails with 24047 when code 0 comes with empty data.
     */
    public static Observable<ApiResult<LoginResultMo>> httpLoginWithDevice(Retrofit client, String data, String password, String appId) {
        return client.create(ApiService.class).login(data, password, appId, AppConstants.typeBuy).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleStringMapData(model));
    }

    /**
     * Same getWalletAccount call as httpGetWalletBalance, but handleWalletAccountDirect emits the
     * bare WalletAccount.
     */
    public static Observable<WalletAccount> httpGetWalletAccount(Retrofit client, String type) {
        return client.create(ApiService.class).getWalletAccount(type).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleWalletAccountDirect(model));
    }

    public static ObservableSource handleEarnRecords(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static WsBaseModel parseDataList(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Object>>() {}.getType());
    }

    /**
     * The HashMap copy constructor gives the service its own map of parts, so later changes to the
     * caller's map do not reach the request.
     */
    public static Observable<ApiResult<UploadPicResult>> httpUploadPictures(Retrofit client, Map<String, RequestBody> maps) {
        return client.create(ApiService.class).uploadAvatar(new HashMap<String, RequestBody>(maps)).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleUploadResult(model));
    }

    /**
     * Forwards key and time to queryBtcExchangeRate; the Double is emitted without an empty check.
     */
    public static Observable<ApiResult<Double>> httpGetDoubleWithPair(Retrofit client, String key, String time) {
        return client.create(ApiService.class).queryBtcExchangeRate(key, time).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleDoubleWithPair(model));
    }

    /**
     * Calls getWithdrawInfo with no arguments; the result is cast to MentionMoney.
     */
    public static Observable<ApiResult<MentionMoney>> httpGetMentionMoneySummary(Retrofit client) {
        return client.create(ApiService.class).getWithdrawInfo().subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleMentionMoneySummary(model));
    }

    public static ObservableSource handleChildRecords(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Emits content without a cast, for wsSubmitDataList.
     */
    public static ObservableSource handleDataList(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Copies the parts map in the same way as httpUploadPictures. The reply data is cast to
     * String.
     */
    public static Observable<ApiResult<String>> httpUploadFiles(Retrofit client, Map<String, RequestBody> maps) {
        return client.create(ApiService.class).uploadFile(new HashMap<String, RequestBody>(maps)).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleUploadFiles(model));
    }

    /**
     * Like wsSubmitListPrimitive, only the first element is sent, and an empty list throws at call
     * time. Code 398 replies reduce to TRUE.
     */
    public static Observable<ApiResult<Boolean>> wsSubmitStringList(DepositRepository repo, List<String> apiArray) {
        new GsonBuilder().create();
        JsonObject params = new JsonObject();
        params.add("data", new JsonPrimitive(apiArray.get(0)));
        return repo.send(JsonParser.request(398, params).toString()).map(res -> parseStringListAck(res)).flatMap(model -> handleStringListAck(model));
    }

    public static WsBaseModel parseJsonStatus(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<JsonObject>>() {}.getType());
    }

    /**
     * Empty data on code 0 fails with 24047 before the cast to RebateOverview.
     */
    public static ObservableSource handleRebateOverview(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RebateOverview) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    public static WsBaseModel parsePair(String res) throws Exception {
        return JsonParser.fromJson(res, new TypeToken<WsBaseModel<Object>>() {}.getType());
    }

    /**
     * Code 1332; the reply content is read as a JsonObject.
     */
    public static Observable<ApiResult<JsonObject>> wsGetJsonDetail(DepositRepository repo, JsonObject params) {
        return repo.send(JsonParser.request(1332, params).toString()).map(res -> parseJsonDetail(res)).flatMap(model -> handleJsonDetail(model));
    }

    public static ObservableSource handleJsonStatus(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of((JsonObject) model.content));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    public static ObservableSource handleInviteRecords(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            if (ListUtils.isNotEmpty(model.data)) {
                return Observable.just(ApiResult.of((RecordDataArray) model.data));
            }
            return Observable.error(new ApiException(24047));
        }
        return Observable.error(new ApiException(model.code, model.message));
    }

    /**
     * Emits the whole model, so subscribers of wsSendPair can read code, msg and content together.
     */
    public static ObservableSource handlePair(WsBaseModel model) throws Exception {
        if (model.code == 0) {
            return Observable.just(ApiResult.of(model));
        }
        return Observable.error(new ApiException(model.code, model.msg));
    }

    /**
     * Identity step that keeps the map/flatMap shape of the other socket calls for
     * wsGetKLineRange.
     */
    public static String wrapStringResult(String response) throws Exception {
        return response;
    }

    /**
     * Wraps the reply text with no code check, so an error reply reaches the subscriber as a
     * normal result.
     */
    public static ObservableSource handleKLineRange(String response) throws Exception {
        return Observable.just(ApiResult.of(response));
    }

    /**
     * Sets the take-profit and stop-loss of a position (or of a part of it, with volume):
     * {id, volume, price, priceTp, priceSl}. wsSetPositionSecondary does the same on the copy
     * account.
     */
    public static Observable<ApiResult<Position>> wsSetPosition(DepositRepository repo, JsonObject params) {
        // Code 312 with the caller's params, parsed and handled as a single Position.
        return repo.send(JsonParser.request(312, params).toString()).map(res -> parsePosition(res)).flatMap(model -> handlePosition(model));
    }

    public static Observable<ApiResult<Position>> wsSetPositionSecondary(DepositRepository repo, JsonObject params) {
        // Code 1312, which is 1000 above wsSetPosition's code, with the same parse and handle
        // steps.
        return repo.send(JsonParser.request(1312, params).toString()).map(res -> parsePosition(res)).flatMap(model -> handlePosition(model));
    }

    /**
     * Cancels a pending order, or drops the TP/SL orders of a position: {id}.
     * wsEditPositionSecondary does the same on the copy account.
     */
    public static Observable<ApiResult<Position>> wsEditPosition(DepositRepository repo, JsonObject params) {
        // Code 320 with the caller's params; the reply is one Position.
        return repo.send(JsonParser.request(320, params).toString()).map(res -> parsePosition(res)).flatMap(model -> handlePosition(model));
    }

    public static Observable<ApiResult<Position>> wsEditPositionSecondary(DepositRepository repo, JsonObject params) {
        // Code 1320; the reply goes through the same parsePosition and handlePosition steps.
        return repo.send(JsonParser.request(1320, params).toString()).map(res -> parsePosition(res)).flatMap(model -> handlePosition(model));
    }

    /**
     * Sends a verification code to the e-mail address (code/send); codeType tells what it is for
     * (1 register, 2 password reset, ...). sign is already encrypted.
     */
    public static Observable<ApiResult<String>> httpSendCode(Retrofit client, String email, int codeType, String sign) {
        // Unlike httpFetchStringWithParams, sign is sent with no encryption and no null check. The
        // language id is read from HostUrls when the method is called.
        return client.create(ApiService.class).sendCode(email, codeType, sign, HostUrls.getLanguageId()).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleStringPayload(model));
    }

    /** Asks for an e-mail login (login-app/login-email). */
    public static Observable<ApiResult<Object>> httpLoginEmail(Retrofit client, String email) {
        // handleRawValue emits data as it is, with no cast, and a failure keeps hint_code.
        return client.create(ApiService.class).loginEmail(email).subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleRawValue(model));
    }

    /** Registers the account (login/register); the reply is the new session, as login gives it. */
    public static Observable<ApiResult<LoginResultMo>> httpRegister(Retrofit client, String email, String inviteCode, String code, String password,
            String confirmPassword, Integer deviceType, String utmSource, String utmMedium, String utmCampaign) {
        // The utm values are forwarded as given, nulls included. handleStringMapData fails with
        // 24047 when code 0 comes without session data.
        return client.create(ApiService.class).register(email, inviteCode, code, password, confirmPassword, deviceType, utmSource, utmMedium, utmCampaign)
                .subscribeOn(SchedulerProvider.ui()).flatMap(model -> handleStringMapData(model));
    }
}
