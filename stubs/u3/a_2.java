// Renamed ARouter: hands on to com.alibaba.android.arouter.launcher.ARouter (i = getInstance, c = build, o = navigation(service), k = inject)
package u3;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    protected a_2() {}

    /** getInstance */
    public static a_2 i() {
        return INSTANCE;
    }

    /** build(path) */
    public Postcard c(String path) {
        return ARouter.getInstance().build(path);
    }

    /** navigation(service) */
    public <T> T o(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    /** inject */
    public void k(Object target) {
        ARouter.getInstance().inject(target);
    }
}
