/*
 * Shows an information screen built as a three-section accordion, where each Button toggles a
 * TextView filled from an HTML string resource. onClick opens or closes a section, and when it
 * opens one it also sets that section's flag. The resulting height change reaches onLayoutChange,
 * which scrolls the ScrollView to the opened section's button and clears the flag. These flags are
 * the only state the two callbacks share, so a flag set in onClick is used up on the next layout
 * pass whose height differs. The options menu offers an exit action that restarts MainActivity in
 * a cleared task.
 */
package es.fenrenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public class QueHacerActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener{
	private ScrollView scrollView;

	// acordeon items
	private Button victimaBtn;
	private Button conocidoBtn;
	private Button desconocidoBtn;
	private TextView victimaTV;
	private TextView conocidoTV;
	private TextView desconocidoTV;
	/**
	 * Each flag is true only from the moment its section is opened in onClick until the next
	 * height-changing layout, which uses it to pick a scroll target.
	 */
	private boolean victimaClicked = false;
	private boolean conocidoClicked = false;
	private boolean desconocidoClicked = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_que_hacer);
		// Get the support ActionBar and show the app logo
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.show();
			actionBar.setLogo(R.mipmap.ic_launcher_todas_seguras);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle("");
		}

		scrollView = (ScrollView)findViewById(R.id.scrollView);
		ConstraintLayout mainLayout = (ConstraintLayout)findViewById(R.id.queHacerLayout);
		// The listener sits on the root layout, so a section's expansion, which grows this layout,
		// triggers the scroll to that section.
		mainLayout.addOnLayoutChangeListener(this);

		TextView introQueHacerTV = (TextView)findViewById(R.id.queHacerIntroTV);
		introQueHacerTV.setText(Html.fromHtml(getString(R.string.que_hacer_intro)));

		// victimaBtn
		victimaTV = (TextView)findViewById(R.id.victimaTV);
		// LinkMovementMethod makes links in this section's HTML respond to taps; the other two
		// sections do not set a movement method here.
		victimaTV.setMovementMethod(LinkMovementMethod.getInstance());
		victimaTV.setText(Html.fromHtml(getString(R.string.victima_info_content)));
		victimaBtn = (Button)findViewById(R.id.victimaBtn);
		victimaBtn.setOnClickListener(this);

		// conocidoBtn
		conocidoTV = (TextView)findViewById(R.id.conocidoTV);
		conocidoTV.setText(Html.fromHtml(getString(R.string.conocido_info_content)));
		conocidoBtn = (Button)findViewById(R.id.conocidoBtn);
		conocidoBtn.setOnClickListener(this);

		// desconocidoBtn
		desconocidoTV = (TextView)findViewById(R.id.desconocidoTV);
		desconocidoTV.setText(Html.fromHtml(getString(R.string.desconocido_info_content)));
		desconocidoBtn = (Button)findViewById(R.id.desconocidoBtn);
		desconocidoBtn.setOnClickListener(this);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
		// desplazar al acordeon desplegado cuando cambia la altura
		if (v.getHeight() != oldBottom - oldTop) {
			int scrollLocation = 0;
			// The chain checks victima, then conocido, then desconocido, so if several flags are
			// set only the first is used on this pass and the rest wait for a later height change.
			if (victimaClicked){
				scrollLocation = (int)victimaBtn.getY();
				victimaClicked = false;
			}else	if (conocidoClicked){
				scrollLocation = (int)conocidoBtn.getY();
				conocidoClicked = false;
			}else	if (desconocidoClicked){
				scrollLocation = (int)desconocidoBtn.getY();
				desconocidoClicked = false;
			}
			scrollView.smoothScrollTo(0, scrollLocation);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Exit starts MainActivity with the EXIT extra in a new, cleared task and then finishes
		// this screen; every other item falls through to the superclass.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// VÍCTIMA acordeon
			case R.id.victimaBtn:
				// The current visibility decides the direction: GONE opens the section with the
				// open icon and sets its flag, and VISIBLE closes it with the plain icon. A
				// section that is INVISIBLE is left unchanged, and the two other cases follow the
				// same pattern.
				if(victimaTV.getVisibility()==View.GONE){
					victimaBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
					victimaTV.setVisibility(View.VISIBLE);
					victimaClicked = true;
				}else if(victimaTV.getVisibility()==View.VISIBLE){
					victimaBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
					victimaTV.setVisibility(View.GONE);
				}
				break;
			// CONOCIDO acordeon
			case R.id.conocidoBtn:
				if(conocidoTV.getVisibility()==View.GONE){
					conocidoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
					conocidoTV.setVisibility(View.VISIBLE);
					conocidoClicked = true;
				}else if(conocidoTV.getVisibility()==View.VISIBLE){
					conocidoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
					conocidoTV.setVisibility(View.GONE);
				}
				break;
			// DESCONOCIDO acordeon
			case R.id.desconocidoBtn:
				if(desconocidoTV.getVisibility()==View.GONE){
					desconocidoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
					desconocidoTV.setVisibility(View.VISIBLE);
					desconocidoClicked = true;
				}else if(desconocidoTV.getVisibility()==View.VISIBLE){
					desconocidoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
					desconocidoTV.setVisibility(View.GONE);
				}
				break;
		}
	}
}
