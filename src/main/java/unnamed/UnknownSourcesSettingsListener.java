/*
 * Dialog button handler that starts an activity for the intent action given at construction. It
 * starts it through the menu listener's activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class UnknownSourcesSettingsListener implements DialogInterface.OnClickListener {
		final MenuItemClickListener menu;
		private final String action;

		UnknownSourcesSettingsListener(MenuItemClickListener menu, String action) {
			this.menu=menu;
			this.action = action;
		}

		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setAction(action);
			menu.activity.startActivity(intent);
		}
	}
