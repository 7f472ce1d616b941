/*
 * Job run through Util.scheduleJob. While the vueltaCasa preference is on (default true) it calls
 * MainActivity.sendMessageVueltaCasa; otherwise it calls stopSelf. In both cases it then schedules
 * the next run.
 */
package es.fenrenor;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class VueltaCasaJobService extends JobService {

	private static final String TAG = "SyncService";

	@Override
	public boolean onStartJob(JobParameters params) {
		Log.e("VueltaCasaJobService", "onStartJob");
		boolean continueSending = true;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
			continueSending = prefs.getBoolean("vueltaCasa", true);

			if (continueSending) {
				// enviar un mensaje por email de perdida y localización
				MainActivity.sendMessageVueltaCasa();
			}else{
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// repetir a intervalos
		try {
			Util.scheduleJob(getApplicationContext());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// False marks the work as finished on return, so the next run comes only from the
		// scheduleJob call above.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return true;
	}

}
