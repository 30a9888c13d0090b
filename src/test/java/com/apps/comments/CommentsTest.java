/*
 * Covers the comments flow that starts from an article's comments menu item. With existing
 * comments the item opens the list screen, whose write button starts the form. With none it opens
 * the form directly, and the form starts the list once the comment is posted. Activities are built
 * by hand from the intents each step records, because started intents are only recorded here. send
 * fills and submits the form and returns it once it finishes, so its result or its next intent can
 * be passed on.
 */
package com.apps.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.articles.ArticleActivity;
import com.apps.articles.NewsTestSupport;
import com.seltevex.uaeweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends NewsTestSupport {

	/** The comment texts the comments screen lists, once its answer has come. */
	private static List<String> shownComments(final Activity activity, final int atLeast) {
		// Each poll rebuilds the list's texts from the adapter, so the returned list reflects the
		// last poll even if the wait ran out.
		final ListView list = (ListView) activity.findViewById(R.id.comments_listview);
		final List<String> texts = new ArrayList<String>();
		settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Clearing first keeps a poll from appending to rows read by an earlier one.
				texts.clear();
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					texts.add(((TextView) list.getAdapter().getView(i, null, list)
							.findViewById(R.id.comments_item_text)).getText().toString());
				return texts.size() >= atLeast;
			}
		}, 10000);
		return texts;
	}

	/** Writes the comment in the form and sends it; returns the form once the server took it. */
	private static Activity send(Intent formIntent, String text) {
		// The form is built from the intent the previous screen recorded, so it receives the same
		// extras that screen sent.
		final Activity form = Robolectric.buildActivity(CommentsFormActivity.class, formIntent).setup().get();
		((EditText) form.findViewById(R.id.comments_form_name)).setText("سارة");
		((EditText) form.findViewById(R.id.comments_form_text)).setText(text);
		form.findViewById(R.id.comments_form_send).performClick();
		assertTrue(settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The form finishes only after the server accepts the comment, so finishing is the
				// sign of a completed post.
				return form.isFinishing();
			}
		}, 10000));
		return form;
	}

	@Test
	public void postedCommentAppearsInTheArticlesComments() {
		ArticleActivity article = openArticle("101");
		clickAction(article, R.id.comments);
		Intent intent = shadowOf(article).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
		Activity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		assertEquals(2, shownComments(comments, 2).size());

		comments.findViewById(R.id.comments_write).performClick();
		Intent formIntent = shadowOf(comments).getNextStartedActivity();
		Activity form = send(formIntent, "الضباب انقشع الآن في دبي");
		// Passing the form's result code back as an activity result is what makes the comments
		// screen load its list again; the result carries no data intent.
		shadowOf(comments).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
		// Waiting for at least 3 rows covers the 2 shown before plus the new one.
		assertTrue(shownComments(comments, 3).contains("الضباب انقشع الآن في دبي"));
	}

	@Test
	public void commentsOpenTheFormWhenThereIsNoCommentYetThenListThePostedOne() {
		ArticleActivity article = openArticle("103");
		// A badge of 0 is why the comments item goes straight to the form below.
		assertEquals("0", counter(article, R.id.comments));
		clickAction(article, R.id.comments);
		Intent formIntent = shadowOf(article).getNextStartedActivity();
		assertEquals(CommentsFormActivity.class.getName(), formIntent.getComponent().getClassName());

		Activity form = send(formIntent, "خبر مفيد");
		// Here the form itself starts the list after posting, and that recorded intent builds the
		// comments screen.
		Intent listIntent = shadowOf(form).getNextStartedActivity();
		Activity comments = Robolectric.buildActivity(CommentsActivity.class, listIntent).setup().get();
		// Comparing the list's string form checks that exactly one comment is listed.
		assertEquals("[خبر مفيد]", shownComments(comments, 1).toString());
	}
}
