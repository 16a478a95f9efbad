/*
 * Keeps the widget's last weather values in the private preference file easysetting_weatherinfo.
 * Getters read the file directly and fall back to string resources, "empty", "99", false or 0 when
 * a key is missing. Writes go through one shared editor: call prepareEdit, then the setters, then
 * commit.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.easymode.setting.R;

/**
 * Store weather data 
 *
 */
public class WeatherData {

    private static final String LAST_UPDATE ="LAST_UPDATE";
    private static final String CITY_ID = "CITY_ID";
    private static final String CITY_NAME = "CITY_NAME";
    private static final String WEATHERSTATE = "WEATHERSTATE";
    private static final String WEATHERSTATE_ID = "WEATHERSTATE_ID";
    private static final String TEMP = "TEMP";
    private static final String FLASHLIGHTSTATE = "FLASHLIGHTSTATE";
    private static final String SHAREDATA_NAME = "easysetting_weatherinfo";
    
    private Context context;
    private SharedPreferences sharedData;
    /**
     * The editor is null until prepareEdit runs, so a setter called first throws
     * NullPointerException. Each prepareEdit replaces the editor and drops any changes not yet
     * committed.
     */
    private SharedPreferences.Editor editor;

  
	public WeatherData(Context context){
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        sharedData = context.getSharedPreferences(SHAREDATA_NAME, 0);
    } 
	public String getCityId() {
        return sharedData.getString(CITY_ID, "empty");
    }

    public String getCityName() {
        String cityName = context.getString(R.string.weather_locale);
        return sharedData.getString(CITY_NAME, cityName);
    }

    public String getWeatherstate() {
        String weatherState = context.getString(R.string.weather_status);
        return sharedData.getString(WEATHERSTATE, weatherState);      
    }
    
    public String getWeatherstateId(){
    	// The "99" default is the id that WeatherIconUtil maps to its fallback drawable.
    	return sharedData.getString(WEATHERSTATE_ID, "99");
    }

    public String getTemp() {
        String temp = context.getString(R.string.weather_temp);
        return sharedData.getString(TEMP, temp);
    }

    public boolean getFlashLightState() {
    	boolean isOpen = false;
        return sharedData.getBoolean(FLASHLIGHTSTATE, isOpen);
    }

    /**
     * A value of 0 means no update time has been stored yet.
     */
    public long getLastUpdate() {
        return sharedData.getLong(LAST_UPDATE, 0);
    }

    public void setCityId(String cityId) {
        editor.putString(CITY_ID, cityId);
    }

    public void setCityName(String cityName) {
        editor.putString(CITY_NAME, cityName);
    }

    public void setWeatherstate(String weatherstate) {
        editor.putString(WEATHERSTATE, weatherstate);
    }
    public void setWeatherstateId(String weatherstateId){
    	editor.putString(WEATHERSTATE_ID, weatherstateId);
    }

    public void setTemp(String temp) {
        editor.putString(TEMP, temp);
    }

    public void setLastUpdate(long lastUpdate) {
        editor.putLong(LAST_UPDATE, lastUpdate);
    }

    public void setFlashLightState(boolean isOpen){
        editor.putBoolean(FLASHLIGHTSTATE, isOpen);
    }

    public void prepareEdit() {
        editor = sharedData.edit();
    }

    public void commit() {
        // commit writes synchronously on the calling thread. The editor stays set, so later
        // setters add to it until the next prepareEdit or commit.
        editor.commit();
    }
  
}
