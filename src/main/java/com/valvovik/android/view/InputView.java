/*
 * A vertical labelled text-entry widget, with a title shown above an edit field, both taken from
 * an inflated layout. Construction reads the optional title, value and hint from XML attributes
 * into fields, inflates the layout, and then copies whatever was set onto the views. After that,
 * setTitle and setValue change only the views, and getValue reads the text back trimmed.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovik.android.R;

public class InputView extends LinearLayout {

    public EditText valueView;
    public TextView titleView;

    public String title;
    public String value;
    public String hint;


    public InputView(Context context) {
        super(context);

        init(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * init：初始化界面组件
     *
     * @param context context
     * @param attrs   attr set
     */
    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Attributes are read before inflation but applied only after the views are found, because
        // applyAttributes needs both the values and the views.
        readAttributes(context, attrs);
        /** 初始化UI */
        LayoutInflater.from(context).inflate(R.layout.view_input_view, this, true);
        valueView = findViewById(R.id.et_value);
        titleView = findViewById(R.id.tv_title);
        applyAttributes();
    }

    /**
     * readAttribute: 获取组件属性
     *
     * @param attr        attr
     * @param typedArray typedArray
     */
    public final void readAttribute(int attr, TypedArray typedArray) {
        // InputView styleable indices: 0 hint, 1 title, 2 value
        if (attr == 1) {
            title = typedArray.getString(attr);
        } else if (attr == 2) {
            value = typedArray.getString(attr);
        } else if (attr == 0) {
            hint = typedArray.getString(attr);
        }
    }

    /**
     * readAttributes: 获取组件所有属性
     *
     * @param context context
     * @param attrs   attr set
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        /** 获取组件属性 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // getIndexCount covers only the attributes that actually have values, so any attribute
        // left unset keeps its field null.
        final int indexCount = typedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            readAttribute(attr, typedArray);
        }

        // The TypedArray must be recycled after the last read and must not be read again
        // afterwards.
        typedArray.recycle();
    }

    public final void applyAttributes() {
        // An unset attribute leaves the inflated layout's own text or hint in place.
        if (null != titleView && null != title) {
            titleView.setText(title);
        }
        if (null != valueView && null != value) {
            valueView.setText(value);
        }
        if (null != valueView && null != hint) {
            valueView.setHint(hint);
        }
    }

    public String getValue() {
        if (null != valueView) {
            // Surrounding whitespace is trimmed, so "  ab " returns "ab" and an all-space entry
            // returns an empty string.
            return valueView.getText().toString().trim();
        }
        return "";
    }

    /**
     * Updates only the view; the title field keeps the value read from XML.
     */
    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setValue(String value) {
        if (null != valueView) {
            valueView.setText(value);
        }
    }
}
