/*
 * Shows an email field and a submit button, and submitting starts a ForgotPasswordTask bound to
 * this activity. That task reaches back through the static helpers to read the email field, toggle
 * the progress dialog and show the result alert. The helpers take the activity as a parameter so
 * that task classes outside this package can use its private fields.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import unnamed.ForgotPasswordDismissListener;
import unnamed.ForgotPasswordTask;

/**
 * Asks the shop server to send a new password to the given email.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText emailEditText;
	private ProgressDialog progressDialog;

	/**
	 * Exposes the private email field to ForgotPasswordTask, which reads the typed address from
	 * it.
	 */
	public static EditText getEmailEdit(ForgotPasswordActivity obj) {
		return obj.emailEditText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		showHeader(this, R.string.forgot_password);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		findViewById(R.id.submitButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// showHeader in onCreate gives the back button this listener, so its clicks arrive here
		// too.
		if (view.getId() == R.id.backButton) {
			finish();
		} else if (view.getId() == R.id.submitButton) {
			// The task takes no input, so an empty Uri array is passed; it reads the email through
			// getEmailEdit instead.
			new ForgotPasswordTask(this).execute(new Uri[0]);
		}
	}

	public static void showProgress(ForgotPasswordActivity obj) {
		// Does nothing when no dialog is set or the dialog is already on screen.
		if (obj.progressDialog != null && !obj.progressDialog.isShowing()) {
			obj.progressDialog.setMessage(obj.getResources().getString(R.string.please_wait));
			obj.progressDialog.show();
		}
	}

	public static void hideProgress(ForgotPasswordActivity obj) {
		if (obj.progressDialog != null) {
			obj.progressDialog.dismiss();
			// Nulling the field makes later showProgress calls do nothing and lets hideProgress
			// run twice without error.
			obj.progressDialog = null;
		}
	}

	public static void showAlert(ForgotPasswordActivity obj, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(obj);
		builder.setTitle(title);
		builder.setMessage(message);
		// ForgotPasswordDismissListener, given this activity, decides what the OK button does.
		builder.setPositiveButton(android.R.string.ok, new ForgotPasswordDismissListener(obj));
		builder.create().show();
	}
}
