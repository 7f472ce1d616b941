/*
 * Shows information about the 016 phone line and places a call to it from a button. onCreate wires
 * the button to onClick, which calls llamadaPanico, and fills the info TextView with HTML
 * assembled from string resources. The menu carries the same exit action as QueHacerActivity,
 * restarting MainActivity in a cleared task.
 */
package es.fenrenor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Telefono016Activity extends AppCompatActivity implements View.OnClickListener {

	private void llamadaPanico(){
		// ACTION_CALL places the call directly rather than opening the dialer, which is why
		// CALL_PHONE is checked before it is started.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL);
		phoneIntent.setData(Uri.parse("tel:016"));
		// The call starts only when CALL_PHONE is granted. Otherwise permissions are requested
		// with code 1, and this press places no call.
		if (ActivityCompat.checkSelfPermission(Telefono016Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(phoneIntent);
		} else {
			// Solicitar los permisos de llamada
			ActivityCompat.requestPermissions(Telefono016Activity.this,
					new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE}, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the panic button is routed here; any other id does nothing.
			case R.id.llamadaPanicoBtn:
				llamadaPanico();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telefono_016);
		// Get the support ActionBar and show the app logo
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.show();
			actionBar.setLogo(R.mipmap.ic_launcher_todas_seguras);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle("");
		}

		// Botón llamada pánico
		Button llamadaPanicoBtn = (Button)findViewById(R.id.llamadaPanicoBtn);
		llamadaPanicoBtn.setOnClickListener(this);

		TextView infoTelefono016TV = (TextView)findViewById(R.id.infoTelefono016TV);
		// LinkMovementMethod makes links inside the HTML text respond to taps.
		infoTelefono016TV.setMovementMethod(LinkMovementMethod.getInstance());
		// The resources are joined with <br> tags because Html.fromHtml collapses plain newlines.
		// The intro is followed by a blank line, then the heading and the nine service lines, one
		// per line.
		String infoTelefono016TVtext = getString(R.string.info_telefono_016)
				+ "<br><br>"
				+ getString(R.string.info_telefono_016_servicios)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios01)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios02)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios03)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios04)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios05)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios06)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios07)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios08)
				+ "<br>"
				+ getString(R.string.info_telefono_016_servicios09);
		infoTelefono016TV.setText(Html.fromHtml(infoTelefono016TVtext));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Exit starts MainActivity with the EXIT extra in a new, cleared task and finishes this
		// activity; every other item goes to the superclass.
		if(id == R.id.menuExit){
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("EXIT",true);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
