/*
 * Receives the result of a lookup; LocationUtil passes it an Address.
 */
package com.meizu.easymode.setting.weatherwidget;

public interface LocationCallBack {

	public void excute(Object object);

}
