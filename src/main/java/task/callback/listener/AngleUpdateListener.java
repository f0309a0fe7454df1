package task.callback.listener;

/**
 * Type of the static AdUtils.updateListener slot. Nothing in the app assigns or calls it, so it
 * declares no members.
 */
public interface AngleUpdateListener {
}
