/*
 * A dialog fragment with one text field, filled from the text given to newInstance, and OK and
 * Cancel buttons. OK casts the hosting activity to Listener and passes it the field's current
 * text; Cancel only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits a text; OK hands the new text to the activity, which is its Listener.
 */
public class TextEditDialog extends DialogFragment {
    private static final String ARG_TEXT = "text";

    public static TextEditDialog newInstance(String text) {
        TextEditDialog dialog = new TextEditDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        // The text goes into the arguments, which the fragment manager keeps when it recreates the
        // fragment, rather than into a field that would be lost.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setText(getArguments().getString(ARG_TEXT));
        // The hosting activity must implement Listener, or the cast in the OK handler throws when
        // OK is pressed.
        return new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Listener) getActivity()).onTextChanged(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface Listener {
        void onTextChanged(String text);
    }
}
