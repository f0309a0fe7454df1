/*
 * Shows a rate-the-app dialog with one action button. Ratings of four stars or more send the user
 * to the app's store listing, and lower ratings open a feedback email. onCreateDialog inflates and
 * binds the layout, logs the show, clears MainActivity.showScoreDialog and bumps a persisted show
 * counter. click handles the action and close buttons and ends by dismissing. onDismiss then logs
 * whether the action was skipped and, when ratingFeedbackLogged is set, the star count left. show
 * won't add a second instance while one is attached under the class-name tag.
 */
package com.fennozo.clean.dialog;

import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;
import app.ads.applovin.app.ScoreRatingListener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.main.MainActivity;

public class DialogScore extends DialogFragment {
    @BindView(R.id.ratingbar)
    public RatingBar ratingBar;
    @BindView(R.id.tv_action_1)
    public Button tv_action_1;
    /**
     * Gates the per-star event in onDismiss and starts false.
     */
    public boolean ratingFeedbackLogged = false;
    /**
     * Set only by the action button, so onDismiss can tell an action apart from a close, back
     * press or outside tap.
     */
    public boolean actionClicked = false;

    @OnClick({R.id.tv_action_1, R.id.close_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_action_1:
                actionClicked = true;
                // Four stars and up go to the store, and anything lower, zero included, goes to
                // email; for example, 3.5 stars takes the email path.
                if (ratingBar.getRating() >= 4) {
                    StringUtils.logEvent("rate_dialog_gp_click");
                    String appPackageName = CleanMasterApp.appContext.getPackageName();
                    try {
                        // The market: scheme needs an installed store app to handle it; when none
                        // resolves, startActivity throws ActivityNotFoundException and the web
                        // listing is opened instead.
                        startFragmentActivity(this,new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startFragmentActivity(this,new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    AdUtils.logEventWithAttribution("rate_dialog_feedback_click", new Bundle());
                    AdUtils.sendEmail(getActivity(), "support@feedback.example", getString(R.string.Title_email));
                }
                // Dismissing with state loss allowed keeps a click that arrives after the host
                // saved its state from throwing.
                dismissAllowingStateLoss();
                break;
            // Close leaves actionClicked false, so onDismiss logs the close event.
            case R.id.close_btn:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_score, null);
        // Binding must come before the ratingBar and tv_action_1 reads below, which would
        // otherwise hit null fields.
        ButterKnife.bind(this, dialogView);
        builder.setView(dialogView);
        AdUtils.logEventWithAttribution("rate_dailog_show", new Bundle());
        MainActivity.showScoreDialog = false;
        // The counter defaults to 1 when absent. The first show reads 1, stores the current time
        // and writes 2; the next show writes 3, and so on.
        int scoreShowNumber = SettingsStore.prefs.getInt("score_show_number", 1);
        if (scoreShowNumber == 1) {
            StringUtils.putLong(SettingsStore.prefs, "SCORE_SHOW_ONE_TIME", System.currentTimeMillis());
        }
        SettingsStore.prefs.edit().putInt("score_show_number", scoreShowNumber + 1).apply();

        // The label follows the rating the layout starts with; the listener registered next
        // receives any later rating changes.
        if (ratingBar.getRating() >= 4) {
            tv_action_1.setText(R.string.srcore_store);
        } else {
            tv_action_1.setText(R.string.main_feedback);
        }
        ratingBar.setOnRatingBarChangeListener(new ScoreRatingListener(this));

        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Any dismissal not caused by the action button logs the close event, including the close
        // button and back.
        if (!actionClicked) {
            StringUtils.logEvent("rate_dialog_close");
        }
        if (ratingFeedbackLogged && ratingBar != null) {
            // Ratings are compared exactly, so a fractional value such as 2.5, or zero, logs no
            // per-star event.
            if (ratingBar.getRating() == 1) {
                StringUtils.logEvent("rate_dialog_one_click");
            } else if (ratingBar.getRating() == 2) {
                StringUtils.logEvent("rate_dialog_two_click");
            } else if (ratingBar.getRating() == 3) {
                StringUtils.logEvent("rate_dialog_three_click");
            } else if (ratingBar.getRating() == 4) {
                StringUtils.logEvent("rate_dialog_four_click");
            } else if (ratingBar.getRating() == 5) {
                StringUtils.logEvent("rate_dialog_five_click");
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null when the fragment shows no dialog, and then styling is
        // skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7F;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(params);
            // A transparent window background lets the layout's own background shape the dialog,
            // while the 0.7 dim darkens the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The caller's tag is ignored. Using one fixed tag lets the lookup find an instance
        // already added, so a repeated call while the dialog is attached does nothing.
        String TAG = DialogScore.class.getSimpleName();
        if (manager.findFragmentByTag(TAG) == null) {
            super.show(manager, TAG);
        }
    }
    /**
     * Logs a fixed debug string, then starts the intent from the fragment, and silently ignores a
     * null intent. ActivityNotFoundException propagates to the caller, which click relies on for
     * its fallback.
     */
    public static void startFragmentActivity(Fragment fragment,Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)return;
        fragment.startActivity(intent);
    }
}
