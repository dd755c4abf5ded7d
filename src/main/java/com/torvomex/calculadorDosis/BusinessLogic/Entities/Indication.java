/*
 * An indication of a Product with index, description and image string; the owning product comes
 * from the constructor and the Treatment list starts empty.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.ArrayList;
import java.util.List;

public class Indication {
    public Indication(Product product) {
        this.product = product;
        this.treatmentList = new ArrayList<>();
    }

    public int indicationIndex;
    public String indicationDescription;
    public String indicationImage;
    public Product product;
    public List<Treatment> treatmentList;
}
