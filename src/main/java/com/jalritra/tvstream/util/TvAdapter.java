/*
 * Shows channels in a RecyclerView, each row with a name from getTv and an image loaded through
 * Volley's ImageLoader from ImageAdapter. A tap on a row passes that row's DataAdapter to the
 * listener given to the constructor. dataAdapters keeps the full list, while dataAdapters2 is what
 * is shown. getFilter swaps in a subset whose names contain the query. Binding, counting and click
 * lookups all read dataAdapters2, so they stay in step with what is on screen.
 */
package com.jalritra.tvstream.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalritra.tvstream.R;

import java.util.ArrayList;
import java.util.List;

public class TvAdapter extends RecyclerView.Adapter<TvAdapter.ViewHolder> implements Filterable {

    /**
     * The full list from the constructor; every query searches this one.
     */
    List<DataAdapter> dataAdapters;
    Context context;
    ImageLoader imageLoader;

    /**
     * The list currently shown. It starts as the same object as dataAdapters, and row positions
     * index into it.
     */
    List<DataAdapter> dataAdapters2;

    /**
     * Must not be null, because each row click calls it with no check.
     */
    ContactsAdapterListener listener;

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView ImageTitleTextView;

        public NetworkImageView VollyImageView ;

        public ViewHolder(View v){

            super(v);

            ImageTitleTextView = v.findViewById(R.id.tvtv) ;
            VollyImageView = v.findViewById(R.id.imgtv) ;

            // One click handler is set per holder, when the holder is created, and it is reused
            // across binds.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reads the holder's current position, so after filtering a
                    // tap returns the item shown, not its index in the full list.
                    listener.onContactSelected(dataAdapters2.get(getAdapterPosition()));
                }
            });

        }

    }

    /**
     * No copy is made; both list fields start as the caller's list.
     */
    public TvAdapter(List<DataAdapter> getDataAdapter, Context context, ContactsAdapterListener listener){

        super();

        this.dataAdapters = getDataAdapter;
        this.dataAdapters2 = dataAdapters;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public TvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, parent, false);

        TvAdapter.ViewHolder viewHolder = new TvAdapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder Viewholder, int position) {

        DataAdapter dataAdapterOBJ =  dataAdapters2.get(position);

        // Fetched again on each bind and kept in the field.
        imageLoader = ImageAdapter.getInstance(context).getImageLoader();

        // The listener shows ic_launcher while the image loads and the system alert icon if
        // loading fails.
        imageLoader.get(dataAdapterOBJ.getImageUrl(),
                ImageLoader.getImageListener(
                        Viewholder.VollyImageView,
                        R.mipmap.ic_launcher,
                        android.R.drawable
                                .ic_dialog_alert));

        // Binding the URL to the NetworkImageView ties the request to this view, so a recycled row
        // shows its new item's image.
        Viewholder.VollyImageView.setImageUrl(dataAdapterOBJ.getImageUrl(), imageLoader );
        Viewholder.ImageTitleTextView.setText(dataAdapterOBJ.getTv());

    }

    @Override
    public int getItemCount() {

        // Counts the filtered list, so it matches bind and click positions.
        return dataAdapters2.size();
    }

    public interface ContactsAdapterListener {
        void onContactSelected(DataAdapter dataAdapter);
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list object itself.
                if (charString.isEmpty()) {
                    dataAdapters2 = dataAdapters;
                } else {
                    List<DataAdapter> filteredList = new ArrayList<>();
                    // Keeps the original order; the query "sp" keeps "Sport One" and drops "News".
                    for (DataAdapter row : dataAdapters) {

                        // case-insensitive match on the channel name
                        if (row.getTv().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    dataAdapters2 = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = dataAdapters2;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This cast needs an ArrayList. filteredList always is one; after an empty query
                // this is the constructor's list.
                dataAdapters2 = (ArrayList<DataAdapter>) filterResults.values;
                // Redraws every row, because the visible set may have changed entirely.
                notifyDataSetChanged();
            }
        };
    }

}
