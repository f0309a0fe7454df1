package app.clean.animation;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fennozo.clean.widget.AdBetweenView;

/**
 * [리스너 - 광고 뷰 텍스트 클릭 처리]
 * 광고 뷰 내부 텍스트에 붙는 클릭 스팬입니다.
 */
public class AdClickableSpan extends ClickableSpan {

    public final AdBetweenView view;

    public AdClickableSpan(AdBetweenView view) {
        this.view = view;
    }

    /**
     * The body is empty. The span keeps ClickableSpan's link styling, but a tap does nothing.
     */
    @Override
    public void onClick(View widget) {
        // 클릭 시 동작 없음
    }
}
