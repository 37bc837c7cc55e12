/*
 * Collects a new album name in one EditText and passes the typed text to the listener when the
 * positive button is tapped; the negative button does nothing.
 */
package flc.ast.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** Asks for the album's new name. */
public class RenameDialog extends AlertDialog {

    private OnRenameListener listener;

    public RenameDialog(@NonNull Context context) {
        super(context);
        EditText editText = new EditText(context);
        // The fixed id lets code that holds only the dialog find the field, as the tests do with
        // findViewById(android.R.id.edit).
        editText.setId(android.R.id.edit);
        editText.setHint(R.string.rename_hint);
        setTitle(R.string.rename_name);
        setView(editText);
        // The text is passed exactly as typed, untrimmed and possibly empty; any check on it is up
        // to the listener.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_name), (dialog, which) -> listener.onRename(editText.getText().toString()));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel_name), (dialog, which) -> {
        });
    }

    public void setListener(OnRenameListener listener) {
        this.listener = listener;
    }

    public interface OnRenameListener {
        void onRename(String name);
    }
}
