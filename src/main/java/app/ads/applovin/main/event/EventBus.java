/*
 * Lazily created shared instance that passes each posted object to every listener, in list order,
 * on the caller's thread.
 */
package app.ads.applovin.main.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public static EventBus instance;
    /**
     * Public list, so callers register by adding to it directly.
     */
    public List<Callback> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event){
        for (Callback listener :
                listeners) {
            listener.call(event);
        }
    }
}
