/*
 * Keeps only the first notice of a "notice-app/lists" HTTP page. It is replaced each time a page
 * with at least one notice arrives; socket models are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.NewsNotice;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.Page;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Cache notice locally.
 */
public class NoticeHandler extends SubData {

    /**
     * Keeps its previous value, or null before any page arrives, when a response has no data or an
     * empty list.
     */
    public NewsNotice latestNotice;

    @Override
    public void onResult(String url, String nm) {
        switch (url) {
            case "notice-app/lists":
                parseNoticeList(nm);
                break;
        }
    }

    public final void parseNoticeList(String nm) {
        Type jsonType = new TypeToken<HttpBaseModel<Page<NewsNotice>>>() {
        }.getType();
        HttpBaseModel<Page<NewsNotice>> result = gson.fromJson(nm, jsonType);
        if (ListUtils.isNotEmpty(result.data) && ListUtils.isNotEmpty(result.data.lists)) {
            // No sorting is done here, so which notice counts as latest follows the order of the
            // response.
            latestNotice = result.data.lists.get(0);
        }
    }

    @Override
    public void onModel(WsBaseModel model) {
    }
}
