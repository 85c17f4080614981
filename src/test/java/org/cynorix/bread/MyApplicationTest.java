/*
 * Runs the application object that Robolectric builds from the manifest against the shipped
 * assets. It covers category summaries, loading a category's recipes on demand, recipe JSON round
 * trips with awkward or partial input, and the de-duplication rules for favourites and shopping
 * items. The persistence tests save state, call onCreate again so fresh managers load it back, and
 * then read the reloaded data.
 */
package org.cynorix.bread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.cynorix.bread.model.Category;
import org.cynorix.bread.model.Recipe;
import org.cynorix.bread.model.RecipeManager;
import org.cynorix.bread.model.ShoppingListItem;
import org.cynorix.bread.model.ShoppingListManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Robolectric starts it from the manifest, with the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

  private MyApplication app;
  private RecipeManager recipes;
  private ShoppingListManager shopping;

  @Before
  public void setUp() {
    // The cast only works because the manifest names MyApplication as the application class, so
    // Robolectric has already run its onCreate by this point.
    app = (MyApplication) RuntimeEnvironment.getApplication();
    // Captured before any test calls onCreate again, so these fields keep pointing at the first
    // managers afterwards.
    recipes = app.recipeManager;
    shopping = app.shoppingListManager;
  }

  /** The README's start command runs this test alone. */
  @Test
  public void startsFromTheManifest() {
    assertSame(app, MyApplication.getInstance());
    // Two categories come from the shipped assets, and the empty favourites and shopping list show
    // that each test starts with no saved state.
    assertEquals(2, recipes.categories.size());
    assertTrue(recipes.favRecipeList.isEmpty());
    assertTrue(shopping.shoppingList.isEmpty());
  }

  @Test
  public void readsTheCategorySummaries() {
    // Index 1 is the second category; only its summary fields are filled in, and recipes stays
    // null until the category is opened.
    Category cat = recipes.categories.get(1);
    assertEquals("Quick Breads", cat.cat_name);
    assertEquals(2, cat.cat_number);
    assertEquals(2, cat.cat_recipes_count);
    assertEquals("quick_breads", cat.caticon);
    assertEquals("quick_breads", cat.filename);
    assertNull(cat.recipes);
  }

  @Test
  public void opensACategoryAndLoadsItsRecipesOnce() {
    recipes.setCurrentCategory(1);
    Category cat = recipes.getCurrentCategory();
    assertSame(recipes.categories.get(1), cat);
    assertEquals("Banana Bread", cat.recipes.get(0).name);
    ArrayList<Recipe> loaded = cat.recipes;

    // Switching away and back must hand back the very same list object, so a category's recipe
    // file is read only once.
    recipes.setCurrentCategory(recipes.categories.get(0));
    recipes.setCurrentCategory(cat);
    assertSame(loaded, cat.recipes);

    // A category whose file does not exist still becomes current, and its recipes stay null
    // instead of failing.
    Category missing = new Category();
    missing.filename = "missing";
    recipes.setCurrentCategory(missing);
    assertSame(missing, recipes.getCurrentCategory());
    assertNull(missing.recipes);
  }

  @Test
  public void aRecipeSurvivesJsonText() {
    recipes.setCurrentCategory(0);
    Recipe recipe = recipes.getCurrentCategory().recipes.get(1);
    // The apostrophe and double quotes check that the name is escaped in the JSON text and read
    // back unchanged.
    recipe.name = "Mum's \"best\" loaf";

    Recipe fromText = Recipe.loadRecipeFromJsonString(recipe.convertToJsonString());
    // Both input paths, JSON text and JSONObject, must serialize back to exactly the same form as
    // the original.
    assertEquals(recipe.convertToJsonObject().toString(), fromText.convertToJsonObject().toString());
    Recipe fromObject = Recipe.loadRecipeFromJsonObject(recipe.convertToJsonObject());
    assertEquals(recipe.convertToJsonString(), fromObject.convertToJsonString());
  }

  @Test
  public void aRecipeWithMissingFieldsOrEmptyArraysSurvivesJsonText() {
    Recipe recipe = Recipe.loadRecipeFromJsonString("{\"id\": 7, \"n\": \"Toast\", \"a\": \"Me\", \"tags\": []}");
    Recipe back = Recipe.loadRecipeFromJsonString(recipe.convertToJsonString());
    assertEquals("Toast", back.name);
    // A missing ingredients key stays null after the round trip, while an empty tags array comes
    // back empty rather than null.
    assertNull(back.ingredients);
    assertEquals(0, back.tags.length);

    // Text that cannot be parsed still yields a Recipe object, with its name left null.
    assertNull(Recipe.loadRecipeFromJsonString("not json").name);
    Recipe noAuthor = Recipe.loadRecipeFromJsonString("{\"id\": 8, \"n\": \"Rye\"}");
    Recipe rye = Recipe.loadRecipeFromJsonString(noAuthor.convertToJsonString());
    assertEquals("Rye", rye.name);
    // Without the a key, icon is expected to come back as an empty string, not null.
    assertEquals("", rye.icon);
  }

  @Test
  public void favouritesComeBackAtTheNextStart() {
    recipes.setCurrentCategory(0);
    Recipe white = recipes.getCurrentCategory().recipes.get(0);
    Recipe wheat = recipes.getCurrentCategory().recipes.get(1);
    recipes.addToFavorite(white);
    recipes.addToFavorite(wheat);
    // Favourites only outlive the managers after saveFavorites, and they keep the order they were
    // added in, so index 1 is the wheat loaf.
    recipes.saveFavorites();

    // onCreate replaces the managers with new ones that load the saved state; assertNotSame proves
    // this is not the old manager.
    app.onCreate();
    assertNotSame(recipes, app.recipeManager);
    assertTrue(app.recipeManager.isRecipeInFavorite(white));
    assertEquals("Whole Wheat Bread", app.recipeManager.favRecipeList.get(1).name);
  }

  @Test
  public void aFavouriteIsKeptOncePerRecipeId() {
    Recipe white = Recipe.loadRecipeFromJsonString("{\"id\": 101, \"n\": \"White\", \"a\": \"Me\"}");
    // The copy is a separate object with the same id 101; favourites match by id, so it is not
    // added a second time, and removing it also removes the original.
    Recipe copy = Recipe.loadRecipeFromJsonObject(white.convertToJsonObject());
    recipes.addToFavorite(white);
    recipes.addToFavorite(copy);
    assertEquals(1, recipes.favRecipeList.size());

    recipes.removeFromFavorite(copy);
    assertFalse(recipes.isRecipeInFavorite(white));
  }

  @Test
  public void theShoppingListComesBackAtTheNextStart() {
    // The arguments are recipe id, ingredient text, recipe name and servings; items are grouped
    // under their recipe id in the order they were added.
    shopping.addToShoppingList(201, "3 ripe bananas", "Banana Bread", 8);
    shopping.addToShoppingList(201, "1 egg", "Banana Bread", 8);
    shopping.togglePurchaseState(201, "1 egg");
    shopping.saveShoppingList();

    app.onCreate();
    assertTrue(app.shoppingListManager.isItemInShoppingList(201, "3 ripe bananas"));
    ShoppingListItem item = app.shoppingListManager.shoppingList.get(0);
    assertEquals("Banana Bread", item.recipe_name);
    assertEquals(8, item.recipe_servings);
    assertFalse(item.items.get(0).purchased);
    assertTrue(item.items.get(1).purchased);
  }

  @Test
  public void anIngredientIsKeptOnceAndAnEmptyGroupGoes() {
    shopping.addToShoppingList(201, "1 egg", "Banana Bread", 8);
    // The repeated egg is ignored, and lookups are scoped to the recipe id, so 1 egg is not found
    // under recipe 202.
    shopping.addToShoppingList(201, "1 egg", "Banana Bread", 8);
    shopping.addToShoppingList(202, "1 tsp salt", "Irish Soda Bread", 8);
    assertEquals(1, shopping.shoppingList.get(0).items.size());
    assertFalse(shopping.isItemInShoppingList(202, "1 egg"));

    // Removing the only item under 201 drops that whole group; the one-argument call then removes
    // the group for 202.
    shopping.removeFromShoppigList(201, "1 egg");
    assertEquals(1, shopping.shoppingList.size());
    shopping.removeFromShoppigList(202);
    assertTrue(shopping.shoppingList.isEmpty());
  }
}
