/*
 * Shows an optional ad banner above a paged list of notices, which can be pulled down to refresh
 * or scrolled to load more. page_index and isRefresh are shared between the refresh listeners and
 * the response callback. A gesture sets both and calls getNotice, and the response stops the
 * indicators and then either replaces the rows or appends to them. On activity creation the list
 * is built and page 1 is requested before the click handler and refresh listeners are attached.
 * Unless it is hidden, the banner shows a placeholder until ads arrive, and because ads and
 * bannerUrls are filled in the same order, a banner position indexes ads.
 */
package com.melmevik.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.adapt.AdNoticeAdapter;
import com.melmevik.bean.AdBean;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.NoticeBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.view.BannerHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.OnPageItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FragementNoticeAd extends FragmentBase {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<NoticeBean> list;
    /**
     * Page number of the most recent request. It starts at 1, rises with each load-more and drops
     * back when that load fails.
     */
    private int page_index = 1;
    private AdNoticeAdapter adapt;
    /**
     * Read only when a response or failure arrives: true replaces all rows, false appends them and
     * makes a failure step the page back.
     */
    private boolean isRefresh =true;
    /**
     * Filled only by getAd, so it stays empty while the placeholder page is shown and banner
     * clicks are ignored.
     */
    List<AdBean> ads=new ArrayList<>();
    private ArrayList<Object> defaultPages;
    /**
     * Image URLs in ad order. initbanner creates this list, and getAd writes to it, so getAd has
     * to follow initbanner.
     */
    private ArrayList<String> bannerUrls;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TAG", "onActivityCreated: FragementNoticeAd");
        initdata();
        // initlistener uses adapt, which initdata creates, so these two calls must stay in this
        // order.
        initlistener();
        initRefresh();
        if(CacheBean.isHideBanner()){
            // A hidden banner is never set up and no ads are requested, leaving bannerUrls null.
            banner.setVisibility(View.GONE);
        }else{
            initbanner();
            getAd();
        }
    }



    private void initlistener() {
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {

                // A row whose id is "-1" does nothing when tapped; any other row opens its target
                // URL in WebViewActivity.
                if(!adapt.getData().get(position).getId().equals("-1")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", adapt.getData().get(position).getPost_target_url());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void initdata() {
        scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Caps the title background alpha at fully opaque: 40 pixels down gives alpha 40
                // out of 255, and anything past 255 stays at 255.
                if (scrollY > 255){
                    scrollY = 255;
                }
                tvTitle.setBackgroundColor(Color.argb(scrollY, 22, 24, 67));
            }
        });
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyleview.setLayoutManager(layoutManager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // Lets the list scroll with the enclosing NestedScrollView, so the scroll listener above
        // sees every move.
        recyleview.setNestedScrollingEnabled(false);
        // Rows animate in order, each starting 15% of the animation's duration after the previous
        // one.
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), R.anim.recyleview), 0.15f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        recyleview.setLayoutAnimation(controller);
        adapt = new AdNoticeAdapter(getContext(), R.layout.item_new_notice, list);
        recyleview.setAdapter(adapt);
        // The first page is requested only after the adapter is attached. A rebuilt view of this
        // cached page starts again from page 1 as well.
        page_index = 1;
        isRefresh = true;
        getNotice();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down starts over at page 1 and marks the coming response to replace every
                // row.
                isRefresh = true;
                page_index = 1;
                getNotice();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more marks the response to append and moves to the next page: 2 after the
                // first page, 3 after that.
                isRefresh = false;
                page_index++;
                getNotice();
            }
        });
    }

    /**
     * 轮播图
     */
    private void initbanner() {
        bannerUrls = new ArrayList<>();
        defaultPages = new ArrayList<>();
        defaultPages.clear();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = 10;
        IndicatorView mIndicatorView = new IndicatorView(getContext()).setIndicatorColor(Color.DKGRAY).setParams(params).setIndicatorSelectorColor(Color.WHITE);
        // A single local image stands in until getAd replaces the pages with ad images.
        defaultPages.add(R.mipmap.active4);
        banner.setAutoPlay(true);
        // Pages turn every 3000 ms, i.e. every 3 seconds.
        banner.setAutoTurningTime(3000);
        banner.setIndicator(mIndicatorView)
                .setHolderCreator(new BannerHolder())
                .setPages(defaultPages);
        banner.setOnPageClickListener(new OnPageItemClickListener() {
            @Override
            public void onPageItemClick(View view, int position) {
                // While only the placeholder is shown, ads is empty and clicks do nothing. Page
                // positions match ads indexes because the pages are built from ads in the same
                // order.
                if(ads.size()>0){
                    String url=ads.get(position).getUrl();
                    // A flag of "0" opens the URL in the in-app WebViewActivity. Any other value
                    // shows a third-party disclaimer first and opens the URL externally only after
                    // the user confirms.
                    if(ads.get(position).getSlide_url_external().equals("0")){
                        Intent intent=new Intent(getContext(),WebViewActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }else{
                        PopupDialog.create(getContext(),"提示","该服务由第三方提供，相关服务和责任由三方承担，售后问题请咨询三方平台客服",false,"确认",new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                //里用到了intent的两个参数，一个是想要跳转到的地址的网址，一个是.VIEW动态变化
                                Intent mIntent = new Intent();
                                mIntent.setAction("android.intent.action.VIEW");

                                Uri content_url = Uri.parse(url);
                                // The new-task flag lets the external app open in a task of its
                                // own.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.setData(content_url);
                                startActivity(mIntent);

                            }
                        },"取消",new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }
                }
            }
        });
    }


    /**
     * 广告
     *
     */

    private  void getAd(){
        HttpRequest.getAD(getContext(), "4", new HttpListener() {
            @Override
            public void OnSuccess(String data, int what) {
                Gson gson=new Gson();
                // Gson returns null for null or empty input, so "[]" makes the result an empty
                // list that addAll can take.
                if (data == null || data.isEmpty()) data = "[]";
                ads.clear();
                // Both lists are rebuilt together so that page i always shows the image of ads
                // entry i.
                bannerUrls.clear();
                ads.addAll(gson.fromJson(data, new TypeToken<List<AdBean>>() {
                }.getType()));
                // With no ads the current pages stay, the placeholder on a first load, and because
                // ads is now empty, clicks on them are ignored.
                if(ads.size()>0){
                    for (int i=0;i<ads.size();i++){
                        bannerUrls.add(ads.get(i).getImg_url());
                    }
                    banner.setPages(bannerUrls);
                    banner.setAutoPlay(true);
                    banner.startTurning();
                }

            }

            @Override
            public void OnFail(String data, int what) {

            }
        });
    }


    private void getNotice() {
        // Sends whatever page_index holds when the call is made, while isRefresh is only checked
        // later, when the callback runs.
        HttpRequest.getNewNotice(getContext(), page_index, new HttpListener() {

            @Override
            public void OnSuccess(String data, int what) {
                // Both indicators are stopped so that whichever gesture started this request stops
                // spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Gson gson=new Gson();
                List<NoticeBean> notice=gson.fromJson(data, new TypeToken<List<NoticeBean>>() {
                }.getType());
                if(isRefresh){
                    adapt.replaceAll(notice,true);
                }else{
                    adapt.addAll(notice);
                }

            }

            @Override
            public void OnFail(String data, int what) {
                // A failure stops both indicators as well, so the list can be pulled or scrolled
                // again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (!isRefresh) {
                    // A failed refresh leaves page_index at 1. A failed load of page 3, for
                    // example, drops it back to 2.
                    page_index--;
                }
            }
        });
    }


    @Override
    public int getlaoutView() {
        // Shares its layout with the plain notice screen, so that layout must also contain
        // refreshLayout for the binding to succeed.
        return R.layout.fragement_notice;
    }


}
