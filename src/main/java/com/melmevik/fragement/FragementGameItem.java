/*
 * Shows a four-column grid of games and handles a tap on one of them. After the activity is
 * created, the grid is built first, then the stored game names are pushed into it, then data is
 * loaded and the package list is copied from the enclosing FragementGame. The grid has to exist
 * before the names are pushed into it. gameName holds the last stored value seen, and onStart
 * compares it with the preference so that the grid and package list are refreshed only when the
 * value has changed. A tap is refused when there is no login token, or when a different game zone
 * is already cached.
 */
package com.melmevik.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.adapt.GridlayoutdAdapter;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameBean;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.listener.OnItemClick;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 在线游戏和推荐游戏fragement
 */
public class FragementGameItem extends FragmentBase implements OnItemClick {

    /**
     * Bundle key that newInstance writes the type under and onCreate reads it back from.
     */
    private static final String ARG_TYPE = "param1";

    /**
     * Stays 0 when the fragment is created without arguments, because onCreate reads it only when
     * getArguments() is non-null.
     */
    private int type;

    private List<GameBean> list = new ArrayList<>();
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    private boolean isRefresh;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private GridlayoutdAdapter adapter;
    /**
     * Delegate list for the DelegateAdapter. initview clears it so that a rebuilt view holds the
     * grid adapter once, not once per rebuild.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private int index = 0;
    private List<PackageInfoBean> applicationInfos=new ArrayList<>();
    /**
     * Starts as an empty string so that onStart can call equals on it even before initdata has
     * stored the preference value.
     */
    private String gameName="";
    private String localPackageName="";

    public FragementGameItem() {
        // Required empty public constructor
    }


    public static FragementGameItem newInstance(int type) {
        FragementGameItem fragment = new FragementGameItem();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initdata();
        initRefresh();

    }

    void initdata() {
        gameName= PreferencesUtils.getString(getContext(),Constant.MYGAME,"");
        // The grid checks each game against the stored names from its first bind on.
        adapter.setGame(gameName);
        getData();
        // The cast requires this fragment to be nested inside a FragementGame; any other parent,
        // or no parent at all, fails here.
        applicationInfos=((FragementGame)getParentFragment()).getList();
    }

    void initview() {
        adapters.clear();
        layoutManager = new VirtualLayoutManager(getContext());
        recyleview.setLayoutManager(layoutManager);
        // Four columns per row. With auto-expand off, a short last row keeps its items at
        // single-column width instead of stretching them, and the grid gets 10 pixels of bottom
        // padding.
        GridLayoutHelper gridHelper = new GridLayoutHelper(4);
        gridHelper.setAutoExpand(false);
        gridHelper.setPadding(0, 0, 0, 10);
        adapter = new GridlayoutdAdapter(list,getContext(), gridHelper);
        adapter.setOnClick(this);
        adapters.add(adapter);

        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyleview.setAdapter(delegateAdapter);
    }


    @Override
    public int getlaoutView() {
        return R.layout.fragement_game_type;
    }

    @Override
    public void onStart() {
        super.onStart();
        String myGame= PreferencesUtils.getString(getContext(),Constant.MYGAME,"");
        // adapter stays null until onActivityCreated has built the grid, so an onStart that runs
        // before then does nothing.
        if(adapter!=null){
            // Only a changed preference triggers the redraw and the package-list reload, so
            // returning to this page with the same stored names does no extra work.
            if(!gameName.equals(myGame)){
                gameName=myGame;
                adapter.setGame(myGame);
                adapter.notifyDataSetChanged();
                // On a detected change the list comes from getNewList, while initdata takes it
                // from getList.
                applicationInfos=((FragementGame)getParentFragment()).getNewList();
            }
        }
    }

    @Override
    public void onItemClick(boolean isOnline, int position) {
        // With no token, the user is sent to the login screen instead of the tap being handled.
        if(TextUtils.isEmpty(CacheBean.getToken())){
            startActivity(new Intent(getContext(),LoginMainActivity.class));
            return;
        }
        // position indexes the same list object that initview handed to the grid adapter.
        GameBean gameBean = list.get(position);
        // An empty cached zone id allows any game. Otherwise the ids are compared as text: with
        // "7" cached, a tapped game in zone 12 gives "12", a mismatch, so a toast asks the user to
        // pause the other game's acceleration and nothing else happens.
        if(!TextUtils.isEmpty(CacheBean.getGameZoneId())){
            if(!CacheBean.getGameZoneId().equals(gameBean.getGame_zone_id()+"")){
                ToastUtil.showTextToast(getContext(),"其他游戏正在加速中,请先暂停其他游戏加速");
                return;
            }
        }
        // Reached when no zone is cached or the cached zone matches, e.g. "12" cached and a tapped
        // game in zone 12.
        getGame(gameBean.getGame_zone_id()+"","2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the returned view; onActivityCreated runs later and
        // relies on recyleview already being bound.
        ButterKnife.bind(this, view);
        return view;
    }


    private void initRefresh() {
    }

    private void serviceDialog(GameListBean game) {

    }

    private void getData() {

    }

    private void getGame(String gameZoneId,String status) {

    }

    private void jumpNext(GameListBean gameListBean) {

    }

    /**
     * 下载app
     */
    private void dowmLoadAppNo() {
        // Shows a notice with an empty title, the dowmapp string as its message and a single
        // acknowledge button.
        PopupDialog.create(getContext(),"", getString(R.string.dowmapp), true, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    private void dowmLoadApp(GameListBean gameListBean) {

    }
}
