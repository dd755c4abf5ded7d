/*
 * Mutable record of a contact's email, fax, phone and mobile strings and its Country.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

public class Contact {

    public int contactIndex;
    public String contactEmail;
    public String contactFax;
    public String contactTelefono;
    public String contactMobile;

    public Country country;
}
