package com.drabetro.model;

/**
 * Article text size and its position among the size buttons (0-3); both start at 0.
 */
public class TextSizeSetting {
	private int textSize;
	private int textSizePosition;

	/**
	 * @return the textSize
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * @param textSize
	 *            the textSize to set
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * @return the textSizePosition
	 */
	public int getTextSizePosition() {
		return textSizePosition;
	}

	/**
	 * @param textSizePosition
	 *            the textSizePosition to set
	 */
	public void setTextSizePosition(int textSizePosition) {
		this.textSizePosition = textSizePosition;
	}

}
