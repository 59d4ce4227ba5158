/*
 * Signs a user in either by email and password through EmailLoginTask, or through a Facebook
 * session opened for read with a status callback. The Facebook callbacks and login tasks live
 * outside this package, so the static get and set helpers let them read the input fields, write
 * the shared preferences editor, and store the session, Graph user and profile fields on this
 * activity. onCreate must run before any of them, since it sets the preferences, editor and login
 * type they read. Results from the Facebook login screen come back through onActivityResult, which
 * passes them on to the active session.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EmailLoginTask;
import unnamed.FacebookLoginStatusCallback;
import unnamed.FacebookSessionStatusCallback;
import unnamed.FacebookTokenCallback;
import unnamed.LoginDismissListener;

/**
 * Email and Facebook sign-in. The "TYPE" extra decides where a successful login goes: "normal"
 * opens the home screen, anything else returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText emailEditText;
	private EditText passwordEditText;
	/**
	 * Opened in onCreate as the private "myPref" file; the Facebook callbacks write the user's
	 * profile through editor and commit it.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Holds the "TYPE" intent extra, or "normal" when the caller sent none.
	 */
	private String loginType;
	private ProgressDialog progressDialog;
	private Session facebookSession;
	private GraphUser facebookUser;
	private String userFirstName, userLastName, userFacebookId, userEmail;

	/**
	 * Passed to the first openForRead in onClick; sessionCallback is public so other classes can
	 * attach it to a session.
	 */
	private Session.StatusCallback statusCallback = new FacebookSessionStatusCallback(this, null);
	public Session.StatusCallback sessionCallback = new FacebookTokenCallback(this);

	public static EditText getEmailEdit(LoginActivity obj) {
		return obj.emailEditText;
	}

	public static EditText getPasswordEdit(LoginActivity obj) {
		return obj.passwordEditText;
	}

	public static SharedPreferences getPreferences(LoginActivity obj) {
		return obj.preferences;
	}

	public static SharedPreferences.Editor getPreferencesEditor(LoginActivity obj) {
		return obj.editor;
	}

	/**
	 * Always returns the constant "Tag"; the activity argument is not read.
	 */
	public static String getLoginTag(LoginActivity obj) {
		return "Tag";
	}

	public static String getLoginType(LoginActivity obj) {
		return obj.loginType;
	}

	public static void setFacebookSession(LoginActivity obj, Session session) {
		obj.facebookSession = session;
	}

	public static Session getFacebookSession(LoginActivity obj) {
		return obj.facebookSession;
	}

	public static void setFacebookUser(LoginActivity obj, GraphUser user) {
		obj.facebookUser = user;
	}

	public static GraphUser getFacebookUser(LoginActivity obj) {
		return obj.facebookUser;
	}

	public static void setUserFirstName(LoginActivity obj, String firstName) {
		obj.userFirstName = firstName;
	}

	public static void setUserLastName(LoginActivity obj, String lastName) {
		obj.userLastName = lastName;
	}

	public static void setUserFacebookId(LoginActivity obj, String facebookId) {
		obj.userFacebookId = facebookId;
	}

	public static void setUserEmail(LoginActivity obj, String email) {
		obj.userEmail = email;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		editor = preferences.edit();
		// getStringExtra returns null when the intent carries no TYPE extra, hence the fallback
		// below.
		loginType = getIntent().getStringExtra("TYPE");
		if (loginType == null) {
			loginType = "normal";
		}

		// showHeader wires the back button to this listener, which is why onClick handles
		// backButton.
		showHeader(this, R.string.login);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.facebookLoginButton).setOnClickListener(this);
		findViewById(R.id.forgotPasswordButton).setOnClickListener(this);
		findViewById(R.id.registerButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.backButton) {
			finish();
		} else if (view.getId() == R.id.loginButton) {
			// The task reads the email and password through the static getters.
			new EmailLoginTask(this).execute(new Uri[0]);
		} else if (view.getId() == R.id.facebookLoginButton) {
			// The new session is made active before it opens, so onActivityResult can forward the
			// Facebook login result to it.
			Session session = new Session.Builder(this).build();
			Session.setActiveSession(session);
			session.openForRead(new Session.OpenRequest(this)
					.setPermissions(Arrays.asList("email", "basic_info")).setCallback(statusCallback));
		} else if (view.getId() == R.id.forgotPasswordButton) {
			startActivity(new Intent(this, ForgotPasswordActivity.class));
		} else if (view.getId() == R.id.registerButton) {
			startActivity(new Intent(this, RegisterUserActivity.class));
		}
	}

	/**
	 * Starts a second, wider read request. It copies the permissions granted to the active
	 * session, adds email, about-me, hometown, location and photos, and opens a fresh session with
	 * them, reported to FacebookLoginStatusCallback. The active session must not be null, or the
	 * first line throws; the new session replaces it as active before it opens.
	 */
	public void reauthorizeFacebook() {
		List<String> permissions = new ArrayList<String>(Session.getActiveSession().getPermissions());
		permissions.add("email");
		permissions.add("user_about_me");
		permissions.add("user_hometown");
		permissions.add("user_location");
		permissions.add("user_photos");
		Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(new FacebookLoginStatusCallback(this));
		openRequest.setPermissions(permissions);
		Session session = new Session(this);
		Session.setActiveSession(session);
		session.openForRead(openRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Skips forwarding when no Facebook session was ever made active, such as after an
		// email-only login.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	public static void showProgress(LoginActivity obj) {
		// Only shows when a dialog is set and not already on screen.
		if (obj.progressDialog != null && !obj.progressDialog.isShowing()) {
			obj.progressDialog.setMessage(obj.getResources().getString(R.string.please_wait));
			obj.progressDialog.show();
		}
	}

	public static void hideProgress(LoginActivity obj) {
		if (obj.progressDialog != null) {
			obj.progressDialog.dismiss();
			// From here on showProgress does nothing until a new dialog is assigned.
			obj.progressDialog = null;
		}
	}

	public static void showAlert(LoginActivity obj, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(obj);
		builder.setTitle(title);
		builder.setMessage(message);
		// LoginDismissListener, given this activity, decides what the OK button does.
		builder.setPositiveButton(android.R.string.ok, new LoginDismissListener(obj));
		builder.create().show();
	}
}
