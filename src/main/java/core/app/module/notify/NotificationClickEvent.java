package core.app.module.notify;

/**
 * Bus event posted when the app was opened from one of its reminder notifications (the
 * notification has been cancelled). Carries no data.
 */
public class NotificationClickEvent {
}
