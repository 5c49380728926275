// Stand-in for ijkplayer's IMediaPlayer: the player a completion callback hands over.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
