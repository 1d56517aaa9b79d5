/*
 * Builds the game center home screen as one RecyclerView whose rows come from a chain of vlayout
 * delegate adapters, then fills those adapters from two network requests. onActivityCreated reads
 * the overseas flag from CacheBean, initView creates each section adapter and hands the ordered
 * list to a DelegateAdapter, and initdata requests the home data and the notice messages. The home
 * response is parsed with Gson and each non-empty list is pushed into the adapter for its section,
 * while the notice messages go into the banner adapter. initView must run before initdata, because
 * both callbacks write into adapters that initView creates.
 */
package com.melmevik.fragement.gamecenter;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.melmevik.R;
import com.melmevik.adapt.BannerAdapter;
import com.melmevik.adapt.ChinaAdapter;
import com.melmevik.adapt.FreeAdapter;
import com.melmevik.adapt.HorizontalAdapter;
import com.melmevik.adapt.HotGamerAdapter;
import com.melmevik.adapt.NoticeAdapter;
import com.melmevik.adapt.NoticeTitleAdapter;
import com.melmevik.adapt.VideoAdapter;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameNoticeBean;
import com.melmevik.bean.HomeBean;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.bean.QusetionBean;
import com.melmevik.fragement.FragmentBase;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * GameImpl declares no members, so implementing it adds nothing the fragment must provide.
 */
public class FragementHome extends FragmentBase implements GameImpl {
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    //头部的广告
    private List<HomeGameItemBean> listBanner;
    //热门游戏
    private HotGamerAdapter hotGameAdapter;
    //免费游戏
    private FreeAdapter freeadapt;
    //外服游戏
    private HorizontalAdapter foreignAdapter;
    //内服游戏
    private ChinaAdapter chinaAdapter;
    private NoticeAdapter noticeAdapter;
    //视频列表
    private VideoAdapter videoAdapter;
    //公告标题
    private NoticeTitleAdapter noticeTitleAdapter;
    //公告列表
    private List<GameNoticeBean> noticelist;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Ordered section list; the order adapters are added in is the order the sections appear on
     * screen.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private List<HomeBean.BackgroundImgsBean> topImageList;
    private BannerAdapter bannerAdapter;
    /**
     * Read once per onActivityCreated; it decides both whether the video section is built and
     * whether the response's video list is read, so the two uses must agree or videoAdapter is
     * null when used.
     */
    private boolean isOut;
    /**
     * Kept across requests and handed to the banner adapter each time the notice request succeeds.
     */
    private List<QusetionBean> msglist = new ArrayList<>();
    /**
     * Passed to the banner, game and video adapters built here; nothing in this class reassigns
     * it.
     */
    private String myApp = "";
    private boolean isFirst = true;

    @Override
    public int getlaoutView() {
        return R.layout.fragement_home;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initView, which reads it to decide on the video section.
        isOut = CacheBean.getIsOverSea();
        initView();
        initdata();
    }

    private void initView() {
        // Cleared so that building the view again does not add every section a second time.
        adapters.clear();
        layoutManager = new VirtualLayoutManager(getContext());
        recyleview.setLayoutManager(layoutManager);
        // Sections are added in this order, so the screen shows banner, free, hot, foreign and
        // internal games, then videos when overseas.
        initSlideBanner();
        initFreeGame();
        initHotGame();
        initForeigner();
        initChina();
        if (isOut) {
            initVideo();
        }
        // Created only after all sections are in the list, which setAdapters then takes as the
        // full set of rows.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyleview.setAdapter(delegateAdapter);
    }

    private void initdata() {
        // isFirst is true only for the first request this fragment makes. It is cleared below
        // after both requests are issued.
        HttpRequest.getHomeGame(getContext(),isFirst, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                HomeBean homeBean = new Gson().fromJson(data, HomeBean.class);
                List<HomeBean.BackgroundImgsBean> topImages = homeBean.getBackground_imgs();
                // An empty image list leaves the previous banner images in place; otherwise the
                // contents of the same list object the banner adapter was built with are replaced.
                if (topImages.size() > 0) {
                    topImageList.clear();
                    topImageList.addAll(topImages);
                    bannerAdapter.setImages(topImageList);
                }
                List<HomeGameItemBean> hot_games = homeBean.getRecommend_games();
                // Each section is updated only when its list has entries, so an empty list keeps
                // what the section already held, such as the three placeholder items of the hot
                // and internal sections.
                if (hot_games.size() > 0) {
                    hotGameAdapter.setData(hot_games);
                }
                List<HomeGameItemBean> free_games = homeBean.getFree_games();
                if (free_games.size() > 0) {
                    freeadapt.setData(free_games);
                }
                List<HomeGameItemBean> foreign_games = homeBean.getForeign_games();
                if (foreign_games.size() > 0) {
                    foreignAdapter.setData(foreign_games);
                }
                List<HomeGameItemBean> internal_games = homeBean.getInternal_games();
                if (internal_games.size() > 0) {
                    chinaAdapter.setData(internal_games);
                }
                // videoAdapter exists only when isOut was true in initView, so the video list is
                // read under the same flag.
                if (isOut) {
                    List<HomeGameItemBean> videos = homeBean.getVideos();
                    if (videos.size() > 0) {
                        videoAdapter.setData(videos);
                    }
                }

            }

            @Override
            public void OnFail(String data, int code) {

            }
        });
        HttpRequest.noticeCenter(getContext(), new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                Gson gson = new Gson();
                // Replaces rather than appends, so a rebuilt view's request does not repeat them.
                msglist.clear();
                // Parsed as a generic list through a TypeToken, since a plain class literal cannot
                // carry the element type.
                msglist.addAll(gson.fromJson(data, new TypeToken<List<QusetionBean>>() {
                }.getType()));
                // Notice messages are shown through the banner adapter, not through a notice list
                // section.
                bannerAdapter.setdata(msglist);
            }

            @Override
            public void OnFail(String data, int code) {

            }
        });
        if (isFirst) {
            isFirst = false;
        }

    }

    //初始化轮播图
    private void initSlideBanner() {
        // topImageList is the list the banner adapter receives, so later clear and addAll calls
        // change what it holds without a new adapter.
        listBanner = new ArrayList<>();
        topImageList = new ArrayList<>();
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(0, 0, 0, 0);
        bannerAdapter = new BannerAdapter(getContext(), singleLayoutHelper, topImageList, myApp);
        bannerAdapter.setBannerRightLeftPadding(0);
        adapters.add(bannerAdapter);
    }

    private void initHotGame() {
        // Starts with three entries that all refer to the same empty bean, kept until setData
        // supplies real games.
        List<HomeGameItemBean> list = new ArrayList<>();
        HomeGameItemBean bean = new HomeGameItemBean();
        list.add(bean);
        list.add(bean);
        list.add(bean);
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(0, 0, 0, 0);
        hotGameAdapter = new HotGamerAdapter(getContext(), singleLayoutHelper, list, myApp);
        adapters.add(hotGameAdapter);
    }

    /**
     * 初始化免费游戏
     */
    private void initFreeGame() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        // Top padding of 10 separates this section from the one above; the same values are used
        // for the foreign and video sections.
        singleLayoutHelper.setPadding(0, 10, 0, 0);
        freeadapt = new FreeAdapter(getContext(), singleLayoutHelper, myApp);
        adapters.add(freeadapt);
    }

    /*
     *外服游戏
     */
    private void initForeigner() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        singleLayoutHelper.setPadding(0, 10, 0, 0);
        foreignAdapter = new HorizontalAdapter(getContext(), singleLayoutHelper, myApp);

        adapters.add(foreignAdapter);
    }

    /*
     *内服游戏
     */
    private void initChina() {
        // Same three-entry placeholder as the hot games section.
        List<HomeGameItemBean> list = new ArrayList<>();
        HomeGameItemBean bean = new HomeGameItemBean();
        list.add(bean);
        list.add(bean);
        list.add(bean);
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(0, 0, 0, 0);
        chinaAdapter = new ChinaAdapter(getContext(), singleLayoutHelper, list, myApp);
        adapters.add(chinaAdapter);
    }

    /**
     * 视频专区
     */
    private void initVideo() {
        // Starts empty; the home response fills it only when isOut is set.
        ArrayList<HomeGameItemBean> datas = new ArrayList<>();
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        singleLayoutHelper.setPadding(0, 10, 0, 0);
        videoAdapter = new VideoAdapter(getContext(), singleLayoutHelper, myApp);
        videoAdapter.setData(datas);
        adapters.add(videoAdapter);
    }

    /**
     * 公告标题
     */
    private void initNoticeTitle() {
        // Adds a notice title row with the same spacing as the free games section.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        singleLayoutHelper.setPadding(0, 10, 0, 0);
        noticeTitleAdapter = new NoticeTitleAdapter(getContext(), singleLayoutHelper);
        adapters.add(noticeTitleAdapter);
    }

    private void initNotice() {
        noticelist = new ArrayList<>();
        // One column with auto expand off and a bottom margin of 10 gives a single vertical list
        // of notices.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMarginBottom(10);
        gridLayoutHelper.setGap(0);
        noticeAdapter = new NoticeAdapter(getContext(), gridLayoutHelper);
        // The adapter receives the list object in noticelist, so filling that list later changes
        // the adapter's data.
        noticeAdapter.setData(noticelist);
        adapters.add(noticeAdapter);
    }
}
