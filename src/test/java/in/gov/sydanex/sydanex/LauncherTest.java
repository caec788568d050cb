/*
 * Checks the launch path without naming the first screen. The package manager's launch intent
 * gives the activity class, which is built and shown, and a tap on its proceed view with no user
 * logged in must start LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void proceedWithoutLoginOpensLogin() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<?> cls = Class.forName(main.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class)).setup().get();
        activity.findViewById(R.id.LL_proceed).performClick();
        // Read at once with no waiting, so the start must happen inside the click itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
