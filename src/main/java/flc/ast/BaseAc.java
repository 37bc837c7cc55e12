/*
 * Builds each screen in a fixed order: inflate the layout id that onCreate() returns, set it as
 * content, create the binding by reflection, then call setStatusBar, initView and initData.
 * Subclasses can therefore use mDataBinding from initView on. It also keeps at most one
 * non-cancelable message dialog.
 */
package flc.ast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the screens. T is the screen's binding: a class with a constructor that takes the root
 * of the layout that onCreate() names.
 */
public abstract class BaseAc<T> extends AppCompatActivity implements View.OnClickListener {

    protected T mDataBinding;
    protected Context mContext;
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View root = getLayoutInflater().inflate(onCreate(), null);
        setContentView(root);
        try {
            // Reads T from the direct superclass's type arguments, so a screen must extend
            // BaseAc<SomeBinding> directly; a subclass of such a screen, or a raw BaseAc, makes
            // this cast fail. The binding needs a public constructor that takes a View.
            Class<?> binding = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mDataBinding = (T) binding.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            // A binding without that constructor stops the screen from being created at all.
            throw new IllegalStateException(e);
        }
        setStatusBar();
        initView();
        initData();
    }

    /** The layout of the screen. */
    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    protected void onClickCallback(View v) {
    }

    protected void setStatusBar() {
    }

    /** The ad slot: no ad service here, so it shows nothing. */
    protected void getStartEvent1(ViewGroup container) {
    }

    public void showDialog(String msg) {
        // Closes any earlier dialog first, so only one is held and none is left showing untracked.
        dismissDialog();
        mDialog = new AlertDialog.Builder(this).setMessage(msg).setCancelable(false).show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }
}
