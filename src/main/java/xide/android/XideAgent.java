/*
 * Collects the server IP, user id, password and database name, prefilled from the private
 * preferences file prefAgent, and passes them to XideLogin. On confirm, the typed values are
 * copied into XideLogin's static IP, UserId, Password and DB fields, written back to prefAgent,
 * and XideLogin is started. The static fields are set before startActivity runs. onStop writes the
 * fields again, so edits persist even without confirming.
 */
package xide.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.sql.Connection;
import java.sql.ResultSet;

public class XideAgent extends Activity {
   
	
	EditText ip;
	EditText userId;
	EditText password;
	EditText database;

	ResultSet rs;	
	
	/**
	 * Shared by onClick and onStop; onStop reassigns it from the same file.
	 */
	static SharedPreferences prefA=null;
	static String tempIp;
	static String tempUI;
	static String tempPw;
	static String tempDb;
	static String temp;
	
	   public static boolean th=true;
	   public static int i=0;
	Thread thread=null;
	 private Connection con;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);         
        setContentView(R.layout.agent);
        
        Button confirm = (Button)findViewById(R.id.button3);
        
        prefA = getSharedPreferences("prefAgent", Activity.MODE_PRIVATE);
        
        ip = (EditText)findViewById(R.id.editText3);
        userId = (EditText)findViewById(R.id.editText4);
        password = (EditText)findViewById(R.id.editText5);
        database = (EditText)findViewById(R.id.editText6);
       
        // Missing keys give empty fields on the first run.
        ip.setText(prefA.getString("IP", ""));
        userId.setText(prefA.getString("UserId", ""));
        password.setText(prefA.getString("Password", ""));
        database.setText(prefA.getString("DB", ""));
        
        confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Intent intent = new Intent(XideAgent.this, XideLogin.class);
				
				// The text is read once here, and the branches below use these copies.
				tempIp = ip.getText().toString();
				tempUI = userId.getText().toString();
				tempPw = password.getText().toString();
				tempDb = database.getText().toString();
			       
			       // Both branches leave XideLogin holding the typed values, because the first
			       // runs only when each stored value equals its typed copy. The only difference
			       // is that changed values are logged: IP, user id and database, but not the
			       // password.
			       if(tempIp.equals(prefA.getString("IP", "")) && tempUI.equals(prefA.getString("UserId", "")) && tempDb.equals(prefA.getString("DB", "")) && tempPw.equals(prefA.getString("Password", ""))) {
			    	   XideLogin.IP = prefA.getString("IP","") ;			      
			    	   XideLogin.UserId = prefA.getString("UserId", "") ;
			    	   XideLogin.Password = prefA.getString("Password", "") ;
			    	   XideLogin.DB = prefA.getString("DB", "") ;
			       } else {
			    	   XideLogin.IP = tempIp ;
			    	   XideLogin.UserId = tempUI ;
			    	   XideLogin.Password = tempPw ;
			    	   XideLogin.DB = tempDb ;
			    	   // 접속 유저 접속 정보 확인
			    	   Log.e("\uc124\uc8152",XideLogin.IP+" "+XideLogin.UserId+" "+XideLogin.DB);
			    	  
                }
			    	       
					// This local reference shadows the static prefA but opens the same file.
					SharedPreferences prefA = getSharedPreferences("prefAgent", Activity.MODE_PRIVATE); 
			       	SharedPreferences.Editor editor = prefA.edit();
			       	editor.putString("IP", ip.getText().toString());
			       	editor.putString("UserId", userId.getText().toString());
			       	editor.putString("Password", password.getText().toString());
			    	editor.putString("DB", database.getText().toString());
			       	// commit writes synchronously, so the values are stored before XideLogin
			       	// starts.
			       	editor.commit(); 
			       	
			       	startActivity(intent);		       
			       	
					
			}
			
		});
    }  	
    
    @Override
	protected void onStop() {
		super.onStop();
		// Saves the current field text whenever the screen stops, including after confirm has
		// started XideLogin.
		prefA = getSharedPreferences("prefAgent", Activity.MODE_PRIVATE); 
       	SharedPreferences.Editor editor = prefA.edit();
       	editor.putString("IP", ip.getText().toString());
       	editor.putString("UserId", userId.getText().toString());
       	editor.putString("Password", password.getText().toString());
    	editor.putString("DB", database.getText().toString());
       	editor.commit(); 
       	
		
	}
 
}
