/*
 * Builds the app-wide dependency component once, when Android calls onCreate at startup, and
 * exposes it through getComponent.
 */
package com.solralin.wordsearch;

import androidx.multidex.MultiDexApplication;

import component.AppComponent;
import component.DaggerAppComponent;
import modules.AppModule;

public class WordSearchApp extends MultiDexApplication {
   /**
    * Stays null until onCreate runs, so getComponent returns null if called earlier.
    */
   AppComponent component;

   public AppComponent getComponent() {
      return this.component;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      this.component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
   }
}
