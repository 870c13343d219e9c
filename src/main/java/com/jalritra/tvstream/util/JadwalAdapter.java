/*
 * Shows a list of Jadwal entries in a RecyclerView and can narrow it by a text query. Each row
 * shows getAcara, getJam_mulai and getJam_selesai, plus an image loaded through Volley's
 * ImageLoader from ImageAdapter. Two list fields are kept: dataAdapters holds everything, and
 * dataAdapters2 holds what is shown. getFilter replaces only dataAdapters2. onBindViewHolder and
 * getItemCount both read dataAdapters2, so row positions always refer to the filtered list.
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

public class JadwalAdapter extends RecyclerView.Adapter<JadwalAdapter.ViewHolder> implements Filterable {
    /**
     * The full list from the constructor; every query searches this one.
     */
    List<Jadwal> dataAdapters;
    Context context;
    ImageLoader imageLoader;
    /**
     * The list currently shown. It starts as the same object as dataAdapters, and filtering
     * replaces it.
     */
    List<Jadwal> dataAdapters2;
    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView ImageTitleTextView, tvJammulai,tvjamselesai;
        public NetworkImageView VollyImageView ;

        public ViewHolder(View v){

            super(v);

            ImageTitleTextView = v.findViewById(R.id.tvtv) ;
            tvJammulai = v.findViewById(R.id.tvjammulai) ;
            tvjamselesai = v.findViewById(R.id.tvjamselesai) ;
            VollyImageView = v.findViewById(R.id.imgtv2) ;

        }

    }

    /**
     * Both fields point to the caller's list, so later changes to it appear here after
     * notifyDataSetChanged.
     */
    public JadwalAdapter(List<Jadwal> getDataAdapter, Context context){

        super();

        this.dataAdapters = getDataAdapter;
        this.dataAdapters2 = dataAdapters;
        this.context = context;

    }

    @Override
    public JadwalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_viewjadwal, parent, false);

        JadwalAdapter.ViewHolder viewHolder = new JadwalAdapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(JadwalAdapter.ViewHolder Viewholder, int position) {

        Jadwal dataAdapterOBJ =  dataAdapters2.get(position);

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

        // Binding the same URL to the NetworkImageView ties the request to this view, so a
        // recycled row shows its new item's image.
        Viewholder.VollyImageView.setImageUrl(dataAdapterOBJ.getImageUrl(), imageLoader );
        Viewholder.ImageTitleTextView.setText(dataAdapterOBJ.getAcara());
        Viewholder.tvJammulai.setText(dataAdapterOBJ.getJam_mulai());
        Viewholder.tvjamselesai.setText(dataAdapterOBJ.getJam_selesai());

    }

    @Override
    public int getItemCount() {

        // Counts the filtered list, so it matches the positions onBindViewHolder reads.
        return dataAdapters2.size();
    }

    public interface ContactsAdapterListener {
        void onContactSelected(DataAdapter dataAdapter);
    }
    @Override
    public Filter getFilter() {
        // performFiltering runs off the UI thread, and publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    dataAdapters2 = dataAdapters;
                } else {
                    List<Jadwal> filteredList = new ArrayList<>();
                    // Keeps the original order; the query "news" keeps a row titled "Evening News"
                    // and drops "Sports".
                    for (Jadwal row : dataAdapters) {

                        // case-insensitive match on the programme title
                        if (row.getAcara().toLowerCase().contains(charString.toLowerCase())) {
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
                // this is the list passed to the constructor.
                dataAdapters2 = (ArrayList<Jadwal>) filterResults.values;
                // Redraws every row, because any subset of rows may have changed.
                notifyDataSetChanged();
            }
        };
    }

}
