/*
 * Shows a page of collapsible text sections, each a button above a text view filled from an HTML
 * string resource. onCreate wires every button to onClick, which toggles its text view between
 * GONE and VISIBLE, swaps the arrow icon and, when opening, raises that section's flag. The
 * content layout's height change then reaches onLayoutChange, which smooth-scrolls the ScrollView
 * to the first raised flag's button and lowers that flag, so the flags carry state from the click
 * to the following layout pass. The options menu's exit item clears the task and restarts
 * MainActivity.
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

/**
 * Acts as its own listener for both button clicks and layout changes, so the two callbacks share
 * the view fields and click flags below.
 */
public class AsesoramientoJuridicoActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Each button heads the section whose text view shares its name stem; onClick and
     * onLayoutChange both rely on that pairing.
     */
    private Button derechoInfoBtn, derechoAsistenciaSocialBtn, derechoAsistenciaJuridicaBtn, derechosLaboralesBtn, derechosSeguridadSocialBtn;
    private Button derechosEmpleoBtn, derechosEconomicosBtn, derechoEscolarizacionBtn;
    /**
     * Section bodies; a section counts as closed while its view is GONE, and onClick toggles only
     * between GONE and VISIBLE, leaving a view in any other state untouched.
     */
    private TextView derechoInfoTV, derechoAsistenciaSocialTV, derechoAsistenciaJuridicaTV, derechosLaboralesTV,
        derechosSeguridadSocialTV, derechosEmpleoTV, derechosEconomicosTV, derechoEscolarizacionTV;
    /**
     * Raised only when a section opens and lowered by onLayoutChange after it scrolls there;
     * closing a section never touches its flag.
     */
    private boolean derechoInfoClicked = false;
    private boolean derechoAsistenciaSocialClicked = false;
    private boolean derechoAsistenciaJuridicaClicked = false;
    private boolean derechosLaboralesClicked = false;
    private boolean derechosSeguridadSocialClicked = false;
    private boolean derechosEmpleoClicked = false;
    private boolean derechosEconomicosClicked = false;
    private boolean derechoEscolarizacionClicked = false;

    /**
     * Scrolled by onLayoutChange; assigned in onCreate before the layout listener is registered.
     */
    private ScrollView scrollView;

    @Override
    public void onClick(View view) {
        // Matches the clicked view's id against the eight buttons registered in onCreate; any
        // other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.derechoInfoBtn:
                if (derechoInfoTV.getVisibility() == View.GONE) {
                    // The drawable goes in the right-hand slot at its own size, so the arrow sits
                    // after the label; the open icon marks an expanded section.
                    derechoInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechoInfoTV.setVisibility(View.VISIBLE);
                    // Set after the view becomes visible, so the layout pass that the visibility
                    // change causes finds the flag and scrolls to this button.
                    derechoInfoClicked = true;
                } else if (derechoInfoTV.getVisibility() == View.VISIBLE) {
                    derechoInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    // No flag is raised here, so if the content height changes, onLayoutChange
                    // finds every flag down, keeps scrollTo at 0 and scrolls to the top.
                    derechoInfoTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechoAsistenciaSocialBtn:
                if (derechoAsistenciaSocialTV.getVisibility() == View.GONE) {
                    derechoAsistenciaSocialBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechoAsistenciaSocialTV.setVisibility(View.VISIBLE);
                    derechoAsistenciaSocialClicked = true;
                } else if (derechoAsistenciaSocialTV.getVisibility() == View.VISIBLE) {
                    derechoAsistenciaSocialBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechoAsistenciaSocialTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechoAsistenciaJuridicaBtn:
                if (derechoAsistenciaJuridicaTV.getVisibility() == View.GONE) {
                    derechoAsistenciaJuridicaBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechoAsistenciaJuridicaTV.setVisibility(View.VISIBLE);
                    derechoAsistenciaJuridicaClicked = true;
                } else if (derechoAsistenciaJuridicaTV.getVisibility() == View.VISIBLE) {
                    derechoAsistenciaJuridicaBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechoAsistenciaJuridicaTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechosLaboralesBtn:
                if (derechosLaboralesTV.getVisibility() == View.GONE) {
                    derechosLaboralesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechosLaboralesTV.setVisibility(View.VISIBLE);
                    derechosLaboralesClicked = true;
                } else if (derechosLaboralesTV.getVisibility() == View.VISIBLE) {
                    derechosLaboralesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechosLaboralesTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechosSeguridadSocialBtn:
                if (derechosSeguridadSocialTV.getVisibility() == View.GONE) {
                    derechosSeguridadSocialBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechosSeguridadSocialTV.setVisibility(View.VISIBLE);
                    derechosSeguridadSocialClicked = true;
                } else if (derechosSeguridadSocialTV.getVisibility() == View.VISIBLE) {
                    derechosSeguridadSocialBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechosSeguridadSocialTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechosEmpleoBtn:
                if (derechosEmpleoTV.getVisibility() == View.GONE) {
                    derechosEmpleoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechosEmpleoTV.setVisibility(View.VISIBLE);
                    derechosEmpleoClicked = true;
                } else if (derechosEmpleoTV.getVisibility() == View.VISIBLE) {
                    derechosEmpleoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechosEmpleoTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechosEconomicosBtn:
                if (derechosEconomicosTV.getVisibility() == View.GONE) {
                    derechosEconomicosBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechosEconomicosTV.setVisibility(View.VISIBLE);
                    derechosEconomicosClicked = true;
                } else if (derechosEconomicosTV.getVisibility() == View.VISIBLE) {
                    derechosEconomicosBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechosEconomicosTV.setVisibility(View.GONE);
                }
                break;
            case R.id.derechoEscolarizacionBtn:
                if (derechoEscolarizacionTV.getVisibility() == View.GONE) {
                    derechoEscolarizacionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon_open, 0);
                    derechoEscolarizacionTV.setVisibility(View.VISIBLE);
                    derechoEscolarizacionClicked = true;
                } else if (derechoEscolarizacionTV.getVisibility() == View.VISIBLE) {
                    derechoEscolarizacionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dropdown_icon, 0);
                    derechoEscolarizacionTV.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_asesoramiento_juridico);

        // Shows the app logo in place of the title; the empty title leaves only the logo in the
        // bar. The null check covers themes without an action bar.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.show();
            ab.setLogo(R.mipmap.ic_launcher_todas_seguras);
            ab.setDisplayUseLogoEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle("");
        }

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        final ConstraintLayout asesoramientoJuridicoLayout = (ConstraintLayout)findViewById(R.id.asesoramientoJuridicoLayout);
        // Registered on the content layout so onLayoutChange is told whenever that layout's bounds
        // change, such as when an opened section makes it taller.
        asesoramientoJuridicoLayout.addOnLayoutChangeListener(this);

        final TextView derechosTV = (TextView)findViewById(R.id.derechosTV);
        // Html.fromHtml turns the markup in the string resource into styled text before it is
        // shown.
        derechosTV.setText(Html.fromHtml(getString(R.string.derechos_intro)));

        derechoInfoTV = (TextView)findViewById(R.id.derechoInfoTV);
        // Only this section sets LinkMovementMethod, which makes link spans in its text respond to
        // taps; the other sections show their text without that handling.
        derechoInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
        derechoInfoTV.setText(Html.fromHtml(getString(R.string.derecho_info_content)));
        derechoInfoBtn = (Button)findViewById(R.id.derechoInfoBtn);
        // Every button shares this activity as listener; onClick tells them apart by view id.
        derechoInfoBtn.setOnClickListener(this);

        derechoAsistenciaSocialTV = (TextView)findViewById(R.id.derechoAsistenciaSocialTV);
        derechoAsistenciaSocialTV.setText(Html.fromHtml(getString(R.string.derecho_asistencia_social_content)));
        derechoAsistenciaSocialBtn = (Button)findViewById(R.id.derechoAsistenciaSocialBtn);
        derechoAsistenciaSocialBtn.setOnClickListener(this);

        derechoAsistenciaJuridicaTV = (TextView)findViewById(R.id.derechoAsistenciaJuridicaTV);
        derechoAsistenciaJuridicaTV.setText(Html.fromHtml(getString(R.string.derecho_asistencia_juridica_content)));
        derechoAsistenciaJuridicaBtn = (Button)findViewById(R.id.derechoAsistenciaJuridicaBtn);
        derechoAsistenciaJuridicaBtn.setOnClickListener(this);

        derechosLaboralesTV = (TextView)findViewById(R.id.derechosLaboralesTV);
        derechosLaboralesTV.setText(Html.fromHtml(getString(R.string.derechos_laborales_content)));
        derechosLaboralesBtn = (Button)findViewById(R.id.derechosLaboralesBtn);
        derechosLaboralesBtn.setOnClickListener(this);

        derechosSeguridadSocialTV = (TextView)findViewById(R.id.derechosSeguridadSocialTV);
        derechosSeguridadSocialTV.setText(Html.fromHtml(getString(R.string.derechos_seguridad_social_content)));
        derechosSeguridadSocialBtn = (Button)findViewById(R.id.derechosSeguridadSocialBtn);
        derechosSeguridadSocialBtn.setOnClickListener(this);

        derechosEmpleoTV = (TextView)findViewById(R.id.derechosEmpleoTV);
        derechosEmpleoTV.setText(Html.fromHtml(getString(R.string.derechos_empleo_content)));
        derechosEmpleoBtn = (Button)findViewById(R.id.derechosEmpleoBtn);
        derechosEmpleoBtn.setOnClickListener(this);

        derechosEconomicosTV = (TextView)findViewById(R.id.derechosEconomicosTV);
        derechosEconomicosTV.setText(Html.fromHtml(getString(R.string.derechos_economicos_content)));
        derechosEconomicosBtn = (Button)findViewById(R.id.derechosEconomicosBtn);
        derechosEconomicosBtn.setOnClickListener(this);

        derechoEscolarizacionTV = (TextView)findViewById(R.id.derechoEscolarizacionTV);
        derechoEscolarizacionTV.setText(Html.fromHtml(getString(R.string.derecho_escolarizacion_content)));
        derechoEscolarizacionBtn = (Button)findViewById(R.id.derechoEscolarizacionBtn);
        derechoEscolarizacionBtn.setOnClickListener(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Scroll to the section that was just expanded once the layout height changes
        if (v.getHeight() != oldBottom - oldTop) {
            // Stays 0 when no flag is raised, so a height change not caused by opening a section
            // scrolls back to the top.
            int scrollTo = 0;
            // Flags are checked in section order and only the first raised one is used and lowered
            // per call; any other raised flag waits for the next height change.
            if (derechoInfoClicked) {
                // getY() is the button's top edge in its parent's coordinates, in pixels, used
                // directly as the scroll offset; when the parent is the scrolled content, a button
                // 850 pixels down gives smoothScrollTo(0, 850), bringing its header to the top of
                // the view.
                scrollTo = (int)derechoInfoBtn.getY();
                // Lowering the flag keeps later size changes from scrolling back to this section.
                derechoInfoClicked = false;
            } else if (derechoAsistenciaSocialClicked) {
                scrollTo = (int)derechoAsistenciaSocialBtn.getY();
                derechoAsistenciaSocialClicked = false;
            } else if (derechoAsistenciaJuridicaClicked) {
                scrollTo = (int)derechoAsistenciaJuridicaBtn.getY();
                derechoAsistenciaJuridicaClicked = false;
            } else if (derechosLaboralesClicked) {
                scrollTo = (int)derechosLaboralesBtn.getY();
                derechosLaboralesClicked = false;
            } else if (derechosSeguridadSocialClicked) {
                scrollTo = (int)derechosSeguridadSocialBtn.getY();
                derechosSeguridadSocialClicked = false;
            } else if (derechosEmpleoClicked) {
                scrollTo = (int)derechosEmpleoBtn.getY();
                derechosEmpleoClicked = false;
            } else if (derechosEconomicosClicked) {
                scrollTo = (int)derechosEconomicosBtn.getY();
                derechosEconomicosClicked = false;
            } else if (derechoEscolarizacionClicked) {
                scrollTo = (int)derechoEscolarizacionBtn.getY();
                derechoEscolarizacionClicked = false;
            }
            // ScrollView clamps the target to its scroll range, so with 600 pixels of scrollable
            // content a target of 850 stops at 600.
            scrollView.smoothScrollTo(0, scrollTo);
        }
    }

    @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.menuExit) {
            // Starts MainActivity with an EXIT extra set to true, for MainActivity to read.
            Intent intent = new Intent(this.getApplicationContext(),MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts in it,
            // and NO_HISTORY keeps that MainActivity out of the back stack once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("EXIT", true);

            startActivity(intent);
            finish();
        }

        // Every item, the exit item included, is still passed on to the superclass, whose result
        // becomes the return value.
        return super.onOptionsItemSelected(item);
    }

}
