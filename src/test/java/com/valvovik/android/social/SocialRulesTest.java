/*
 * Exercises rules the social screens apply locally under Robolectric: marking a message read,
 * range checks on follow settings and the minimum reward withdrawal. setUp passes the test
 * application to AppContextProvider and SettingsPrefs before each test, so the adapter and
 * activities created here find them initialised. Each test builds its object directly and calls
 * the rule method, without starting a screen's full lifecycle.
 */
package com.valvovik.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lingxi.common.util.utilCode.AppContextProvider;
import com.valvovik.android.R;
import com.valvovik.android.data.model.MessageBean;
import com.valvovik.android.page.benefit.BenefitWithdrawActivity;
import com.valvovik.android.page.follow.FollowTraderFollowActivity;
import com.valvovik.android.ui.message.adapter.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import app.common.SettingsPrefs;
import app.util.PreferenceCache;

/** The rules the social screens check on their own, before anything reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialRulesTest {

    @Before
    public void setUp() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        SettingsPrefs.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the id and the unread flag are set, which is all markAsRead reads in these tests.
     */
    private static MessageBean message(String id, int unread) {
        MessageBean bean = new MessageBean();
        bean.setId(id);
        bean.setUn_read(unread);
        return bean;
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndKeepsItsId() {
        Application app = RuntimeEnvironment.getApplication();
        // Inflated without a parent, so the row's views exist for markAsRead to hide the unread
        // badge.
        View row = LayoutInflater.from(app).inflate(R.layout.fragment_message_item, null);
        MessageAdapter adapter = new MessageAdapter(R.layout.fragment_message_item);

        MessageBean unread = message("901", 1);
        // The read id is stored in a string set keyed by the text of the second argument, here
        // "2", as the PreferenceCache lookup below shows.
        adapter.markAsRead(row, 2, unread);
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
        assertEquals(0, unread.getUn_read());
        assertTrue(PreferenceCache.getInstance().getStringSet("2", new HashSet<>()).contains("901"));

        // An already read message only loses its badge; nothing is stored for it.
        adapter.markAsRead(row, 2, message("902", 0));
        assertFalse(PreferenceCache.getInstance().getStringSet("2", new HashSet<>()).contains("902"));
    }

    @Test
    public void followSettingsAcceptOnlyWholeNumbersInTheirRange() {
        // get() returns the activity without driving its lifecycle, which is enough for
        // validateRange and its toast.
        FollowTraderFollowActivity activity = Robolectric.buildActivity(FollowTraderFollowActivity.class).get();
        EditText leverage = new EditText(activity);
        leverage.setHint("Leverage 1 to 200");
        // Empty text, values just outside 1 to 200, a trailing letter and a negative number are
        // each refused, and every refusal toasts the field's hint text.
        for (String refused : new String[]{"", "0", "201", "2x", "-5"}) {
            leverage.setText(refused);
            assertFalse(refused, activity.validateRange(leverage, 1, 200));
            assertEquals("Leverage 1 to 200", ShadowToast.getTextOfLatestToast());
        }
        // Both bounds are inclusive and surrounding spaces are trimmed, so " 20 " is taken as 20.
        for (String taken : new String[]{"1", "200", " 20 "}) {
            leverage.setText(taken);
            assertTrue(taken, activity.validateRange(leverage, 1, 200));
        }
        // The stop loss range is below zero.
        leverage.setText("-1000");
        // -1000 is the lower bound itself and is taken, while 0 lies above the upper bound -1 and
        // is refused.
        assertTrue(activity.validateRange(leverage, -1000, -1));
        leverage.setText("0");
        assertFalse(activity.validateRange(leverage, -1000, -1));
    }

    @Test
    public void aRewardBalanceUnder100IsNotWithdrawn() {
        BenefitWithdrawActivity activity = Robolectric.buildActivity(BenefitWithdrawActivity.class).get();
        // 99.5 sits just below the 100 threshold, so the smallest shortfall must already be
        // refused.
        activity.balance = 99.5;
        // With no view model behind it, any request would fail: the rule has to stop before one.
        activity.withdraw();
        // Idling the main looper runs any task withdraw posted, so its toast is shown before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.benefit_withdraw_error), ShadowToast.getTextOfLatestToast());
    }
}
