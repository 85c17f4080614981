package org.cynorix.bread.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cynorix.bread.MyApplication;

public class MyTools {

  /**
   * Returns the UTF-8 text of an asset, or null if it cannot be read.
   */
  public static String loadJsonStringFromAssetFile(String path) {
    try (InputStream is = MyApplication.getInstance().getAssets().open(path)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = is.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
