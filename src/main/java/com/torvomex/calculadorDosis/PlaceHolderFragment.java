/*
 * Builds one page of the products pager from a country and a page number. newInstance puts the
 * 1-based page number in the fragment's arguments, and setArgument hands over the country whose
 * productList is read. onCreateView then picks that page's product and shows its image and
 * description. setArgument has to be called before the view is created, because onCreateView reads
 * the country field without a null check.
 */
package com.torvomex.calculadorDosis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;

/**
 * One page of the products pager: the image and name of the product at the page number.
 */
public class PlaceHolderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    private Country country;

    /** The page number, from 1. **/
    public static PlaceHolderFragment newInstance(int sectionNumber) {
        PlaceHolderFragment fragment = new PlaceHolderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void setArgument(Country country) {
        this.country = country;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_holder, container, false);
        // The stored number counts from 1 while productList counts from 0, so page 1 shows product
        // 0 and page 4 shows product 3.
        Product product = country.productList.get(getArguments().getInt(ARG_SECTION_NUMBER) - 1);
        MainActivity.loadProductImage(getContext(), (ImageView) view.findViewById(R.id.imgProducto), product.productImage);
        ((TextView) view.findViewById(R.id.txtProducto)).setText(product.productDescription);
        return view;
    }
}
