package com.valvovik.android.ui.teade;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

import app.subdata.SubDataRegistry;
import app.api2.UserRepository;

/**
 * Each provider method builds a new object on every call; nothing here caches them.
 */
@h_2
public class TradeDetailModule {

    @i_2
    public TradeDataSource provideTradeDataSource(SubDataRegistry subDataRegistry) {
        return new TradeDataSource(subDataRegistry);
    }

    @i_2
    public ViewModelFactory provideViewModelFactory(App app, TradeDataSource tradeDataSource, UserRepository userRepository) {
        return new ViewModelFactory(app, tradeDataSource, userRepository);
    }

}
