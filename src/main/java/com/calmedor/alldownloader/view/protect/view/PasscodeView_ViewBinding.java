/*
 * Fills PasscodeView.passcodeViews with the four indicators in passcode_1 to passcode_4 order when
 * ButterKnife.bind runs in init. A missing id throws IllegalStateException at bind time, and
 * unbind does nothing.
 */
package com.calmedor.alldownloader.view.protect.view;

import android.view.View;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class PasscodeView_ViewBinding implements Unbinder {

    public PasscodeView_ViewBinding(PasscodeView target, View source) {
        target.passcodeViews = Utils.listFilteringNull(new View[]{
                Utils.findRequiredView(source, R.id.passcode_1, "field 'passcodeViews'"),
                Utils.findRequiredView(source, R.id.passcode_2, "field 'passcodeViews'"),
                Utils.findRequiredView(source, R.id.passcode_3, "field 'passcodeViews'"),
                Utils.findRequiredView(source, R.id.passcode_4, "field 'passcodeViews'")});
    }

    @Override public void unbind() {
    }
}
