// Stand-in for the ad-mediation SDK's SANativeFeedAd: loads the posId's native feed slot into a
// container, where the core puts each native ad once it has loaded; the ads call the given
// NativeFeedListener.
package com.seldenix.union.ad.api.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.feed.NativeFeedBase;
import com.seldenix.feed.NativeFeedListener;
import com.seldenix.union.ad.api.SABaseAd;

import java.util.HashMap;
import java.util.Map;

public class SANativeFeedAd extends SABaseAd {
    public SANativeFeedAd(Activity activity, String posId, LoadListener loadListener) {
        super(activity, posId, loadListener);
    }

    public void loadAd(ViewGroup container, NativeFeedListener listener) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("sa_ad_container", container);
        extras.put("sa_ad_root_activity", getActivity());
        NativeFeedBase feed = (NativeFeedBase) createAd("feed", extras);
        if (feed != null) {
            feed.setListener(listener);
        }
    }
}
