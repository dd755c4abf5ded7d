/*
 * Shows the indications of the current product in a RecyclerView. When its view is created, it
 * reads the selected product from the FragmentProducts found under productosFragment and writes
 * that index back into MainActivity.activity.currentProduct. changeCurrentProduct later replaces
 * the product and rebuilds the adapter. The list uses two columns on tablets and one on phones.
 */
package com.torvomex.calculadorDosis;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvomex.calculadorDosis.Adapters.IndicacionesAdapter;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Indication;
import com.torvomex.calculadorDosis.BusinessLogic.Entities.Product;
import com.torvomex.calculadorDosis.Utils.General;

import java.util.ArrayList;

/**
 * Fragment that lists the indications of the current product.
 * Use the {@link FragmentOpciones#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentOpciones extends Fragment {
    /**
     * This key and the next one hold the two strings that newInstance puts in the argument bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is taken from the inflater in onCreateView and is null before that runs; the adapter is
     * built with it.
     */
    private Context mContext;

    private String mParam1;
    private String mParam2;
    /**
     * This is set from the pager fragment in onCreateView and replaced by changeCurrentProduct.
     */
    public Product currentProduct;

    ArrayList<Indication> indicationsLst = null;
    Indication currentIndication = null;
    private IndicacionesAdapter mIndicationAdapter;
    RecyclerView listview;

    private OnFragmentInteractionListener mListener;

    public FragmentOpciones() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentOpciones.
     */
    public static FragmentOpciones newInstance(String param1, String param2) {
        FragmentOpciones fragment = new FragmentOpciones();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The view must already be created, because AsignarIndicacionAdapter uses listview and
     * mContext. The cast requires indicationList to be an ArrayList at runtime.
     */
    public void changeCurrentProduct(Product product){
        currentProduct = product;
        indicationsLst = (ArrayList<Indication>) currentProduct.indicationList;
        AsignarIndicacionAdapter(indicationsLst);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_opciones, container, false);

        // The host must be MainActivity, and the products fragment must already be attached. Its
        // currentProduct is an index into currentCountry.productList.
        FragmentProducts opcProduct = (FragmentProducts)
                ((MainActivity) mContext).getFragmentManager().findFragmentById(R.id.productosFragment);
        currentProduct =  opcProduct.currentCountry.productList.get(opcProduct.currentProduct);


        listview = view.findViewById(R.id.listview);

        // The activity index is kept equal to the page selected in the products pager.
        MainActivity.activity.currentProduct = opcProduct.currentProduct;

        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Nothing is forwarded while no listener is set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private void AsignarIndicacionAdapter(ArrayList<Indication> indicationLst){

        // A new adapter is created on each product change, so the indications of the previous
        // product are not kept.
        mIndicationAdapter = new IndicacionesAdapter(mContext,  indicationLst);
        listview.setAdapter(mIndicationAdapter);
        mIndicationAdapter.swapIndications(indicationLst);

        // Tablets show the indications in a two-column vertical grid, and phones show them in a
        // single vertical list.
        if (General.isTablet(MainActivity.activity)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listview.setLayoutManager(gridLayoutManager);
        }
        else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listview.setLayoutManager(linearLayoutManager);
        }

    }


    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
