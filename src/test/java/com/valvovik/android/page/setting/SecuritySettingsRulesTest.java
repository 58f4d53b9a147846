/*
 * Checks three static helpers behind the security and settings screens with HttpBaseModel replies
 * built by reply(). Reply codes decide between a successful ApiResult and an ApiException carrying
 * the server's code and message. The anti-phishing fragment masks its code whatever its length.
 * The device list parser turns a successful reply with an empty DeviceDataArray into an empty
 * list.
 */
package com.valvovik.android.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valvovik.android.data.model.DeviceDataArray;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.page.ap.UpdateApCodeFragment;
import com.valvovik.android.page.device.DeviceViewModel;
import com.valvovik.android.page.setting.safe.GoogleAuthViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.ApiException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import result.ApiResult;

/** The rules the security and settings screens rest on, where they are rules in code. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SecuritySettingsRulesTest {

    /**
     * code and hint_code get the same value, so each case holds whichever of the two fields a
     * mapper reads.
     */
    private static <T> HttpBaseModel<T> reply(int code, String message, T data) {
        HttpBaseModel<T> model = new HttpBaseModel<>();
        model.code = code;
        model.hint_code = code;
        model.message = message;
        model.data = data;
        return model;
    }

    /** Google authenticator replies: code 0 is the result, any other code an ApiException with it. */
    @Test
    public void googleAuthReplyCodeDecidesResultOrError() throws Exception {
        // wrap turns the returned ObservableSource into an Observable so blockingFirst can wait on
        // it; getData(null) must give back the payload 1.
        ApiResult<Integer> bound = Observable.wrap(GoogleAuthViewModel.mapIntegerResponse(reply(0, "", 1))).blockingFirst();
        assertTrue(bound.isSuccess());
        assertEquals(Integer.valueOf(1), bound.getData(null));

        // materialize turns the error into a notification, so blockingFirst returns it instead of
        // throwing, and getError exposes the ApiException.
        Throwable wrongCode = Observable.wrap(GoogleAuthViewModel.mapGoogleCodeResponseAlt(reply(1012, "wrong Google Authenticator code", null)))
                .materialize().blockingFirst().getError();
        assertTrue(wrongCode instanceof ApiException);
        assertEquals(1012, ((ApiException) wrongCode).errorCode);
        assertEquals("wrong Google Authenticator code", wrongCode.getMessage());
    }

    /** The anti-phishing code is shown as its first character and five stars, whatever its length. */
    @Test
    public void antiPhishingCodeShowsOnlyItsFirstCharacter() {
        // The fragment is never attached; setCode and maskedCode work on a bare instance.
        UpdateApCodeFragment fragment = new UpdateApCodeFragment();
        fragment.setCode("abc123");
        assertEquals("a*****", fragment.maskedCode());
        // A two-character code still gets five stars, so the mask does not reveal the length.
        fragment.setCode("Z9");
        assertEquals("Z*****", fragment.maskedCode());
    }

    /** A device list reply without items is an empty list, not an error. */
    @Test
    @SuppressWarnings("unchecked")
    public void deviceReplyWithoutItemsIsAnEmptyList() throws Exception {
        ObservableSource<ApiResult<List<?>>> empty = DeviceViewModel.parseDeviceList(reply(0, "", new DeviceDataArray()));
        assertTrue(Observable.wrap(empty).blockingFirst().getData(null).isEmpty());
        // parseDeviceList is generic in its result type, so the same method is typed as a list
        // above and as Object here for the failing reply.
        ObservableSource<Object> failed = DeviceViewModel.parseDeviceList(reply(101, "sign in first", null));
        Throwable error = Observable.wrap(failed).materialize().blockingFirst().getError();
        // The cast throws ClassCastException if the error is not an ApiException, which fails the
        // test as well.
        assertEquals(101, ((ApiException) error).errorCode);
    }
}
