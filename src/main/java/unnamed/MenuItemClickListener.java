/*
 * Handles taps on the menu list of CategoryProductsActivity. Each tap dismisses the language
 * popup, copies the "logIn" preference into the activity through setAlternateLayout, and matches
 * the tapped text case-insensitively against localized labels. Order, account, favorite and cart
 * entries open their screen when logged in and otherwise start LoginActivity for a result. Logout
 * clears user data and the Facebook session and restarts at the login screen. The unknown-sources
 * entry checks that setting and offers the matching settings screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.Session;
import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CartActivity;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.FavoriteActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.MyAccountActivity;
import com.fenrebex.daqu.market.app.MyOrderActivity;
import com.fenrebex.daqu.market.app.RegisterUserActivity;
import com.fenrebex.daqu.market.app.SelectLanguageActivity;

public class MenuItemClickListener implements AdapterView.OnItemClickListener{
    final CategoryProductsActivity activity;
    public MenuItemClickListener(CategoryProductsActivity activity) {
		this.activity=activity;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CategoryProductsActivity.getLanguagePopup(activity).dismiss();
	    // The adapter items are cast to String, so a non-string item throws ClassCastException.
	    String selectedItem = (String) parent.getItemAtPosition(position);
	    CategoryProductsActivity.setAlternateLayout(activity, CategoryProductsActivity.getPreferences(activity).getBoolean("logIn", false));
	    // Each login-gated entry uses its own request code, returned with the login result: 1
	    // orders, 2 account, 3 favorites, 4 cart.
	    if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.my_order))){
	    	if(CategoryProductsActivity.isAlternateLayout(activity)){
	    		Intent intent = new Intent(activity, MyOrderActivity.class);
	    		activity.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(activity, LoginActivity.class);
	    		intent.putExtra("TYPE", "startActivityForResult");
	    		activity.startActivityForResult(intent, 1);	
	    	} 						    	
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.my_account))){
	    	if(CategoryProductsActivity.isAlternateLayout(activity)){
	    		Intent intent = new Intent(activity, MyAccountActivity.class);
	    		activity.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(activity, LoginActivity.class);
	    		intent.putExtra("TYPE", "startActivityForResult");
	    		activity.startActivityForResult(intent, 2);	
	    	} 		
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.favorite))){
	    	if(CategoryProductsActivity.isAlternateLayout(activity)){
	    		Intent intent = new Intent(activity, FavoriteActivity.class);
	    		activity.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(activity, LoginActivity.class);
	    		intent.putExtra("TYPE", "startActivityForResult");
	    		activity.startActivityForResult(intent, 3);	
	    	}			    	
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.my_cart))){
	    	if(CategoryProductsActivity.isAlternateLayout(activity)){
	    		Intent intent = new Intent(activity, CartActivity.class);
	    		activity.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(activity, LoginActivity.class);
	    		intent.putExtra("TYPE", "startActivityForResult");
	    		activity.startActivityForResult(intent,4);
	    	}	
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.language))){
    		Intent intent = new Intent(activity, SelectLanguageActivity.class);
    		activity.startActivity(intent);	
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.favorite))){
	    	if(CategoryProductsActivity.isAlternateLayout(activity)){
	    		Intent intent = new Intent(activity, FavoriteActivity.class);
	    		activity.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(activity, LoginActivity.class);
	    		intent.putExtra("TYPE", "startActivityForResult");
	    		activity.startActivityForResult(intent, 3);	
	    	}			    	
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.logout))){
	    	// User data is cleared first; closeAndClearTokenInformation also drops the cached
	    	// token, so the next Facebook login starts a new session.
	    	activity.clearUserPreferences();
			// Close the active Session
			final Session activeSession = Session.getActiveSession();
			if (activeSession != null) {
			  	activeSession.closeAndClearTokenInformation();
			  	// Set the active Session to null
			  	Session.setActiveSession(null);
			  	}
			  	final Intent loginIntent = new Intent(activity,LoginActivity.class);
			  	// CLEAR_TOP together with finish() removes this screen, so Back from the login
			  	// screen does not return to it.
			  	loginIntent.setFlags(
			    Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  	loginIntent.putExtra("TYPE","normal");
			  	activity.startActivity(loginIntent);
			  	activity.finish();
		}else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.login))){
    		// Plain login passes TYPE "normal" and uses startActivity, so no result comes back,
    		// unlike the gated entries.
    		final Intent loginIntent = new Intent(activity,LoginActivity.class);
    		loginIntent.putExtra("TYPE","normal");
    		activity.startActivity(loginIntent);
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.create_new_account))){
	    	final Intent registerIntent = new Intent(activity,RegisterUserActivity.class);
    		activity.startActivity(registerIntent);
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.fblogin))){
	    	CategoryProductsActivity.runLoginCheck(activity);
	    }else if(selectedItem.equalsIgnoreCase(activity.getResources().getString(R.string.unknown_src))){	    	
	    	showUnknownSourcesDialog();
	    }
	}
    	
    /**
     * Reads the unknown-sources setting where this code can, then either reports it as on or shows
     * a dialog whose OK button leads toward the chosen settings screen.
     */
    private void showUnknownSourcesDialog() {
		 boolean unknownSourcesAllowed = false;
		    // Below CUPCAKE the value comes from Settings.System, and from CUPCAKE up to before
		    // JELLY_BEAN_MR1 from Settings.Secure. On JELLY_BEAN_MR1 and later neither read runs,
		    // so the flag stays false and the dialog is shown; a missing setting defaults to 0,
		    // which also counts as off.
		    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.CUPCAKE)
		    {
		        int result = Settings.System.getInt(activity.getContentResolver(), 
		            Settings.Secure.INSTALL_NON_MARKET_APPS, 0);       
		        unknownSourcesAllowed = result == 1;
		    } else 
		    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		    {
		        int result = Settings.Secure.getInt(activity.getContentResolver(),
		            Settings.Secure.INSTALL_NON_MARKET_APPS, 0);       
		        unknownSourcesAllowed = result== 1;
		    }
		    // Versions below ICE_CREAM_SANDWICH get the application settings action, and
		    // ICE_CREAM_SANDWICH and later get the security settings action.
		    String action = Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.CUPCAKE ? Settings.ACTION_APPLICATION_SETTINGS : 
						        Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Settings.ACTION_APPLICATION_SETTINGS :
						        	Settings.ACTION_SECURITY_SETTINGS;
		    if (unknownSourcesAllowed){							    	
		    	CategoryProductsActivity.showAlert
				(activity,"Unknown Sources","Telah Aktif!");
		    } 
		   else {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Unknown Sources");
				builder.setMessage("Untuk dapat menginstall aplikasi dari DaQu Market, silahkan centang 'Unknown Sources'");
				// The OK button's listener is built with this listener and the chosen settings
				// action.
				builder.setPositiveButton(android.R.string.ok, new UnknownSourcesSettingsListener(this, action));
				
				AlertDialog alert = builder.create();
				alert.show();
		    }
  	}
    
}
