/*
 * Callback that opens a row's popup menu, given the anchor view and the row's item.
 */
package unnamed;

import android.view.View;

public interface OnItemMenuClickListener<T> {
    void showItemPopupMenu(View view, T item);
}
