// Renamed ARouter: getInstance gives com.alibaba.android.arouter.launcher.ARouter itself
package u3;

public final class ARouter extends u3.a_2 {
    private ARouter() {}

    public static com.alibaba.android.arouter.launcher.ARouter getInstance() {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance();
    }
}
