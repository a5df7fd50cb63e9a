/*
 * Opens the tapped article on the detail screen and moves the list highlight to that row. A tap on
 * the row that is already selected is ignored.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.ContentItem;

class ArticleListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ContentItem contentitem = (ContentItem)detail.articleList.get(i);
        // checkedFontIndex holds the current row, so a repeated tap does not reload; tapping row 3
        // twice loads it once.
        if(detail.checkedFontIndex != i)
        {
            detail.checkedFontIndex = i;
            detail.loadArticle(contentitem.getContentId(), false);
            detail.articleAdapter.setSelectedPosition(i);
            detail.articleAdapter.notifyDataSetChanged();
        }
    }

    final PadArticaleDetail detail;

    ArticleListItemClickListener(PadArticaleDetail padarticaledetail)
    {
        super();
        detail = padarticaledetail;
    }
}
