/*
 * Tests navigation from the main screen, the exit path and the launcher aliases.
 * eachButtonOpensItsScreen clicks each button, checks the target of the started intent and builds
 * that screen to see it display. menuExitOfEachScreenClosesTheApp drives each screen's options
 * menu through a RoboMenu, then feeds the resulting intent to MainActivity to see it finish at
 * once. camouflageSwapsTheLauncherAlias toggles the settings checkbox twice and checks both
 * component states after each resume.
 */
package es.fenrenor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The button IDs and screen classes are paired by index.
		int[] botones = {R.id.testBtn, R.id.queHacerBtn, R.id.asesoramientoJuridicoBtn, R.id.telefono016Btn, R.id.galeriaBtn, R.id.ajustesBtn};
		Class<?>[] pantallas = {PreguntasTestActivity.class, QueHacerActivity.class, AsesoramientoJuridicoActivity.class,
				Telefono016Activity.class, CompartirActivity.class, SettingsActivity.class};
		for (int i = 0; i < botones.length; i++) {
			main.findViewById(botones[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
			Activity pantalla = Robolectric.buildActivity(pantallas[i].asSubclass(Activity.class), intent).setup().get();
			// isShown is true only if the decor view is attached and visible, so the screen built
			// its layout during setup.
			assertTrue(pantalla.getWindow().getDecorView().isShown());
		}
	}

	@Test
	public void menuExitOfEachScreenClosesTheApp() {
		Class<?>[] pantallas = {PreguntasTestActivity.class, ConclusionTestActivity.class, QueHacerActivity.class,
				AsesoramientoJuridicoActivity.class, Telefono016Activity.class};
		for (Class<?> clase : pantallas) {
			Activity pantalla = Robolectric.setupActivity(clase.asSubclass(Activity.class));
			// The RoboMenu is filled by the screen's own onCreateOptionsMenu, so menuExit can then
			// be found and selected.
			Menu menu = new RoboMenu(pantalla);
			pantalla.onCreateOptionsMenu(menu);
			pantalla.onOptionsItemSelected(menu.findItem(R.id.menuExit));
			assertTrue(pantalla.isFinishing());
			Intent exit = shadowOf(pantalla).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
			// Feeding the intent back to MainActivity checks that it carries the EXIT extra, since
			// only that extra makes onCreate finish.
			assertTrue(Robolectric.buildActivity(MainActivity.class, exit).setup().get().isFinishing());
		}
	}

	@Test
	public void camouflageSwapsTheLauncherAlias() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		PackageManager pm = main.get().getPackageManager();
		ComponentName normal = new ComponentName(main.get(), "es.fenrenor.MainActivityNormal");
		ComponentName camuflaje = new ComponentName(main.get(), "es.fenrenor.MainActivityCamuflaje");
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		CheckBoxPreference check = (CheckBoxPreference) settings.findPreference("camuflaje");

		for (boolean camuflada : new boolean[]{true, false}) {
			// Each click toggles the preference: the first pass turns camouflage on and the second
			// turns it off.
			check.performClick(settings.getPreferenceScreen());
			assertEquals(camuflada, check.isChecked());
			// Pausing and resuming reruns onResume, which sets the aliases from the preference.
			main.pause().resume();
			assertEquals(camuflada ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					pm.getComponentEnabledSetting(normal));
			assertEquals(camuflada ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					pm.getComponentEnabledSetting(camuflaje));
		}
	}
}
