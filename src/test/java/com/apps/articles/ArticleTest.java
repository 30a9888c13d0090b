/*
 * Drives the article screen the way a user reaches it. openArticle, from the shared base class,
 * starts the main screen and opens the article's category list from the drawer. It then taps the
 * article's row and builds ArticleActivity from the intent that tap produced, waiting until the
 * text view has content. The tests read the text size, the counters drawn in the options menu's
 * action views, the image pager and the intents its taps start. Preference values a test needs are
 * committed before openArticle, so they are in place when the activity is set up.
 */
package com.apps.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltevex.uaeweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import uk.co.jasonfry.android.tools.ui.SwipeView;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends NewsTestSupport {

	/**
	 * getTextSize reports pixels, so the expected size is converted from sp with the activity's
	 * own display metrics. At a scaled density of 1.0, 22 sp gives 22.0 px, and the 0.01 tolerance
	 * absorbs float rounding.
	 */
	private static float sp(ArticleActivity activity, int size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
	}

	@Test
	public void articleShowsItsTextImagesCountersAndFontSize() {
		// commit writes synchronously, so the size of 22 is stored before openArticle creates the
		// activity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("moobilesoftarticlefontsize", 22).commit();
		ArticleActivity activity = openArticle("101");

		TextView text = (TextView) activity.findViewById(R.id.text);
		assertTrue(text.getText().toString().contains("ضباب كثيف على المناطق الساحلية"));
		assertEquals(sp(activity, 22), text.getTextSize(), 0.01f);
		// counter reads the trimmed text of the badge inside the menu item's action view; the
		// comments and like items both carry that badge.
		assertEquals("2", counter(activity, R.id.comments));
		assertEquals("14", counter(activity, R.id.like_article));

		// the main image and the two secondary ones are pages, with the dots shown
		assertEquals(3, ((SwipeView) activity.findViewById(R.id.real_view_switcher)).getPageCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.page_control).getVisibility());
		activity.findViewById(R.id.articleimage1).performClick();
		// getNextStartedActivity hands back the intent recorded for the image tap and consumes it,
		// so the next call would see only a later start.
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("http://203.0.113.10/api/infos/images/101-a.jpg", image.getStringExtra("ARTICLE_IMAGE"));

		// the font menu's seek bar resizes the open article's text
		shadowOf(activity).clickMenuItem(R.id.increase_font_action);
		// The font dialog's custom view is the seek bar itself. Setting its progress to 30 is
		// expected to resize the open text to 30 sp, so the progress is taken directly as the size
		// in sp.
		SeekBar seekBar = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		seekBar.setProgress(30);
		assertEquals(sp(activity, 30), text.getTextSize(), 0.01f);
	}

	@Test
	public void likeRaisesTheCountByOneAndASecondLikeIsRefused() {
		final ArticleActivity activity = openArticle("102");
		assertEquals("8", counter(activity, R.id.like_article));

		clickAction(activity, R.id.like_article);
		// The like is posted to the server, so the test polls until the badge moves from 8 to 9
		// instead of reading it at once.
		assertTrue(settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "9".equals(counter(activity, R.id.like_article));
			}
		}, 10000));
		// The extra settle gives any toast from the accepted like time to appear. None may, so
		// only the refused second like shows one.
		settle();
		assertEquals(null, ShadowToast.getLatestToast());

		clickAction(activity, R.id.like_article);
		settle();
		// The second like is refused locally with a toast, and the badge stays at 9 rather than
		// reaching 10.
		assertEquals(activity.getString(R.string.not_allowed_like), ShadowToast.getTextOfLatestToast());
		assertEquals("9", counter(activity, R.id.like_article));
	}

	@Test
	public void likeOfAnArticleNotAllowingLikesIsRefusedWithoutPosting() {
		// Article 103 does not allow likes, so the refusal toast shows and the badge keeps the
		// server's count of 3 even after settling.
		ArticleActivity activity = openArticle("103");
		clickAction(activity, R.id.like_article);
		settle();
		assertEquals(activity.getString(R.string.not_allowed_like), ShadowToast.getTextOfLatestToast());
		assertEquals("3", counter(activity, R.id.like_article));
	}

	@Test
	public void articleWithoutExtraImagesShowsOnlyItsMainImage() {
		ArticleActivity activity = openArticle("102");
		assertEquals(1, ((SwipeView) activity.findViewById(R.id.real_view_switcher)).getPageCount());
		// With a single page the dots are hidden with GONE, not INVISIBLE, so they take no room.
		assertEquals(View.GONE, activity.findViewById(R.id.page_control).getVisibility());
	}

	@Test
	public void commentsOfAnArticleNotAllowingThemOpenWithoutTheForm() {
		ArticleActivity activity = openArticle("201");
		clickAction(activity, R.id.comments);
		// The extra's default here is true, so the assertion passes only if the intent carries an
		// explicit false.
		assertEquals(false, shadowOf(activity).getNextStartedActivity().getBooleanExtra("COMMENT_ALLOWED", true));
	}
}
