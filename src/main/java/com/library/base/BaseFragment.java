/*
 * Gives fragments the same services as BaseActivity, tied to the fragment lifecycle. onAttach
 * stores the context and host activity, and onCreate registers IEventBus fragments with EventBus.
 * onDestroyView dismisses the progress dialog and disposes the requests added through
 * addSubscription, and onDestroy unregisters. Requests therefore stop with the view, while events
 * keep arriving until the fragment itself is destroyed, which can be later when only its view is
 * torn down.
 */
package com.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the newer side's fragments: toasts, a progress dialog, the requests' Disposables
 * (disposed with the view), EventBus for IEventBus fragments.
 */
public class BaseFragment extends Fragment {
    /**
     * The simple name of the runtime subclass; for example, a subclass HomeFragment gets
     * "HomeFragment".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    private CompositeDisposable compositeDisposable;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Taken at attach time; neither this field nor mContext is cleared on detach.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // an IEventBus screen without @Subscribe methods receives nothing
            }
        }
    }

    public void showToast(String msg) {
        // After detach getContext returns null and the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String msg) {
        // The dialog needs the host activity's window, so nothing is shown without an attached
        // host that is still running.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        if (compositeDisposable != null) {
            // clear, not dispose, so a view recreated later can add requests to the same
            // container.
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
