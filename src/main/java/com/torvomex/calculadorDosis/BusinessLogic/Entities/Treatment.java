/*
 * A treatment under the Indication given to the constructor, with index, description and a Scheme
 * list that starts empty.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.ArrayList;
import java.util.List;

public class Treatment {

    public Treatment(Indication indication) {
        this.indication = indication;
        this.schemeList = new ArrayList<>();
    }

    public int treatmentIndex;
    public String treatmentDescription;

    public Indication indication;

    public List<Scheme> schemeList;
}
