/*
 * A scheme under the Treatment given to the constructor, with index, description and an
 * Administration list that starts empty.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.ArrayList;
import java.util.List;

public class Scheme {

    public Scheme(Treatment treatment) {
        this.treatment = treatment;
        this.administrationList = new ArrayList<>();
    }

    public int schemeIndex;
    public String schemeDescription;

    public Treatment treatment;

    public List<Administration> administrationList;
}
