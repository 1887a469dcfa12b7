/*
 * Connects the edit-profile activity's view fields to the views of its inflated layout, and
 * releases them again. ButterKnife.bind in the activity's onCreate finds this class by its name
 * and calls bind with the activity as both target and source. unbind is the reverse step and
 * clears what bind assigned. Each field is found by its layout id and then cast to the field's
 * declared type, so the layout must contain every id listed here.
 */
package com.jalrolix.timeep.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound T lets the binder assign the activity's package-private fields directly, so this
 * class must stay in the same package as EditUserInfoActivity for that access to compile.
 */
public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. First, findRequiredView looks the id up under source;
     * ButterKnife throws an IllegalStateException naming the quoted description when the view is
     * missing. Then castView converts the view to the field's type, which it infers from the
     * assignment. The reused local view holds only the latest lookup. Binding runs in order, so a
     * failure leaves earlier fields set and later ones still null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted strings are only text for error messages, and each names its field so a
        // missing-view failure points to the right member.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
        target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
        target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
        target.llUsername = finder.castView(view, R.id.ll_username, "field 'llUsername'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.tv_class_edit, "field 'tvClassEdit'");
        target.tvClassEdit = finder.castView(view, R.id.tv_class_edit, "field 'tvClassEdit'");
        view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass'");
        target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_sex_edit, "field 'tvSexEdit'");
        target.tvSexEdit = finder.castView(view, R.id.tv_sex_edit, "field 'tvSexEdit'");
        view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
        target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
        view = finder.findRequiredView(source, R.id.tv_trueName, "field 'tvTrueName'");
        target.tvTrueName = finder.castView(view, R.id.tv_trueName, "field 'tvTrueName'");
        view = finder.findRequiredView(source, R.id.et_trueName, "field 'etTrueName'");
        target.etTrueName = finder.castView(view, R.id.et_trueName, "field 'etTrueName'");
        // switch1 is declared as android.widget.Switch, so the view with this id must be a Switch
        // or a subclass, or castView fails.
        view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
        target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // etPhone is declared as a TextView in the activity, so any TextView subclass at this id
        // passes the cast.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
        target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
        view = finder.findRequiredView(source, R.id.tv_workPlace, "field 'tvWorkPlace'");
        target.tvWorkPlace = finder.castView(view, R.id.tv_workPlace, "field 'tvWorkPlace'");
        view = finder.findRequiredView(source, R.id.et_workPlace, "field 'etWorkPlace'");
        target.etWorkPlace = finder.castView(view, R.id.et_workPlace, "field 'etWorkPlace'");
        view = finder.findRequiredView(source, R.id.ll_workplace, "field 'llWorkplace'");
        target.llWorkplace = finder.castView(view, R.id.ll_workplace, "field 'llWorkplace'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
        view = finder.findRequiredView(source, R.id.ll_subject, "field 'llSubject'");
        target.llSubject = finder.castView(view, R.id.ll_subject, "field 'llSubject'");
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
        // et_classmsg keeps its underscore name in both the description and the assignment,
        // matching the activity's field exactly; renaming the field means changing both here.
        view = finder.findRequiredView(source, R.id.et_classmsg, "field 'et_classmsg'");
        target.et_classmsg = finder.castView(view, R.id.et_classmsg, "field 'et_classmsg'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity no longer refers
     * to views of a layout that is gone. After this, touching any bound field gives a
     * NullPointerException until bind runs again.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.tvNickname = null;
        target.ivAvatar = null;
        target.etNickname = null;
        target.tvUser = null;
        target.tvUsername = null;
        target.llUsername = null;
        target.tvClass = null;
        target.tvClassEdit = null;
        target.llClass = null;
        target.tvSex = null;
        target.tvSexEdit = null;
        target.llSex = null;
        target.tvTrueName = null;
        target.etTrueName = null;
        target.switch1 = null;
        target.llFeedback = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.llPhone = null;
        target.tvWorkPlace = null;
        target.etWorkPlace = null;
        target.llWorkplace = null;
        target.tvAddress = null;
        target.etAddress = null;
        target.llAddress = null;
        target.llSubject = null;
        target.tvSubject = null;
        target.et_classmsg = null;
    }
}
