/*
 * Stores and reads the user's phone number and name in the private "MyConfig" SharedPreferences.
 * The constructor fills static fields shared by all instances, so one instance must be created
 * before any static method is called.
 */
package com.garneza.backbone.patientportal;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuration_Class {

    private static SharedPreferences sharedPreferences;
    private static Context context;
    private static SharedPreferences.Editor editor;


    public Configuration_Class(Context context) {

        this.context = context;
        sharedPreferences = context.getSharedPreferences("MyConfig", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static Boolean check_UserNumber(){

        String username;

        username = sharedPreferences.getString("UserPhone", "");

        // An absent key and an empty stored value both come back as "" and so both report false.
        if(username.equals("")){
            return false;
        }

        return true;
    }

    public static void insert_UserName(String username){


        editor.putString("UserPhone", username);
        editor.apply();
    }

    public static String check_Usame(  ){
        String username ;
        username = sharedPreferences.getString("UserName", "Account");
        return username;
    }


}
