/*
 * Connects the views of the logistics entry form to fields of the target activity. These are the
 * carriage type radio group, the car and ship input groups with their two LinearLayout containers,
 * the company contact inputs and the submit button. No click listeners are attached, so the
 * binding keeps no view references of its own. The constructor fills every field by id through the
 * Finder, and unbind() nulls them all and drops the target. unbind() may run once; a second call
 * throws IllegalStateException.
 */
package com.tornerio.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class LogisticsEnterActivityBinding<T extends LogisticsEnterActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind(); this is the only state the class keeps.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException when the id is missing from source or the view is of
   * another class. For example, a layout without et_ship_width stops binding there: the fields
   * before mEtShipWidth are already assigned, while mEtShipWidth and every field after it stay
   * unset.
   */
  public LogisticsEnterActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The back image is bound only as a field; unlike the other bindings in this package, no
    // listener is attached to it here.
    target.mIvBack = finder.findRequiredViewAsType(source, R.id.imageView_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.back_name, "field 'mTvTitle'", MyTextView.class);
    target.mRgCarriageType = finder.findRequiredViewAsType(source, R.id.rg_carriage_type, "field 'mRgCarriageType'", RadioGroup.class);
    target.mEtCarType = finder.findRequiredViewAsType(source, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
    target.mEtCarLoadWeight = finder.findRequiredViewAsType(source, R.id.et_car_load_weight, "field 'mEtCarLoadWeight'", EditText.class);
    target.mEtCarNumber = finder.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
    target.mTvEmptyCarDate = finder.findRequiredViewAsType(source, R.id.tv_empty_car_date, "field 'mTvEmptyCarDate'", TextView.class);
    target.mTvEmptyCarPlace = finder.findRequiredViewAsType(source, R.id.tv_empty_car_place, "field 'mTvEmptyCarPlace'", TextView.class);
    target.mLlCarCarriage = finder.findRequiredViewAsType(source, R.id.ll_car_carriage, "field 'mLlCarCarriage'", LinearLayout.class);
    target.mEtShipType = finder.findRequiredViewAsType(source, R.id.et_ship_type, "field 'mEtShipType'", EditText.class);
    target.mEtShipLoadWeight = finder.findRequiredViewAsType(source, R.id.et_ship_load_weight, "field 'mEtShipLoadWeight'", EditText.class);
    target.mEtShipLength = finder.findRequiredViewAsType(source, R.id.et_ship_length, "field 'mEtShipLength'", EditText.class);
    target.mEtShipWidth = finder.findRequiredViewAsType(source, R.id.et_ship_width, "field 'mEtShipWidth'", EditText.class);
    target.mTvEmptyShipDate = finder.findRequiredViewAsType(source, R.id.tv_empty_ship_date, "field 'mTvEmptyShipDate'", TextView.class);
    target.mTvEmptyShipPlace = finder.findRequiredViewAsType(source, R.id.tv_empty_ship_place, "field 'mTvEmptyShipPlace'", TextView.class);
    target.mLlOtherCarriage = finder.findRequiredViewAsType(source, R.id.ll_other_carriage, "field 'mLlOtherCarriage'", LinearLayout.class);
    target.mEtCompanyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtContactPerson = finder.findRequiredViewAsType(source, R.id.et_contact_person, "field 'mEtContactPerson'", EditText.class);
    target.mEtContactPhone = finder.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRgCarriageType = null;
    target.mEtCarType = null;
    target.mEtCarLoadWeight = null;
    target.mEtCarNumber = null;
    target.mTvEmptyCarDate = null;
    target.mTvEmptyCarPlace = null;
    target.mLlCarCarriage = null;
    target.mEtShipType = null;
    target.mEtShipLoadWeight = null;
    target.mEtShipLength = null;
    target.mEtShipWidth = null;
    target.mTvEmptyShipDate = null;
    target.mTvEmptyShipPlace = null;
    target.mLlOtherCarriage = null;
    target.mEtCompanyName = null;
    target.mEtContactPerson = null;
    target.mEtContactPhone = null;
    target.mBtnSubmit = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
