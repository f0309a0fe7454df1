package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.CleanJunkDoneView;

/**
 * [리스너 - 결과 화면 배경색 전환]
 * 정크 정리 완료 화면의 메인 레이아웃 배경색을 애니메이션으로 전환합니다.
 */
public class JunkDoneColorRunnable implements Runnable {

    public final CleanJunkDoneView view;

    public JunkDoneColorRunnable(CleanJunkDoneView view) {
        this.view = view;
    }

    /**
     * Animates llMain from color_FF7D22 to color_0891FF over 1500 ms. Both colours are looked up
     * from the view's resources on every run.
     */
    @Override
    public void run() {
        // 메인 레이아웃의 배경색 변경
        AdUtils.startColorAnimation(
                view.getResources().getColor(R.color.color_FF7D22), // 시작색
                view.getResources().getColor(R.color.color_0891FF), // 목표색
                1500L,
                view.llMain
        );
    }
}
