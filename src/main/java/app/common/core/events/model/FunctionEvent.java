package app.common.core.events.model;

/**
 * Bus event asking the main screen to send the app's task to the background. Carries no data.
 */
public class FunctionEvent {
}
