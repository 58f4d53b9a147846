package com.valvovik.android.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.data.model.UnReadNumBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import adapter.TabPagerAdapter;
import app.api.ErrorMessages;
import app.di3.ViewModelFactory;
import request.ApiRequest;
import result.ApiResult;
import util.ToastUtils;

/**
 * The message centre: announcements (type 1) and notices (type 2), one MessageFragment a tab.
 * Each tab title shows its unread count; "read all" marks every message of the shown tab read.
 */
@Route(path = "/profile/message")
public class MessageActivity extends BaseActivity {
    public static final int[] TYPES = {1, 2};

    @Inject
    public ViewModelFactory viewModelFactory;

    public MessageRepository repository;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public final List<String> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.initViews(savedInstanceState);
        setTopBarTitleRes(R.string.messages);
        repository = ViewModelProviders.of(this, viewModelFactory).get(MessageRepository.class);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        titles.add(getString(R.string.message_announcements));
        titles.add(getString(R.string.message_notices));
        for (int type : TYPES) {
            fragments.add(MessageFragment.newInstance(type));
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        findViewById(R.id.tv_read_all).setOnClickListener(this::readAll);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    /** Asks the server how many messages of each type are unread and shows it on the tabs. */
    public void loadUnreadCount() {
        ApiRequest<ApiResult<UnReadNumBean>> request = repository.getUnreadNum();
        autoDisposeObservable(request).subscribe(this::onUnreadCount);
        autoDisposeErrors(request).subscribe(MessageActivity::onUnreadError);
        request.execute(null);
    }

    private void onUnreadCount(ApiResult<UnReadNumBean> result) {
        UnReadNumBean bean = result.getOrElse(() -> null);
        if (bean == null) {
            return;
        }
        showCount(0, bean.getNews() == null ? 0 : bean.getNews().getCount());
        showCount(1, bean.getNotice() == null ? 0 : bean.getNotice().getCount());
    }

    /** A tab title reads "Notices (2)" while two notices are unread, else just "Notices". */
    public void showCount(int position, int count) {
        TextView title = tabLayout.getTitleView(position);
        if (title != null) {
            title.setText(count > 0 ? titles.get(position) + " (" + count + ")" : titles.get(position));
        }
    }

    public static void onUnreadError(Throwable throwable) {
    }

    private void readAll(View view) {
        int position = viewPager.getCurrentItem();
        ApiRequest<ApiResult<Object>> request = repository.getDetail(TYPES[position]);
        autoDisposeObservable(request).subscribe(result -> {
            ((MessageFragment) fragments.get(position)).markAllRead();
            loadUnreadCount();
        });
        autoDisposeErrors(request).subscribe(throwable ->
                ToastUtils.show(ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error))));
        request.execute(null);
    }
}
