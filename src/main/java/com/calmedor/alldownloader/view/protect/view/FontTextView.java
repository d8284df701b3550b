/*
 * An AppCompatTextView subclass that adds no behavior: its three constructors hand the context,
 * XML attributes and default style attribute straight to the superclass, so it inflates from
 * layouts like one.
 */
package com.calmedor.alldownloader.view.protect.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A key of DialpadView. */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
