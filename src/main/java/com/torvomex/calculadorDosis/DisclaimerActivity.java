/*
 * Shows a usage notice before the main screen, with the wording chosen by the country stored in
 * preferences. Accepting opens MainActivity and closes this screen; cancelling ends the whole
 * process.
 */
package com.torvomex.calculadorDosis;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvomex.calculadorDosis.Utils.General;

public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and phones to portrait, the same rule the other screens
        // apply before inflating their layout.
        if (General.isTablet (this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_disclaimer);

        // LauncherActivity only opens this screen once a country is stored, so the preference is
        // read here rather than passed in the Intent.
        String pais = General.getPreference(this, General.PreferenceCountrySel);

        String leyenda = "";

        // Both the accented and the unaccented spelling of Peru get the longer, exclusive notice.
        // Any other country gets the short one.
        if (pais.compareToIgnoreCase("Perú") == 0 || pais.compareToIgnoreCase("Peru") == 0)
            leyenda = "Esta herramienta está dirigida exclusivamente a profesionales de la salud con fines informativos.  No reemplaza el criterio ni la responsabilidad médica para calcular y determinar la dosis adecuada para cada paciente.  Laboratorio Ejemplo no se hace responsable por el uso inadecuado de la misma, ni por el uso de terceros no autorizados.";
        else
            leyenda = "Esta herramienta está dirigida a profesionales de la salud con fines informativos.  No reemplaza el criterio ni la responsabilidad médica para calcular y determinar la dosis adecuada para cada paciente.";

        TextView txtLeyenda = findViewById(R.id.txtLeyenda);
        txtLeyenda.setText(leyenda);

        LinearLayout logoBandera = findViewById(R.id.productoBandera);
        // The shared layout carries the product and flag banner, which has no use on this screen.
        logoBandera.setVisibility(View.GONE);

        final Activity act = this;
        Button btnAceptar = findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, MainActivity.class);
                startActivity(intent);
                // Finishing drops the notice from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });

        Button btnCancelar = findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This ends the entire process, not just this activity, so no earlier screen is
                // shown.
                System.exit(0);
            }
        });

    }

}
