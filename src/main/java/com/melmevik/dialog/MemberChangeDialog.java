/*
 * Confirms a conversion of membership time. It shows a VIP label chosen by isForeign, and the
 * change button sends the conversion request. On success it shows a toast, posts the string "105"
 * on the default EventBus and dismisses. On failure it shows the server message and leaves the
 * dialog open, and the close image only dismisses.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员时长转换
 */
public class MemberChangeDialog extends Dialog {


    private Context context;
    private long time;
    @BindView(R.id.tv_image)
    ImageView tvImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_final)
    TextView tvFinal;
    @BindView(R.id.bu_change)
    Button buChange;
    @BindView(R.id.rb_change)
    RadioButton rbChange;
    private String isForeign;//是否是国外的
    private String changeTime;//兑换时间

    public MemberChangeDialog(Context context, long time, String isForeign, String changeTime) {
        super(context);
        this.context = context;
        this.time = time;
        this.isForeign = isForeign;
        this.changeTime = changeTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_memberchange);
        // Binding must follow setContentView, since the annotated ids come from the memberchange
        // layout.
        ButterKnife.bind(this);
        DateUtil.ms2DHMS(context, time);

        // isForeign must be non-null or equals throws; "0" selects the overseas VIP label and any
        // other value the plain VIP label.
        if (isForeign.equals("0")) {
            tvName.setText("海外VIP");
        } else {
            tvName.setText("VIP");
        }
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends its own request; the result callbacks decide whether the dialog
                // closes.
                changeTime();

            }
        });
    }

    /**
     * 转换时间
     */
    private void changeTime() {
        HttpRequest.changeTime(context, new HttpListener() {
            @Override
            public void OnSuccess(String result, int id) {
                ToastUtil.showTextToast(context, "时长转换成功");
                // The event is posted before dismiss, so subscribers taking a String receive "105"
                // while the dialog is still open.
                EventBus.getDefault().post("105");

                dismiss();

            }

            @Override
            public void OnFail(String result, int id) {
                // result is shown as is, so the failure text comes from whatever HttpRequest
                // passes to OnFail.
                ToastUtil.showTextToast(context, result);
            }
        });
    }
}
