package com.galvolin.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * An input field with a clear icon that empties it and an alert icon that marks bad input until the
 * text changes.
 */
public class InputFieldView implements TextWatcher, View.OnClickListener {

	protected EditText edit;
	protected ImageView clear;
	protected ImageView alert;

	public InputFieldView(EditText edit, ImageView clear, ImageView alert) {
		this.edit = edit;
		this.clear = clear;
		this.alert = alert;
		// This object is both the text watcher and the clear icon's click listener.
		edit.addTextChangedListener(this);
		clear.setOnClickListener(this);
		// The alert starts hidden; showError reveals it and any text change hides it again.
		alert.setVisibility(View.GONE);
	}

	public String getText() {
		return edit.getText().toString();
	}

	public void setText(String text) {
		edit.setText(text);
	}

	public void showError() {
		alert.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the text in plain characters, or masks it as a password.
	 */
	public void setPasswordVisible(boolean visible) {
		edit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// Clearing also fires afterTextChanged, which hides the alert.
		edit.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit, typing or clearing, counts as a fresh attempt and drops the error mark.
		alert.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
