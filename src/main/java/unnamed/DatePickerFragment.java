/*
 * Dialog fragment that shows a DatePickerDialog and hands the picked date to the listener given
 * through setDateSetListener. That listener must be set before the dialog is created, because it
 * is passed in at creation time.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment
extends BaseDialogFragment
implements DatePickerDialog.OnDateSetListener {
	private int year;
	private int month;
	private int day;

	DatePickerDialog.OnDateSetListener dateSetListener;

	public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
		this.dateSetListener = dateSetListener;
	}

	@Override
	public void setArguments(Bundle _args) {
		super.setArguments(_args);

		// A non-null bundle is required here; getInt yields 0 for an absent key, and all three
		// values are replaced in onCreateDialog before they are used.
		year = _args.getInt("year");
		month = _args.getInt("month");
		day = _args.getInt("day");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// init the current time
		final Calendar calendar = Calendar.getInstance();
		// This overwrites any values from setArguments, so the picker always opens on today's
		// date; Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// create a new DatePickerDialog with values you want to show 
		return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	}

}
