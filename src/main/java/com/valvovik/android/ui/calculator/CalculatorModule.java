package com.valvovik.android.ui.calculator;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

import app.subdata.SubDataRegistry;

import app.api2.UserRepository;

/**
 * Supplies the calculator repository and ViewModel factory. Each provide call builds a new object.
 */
@h_2
public class CalculatorModule {
    @i_2
    public CalculatorRepository provideRepository(SubDataRegistry dataStore) {
        return new CalculatorRepository(dataStore);
    }

    @i_2
    public CalculatorViewModelFactory provideViewModelFactory(App app, CalculatorRepository repository, UserRepository api) {
        return new CalculatorViewModelFactory(app, repository, api);
    }
}
