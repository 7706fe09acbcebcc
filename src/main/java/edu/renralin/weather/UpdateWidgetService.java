/*
 * Keeps the weather home-screen widget current: each start builds the widget's view, has
 * WeatherWidget fill it, and pushes it to every placed widget instance. It then sets a wakeup
 * alarm for the next whole minute that restarts this service, repeating until onDestroy cancels
 * it.
 */
package edu.renralin.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.util.Date;

public class UpdateWidgetService extends Service {
    // 闹铃管理器，用来定时执行某一动作
    AlarmManager alarm;
    /**
     * Always rebuilt with the same target and request code 0, so each new alarm replaces the
     * earlier one instead of adding another.
     */
    PendingIntent pintent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        RemoteViews view = WeatherWidget.getWeatherView(this);

        // 获取AppWidget管理实例
        AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(this);
        // 获取AppWidget对应的组件名
        ComponentName thisWidget = new ComponentName(this, WeatherWidget.class);
        // 从AppWidget管理实例中获取该组件实例的所有ID
        int[] appWidgetIds = appWidgetMgr.getAppWidgetIds(thisWidget);

        // Runs before the push below, which sends the view as it stands then.
        WeatherWidget.updateAppWidget(view, this, appWidgetMgr);

        appWidgetMgr.updateAppWidget(appWidgetIds, view);   //更新widget


        //====定时更新部分
        Date date = new Date();//获取系统当前时间
        long time = date.getTime();//得到当前时间
        int second = date.getSeconds();//秒
        long oneMinute = 60 * 1000;//1分钟
        // At 10:15:42.300, second is 42, diff = 60000 - 42000 = 18000, so the alarm fires at
        // 10:16:00.300.
        long diff = oneMinute - second * 1000L;//计算与下一分钟相差多少毫秒
        time += diff;//得到下一个更新时间
        pintent = PendingIntent.getService(this, 0, new Intent(this, getClass()), 0);
        alarm = (AlarmManager) getSystemService(ALARM_SERVICE); //获取闹铃管理器
        // A one-shot alarm that restarts this service; onStart then sets the
        // next one, giving a once-a-minute chain that also wakes the device.
        alarm.set(AlarmManager.RTC_WAKEUP, time, pintent);

    }

    @Override
    public void onDestroy() {
        // 取消已设置的定时更新
        if (alarm != null) {
            // Only onStart sets both fields, so the null check skips a service that never started.
            alarm.cancel(pintent);
        }
        super.onDestroy();
    }
}
