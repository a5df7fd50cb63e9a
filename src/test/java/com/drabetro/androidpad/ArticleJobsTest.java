/*
 * Tests the article, link-story and photo-story screens in landscape against the local server.
 * Screens are opened with the same extras a headline tap uses. An article body is read from the
 * WebView's last loadDataWithBaseURL call. Tests that depend on comment settings first run the
 * splash so the server's config is stored. The last test stops the server to check the failure
 * toast.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.stub.server.NewsServer;
import com.drabetro.view.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: read an article; open a link-type story. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ArticleJobsTest extends ServerTestBase {

	/** The app starts: the splash stores the server's config (comment switches). */
	private static void startApp() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		// The splash counts as done once it starts the next screen.
		waitFor(() -> shadowOf(splash).getNextStartedActivity());
	}

	/** Opened as a headline tap opens it (NewsItemClickListener's extras). */
	private static <A extends android.app.Activity> A open(Class<A> type, int contentId, int catId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("offlilne", false)
				.putExtra("contentid", contentId).putExtra("catid", catId);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String body(WebView web) throws Exception {
		// Gives null until some data has been loaded, so the wait lasts until a page body exists.
		return waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
				: shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void anArticleShowsItsBodyTheCategorysListAndKeepsTheTextSize() throws Exception {
		PadArticaleDetail article = open(PadArticaleDetail.class, 101, 1);
		WebView web = (WebView) article.findViewById(R.id.article_web);
		assertTrue(body(web).contains("市政府今天召开新闻发布会"));
		assertEquals("市政府召开新闻发布会", ((TextView) article.findViewById(R.id.head_title)).getText().toString());

		ListView list = ((PullToRefreshListView) article.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The category list loads separately; waiting for a known title makes sure its rows exist
		// before one is clicked.
		waitFor(() -> visibleTexts(list).contains("春节假期出行指南"));
		int row = 1; // 地铁三号线开通运营
		// Row 1 is passed as both position and id; clicking it loads another article into the same
		// WebView.
		list.performItemClick(list.getChildAt(row), row, row);
		waitFor(() -> body(web).contains("地铁三号线今日正式开通运营"));

		// the page defines the size script that the size buttons call
		assertTrue(body(web).contains("$.controlFontSize = {") && body(web).contains("large: function()"));
		// The font button shows the size buttons; clicking the largest runs the page script
		// through a javascript: URL.
		article.findViewById(R.id.font_button).performClick();
		assertEquals("特大", article.fontLargeButton.getText().toString());
		article.fontLargeButton.performClick();
		assertEquals("javascript:$.controlFontSize.large()", shadowOf(web).getLastLoadedUrl());

		// the next article applies the kept size once its page has loaded
		PadArticaleDetail next = open(PadArticaleDetail.class, 104, 2);
		WebView nextWeb = (WebView) next.findViewById(R.id.article_web);
		// The test waits for the body first and then calls onPageFinished itself, since that is
		// when the screen applies the kept size.
		body(nextWeb);
		WebViewClient client = shadowOf(nextWeb).getWebViewClient();
		client.onPageFinished(nextWeb, "about:blank");
		assertTrue(next.fontLargeButton.isChecked());
		assertEquals("javascript:$.controlFontSize.large()", shadowOf(nextWeb).getLastLoadedUrl());
	}

	@Test
	public void articleLinksOpenByTypeAndACommentIsPosted() throws Exception {
		startApp();
		PadArticaleDetail article = open(PadArticaleDetail.class, 101, 1);
		WebView web = (WebView) article.findViewById(R.id.article_web);
		body(web);
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.shouldOverrideUrlLoading(web, "app://103,3");
		Intent next = shadowOf(article).getNextStartedActivity();
		assertEquals(PadLinktoDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(103, next.getIntExtra("contentid", 0));
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1:" + port + "/video/v301.mp4");
		assertEquals("http://127.0.0.1:" + port + "/video/v301.mp4", shadowOf(article).getNextStartedActivity().getDataString());
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1:" + port + "/page/guide.html");
		assertEquals("http://127.0.0.1:" + port + "/page/guide.html",
				follow(article, PadWeiboLinkDetail.class).getIntent().getStringExtra("vedioUrl"));
		client.shouldOverrideUrlLoading(web, "pic:http://127.0.0.1:" + port + "/img/c101.png");
		PadSingleImageShow picture = follow(article, PadSingleImageShow.class);
		// The picture loads from the server after the screen opens, so the test waits for a
		// drawable.
		waitFor(() -> picture.photoView.getDrawable() != null);

		// share (the share stand-in), then a comment, seen in the article's comment list
		article.findViewById(R.id.comment_button).performClick();
		article.findViewById(R.id.comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.comment_submit_button).performClick();
		// An empty comment is refused with a toast.
		assertEquals(article.getString(R.string.comment_empty_content), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.article_comment_text)).setText("期待下半年");
		dialog.findViewById(R.id.comment_submit_button).performClick();
		// The dialog closes once the post has gone through.
		waitFor(() -> !dialog.isShowing());
		// The home button opens this article's comment list, where the new comment should appear.
		article.findViewById(R.id.homeButton).performClick();
		PadComment comments = follow(article, PadComment.class);
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.refresh_list)).getRefreshableView();
		waitFor(() -> visibleTexts(list).contains("期待下半年"));

		// an article that takes no comments
		PadArticaleDetail closed = open(PadArticaleDetail.class, 105, 2);
		body((WebView) closed.findViewById(R.id.article_web));
		closed.findViewById(R.id.comment).performClick();
		assertEquals(closed.getString(R.string.comment_not_allow_message),
				shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aLinkStoryShowsItsPageAndTakesAComment() throws Exception {
		startApp();
		PadLinktoDetail link = open(PadLinktoDetail.class, 103, 1);
		WebView web = (WebView) link.findViewById(R.id.detail_WebView);
		// A link story loads its page URL directly instead of passing HTML data.
		String url = waitFor(() -> shadowOf(web).getLastLoadedUrl());
		assertEquals("http://127.0.0.1:" + port + "/page/guide.html", url);
		assertEquals("春节假期出行指南", ((TextView) link.findViewById(R.id.title_textView)).getText().toString());
		link.findViewById(R.id.share_btn).performClick();

		link.findViewById(R.id.Rcomment_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.Rsend_btn).performClick();
		// Sending an empty comment here shows this screen's own empty-comment toast.
		assertEquals(link.getString(R.string.null_comment), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.Rcomment)).setText("出行前看一看");
		dialog.findViewById(R.id.Rsend_btn).performClick();
		waitFor(() -> !dialog.isShowing());

		link.findViewById(R.id.comment_btn).performClick();
		PadComment comments = follow(link, PadComment.class);
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.refresh_list)).getRefreshableView();
		waitFor(() -> visibleTexts(list).contains("出行前看一看"));
	}

	@Test
	public void aPhotoStoryPagesWithCaptionsAndSavesAPicture() throws Exception {
		startApp();
		padGroupPicsNewsDetail story = open(padGroupPicsNewsDetail.class, 201, 4);
		// The pager gets its adapter only after the story data arrives; this story has 2 pictures
		// and no comments yet.
		waitFor(() -> story.pager.getAdapter() != null);
		assertEquals(2, story.pager.getAdapter().getCount());
		assertEquals("0", ((TextView) story.findViewById(R.id.comment_count)).getText().toString());

		story.findViewById(R.id.toolToggleButton).performClick();
		// Idling the main looper lets the opened tool panel and its grid lay out before child 1 is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.widget.GridView thumbs = (android.widget.GridView) story.findViewById(R.id.picGrid);
		thumbs.performItemClick(thumbs.getChildAt(1), 1, 1);
		assertEquals(1, story.pager.getCurrentItem());
		assertEquals("雪后古城美景", ((TextView) story.findViewById(R.id.titleView)).getText().toString());
		// The counter shows the index plus one over the picture count, so item 1 of 2 reads "2/2".
		assertEquals("2/2", ((TextView) story.findViewById(R.id.sourceView)).getText().toString());
		assertEquals("钟楼", ((TextView) story.findViewById(R.id.dateView)).getText().toString());

		story.findViewById(R.id.saveImage).performClick();
		// The save toast is a fixed prefix followed by the saved path; the wait ends only on that
		// toast.
		String saved = waitFor(() -> {
			CharSequence t = ShadowToast.getTextOfLatestToast();
			return t != null && t.toString().startsWith("图片已保存到 ") ? t.toString() : null;
		});
		// Cutting off the prefix leaves the file path, and the file must not be empty.
		assertTrue(saved, new java.io.File(saved.substring("图片已保存到 ".length())).length() > 0);

		// a comment on the story; the story counts it when opened again
		story.findViewById(R.id.commentImage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_field)).setText("真美");
		dialog.findViewById(R.id.input_commit_btn).performClick();
		waitFor(() -> story.getString(R.string.comment_op_new).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		padGroupPicsNewsDetail again = open(padGroupPicsNewsDetail.class, 201, 4);
		// Reopening the story fetches the count again, which now includes the new comment.
		waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.comment_count)).getText().toString()));

		// the server down: the story says it could not load, as it does offline
		NewsServer.stop();
		// Clearing the toasts keeps the next wait from matching an older toast with the same text.
		ShadowToast.reset();
		open(padGroupPicsNewsDetail.class, 201, 4);
		waitFor(() -> story.getString(R.string.collect_op_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}
