/*
 * Builds the games tab: a ViewPager of FragementGameItem pages linked to a TabLayout, plus a
 * first-run cover image and a search button. onActivityCreated loads the filtered app list, reads
 * the overseas flag, then builds the pages and listeners. initview picks the page count from that
 * flag, so the flag must be read first. getList returns the cached app list, while getNewList
 * queries again and replaces it. The cover stays until tapped, which clears the appfirst
 * preference so later launches skip it.
 */
package com.melmevik.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.SearchActivity;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragementGame extends FragmentBase {

    /**
     * Holds three or four pages in tab order; each index matches the same index in titles.
     */
    private List<FragmentBase> fragmentList;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * getPageTitle indexes this by position, so it needs at least as many entries as fragmentList
     * has pages.
     */
    private String[] titles = new String[]{"热门", "国内", "国外", "影音"};
    private boolean isOverSea;
    private List<GameListBean> gamelist = new ArrayList<>();
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    private boolean appFirst;


    private List<PackageInfoBean> applicationInfos;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Queried once on creation and cached; only getNewList refreshes it.
        applicationInfos = Utils.queryFilterApp(true, "", "");

        // Read before initview, which uses it to decide how many pages to build.
        isOverSea = CacheBean.getIsOverSea();
        initview();
        initlistener();
    }

    public List<PackageInfoBean> getList(){
        return applicationInfos;
    }

    public List<PackageInfoBean> getNewList(){
        applicationInfos = Utils.queryFilterApp(true,"", "");
        return applicationInfos;
    }

    public void setList(List<GameListBean> gamelist) {
        this.gamelist = gamelist;
    }


    void initview() {
        fragmentList = new ArrayList<>();
        // The arguments 1, 3, 4 and, when overseas, 5 are passed to newInstance in page order.
        fragmentList.add(FragementGameItem.newInstance(1));
        fragmentList.add(FragementGameItem.newInstance(3));
        fragmentList.add(FragementGameItem.newInstance(4));
        // The fourth page exists only when isOverSea is true, which is the value read from
        // getIsOverSea().
        if (isOverSea) {
            fragmentList.add(FragementGameItem.newInstance(5));
        }
        // The child fragment manager makes the pages children of this fragment, not of the
        // activity.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager());
        viewpager.setAdapter(pageAdapter);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.setupWithViewPager(viewpager);

        // appfirst defaults to true, so the cover shows until the user taps it once.
        appFirst = PreferencesUtils.getBoolean(MyApplication.getContext(), "appfirst", true);
        if (appFirst) {
            ivImage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            // 0xff010217 is an opaque ARGB colour; tapping the cover switches to newcolcor2.
            rlAll.setBackgroundColor(0xff010217);
        }
    }

    void initlistener() {

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivImage.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                rlAll.setBackgroundColor(getResources().getColor(R.color.newcolcor2));
                PreferencesUtils.putBoolean(MyApplication.getContext(), "appfirst", false);
            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored token the user is sent to login, and the return keeps the
                // search screen from opening as well.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getlaoutView() {
        return R.layout.fragement_game;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the inflated view here, so they are set before onActivityCreated
        // uses them.
        ButterKnife.bind(this, view);
        return view;
    }


    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instances each time; they are reused because destroyItem
            // does nothing.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept instead of being destroyed.
        }
    }

}
