package di;

import app.di2.NetworkModule2;

import dagger.Component;

import javax.inject.Singleton;

import repository.DepositRepository;

/**
 * The WebSocket side. Every accessor returns the one singleton socket client.
 */
@Singleton
@Component(modules = NetworkModule2.class)
public interface MainComponent {
    DepositRepository injector();

    DepositRepository getAppService();

    DepositRepository depositRepository();

    DepositRepository getDepositRepository();

    DepositRepository socketClient();
}
