/*
 * Shows the games passed in through the intent as a vertical list whose rows can be dragged to a
 * new order. When the back arrow is tapped or the back key is pressed, the game ids are joined in
 * gameSortList's order into one string. That string is stored under the preferences key
 * "user_set_list". Only the title and the back arrow are bound by annotation; the list, the empty
 * panel and the description are found by id in initView, and initData needs them.
 */
package com.melmevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.sortrv.MyItemDecoration;
import com.melmevik.activity.sortrv.MyItemTouchCallback;
import com.melmevik.activity.sortrv.OnItemClickListener;
import com.melmevik.activity.sortrv.RecyclerViewAdapter;
import com.melmevik.bean.GameSortBean;
import com.melmevik.utils.PreferencesUtils;

import java.util.ArrayList;

public class SortGameActivity extends BaseActivity {

    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;

    /**
     * initData replaces this initial empty list with the list from the intent, and that same list
     * is handed to the adapter.
     */
    private ArrayList<GameSortBean> gameSortList = new ArrayList<>();

    RecyclerView mRecyclerView;
    RelativeLayout rlEmpty;
    TextView tvDesc;

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id is followed by "|". For ids 3 and 7 in that order the stored value is
                // "3|7|", and an empty list stores "".
                String user_set_gamelist = "";
                for (int i = 0; i < gameSortList.size(); i++) {
                    GameSortBean gameBean = gameSortList.get(i);
                    user_set_gamelist = user_set_gamelist + gameBean.getGame_id() + "|";
                }
                PreferencesUtils.putString(MyApplication.getContext(), "user_set_list", user_set_gamelist);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super runs first, but the save below still happens in the same call, so the back key
        // stores the same string as the back arrow.
        super.onBackPressed();
        String user_set_gamelist = "";
        for (int i = 0; i < gameSortList.size(); i++) {
            GameSortBean gameBean = gameSortList.get(i);
            user_set_gamelist = user_set_gamelist + gameBean.getGame_id() + "|";
        }
        PreferencesUtils.putString(MyApplication.getContext(), "user_set_list", user_set_gamelist);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sortgame);
        ButterKnife.bind(this);
        titletextview.setText(getString(R.string.man_gamelist));
        leftimageview.setVisibility(View.VISIBLE);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        rlEmpty = findViewById(R.id.rl_empty);
        tvDesc = findViewById(R.id.tv_showdesc);
    }

    @Override
    protected void initData() {
        // The extra "gameListData" must be a parcelable list of GameSortBean, because every line
        // below reads its size.
        gameSortList = getIntent().getParcelableArrayListExtra("gameListData");

        // An empty list shows only the empty panel; otherwise the list and its description are
        // shown instead.
        rlEmpty.setVisibility(gameSortList.size() == 0 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(gameSortList.size() == 0 ? View.GONE : View.VISIBLE);
        tvDesc.setVisibility(gameSortList.size() == 0 ? View.GONE : View.VISIBLE);

        RecyclerViewAdapter adapter = new RecyclerViewAdapter();
        adapter.setDataList(gameSortList);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // add ItemDecoration
        mRecyclerView.addItemDecoration(new MyItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Click event interface implementation
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
            }

        });
        // 添加拖放动画
        ItemTouchHelper touch = new ItemTouchHelper(new MyItemTouchCallback(adapter));
        touch.attachToRecyclerView(mRecyclerView);
        // The adapter is set last, after the animator, layout manager, decoration, touch listener
        // and drag helper are in place.
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the title and back arrow fields after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
