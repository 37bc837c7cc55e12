/*
 * Asks how an album is to be deleted and reports the choice through a single callback, passing 1
 * for the positive button and 2 for the neutral one; the negative button only closes the dialog.
 */
package flc.ast.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** Deletes the album only (option 1) or with its photos (option 2). */
public class DeleteAlbumDialog extends AlertDialog {

    /**
     * Read by the positive and neutral lambdas only when they are tapped, so setListener must be
     * called before either button can be pressed.
     */
    private OnSelectListener listener;

    public DeleteAlbumDialog(@NonNull Context context) {
        super(context);
        setMessage(context.getString(R.string.delete_album_tips));
        setButton(BUTTON_POSITIVE, context.getString(R.string.delete_album_only_name), (dialog, which) -> listener.onSelect(1));
        setButton(BUTTON_NEUTRAL, context.getString(R.string.delete_album_all_name), (dialog, which) -> listener.onSelect(2));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel_name), (dialog, which) -> {
        });
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int pos);
    }
}
