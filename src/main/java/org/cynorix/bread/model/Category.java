/*
 * Holds one recipe category parsed from a summary JSON object, and loads that category's recipe
 * list from its own asset file only when asked. loadCategoryFromJsonObject builds the category
 * with recipes left null. loadRecipes later reads categories/<filename>.json and fills recipes, so
 * filename must be set before it runs.
 */
package org.cynorix.bread.model;

import java.util.ArrayList;

import org.cynorix.bread.utils.MyTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class Category {

  private static final String cat_name_entry = "cn";
  private static final String cat_number_entry = "cnu";
  private static final String cat_recipes_count_entry = "crc";
  private static final String caticon_entry = "ci";
  private static final String filename_entry = "filename";

  private static final String recipes_entry = "recipes";

  public String cat_name;
  public int cat_number;
  public int cat_recipes_count;
  public String caticon;
  public String filename;

  public ArrayList<Recipe> recipes;

  /**
   * Builds a fresh list only after the file parses and has a recipes array; if either step fails,
   * recipes keeps its previous value, which is null on a first load. An element that throws is
   * skipped, and the rest still load.
   */
  public void loadRecipes(){
    String categoryData = MyTools.loadJsonStringFromAssetFile("categories/"+this.filename+".json");

    try {
      JSONObject json = new JSONObject(categoryData);
      JSONArray recipesjson = json.getJSONArray(recipes_entry);

      this.recipes = new ArrayList<>();
      for ( int i = 0 ; i < recipesjson.length() ; i++ ) {
        try {
          Recipe recipe = Recipe.loadRecipeFromJsonObject(recipesjson.getJSONObject(i));
          recipes.add(recipe);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the fields in order and stops at the first missing or mistyped key. Later fields keep
   * their defaults (null or 0), and the category is still returned, never null.
   */
  public static Category loadCategoryFromJsonObject(JSONObject jsonObject) {
    Category cat = new Category();

    try {
      cat.cat_name = jsonObject.getString(cat_name_entry);
      cat.cat_number = jsonObject.getInt(cat_number_entry);
      cat.cat_recipes_count = jsonObject.getInt(cat_recipes_count_entry);
      cat.caticon = jsonObject.getString(caticon_entry);
      cat.filename = jsonObject.getString(filename_entry);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return cat;
  }


}
