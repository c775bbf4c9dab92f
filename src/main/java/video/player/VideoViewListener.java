/*
 * Callback given a video view with its previous and current playback states.
 */
package video.player;

import expo.modules.video.VideoView;

import playback.PlaybackState;

public interface VideoViewListener {
    void onVideoViewChanged(VideoView videoView, PlaybackState previous, PlaybackState current);
}
