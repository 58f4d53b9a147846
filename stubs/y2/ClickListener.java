// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package y2;

public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {
}
