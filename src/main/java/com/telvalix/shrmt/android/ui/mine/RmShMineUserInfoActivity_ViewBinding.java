/*
 * ButterKnife-generated binder for the profile screen. It binds seven required views onto the
 * activity's fields and wires three debouncing click listeners to the no-argument save, date and
 * picture handlers. It keeps those three views in fields so that unbind can detach their
 * listeners. unbind nulls everything, then calls the parent's unbind, and it throws if called
 * twice.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineUserInfoActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineUserInfoActivity target;

  private View view2131296868;

  private View view2131296622;

  private View view2131296626;

  public RmShMineUserInfoActivity_ViewBinding(RmShMineUserInfoActivity target) {
    // Uses the decor view so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineUserInfoActivity_ViewBinding(final RmShMineUserInfoActivity target, View source) {
    // The parent binds its own views before this class assigns the profile fields.
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_picture, "field 'mIvUserIcon'", ImageView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mRbUserMale = Utils.findRequiredViewAsType(source, R.id.rb_user_male, "field 'mRbUserMale'", RadioButton.class);
    target.mRbUserFemale = Utils.findRequiredViewAsType(source, R.id.rb_user_female, "field 'mRbUserFemale'", RadioButton.class);
    target.mTvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mTvUserBirthday'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    // The handlers declare no View parameter, so the listener calls them without passing the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_click_save, "method 'onClickModifyUserInformation'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyUserInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_click_user_birthday, "method 'onClickDate'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_click_user_picture, "method 'onClickUploadUserPicture'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadUserPicture();
      }
    });
  }

  @Override
  public void unbind() {
    RmShMineUserInfoActivity target = this.target;
    // A second unbind is rejected, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvUserIcon = null;
    target.mEtUserName = null;
    target.mRbUserMale = null;
    target.mRbUserFemale = null;
    target.mTvUserBirthday = null;
    target.mTvUserPhone = null;

    // Removing the listeners stops the views from holding listeners that capture the activity
    // after unbinding.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;

    super.unbind();
  }
}
