/*
 * Holds the presenter that created it, which TweetCallback follows back to the screen.
 */
package unnamed;

public class TweetInteractor {
    public final TweetPresenter presenter;

    public TweetInteractor(TweetPresenter presenter) {
        this.presenter = presenter;
    }
}
