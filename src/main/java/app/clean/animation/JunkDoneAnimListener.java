package app.clean.animation;

import app.ads.applovin.main.lifecycle.Stoppable;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;

import android.animation.Animator;

import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.CleanJunkDoneView;

/**
 * [리스너 - 애니메이션 종료 후 정리 작업]
 * 애니메이션이 끝났을 때 최종 결과 텍스트를 설정하고 결과를 저장한 뒤,
 * 핸들러의 콜백을 제거하고 상태 소유자를 중지합니다.
 */
public class JunkDoneAnimListener implements Animator.AnimatorListener {

    public final CleanJunkDoneView view;
    public final Stoppable owner;

    public JunkDoneAnimListener(CleanJunkDoneView view, Stoppable owner) {
        this.view = view;
        this.owner = owner;
    }

    /**
     * Animator calls this after a cancel too, so the final size is still shown and saved when the
     * animation stops early. Passing null to removeCallbacksAndMessages drops every pending
     * callback and message on view.handler.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 1. 최종 결과 텍스트 표시
        AdUtils.showSizeText(view.targetValue, view.tvJunkSize, view.tyType);
        
        // 2. 결과 저장
        SettingsStore.setDataOpenResultText(Config.FUNCTION.JUNK_FILES, "" + view.targetValue);
        
        // 3. 핸들러 콜백 제거
        view.handler.removeCallbacksAndMessages(null);
        
        // 4. 상태 소유자 중지
        owner.onStop();
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
