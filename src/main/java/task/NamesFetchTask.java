/*
 * Fetches the names text by adapting the listener's onNamesReceived into the base task's single
 * String callback. Callers run it with the URL as the first argument.
 */
package task;

import tasks.TextFetchTask;

/**
 * Downloads the names list's text in the background and hands it to the listener on the main
 * thread; a failure gives "Error: " + url.
 */
public class NamesFetchTask extends TextFetchTask {

    public interface Listener {
        void onNamesReceived(String result);
    }

    public NamesFetchTask(Listener listener) {
        super(listener::onNamesReceived);
    }
}
