/*
 * Launch screen with no layout of its own. It picks the first real screen from the stored user id,
 * the user type, the package expiry date and whether the device counts as a tablet. Every branch
 * starts either a login or a main activity, tablet or phone version, and then this activity
 * finishes.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Space;

import com.jalrolix.timeep.ui.IpadMainActivity;
import com.jalrolix.timeep.ui.MainActivity;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.Utils;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Space is enough here, since the activity only redirects.
        setContentView(new Space(activity));
        judgeUserLoginState();
    }

    private void judgeUserLoginState() {
        String userId = FastData.getUserId();
        // No stored user id means no login, so the user goes to the tablet or phone login screen.
        if(TextUtils.isEmpty(userId)){
            //未登录
            if(Utils.isPad2(activity)){
                IpadLoginActivity.start(activity);
            }else {
                LoginActivity.start(activity);
            }
        }else {
            //已登录
            int type = FastData.getUserType();
            // A signed-in user whose stored type is anything other than 4 is still sent to the
            // login screen.
            if(type != 4){
                if(Utils.isPad2(activity)){
                    IpadLoginActivity.start(activity);
                }else {
                    LoginActivity.start(activity);
                }
            } else {
                if(FastData.getUserType() == 3){
                    String bagExpiredTime = FastData.getBagExpiredDate();
                    // When the stored package expiry date has passed, the user is sent back to
                    // login instead of the main screen.
                    if (DateUtil.exceedDate(bagExpiredTime)) {
                        // 套餐到期的时候
                        if(Utils.isPad2(activity)){
                            IpadLoginActivity.start(activity);
                        }else {
                            LoginActivity.start(activity);
                        }
                    } else {
                        if(Utils.isPad2(activity)){
                            Log.e("@@##", "+++++++ispad111");
                            IpadMainActivity.start(activity);
                        }else {
                            MainActivity.start(activity);
                        }
                    }
                } else{
                    if(Utils.isPad2(activity)){
                        Log.e("@@##", "+++++++ispad222");
                        IpadMainActivity.start(activity);
                    }else {
                        MainActivity.start(activity);
                    }
                }
            }
        }
        // Finishing after the redirect takes this screen off the back stack.
        finish();
    }
}
