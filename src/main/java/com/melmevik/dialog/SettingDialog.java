/*
 * Builds a Dialog with the SettingDialog style from a context; it declares fields for four radio
 * buttons and a radio group.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melmevik.R;

/**
 * 设置弹框
 */
public class SettingDialog extends Dialog {

    RadioButton rbOne;
    RadioButton rbTwo;
    RadioButton rbThree;
    RadioButton rbFour;
    RadioGroup rgRg;

    public SettingDialog(Context context) {
        super(context, R.style.SettingDialog);
    }
}
