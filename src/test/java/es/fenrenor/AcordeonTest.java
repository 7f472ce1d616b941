/*
 * Robolectric tests for the two accordion screens. abrirYCerrar starts an activity and, for each
 * section name, finds its button and text view through the names name+Btn and name+TV. It then
 * checks that the text starts hidden and non-empty, shows after one click and hides again after a
 * second click.
 */
package es.fenrenor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two screens of sections that open and close.
 */
@RunWith(RobolectricTestRunner.class)
public class AcordeonTest {

	private static void abrirYCerrar(Class<? extends Activity> clase, String... secciones) {
		Activity activity = Robolectric.setupActivity(clase);
		for (String seccion : secciones) {
			// IDs are looked up by name at run time. A section missing from the layout yields ID
			// 0, no view is found, and the test fails with an exception rather than an assertion.
			View boton = activity.findViewById(activity.getResources().getIdentifier(seccion + "Btn", "id", activity.getPackageName()));
			TextView texto = activity.findViewById(activity.getResources().getIdentifier(seccion + "TV", "id", activity.getPackageName()));
			assertEquals(View.GONE, texto.getVisibility());
			assertTrue(texto.getText().length() > 0);
			boton.performClick();
			assertEquals(View.VISIBLE, texto.getVisibility());
			boton.performClick();
			assertEquals(View.GONE, texto.getVisibility());
		}
	}

	@Test
	public void queHacerSectionsOpenAndClose() {
		abrirYCerrar(QueHacerActivity.class, "victima", "conocido", "desconocido");
	}

	@Test
	public void asesoramientoJuridicoSectionsOpenAndClose() {
		abrirYCerrar(AsesoramientoJuridicoActivity.class, "derechoInfo", "derechoAsistenciaSocial", "derechoAsistenciaJuridica",
				"derechosLaborales", "derechosSeguridadSocial", "derechosEmpleo", "derechosEconomicos", "derechoEscolarizacion");
	}
}
