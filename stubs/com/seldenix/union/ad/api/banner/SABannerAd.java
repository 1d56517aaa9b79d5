// Stand-in for the ad-mediation SDK's SABannerAd: loads the posId's banner slot into a container,
// where the core puts the banner once it has loaded; the adapter calls the given BannerListener.
package com.seldenix.union.ad.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.banner.AdViewBase;
import com.seldenix.banner.BannerListener;
import com.seldenix.union.ad.api.SABaseAd;

import java.util.HashMap;
import java.util.Map;

public class SABannerAd extends SABaseAd {
    public SABannerAd(Activity activity, String posId, LoadListener loadListener) {
        super(activity, posId, loadListener);
    }

    public void loadAd(ViewGroup container, BannerListener listener) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("sa_ad_container", container);
        extras.put("sa_ad_root_activity", getActivity());
        AdViewBase bannerAd = (AdViewBase) createAd("banner", extras);
        if (bannerAd != null) {
            bannerAd.setListener(listener);
        }
    }
}
