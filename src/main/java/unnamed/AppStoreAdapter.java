/*
 * Feeds a list widget one row per app entry, each showing a title and an image that Glide loads
 * from a URL. The three lists are read by the same position. appIds sets the row count, so titles
 * and imageUrls need at least as many entries as appIds.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import norvetor.hdvideodownload.R;

import java.util.ArrayList;

public class AppStoreAdapter extends BaseAdapter{
    private Activity activity;
    int screenWidth;
    ArrayList<String> appIds;
    ArrayList<String> titles;
    ArrayList<String> imageUrls;
    SparseBooleanArray selectedItems;

    public AppStoreAdapter(Activity activity, ArrayList<String> appIds, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.activity = activity;
        this.appIds = appIds;
        this.titles = titles;
        this.imageUrls = imageUrls;

        selectedItems = new SparseBooleanArray(appIds.size());
    }

    @Override
    public int getCount() {
        return appIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not an entry, so callers must index the lists
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        AppStoreViewHolder holder;
        // Views are inflated and looked up only for a fresh row. A recycled row reuses the holder
        // stored in its tag, so every displayed field must be set again on each call.
        if (view==null){
            view = LayoutInflater.from(activity).inflate(R.layout.list_appstore_splace,parent,false);
            holder = new AppStoreViewHolder();

            holder.logo = view.findViewById(R.id.imglogo);
            holder.name = view.findViewById(R.id.txtname);
            view.setTag(holder);
        }else{
            holder = (AppStoreViewHolder)view.getTag();
        }
        holder.name.setText(titles.get(position));
        // The launcher icon shows in the logo while the remote image loads.
        Glide.with(activity)
                .load(imageUrls.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop().into(holder.logo);
        System.gc();
        return view;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    static class AppStoreViewHolder{
        TextView name;
        ImageView logo;
    }
}
