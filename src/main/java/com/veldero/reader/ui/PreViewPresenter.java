/*
 * Logs a user in starting from only a user id, in two stages. loadUserInfo posts a userLogin
 * dispatch to the SyncApp URL. When the reply's loginState is "0", it copies the returned name,
 * password and org mode, plus child ids for childLoginState "0", into the shared User singleton,
 * then starts LoginTask. LoginTask calls PrivilegeManager.login off the main thread with those
 * credentials. Its onPostExecute maps the resulting state code to onSuccess or onFail, storing
 * keys and profile data for the three registration codes. The listener must be set before
 * loadUserInfo, or outcomes only update User.
 */
package com.veldero.reader.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PreViewPresenter {

    private OnLoginListener listener;

    /**
     * Captured when the presenter is built. The HTTP callback and LoginTask.onPostExecute both
     * write into this same object.
     */
    User user = User.Instance();
    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    public void loadUserInfo(String userId) {
        // A null or empty id returns at once and the listener hears nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
        DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();

        // With no device info in the session, no request is sent and no callback fires.
        if (deviceInfo != null) {
            RequestParams paramsMap = new RequestParams();
            paramsMap.put("dispatch", "userLogin");
            paramsMap.put("userId",userId);

            HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    JSONObject dataJson = null;
                    try {
                        dataJson = new JSONObject(content);
                        String loginState = dataJson.optString("loginState");
                        String msg = dataJson.optString("msg");
                        // Only "0" continues the login. Any other value, including a missing key,
                        // which optString turns into "", goes to onFail.
                        if("0".equals(loginState)){
                            // The "1" and "0" branches set the same name, password and org, and
                            // "0" also stores the child user and org ids. For any other value,
                            // LoginTask still runs with whatever name and password User already
                            // held.
                            String childLoginState = dataJson.optString("childLoginState");
                            user.setChildLoginState(childLoginState);
                            if("1".equals(childLoginState)){
                                String username = dataJson.optString("userName");
                                String password = dataJson.optString("userPass");
                                user.setUserName(username);
                                user.setPassword(password);
                                // optInt gives 0 when the key is missing or not numeric, so the
                                // org type becomes 0.
                                int orgLibMode = dataJson.optInt("orgLibMode");
                                Organize organize = new Organize();
                                organize.setOrgType(orgLibMode);
                                user.setOrg(organize);
                            }else if("0".equals(childLoginState)){
                                user.setChildId(dataJson.optInt("childUserid"));
                                user.setChildOrgId(dataJson.optInt("childOrgLibId"));

                                String username = dataJson.optString("userName");
                                String password = dataJson.optString("userPass");
                                user.setUserName(username);
                                user.setPassword(password);
                                int orgLibMode = dataJson.optInt("orgLibMode");
                                Organize organize = new Organize();
                                organize.setOrgType(orgLibMode);
                                user.setOrg(organize);
                            }

                            // An AsyncTask can execute only once, so a new task is made per
                            // successful reply.
                            LoginTask loginTask = new LoginTask();
                            loginTask.execute(user);
                        } else if (listener != null) {
                            listener.onFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            });
        }
    }

    /**
     * Result callback for the whole two-stage login. Each path that reaches a decision calls
     * exactly one of these methods, if a listener is set.
     */
    public interface OnLoginListener {
        void onSuccess();

        void onFail();
    }

    /**
     * An inner, non-static class, so its callbacks can reach the presenter's listener and user
     * fields.
     */
    public class LoginTask extends AsyncTask<User, Integer, ResponseResult.UserResult> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ResponseResult.UserResult doInBackground(User... params) {
            ResponseResult.UserResult rst = null;

            try {
                User user = params[0];
                rst = PrivilegeManager.login(user.getUserName(), user.getPassword());

            } catch (Exception ex) {
                rst = new ResponseResult.UserResult();
                rst.stateCode = -1;
                rst.reason = ex.getMessage();
            }
            return rst;
        }

        @Override
        protected void onPostExecute(ResponseResult.UserResult result) {
            try {
                // -1 is the code doInBackground sets when login throws.
                if (result.stateCode == -1) {
                    if(listener!=null){
                        listener.onFail();
                    }
                } else {
                    // Any of these three registration codes counts as a full login. The ids, keys
                    // and profile come from the result, and a new Organize replaces the one built
                    // from orgLibMode.
                    if (result.stateCode == ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode()
                            || result.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode()
                            || result.stateCode == ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()) {

                        user.setUserId(result.userId);
                        user.setSecretKey(result.secretKey);
                        user.setCookieId(result.cookieId);
                        user.setNickName(result.nickName);
                        user.setPhoto(result.phoneUrl);
                        user.setMd5UserId(result.md5UserId);

                        Organize org = new Organize();
                        org.setOrgId(result.orgId);
                        org.setOrgType(result.orgType);
                        user.setOrg(org);
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    } else {
                        // Other codes only record the user id. A valid-device-list code or any
                        // unlisted code reports success, while must-upgrade or device-limit
                        // reports failure. For example, a result carrying the must-upgrade code
                        // stores userId, then calls onFail.
                        user.setUserId(result.userId);
                        if (result.stateCode == ConstantHelper.StatusConstant.INFO_VALID_DEVICE_LIST
                                .getCode()) {

                            if(listener!=null){
                                listener.onSuccess();
                            }
                        } else if (result.stateCode == ConstantHelper.StatusConstant.INFO_UPGRADE_MUST.getCode()) {
                            if(listener!=null){
                                listener.onFail();
                            }
                        } else if (result.stateCode == ConstantHelper.StatusConstant.ERROR_DEVICE_EXCEED_LIMIT.getCode()) {
                            if(listener!=null){
                                listener.onFail();
                            }
                        } else {
                            if(listener!=null){
                                listener.onSuccess();
                            }
                        }
                    }
                }
            } catch (Exception e2) {

            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
