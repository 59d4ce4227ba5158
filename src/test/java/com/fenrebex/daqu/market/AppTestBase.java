package com.fenrebex.daqu.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.utils.SplashBaseActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;
import unnamed.DatabaseHelper;

/**
 * Runs the app as the host would: the shop server's replacement on this machine, the launcher,
 * the activities and services that the app starts, and the main looper.
 */
public abstract class AppTestBase {
	protected static ShopServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The app's HTTPS connections trust the server replacement's own key.
		System.setProperty("javax.net.ssl.trustStore", ShopServer.KEYSTORE);
		System.setProperty("javax.net.ssl.trustStorePassword", ShopServer.STOREPASS);
		// A start against a server that is already running names it with -Ddaqu.domain.
		if (server == null && System.getProperty("daqu.domain") == null) {
			ShopServer.start(0);
			server = ShopServer.current();
			System.setProperty("daqu.domain", "127.0.0.1:" + server.http.getAddress().getPort());
		}
	}

	@Before
	public void freshAppState() {
		// Robolectric gives every test a new data folder; the helper's static handle is dropped.
		DatabaseHelper.closeInstance();
		Session.setActiveSession(null);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the launcher and follows it to the home screen. */
	protected static Activity launch() {
		Activity splash = Robolectric.buildActivity(SplashBaseActivity.class).setup().get();
		waitUntil(splash::isFinishing);
		return next();
	}

	/** Builds the activity that the app started last, as the host would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs every service that the app started, on the services' own threads, as the host would:
	 * one instance of a service takes all of its intents.
	 */
	protected static void runStartedServices() {
		java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> running = new java.util.HashMap<>();
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			try {
				Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(android.app.Service.class);
				running.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create()).withIntent(intent).startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** From home, taps the first category: the screen that holds the menu. */
	protected static CategoryProductsActivity categoryScreen() {
		Activity home = launch();
		GridView categories = home.findViewById(R.id.gridView);
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
		shadowOf(categories).performItemClick(0);
		return next();
	}

	/** Opens the menu with the settings button and taps the item that reads as the string. */
	protected static void tapMenu(CategoryProductsActivity activity, int item) {
		activity.findViewById(R.id.settingButton).performClick();
		ListView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		String label = activity.getString(item);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equalsIgnoreCase((String) list.getAdapter().getItem(i))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	protected static void type(Activity activity, int field, String text) {
		((TextView) activity.findViewById(field)).setText(text);
	}

	protected static void submitLogin(LoginActivity login, String email, String password) {
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		login.findViewById(R.id.loginButton).performClick();
	}

	/** Signs in as the server's active customer on a login screen opened for a result. */
	protected static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app(), LoginActivity.class).putExtra("TYPE", "startActivityForResult")).setup().get();
		submitLogin(login, "budi@example.com", "rahasia123");
		waitUntil(login::isFinishing);
	}

	/** Taps the view and waits for the alert that the tap brings up, past any wait dialog. */
	protected static AlertDialog alertAfter(View tap) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap.performClick();
		return alertSince(before);
	}

	/** Waits for an alert newer than the given one that is not a wait dialog. */
	protected static AlertDialog alertSince(AlertDialog before) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog alert) {
		return shadowOf(alert).getMessage().toString();
	}

	/** Each visible view's class, id name and text, one a line. */
	protected static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		dump(activity.getWindow().getDecorView(), "", out);
		return out.toString();
	}

	private static void dump(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
		if (id.length() > 0 || text.length() > 0) {
			out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id).append(' ').append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
