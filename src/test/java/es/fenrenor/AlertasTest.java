/*
 * Setup starts a local SMTP server on a free port, registers the sender account and stores the
 * encrypted password with every preference the mails read. It also grants location, sets a GPS fix
 * and then opens MainActivity. activar flips a switch and checks the job that gets scheduled.
 * ejecutar clears the scheduler, runs the job service by hand and waits for a single message. The
 * tests check recipient, subject and body, and that switching off or a wrong password sends
 * nothing.
 */
package es.fenrenor;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.Switch;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The going-home and walk alerts: each switch schedules its job, and each run of the job e-mails
 * the contact through a GreenMail SMTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertasTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
	private GreenMail greenMail;
	private MainActivity main;

	@Before
	public void prepararCorreoYLocalizacion() throws Exception {
		// Port 0 lets the server take any free port; the actual port is read back below into the
		// port preference.
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		greenMail.start();
		greenMail.setUser("ana@example.com", "ana@example.com", "secreta");
		// Stored through MyCrypt so that enviarEmail decrypts it back to the password this server
		// account expects.
		guardarContrasenya("secreta");
		// commit() writes synchronously, so the values are in place before MainActivity and the
		// jobs read them. The interval preference is set to 2, and the going-home assertions below
		// expect a 120000 ms deadline.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(MainActivity.PREF_SERVIDOR_CORREO, "127.0.0.1")
				.putString(MainActivity.PREF_PUERTO_CORREO, String.valueOf(greenMail.getSmtp().getPort()))
				.putString("emailUsuario", "ana@example.com")
				.putString("emailContacto", "contacto@example.com")
				.putString("nombreUsuario", "Ana")
				.putString("telefonoUsuario", "600111222")
				.putString("casaUsuario", "Calle Mayor 1")
				.putString(Util.PREF_TIEMPO_MENSAJES, "2")
				.commit();

		// With fine location granted and a GPS fix set, localizacion() returns coordinates, and
		// 40.5 and -3.25 appear in the mail body as 40.5,-3.25.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(40.5);
		location.setLongitude(-3.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Created after the preferences are set, because onCreate restores the switches from them
		// and stores the static context that the send methods use.
		main = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void pararCorreo() {
		// Stopping the server releases its port and mailboxes before the next test starts a new
		// one.
		greenMail.stop();
	}

	private void guardarContrasenya(String contrasenya) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SettingsActivity.PREF_CONTRASENYA_USUARIO,
				MyCrypt.byteArrayToHexString(new MyCrypt().encrypt(contrasenya))).commit();
	}

	/** Switches the mode on and checks its pending job. */
	private void activar(int interruptor, int id, long latencia, long plazo) {
		((Switch) main.findViewById(interruptor)).setChecked(true);
		// getPendingJob returns null when nothing is scheduled under that ID, so a missing job
		// fails here with an exception rather than an assertion.
		JobInfo job = jobs.getPendingJob(id);
		assertEquals(latencia, job.getMinLatencyMillis());
		assertEquals(plazo, job.getMaxExecutionDelayMillis());
	}

	/** Runs the job and returns the one mail that it sends, or null when none arrives. */
	private MimeMessage ejecutar(Class<? extends JobService> servicio, int id) {
		// Cancelling everything first means that a pending job found after the run can only have
		// been scheduled by the run itself.
		jobs.cancelAll();
		// The run's work is done when onStartJob returns, and each run schedules the next one,
		// whatever it sends.
		assertFalse(Robolectric.buildService(servicio).create().get().onStartJob(null));
		assertTrue(jobs.getPendingJob(id) != null);
		// Waits up to 5000 ms for one message, because enviarEmail sends on its own thread and the
		// mail may arrive after onStartJob returns.
		return greenMail.waitForIncomingEmail(5000, 1) ? greenMail.getReceivedMessages()[0] : null;
	}

	@Test
	public void goingHomeSchedulesAndMailsTheHomeAndLocation() throws Exception {
		// Going-home uses job ID 0 with a 118000 ms minimum latency and a 120000 ms deadline.
		activar(R.id.vueltaCasaSwitch, 0, 118000, 120000);
		MimeMessage correo = ejecutar(VueltaCasaJobService.class, 0);
		assertEquals("contacto@example.com", correo.getAllRecipients()[0].toString());
		assertEquals(app.getString(R.string.asunto_vuelta_casa), correo.getSubject());
		String texto = GreenMailUtil.getBody(correo);
		assertTrue(texto, texto.contains("Ana") && texto.contains("600111222") && texto.contains("Calle Mayor 1")
				&& texto.contains("40.5,-3.25"));

		((Switch) main.findViewById(R.id.vueltaCasaSwitch)).setChecked(false);
		// Switching off must leave no job pending under ID 0.
		assertNull(jobs.getPendingJob(0));
	}

	@Test
	public void walkSchedulesAndMailsTheLocationOrSaysItIsUnknown() throws Exception {
		// The walk uses job ID 1 with a 295000 ms minimum latency and a 300000 ms deadline.
		activar(R.id.paseoSwitch, 1, 295000, 300000);
		MimeMessage correo = ejecutar(PaseoJobService.class, 1);
		assertEquals(app.getString(R.string.asunto_paseo), correo.getSubject());
		assertTrue(GreenMailUtil.getBody(correo).contains("40.5,-3.25"));
		// With the permission withdrawn, localizacion() skips both providers, and the body gets
		// the unknown-location text instead of coordinates.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Purging makes getReceivedMessages()[0] in ejecutar point at the second mail rather than
		// the first.
		greenMail.purgeEmailFromAllMailboxes();
		correo = ejecutar(PaseoJobService.class, 1);
		assertTrue(GreenMailUtil.getBody(correo).contains(app.getString(R.string.localizacion_desconocida)));

		((Switch) main.findViewById(R.id.paseoSwitch)).setChecked(false);
		assertNull(jobs.getPendingJob(1));
	}

	@Test
	public void noMailWhenSwitchedOffOrWithAWrongPassword() throws Exception {
		activar(R.id.vueltaCasaSwitch, 0, 118000, 120000);
		((Switch) main.findViewById(R.id.vueltaCasaSwitch)).setChecked(false);
		// The default of true makes this assertion fail if the key was never written, not only if
		// it still holds true.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("vueltaCasa", true));
		assertNull(ejecutar(VueltaCasaJobService.class, 0));

		activar(R.id.paseoSwitch, 1, 295000, 300000);
		// The stored hex now decrypts to a password the server rejects, so the send fails inside
		// enviarEmail and no mail arrives.
		guardarContrasenya("equivocada");
		assertNull(ejecutar(PaseoJobService.class, 1));
	}
}
