/*
 * A vial choice or candidate sequence: count, vial size, covered total, index into the sequence
 * list built by Product.calculateViales, and surplus over the dose. The two-argument constructor
 * derives total, e.g. 3 × 50 mg = 150; the five-argument one stores values computed for a whole
 * sequence, with vialMg 0. Comparators order results by vialMg or cantVial in either direction.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.Comparator;

public class VialResult {
    /**
     * Index of the sequence in calculateViales' combinations list; cumpleCantMaxViales30 reads the
     * sequence through it. 0 for per-size results.
     */
    int position;

    public int cantVial;
    public double vialMg;

    /**
     * Sum of the vial sizes covered; compared with the rounded dose to detect exact matches.
     */
    double total;
    /**
     * total minus the dose; kept sequences only carry totals at or above the dose, so it is not
     * negative there.
     */
    double differenceWithDose;

    public static Comparator<VialResult> VialMgComparatorDesc = new Comparator<VialResult>() {
        @Override
        public int compare(VialResult b1, VialResult b2) {
            double diff = b2.vialMg - b1.vialMg;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };


    public static Comparator<VialResult> VialMgComparatorAsc = new Comparator<VialResult>() {
        @Override
        public int compare(VialResult b1, VialResult b2) {
            double diff = b1.vialMg - b2.vialMg;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };
    public static Comparator<VialResult> CantVialComparatorDesc = new Comparator<VialResult>() {
        @Override
        public int compare(VialResult b1, VialResult b2) {
            double diff = b2.cantVial - b1.cantVial;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };


    /**
     * Fewest vials first; getCountVials uses it so index 0 holds the size needing the fewest
     * vials.
     */
    public static Comparator<VialResult> CantVialComparatorAsc = new Comparator<VialResult>() {
        @Override
        public int compare(VialResult b1, VialResult b2) {
            double diff = b1.cantVial - b2.cantVial;
            if (diff>0.0)
                return(1);
            else if (diff<0.0)
                return(-1);
            else
                return(0);

        }
    };
    public VialResult(int cantVial,double vialMg)
    {
        this.cantVial=cantVial;
        this.vialMg=vialMg;
        this.total =cantVial*vialMg;
        this.position=0;
        this.differenceWithDose=0.0;

    }
    public VialResult(int cantVial, double vialMg, double total, int position, double differenceWithDose)
    {
        this.cantVial = cantVial;
        this.vialMg = vialMg;
        this.total=total;
        this.position= position;
        this.differenceWithDose= differenceWithDose;
    }
}
