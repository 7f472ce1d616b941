/*
 * conclusion builds ConclusionTestActivity with at most one boolean extra, the form that the
 * question test sends. The assertion helpers read the next started intent and check for either a
 * call to 016 or the permission request. The tests check the title and panic-button visibility for
 * each result, and that finalizar finishes the screen. They also check that the call is placed
 * once CALL_PHONE is granted: through the permission callback on the conclusion screen, and on a
 * second click on the 016 screen.
 */
package es.fenrenor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conclusion screen and the 016 screen: their texts and their call button.
 */
@RunWith(RobolectricTestRunner.class)
public class LlamadaTest {
	/**
	 * The permissions passed back to onRequestPermissionsResult below; the grant results in that
	 * call follow this order.
	 */
	private static final String[] PERMISOS = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE};

	private static ConclusionTestActivity conclusion(String extra) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConclusionTestActivity.class);
		// A null extra leaves the intent without any result flag, which is the middle-score case.
		if (extra != null) {
			intent.putExtra(extra, true);
		}
		return Robolectric.buildActivity(ConclusionTestActivity.class, intent).setup().get();
	}

	private static void assertLlamaAl016(Activity activity) {
		Intent llamada = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, llamada.getAction());
		assertEquals("tel:016", llamada.getDataString());
	}

	private static void assertPidePermisos(Activity activity) {
		// Robolectric records a permission request as a started activity with this action, so it
		// is read from the same queue as the call intent.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void conclusionShowsEachResultAndPanicOnlyForMaltratada() {
		String[] extras = {"maltratada", "no_maltratada", null};
		// Titles are paired with extras by index. Only the first, maltratada, shows the panic
		// button; the others use INVISIBLE, which keeps the button's space in the layout.
		int[] titulos = {R.string.maltratada, R.string.no_maltratada, R.string.cuidado_con_maltrato};
		for (int i = 0; i < extras.length; i++) {
			ConclusionTestActivity activity = conclusion(extras[i]);
			assertEquals(activity.getString(titulos[i]), ((TextView) activity.findViewById(R.id.conclusionTestTV)).getText().toString());
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.llamadaPanicoBtn).getVisibility());
		}
		ConclusionTestActivity activity = conclusion("no_maltratada");
		activity.findViewById(R.id.finalizarBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void conclusionAsksForPermissionsThenCalls() {
		ConclusionTestActivity activity = conclusion("maltratada");
		activity.findViewById(R.id.llamadaPanicoBtn).performClick();
		assertPidePermisos(activity);

		// Only CALL_PHONE is granted: placing the call needs no call-log access.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Calls the callback directly with request code 1, as the system would once the permission
		// dialog closes.
		activity.onRequestPermissionsResult(1, PERMISOS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertLlamaAl016(activity);
	}

	@Test
	public void telefono016ShowsItsTextAndCalls() {
		Telefono016Activity activity = Robolectric.setupActivity(Telefono016Activity.class);
		String texto = ((TextView) activity.findViewById(R.id.infoTelefono016TV)).getText().toString();
		assertTrue(texto.contains("016") && texto.contains(activity.getString(R.string.info_telefono_016_servicios09)));

		activity.findViewById(R.id.llamadaPanicoBtn).performClick();
		assertPidePermisos(activity);

		// On this screen the call comes from a second click once the permission is held, not from
		// a callback.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		activity.findViewById(R.id.llamadaPanicoBtn).performClick();
		assertLlamaAl016(activity);
	}
}
