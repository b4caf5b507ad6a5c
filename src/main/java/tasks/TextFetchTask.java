/*
 * Downloads a URL's text off the main thread and delivers it on the main thread. Callers run the
 * task with the URL as the first argument. doInBackground does a plain GET and either builds the
 * body text or returns an error string, and onPostExecute passes that single String to the
 * listener. Subclasses only adapt their own listener types to this one callback.
 */
package tasks;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the text of a URL in the background and hands it to the listener on the main thread.
 */
public class TextFetchTask extends AsyncTask<String, Void, String> {

    /**
     * The one callback all subclasses convert to through method references, whatever the text
     * actually holds.
     */
    public interface Listener {
        void onImageListFetched(String result);
    }

    private final Listener listener;

    public TextFetchTask(Listener listener) {
        this.listener = listener;
    }

    /**
     * GETs urls[0] and returns its body as UTF-8 text, lines joined with "\n". Any failure or an
     * answer other than 200 gives "Error: " + url.
     */
    @Override
    protected String doInBackground(String... urls) {
        // Needs at least one argument; only the first URL is fetched, and any others are ignored.
        String url = urls[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Any status other than 200 gives the error text, including redirects that
            // HttpURLConnection does not follow by itself.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Error: " + url;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            String line;
            boolean first = true;
            // readLine strips each line ending and the newline goes only between lines. So a body
            // of "a\nb\n" yields "a\nb", an empty body yields "", and "\r\n" endings also become
            // "\n".
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    text.append("\n");
                }
                text.append(line);
                first = false;
            }
            reader.close();
            return text.toString();
        } catch (Exception e) {
            return "Error: " + url;
        } finally {
            // Runs on every exit, including the early non-200 return and the catch, so the
            // connection is always released once it has been opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask calls this on the main thread with whatever doInBackground returned, so the
        // listener receives either the text or the error string.
        listener.onImageListFetched(result);
    }
}
