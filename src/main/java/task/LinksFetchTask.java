package task;

import android.os.AsyncTask;

import tasks.TextFetchTask;

/**
 * Downloads the links list's text in the background and hands it to the listener on the main
 * thread; a failure gives "Error: " + url.
 */
public class LinksFetchTask extends AsyncTask<String, Void, String> {

    public interface Listener {
        void onLinksReceived(String result);
    }

    private final Listener listener;

    public LinksFetchTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        return TextFetchTask.download(urls[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onLinksReceived(result);
    }
}
