/*
 * Robolectric tests for the panic widget: a helper places a WidgetPanico instance, clicks its
 * button and runs pending main-thread work, then each test checks the next started activity and
 * the latest toast. With the call permission granted, a click must start a direct call to 016.
 * Without permissions, a click shows the error toast instead, and a click broadcast with no widget
 * id starts nothing.
 */
package es.fenrenor;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetPanicoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Places the widget and presses its button. */
	private void pulsarWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WidgetPanico.class, R.layout.activity_widget_panico);
		widgets.getViewFor(id).findViewById(R.id.panicoBtn).performClick();
		// Runs queued main-thread work so the click's effects are handled before the callers
		// assert.
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void buttonCallsTheHelplineWithTheCallPermission() {
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		pulsarWidget();
		Intent llamada = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, llamada.getAction());
		assertEquals("tel:016", llamada.getDataString());
	}

	@Test
	public void buttonShowsErrorWithoutPermissionsAndClickWithoutIdDoesNothing() {
		pulsarWidget();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.errorCall), ShadowToast.getTextOfLatestToast());

		// Clears the earlier toast so the null check below only sees what the second broadcast
		// produced.
		ShadowToast.reset();
		// Granting both permissions means a missing call here comes from the bare intent, not from
		// permissions.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG);
		app.sendBroadcast(new Intent(WidgetPanico.ACTION_WIDGET_CLICK));
		shadowOf(app.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
