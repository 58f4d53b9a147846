/*
 * Turns error codes and exceptions into one text to show the user, using the app context for the
 * localized network-error string. Code -100 always gives that string. An empty message falls back
 * to the network text, and if that is empty too, to the code as text.
 */
package app.api;

import android.content.Context;

import app.common.StringUtils;
import com.valvovik.android.R;
import com.lingxi.common.util.utilCode.AppContextProvider;

public class ErrorMessages {
    public static String getErrorMessage(int errorCode, String errorMessage) {
        Context context = AppContextProvider.getApp();
        String networkError = "";
        // Only -100 loads the network text; any other code leaves networkError empty.
        if(errorCode == -100){
            networkError = context.getResources().getString(R.string.network_error);
        }
        // a network error replaces the message, and so does an empty message
        if(!StringUtils.isEmpty(networkError) || StringUtils.isEmpty(errorMessage)){
            // With code 5 and an empty message, errorMessage becomes empty here, and the next
            // check returns "5". With code 5 and "bad", the message "bad" is kept.
            errorMessage = networkError;
        }
        if(StringUtils.isEmpty(errorMessage)){
            return "" + errorCode;
        }
        return errorMessage;
    }

    public static String getExceptionMessage(Throwable e) {
        Context context = AppContextProvider.getApp();
        String errorMessage = context.getString(R.string.network_error);
        // ApiException codes and messages go through getErrorMessage; any other Throwable gives
        // the network-error text.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            return getErrorMessage(apiException.errorCode, apiException.errorMessage);
        }
        return errorMessage;
    }

    public static String getExceptionMessageWithDefault(Throwable e, String defaultMessage) {
        Context context = AppContextProvider.getApp();
        // For exceptions other than ApiException, a non-empty default is returned; an empty or
        // null default falls back to the network-error text.
        String errorMessage = StringUtils.isEmpty(defaultMessage) ? context.getString(R.string.network_error) : defaultMessage;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            return getErrorMessage(apiException.errorCode, apiException.errorMessage);
        }
        return errorMessage;
    }
}
