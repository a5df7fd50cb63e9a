package com.drabetro.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

/**
 * Image reference holding the server names, their ".jpg" forms and any local file paths.
 */
public class ImageInfo extends BaseModel implements Serializable {
	private String thumb;
	private String original;
	private String thumbJpg;
	private String originalJpg;
	private String thumbPath;
	private String originalPath;

	public ImageInfo() {
	}

	/**
	 * original is read first, so a missing "thumb" still leaves the original fields set.
	 */
	public ImageInfo(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			String original = jsonObject.getString("original");
			setOriginal(original);
			// 生成图片完整url
			String originalJpg = original + ".jpg";
			setOriginalJpg(originalJpg);
			// 判断大图是否存在
			if (!AppUtils.isEmpty(originalJpg)) {
				// originalPath is set only when ImageUtils.getLocalPath returns a non-empty value;
				// otherwise it stays null.
				String originalName = ImageUtils.getLocalPath(originalJpg);
				if (!AppUtils.isEmpty(originalName)) {
					setOriginalPath(originalName);
				}
			}
			String thumb = jsonObject.getString("thumb");
			setThumb(thumb);
			// 生成图片完整url
			String thumbJpg = thumb + ".jpg";
			setThumbJpg(thumbJpg);
			// 判断小图是否存在
			if (!AppUtils.isEmpty(thumbJpg)) {
				String thumbName = ImageUtils.getLocalPath(thumbJpg);
				if (!AppUtils.isEmpty(thumbName)) {
					setThumbPath(thumbName);
				}
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * @return the original
	 */
	public String getOriginal() {
		return original;
	}

	/**
	 * @param original
	 *            the original to set
	 */
	public void setOriginal(String original) {
		this.original = original;
	}

	/**
	 * @return the thumbJpg
	 */
	public String getThumbJpg() {
		return thumbJpg;
	}

	/**
	 * @param thumbJpg
	 *            the thumbJpg to set
	 */
	public void setThumbJpg(String thumbJpg) {
		this.thumbJpg = thumbJpg;
	}

	/**
	 * @return the originalJpg
	 */
	public String getOriginalJpg() {
		return originalJpg;
	}

	/**
	 * @param originalJpg
	 *            the originalJpg to set
	 */
	public void setOriginalJpg(String originalJpg) {
		this.originalJpg = originalJpg;
	}

	/**
	 * @param originalPath
	 *            the originalPath to set
	 */
	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	/**
	 * @param thumbPath
	 *            the thumbPath to set
	 */
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	// 调用处用的其他名字

	public String getThumbUrl() {
		return thumbJpg;
	}

	public String getImageUrl() {
		return originalJpg;
	}
}
