package app.clean.notify;

/**
 * Has no fields or methods.
 */
public class CloseNotifyEvent {
}
