/*
 * Coefficient and exponents that calculateDose combines as weight^PowOne × height^PowTwo ×
 * Coeficient.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

public class Consts {
    public static double Coeficient = 0.007184;
    public static double PowOne = 0.425;
    public static double PowTwo = 0.725;
}
