// Stand-in for ijkplayer's IMediaPlayer: the player a completion callback hands over (the app reads nothing from it).
package tv.danmaku.ijk.media.player;

/**
 * Empty, unlike ijkplayer's interface.
 */
public interface IMediaPlayer {
}
