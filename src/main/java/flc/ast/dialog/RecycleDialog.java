/*
 * Offers two ways to remove items and reports each through its own listener method: positive moves
 * them to the recycle bin, neutral deletes them for good, and negative only closes the dialog.
 */
package flc.ast.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** Asks whether to move the items into the recycle bin or delete them for good. */
public class RecycleDialog extends AlertDialog {

    /**
     * Both the positive and neutral lambdas read this field when clicked, so setListener must be
     * called before either of those buttons is tapped.
     */
    private OnRecycleListener listener;

    public RecycleDialog(@NonNull Context context) {
        super(context);
        setMessage(context.getString(R.string.recycle_dialog_tips));
        setButton(BUTTON_POSITIVE, context.getString(R.string.recycle_name), (dialog, which) -> listener.onRecycle());
        setButton(BUTTON_NEUTRAL, context.getString(R.string.delete_forever_name), (dialog, which) -> listener.onDelete());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel_name), (dialog, which) -> {
        });
    }

    public void setListener(OnRecycleListener listener) {
        this.listener = listener;
    }

    public interface OnRecycleListener {
        void onRecycle();

        void onDelete();
    }
}
