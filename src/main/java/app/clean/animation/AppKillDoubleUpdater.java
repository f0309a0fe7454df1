package app.clean.animation;

import com.fennozo.clean.widget.ActionHeadView;

import java.text.NumberFormat;

/**
 * [리스너 - 실수형(Double) 카운터 갱신]
 * 소수점이 필요한 숫자를 단계적으로 표시하기 위해 사용합니다.
 */
public class AppKillDoubleUpdater implements Runnable {

    public final ActionHeadView view;
    public final double total;
    public final NumberFormat formatter; // 숫자 포맷팅

    public AppKillDoubleUpdater(ActionHeadView view, double total, NumberFormat formatter) {
        this.view = view;
        this.total = total;
        this.formatter = formatter;
    }

    @Override
    public void run() {
        // Once progress reaches total, the display shows total itself and never an overshooting
        // value, then disposes the subscription. Example: total 2.5 and progress 2.7 displays 2.5.
        if (view.progress >= total) {
            // 목표값 도달
            view.tvNumberAppKill.setText("" + formatter.format(total));
            // ActionHeadView가 들고 있는 disposable을 해제
            if (view.disposable != null) {
                view.disposable.dispose();
            }
        } else {
            // 진행 중
            view.tvNumberAppKill.setText("" + formatter.format(view.progress));
        }
    }
}
