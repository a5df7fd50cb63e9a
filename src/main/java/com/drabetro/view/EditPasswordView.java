/*
 * A compound password field: it inflates its own layout, masks input with the password
 * transformation, and attaches a text watcher and a touch listener to the side button, both given
 * this view. getText and key listeners are routed to the inner edit text.
 */
package com.drabetro.view;

import com.drabetro.androidpad.R;
import android.content.Context;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class EditPasswordView extends LinearLayout {

	ImageButton toggleButton;
	EditText passwordEdit;
	/**
	 * Field initializers run before the constructor bodies, so the watcher exists when initViews
	 * registers it.
	 */
	TextWatcher textWatcher = new PasswordTextWatcher(this);
	Context context;

	public EditPasswordView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.edit_password_view, this,
				true);
		this.context = context;
		initViews();
	}

	public EditPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.edit_password_view, this,
				true);
		this.context = context;
		initViews();
	}

	private void initViews() {
		toggleButton = (ImageButton) findViewById(R.id.clear_edit);
		passwordEdit = (EditText) findViewById(R.id.input_edit);
		passwordEdit.setHint("长度小于20的有效密码");
		passwordEdit
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.addTextChangedListener(textWatcher);
		toggleButton.setOnTouchListener(new PasswordTouchListener(this));

	}

	public String getText() {
		return passwordEdit.getText().toString();
	}

	@Override
	public void setOnKeyListener(OnKeyListener lis) {
		// Overridden so key listeners attach to the inner edit text rather than to this layout.
		passwordEdit.setOnKeyListener(lis);
	}
}
