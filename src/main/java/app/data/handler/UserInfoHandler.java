/*
 * Parses account-related HTTP results into public fields, one field per response kind. onResult
 * picks the parser by URL and ignores unknown URLs; socket models are not handled. Each parser
 * unwraps the HttpBaseModel envelope and stores its data field as is.
 */
package app.data.handler;

import app.subdata.SubData;

import com.valvovik.android.data.model.FirstRechargeDetail;
import com.valvovik.android.data.model.InviteRewardConfig;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.MentionMoney;
import com.valvovik.android.data.model.MoneyHistoryBean;
import com.valvovik.android.data.model.UserBtc;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Handles user info, invite reward config, money history and BTC address http results locally.
 */
public class UserInfoHandler extends SubData {
    public FirstRechargeDetail firstRechargeDetail;
    public InviteRewardConfig inviteRewardConfig;
    public MoneyHistoryBean moneyHistory;
    public MentionMoney mentionMoney;
    public LoginResultMo loginResult;
    public UserBtc userBtc;

    @Override
    public void onResult(String url, String nm) {
        switch (url) {
            // User detail, login and register all parse into the same LoginResultMo, so they share
            // one parser and whichever of them arrives last sets loginResult.
            case "user-app/detail":
            case "login/login":
                parseLoginResult(nm);
                break;
            case "user-app/get-user-btc":
                parseUserBtc(nm);
                break;
            case "invite/find-invite":
                parseInviteConfig(nm);
                break;
            case "login/register":
                parseLoginResult(nm);
                break;
            case "mine/money-list":
                parseMoneyHistory(nm);
                break;
        }
    }

    public final void parseUserBtc(String nm) {
        Type jsonType = new TypeToken<HttpBaseModel<UserBtc>>() {
        }.getType();
        HttpBaseModel<UserBtc> result = gson.fromJson(nm, jsonType);
        // The field is assigned even when data is null, so a response without data clears a stored
        // value.
        this.userBtc = result.data;
    }

    public final void parseInviteConfig(String nm) {
        Type jsonType = new TypeToken<HttpBaseModel<InviteRewardConfig>>() {
        }.getType();
        HttpBaseModel<InviteRewardConfig> result = gson.fromJson(nm, jsonType);
        this.inviteRewardConfig = result.data;
    }

    public final void parseMoneyHistory(String nm) {
        Type jsonType = new TypeToken<HttpBaseModel<MoneyHistoryBean>>() {
        }.getType();
        HttpBaseModel<MoneyHistoryBean> result = gson.fromJson(nm, jsonType);
        this.moneyHistory = result.data;
    }

    public final void parseLoginResult(String nm) {
        // An empty mine_info array is sent instead of null
        if (nm.contains("\"mine_info\":[]")) {
            nm = nm.replace("\"mine_info\":[]", "\"mine_info\":null");
        }
        Type jsonType = new TypeToken<HttpBaseModel<LoginResultMo>>() {
        }.getType();
        HttpBaseModel<LoginResultMo> result = gson.fromJson(nm, jsonType);
        // A response without data sets loginResult back to null.
        loginResult = result.data;
    }

    @Override
    public void onModel(WsBaseModel model) {
    }

}
