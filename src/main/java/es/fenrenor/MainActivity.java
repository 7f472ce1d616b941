/*
 * Hub screen and alert sender. onCreate keeps the application context in a static field, wires six
 * buttons to onClick, which starts the matching screen, and restores the two mode switches from
 * shared preferences. onResume enables one launcher alias and disables the other according to the
 * camuflaje preference. onCheckedChanged saves each switch and schedules or cancels its job
 * through Util. The static send methods read that static context, so an onCreate must have run
 * first; they build the text from preferences and localizacion() and hand it to enviarEmail, which
 * sends it over SMTP on a new thread.
 */
package es.fenrenor;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Main screen: a button for each screen and the switches of the two alert modes, which e-mail the
 * contact the last known location at intervals.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Preference keys for the SMTP host and port that enviarEmail reads; both are stored as
	 * strings, and when a key is unset enviarEmail falls back to its own defaults.
	 */
	public static final String PREF_SERVIDOR_CORREO = "servidorCorreo";
	public static final String PREF_PUERTO_CORREO = "puertoCorreo";
	/**
	 * Request code sent with the location permission request in onCheckedChanged.
	 */
	private final static int PERMISSIONS_REQUEST_LOCATION = 2;

	/**
	 * Application context kept for Util and the job services, which have none of their own at hand.
	 */
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the EXIT check, so the static context exists even when this instance finishes
		// at once; the application context is kept rather than the activity, so the static field
		// does not hold on to this screen.
		context = getApplicationContext();
		// Every screen's menuExit starts this activity with EXIT to close the app.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			// Returning here skips setContentView, so no views are built for an instance that is
			// already finishing.
			return;
		}
		setContentView(R.layout.activity_main);

		// The order of these IDs does not matter, because onClick dispatches on the view ID and
		// not on the index.
		int[] botones = {R.id.testBtn, R.id.queHacerBtn, R.id.asesoramientoJuridicoBtn, R.id.telefono016Btn, R.id.galeriaBtn, R.id.ajustesBtn};
		for (int boton : botones) {
			findViewById(boton).setOnClickListener(this);
		}

		// Switch states come from the same keys that onCheckedChanged writes. Each setChecked runs
		// before its listener is attached, so restoring the state does not schedule or cancel a
		// job again.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Switch vueltaCasaSwitch = (Switch) findViewById(R.id.vueltaCasaSwitch);
		vueltaCasaSwitch.setChecked(prefs.getBoolean("vueltaCasa", false));
		vueltaCasaSwitch.setOnCheckedChangeListener(this);
		Switch paseoSwitch = (Switch) findViewById(R.id.paseoSwitch);
		paseoSwitch.setChecked(prefs.getBoolean("paseo", false));
		paseoSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The launcher shows the usual alias, or the camouflaged one when camuflaje is checked.
		boolean camuflaje = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("camuflaje", false);
		// DONT_KILL_APP keeps the process alive while the component states change. This runs on
		// every resume, so a change to camuflaje made in the settings screen takes effect when the
		// user comes back here.
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName(this, "es.fenrenor.MainActivityCamuflaje"),
				camuflaje ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
		pm.setComponentEnabledSetting(new ComponentName(this, "es.fenrenor.MainActivityNormal"),
				camuflaje ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.testBtn:
				startActivity(new Intent(this, PreguntasTestActivity.class));
				break;
			case R.id.queHacerBtn:
				startActivity(new Intent(this, QueHacerActivity.class));
				break;
			case R.id.asesoramientoJuridicoBtn:
				startActivity(new Intent(this, AsesoramientoJuridicoActivity.class));
				break;
			case R.id.telefono016Btn:
				startActivity(new Intent(this, Telefono016Activity.class));
				break;
			case R.id.galeriaBtn:
				startActivity(new Intent(this, CompartirActivity.class));
				break;
			case R.id.ajustesBtn:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
		}
	}

	/**
	 * Stores the mode that was switched and starts or stops its job. The location is asked for
	 * here, since the jobs cannot ask.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the two mode switches get this listener, so any ID other than vueltaCasaSwitch is
		// treated as the paseo switch.
		boolean vueltaCasa = buttonView.getId() == R.id.vueltaCasaSwitch;
		// The new state is stored before any job is touched, so a later onCreate restores the
		// switch as it was left; apply() writes it asynchronously.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(vueltaCasa ? "vueltaCasa" : "paseo", isChecked).apply();
		if (isChecked) {
			// The permission is only requested here. The job is scheduled whether or not it is
			// granted, and without the permission localizacion() falls back to the
			// unknown-location text.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
			}
			if (vueltaCasa) {
				Util.scheduleJob(this);
			} else {
				Util.scheduleJobPaseo(this);
			}
		} else if (vueltaCasa) {
			Util.stopSchedule(this);
		} else {
			Util.stopSchedulePaseo(this);
		}
	}

	/**
	 * Needs the context set by an earlier onCreate. The mensaje_vuelta_casa format receives name,
	 * phone, home address and location, in that order; a missing preference is passed as an empty
	 * string.
	 */
	public static void sendMessageVueltaCasa() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		enviarEmail(context.getString(R.string.asunto_vuelta_casa), context.getString(R.string.mensaje_vuelta_casa,
				prefs.getString("nombreUsuario", ""), prefs.getString("telefonoUsuario", ""),
				prefs.getString("casaUsuario", ""), localizacion()));
	}

	/**
	 * Works like sendMessageVueltaCasa but without the home address: name, phone and location go
	 * into mensaje_paseo.
	 */
	public static void sendMessagePaseo() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		enviarEmail(context.getString(R.string.asunto_paseo), context.getString(R.string.mensaje_paseo,
				prefs.getString("nombreUsuario", ""), prefs.getString("telefonoUsuario", ""), localizacion()));
	}

	/**
	 * The last known location as a map link, from GPS or else the network. Without the permission
	 * or a location it is "desconocida".
	 */
	private static String localizacion() {
		// Stays null when the permission is missing, so the single null check below covers both
		// that case and a missing fix from both providers.
		Location location = null;
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// GPS is preferred; the network provider is consulted only when GPS has no last fix.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
		if (location == null) {
			return context.getString(R.string.localizacion_desconocida);
		}
		// Latitude and longitude are joined by a comma using Double's default text form, so 40.5
		// and -3.25 give q=40.5,-3.25.
		return "https://maps.google.com/?q=" + location.getLatitude() + "," + location.getLongitude();
	}

	/**
	 * Sends from emailUsuario to emailContacto on a background thread, logging in with the password
	 * that MyCrypt decrypts. A failure is only logged.
	 */
	private static void enviarEmail(final String asunto, final String texto) {
		// Preferences are obtained on the calling thread but read inside the worker, so the values
		// used are those current when the thread runs.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String usuario = prefs.getString("emailUsuario", "");
					// The stored value is MyCrypt hex. An empty or wrong value makes decrypt
					// throw, and the catch below then drops the message.
					String password = new String(new MyCrypt().decrypt(prefs.getString(SettingsActivity.PREF_CONTRASENYA_USUARIO, "")), "UTF-8");
					Properties props = new Properties();
					// Host and port fall back to smtp.gmail.com and 587 when unset; authentication
					// and STARTTLS are switched on for every send.
					props.put("mail.smtp.host", prefs.getString(PREF_SERVIDOR_CORREO, "smtp.gmail.com"));
					props.put("mail.smtp.port", prefs.getString(PREF_PUERTO_CORREO, "587"));
					props.put("mail.smtp.auth", "true");
					props.put("mail.smtp.starttls.enable", "true");
					// A new session is built from these properties for each message, with no
					// authenticator; the credentials are passed to Transport.send instead.
					MimeMessage mensaje = new MimeMessage(Session.getInstance(props));
					mensaje.setFrom(new InternetAddress(usuario));
					// InternetAddress.parse accepts a comma-separated list, so emailContacto may
					// hold more than one recipient.
					mensaje.setRecipients(Message.RecipientType.TO, InternetAddress.parse(prefs.getString("emailContacto", "")));
					mensaje.setSubject(asunto, "UTF-8");
					mensaje.setText(texto, "UTF-8");
					// Transport.send connects, authenticates with this user and password, sends
					// the message and closes the connection.
					Transport.send(mensaje, usuario, password);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
