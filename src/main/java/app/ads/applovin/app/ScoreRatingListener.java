/*
 * Handles rating changes in a DialogScore. Each change marks the rating as given, both on the
 * dialog and as is_score in SettingsStore.prefs. It then shows the dialog's first action button
 * and sets that button's label from the rating value.
 */
package app.ads.applovin.app;

import app.util.common.text.StringUtils;
import app.media.scan.SettingsStore;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.fennozo.clean.R;
import com.fennozo.clean.dialog.DialogScore;

public class ScoreRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final DialogScore dialog;

    public ScoreRatingListener(DialogScore score) {
        this.dialog = score;
    }

    @Override
    public void onRatingChanged(RatingBar view, float value, boolean fromUser) {
        dialog.ratingFeedbackLogged = true;
        StringUtils.putBoolean(SettingsStore.prefs, "is_score", true);
        Button actionButton = dialog.tv_action_1;
        if (actionButton == null) {
            return;
        }
        if (value > 0F) {
            actionButton.setVisibility(View.VISIBLE);
        }
        // A rating of 4 or more picks the srcore_store label, and anything lower, including 0,
        // picks the feedback label.
        if (value >= 4) {
            dialog.tv_action_1.setText(R.string.srcore_store);
        } else {
            dialog.tv_action_1.setText(R.string.main_feedback);
        }
    }
}
