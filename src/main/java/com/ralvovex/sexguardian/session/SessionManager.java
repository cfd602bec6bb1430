/*
 * Keeps the login flag and the user's name, email and id in the private preferences file
 * AndroidHivePref. All writes go through one editor, opened at construction and shared by every
 * write method.
 */
package com.ralvovex.sexguardian.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralvovex.sexguardian.fragments.LoginFragment;

import java.util.HashMap;

public class SessionManager extends Activity {
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	/**
	 * 0 is the value of Context.MODE_PRIVATE.
	 */
	int PRIVATE_MODE = 0;

	private static final String PREF_NAME = "AndroidHivePref";
	private static final String IS_LOGGED_IN = "IsLoggedIn";

	public static final String KEY_NAME = "name";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_ID = "id";


	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}


	public void checkSession(){
		this.isLoggedIn();
	}
	
	/**
	 * Writes the flag and all three fields together; commit() is synchronous, so they are on disk
	 * before this returns.
	 */
	public void createLoginSession(String name, String email, String id){
		editor.putBoolean(IS_LOGGED_IN, true);

		editor.putString(KEY_NAME, name);

		editor.putString(KEY_EMAIL, email);

		editor.putString(KEY_ID, id);

		editor.commit();
	}

	/**
	 * A field that was never stored maps to null.
	 */
	public HashMap<String, String> getUserDetails(){

		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));

		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

		user.put(KEY_ID, pref.getString(KEY_ID, null));
		return user;
	}
	
	public void logoutUser(){

		// clear() removes every key in this file, the flag included, so isLoggedIn() then returns
		// false.
		editor.clear();
		editor.commit();
	}

	/**
	 * Writes the pending settings changes.
	 */
	public void updateSettings(){
		editor.commit();
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn(){
		return pref.getBoolean(IS_LOGGED_IN, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginFragment.newInstance();
	}
}
