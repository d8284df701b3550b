/*
 * Returns true when the long click was handled, as Android's own listener does.
 */
package unnamed;

import android.view.View;

public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(View view, T item);
}
