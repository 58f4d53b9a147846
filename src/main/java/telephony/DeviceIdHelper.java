package telephony;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import e.o0_2;
import e.q0_2;
import e.u_2;
import e.w0_2;
import e.z0_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the device id through <code>TelephonyManager</code>, using <code>TelephonyManager#getImei</code>
 * on API 26 and newer.
 */
public class DeviceIdHelper {

    /**
     * On API 26 and newer returns <code>TelephonyManager#getImei()</code>. Before that the device id of the slot
     * of the current subscription is returned, or <code>TelephonyManager#getDeviceId()</code> when no valid
     * subscription id is found.
     *
     * @return a device's id, may be <b>null</b>
     */
    @SuppressLint("MissingPermission")
    @q0_2
    @z0_2(permission.READ_PHONE_STATE)
    public static String getDeviceIdCompat(@o0_2 final TelephonyManager telephonyManager) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return ImeiApi26.getImei(telephonyManager);
        }
        else {
            int subId = getSubId(telephonyManager);
            //noinspection deprecation
            if (subId == Integer.MAX_VALUE || subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID)
                return telephonyManager.getDeviceId();
            return DeviceIdApi23.getDeviceIdForSlot(telephonyManager, SlotIndexHelper.getSlotIndex(subId));
        }
    }

    /**
     * Returns the subscription id of the given <code>TelephonyManager</code>. Below API 30 the hidden
     * <code>TelephonyManager#getSubId</code> is called by reflection.
     *
     * @return the subscription id, or <b>Integer.MAX_VALUE</b> if it is invalid or can't be read
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static int getSubId(@o0_2 TelephonyManager mTelephonyManager) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return SubscriptionIdApi30.getSubscriptionId(mTelephonyManager);
        } else {
            try {
                if (subIdMethod == null) {
                    subIdMethod = TelephonyManager.class
                            .getDeclaredMethod("getSubId");
                    subIdMethod.setAccessible(true);
                }
                Integer subId = (Integer) subIdMethod.invoke(mTelephonyManager);
                if (subId == null || subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID)
                    return Integer.MAX_VALUE;
                return subId;
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException ignored) {
                return Integer.MAX_VALUE;
            }
        }
    }

    /** Reference to TelephonyManager#getSubId method */
    public static Method subIdMethod;

    public static Method deviceIdMethod;

    @w0_2(Build.VERSION_CODES.R)
    public static class SubscriptionIdApi30 {
        @u_2
        public static int getSubscriptionId(TelephonyManager mTelephonyManager) {
            return mTelephonyManager.getSubscriptionId();
        }
    }

    @w0_2(Build.VERSION_CODES.O)
    public static class ImeiApi26 {
        @SuppressLint("MissingPermission")
        @q0_2
        @u_2
        @z0_2(permission.READ_PHONE_STATE)
        public static String getImei(TelephonyManager telephonyManager) {
            return telephonyManager.getImei();
        }
    }

    @w0_2(Build.VERSION_CODES.M)
    public static class DeviceIdApi23 {
        @SuppressLint("MissingPermission")
        @q0_2
        @u_2
        @z0_2(permission.READ_PHONE_STATE)
        public static String getDeviceIdForSlot(TelephonyManager telephonyManager, int slot) {
            return telephonyManager.getDeviceId(slot);
        }
    }
}
