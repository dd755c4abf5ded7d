/*
 * Shows the contact details of the country currently selected in MainActivity.activity. onCreate
 * locks orientation by device type, hides the product header, and puts the first contact's phone
 * and email on screen. If the country has a second contact, its email, mobile, phone and fax are
 * filled in, and each number row whose value is blank after trimming is hidden. It then picks the
 * lead-in wording for the second contact's numbers from how many of them are non-blank, and makes
 * the menu button close the activity.
 */
package com.torvomex.calculadorDosis;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Contact;
import com.torvomex.calculadorDosis.Utils.General;

import java.util.List;

/** Acceso a los datos de contacto de la empresa. **/
public class ContactoActivity extends AppCompatActivity {
    String productSel = "";
    /**
     * Caracteristicas de la actividad.
     * @param savedInstanceState Instancia del estado guardado.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Verifica si el dispositivo es una tablet
        if (General.isTablet(this)){
            // Fija la orientación horizontal para la tablet
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Fija la orientación vertical para el celular
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_contacto);
        // The shared product logo and flag row is hidden here, and nothing on this screen fills
        // it.
        LinearLayout logoBandera = findViewById(R.id.productoBandera);
        logoBandera.setVisibility(View.GONE);
        MainActivity.activity.SelectIconHeader(this,1);
        // Position in contactList decides the role: index 0 fills the main block and index 1 the
        // secondary block, and any later entries are not shown. An empty list skips all filling,
        // so the views keep their layout values.
        List<Contact> lsContacts = MainActivity.activity.getCurrentCountry().contactList;
        if (lsContacts.size() > 0)
        {
            Contact contact = lsContacts.get(0);
            TextView telefono = findViewById(R.id.phoneContact);
            TextView email = findViewById(R.id.emailContact);
            TextView txtAlTelefono = findViewById(R.id.txtAlTelefono1);
            TextView txtAlTelefono2 = findViewById(R.id.txtAlTelefono2);
            LinearLayout layTelefono1 = findViewById(R.id.layTelefono1);
            LinearLayout layTelefono21 = findViewById(R.id.layTelefono21);
            LinearLayout layTelefono22 = findViewById(R.id.layTelefono22);
            LinearLayout layTelefono23 = findViewById(R.id.layTelefono23);
            TextView emailBak = findViewById(R.id.emailContact2);
            TextView telefono2 = findViewById(R.id.phoneContact21);
            TextView txtAlTelefono2_1 = findViewById(R.id.txtAlTelefono21);
            TextView telefono2_2 = findViewById(R.id.phoneContact22);
            TextView txtAlTelefono2_2 = findViewById(R.id.txtAlTelefono22);
            TextView telefono2_3 = findViewById(R.id.phoneContact23);
            TextView txtAlTelefono2_3 = findViewById(R.id.txtAlTelefono23);
            telefono.setText(contact.contactTelefono);
            email.setText(contact.contactEmail);
            // The main contact's lead-in label is hidden in every case, whether or not a phone
            // number exists.
            txtAlTelefono.setVisibility(View.GONE);
            // Verificamos si el contacto no está vacio
            if (contact.contactTelefono.trim().length() == 0)
            {
                layTelefono1.setVisibility(View.GONE);
                telefono.setVisibility(View.GONE);
            }
            // Ahora el segundo, si existe
            if (lsContacts.size() > 1)
            {
                // The second contact's mobile maps to row 21, its phone to row 22 and its fax to
                // row 23. Each row is hidden together with its label when the value is blank.
                Contact contactSeg = lsContacts.get(1);
                emailBak.setText(contactSeg.contactEmail);
                telefono2.setText(contactSeg.contactMobile);
                // Si está vacío, lo escondo
                if (contactSeg.contactMobile.trim().length() == 0) {
                    layTelefono21.setVisibility(View.GONE);
                    telefono2.setVisibility(View.GONE);
                    txtAlTelefono2_1.setVisibility(View.GONE);
                }
                telefono2_2.setText(contactSeg.contactTelefono);
                // Si está vacío, lo escondo
                if (contactSeg.contactTelefono.trim().length() == 0)
                {
                    layTelefono22.setVisibility(View.GONE);
                    telefono2_2.setVisibility(View.GONE);
                    txtAlTelefono2_2.setVisibility(View.GONE);
                }
                telefono2_3.setText(contactSeg.contactFax);

                // Si está vacío, lo escondo
                if (contactSeg.contactFax.trim().length() == 0)
                {
                    layTelefono23.setVisibility(View.GONE);
                    telefono2_3.setVisibility(View.GONE);
                    txtAlTelefono2_3.setVisibility(View.GONE);
                }
                // cont counts the second contact's non-blank numbers, from 0 to 3, and only
                // chooses the wording below. For example, phone "555" with blank mobile and fax
                // gives cont 1, and mobile plus fax with a blank phone gives cont 2.
                int cont = 0;
                if (contactSeg.contactTelefono.trim().length() > 0)
                    cont++;
                if (contactSeg.contactMobile.trim().length() > 0)
                    cont++;
                if (contactSeg.contactFax.trim().length() > 0)
                    cont++;
                // Vamos a hacer un string en forma dinámica
                String strContactDos = "";
                if (cont == 0)
                {
                    strContactDos = "";
                }
                else if (cont == 1)
                {
                    strContactDos = " o al siguiente teléfono:";
                    // When that number is the phone, the general lead-in is hidden and the singular
                    // text goes on the phone row's own label; else the general lead-in shows it.
                    if (contactSeg.contactTelefono.trim().length() > 0)
                    {
                        txtAlTelefono2.setVisibility(View.GONE);
                        txtAlTelefono2_2.setText(strContactDos);
                    }
                }
                else
                {
                    strContactDos = " o a los siguientes teléfonos:";

                }
                // Runs for every cont value. With cont 0 the label is emptied. With cont 2 or 3 it
                // shows the plural text. With cont 1 it shows the singular text, unless the phone
                // branch above already hid it and moved that text to row 22's label.
                txtAlTelefono2.setText(strContactDos);
            }
        }
        // The menu button only finishes this activity, so the user returns to the previous
        // activity in the back stack.
        ImageView back = findViewById(R.id.btnMenu);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    finish();
                }
            }
        );
    }
}
