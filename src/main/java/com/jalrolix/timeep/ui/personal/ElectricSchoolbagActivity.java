/*
 * Shows the user's validity date and hosts a single-page pager holding the third-party recharge
 * fragment. The date is read from FastData in onCreate and refreshed by the FUNCM0001 request in
 * initTime. EventBus handlers then update it: an EPayEvent re-reads it from the recharge notify
 * URL, and a successful PayResultEvent extends it locally by the purchased month count in
 * dealMess. Each path that changes the date writes both bagframe and FastData. Each repeats the
 * same choice, made by FastData.isEffectiveSms, between a long-term label and the stored date.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.EPayEvent;
import com.jalrolix.timeep.support.events.EbagSms2Event;
import com.jalrolix.timeep.support.events.EbagSmsEvent;
import com.jalrolix.timeep.support.events.PayResultEvent;
import com.jalrolix.timeep.support.events.RechargeCardEvent;
import com.jalrolix.timeep.support.utils.DeviceUuidFactory;
import com.jalrolix.timeep.support.utils.HttpUtil;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.view.DecoratorViewPager;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ElectricSchoolBagObj;
import com.library.model.entity.RechargeObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ElectricBagResponse;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElectricSchoolbagActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_electric_frame)
    TextView tvElectricFrame;
    @Bind(R.id.tv_userName)
    TextView tvUserName;

    @Bind(R.id.tabs)
    TabLayout mTabs;
    @Bind(R.id.viewpager)
    DecoratorViewPager mViewpager;
    @Bind(R.id.tv_frame)
    TextView tvFrame;
    private Adapter adapter;
    /**
     * Holds the value passed by start(Context, float); it stays -1 when the activity was opened
     * through the other start overload.
     */
    private float eCoinNumber;

    ArrayList<ElectricSchoolBagObj> list;
    /**
     * Cached validity date that dealMess parses as yyyy-MM-dd; null until onCreate copies it from
     * FastData.
     */
    String bagframe = null;
    ElectricSchoolBagObj electricSchoolBagObj = null;

    /**
     * Assigned only once onCreateOptionsMenu has run; the pager listener changes its title.
     */
    private MenuItem menuAction;

    /**
     * True only when opened through start(Context, boolean) with true; it changes where the Up
     * button leads.
     */
    private boolean newTask;
    private int type;


    /**
     * Each overload sets only one extra, so onCreate uses its default for the other.
     */
    public static void start(Context context, float coinNumber) {
        Intent intent = new Intent(context, ElectricSchoolbagActivity.class);
        intent.putExtra("coinNumber", coinNumber);
        context.startActivity(intent);

    }

    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, ElectricSchoolbagActivity.class);
        intent.putExtra("newTask", newTask);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get their own layout and header. setContentView must run before
        // ButterKnife.bind, which looks the bound views up in the content view.
        if (Utils.isPad2(this)) {
            setContentView(R.layout.activity_electric_schoolbag_pad);
            initHead();
            ((TextView) findViewById(R.id.tv_action_title)).setText("订购时代e学");
        } else {
            setContentView(R.layout.activity_electric_schoolbag);
        }
        ButterKnife.bind(this);

        bagframe = FastData.getBagExpiredDate();
        eCoinNumber = getIntent().getFloatExtra("coinNumber", -1);
        newTask = getIntent().getBooleanExtra("newTask", false);
        setupToolbar(toolbar);
        list = new ArrayList();
        // setupView needs the bound views and bagframe, so it runs after both are set.
        setupView();
        type = 3;
    }

    private void setupView() {
        // On tablets the label is written twice and the second wording wins.
        tvUserName.setText("(用户名为:" + FastData.getUserTrueName() + ")");
        if (Utils.isPad2(this)) {
            tvUserName.setText("(学生账号:" + FastData.getUserTrueName() + ")");
        }
        setupViewPager();
        initTime();
        if (FastData.isEffectiveSms()) {
            tvFrame.setText("时代e学有效期限：");
            tvElectricFrame.setText("长期有效");
        } else {
            tvFrame.setText("时代e学有效期限至：");
            tvElectricFrame.setText(bagframe);
        }

    }

    private void setupViewPager() {
        // Only one page is added and the tab strip is hidden, so the pager shows the recharge
        // fragment alone.
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(ThirdReChargeFragment.newInstance(), "第三方充值");
        mViewpager.setNestedParent((ViewGroup) mViewpager.getParent());
        mViewpager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewpager);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabs.setVisibility(View.GONE);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The menu title follows the page because the menu passes the current page index
                // to the records screen.
                if (position == 0) {
                    menuAction.setTitle("充值记录");
                    mViewpager.setIntercepted(true);
                } else if (position == (mViewpager.getChildCount() - 1)) {
                    if (TextUtils.isEmpty(FastData.getUserPhone())) {
                        TFDialog tfDialog = TFDialog.getInstance();
                        tfDialog.setTitle("温馨提示");
                        tfDialog.setMessage("短信订购业务需提前绑定安徽移动手机号才能使用哦。");
                        tfDialog.setPositiveButton("去绑定", v -> {
                            tfDialog.dismiss();
                            PhoneBindActivity.open(ElectricSchoolbagActivity.this);
                            finish();
                        });
                        tfDialog.setNegativeButton("取消", v -> {
                            tfDialog.dismiss();
                            mViewpager.setCurrentItem(0);
                        });
                        tfDialog.show(getSupportFragmentManager(), "");
                    }
                    menuAction.setTitle("订购记录");
                    mViewpager.setIntercepted(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void manageEcoin(RechargeObj rechargeObj) {
        final RechargeObj data = rechargeObj;
        showProgress();
       // The HTTP call runs on a new thread because Android rejects network access on the main
       // thread.
       new Thread(new Runnable() {
           @Override
           public void run() {
               final String s1 = HttpUtil.get(data.getNotifyUrl());
               // The body is parsed as a JSON list and only its first element is used, so an empty
               // list or unparsable body throws on this thread.
               ElectricBagResponse response = (ElectricBagResponse) GsonUtils.jsonToList(s1, ElectricBagResponse.class).get(0);

               final String data = response.getData();
               // The date is persisted from the worker thread, but bagframe and the views change
               // only inside runOnUiThread, since views must be touched on the main thread.
               FastData.setBagExpiredDate(data);

               ElectricSchoolbagActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {

                        bagframe=data;
                       Toast.makeText(activity, "充值成功！", Toast.LENGTH_SHORT).show();
                       if (FastData.isEffectiveSms()) {
                           tvFrame.setText("时代e学有效期限：");
                           tvElectricFrame.setText("长期有效");
                       } else {
                           tvFrame.setText("时代e学有效期限至：");
                           tvElectricFrame.setText(bagframe);
                       }

                       EventBus.getDefault().post(new RechargeCardEvent());
                   }
               });



           }
       }).start();


        dismissProgress();

    }

    /**
     * The event's RechargeObj supplies the notify URL from which manageEcoin reads the new date.
     */
    @Subscribe
    public void onEvent(EPayEvent event) {
        RechargeObj data = event.getData();
        manageEcoin(data);
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Only WX payments map result codes -1 and -2 to their own fail or cancel toasts; the
        // success check below runs for every payment type.
        if (event.type != null && event.type.equals(PayResultEvent.PayType.WX)) {
            if (event.resultCode.equals("-1")) {
                Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
            } else if (event.resultCode.equals("-2")) {
                Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
            }
        }
        // On success the date is extended locally by dealMess rather than fetched again.
        if (event.paySuccess()) {
            Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            //更新其有效期限
            showSuccessDialog();
            dealMess();
        } else {
            Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
        }


    }

    //购买成功的对话框
    private void showSuccessDialog() {
        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setMessage("恭喜您购买时代e学成功，赶紧去体验吧！");
        tfDialog.setPositiveButton("确认", v -> {
            tfDialog.dismiss();
        });
        tfDialog.show(getSupportFragmentManager(), "");
    }

    @Subscribe
    public void onEvent(EbagSmsEvent event) {

        // Rebuilds the pager with a fresh adapter and page listener.
        setupViewPager();
    }

    /**
     * Re-renders the date from the current bagframe without changing it.
     */
    @Subscribe
    public void onEvent(EbagSms2Event event) {
        if (FastData.isEffectiveSms()) {
            tvFrame.setText("时代e学有效期限：");
            tvElectricFrame.setText("长期有效");
        } else {
            tvFrame.setText("时代e学有效期限至：");
            tvElectricFrame.setText(bagframe);
        }


    }

    //处理有效期限该改变的问题
    private void dealMess() {
        // The product type is expected as a month count followed by the 个月 suffix; stripping the
        // suffix must leave an integer, or parseInt below throws.
        String yearMonth = FastData.getProductType().replace("个月", "");
        Log.i("main", yearMonth + "");


        String year;
        String month;
        String date;

        //有效期格式为yyyy-MM-dd
        String expireDate = bagframe;
        // bagframe must be a dash-separated date with three parts; a null value or fewer parts
        // throws before anything is shown.
        String[] split = expireDate.split("-");

        year = split[0];
        month = split[1];
        date = split[2];


        // Example: month 11 plus 3 gives 14, so the year grows by (14-1)/12 = 1 and the month
        // becomes 14 % 12 = 2. Month 9 plus 3 gives 12, which keeps the year since (12-1)/12 = 0,
        // and 12 % 12 = 0 maps back to 12.
        int tempMonth = Integer.parseInt(month) + Integer.parseInt(yearMonth);
        int newYear = Integer.parseInt(year) + ((tempMonth - 1) / 12);

        //新月
        int ba = (tempMonth % 12 == 0) ? (12) : ((tempMonth % 12));

        //新日期
        String newDate = null;
        // Months below 10 are zero-padded, so 2 becomes 02. The day part is copied unchanged and
        // is not checked against the new month's length.
        String rfs = ba >= 10 ? (ba + "") : (String.format("%02d", ba));
        newDate = String.format("%04d-%s-%s", newYear, rfs, date);
        Log.i("main", newDate + "这是新的Date");

        //新日期：有效期至
        if (FastData.isEffectiveSms()) {
            tvFrame.setText("时代e学有效期限：");
            tvElectricFrame.setText("长期有效");


        } else {
            tvFrame.setText("时代e学有效期限至：");
            tvElectricFrame.setText(newDate);
        }
        //保存新日期
        FastData.setBagExpiredDate(newDate);
        // Keeping bagframe in step lets a later purchase in this screen extend from the new date.
        bagframe=newDate;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_buy_recorder, menu);
        menuAction = menu.findItem(R.id.action_buy_recorder);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After a newTask launch, Up goes back when DateUtil.exceedDate reports true for
                // the stored date and opens MainActivity otherwise.
                if (newTask) {
                    boolean exceedDate = DateUtil.exceedDate(FastData.getBagExpiredDate());
                    if (exceedDate) {
                        onBackPressed();
                    } else {
                        MainActivity.start(this, true);
                    }
                    break;
                }
                onBackPressed();
                break;
            case R.id.action_buy_recorder:
                BuySchoolbagRecoderActivity.open(this, mViewpager.getCurrentItem());
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTime() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the stored account and password with the device UUID as request FUNCM0001, with an
        // empty version.
        params.put("userName", FastData.getUserAccount());
        params.put("password", FastData.getUserPassword());
        params.put("deviceType", "0");
        params.put("deviceId", DeviceUuidFactory.getDeviceUuid().toString());
        params.put("version", "");
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0001", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<UserResponse>>() {
                    }.getType();
                    BaseHttpResponse<UserResponse> httpResponse = (BaseHttpResponse<UserResponse>) GsonUtils.jsonTobean(response, type);
                    // Only a successful response with a non-empty userId updates the date; the
                    // error and completion callbacks do nothing, leaving the cached date on
                    // screen.
                    boolean success = httpResponse.getSvcCont().success();

                    if (success) {
                        UserObj userObj = httpResponse.getSvcCont().getData();
                        if (userObj != null && !TextUtils.isEmpty(userObj.getUserId())) {
                            FastData.setBagExpiredDate(userObj.getBagExpiredDate());
                            bagframe = userObj.getBagExpiredDate();
                            if (FastData.isEffectiveSms()) {
                                tvFrame.setText("时代e学有效期限：");
                                tvElectricFrame.setText("长期有效");
                            } else {
                                tvFrame.setText("时代e学有效期限至：");
                                tvElectricFrame.setText(bagframe);
                            }

                        }

                    }


                }, throwable -> {

                }, () -> {

                });
        addSubscription(subscribe);
    }

    /**
     * Fragments and titles sit in two parallel lists indexed by page. addFragment is called before
     * the adapter is set on the pager so that getCount includes the page.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
