/*
 * Lists installed apps for the user to add, with each app tagged by the game server zones it
 * belongs to. initView shows a progress dialog, loads installed packages from
 * Utils.queryFilterApp, and parses the game list passed as JSON in the intent extra
 * "gameListData". initData then removes any package named in the assets file filterpackage.txt and
 * attaches zone names from checkGameList to each remaining package. Finally it shows the list in a
 * vertical RecyclerView and closes the dialog. The two lists are fields filled in initView and
 * consumed in initData.
 */
package com.melmevik.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.melmevik.adapt.AppDataAdapt;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.utils.KotlinUtils;
import com.melmevik.utils.Utils;
import com.melmevik.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppDataActivity extends BaseActivity {

    @BindView(R.id.recyleview)
    RecyclerView recyleview;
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

    /**
     * Created once in initData over the already filtered packageInfoBeans list.
     */
    private AppDataAdapt adapt;
    /**
     * Replaced in initView by the query result; initData then removes filtered entries from that
     * same list in place.
     */
    private List<PackageInfoBean> packageInfoBeans = new ArrayList<>();
    /**
     * Stays empty when the intent carries no game list, in which case every app gets an empty zone
     * list.
     */
    private List<GameListBean> gameList =new ArrayList<>();

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // BaseActivity.onCreate runs this before initData, so gameList and packageInfoBeans are
        // ready when initData filters them.
        setContentView(R.layout.activity_appinfo);
        ButterKnife.bind(this);
        // Dismissed at the end of initData, so the dialog covers the whole package query and
        // filtering on the main thread.
        showDialog("游戏列表获取中....");
        packageInfoBeans = Utils.queryFilterApp(true, "", "");
        titletextview.setText(getString(R.string.addgames));
        leftimageview.setVisibility(View.VISIBLE);
        recyleview = findViewById(R.id.recyleview);
        Gson gson =new Gson();
        String gameListData =getIntent().getStringExtra("gameListData");
        // Skips parsing when the extra is absent or empty, keeping the empty default list.
        if (!TextUtils.isEmpty(gameListData)) {
             gameList =gson.fromJson(gameListData,new TypeToken<ArrayList<GameListBean>>(){}.getType());
          }
    }

    @Override
    protected void initData() {
        //检查过滤包名
        String filtercontent = KotlinUtils.INSTANCE.readTextFromAssets(this, "filterpackage.txt");
        // An explicit Iterator is used because iterator.remove() is the only way to drop items
        // from an ArrayList while looping over it without ConcurrentModificationException.
        Iterator<PackageInfoBean> iterator = packageInfoBeans.iterator();
        while (iterator.hasNext()) {
            PackageInfoBean item = iterator.next();
            // The file lists one package name a line; only a whole listed name removes an app.
            if (Arrays.asList(filtercontent.split("\\s+")).contains(item.getPackName())) {
                iterator.remove();
            }else {
                // Only packages that survive the filter are matched against the game list.
                item.setZoneAry(checkGameList(item));
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyleview.setLayoutManager(linearLayoutManager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider of 3 between rows in the newcolcor3 colour; getResources here goes
        // through BaseActivity's override.
        recyleview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 3, this.getResources().getColor(R.color.newcolcor3)));
        adapt = new AppDataAdapt(packageInfoBeans, this);
        recyleview.setAdapter(adapt);
        // Reached only after the adapter is set; if anything above throws, the dialog stays open.
        dismissDialog();
    }

    /**
     * 检查合作游戏是 几区
     */
    private ArrayList checkGameList(PackageInfoBean item) {
        // Collects, for one app, the server_name of every game zone whose process equals the app's
        // package name, across all games. Each match may add extra region labels after its own
        // name. For example, a zone named "日韩服" adds "日韩服", then "日服" and "韩服". Nothing is
        // de-duplicated, so an app that matches two zones, or a name that triggers more than one
        // rule, can list "港服" more than once.
        ArrayList<String> zoneAry = new ArrayList<>();
        for (int i = 0; i < gameList.size(); i++) {
            for (int j = 0; j < gameList.get(i).getGame_zones().size(); j++) {
                if (item.getPackName().equals(gameList.get(i).getGame_zones().get(j).getProcess())) {
                     zoneAry.add(gameList.get(i).getGame_zones().get(j).getServer_name());
                    // The three checks are independent ifs, so a single name can trigger several
                    // of them; order of additions follows the checks.
                    if (gameList.get(i).getGame_zones().get(j).getServer_name().contains("亚")
                    ||gameList.get(i).getGame_zones().get(j).getServer_name().contains("国际")){
                        zoneAry.add("港服");
                    }
                    if (gameList.get(i).getGame_zones().get(j).getServer_name().contains("日韩") ){
                        zoneAry.add("日服");
                        zoneAry.add("韩服");
                    }
                    if (gameList.get(i).getGame_zones().get(j).getServer_name().contains("港台") ){
                        zoneAry.add("港服");
                        zoneAry.add("台服");
                    }
                }
            }
        }
        // Returns an empty list when no zone's process matches the package name.
        return zoneAry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already runs initView, initData and initlistener, so by the next line the
        // list is built and shown.
        super.onCreate(savedInstanceState);
        // Binds again to the same inflated layout, so the fields are reassigned to the views they
        // already hold.
        ButterKnife.bind(this);

    }
}
