package com.apps.articles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.drawer.DrawerItem;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.robolectric.Robolectric;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reaches the news screens as a user does: the main screen, a drawer item, a tap on a row.
 */
public abstract class NewsTestSupport extends ServerTestSupport {

	/** Taps the drawer item with that title and waits until the list it shows has rows. */
	protected static ListView openDrawerList(MainActivity main, int titleRes) {
		ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
		// Every drawer item whose title matches is clicked. Titles are compared as resolved
		// strings, so the test locale's strings decide the match.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			if (main.getString(titleRes).equals(((DrawerItem) drawer.getAdapter().getItem(i)).getTitle()))
				drawer.performItemClick(null, i, i);
		// Fragment transactions commit asynchronously; running them now lets findFragmentById see
		// the list just shown.
		main.getFragmentManager().executePendingTransactions();
		Fragment shown = main.getFragmentManager().findFragmentById(R.id.content_frame);
		final ListView list = (ListView) shown.getView().findViewById(R.id.articlesList);
		// The settleUntil result is not checked here. A list still empty after 10000 ms is
		// returned as is and fails in the caller's assertions.
		settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !titles(list).isEmpty();
			}
		}, 10000);
		return list;
	}

	/** The article titles the list's rows show, as its adapter draws them (header rows left out). */
	protected static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh with a null convertView, so recycled views cannot mix
			// titles. Rows with no R.id.title view, such as headers, are skipped.
			TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.title);
			if (title != null)
				titles.add(title.getText().toString());
		}
		return titles;
	}

	/** Taps the row showing that title; returns the activity the tap started. */
	protected static Intent tap(Activity activity, ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.title);
			// Every row with that title is clicked. With duplicate titles, more than one activity
			// starts and only the first is returned.
			if (text != null && title.equals(text.getText().toString()))
				list.performItemClick(row, i, i);
		}
		// Returns null when no row shows that title.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The data's articles (stubs/server/data/articles.xml) matching the attribute, in order. */
	protected static List<Element> data(String attribute, String value) {
		try {
			// The path is relative to the working directory, so the tests must run from the module
			// root. The file is parsed again on every call.
			NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File("stubs/server/data/articles.xml")).getElementsByTagName("article");
			List<Element> found = new ArrayList<Element>();
			for (int i = 0; i < all.getLength(); i++)
				if (value.equals(((Element) all.item(i)).getAttribute(attribute)))
					found.add((Element) all.item(i));
			return found;
		} catch (Exception e) {
			// Parse failures are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	protected static String field(Element article, String child) {
		// Uses the first child element with that name, trimmed. An article without one throws
		// NullPointerException.
		return article.getElementsByTagName(child).item(0).getTextContent().trim();
	}

	protected static int listTitle(String category) {
		// Any category other than LOCAL or ARABWORLD maps to the world list.
		return "LOCAL".equals(category) ? R.string.drawer_news_local_title
				: "ARABWORLD".equals(category) ? R.string.drawer_news_regional_title : R.string.drawer_news_world_title;
	}

	/** Opens the article with that id from its category's list and waits for its details. */
	protected static ArticleActivity openArticle(String id) {
		// Throws IndexOutOfBoundsException when no article has that id.
		Element article = data("id", id).get(0);
		MainActivity main = startMainScreen(null);
		ListView list = openDrawerList(main, listTitle(article.getAttribute("cat")));
		Intent intent = tap(main, list, field(article, "title"));
		// Robolectric records started activities without launching them, so the tapped intent is
		// built into an activity here.
		final ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Text of any length counts as loaded details; a timeout is not asserted here.
				return ((TextView) activity.findViewById(R.id.text)).length() > 0;
			}
		}, 10000);
		return activity;
	}

	/** The counter shown in the action view of the article's menu item. */
	protected static String counter(Activity activity, int itemId) {
		// The counters sit in the menu items' action views, so the options menu must already be
		// created; setup() creates it.
		return ((TextView) shadowOf(activity).getOptionsMenu().findItem(itemId).getActionView()
				.findViewById(R.id.likes_notification_text)).getText().toString().trim();
	}

	protected static void clickAction(Activity activity, int itemId) {
		// The click goes to the action view, not to the menu item.
		shadowOf(activity).getOptionsMenu().findItem(itemId).getActionView().performClick();
	}
}
