/*
 * Widget provider that hands every update to UpdateWidgetService; static helpers build a one-line
 * built-in layout and write the current time into it.
 */
package edu.renralin.weather;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WeatherWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The widget IDs are ignored, and only the service is started.
        context.startService(new Intent(context, UpdateWidgetService.class));
    }

    public static RemoteViews getWeatherView(Context context) {
        return new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
    }

    public static void updateAppWidget(RemoteViews view, Context context, AppWidgetManager appWidgetMgr) {
        // %tR formats the millisecond time as 24-hour hours:minutes, for example 14:05.
        view.setTextViewText(android.R.id.text1, String.format("%tR", System.currentTimeMillis()));
    }
}
