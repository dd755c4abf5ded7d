package com.torvomex.calculadorDosis;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Country;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;

import java.util.ArrayList;

/**
 * Fragment that pages through the products of the current country.
 * Use the {@link FragmentProducts#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentProducts extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Context mContext;

    private String mParam1;
    private String mParam2;

    ArrayList<Country> countryLst = null;
    public Country currentCountry = null;
    /**
     * This is an index into currentCountry.productList, not a product code.
     */
    public int currentProduct = 0;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    RecyclerView listview;

    private OnFragmentInteractionListener mListener;

    public FragmentProducts() {
        // Required empty public constructor
    }

    public Country getCurrentCountry()
    {
        return currentCountry;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentProducts.
     */
    public static FragmentProducts newInstance(String param1, String param2) {
        FragmentProducts fragment = new FragmentProducts();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = inflater.getContext();

        View view = inflater.inflate(R.layout.fragment_products, container, false);

        MainActivity at = (MainActivity) mContext;

        // Create the adapter that will return a fragment for each product
        // of the current country.
        mSectionsPagerAdapter = new SectionsPagerAdapter (at, at.getMyFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = view.findViewById(R.id.containerProducts);
        // setAdapter calls getCount, which needs currentCountry. The SectionsPagerAdapter
        // constructor is what assigns currentCountry.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only a page selected by the user updates the index and notifies MainActivity.
                currentProduct = i;
                ((MainActivity)mContext).changeProduct(currentProduct);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * One page per product of the current country.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(Context context, FragmentManager fm)  {
            super(fm);
            MainActivity at = (MainActivity) context;
            countryLst = (ArrayList<Country>) at.getCountries();
            // MainActivity's country index is used only when it is in range. Otherwise
            // currentCountry stays null and getCount throws.
            if (countryLst.size() > at.currentCountry)
                currentCountry = countryLst.get(at.currentCountry);

        }

        /**
         * Runs calculateViales on the second product with a weight of 365. The country must have
         * at least two products.
         */
        private void testViales(Country pais){
            Product product = pais.productList.get(1);
            double peso = 365;
            ArrayList viales = (ArrayList) product.vialList;

            product.calculateViales(viales, peso);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            PlaceHolderFragment fragment =  PlaceHolderFragment.newInstance(position + 1);

            // The ViewPager may build neighbouring pages ahead of the visible one, so this holds
            // the page shown, not the one built.
            currentProduct = mViewPager.getCurrentItem();


            // Every page receives the whole country; the position passed to newInstance tells the
            // pages apart.
            fragment.setArgument(currentCountry);
            return fragment;
    }

        @Override
        public int getCount() {
            return currentCountry.productList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return currentCountry.productList.get(position).productDescription;
        }
    }



    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
