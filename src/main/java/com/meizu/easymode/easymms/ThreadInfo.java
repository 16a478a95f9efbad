/*
 * Holds a thread's label, read flag, date and id, as filled in by ThreadInfoHelper.
 */
package com.meizu.easymode.easymms;

import android.text.TextUtils;

public class ThreadInfo {
	public static ThreadInfo EMPTY = new ThreadInfo();
	public String label;
	public boolean read;
	public long date;
	public long id;
	@Override
	public int hashCode() {
		// The hash leaves out date, which equals still compares, so equal objects still hash
		// alike; id is cast to int, keeping only its low 32 bits.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + (read?1:0);
		result = prime * result + (int) id;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ThreadInfo other = (ThreadInfo) obj;
		if (this.id != other.id)
			return false;
		if (this.read != other.read)
			return false;
		if (this.date != other.date)
			return false;
		if (!TextUtils.equals(this.label, other.label))
			return false;
		return true;
	}
}
