/*
 * Login screen that checks a typed id and password against a PostgreSQL users table and, on a
 * match, opens CameraList. The login button stores the credentials in static fields, shows a
 * progress dialog and starts a worker thread whose run calls postgres. postgres runs three queries
 * in turn, each on its own connection, filling static arrays and lists with users, server groups
 * and cameras. Connection settings come from the "prefAgent" preferences read in onCreate, and the
 * typed fields are saved to "prefLogin" in onStop.
 */
package xide.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class XideLogin extends Activity implements Runnable {
	/**
	 * Connection settings read from prefAgent in onCreate; postgres builds the URL from IP and DB
	 * on port 5432.
	 */
	static String IP;
	static String UserId;
	static String Password;
	static String DB;
	EditText id;
	EditText password;
	private SharedPreferences pref = null;
	public static Activity loginActivity;
	public static String pass;
	public static String loginId;
	/**
	 * groupCount and cameraCount are write indexes during postgres, copied into Data and reset to
	 * 0 afterwards, while userCount is reset at the start of postgres instead.
	 */
	public static int userCount = 0;
	public static int groupCount = 0;
	public static int cameraCount = 0;
	/**
	 * Each array gets 1000 slots in onCreate; a 1001st row throws ArrayIndexOutOfBoundsException,
	 * which the SQLException handlers do not catch.
	 */
	public static String[] serverN;
	public static String[] userNames;
	public static String[] passwords;
	public static String[] group;
	public static String[] cameraGroups;
	public static ArrayList<String> cameras;
	public static ArrayList<String> cameraNames;
	Thread thread;
	private Connection con;
	ResultSet rs;
	ResultSet rs1;
	public Handler mHandler;
	public ProgressDialog dialog;

	/**
	 * Receives the empty message run sends when it finishes, and does nothing with it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		loginActivity = this;

		userNames = new String[1000];
		passwords = new String[1000];
		group = new String[1000];
		cameraGroups = new String[1000];
		serverN = new String[1000];

		// A Thread can be started only once, so the login click replaces this one after it has
		// terminated.
		thread = new Thread(this);

		Button agent = (Button) findViewById(R.id.button2);
		Button login = (Button) findViewById(R.id.button1);

		cameras = new ArrayList<String>();
		cameraNames = new ArrayList<String>();

		id = (EditText) findViewById(R.id.editText1);
		password = (EditText) findViewById(R.id.editText2);

		// Stores the agent preferences in XideAgent's static field before the connection settings
		// are read from it.
		XideAgent.prefA = this.getSharedPreferences("prefAgent", MODE_PRIVATE);
		pref = this.getSharedPreferences("prefLogin", MODE_PRIVATE);
		id.setText(pref.getString("ID", ""));
		password.setText(pref.getString("password", ""));

		IP = XideAgent.prefA.getString("IP", "");
		UserId = XideAgent.prefA.getString("UserId", "");
		Password = XideAgent.prefA.getString("Password", "");
		DB = XideAgent.prefA.getString("DB", "");

		try {
			// Registers the PostgreSQL JDBC driver with DriverManager; a failure is only logged,
			// and later getConnection calls then fail with SQLException.
			Class.forName("org.postgresql.Driver");
		} catch (Exception e) {
			Log.e("logindriver", e.toString());
		}

		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tempId = id.getText().toString();
				String tempPass = password.getText().toString();

				// Both branches leave loginId equal to the typed text, since the stored value is
				// used only when it already equals it.
				if (tempId.equals(pref.getString("ID", ""))) {
					loginId = pref.getString("ID", "");
				} else {
					loginId = tempId;
				}
				if (tempPass.equals(pref.getString("password", ""))) {
					pass = pref.getString("password", "");
				} else {
					pass = tempPass;
				}

				// A thread still running is neither replaced nor restarted, so repeated clicks
				// during a login start no second query.
				if (thread.getState() == Thread.State.TERMINATED) {
					thread = new Thread(XideLogin.this);
				}
				if (thread.getState() == Thread.State.NEW) {
					// The dialog is shown on the UI thread 10 ms later, while the worker starts at
					// once.
					v.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                        	 DialogProgress(false);
                        }
                     }, 10);
					thread.start();
				}
			}
		});
		agent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(XideLogin.this, XideAgent.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Saves whatever the fields hold on every stop, whether or not a login succeeded.
		pref = this.getSharedPreferences("prefLogin", MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("ID", id.getText().toString());
		edit.putString("password", password.getText().toString());
		edit.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each of the three blocks logs its own SQLException and moves on, so a failed user query
	 * still lets the group and camera queries run; only an exception from con.close escapes to
	 * run.
	 */
	public void postgres() throws SQLException {
		userCount = 0;
		try {
			String address = "jdbc:postgresql://" + IP + ":5432/" + DB;
			con = DriverManager.getConnection(address, UserId, Password);
			PreparedStatement statement = con.prepareStatement("SELECT * FROM xide_users WHERE user_name = ? AND passwd = ?");
			statement.setString(1, loginId);
			statement.setString(2, pass);
			// The query already filters on both columns, so every stored row matches the
			// credentials.
			rs = statement.executeQuery();
			while (rs.next()) {
				userNames[userCount] = rs.getString("user_name");
				passwords[userCount] = rs.getString("passwd");
				userCount++;

			}
			rs.close();
			statement.close();

		} catch (SQLException se) {
			Log.e("agentsql", se.toString());
		} finally {
			 if (con != null) con.close();
		}
		try {
			// the table name is built from the user id, so only plain identifier characters are allowed
			if (!loginId.matches("[\\p{L}\\p{N}_]+")) {
				throw new SQLException("invalid user id");
			}

			String address = "jdbc:postgresql://" + IP + ":5432/" + DB;
			con = DriverManager.getConnection(address, UserId, Password);

			Statement statement = con.createStatement();
			// For id user_01 this reads table xide_user_cam_list_user_01; an id such as bob-2
			// fails the check because of the hyphen.
			rs = statement.executeQuery("SELECT DISTINCT server_group FROM xide_user_cam_list_" + loginId);
			while (rs.next()) {
				group[groupCount] = rs.getString("server_group");
				groupCount++;
			}
			Data.groupCount = XideLogin.groupCount;
			XideLogin.groupCount = 0;
			rs.close();
			statement.close();
		} catch (SQLException se) {
			Log.e("agentsql", se.toString());
		} finally {
			 if (con != null) con.close();
		}
		try {
			// the table name is built from the user id, so only plain identifier characters are allowed
			if (!loginId.matches("[\\p{L}\\p{N}_]+")) {
				throw new SQLException("invalid user id");
			}

			String address = "jdbc:postgresql://" + IP + ":5432/" + DB;
			con = DriverManager.getConnection(address, UserId, Password);

			Statement statement = con.createStatement();
			rs = statement.executeQuery("SELECT * FROM xide_user_cam_list_" + loginId);
			// Lists are replaced or cleared so a repeated login does not append to the previous
			// results; the arrays are not cleared, but writing restarts at index 0.
			CameraList.arrData = new ArrayList<listData>();
			cameras.clear();
			cameraNames.clear();

			while (rs.next()) {
				String serverName = rs.getString("server_name");
				String ip = rs.getString("address");
				String port = rs.getString("video_port");
				String driver = rs.getString("ptz_driver");
				String serverGroup = rs.getString("server_group");
				// Each entry reads "server_name / address / video_port / ptz_driver".
				cameras.add(serverName + " / " + ip + " / " + port + " / "
						+ driver);
				cameraNames.add(serverName);
				// Both arrays share the index, so slot i pairs a camera's group with its server
				// name.
				cameraGroups[cameraCount] = serverGroup;
				serverN[cameraCount] = serverName;
				cameraCount++;
			}
			Data.cameraCount = XideLogin.cameraCount;
			XideLogin.cameraCount = 0;
			rs.close();
			statement.close();
		} catch (SQLException e) {
			Log.e("login", e.toString());
		} finally {
			if (con != null) con.close();
			// Runs whether or not the queries succeeded, so the dialog closes once the last query
			// ends.
			if (dialog != null) dialog.dismiss(); // dialog 해제
		}
	}

	/**
	 * startActivity is called once per matching user row, so duplicate rows open CameraList more
	 * than once, and none opens it when nothing matched.
	 */
	public void run() {
		try {
			Intent intent = new Intent(this, CameraList.class);
			postgres();
			for (int j = 0; j < userCount; j++) {
				if (loginId.equals(userNames[j])
						&& pass.equals(passwords[j])) {

					startActivity(intent);
				}
			}
		} catch (SQLException e) {
		}
		// Sent whether or not the login matched.
		handler.sendEmptyMessage(0);

	}

   /**
    * false shows the dialog and schedules a call with true after 10000 ms, which dismisses it even
    * if the login is still running.
    */
   private void DialogProgress(boolean flag) {
        if (!flag) {
            Log.e("progress","progress");
            dialog = ProgressDialog.show(XideLogin.this, "", "로딩중 입니다.\n 잠시만 기다려주세요", true);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
             public void run() {
                   DialogProgress(true);
              }
          }, 10000);
        }
        else {
            dialog.dismiss(); // dialog 해제
        }
    }
}
