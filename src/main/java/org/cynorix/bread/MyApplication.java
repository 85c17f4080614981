/*
 * Creates the app-wide object when the process starts. It stores itself for getInstance and opens
 * the default shared preferences. It then builds the recipe manager, which reads all categories
 * and then the saved favourites, and finally the shopping-list manager, which loads its saved
 * list.
 */
package org.cynorix.bread;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cynorix.bread.model.RecipeManager;
import org.cynorix.bread.model.ShoppingListManager;

/**
 * Holds the app's preferences and its two managers, loaded once at start.
 */
public class MyApplication extends Application {

  private static MyApplication instance;

  public SharedPreferences sharedPreferences;
  public RecipeManager recipeManager;
  public ShoppingListManager shoppingListManager;

  public static MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before the managers are built, so any code they reach that calls getInstance already
    // finds this object.
    instance = this;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    recipeManager = new RecipeManager();
    recipeManager.initializeAllCategories();
    recipeManager.loadAllFavouriteRecipes();

    shoppingListManager = new ShoppingListManager();
    shoppingListManager.loadShoppingList();
  }
}
