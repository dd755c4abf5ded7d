package com.torvomex.calculadorDosis;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Administration;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.DoseProduct;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Indication;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Scheme;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Treatment;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Vial;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.VialResult;
import com.torvomex.calculadorDosis.Utils.General;
import com.torvomex.calculadorDosis.Utils.HintAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Clase encargada del cálculo y selección de viales. **/
public class Calcular extends AppCompatActivity {
    private List<Treatment> treatmentList = null;   /** Lista que almacena los tratamientos. **/
    private Treatment selTreatment = null;          /** Objeto para asignar un tratamiento. **/
    private Scheme selScheme = null;                /** Objeto para asignar un esquema. **/
    private Administration selAdministration = null;/** Objeto para asignar administración.**/
    /**
     * Holds "VIALS_PREFER", where each product's chosen vial sizes are saved as comma-separated
     * milligrams.
     */
    private SharedPreferences settings = null;      /** Almacena los viales. **/
    /**
     * True only when the current country's description equals "CAC" ignoring case; decided once in
     * onCreate.
     */
    private boolean isCAC = false;                  /** Almacena el estado del CAC. **/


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
        setContentView(R.layout.activity_calcular);
        // Primero recuperamos el producto que viene como parametro
         final Intent intent = getIntent();
        // SharedPreferences para los viales
        settings = getApplicationContext().getSharedPreferences("VIALS_PREFER", MODE_PRIVATE);
        // Everything but the kilogram watcher depends on the static MainActivity.activity; when it
        // is null the screen shows only the bare layout.
        if (MainActivity.activity != null){
            final Product prod = MainActivity.activity.getCurrentProduct();
            // PosIndicacion must be a valid index into the product's indication list; a missing
            // extra yields -1.
            int posIndicacion = intent.getIntExtra("PosIndicacion", -1);
            Indication indicacion = prod.indicationList.get(posIndicacion);
            MainActivity.activity.currentIndicacion = posIndicacion;
            // Listeners and empty adapters are installed before fillTratamiento, so a treatment
            // chosen while filling already cascades to its schemes and administrations.
            setAdapterTratamiento();
            setAdapterEsquema();
            setAdapterAdministracion();
            if (indicacion != null)
            {
                ((TextView)findViewById(R.id.txtIndicacion)).setText(indicacion.indicationDescription);
                treatmentList = indicacion.treatmentList;
                fillTratamiento();
            }
            MainActivity.activity.SelectIconHeader(this,1);
            showLogoBandera(prod,1);
            LinearLayout layPeso = findViewById(R.id.divPesoKgGr);
            LinearLayout layAltura = findViewById(R.id.divAlturaCms);
            TextView avlVia = findViewById(R.id.txtVialesDisponibles);
            // Weight and height controls are shown only for products whose flags ask for them.
            if (prod.weightFlag != true)
            {
               layPeso.setVisibility(View.GONE);
            }
            if (prod.heightFlag != true)
            {
                layAltura.setVisibility(View.GONE);
            }
            // Builds the label as comma-separated milligrams in vialList order, truncated to whole
            // numbers, e.g. vials of 100 and 400 mg give "100,400".
            String vials = "";
            Iterator it = prod.vialList.iterator();
            while(it.hasNext())
            {
                Vial via = (Vial)it.next();
                if (vials != "") vials += ",";
                vials += String.valueOf((int)via.vialMg);
            }
            TextView txtunico = findViewById(R.id.tratamientoUnicoTxt);
            LinearLayout layDosis = findViewById(R.id.divAdministracionCAC);
            isCAC = false;
            // The CAC country gets its own layout: the treatment spinner is hidden and the scheme
            // and administration labels are renamed.
            if (MainActivity.activity.getCurrentCountry().countryDescription.compareToIgnoreCase("CAC") == 0)
            {
                isCAC = true;
            }
            if (isCAC)
            {
                TextView txtAd = findViewById(R.id.txtAdministracion);
                TextView txtEs = findViewById(R.id.txtEsquema);
                Spinner trats = findViewById(R.id.tratamientoLst);
                trats.setVisibility(View.GONE);
                // Under CAC the scheme spinner is labelled as dosage and the administration
                // spinner as scheme.
                txtEs.setText("Dosificación");
                txtAd.setText("Esquema");
            }
            else
            {
               // Outside CAC the CAC administration block and the single-treatment text are
               // hidden.
               layDosis.setVisibility(View.GONE);
                txtunico.setVisibility(View.GONE);
            }
            avlVia.setText(vials);
            // Seteamos el listener, para que nos permita elegir los viales disponibles
            avlVia.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // Creamos el mensaje para el dialog
                    final String[] vialsTxt = new String[prod.fullVials.size()];
                    final boolean[] vialsSelected = new boolean[vialsTxt.length];
                    // Holds checked positions into fullVials as Integer objects, in the order they
                    // were checked.
                    final ArrayList itemsSelected = new ArrayList();
                    // Vamos recorriendo la lista de viales para agregarlos al dialog de control
                    for (int i=0; i<prod.fullVials.size();i++){
                        // Cargamos la descripción
                        Vial vial = prod.fullVials.get(i);
                        vialsTxt[i] = String.valueOf((int) vial.vialMg);
                        // Verificamos cuales son los elegidos
                        if (prod.vialList.indexOf(vial) > -1){
                            // Lo marcamos como seleccionado
                            vialsSelected[i] = true;
                            // Lo agregamos a la lista de items seleccionados
                            itemsSelected.add(i);
                        } else {
                            vialsSelected[i] = false;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Seleccionar viales");
                    // Agregamos el control para los elementos disponibles
                    builder.setMultiChoiceItems(vialsTxt, vialsSelected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Si se cliqueo verdadero
                            if (isChecked) {
                                // Si la dejan seleccionada agregamos al array
                                itemsSelected.add(which);
                            } else if (itemsSelected.contains(which)) {
                                // Sacamos la selección
                                itemsSelected.remove(Integer.valueOf(which));
                            }
                        }
                    }).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cuando me digan ok, tengo que recuperar la selección y mostrarla devuelta en la etiqueta
                            // Entonces
                            String msg = "";
                            // En principio, borro la lista de vial
                            prod.vialList.clear();
                            Iterator it = itemsSelected.iterator();
                            while (it.hasNext()) {
                                // Cargamos la lista de viales seleccionados
                                Vial via = prod.fullVials.get((int) it.next());
                                prod.vialList.add(via);
                                // Lo agregamos al mensaje
                                if (msg != "") msg += ",";
                                msg += String.valueOf((int) via.vialMg);
                            }
                            TextView tv = findViewById(R.id.txtVialesDisponibles);
                            tv.setText(msg);
                            SharedPreferences.Editor editor = settings.edit();
                            // Saved under "prod" plus the product code, in the same
                            // comma-separated form as the label, e.g. key "prod12" with value
                            // "100,400".
                            editor.putString("prod" + String.valueOf(prod.productCode), msg);
                            // apply() writes to disk in the background and reports no failure
                            // here.
                            editor.apply();
                        }
                    }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        // Si el tipo cancelo, no hago nada
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    // Mostramos el dialog
                    dialog.show();
                }
            });

            ImageView back = findViewById(R.id.btnMenu);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageView masKg= findViewById(R.id.btnMasKg);
            masKg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kilograms step by one within 0 to 299; a click that would leave that range
                    // does nothing.
                    int weightKG = getWeightSel();
                    weightKG++;
                    if (weightKG < 300)
                    {
                        TextView txtKg = findViewById(R.id.txtKg);
                        String sKG = String.valueOf(weightKG);
                        txtKg.setText(sKG);
                    }
                }
            });

            ImageView minusKg= findViewById(R.id.btnMenosKg);
            minusKg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int weightKG = getWeightSel();
                    weightKG--;
                    if (weightKG >= 0)
                    {
                        TextView txtKg = findViewById(R.id.txtKg);
                        String sKG = String.valueOf(weightKG);
                        txtKg.setText(sKG);
                    }
                }
            });
            ImageView masGr= findViewById(R.id.btnMasGr);
            masGr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gr field holds a single digit from 0 to 9.
                    int weightGr = getWeightGrSel();
                    if (weightGr < 9)
                    {
                        weightGr++;
                        TextView txtGr = findViewById(R.id.txtGr);
                        String sGr = String.valueOf(weightGr);
                        txtGr.setText(sGr);
                    }
                }
            });

            ImageView minusGr= findViewById(R.id.btnMenosGr);
            minusGr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int weightGr = getWeightGrSel();
                    if (weightGr > 0)
                    {
                        weightGr--;
                        TextView txtGr = findViewById(R.id.txtGr);
                        String sGr = String.valueOf(weightGr);
                        txtGr.setText(sGr);
                    }
                }
            });

            ImageView masCm= findViewById(R.id.btnMasCm);
            masCm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Height steps by one within 0 to 999.
                    int heightCm = getHeightSel();
                    heightCm++;
                    if (heightCm < 1000)
                    {
                        TextView txtCms = findViewById(R.id.txtCms);
                        String sCm = String.valueOf(heightCm);
                        txtCms.setText(sCm);
                    }
                }
            });

            ImageView minusCm= findViewById(R.id.btnMenosCm);
            minusCm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int heightCm = getHeightSel();
                    heightCm--;
                    if (heightCm >= 0)
                    {
                        TextView txtCms = findViewById(R.id.txtCms);
                        String sCm = String.valueOf(heightCm);
                        txtCms.setText(sCm);
                    }
                }
            });

            Button btnCalcular = findViewById(R.id.btnCalcular);
            btnCalcular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Primero valido los datos
                    Intent intent = new Intent(MainActivity.activity, DosisActivity.class);
                    // Recupero el producto seleccionado
                    Product prodSel = MainActivity.activity.getCurrentProduct();
                    // Verifico que las listas tengan valores
                    if (prodSel == null || selAdministration == null)
                    {
                        displayAlert("Por favor ingrese los valores faltantes para poder calcular la dosis");
                    }
                    else
                    {
                        // Ahora calculo la dosis
                        double weightTotal = 0;
                        if (prodSel.weightFlag) {
                            // The gr field is divided by 10 and added as tenths, so 70 in kg and 5
                            // in gr give 70.5.
                            weightTotal = getWeightSel() + getWeightGrSel() / 10.0;
                        }
                        // Weight and height stay 0 when the product does not use them.
                        int height = 0;
                        if (prodSel.heightFlag) {
                            height = getHeightSel();
                        }
                        // Recuperamos la dosis en mg que necesito, el peso corporal redondeado y la altura
                        DoseProduct doseProduct = selAdministration.doseProductList.get(0);
                        double dosis = prodSel.calculateDose(weightTotal,height, doseProduct.dose,prodSel.productCode);
                        // Ahora calculamos la cantidad de viales
                        ArrayList<VialResult> verifyVials = prodSel.calculateViales((ArrayList<Vial>) prodSel.vialList, dosis);
                        // A null or empty result shows a snackbar and opens nothing.
                        if (verifyVials != null && verifyVials.size() > 0){
                            // Pasamos el código del producto
                            intent.putExtra("ProductCode", prodSel.productCode);
                            // Dosis ahora la manejamos en miligramos
                            intent.putExtra("Dosis", dosis);
                            String msg = "";
                            Iterator it = verifyVials.iterator();
                            while (it.hasNext())
                            {
                                VialResult via = (VialResult)it.next();
                                // Each result becomes one segment ending in "|", e.g. 2 of 100 mg
                                // and 1 of 400 mg give "2 Vial de 100 mg|1 Vial de 400 mg|".
                                msg += String.format("%d Vial de %d mg", via.cantVial, (int)via.vialMg) + "|";
                            }

                            // Información para el informe
                            intent.putExtra("DetalleDosis", doseProduct.doseDescription);
                            intent.putExtra("DetalleViales", msg);

                            // Started from MainActivity, so the result for request code 1 is
                            // delivered there, not to this activity.
                            MainActivity.activity.startActivityForResult(intent, 1);
                        } else {
                            Snackbar.make(view, "No pudo calcular los viales", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        }
                    }
                }
            });
        }
        // The kilogram watcher is attached even when MainActivity.activity is null.
        EditText editTextKG = findViewById(R.id.txtKg);

        editTextKG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Un campo vacío se toma como cero
                String strKg = s.toString();
                int nro = Integer.valueOf(strKg.trim().length() == 0 ? "0" : strKg);
                // Typed values of 300 or more are replaced with 299; with the 0 to 9 tenths this
                // caps the weight at 299.9 kg.
                if (nro >= 300)
                {
                    Snackbar.make(findViewById(R.id.mainLayoutCalcular), "El límite máximo es de 299.9 kg" , Snackbar.LENGTH_LONG).show();
                    // setText re-enters this watcher, and the second pass stops because 299 is
                    // below the limit.
                    editTextKG.setText("299");
                }
            }
        });
    }

    /***
     * Muestra un dialogo con un mensaje y el botón Aceptar.
     * @param message Mensaje a mostrar.
     */
    private void displayAlert(String message){
        // Creamos un dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        // Mostramos el dialogo
        alertDialog.show();
        // Centramos el botón
        Button bt = alertDialog.findViewById(android.R.id.button1);
        // button1 is the positive button; it is looked up after show(), when the dialog views
        // exist.
        if(bt!=null)
                bt.setGravity(Gravity.CENTER_HORIZONTAL);

    }
    /***
     * Método para recuperar el valor del peso seleccionado por el usuario..
     * @return Valor entero con el peso.
     */
    private int getWeightSel(){
        EditText txtKg = findViewById(R.id.txtKg);
        String strKg = txtKg.getText().toString();
        // A blank field counts as 0.
        if (strKg.trim().length() == 0) strKg = "0";
        return Integer.valueOf(strKg);
    }
    /***
     * Método para recuperar los gramos del peso seleccionado por el usuario.
     * @return Valor entero con los gramos del peso.
     */
    private int getWeightGrSel(){
        TextView txtGr = findViewById(R.id.txtGr);
        String strGr = txtGr.getText().toString();
        return Integer.valueOf(strGr);
    }

    /***
     * Método para cargar el icono y la bandera del país para el producto.
     * @param prd Parametro con el producto seleccionado.
     * @param show Verifica la acción. 0 = muestra el nombre del producto, otro valor = muestra el logo.

     */
    public void showLogoBandera(Product prd, int show){
        LinearLayout ly = findViewById(R.id.productoBandera);
        ImageView ic = findViewById(R.id.logoProductoSel);
        TextView txt = findViewById(R.id.nombreProductoSel);
        MainActivity.loadProductImage(this, ic, prd.productLogo);
        // Cargamos la descripción del producto
        txt.setText(prd.productDescription);


        // 0 shows the product name with 30 px vertical padding; any other value shows the logo
        // with no padding.
        if (show == 0)
        {
            // Mostramos el texto
            txt.setVisibility(View.VISIBLE);
            ic.setVisibility(View.GONE);
            ly.setPadding(0,30,0,30);
        }
        else
        {
            // Mostramos el icono
            txt.setVisibility(View.INVISIBLE);
            ic.setVisibility(View.VISIBLE);
            ly.setPadding(0,0,0,0);
        }
        // Recuperamos el pais y cargamos la bandera
        Country pais = MainActivity.activity.getCurrentCountry();
        ImageView bndPais = findViewById(R.id.banderaPaisSel);
        // Caso Argentina
        if (pais.countryDescription.compareToIgnoreCase("Argentina") == 0)
        {
            bndPais.setImageResource(R.drawable.bandera_argentina);
        }
        // Caso CAC
        if (pais.countryDescription.compareToIgnoreCase("CAC") == 0)
        {
            bndPais.setImageResource(R.drawable.bandera_cac);
        }
        // Caso URUGUAY
        if (pais.countryDescription.compareToIgnoreCase("Uruguay") == 0)
        {
            bndPais.setImageResource(R.drawable.bandera_uruguay);
        }
        // Caso PERU
        if (pais.countryDescription.compareToIgnoreCase("Perú") == 0 ||
                pais.countryDescription.compareToIgnoreCase("Peru") == 0)
        {
            bndPais.setImageResource(R.drawable.bandera_peru);
        }
    }

    /***
     * Método para recuperar el valor de la altura sel usuario.
     * @return Valor entero.
     */
    private int getHeightSel(){
        TextView txtCms = findViewById(R.id.txtCms);
        String strCm = txtCms.getText().toString();
        // A blank field counts as 0.
        if (strCm.trim().length() == 0) strCm = "0";
        return Integer.valueOf(strCm);
    }
    /***
     * Método para seleccionar un tratamiento por el usuario.
     * @param pos Posición del tratamiento.
     */
    private void selectTratamiento(int pos){
        // A position at or past the list size is the blank hint entry and clears the selected
        // treatment.
        if (treatmentList.size() > pos )
        {
            selTreatment = treatmentList.get(pos);
            // Cargamos los esquemas del tratamiento
            fillEsquema();
        }
        else
        {
            selTreatment = null;

        }
    }

    /***
     * Método para seleccionar un esquema.
     * @param pos Posición del esquema.
     */
    private void selectEsquema(int pos){
        // Requires a selected treatment; positions at or past the scheme count are the blank hint
        // and clear the scheme.
        if (selTreatment.schemeList.size() > pos)
        {
            selScheme = selTreatment.schemeList.get(pos);
            // Cargamos las administraciones
            fillAdministracion();
        }
        else
        {
            selScheme = null;
            // The previous scheme's administration no longer applies.
            selAdministration = null;
        }
    }
    /***
     * Método para seleccionar la administración.
     * @param pos Posición de la administración.
     */
    private void selectAdministracion(int pos){
        // Requires a selected scheme; the blank hint position clears the administration.
        if (selScheme.administrationList.size() > pos)
        {
            // Definimos la administración seleccionada.
            selAdministration = selScheme.administrationList.get(pos);
        }
        else
        {
            selAdministration = null;
        }
    }
    /***
     * Método para llenar los tratamientos.
     */
    private void fillTratamiento(){
        ArrayList<String> tratSpinner = new ArrayList();
        Iterator it = treatmentList.iterator();
        while (it.hasNext())
        {
            Treatment trt = (Treatment)it.next();
            tratSpinner.add(trt.treatmentDescription);

        }
        // A trailing blank entry serves as the hint; its index equals the list size, e.g. 3
        // treatments put it at position 3.
        tratSpinner.add("");
        fillAdapterTratamiento(tratSpinner);
        Spinner trats = findViewById(R.id.tratamientoLst);
        int selection = treatmentList.size();
        // Si tiene un solo valor lo seleccionamos; si no, seleccionamos el último elemento vacío, que hace de hint
        if (selection == 1)
        {
            selectTratamiento(0);
        }
        else
        {
            trats.setSelection(selection);
        }
    }

    /***
     * Carga el adapter para los tratamientos.
     * @param treatments Lista de tratamientos.
     */
    private void fillAdapterTratamiento(ArrayList<String> treatments){
        // Cargamos el adapter
        HintAdapter dataAdapter = new HintAdapter(this,
                android.R.layout.simple_spinner_item, treatments);
        Spinner trats = findViewById(R.id.tratamientoLst);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trats.setAdapter(dataAdapter);
    }

    /***
     * Método para setear el listener de los tratamientos.
     */
    private void setAdapterTratamiento(){
        Spinner trats = findViewById(R.id.tratamientoLst);
        trats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Recupero el tratamiento seleccionado
                selectTratamiento(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /***
     * Método para llenar el esquema utilizado.
     */

    private void fillEsquema(){
    // Cargamos los esquemas
        ArrayList<String> esqSpinner = new ArrayList();
        Iterator it = selTreatment.schemeList.iterator();
        while (it.hasNext())
        {
            Scheme sch = (Scheme)it.next();
            esqSpinner.add(sch.schemeDescription);
        }
        // Same trailing blank hint as for treatments; a single scheme is selected directly.
        esqSpinner.add("");
        fillAdapterEsquema(esqSpinner);
        Spinner esl = findViewById(R.id.esquemaLst);
        int selection = selTreatment.schemeList.size();
        if (selection == 1)
        {
            selectEsquema(0);
        }
        else
        {
            esl.setSelection(selection);
        }
    }

    /***
     * Método para cargar el esquema utilizado.
     * @param esquemas Lista que contiene el esquema que se va a utilizar.
     */

    private void fillAdapterEsquema(ArrayList<String> esquemas){
        HintAdapter dataAdapter = new HintAdapter(this,
                android.R.layout.simple_spinner_item, esquemas);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner esl = findViewById(R.id.esquemaLst);
        esl.setAdapter(dataAdapter);
    }

    /***
     * Método que carga el Adapter para el esquema utilizado.
     */

    private void setAdapterEsquema(){
        ArrayList<String> esqSpinner = new ArrayList();
        Spinner esl = findViewById(R.id.esquemaLst);
        // The scheme spinner starts with an empty adapter until a treatment is chosen.
        fillAdapterEsquema(esqSpinner);
        esl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Recupero el esquema seleccionado
                selectEsquema(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /***
     * Método para llenar la administración utilizada.
     */

    private void fillAdministracion(){
        ArrayList<String> admSpinner = new ArrayList();
        Iterator it = selScheme.administrationList.iterator();
        while (it.hasNext())
        {
            Administration adm = (Administration)it.next();
            admSpinner.add(adm.administrationDescription);
        }
        // Same trailing blank hint as for treatments; a single administration is selected
        // directly.
        admSpinner.add("");
        fillAdapterAdministracion(admSpinner);

        Spinner ladm = findViewById(R.id.administracionLst);
        int selection = selScheme.administrationList.size();
        if (selection == 1)
        {
            selectAdministracion(0);
        }
        else
        {
            ladm.setSelection(selection);
        }
    }

    /***
     * Método para cargar el Adapter con la administración utilizada.
     * @param admSpinner Administración a utilizar.
     */

    private void fillAdapterAdministracion(ArrayList<String> admSpinner){
        HintAdapter dataAdapter = new HintAdapter(this,
                android.R.layout.simple_spinner_item, admSpinner);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner ladm = findViewById(R.id.administracionLst);
        ladm.setAdapter(dataAdapter);
    }

    /***
     * Método para setear el Adapter para la administración utilizada.
     */

    private void setAdapterAdministracion(){
        ArrayList<String> admSpinner = new ArrayList();
        // Cargamos la administración
        Spinner ladm = findViewById(R.id.administracionLst);
        // The administration spinner starts with an empty adapter until a scheme is chosen.
        fillAdapterAdministracion(admSpinner);

        ladm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Recupero la administración seleccionada
                selectAdministracion(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }
}
