/*
 * Setup opens SettingsActivity through the settings button on MainActivity and keeps its default
 * preferences. abrirContrasenya clicks the password preference and idles the main looper so the
 * dialog shows. It checks that the preference's built-in dialog never opened and returns the app's
 * own dialog. escribirContrasenya types into that dialog and presses a button. The tests cover a
 * text preference's summary, hex-encrypted storage of the password, the dialog being prefilled
 * with the stored password, and cancel storing nothing.
 */
package es.fenrenor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private SettingsActivity settings;
	private SharedPreferences prefs;

	@Before
	public void abrirAjustes() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.ajustesBtn).performClick();
		settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	/** Opens the password preference and returns the custom dialog that replaces its own. */
	private android.support.v7.app.AlertDialog abrirContrasenya() {
		EditTextPreference contrasenya = (EditTextPreference) settings.findPreference(SettingsActivity.PREF_CONTRASENYA_USUARIO);
		contrasenya.performClick(settings.getPreferenceScreen());
		// Idling runs the work posted to the main looper, so the dialog is showing before it is
		// fetched.
		shadowOf(settings.getMainLooper()).idle();
		assertNull(contrasenya.getDialog());
		// getLatestDialog returns the most recently shown dialog, which here is the support
		// AlertDialog holding emailPasswordET.
		android.support.v7.app.AlertDialog dialogo = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		return dialogo;
	}

	/** Types in the password dialog and presses boton. */
	private void escribirContrasenya(String texto, int boton) {
		android.support.v7.app.AlertDialog dialogo = abrirContrasenya();
		((EditText) dialogo.findViewById(R.id.emailPasswordET)).setText(texto);
		dialogo.getButton(boton).performClick();
		shadowOf(settings.getMainLooper()).idle();
	}

	@Test
	public void enteredTextShowsAsSummary() {
		EditTextPreference casa = (EditTextPreference) settings.findPreference("casaUsuario");
		casa.performClick(settings.getPreferenceScreen());
		casa.getEditText().setText("Calle Mayor 1");
		((AlertDialog) casa.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work posted by the positive button before the summary and the stored
		// value are read.
		shadowOf(settings.getMainLooper()).idle();
		assertEquals("Calle Mayor 1", casa.getSummary().toString());
		assertEquals("Calle Mayor 1", prefs.getString("casaUsuario", null));
	}

	@Test
	public void passwordIsStoredEncryptedAndReadBack() throws Exception {
		escribirContrasenya("secreta", DialogInterface.BUTTON_NEUTRAL);
		String guardada = prefs.getString(SettingsActivity.PREF_CONTRASENYA_USUARIO, "");
		// Only lowercase hex is accepted, as byteArrayToHexString writes it with %02x. AES/CBC
		// with padding outputs at least one 16-byte block, so the string holds at least 32
		// characters.
		assertTrue(guardada.matches("[0-9a-f]+"));
		assertFalse(guardada.contains("secreta"));
		// Decrypting the stored hex must give back exactly the typed text.
		assertEquals("secreta", new String(new MyCrypt().decrypt(guardada), "UTF-8"));
	}

	@Test
	public void storedPasswordShowsInTheDialogAndIsKept() throws Exception {
		escribirContrasenya("secreta", DialogInterface.BUTTON_NEUTRAL);
		android.support.v7.app.AlertDialog dialogo = abrirContrasenya();
		assertEquals("secreta", ((EditText) dialogo.findViewById(R.id.emailPasswordET)).getText().toString());
		// Saving again without editing must leave a value that still decrypts to the same
		// password.
		dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals("secreta", new String(new MyCrypt().decrypt(prefs.getString(SettingsActivity.PREF_CONTRASENYA_USUARIO, "")), "UTF-8"));
	}

	@Test
	public void cancelStoresNothing() {
		escribirContrasenya("secreta", DialogInterface.BUTTON_NEGATIVE);
		// contains is false only if the key was never written, so even a stored empty value would
		// fail this check.
		assertFalse(prefs.contains(SettingsActivity.PREF_CONTRASENYA_USUARIO));
	}
}
