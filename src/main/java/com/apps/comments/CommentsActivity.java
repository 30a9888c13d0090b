/*
 * Shows an article's comments and, when the caller allows it, a button that opens the comment
 * form. The article id comes from the launching intent, and load queues a request whose response
 * rebuilds the shared comments list behind the adapter. The activity is its own response listener,
 * error listener and click listener. When the form returns RESULT_OK, onActivityResult calls load
 * again, so the new comment shows up.
 */
package com.apps.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.apps.articles.AppController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.seltevex.uaeweather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the comments of an article; when comments are allowed a button opens the form to
 * write one, and the list reloads once it is posted.
 */
public class CommentsActivity extends Activity implements
		Response.Listener<JSONArray>, Response.ErrorListener, View.OnClickListener {

	/**
	 * The request code that links onActivityResult to the form started in onClick.
	 */
	private static final int WRITE_COMMENT = 1;

	String articleId;
	private final List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.comments_list);

		// The id is only passed on: it is appended to the comments URL and sent to the form.
		articleId = getIntent().getStringExtra("ARTICLE_ID");

		// The keys and view ids pair up by position: name, then date, then comment text.
		adapter = new SimpleAdapter(this, comments, R.layout.comments_item,
				new String[] { "name", "date", "comment" }, new int[] {
						R.id.comments_item_name, R.id.comments_item_date,
						R.id.comments_item_text });
		ListView list = (ListView) findViewById(R.id.comments_listview);
		list.setEmptyView(findViewById(R.id.comments_empty));
		list.setAdapter(adapter);

		Button writeButton = (Button) findViewById(R.id.comments_write);
		// The extra defaults to false, so the button is hidden unless the caller allows comments.
		if (getIntent().getBooleanExtra("COMMENT_ALLOWED", false))
			writeButton.setOnClickListener(this);
		else
			writeButton.setVisibility(View.GONE);

		load();
	}

	void load() {
		// Either onResponse or onErrorResponse hides this spinner again.
		setProgressBarIndeterminateVisibility(true);
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator
				.getService(WeatherPreferences.class.getName());
		AppController.getInstance().addToRequestQueue(
				new JsonArrayRequest(controller.commentsUrl + "&articleid="
						+ articleId, this, this));
	}

	@Override
	public void onResponse(JSONArray array) {
		// Clearing first makes each load replace the list, so a reload after posting adds no
		// duplicate rows.
		comments.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				Map<String, String> comment = new HashMap<String, String>();
				comment.put("name", obj.getString("name"));
				comment.put("date", obj.getString("date"));
				comment.put("comment", obj.getString("comment"));
				comments.add(comment);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		adapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, CommentsFormActivity.class);
		intent.putExtra("ARTICLE_ID", articleId);
		startActivityForResult(intent, WRITE_COMMENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful post reloads; leaving the form with back gives RESULT_CANCELED and the
		// list stays as it was.
		if (requestCode == WRITE_COMMENT && resultCode == RESULT_OK)
			load();
	}
}
