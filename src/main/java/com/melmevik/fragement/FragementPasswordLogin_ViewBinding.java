/*
 * Butter Knife binding for FragementPasswordLogin. The constructor looks up each @BindView field's
 * view in the given root view with Utils.findRequiredViewAsType and assigns it to the fragment.
 * unbind nulls all eleven fields and can succeed only once.
 */
package com.melmevik.fragement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class FragementPasswordLogin_ViewBinding implements Unbinder {
    private FragementPasswordLogin target;

    /**
     * source is the root view searched by id. The quoted field description is used in the
     * exception that findRequiredViewAsType throws when a view is absent or of the wrong type.
     */
    public FragementPasswordLogin_ViewBinding(FragementPasswordLogin target, View source) {
        this.target = target;

        target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.verifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyCodeLayout'", RelativeLayout.class);
        target.tvFinpassword = Utils.findRequiredViewAsType(source, R.id.tv_finpassword, "field 'tvFinpassword'", TextView.class);
        target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
        target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RadioButton.class);
        target.btnPwdshow = Utils.findRequiredViewAsType(source, R.id.btn_pwdshow, "field 'btnPwdshow'", Button.class);
    }

    @Override
    public void unbind() {
        FragementPasswordLogin target = this.target;
        // A second unbind call throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails at the check above.
        this.target = null;

        // Nulling every field drops the fragment's references to the bound views; any listener
        // code that runs afterwards would see null fields.
        target.etPhonenumber = null;
        target.rlPhone = null;
        target.etPwd = null;
        target.verifyCodeLayout = null;
        target.tvFinpassword = null;
        target.buLogin = null;
        target.ivImage = null;
        target.commonDialogMessageTv2 = null;
        target.commonDialogMessageTv3 = null;
        target.btnCheck = null;
        target.btnPwdshow = null;
    }
}
