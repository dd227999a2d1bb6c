/*
 * Shows downloaded videos as list rows with a thumbnail, shortened title, date and duration, and
 * lets the user open or share each file. getView builds every row anew and binds click handlers
 * that capture that row's DownloadedVideo. openVideo and shareFile turn its path into a content
 * URI through FileProvider, using the package name as the authority. A provider with that
 * authority must therefore cover the file's directory.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import norvetor.hdvideodownload.R;
import norvetor.hdvideodownload.activity.DownloadVideo;

import java.io.File;
import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<DownloadedVideo> videos;
    private DownloadVideo activity;

    public DownloadListAdapter(DownloadVideo act, ArrayList<DownloadedVideo> videoList) {
        videos = videoList;
        activity = act;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int index) {
        return videos.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View v, ViewGroup root) {
        // The recycled view v is ignored and a row is inflated on every call, which is why the
        // ViewHolder lint warning is suppressed. The holder here only gathers the lookups.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_download, null);

        DownloadViewHolder holder = new DownloadViewHolder(view);
        final DownloadedVideo video = videos.get(position);

        // Glide loads the thumbnail straight from the local video path.
        Glide.with(activity).load(video.getPath()).into(holder.thumbnail);
        // getShortTitle(30) caps the name at 29 characters when it is longer than 30.
        holder.nameText.setText(video.getShortTitle(30));
        holder.dateText.setText(video.getFormattedDate());
        holder.durationText.setText(DurationFormat.format(video.getDuration()));

        // The thumbnail and the info area both open the same video.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(video);
            }
        });
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(video);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(video.getPath());
            }
        });

        return view;
    }

    private void openVideo(DownloadedVideo video) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName(), new File(video.getPath())), "video/*");
        // The read grant lets the receiving app open the content URI, which it could not read
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName(), new File(filePath)));
        activity.startActivity(Intent.createChooser(intent, "Share using..."));
    }

    static class DownloadViewHolder {
        LinearLayout infoLayout;
        ImageView thumbnail;
        TextView nameText;
        TextView dateText;
        TextView durationText;
        ImageView shareButton;

        private DownloadViewHolder(View view) {
            thumbnail = view.findViewById(R.id.iv_studio_thumb);
            infoLayout = view.findViewById(R.id.ll_studio_info);
            nameText = view.findViewById(R.id.tv_studio_name);
            dateText = view.findViewById(R.id.tv_studio_date);
            durationText = view.findViewById(R.id.tv_studio_duration);
            shareButton = view.findViewById(R.id.iv_studio_share);
        }
    }
}
