/*
 * Shows a titled page with one symbol ranking list. It takes its title, type and sortType from the
 * route extras, then places a SymbolRankFragment built from them into the content frame.
 */
package com.valvovik.android.page;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.page.main.fragment.SymbolRankFragment;

@Route(path = "/page/view_symbol")
public class ViewSymbolActivity extends BaseActivity {
    /**
     * Filled from the "name" extra. The title is set from this value, so it may be null if the
     * extra was missing.
     */
    @Autowired
    public String name = "";
    @Autowired
    public int type = 0;

    @Autowired
    public int sortType = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The content view is set before ButterKnife.bind because binding looks views up inside
        // the current layout.
        setContentView(R.layout.activity_view_symbol);
        super.initViews(savedInstanceState);
        ButterKnife.bind(this);
        this.setTopBarTitle(name);
        // Passes type and sortType through, with fixed 0 and null for the second and fourth
        // arguments. add puts the fragment into fl_rank_content without replacing any fragment
        // already there.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_rank_content, SymbolRankFragment.newInstance(type, 0, sortType, null))
                .commit();
    }

}
