/*
 * One administration of a Scheme: index, description, the scheme given to the constructor, and a
 * DoseProduct list that starts empty.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.ArrayList;
import java.util.List;

public class Administration  {
    public Administration(Scheme scheme) {
        this.scheme = scheme;
        this.doseProductList = new ArrayList<>();
    }
    public int administrationIndex;
    public String administrationDescription;
    public Scheme scheme;
    public List<DoseProduct> doseProductList;
}
