/*
 * Subclasses only return a layout id; onCreateView inflates it and runs ButterKnife on the result
 * before returning it.
 */
package com.melmevik.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 页面基类：加载 getlaoutView() 指定的布局并绑定 ButterKnife，mContext 为所在的 Activity。
 */
public abstract class FragmentBase extends Fragment {
    protected Context mContext;

    public abstract int getlaoutView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, so mContext is null before the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(getlaoutView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
