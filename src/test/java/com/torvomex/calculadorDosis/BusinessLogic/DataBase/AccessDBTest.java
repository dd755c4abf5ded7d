/*
 * Runs AccessDB under Robolectric against the database it copies into the app's torvomex.db
 * through createDatabase. The tree test swaps AccessDB's private read handle for one whose cursor
 * factory records every cursor. It then checks that every cursor was closed and that each
 * country's products, indications, treatments, schemes, administrations, vials and contacts load
 * with the expected values. The other two tests first seed or edit the stored copy, to show when
 * createDatabase keeps it and when it replaces it.
 */
package com.torvomex.calculadorDosis.BusinessLogic.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccessDBTest {

    /**
     * The same call order the main screen uses: createDatabase first so a copy exists, then open.
     * The caller owns the result and must close it.
     */
    static AccessDB open(String country) {
        AccessDB db = new AccessDB(RuntimeEnvironment.getApplication(), country);
        db.createDatabase();
        db.open();
        return db;
    }

    @Test
    public void loadsEachCountrysWholeTree() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // AccessDB reads through a handle that notes every cursor it opens.
        List<Cursor> cursors = new ArrayList<>();
        // Only the handle is swapped, after open has run, so getCountries and getPassword read
        // through the recording cursor factory and not through AccessDB's own handle.
        Field handle = AccessDB.class.getDeclaredField("mDb");
        handle.setAccessible(true);
        String[] countries = {"Argentina", "Uruguay", "Perú", "CAC"};
        String[] passwords = {"PASSWORD_ARGENTINA", "PASSWORD_URUGUAY", "PASSWORD_PERU", "PASSWORD_CAC"};
        for (int i = 0; i < countries.length; i++) {
            // Deleting the stored copy makes open copy a fresh database for this country. Without
            // it the first country's copy would be kept, as the second test shows.
            app.deleteDatabase("torvomex.db");
            AccessDB db = open(countries[i]);
            // The factory adds each cursor to the shared list before handing it back. The handle
            // is opened read-only, so the loads are checked through reads alone.
            handle.set(db, SQLiteDatabase.openDatabase(app.getDatabasePath("torvomex.db").getPath(), (database, driver, table, query) -> {
                Cursor cursor = new SQLiteCursor(driver, table, query);
                cursors.add(cursor);
                return cursor;
            }, SQLiteDatabase.OPEN_READONLY));
            List<Country> loaded = db.getCountries();
            assertEquals(passwords[i], db.getPassword());
            ((SQLiteDatabase) handle.get(db)).close();
            // This runs after the test has closed the handle it set. Since the list is never
            // cleared, every cursor recorded so far, across all countries, must be closed.
            db.close();
            for (Cursor cursor : cursors) assertTrue(cursor.isClosed());

            // Each country's copy holds a single country, named as the preference that was passed
            // to AccessDB.
            assertEquals(1, loaded.size());
            Country country = loaded.get(0);
            assertEquals(countries[i], country.countryDescription);
            StringBuilder names = new StringBuilder();
            for (Product product : country.productList) names.append(product.productDescription).append(' ');
            // The trailing space comes from appending one after each name; the expected text also
            // fixes the product order.
            assertEquals("Alfamab Betaplatino Deltafactor Gammacept ", names.toString());

            Product alfa = country.productList.get(0);
            assertEquals("https://example.com/alfamab/informacion", alfa.urlInf);
            assertEquals("Presentaciones", alfa.infoDescriptionPre);
            assertEquals("https://example.com/alfamab/almacenamiento", alfa.urlAlm);
            // The second product has no information link, and the test expects it to load as null
            // rather than as an empty string.
            assertNull(country.productList.get(1).urlInf);

            // The second product is the surface one, so it needs both weight and height.
            Product surface = country.productList.get(1);
            assertEquals(true, surface.weightFlag && surface.heightFlag);
            Indication indication = surface.indicationList.get(0);
            assertEquals("Cáncer de pulmón", indication.indicationDescription);
            // CAC has one treatment for this indication and the other three countries have two.
            assertEquals(countries[i].equals("CAC") ? 1 : 2, indication.treatmentList.size());
            Treatment treatment = indication.treatmentList.get(0);
            assertEquals(2, treatment.schemeList.size());
            Scheme scheme = treatment.schemeList.get(0);
            assertEquals("Infusión de 30 minutos", scheme.administrationList.get(0).administrationDescription);
            assertEquals(2, scheme.administrationList.size());
            // Each administration has its own dose row: 75 for the first and 100 for the second,
            // compared with zero tolerance.
            assertEquals(75, scheme.administrationList.get(0).doseProductList.get(0).dose, 0);
            assertEquals(100, scheme.administrationList.get(1).doseProductList.get(0).dose, 0);
            assertEquals(2, surface.vialList.size());
            assertEquals(4, country.productList.get(2).vialList.size());

            assertEquals(2, country.contactList.size());
            for (Contact contact : country.contactList) assertEquals(country, contact.country);
            Contact second = country.contactList.get(1);
            // Exactly one of the second contact's three numbers (telephone, mobile, fax) is empty;
            // the sum counts the empty ones.
            assertEquals(1, (second.contactTelefono.isEmpty() ? 1 : 0) + (second.contactMobile.isEmpty() ? 1 : 0) + (second.contactFax.isEmpty() ? 1 : 0));
        }
    }

    @Test
    public void copiesTheAssetOnlyOnceAndLoadsIndicationsWithNoImage() {
        // The first open copies Perú's database and closes at once, leaving that copy on disk.
        open("Perú").close();
        // An indication with no image still loads with the rest of the tree.
        SQLiteDatabase stored = RuntimeEnvironment.getApplication().openOrCreateDatabase("torvomex.db", 0, null);
        // Clears every indication image in the stored copy, so the next load has to handle a null
        // image column.
        stored.execSQL("UPDATE Indications SET indication_image = NULL");
        stored.close();
        // Opening for Argentina finds a copy already in place and keeps it, so the country read
        // back is still Perú.
        AccessDB again = open("Argentina");
        Country country = again.getCountries().get(0);
        assertEquals("Perú", country.countryDescription);
        assertNull(country.productList.get(1).indicationList.get(0).indicationImage);
        again.close();
    }

    @Test
    public void replacesACopyOlderThanTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("torvomex.db");
        // Seeds a version-1 database that holds only a Parameters table with one row. The Uruguay
        // password read afterwards shows that open replaced this copy instead of reading its row.
        SQLiteDatabase old = app.openOrCreateDatabase("torvomex.db", 0, null);
        old.execSQL("CREATE TABLE Parameters (password TEXT)");
        old.execSQL("INSERT INTO Parameters VALUES ('OLD')");
        old.setVersion(1);
        old.close();
        AccessDB db = open("Uruguay");
        assertEquals("PASSWORD_URUGUAY", db.getPassword());
        db.close();
    }
}
