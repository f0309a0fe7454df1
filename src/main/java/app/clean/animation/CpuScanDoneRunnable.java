package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.CpuScanView;

/**
 * [리스너 - CPU 스캔 화면 배경색 전환]
 * CPU 스캔 화면의 메인 레이아웃 배경색을 애니메이션으로 전환합니다.
 */
public class CpuScanDoneRunnable implements Runnable {

    public final CpuScanView view;

    public CpuScanDoneRunnable(CpuScanView view) {
        this.view = view;
    }

    /**
     * Animates llMain from color_00D8B0 to color_0891FF in 1000 ms, shorter than the 1500 ms used
     * by the other result screens.
     */
    @Override
    public void run() {
        AdUtils.startColorAnimation(
                view.getResources().getColor(R.color.color_00D8B0),
                view.getResources().getColor(R.color.color_0891FF),
                1000L,
                view.llMain
        );
    }
}
