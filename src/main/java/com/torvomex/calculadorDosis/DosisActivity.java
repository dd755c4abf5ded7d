/*
 * Displays the result of a dose calculation received through the Intent: the dose in mg, a
 * pipe-separated list of vial lines and an optional description. The product banner and country
 * flag come from the static MainActivity.activity, so that activity must already exist when this
 * screen starts. Only the Hemlibra product code shows the injection warnings. For other products
 * the warning views are hidden. The vial ListView is stretched to the height of all its rows.
 */
package com.torvomex.calculadorDosis;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.Utils.General;

public class DosisActivity extends AppCompatActivity {


    /**
     * The warning text is shown in WarningText only when the product code is
     * PRODUCT_CODE_HEMLIBRA.
     */
    String HemlibraMlsInjectionWarningText = "1. Los viales son de un solo uso exclusivamente. \n" +
            "2. No debe aplicarse más de 2ml de medicamento en un mismo sitio de inyección. \n" +
            "3. No debe combinarse el vial de 30mg/ml con las otras presentaciones en una misma jeringa. \n" +
            "4. No diluir.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (General.isTablet (this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.activity_dosis);



        // This reads the static MainActivity.activity, so MainActivity must have been created
        // first. The value 1 selects the dose header icon.
        MainActivity.activity.SelectIconHeader(this, 1);
        // A show value of 1 displays the product logo and keeps the name invisible.
        showLogoBandera(MainActivity.activity.getCurrentProduct(), 1);

        Intent intent = getIntent();
        // A missing extra gives 0, which falls into the non-Hemlibra branch.
        int productCode = intent.getIntExtra("ProductCode", 0);
        double auxDosis = intent.getDoubleExtra("Dosis", 0);
        // The cast truncates toward zero; it is shown only when it equals the dose.
        int dosis = (int)auxDosis;
        // The extra must be present, because split dereferences it right below.
        String detalleViales = intent.getStringExtra("DetalleViales");
        String detalleDosis = intent.getStringExtra("DetalleDosis");
        // The pipe is a regex metacharacter, so it is escaped to split on a literal "|". For
        // example, "a|b" gives two rows, and String.split drops trailing empty tokens.
        String delims = "\\|";
        String[] tokens = detalleViales.split(delims);

        TextView txtDosis = findViewById(R.id.txtDosisRecomendada);

        TextView warningTextView = findViewById(R.id.WarningText);
        TextView infoTextView = findViewById(R.id.textViewWarning);

        if (productCode == General.PRODUCT_CODE_HEMLIBRA){

            // A whole dose shows without decimals, a fractional one as calculated.
            if (dosis == auxDosis){
                txtDosis.setText(String.valueOf(dosis) + " mg");
            }
            else{
                //  La dosis es fraccionada
                txtDosis.setText(String.valueOf(auxDosis) + " mg");
            }

            warningTextView.setText(HemlibraMlsInjectionWarningText);
        }
        else
        {
            // Both the warning caption and the warning text are hidden, so only the dose and the
            // vials remain.
            infoTextView.setVisibility(View.GONE);
            warningTextView.setVisibility(View.GONE);
            // This applies the same whole-or-fraction rule as the Hemlibra branch. For example,
            // 105.0 shows "105 mg" and 52.5 shows "52.5 mg".
            txtDosis.setText((dosis == auxDosis ? String.valueOf(dosis) : String.valueOf(auxDosis)) + " mg");
        }

        AsignarAdapterListViales(tokens);


        ImageView btnMenu = findViewById(R.id.btnMenu);

        TextView txtDosisDescription = findViewById(R.id.descripcionDosis);
        // A null or whitespace-only description hides its view instead of leaving an empty gap.
        if (detalleDosis == null || detalleDosis.trim().length() == 0)
            txtDosisDescription.setVisibility(View.GONE);
        else
        {
            txtDosisDescription.setText(detalleDosis);
            txtDosisDescription.setVisibility(View.VISIBLE);
        }


        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();  //cierra la activty. Vuelve al activty que la llamó
            }
        });



    }


    /**
     * With show 0, the name is shown, the logo is hidden and 30 px of vertical padding is
     * added. Any other value shows the logo and makes the name INVISIBLE, so it still takes up
     * space.
     */
    public void showLogoBandera(Product currentProduct, int show){

        LinearLayout layoutProductoBandera = findViewById(R.id.productoBandera);
        ImageView logoProducto = findViewById(R.id.logoProductoSel);
        TextView nombreProducto = findViewById(R.id.nombreProductoSel);

        // The logo and the name are always filled in; the show value only decides which one is
        // visible. The country flag is set afterwards from the current country.
        MainActivity.loadProductImage(this, logoProducto, currentProduct.productLogo);
        nombreProducto.setText(currentProduct.productDescription);
        if (show == 0){
            nombreProducto.setVisibility(View.VISIBLE);
            logoProducto.setVisibility(View.GONE);
            layoutProductoBandera.setPadding(0,30,0,30);
        }
        else{
            nombreProducto.setVisibility(View.INVISIBLE);
            logoProducto.setVisibility(View.VISIBLE);
            layoutProductoBandera.setPadding(0,0,0,0);
        }

        Country pais = MainActivity.activity.getCurrentCountry();

        ImageView logoPais = findViewById(R.id.banderaPaisSel);
        // Country names compare ignoring case, and both spellings of Peru map to the same flag.
        // Any other country keeps the image defined in the layout.
        if (pais.countryDescription.compareToIgnoreCase("Argentina") == 0){
            logoPais.setImageResource(R.drawable.bandera_argentina);
        }
        else if (pais.countryDescription.compareToIgnoreCase("CAC") == 0){
            logoPais.setImageResource(R.drawable.bandera_cac);
        }
        else if (pais.countryDescription.compareToIgnoreCase("Uruguay") == 0){
            logoPais.setImageResource(R.drawable.bandera_uruguay);
        }
        else if (pais.countryDescription.compareToIgnoreCase("Perú") == 0 || pais.countryDescription.compareToIgnoreCase("Peru") == 0){
            logoPais.setImageResource(R.drawable.bandera_peru);
        }
    }

    /**
     * Creates one row per token, using the text view vialitem in the viales_row layout, then fixes
     * the list height so every row is displayed.
     */
    private void AsignarAdapterListViales(String[] tokens) {
        ListView listViales = findViewById(R.id.listViales);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.viales_row, R.id.vialitem, tokens);

        listViales.setAdapter(adapter);

        setListViewHeightBasedOnChildren(listViales);
    }

    /**
     * Sums the measured height of every row, adds one divider between each pair of rows, and
     * assigns the result as the ListView's fixed height. For example, 3 rows of 40 px with 2 px
     * dividers give 120 + 2·2 = 124.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The current width is wrapped in UNSPECIFIED mode, so a row is not constrained to it when
        // measured.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter may reuse
            // one view to measure each item in turn.
            view = listAdapter.getView(i, view, listView);

            // Layout params are set only on the first view, since later iterations may receive
            // that same view back.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams
                        (desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth,View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With an empty adapter, totalHeight is 0 and the divider term is multiplied by -1.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

}
