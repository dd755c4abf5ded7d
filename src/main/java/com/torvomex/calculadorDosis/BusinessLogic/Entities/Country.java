/*
 * Country record with code and description; the constructor starts its product and contact lists
 * empty so callers can append without null checks.
 */
package com.torvomex.calculadorDosis.BusinessLogic.Entities;

import java.util.ArrayList;
import java.util.List;

public class Country {
    public int countryCode;
        public String countryDescription;
        public List<Product> productList;
    public List<Contact> contactList;

    public Country()
    {
        this.productList = new ArrayList<>();
        this.contactList = new ArrayList<>();
    }

}
