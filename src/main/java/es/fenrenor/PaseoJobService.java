/*
 * Each run reads the "paseo" preference, which defaults to true, and calls
 * MainActivity.sendMessagePaseo only when it is set. It then schedules the next run in its own
 * try, so the chain continues even if sending fails or the preference is off.
 */
package es.fenrenor;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PaseoJobService extends JobService {

    private static final String TAG = "SyncService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("PaseoJobService", "onStartJob");

        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean paseo = sharedPref.getBoolean("paseo", true);
            if (paseo) {
                MainActivity.sendMessagePaseo();
            } else {
                stopSelf();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Util.scheduleJobPaseo(getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // False means no work is still running once this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to run the job again if it is stopped early.
        return true;
    }
}
