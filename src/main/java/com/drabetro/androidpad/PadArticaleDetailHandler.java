/*
 * Turns integer message codes into updates of the article detail screen. These cover the loading
 * state, rendering article HTML in the WebView, error toasts, the result of sending a comment,
 * empty-state refreshes and failed pull-to-refresh. All state lives in the PadArticaleDetail
 * passed in, whose fields are read and written directly. Code 4 also tries to rebuild the article
 * from a downloaded package or the local database, then posts code 1 to render it or code 11 to
 * show the back image.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.DataException;
import com.drabetro.model.Article;
import com.drabetro.util.AppUtils;

class PadArticaleDetailHandler extends Handler {
    final PadArticaleDetail detail;

    PadArticaleDetailHandler(PadArticaleDetail padarticaledetail) {
        super();
        detail = padarticaledetail;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what)
        {
        // Code 0 ends the initial loading spinner and redraws the article list.
        case 0:
            detail.loadingProgress.setVisibility(8);
            detail.articleAdapter.notifyDataSetChanged();
            break;

        // Code 1 hides the page and shows the web progress bar while the HTML loads. An empty
        // articleDetail shows the back image instead.
        case 1:
            detail.webView.setVisibility(8);
            detail.backImage.setVisibility(8);
            detail.webProgress.setVisibility(0);
            if(!AppUtils.isEmpty(detail.articleDetail))
            {
                detail.titleView.setText((new StringBuilder(String.valueOf(detail.articleDetail.getTitle()))).toString());
                // Offline articles reference images stored in the downloaded package directory
                if(detail.offline && !AppUtils.isEmpty(detail.shareInfo))
                {
                    String s = detail.articleDetail.getContent().replace("url(image/", (new StringBuilder("url(file://")).append(detail.shareInfo.getDirectory()).append("/image/").toString()).replace("img src=\"image/", (new StringBuilder("img src=\"file://")).append(detail.shareInfo.getDirectory()).append("/image/").toString()).replace("src=\"image/", (new StringBuilder("src=\"file://")).append(detail.shareInfo.getDirectory()).append("/image/").toString()).replace("offline://image/", (new StringBuilder("file://")).append(detail.shareInfo.getDirectory()).append("/image/").toString());
                    detail.webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", "about:blank");
                } else
                {
                    // The base URL stays null in both branches; online content only gets the
                    // publisher address as its history URL instead of about:blank.
                    detail.webView.loadDataWithBaseURL(null, detail.articleDetail.getContent(), "text/html", "UTF-8", "http://www.publisher.example");
                }
            } else
            {
                detail.webView.setVisibility(8);
                detail.backImage.setVisibility(0);
                detail.webProgress.setVisibility(8);
            }
            break;

        // Code 2 shows the page area and reports that there is no content.
        case 2:
            detail.webView.setVisibility(0);
            detail.backImage.setVisibility(8);
            detail.webProgress.setVisibility(8);
            detail.toast.setText(R.string.no_content);
            detail.toast.show();
            break;

        // Code 3 stops both spinners and reports that the network is unavailable.
        case 3:
            detail.loadingProgress.setVisibility(8);
            detail.webProgress.setVisibility(8);
            detail.webView.setVisibility(0);
            detail.toast.setText(R.string.network_unavailable);
            detail.toast.show();
            break;

        // Code 4 shows the back image and a no-network toast, then falls back to stored data. In
        // offline mode it reads the cached package file; otherwise it loads the article saved in
        // the database.
        case 4:
            detail.backImage.setVisibility(0);
            detail.loadingProgress.setVisibility(8);
            detail.webProgress.setVisibility(8);
            detail.webView.setVisibility(8);
            detail.toast.setText(R.string.network_unavailable);
            detail.toast.show();
            if(detail.offline)
            {
                detail.shareInfo = DbUtils.getGroupPics(detail.activity, detail.contentId);
                try
                {
                    if(!AppUtils.isEmpty(detail.shareInfo))
                    {
                        String s1 = AppUtils.readFileToString(detail.shareInfo.getCacheName());
                        JSONObject jsonobject = new JSONObject(s1);
                        // An Article is built only when "state" is true and modelid is 1. Any
                        // other model id sends no message, which leaves the back image showing.
                        if(Boolean.valueOf(jsonobject.getBoolean("state")).booleanValue())
                        {
                            switch(jsonobject.getJSONObject("data").getInt("modelid"))
                            {
                            case 1: // '\001'
                                detail.articleDetail = new Article(jsonobject.getJSONObject("data"), detail.shareInfo.getDirectory());
                                // A content id above zero marks a usable article, and it is saved
                                // to the database before code 1 renders it. Anything else posts
                                // code 11.
                                if(!AppUtils.isEmpty(detail.articleDetail) && detail.articleDetail.getContentId() > 0)
                                {
                                    DbUtils.saveArticle(detail.activity, detail.articleDetail, detail.articleDetail.getContentId());
                                    AppUtils.sendMessageWhat(detail.messageHandler, 1);
                                } else
                                {
                                    AppUtils.sendMessageWhat(detail.messageHandler, 11);
                                }
                                break;

                            default:
                                break;
                            }
                        }
                    }
                }
                catch(JSONException jsonexception)
                {
                    // Parse and data failures are only printed, and no follow-up message is sent.
                    jsonexception.printStackTrace();
                }
                catch(DataException dataexception)
                {
                    dataexception.printStackTrace();
                }
            } else
            {
                detail.articleDetail = DbUtils.getArticle(detail.activity, detail.contentId);
                if(!AppUtils.isEmpty(detail.articleDetail) && detail.articleDetail.getContentId() > 0)
                    AppUtils.sendMessageWhat(detail.messageHandler, 1);
                else
                    AppUtils.sendMessageWhat(detail.messageHandler, 11);
            }
            break;

        // Code 5 runs after a successful send: it hides the keyboard for the comment field, clears
        // the field and closes the comment dialog.
        case 5:
            InputMethodManager inputmethodmanager = (InputMethodManager)detail.getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(detail.commentInput.getWindowToken(), 0);
            detail.commentInput.setText("");
            detail.toast.setText(R.string.comment_send_success);
            detail.toast.show();
            detail.commentDialog.dismiss();
            break;

        case 6:
            // DrabeTro's app title acts as a one-shot message. When it is set it replaces the
            // default text, and it is then cleared so the next toast falls back to the default.
            String s2 = DrabeTro.getAppTitle();
            if(AppUtils.isNullOrEmptyString(s2))
            {
                detail.toast.setText(R.string.comment_submitted);
            } else
            {
                detail.toast.setText(s2);
                DrabeTro.setAppTitle("");
            }
            detail.toast.show();
            detail.commentDialog.dismiss();
            break;

        // Code 7 only reports the failure and leaves the comment dialog open.
        case 7:
            detail.toast.setText(R.string.comment_send_failed);
            detail.toast.show();
            break;

        // Codes 8, 9 and 10 all refresh the empty state. Code 8 also redraws the list, and code 10
        // adds a no-network toast.
        case 8:
            detail.updateEmptyState();
            detail.articleAdapter.notifyDataSetChanged();
            break;

        case 9:
            detail.updateEmptyState();
            break;

        case 10:
            detail.updateEmptyState();
            detail.toast.setText(R.string.network_unavailable);
            detail.toast.show();
            break;

        // Code 11 stops both spinners and shows the back image without a toast.
        case 11:
            detail.backImage.setVisibility(0);
            detail.loadingProgress.setVisibility(8);
            detail.webProgress.setVisibility(8);
            break;

        // Code 12 ends both pull directions because either a pull-down or a pull-up can post it.
        // It shows the empty image when the list is null or has no items.
        case 12:
            AppUtils.showToast(detail.activity, detail.activity.getString(R.string.network_unavailable));
            detail.pullRefreshListView.onPullDownRefreshComplete();
            detail.pullRefreshListView.onPullUpRefreshComplete();
            detail.updateRefreshTime();
            if(AppUtils.isEmpty(detail.articleList) || detail.articleList.size() == 0)
                detail.emptyImage.setVisibility(0);
            else
                detail.emptyImage.setVisibility(8);
            break;

        default:
            break;
        }
    }
}
