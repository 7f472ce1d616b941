/*
 * Builds the settings screen from an XML preference resource and keeps each text preference's
 * summary equal to its stored value. onCreate registers this activity as change listener on the
 * text preferences, so onPreferenceChange copies every accepted value into the summary, except for
 * the password key, whose value is never shown. The password preference also gets a click
 * listener. onPreferenceClick swaps its stock dialog for a custom one that loads the stored value
 * through MyCrypt.decrypt. On the Done button it saves the MyCrypt.encrypt output as a hex string
 * under the same key.
 */
package es.fenrenor;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

public class SettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * The preference lookup and the dialog's read and write all use this key, so renaming it
	 * leaves any value saved under the old key unreachable.
	 */
	public static final String PREF_CONTRASENYA_USUARIO = "contrasenyaUsuario";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Añadir las preferencias desde el XML
		addPreferencesFromResource(R.xml.preferencias);

		// Resumen de la preferencia de camuflaje
		CheckBoxPreference camuflaje = (CheckBoxPreference) findPreference("camuflaje");
		camuflaje.setSummary(Html.fromHtml(getString(R.string.camuflar_app_conf)));

		// Cuadro de diálogo telefono Contacto
		EditTextPreference telefonoContactoPref = (EditTextPreference) findPreference("telefonoContacto");
		// Seeding the summary from the stored text shows the current value when the screen opens,
		// and onPreferenceChange keeps it current afterwards; a preference never set has null text
		// and shows no summary.
		telefonoContactoPref.setSummary(telefonoContactoPref.getText());
		telefonoContactoPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo canal Telegram
		EditTextPreference canalTelegramPref = (EditTextPreference) findPreference("canalTelegram");
		canalTelegramPref.setSummary(canalTelegramPref.getText());
		canalTelegramPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo email Contacto
		EditTextPreference emailContactoPref = (EditTextPreference) findPreference("emailContacto");
		emailContactoPref.setSummary(emailContactoPref.getText());
		emailContactoPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo nombre Usuario
		EditTextPreference nombreUsuarioPref = (EditTextPreference) findPreference("nombreUsuario");
		nombreUsuarioPref.setSummary(nombreUsuarioPref.getText());
		nombreUsuarioPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo telefono Usuario
		EditTextPreference telefonoUsuarioPref = (EditTextPreference) findPreference("telefonoUsuario");
		telefonoUsuarioPref.setSummary(telefonoUsuarioPref.getText());
		telefonoUsuarioPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo casa Usuario
		EditTextPreference casaUsuarioPref = (EditTextPreference) findPreference("casaUsuario");
		casaUsuarioPref.setSummary(casaUsuarioPref.getText());
		casaUsuarioPref.setOnPreferenceChangeListener(this);

		// Tiempo Mensajes de alerta
		EditTextPreference tiempoMensajesPref = (EditTextPreference) findPreference(Util.PREF_TIEMPO_MENSAJES);
		tiempoMensajesPref.setSummary(tiempoMensajesPref.getText());
		tiempoMensajesPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo email Usuario
		EditTextPreference emailUsuarioPref = (EditTextPreference) findPreference("emailUsuario");
		emailUsuarioPref.setSummary(emailUsuarioPref.getText());
		emailUsuarioPref.setOnPreferenceChangeListener(this);

		// Cuadro de diálogo Contraseña
		EditTextPreference contrasenyaPref = (EditTextPreference) findPreference(PREF_CONTRASENYA_USUARIO);
		// The password gets no summary, and the click listener takes over its dialog.
		contrasenyaPref.setOnPreferenceChangeListener(this);
		contrasenyaPref.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		try {
			final EditTextPreference editPref = (EditTextPreference) preference;

			// The password key is skipped so that its value never appears as a summary; newValue +
			// "" turns any value into text, so null becomes "null".
			if(!preference.getKey().contentEquals(PREF_CONTRASENYA_USUARIO)){
				editPref.setSummary(newValue + "");
			}
		}	catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true lets the framework store the new value even if the cast above failed and
		// the summary was left as it was.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final EditTextPreference editPref = (EditTextPreference) preference;
		if(preference.getKey().contentEquals(PREF_CONTRASENYA_USUARIO)){
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View checkLayout = getLayoutInflater().inflate(R.layout.alert_dialog_contrasenya, null);

			// password get
			SharedPreferences prefsPassword = PreferenceManager.getDefaultSharedPreferences(this);
			MyCrypt myCrypt = new MyCrypt();
			String password = "";
			try {
				// The stored string goes to MyCrypt.decrypt and the resulting bytes become the
				// field's starting text; if decrypt throws, password stays empty and the field
				// opens blank.
				password = new String(myCrypt.decrypt(prefsPassword.getString(PREF_CONTRASENYA_USUARIO, "")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			final EditText passwordEt = (EditText) checkLayout.findViewById(R.id.emailPasswordET);
			passwordEt.setText(password);
			DialogInterface.OnClickListener dListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only the Done (neutral) button saves. Cancel uses the same listener but
					// matches no case, so it just closes the dialog.
					switch (which) {
						case DialogInterface.BUTTON_NEUTRAL:
							MyCrypt myCrypt = new MyCrypt();
							String pass = "";
							try {
								// The field text is encrypted and stored as a hex string, the same
								// form that is read back above. If encrypt throws, pass stays
								// empty and that empty string replaces the saved value.
								pass = MyCrypt.byteArrayToHexString(myCrypt.encrypt(passwordEt.getText().toString()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							prefs.edit().putString(PREF_CONTRASENYA_USUARIO, pass).apply();
							break;
					}

				}};

			builder.setMessage(getString(R.string.contrasenya_usuario))
					.setNeutralButton(R.string.hecho, dListener)
					.setCancelable(true)
					.setNegativeButton(R.string.cancelar, dListener)
					.setView(checkLayout)
					;
			AlertDialog diag = builder.create();
			diag.show();
			// The preference's own dialog is dismissed so that only the custom dialog remains on
			// screen.
			editPref.getDialog().dismiss();

		}
	// For any other preference the method does nothing and reports false.
	return false;
}

}
