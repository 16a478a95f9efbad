/*
 * Turns a city name into weather JSON. A table of city names and codes is read once from the
 * citycode.txt asset, and the name is matched against it. The matched code is sent as a query to a
 * weather server whose base URL comes from Settings.System under WEATHER_BASE_URL, with a built-in
 * default when unset. Failures are logged and come back as a null result.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtils {
	/**
	 * Maps city name to city code; null until the first loadCityCode call.
	 */
	private static HashMap<String, String> cityCodeMap = null;

	/**
	 * Settings.System key of the weather server's base URL; unset means the public server.
	 */
	public static final String WEATHER_BASE_URL = "mz_weather_base_url";
	private static final String DEFAULT_WEATHER_BASE_URL = "http://weather-api.example";
	
	/**
	 * 加载CityCode数据
	 */
	private static synchronized void loadCityCode(Context ctx){
		// Loads only once. If reading the asset fails, the map stays empty or partial and is not
		// reloaded. Synchronized, so a second caller waits until the map is filled.
		if(cityCodeMap==null){
			cityCodeMap = new HashMap<String, String>();
			BufferedReader bufferedReader = null;
			try {
				InputStream stream = ctx.getAssets().open("citycode.txt");
				bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				String curCity;
				while((curCity=bufferedReader.readLine())!=null){
					String[] curCityDate = curCity.split("=");
					if(curCityDate.length == 2) {
						// A line a=b stores b as key and a as value; lines without exactly one '='
						// are skipped.
						cityCodeMap.put(curCityDate[1], curCityDate[0]);
					}
				}
			} catch (IOException ioe) {
				Log.e("CityCode_Error", "failed to load city code", ioe);
			}finally{
				try {
					if(bufferedReader!=null){
						bufferedReader.close();
					}
				}catch(IOException ioe){
					ioe.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 根据城市的CityCode查询指定城市的天气
	 */
	private static JSONObject searchWeatherById(Context context, String cityId) {
		String weatherContent = null;
		
		try {
			String baseUrl = Settings.System.getString(context.getContentResolver(), WEATHER_BASE_URL);
			// The code is appended without URL encoding; an unmatched name sends an empty cityIds
			// value.
			URL url = new URL((baseUrl == null ? DEFAULT_WEATHER_BASE_URL : baseUrl) + "/app/weather/listWeather?cityIds=" + cityId);
			
			URLConnection ucon = url.openConnection();
			
			InputStream is = ucon.getInputStream();
			
			BufferedInputStream bis = new BufferedInputStream(is);
			
			ByteArrayBuffer baf = new ByteArrayBuffer(7000);
			
			int current = 0;
			// Reads one byte at a time; the BufferedInputStream keeps this from hitting the
			// connection on every byte.
			while((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			
			weatherContent = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
			
			bis.close();
		} catch (Exception e) {
			// Any failure, from building the URL to reading the body, leaves weatherContent null,
			// so null is returned.
			Log.e("Weather_Error", "failed to get weather", e);
		}
		
		JSONObject tempJsonObj = null;
		
		if (weatherContent != null) {
			try {
				tempJsonObj = new JSONObject(weatherContent);
			} catch (JSONException e) {
				Log.e("Json_Error", "failed to parser json", e);
			}
		}
		
		return tempJsonObj;
	}

	public static JSONObject  searchWeather(Context context, String cityName){
		loadCityCode(context);
		Set<String> cityNames;
		
		// By this point loadCityCode has filled the map.
		synchronized(cityCodeMap){
			cityNames = cityCodeMap.keySet();
		}
			
		//匹配CityCode
		Iterator<String> iter = cityNames.iterator();
		String cityId = "";
		
		while(iter.hasNext()){
			String cn = iter.next();
			// The first key found inside cityName wins, so a name with a suffix still matches its
			// plain key. HashMap order is unspecified, so if several keys match, which one is
			// chosen is not fixed. cityName must not be null; excute's fallback ensures this.
			if(cityName.indexOf(cn) != -1){
				cityId = cityCodeMap.get(cn);
				break;
			}
		}

		return searchWeatherById(context, cityId);
	}
	
}
