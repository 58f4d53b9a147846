// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package internal;

public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
}
