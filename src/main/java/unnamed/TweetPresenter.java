/*
 * Links a TweetView to a new TweetInteractor that points back here, so each can reach the other.
 */
package unnamed;

public class TweetPresenter {
    public final TweetView view;
    public final TweetInteractor interactor;

    public TweetPresenter(TweetView view) {
        this.view = view;
        this.interactor = new TweetInteractor(this);
    }
}
