/*
 * Fetches the links text by adapting the listener's onLinksReceived into the base task's single
 * String callback. Callers run it with the URL as the first argument.
 */
package task;

import tasks.TextFetchTask;

/**
 * Downloads the links list's text in the background and hands it to the listener on the main
 * thread; a failure gives "Error: " + url.
 */
public class LinksFetchTask extends TextFetchTask {

    public interface Listener {
        void onLinksReceived(String result);
    }

    public LinksFetchTask(Listener listener) {
        super(listener::onLinksReceived);
    }
}
