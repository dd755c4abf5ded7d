/*
 * Shows a list of Indication entries as one button per row, labelled with its
 * indicationDescription, and opens Calcular when a button is tapped. The adapter keeps the list in
 * data, and the inner ViewHolder reads that same field when a click happens, so after
 * swapIndications later clicks resolve against the new list. A click sends the row position and
 * description as the extras PosIndicacion and DescIndicacion and starts Calcular for a result with
 * request code 1 through MainActivity.
 */
package com.torvomex.calculadorDosis.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvomex.calculadorDosis.BusinessLogic.Entities.Indication;
import com.torvomex.calculadorDosis.Calcular;
import com.torvomex.calculadorDosis.MainActivity;
import com.torvomex.calculadorDosis.R;

import java.util.ArrayList;

public class IndicacionesAdapter extends RecyclerView.Adapter<IndicacionesAdapter.ViewHolder>

{

    /**
     * Must be non-null, since getItemCount, binding and clicks all read it directly; it is the
     * caller's list as passed, not a copy.
     */
    ArrayList<Indication> data;

    Context context;


    public IndicacionesAdapter(Context context, ArrayList<Indication> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {return data.size();}

    @Override
    public IndicacionesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so RecyclerView adds the row itself; the layout must
        // contain indicationButton, which ViewHolder looks up.
        View v = mInflater.inflate(R.layout.list_view_item_indication, parent, false);

        return new ViewHolder(v);

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {


        final Indication currentIndication = data.get(position);

        viewHolder.btn.setText(currentIndication.indicationDescription);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        Button btn;
        public ViewHolder(View itemView)
        {
            super(itemView);


            btn = itemView.findViewById( R.id.indicationButton);

            // The listener is set once per holder, not on each bind, so it reads the holder's
            // current adapter position at click time instead of a position captured earlier.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();

                    // The cast to MainActivity below requires the button's context to be that
                    // activity; any other context throws ClassCastException.
                    Intent intent1 = new Intent( context , Calcular.class );     // Calcular
                    int pos = getAdapterPosition();
                    // A row with no position yet, or one being removed, opens nothing.
                    if (pos == RecyclerView.NO_POSITION) return;

                    Indication iAux = data.get(pos);

                    // pos is the adapter position, so tapping the third button sends 2.
                    intent1.putExtra("PosIndicacion",  pos );
                    intent1.putExtra("DescIndicacion",  iAux.indicationDescription );
                    ((MainActivity) context).startActivityForResult(intent1, 1);
                }
            });
        }}




    /**
     * Hides the LinearLayout that holds img, so img's parent must be a LinearLayout, and pads txt
     * by 20 px on the left, 15 on top and bottom and 0 on the right.
     */
    private void loadProductImage(Context context, ImageView img, TextView txt, Indication indication)
    {

        int padding = 20; // separación entre textos en píxel
        int marginTop = 15; // separación entre textos en píxel
        int marginBottom = 15; // separación entre textos en píxel
        int marginLeft = 0; // separación entre textos en píxel

        // ocultar imagen
        LinearLayout v = (LinearLayout) img.getParent();
        v.setVisibility(View.GONE);
        // margen izquierdo para centrar al no tener imagenes
        txt.setPadding(padding, marginTop, marginLeft, marginBottom) ;
    }
    /**
     * The position doubles as the id, so an item's id changes whenever the list is reordered or
     * swapped.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Replaces the whole list and redraws every row; the new list is held as given, and later
     * clicks index into it.
     */
    public void swapIndications(ArrayList<Indication> indications)
    {
        this.data = indications;
        notifyDataSetChanged();
    }

}
