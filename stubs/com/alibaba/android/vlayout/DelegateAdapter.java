// Stand-in for the vlayout virtual-layout library (the served build targets the old support library): a small working replacement over RecyclerView's GridLayoutManager, with the members this app calls.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter made of sections, each its own Adapter with its own LayoutHelper, shown
 * one after another in list order. Each section's view types are kept apart from the others'.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A section of a DelegateAdapter. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    /** Global view type i stands for section mTypes.get(i)[0]'s own type mTypes.get(i)[1]. */
    private final List<int[]> mTypes = new ArrayList<>();
    /**
     * Every section change redraws the whole list in this stub, so no item animations run, while
     * vlayout's DelegateAdapter forwards each range shifted by the section's start position.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        layoutManager.setDelegateAdapter(this);
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        mTypes.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                mAdapters.add(adapter);
                mHelpers.add(adapter.onCreateLayoutHelper());
                adapter.registerAdapterDataObserver(mObserver);
            }
        }
        mLayoutManager.onSectionsChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] found = find(position);
        int localType = mAdapters.get(found[0]).getItemViewType(found[1]);
        for (int i = 0; i < mTypes.size(); i++) {
            int[] type = mTypes.get(i);
            if (type[0] == found[0] && type[1] == localType) {
                return i;
            }
        }
        mTypes.add(new int[]{found[0], localType});
        return mTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = mTypes.get(viewType);
        return mAdapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] found = find(position);
        mAdapters.get(found[0]).onBindViewHolder(holder, found[1]);
    }

    /** {section index, position inside the section} of a global position. */
    int[] find(int position) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    LayoutHelper getHelper(int section) {
        return mHelpers.get(section);
    }

    int getSectionCount() {
        return mHelpers.size();
    }

    int getSectionItemCount(int section) {
        return mAdapters.get(section).getItemCount();
    }
}
