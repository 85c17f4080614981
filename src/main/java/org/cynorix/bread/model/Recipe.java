/*
 * Models one recipe and converts it between JSON and Java fields, using the short keys in the
 * constants. Parsing goes through loadRecipeFromJsonObject, which needs id, name and author and
 * gives every other field a default; loadRecipeFromJsonString wraps it for raw text. There are two
 * writers with the same keys: convertToJsonString builds the text by hand, and convertToJsonObject
 * uses org.json, which is the form RecipeManager stores for favorites.
 */
package org.cynorix.bread.model;

import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recipe {

  /**
   * These keys are shared by the reader and both writers, so renaming one changes the stored
   * format, and favorites saved under the old key would no longer be read.
   */
  private static final String id_entry = "id";
  private static final String name_entry = "n";
  private static final String author_entry = "a";
  private static final String instructions_entry = "ins";
  private static final String description_entry = "des";
  private static final String cook_time_entry = "ct";
  private static final String prep_time_entry = "pt";
  private static final String total_time_entry = "tt";
  private static final String icon_entry = "i";
  private static final String other_images_entry = "o";
  private static final String rating_entry = "r";
  private static final String servings_entry = "s";
  private static final String site_entry = "st";
  private static final String ingredients_entry = "ing";
  private static final String tags_entry = "tags";
  private static final String nutrients_entry = "nut";

  /**
   * When id, name and author are present, a missing text field becomes "" rather than null, and a
   * missing servings becomes 0.
   */
  public int id;
  public String name;
  public String author;
  public String instructions;
  public String description;
  public String cook_time;
  public String prep_time;
  public String total_time;
  public String icon;
  public String other_images;
  public String rating;
  public int servings;
  public String site;
  /**
   * A missing array key leaves the array null, and both writers then leave the key out, which is
   * not the same as writing an empty array.
   */
  public String[] ingredients;
  public String[] tags;
  public String[] nutrients;

  /**
   * Always returns a Recipe, never null: text that does not parse gives a new Recipe with every
   * field at its Java default.
   */
  public static Recipe loadRecipeFromJsonString(String content) {
    Recipe recipe = null;
    try {
      recipe = Recipe.loadRecipeFromJsonObject(new JSONObject(content));
    } catch (JSONException e) {
      e.printStackTrace();
      recipe = new Recipe();
    }

    return recipe;
  }

  public static Recipe loadRecipeFromJsonObject(JSONObject jsonObject) {
    Recipe recipe = new Recipe();

    // id, name and author are required. If any is missing, the outer catch returns the recipe with
    // only the fields read so far, and all optional fields stay null or 0.
    try {
      recipe.id = jsonObject.getInt(id_entry);
      recipe.name = jsonObject.getString(name_entry);
      recipe.author = jsonObject.getString(author_entry);

      // The remaining text fields are optional and fall back to "".
      try {
        recipe.instructions = jsonObject.getString(instructions_entry);
      } catch (JSONException e) {
        recipe.instructions = "";
      }

      try {
        recipe.description = jsonObject.getString(description_entry);
      } catch (JSONException e) {
        recipe.description = "";
      }

      try {
        recipe.prep_time = jsonObject.getString(prep_time_entry);
      } catch (JSONException e) {
        recipe.prep_time = "";
      }

      try {
        recipe.cook_time = jsonObject.getString(cook_time_entry);
      } catch (JSONException e) {
        recipe.cook_time = "";
      }

      try {
        recipe.total_time = jsonObject.getString(total_time_entry);
      } catch (JSONException e) {
        recipe.total_time = "";
      }

      try {
        recipe.icon = jsonObject.getString(icon_entry);
      } catch (JSONException e) {
        recipe.icon = "";
      }

      try {
        recipe.other_images = jsonObject.getString(other_images_entry);
      } catch (JSONException e) {
        recipe.other_images = "";
      }

      try {
        recipe.rating = jsonObject.getString(rating_entry);
      } catch (JSONException e) {
        recipe.rating = "";
      }

      // A missing key, or a value getInt cannot convert, gives 0.
      try {
        recipe.servings = jsonObject.getInt(servings_entry);
      } catch (JSONException e) {
        recipe.servings = 0;
      }

      try {
        recipe.site = jsonObject.getString(site_entry);
      } catch (JSONException e) {
        recipe.site = "";
      }

      // Each element is stored through toString, so a non-string entry keeps its text form; for
      // example, the number 2 becomes "2".
      try {
        JSONArray array = jsonObject.getJSONArray(ingredients_entry);
        recipe.ingredients = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
          recipe.ingredients[i] = array.get(i).toString();
        }
      } catch (JSONException e) {
        recipe.ingredients = null;
      }

      try {
        JSONArray array = jsonObject.getJSONArray(tags_entry);
        recipe.tags = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
          recipe.tags[i] = array.get(i).toString();
        }
      } catch (JSONException e) {
        recipe.tags = null;
      }

      try {
        JSONArray array = jsonObject.getJSONArray(nutrients_entry);
        recipe.nutrients = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
          recipe.nutrients[i] = array.get(i).toString();
        }
      } catch (JSONException e) {
        recipe.nutrients = null;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return recipe;
  }

  /**
   * Builds the JSON text by concatenation in a fixed key order. id and servings are written as
   * bare numbers, and null strings become "". Double quotes are escaped only in name through
   * total_time and in the array elements; icon, other_images, rating and site are written
   * unchanged.
   */
  public String convertToJsonString() {
    String dict = "{";
    dict += "\"" + id_entry + "\": " + id + ", ";
    dict += "\"" + name_entry + "\": " + "\"" + Objects.toString(name, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + author_entry + "\": " + "\"" + Objects.toString(author, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + instructions_entry + "\": " + "\"" + Objects.toString(instructions, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + description_entry + "\": " + "\"" + Objects.toString(description, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + cook_time_entry + "\": " + "\"" + Objects.toString(cook_time, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + prep_time_entry + "\": " + "\"" + Objects.toString(prep_time, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + total_time_entry + "\": " + "\"" + Objects.toString(total_time, "").replace("\"", "\\\"") + "\", ";
    dict += "\"" + icon_entry + "\": " + "\"" + Objects.toString(icon, "") + "\", ";
    dict += "\"" + other_images_entry + "\": " + "\"" + Objects.toString(other_images, "") + "\", ";
    dict += "\"" + rating_entry + "\": " + "\"" + Objects.toString(rating, "") + "\", ";
    dict += "\"" + servings_entry + "\": " + servings + ", ";
    // site is always written and ends with no comma, so each array section below begins with its
    // own leading comma instead.
    dict += "\"" + site_entry + "\": " + "\"" + Objects.toString(site, "") + "\"";

    // A null array is left out entirely, while an empty one is written as [].
    if (ingredients != null) {
      dict += ", \"" + ingredients_entry + "\": [";
      for (int i = 0; i < ingredients.length; i++) {
        dict += "\"" + ingredients[i].replace("\"", "\\\"") + "\", ";
      }
      // Drops the trailing ", " left by a loop that ran, e.g. ["a", "b", ] becomes ["a", "b"].
      if (ingredients.length > 0) {
        dict = dict.substring(0, dict.length() - 2);
      }
      dict += "]";
    }

    if (nutrients != null) {
      dict += ", \"" + nutrients_entry + "\": [";
      for (int i = 0; i < nutrients.length; i++) {
        dict += "\"" + nutrients[i].replace("\"", "\\\"") + "\", ";
      }
      if (nutrients.length > 0) {
        dict = dict.substring(0, dict.length() - 2);
      }
      dict += "]";
    }

    if (tags != null) {
      dict += ", \"" + tags_entry + "\": [";
      for (int i = 0; i < tags.length; i++) {
        dict += "\"" + tags[i].replace("\"", "\\\"") + "\", ";
      }
      if (tags.length > 0) {
        dict = dict.substring(0, dict.length() - 2);
      }
      dict += "]";
    }

    dict += "}";

    return dict;
  }

  /**
   * Writes the same keys through org.json. Passing a null String to put removes that key, so a
   * null field is absent from the result rather than stored as null.
   */
  public JSONObject convertToJsonObject() {
    JSONObject object = new JSONObject();
    try {
      object.put(id_entry, id);
      object.put(name_entry, name);
      object.put(author_entry, author);
      object.put(instructions_entry, instructions);
      object.put(description_entry, description);
      object.put(cook_time_entry, cook_time);
      object.put(prep_time_entry, prep_time);
      object.put(total_time_entry, total_time);
      object.put(icon_entry, icon);
      object.put(other_images_entry, other_images);
      object.put(rating_entry, rating);
      object.put(servings_entry, servings);
      object.put(site_entry, site);

      if (this.ingredients != null) {
        JSONArray array = new JSONArray();
        for (String s : ingredients) {
          array.put(s);
        }
        object.put(ingredients_entry, array);
      }

      if (this.nutrients != null) {
        JSONArray array = new JSONArray();
        for (String s : nutrients) {
          array.put(s);
        }
        object.put(nutrients_entry, array);
      }

      if (this.tags != null) {
        JSONArray array = new JSONArray();
        for (String s : tags) {
          array.put(s);
        }
        object.put(tags_entry, array);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return object;
  }
}
