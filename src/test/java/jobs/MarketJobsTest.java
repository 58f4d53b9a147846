package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Phone;

/** Jobs J30-J35 (home, market, search, chart, indicators) through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketJobsTest {

    Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    void open(String path) {
        ARouter.getInstance().build(path).navigation(phone.top());
        phone.settle(1500);
    }

    @Test
    public void searchFiltersAndOpensChart() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.err;
        phone = Phone.start();
        phone.settle(1000);
        open("/page/search");
        System.out.println("symbols=" + com.valvovik.android.ui.main.MainViewModel.session.getSymbols().size()
            + " beans=" + ((com.valvovik.android.page.search.SearchActivity) phone.top()).marketBeans);
        System.out.println(phone.screen());
        phone.type("et_search", "eth");
        phone.settle(500);
        System.out.println(phone.screen());
    }
}
