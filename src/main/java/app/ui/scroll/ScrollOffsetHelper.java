/*
 * Estimates in pixels how far a scrolling view is from its top or bottom edge, for ScrollView,
 * ListView and RecyclerView. Other views and null give 0. The list and recycler estimates assume
 * every row has the height of the one visible row they measure.
 */
package app.ui.scroll;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetHelper {

    /**
     * When top is true, the result is the distance already scrolled past the top; when false, it
     * is the distance left to the bottom. Lists with no visible children or no adapter return 0.
     */
    public int measureScrollOffset(View view, boolean top) {
        if (view == null) {
            return 0;
        }
        int offset = 0;
        if (view instanceof ScrollView) {
            final ScrollView scroll = (ScrollView) view;
            if (top) {//向上看
                offset = scroll.getScrollY();
            } else {//向下看
                final View child = scroll.getChildAt(0);
                // The distance left is the child's bottom minus the viewport's bottom edge. For
                // example, child bottom 2000, height 800 and scrollY 900 give 300.
                offset = child.getBottom() - (scroll.getHeight()
                    + scroll.getScrollY());
            }
        } else if (view instanceof ListView) {
            final ListView list = (ListView) view;
            if (list.getChildCount() > 0 && list.getAdapter() != null) {
                if (top) {//向上看
                    final View child = list.getChildAt(0);
                    // For example, first visible position 3, row height 100 and first child top
                    // -40 give 3*100+40 = 340 pixels above.
                    offset = list.getFirstVisiblePosition()
                        * child.getHeight() - child.getTop();
                } else {//向下看
                    final View child = list.getChildAt(list
                        .getChildCount() - 1);
                    // The rows after the last visible one are counted at the measured row height,
                    // plus how far the last child extends past the list. For example, 20 items,
                    // last visible 15, height 100, bottom 1050 and list height 1000 give 4*100+50
                    // = 450.
                    offset = (list.getAdapter().getCount()
                        - list.getLastVisiblePosition() - 1)
                        * child.getHeight()
                        + child.getBottom() - list.getHeight();
                }
            }
        } else if (view instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getChildCount() > 0) {
                final RecyclerView.LayoutManager layoutManager = recyclerView
                    .getLayoutManager();
                if (recyclerView.getAdapter() != null) {
                    if (top) {//向上看
                        final View child = recyclerView.getChildAt(0);
                        // Same estimate as for ListView, but it uses decorated sizes, so item
                        // decorations count toward the row height.
                        offset = recyclerView.getChildLayoutPosition(child)
                            * layoutManager
                            .getDecoratedMeasuredHeight(child)
                            - layoutManager.getDecoratedTop(child);
                    } else {//向下看
                        final View child = recyclerView.getChildAt(recyclerView
                            .getChildCount() - 1);
                        offset = (recyclerView.getAdapter().getItemCount()
                            - recyclerView.getChildLayoutPosition(child) - 1)
                            * layoutManager.getDecoratedMeasuredHeight(child)
                            + layoutManager.getDecoratedBottom(child)
                            - recyclerView.getHeight();
                    }
                }
            }
        }
        return offset;
    }

}
