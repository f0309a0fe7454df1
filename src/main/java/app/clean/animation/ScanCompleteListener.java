package app.clean.animation;

import app.ads.applovin.main.lifecycle.Stoppable;

import android.animation.Animator;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.ComDeviceView;

import org.litepal.LitePalApplication;

/**
 * [리스너 - 스캔 완료 애니메이션 종료 시 후처리 담당]
 * 스캔 애니메이션이 종료되었을 때 상태 소유자를 중지하고 텍스트를 변경한다.
 */
public class ScanCompleteListener implements Animator.AnimatorListener {

    public final ComDeviceView view;
    public final Stoppable owner;

    public ScanCompleteListener(ComDeviceView view, Stoppable owner) {
        this.view = view;
        this.owner = owner;
    }

    /**
     * Animator also calls this after a cancel. The owner is therefore stopped and the title set to
     * completed even when the scan animation is cut short.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 1. 상태 소유자 중지
        owner.onStop();

        // 2. UI 텍스트 변경 (완료됨)
        view.tv_title.setText(LitePalApplication.getContext().getString(R.string.tv_completed));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
