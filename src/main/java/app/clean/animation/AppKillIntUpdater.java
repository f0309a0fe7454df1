package app.clean.animation;

import com.fennozo.clean.widget.ActionHeadView;

/**
 * [리스너 - 정수형(Int) 카운터 갱신]
 * 정수 단위의 숫자를 단계적으로 표시하기 위해 사용합니다.
 */
public class AppKillIntUpdater implements Runnable {

    public final ActionHeadView view;
    public final int count;

    public AppKillIntUpdater(ActionHeadView view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public void run() {
        // Clamps the display to count once progressTicks reaches it. For example, count 40 with 42
        // ticks shows 40. A count of 0 or below finishes on the first run.
        if (view.progressTicks >= count) {
            // 목표값 도달
            view.tvNumberAppKill.setText("" + count);
            // ActionHeadView가 들고 있는 disposable을 해제
            if (view.disposable != null) {
                view.disposable.dispose();
            }
        } else {
            // 진행 중
            view.tvNumberAppKill.setText("" + view.progressTicks);
        }
    }
}
