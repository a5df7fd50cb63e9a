/*
 * Listens to an EditText and shows in a TextView how many of the allowed characters are still
 * free.
 */
package com.drabetro.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 微博字数计数：显示还能输入的字数（140字）
 */
public class CharCounterWatcher implements TextWatcher
{
	private static final int MAX_LENGTH = 140;
	private final EditText input;
	private final TextView counter;

	public CharCounterWatcher(EditText input, TextView counter)
	{
		this.input = input;
		this.counter = counter;
	}

	public int getRemainingCount()
	{
		// The result goes negative once the text is longer than the limit, e.g. 150 characters
		// gives -10.
		return MAX_LENGTH - input.getText().length();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/**
	 * The counter is refreshed only after each edit is done. Until the first edit, the TextView
	 * keeps whatever text it already had.
	 */
	public void afterTextChanged(Editable s)
	{
		counter.setText(String.valueOf(getRemainingCount()));
	}
}
