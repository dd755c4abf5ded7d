/*
 * Holds a product's catalogue data and turns patient measurements into a dose and a vial plan.
 * calculateDose scales gradeDose by weight, height or both according to the product's flags, and
 * calculateViales then picks vials that cover that dose. With two or more vial sizes it has loopt
 * write every ordered sequence of one to ten vials into combinationsGlobal, keeps the sequences
 * whose sum reaches the dose, and reports per-size counts for the chosen one. combinationsGlobal
 * is state shared across those methods and rebuilt on each calculateViales call, so two calls on
 * one Product at the same time would overwrite each other's sequences. generarOpciones separately
 * lists count combinations by brute force.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import com.torvomex.calculadorDosis.Utils.General;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Product {
    /**
     * Leaves country and the descriptive fields unset; like the other constructors it starts
     * indicationList, vialList and fullVials empty so callers can append to them without null
     * checks.
     */
    public Product() {
        this.country = null;
        this.indicationList = new ArrayList<>();
        this.vialList = new ArrayList<>();
        this.fullVials = new ArrayList<>();
    }
    public Product(Country country){
        this.country = country;
        this.indicationList = new ArrayList<>();
        this.vialList = new ArrayList<>();
        this.fullVials = new ArrayList<>();
    }

    /**
     * Only this constructor sets the url and info description fields to empty strings; the other
     * two leave them null.
     */
    public Product(int productCode, Country country, String productDescription,String productImage, String productLogo, int status, boolean weightFlag, boolean heightFlag, boolean vialFlag, String calculationType) {
        this.productCode = productCode;
        this.country = country;
        this.productDescription = productDescription;
        this.productImage = productImage;
        this.productLogo = productLogo;
        this.status = status;
        this.weightFlag = weightFlag;
        this.heightFlag = heightFlag;
        this.vialFlag = vialFlag;
        this.calculationType = calculationType;
        this.indicationList = new ArrayList<>();
        this.vialList = new ArrayList<>();
        this.fullVials = new ArrayList<>();

        this.urlAlm = "";
        this.urlInf = "";
        this.urlPre = "";

        this.infoDescriptionAlm = "";
        this.infoDescriptionInf = "";
        this.infoDescriptionPre = "";


    }
    /**
     * Every ordered vial sequence loopt produced during the latest calculateViales call; null
     * until that method resets it, which must happen before loopt appends.
     */
    public ArrayList<Object> combinationsGlobal = null;
    public ArrayList<Vial> fullVials = null;
    public int productCode;
    public Country country;
    public String productDescription;
    public String productImage;
    public String productLogo;
    public List<Indication> indicationList;
    public String calculationType;


    public String urlAlm;
    public String urlInf;
    public String urlPre;

    public String infoDescriptionAlm;
    public String infoDescriptionInf;
    public String infoDescriptionPre;


    public int status;
        /**
         * weightFlag and heightFlag select the formula in calculateDose.
         */
        public boolean weightFlag;
        public boolean heightFlag;
        public boolean vialFlag;

    public List<Vial> vialList;
    //methods
    public double calculateDose(double weight, double height, double gradeDose, int productCode) {
        // gradeDose is returned unchanged when neither flag is set, and the height flag alone
        // gives 0.0; Math.round yields a whole number widened to double.
        double dose = gradeDose;

        if (this.weightFlag || this.heightFlag) {
            if (this.weightFlag && this.heightFlag) {
                // Both flags: weight 70 and height 170 give a factor of about 1.81, so gradeDose
                // 100 becomes 181.
                dose = Math.round(Math.pow(weight, Consts.PowOne) * Math.pow(height, Consts.PowTwo) * Consts.Coeficient * gradeDose);
            } else if (this.weightFlag && !this.heightFlag) {
                if (productCode == General.PRODUCT_CODE_HEMLIBRA) {
                    // Weight only: linear scaling, e.g. weight 70 and gradeDose 3 give 210.
                    dose = Math.round(weight * gradeDose);
                } else {
                    dose = Math.round(weight * gradeDose);
                }
            } else
                dose = 0.0;
        }

        return dose;
    }
    /**
     * Thin wrapper over getCountVials; calculateViales passes the ascending vial view.
     */
    private ArrayList<VialResult> getMaxCountVials(List<Vial> vialListAsc,double calculatedDose){
        return getCountVials( vialListAsc,calculatedDose);
    }
    /**
     * For each size, the vial count that alone covers the dose, rounded up, sorted by count
     * ascending. Dose 130 with 20, 50 and 100 mg gives 7, 3 and 2 vials, so 2 × 100 (total 200)
     * comes first; Collections.sort keeps list order among equal counts.
     */
    private ArrayList<VialResult> getCountVials(List<Vial> vialList, double calculatedDose){
        ArrayList<VialResult> resultList = new ArrayList<>();
        double countMedicine = 0;
        for (Vial vial : vialList) {
            countMedicine = Math.ceil(calculatedDose/(vial.vialMg));
            resultList.add(new VialResult((int)countMedicine,vial.vialMg));


        }
        Collections.sort(resultList, VialResult.CantVialComparatorAsc);
        return resultList;
    }

    /**
     * Builds every ordered sequence of n vial sizes, repeats allowed, that extends prefix s, and
     * appends each finished one to combinationsGlobal, which must already be non-null. With k
     * sizes one call adds k^n sequences in lexicographic order of vialList; the returned nested
     * lists mirror the recursion.
     */
    private  ArrayList<Object> loopt(int n, ArrayList<Object> s, List<Vial> vialList)
    {
        ArrayList<Object> arrayList =new ArrayList<>();

        for (int i = 0; i < vialList.size(); i++)
        {
            if(n== 1)
            {
                // A fresh list per size, so finished sequences sharing prefix s do not share
                // storage.
                ArrayList<Object> addArray =new ArrayList<>();
                addArray.addAll(s);
                Double itemDouble = vialList.get(i).vialMg;
                addArray.add(itemDouble);
                combinationsGlobal.add(addArray);

                arrayList.add(addArray);
            }
            else
            {
                // Copy before extending: s is reused for the next size in this loop, so adding to
                // it directly would carry earlier choices into later sequences.
                ArrayList<Object> sCopy = new ArrayList<>();
                sCopy.addAll(s);
                sCopy.add(vialList.get(i).vialMg);
                arrayList.add(loopt(n - 1, sCopy, vialList));
            }

        }
        return arrayList;

    }

    /**
     * True when the sequence at itemGlobal.position in combinationsObj holds at most three 30 mg
     * vials: [30, 30, 30, 50] gives true, [30, 30, 30, 30] gives false. The loop stops once a
     * fourth 30 is seen.
     */
    public Boolean cumpleCantMaxViales30(VialResult itemGlobal,ArrayList<Object> combinationsObj ){

        ArrayList<Double> arrayDouble = (ArrayList<Double>) combinationsObj.get(itemGlobal.position);


        int count = 0;
        boolean mayorTres=false;
        Iterator iter = arrayDouble.iterator();
        while (iter.hasNext() && !mayorTres){

            Double item = (Double) iter.next();
            if (item==30){
                count++;
                if (count > 3){
                    mayorTres= true;
                }

            }
        }

        if (count < 4)
            return true;
        else
            return false;

    }


    /**
     * Sorts the caller's vialList in place, leaving it ascending, rebuilds combinationsGlobal and
     * returns vial counts per size. An exact sum always beats any surplus; an empty vialList gives
     * an empty result.
     */
    public ArrayList<VialResult> calculateViales(ArrayList<Vial> vialList, double gradeDose) {
        combinationsGlobal  = new ArrayList<>();
        // Rounded so the equality tests below compare against a whole dose, e.g. 129.6 becomes
        // 130.
        gradeDose = Math.round(gradeDose);
        boolean oneVialAllDose=false;
        ArrayList<VialResult> resultList = new ArrayList<>();
        ArrayList<VialResult> allOptions = new ArrayList<>();
        ArrayList<Object> combinations = new ArrayList<>();
        ArrayList<VialResult> allOptionsGlobal = new ArrayList<>();

        if (vialList.size() > 1) {
            Collections.sort(vialList, Vial.VialMgComparatorDesc);

            int limiteInf = 0;

            int limiteSup = vialList.size();
            // subList(0, size) is a view of the whole list, so sorting it reorders vialList
            // itself: the list ends ascending despite the descending sort above, and the final
            // report follows that order.
            List<Vial> vialListPartial = vialList.subList(limiteInf, limiteSup);
            Collections.sort(vialListPartial, Vial.VialMgComparatorAsc);

            //Compare if there is a frasco with the same amount of gradeDose, do not iterate the rest of this method.
            for (Vial viali : vialList) {

                // Exact double equality: a 100 mg vial with a rounded dose of 100 gives 1 × 100
                // and skips the enumeration below.
                if (viali.vialMg == gradeDose) {
                    oneVialAllDose=true;
                    resultList.add(new VialResult(1,viali.vialMg));
                    break;
                }

            }
            if(!oneVialAllDose) {
                //Gets the count of each vial needed to cover the dose, sorted by count ascending.
                ArrayList<VialResult> vialResults = getMaxCountVials(vialListPartial, gradeDose);

                ArrayList<VialResult> resultCombinationsList = new ArrayList<>();

                // The size needing the fewest vials hits the dose exactly, e.g. dose 100 with 20
                // and 50 mg: 2 × 50 ranks before 5 × 20 and totals 100, so it is returned at once.
                if (vialResults.get(0).total == gradeDose) {
                    oneVialAllDose=true;
                    resultList.add(vialResults.get(0));
                    return resultList;

                }

                // With k sizes, lengths 1 to 10 generate k + k² + … + k^10 sequences, 88,572 for
                // three sizes, all held in memory.
                for (int i = 1; i <= 10; i++) {
                    loopt(i, new ArrayList<>(), vialListPartial);

                    // make a copy of the array to just unpack it.
                    combinations = new ArrayList<>();
                    // After the last pass combinations holds every sequence, shortest first, so an
                    // index into it matches the position counted below.
                    for (Object op : combinationsGlobal) {
                        combinations.add(op);
                    }

                }//End for I.
                //get all viale combination compare with gradeDose
                int position = 0;
                // Order inside a sequence does not change its sum, so 20+50 and 50+20 are both
                // kept as separate entries.
                for (Object item : combinations) {
                    double total = 0;
                    ArrayList<Double> combinationDouble = (ArrayList<Double>) item;
                    for (int i = 0; i < combinationDouble.size(); i++) {
                        total = total + combinationDouble.get(i);

                    }


                    // Kept entries store the sequence length as cantVial, vialMg 0, the sum, the
                    // sequence index and the surplus.
                    if (total >= gradeDose)
                        resultCombinationsList.add(new VialResult(combinationDouble.size(), 0, total, position, total - gradeDose));

                    // Advances for every sequence, kept or not, so position stays equal to the
                    // index in combinations.
                    position++;

                }//End for item in combinations.

                // When no sequence reaches the dose (more than ten times the largest vial), the size
                // needing the fewest vials covers it alone, as in the early return above.
                if (resultCombinationsList.isEmpty()) {
                    resultList.add(vialResults.get(0));
                    return resultList;
                }
                // less starts at the first kept sequence, which is among the shortest because
                // shorter sequences come first.
                VialResult less = resultCombinationsList.get(0);
                ArrayList<VialResult> iguales = new ArrayList<>();
                ArrayList<VialResult> candidates = new ArrayList<>();
//search less VialCount with more than 1 combinations (20-20 etc) else only item with less difference to gradeDose
                for (VialResult item : resultCombinationsList) {

                    // Exact sums go to iguales; an inexact sequence joins candidates only if its
                    // surplus is no larger than the current less, so surpluses never rise in the
                    // order candidates are added.
                    if (item.total == gradeDose) {
                        if (item.cantVial < less.cantVial) {
                            less = item;
                        }

                        iguales.add(item);
                    } else if (item.differenceWithDose <= less.differenceWithDose) {
                        candidates.add(item);
                        less = item;


                    }
                }//End for item in resultCombinationsList.

                ArrayList<Object> selectedCombination = new ArrayList<>();


                // This product code accepts only sequences with at most three 30 mg vials. It
                // prefers the exact match with the fewest vials, then the candidate with the
                // smallest surplus. If none qualifies, selectedCombination stays empty and the
                // result is empty.
                if (this.productCode == General.PRODUCT_CODE_HEMLIBRA) {
                    // The 30 mg limit is applied only to sequences already in iguales and
                    // candidates; sequences dropped earlier for a larger surplus are not
                    // revisited.
                    VialResult lessPlusMax = null;
                    VialResult bestApproach = null;

                    //Only accept combinations with at most three 30 mg vials.
                    if (iguales.size() > 0 || candidates.size() > 0) {
                        for (VialResult itemIguales : iguales) {
                            if (cumpleCantMaxViales30(itemIguales, combinations)) {
                                if (lessPlusMax == null) {
                                    lessPlusMax = itemIguales;
                                } else {
                                    if (itemIguales.cantVial < lessPlusMax.cantVial) {
                                        lessPlusMax = itemIguales;
                                    }
                                }
                            }
                        }

                        if (lessPlusMax == null) {
                            for (VialResult itemResultCombination : candidates) {
                                if (cumpleCantMaxViales30(itemResultCombination, combinations)) {
                                    if (bestApproach == null) {

                                        bestApproach = itemResultCombination;
                                    } else {
                                        if (itemResultCombination.differenceWithDose < bestApproach.differenceWithDose) {

                                            bestApproach = itemResultCombination;
                                        }
                                    }
                                }
                            }
                        }

                        if (lessPlusMax != null) {

                            selectedCombination = (ArrayList<Object>) combinations.get(lessPlusMax.position);

                        } else if (bestApproach != null) {

                            selectedCombination = (ArrayList<Object>) combinations.get(bestApproach.position);

                        }


                    }


                } else {
                    // Dose 130 with 20, 50 and 100 mg has no exact sequence of up to four vials,
                    // but 20+20+20+20+50 = 130, so that five-vial sequence wins over 50+100 with
                    // surplus 20. Among equal counts the first one generated is kept.
                    if (iguales.size() > 0) {
                        VialResult igualVialResult = iguales.get(0);

                        for (VialResult item : iguales) {

                            if (item.cantVial < igualVialResult.cantVial) {
                                igualVialResult = item;
                            }

                        }

                        selectedCombination = (ArrayList<Object>) combinations.get(igualVialResult.position);


                    } else {
                        //If not exists less with gradeDose.
                        if (candidates.size() > 0) {
                            // No exact sum: smallest surplus, the earliest sequence on ties.
                            VialResult bestApproach = candidates.get(0);

                            for (VialResult item : candidates) {
                                if (item.differenceWithDose < bestApproach.differenceWithDose) {
                                    bestApproach = item;
                                }
                            }
                            selectedCombination = (ArrayList<Object>) combinations.get(bestApproach.position);

                        }
                    }
                }

                //Iterate vialList original, only get viales report.
                for (Vial item01 : vialList) {
                    // Counts how often this size appears in the chosen sequence, e.g. [20, 20, 20,
                    // 20, 50] gives 4 for 20 and 1 for 50; sizes that never appear are left out.
                    int cont = 0;
                    for (int i = 0; i < selectedCombination.size(); i++) {
                        double vialInSelectedCombination = (double) selectedCombination.get(i);
                        double actualVial = item01.vialMg;
                        if (actualVial == vialInSelectedCombination) {
                            cont++;
                        }
                    }

                    if (cont > 0) {

                        resultList.add(new VialResult(cont, item01.vialMg));

                    }

                }//End for item01
            }
        }//End list grater than 1.
        // With every vial unticked the result stays empty.
        else if (vialList.size() > 0) {
            //Majer Vial.
            if (vialList.get(0).vialMg >= gradeDose) {
                // The one size covers the dose alone, so one vial.
                resultList.add(new VialResult(1, vialList.get(0).vialMg));
            } else {
                //Menor Vial.
                double viales = 0;
                // Otherwise round up: dose 130 with a 50 mg vial gives 2.6, so 3 vials.
                viales = gradeDose / vialList.get(0).vialMg;
                viales = Math.ceil(viales);

                resultList.add(new VialResult((int) viales, vialList.get(0).vialMg));
            }

        }
        return resultList;
    }

    /**
     * Lists every count combination, up to 19 vials of a single size or up to 14 of each of two to
     * four sizes, whose total reaches gradeDose. For several sizes each match appends one
     * VialResult per size in vialList order, so the flat result is read in groups of
     * vialList.size(); no sizes or more than four give an empty list.
     */
    public ArrayList<VialResult> generarOpciones(ArrayList<Vial> vialList, double gradeDose) {
        ArrayList<VialResult> combinaciones = new ArrayList<>();

        if (vialList.size() == 1) {


            // Vial 50 and dose 130: counts 3 to 19 qualify, giving 17 entries; a dose of 0 or less
            // also admits a count of 0.
            for (int i = 0; i < 20; i++) {
                if ((i * vialList.get(0).vialMg) >= gradeDose) {
                    combinaciones.add(new VialResult(i, vialList.get(0).vialMg));
                }
            }
        } else if (vialList.size() == 2) {
            for (int oneVials = 0; oneVials < 15; oneVials++) {
                Vial oneVial = vialList.get(0);
                for (int twoVials = 0; twoVials < 15; twoVials++) {
                    Vial twoVial = vialList.get(1);
                    // Zero counts stay inside a group, e.g. 0 × 20 followed by 3 × 50 for dose
                    // 130.
                    if (((oneVials * oneVial.vialMg) + (twoVials * twoVial.vialMg)) >= gradeDose) {
                        combinaciones.add(new VialResult(oneVials, oneVial.vialMg));
                        combinaciones.add(new VialResult(twoVials, twoVial.vialMg));

                    }
                }

            }
        } else if (vialList.size() == 3) {
            for (int oneVials = 0; oneVials < 15; oneVials++) {
                Vial oneVial = vialList.get(0);
                for (int twoVials = 0; twoVials < 15; twoVials++) {
                    Vial twoVial = vialList.get(1);
                    for (int threeVials = 0; threeVials < 15; threeVials++) {
                        Vial threeVial = vialList.get(2);

                        if (((oneVials * oneVial.vialMg) + (twoVials * twoVial.vialMg) + (threeVials * threeVial.vialMg)) >= gradeDose) {
                            combinaciones.add(new VialResult(oneVials, oneVial.vialMg));
                            combinaciones.add(new VialResult(twoVials, twoVial.vialMg));
                            combinaciones.add(new VialResult(threeVials, threeVial.vialMg));

                        }
                    }
                }

            }
        } else if (vialList.size() == 4) {
            for (int oneVials = 0; oneVials < 15; oneVials++) {
                Vial oneVial = vialList.get(0);
                for (int twoVials = 0; twoVials < 15; twoVials++) {
                    Vial twoVial = vialList.get(1);
                    for (int threeVials = 0; threeVials < 15; threeVials++) {
                        Vial threeVial = vialList.get(2);
                        for (int fourVials = 0; fourVials < 15; fourVials++) {
                            Vial fourVial = vialList.get(3);

                            if (((oneVials * oneVial.vialMg) + (twoVials * twoVial.vialMg) + (threeVials * threeVial.vialMg) + (fourVials * fourVial.vialMg)) >= gradeDose) {
                                combinaciones.add(new VialResult(oneVials, oneVial.vialMg));
                                combinaciones.add(new VialResult(twoVials, twoVial.vialMg));
                                combinaciones.add(new VialResult(threeVials, threeVial.vialMg));
                                combinaciones.add(new VialResult(fourVials, fourVial.vialMg));
                            }
                        }
                    }
                }
            }
        }

        return combinaciones;
    }


}
