package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: read and write comments on a topic. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends ServerTestBase {

	/** The app starts (the splash stores the server's config), then the screen opens as the detail screens open it. */
	private static PadComment open(int topicId) throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).getNextStartedActivity());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadComment.class).putExtra("topicid", topicId);
		return Robolectric.buildActivity(PadComment.class, intent).setup().get();
	}

	private static ListView list(PadComment page) {
		return ((PullToRefreshListView) page.findViewById(R.id.refresh_list)).getRefreshableView();
	}

	/** Taps the row showing the text, then the item of the comment menu at the given index. */
	private static void menu(ListView list, String text, int item) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, position);
				break;
			}
		}
		((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView)).performItemClick(null, item, item);
	}

	@Test
	public void commentsAreListedWrittenSupportedAndRepliedTo() throws Exception {
		PadComment page = open(101);
		ListView list = list(page);
		waitFor(() -> visibleTexts(list).contains("发布会内容很实在"));

		page.findViewById(R.id.article_comment_and_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_textview)).setText("数据很详细");
		dialog.findViewById(R.id.alert_comment_submit).performClick();
		waitFor(() -> visibleTexts(list).contains("数据很详细"));
		assertEquals(page.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

		// 顶: the server counts it and the list is reloaded with the new count
		menu(list, "发布会内容很实在", 0);
		waitFor(() -> visibleTexts(list).contains("发布会内容很实在\n3 顶"));
		// 举报 (oppose) another comment: counted
		menu(list, "数据很详细", 2);
		waitFor(() -> page.getString(R.string.comment_oppose_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// 回复: the reply is stored under the comment it answers
		menu(list, "发布会内容很实在", 1);
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.commentEditText)).setText("同意");
		reply.findViewById(R.id.commentBtn).performClick();
		String texts = waitFor(() -> visibleTexts(list).contains("同意") ? visibleTexts(list) : null);
		assertTrue(texts, texts.indexOf("同意") < texts.indexOf("发布会内容很实在"));
	}

	@Test
	public void theCommentRulesHold() throws Exception {
		PadComment page = open(101);
		ListView list = list(page);
		waitFor(() -> visibleTexts(list).contains("发布会内容很实在"));

		// a second 顶 of the same comment: the server refuses and its message is shown
		menu(list, "发布会内容很实在", 0);
		waitFor(() -> visibleTexts(list).contains("3 顶"));
		menu(list, "发布会内容很实在", 0);
		waitFor(() -> "您已经表过态了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// an empty comment is refused before anything is sent
		page.findViewById(R.id.article_comment_and_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.alert_comment_submit).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(page.getString(R.string.comment_failed), ShadowToast.getTextOfLatestToast());

		// the config asks for a login: without a signed-in user the login screen opens
		UserInfo config = AppUtils.getSplashData(page);
		config.setCommentLogin(1);
		AppUtils.saveSplashData(page, config);
		((EditText) dialog.findViewById(R.id.comment_textview)).setText("好");
		dialog.findViewById(R.id.alert_comment_submit).performClick();
		assertEquals(PadLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// comments switched off in the config
		config.setIsOpen(0);
		AppUtils.saveSplashData(page, config);
		dialog.findViewById(R.id.alert_comment_submit).performClick();
		assertEquals(page.getString(R.string.comment_off), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(visibleTexts(list).contains("发布会内容很实在\n3 顶")); // nothing was posted

		// no topic: nothing loads, the page asks to log in
		PadComment none = Robolectric.buildActivity(PadComment.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(none.getString(R.string.please_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void theListPagesUntilTheServerHasNoMore() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		for (int i = 1; i <= 21; i++) { // what readers posted on 地铁三号线开通运营
			DrabeTro.getDataManager().submitComment(splash, 102, 0, 0, "第" + i + "条", 0);
		}
		PadComment page = open(102);
		ListView list = list(page);
		PullToRefreshListView refresh = (PullToRefreshListView) page.findViewById(R.id.refresh_list);
		waitFor(() -> {
			android.view.View screen = page.getWindow().getDecorView();
			screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(screen.getWidth(), android.view.View.MeasureSpec.EXACTLY),
					android.view.View.MeasureSpec.makeMeasureSpec(screen.getHeight(), android.view.View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, screen.getWidth(), screen.getHeight());
			return list.getCount() == 21; // 20 comments and the footer
		});
		assertTrue(refresh.hasMoreData());

		// scrolled to the end: the next page comes, and the server says there is no more
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.scrollListBy(list.getHeight());
		}
		refresh.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> page.comments.size() == 21 && !refresh.hasMoreData());
		assertEquals(page.getString(R.string.no_more_data) + "\n", visibleTexts(refresh.getFooterLoadingLayout()));
	}
}
