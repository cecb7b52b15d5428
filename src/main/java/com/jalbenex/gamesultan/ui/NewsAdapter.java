/*
 * Binds a database cursor of news rows to list items and opens a selected story. newView inflates
 * news_item, and bindView puts the NewsSpot column into its text. That text is bold italic gray_1
 * for unread rows and normal gray_8 when isRead is 1. gotonewsdetail starts NewsDetailActivity_
 * with the NewsBody text, then marks that row read through DBHelper.update keyed on _id.
 */
package com.jalbenex.gamesultan.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenex.gamesultan.NewsDetailActivity_;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.utils.DBHelper;
import com.jalbenex.gamesultan.utils.DatabaseManager;

public class NewsAdapter extends CursorAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Cursor cursor;
    private DatabaseManager manager;
    private DBHelper dbHelper;

    public NewsAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.cursor = c;
        manager = DatabaseManager.getInstance();
        dbHelper = manager.getDBHelper();
    }

    /**
     * Counts the cursor kept in this class's own field, which is set once in the constructor.
     */
    @Override
    public int getCount() {
        return cursor.getCount();
    }
    /**
     * An out-of-range position makes moveToPosition return false, so nothing opens and nothing is
     * updated. getItemId yields the row's _id column, which the update uses as its key.
     */
    public void gotonewsdetail(int position){
        if (cursor.moveToPosition(position)) {
            Intent intent=new Intent();
            intent.setClass(context,NewsDetailActivity_.class);
            intent.putExtra("NewsBody",cursor.getString(cursor.getColumnIndex("NewsBody")));
            context.startActivity(intent);
            ContentValues values= new ContentValues();
            values.put("isRead",1);
            String where = "_id=?";
            String[] whereValue= { String.valueOf(getItemId(position))};
            dbHelper.update(values,where,whereValue);
        }
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = null;
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.content = (TextView) view.findViewById(R.id.items);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The unread style is applied first and then overridden for read rows, so a recycled view
        // never keeps the style of the row it showed before.
        viewHolder.content.setTextColor(this.context.getResources().getColor(R.color.gray_1));
        viewHolder.content.setTypeface(null, Typeface.BOLD_ITALIC);
        if(cursor.getInt(cursor.getColumnIndex("isRead"))==1){
            viewHolder.content.setTypeface(null, Typeface.NORMAL);
            viewHolder.content.setTextColor(this.context.getResources().getColor(R.color.gray_8));
        }
        viewHolder.content.setText(cursor.getString(cursor.getColumnIndex("NewsSpot")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View convertView = inflater.inflate(R.layout.news_item, null, false);

        return convertView;
    }
    class ViewHolder  {
        TextView  content;
    }
}
