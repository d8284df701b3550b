/*
 * Reports a compound button's new checked state together with the row's item.
 */
package unnamed;

import android.widget.CompoundButton;

public interface OnItemCheckedChangeListener<T> {
    void onItemCheckedChanged(CompoundButton button, boolean checked, T item);
}
