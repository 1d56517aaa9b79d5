/*
 * Shows a first-run guide as a ViewPager over the three images in imageIds, loaded through
 * GlideUtils. The tv_goto button on the last page and the tv_jump skip control on every page both
 * call gotoMain. gotoMain starts MainActivity and finishes this activity, so back does not return
 * to the guide.
 */
package com.melmevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.R;
import com.melmevik.utils.GlideUtils;

public class WelcomeGuideActivity extends Activity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ButterKnife.bind(this);
        initViewPager();
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        // The listener is set before setAdapter so that instantiateItem already sees it when the
        // last page is built.
        viewPagerAdapter.setLastViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMain();
            }
        });
        viewpager.setAdapter(viewPagerAdapter);
    }

    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        gotoMain();
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private static final String TAG = "ViewPagerAdapter";
        @Override
        public int getCount() {
            // The page count comes from imageIds, so adding a resource adds a page and moves the
            // button to the new last page.
            return imageIds.length;
        }

        View.OnClickListener listener;

        public void setLastViewClick(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added; the view itself is the key object,
            // which is why isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated anew when the pager instantiates it, and no view is reused
            // across positions.
            View view = View.inflate(WelcomeGuideActivity.this, R.layout.activity_guide, null);
            ImageView iv_bg = view.findViewById(R.id.iv_bg);
            GlideUtils.LoadImage(WelcomeGuideActivity.this, imageIds[position], iv_bg);
            TextView tv_goto = view.findViewById(R.id.tv_goto);
            // With three images, only position 2 shows the button and gets the listener; other
            // pages hide it.
            if (position == imageIds.length - 1) {
                tv_goto.setVisibility(View.VISIBLE);
                if (listener != null) {
                    tv_goto.setOnClickListener(listener);
                }
            } else {
                tv_goto.setVisibility(View.GONE);
            }
            container.addView(view);
            return view;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

          int[] imageIds = new int[]{R.mipmap.ydy_1, R.mipmap.ydy_2,
            R.mipmap.ydy_3};


    }
}
