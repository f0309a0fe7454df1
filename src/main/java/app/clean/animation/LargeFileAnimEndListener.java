/*
 * Listens for the end of a CleanLrageFileDoneView animation and then publishes the final
 * large-file size. It shows view.targetValue in tvJunkSize, saves it as the LARGE_FILE result
 * text, clears the view's handler and signals the Stoppable; only the end callback does any work.
 */
package app.clean.animation;

import app.ads.applovin.main.lifecycle.Stoppable;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.animation.Animator;

import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.CleanLrageFileDoneView;

public class LargeFileAnimEndListener implements Animator.AnimatorListener {
    public final CleanLrageFileDoneView view;
    public final Stoppable stopCallback;

    public LargeFileAnimEndListener(CleanLrageFileDoneView view, Stoppable stopCallback) {
        this.view = view;
        this.stopCallback = stopCallback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AdUtils.showSizeText(view.targetValue, view.tvJunkSize, view.tyType);
        // The stored result is the text form of targetValue, the same number just shown on screen.
        SettingsStore.setDataOpenResultText(Config.FUNCTION.LARGE_FILE, StringUtils.builder("").append(view.targetValue).toString());
        // Passing null drops every pending callback and message on the view's handler, so nothing
        // queued there runs after the final size is shown.
        view.handler.removeCallbacksAndMessages(null);
        stopCallback.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
