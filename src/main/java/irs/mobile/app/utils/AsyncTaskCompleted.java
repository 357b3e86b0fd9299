/*
 * Single-method callback that hands a String response to its implementer.
 */
package irs.mobile.app.utils;

public interface AsyncTaskCompleted {
    void onTaskComplete(String response);
}
