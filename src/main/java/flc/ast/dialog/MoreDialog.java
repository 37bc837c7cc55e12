/*
 * Shows the album's settings as three buttons, each of which calls one method of the listener set
 * through setListener: positive renames, neutral deletes the album and negative cancels.
 */
package flc.ast.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** The album's settings: rename or delete it. */
public class MoreDialog extends AlertDialog {

    private OnMoreListener listener;

    public MoreDialog(@NonNull Context context) {
        super(context);
        setTitle(R.string.album_set_name);
        setButton(BUTTON_POSITIVE, context.getString(R.string.rename_name), (dialog, which) -> listener.onRename());
        setButton(BUTTON_NEUTRAL, context.getString(R.string.delete_album_name), (dialog, which) -> listener.onDeleteAlbum());
        // Cancel goes to the listener as well, so unlike a no-op button it also needs the listener
        // set before the dialog is shown.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel_name), (dialog, which) -> listener.onCancel());
    }

    public void setListener(OnMoreListener listener) {
        this.listener = listener;
    }

    public interface OnMoreListener {
        void onDeleteAlbum();

        void onRename();

        void onCancel();
    }
}
