// Stand-in for Twitter's API client library, which is not served here: the part of the tweet
// JSON the app reads. Field names follow the JSON keys.
package unnamed;

import java.util.List;

public class Tweet {
    public ExtendedEntities extended_entities;

    public static class ExtendedEntities {
        public List<MediaEntity> media;
    }

    public static class MediaEntity {
        /** "photo", "video" or "animated_gif". */
        public String type;
        public String media_url_https;
        public VideoInfo video_info;
    }

    public static class VideoInfo {
        public List<Variant> variants;
    }

    public static class Variant {
        public String url;
        public String content_type;
        /** Absent for streaming playlists. */
        public Long bitrate;
    }
}
