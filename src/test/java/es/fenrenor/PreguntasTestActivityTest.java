/*
 * responder walks through the whole question test from MainActivity with a list of answer numbers,
 * presses continue whenever an answer shows a phrase, and returns the intent sent to
 * ConclusionTestActivity. Each test picks an answer set for one outcome and checks which result
 * extra that intent carries, or that it carries none.
 */
package es.fenrenor;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreguntasTestActivityTest {
	/**
	 * Index 0 is unused, so that answer numbers 1 to 4 map directly onto the four buttons.
	 */
	private static final int[] RESPUESTAS = {0, R.id.respuesta1TestBtn, R.id.respuesta2TestBtn, R.id.respuesta3TestBtn, R.id.respuesta4TestBtn};

	/**
	 * Answers the ten questions with the given button numbers, continuing after each phrase, and
	 * returns the intent that the test hands to ConclusionTestActivity.
	 */
	private Intent responder(int... respuestas) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.testBtn).performClick();
		PreguntasTestActivity test = Robolectric.buildActivity(PreguntasTestActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View frase = test.findViewById(R.id.fraseTestBtn);
		View continuar = test.findViewById(R.id.continuarTestBtn);
		for (int respuesta : respuestas) {
			test.findViewById(RESPUESTAS[respuesta]).performClick();
			if (frase.getVisibility() == View.VISIBLE) {
				// Only continue moves on while a phrase shows.
				assertEquals(View.VISIBLE, continuar.getVisibility());
				// The first answer button is disabled, so an answer cannot be given again until
				// continue is pressed.
				assertFalse(test.findViewById(RESPUESTAS[1]).isEnabled());
				continuar.performClick();
				assertEquals(View.GONE, frase.getVisibility());
			}
		}
		// After the last answer the test screen finishes and hands over to the conclusion screen.
		assertTrue(test.isFinishing());
		Intent conclusion = shadowOf(test).getNextStartedActivity();
		assertEquals(ConclusionTestActivity.class.getName(), conclusion.getComponent().getClassName());
		return conclusion;
	}

	@Test
	public void noPointsGivesNoMaltratadaWithoutPhrases() {
		// The 0-point answer of each question.
		Intent conclusion = responder(4, 4, 3, 4, 4, 4, 1, 3, 3, 3);
		assertTrue(conclusion.getBooleanExtra("no_maltratada", false));
		assertFalse(conclusion.hasExtra("maltratada"));
	}

	@Test
	public void oneThreePointAnswerGivesMaltratada() {
		// Only the first answer differs from the all-zero set, and it changes to button 1.
		Intent conclusion = responder(1, 4, 3, 4, 4, 4, 1, 3, 3, 3);
		assertTrue(conclusion.getBooleanExtra("maltratada", false));
		assertFalse(conclusion.hasExtra("no_maltratada"));
	}

	@Test
	public void middleScoreGivesNoExtraAndHighScoreGivesMaltratada() {
		// 2 + 2 + 2 = 6
		Intent conclusion = responder(4, 4, 1, 4, 3, 2, 1, 3, 3, 3);
		assertFalse(conclusion.hasExtra("maltratada"));
		assertFalse(conclusion.hasExtra("no_maltratada"));
		// 1 + 1 + 2 + 2 + 2 + 2 + 2 = 12 with no 3-point answer
		conclusion = responder(2, 2, 1, 4, 3, 2, 2, 3, 2, 3);
		assertTrue(conclusion.getBooleanExtra("maltratada", false));
	}
}
