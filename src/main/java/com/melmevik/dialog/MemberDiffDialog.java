/*
 * Asks the user to confirm a conversion of membership time, with ok and no buttons plus a close
 * image. Ok sends the conversion request. On success it shows a toast and dismisses; on failure it
 * shows the server message and leaves the dialog open. No and the close image just dismiss without
 * a request, and unlike MemberChangeDialog no event is posted on success.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.ToastUtil;

/**
 * 会员时长转换
 */
public class MemberDiffDialog extends Dialog {


    private Context context;
    private long time;
    @BindView(R.id.tv_image)
    ImageView tvImage;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_final)
    TextView tvFinal;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private String changeTime;//兑换时间

    public MemberDiffDialog(Context context, long time, String changeTime) {
        super(context);
        this.context = context;
        this.time = time;
        this.changeTime = changeTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_memberdiffer);
        // Binding must follow setContentView, since the annotated ids come from the memberdiffer
        // layout.
        ButterKnife.bind(this);
        DateUtil.ms2DHMS(context, time);

        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path contacts the server; each tap sends its own request.
                changeTime();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
                // The dialog closes only after the server confirms, so the user sees the dialog
                // until the result arrives.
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
