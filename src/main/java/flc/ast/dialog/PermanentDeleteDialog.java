/*
 * Confirms deleting a number of items and builds its message only when shown. Callers set the
 * listener, count and type in any order before show(); only the positive button reaches the
 * listener, and negative just closes.
 */
package flc.ast.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** Confirms deleting count items: from the phone (type 21) or for good from a recycle bin (33). */
public class PermanentDeleteDialog extends AlertDialog {

    private OnDeleteListener listener;
    private int count;
    private int type;

    public PermanentDeleteDialog(@NonNull Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.delete_name), (dialog, which) -> listener.onDelete());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel_name), (dialog, which) -> {
        });
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void show() {
        // Building the message here instead of in the constructor lets setCount and setType,
        // called after construction, take effect. Type 21 picks the phone text and any other value
        // the recycle-bin text, both formatted with count, so setCount(3) puts 3 into the chosen
        // string.
        setMessage(getContext().getString(type == 21 ? R.string.delete_local_tips : R.string.delete_forever_tips, count));
        super.show();
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
