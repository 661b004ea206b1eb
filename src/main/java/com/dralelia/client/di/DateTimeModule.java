/*
 * Registers three named DateFormat instances with Toothpick: a short date pattern read from
 * resources, the platform's short time format, and a combined date-time pattern whose time part
 * follows the device's 24-hour setting.
 */
package com.dralelia.client.di;

import android.content.Context;

import com.dralelia.client.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import toothpick.config.Module;

public class DateTimeModule extends Module
{
	public DateTimeModule(Context context)
	{
		String dateFormatRaw = context.getString(R.string.short_date_format);
		bind(DateFormat.class).withName("date_format_short").toInstance(new SimpleDateFormat(dateFormatRaw, Locale.getDefault()));
		bind(DateFormat.class).withName("time_format_short").toInstance(DateFormat.getTimeInstance(DateFormat.SHORT));

		String timeFormatRaw = android.text.format.DateFormat.is24HourFormat(context) ? context.getString(R.string.short_time_format_24) : context.getString(R.string.short_time_format_am_pm);

		// The combined pattern is the date pattern, then ", ", then whichever time pattern was
		// chosen above.
		bind(DateFormat.class).withName("date_time_format_short").toInstance(new SimpleDateFormat(dateFormatRaw + ", " + timeFormatRaw, Locale.getDefault()));
	}
}
