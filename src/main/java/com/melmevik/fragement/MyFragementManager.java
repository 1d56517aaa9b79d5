/*
 * Keeps one shared cache of the main screen's fragments, keyed by tab position 0 to 3. The cache
 * is created on first use through instance. getfragment fills missing entries on demand,
 * getAllFragment replaces all four entries with new instances, and remove empties the cache.
 */
package com.melmevik.fragement;

import androidx.fragment.app.Fragment;

import com.melmevik.fragement.gamecenter.FragementHome;

import java.util.HashMap;

public class MyFragementManager {
    private FragmentBase fragment;
    public HashMap<Integer,FragmentBase> fragments=new HashMap<>();
    private static MyFragementManager instance;

    /**
     * The instance is created on first use and kept in a static field for the whole process.
     */
    public static MyFragementManager instance(){
        if(instance==null){
            instance=new MyFragementManager();
        }
        return instance;
    }
    public void remove(){
        fragments.clear();
    }
    private MyFragementManager(){
    }

    /**
     * Each call puts new fragments in place of any cached ones, so references taken earlier no
     * longer match the map.
     */
    public HashMap<Integer, FragmentBase> getAllFragment() {
        fragments.put(0, new FragementHome());
        fragments.put(1, new FragementNoticeAd());
        fragments.put(2, new FragementSpeed());
        fragments.put(3, new FragementPersional());
        return fragments;
    }

    public Fragment getfragment(int position) {
        // A cached fragment is returned as it is; otherwise one is created for positions 0 to 3.
        // Any other position stores and returns null.
        fragment = fragments.get(position);
        if(fragment==null){
            switch (position) {
                case 0:
                    fragment = new FragementHome();
                    break;
                case 1:
                    fragment = new FragementNoticeAd();
                    break;
                case 2:
                    fragment = new FragementSpeed();
                    break;
                case 3:
                    fragment = new FragementPersional();
                    break;
            }
            fragments.put(position,fragment);
        }
        return fragment;
    }
}
