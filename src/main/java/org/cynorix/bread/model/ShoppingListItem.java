/*
 * Groups the shopping-list entries of one recipe: its id, name, servings and a list of ingredient
 * lines with purchased flags. It is built either from a stored JSON object or from one first
 * ingredient. convertToJsonString writes the same keys the JSON constructor reads, so
 * ShoppingListManager can save it to shared preferences and read it back.
 */
package org.cynorix.bread.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingListItem {

  public int recipe_id;
  public String recipe_name;
  public int recipe_servings;
  public ArrayList<ShoppingListTextItem> items;

  /**
   * recipe_id, recipe_name and items are required. If one fails, the outer catch leaves the later
   * fields unset, so items may stay null.
   */
  public ShoppingListItem(JSONObject dict) {
    try {
      recipe_id = dict.getInt("recipe_id");
      recipe_name = dict.getString("recipe_name");
      try {
        recipe_servings = dict.getInt("recipe_servings");

      } catch (JSONException e) {
        recipe_servings = 0;
      }

      JSONArray itemsJson = dict.getJSONArray("items");
      items = new ArrayList<>(itemsJson.length());
      for (int i = 0; i < itemsJson.length(); i++) {
        // Each element is parsed again from its text form, so it must be a JSON object, or a
        // string holding object text.
        JSONObject itemJson = new JSONObject(itemsJson.get(i).toString());
        String text = itemJson.getString("txt");
        boolean purchased = false;
        try {
          purchased = itemJson.getBoolean("purchased");
        } catch (JSONException e) {
          // the purchased flag is optional
        }
        items.add(new ShoppingListTextItem(text, purchased));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ShoppingListItem(int recipeID, String ingredient, String name, int servings) {
    recipe_id = recipeID;
    recipe_name = name;
    recipe_servings = servings;
    // Starts with a single line that is not yet purchased.
    items = new ArrayList<>(1);
    items.add(new ShoppingListTextItem(ingredient));
  }

  public String convertToJsonString() {
    JSONObject dict = new JSONObject();
    try {
      dict.put("recipe_id", recipe_id);
      dict.put("recipe_name", recipe_name);
      dict.put("recipe_servings", recipe_servings);

      JSONArray itemsJson = new JSONArray();
      for (ShoppingListTextItem item : items) {
        JSONObject itemJson = new JSONObject();
        itemJson.put("txt", item.txt);
        itemJson.put("purchased", item.purchased);

        itemsJson.put(itemJson);
      }

      dict.put("items", itemsJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // If a put fails, the keys added before it are still written.
    return dict.toString();
  }
}
