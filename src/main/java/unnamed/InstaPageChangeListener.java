/*
 * A TabChangeListener for InstaActivity that adds nothing to the inherited page handling.
 */
package unnamed;

import com.calmedor.alldownloader.view.insta.InstaActivity;

public class InstaPageChangeListener extends TabChangeListener {

    public InstaPageChangeListener(InstaActivity activity) {
        super(activity);
    }
}
