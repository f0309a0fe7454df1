package app.ads.applovin.main.event.items;

import com.fennozo.clean.model.NotifiModel;

import java.util.List;

/**
 * An event item that holds a list of NotifiModel entries.
 */
public class NotifiListItem extends ItemBase {

    public List<NotifiModel> notifications;

    public NotifiListItem(List<NotifiModel> notifications) {
        super();
        this.notifications = notifications;
    }
}
