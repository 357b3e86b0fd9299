package irs.mobile.app.widget;

/**
 * A swipe handler type: the notification list declares a field of it, left null, and swipes through
 * SwipeToDeleteCallback.
 */
public class SwipeController {
}
