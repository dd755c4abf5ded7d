/*
 * Reads the country-specific SQLite catalogue into an in-memory tree: countries with contacts and
 * products, products with information links, vials and indications, then treatments, schemes,
 * administrations and dose products. Callers construct it with a country name, call createDatabase
 * and then open, which sets mDb; every get method queries mDb. Each level runs one query per
 * parent, appends rows to the parent's list, closes the cursor and descends into each child, so
 * getCountries alone builds the whole tree. Vial lists follow choices saved in VIALS_PREFER, and
 * each SQLException is logged and rethrown.
 */
package com.torvomex.calculadorDosis.BusinessLogic.DataBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Administration;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Contact;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.DoseProduct;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Indication;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Scheme;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Treatment;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Vial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccessDB
{
    private final Context mContext;
    private DataBaseHelper mDbHelper;
    /**
     * The helper's readable connection, set only by open; every query goes through it, so it is
     * null before open.
     */
    private SQLiteDatabase mDb;

    private final SharedPreferences vialSettings;

    protected static final String TAG = "AccessDB";

    /**
     * The country is stored in the helper and only decides which bundled asset is copied when
     * createDatabase finds no current database file; no query runs here.
     */
    public AccessDB(Context context, String country)
    {
        this.mContext = context;
        // The vial choices read in getVials come from this file.
        vialSettings = mContext.getApplicationContext().getSharedPreferences("VIALS_PREFER", Context.MODE_PRIVATE);
        mDbHelper = new DataBaseHelper(mContext);
        mDbHelper.setCountry(country);
    }

    /**
     * An IOException from the helper becomes an Error, which a catch of Exception does not stop;
     * the helper already turns its own copy failures into the same Error.
     */
    public void createDatabase() throws SQLException
    {
        try
        {
            mDbHelper.createDataBase();
        }
        catch (IOException mIOException)
        {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
    }

    /**
     * openDataBase opens the file directly, creating it if absent; close then shuts that handle
     * and the helper, and getReadableDatabase reopens the file through the helper, which runs
     * onUpgrade when the stored version is below the helper's. The result is one helper-owned
     * connection in mDb.
     */
    public void open() throws SQLException
    {
        try
        {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Closes the helper and with it the connection in mDb, so open must run again before any get
     * method.
     */
    public void close()
    {
        mDbHelper.close();
    }

    /**
     * Builds new Country objects on every call and returns an empty list when the Country table
     * has no rows. The country cursor is closed before products and contacts are loaded, so only
     * one level's cursor stays open at a time, apart from the nested one in getProductURL.
     */
    public List<Country> getCountries()
    {

        List<Country> countries = new ArrayList<Country>();
        try
        {
            String sql = "SELECT * FROM Country";

            Cursor c = mDb.rawQuery(sql,null);

            // Column positions are looked up once before the loop, as they are the same for every
            // row.
            if( c != null && c.moveToFirst())
            {

                int country_Code = c.getColumnIndex("country_Code");
                int country_Description = c.getColumnIndex("country_Description");


                do
                {
                    Country country = new Country();
                    country.countryCode = c.getInt(country_Code);
                    country.countryDescription = c.getString(country_Description);
                    countries.add(country);


                } while (c.moveToNext());
            }
            if (c != null) c.close();
            for (Country country : countries)
            {
                getProducts(country);
                getContacts(country);
            }
            return countries;
        }
        catch (SQLException mSQLException)
        {
            // Every get method logs and rethrows the same SQLException, so a failure at any depth
            // ends the whole getCountries load.
            Log.e(TAG, "getCountries >>"+ mSQLException.toString());
            throw mSQLException;
        }

    }
    /**
     * Reads every Parameters row and keeps the password of the last one read; with no rows the
     * result is an empty string.
     */
    public String getPassword()
    {
        String password = "";
        try
        {
            String sql = "SELECT * FROM Parameters";
            Cursor c = mDb.rawQuery(sql,null);

            if( c != null && c.moveToFirst())
            {
                int password_pos = c.getColumnIndex("password");
                do
                {
                    password = c.getString(password_pos);
                } while (c.moveToNext());
            }
            if (c != null) c.close();
            return password;
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getPassword >>"+ mSQLException.toString());
            throw mSQLException;
        }

    }



    /**
     * Appends to country.contactList without clearing it, so a second call for the same country
     * adds each contact again. Rows arrive in contact_Index order.
     */
    public void getContacts(Country country)
    {

        try
        {
            String sql = "SELECT * FROM Contacts WHERE country_Code = " + country.countryCode +" order by contact_Index";
            Cursor c = mDb.rawQuery(sql, null);

            if( c != null && c.moveToFirst())
            {

                int contact_Index = c.getColumnIndex("contact_Index");
                int contact_telefono = c.getColumnIndex("contact_phone");
                int contact_email = c.getColumnIndex("contact_email");
                int contact_mobile  = c.getColumnIndex("contact_phone_mobile");
                int contact_Fax = c.getColumnIndex("contact_fax");

                do
                {

                    Contact contacto = new Contact();
                    contacto.contactIndex = c.getInt(contact_Index);
                    contacto.contactTelefono = c.getString(contact_telefono);
                    contacto.contactEmail = c.getString(contact_email);
                    // Mobile and fax are optional columns: a missing column (index -1) or a null
                    // value both end up as an empty string, while phone and email can stay null.
                    if(contact_mobile == -1)
                        contacto.contactMobile = "";
                    else
                        contacto.contactMobile = c.getString(contact_mobile);

                    if(contact_Fax == -1)
                        contacto.contactFax = "";
                    else
                        contacto.contactFax  = c.getString(contact_Fax);

                    if (contacto.contactMobile == null) contacto.contactMobile = "";
                    if (contacto.contactFax == null) contacto.contactFax = "";

                    contacto.country = country;
                    country.contactList.add(contacto);


                } while (c.moveToNext());

        }
            if (c != null) c.close();
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getContacts >>"+ mSQLException.toString());
            throw mSQLException;
        }

    }


    /**
     * Appends products sorted by description, then loads indications and vials for every product
     * now in productList, including any that were there before this call.
     */
    public void getProducts(Country country)
    {
        try
        {
            // countryCode is an int, so the concatenated filter holds only a number.
            String sql = "SELECT * FROM Products WHERE country_Code = " + Integer.toString(country.countryCode) + " order by product_Description asc";
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {
                    int product_Code = c.getColumnIndex("product_Code");
                    int product_Description = c.getColumnIndex("product_Description");
                    int product_Image = c.getColumnIndex("product_image");
                    int product_Logo= c.getColumnIndex("product_logo");
                    int estado = c.getColumnIndex("Estado");
                    int weightFlag = c.getColumnIndex("flag_Weight");
                    int heightFlag = c.getColumnIndex("flag_Size");
                    int vialFlag = c.getColumnIndex("flag_Vial");
                    int calculationType = c.getColumnIndex("calculation_Type");

                    do
                    {

                        Product product = new Product(country);
                        product.productCode = c.getInt(product_Code);
                        product.productDescription = c.getString(product_Description);
                        product.productImage = c.getString(product_Image);
                        product.productLogo = c.getString(product_Logo);
                        product.status = c.getInt(estado);
                        // A flag counts as true only when it holds exactly 1; 0 or 2 both give
                        // false.
                        product.heightFlag = c.getInt(heightFlag) == 1;
                        product.weightFlag = c.getInt(weightFlag) == 1;
                        product.vialFlag = c.getInt(vialFlag) == 1;
                        product.calculationType = c.getString(calculationType);

                        // Runs a second query while the product cursor is still open, so each
                        // product carries its information links before it is added.
                        getProductURL(product);

                        country.productList.add(product);
                    } while (c.moveToNext());

                }
                c.close();

                for (Product product : country.productList)
                {
                    getIndications(product);
                    getVials(product);
                }
            }
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getCountries >>"+ mSQLException.toString());
            throw mSQLException;
        }

    }

    /**
     * Matches on both country and product code, sorts by description, and loads each indication's
     * treatments only after this cursor is closed.
     */
    public void getIndications(Product product)
    {
        try
        {
            String sql = String.format("SELECT * FROM Indications WHERE country_Code = %d and product_Code = %d " +
                                    "order by indication_Description asc", product.country.countryCode, product.productCode);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int indication_Index = c.getColumnIndex("indication_Index");
                    int indication_Description = c.getColumnIndex("indication_Description");
                    int indication_Image = c.getColumnIndex("indication_image");

                    do
                    {

                        Indication indication = new Indication(product);
                        indication.product = product;
                        indication.indicationIndex = c.getInt(indication_Index);
                        indication.indicationDescription = c.getString(indication_Description);
                        indication.indicationImage = c.getString(indication_Image);
                        // Carriage returns and line feeds are removed from the image value, so a
                        // value such as "a\r\nb" becomes "ab". A missing image stays null.
                        if (indication.indicationImage != null)
                            indication.indicationImage = indication.indicationImage.replaceAll("\r","").replaceAll("\n","");
                        product.indicationList.add(indication);


                    } while (c.moveToNext());

                }
                c.close();

                for (Indication indication : product.indicationList)
                {
                    getTreatments(indication);
                }
            }
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Every vial row goes into fullVials, while vialList keeps only the sizes listed in the
     * product's preference entry, stored under prod plus the product code, such as prod12 for
     * product 12.
     */
    public void getVials(Product product)
    {
        try
        {

            // comma-separated vial sizes (mg) chosen for this product; empty means all vials
            String aux = vialSettings.getString("prod"+String.valueOf(product.productCode),"");
            // When aux is empty the split array is never read, because the empty case takes the
            // else branch below.
            String[] vials_array = aux.split(",");


            String sql = String.format("SELECT * FROM Vial WHERE country_Code = %d and product_Code = %d", product.country.countryCode, product.productCode);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int vial_Index = c.getColumnIndex("vial_Index");
                    int vial_mg = c.getColumnIndex("vial_mg");

                    do
                    {

                        Vial vial = new Vial(product);
                        vial.vialIndex = c.getInt(vial_Index);
                        vial.vialMg = c.getInt(vial_mg);

                        // With a saved value of 150,440, a 150 mg vial matches the first entry and
                        // is kept in vialList, while a 300 mg vial matches none and appears only
                        // in fullVials.
                        if(!aux.equals("")) {
                            boolean found = false;
                            for (String s: vials_array)
                            {
                                // Each entry is parsed as a double, so 440.0 also matches a 440 mg
                                // vial; a non-numeric entry throws NumberFormatException, which
                                // the SQLException handler does not catch.
                                if (vial.vialMg == Double.valueOf(s)) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found)
                                product.vialList.add(vial);
                        }
                        else
                            product.vialList.add(vial);

                        // Added whatever the saved choice is, so fullVials always holds every vial
                        // row for the product.
                        product.fullVials.add(vial);


                    } while (c.moveToNext());

                }
                c.close();

            }
        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Matches on country, product and indication index with no sort order, so rows come in
     * whatever order SQLite returns; each treatment's schemes are loaded after the cursor closes.
     */
    public void getTreatments(Indication indication)
    {
        try
        {
            String sql = String.format("SELECT * FROM Treatment WHERE country_Code = %d and product_Code = %d and indication_Index = %d", indication.product.country.countryCode, indication.product.productCode, indication.indicationIndex);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int treatment_Index = c.getColumnIndex("treatment_Index");
                    int treatment_Description = c.getColumnIndex("treatment_Description");

                    do
                    {

                        Treatment treatment = new Treatment(indication);
                        treatment.treatmentIndex = c.getInt(treatment_Index);
                        treatment.treatmentDescription = c.getString(treatment_Description);
                        indication.treatmentList.add(treatment);


                    } while (c.moveToNext());

                }
                c.close();

                for (Treatment treatment : indication.treatmentList)
                    getSchemes(treatment);
            }

        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Schemes are matched on country, product and treatmentIndex; the indication index is not part
     * of this filter.
     */
    public void getSchemes(Treatment treatment)
    {
        try
        {
            String sql = String.format("SELECT * FROM Scheme WHERE country_Code = %d and product_Code = %d and treatment_Index = %d",
                                        treatment.indication.product.country.countryCode,
                                        treatment.indication.product.productCode,
                                        treatment.treatmentIndex);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int scheme_Index = c.getColumnIndex("scheme_Index");
                    int scheme_Description = c.getColumnIndex("scheme_Description");

                    do
                    {

                        Scheme scheme = new Scheme(treatment);
                        scheme.schemeIndex = c.getInt(scheme_Index);
                        scheme.schemeDescription = c.getString(scheme_Description);
                        treatment.schemeList.add(scheme);


                    } while (c.moveToNext());

                }
                c.close();

                for (Scheme scheme : treatment.schemeList)
                    getAdministrations(scheme);
            }

        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Administrations are matched on country, product and schemeIndex, and each one then gets its
     * dose products.
     */
    public void getAdministrations(Scheme scheme)
    {
        try
        {
            String sql = String.format("SELECT * FROM Administration WHERE country_Code = %d and product_Code = %d and scheme_Index = %d",
                                            scheme.treatment.indication.product.country.countryCode,
                                            scheme.treatment.indication.product.productCode,
                                            scheme.schemeIndex);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int administration_Index = c.getColumnIndex("administration_Index");
                    int administration_Description = c.getColumnIndex("administration_Description");

                    do
                    {

                        Administration administration = new Administration(scheme);
                        administration.administrationIndex = c.getInt(administration_Index);
                        administration.administrationDescription = c.getString(administration_Description);
                        scheme.administrationList.add(administration);


                    } while (c.moveToNext());

                }
                c.close();

                for (Administration administration : scheme.administrationList)
                    getDoseProducts(administration);
            }

        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * The leaf of the tree: rows are matched on country, product and administrationIndex and
     * nothing further is loaded. The dose column is read as a double.
     */
    public void getDoseProducts(Administration administration)
    {
        try
        {
            String sql = String.format("SELECT * FROM Dose_Product WHERE country_Code = %d and product_Code = %d and administration_Index = %d",
                                            administration.scheme.treatment.indication.product.country.countryCode,
                                            administration.scheme.treatment.indication.product.productCode,
                                            administration.administrationIndex);
            Cursor c = mDb.rawQuery(sql, null);

            if(c != null)
            {
                if(c.moveToFirst())
                {

                    int cod_Dose = c.getColumnIndex("cod_Dose");
                    int text = c.getColumnIndex("text");
                    int dose = c.getColumnIndex("dose");

                    do
                    {
                        DoseProduct dtProduct = new DoseProduct(administration);
                        dtProduct.doseCode = c.getInt(cod_Dose);
                        dtProduct.doseDescription = c.getString(text);
                        dtProduct.dose = c.getDouble(dose);
                        administration.doseProductList.add(dtProduct);


                    } while (c.moveToNext());

                }
                c.close();

            }

        }
        catch (SQLException mSQLException)
        {
            Log.e(TAG, "getIndication >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Filters on product code alone, without the country. The information_Type value picks the
     * field pair case-insensitively, so INF and inf both set urlInf; other types are skipped, and
     * a later row of the same type overwrites an earlier one.
     */
    public void getProductURL(Product product)
    {
        try
        {
            String sql = String.format("SELECT * FROM Product_Information WHERE product_Code = %d", product.productCode);
            Cursor c = mDb.rawQuery(sql, null);

            if (c != null) {
                if (c.moveToFirst()) {

                    int description = c.getColumnIndex("information_Description");
                    int url = c.getColumnIndex("url");
                    int type = c.getColumnIndex("information_Type");

                    do {

                        String typeString = c.getString(type);

                        // A null information_Type throws NullPointerException here, which is not
                        // caught.
                        if (typeString.compareToIgnoreCase("inf") == 0) {
                            product.urlInf = c.getString(url);
                            product.infoDescriptionInf = c.getString(description);
                        } else if (typeString.compareToIgnoreCase("pre") == 0) {
                            product.urlPre = c.getString(url);
                            product.infoDescriptionPre = c.getString(description);
                        } else if (typeString.compareToIgnoreCase("alm") == 0) {
                            product.urlAlm = c.getString(url);
                            product.infoDescriptionAlm = c.getString(description);
                        }

                    } while (c.moveToNext());
                }
                c.close();
            }

        }catch (SQLException mSQLException){
            Log.e(TAG, "getProductURL >>" + mSQLException.toString());
            throw mSQLException;
        }
    }



}
