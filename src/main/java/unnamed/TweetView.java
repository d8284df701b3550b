package unnamed;

/**
 * The screen a TweetPresenter reports to. TweetCallback fills it once the tweet arrives.
 */
public interface TweetView {
}
