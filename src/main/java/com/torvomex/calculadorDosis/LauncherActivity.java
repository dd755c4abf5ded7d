/*
 * Entry screen that splits on whether a country is stored. If none is stored, it shows the country
 * picker. Picking a country shows the password zone, and a correct password stores the country and
 * opens the disclaimer. A wrong password shows the error zone, whose button returns to the
 * password zone. If a country is already stored, it shows a background image for that country,
 * waits 2.5 seconds on a worker thread, and then opens the disclaimer.
 */
package com.torvomex.calculadorDosis;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvomex.calculadorDosis.Utils.General;

public class LauncherActivity extends AppCompatActivity {

    /**
     * This comes from preferences or from a tapped country tile. It is saved only after its
     * password is accepted.
     */
    private String countrySel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (General.isTablet (this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_launcher);

        countrySel = General.getPreference(this, General.PreferenceCountrySel);


        // An empty preference means no country was ever accepted. The call to length() requires
        // getPreference to return a non-null string.
        if (countrySel.length() == 0){
            goSelPais();
        }
        else{
            LinearLayout zonePassword = findViewById(R.id.zonePassword);
            LinearLayout zoneSelPais = findViewById(R.id.zoneSelPais);
            zonePassword.setVisibility(View.GONE);
            zoneSelPais.setVisibility(View.GONE);

            //  Ponemos la imagen de fondo del launcher.

            ImageView imgFondo = findViewById(R.id.imgFondo);

            // Only the accented spelling matches here, which is the value the Peru tile stores.
            // Any country other than CAC or Peru gets the oncologia image.
            if  (countrySel.compareToIgnoreCase("CAC") == 0)
            {
                imgFondo.setImageResource(R.drawable.launch);
            }
            else if (countrySel.compareToIgnoreCase("Perú") == 0)
                imgFondo.setImageResource(R.drawable.oncohemato);
            else
                imgFondo.setImageResource(R.drawable.oncologia);

            final Activity act = this;

            // Wait 2.5 seconds.
            new Thread() {
                // goDisclaimer sits in finally, so the screen moves on even if the sleep is
                // interrupted. The call runs on this worker thread, not on the UI thread.
                public void run() {
                    try {
                        sleep(2500);
                    }
                    catch(InterruptedException e){ e.printStackTrace();}
                    finally {
                        // Go to the disclaimer.
                        goDisclaimer(act);
                    }
                }
            }.start();

        }

        // Returning to the password zone keeps countrySel, so the user retries the same country.
        Button btnAceptarError = findViewById(R.id.btnAceptarError);
        btnAceptarError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPassword();
            }
        });

        final Activity act = this;
        Button btnIngresarPassword = findViewById(R.id.btnIngresarPassword);
        btnIngresarPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Country names compare ignoring case, and both Peru spellings are accepted. The
                // password must match exactly and case-sensitively, so added spaces make it fail.
                EditText ePassword = findViewById(R.id.txtPassword);
                String password = ePassword.getText().toString();
                // Validamos la contraseña del pais seleccionado.
                boolean passwordOk = ((countrySel.compareToIgnoreCase("argentina") == 0 && password.compareTo("PASSWORD_ARGENTINA") == 0)
                        ||
                        (countrySel.compareToIgnoreCase("CAC") == 0 &&
                        (password.compareTo("PASSWORD_CAC") == 0))
                        ||
                        (countrySel.compareToIgnoreCase("uruguay") == 0 && password.compareTo("PASSWORD_URUGUAY") == 0)
                        ||
                        ((countrySel.compareToIgnoreCase("perú") == 0 || countrySel.compareToIgnoreCase("peru") == 0) && password.compareTo("PASSWORD_PERU") == 0));


                if (passwordOk){

                    // Saving the country here makes the next launch take the splash path and skip
                    // the password.
                    General.setPreference(act, General.PreferenceCountrySel, countrySel);
                    goDisclaimer(act);
                }
                else{
                    goError();
                }

            }
        });


        LinearLayout selArgentina = findViewById(R.id.selArgentina);
        selArgentina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile sets countrySel before the password zone opens, so the check below
                // uses the tapped country.
                countrySel = "Argentina";
                goPassword();
            }
        });

        LinearLayout selUruguay = findViewById(R.id.selUruguay);
        selUruguay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySel = "Uruguay";
                goPassword();
            }
        });

        LinearLayout selPeru = findViewById(R.id.selPeru);
        selPeru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySel = "Perú";
                goPassword();
            }
        });

        LinearLayout selCAC = findViewById(R.id.selCAC);
        selCAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySel = "CAC";
                goPassword();
            }
        });

    }

    /**
     * This method and the next two each make exactly one of the three zones visible and hide the
     * other two.
     */
    private void goPassword() {
        LinearLayout zonePassword = findViewById(R.id.zonePassword);
        LinearLayout zoneSelPais = findViewById(R.id.zoneSelPais);
        LinearLayout zoneError = findViewById(R.id.zoneError);

        zonePassword.setVisibility(View.VISIBLE);
        zoneSelPais.setVisibility(View.GONE);
        zoneError.setVisibility(View.GONE);
    }

    private void goSelPais() {
        LinearLayout zonePassword = findViewById(R.id.zonePassword);
        LinearLayout zoneSelPais = findViewById(R.id.zoneSelPais);
        LinearLayout zoneError = findViewById(R.id.zoneError);

        zonePassword.setVisibility(View.GONE);
        zoneSelPais.setVisibility(View.VISIBLE);
        zoneError.setVisibility(View.GONE);
    }

    private void goError() {
        LinearLayout zonePassword = findViewById(R.id.zonePassword);
        LinearLayout zoneSelPais = findViewById(R.id.zoneSelPais);
        LinearLayout zoneError = findViewById(R.id.zoneError);

        zonePassword.setVisibility(View.GONE);
        zoneSelPais.setVisibility(View.GONE);
        zoneError.setVisibility(View.VISIBLE);
    }



    /**
     * Finishing removes the launcher from the back stack, so Back from the disclaimer does not
     * return here.
     */
    private void goDisclaimer(Activity act) {
        Intent intent = new Intent(act, DisclaimerActivity.class);
        startActivity(intent);
        finish();
    }


}
