/*
 * Applies a language picked from a popup list. The name goes on the button and into preferences,
 * and a language code is chosen by whether the name matches the first entry of the activity's
 * language names. The activity is then restarted or finished so the change takes effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.SelectLanguageActivity;

public class LanguageSelectListener implements AdapterView.OnItemClickListener {
	final SelectLanguageActivity activity;
	private final PopupListView dialog;
	
	public LanguageSelectListener(SelectLanguageActivity activity, PopupListView dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		String selectedLanguage = (String) parent.getItemAtPosition(position);
		SelectLanguageActivity.getSelectLanguageButton(activity).setText(selectedLanguage);

		// Each put is followed by its own commit, so the name is already saved before the code is
		// chosen.
		SelectLanguageActivity.getPreferencesEditor(activity).putString("Language", selectedLanguage);
		SelectLanguageActivity.getPreferencesEditor(activity).commit();
		// A case-insensitive match against the first listed name selects code 1 and the English
		// constant; any other choice selects code 6 and the Indonesian constant.
		if(selectedLanguage.equalsIgnoreCase(SelectLanguageActivity.getLanguageNames(activity)[0])) {
			SelectLanguageActivity.getPreferencesEditor(activity).putString("Language Code", "1");
			SelectLanguageActivity.getPreferencesEditor(activity).commit();
			SelectLanguageActivity.setCurrentLanguage(activity, AppConstants.englishLanguageCode);
		}
		else {
			SelectLanguageActivity.getPreferencesEditor(activity).putString("Language Code", "6");
			SelectLanguageActivity.getPreferencesEditor(activity).commit();
			SelectLanguageActivity.setCurrentLanguage(activity, AppConstants.indonesianLanguageCode);
		}

		AppConstants.debugEnabled = true;

		activity.applyLanguage(SelectLanguageActivity.getCurrentLanguage(activity));
		AppConstants.saveSelectedLanguage(activity, SelectLanguageActivity.getCurrentLanguage(activity));
		if(AppConstants.debugEnabled) {
			SelectLanguageActivity.callRestartActivity(activity);
		}
		else {
			activity.finish();
		}
	}
}
