/*
 * Toggles a notification row's check box on click, copies the new state into the row's model and,
 * if the adapter has a clean listener, tells it so the selection change takes effect.
 */
package app.clean.notify.timing;

import com.fennozo.clean.adapter.NotificationCleanAdapter;
import com.fennozo.clean.model.NotifiModel;

import android.view.View;
import android.widget.CheckBox;

public class NotificationCheckListener implements View.OnClickListener {
    public final NotificationCleanAdapter.ViewHolder holder;
    public final NotifiModel model;

    public NotificationCheckListener(NotificationCleanAdapter.ViewHolder holder, NotifiModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CheckBox selectBox = holder.bt_select;
        // A holder without a check box makes the click do nothing.
        if (selectBox != null) {
            selectBox.setChecked(!selectBox.isChecked());
            model.isSelect = holder.bt_select.isChecked();
            if (holder.adapter.cleanListener != null) {
                holder.adapter.cleanListener.onCleanRequested();
            }
        }

    }
}
