/*
 * Shows a purchase screen whose two buttons each open an external purchase web page in the
 * browser. ButterKnife's generated binding fills the title and button fields and routes clicks on
 * both buttons to onClick, which picks the page by the clicked view's id and hands it to the
 * system with an ACTION_VIEW intent.
 */
package com.evvalin.android.ui.buy;

import a4.ViewModelFactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.valvovik.android.R;

import javax.inject.Inject;

@Route(path = "/user/buy")
public class BuyActivity extends BaseActivity {
    @Inject
    public ViewModelFactory presenter;
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.bt_buy)
    TextView btBuy1;
    @BindView(R.id.bt_buy1)
    TextView btBuy2;
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the required views exist when the
        // binding looks them up.
        setContentView(R.layout.activity_buy);
        super.initActivity(savedInstanceState);
        ButterKnife.bind(this);
        setPriceText(R.string.ps_use_sound);
        initViews();
    }

    public final void initViews() {
    }


    @OnClick({R.id.bt_buy, R.id.bt_buy1})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two button ids open a page; any other view id falls through, so nothing happens
        // after the base handler.
        switch (v.getId()) {
            case R.id.bt_buy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://buy.simplex.com/")));
                break;
            case R.id.bt_buy1:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://banxa.com/")));
                break;
        }
    }
}
