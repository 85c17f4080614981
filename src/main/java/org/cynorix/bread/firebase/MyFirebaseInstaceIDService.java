/*
 * Receives Firebase instance ID token refresh callbacks and logs the new token at debug level,
 * fetching it from the FirebaseInstanceId singleton.
 */
package org.cynorix.bread.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstaceIDService extends FirebaseInstanceIdService {

  private static final String TAG = "MyFirebaseInstaceID";

  public void onTokenRefresh() {
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    Log.d(TAG, "Refreshed token: " + refreshedToken);
  }
}
