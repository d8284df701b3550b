/*
 * Keyboard-hiding tab listener typed to TweetActivity. It adds no behavior of its own.
 */
package unnamed;

import com.calmedor.alldownloader.view.twitter.TweetActivity;

public class TweetTabChangeListener extends TabChangeListener {

    public TweetTabChangeListener(TweetActivity activity) {
        super(activity);
    }
}
