/*
 * Keeps the category list, the selected category and the favorites list, and stores favorites in
 * the application's shared preferences under "Favorites". initializeAllCategories reads
 * categories/summary.json and must run before setCurrentCategory(int). Selecting a category loads
 * its recipes on first use. loadAllFavouriteRecipes must run before any favorites method, since
 * they use favRecipeList without a null check. Changes to favorites are kept only when
 * saveFavorites is called.
 */
package org.cynorix.bread.model;

import java.util.ArrayList;

import org.cynorix.bread.MyApplication;
import org.cynorix.bread.utils.MyTools;
import org.json.JSONArray;
import org.json.JSONException;

public class RecipeManager {

  public ArrayList<Category> categories;
  public ArrayList<Recipe> favRecipeList;

  private Category currentCategory = null;

  // loading the fav recipe list from shared preferences
  public void loadAllFavouriteRecipes() {
    favRecipeList = new ArrayList<>();
    try {
      // When nothing is saved, the default " " fails to parse, the outer catch runs, and the list
      // stays empty.
      String savedData = MyApplication.getInstance().sharedPreferences.getString("Favorites", " ");

      JSONArray json = new JSONArray(savedData);

      for (int i = 0; i < json.length(); i++) {
        try {
          Recipe recipe = Recipe.loadRecipeFromJsonObject(json.getJSONObject(i));
          favRecipeList.add(recipe);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
  }

  // MARK: Favorites

  public boolean isRecipeInFavorite(Recipe recipe) {

    boolean isFav = false;
    for (int x = 0; x < favRecipeList.size(); x++) {
      Recipe r = favRecipeList.get(x);
      // Favorites are matched by id alone, so a copy parsed from storage matches the instance held
      // in a category.
      if (r.id == recipe.id) {
        isFav = true;
        break;
      }
    }

    return isFav;
  }

  /**
   * Checking first keeps a second recipe with an id already in the list from being added.
   */
  public void addToFavorite(Recipe recipe) {
    if (isRecipeInFavorite(recipe) == false) {
      this.favRecipeList.add(recipe);
    }
  }

  public void removeFromFavorite(Recipe recipe) {
    // Only the first recipe with this id is removed, and the break stops the loop before the index
    // shift after removal matters.
    for (int x = 0; x < favRecipeList.size(); x++) {
      Recipe r = favRecipeList.get(x);
      if (r.id == recipe.id) {
        favRecipeList.remove(x);
        break;
      }
    }
  }

  public void saveFavorites() {
    JSONArray dicts = new JSONArray();
    for (int x = 0; x < favRecipeList.size(); x++) {
      Recipe r = favRecipeList.get(x);
      dicts.put(r.convertToJsonObject());
    }

    // The whole list is rewritten on each save, and apply writes in the background.
    MyApplication.getInstance().sharedPreferences.edit().putString("Favorites", dicts.toString()).apply();
  }

  // MARK: Current Category

  public Category getCurrentCategory() {
    return this.currentCategory;
  }

  public void setCurrentCategory(Category cat) {
    this.currentCategory = cat;
    // recipes is null until a load succeeds, so a category reads its file once; a load that failed
    // before building the list is tried again on the next selection.
    if (this.currentCategory.recipes == null) {
      this.currentCategory.loadRecipes();
    }
  }

  public void setCurrentCategory(int newCatIndex) {
    this.currentCategory = this.categories.get(newCatIndex);
    if (this.currentCategory.recipes == null) {
      this.currentCategory.loadRecipes();
    }


  }

  // MARK: Initialization

  public void initializeAllCategories() {
    this.categories = new ArrayList<>();

    try {
      String filename = "categories/" + "summary.json";
      String categories_text = MyTools.loadJsonStringFromAssetFile(filename);

      JSONArray categoriesjson = new JSONArray(categories_text);
      for (int i = 0; i < categoriesjson.length(); i++) {
        Category category = Category.loadCategoryFromJsonObject(categoriesjson.getJSONObject(i));

        this.categories.add(category);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
