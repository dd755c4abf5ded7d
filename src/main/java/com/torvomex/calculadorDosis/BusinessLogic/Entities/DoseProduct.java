/*
 * One dose amount with code and description, bound at construction to the Administration it
 * belongs to.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

public class DoseProduct {
    public DoseProduct(Administration administration) {
        this.administration = administration;
    }
    public int doseCode;
    public String doseDescription;
    public double dose;
    public Administration administration;
}
