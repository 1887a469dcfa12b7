/*
 * Connects each annotated view field of MyECoinActivity to its view in the layout, and releases
 * those references again. bind looks up every id in the source and casts the view to the field's
 * type. unbind sets the same nine fields back to null. bind must run before the activity reads any
 * of these fields.
 */
package com.jalrolix.timeep.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MyECoinActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.personal.MyECoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first requires the view to exist, then casts it to the field's declared
    // type. A layout that lacks the id, or holds a different widget type, therefore fails here,
    // with the field name in the message, rather than later in the activity.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_ecoin, "field 'tvEcoin'");
    target.tvEcoin = finder.castView(view, R.id.tv_ecoin, "field 'tvEcoin'");
    view = finder.findRequiredView(source, R.id.rv_ecoin_record, "field 'rvEcoinRecord'");
    target.rvEcoinRecord = finder.castView(view, R.id.rv_ecoin_record, "field 'rvEcoinRecord'");
    view = finder.findRequiredView(source, R.id.swipe_ecoin_record, "field 'swipeEcoinRecord'");
    target.swipeEcoinRecord = finder.castView(view, R.id.swipe_ecoin_record, "field 'swipeEcoinRecord'");
    view = finder.findRequiredView(source, R.id.activity_my_ecoin, "field 'activityMyEcoin'");
    target.activityMyEcoin = finder.castView(view, R.id.activity_my_ecoin, "field 'activityMyEcoin'");
    view = finder.findRequiredView(source, R.id.ll_hot_good, "field 'llHotGood'");
    target.llHotGood = finder.castView(view, R.id.ll_hot_good, "field 'llHotGood'");
    view = finder.findRequiredView(source, R.id.ll_hot_good_view, "field 'llHotGoodView'");
    // No cast is needed because the target field is declared as a plain View.
    target.llHotGoodView = view;
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the target no longer holds the views after unbinding, and any
    // later access sees null.
    target.toolbar = null;
    target.tvEcoin = null;
    target.rvEcoinRecord = null;
    target.swipeEcoinRecord = null;
    target.activityMyEcoin = null;
    target.llHotGood = null;
    target.llHotGoodView = null;
    target.textView2 = null;
    target.imageView = null;
  }
}
