package unnamed;

import android.app.DialogFragment;

/**
 * Base of the app's dialog fragments, on the platform DialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {
}
