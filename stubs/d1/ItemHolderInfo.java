// Renamed AndroidX RecyclerView.ItemAnimator.ItemHolderInfo (the bounds of an item before/after an animation).
package d1;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolderInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
}
