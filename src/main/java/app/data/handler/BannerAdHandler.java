/*
 * Keeps banner ads from the "/ad/getAd" HTTP result in a map keyed by ad type. onResult sends that
 * URL to parseBannerList, other URLs are ignored, and socket models are not handled.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.BannerItem;
import com.valvovik.android.data.model.BannerItemList;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles Banner ad response locally.
 */
public class BannerAdHandler extends SubData {
    /**
     * parseBannerList mutates these lists in place, so a list handed out earlier can still grow
     * when a later response appends to it.
     */
    public Map<Integer, List<BannerItem>> bannersByType = new HashMap<>();

    @Override
    public void onResult(String url, String nm) {
        switch (url) {
            case "/ad/getAd":
                parseBannerList(nm);
                break;
        }
    }

    /**
     * Rebuilds the cache only for the ad type of the first non-null entry. Entries of other types are
     * appended to whatever list is already cached for that type. A missing or empty list leaves
     * the cache untouched.
     */
    public final void parseBannerList(String nm) {
        Type jsonType = new TypeToken<HttpBaseModel<BannerItemList>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the full generic type, so data comes back as a
        // typed BannerItemList.
        HttpBaseModel<BannerItemList> result = gson.fromJson(nm, jsonType);
        if (ListUtils.isNotEmpty(result.data) && ListUtils.isNotEmpty(result.data.list)) {
            BannerItem bannerItem = null;
            // The loop stops at the first non-null item. For example, the list [null, A(type 2),
            // B(type 3)] picks A, so only type 2's cached list is dropped.
            for (int i = 0; bannerItem == null && i < result.data.list.size(); i++) {
                bannerItem = result.data.list.get(i);
            }
            if (bannerItem != null) {
                bannersByType.remove(bannerItem.adType);
            }
            // A second pass covers every item and skips nulls. In the example, A starts a fresh
            // type-2 list and B is appended to any existing type-3 list.
            for (int i = 0; i < result.data.list.size(); i++) {
                bannerItem = result.data.list.get(i);
                if (bannerItem != null) {
                    if (bannersByType.containsKey(bannerItem.adType)) {
                        bannersByType.get(bannerItem.adType).add(bannerItem);
                    } else {
                        List<BannerItem> entries = new ArrayList<>();
                        entries.add(bannerItem);
                        bannersByType.put(bannerItem.adType, entries);
                    }
                }
            }
        }
    }

    @Override
    public void onModel(WsBaseModel model) {
    }
}
