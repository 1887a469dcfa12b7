/*
 * Common base for screens. In onCreate it stores itself in the static activity and mContext fields
 * and registers with EventBus if it implements IEventBus. In onDestroy it dismisses its progress
 * dialog, clears the Disposables gathered through addSubscription and unregisters. A subclass
 * calls initHead or setupToolbar after setting its layout, so their lookups find the views and
 * back runs onBackPressed. showProgress and dismissProgress share one dialog per screen, created
 * on first use.
 */
package com.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;

import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the newer side's screens: `activity`/`mContext` for the screen, toasts, a progress
 * dialog, the requests' Disposables (disposed with the screen), EventBus for IEventBus screens.
 */
public class BaseActivity extends AppCompatActivity {
    /** The screen created last (the subclasses read these from static code too). */
    protected static BaseActivity activity;
    /**
     * The same object as activity, typed as Context. Both are overwritten by each later onCreate
     * and are not cleared in onDestroy.
     */
    protected static Context mContext;
    /** The pad screens' head: back, title, search and filter buttons (initHead). */
    protected ImageView backbtn;
    protected TextView titletext;
    protected ImageView serchImg;
    protected ImageView shaixuan;
    /**
     * Created by the first addSubscription, so it stays null on screens that never add one.
     */
    private CompositeDisposable compositeDisposable;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception for an object already registered.
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // an IEventBus screen without @Subscribe methods receives nothing
            }
        }
    }

    /** Finds the head of the screen's layout; back leaves the screen unless the screen handles it. */
    protected void initHead() {
        backbtn = (ImageView) findViewById(R.id.iv_left_return);
        titletext = (TextView) findViewById(R.id.tv_action_title);
        serchImg = (ImageView) findViewById(R.id.serch_img);
        shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        // A listener the subclass set before initHead is kept. Any of the four views is null when
        // the layout lacks that id.
        if (backbtn != null && !backbtn.hasOnClickListeners()) {
            backbtn.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // Turns off the action bar's own title text; only the toolbar and its navigation button
        // are used.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String msg) {
        // Once the screen is finishing, no dialog is shown, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A null message shows the default loading text. Calling again while the dialog shows only
        // replaces the message.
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
    protected void onDestroy() {
        dismissProgress();
        if (compositeDisposable != null) {
            // clear disposes every request still running, so their callbacks do not reach the
            // destroyed screen, and the container stays usable.
            compositeDisposable.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
