package unnamed;

/**
 * An EventBus message. "download_complete", "photo_preview_event" and "video_preview_event" are
 * the ones sent and read.
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
