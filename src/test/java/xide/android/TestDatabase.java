package xide.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;

/** The tests' PostgreSQL on this machine (.ci/run makes it: role, password and database xide) and a login through XideLogin. */
final class TestDatabase {

    /** Makes the user with the password and a camera list of {server_name, address, video_port, ptz_driver, server_group}. */
    static void seed(String user, String passwd, String[]... cameras) throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/xide", "xide", "xide")) {
            PreparedStatement users = con.prepareStatement("INSERT INTO xide_users (user_name, passwd) VALUES (?, ?)"
                    + " ON CONFLICT (user_name) DO UPDATE SET passwd = EXCLUDED.passwd");
            users.setString(1, user);
            users.setString(2, passwd);
            users.executeUpdate();
            String table = "xide_user_cam_list_" + user;
            con.createStatement().execute("DROP TABLE IF EXISTS " + table);
            con.createStatement().execute("CREATE TABLE " + table + " (LIKE xide_user_cam_list INCLUDING DEFAULTS)");
            PreparedStatement insert = con.prepareStatement("INSERT INTO " + table
                    + " (server_name, address, video_port, ptz_driver, server_group) VALUES (?, ?, ?, ?, ?)");
            for (String[] camera : cameras) {
                insert.setString(1, camera[0]);
                insert.setString(2, camera[1]);
                insert.setInt(3, Integer.parseInt(camera[2]));
                insert.setString(4, camera[3]);
                insert.setString(5, camera[4]);
                insert.executeUpdate();
            }
        }
    }

    /** Starts XideLogin with the server settings on 127.0.0.1, types the id and password and presses Login. */
    static ActivityController<XideLogin> logIn(String id, String password) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefAgent", Context.MODE_PRIVATE).edit()
                .putString("IP", "127.0.0.1").putString("UserId", "xide")
                .putString("Password", "xide").putString("DB", "xide").commit();
        ActivityController<XideLogin> controller = Robolectric.buildActivity(XideLogin.class).setup();
        press(controller.get(), id, password);
        return controller;
    }

    /** Types the id and password on the login screen, presses Login and waits for the login to end. */
    static void press(XideLogin login, String id, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.editText1)).setText(id);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        login.findViewById(R.id.button1).performClick();
        login.thread.join(30000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10)); // the progress dialog comes up and goes
    }
}
