/*
 * Shows a searchable grid of games, a contact button and a link back to the previous screen.
 * initView binds the layout, and initData attaches a GridViewAdapter to gameList and loads the
 * default list with an empty query. getData fills gameList from HttpRequest.searchgame and shows
 * either the empty panel or the content panel. Every onResume rebuilds the set of installed
 * package names and passes it to the adapter, so the grid can tell which games are already
 * installed. Pressing Enter in the search box runs a new search, and scrolling or touching the
 * screen hides the soft keyboard.
 */
package com.melmevik.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.adapt.GridViewAdapter;
import com.melmevik.bean.GameBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.Utils;
import com.melmevik.view.EditText_Clear;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

//找游戏
public class SearchActivity extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.callus)
    Button callus;
    @BindView(R.id.et_search)
    EditText_Clear etSearch;

    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * The adapter is given this same list instance, so getData always clears and refills it in
     * place rather than replacing it.
     */
    private List<GameBean> gameList = new ArrayList<>();
    private List<PackageInfoBean> applicationInfos;
    private GridViewAdapter adapter;
    /**
     * It is true only for the first getNewApp call and false for every later call, including later
     * resumes.
     */
    private Boolean firstIn = true;
    private int type = 1;
    private String allgame;

    /**
     * This set is built again from scratch on every resume, so packages removed since the last
     * visit drop out of it.
     */
    private HashSet<String> packageNameSet;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Passes this screen's code and title to HttpRequest.onclick once, when the layout is set
        // up.
        HttpRequest.onclick(this, "24000", "游戏搜索", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The package set is rebuilt before the adapter is refreshed, so an app installed or
        // removed while this screen was in the background shows up on return.
        getNewApp();
        adapter.setGames(packageNameSet);
        adapter.notifyDataSetChanged();
    }

    private void getNewApp() {
        packageNameSet = new HashSet<>();
        // Passes firstIn before clearing it, so Utils.queryFilterApp sees true once and false
        // afterwards; the two empty strings are passed through unchanged.
        applicationInfos = Utils.queryFilterApp(firstIn, "", "");
        firstIn = false;
        for (int i = 0; i < applicationInfos.size(); i++) {
            PackageInfoBean packageinfo = applicationInfos.get(i);
            packageNameSet.add(packageinfo.getPackName());
        }
    }

    @Override
    protected void initlistener() {
        callus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The stored contact string is parsed as a URI and opened with a generic VIEW
                // intent, so whichever app handles that URI scheme receives it.
                String contact = PreferencesUtils.getString(SearchActivity.this,
                        Constant.CONTACT);
                Intent conIntent = new Intent();
                conIntent.setAction("android.intent.action.VIEW");
                Uri conUri = Uri.parse(contact);
                conIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                conIntent.setData(conUri);
                startActivity(conIntent);

            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press runs one search;
                // returning true keeps the edit box from also handling that Enter.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    goSearch();
                    return true;
                } else {
                    return false;

                }
            }


        });

        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 先隐藏掉输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


    }

    private void goSearch() {
        String content = etSearch.getText().toString().trim();

        // A blank or all-space query reloads the default list through getData(""), the same call
        // initData makes, and leaves the hot label as it was.
        if (!TextUtils.isEmpty(content)) {
            tvHot.setVisibility(View.GONE);
            getData(content);
        } else {
            getData("");
        }

    }

    @Override
    protected void initData() {

        // The adapter shares gameList, so later clears and addAll calls on that list change what
        // the grid shows once it is notified.
        adapter = new GridViewAdapter(this, gameList);

        gridview.setAdapter(adapter);

        getData("");

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // The soft keyboard is requested for the search box at once, so the user can type without
        // tapping it first.
        inputManager.showSoftInput(etSearch, 0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        // Touches that no child view consumed end up here; the keyboard is hidden and the event is
        // reported as handled.
        return true;
    }

    private void getData(String gameName) {

        // Cancels OkGo requests tagged with this class's simple name first, so a slower earlier
        // search that carries that tag cannot overwrite a newer one.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), getClass().getSimpleName());
        gameList.clear();
        // The grid reads this list, so it is told at once, before it lays out or scrolls again.
        adapter.notifyDataSetChanged();

        HttpRequest.searchgame(this, gameName, new HttpListener() {

            @Override
            public void OnSuccess(String result, int tag) {
                Gson gson = new Gson();
                gameList.clear();
                // A reply of five characters or fewer counts as no results. For example, "[]" has
                // length 2, so it is never parsed and the empty panel is shown.
                if (!TextUtils.isEmpty(result) && result.length() > 5) {
                    gameList.addAll(gson.fromJson(result, new TypeToken<List<GameBean>>() {
                    }.getType()));
                }
                // Exactly one of the two panels is visible after each successful reply.
                if (gameList.size() == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    llNone.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                }

                adapter.setData(gameList);

                adapter.notifyDataSetChanged();
            }

            // On failure the list stays as getData cleared it, and both panels keep their last
            // visibility.
            @Override
            public void OnFail(String result, int tag) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
