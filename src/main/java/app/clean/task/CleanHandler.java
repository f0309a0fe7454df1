/*
 * Runs the owning manager's cleanTask on the given looper's thread each time a message arrives,
 * whatever the message holds.
 */
package app.clean.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CleanHandler extends Handler {

    public final CleanJunkManager owner;

    public CleanHandler(CleanJunkManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.cleanTask.run();
    }
}
