/*
 * Robolectric test that places a widget, runs the service it starts, and checks the shown time,
 * the minute-aligned alarm and its removal once the service stops.
 */
package edu.renralin.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    @Test
    public void placedWidgetShowsTimeAndUpdatesEachMinute() {
        var app = RuntimeEnvironment.getApplication();
        var widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget calls onUpdate, which must start the service checked next.
        int id = widgets.createWidget(WeatherWidget.class, android.R.layout.simple_list_item_1);
        var started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
        var service = Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);
        assertEquals(String.format("%tR", System.currentTimeMillis()), ((TextView) widgets.getViewFor(id)).getText());
        var alarm = shadowOf(app.getSystemService(AlarmManager.class));
        // Trigger time in whole seconds mod 60 must be 0, so the alarm falls on a minute boundary:
        // 120000 ms gives 120 seconds, and 120 % 60 is 0.
        assertEquals(0, alarm.peekNextScheduledAlarm().triggerAtTime / 1000 % 60);
        service.get().onStart(null, 2);
        service.destroy();
        // After one more start and a destroy, no alarm may remain scheduled.
        assertNull(alarm.peekNextScheduledAlarm());
    }
}
