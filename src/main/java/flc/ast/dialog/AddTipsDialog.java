package flc.ast.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fgjijian.xce.R;

/** Tells how photos are added to an album. */
public class AddTipsDialog extends AlertDialog {

    public AddTipsDialog(@NonNull Context context) {
        super(context);
        setMessage(context.getString(R.string.add_tips));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_name), (dialog, which) -> {
        });
    }

    /** The tips ask nothing, so the listener is told nothing. */
    public void setListener(OnAddTipsListener listener) {
    }

    public interface OnAddTipsListener {
    }
}
