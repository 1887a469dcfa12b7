package com.telvizo.oosic.apps.iemaker.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.net.data.NewsResult;

/** A cloud request with a wait dialog (mDlg) while it runs; a network error is shown when it ends. */
public abstract class NewsResultAsyncTask<P, G, R> extends AsyncTask<P, G, R> {
	protected Context mContext;
	protected ProgressDialog mDlg;

	public NewsResultAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		mDlg = Utils.showProgressDlg(mContext, null);
	}

	@Override
	protected void onPostExecute(R result) {
		if (mDlg != null) {
			mDlg.dismiss();
			mDlg = null;
		}
		if (result == null || (result instanceof NewsResult && ((NewsResult) result).isNetworkError())) {
			Utils.ShowNetworkErrorDialog(mContext, null);
		}
	}
}
