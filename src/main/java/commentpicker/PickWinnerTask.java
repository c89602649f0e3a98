package commentpicker;

import android.os.AsyncTask;
import android.view.View;

import com.kp.commentpicker.PickWinnerActivity;
import com.kp.commentpicker.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Loads every page of the video's top-level comments into the activity's parallel lists, keeping
 * only those that hold the filter word, ignoring case.
 */
public class PickWinnerTask extends AsyncTask<Void, Void, String> {
    public final PickWinnerActivity activity;

    public PickWinnerTask(PickWinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... params) {
        String api = System.getProperty("commentpicker.api", activity.getString(R.string.api_url));
        String filter = activity.filter.toLowerCase();
        String pageToken = "";
        try {
            do {
                String url = api + "commentThreads?part=snippet&maxResults=100&videoId=" + activity.videoId
                        + "&key=" + activity.getString(R.string.api_key)
                        + (pageToken.isEmpty() ? "" : "&pageToken=" + URLEncoder.encode(pageToken, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                Scanner body = new Scanner(code < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
                JSONObject page = new JSONObject(body.useDelimiter("\\A").next());
                body.close();
                if (code != 200) {
                    return "Error " + code + ": " + page.getJSONObject("error").getString("message");
                }
                JSONArray items = page.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject comment = items.getJSONObject(i).getJSONObject("snippet")
                            .getJSONObject("topLevelComment").getJSONObject("snippet");
                    if (!comment.getString("textOriginal").toLowerCase().contains(filter)) continue;
                    activity.authors.add(comment.getString("authorDisplayName"));
                    activity.comments.add(comment.getString("textDisplay"));
                    activity.channelNames.add(comment.getJSONObject("authorChannelId").getString("value"));
                    activity.authorImageUrls.add(comment.getString("authorProfileImageUrl"));
                }
                pageToken = page.optString("nextPageToken");
            } while (!pageToken.isEmpty());
        } catch (Exception e) {
            return "Error: " + e.getMessage();
        }
        return activity.comments.isEmpty() ? "No comments found" : activity.comments.size() + " comments loaded";
    }

    @Override
    protected void onPostExecute(String status) {
        activity.progressBar.setVisibility(View.GONE);
        activity.statusView.setText(status);
    }
}
