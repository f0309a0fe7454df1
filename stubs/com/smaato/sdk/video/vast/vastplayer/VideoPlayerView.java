/*
 * Stand-in for the Smaato SDK's video player view (the Smaato SDK is not served here): a frame
 * holding a mute button whose icon state follows the player's mute state.
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {

    private final ImageView muteButton;

    public VideoPlayerView(Context context) {
        super(context);
        muteButton = new ImageView(context);
        addView(muteButton);
    }

    /** Shows the muted icon when muted is true (the button is then in its selected state). */
    public void changeMuteIcon(boolean muted) {
        muteButton.setSelected(muted);
    }
}
