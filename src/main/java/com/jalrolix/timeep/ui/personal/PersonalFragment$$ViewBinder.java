/*
 * Connects the personal-screen layout to a PersonalFragment. bind finds each view by id in
 * `source`, stores it in the matching target field and wires the taps or switch changes to the
 * fragment's handler methods. unbind clears those fields again. The fragment calls bind once its
 * layout is inflated and unbind when that layout is torn down, so the fields are only non-null
 * between those two calls.
 */
package com.jalrolix.timeep.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

/**
 * The type bound accepts PersonalFragment or any subclass, so one binder serves them all, and it
 * reaches the package-private fields directly because it sits in the same package.
 */
public class PersonalFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.personal.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single `view` local is reused for every lookup. findRequiredView fails, naming the
    // quoted field or method in its message, when an id is absent from `source`. castView then
    // converts the view to the declared type of the field it is assigned to.
    View view;
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    // The description mentions both a field and a method because this view is stored and also gets
    // a click listener, so a missing id points at both uses.
    view = finder.findRequiredView(source, R.id.rl_my_integral, "field 'rlMyIntegral' and method 'clickMyIntegral'");
    target.rlMyIntegral = finder.castView(view, R.id.rl_my_integral, "field 'rlMyIntegral'");
    // DebouncingOnClickListener ignores a tap that arrives right behind an accepted one, so a
    // quick double tap runs clickMyIntegral only once. The same wrapper is used for all twelve
    // click handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyIntegral();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ecoin, "field 'tvEcoin'");
    target.tvEcoin = finder.castView(view, R.id.tv_ecoin, "field 'tvEcoin'");
    view = finder.findRequiredView(source, R.id.rl_my_ecoin, "field 'rlMyEcoin' and method 'clickMyEcoin'");
    target.rlMyEcoin = finder.castView(view, R.id.rl_my_ecoin, "field 'rlMyEcoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyEcoin();
      }
    });
    // The avatar image is stored as ivLogo and is also tappable, leading to clickMyAvatar.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'clickMyAvatar'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'");
    target.tvLogo = finder.castView(view, R.id.tv_logo, "field 'tvLogo'");
    view = finder.findRequiredView(source, R.id.tv_personInfo, "field 'tvPersonInfo' and method 'clickPersonInfo'");
    target.tvPersonInfo = finder.castView(view, R.id.tv_personInfo, "field 'tvPersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPersonInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag' and method 'clickElectricSchoolbag'");
    target.rlElectricSchoolbag = finder.castView(view, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickElectricSchoolbag();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'clickShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'clickFeedBack'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detect_version, "field 'rlDetectVersion' and method 'clickDetectVersion'");
    target.rlDetectVersion = finder.castView(view, R.id.rl_detect_version, "field 'rlDetectVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetectVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_school, "field 'rlAboutSchool' and method 'clickAboutSchool'");
    target.rlAboutSchool = finder.castView(view, R.id.rl_about_school, "field 'rlAboutSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutSchool();
      }
    });
    // Views bound with no listener, such as this cache label and the score and e-money number
    // labels, are only written to by the fragment.
    view = finder.findRequiredView(source, R.id.tv_cache_number, "field 'tvCacheNumber'");
    target.tvCacheNumber = finder.castView(view, R.id.tv_cache_number, "field 'tvCacheNumber'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'clickClearCache'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.bg_default, "field 'bgDefault'");
    target.bgDefault = finder.castView(view, R.id.bg_default, "field 'bgDefault'");
    view = finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    target.tvIntegralNumber = finder.castView(view, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    view = finder.findRequiredView(source, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    target.tvEcoinNumber = finder.castView(view, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'clickPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
    view = finder.findRequiredView(source, R.id.sw_screen_switch, "field 'swScreenSwitch' and method 'screenSwitch'");
    target.swScreenSwitch = finder.castView(view, R.id.sw_screen_switch, "field 'swScreenSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.screenSwitch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'clickExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  /**
   * Sets each of the 21 fields assigned in bind back to null so the fragment stops pointing at the
   * old views. The listeners set in bind are left on those views.
   */
  @Override
  public void unbind(T target) {
    target.tvIntegral = null;
    target.rlMyIntegral = null;
    target.tvEcoin = null;
    target.rlMyEcoin = null;
    target.ivLogo = null;
    target.tvLogo = null;
    target.tvPersonInfo = null;
    target.rlElectricSchoolbag = null;
    target.rlShare = null;
    target.rlFeedback = null;
    target.rlDetectVersion = null;
    target.rlAboutSchool = null;
    target.tvCacheNumber = null;
    target.rlClearCache = null;
    target.bgDefault = null;
    target.tvIntegralNumber = null;
    target.tvEcoinNumber = null;
    target.rlPhone = null;
    target.tvPhonenum = null;
    target.swScreenSwitch = null;
    target.btnExit = null;
  }
}
