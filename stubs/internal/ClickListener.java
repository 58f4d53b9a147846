// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package internal;

public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {
}
