/*
 * Shows a paged list of notices for the game whose id arrives in the launching intent, with
 * pull-to-refresh and load-more. initView builds the list and wires both gestures, and initData
 * makes the first request. Each gesture sets isRefresh and page_index and then calls getData. The
 * one shared callback reads isRefresh to decide whether the new page replaces the list or is
 * appended to it, and whether a failure gives the page number back. getData uses the adapter and
 * the refresh layout, so it needs initView to have run first.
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

import com.melmevik.R;
import com.melmevik.adapt.NoticeListAdapt;
import com.melmevik.bean.GameNoticeBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;




    /**
     * Carries both the refresh and the load-more gesture, so getData's callback stops both of its
     * indicators.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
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

    /**
     * The page number sent with each request starts at 1. Refresh resets it to 1, and each
     * load-more increments it before requesting and takes it back if the request fails.
     */
    private int page_index=1;


    private NoticeListAdapt adapter;

    /**
     * True for a refresh and false for a load-more. It starts true, so the first load also
     * replaces rather than appends.
     */
    private boolean isRefresh = true;

    /**
     * Copied by the adapter at construction into its own list.
     */
    private List<GameNoticeBean> list = new ArrayList<>();

    /**
     * initView replaces this "0" with the intent's "id" extra, which is null when the intent has
     * no such extra.
     */
    private String gameid="0";


    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.acvity_notice);
        ButterKnife.bind(this);
        gameid=getIntent().getStringExtra("id");
        leftimageview.setVisibility(View.VISIBLE);
        titletextview.setText(getString(R.string.gameinformation));
        initrecyleview();
        initRefresh();
    }

    @Override
    protected void initData() {
        getData();
    }


    private void initrecyleview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given list only here. Every later change goes through adapter.replaceAll
        // or adapter.addAll, and list itself is never touched again.
        adapter = new NoticeListAdapt(this, R.layout.item_notice, list);
        recyleview.setAdapter(adapter);
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page_index=1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Example: after the first page and two load-mores, this request asks for page 3.
                // If it fails, OnFail brings page_index back to 2, so the next load-more asks for
                // page 3 again.
                page_index=page_index+1;
                getData();
            }
        });
    }

    /**
     * Sends the current page_index and gameid. The first load, refreshes and load-mores all use
     * this one callback, so it relies on isRefresh rather than on who called.
     */
    private void getData() {
        HttpRequest.gameinfo(this, page_index, gameid, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // Both indicators are stopped because the callback does not track which gesture
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                // The body must be a JSON array of notice objects.
                List<GameNoticeBean> list_temp = gson.fromJson(data, new TypeToken<List<GameNoticeBean>>() {
                }.getType());
                if (isRefresh) {
                    adapter.replaceAll(list_temp, true);
                } else {
                    adapter.addAll(list_temp);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) {
                    page_index=page_index-1;
                }
            }
        });
    }

}
