/*
 * Copies the year, month and day chosen in a date picker dialog into the confirm activity, then
 * has it redraw its date label so the label shows the newest pick.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ConfirmDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ConfirmActivity activity;

    public ConfirmDateSetListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker reports the month zero-based (January is 0), and it is stored unchanged.
        ConfirmActivity.setPickedYear(activity, year);
        ConfirmActivity.setPickedMonth(activity, month);
        ConfirmActivity.setPickedDay(activity, day);
        ConfirmActivity.refreshDateLabel(activity);
    }
}
