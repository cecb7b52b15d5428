/*
 * Supplies one image row per top game to a list view, reading the shared games list live in
 * getCount and getView. Each row reuses a ViewHolder that caches its ScaleImageView, and every
 * bind sets that view to 160 by 100. A regular game gets its foreground image from
 * GSApplication.loadBitmap, using the URL that APIManager makes absolute. The all-games entry
 * instead gets a background, taken from a saved file or from a bundled drawable.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.img.loader.DiskLruCache;
import com.img.loader.ImageWorker;
import com.jalbenex.gamesultan.GSApplication;
import com.jalbenex.gamesultan.HotGamesActivity;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_TopGameResp;
import com.jalbenex.gamesultan.utils.APIManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for the hot games list. Each row holds one ScaleImageView. An entry whose GameId is
 * HotGamesActivity.ALLGameID shows a local icon instead of a downloaded image.
 */
public class HotGameAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<J_TopGameResp.TopGame> games;

    /**
     * The list is kept by reference, not copied, so changes the caller makes show up once
     * notifyDataSetChanged is called.
     */
    public HotGameAdapter(Context context, ArrayList<J_TopGameResp.TopGame> games) {
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // tag saves a findViewById on later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.game_item, null);
            viewHolder.img = (ScaleImageView) convertView.findViewById(R.id.image_source);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.img.setImageWidth(160);
        viewHolder.img.setImageHeight(100);
        // For the all-games tile, a previously saved allgamesicon.png in the "savebitm" disk cache
        // directory takes priority. The bundled allgamesicon drawable is used only when that file
        // is absent.
        if (games.get(position).GameId == HotGamesActivity.ALLGameID) {
            // Clearing the foreground image stops a picture left in a recycled row from covering
            // the icon that is set as the background below.
            viewHolder.img.setImageDrawable(null);
            File f = DiskLruCache.getDiskCacheDir(context,  "savebitm");
            if (!f.exists()) {
                f.mkdir();//没有就新建
            }
            File f1 = new File(f, "allgamesicon.png");

            if(f1.exists()){
                String url = f1.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(url);  //根据图片的filepath获取到一个bitmap对象
                viewHolder.img.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }else {

                viewHolder.img.setBackgroundResource(R.drawable.allgamesicon);
            }
        } else {
            // This is the reverse case: a row recycled from the all-games tile would otherwise
            // keep its icon behind the newly loaded image.
            viewHolder.img.setBackgroundDrawable(null);
            String img = APIManager.getAbsoluteImgUrl(games.get(position).ImageUrl);
            GSApplication.loadBitmap(img, viewHolder.img, null, 3);
        }
        return convertView;
    }

    class ViewHolder {
        ScaleImageView img;

    }


    /**
     * Image load listener that, when loading finishes, sets titbar_bg as the view's background
     * whatever the bitmap or error code. Progress and cancel events do nothing.
     */
    class LoadImage implements ImageWorker.ImgLoadListener {
        ImageView imageView;

        public LoadImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void progress(int per) {
        }

        @Override
        public void finished(Bitmap bmp, int errorCode) {
            if (imageView != null) {
                imageView.setBackgroundResource(R.drawable.titbar_bg);
            }
        }

        @Override
        public void canceled() {

        }

    }

}
