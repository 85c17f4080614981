/*
 * Checks that the manifest registers exactly one service for the Firebase instance-ID event. It
 * then starts that service with the event and expects a log line under the tag MyFirebaseInstaceID
 * that carries the current token.
 */
package org.cynorix.bread.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstaceIDServiceTest {

  @Test
  public void logsTheRefreshedTokenWhenTheEventComes() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
    // The service is found through its manifest intent filter inside this package, so the test
    // does not depend on the class name.
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
    assertEquals(1, found.size());

    Class<? extends Service> service = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
    Robolectric.buildService(service, event).create().startCommand(0, 1);

    // FirebaseInstanceId keeps one instance per process with a fixed token, so this is the same
    // token the service read.
    String expected = "Refreshed token: " + FirebaseInstanceId.getInstance().getToken();
    assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstaceID").stream().anyMatch(log -> log.msg.equals(expected)));
  }
}
