// Stand-in for Firebase Instance ID, Google's server-backed token service, which is not served as
// a jar: the token is made on this machine, once per process, and never sent anywhere.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

  private static FirebaseInstanceId instance;

  private final String token = UUID.randomUUID().toString();

  public static synchronized FirebaseInstanceId getInstance() {
    if (instance == null) {
      instance = new FirebaseInstanceId();
    }
    return instance;
  }

  public String getToken() {
    return token;
  }
}
