package com.torvomex.calculadorDosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.DataBase.AccessDB;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.Utils.General;

import java.util.List;

/**
 * Main screen: the stored country's products in a pager and the current product's indications.
 * Its header control opens the contacts.
 */
public class MainActivity extends AppCompatActivity {

    /** The running main screen; the fragments read it while they are being inflated. **/
    public static MainActivity activity;

    public int currentCountry = 0;
    public int currentProduct = 0;
    public int currentIndicacion = 0;

    private List<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (General.isTablet(this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AccessDB accessDB = new AccessDB(this, General.getPreference(this, General.PreferenceCountrySel));
        accessDB.createDatabase();
        accessDB.open();
        countries = accessDB.getCountries();
        accessDB.close();

        activity = this;
        setContentView(R.layout.activity_main);

        findViewById(R.id.productoBandera).setVisibility(View.GONE);
        SelectIconHeader(this, 0);
        final Activity act = this;
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ContactoActivity.class));
            }
        });

        // The pager does not report its first page.
        changeProduct(currentProduct);
    }

    public List<Country> getCountries() {
        return countries;
    }

    public Country getCurrentCountry() {
        return countries.get(currentCountry);
    }

    public Product getCurrentProduct() {
        return getCurrentCountry().productList.get(currentProduct);
    }

    public FragmentManager getMyFragmentManager() {
        return getSupportFragmentManager();
    }

    /** Called when the user turns to another product's page. **/
    public void changeProduct(int position) {
        currentProduct = position;
        FragmentOpciones opciones = (FragmentOpciones) getFragmentManager().findFragmentById(R.id.opcionesFragment);
        opciones.changeCurrentProduct(getCurrentProduct());
    }

    /** 1 gives the back icon and word; any other value the main screen's contacts ones. **/
    public void SelectIconHeader(Activity act, int icon) {
        ImageView btnMenu = act.findViewById(R.id.btnMenu);
        btnMenu.setImageResource(icon == 1 ? R.drawable.icono_volver : R.drawable.icono_contacto);
        ((TextView) act.findViewById(R.id.txtMenu)).setText(icon == 1 ? "Volver" : "Contacto");
    }

    /** Shows the drawable that a product's productImage or productLogo names. **/
    public static void loadProductImage(Context context, ImageView img, String image) {
        img.setImageResource(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));
    }
}
