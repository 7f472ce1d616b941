package es.fenrenor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetPanico extends AppWidgetProvider {
    /**
     * Set on the click intent and checked in onReceive, so both uses must stay equal.
     */
    public static final String ACTION_WIDGET_CLICK = "ua.todasunidas.ACTION_WIDGET_CLICK";
    /**
     * Same number that Telefono016Activity dials.
     */
    public static final String PHONE_NUMBER = "016";


    private void actualizarWidget(Context contexto, AppWidgetManager appWidgetManager,
                                  int appWidgetId) {

        // Obtener referencia al layout y al objeto RemoteViews
        RemoteViews views = new RemoteViews(
                contexto.getPackageName(),
                R.layout.activity_widget_panico);
        // Especificar que pasar a la aplicación cuando se haga clic en el widget
        Intent intenCall = new Intent(ACTION_WIDGET_CLICK);

        intenCall.setAction(ACTION_WIDGET_CLICK);
        // The id travels with the click so onReceive can drop clicks that carry no valid widget
        // id.
        intenCall.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Using the widget id as the request code gives each instance its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntentPanicoCall = PendingIntent.getBroadcast(contexto,
                appWidgetId, intenCall, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.panicoBtn, pendingIntentPanicoCall);


        // Actualizar el widget con el nuevo layout
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    /**
     * Recibir las difusiones de los botones pulsados.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);

        if(intent.getAction().equals(ACTION_WIDGET_CLICK)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                return;
            } else {
                Intent callPhoneIntent = new Intent(Intent.ACTION_CALL);
                callPhoneIntent.setData(Uri.parse("tel:" + PHONE_NUMBER));
                // A receiver cannot request permissions, so without CALL_PHONE it only shows a
                // toast. The grant has to come from the app screens.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Needed to start an activity from a non-activity context.
                    callPhoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callPhoneIntent);
                } else {
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, context.getText(R.string.errorCall), duration);
                    toast.show();
                }
            }


        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Actualización de todas las instancias del widget.
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Each widget instance is rebuilt with its own click intent.
            actualizarWidget(context, appWidgetManager, appWidgetIds[i]);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
