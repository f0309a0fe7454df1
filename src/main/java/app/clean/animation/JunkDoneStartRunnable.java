package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.CleanJunkDoneView;

/**
 * [리스너 - 결과 화면 배경색 애니메이션]
 * 정크 정리 완료 화면의 메인 레이아웃에 같은 파란색에서 파란색으로의 색 애니메이션을 실행합니다.
 */
public class JunkDoneStartRunnable implements Runnable {

    /**
     * Held strongly. If this runnable is posted with a delay, the view stays referenced until it
     * runs or is removed.
     */
    public final CleanJunkDoneView view;

    public JunkDoneStartRunnable(CleanJunkDoneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 시작색과 목표색이 같으므로 색 변화는 없음
        AdUtils.startColorAnimation(
                view.getResources().getColor(R.color.color_0891FF),
                view.getResources().getColor(R.color.color_0891FF),
                1500L,
                view.llMain
        );
    }
}
