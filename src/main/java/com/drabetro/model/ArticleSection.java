/*
 * Immutable row of a grouped list, holding a one-character group key, the group name and its
 * content item.
 */
package com.drabetro.model;

/**
 * 分组列表的一行：分组键（一个字符）、分组名和条目
 */
public class ArticleSection {
	private final String letter;
	private final String name;
	private final ContentItem item;

	public ArticleSection(String letter, String name, ContentItem item) {
		this.letter = letter;
		this.name = name;
		this.item = item;
	}

	public String getLetter() {
		return letter;
	}

	public String getName() {
		return name;
	}

	/**
	 * The header text is just the group name.
	 */
	public String getHeader() {
		return name;
	}

	public ContentItem getItem() {
		return item;
	}
}
