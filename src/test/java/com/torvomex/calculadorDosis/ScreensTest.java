/*
 * Drives the app's screens under Robolectric the way a user reaches them. The path runs through
 * the launcher's country and password steps, the notice, the main products pager, the calculator
 * opened from an indication, the dose screen, the contacts and the back control. Helpers reset the
 * stored country and database and drain the main looper after each action. Each next activity is
 * built from the intent the previous one recorded, since Robolectric only records a start.
 * Expectations rest on the copied country databases, which give each country the same four
 * products.
 */
package com.torvomex.calculadorDosis;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.DataBase.AccessDB;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Vial;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.VialResult;
import com.torvomex.calculadorDosis.Utils.General;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens, each reached from the app's start as a user would. **/
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    // Product pages by description: Alfamab (weight), Betaplatino (surface), Deltafactor (the 30 mg rule), Gammacept (fixed).
    static final int SURFACE = 1, HEMLIBRA = 2, FIXED = 3;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the main looper, so posted work such as page changes, spinner
     * callbacks and snackbars finishes before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new install that accepted the country's password: its database is copied anew. **/
    static MainActivity openMain(String country) {
        // The order matters: MainActivity reads the stored country in onCreate to choose which
        // database to copy, so the old copy is deleted and the preference set before the activity
        // is built.
        app().deleteDatabase("torvomex.db");
        General.setPreference(app(), General.PreferenceCountrySel, country);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted layout and pager work finish, so the first page's indication list is bound
        // before a test reads its rows.
        idle();
        return main;
    }

    static RecyclerView indications(MainActivity main) {
        // The list is a field of the options fragment, found through the platform fragment
        // manager, the same one changeProduct uses.
        return ((FragmentOpciones) main.getFragmentManager().findFragmentById(R.id.opcionesFragment)).listview;
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Turns the pager to the product and taps its first indication, as a user does. **/
    static Calcular openCalcular(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.productosFragment)).setCurrentItem(page);
        // Draining the looper lets the pager report the page, which calls changeProduct and
        // refills the indication list before its first row is tapped.
        idle();
        indications(main).getChildAt(0).performClick();
        // The row's click only records an intent. The calculator is built from that intent, so it
        // gets the row's extras, such as PosIndicacion.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Calcular calcular = Robolectric.buildActivity(Calcular.class, intent).setup().get();
        idle();
        return calcular;
    }

    /**
     * The spinner's selection listener runs through the looper, so the idle below lets the cascade
     * fill the next spinner before the caller checks it.
     */
    static void select(Activity act, int spinner, int position) {
        ((Spinner) act.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** A finger on the middle of the word that lies over the button, dispatched from the window as the screen does. **/
    static void tap(Activity act, int button) {
        // Finishes layout first, so the word's window position and size are real when they are
        // read.
        idle();
        // The word is the last child of the button's parent, drawn over the button. The touch is
        // sent to the decor view rather than through performClick, so the word must let the tap
        // reach the button.
        ViewGroup frame = (ViewGroup) act.findViewById(button).getParent();
        View word = frame.getChildAt(frame.getChildCount() - 1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // For a word at window position (100, 40) that is 60 × 20 in size, the touch lands at
        // (130, 50).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        // A down then an up at the same point, both at time 0, make one tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /**
     * setText alone runs any text watchers on the field, as typing would.
     */
    static void typeIn(Activity act, int id, String value) {
        ((EditText) act.findViewById(id)).setText(value);
    }

    @Test
    public void firstRunAsksCountryAndPassword() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // On a first run no country is stored, so only the country picker shows.
        assertTrue(shown(launcher, R.id.zoneSelPais) && !shown(launcher, R.id.zonePassword));

        launcher.findViewById(R.id.selUruguay).performClick();
        assertTrue(shown(launcher, R.id.zonePassword) && !shown(launcher, R.id.zoneSelPais));
        // An empty entry, another country's password and the right one in lower case are all
        // refused, so the check is per country and case-sensitive. Each refusal shows the error
        // zone and starts nothing, and accepting the error returns to the password zone.
        for (String wrong : new String[]{"", "PASSWORD_ARGENTINA", "password_uruguay"}) {
            typeIn(launcher, R.id.txtPassword, wrong);
            launcher.findViewById(R.id.btnIngresarPassword).performClick();
            assertTrue(wrong, shown(launcher, R.id.zoneError) && !shown(launcher, R.id.zonePassword));
            assertNull(shadowOf(launcher).getNextStartedActivity());
            launcher.findViewById(R.id.btnAceptarError).performClick();
            assertTrue(shown(launcher, R.id.zonePassword) && !shown(launcher, R.id.zoneError));
        }
        // No refused attempt stores a country.
        assertEquals("", General.getPreference(launcher, General.PreferenceCountrySel));

        typeIn(launcher, R.id.txtPassword, "PASSWORD_URUGUAY");
        launcher.findViewById(R.id.btnIngresarPassword).performClick();
        // The right password starts the notice, stores the country's name and finishes the
        // launcher, so back does not return to it.
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Uruguay", General.getPreference(launcher, General.PreferenceCountrySel));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunShowsSplashThenNotice() throws InterruptedException {
        // With a country already stored, the picker, password and error zones stay hidden and the
        // splash image shows.
        General.setPreference(app(), General.PreferenceCountrySel, "Perú");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(!shown(launcher, R.id.zoneSelPais) && !shown(launcher, R.id.zonePassword) && !shown(launcher, R.id.zoneError));
        assertEquals(R.drawable.oncohemato, shadowOf(((android.widget.ImageView) launcher.findViewById(R.id.imgFondo)).getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The notice starts only after a delay, so the test polls every 100 ms for up to 50
        // rounds, about five seconds. If nothing starts in that time, next stays null and the test
        // fails.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noticeByCountryAcceptOpensMain() {
        General.setPreference(app(), General.PreferenceCountrySel, "Argentina");
        // Argentina's notice text serves as the shorter one; Perú's must be longer, so the legend
        // depends on the stored country.
        String generic = text(Robolectric.buildActivity(DisclaimerActivity.class).setup().get(), R.id.txtLeyenda);
        General.setPreference(app(), General.PreferenceCountrySel, "Perú");
        DisclaimerActivity notice = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertTrue(text(notice, R.id.txtLeyenda).length() > generic.length());

        // Accepting opens the main screen and finishes the notice.
        notice.findViewById(R.id.btnAceptar).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void mainScreenShowsProductsAndFollowsPages() {
        for (String country : new String[]{"Argentina", "Uruguay", "Perú", "CAC"}) {
            // openMain copies the database again for each country, so all four are checked as new
            // installs.
            MainActivity main = openMain(country);
            assertEquals(country, main.getCurrentCountry().countryDescription);
            ViewPager pager = main.findViewById(R.id.productosFragment);
            // Each country has four product pages.
            assertEquals(4, pager.getAdapter().getCount());
            // The pager has also built the next page, but the first one is shown.
            assertEquals(0, ((FragmentProducts) main.getFragmentManager().findFragmentById(R.id.productosFragment)).currentProduct);
            RecyclerView list = indications(main);
            // The first product has two indications.
            assertEquals(2, list.getAdapter().getItemCount());
            // A tap on a row with no position yet (not bound, or being removed) opens nothing.
            list.getAdapter().onCreateViewHolder(list, 0).itemView.performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            // Indication rows are Buttons whose text is the indication's description.
            assertEquals("Cáncer de mama", ((Button) list.getChildAt(0)).getText().toString());

            // Turning to page 3 updates currentProduct through the page listener and swaps in the
            // fixed-dose product's indications.
            pager.setCurrentItem(FIXED);
            idle();
            assertEquals(FIXED, main.currentProduct);
            assertEquals("Artritis reumatoide", ((Button) indications(main).getChildAt(0)).getText().toString());
            indications(main).getChildAt(0).performClick();
            Intent calcular = shadowOf(main).getNextStartedActivity();
            assertEquals(Calcular.class.getName(), calcular.getComponent().getClassName());
            // The intent carries the tapped row's position under PosIndicacion, so the first row
            // gives 0.
            assertEquals(0, calcular.getIntExtra("PosIndicacion", -1));
        }
    }

    @Test
    public void calculatorScreenCascadesByProduct() {
        MainActivity main = openMain("Argentina");
        // The surface product needs weight and height, so both inputs show. With two treatments,
        // the single-treatment text and the CAC administration row stay hidden.
        Calcular calcular = openCalcular(main, SURFACE);
        assertEquals("Cáncer de pulmón", text(calcular, R.id.txtIndicacion));
        assertTrue(shown(calcular, R.id.divPesoKgGr) && shown(calcular, R.id.divAlturaCms));
        assertTrue(!shown(calcular, R.id.tratamientoUnicoTxt) && !shown(calcular, R.id.divAdministracionCAC));
        // The available vial sizes show as a comma-separated list in mg.
        assertEquals("50,100", text(calcular, R.id.txtVialesDisponibles));
        Spinner treatments = calcular.findViewById(R.id.tratamientoLst);
        // Two treatments and the blank hint, which the drop-down leaves out.
        assertEquals(2, treatments.getSelectedItemPosition());
        assertEquals("", treatments.getSelectedItem());
        // HintAdapter leaves the hint out of its count, so the drop-down reports 2 and not 3.
        assertEquals(2, treatments.getAdapter().getCount());
        // Choosing a treatment fills the scheme spinner, and choosing a scheme fills the
        // administration spinner; item 1 is the second administration.
        select(calcular, R.id.tratamientoLst, 0);
        assertEquals(2, ((Spinner) calcular.findViewById(R.id.esquemaLst)).getAdapter().getCount());
        select(calcular, R.id.esquemaLst, 0);
        assertEquals("Infusión de 60 minutos", ((Spinner) calcular.findViewById(R.id.administracionLst)).getAdapter().getItem(1));
        select(calcular, R.id.tratamientoLst, 1);
        // The second treatment has a single scheme and administration, chosen at once.
        assertEquals("Cada 4 semanas", ((Spinner) calcular.findViewById(R.id.esquemaLst)).getSelectedItem());
        assertEquals("Infusión de 90 minutos", ((Spinner) calcular.findViewById(R.id.administracionLst)).getSelectedItem());

        Calcular fixed = openCalcular(main, FIXED);
        // A fixed-dose product hides both weight and height.
        assertTrue(!shown(fixed, R.id.divPesoKgGr) && !shown(fixed, R.id.divAlturaCms));

        // For CAC the single treatment shows as text, and the CAC administration row appears. The
        // labels shift: the scheme spinner is titled Dosificación and the administration one
        // Esquema. The scheme spinner starts on its hint at index 2, after the two schemes.
        Calcular cac = openCalcular(openMain("CAC"), SURFACE);
        assertTrue(!shown(cac, R.id.tratamientoLst) && shown(cac, R.id.tratamientoUnicoTxt) && shown(cac, R.id.divAdministracionCAC));
        assertEquals("Dosificación", text(cac, R.id.txtEsquema));
        assertEquals("Esquema", text(cac, R.id.txtAdministracion));
        assertEquals(2, ((Spinner) cac.findViewById(R.id.esquemaLst)).getSelectedItemPosition());
    }

    @Test
    public void weightAndHeightStayInRange() {
        Calcular calcular = openCalcular(openMain("Argentina"), SURFACE);
        // Minus on an empty weight or height leaves it empty, while the tenths field starts at 0
        // and stays there.
        calcular.findViewById(R.id.btnMenosKg).performClick();
        calcular.findViewById(R.id.btnMenosCm).performClick();
        calcular.findViewById(R.id.btnMenosGr).performClick();
        assertEquals("", text(calcular, R.id.txtKg) + text(calcular, R.id.txtCms));
        assertEquals("0", text(calcular, R.id.txtGr));
        // Ten taps from 0 stop at 9, since this field holds one digit of tenths of a kilogram.
        for (int i = 0; i < 10; i++) tap(calcular, R.id.btnMasGr);
        assertEquals("9", text(calcular, R.id.txtGr));
        // Plus stops the weight at 299 and the height at 999. From 999 a tap on minus then gives
        // 998.
        typeIn(calcular, R.id.txtKg, "298");
        calcular.findViewById(R.id.btnMasKg).performClick();
        calcular.findViewById(R.id.btnMasKg).performClick();
        assertEquals("299", text(calcular, R.id.txtKg));
        typeIn(calcular, R.id.txtCms, "999");
        calcular.findViewById(R.id.btnMasCm).performClick();
        tap(calcular, R.id.btnMenosCm);
        assertEquals("998", text(calcular, R.id.txtCms));

        // Typing 300 is pulled back to 299 and a snackbar shows the limit, so the check also runs
        // on typed text and not only on the buttons.
        typeIn(calcular, R.id.txtKg, "300");
        idle();
        assertEquals("299", text(calcular, R.id.txtKg));
        // snackbar_text is the support design library's id for the snackbar's message view.
        View notice = calcular.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("El límite máximo es de 299.9 kg", ((TextView) notice).getText().toString());
    }

    @Test
    public void chosenVialsAreSavedAndReloaded() {
        Calcular calcular = openCalcular(openMain("Argentina"), SURFACE);
        // Tapping the sizes opens a multi-choice dialog. Clicking item 0 unticks 50 mg, and OK
        // keeps only 100.
        calcular.findViewById(R.id.txtVialesDisponibles).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("100", text(calcular, R.id.txtVialesDisponibles));
        // The choice is saved in VIALS_PREFER under prod2 for this product, as the sizes that stay
        // ticked.
        assertEquals("100", app().getSharedPreferences("VIALS_PREFER", 0).getString("prod2", null));

        // A new load applies the saved choice: vialList holds only the 100 mg vial, while
        // fullVials keeps both sizes.
        AccessDB db = new AccessDB(app(), "Argentina");
        db.createDatabase();
        db.open();
        Product reloaded = db.getCountries().get(0).productList.get(SURFACE);
        db.close();
        assertEquals(1, reloaded.vialList.size());
        assertEquals(100, reloaded.vialList.get(0).vialMg, 0);
        assertEquals(2, reloaded.fullVials.size());
    }

    @Test
    public void doseAndVialsShowOnDosisScreen() {
        MainActivity main = openMain("Argentina");
        Calcular calcular = openCalcular(main, SURFACE);
        // 70 kg plus five tenths makes 70.5 kg, the weight the expected dose below is computed
        // with.
        typeIn(calcular, R.id.txtKg, "70");
        for (int i = 0; i < 5; i++) calcular.findViewById(R.id.btnMasGr).performClick();
        typeIn(calcular, R.id.txtCms, "170");
        // The second treatment's administration is chosen at once; turning to the first, which has
        // two schemes, drops it.
        select(calcular, R.id.tratamientoLst, 1);
        select(calcular, R.id.tratamientoLst, 0);
        // Picking the first treatment clears the administration chosen for the second, and with no
        // scheme chosen nothing starts.
        calcular.findViewById(R.id.btnCalcular).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        select(calcular, R.id.esquemaLst, 0);
        // With a scheme but no administration, a dialog shows and still nothing starts.
        calcular.findViewById(R.id.btnCalcular).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        select(calcular, R.id.administracionLst, 0);
        calcular.findViewById(R.id.btnCalcular).performClick();
        Product product = main.getCurrentProduct();
        // The expected dose and vials come from the same Product methods, with 75 mg/m² for the
        // first administration. The screen is therefore checked against the entity's own
        // arithmetic rather than against fixed numbers.
        double dose = product.calculateDose(70.5, 170, 75, product.productCode);
        ArrayList<VialResult> vials = product.calculateViales(new ArrayList<Vial>(product.vialList), dose);
        DosisActivity dosis = Robolectric.buildActivity(DosisActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The expected text casts the dose to int, so here the screen shows whole mg.
        assertEquals((int) dose + " mg", text(dosis, R.id.txtDosisRecomendada));
        assertEquals("75 mg/m² una vez por semana", text(dosis, R.id.descripcionDosis));
        // Both warnings stay hidden for a product without the 30 mg rule.
        assertTrue(!shown(dosis, R.id.WarningText) && !shown(dosis, R.id.textViewWarning));
        ListView rows = dosis.findViewById(R.id.listViales);
        // There is one row per result, in order, each reading "n Vial de m mg".
        assertEquals(vials.size(), rows.getAdapter().getCount());
        for (int i = 0; i < vials.size(); i++)
            assertEquals(vials.get(i).cantVial + " Vial de " + (int) vials.get(i).vialMg + " mg", rows.getAdapter().getItem(i));

        // The 30 mg rule product at 70 kg gives 210 mg and shows both warnings. No row asks for
        // more than three 30 mg vials.
        Calcular rule = openCalcular(main, HEMLIBRA);
        typeIn(rule, R.id.txtKg, "70");
        rule.findViewById(R.id.btnCalcular).performClick();
        dosis = Robolectric.buildActivity(DosisActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("210 mg", text(dosis, R.id.txtDosisRecomendada));
        assertTrue(shown(dosis, R.id.WarningText) && shown(dosis, R.id.textViewWarning));
        rows = dosis.findViewById(R.id.listViales);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String row = (String) rows.getAdapter().getItem(i);
            if (row.endsWith("de 30 mg")) assertTrue(row, Integer.parseInt(row.split(" ")[0]) <= 3);
        }
        for (int code : new int[]{General.PRODUCT_CODE_HEMLIBRA, product.productCode}) {
            // An intent built with extras alone shows a dose of 12.5 as "12.5 mg", for both the
            // rule product's code and another.
            Intent fractional = new Intent(main, DosisActivity.class).putExtra("ProductCode", code)
                    .putExtra("Dosis", 12.5).putExtra("DetalleViales", "1 Vial de 30 mg|");
            assertEquals("12.5 mg", text(Robolectric.buildActivity(DosisActivity.class, fractional).setup().get(), R.id.txtDosisRecomendada));
        }
    }

    @Test
    public void contactsOpenFromMainScreen() {
        MainActivity main = openMain("Argentina");
        // The main screen's header shows the contacts word, not the back one.
        assertEquals("Contacto", text(main, R.id.txtMenu));
        // tap goes through the word over the button, so a touch on the word must still open the
        // contacts.
        tap(main, R.id.btnMenu);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactoActivity.class.getName(), intent.getComponent().getClassName());
        ContactoActivity contacto = Robolectric.buildActivity(ContactoActivity.class, intent).setup().get();
        assertEquals("0800-555-0101", text(contacto, R.id.phoneContact));
        assertEquals("informacion.ar@example.com", text(contacto, R.id.emailContact));
        assertEquals("farmacovigilancia.ar@example.com", text(contacto, R.id.emailContact2));
        assertEquals("11-5555-0103", text(contacto, R.id.phoneContact21));
        assertEquals("011-5555-0102", text(contacto, R.id.phoneContact22));
        assertTrue(!shown(contacto, R.id.layTelefono23));
        assertEquals(" o a los siguientes teléfonos:", text(contacto, R.id.txtAlTelefono2));
    }

    @Test
    public void backClosesEachScreen() {
        // Uruguay's fixed-dose product can be calculated with no weight or height, which lets the
        // dose screen be reached directly.
        MainActivity main = openMain("Uruguay");
        Calcular calcular = openCalcular(main, FIXED);
        calcular.findViewById(R.id.btnCalcular).performClick();
        // Every screen except main shows the back icon and "Volver" and finishes when tapped,
        // while main stays open.
        Activity[] screens = {calcular,
                Robolectric.buildActivity(DosisActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(),
                Robolectric.buildActivity(ContactoActivity.class).setup().get()};
        for (Activity screen : screens) {
            // A non-zero resource id shows that the header image came from a drawable resource.
            assertNotEquals(0, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.btnMenu)).getDrawable()).getCreatedFromResId());
            assertEquals("Volver", text(screen, R.id.txtMenu));
            tap(screen, R.id.btnMenu);
            assertTrue(screen.isFinishing());
        }
        assertTrue(!main.isFinishing());
    }
}
