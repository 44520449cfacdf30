/*
 * Dagger module that builds the app's shared services from the Application it is given. The
 * preferences, sound player, game database, word-list source and task executor are singletons, so
 * every injection shares one instance of each. GameCreator and GamePlayPresenter are unscoped, so
 * each injection gets a fresh one. Each GameCreator holds a new CreateTask wired to the shared
 * repository and word source.
 */
package modules;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import app.settings.GamePrefs;
import app.settings.SoundPlayer;
import dagger.Module;
import dagger.Provides;
import presenter.GameCreator;
import presenter.GamePlayPresenter;
import repository.GameSource;
import repository.LibraryRepository;
import task.CreateTask;
import task.Executor;
import task.TaskRunner;

/**
 * Provides the preferences, sounds, game storage, task runner and presenters the screens inject.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    GamePrefs provideGamePrefs() {
        // The preferences file is the one named by GamePrefs.WORD_SEARCH_GAME_TYPE, private to the
        // app.
        return new GamePrefs(application,
                application.getSharedPreferences(GamePrefs.WORD_SEARCH_GAME_TYPE, Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    SoundPlayer provideSoundPlayer(GamePrefs gamePrefs) {
        return new SoundPlayer(application, gamePrefs);
    }

    @Provides
    @Singleton
    LibraryRepository provideLibraryRepository() {
        return new LibraryRepository(application);
    }

    @Provides
    @Singleton
    GameSource provideGameSource() {
        return new GameSource(application);
    }

    @Provides
    @Singleton
    Executor provideExecutor() {
        return new TaskRunner();
    }

    @Provides
    GameCreator provideGameCreator(LibraryRepository repository, GameSource source, Executor executor) {
        return new GameCreator(new CreateTask(repository, source), executor);
    }

    @Provides
    GamePlayPresenter provideGamePlayPresenter(LibraryRepository repository, Executor executor) {
        return new GamePlayPresenter(repository, executor);
    }
}
