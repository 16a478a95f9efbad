/*
 * Maps weather image ids, given as decimal strings, to drawable resource ids through a static
 * table that is filled once when the class loads. Ids not in the table fall back to the entry for
 * "99", so callers always get a drawable.
 */
package com.meizu.easymode.setting.util;

import com.meizu.easymode.setting.R;

import java.util.HashMap;

/**
 * 
 * this class is to get the weather image
 *  after the weather img resource be ready,get the img by the img_id
 *
 */
public class WeatherIconUtil {

	/**
	 * maps weather img ids to drawable ids
	 */
	private static HashMap<String, Integer> iconMap;

	static {
		// The field is still null when this static block runs, so the map is created here once per
		// class load.
		if (iconMap == null) {
			iconMap = new HashMap<String, Integer>();
		}
		// Keys are exact strings: "5" is found, but "05" is not and falls back to "99". Several
		// ids share one drawable, for example "9" through "12".
		iconMap.put("0", R.drawable.ic_weather_sun_w);
		iconMap.put("1", R.drawable.ic_weather_cloudy_w);
		iconMap.put("2", R.drawable.ic_weather_overcast_w);
		iconMap.put("3", R.drawable.ic_weather_lightrain_w);
		iconMap.put("4", R.drawable.ic_weather_thundershower_w);
		iconMap.put("5", R.drawable.ic_weather_thundershower_w);
		iconMap.put("6", R.drawable.ic_weather_sleet_w);
		iconMap.put("7", R.drawable.ic_weather_lightrain_w);
		iconMap.put("8", R.drawable.ic_weather_moderaterain_w);
		iconMap.put("9", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("10", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("11", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("12", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("13", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("14", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("15", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("16", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("17", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("18", R.drawable.ic_weather_foggy_w);
		iconMap.put("19", R.drawable.ic_weather_icerain_w);
		iconMap.put("20", R.drawable.ic_weather_sand_w);
		iconMap.put("21", R.drawable.ic_weather_lightrain_w);
		iconMap.put("22", R.drawable.ic_weather_moderaterain_w);
		iconMap.put("23", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("24", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("25", R.drawable.ic_weather_heavyrain_w);
		iconMap.put("26", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("27", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("28", R.drawable.ic_weather_snowstorm_w);
		iconMap.put("29", R.drawable.ic_weather_sand_w);
		iconMap.put("30", R.drawable.ic_weather_sand_w);
		iconMap.put("31", R.drawable.ic_weather_sand_w);
		iconMap.put("32", R.drawable.ic_weather_sand_w);
		iconMap.put("53", R.drawable.ic_weather_sand_w);
		iconMap.put("99", R.drawable.ic_weather_na_w);
	}

	/**
	 * 返回图片id对应的图片，未知id返回"99"的图片
	 * @param imgId 图片id
	 */
	public static int getIconDrawable(String imgId) {
		// A null or unknown id, such as "40", gets null from the map and takes the "99" drawable.
		// Because "99" is always in the table, unboxing the result never meets null.
		Integer resourceId = iconMap.get(imgId);
		if(resourceId == null){
			resourceId = iconMap.get("99");
		}
		return resourceId;
	}

}
