/*
 * Parses one weather JSON response in the constructor and keeps the city name, image id,
 * temperature text and current weather description for the getters. The first element of the
 * "value" array supplies the city. Its first "weathers" entry supplies the daily weather, the
 * image id and the day and night temperatures. getWeatherByTime then picks the three-hour slot
 * that covers the current time, and the daily weather is used when no slot matches.
 */
package com.meizu.easymode.setting.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherJsonUtil {

	
	private static final String VALUE = "value";
	private static final String CITY = "city";
	private static final String WEATHERS = "weathers";
	private static final String IMG = "img";
	private static final String WEATHER = "weather";
	private static final String WEATHER_DEATILS_INFO = "weatherDetailsInfo";
	private static final String WEATHER_3HOURS_INFO = "weather3HoursDetailsInfos";
	private static final String STARTTIME = "startTime";
	private static final String ENDTIME = "endTime";
	private static final String TEMP_DAY_C = "temp_day_c";
	private static final String TEMP_NIGHT_C = "temp_night_c";
	
	private JSONObject weatherData;
	//城市名
	private String cityName;
	//图片id
	private String imgId;
	//温度
	private String temp;
	//天气状况
	private String weather;
	
    public JSONObject getWeatherData() {
		return weatherData;
	}

	public String getCityName() {
		return cityName;
	}

	public String getImgId() {
		return imgId;
	}

	public String getTemp() {
		return temp;
	}

	public String getWeather() {
		return weather;
	}

	/**
	 * On a JSONException, only the fields set before the failing key keep their values and the
	 * rest stay null. An empty "value" array leaves all of them null.
	 */
	private void parseJson(){
    	try {
			JSONArray JsonArr = weatherData.getJSONArray(VALUE);
			if(JsonArr.length() > 0){
				JSONObject subObject = JsonArr.getJSONObject(0);
				cityName = subObject.getString(CITY);
				subObject =subObject.getJSONArray(WEATHERS).getJSONObject(0);
				String oneDayWeather = subObject.getString(WEATHER);
				
				imgId = subObject.getString(IMG);
				String dayTemp = subObject.getString(TEMP_DAY_C);
				String nightTemp = subObject.getString(TEMP_NIGHT_C);
				// A day value of "25" and a night value of "18" give "25℃/18℃".
				temp = dayTemp+"℃/"+nightTemp+"℃";
				JSONArray subArr = JsonArr.getJSONObject(0).getJSONObject(WEATHER_DEATILS_INFO).getJSONArray(WEATHER_3HOURS_INFO);
				weather = getWeatherByTime(subArr);
				if("".equals(weather)){
					weather = oneDayWeather;
				}
			}
		} catch (JSONException e) {
			Log.e("JSON_ERRO", "failed to get weather inmformation", e);
		} 
    }
    
    public WeatherJsonUtil(JSONObject weatherData){
    	// The field must be assigned before parseJson reads it. A null object ends in a
    	// NullPointerException, which the constructor does not catch.
    	this.weatherData = weatherData;
    	parseJson();
    }
 
	
	/**
	 * Returns the weather of the first slot whose start and end include the current time, both
	 * ends inclusive. Times are parsed as yyyy-MM-dd HH:mm:ss in the default time zone. An empty
	 * string means no slot matched, or a parse or JSON error occurred.
	 */
	private String getWeatherByTime(JSONArray detailArr){
		String weather = "";
		try {
			
			int len = detailArr.length();
			 SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(int i=0; i < len; i++){
				JSONObject detailObj = detailArr.getJSONObject(i);
				String startTime = detailObj.getString(STARTTIME);
				String endTime = detailObj.getString(ENDTIME);
				long start = dateFormat.parse(startTime).getTime();
				long end = dateFormat.parse(endTime).getTime();
				long nowTime = new Date().getTime();
				if((nowTime >= start ) && (nowTime <= end)){
					weather = detailObj.getString(WEATHER);
					break;
				}
			}
		} catch (Exception e) {
			 Log.e("JSON_ERRO", "failed to get weather inmformation", e);
		}
		return weather;
	}
}
