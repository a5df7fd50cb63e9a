package com.drabetro.model;

/**
 * Article text size (first) and its position among the size buttons (second, 0-3); both start at 0.
 */
public class TextSizeSetting extends IntPair {

	public int getTextSize() {
		return getFirst();
	}

	public void setTextSize(int textSize) {
		setFirst(textSize);
	}

	public int getTextSizePosition() {
		return getSecond();
	}

	public void setTextSizePosition(int textSizePosition) {
		setSecond(textSizePosition);
	}

}
