/*
 * Runs a ten-question test one screen at a time, scores each answer and passes the outcome on to
 * ConclusionTestActivity. onCreate binds the views and shows question 1. Every later step comes
 * through onClick, which reads preguntaActual to know which question the tapped button answered.
 * Most answers add points and call showFrase, which locks the answer buttons until
 * continuarTestBtn is pressed; answers worth 0 show no phrase and move on at once. After question
 * 10, calcularTest turns the running score and the maltratada flag into an Intent extra and
 * replaces this activity with the conclusion screen.
 */
package es.fenrenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Registers itself as the click listener for the four answer buttons and continuarTestBtn, so a
 * single onClick handles every tap.
 */
public class PreguntasTestActivity extends AppCompatActivity implements View.OnClickListener{

    //Variables globales
    private TextView preguntaTestTV; //TextView de la pregunta
    /**
     * The same four answer buttons are reused for every question. Each crearPregunta method
     * rewrites their text, and respuesta4TestBtn is hidden on the questions with three answers (3,
     * 7, 8, 9 and 10). fraseTestBtn only displays the feedback phrase; no click listener is set on
     * it.
     */
    private Button respuesta1TestBtn, respuesta2TestBtn, respuesta3TestBtn, respuesta4TestBtn, fraseTestBtn, continuarTestBtn; //Botones de la pregunta
    /**
     * Number of the question on screen, from 1 to 10. It advances only when no phrase is pending,
     * so while a phrase is shown it still points at the question just answered.
     */
    private int preguntaActual = 1;
    /**
     * Running total of points. Picking the highest answer on every question gives 29 (3 on each
     * question except question 3, whose maximum is 2).
     */
    private int puntuacionObtenida = 0;
    /**
     * Set by every answer worth 3 points, and only by those, and never reset. Once it is true,
     * calcularTest reports maltratada whatever the score.
     */
    private boolean maltratada = false;
    /**
     * Assigned only in calcularTest, when maltratada is false and the score is 5 or less.
     */
    private boolean no_maltratada = false;

    /**
     * Each frase flag is true while the phrase for its question is on screen, and onClick advances
     * only when all of the current question's flags are false. The lettered flags (3a/3b, 7b/7c,
     * 8a/8b, 9a/9b) record which answer's phrase is shown. Both flags of a pair are cleared
     * together on continue.
     */
    private boolean frase1 = false;
    private boolean frase2 = false;
    private boolean frase3a = false;
    private boolean frase3b = false;
    private boolean frase4 = false;
    private boolean frase5 = false;
    private boolean frase6 = false;
    private boolean frase7b = false;
    private boolean frase7c = false;
    private boolean frase8a = false;
    private boolean frase8b = false;
    private boolean frase9a = false;
    private boolean frase9b = false;
    private boolean frase10 = false;

    /**
     * Scrolled to the bottom to reveal a phrase, and back to the top for each new question.
     */
    private ScrollView scrollview;




    //Método para calcular los resultados del test
    private void calcularTest(){
        // At most one extra is added. When maltratada is false the score decides: 5 or less adds
        // no_maltratada, 6 to 10 adds no extra at all, and above 10 adds maltratada. Without a
        // 3-point answer the highest reachable score is 1+1+2+0+2+2+2+0+2+0 = 12.
        Intent intent = new Intent(this, ConclusionTestActivity.class);
        if(maltratada == false){
            if (puntuacionObtenida <= 5){
                no_maltratada = true;
                intent.putExtra("no_maltratada", no_maltratada);
            } else if (puntuacionObtenida > 10){
                maltratada = true;
                intent.putExtra("maltratada", maltratada);
            }
        } else {
            // A single 3-point answer anywhere in the test overrides the score.
            intent.putExtra("maltratada", maltratada);
        }
        startActivity(intent);
        // finish destroys this activity, so pressing back from the conclusion screen does not
        // return to the finished test.
        finish();
    }

    //Método para recoger la pregunta del test en la que se encuentra el usuario y sus respuestas asociadas.
    private void crearPregunta1(){
        // Only question 1 makes all four answer buttons visible. Later questions rely on buttons 1
        // to 3 staying visible and toggle only respuesta4TestBtn.
        preguntaTestTV.setText(getString(R.string.preguntaTest1));
        respuesta1TestBtn.setText(getString(R.string.respuesta11));
        respuesta2TestBtn.setText(getString(R.string.respuesta12));
        respuesta3TestBtn.setText(getString(R.string.respuesta13));
        respuesta4TestBtn.setText(getString(R.string.respuesta14));
        respuesta1TestBtn.setVisibility(View.VISIBLE);
        respuesta2TestBtn.setVisibility(View.VISIBLE);
        respuesta3TestBtn.setVisibility(View.VISIBLE);
        respuesta4TestBtn.setVisibility(View.VISIBLE);
        scrollTop();
    }

    /**
     * Question 10 has three answers. In onClick, buttons 1 and 2 both add 3 points and set
     * maltratada, and button 3 adds nothing.
     */
    private void crearPregunta10(){
        preguntaTestTV.setText(getString(R.string.preguntaTest10));
        respuesta1TestBtn.setText(getString(R.string.respuesta101));
        respuesta2TestBtn.setText(getString(R.string.respuesta101b));
        respuesta3TestBtn.setText(getString(R.string.respuesta102));
        respuesta4TestBtn.setVisibility(View.GONE);
        scrollTop();
    }

    private void crearPregunta2(){
        preguntaTestTV.setText(getString(R.string.preguntaTest2));
        respuesta1TestBtn.setText(getString(R.string.respuesta21));
        respuesta2TestBtn.setText(getString(R.string.respuesta22));
        respuesta3TestBtn.setText(getString(R.string.respuesta23));
        respuesta4TestBtn.setText(getString(R.string.respuesta24));
        // Made visible again because a later question may hide it. Here it is already visible from
        // question 1, but the call keeps the method correct on its own.
        respuesta4TestBtn.setVisibility(View.VISIBLE);
        scrollTop();
    }

    private void crearPregunta3(){
        preguntaTestTV.setText(getString(R.string.preguntaTest3));
        respuesta1TestBtn.setText(getString(R.string.respuesta31));
        respuesta2TestBtn.setText(getString(R.string.respuesta32));
        respuesta3TestBtn.setText(getString(R.string.respuesta33));
        // Question 3 has three answers worth 2, 1 and 0 points. None of them sets maltratada.
        respuesta4TestBtn.setVisibility(View.GONE);
        scrollTop();
    }

    private void crearPregunta4(){
        preguntaTestTV.setText(getString(R.string.preguntaTest4));
        respuesta1TestBtn.setText(getString(R.string.respuesta41));
        respuesta2TestBtn.setText(getString(R.string.respuesta42));
        respuesta3TestBtn.setText(getString(R.string.respuesta43));
        respuesta4TestBtn.setText(getString(R.string.respuesta44));
        // Needed because crearPregunta3 hid this button for question 3.
        respuesta4TestBtn.setVisibility(View.VISIBLE);
        scrollTop();
    }

    private void crearPregunta5(){
        preguntaTestTV.setText(getString(R.string.preguntaTest5));
        respuesta1TestBtn.setText(getString(R.string.respuesta51));
        respuesta2TestBtn.setText(getString(R.string.respuesta52));
        respuesta3TestBtn.setText(getString(R.string.respuesta53));
        respuesta4TestBtn.setText(getString(R.string.respuesta54));
        respuesta4TestBtn.setVisibility(View.VISIBLE);
        scrollTop();
    }

    private void crearPregunta6(){
        preguntaTestTV.setText(getString(R.string.preguntaTest6));
        respuesta1TestBtn.setText(getString(R.string.respuesta61));
        respuesta2TestBtn.setText(getString(R.string.respuesta62));
        respuesta3TestBtn.setText(getString(R.string.respuesta63));
        respuesta4TestBtn.setText(getString(R.string.respuesta64));
        respuesta4TestBtn.setVisibility(View.VISIBLE);
        scrollTop();
    }

    private void crearPregunta7(){
        preguntaTestTV.setText(getString(R.string.preguntaTest7));
        respuesta1TestBtn.setText(getString(R.string.respuesta71));
        respuesta2TestBtn.setText(getString(R.string.respuesta72));
        respuesta3TestBtn.setText(getString(R.string.respuesta73));
        // From question 7 to the end every question has three answers, so respuesta4TestBtn stays
        // hidden.
        respuesta4TestBtn.setVisibility(View.GONE);
        scrollTop();
    }

    private void crearPregunta8(){
        preguntaTestTV.setText(getString(R.string.preguntaTest8));
        respuesta1TestBtn.setText(getString(R.string.respuesta81));
        respuesta2TestBtn.setText(getString(R.string.respuesta82));
        respuesta3TestBtn.setText(getString(R.string.respuesta83));
        respuesta4TestBtn.setVisibility(View.GONE);
        scrollTop();
    }

    private void crearPregunta9(){
        preguntaTestTV.setText(getString(R.string.preguntaTest9));
        respuesta1TestBtn.setText(getString(R.string.respuesta91));
        respuesta2TestBtn.setText(getString(R.string.respuesta92));
        respuesta3TestBtn.setText(getString(R.string.respuesta93));
        respuesta4TestBtn.setVisibility(View.GONE);
        scrollTop();
    }


    //Método para controlar la aparición y desaparición de las frases de respuesta
    private void hideFrase(){
        // Reverses showFrase: it hides the phrase and the continue button and re-enables all four
        // answers. It is called only from the continuarTestBtn branches of onClick, before the
        // next question is built.
        fraseTestBtn.setVisibility(View.GONE);
        continuarTestBtn.setVisibility(View.GONE);
        respuesta1TestBtn.setEnabled(true);
        respuesta2TestBtn.setEnabled(true);
        respuesta3TestBtn.setEnabled(true);
        respuesta4TestBtn.setEnabled(true);
        scrollTop();
    }

    /**
     * numeroFrase is the question number. letra picks the phrase variant for questions 3, 7, 8 and
     * 9 and is ignored elsewhere, where callers pass a space. A letter that matches no branch
     * would leave the previous phrase text in place, but every call in onClick passes a matching
     * one.
     */
    private void showFrase(int numeroFrase, char letra){
        fraseTestBtn.setVisibility(View.VISIBLE);
        continuarTestBtn.setVisibility(View.VISIBLE);
        // With the answers disabled while a phrase is shown, only continuarTestBtn can reach
        // onClick, so one question cannot be scored twice.
        respuesta1TestBtn.setEnabled(false);
        respuesta2TestBtn.setEnabled(false);
        respuesta3TestBtn.setEnabled(false);
        respuesta4TestBtn.setEnabled(false);

        switch(numeroFrase) {
            case 1:
                fraseTestBtn.setText(getString(R.string.frase1));
                break;

            case 2:
                fraseTestBtn.setText(getString(R.string.frase2));
                break;

            case 3:
                if (letra == 'a'){
                    fraseTestBtn.setText(getString(R.string.frase3a));
                } else if (letra == 'b'){
                    fraseTestBtn.setText(getString(R.string.frase3b));
                }
                break;

            case 4:
                fraseTestBtn.setText(getString(R.string.frase4));
                break;

            case 5:
                fraseTestBtn.setText(getString(R.string.frase5));
                break;

            case 6:
                fraseTestBtn.setText(getString(R.string.frase6));
                break;

            case 7:
                if (letra == 'b'){
                    fraseTestBtn.setText(getString(R.string.frase7b));
                } else if (letra == 'c'){
                    fraseTestBtn.setText(getString(R.string.frase7c));
                }
                break;

            case 8:
                if (letra == 'a'){
                    fraseTestBtn.setText(getString(R.string.frase8a));
                } else if (letra == 'b'){
                    fraseTestBtn.setText(getString(R.string.frase8b));
                }
                break;

            case 9:
                if (letra == 'a'){
                    fraseTestBtn.setText(getString(R.string.frase9a));
                } else if (letra == 'b'){
                    fraseTestBtn.setText(getString(R.string.frase9b));
                }
                break;

            case 10:
                fraseTestBtn.setText(getString(R.string.frase10));
                break;
        }
        // Brings the newly shown phrase and continue button into view below the answers.
        scrollDown();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the question first, then on the tapped button. A scoring answer adds its
        // points, sets its phrase flag and shows the phrase, and the flag stays true so the check
        // after the inner switch does not advance. A 0-point answer sets no flag, so that check
        // advances right away. continuarTestBtn hides the phrase and clears the flag, which lets
        // the same check advance. Example on question 1: tapping answer 2 adds 1 point, shows
        // phrase 1 and keeps preguntaActual at 1; tapping continue hides the phrase, raises
        // preguntaActual to 2 and builds question 2.
        switch(preguntaActual){
            case 1:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase1 = true;
                        showFrase(1, ' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase1 = true;
                        showFrase(1, ' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase1 = true;
                        showFrase(1, ' ');
                        break;

                    case R.id.respuesta4TestBtn:
                        // Adds nothing and sets no flag, so the check below moves straight on to
                        // question 2.
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase1 = false;
                        break;
                }
                // Also reached after the continue tap, and that is what moves on from question 1.
                if(frase1 == false){
                    preguntaActual++;
                    crearPregunta2();
                }
                break;

            case 2:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase2 = true;
                        showFrase(2, ' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase2 = true;
                        showFrase(2, ' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase2 = true;
                        showFrase(2, ' ');
                        break;

                    case R.id.respuesta4TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase2 = false;
                        break;
                }
                if(frase2 == false){
                    preguntaActual++;
                    crearPregunta3();
                }
                break;

            case 3:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 2;
                        frase3a = true;
                        showFrase(3, 'a');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase3b = true;
                        showFrase(3, 'b');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase3a = false;
                        frase3b = false;
                        break;
                }
                // Both lettered flags must be clear. Only one of them can be true at a time,
                // because the answers are disabled while a phrase shows.
                if(frase3a == false && frase3b == false){
                    preguntaActual++;
                    crearPregunta4();
                }
                break;

            case 4:
                switch(v.getId()){
                    // On question 4 every answer except the fourth is worth 3 points and sets
                    // maltratada.
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase4 = true;
                        showFrase(4, ' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase4 = true;
                        showFrase(4, ' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase4 = true;
                        showFrase(4, ' ');
                        break;

                    case R.id.respuesta4TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase4 = false;
                        break;
                }
                if(frase4 == false){
                    preguntaActual++;
                    crearPregunta5();
                }
                break;

            case 5:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase5 = true;
                        showFrase(5, ' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 1;
                        frase5 = true;
                        showFrase(5, ' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 2;
                        frase5 = true;
                        showFrase(5, ' ');
                        break;

                    case R.id.respuesta4TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase5 = false;
                        break;
                }
                if(frase5 == false){
                    preguntaActual++;
                    crearPregunta6();
                }
                break;

            case 6:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase6 = true;
                        showFrase(6, ' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 2;
                        frase6 = true;
                        showFrase(6, ' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 2;
                        frase6 = true;
                        showFrase(6, ' ');
                        break;

                    case R.id.respuesta4TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase6 = false;
                        break;
                }
                if(frase6 == false){
                    preguntaActual++;
                    crearPregunta7();
                }
                break;

            case 7:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        // On this question the 0-point answer is the first button, not the last as
                        // on questions 1 to 6.
                        puntuacionObtenida = puntuacionObtenida + 0;
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 2;
                        frase7b = true;
                        showFrase(7, 'b');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 3;
                        maltratada = true;
                        frase7c = true;
                        showFrase(7, 'c');
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase7b = false;
                        frase7c = false;
                        break;
                }
                if(frase7b == false && frase7c == false){
                    preguntaActual++;
                    crearPregunta8();
                }
                break;

            case 8:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        // Both non-zero answers on question 8 are worth 3 points, so either one
                        // makes the result maltratada.
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase8a = true;
                        showFrase(8,'a');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase8b = true;
                        showFrase(8,'b');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase8a = false;
                        frase8b = false;
                        break;
                }
                if(frase8a == false && frase8b == false){
                    preguntaActual++;
                    crearPregunta9();
                }
                break;

            case 9:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase9a = true;
                        showFrase(9,'a');
                        break;


                    case R.id.respuesta2TestBtn:
                        // Worth 2 points, so this answer does not set maltratada.
                        puntuacionObtenida = puntuacionObtenida + 2;
                        frase9b = true;
                        showFrase(9, 'b');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase9a = false;
                        frase9b = false;
                        break;
                }
                if(frase9a == false && frase9b == false){
                    preguntaActual++;
                    crearPregunta10();
                }
                break;

            case 10:
                switch(v.getId()){
                    case R.id.respuesta1TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase10 = true;
                        showFrase(10,' ');
                        break;

                    case R.id.respuesta2TestBtn:
                        puntuacionObtenida = puntuacionObtenida + 3;
                        maltratada = true;
                        frase10 = true;
                        showFrase(10,' ');
                        break;

                    case R.id.respuesta3TestBtn:
                        puntuacionObtenida =  puntuacionObtenida + 0;
                        break;

                    case R.id.continuarTestBtn:
                        hideFrase();
                        frase10 = false;
                        break;
                }
                // After question 10 the result is calculated instead of building another question.
                // preguntaActual never goes past 10.
                if(frase10 == false){
                    calcularTest();
                }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preguntas_test);

        //Barra de ACTIONBAR en la que ponemos el icono de la aplicación, sustituyendo el título
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null) {
            //Se muestra la actionbar
            actionBar.show();
            //Seleccionamos de imagen para usarlo como LOGO
            actionBar.setLogo(R.mipmap.ic_launcher_todas_seguras);
            //Se indica que si se va poner logo
            actionBar.setDisplayUseLogoEnabled(true);
            //Se indica que si se va mostrar ese logo
            actionBar.setDisplayShowHomeEnabled(true);
            //Se le pone titulo vacío
            actionBar.setTitle("");
        }

        //Relacionamos el ScrollView y sus vistas asociadas
        scrollview = (ScrollView) findViewById(R.id.scrollView);

        //Relacionamos el TextView y los Botones del Layout
        preguntaTestTV = (TextView) findViewById(R.id.preguntaTestTV);

        respuesta1TestBtn = (Button) findViewById(R.id.respuesta1TestBtn);
        // Each answer button and continuarTestBtn share this activity as their listener; onClick
        // tells them apart by view id.
        respuesta1TestBtn.setOnClickListener(this);
        respuesta2TestBtn = (Button) findViewById(R.id.respuesta2TestBtn);
        respuesta2TestBtn.setOnClickListener(this);
        respuesta3TestBtn = (Button) findViewById(R.id.respuesta3TestBtn);
        respuesta3TestBtn.setOnClickListener(this);
        respuesta4TestBtn = (Button) findViewById(R.id.respuesta4TestBtn);
        respuesta4TestBtn.setOnClickListener(this);
        // No listener is set on fraseTestBtn, so tapping the phrase does nothing.
        fraseTestBtn = (Button) findViewById(R.id.fraseTestBtn);
        continuarTestBtn = (Button) findViewById(R.id.continuarTestBtn);
        continuarTestBtn.setOnClickListener(this);

        //Creación principal de la pregunta 1.
        crearPregunta1();
    }

    //Método asociado al menú de opciones
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú; esto añade elementos a la barra de acción, si está presente.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only menuExit is handled here; any other item falls through to the superclass.
        if (item.getItemId() == R.id.menuExit) {
            // Finalizar y salir
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the whole existing task, this test
            // included, and starts MainActivity as the root of a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NO_HISTORY keeps this MainActivity instance out of the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Para indicarle a la actividad principal que nos han indicado salir
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        }
        // The superclass result is returned even after the exit has been handled.
        return super.onOptionsItemSelected(item);
    }

    //Método para controlar la posición automática del scroll para las frases de respuesta
    public void scrollDown(){
        // Posted instead of run directly, so the scroll happens after the pending layout pass,
        // once the button just made visible has its size. Scrolling at once could stop short of
        // it.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void scrollTop(){
        // Posted for the same reason as scrollDown, since hideFrase and every crearPregunta method
        // change text or visibility just before calling it.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


}
