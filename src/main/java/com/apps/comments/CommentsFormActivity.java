/*
 * A form for writing a comment on the article whose id the intent carries. A tap on send reads the
 * fields and the stored user id and posts them through Volley to the controller's comment URL.
 * This activity receives the outcome. Success sets RESULT_OK and finishes, first opening the
 * comments list when nothing started the form for a result. Failure makes sending possible again.
 */
package com.apps.comments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.articles.AppController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.seltevex.uaeweather.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Form to write a comment on an article; posts it, then returns to the comments, which
 * reload.
 */
public class CommentsFormActivity extends Activity implements
		Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

	String articleId;
	EditText nameText;
	EditText commentText;
	Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_form);

		articleId = getIntent().getStringExtra("ARTICLE_ID");
		nameText = (EditText) findViewById(R.id.comments_form_name);
		commentText = (EditText) findViewById(R.id.comments_form_text);
		sendButton = (Button) findViewById(R.id.comments_form_send);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The trimmed values are captured as finals here, so edits made while the request is
		// running are not sent.
		final String name = nameText.getText().toString().trim();
		final String comment = commentText.getText().toString().trim();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final String usrId = sharedPreferences.getString("uaeweatherusrid", "uaeweatherusrid");
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator
				.getService(WeatherPreferences.class.getName());

		// The button stays disabled while the request runs, so one tap sends one comment;
		// onErrorResponse turns it back on, and onResponse finishes the activity.
		sendButton.setEnabled(false);
		StringRequest request = new StringRequest(Request.Method.POST,
				controller.addCommentUrl, this, this) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("articleid", articleId);
				params.put("usrid", usrId);
				params.put("name", name);
				params.put("comment", comment);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(request);
	}

	@Override
	public void onResponse(String response) {
		// Only a CommentsActivity that started this form for a result reads this; seeing OK, it
		// reloads its list.
		setResult(RESULT_OK);
		// opened from the article when it had no comment yet: show its comments now
		if (getCallingActivity() == null) {
			Intent intent = new Intent(this, CommentsActivity.class);
			intent.putExtra("ARTICLE_ID", articleId);
			intent.putExtra("COMMENT_ALLOWED", true);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		sendButton.setEnabled(true);
		// The typed name and comment stay in their fields, so the user can tap send again.
		Toast.makeText(this, R.string.comments_send_failed, Toast.LENGTH_SHORT).show();
	}
}
