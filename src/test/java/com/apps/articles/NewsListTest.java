/*
 * Checks the news lists reached from the drawer against the stub server's articles.xml. data()
 * selects the article elements with a given cat attribute in file order, and their titles must
 * equal the rows the list's adapter draws. Tapping each row must start the video screen for type
 * VIDEO, or the article screen otherwise, with the article's id as an extra. A second test
 * rebuilds the main activity while a list is shown.
 */
package com.apps.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.apps.videos.FragmentDemoActivity;
import com.seltevex.uaeweather.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends NewsTestSupport {

	@Test
	public void eachNewsListShowsItsCategoryAndATapOpensTheArticleOrTheVideo() {
		// One main screen serves all three categories; each openDrawerList replaces the content
		// frame's fragment and waits for its rows.
		MainActivity main = startMainScreen(null);
		for (String category : new String[] { "LOCAL", "ARABWORLD", "WORLD" }) {
			ListView list = openDrawerList(main, listTitle(category));
			List<String> expected = new ArrayList<String>();
			for (Element article : data("cat", category))
				expected.add(field(article, "title"));
			// At least two rows are required, so the ordered comparison below checks more than a
			// single title.
			assertTrue(expected.size() >= 2);
			assertEquals(category, expected, titles(list));

			for (Element article : data("cat", category)) {
				// tap returns the next started intent, which it consumes, so each loop pass sees
				// only the intent from its own row.
				Intent started = tap(main, list, field(article, "title"));
				Class<?> screen = "VIDEO".equals(article.getAttribute("type")) ? FragmentDemoActivity.class : ArticleActivity.class;
				assertEquals(screen.getName(), started.getComponent().getClassName());
				// The id attribute is a string in the XML, while the extra is an int read with a
				// default of 0.
				assertEquals(Integer.parseInt(article.getAttribute("id")), started.getIntExtra("ARTICLE_ID", 0));
			}
		}
	}

	@Test
	public void theMainScreenIsRecreatedWhileANewsListShows() {
		// A separate controller is built from the main screen's intent so that recreate() can be
		// called on it; setup() runs it through create, start and resume.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, startMainScreen(null).getIntent()).setup();
		openDrawerList(main.get(), listTitle("WORLD"));
		// recreate() replaces the activity, so main.get() afterwards returns the new instance
		// whose shown fragment is checked.
		main.recreate();
		settle();
		assertTrue(shownScreen(main.get()) instanceof MainActivity.PlanetFragment);
	}
}
