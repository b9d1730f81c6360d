/*
 * Keeps observers in step with one String preference. When the first observer becomes active,
 * onActive pushes the stored value and registers the listener, which re-reads the key on each
 * change. When the last observer leaves, onInactive unregisters the listener, so nothing listens
 * while nobody observes.
 */
package com.garneza.backbone.patientportal.mvvm.common;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

/**
 * A String preference as LiveData: emits its value when observed and again on every change of the key.
 */
public class SharedPreferenceStringLiveData extends LiveData<String> {

    private final SharedPreferences sharedPreferences;
    private final String key;
    private final String defValue;

    private final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
            // Changes to other keys in the same preferences file also reach this listener; they
            // are skipped so observers see only this key.
            if (key.equals(changedKey)) {
                setValue(prefs.getString(key, defValue));
            }
        }
    };

    public SharedPreferenceStringLiveData(SharedPreferences sharedPreferences, String key, String defValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defValue = defValue;
    }

    @Override
    protected void onActive() {
        super.onActive();
        setValue(sharedPreferences.getString(key, defValue));
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        super.onInactive();
    }
}
