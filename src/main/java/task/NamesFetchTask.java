package task;

import android.os.AsyncTask;

import tasks.TextFetchTask;

/**
 * Downloads the names list's text in the background and hands it to the listener on the main
 * thread; a failure gives "Error: " + url.
 */
public class NamesFetchTask extends AsyncTask<String, Void, String> {

    public interface Listener {
        void onNamesReceived(String result);
    }

    private final Listener listener;

    public NamesFetchTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        return TextFetchTask.download(urls[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onNamesReceived(result);
    }
}
