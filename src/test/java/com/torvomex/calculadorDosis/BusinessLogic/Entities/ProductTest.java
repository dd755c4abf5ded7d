/*
 * Tests Product's dose and vial arithmetic on entities built in memory, with no database. The
 * helpers make a product from its code and its weight and height flags, build vial lists from
 * sizes in mg, and render calculateViales' results as text such as "1x50 2x100" in result order.
 * That way each case reads as a dose in and vials out.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import com.torvomex.calculadorDosis.Utils.General;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductTest {

    static Product product(int code, boolean weight, boolean height) {
        Product product = new Product();
        product.productCode = code;
        product.weightFlag = weight;
        product.heightFlag = height;
        return product;
    }

    static ArrayList<Vial> vials(double... sizes) {
        ArrayList<Vial> list = new ArrayList<>();
        for (double mg : sizes) {
            // Only vialMg is set, since these calculations need no other vial field.
            Vial vial = new Vial(null);
            vial.vialMg = mg;
            list.add(vial);
        }
        return list;
    }

    static String viales(Product product, double dose, double... sizes) {
        StringBuilder text = new StringBuilder();
        // The size is cast to int for the text, so the sizes used here are whole numbers.
        for (VialResult result : product.calculateViales(vials(sizes), dose))
            text.append(result.cantVial).append('x').append((int) result.vialMg).append(' ');
        return text.toString().trim();
    }

    @Test
    public void calculateDoseByFlags() {
        // No flags gives back the given dose, 840. Weight only gives 70.5 × 8 = 564. Weight and
        // height give 181 for 100 mg/m² at 70 kg and 170 cm. Height alone gives 0.
        assertEquals(840, product(3, false, false).calculateDose(70, 170, 840, 3), 0);
        assertEquals(564, product(1, true, false).calculateDose(70.5, 0, 8, 1), 0);
        assertEquals(181, product(2, true, true).calculateDose(70, 170, 100, 2), 0);
        assertEquals(0, product(2, false, true).calculateDose(70, 170, 100, 2), 0);
    }

    @Test
    public void calculateVialesCoversTheDose() {
        Product product = product(1, true, false);
        // A size larger than the dose gives one vial (420 ≥ 300). Only 100 mg for 250 gives three
        // vials (300). 400 is met by one 400 rather than four 100s, and 300 by two 150s rather
        // than three 100s.
        assertEquals("1x420", viales(product, 300, 420));
        assertEquals("3x100", viales(product, 250, 100));
        assertEquals("1x400", viales(product, 400, 100, 400));
        assertEquals("2x150", viales(product, 300, 100, 150));
        // 249.6 takes 50 + 2 × 100 = 250, not three 100s (300). 564 takes 150 + 440 = 590, not
        // four 150s (600) or two 440s (880).
        assertEquals("1x50 2x100", viales(product, 249.6, 50, 100));
        assertEquals("1x150 1x440", viales(product, 564, 440, 150));
        // Past ten of the largest vial no sequence reaches the dose; the largest size covers it alone.
        assertEquals("14x150", viales(product, 2000, 100, 150));
        // Every vial unticked: no result, so the calculator says it could not calculate the vials.
        assertEquals("", viales(product, 100));
    }

    @Test
    public void calculateVialesTakesAtMostThree30mgVials() {
        // Any other code covers 120 with four 30 mg vials. PRODUCT_CODE_HEMLIBRA instead takes 30
        // + 105 = 135, because four 30s exceed its limit of three.
        assertEquals("4x30", viales(product(1, true, false), 120, 30, 105));
        assertEquals("1x30 1x105", viales(product(General.PRODUCT_CODE_HEMLIBRA, true, false), 120, 30, 105));

        // The first combination holds three 30 mg sizes and the second holds four. The check
        // passes for the first VialResult and fails for the second, which differs in its third and
        // fourth arguments (120 and 1).
        Product rule = product(General.PRODUCT_CODE_HEMLIBRA, true, false);
        ArrayList<Object> combinations = new ArrayList<>();
        combinations.add(new ArrayList<>(Arrays.asList(30.0, 30.0, 30.0, 60.0)));
        combinations.add(new ArrayList<>(Arrays.asList(30.0, 30.0, 30.0, 30.0)));
        assertTrue(rule.cumpleCantMaxViales30(new VialResult(4, 0, 150, 0, 0), combinations));
        assertFalse(rule.cumpleCantMaxViales30(new VialResult(4, 0, 120, 1, 0), combinations));
    }

    @Test
    public void generarOpcionesListsCountsThatReachTheDose() {
        Product product = product(1, true, false);
        // One 100 mg size and a dose of 250 give 17 options. The first is 3 vials (300), the least
        // count that reaches 250.
        List<VialResult> single = product.generarOpciones(vials(100), 250);
        assertEquals(17, single.size());
        assertEquals(3, single.get(0).cantVial);
        // With two to four sizes, options come in groups of one VialResult per size, so the length
        // is a multiple of the size count. Each group's total of cantVial × vialMg must reach
        // 1200.
        for (int sizes = 2; sizes <= 4; sizes++) {
            ArrayList<Vial> list = vials(50, 100, 400, 1000);
            List<VialResult> options = product.generarOpciones(new ArrayList<>(list.subList(0, sizes)), 1200);
            assertTrue(options.size() > 0 && options.size() % sizes == 0);
            for (int i = 0; i < options.size(); i += sizes) {
                double total = 0;
                for (int j = i; j < i + sizes; j++) total += options.get(j).cantVial * options.get(j).vialMg;
                assertTrue(total >= 1200);
            }
        }
        // Five sizes give no options at all, even for a dose of 100 that two 50s would cover.
        assertEquals(0, product.generarOpciones(vials(10, 20, 30, 40, 50), 100).size());
    }
}
