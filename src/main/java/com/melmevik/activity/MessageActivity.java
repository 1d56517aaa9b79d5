/*
 * Shows a message list fetched from the server in a vertical RecyclerView through
 * QuestionListAdapt; tapping a row opens that message's info_url in WebViewActivity. initView sets
 * the layout and the title. initData builds the list and the adapter, then sends the request.
 * initlistener wires the back icon and the row clicks.
 */
package com.melmevik.activity;

import android.content.Intent;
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
import com.melmevik.adapt.QuestionListAdapt;
import com.melmevik.bean.QusetionBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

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
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    private QuestionListAdapt adapt;
    /**
     * List the adapter is built on; the messageCenter response appends to it.
     */
    private List<QusetionBean> list;

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // adapt is created in initData, so initData must have run before this line.
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                Intent intent = new Intent(MessageActivity.this,WebViewActivity.class);
                // position indexes list, the same list the adapter was constructed with.
                intent.putExtra("url",list.get(position).getInfo_url());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_messagecenter);
        ButterKnife.bind(this);
        titletextview.setText(getString(R.string.message));
        leftimageview.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapt = new QuestionListAdapt(MessageActivity.this, R.layout.activity_question_item, list);
        recyleview.setAdapter(adapt);
        HttpRequest.messageCenter(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // A null or empty body becomes an empty JSON array, so the parse adds nothing
                // instead of failing.
                if (data == null || data.isEmpty()) data = "[]";
                Gson gson = new Gson();
                list.addAll(gson.fromJson(data,new TypeToken<List<QusetionBean>>(){}.getType()));
                adapt.addAll(list);
            }

            @Override
            public void OnFail(String msg, int type) {

            }
        });
    }
}
