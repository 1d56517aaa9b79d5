/*
 * Lists the user's orders, fetched once from the server. initView sets the layout and title.
 * initData builds the vertical list, creates the adapter over an empty list and requests the
 * orders; its callback parses the JSON array and hands the items to the adapter. initlistener uses
 * adapt, so it needs initData to have run first.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.adapt.OrderListAdapt;
import com.melmevik.bean.OrderBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {


    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.titletextview)
    TextView titletextview;

    private OrderListAdapt adapt;

    /**
     * Assigned in initData and copied by the adapter into its own list.
     */
    private List<OrderBean> list;


    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder,View parentView, int position) {
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_messagecenter);
        ButterKnife.bind(this);
        titletextview.setText(getString(R.string.order));
        leftimageview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapt = new OrderListAdapt(this, R.layout.item_order, list);
        recyleview.setAdapter(adapt);
        HttpRequest.getOrder(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // An empty or null body becomes an empty array, because Gson returns null for
                // empty input and list.addAll(null) would throw.
                if (data == null || data.isEmpty()) data = "[]";
                Gson gson = new Gson();
                // Any other body must be a JSON array of orders; a malformed one makes fromJson
                // throw inside this callback.
                list.addAll(gson.fromJson(data, new TypeToken<List<OrderBean>>() {
                }.getType()));
                // list was created empty just before the single request, so it holds only this
                // reply's orders. For example, a reply with three orders adds three rows to the
                // empty adapter.
                adapt.addAll(list);
            }

            // A failed request leaves the list empty.
            @Override
            public void OnFail(String data, int type) {

            }
        });
    }
}
