// Stand-in for Vitamio's MediaPlayer: hands on to the platform android.media.MediaPlayer.
package io.vov.vitamio;

/**
 * Wraps a given platform player and exposes only playback-speed changes, printing rather than
 * throwing state errors.
 */
public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public void setPlaybackSpeed(float speed) {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
