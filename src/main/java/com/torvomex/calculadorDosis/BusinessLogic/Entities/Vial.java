/*
 * A vial size in mg for a Product, with comparators ordering vials by vialMg; calculateViales
 * sorts with both.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.Comparator;

public class Vial {
    public Vial(Product product) {
        this.product = product;
    }

    public int vialIndex;
    public double vialMg;
    public Product product;

    /**
     * Largest vialMg first; returning only the sign of the difference keeps a fractional gap such
     * as 0.5 from truncating to 0.
     */
    public static Comparator<Vial> VialMgComparatorDesc = new Comparator<Vial>() {
        @Override
        public int compare(Vial b1, Vial b2) {
            double diff = b2.vialMg - b1.vialMg;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };


    /**
     * Smallest vialMg first; equal sizes return 0 and keep their relative order under
     * Collections.sort.
     */
    public static Comparator<Vial> VialMgComparatorAsc = new Comparator<Vial>() {
        @Override
        public int compare(Vial b1, Vial b2) {
            double diff = b1.vialMg - b2.vialMg;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };

}
