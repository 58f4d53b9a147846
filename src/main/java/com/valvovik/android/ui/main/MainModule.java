package com.valvovik.android.ui.main;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

import app.subdata.SubDataRegistry;

import app.api2.UserRepository;

/**
 * Wires the main screen's data holder and view-model factory. The holder provided here is the one
 * the factory passes to MainViewModel.
 */
@h_2
public class MainModule {

    @i_2
    public
    MainDataHolder provideMainDataHolder(SubDataRegistry component) {
        return new MainDataHolder(component);
    }

    @i_2
    public
    MainViewModelFactory provideMainViewModelFactory(App app,
                                                     MainDataHolder holder, UserRepository source) {
        return new MainViewModelFactory(app, holder, source);
    }
}
