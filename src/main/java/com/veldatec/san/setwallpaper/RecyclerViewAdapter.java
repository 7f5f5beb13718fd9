/*
 * Binds a RecyclerView to a list of Book objects. onCreateViewHolder inflates item_book, and the
 * ViewHolder looks up its thumbnail once. onBindViewHolder then sets the Book's drawable and a tap
 * listener on that view. The list is kept by reference, so the item count and contents follow the
 * caller's list.
 */
package com.veldatec.san.setwallpaper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One grid cell per Book, in list order. A tap opens Book_Activity with the extra "Thumbnail" set
 * to that Book's drawable id.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<Book> books;

    public RecyclerViewAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.thumbnail.setImageResource(books.get(position).getThumbnail());
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Book_Activity.class);
                // Reads the holder's position when the tap happens, not the position the cell was
                // bound at.
                intent.putExtra("Thumbnail", books.get(holder.getAdapterPosition()).getThumbnail());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
