/*
 * Stand-in for the Smaato SDK's VAST ad player view (the Smaato SDK is not served here): a frame
 * holding a progress indicator that can be shown or hidden.
 */
package com.smaato.sdk.video.vast.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class VastVideoAdPlayerView extends FrameLayout {

    private final ProgressBar progressIndicator;

    public VastVideoAdPlayerView(Context context) {
        super(context);
        progressIndicator = new ProgressBar(context);
        progressIndicator.setVisibility(View.GONE);
        addView(progressIndicator);
    }

    public void showProgressIndicator(boolean show) {
        progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
