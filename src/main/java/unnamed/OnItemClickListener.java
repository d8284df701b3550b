/*
 * Reports a click, passing the clicked view and the item bound to it.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
