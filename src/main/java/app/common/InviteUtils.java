package app.common;

import android.graphics.Bitmap;

import com.valvovik.android.data.model.LoginResultMo;

import app.api.UserSession;

/**
 * The signed-in user's invitation: the code, the sign-up link that carries it, and that link as a
 * QR picture.
 */
public class InviteUtils {

    /** The user's invitation code, or "" when nobody is signed in. */
    public static String getInviteCode() {
        LoginResultMo login = UserSession.getInstance().getLoginResult();
        if (login == null || login.user_info == null || login.user_info.invite_code == null) {
            return "";
        }
        return login.user_info.invite_code;
    }

    /** The sign-up page with the user's code. */
    public static String getInviteLink() {
        return HostUrls.getBaseUrl() + "register?inviteCode=" + getInviteCode();
    }

    public static Bitmap createInviteQrCode(int width, int height) {
        return QrCodeGenerator.generateQrCode(getInviteLink(), width, height);
    }

    public static Bitmap createQrCode(int width, int height) {
        return createInviteQrCode(width, height);
    }
}
