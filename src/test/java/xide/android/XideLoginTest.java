/*
 * Tests XideLogin and its settings screen XideAgent against the PostgreSQL test database. Settings
 * typed into XideAgent are stored, copied into XideLogin's static fields and shown again when the
 * screen reopens. A matching id and password load that user's cameras into XideLogin and Data,
 * start CameraList and fill in the next login screen. A wrong password starts nothing and leaves
 * the screen usable for another try, and an id that is not a plain name loads no cameras.
 */
package xide.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XideLoginTest {

    /**
     * Front holds two cameras and Inside one, giving two groups and three cameras; only Yard has a
     * PTZ driver.
     */
    private static final String[][] CAMERAS = {
            {"Gate", "127.0.0.1", "5000", "NONE", "Front"},
            {"Yard", "127.0.0.1", "5001", "PELCO-D", "Front"},
            {"Hall", "127.0.0.1", "5002", "NONE", "Inside"}};

    @Test
    public void serverSettingsAreStoredAndHandedToTheLogin() {
        XideLogin login = Robolectric.buildActivity(XideLogin.class).setup().get();
        for (int field : new int[] {R.id.editText1, R.id.editText2}) {
            assertFalse(((EditText) login.findViewById(field)).getHint().toString().isEmpty());
        }
        assertEquals("Login", ((Button) login.findViewById(R.id.button1)).getText().toString());
        // button2 opens the settings screen XideAgent.
        login.findViewById(R.id.button2).performClick();
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(XideAgent.class.getName(), settings.getComponent().getClassName());

        XideAgent agent = Robolectric.buildActivity(XideAgent.class, settings).setup().get();
        // IP, user id, password and database name, in the order of the fields below; they point at
        // the same database that TestDatabase connects to.
        String[] values = {"127.0.0.1", "xide", "xide", "xide"};
        int[] fields = {R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
        for (int n = 0; n < fields.length; n++) {
            ((EditText) agent.findViewById(fields[n])).setText(values[n]);
        }
        agent.findViewById(R.id.button3).performClick();
        assertEquals(XideLogin.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
        assertEquals("127.0.0.1 xide xide xide",
                XideLogin.IP + " " + XideLogin.UserId + " " + XideLogin.Password + " " + XideLogin.DB);

        // Opened without the settings Intent, the screen still shows the values, so they come from
        // storage and not from the Intent.
        XideAgent reopened = Robolectric.buildActivity(XideAgent.class).setup().get();
        for (int n = 0; n < fields.length; n++) {
            assertEquals(values[n], ((EditText) reopened.findViewById(fields[n])).getText().toString());
        }
    }

    @Test
    public void aMatchingLoginLoadsTheCamerasAndStartsCameraList() throws Exception {
        TestDatabase.seed("alice", "secret", CAMERAS);
        // dave has an empty camera table; only the user count is checked against him.
        TestDatabase.seed("dave", "other");
        ActivityController<XideLogin> controller = TestDatabase.logIn("alice", "secret");
        assertEquals(1, XideLogin.userCount); // alice's row alone: no other user's password comes down

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CameraList.class.getName(), started.getComponent().getClassName());
        assertEquals(2, Data.groupCount);
        assertEquals(3, Data.cameraCount);
        // Entries use the "name / address / port / ptz_driver" form that CameraList's click
        // handler splits.
        assertTrue(XideLogin.cameras.contains("Yard / 127.0.0.1 / 5001 / PELCO-D"));

        // A fresh login screen shows the id and password that last logged in.
        controller.pause().stop();
        XideLogin again = Robolectric.buildActivity(XideLogin.class).setup().get();
        assertEquals("alice", ((EditText) again.findViewById(R.id.editText1)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.editText2)).getText().toString());
    }

    @Test
    public void aWrongPasswordStartsNothingAndLoginCanBeTriedAgain() throws Exception {
        TestDatabase.seed("alice", "secret", CAMERAS);
        TestDatabase.seed("dave", "other", new String[] {"Dock", "127.0.0.1", "5003", "NONE", "Back"});
        // dave's password is "other", so "secret" fails even though it is alice's.
        XideLogin login = TestDatabase.logIn("dave", "secret").get();
        assertNull(shadowOf(login).getNextStartedActivity());

        // A second try on the same activity works after a failed login.
        TestDatabase.press(login, "alice", "secret");
        assertEquals(CameraList.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, XideLogin.cameraNames.size()); // alice's cameras alone, none of dave's
        TestDatabase.press(login, "alice", "secret"); // again, back from the list
        assertNotNull(shadowOf(login).getNextStartedActivity());
        // Logging in repeatedly does not add up userCount.
        assertEquals(1, XideLogin.userCount);
    }

    @Test
    public void anIdThatIsNoPlainNameQueriesNoCameraTable() throws Exception {
        TestDatabase.seed("alice", "secret", CAMERAS);
        // "alice x" would read alice's table under the alias x
        ActivityController<XideLogin> controller = TestDatabase.logIn("alice x", "secret");
        // No cameras are loaded and CameraList is not started.
        assertTrue(XideLogin.cameras.isEmpty());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
