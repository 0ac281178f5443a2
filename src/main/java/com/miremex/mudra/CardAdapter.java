/*
 * Turns a list of CardData into RecyclerView rows built from the card_item layout. Each row shows
 * a card's title and description, plus a logo drawable whose name is derived from the title. Each
 * holder registers itself as its row's click listener and passes the tapped position to the
 * OnItemClickListener given to setListener, so a listener must be set before any row is clicked.
 * updateCards swaps the backing list for a copy and redraws every row.
 */
package com.miremex.mudra;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class CardAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CardData> cards;
    private OnItemClickListener listener;

    CardAdapter(Context context, ArrayList<CardData> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        // Context.getColor exists only from API 23, so older devices resolve the same colorShade
        // through ContextCompat.
        v.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.colorShade) : ContextCompat.getColor(context, R.color.colorShade));
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        bindCard((CardViewHolder) vh, pos);
    }

    public void bindCard(CardViewHolder holder, int pos) {
        CardData card = cards.get(pos);

        holder.titleView.setText(card.getTitle());
        holder.descriptionView.setText(card.getDescription());

        // The drawable name is the title in lower case with spaces turned to underscores, so "Sun
        // Mudra" looks up "sun_mudra". getIdentifier returns 0 when no such drawable exists, and
        // then the logo is not set.
        int resId = context.getResources().getIdentifier(card.getTitle().toLowerCase().replace(" ", "_"), "drawable", context.getPackageName());
        if (resId != 0) holder.logoView.setImageResource(resId);
    }

    void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void updateCards(ArrayList<CardData> cards) {
        // The rows are held in a new list, so the caller's list (MainActivity's full card list) is
        // neither shared nor altered when results are filtered.
        this.cards = new ArrayList<>();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    // An interface to be implemented to when a card has been clicked
    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Indexes the list currently shown, which may be a filtered copy, so a clicked position maps
     * to the card the user actually saw.
     */
    CardData getCard(int position) {
        return cards.get(position);
    }

    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView descriptionView;
        private ImageView logoView;

        CardViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.card_title);
            descriptionView = v.findViewById(R.id.card_description);
            logoView = v.findViewById(R.id.card_logo);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's current position in the adapter; the listener
            // field is dereferenced directly here.
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}
