/*
 * Handles account login, registration, logout, token checks and courseware upload for the MeiKe
 * app type. Each public method checks its input on the calling thread, sets mCurrentType where
 * needed and starts a background task that calls UserApis. The task's onPostExecute then updates
 * MyApplication, the IEMaker_Settings preferences, GridActivity and the shared isSuccess and
 * mNickName fields. Depending on the path, the context is cast to Activity, RegisterActivity or
 * GridActivity, so login and registration need a RegisterActivity and autoLogin needs a
 * GridActivity.
 */
package com.telvizo.oosic.apps.iemaker.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.GridActivity;
import com.telvizo.oosic.apps.iemaker.RegisterActivity;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.net.data.NewsResult;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults;

import java.io.File;
import java.io.IOException;

public class MeiKeHttpReqHandler implements HttpReqestFactory.IHttpReqestHandler
{
	Context mContext;
	/**
	 * Shared by every task: RegisterTaskForMeiKe writes it from doInBackground, and the other
	 * tasks write it in onPostExecute.
	 */
	private boolean isSuccess = false;
	private String mNickName = null;
	/**
	 * Set before a RegisterTaskForMeiKe starts; its doInBackground reads this field to choose the
	 * login or the registration call.
	 */
	private RegisterActivity.REGISTER_TYPE mCurrentType;

	public MeiKeHttpReqHandler(Context context)
	{
		mContext = context;
	}

	@Override
	public boolean login(String...params)
	{
		boolean res = false;
		String email = params[0];
		String pswd = params[1];
		if (email != null && !email.equals("") && pswd != null && !pswd.equals(""))
		{
			mCurrentType = RegisterActivity.REGISTER_TYPE.LOGIN;
			RegisterTaskForMeiKe registerTask = new RegisterTaskForMeiKe(mContext);
			registerTask.execute(new String[] { email, pswd });
			// res takes isSuccess as it stands once execute returns; this task's own outcome is
			// handled later in onPostExecute.
			res = isSuccess;
		}
		else
		{
			Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.empty_alert), null);
		}

		return res;
	}

	@Override
	public boolean loginout()
	{
		boolean res = false;
		MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
		// With no stored token nothing is sent and false is returned. true only means the logout
		// task was started.
		String token = app.getUserToken(false);
		if (token != null)
		{
			new LogoutTaskForMeiKe(mContext).execute(new String[] { token });
			res = true;
		}
		return res;
	}

	@Override
	public boolean register(String...params)
	{
		String email = params[0];
		String pswd = params[1];
		String pswd_repeat = params[2];
		String nick_name = params[3];
		boolean bAgree = ((RegisterActivity) mContext).getmAgreeCkb().isChecked();
		if (email != null && !email.equals("") && pswd != null && !pswd.equals("") && pswd_repeat != null && !pswd_repeat.equals("") && nick_name != null
				&& !nick_name.equals(""))
		{
			if (!pswd.equals(pswd_repeat))
			{
				Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.repeat_password_error), null);
			}
			else
			{
				if (!bAgree)
				{
					showAgreeDialog(email, pswd, nick_name);
				}
				else
				{
					mCurrentType = RegisterActivity.REGISTER_TYPE.REGISTER;
					RegisterTaskForMeiKe registerTask = new RegisterTaskForMeiKe(mContext);
					registerTask.execute(new String[] { email, pswd, nick_name });
				}
			}
		}
		else
		{
			Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.empty_alert), null);
		}

		return false;
	}

	private void showAgreeDialog(final String email, final String pswd, final String nick_name)
	{
		// The dialog cannot be dismissed by tapping outside it. Confirm ticks the agreement box
		// and starts the same registration task; Cancel does nothing.
		new AlertDialog.Builder(mContext).setMessage(R.string.check_agree_question).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				((RegisterActivity) mContext).getmAgreeCkb().setChecked(true);
				mCurrentType = RegisterActivity.REGISTER_TYPE.REGISTER;
				RegisterTaskForMeiKe registerTask = new RegisterTaskForMeiKe(mContext);
				registerTask.execute(new String[] { email, pswd, nick_name });
			}
		}).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
	}

	@Override
	public boolean importNetList()
	{
		return false;
	}

	@Override
	public boolean downloadImport()
	{
		return false;
	}

	@Override
	public boolean downloadCour()
	{
		return false;
	}

	@Override
	public boolean upload(String...params)
	{
		// params[0] is the courseware title. With an empty array isSuccess is set to false and no
		// task runs.
		if (params.length > 0)
		{
			String coursewareTitle = params[0];
			PushTaskForMeiKe pushTask = new PushTaskForMeiKe(mContext);
			pushTask.execute(new String[] { coursewareTitle });
		}
		else
		{
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	public boolean autoLogin(String... params)
	{
		MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
		// The params are ignored; the token comes from getUserToken(true) and is checked in the
		// background.
		String token = app.getUserToken(true);
		CheckTokenTaskForMeiKe checkTask = new CheckTokenTaskForMeiKe(mContext);
		checkTask.execute(new String[] { token });
		return isSuccess;
	}

	@Override
	public void setListener(HttpReqestFactory.IHttpReqestListener listener)
	{
	}

	/**
	 * Serves both login and registration; mCurrentType selects the branch, and the count of params
	 * must match it.
	 */
	private class RegisterTaskForMeiKe extends NewsResultAsyncTask<String, Void, UserResults.RegisterResult>
	{
		/**
		 * Shadows the outer mNickName, so the name shown on the logout button after success comes
		 * from this field.
		 */
		String mNickName = null;

		public RegisterTaskForMeiKe(Context context)
		{
			super(context);
		}

		@Override
		protected UserResults.RegisterResult doInBackground(String...params)
		{
			UserResults.RegisterResult resultData = null;
			if (RegisterActivity.REGISTER_TYPE.LOGIN.equals(mCurrentType))
			{
				// Login needs exactly two params and registration exactly three; any other count
				// leaves resultData null.
				if (params.length == 2)
				{
					String email = params[0];
					String password = params[1];
					resultData = UserApis.login(mContext.getApplicationContext(), email, password);
					// Success needs both the server's success flag and a non-null token.
					isSuccess = resultData.isSuccess() && resultData.getToken() != null;
					if (isSuccess)
					{
						// A second call fetches the nickname for the new token; if it fails the
						// nickname stays null but the login still counts as a success.
						UserResults.CheckTokenResult rst = UserApis.checkToker(mContext.getApplicationContext(), resultData.getToken());
						if (rst.isSuccess())
						{
							mNickName = rst.getNickName();
						}
					}
				}
			}
			else
			{
				if (params.length == 3)
				{
					String email = params[0];
					String password = params[1];
					mNickName = params[2];
					resultData = UserApis.register(mContext.getApplicationContext(), email, password, mNickName);
					isSuccess = resultData.isSuccess() && resultData.getToken() != null;
				}
			}
			return resultData;
		}

		@Override
		public void onPostExecute(UserResults.RegisterResult resultData)
		{
			super.onPostExecute(resultData);
			if (isSuccess)
			{
				String token = resultData.getToken();
				MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
				app.setUserToken(token);

				// Login stores the email and password only when "remember password" is ticked, and
				// the token only when auto-login is ticked. Otherwise it writes null to those
				// keys, which removes them.
				if (RegisterActivity.REGISTER_TYPE.LOGIN.equals(mCurrentType))
				{
					boolean bRemenber = ((RegisterActivity) mContext).getmRmbPswdCkb().isChecked();
					SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					if (bRemenber)
					{
						String email = ((RegisterActivity) mContext).getmEmailEdit().getEditableText().toString();
						String pswd = ((RegisterActivity) mContext).getmPasswordEdit().getEditableText().toString();
						editor.putString("User Email", email);
						editor.putString("User Password", pswd);
					}
					else
					{
						editor.putString("User Email", null);
						editor.putString("User Password", null);
					}

					boolean bAutoLogin = ((RegisterActivity) mContext).getmAutoLoginCkb().isChecked();
					if (bAutoLogin)
					{
						editor.putString("User Web Token", token);
					}
					else
					{
						editor.putString("User Web Token", null);
					}
					editor.commit();
				}
				else
				{
					SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// After registration any stored web token is cleared, so the next start does
					// not auto-login.
					editor.putString("User Web Token", null);
					editor.commit();
				}

				GridActivity gridActivity = app.getGridActivityInstances();
				// The grid activity may not be registered with MyApplication yet; only when it is
				// does it switch to the imported grid and show a logout button with the nickname.
				if (gridActivity != null)
				{
					gridActivity.switchtoImportedGrid();
					gridActivity.setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGOUT, mContext.getString(R.string.tab_logout, mNickName));
				}
			}
		}
	}

	private class CheckTokenTaskForMeiKe extends NewsResultAsyncTask<String, Void, UserResults.CheckTokenResult>
	{
		public CheckTokenTaskForMeiKe(Context context)
		{
			super(context);
		}

		@Override
		protected UserResults.CheckTokenResult doInBackground(String...params)
		{
			UserResults.CheckTokenResult resultData = null;

			if (params.length > 0)
			{
				String token = params[0];

				// A missing or empty token returns null without a network call, and onPostExecute
				// treats that as a failure.
				if (token != null && !token.equals(""))
				{
					resultData = UserApis.checkToker(mContext.getApplicationContext(), token);
				}
			}
			return resultData;
		}

		@Override
		public void onPostExecute(UserResults.CheckTokenResult resultData)
		{
			super.onPostExecute(resultData);
			isSuccess = resultData != null && resultData.isSuccess();
			if (isSuccess)
			{
				mNickName = resultData.getNickName();
				((GridActivity) mContext).setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGOUT, mContext.getString(R.string.tab_logout, mNickName));
				((GridActivity) mContext).showFirstPage(1);
			}
			else
			{
				// The stored token is cleared only when the server answered; on a network error it
				// is kept so a later start can retry. Either way the first page is shown and
				// MyApplication's token is set to null.
				if (resultData != null && !resultData.isNetworkError())
				{
					SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("User Web Token", null);
					editor.commit();
				}
				((GridActivity) mContext).showFirstPage(1);
				MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
				app.setUserToken(null);
			}
		}
	}

	private class LogoutTaskForMeiKe extends NewsResultAsyncTask<String, Void, NewsResult>
	{
		public LogoutTaskForMeiKe(Context context)
		{
			super(context);
		}

		@Override
		protected NewsResult doInBackground(String...params)
		{
			String token = params[0];
			NewsResult result = null;
			if (token != null)
			{
				result = UserApis.logout(mContext.getApplicationContext(), token);
			}
			return result;
		}

		@Override
		public void onPostExecute(NewsResult result)
		{
			super.onPostExecute(result);
			// Only on success are the stored and in-memory tokens cleared and the grid switched
			// back to login.
			if (result.isSuccess())
			{
				SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("User Web Token", null);
				editor.commit();
				MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
				app.setUserToken(null);
				GridActivity grid_activity = ((MyApplication) (((Activity) mContext).getApplication())).getGridActivityInstances();
				if (grid_activity != null)
				{
					grid_activity.setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGIN, mContext.getString(R.string.tab_login));
					grid_activity.switchtoLogin();
				}
			}
		}
	}

	/**
	 * Push the given title courseware to the server
	 */
	private class PushTaskForMeiKe extends NewsResultAsyncTask<String, Void, NewsResult>
	{
		public PushTaskForMeiKe(Context context)
		{
			super(context);
		}

		@Override
		protected NewsResult doInBackground(String...params)
		{
			String coursewareTitle = params[0];
			NewsResult result = null;

			// For example, title "lesson1" zips the RECORD_FOLDER entry lesson1 into
			// TEMP_FOLDER/lesson1.imk. If the source is missing, the result stays null and the
			// upload counts as failed.
			File rsc = new File(Utils.RECORD_FOLDER, coursewareTitle);
			if (rsc.exists())
			{
				boolean rtn = false;
				File dest = new File(Utils.TEMP_FOLDER, coursewareTitle + ".imk");
				File parent = new File(Utils.TEMP_FOLDER);
				// mkdir creates only the last folder level, so TEMP_FOLDER's parent must already
				// exist.
				if (!parent.exists())
					parent.mkdir();
				if (dest.exists())
				{
					dest.delete();
				}
				try
				{
					dest.createNewFile();
					rtn = Utils.zip(rsc, dest);
					if (rtn)
					{
						MyApplication app = (MyApplication) (((Activity) mContext).getApplication());
						String token = app.getUserToken(false);
						String filepath = dest.getPath();
						// The upload uses MyApplication's current token and runs only when zipping
						// succeeded.
						result = UserApis.postFile(mContext.getApplicationContext(), token, filepath);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The temporary archive is deleted whether the zip and post succeeded or threw.
				if (dest.exists())
				{
					dest.delete();
				}
			}

			return result;
		}

		@Override
		public void onPostExecute(final NewsResult result)
		{
			super.onPostExecute(result);
			// The server's description is shown only on success and only when it is not null.
			isSuccess = result != null && result.isSuccess();
			if (isSuccess)
			{
				String info = result.getResultDescription();
				if (info != null)
				{
					Utils.ShowConfirmDialog(mContext, info, null);
				}
			}
		}
	}

	/**
	 * Web video listing, deletion and update have no behavior for this app type: an empty string,
	 * false, and nothing.
	 */
	@Override
	public String getWebVideoJsonList(String token)
	{
		return "";
	}

	@Override
	public boolean deleteWebVideo(String id)
	{
		return false;
	}

	@Override
	public void update(String version)
	{
	}
}
