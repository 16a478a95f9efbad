/*
 * Keeps a home-screen weather widget current by redrawing its clock, date and cached weather, and
 * refreshes the weather when the stored data is stale or a new day begins. A refresh starts the
 * location client, whose callback posts the found city to a background handler thread. There
 * excute fetches weather through WeatherUtils, stores it in WeatherData and redraws. The fields
 * cityName, temp, weather and imgId are written on that thread and read by every redraw. Receivers
 * for minute ticks, clock, connectivity and location-provider changes drive the redraws and
 * location starts, and a repeating alarm broadcasts a start action.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meizu.easymode.setting.R;
import com.meizu.easymode.setting.util.WeatherIconUtil;
import com.meizu.easymode.setting.util.WeatherJsonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

import org.json.JSONObject;

public class WeatherService extends Service  implements LocationCallBack {
	
	private WeatherSearchHandler weatherSearchHandler;
	
	private static final int NOTIFACATION_ID = 1;
	
	private static final String TAG = WeatherService.class.getSimpleName();
	
	private static final String FLYME_WEATHER = "com.meizu.flyme.weather";
	private static final String ALARMCLOCK_PACKNAME = "com.android.alarmclock";
	
	/**
	 * Minimum age of the stored weather before isTimeToUpdate asks for a new fetch.
	 */
	public static final Long WEATHER_UPDATE_GAP = 10800000L;  //定时3个小时更新
	
	/**
	 * Interval of the repeating alarm set in onCreate; the alarm is inexact, so the system may
	 * shift each firing.
	 */
	public static final Long SERVICE_START_GAP = 180000L;  //180000毫秒=3分钟
	
	
	private AppWidgetManager widgetManager;
	private BaiduLocationUtil baiduLocationUtil;
	private MyLocationListener myLocationListener;
	private HandlerThread handlerThread;
	private WeatherData weatherData ;
	private Resources resources;
	private String cityName;
	private String imgId = "99";
	private String[] dateChinese;
	private String weather;
	private String temp;
	
	/**
	 * Time of the redraw that last started location for the day; null makes the next
	 * updateViewByTime start it again, which dateReset relies on.
	 */
	private Date lastDate;
	
	/**
	 * Bundle key that carries the located city from the location callback to the handler thread;
	 * its value may be null.
	 */
	private static final String CITY_NAME = "CITYNAME";
	
	private NetworkStateChangeReceiver networkStateChangeReceiver;
	private GPSStateChangeReceiver gpsStateChangeReceiver;
	private TimeChangeReceiver timeChangeReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "service onCreate");
		
		widgetManager = AppWidgetManager.getInstance(getApplicationContext());
		
		resources = this.getResources();
		
		networkStateChangeReceiver = new NetworkStateChangeReceiver();
		gpsStateChangeReceiver = new GPSStateChangeReceiver();
		timeChangeReceiver = new TimeChangeReceiver();
		baiduLocationUtil = new BaiduLocationUtil(this);
		myLocationListener = new MyLocationListener();
		
		weatherData = new WeatherData(this);
		
		// The handler needs this thread's looper, so it is created right after the thread starts;
		// messages it handles, and so weather fetches, run off the main thread.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("weather_handler");
			handlerThread.start();
			weatherSearchHandler = new WeatherSearchHandler(handlerThread.getLooper());
		}
			
		IntentFilter intentFilter = new IntentFilter();
		// TIME_TICK arrives every minute and keeps the clock text current; it is only delivered to
		// receivers registered in code, as here.
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(timeChangeReceiver, intentFilter);
		
		registerReceiver(networkStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(gpsStateChangeReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
		
		baiduLocationUtil.registerLocationListener(myLocationListener);
		
		// Explicit broadcast to StartWeatherServiceReceiver, with the same action that onDestroy
		// sends.
		Intent startIntent = new Intent(getApplicationContext(), StartWeatherServiceReceiver.class);
		startIntent.setAction("com.meizu.easymode.startweatherservice");
		AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//创建PendingIntent
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, startIntent, 0); 
		long now = System.currentTimeMillis();
		// RTC does not wake the device, so an alarm due during sleep fires at the next wake; the
		// first firing is due at once because the start time is now.
		mAlarmManager.setInexactRepeating(AlarmManager.RTC, now, SERVICE_START_GAP, mPendingIntent);
		
		// Shows the cached weather right away and starts location if that data is stale.
		dateReset();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.i(TAG, "onStartCommand");
		
		// Each start command redraws from the cache and may start location again.
		dateReset();
		
		startForeground(NOTIFACATION_ID, new Notification());
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system recreates the service and redelivers the last
		// intent.
		return Service.START_REDELIVER_INTENT;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		dateReset();
		Log.i(TAG, "onBind");
		
		return null;
	}

	

	@Override
	public void onDestroy() {
		// Each receiver registered in onCreate is unregistered here; otherwise the system reports
		// it as leaked when the service ends.
		unregisterReceiver(timeChangeReceiver);
		unregisterReceiver(networkStateChangeReceiver);
		unregisterReceiver(gpsStateChangeReceiver);
		
		
		LocationUtil.stopAndRemove();
		if (baiduLocationUtil != null) {
			baiduLocationUtil.unregisterLocationListener(myLocationListener);
		}
		
		if (baiduLocationUtil != null) {
			baiduLocationUtil.unregisterLocationListener(myLocationListener);
		}
		
		if (handlerThread != null) {
			// quit drops messages still queued, so a city posted but not yet handled gets no
			// fetch.
			handlerThread.quit();
		}
		
		Log.i(TAG, "onDestroy");
		
		stopForeground(true);
		Intent intent = new Intent(getApplicationContext(), StartWeatherServiceReceiver.class);
		intent.setAction("com.meizu.easymode.startweatherservice");
		// Sends the alarm's start action to StartWeatherServiceReceiver as the service goes down.
		sendBroadcast(intent);
		super.onDestroy();
	}
	
	//重新读取缓存的天气数据并刷新界面，数据过期时启动定位
	public void dateReset() {
		// Clearing lastDate makes updateViewByTime below start location even when the cache is
		// fresh, so every reset asks for a new fix.
		lastDate = null;
		boolean update = isTimeToUpdate();
		if (update && baiduLocationUtil != null) {
			baiduLocationUtil.start();
		} 
		
		// Cached values are loaded before any redraw, so the widget shows the last stored weather
		// while a new fetch is pending.
		cityName = weatherData.getCityName();
		temp = weatherData.getTemp();
		weather = weatherData.getWeatherstate();
		imgId = weatherData.getWeatherstateId();
		
		updateViewforWeather();
		
		updateViewByTime();
	}
	
	@Override
	public void excute(Object params) {
		String localeName;
		if (params != null) {
			localeName = (String) params;
		} else {
			localeName = getString(R.string.weather_locale);
		}
		
		// Blocking network request and JSON parse; returns null if either fails.
		JSONObject jsonObj = WeatherUtils.searchWeather(this, localeName);
		if (jsonObj != null) {
			WeatherJsonUtil jsonUtil = new WeatherJsonUtil(jsonObj);
			cityName = jsonUtil.getCityName();
			
			imgId = jsonUtil.getImgId();
			
			temp = jsonUtil.getTemp();
			weather = jsonUtil.getWeather();
			
			// Stored before the redraw, so a later dateReset, even after a restart, reloads these
			// values.
			updateWeatherData(cityName, imgId, temp, weather);
			updateViewforWeather();
		}
	}
	
	public void updateWeatherData(String cityName, String imgId, String temp, String weather) {
		weatherData.prepareEdit();
		
		// The timestamp marks when the data was stored here, and isTimeToUpdate measures staleness
		// from it.
		long lastUpdateTime = new Date().getTime();  //更新时间存入持久化存储器中去
		
		weatherData.setCityName(cityName);
		weatherData.setWeatherstateId(imgId);
		weatherData.setTemp(temp);
		weatherData.setWeatherstate(weather);
		weatherData.setLastUpdate(lastUpdateTime);
		
		weatherData.commit();
	}
	
	private String getWeekInChinese(Calendar c) {
		String week = "";
		dateChinese = resources.getStringArray(R.array.date_name_chinese);
		if (dateChinese != null) {
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the array needs seven names
			// starting with Sunday; Wednesday gives 4 and index 3.
			int day = c.get(Calendar.DAY_OF_WEEK);
			week = dateChinese[day - 1];
		}
		
		return week;
	}
	
	private boolean isTimeToUpdate() {
		Long lastUpdate = weatherData.getLastUpdate();
		Long nowTime = new Date().getTime();
		
		// Example: stored at 10:00, a check at 12:59 is 2h59m old and returns false; at 13:00 it
		// is exactly three hours old and returns true.
		return (nowTime - lastUpdate) >= WEATHER_UPDATE_GAP ;
	}
	
	/**
	 * updateAppWidget replaces all views with this RemoteViews, so weather, clock, date and clicks
	 * are all set every time.
	 */
	private void updateViewforWeather() {
		Date date = new Date();
		// Each update builds its own RemoteViews, so actions do not pile up over the days and the
		// handler thread and the main thread never share one.
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.weatherwidget_view);
		
		setWeatherView(remoteViews);
		setTimeText(remoteViews, date);
		setDateText(remoteViews, date);
		setClickHandler(remoteViews);
		
		// One update goes to every placed instance of WeatherWidgetProvider.
		ComponentName componentName = new ComponentName(getApplicationContext(), WeatherWidgetProvider.class);
		if (widgetManager != null) {
			widgetManager.updateAppWidget(componentName, remoteViews);
		}
	}
	
	private void updateViewByTime() {
		Date date = new Date();
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.weatherwidget_view);
		
		setWeatherView(remoteViews);
		setTimeText(remoteViews, date);
		setDateText(remoteViews, date);
		setClickHandler(remoteViews);
		
		// This runs once per day. The first call on a new day, or after dateReset, starts location;
		// the stored weather is shown until the new one arrives.
		if (lastDate == null || !DateUtils.isToday(lastDate.getTime())) {
			if (resources == null) {
				resources = getResources();
			}
			
			if (baiduLocationUtil != null) {
				baiduLocationUtil.start();
			}
			// Recording the time keeps later ticks on the same day from starting location again; a
			// tick at 23:59 does nothing, the one at 00:00 is a new day and starts it.
			lastDate = date;
		}
		
		ComponentName componentName = new ComponentName(getApplicationContext(), WeatherWidgetProvider.class);
		if (widgetManager != null) {
			widgetManager.updateAppWidget(componentName, remoteViews);
		}
	}
	
	private void setTimeText(RemoteViews remoteView, Date date) {
		if (remoteView != null) {
			// 24-hour clock text, formatted in the device's default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = sdf.format(date);  
			
			remoteView.setTextViewText(R.id.weather_time, time);
		}
		
	}
	
	private void setDateText(RemoteViews remoteView, Date date) {
		if (remoteView != null) {
			// The date pattern comes from resources, so it can differ by language.
			String format = resources.getString(R.string.date_format);
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			String dateStr = sdf.format(date);
			
			// The weekday is taken from the current clock, not from the date argument.
			Calendar calendar = Calendar.getInstance();
			String dayInWeek = getWeekInChinese(calendar);
			String dateString = dateStr + " " + dayInWeek;
			
			remoteView.setTextViewText(R.id.weather_date, dateString);
		}
		
	}
	
	private void setWeatherView(RemoteViews remoteView) {
		if (remoteView != null) {
			remoteView.setTextViewText(R.id.weather_status, weather);
			remoteView.setTextViewText(R.id.weather_temp, temp);
			remoteView.setTextViewText(R.id.weather_locale, cityName);
			// The icon resource is looked up from imgId through WeatherIconUtil.
			remoteView.setImageViewResource(R.id.weather_icon, WeatherIconUtil.getIconDrawable(imgId));
		}
	}
	
	private void setClickHandler(RemoteViews remoteViews) {
		if (remoteViews != null) {
			// getLaunchIntentForPackage returns null when the app is not installed or has no
			// launcher activity; that view then gets no click action.
			Intent timeIntent = getPackageManager().getLaunchIntentForPackage(ALARMCLOCK_PACKNAME);
			if (timeIntent != null) {
				PendingIntent pending = PendingIntent.getActivity(this, 0, timeIntent, 0);
				remoteViews.setOnClickPendingIntent(R.id.weather_time, pending);
			}
			
			Intent weatherClick = getPackageManager().getLaunchIntentForPackage(FLYME_WEATHER);
			if (weatherClick != null) {
				// Both PendingIntents use request code 0, but their intents target different
				// packages, so the system keeps them as separate PendingIntents.
				PendingIntent pending = PendingIntent.getActivity(this, 0, weatherClick, 0);
				remoteViews.setOnClickPendingIntent(R.id.weather_right, pending);
			}
		}
	}
	
	private class WeatherSearchHandler extends Handler {

		public WeatherSearchHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Null when the location gave no city; excute then uses the default locale.
			String cityName = msg.getData().getString(CITY_NAME);
			excute(cityName);   //更新在服务中数据和界面
		}
	}
	
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			int loctype = location.getLocType();
			Log.e(TAG, "loctype is: " + loctype);
			
			String cityName = null;
			
			// Only GPS and network fixes supply a city; any other result type leaves it null.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
            	cityName = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            	cityName = location.getCity();
            }
			
			if (baiduLocationUtil != null) {
				// Location stops on every callback, so each start yields one fix.
				baiduLocationUtil.stop();
			}
			
			if (weatherSearchHandler != null) {
				Message message = weatherSearchHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString(CITY_NAME, cityName);
				message.setData(bundle);
				
				// Hands the city to the handler thread, where excute runs the fetch.
				message.sendToTarget();
			}
		}
	}
	
	private class TimeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();
			
			// A clock or zone change can move the date, so dateReset clears lastDate and reloads
			// the cache before the redraw.
			if (actionName.equals(Intent.ACTION_TIME_CHANGED)
					|| actionName.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				dateReset();
			}
			
			updateViewByTime();
			
			// Checked on every broadcast, including each minute's tick, so stale data starts
			// location within about a minute.
			boolean update = isTimeToUpdate();
			if (update && baiduLocationUtil != null) {
				baiduLocationUtil.start();
			}
		}
	}
	
	private class GPSStateChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// After any provider change, location starts if either assisted or plain GPS is on.
			boolean gpsopen = (LocationUtil.isAGPSOPen(WeatherService.this) 
					|| LocationUtil.isGPSOPen(WeatherService.this))
					? true : false;
			
			if (gpsopen && baiduLocationUtil != null) {
				baiduLocationUtil.start();
			}
		}
	}
	
	private class NetworkStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts location whenever connectivity reports the network up, whatever the age of
			// the stored data.
			boolean networkopen = LocationUtil.isNetworkOpen(context);
			if (networkopen && baiduLocationUtil != null) {
				baiduLocationUtil.start();
			}
		}
	}
	
	private class TempUpdateTask extends TimerTask {
		@Override
		public void run() {
			if (baiduLocationUtil != null) {
				baiduLocationUtil.start();
			}
		}
	}
	
	private class MyTimerTasker extends TimerTask {
		@Override
		public void run() {
			new RemoteViews(WeatherService.this.getPackageName(), R.layout.weatherwidget_view);
			updateViewByTime();
		}
	}

}
