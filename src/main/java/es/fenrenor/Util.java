/*
 * Schedules and cancels two JobScheduler jobs. Job id 0 runs VueltaCasaJobService after a delay
 * read from preferences, and job id 1 runs PaseoJobService after a fixed five minutes. Both
 * scheduling methods place the run between 59 seconds per minute (minimum latency) and 60 seconds
 * per minute (deadline). Each stop method cancels by the matching id.
 */
package es.fenrenor;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Util {
	/**
	 * Preference key holding the alert interval in minutes, stored as text; SettingsActivity edits
	 * it.
	 */
	public static final String PREF_TIEMPO_MENSAJES = "tiempoMensajes";

	public static void scheduleJob(Context context) {
		Log.e("Util", "scheduleJob");
		try{
			ComponentName serviceName = new ComponentName(context, VueltaCasaJobService.class);
			JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);

			// The interval is read through MainActivity.getContext() rather than the context
			// passed in. A non-numeric value makes parseInt throw, the catch below swallows it,
			// and no job is scheduled.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext());
			String tiempoString = preferences.getString(PREF_TIEMPO_MENSAJES, "1");
			int minMinutes = Integer.parseInt(tiempoString);

			// For a setting of "10", latency is 10*59*1000 = 590000 ms and the deadline is 600000
			// ms, so the job runs between 590 and 600 seconds after scheduling.
			int minLatencyMillis = minMinutes * 59 * 1000;
			int deadlineMillis = minMinutes * 60 * 1000;
			builder.setMinimumLatency(minLatencyMillis); // Wait at least minMinutes * 59 seconds
			builder.setOverrideDeadline(deadlineMillis); // Run at the latest after minMinutes minutes


			JobScheduler jobScheduler =
					(JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			// Scheduling again with the same id replaces the pending job, so repeated calls leave
			// a single job 0.
			jobScheduler.schedule(builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void scheduleJobPaseo(Context context) {
		Log.e("Util", "scheduleJob");
		try{
			ComponentName serviceName = new ComponentName(context, PaseoJobService.class);
			JobInfo.Builder builder = new JobInfo.Builder(1, serviceName);

			// With 5 minutes the job runs between 295000 and 300000 ms after scheduling.
			int minMinutes = 5;

			int minLatencyMillis = minMinutes * 59 * 1000;
			int deadlineMillis = minMinutes * 60 * 1000;
			builder.setMinimumLatency(minLatencyMillis); // Wait at least minMinutes * 59 seconds
			builder.setOverrideDeadline(deadlineMillis); // Run at the latest after minMinutes minutes

			JobScheduler jobScheduler =
					(JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.schedule(builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void stopSchedule(Context context) {
		try{
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			// Id 0 matches scheduleJob, just as id 1 in stopSchedulePaseo matches
			// scheduleJobPaseo.
			jobScheduler.cancel(0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void stopSchedulePaseo(Context context) {
		try{
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.cancel(1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}



}
