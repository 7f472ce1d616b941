/*
 * Shows the end screen of a test, picking one of three title and body text pairs from the boolean
 * extras "maltratada" and "no_maltratada". When "maltratada" is true it shows a button that dials
 * a fixed number. Otherwise that button is hidden and a finish button closes the screen. The call
 * path is llamadaPanico, then a permission request if CALL_PHONE is missing, then
 * onRequestPermissionsResult calling llamadaPanico again once CALL_PHONE is granted. The menu exit
 * item restarts MainActivity in a cleared task.
 */
package es.fenrenor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConclusionTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags the permission request so onRequestPermissionsResult can recognise its answer; results
     * with any other code are ignored there.
     */
    private final static int PERMISSIONS_REQUEST_CALL_PHONE = 1;

    private void llamadaPanico() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:016"));
        // ACTION_CALL places the call with no confirmation step, so CALL_PHONE must be granted
        // first; otherwise the permissions are requested and onRequestPermissionsResult calls this
        // method again.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        } else {
            // CALL_PHONE is first in this array, which is the index onRequestPermissionsResult
            // checks; the other two permissions are asked for in the same dialog but have no
            // effect on whether the call is retried.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, android.Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the button is told apart by its view id; clicks on
        // any other view do nothing.
        switch (view.getId()) {
            case R.id.llamadaPanicoBtn:
                llamadaPanico();
                break;
            case R.id.finalizarBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conclusion_test);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setLogo(R.mipmap.ic_launcher_todas_seguras);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            actionBar.setTitle("");
        }

        TextView conclusionTestTV = (TextView) findViewById(R.id.conclusionTestTV);
        TextView conclusionTestTextoTV = (TextView) findViewById(R.id.conclusionTestTextoTV);

        // A missing extra reads as false. If both extras are true, "maltratada" wins because it is
        // tested first; with neither set, the third text pair is shown.
        boolean maltratada = getIntent().getBooleanExtra("maltratada", false);
        boolean no_maltratada = getIntent().getBooleanExtra("no_maltratada", false);

        if (maltratada) {
            conclusionTestTV.setText(getString(R.string.maltratada));
            conclusionTestTextoTV.setText(getString(R.string.maltratada_texto));
        } else if (no_maltratada) {
            conclusionTestTV.setText(getString(R.string.no_maltratada));
            conclusionTestTextoTV.setText(getString(R.string.no_maltratada_texto));
        } else {
            conclusionTestTV.setText(getString(R.string.cuidado_con_maltrato));
            conclusionTestTextoTV.setText(getString(R.string.cuidado_con_maltrato_texto));
        }

        Button llamadaPanicoBtn = (Button) findViewById(R.id.llamadaPanicoBtn);
        llamadaPanicoBtn.setOnClickListener(this);
        Button finalizarBtn = (Button) findViewById(R.id.finalizarBtn);
        finalizarBtn.setOnClickListener(this);

        // Only the else branch sets the finish button's visibility, so when "maltratada" is true
        // that button keeps whatever visibility the layout gives it.
        if (maltratada) {
            llamadaPanicoBtn.setVisibility(View.VISIBLE);
        } else {
            llamadaPanicoBtn.setVisibility(View.INVISIBLE);
            finalizarBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuExit) {
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task and
            // makes MainActivity its only entry; the EXIT extra is for MainActivity to read.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NO_HISTORY keeps this MainActivity instance off the back stack once the user moves
            // away from it.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.putExtra("EXIT", true);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PERMISSIONS_REQUEST_CALL_PHONE) {

            // grantResults follows the order of the requested array, so index 0 is CALL_PHONE, the
            // one that the check before the call needs.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // CALL_PHONE is granted at this point, so the check in llamadaPanico passes and
                // the call starts without a second request.
                llamadaPanico();

            }
        }

    }

}
