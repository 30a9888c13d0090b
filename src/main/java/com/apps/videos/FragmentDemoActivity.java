/*
 * Reads the launching intent's extras and fills the video screen in order: the title first, then
 * the text rendered as HTML, then the player, which starts only if a video URI was given.
 */
package com.apps.videos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltevex.uaeweather.R;

/**
 * Plays the chosen video and shows its title and text, from the extras the lists put.
 */
public class FragmentDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);

		Intent intent = getIntent();
		String video = intent.getStringExtra("ARTICLE_VIDEO");

		((TextView) findViewById(R.id.video_title)).setText(intent
				.getStringExtra("ARTICLE_TITLE"));
		String text = intent.getStringExtra("ARTICLE_TEXT");
		// With no ARTICLE_TEXT the video_text view keeps whatever the layout gave it.
		if (text != null)
			((TextView) findViewById(R.id.video_text)).setText(Html.fromHtml(text));

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// A null or empty ARTICLE_VIDEO leaves the player idle, with its controller attached but
		// nothing loaded.
		if (video != null && !"".equals(video)) {
			videoView.setVideoURI(Uri.parse(video));
			videoView.start();
		}
	}
}
