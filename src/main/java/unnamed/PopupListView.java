/*
 * Shows a list in a drop-down popup window anchored to a view as soon as the object is
 * constructed. The constructor applies the given locale to the context's resources, inflates the
 * popup layout and opens the window. The caller then supplies the list adapter and click listener,
 * and calls dismiss to close the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.util.Locale;

public class PopupListView {
	private View popupView;
	private PopupWindow popupWindow;
	private LinearLayout titleLayout;
	private TextView titleView;
	private ListView listView;
	
	public PopupListView(Context context, View anchor, int w, int h, int x, int y, Locale locale) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// This changes the configuration of the context's resources, so every string loaded
		// afterwards through them uses this locale, not only the popup's strings.
		conf.locale = locale;
		res.updateConfiguration(conf, dm);

		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		popupView = layoutInflater.inflate(R.layout.poplistview, null);
		
		titleLayout = (LinearLayout) popupView.findViewById(R.id.title_linearlayout);
		
		titleView = (TextView) popupView.findViewById(R.id.title_textview);
		
		listView = (ListView) popupView.findViewById(R.id.listview);
		listView.setCacheColorHint(0);
		listView.setScrollbarFadingEnabled(false);
		
		popupWindow = new PopupWindow(popupView, w, h);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// w and h size the window, and x and y offset it from the anchor's bottom-left corner.
		popupWindow.showAsDropDown(anchor, x, y);
	}
	
	
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
}
