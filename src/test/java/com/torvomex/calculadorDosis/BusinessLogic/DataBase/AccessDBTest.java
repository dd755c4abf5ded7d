package com.torvomex.calculadorDosis.BusinessLogic.DataBase;

import android.content.Context;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Contact;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Indication;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Scheme;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Treatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccessDBTest {

    static AccessDB open(String country) {
        AccessDB db = new AccessDB(RuntimeEnvironment.getApplication(), country);
        db.createDatabase();
        db.open();
        return db;
    }

    @Test
    public void loadsEachCountrysWholeTree() {
        Context app = RuntimeEnvironment.getApplication();
        String[] countries = {"Argentina", "Uruguay", "Perú", "CAC"};
        String[] passwords = {"PASSWORD_ARGENTINA", "PASSWORD_URUGUAY", "PASSWORD_PERU", "PASSWORD_CAC"};
        for (int i = 0; i < countries.length; i++) {
            app.deleteDatabase("torvomex.db");
            AccessDB db = open(countries[i]);
            List<Country> loaded = db.getCountries();
            assertEquals(passwords[i], db.getPassword());
            db.close();

            assertEquals(1, loaded.size());
            Country country = loaded.get(0);
            assertEquals(countries[i], country.countryDescription);
            StringBuilder names = new StringBuilder();
            for (Product product : country.productList) names.append(product.productDescription).append(' ');
            assertEquals("Alfamab Betaplatino Deltafactor Gammacept ", names.toString());

            Product alfa = country.productList.get(0);
            assertEquals("https://example.com/alfamab/informacion", alfa.urlInf);
            assertEquals("Presentaciones", alfa.infoDescriptionPre);
            assertEquals("https://example.com/alfamab/almacenamiento", alfa.urlAlm);
            assertNull(country.productList.get(1).urlInf);

            Product surface = country.productList.get(1);
            assertEquals(true, surface.weightFlag && surface.heightFlag);
            Indication indication = surface.indicationList.get(0);
            assertEquals("Cáncer de pulmón", indication.indicationDescription);
            assertEquals(countries[i].equals("CAC") ? 1 : 2, indication.treatmentList.size());
            Treatment treatment = indication.treatmentList.get(0);
            assertEquals(2, treatment.schemeList.size());
            Scheme scheme = treatment.schemeList.get(0);
            assertEquals("Infusión de 30 minutos", scheme.administrationList.get(0).administrationDescription);
            assertEquals(2, scheme.administrationList.size());
            assertEquals(75, scheme.administrationList.get(0).doseProductList.get(0).dose, 0);
            assertEquals(100, scheme.administrationList.get(1).doseProductList.get(0).dose, 0);
            assertEquals(2, surface.vialList.size());
            assertEquals(4, country.productList.get(2).vialList.size());

            assertEquals(2, country.contactList.size());
            for (Contact contact : country.contactList) assertEquals(country, contact.country);
            Contact second = country.contactList.get(1);
            assertEquals(1, (second.contactTelefono.isEmpty() ? 1 : 0) + (second.contactMobile.isEmpty() ? 1 : 0) + (second.contactFax.isEmpty() ? 1 : 0));
        }
    }

    @Test
    public void copiesTheAssetOnlyOnce() {
        open("Perú").close();
        AccessDB again = open("Argentina");
        assertEquals("Perú", again.getCountries().get(0).countryDescription);
        again.close();
    }
}
