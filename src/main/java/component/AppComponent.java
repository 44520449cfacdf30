/*
 * A Dagger component scoped as @Singleton that fills the injected fields of three screens from
 * AppModule's bindings. Each inject method takes the concrete activity type, so a subclass needs a
 * method of its own.
 */
package component;

import javax.inject.Singleton;

import com.solralin.wordsearch.presentation.ui.activity.GamePlayActivity;
import com.solralin.wordsearch.presentation.ui.activity.GamePlayOnTVActivity;
import com.solralin.wordsearch.presentation.ui.activity.MainMenuActivity;

import dagger.Component;
import modules.AppModule;

/**
 * Injects the screens with what AppModule provides.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(GamePlayActivity activity);

    void inject(GamePlayOnTVActivity activity);

    void inject(MainMenuActivity activity);
}
