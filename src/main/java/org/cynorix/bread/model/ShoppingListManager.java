/*
 * Holds the shopping list as ShoppingListItem groups keyed by recipe id, and stores it in shared
 * preferences as a JSON array under "ShoppingList". loadShoppingList must run first, because every
 * other method reads shoppingList directly. Ingredients within a group are matched by text through
 * ShoppingListTextItem.equals, so the purchased flag never affects lookup. Edits stay in memory
 * until saveShoppingList rewrites the stored array.
 */
package org.cynorix.bread.model;

import java.util.ArrayList;

import org.cynorix.bread.MyApplication;
import org.json.JSONArray;
import org.json.JSONException;

public class ShoppingListManager {

  public ArrayList<ShoppingListItem> shoppingList;

  public void loadShoppingList() {

    shoppingList = new ArrayList<>();

    try {
      // When nothing is saved, "" fails to parse and the list stays empty. A non-object element
      // stops the loop, and the groups read before it are kept.
      String savedData = MyApplication.getInstance().sharedPreferences.getString("ShoppingList", "");
      JSONArray slArray = new JSONArray(savedData);

      for (int i = 0; i < slArray.length(); i++) {

        ShoppingListItem shoppingListItem = new ShoppingListItem(slArray.getJSONObject(i));
        shoppingList.add(shoppingListItem);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void saveShoppingList() {
    // Joins each group's JSON with ", " and trims the last separator; for example, two groups give
    // [{...}, {...}] and none gives [].
    String json = "[";
    for (int i = 0; i < shoppingList.size(); i++) {
      json += shoppingList.get(i).convertToJsonString() + ", ";
    }
    if (shoppingList.size() >= 1) {
      json = json.substring(0, json.length() - 2);
    }
    json += "]";

    MyApplication.getInstance().sharedPreferences.edit().putString("ShoppingList", json).apply();
  }

  public boolean isItemInShoppingList(int recipe_id, String ingredient) {
    boolean inList = false;

    for (int i = 0; i < shoppingList.size(); i++) {
      ShoppingListItem theItem = shoppingList.get(i);
      // The new text item serves only as a key for contains, which compares txt alone.
      if (theItem.recipe_id == recipe_id && theItem.items.contains(new ShoppingListTextItem(ingredient))) {
        inList = true;
        break;
      }
    }

    return inList;
  }

  /**
   * Returns the first group with this id, or null when there is none; every lookup below goes
   * through it.
   */
  private ShoppingListItem getItemForRecipedID(int recipe_id) {

    ShoppingListItem selectedItem = null;
    for (ShoppingListItem item : this.shoppingList) {
      if (item.recipe_id == recipe_id) {
        selectedItem = item;
        break;
      }
    }

    return selectedItem;
  }

  /**
   * Creates the recipe's group on first use. Later calls add the ingredient only if the same text
   * is not already there, so the existing line and its purchased flag are kept. recipeName and
   * recipeServings are used only when the group is created.
   */
  public void addToShoppingList(int recipe_id, String ingredientName, String recipeName, int recipeServings) {
    ShoppingListItem selectedItem = this.getItemForRecipedID(recipe_id);
    if (selectedItem == null) {
      selectedItem = new ShoppingListItem(recipe_id, ingredientName, recipeName, recipeServings);
      shoppingList.add(selectedItem);
    } else if (!selectedItem.items.contains(new ShoppingListTextItem(ingredientName))) {
      selectedItem.items.add(new ShoppingListTextItem(ingredientName));
    }
  }

  public void removeFromShoppigList(int recipe_id, String ingredientText) {
    ShoppingListItem selectedItem = this.getItemForRecipedID(recipe_id);

    if (selectedItem != null) {
      selectedItem.items.remove(new ShoppingListTextItem(ingredientText));

      // An emptied group is dropped, so removing a recipe's last ingredient removes the recipe
      // from the list.
      if (selectedItem.items.size() == 0) {
        this.shoppingList.remove(selectedItem);
      }
    }
  }

  public void removeFromShoppigList(int recipe_id) {
    ShoppingListItem selectedItem = this.getItemForRecipedID(recipe_id);

    if (selectedItem != null) {
      this.shoppingList.remove(selectedItem);
    }
  }

  public void togglePurchaseState(int recipe_id, String ingredientText) {
    ShoppingListItem selectedItem = this.getItemForRecipedID(recipe_id);

    if (selectedItem != null) {
      // indexOf finds the stored line by its text, and that stored instance is flipped, not the
      // probe. An unknown recipe or text is ignored.
      int index = selectedItem.items.indexOf(new ShoppingListTextItem(ingredientText));
      ShoppingListTextItem txtItem = index >= 0 ? selectedItem.items.get(index) : null;
      if (txtItem != null) {
        txtItem.purchased = !txtItem.purchased;
      }
    }
  }
}
