// Renamed AndroidX Pair: hands on to androidx.core.util.Pair (a = first, b = second)
package c1;

public class r_2<F, S> extends androidx.core.util.Pair<F, S> {
    public final F a;
    public final S b;

    public r_2(F first, S second) {
        super(first, second);
        this.a = first;
        this.b = second;
    }
}
