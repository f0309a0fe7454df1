package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.CleanLrageFileDoneView;

/**
 * [리스너 - 결과 화면 배경색 전환]
 * 대용량 파일 정리 완료 화면의 메인 레이아웃 배경색 애니메이션을 실행합니다.
 */
public class LargeFileDoneRunnable implements Runnable {

    public final CleanLrageFileDoneView view;

    public LargeFileDoneRunnable(CleanLrageFileDoneView view) {
        this.view = view;
    }

    /**
     * The start and target colours are both color_0891FF. llMain therefore keeps one colour for
     * the whole 1500 ms animation.
     */
    @Override
    public void run() {
        AdUtils.startColorAnimation(
                view.getResources().getColor(R.color.color_0891FF),
                view.getResources().getColor(R.color.color_0891FF),
                1500L,
                view.llMain
        );
    }
}
