/*
 * Represents one ingredient line on the shopping list with a purchased flag. Equality and hashing
 * use the text only, so list lookups match whatever the purchased state.
 */
package org.cynorix.bread.model;

public class ShoppingListTextItem {
  public String txt;
  public boolean purchased;

  public ShoppingListTextItem(String ingredientName) {
    this(ingredientName, false);
  }

  public ShoppingListTextItem(String ingredientName, boolean purchased) {
    this.txt = ingredientName;
    this.purchased = purchased;
  }

  public boolean equals(Object o) {
    if (o instanceof ShoppingListTextItem) {
      ShoppingListTextItem item = (ShoppingListTextItem) o;
      return txt.equals(item.txt);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return txt.hashCode();
  }
}
