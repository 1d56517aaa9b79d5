/*
 * Screen that shows the agreement text from its layout with a title bar whose back arrow closes
 * it. BaseActivity.onCreate calls initView first to inflate and bind, then initData (empty here),
 * then initlistener to wire the arrow.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;

    @Override
    protected void initlistener() {
        // Runs after initView, so leftimageview is already bound here.
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Only the View overload of setContentView binds in BaseActivity; this layout-id overload
        // does not, hence the explicit bind next.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        titletextview.setText(getString(R.string.agreement2));
        // The back arrow is set visible here because the click handler above is its only way back.
        leftimageview.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {

    }
}
