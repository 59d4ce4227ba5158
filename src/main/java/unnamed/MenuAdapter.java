/*
 * Builds the side menu labels in the user's chosen language, with a different set of entries
 * depending on whether stored preferences mark the user as logged in. The constructor switches the
 * locale first and then reads every label from resources. The list is therefore fixed for the
 * adapter's life, and a change of login state or language needs a new adapter. Rows use the same
 * dialog list item layout as LanguageAdapter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.util.Locale;

public class MenuAdapter extends BaseAdapter
{
	private Context context;
	private LinearLayout rowView;
	private TextView labelView;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean loggedIn;
	
	public MenuAdapter(Context ctx)
	{
		this.context = ctx;
		
		// set locale based on user selected language
		String languageCode = AppConstants.getSelectedLanguage(this.context);
		Locale locale = new Locale(languageCode);
		
		Resources resources = this.context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		// updateConfiguration changes the locale of the context's Resources object itself, so this
		// and any later string lookup through it returns text in the selected language.
		resources.updateConfiguration(config, dm);
		
		prefs = this.context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reads the "logIn" flag from "myPref"; with no stored value the user is treated as logged
        // out.
        loggedIn = prefs.getBoolean("logIn", false);
        
        // Logged in gives 7 entries and logged out gives 9, since one logout entry takes the place
        // of the login, create-account and Facebook-login entries.
        if(this.loggedIn == true){
        	this.menuItems = new String[7];
        }
        else {
        	this.menuItems = new String[9];
        }
        
        this.menuItems[0] = this.context.getResources().getString(R.string.my_order);
        this.menuItems[1] = this.context.getResources().getString(R.string.my_account);
        this.menuItems[2] = this.context.getResources().getString(R.string.language);
        this.menuItems[3] = this.context.getResources().getString(R.string.favorite);
        
        // The first four positions are the same in both states, but the rest shift: the cart entry
        // is at 6 when logged in and at 8 when logged out, so any handling by position has to
        // check the same flag.
        if(this.loggedIn == true){
        	this.menuItems[4] = this.context.getResources().getString(R.string.logout);
        	this.menuItems[5] = this.context.getResources().getString(R.string.unknown_src);
        	this.menuItems[6] = this.context.getResources().getString(R.string.my_cart);
        	
        }
        else {
        	this.menuItems[4] = this.context.getResources().getString(R.string.login);
        	this.menuItems[5] = this.context.getResources().getString(R.string.create_new_account);
        	this.menuItems[6] = this.context.getResources().getString(R.string.fblogin);
        	this.menuItems[7] = this.context.getResources().getString(R.string.unknown_src);
        	this.menuItems[8] = this.context.getResources().getString(R.string.my_cart);
        }
        
	}
	
	/**
	 * Sized and filled in the constructor and read by getCount and getView, so it is never null
	 * after construction.
	 */
	private String[] menuItems;

	@Override
	public int getCount() {
		return this.menuItems.length;
	}

	@Override
	public Object getItem(int position) {
		
		return this.getMenuItem(position);
	} // getItem()
	
	public String getMenuItem(int position){
		return this.menuItems[position];
	} // getMenuItem()

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0; rows are told apart by position only.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		String menuItem = this.menuItems[position];
		// Reuses a recycled row when offered and inflates a new one otherwise; the label is always
		// reset.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = (LinearLayout)inflater.inflate(R.layout.dialog_list_item, null);
		}
		else {
			rowView = (LinearLayout)convertView;
		}
		
		labelView = (TextView)rowView.findViewById(R.id.textView);
		labelView.setText(menuItem);
		
		return rowView;
	} // getView()

} // MenuAdapter class
