/*
 * An EditText subclass adding no behaviour; its two constructors serve creation in code and from
 * layout XML.
 */
package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the area picker.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
