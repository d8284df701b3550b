/*
 * Connects a DialpadView to the views inflated into it. Every backspace, reset and digit key gets
 * a click listener that calls onButtonClicked, and the key fields are assigned. ButterKnife.bind
 * in DialpadView.init finds this class and runs the constructor, passing the view as both target
 * and source. findRequiredView and its typed form throw IllegalStateException when an id is
 * missing from the layout, quoting the field or method text in the message. As a result, a layout
 * that lacks any key fails at bind time rather than on first click.
 */
package com.calmedor.alldownloader.view.protect.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialpadView_ViewBinding implements Unbinder {

    /**
     * Called from init, target and source are the same DialpadView, so ids are looked up among its
     * own inflated children.
     */
    public DialpadView_ViewBinding(final DialpadView target, View source) {
        View view;
        // The backspace key is both a bound field and a click source, so the description names
        // both.
        view = Utils.findRequiredView(source, R.id.btn_backspace, "field 'btnBackspace' and method 'onButtonClicked'");
        target.btnBackspace = Utils.castView(view, R.id.btn_backspace, "field 'btnBackspace'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is
        // reset on the next main-thread pass. Near-simultaneous taps on different keys therefore
        // yield only one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onButtonClicked'");
        // Reset is cast to ImageButton while backspace is cast to ImageView; castView throws
        // IllegalStateException if the layout's view is of an incompatible class.
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        // Digit keys get only a listener here, and their list field is filled at the end, so each
        // digit view is looked up twice.
        view = Utils.findRequiredView(source, R.id.btn_1, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_5, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_6, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_7, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_8, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_9, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        // btn_0 is wired last here but placed first in btnNumbers below, which keeps list index
        // equal to digit value.
        view = Utils.findRequiredView(source, R.id.btn_0, "method 'onButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        // findRequiredViewAsType never yields null, so the filter keeps all ten keys and returns a
        // list that cannot be modified.
        target.btnNumbers = Utils.listFilteringNull(new FontTextView[]{
                Utils.findRequiredViewAsType(source, R.id.btn_0, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_6, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_7, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_8, "field 'btnNumbers'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_9, "field 'btnNumbers'", FontTextView.class)});
    }

    /**
     * Empty: the fields and click listeners set in the constructor stay attached to the target
     * after unbinding.
     */
    @Override public void unbind() {
    }
}
