// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package binder;

public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {
}
