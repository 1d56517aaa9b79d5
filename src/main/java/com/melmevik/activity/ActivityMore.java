/*
 * Lists the games of one home section, chosen by the "type" extra, page by page with
 * pull-to-refresh and load-more. Refresh sets page_index to 1 and sets isRefresh, and load-more
 * increments the page. Both then call getData, whose response replaces or extends the list that
 * the adapter shows. Tapping a row passes that game to GameSpeedManager.speed.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.adapt.GameMoreAdapt;
import com.melmevik.bean.GameMoreBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.view.EmptyRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多游戏: the full list of one home section ("type" extra: 今日推荐, 海外热门 or 国内精选), paged
 * with pull-to-refresh and load-more.
 */
public class ActivityMore extends BaseActivity {

    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_layouts)
    LinearLayout titleLayout;
    @BindView(R.id.recyleview)
    EmptyRecyclerView recyleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent unchanged to getMoreGame and also picks the title; null is allowed and gets the
     * domestic title.
     */
    private String type;
    /**
     * Next page to request, starting at 1; set before each request and stepped back when a
     * load-more fails.
     */
    private int page_index = 1;
    /**
     * Tells the response handler whether to clear the list before adding the page; the first load
     * counts as a refresh.
     */
    private boolean isRefresh = true;
    /**
     * The same list instance is handed to the adapter and then filled in place.
     */
    private List<GameMoreBean> list = new ArrayList<>();
    private GameMoreAdapt adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        leftimageview.setVisibility(View.VISIBLE);
        // Any type other than the two matched strings, null included, gets the domesticselection
        // title.
        if ("今日推荐".equals(type)) {
            titletextview.setText(getString(R.string.recommend));
        } else if ("海外热门".equals(type)) {
            titletextview.setText(getString(R.string.overseashot));
        } else {
            titletextview.setText(getString(R.string.domesticselection));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        adapter = new GameMoreAdapt(this, new GameMoreAdapt.OnItemClickListener() {
            @Override
            public void onItemClick(GameMoreBean item) {
                GameSpeedManager.instance().speed(item, ActivityMore.this);
            }
        });
        // Passes the saved MYGAME string to the adapter, or an empty string if none was saved; it
        // is read only here when the screen opens.
        adapter.setMyLocalGame(PreferencesUtils.getString(this, Constant.MYGAME, ""));
        adapter.setData(list);
        recyleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh always starts again from the first page, however far load-more had gone.
                page_index = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Example: after pages 1 and 2 this asks for 3; if that fails, OnFail moves
                // page_index back to 2.
                page_index = page_index + 1;
                getData();
            }
        });
    }

    private void getData() {
        HttpRequest.getMoreGame(this, type, page_index, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                // Both indicators are stopped, since either gesture may have started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Gson returns null for an empty body, so the null check below is needed before
                // addAll.
                List<GameMoreBean> list_temp = new Gson().fromJson(data, new TypeToken<List<GameMoreBean>>() {
                }.getType());
                // On a refresh the old rows are dropped even when the new page is empty or null.
                if (isRefresh) {
                    list.clear();
                }
                if (list_temp != null) {
                    list.addAll(list_temp);
                }
                // Hands the same list back so the adapter redraws with its new contents.
                adapter.setData(list);
            }

            @Override
            public void OnFail(String data, int code) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) {
                    page_index = page_index - 1;
                }
            }
        });
    }
}
