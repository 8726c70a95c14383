package com.dornerex.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dornerex.app.model.dao.UserRecord;
import com.dornerex.app.privatelib.utils.AppContext;

/**
 * The users kept on this device, one JSON record per user id (without the password) in the preferences
 * file "data_store"; saving a user again replaces the record.
 */
public class DataStore {
    private static DataStore instance;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return AppContext.getInstance().getContext().getSharedPreferences("data_store", Context.MODE_PRIVATE);
    }

    public void clear() {
        getPreferences().edit().clear().commit();
    }

    public void save(UserRecord user) {
        getPreferences().edit().putString("user_" + user.getId(), new Gson().toJson(user)).commit();
    }
}
