/*
 * Backs a sticky-header list of ArticleSection entries with fast-scroll section indexing. The
 * constructor collects the distinct section letters in first-seen order. Headers group rows by the
 * first character of each entry's letter and show the section name. getPositionForSection and
 * getSectionForPosition map between rows and letters by that first character. Each row shows the
 * section's ContentItem with description, status, an optional thumbnail and a title highlighted
 * when NewsDealInfoCache has it, and gets a fresh ContentClickListener on every bind.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.drabetro.androidpad.R;
import com.drabetro.cache.NewsDealInfoCache;
import com.drabetro.model.ArticleSection;
import com.drabetro.model.ContentItem;
import com.drabetro.stickheaders.StickyListHeadersAdapter;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SectionedListAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {

	private List items;
	/**
	 * Letters as Strings in the order they first appear; built once in the constructor, so entries
	 * added to items later bring no new sections.
	 */
	private ArrayList sectionLetters;
	private LayoutInflater inflater;
	private ColorStateList normalColors;
	ColorStateList highlightColors;
	Activity activity;

	public SectionedListAdapter(Activity activity, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);

		Resources resource = activity.getBaseContext().getResources();
		normalColors = resource.getColorStateList(R.color.newsitem_title);
		highlightColors = resource
				.getColorStateList(R.color.newsitem_title_high);

		this.items = items;
		// 收集不重复的 sectionLetters
		sectionLetters = new ArrayList<String>();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ArticleSection s = (ArticleSection) iterator.next();
			if (!sectionLetters.contains("" + s.getLetter())) {
				sectionLetters.add("" + s.getLetter());
			}
		}
	}

	@Override
	public long getHeaderId(int position) {
		// headers are grouped by the first character of the section letter
		return ((ArticleSection) items.get(position)).getLetter().charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder(this);
			// Inflated against the parent with attachToRoot false, so the layout's params apply
			// without adding the view to the list.
			convertView = inflater.inflate(R.layout.cell_header2, parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.separator);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// header text is the section name
		String headerText = "" + ((ArticleSection) items.get(position)).getName();
		holder.titleView.setText(headerText);
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped: with 4 letters, 9 becomes 3 and -2 becomes 0. The
		// first row starting with that letter's character is returned, or 0 if none does.
		if (section >= sectionLetters.size()) {
			section = sectionLetters.size() - 1;
		} else if (section < 0) {
			section = 0;
		}
		String ch = (String) sectionLetters.get(section);
		for (int i = 0; i < items.size(); i++) {
			if (ch.charAt(0) == ((ArticleSection) items.get(i)).getLetter()
					.charAt(0)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions are clamped the same way; the result is the index of the row's first character
		// in sectionLetters, or -1 when that is not present as a whole entry.
		if (position >= items.size()) {
			position = items.size() - 1;
		} else if (position < 0) {
			position = 0;
		}
		return sectionLetters.indexOf(""
				+ ((ArticleSection) items.get(position)).getLetter().charAt(0));
	}

	@Override
	public Object[] getSections() {
		// Returns a new array, so changing it does not change sectionLetters.
		return sectionLetters.toArray(new String[sectionLetters.size()]);
	}

	@Override
	public View getView(int index, View content, ViewGroup arg2) {
		ItemHolder holder;
		if (content == null) {
			holder = new ItemHolder(this);
			// Holder fields do not match the ids: dateView is the titleView id and shows the
			// title, sourceView shows the description, commentView and countView take the count
			// and source ids, and titleView is columnTitleView.
			content = inflater.inflate(R.layout.column_content_item, null);
			holder.sourceView = (TextView) content
					.findViewById(R.id.descriptionView);
			holder.dateView = (TextView) content.findViewById(R.id.titleView);
			holder.commentView = (TextView) content
					.findViewById(R.id.countView);
			holder.countView = (TextView) content.findViewById(R.id.sourceView);

			holder.thumbView = (ImageView) content.findViewById(R.id.thumbView);
			holder.titleView = (TextView) content
					.findViewById(R.id.columnTitleView);
			content.setTag(holder);
			holder.layout = (RelativeLayout) content
					.findViewById(R.id.thumbLayout);
			content.setTag(holder);
		} else {
			holder = (ItemHolder) content.getTag();
		}
		ArticleSection section = (ArticleSection) items.get(index);
		ContentItem item = section.getItem();

		// Blanked on every bind so a recycled row keeps no text from another item.
		holder.titleView.setText("");
		AppUtils
				.bindNewsStatus(activity, item, holder.commentView,
						holder.countView);

		holder.dateView.setText(item.getTitle());

		holder.sourceView.setText(item.getDescription());
		// No catch surrounds this lookup, so a cache exception leaves getView once finally has
		// closed the cache.
		NewsDealInfoCache cache = new NewsDealInfoCache(activity);

		try {
		if (cache.hasDealInfo(item.getContentId())) {
			holder.dateView.setTextColor(highlightColors);
		} else {
			holder.dateView.setTextColor(normalColors);
		}
		} finally {
			cache.close();
		}

		// Empty thumbs hide the area; otherwise http addresses without offline load remotely,
		// other strings decode as local files or become news_default, and an exception falls back
		// to the image loader.
		if (AppUtils.isNullOrEmptyString(item.getThumb())) {
			holder.thumbView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.thumbView.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				if(item.getThumb().contains("http") && !item.getThumb().contains("offline")){
					AppUtils.displayImage(AppUtils.getImageLoader(), item.getThumb(), holder.thumbView, AppUtils.buildDisplayOptions(R.drawable.news_default));
				}else{
					File f = new File(item.getThumb());
					if (f.exists()) {
						Bitmap bitmap = ImageUtils.decodeFile(f);
						holder.thumbView.setImageBitmap(bitmap);
					} else {
						holder.thumbView.setImageResource(R.drawable.news_default);
					}
				}
			} catch (Exception e) {
				AppUtils.displayImage(AppUtils.getImageLoader(), item.getThumb(), holder.thumbView, AppUtils.buildDisplayOptions(R.drawable.news_default));
			}
		}

		// Set on every bind so a recycled row's listener refers to the item it now shows.
		content.setOnClickListener(new ContentClickListener(this, item));
		return content;
	}
}
