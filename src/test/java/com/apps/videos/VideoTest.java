/*
 * Robolectric tests for the videos list reached from the drawer. The first test builds the
 * expected titles from the VIDEO elements of the test data, in their order, and compares them with
 * the list. It then taps the second video and starts FragmentDemoActivity from the captured intent
 * to check its title, short text and video URI. The second test stops the stub server before
 * opening the list and checks that the progress container ends up hidden.
 */
package com.apps.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.apps.articles.NewsTestSupport;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends NewsTestSupport {

	@Test
	public void videoListOpensThePlayerOfTheChosenVideo() {
		MainActivity main = startMainScreen(null);
		ListView list = openDrawerList(main, R.string.drawer_videos_title);
		List<String> expected = new ArrayList<String>();
		for (Element video : data("type", "VIDEO"))
			expected.add(field(video, "title"));
		assertEquals(expected, titles(list));

		// Index 1 is the second VIDEO element, so the tap targets a row other than the first.
		Element chosen = data("type", "VIDEO").get(1);
		Intent intent = tap(main, list, field(chosen, "title"));
		assertEquals(FragmentDemoActivity.class.getName(), intent.getComponent().getClassName());
		Activity player = Robolectric.buildActivity(FragmentDemoActivity.class, intent).setup().get();
		assertEquals(field(chosen, "title"), ((TextView) player.findViewById(R.id.video_title)).getText().toString());
		assertEquals(field(chosen, "shorttext"), ((TextView) player.findViewById(R.id.video_text)).getText().toString());
		// The player's URI must equal the element's image attribute, not one of its child fields.
		assertEquals(chosen.getAttribute("image"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void aFailedVideoListStopsItsProgress() {
		MainActivity main = startMainScreen(null);
		// The server stays down only for this one click; finally restarts it and sets it as proxy
		// again, even if the click throws, so later tests still reach it.
		server.stop();
		try {
			clickDrawerItem(main, R.string.drawer_videos_title);
		} finally {
			server = StubServer.start(0);
			server.useAsProxy();
		}
		// The check is on the progress bar's parent, the container around it, and that container
		// must be GONE after the failure.
		View progress = (View) viewsOf(shownScreen(main).getView(), ProgressBar.class).get(0).getParent();
		assertEquals(View.GONE, progress.getVisibility());
	}
}
